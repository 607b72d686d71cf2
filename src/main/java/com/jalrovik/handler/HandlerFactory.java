package com.jalrovik.handler;

import android.os.Looper;

/**
 * Makes main-thread handlers that hold their owner (a fragment or activity) only weakly, see
 * {@link WeakHandlerHelper}. The handler type has the names the callers declare it with:
 * {@link CallbackHandler}, {@link FragmentHandler} and {@link SafeHandler}, which is the one made.
 */
public final class HandlerFactory {

    private HandlerFactory() {
    }

    /** A weak main-thread handler that passes messages and the owner to a callback. */
    public static class CallbackHandler<T> extends WeakHandlerHelper.WeakHandler<T> {
        public CallbackHandler(Looper looper, T owner, WeakHandlerHelper.Callback<T> callback) {
            super(looper, owner, callback);
        }
    }

    /** A {@link CallbackHandler} owned by a fragment. */
    public static class FragmentHandler<T> extends CallbackHandler<T> {
        public FragmentHandler(Looper looper, T owner, WeakHandlerHelper.Callback<T> callback) {
            super(looper, owner, callback);
        }
    }

    /** The handler {@link #create} makes. */
    public static class SafeHandler<T> extends FragmentHandler<T> {
        public SafeHandler(Looper looper, T owner, WeakHandlerHelper.Callback<T> callback) {
            super(looper, owner, callback);
        }
    }

    /** A main-thread handler for {@code owner} that hands its messages to {@code callback}. */
    public static <T> SafeHandler<T> create(T owner, WeakHandlerHelper.Callback<T> callback) {
        return new SafeHandler<>(Looper.getMainLooper(), owner, callback);
    }
}

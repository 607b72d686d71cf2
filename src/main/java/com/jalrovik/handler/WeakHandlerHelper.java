package com.jalrovik.handler;

import android.os.Looper;
import android.os.Message;

/**
 * Makes main-thread handlers that hold their owner only weakly: a pending message does not keep
 * a screen alive, and messages that arrive after the owner is gone are dropped. Each message is
 * handed, with the owner, to the callback given at creation.
 */
public final class WeakHandlerHelper {

    private WeakHandlerHelper() {
    }

    /** Handles a message for the owner the handler was made for. */
    public interface Callback<T> {
        void handleMessage(Message msg, T owner);
    }

    /** Same as {@link Callback}. */
    public interface MessageCallback<T> extends Callback<T> {
    }

    /** The handler: passes each message and its still-alive owner to the callback. */
    public static class WeakHandler<T> extends com.heytap.cloud.sdk.base.WeakHandler<T> {
        private final WeakHandlerHelper.Callback<T> callback;

        public WeakHandler(Looper looper, T owner, WeakHandlerHelper.Callback<T> callback) {
            super(looper, owner);
            this.callback = callback;
        }

        @Override
        protected void handleMessage(Message msg, T owner) {
            if (callback != null) {
                callback.handleMessage(msg, owner);
            }
        }
    }

    /** A main-thread handler for {@code owner} that hands its messages to {@code callback}. */
    public static <T> WeakHandler<T> create(T owner, Callback<T> callback) {
        return new WeakHandler<>(Looper.getMainLooper(), owner, callback);
    }
}

package com.platform.account.base.utils.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread handlers that hold their owner or callback only weakly, so a pending message does
 * not keep a screen or connection alive; messages that arrive after the owner is gone are
 * dropped.
 */
public class WeakHandlerHelper {

    /** Handles a message for the owner the handler was made for. */
    public interface IHandler<T> {
        void handleMessage(Message msg, T ref);
    }

    /** An IHandler whose owner type is not fixed. */
    public interface Callback extends IHandler<Object> {
    }

    /** Handler that passes its messages and its still-alive owner to an IHandler. */
    public static class WeakHandler<T> extends Handler {
        private final WeakReference<T> mRef;
        private final IHandler<T> mHandler;

        public WeakHandler(Looper looper, T ref, IHandler<T> handler) {
            super(looper);
            mRef = new WeakReference<>(ref);
            mHandler = handler;
        }

        @Override
        public void handleMessage(Message msg) {
            T ref = mRef.get();
            if (ref != null && mHandler != null) {
                mHandler.handleMessage(msg, ref);
            }
        }
    }

    /** A main-thread handler that hands messages to handler while ref is alive. */
    public static <T> WeakHandler<T> getWeakHandler(T ref, IHandler<T> handler) {
        return new WeakHandler<>(Looper.getMainLooper(), ref, handler);
    }

    private final Handler mHandler;

    /** Makes a main-thread handler that passes messages to callback while it is alive. */
    public WeakHandlerHelper(Handler.Callback callback) {
        final WeakReference<Handler.Callback> callbackRef = new WeakReference<>(callback);
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Handler.Callback target = callbackRef.get();
                if (target != null) {
                    target.handleMessage(msg);
                }
            }
        };
    }

    public Handler getHandler() {
        return mHandler;
    }
}

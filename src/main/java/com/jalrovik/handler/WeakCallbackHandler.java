package com.jalrovik.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;

/**
 * Handler parts that hold their callbacks weakly, so a pending message does not keep the owner of
 * the callback alive.
 */
public final class WeakCallbackHandler {

    private WeakCallbackHandler() {
    }

    /**
     * One entry of a lock-guarded chain of posted runnables; the lock is shared by all entries of
     * the chain.
     */
    public static final class LockedNode {
        public final Lock lock;
        public final Runnable runnable;
        public LockedNode next;
        public LockedNode prev;

        public LockedNode(Lock lock, Runnable runnable) {
            this.lock = lock;
            this.runnable = runnable;
        }
    }

    /**
     * Hands each message to the callback while it is still reachable; once the callback has been
     * collected, messages are dropped. Runs on the calling thread's looper, or the main looper
     * when the calling thread has none.
     */
    public static final class CallbackHandler extends Handler {
        private final WeakReference<Handler.Callback> callback;

        public CallbackHandler(WeakReference<Handler.Callback> callback) {
            super(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
            this.callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            Handler.Callback target = callback.get();
            if (target != null) {
                target.handleMessage(msg);
            }
        }
    }
}

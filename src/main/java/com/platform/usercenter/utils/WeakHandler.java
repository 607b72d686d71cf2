package com.platform.usercenter.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * A Handler wrapper that holds its message callback (usually the observer or fragment that owns
 * it) only weakly, so queued messages do not keep a finished screen alive; messages that arrive
 * after the callback is gone are dropped. Without a looper it runs on the main looper.
 */
public class WeakHandler {

    private final Handler handler;

    public WeakHandler() {
        this(Looper.getMainLooper(), null);
    }

    public WeakHandler(@Nullable Handler.Callback callback) {
        this(Looper.getMainLooper(), callback);
    }

    public WeakHandler(@NonNull Looper looper) {
        this(looper, null);
    }

    public WeakHandler(@NonNull Looper looper, @Nullable Handler.Callback callback) {
        handler = new ExecHandler(looper, callback);
    }

    /**
     * The Handler underneath, for APIs that need a real Handler to post back to.
     */
    public Handler getHandler() {
        return handler;
    }

    public final boolean post(@NonNull Runnable r) {
        return handler.post(r);
    }

    public final boolean postDelayed(@NonNull Runnable r, long delayMillis) {
        return handler.postDelayed(r, delayMillis);
    }

    public final boolean sendMessage(@NonNull Message msg) {
        return handler.sendMessage(msg);
    }

    public final boolean sendMessageDelayed(@NonNull Message msg, long delayMillis) {
        return handler.sendMessageDelayed(msg, delayMillis);
    }

    public final boolean sendEmptyMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    public final void removeCallbacks(@NonNull Runnable r) {
        handler.removeCallbacks(r);
    }

    public final void removeMessages(int what) {
        handler.removeMessages(what);
    }

    public final boolean hasMessages(int what) {
        return handler.hasMessages(what);
    }

    /**
     * Removes the pending callbacks and messages whose obj is token; null removes all of them.
     */
    public final void removeCallbacksAndMessages(@Nullable Object token) {
        handler.removeCallbacksAndMessages(token);
    }

    private static final class ExecHandler extends Handler {
        private final WeakReference<Handler.Callback> callback;

        ExecHandler(Looper looper, Handler.Callback callback) {
            super(looper);
            this.callback = callback == null ? null : new WeakReference<>(callback);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (callback == null) {
                return;
            }
            Handler.Callback target = callback.get();
            if (target != null) {
                target.handleMessage(msg);
            }
        }
    }
}

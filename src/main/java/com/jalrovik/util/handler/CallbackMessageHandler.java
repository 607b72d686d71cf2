/*
 * Handler that DelayedTaskHandler uses when it is built with a callback; posted runnables run
 * directly on it.
 */
package com.jalrovik.util.handler;

import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * 带Callback的弱联接Handler
 */
public final class CallbackMessageHandler extends DelayedTaskHandler.WeakCallbackHandler {
    public CallbackMessageHandler(WeakReference callback) {
        super(callback);
    }

    /**
     * The weak-reference constructor leaves mTargetRef null, so handleMessage never reaches this
     * body.
     */
    @Override
    public void onMessage(@NonNull Message msg, @NonNull Object target) {
        //ignore deal with message
    }
}

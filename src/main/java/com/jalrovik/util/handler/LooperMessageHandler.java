/*
 * Handler bound to a given Looper, which DelayedTaskHandler uses only to run posted removers.
 */
package com.jalrovik.util.handler;

import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

/**
 * 带Looper的Handler
 */
public final class LooperMessageHandler extends DelayedTaskHandler.WeakCallbackHandler {
    public LooperMessageHandler(@NonNull Looper looper) {
        super(looper);
    }

    /**
     * With neither a callback nor a target set, handleMessage never reaches this method.
     */
    @Override
    public void onMessage(@NonNull Message msg, @NonNull Object target) {
        //ignore deal with message
    }
}

package com.jalrovik.handler;

import android.os.Looper;
import android.os.Message;

import com.heytap.cloud.sdk.base.WeakHandler;

/**
 * Makes main-thread handlers that hold their owner (an activity or fragment) only weakly and pass
 * it to a callback with each message; messages arriving after the owner is gone are dropped.
 */
public final class MessageHandler {

    /** Handles a message for the still-alive owner. */
    public interface Callback<T> {
        void handleMessage(Message msg, T reference);
    }

    private MessageHandler() {
    }

    public static <T> WeakHandler<T> create(T reference, final Callback<T> callback) {
        return new WeakHandler<T>(Looper.getMainLooper(), reference) {
            @Override
            protected void handleMessage(Message msg, T ref) {
                if (callback != null) {
                    callback.handleMessage(msg, ref);
                }
            }
        };
    }
}

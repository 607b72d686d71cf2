/*
 * Lazily created singleton that registers a callback on a main-looper Handler for messages with
 * what 0 carrying a Payload; the Handler itself is not kept.
 */
package com.jalrovik.dismiss;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MainHandler {
    public static MainHandler instance;
    public final Object lock = new Object();

    public MainHandler() {
        new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public final boolean handleMessage(Message message) {
                // Other message codes return false, so the Handler falls back to its own handling.
                if (message.what != 0) {
                    return false;
                }
                MainHandler mainHandler = MainHandler.this;
                Payload payload = (Payload) message.obj;
                synchronized (mainHandler.lock) {
                    if (payload == null || payload == null) {
                        payload.getClass();
                        throw null;
                    }
                }
                return true;
            }
        });
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards, without taking
     * a lock.
     */
    public static MainHandler getInstance() {
        if (instance == null) {
            instance = new MainHandler();
        }
        return instance;
    }

    /**
     * Empty type whose only use is as the cast target for the message object in the callback.
     */
    public static final class Payload {
    }
}

package com.jalrovik.messaging;

import android.os.Message;

/**
 * Receives a handler message together with the response object that came with it.
 */
public interface MessageCallback {
    void onMessage(Message msg, Object response);
}

package com.jalrovik.push;

/**
 * Handler of one business's pass-through push messages.
 */
public interface PushMessageHandler {

    /**
     * Returns true when the raw message was taken by this handler.
     */
    boolean handleMessage(String message);
}

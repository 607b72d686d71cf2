package com.platform.usercenter.support.webview;

import android.os.Message;

import com.jalrovik.mq.MessageHandler;

/**
 * Passes handler messages to the WebViewFragment given as the object. The object must be of that
 * type, or the cast fails.
 */
public final class MessageHandlerCallback implements MessageHandler.Callback {
    @Override
    public final void handleMessage(Message message, Object obj) {
        ((WebViewFragment) obj).handleMessage(message);
    }
}

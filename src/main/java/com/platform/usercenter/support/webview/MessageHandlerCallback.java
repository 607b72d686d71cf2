/*
 * Passes each Message delivered through the WeakHandlerHelper callback on to the given
 * WebViewFragment's own handleMessage.
 */
package com.platform.usercenter.support.webview;

import android.os.Message;

import com.jalrovik.handler.WeakHandlerHelper;

public final class MessageHandlerCallback implements WeakHandlerHelper.Callback<WebViewFragment> {
    @Override
    public final void handleMessage(Message message, WebViewFragment obj) {
        obj.handleMessage(message);
    }
}

package com.heytap.webpro.config;

import android.webkit.ConsoleMessage;

import com.heytap.basic.utils.log.Logger;

/**
 * Writes the page's console messages to the log: "message (source:line)", at the log level of the
 * console message.
 */
public final class DefaultConsoleMessager implements IConsoleMessager {

    private static final String TAG = "ConsoleMessager";

    @Override
    public void output(ConsoleMessage message) {
        if (message == null) {
            return;
        }
        String text = message.message() + " (" + message.sourceId() + ":" + message.lineNumber() + ")";
        ConsoleMessage.MessageLevel level = message.messageLevel();
        if (level == ConsoleMessage.MessageLevel.ERROR) {
            Logger.e(TAG, text);
        } else if (level == ConsoleMessage.MessageLevel.WARNING) {
            Logger.w(TAG, text);
        } else {
            Logger.d(TAG, text);
        }
    }
}

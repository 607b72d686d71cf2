/*
 * Maps each WebView console message to a Logger2 level and writes its text with source and line
 * under the WebConsole tag. Null messages are dropped.
 */
package com.jalrovik.interceptor;

import android.webkit.ConsoleMessage;

import com.jalrovik.log.Logger2;
import com.jalrovik.registry.InterceptorRegistry;

/**
 * Writes the pages' console messages to the account log, at the level of the message.
 */
public class LogInterceptor implements InterceptorRegistry.ConsoleLogger {

    private static final String TAG = "WebConsole";

    @Override
    public void logConsoleMessage(ConsoleMessage message) {
        if (message == null) {
            return;
        }
        String line = message.message() + " (" + message.sourceId() + ":" + message.lineNumber() + ")";
        switch (message.messageLevel()) {
            case ERROR:
                Logger2.e(TAG, line);
                break;
            case WARNING:
                Logger2.w(TAG, line);
                break;
            case DEBUG:
                Logger2.d(TAG, line);
                break;
            // LOG, TIP and any other level fall back to info.
            default:
                Logger2.i(TAG, line);
                break;
        }
    }
}

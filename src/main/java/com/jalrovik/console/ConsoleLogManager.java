package com.jalrovik.console;

import android.webkit.ConsoleMessage;

import com.jalrovik.registry.InterceptorRegistry;

/**
 * Entry point of the web views' console messages: {@link #logger} hands each message to every
 * console logger registered in {@link InterceptorRegistry#sLogInterceptors}, in order.
 */
public final class ConsoleLogManager {

    public static final InterceptorRegistry.ConsoleLogger logger = message -> {
        for (InterceptorRegistry.ConsoleLogger consoleLogger : InterceptorRegistry.sLogInterceptors.interceptors) {
            consoleLogger.logConsoleMessage(message);
        }
    };

    private ConsoleLogManager() {
    }
}

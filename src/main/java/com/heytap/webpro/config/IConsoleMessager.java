package com.heytap.webpro.config;

import android.webkit.ConsoleMessage;

/**
 * Filter the [WebChromeClient#onConsoleMessage(ConsoleMessage)].
 *
 */
public interface IConsoleMessager {
    /**
     * Execute the [WebChromeClient#onConsoleMessage(ConsoleMessage)].
     *
     * @param message The value set by [WebChromeClient#onConsoleMessage(ConsoleMessage)].
     */
    void output(ConsoleMessage message);
}

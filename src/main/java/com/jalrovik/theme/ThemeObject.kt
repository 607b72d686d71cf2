package com.jalrovik.theme

import android.webkit.JavascriptInterface
import com.jalrovik.web.WebViewInterface

/**
 * The night-mode state of one web page, also exposed to the page's script
 * ([WebViewInterface.THEME_INTERFACE_NAME].isDarkMode()). [initialDarkMode] is the mode the page
 * was opened in; [darkMode] follows the system.
 */
class ThemeObject(val webView: WebViewInterface, val initialDarkMode: Boolean) {

    @Volatile
    var darkMode: Boolean = initialDarkMode

    @JavascriptInterface
    fun isDarkMode(): Boolean = darkMode

    /** Records the new mode and tells the page to apply or remove its night style. Main thread. */
    fun notifyThemeChange(dark: Boolean) {
        darkMode = dark
        val script = if (dark) {
            "javascript:if(window.applyNightMode){window.applyNightMode();}"
        } else {
            "javascript:if(window.removeNightMode){window.removeNightMode();}"
        }
        webView.evaluateJavascript(script) { }
    }
}

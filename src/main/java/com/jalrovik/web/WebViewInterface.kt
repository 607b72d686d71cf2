package com.jalrovik.web

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.webkit.ValueCallback
import android.webkit.WebView
import com.jalrovik.theme.ThemeObject

/**
 * The parts of a WebView that the H5 theme helper uses: its context, its background, running a
 * script, and exposing the page's [ThemeObject] to the page.
 */
class WebViewInterface(private val webView: WebView) {

    private var themeObject: ThemeObject? = null

    fun getContext(): Context = webView.context

    /** Exposes [theme] to the page's script as [THEME_INTERFACE_NAME]. */
    @SuppressLint("JavascriptInterface")
    fun register(theme: ThemeObject) {
        themeObject = theme
        webView.addJavascriptInterface(theme, THEME_INTERFACE_NAME)
    }

    /** Paints the page background black when the page opens in night mode, so it never flashes white. */
    fun init() {
        if (themeObject?.initialDarkMode == true) {
            webView.setBackgroundColor(Color.BLACK)
        }
    }

    fun setBackgroundColor(color: Int) {
        webView.setBackgroundColor(color)
    }

    fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        webView.evaluateJavascript(script, callback)
    }

    companion object {
        const val THEME_INTERFACE_NAME = "HeytapTheme"
    }
}

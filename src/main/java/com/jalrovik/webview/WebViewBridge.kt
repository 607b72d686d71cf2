/*
 * Wraps one WebView and forwards each call straight to it, keeping no state of its own beyond the
 * view.
 */
package com.jalrovik.webview

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView
import com.jalrovik.task3.JsInterface

class WebViewBridge(val webView: WebView) {

    // 返回WebView所在的上下文
    fun getContext(): Context {
        return webView.context
    }

    @SuppressLint("JavascriptInterface")
    fun addJsBridge(jsInterface: JsInterface) {
        // Scripts in the page reach jsInterface under the fixed global name given here.
        webView.addJavascriptInterface(jsInterface, "HeytapTheme")
    }

    // The script result goes to a fresh EvaluateCallback; resultCallback is not handed on.
    fun evaluateJs(script: String?, resultCallback: Function0<Unit>) {
        webView.evaluateJavascript(script, EvaluateCallback())
    }

    fun setBackgroundColor(color: Int) {
        webView.setBackgroundColor(color)

    }

    // 禁止WebView强制深色
    fun disableForceDark() {
        // This View method exists from API level 29.
        webView.setForceDarkAllowed(false)
    }
}

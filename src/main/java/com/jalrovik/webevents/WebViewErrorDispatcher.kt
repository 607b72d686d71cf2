/*
 * Forwards SSL errors and page load errors to every registered listener in insertion order; unlike
 * the chained handlers it never stops early and returns nothing.
 */
package com.jalrovik.webevents

import android.net.http.SslError
import com.jalrovik.weblistener.WebViewErrorListener
import com.jalrovik.webpage.WebFragment

/**
 * 分发webview error
 */
class WebViewErrorDispatcher : WebViewErrorListener {
    /**
     * Internal, so only code in the same module can add or remove listeners.
     */
    @JvmField
    internal val listeners = ArrayList<WebViewErrorListener>()

    override fun onReceivedSslError(fragment: WebFragment, error: SslError) {
        listeners.forEach { it.onReceivedSslError(fragment, error) }
    }

    override fun onReceivedError(fragment: WebFragment, errorCode: Int, description: String) {
        listeners.forEach { it.onReceivedError(fragment, errorCode, description) }
    }
}

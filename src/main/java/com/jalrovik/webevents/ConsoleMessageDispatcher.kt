/*
 * Fans every WebView console message out to all registered listeners in insertion order; with no
 * listeners the message is dropped.
 */
package com.jalrovik.webevents

import android.webkit.ConsoleMessage
import com.jalrovik.weblistener.ConsoleMessageListener

/**
 * 分发webview日志
 */
class ConsoleMessageDispatcher : ConsoleMessageListener {
    @JvmField
    internal val listeners = ArrayList<ConsoleMessageListener>()

    override fun onConsoleMessage(message: ConsoleMessage) {
        listeners.forEach { it.onConsoleMessage(message) }
    }
}

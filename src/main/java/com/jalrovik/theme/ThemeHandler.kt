package com.jalrovik.theme

import android.os.Handler
import android.os.Looper

/**
 * Main-thread handler of the web pages' theme updates: night-mode changes seen on a background
 * observer are posted here, because a WebView may only be touched on the main thread.
 */
object ThemeHandler {
    @JvmStatic
    val handler: Handler = Handler(Looper.getMainLooper())
}

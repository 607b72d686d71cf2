/*
 * Exposes one shared Handler tied to the main thread's looper.
 */
package com.jalrovik.task3

import android.os.Handler
import android.os.Looper

object MainHandler {

    /**
     * Main handler
     */
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())
}

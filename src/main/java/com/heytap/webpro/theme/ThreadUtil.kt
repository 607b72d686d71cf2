/*
 * Runs blocks on the main thread's looper, optionally after a delay in milliseconds (default 0).
 */
package com.heytap.webpro.theme

import android.os.Handler
import android.os.Looper

object ThreadUtil {

    private val uiHandler = Handler(Looper.getMainLooper())

    fun postToUIThread(delayed: Long = 0, block: () -> Unit) {
        uiHandler.postDelayed(block, delayed)
    }

}

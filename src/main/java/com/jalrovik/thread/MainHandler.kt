/*
 * Routes a block either to the Android main thread through a shared main-looper Handler or to the
 * executor held by InterceptorRegistry.
 */
package com.jalrovik.thread

import android.os.Handler
import android.os.Looper
import com.jalrovik.registry.InterceptorRegistry

object MainHandler {

    val mainHandler = Handler(Looper.getMainLooper())

    fun runOnMainThread(useMain: Boolean, block: () -> Unit) {
        if (useMain) {
            // On the main thread already, the block runs at once and synchronously; otherwise it
            // is queued.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                block.invoke()
            } else {
                mainHandler.post { block.invoke() }
            }
        } else {
            // If sExecutor is null, the block is silently dropped.
            InterceptorRegistry.sExecutor?.execute { block.invoke() }
        }

    }

    fun postToMainThread(useMain: Boolean, block: () -> Unit) {
        if (useMain) {
            // Always posts, even from the main thread, so the block runs only after the current
            // message finishes.
            mainHandler.post { block.invoke() }
        } else {
            InterceptorRegistry.sExecutor?.execute { block.invoke() }
        }
    }
}

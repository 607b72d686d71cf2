/*
 * Gets an asynchronous Handler for a Looper by calling Handler.createAsync through reflection. On
 * first use of the object, it tries to wrap one for the main looper as a coroutine dispatcher and
 * discards any failure.
 */
package com.jalrovik.coroutines

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainThreadHandler {
    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // Tries to build a dispatcher on an async main-thread handler; failures are ignored.
        val HANDLER: HandlerDispatcher? = kotlin.runCatching {
            createAsyncHandler(Looper.getMainLooper()).asCoroutineDispatcher()
        }.getOrNull()
    }

    /**
     * Reflection throws if createAsync can't be found or invoked, so callers outside runCatching
     * see that exception.
     */
    @JvmStatic
    fun createAsyncHandler(looper: Looper) =
        Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            .invoke(null, looper) as Handler
}

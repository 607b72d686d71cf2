package com.jalrovik.coroutines

import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainThreadHandler {
    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // Tries to build a dispatcher on an async main-thread handler; failures are ignored.
        val HANDLER: DelayedDispatcher? = kotlin.runCatching {
            kotlinx.coroutines.android.a_2(createAsyncHandler(Looper.getMainLooper()))
        }.getOrNull()
    }

    @JvmStatic
    fun createAsyncHandler(looper: Looper) =
        Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            .invoke(null, looper) as Handler
}

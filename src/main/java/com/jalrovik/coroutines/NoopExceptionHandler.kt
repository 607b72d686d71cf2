package com.jalrovik.coroutines

import com.jalrovik.coroutinescore.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class NoopExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
    CoroutineExceptionHandler {
    @Volatile
    private var _preHandler: Any? = this

    override fun handleException(exception: Throwable, context: CoroutineContext) {
        // noop
    }
}

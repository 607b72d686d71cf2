package com.jalrovik.observable

/** Handle of a subscription: dispose ends it, so the subscriber gets no more results. */
interface Disposable {
    fun dispose()
}

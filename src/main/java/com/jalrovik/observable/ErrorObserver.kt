package com.jalrovik.observable

/** A subscriber that also wants to hear of errors. */
interface ErrorObserver<T> {
    fun onError(e: Throwable)
}

package com.heytap.nearx.tangramconfig.kit

/** Receives the result of an asynchronous kit call; null when the call brought nothing. */
interface DataCallback<T> {
    fun callback(result: T?)
}

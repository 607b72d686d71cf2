package com.heytap.nearx.tangramconfig.api

/**
 * Receives the result of an asynchronous config step, e.g. a config that finished loading.
 */
interface Callback<T> {
    fun onResult(result: T)

    /** The step threw instead of producing a result. */
    fun onFailure(t: Throwable)
}

package com.heytap.nearx.tangramconfig.api

/**
 * Receives exceptions the tangram config SDK caught but could not handle itself, so the host app
 * can report them.
 */
interface ExceptionHandler {

    fun onUnexpectedException(msg: String, throwable: Throwable)
}

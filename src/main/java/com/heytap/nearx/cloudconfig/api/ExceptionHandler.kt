package com.heytap.nearx.cloudconfig.api

/**
 * Receives exceptions the cloud-config SDK caught but could not handle itself, so the host app
 * can report them.
 */
interface ExceptionHandler {

    fun onUnexpectedException(msg: String, throwable: Throwable)
}

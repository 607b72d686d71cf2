package com.heytap.common.iinterface

/**
 * Receives exceptions the network library caught but could not handle itself.
 */
interface IUnexpectedCallback {
    fun onUnexpectedException(msg: String, throwable: Throwable)
}

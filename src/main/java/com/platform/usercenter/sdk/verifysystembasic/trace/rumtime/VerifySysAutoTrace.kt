package com.platform.usercenter.sdk.verifysystembasic.trace.rumtime

import com.jalrovik.log.Logger2
import com.platform.account.support.trace.AccountTrace

/**
 * Uploads the trace events of the verification SDK (maps built by the *Trace classes, with
 * log_tag, event_id and type): each is handed to the account trace module, which reports it.
 */
class VerifySysAutoTrace private constructor() {

    fun upload(params: Map<String, String>?) {
        if (params.isNullOrEmpty()) {
            Logger2.warn(TAG, "upload skipped, params is empty")
            return
        }
        AccountTrace.upload(params)
    }

    companion object {
        private const val TAG = "VerifySysAutoTrace"
        private val INSTANCE by lazy { VerifySysAutoTrace() }

        fun get(): VerifySysAutoTrace = INSTANCE
    }
}

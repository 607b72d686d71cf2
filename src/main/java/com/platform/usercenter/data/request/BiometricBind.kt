/*
 * Holds the bind call's request, built from license, key, iv and token, and a response reporting
 * whether binding succeeded.
 */
package com.platform.usercenter.data.request

import com.platform.account.base.data.BaseBizkRequestBean

import com.platform.usercenter.basic.annotation.Keep

@Keep
class BiometricBind {
    @Keep
    data class Request(
        private val encryptLicense: String,
        private val encryptKey: String,
        private val iv: String,
        private val userToken: String
    ) : BaseBizkRequestBean<Request>() {
        /**
         * Runs once at construction, after all four fields are set.
         */
        init {
            sign(this)
        }
    }

    @Keep
    data class Response(
        val bindResult: Boolean
    )
}

/*
 * Pairs a signed request carrying only a user token with a response giving user id, bind status
 * and an encrypted string.
 */
package com.platform.usercenter.data.request

import com.platform.account.base.data.BaseBizkRequestBean

import com.platform.usercenter.basic.annotation.Keep

@Keep
class BiometricCheckBind {

    @Keep
    data class Request(private val userToken: String):  BaseBizkRequestBean<Request>() {
        init {
            sign(this)
        }
    }

    @Keep
    data class Response(val userId: String, val bindStatus: Boolean, val encryptStr: String)
}

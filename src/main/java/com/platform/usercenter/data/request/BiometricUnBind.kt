/*
 * Holds the unbind call's signed token request and a response reporting whether unbinding
 * succeeded.
 */
package com.platform.usercenter.data.request

import com.platform.account.base.data.BaseBizkRequestBean

import com.platform.usercenter.basic.annotation.Keep

@Keep
class BiometricUnBind {

    /**
     * Plain class, so equality is by reference.
     */
    @Keep
    class Request(private val userToken: String): BaseBizkRequestBean<Request>(){
        init {
            sign(this)
        }
    }

    @Keep
    data class Response(val unBindResult: Boolean)

}

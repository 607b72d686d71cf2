/*
 * Groups the request and response types of the real-name result query; a failed query can return a
 * next-step token inside errorData.
 */
package com.platform.usercenter.verify.data

import com.platform.usercenter.basic.annotation.Keep
import com.platform.account.base.data.BaseBizkRequestBean

/**
 * 实名结果
 */
@Keep
class NameVerifyInfoBean {
    @Keep
    data class Request(
        private val userToken: String,
        private val authCode: String,
        private val thirdRealNameType: String
    ) : BaseBizkRequestBean<Request>() {
        init {
            // Runs after all three constructor properties are set, so every Request goes through
            // sign.
            sign(this)
        }
    }

    @Keep
    class VerifyNameStatusResponse {
        var errorData: VerifyNameStatusErrorData? = null
    }

    @Keep
    data class VerifyNameStatusErrorData(var nextProcessToken: String)
}

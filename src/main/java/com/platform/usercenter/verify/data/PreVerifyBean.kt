/*
 * Groups the types for fetching signing data: a signed request with scope and state, and a
 * response holding a timestamp and a sign.
 */
package com.platform.usercenter.verify.data

import com.platform.usercenter.basic.annotation.Keep
import com.platform.account.base.data.BaseBizkRequestBean

/**
 * 获取验签数据
 */
@Keep
class PreVerifyBean {
    companion object {
        /**
         * Scope value the activity sends with its pre-verify query.
         */
        const val SCOPE = "real_name_info"
    }

    @Keep
    data class Request(
        private val userToken: String,
        private val scope: String,
        private val state: String,
        private val thirdRealNameType: String
    ) : BaseBizkRequestBean<Request>() {
        init {
            sign(this)
        }
    }

    @Keep
    data class PreVerifyResponse(var timeStamp: Long, var sign: String)
}

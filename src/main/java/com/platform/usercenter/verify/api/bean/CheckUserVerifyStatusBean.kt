/*
 * Models the real-name status check: building a Request stamps it with the current time and a
 * signature over its fields. The response judges verification by comparing its status string with
 * the companion constants.
 */
package com.platform.usercenter.verify.api.bean

import com.jalrovik.annotation.SignIgnore
import com.jalrovik.sign.SignDigest
import com.jalrovik.sign.SignParamsExtractor
import com.platform.usercenter.basic.annotation.Keep

@Keep
internal class CheckUserVerifyStatusBean {
    companion object {
        const val UNAUTHENTICATED = "UNAUTHENTICATED"
        const val AUTHENTICATED = "AUTHENTICATED"
    }

    @Keep
    class UserVerifyStatusResponse {
        var realName: String? = null
        var idNumber: String? = null
        var certificateStatus: String? = null

        /**
         * Only an exact UNAUTHENTICATED match counts as unverified, so a null status or any other
         * string, such as "PENDING", returns true.
         */
        fun isVerified(): Boolean = UNAUTHENTICATED != certificateStatus
    }

    @Keep
    data class Request(private val userToken: String?) {
        private var timestamp: Long? = null
        @SignIgnore
        private var sign: String? = null

        init {
            timestamp = System.currentTimeMillis()
            sign = SignDigest.digest(SignParamsExtractor.collectFields(this))
        }
    }

}

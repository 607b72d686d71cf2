/*
 * Holds the request and result shapes for deleting a real-name record. The result carries a
 * success flag and, on failure, captcha error data with HTML and a tip. A Request computes its own
 * signature as soon as it is built.
 */
package com.platform.usercenter.verify.api.bean

import com.jalrovik.annotation.SignIgnore
import com.jalrovik.sign.SignDigest
import com.jalrovik.sign.SignParamsExtractor
import com.platform.usercenter.basic.annotation.Keep

@Keep
class DeleteVerifyRealNameBean {
    companion object {
        // Server result codes
        private val AUTH_1112608 = 1112608

        private val AUTH_1112609 = 1112609

        private val AUTH_1112610 = 1112610

        private val AUTH_1112613 = 1112613
    }

    @Keep
    class AuthRealNameDeleteResult {
        var isSuccess: Boolean = false
        var errorData: CaptchaErrorData? = null
    }

    @Keep
    class CaptchaErrorData {
        var captchaHtml: String? = null
        val tip: String? = null
    }

    @Keep
    data class Request(private val userToken: String?,
                  private val realName: String?,
                  private val idNumber: String?,
                  private val captchaTicket: String?,
                  private val width: String?,
                  private val height: String?) {
        private var timestamp: Long? = null
        @SignIgnore
        private var sign: String? = null

        /**
         * This block runs after both property initializers. At the moment the fields are
         * collected, timestamp already holds the current milliseconds and sign is still null. Each
         * construction therefore digests a fresh timestamp.
         */
        init {
            timestamp = System.currentTimeMillis()
            sign = SignDigest.digest(SignParamsExtractor.collectFields(this))
        }
    }
}

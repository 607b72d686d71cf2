package com.platform.usercenter.sdk.verifysystembasic.data.request

import com.jalrovik.sign.SignExclude
import com.jalrovik.signutil.SignatureHelper
import com.jalrovik.signutil.StringEncoder
import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.sdk.verifysystembasic.utils.SignatureUtil

/**
 * Request and result of "api/captcha/getCaptchaHtml": the server returns the html of the captcha
 * page for the current verification process and the token of the next step.
 */
@Keep
class GetCaptchaHtml {

    /**
     * @param processToken token of the running verification process
     */
    @Keep
    data class Request(private val processToken: String?) {
        private val source: String = "app"
        /**
         * Read once by the init block; build a new Request instead of changing it.
         */
        private var timestamp: Long? = System.currentTimeMillis()
        /**
         * Excluded so the signature does not cover its own value.
         */
        @field:SignExclude
        private var sign: String? = null

        init {
            // 签名基于本对象的字段（sign 字段本身除外）
            sign = StringEncoder.encode(SignatureUtil.sign(SignatureHelper.signWithAnnotation(this)))
        }
    }

    @Keep
    class Result {
        var captchaHtml: String? = null      // 验证码html
        var nextProcessToken: String? = null // 透传token
    }
}

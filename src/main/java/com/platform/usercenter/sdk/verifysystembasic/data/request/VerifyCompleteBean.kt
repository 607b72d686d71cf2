/*
 * Models a verification-completion call: a Request that signs itself when built, and the Result
 * and ErrorData shapes of its reply. Request combines the caller's keys, tokens, device ID and
 * captcha input with a fixed source, a constant bizk and the current time, then stores a signature
 * over them. A Result carries either a redirect URL with a next process token, or an error whose
 * ErrorData may hold captcha HTML.
 */
package com.platform.usercenter.sdk.verifysystembasic.data.request

import com.jalrovik.sign.SignExclude
import com.jalrovik.signutil.SignatureHelper
import com.jalrovik.signutil.StringEncoder
import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.sdk.verifysystembasic.utils.SignatureUtil

@Keep
class VerifyCompleteBean {

    @Keep
    class Result {
        var verificationUrl: String? = null   // 跳转网址
        var completeExistCode: String? = null
        var nextProcessToken: String? = null  // 透传token
        var error: CoreResponse.ErrorResp? = null // 错误信息
        var errorData: ErrorData? = null      // 错误数据
    }

    @Keep
    class ErrorData {
        var captchaHtml: String? = null       // 验证码html
    }

    /**
     * @param deviceId 设备ID
     * @param captchaCode 用户输入的验证码字符串
     */
    @Keep
    data class Request(
        private val mspBizK: String?,
        private val mspBizSec: String?,
        private val appId: String?,
        private val businessId: String?,
        private val deviceId: String?,
        private val userToken: String?,
        private val processToken: String?,
        private val captchaCode: String?,
        private val envParam: String?
    ) {
        private val source: String = "app"
        private var bizk: String? = "TZeSXfQXxrCyjhvARaVrmw"
        private var timestamp: Long? = System.currentTimeMillis()
        @field:SignExclude
        private var sign: String? = null

        /**
         * This block must stay below source, bizk and timestamp. Kotlin runs property initializers
         * and init blocks in declaration order, and those three values have to be set before the
         * signature is built.
         */
        init {
            // 签名基于本对象的字段（sign 字段本身除外）
            sign = StringEncoder.encode(SignatureUtil.sign(SignatureHelper.signWithAnnotation(this)))
        }
    }
}

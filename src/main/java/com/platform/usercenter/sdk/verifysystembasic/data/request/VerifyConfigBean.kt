/*
 * Models a signed request and its reply for a verification step. Request takes the same keys,
 * tokens, device and captcha inputs as the completion request. It adds an ssoId, biometric and
 * lock-screen flags and an SDK version, then signs itself once when constructed. A Result can hold
 * a redirect URL, a next process token, aesSec, randomCode, ticketNo and a face provider type, or
 * an error whose ErrorData may carry captcha HTML.
 */
package com.platform.usercenter.sdk.verifysystembasic.data.request

import com.jalrovik.sign.SignExclude
import com.jalrovik.signutil.SignatureHelper
import com.jalrovik.signutil.StringEncoder
import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.sdk.verifysystembasic.utils.SignatureUtil

@Keep
class VerifyConfigBean {

    /**
     * @param ssoId 用户账号
     * @param deviceId 设备ID
     * @param captchaCode 用户输入的验证码字符串
     */
    @Keep
    data class Request(
        private val mspBizK: String?,
        private val mspBizSec: String?,
        private val appId: String?,
        private val ssoId: String?,
        private val businessId: String?,
        private val deviceId: String?,
        private val userToken: String?,
        private val processToken: String?,
        private val captchaCode: String?,
        private val envParam: String?,
        private val isBiometricClear: Boolean?,
        private val isLockScreenClear: Boolean?,
        private val validateSdkVersion: String?
    ) {
        private val source: String = "app"
        private var bizk: String? = "TZeSXfQXxrCyjhvARaVrmw"
        /**
         * The timestamp is read once at construction, so the signature is tied to that moment.
         * copy() runs the constructor again and yields a fresh timestamp and sign. equals and
         * hashCode are built only from constructor parameters, so they ignore both.
         */
        private var timestamp: Long? = System.currentTimeMillis()
        @field:SignExclude
        private var sign: String? = null

        init {
            // 签名基于本对象的字段（sign 字段本身除外）
            sign = StringEncoder.encode(SignatureUtil.sign(SignatureHelper.signWithAnnotation(this)))
        }
    }

    @Keep
    class ErrorData {
        var captchaHtml: String? = null // 验证码html
    }

    @Keep
    class Result {
        var errorData: ErrorData? = null // 错误数据
        var nextProcessToken: String? = null // 透传token
        var error: CoreResponse.ErrorResp? = null // 错误信息
        var verificationUrl: String? = null // 跳转网址
        var aesSec: String? = null
        var randomCode: String? = null
        var ticketNo: String? = null
        var faceProviderType: String? = null // 人脸提供商
    }
}

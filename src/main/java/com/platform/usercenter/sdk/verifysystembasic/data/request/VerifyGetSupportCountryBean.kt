package com.platform.usercenter.sdk.verifysystembasic.data.request

import com.jalrovik.sign.SignExclude
import com.jalrovik.signutil.SignatureHelper
import com.jalrovik.signutil.StringEncoder
import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.sdk.verifysystembasic.utils.SignatureUtil

/**
 * Request of "country/country-list": the countries and regions the verification service supports.
 */
@Keep
class VerifyGetSupportCountryBean {

    /**
     * The request has no parameters of its own: only the timestamp and its signature.
     */
    @Keep
    class Request {
        private var timestamp: Long? = System.currentTimeMillis()

        @field:SignExclude
        private var sign: String? = null

        init {
            // 签名基于本对象的字段（sign 字段本身除外）
            sign = StringEncoder.encode(SignatureUtil.sign(SignatureHelper.signWithAnnotation(this)))
        }
    }
}

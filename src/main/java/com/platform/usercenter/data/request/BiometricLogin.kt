/*
 * Holds a login request built from process token, ticket, captcha, iv, license, key and user id;
 * it extends BaseBizkPackageRequest rather than BaseBizkRequestBean.
 */
package com.platform.usercenter.data.request

import com.platform.account.base.data.BaseBizkRequestBean

import com.platform.usercenter.basic.annotation.Keep

@Keep
class BiometricLogin {

    @Keep
    data class Request(
        private val processToken: String,
        private val ticketNo: String,
        private val captchaCode: String,
        private val iv: String,
        private val encryptLicense: String,
        private val encryptKey: String,
        private val userId: String
    ) : BaseBizkPackageRequest<Request>() {
        init {
            sign(this)
        }
    }
}

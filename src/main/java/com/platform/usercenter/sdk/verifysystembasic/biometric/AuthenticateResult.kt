/*
 * Carries one authentication outcome: a BiometricResult code, a message defaulting to empty, and
 * optional data and iv strings.
 */
package com.platform.usercenter.sdk.verifysystembasic.biometric

import com.platform.usercenter.basic.annotation.Keep

@Keep
data class AuthenticateResult(
    var code: BiometricResult,
    var msg: String = "",
    var data: String? = null,
    var iv: String? = null
)

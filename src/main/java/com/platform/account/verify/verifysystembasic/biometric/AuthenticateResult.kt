package com.platform.account.verify.verifysystembasic.biometric

import androidx.annotation.Keep

/**
 * 认证结果
 */
@Keep
data class AuthenticateResult(
    var code: BiometricResult,
    var msg: String = "",
    var data: String? = null,
    var iv: String? = null,
)

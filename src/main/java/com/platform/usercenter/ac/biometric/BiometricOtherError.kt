package com.platform.usercenter.ac.biometric

/**
 * @className: BiometricOtherError
 * @description: 系统返回生物认证其他错误信息
 */
data class BiometricOtherError(val errString: String): CryptoResult()

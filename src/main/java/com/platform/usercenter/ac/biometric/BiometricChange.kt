package com.platform.usercenter.ac.biometric

/**
 * @className: BiometricChange
 * @description: 指纹库发生变化
 */
data class BiometricChange(val errString: String): CryptoResult()

package com.platform.usercenter.ac.biometric

import javax.crypto.Cipher

/**
 * @className: BiometricSuccess
 * @description: 指纹识别成功
 */
data class BiometricSuccess(val cipher: Cipher): CryptoResult()

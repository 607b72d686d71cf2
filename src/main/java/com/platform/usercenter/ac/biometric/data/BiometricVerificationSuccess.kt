/*
 * Success result carrying the authentication type that BiometricPrompt reported.
 */
package com.platform.usercenter.ac.biometric.data

data class BiometricVerificationSuccess(
    val authenticationType: Int
) : BiometricVerification(null)

package com.platform.usercenter.ac.biometric

/**
 * Outcome of preparing a cipher for a biometric prompt: [BiometricSuccess] carries the initialised
 * cipher, [BiometricChange] reports that the enrolled biometrics changed (the key was
 * invalidated), [BiometricOtherError] any other failure.
 */
sealed class CryptoResult

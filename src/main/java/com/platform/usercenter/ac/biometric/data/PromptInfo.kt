/*
 * Prompt texts and options; allowedAuthenticators -1 makes BiometricObserver fall back to
 * BIOMETRIC_STRONG.
 */
package com.platform.usercenter.ac.biometric.data

data class PromptInfo(
    val title: String, val subtitle: String? = null, val description: String? = null,
    val negativeButtonText: String? = null, val confirmationRequired: Boolean = false,
    val allowedAuthenticators: Int = -1
)

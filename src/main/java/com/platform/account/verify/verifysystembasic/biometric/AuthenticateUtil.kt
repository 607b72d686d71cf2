/*
 * Process-wide mutable biometric state held in a singleton. Both derived flags invert support
 * flags, so isBiometricClear stays true until isSupportBiometric is set.
 */
package com.platform.account.verify.verifysystembasic.biometric

/**
 * 临时保存一些动态变化的数据
 */
internal object AuthenticateUtil {
    var isSupportBiometric: Boolean = false

    var isSupportLockScreen: Boolean = false

    var isNotChangedBiometric: Boolean = false

    var isNotInPutBiometric: Boolean = false

    var faceSupplier: String? = null

    var metaInfo: String? = null

    var deviceId: String? = null

    var aesSec: String? = null

    var randomCode: String? = null

    val isBiometricClear: Boolean
        get() = !isSupportBiometric

    val isLockScreenClear: Boolean
        get() = !isSupportLockScreen
}

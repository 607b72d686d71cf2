/*
 * Checks biometric support and whether a stored key's biometric enrollment changed, reporting the
 * outcome as one of three integer codes.
 */
package com.platform.usercenter.ac.biometric

import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.biometric.BiometricManager

/**
 * @className: BiometricUtils
 * @description: 生物认证工具类
 */
@RequiresApi(Build.VERSION_CODES.N)
class BiometricUtils(private val context: Context) {
    private val biometricNotSupport = -1006
    private val biometricChange = -1000
    private val biometricNotChange = -1007

    private val cryptographyManager by lazy {
        CryptographyManager()
    }

    fun checkBiometricChange(keyName: String, type: Int): Int {
        // Only strong biometrics count; without them -1006 is returned before the lazy crypto
        // manager is even created.
        if (!supportBiometric(BiometricManager.Authenticators.BIOMETRIC_STRONG)) return biometricNotSupport
        return if (cryptographyManager.biometricChange(keyName, type)) biometricChange
        else biometricNotChange
    }

    fun supportBiometric(authenticators: Int): Boolean {
        // Below API N this is false; otherwise any canAuthenticate status other than
        // BIOMETRIC_SUCCESS, such as no enrolled biometrics, also yields false.
        val supportBiometric = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) false else {
            BiometricManager.from(context.applicationContext)
                .canAuthenticate(authenticators) == BiometricManager.BIOMETRIC_SUCCESS
        }
        return supportBiometric
    }
}

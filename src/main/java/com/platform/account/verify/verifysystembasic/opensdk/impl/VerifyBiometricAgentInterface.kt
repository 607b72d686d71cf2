/*
 * Contract for the biometric agent: four checks that each return LiveData of BiometricResult, plus
 * status init and reset; every member except init is marked for main-thread use.
 */
package com.platform.account.verify.verifysystembasic.opensdk.impl

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import com.platform.account.verify.verifysystembasic.biometric.BiometricResult

/**
 * 生物认证interface
 */
internal interface VerifyBiometricAgentInterface {
    @MainThread
    fun checkBiometricChange(): LiveData<BiometricResult>

    @MainThread
    fun checkBiometricSupport(): LiveData<BiometricResult>

    @MainThread
    fun checkBiometricSupportCompat(): LiveData<BiometricResult>

    @MainThread
    fun checkDeviceCredentialSupport(): LiveData<BiometricResult>

    /**
     * 初始化生物认证状态
     */
    fun initBiometricStatus()

    @MainThread
    fun resetBiometricStatus()
}

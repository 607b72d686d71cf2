/*
 * Declares the biometric and device-credential operations: the support and change checks return
 * LiveData<BiometricResult>, the status init and reset calls return nothing, and each authenticate
 * call takes a FragmentActivity plus an optional PromptConfig and returns
 * LiveData<AuthenticateResult>. Every method is marked @WorkerThread, so callers invoke them off
 * the main thread and observe the returned LiveData for results.
 */
package com.platform.usercenter.sdk.verifysystembasic.biometric

import androidx.annotation.WorkerThread
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.platform.usercenter.basic.annotation.Keep

@Keep
interface BiometricTaskApi {
    @WorkerThread
    fun checkBiometricSupport(): LiveData<BiometricResult>

    @WorkerThread
    fun checkBiometricSupportCompat(): LiveData<BiometricResult>

    @WorkerThread
    fun checkDeviceCredentialSupport(): LiveData<BiometricResult>

    @WorkerThread
    fun checkBiometricChange(): LiveData<BiometricResult>

    @WorkerThread
    fun initBiometricStatus()

    @WorkerThread
    fun resetBiometricStatus()

    @WorkerThread
    fun startBiometricAuthenticate(
        activity: FragmentActivity,
        config: PromptConfig? = null
    ): LiveData<AuthenticateResult>

    @WorkerThread
    fun startBiometricAuthenticateCompat(
        activity: FragmentActivity,
        config: PromptConfig? = null
    ): LiveData<AuthenticateResult>

    @WorkerThread
    fun startDeviceCredentialAuthenticate(
        activity: FragmentActivity,
        config: PromptConfig? = null
    ): LiveData<AuthenticateResult>
}

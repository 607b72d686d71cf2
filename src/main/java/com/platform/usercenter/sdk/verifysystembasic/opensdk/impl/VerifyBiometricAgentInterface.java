/*
 * Contract for biometric checks: four queries that answer through LiveData of BiometricResult,
 * plus init and reset of biometric status.
 */
package com.platform.usercenter.sdk.verifysystembasic.opensdk.impl;

import androidx.annotation.MainThread;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.sdk.verifysystembasic.biometric.BiometricResult;

public interface VerifyBiometricAgentInterface {
    /**
     * Marked MainThread, like every member here except initBiometricStatus.
     */
    @MainThread
    LiveData<BiometricResult> checkBiometricChange();

    @MainThread
    LiveData<BiometricResult> checkBiometricSupport();

    @MainThread
    LiveData<BiometricResult> checkBiometricSupportCompat();

    @MainThread
    LiveData<BiometricResult> checkDeviceCredentialSupport();

    /**
     * The only member with no MainThread annotation.
     */
    void initBiometricStatus();

    @MainThread
    void resetBiometricStatus();
}

/*
 * Implements VerifyBiometricAgentInterface by passing each call to a BiometricTask that reflection
 * creates by class name when this object is built. If that object can't be made or isn't a
 * BiometricTaskApi, the field stays null. Then the four LiveData checks throw from
 * Intrinsics.checkNotNull, and initBiometricStatus only logs. Each check also throws if the task
 * returns null LiveData, so a caller gets either a non-null LiveData or an exception.
 */
package com.platform.usercenter.sdk.verifysystembasic.opensdk.impl;

import androidx.lifecycle.LiveData;

import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.log.Logger2;
import kotlin.Unit;
import com.platform.usercenter.sdk.verifysystembasic.biometric.BiometricResult;
import com.platform.usercenter.sdk.verifysystembasic.biometric.BiometricTaskApi;
import com.platform.account.verify.verifysystembasic.utils.RefInvokeUtil;

public final class BiometricImpl implements VerifyBiometricAgentInterface {

    /**
     * Resolved once per instance during construction; no method in this class assigns it again.
     */
    private BiometricTaskApi mBiometricTaskApi = createBiometricTaskApi();

    private final BiometricTaskApi createBiometricTaskApi() {
        // The fully qualified class name is handed to RefInvokeUtil.createObject; whatever it
        // returns is kept only if the type check below passes.
        Object createObject = RefInvokeUtil.createObject("com.platform.usercenter.sdk.verifysystembiometric.BiometricTask");
        // instanceof is false for null too, so a failed creation and an object of the wrong type
        // both lead to null.
        if (createObject instanceof BiometricTaskApi) {
            return (BiometricTaskApi) createObject;
        }
        return null;
    }

    @Override // com.platform.usercenter.sdk.verifysystembasic.opensdk.impl.VerifyBiometricAgentInterface
    public LiveData<BiometricResult> checkBiometricChange() {
        LiveData<BiometricResult> checkBiometricChange;
        BiometricTaskApi biometricTaskApi = this.mBiometricTaskApi;
        if (biometricTaskApi == null) {
            checkBiometricChange = null;
        } else {
            checkBiometricChange = biometricTaskApi.checkBiometricChange();
        }
        // Throws when no task is loaded or the task returned null, so a null value is never
        // returned.
        Intrinsics.checkNotNull(checkBiometricChange);
        return checkBiometricChange;
    }

    @Override // com.platform.usercenter.sdk.verifysystembasic.opensdk.impl.VerifyBiometricAgentInterface
    public LiveData<BiometricResult> checkBiometricSupport() {
        LiveData<BiometricResult> checkBiometricSupport;
        BiometricTaskApi biometricTaskApi = this.mBiometricTaskApi;
        if (biometricTaskApi == null) {
            checkBiometricSupport = null;
        } else {
            checkBiometricSupport = biometricTaskApi.checkBiometricSupport();
        }
        // Same null check as checkBiometricChange, applied to the support query.
        Intrinsics.checkNotNull(checkBiometricSupport);
        return checkBiometricSupport;
    }

    @Override // com.platform.usercenter.sdk.verifysystembasic.opensdk.impl.VerifyBiometricAgentInterface
    public LiveData<BiometricResult> checkBiometricSupportCompat() {
        LiveData<BiometricResult> checkBiometricSupportCompat;
        BiometricTaskApi biometricTaskApi = this.mBiometricTaskApi;
        if (biometricTaskApi == null) {
            checkBiometricSupportCompat = null;
        } else {
            checkBiometricSupportCompat = biometricTaskApi.checkBiometricSupportCompat();
        }
        // The compat query fails the same way on a missing task or a null result.
        Intrinsics.checkNotNull(checkBiometricSupportCompat);
        return checkBiometricSupportCompat;
    }

    @Override // com.platform.usercenter.sdk.verifysystembasic.opensdk.impl.VerifyBiometricAgentInterface
    public LiveData<BiometricResult> checkDeviceCredentialSupport() {
        LiveData<BiometricResult> checkDeviceCredentialSupport;
        BiometricTaskApi biometricTaskApi = this.mBiometricTaskApi;
        if (biometricTaskApi == null) {
            checkDeviceCredentialSupport = null;
        } else {
            checkDeviceCredentialSupport = biometricTaskApi.checkDeviceCredentialSupport();
        }
        // The device credential query follows the same rule: a non-null LiveData or an exception.
        Intrinsics.checkNotNull(checkDeviceCredentialSupport);
        return checkDeviceCredentialSupport;
    }

    @Override // com.platform.usercenter.sdk.verifysystembasic.opensdk.impl.VerifyBiometricAgentInterface
    public void initBiometricStatus() {
        // Logged before the null check, so the call appears in the log even when no task is
        // loaded.
        Logger2.log("initBiometricStatus");
        BiometricTaskApi biometricTaskApi = this.mBiometricTaskApi;
        // Unlike every other method here, a missing task is skipped with no exception.
        if (biometricTaskApi != null) {
            biometricTaskApi.initBiometricStatus();
        }
    }

    @Override // com.platform.usercenter.sdk.verifysystembasic.opensdk.impl.VerifyBiometricAgentInterface
    public void resetBiometricStatus() {
        Unit result;
        BiometricTaskApi biometricTaskApi = this.mBiometricTaskApi;
        if (biometricTaskApi == null) {
            result = null;
        } else {
            biometricTaskApi.resetBiometricStatus();
            // Unit.INSTANCE only records that the task was called, so the check below can pass.
            result = Unit.INSTANCE;
        }
        // fails when the biometric module could not be loaded
        Intrinsics.checkNotNull(result);
    }
}

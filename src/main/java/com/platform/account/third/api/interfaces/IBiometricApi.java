/*
 * Biometric prompt contract with activity and fragment entry points, key removal by request id,
 * and capability checks by biometric type. The prompt info parameter is a method type variable
 * named BiometricPromptInfo, so each call accepts any object type there.
 */
package com.platform.account.third.api.interfaces;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.platform.account.third.api.Callback;
import com.platform.account.third.api.data.BiometricBean;

/**
 * description: 生物识别接口
 */
public interface IBiometricApi {

    <BiometricPromptInfo> void showBiometric(FragmentActivity activity, String requestId,
                                             BiometricPromptInfo info, boolean enablePwd, Callback<BiometricBean> callBack);

    <BiometricPromptInfo> void showBiometric(Fragment fragment, String requestId,
                                             BiometricPromptInfo info, boolean enablePwd, Callback<BiometricBean> callBack);

    int checkBiometricChange(String requestId, int bioType);

    boolean supportBiometric(int bioType);

    void removeKey(String requestId);

    boolean hasEnrolledFingerprints();
}

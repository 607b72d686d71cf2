/*
 * Declares a biometric service in which most operations take a domain string: checking whether
 * biometrics changed, showing a prompt from a fragment or an activity with a BiometricBean result
 * sent to a VerifyCallback, and removing that domain's key.
 */
package com.jalrovik.biometric3;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.thirdoauth.VerifyCallback;
import com.platform.account.third.api.data.BiometricBean;

public interface BiometricManager {

    /**
     * get biometric changed status
     */
    int checkBiometricChange(String domain,int authType);

    boolean supportBiometric(int authType);

    <P> void showBiometric(androidx.fragment.app.Fragment fragment, String domain, P promInfo,
                           boolean resetLockoutDelay, VerifyCallback<BiometricBean> callback);

    <P> void showBiometric(FragmentActivity activity, String domain, P promInfo,
                           boolean resetLockoutDelay, VerifyCallback<BiometricBean> callback);

    boolean hasEnrolledFingerprints();

    void removeKey(String domain);

}

/*
 * Handles the server result of updating a biometric setting for the lockscreen settings fragment.
 * On failure it shows the server message and reports the error code. On success it reloads
 * verification status and, only for the BIOMETRIC auth type, either submits the stored encrypted
 * data and IV for the account when enabling or removes the local biometrics key when disabling,
 * reporting success in both cases.
 */
package com.jalrovik.fingerprint;

import android.text.TextUtils;

import com.jalrovik.cloud.CommonHelper;
import com.jalrovik.log.Logger;
import androidx.lifecycle.Observer;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.ui2.ToastUtils;
import com.jalrovik.util.JsonUtils;
import com.platform.account.security.ui.AcFingerprintLockscreenActivity;
import com.platform.account.support.net.bean.AcApiResponse;

public final class BiometricUpdateCallback implements Observer {
    public final AcFingerprintLockscreenActivity.LockscreenSettingsFragment activity;
    public final boolean enabled;
    public final String authType;
    public final byte[] iv;
    public final String encryptedData;

    public BiometricUpdateCallback(AcFingerprintLockscreenActivity.LockscreenSettingsFragment activity, boolean enabled, String authType, byte[] iv, String encryptedData) {
        this.activity = activity;
        this.enabled = enabled;
        this.authType = authType;
        this.iv = iv;
        this.encryptedData = encryptedData;
    }

    @Override
    public final void onChanged(Object obj) {
        AcApiResponse apiResponse = (AcApiResponse) obj;

        Logger.info("AcFingerprintLockscreenActivity", "updateBiometricInfo " + JsonUtils.toJson(apiResponse));
        if (!apiResponse.isSuccess()) {
            // A failure with an empty message shows nothing and reports nothing.
            if (!TextUtils.isEmpty(apiResponse.message)) {
                ToastUtils.show(activity.requireContext(), apiResponse.message);
                StatisticsTracker.TrackerHolder.INSTANCE.report(activity.getSourceInfo(), null, CommonHelper.fingerLockSwitchResultEvent(activity.verifyType, activity.switchState, String.valueOf(apiResponse.code)));
            }
        } else {
            // Passes false, unlike the dismiss listeners, which pass true.
            activity.loadVerifyStatus(false);
            if (enabled) {
                // Other auth types still refresh the status but skip the storage step and the
                // success event.
                if (TextUtils.equals(authType, "BIOMETRIC")) {
                    // The encrypted data and IV captured at construction are stored together, so
                    // they must come from the same verification.
                    activity.viewModel.signInProvider.submitDataTask(activity.userSsoid, encryptedData, iv);
                    StatisticsTracker.TrackerHolder.INSTANCE.report(activity.getSourceInfo(), null, CommonHelper.fingerLockSwitchResultEvent(activity.verifyType, activity.switchState, "success"));
                }
            } else {
                if (TextUtils.equals(authType, "BIOMETRIC")) {
                    activity.removeBiometricKey(activity.userSsoid, "biometrics");
                    StatisticsTracker.TrackerHolder.INSTANCE.report(activity.getSourceInfo(), null, CommonHelper.fingerLockSwitchResultEvent(activity.verifyType, activity.switchState, "success"));
                }
            }
        }
    }
}

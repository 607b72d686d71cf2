package com.jalrovik.fingerprint;

import androidx.preference.Preference;

import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.garberex.appcompat.preference.COUISwitchPreference;
import com.jalrovik.biometric.BiometricViewModel;
import com.jalrovik.cloud.CommonHelper;
import com.jalrovik.log.Logger;
import androidx.lifecycle.Observer;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.util.JsonUtils;
import com.heytap.usercenter.R;
import com.platform.account.security.api.bean.AcBiometricResponse;
import com.platform.account.security.ui.AcFingerprintLockscreenActivity;
import com.platform.account.security.widget.AcFingerprintFooterPreference;
import com.platform.account.support.net.bean.AcApiResponse;

import java.util.ArrayList;
import java.util.List;

public final class BiometricRefreshCallback implements Observer {
    public final AcFingerprintLockscreenActivity.LockscreenSettingsFragment activity;
    public final boolean refreshKey;

    public BiometricRefreshCallback(AcFingerprintLockscreenActivity.LockscreenSettingsFragment activity, boolean refreshKey) {
        this.activity = activity;
        this.refreshKey = refreshKey;
    }

    @Override
    public final void onResponse(Object obj) {
        final AcApiResponse biometricResponse = (AcApiResponse) obj;
        Logger.info("AcFingerprintLockscreenActivity", "refreshKey=" + refreshKey + ", getBiometricList: " + JsonUtils.toJson(biometricResponse.data));

        AcBiometricResponse biometricResponseData = (AcBiometricResponse) biometricResponse.data;
        if (activity.fingerprintCategory == null) {
            activity.fingerprintCategory = new COUIPreferenceCategory(activity.requireContext(), null);
            activity.preferenceHost.e.H(activity.fingerprintCategory);
        }
        if (activity.fingerprintSwitch == null && activity.fingerprintAvailable) {
            activity.fingerprintSwitch = new COUISwitchPreference(activity.requireContext(), null);
            activity.fingerprintSwitch.C(R.string.ac_string_biometric_switch_finger_login);
            activity.fingerprintSwitch.setOnPreferenceClickListener(activity);
            activity.fingerprintSwitch.setOnPreferenceChangeListener(activity);
            activity.fingerprintCategory.H(activity.fingerprintSwitch);
        }
        if (activity.fingerprintSwitch != null) {
            activity.fingerprintSwitch.H(biometricResponseData != null && biometricResponseData.isBiometricEnable());
        }
        if (activity.lockFooter == null && activity.fingerprintAvailable) {
            activity.lockFooter = new AcFingerprintFooterPreference(activity.requireContext());
            activity.lockFooter.addTip(activity.getString(R.string.ac_string_biometric_switch_open_tips), false);
            // Clear the flag and notify the preference of the change
            Preference lockFooter = activity.lockFooter;
            if (lockFooter.p) {
                lockFooter.p = false;
                lockFooter.k();
            }
            activity.preferenceHost.e.H(activity.lockFooter);
        }
        if (activity.passwordCategory == null) {
            activity.passwordCategory = new COUIPreferenceCategory(activity.requireContext(), null);
            activity.preferenceHost.e.H(activity.passwordCategory);
        }
        if (activity.lockPasswordSwitch == null && activity.fingerprintAvailable) {
            activity.lockPasswordSwitch = new COUISwitchPreference(activity.requireContext(), null);
            activity.lockPasswordSwitch.C(R.string.ac_string_userinfo_user_finger_verify);
            activity.lockPasswordSwitch.setOnPreferenceClickListener(activity);
            activity.lockPasswordSwitch.setOnPreferenceChangeListener(activity);
            activity.passwordCategory.H(activity.lockPasswordSwitch);
        }
        if (activity.lockPasswordSwitch != null) {
            boolean expectSwitch = BiometricViewModel.getExpectSwitch(activity.requireContext(), activity.userSsoid, "expect_biometric_switch");
            activity.lockPasswordSwitch.H((!expectSwitch || activity.biometricManager == null || !activity.biometricManager.hasEnrolledFingerprints()) ? false : true);
        }
        if (activity.screenLockSwitch == null) {
            activity.screenLockSwitch = new COUISwitchPreference(activity.requireContext(), null);
            activity.screenLockSwitch.C(R.string.ac_string_userinfo_user_pwd_verify);
            activity.screenLockSwitch.setOnPreferenceClickListener(activity);
            activity.screenLockSwitch.setOnPreferenceChangeListener(activity);
            activity.passwordCategory.H(activity.screenLockSwitch);
        }
        if (activity.screenLockSwitch != null) {
            boolean isBindDeviceCredential = BiometricViewModel.getExpectSwitch(activity.requireContext(), activity.userSsoid, "expect_lock_screen_pw_switch");
            activity.screenLockSwitch.H(isBindDeviceCredential);
        }
        if (activity.fingerprintFooter == null) {
            activity.fingerprintFooter = new AcFingerprintFooterPreference(activity.requireContext());
            if (activity.fingerprintAvailable) {
                activity.fingerprintFooter.addTip(activity.getString(R.string.ac_string_biometric_switch_function_open_tips), true);
                activity.fingerprintFooter.addTip(activity.getString(R.string.ac_string_biometric_switch_function_necessary_tips), true);
            } else {
                activity.fingerprintFooter.addTip(activity.getString(R.string.ac_string_biometric_switch_function_open_exclude_fingerprint_tips), true);
            }
            activity.fingerprintFooter.addTip(activity.getString(R.string.ac_string_biometric_switch_function_not_trust_tips), true);
            // Clear the flag and notify the preference of the change
            Preference fingerprintFooter = activity.fingerprintFooter;
            if (fingerprintFooter.p) {
                fingerprintFooter.p = false;
                fingerprintFooter.k();
            }
            activity.preferenceHost.e.H(activity.fingerprintFooter);
        }
        List<String> biometricList = new ArrayList<>();
        if (activity.fingerprintSwitch != null && activity.fingerprintSwitch.C0) {
            biometricList.add("fingerprint_online");
        }
        if (activity.lockPasswordSwitch != null && activity.lockPasswordSwitch.C0) {
            biometricList.add("fingerprint_local");
        }
        if (activity.screenLockSwitch != null && activity.screenLockSwitch.C0) {
            biometricList.add("lock_password");
        }
        if (biometricList.isEmpty()) {
            StatisticsTracker.TrackerHolder.INSTANCE.report(activity.getSourceInfo(), null, CommonHelper.buildBiometricListEvent("", "1"));
        } else {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < biometricList.size(); i++) {
                builder.append(biometricList.get(i));
                if (i < biometricList.size() - 1) {
                    builder.append(";");
                }
            }
            StatisticsTracker.TrackerHolder.INSTANCE.report(activity.getSourceInfo(), null, CommonHelper.buildBiometricListEvent(builder.toString(), "1"));
        }
        if (!biometricResponse.isSuccess() || biometricResponse.data == null || !refreshKey) {
            return;
        }
        if (!((AcBiometricResponse) biometricResponse.data).isLockScreenEnable()) {
            activity.removeBiometricKey(activity.userSsoid, "BIND_DEVICE_CREDENTIAL");
        }
        if (((AcBiometricResponse) biometricResponse.data).isBiometricEnable()) {
            return;
        }
        activity.removeBiometricKey(activity.userSsoid, "biometrics");
    }
}

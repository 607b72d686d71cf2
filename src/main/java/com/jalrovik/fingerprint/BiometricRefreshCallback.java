/*
 * Observes the biometric status response and builds or refreshes the lockscreen settings
 * preference screen from it. Each preference is created the first time it is found null and stored
 * back on the fragment, so later responses reuse the same objects and only update their checked
 * state. The online fingerprint switch follows the server response, while the local fingerprint
 * and lock-screen password switches follow expect-switch values saved for userSsoid. After the
 * screen is built, it reports which switches are on. When refreshKey is set and the response
 * succeeded with data, it removes local keys that the server reports as disabled.
 */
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
    /**
     * When false, onChanged only updates the screen and statistics and never removes stored keys.
     */
    public final boolean refreshKey;

    public BiometricRefreshCallback(AcFingerprintLockscreenActivity.LockscreenSettingsFragment activity, boolean refreshKey) {
        this.activity = activity;
        this.refreshKey = refreshKey;
    }

    @Override
    public final void onChanged(Object obj) {
        final AcApiResponse biometricResponse = (AcApiResponse) obj;
        Logger.info("AcFingerprintLockscreenActivity", "refreshKey=" + refreshKey + ", getBiometricList: " + JsonUtils.toJson(biometricResponse.data));

        // May be null; the online switch is then shown unchecked.
        AcBiometricResponse biometricResponseData = (AcBiometricResponse) biometricResponse.data;
        // Insertion order sets display order on first build: fingerprint category, open-tips
        // footer, password category, then the function footer last.
        if (activity.fingerprintCategory == null) {
            activity.fingerprintCategory = new COUIPreferenceCategory(activity.requireContext(), null);
            activity.getPreferenceScreen().addPreference(activity.fingerprintCategory);
        }
        // Fingerprint-only preferences are created only when fingerprintAvailable is true;
        // otherwise they stay null and every null check below skips them.
        if (activity.fingerprintSwitch == null && activity.fingerprintAvailable) {
            activity.fingerprintSwitch = new COUISwitchPreference(activity.requireContext(), null);
            activity.fingerprintSwitch.setTitle(R.string.ac_string_biometric_switch_finger_login);
            // The fragment itself handles clicks and value changes for each switch it adds.
            activity.fingerprintSwitch.setOnPreferenceClickListener(activity);
            activity.fingerprintSwitch.setOnPreferenceChangeListener(activity);
            activity.fingerprintCategory.addPreference(activity.fingerprintSwitch);
        }
        if (activity.fingerprintSwitch != null) {
            // Set on every response, not only on creation, so a refresh shows the latest server
            // state.
            activity.fingerprintSwitch.setChecked(biometricResponseData != null && biometricResponseData.isBiometricEnable());
        }
        if (activity.lockFooter == null && activity.fingerprintAvailable) {
            activity.lockFooter = new AcFingerprintFooterPreference(activity.requireContext());
            activity.lockFooter.addTip(activity.getString(R.string.ac_string_biometric_switch_open_tips), false);
            // Clear the flag and notify the preference of the change
            Preference lockFooter = activity.lockFooter;
            if (lockFooter.isSelectable()) {
                lockFooter.setSelectable(false);
            }
            activity.getPreferenceScreen().addPreference(activity.lockFooter);
        }
        if (activity.passwordCategory == null) {
            activity.passwordCategory = new COUIPreferenceCategory(activity.requireContext(), null);
            activity.getPreferenceScreen().addPreference(activity.passwordCategory);
        }
        if (activity.lockPasswordSwitch == null && activity.fingerprintAvailable) {
            activity.lockPasswordSwitch = new COUISwitchPreference(activity.requireContext(), null);
            activity.lockPasswordSwitch.setTitle(R.string.ac_string_userinfo_user_finger_verify);
            activity.lockPasswordSwitch.setOnPreferenceClickListener(activity);
            activity.lockPasswordSwitch.setOnPreferenceChangeListener(activity);
            activity.passwordCategory.addPreference(activity.lockPasswordSwitch);
        }
        if (activity.lockPasswordSwitch != null) {
            // Reads the locally saved expectation for this account under the
            // expect_biometric_switch key.
            boolean expectSwitch = BiometricViewModel.getExpectSwitch(activity.requireContext(), activity.userSsoid, "expect_biometric_switch");
            // Checked only when the saved expectation is on, a biometric manager exists and at
            // least one fingerprint is enrolled; for example, an expectation of true with no
            // enrolled fingerprint shows off.
            activity.lockPasswordSwitch.setChecked((!expectSwitch || activity.biometricManager == null || !activity.biometricManager.hasEnrolledFingerprints()) ? false : true);
        }
        // The lock-screen password switch is created whatever the fingerprint availability, inside
        // passwordCategory, which is non-null by this point.
        if (activity.screenLockSwitch == null) {
            activity.screenLockSwitch = new COUISwitchPreference(activity.requireContext(), null);
            activity.screenLockSwitch.setTitle(R.string.ac_string_userinfo_user_pwd_verify);
            activity.screenLockSwitch.setOnPreferenceClickListener(activity);
            activity.screenLockSwitch.setOnPreferenceChangeListener(activity);
            activity.passwordCategory.addPreference(activity.screenLockSwitch);
        }
        if (activity.screenLockSwitch != null) {
            boolean isBindDeviceCredential = BiometricViewModel.getExpectSwitch(activity.requireContext(), activity.userSsoid, "expect_lock_screen_pw_switch");
            activity.screenLockSwitch.setChecked(isBindDeviceCredential);
        }
        // Footer text depends on availability: two tips when fingerprint is available, one
        // fingerprint-free tip otherwise, and the not-trust tip is always added last.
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
            if (fingerprintFooter.isSelectable()) {
                fingerprintFooter.setSelectable(false);
            }
            activity.getPreferenceScreen().addPreference(activity.fingerprintFooter);
        }
        // Builds the statistics value from the switches' current checked states, in fixed order:
        // online fingerprint, local fingerprint, lock password.
        List<String> biometricList = new ArrayList<>();
        if (activity.fingerprintSwitch != null && activity.fingerprintSwitch.isChecked()) {
            biometricList.add("fingerprint_online");
        }
        if (activity.lockPasswordSwitch != null && activity.lockPasswordSwitch.isChecked()) {
            biometricList.add("fingerprint_local");
        }
        if (activity.screenLockSwitch != null && activity.screenLockSwitch.isChecked()) {
            biometricList.add("lock_password");
        }
        if (biometricList.isEmpty()) {
            // With no switch on, an empty string is reported.
            StatisticsTracker.TrackerHolder.INSTANCE.report(activity.getSourceInfo(), null, CommonHelper.fingerLockPageEvent("", "1"));
        } else {
            StringBuilder builder = new StringBuilder();
            // Puts ';' only between items, with none trailing; for example, the online fingerprint
            // and lock switches on gives fingerprint_online;lock_password.
            for (int i = 0; i < biometricList.size(); i++) {
                builder.append(biometricList.get(i));
                if (i < biometricList.size() - 1) {
                    builder.append(";");
                }
            }
            StatisticsTracker.TrackerHolder.INSTANCE.report(activity.getSourceInfo(), null, CommonHelper.fingerLockPageEvent(builder.toString(), "1"));
        }
        // Key cleanup runs only for a successful response with data and when refreshKey was
        // requested.
        if (!biometricResponse.isSuccess() || biometricResponse.data == null || !refreshKey) {
            return;
        }
        // A lock screen the server reports as disabled removes the BIND_DEVICE_CREDENTIAL key,
        // whatever the biometric result below.
        if (!((AcBiometricResponse) biometricResponse.data).isLockScreenEnable()) {
            activity.removeBiometricKey(activity.userSsoid, "BIND_DEVICE_CREDENTIAL");
        }
        // While biometrics stay enabled, the biometrics key is kept.
        if (((AcBiometricResponse) biometricResponse.data).isBiometricEnable()) {
            return;
        }
        activity.removeBiometricKey(activity.userSsoid, "biometrics");
    }
}

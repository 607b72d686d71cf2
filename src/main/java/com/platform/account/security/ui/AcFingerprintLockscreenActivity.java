package com.platform.account.security.ui;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;

import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.garberex.appcompat.preference.COUISwitchPreference;
import com.heytap.usercenter.R;
import com.jalrovik.account.callback.DispatchingObserver;
import com.jalrovik.as.ResultDispatcher;
import com.jalrovik.biometric.BiometricUpdateTask;
import com.jalrovik.biometric.BiometricVerifyTask;
import com.jalrovik.biometric.BiometricViewModel;
import com.jalrovik.dialog.ConfirmDialogBuilder;
import com.jalrovik.dialog.JumpSettingsClickListener;
import com.jalrovik.dispatch2.DispatchTask;
import com.jalrovik.executor.AppExecutors;
import com.jalrovik.family.DialogClickListener3;
import com.jalrovik.fingerprint.ActionDialogClickListener;
import com.jalrovik.fingerprint.BiometricRefreshCallback;
import com.jalrovik.fingerprint.BiometricUpdateCallback;
import com.jalrovik.fingerprint.FingerprintSettingClickListener;
import com.jalrovik.fingerprint.LockscreenDismissListener;
import com.jalrovik.fingerprint.SettingsActionClickListener;
import com.jalrovik.fragment.SettingsPreferenceFragment;
import com.jalrovik.log.Logger2;
import com.jalrovik.ui.DispatchClickListener;
import com.platform.account.api.ICoreProvider;
import com.platform.account.security.widget.AcFingerprintFooterPreference;
import com.platform.account.support.ui.AcBaseBizActivity;

/**
 * The fingerprint and lock-screen verification settings of the account. Without a device lock
 * screen the page only offers to add one; with one it shows the verification switches.
 */
public class AcFingerprintLockscreenActivity extends AcBaseBizActivity {
    private static final String TAG = "AcFingerprintLockscreenActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ac_string_ui_biometric);
        showPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        showPage();
    }

    /** Shows the settings when the device has a lock screen, otherwise the add-lock-screen page. */
    private void showPage() {
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        boolean secure = keyguardManager != null && keyguardManager.isDeviceSecure();
        Class<? extends Fragment> pageClass = secure ? LockscreenSettingsFragment.class : LockscreenFragment.class;
        FragmentManager fm = getSupportFragmentManager();
        Fragment current = fm.findFragmentById(getContainerResId());
        if (current != null && current.getClass() == pageClass) {
            return;
        }
        Logger2.info(TAG, "showPage secure=" + secure);
        Fragment fragment = fm.getFragmentFactory().instantiate(getClassLoader(), pageClass.getName());
        fragment.setArguments(getIntent().getExtras());
        fm.beginTransaction().replace(getContainerResId(), fragment, pageClass.getName()).commitAllowingStateLoss();
    }

    /** Shown while the device has no lock screen; its button opens the system page to add one. */
    public static class LockscreenFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Context context = requireContext();
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            TextView message = new TextView(context);
            message.setText(R.string.ac_string_userinfo_no_surpport_lock_screen);
            message.setGravity(Gravity.CENTER);
            layout.addView(message, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Button addButton = new Button(context);
            addButton.setText(R.string.ac_string_userinfo_mba_setting);
            addButton.setOnClickListener(new DispatchClickListener(8, this));
            layout.addView(addButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return layout;
        }
    }

    /**
     * The verification switches: fingerprint login (bound on the server after an identity check
     * and a biometric prompt), local fingerprint verification and lock-screen password
     * verification (both kept as expected switches on the device).
     */
    public static class LockscreenSettingsFragment extends SettingsPreferenceFragment
            implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {
        public static final String SWITCH_FINGERPRINT_ONLINE = "fingerprint_online";
        public static final String SWITCH_FINGERPRINT_LOCAL = "fingerprint_local";
        public static final String SWITCH_LOCK_PASSWORD = "lock_password";

        public BiometricViewModel viewModel;
        public String userSsoid = "";
        /** Set while the user is away in another page or a verification, to reload on return. */
        public boolean requesting;
        public String verifyType = "";
        public String switchState = "";
        public boolean fingerprintAvailable;
        public FingerprintManagerCompat biometricManager;
        public COUIPreferenceCategory fingerprintCategory;
        public COUIPreferenceCategory passwordCategory;
        public COUISwitchPreference fingerprintSwitch;
        public COUISwitchPreference lockPasswordSwitch;
        public COUISwitchPreference screenLockSwitch;
        public AcFingerprintFooterPreference lockFooter;
        public AcFingerprintFooterPreference fingerprintFooter;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            viewModel = new ViewModelProvider(this).get(BiometricViewModel.class);
            ICoreProvider coreProvider = viewModel.repository.coreProvider;
            if (coreProvider != null && coreProvider.getDbUserInfo() != null) {
                userSsoid = coreProvider.getDbUserInfo().ssoid;
            }
            biometricManager = FingerprintManagerCompat.from(requireContext());
            fingerprintAvailable = biometricManager.isHardwareDetected();
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            loadVerifyStatus(true);
        }

        @Override
        public void onResume() {
            super.onResume();
            if (requesting) {
                requesting = false;
                loadVerifyStatus(false);
            }
        }

        /** Reloads the switch states from the server; refreshKey also drops keys the server no longer has. */
        public final void loadVerifyStatus(boolean refreshKey) {
            new BiometricVerifyTask(viewModel, false, getSourceInfo().getPackageName()).getLiveData()
                    .observe(getViewLifecycleOwner(), new BiometricRefreshCallback(this, refreshKey));
        }

        public final String getSwitchName(COUISwitchPreference preference) {
            if (preference == fingerprintSwitch) {
                return SWITCH_FINGERPRINT_ONLINE;
            }
            if (preference == lockPasswordSwitch) {
                return SWITCH_FINGERPRINT_LOCAL;
            }
            if (preference == screenLockSwitch) {
                return SWITCH_LOCK_PASSWORD;
            }
            return "";
        }

        public final String getSwitchState(COUISwitchPreference preference) {
            return preference.isChecked() ? "on" : "off";
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            return false;
        }

        /** The switches change only once the server or the confirm dialog has agreed. */
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            boolean checked = Boolean.TRUE.equals(newValue);
            COUISwitchPreference switchPreference = (COUISwitchPreference) preference;
            verifyType = getSwitchName(switchPreference);
            switchState = checked ? "on" : "off";
            if (preference == fingerprintSwitch) {
                onFingerprintSwitch(checked);
            } else if (preference == lockPasswordSwitch) {
                ConfirmDialogBuilder builder = new ConfirmDialogBuilder(requireContext());
                builder.setTitle(preference.getTitle());
                builder.setMessage(R.string.ac_string_biometric_switch_function_necessary_tips);
                builder.setPositiveButton(R.string.ac_string_ui_know, new SettingsActionClickListener(0, this, "1", switchPreference));
                builder.setNegativeButton(R.string.ac_string_ui_cancel, new DialogClickListener3(3, this));
                builder.show();
            } else if (preference == screenLockSwitch) {
                ConfirmDialogBuilder builder = new ConfirmDialogBuilder(requireContext());
                builder.setTitle(preference.getTitle());
                builder.setMessage(R.string.ac_string_biometric_switch_function_necessary_tips);
                builder.setPositiveButton(R.string.ac_string_ui_know, new JumpSettingsClickListener(this, SWITCH_LOCK_PASSWORD, switchPreference, 1));
                builder.setNegativeButton(R.string.ac_string_ui_cancel, new ActionDialogClickListener(0, this, "2"));
                builder.show();
            }
            return false;
        }

        private void onFingerprintSwitch(boolean checked) {
            if (!checked) {
                // Turning off needs no verification: CLOSE is sent with empty tokens.
                submitVerification(false, "BIOMETRIC", "", null, "", "", "");
                return;
            }
            if (biometricManager.hasEnrolledFingerprints()) {
                startVerify();
                return;
            }
            ConfirmDialogBuilder builder = new ConfirmDialogBuilder(requireContext());
            builder.setTitle(R.string.ac_string_ui_no_finger);
            builder.setMessage(R.string.ac_string_ui_no_finger_tip);
            builder.setPositiveButton(R.string.ac_string_userinfo_mba_setting, new FingerprintSettingClickListener(this, false));
            builder.setNegativeButton(R.string.ac_string_ui_cancel, new ActionDialogClickListener(0, this, "1"));
            builder.setOnDismissListener(new LockscreenDismissListener(this, false));
            builder.show();
        }

        /** Loads the verify-SDK configuration that the identity check before binding needs. */
        public final void startVerify() {
            MutableLiveData liveData = new MutableLiveData();
            liveData.observe(getViewLifecycleOwner(), new ResultDispatcher(14, this));
            AppExecutors.Holder.INSTANCE.ioExecutor.execute(new DispatchTask(18, getSourceInfo(), liveData));
        }

        /** Fetches the encrypted binding for the verified ticket, then shows the biometric prompt. */
        public final void startBinding(String ticketNo, String authType) {
            new com.jalrovik.account2.AccountRequestTask(4, viewModel, ticketNo, getSourceInfo().getPackageName()).getLiveData()
                    .observe(getViewLifecycleOwner(), new DispatchingObserver(4, this, authType));
        }

        /** Opens (enabled) or closes a verification type on the server. */
        public final void submitVerification(boolean enabled, String authType, String tokenUid, byte[] iv,
                                             String srcEncrypt, String srcEncryptIv, String bindingEncrypt) {
            String ivEncode = iv != null ? Base64.encodeToString(iv, Base64.DEFAULT) : "";
            new BiometricUpdateTask(viewModel, authType, enabled ? "OPEN" : "CLOSE", ivEncode, srcEncrypt,
                    srcEncryptIv, tokenUid, getSourceInfo().getPackageName()).getLiveData()
                    .observe(getViewLifecycleOwner(), new BiometricUpdateCallback(this, enabled, authType, iv, bindingEncrypt));
        }

        /** Drops the locally kept key of one verification type of the user. */
        public final void removeBiometricKey(String ssoid, String removeType) {
            if (viewModel.signInProvider == null || TextUtils.isEmpty(ssoid)) {
                Logger2.info(TAG, "removeBiometricKey skipped " + removeType);
                return;
            }
            viewModel.signInProvider.removeBiometricData(ssoid, removeType);
        }
    }
}

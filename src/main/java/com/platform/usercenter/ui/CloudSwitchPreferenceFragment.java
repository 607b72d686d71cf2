/*
 * Shows a single preference switch whose initial state comes from the launching intent, and
 * returns the final state to the caller on back. onCreatePreferences loads one of two preference
 * XML files chosen by the "pageType" extra, or finishes the activity for any other value.
 * onPreferenceChange keeps switchStatus in step with the switch. The back callback returns
 * switchStatus under "open_cloud_or_find_phone_switch" with RESULT_OK and finishes.
 */
package com.platform.usercenter.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.jalrovik.inject.InjectManager;
import com.heytap.nearx.uikit.widget.preference.NearSwitchPreference;
import com.platform.usercenter.account.cloud.R;
import com.platform.usercenter.viewmodel.CloudFindPhoneViewModel;

/**
 * 开启、关闭
 */
public class CloudSwitchPreferenceFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener {

    ViewModelProvider.Factory viewModelFactory;
    /**
     * Defaults to true, then is overwritten from the "switchStatus" extra, which also defaults to
     * true.
     */
    private boolean switchStatus = true;

    private NearSwitchPreference cloudSwitch;

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach, so injected fields are set before the rest of the
        // lifecycle.
        InjectManager.getInstance().inject(this);
        super.onAttach(context);
        // Back always reports RESULT_OK, carrying the current switch state rather than cancelling.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent intent = new Intent();
                intent.putExtra("open_cloud_or_find_phone_switch", switchStatus);
                requireActivity().setResult(Activity.RESULT_OK, intent);
                requireActivity().finish();
            }
        });
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Bundle arguments;
        // Missing extras become an empty Bundle, so pageType reads as 0 and the activity finishes.
        if (requireActivity().getIntent().getExtras() != null) {
            arguments = requireActivity().getIntent().getExtras();
        } else {
            arguments = new Bundle();
        }
        int pageType = arguments.getInt("pageType",0);
        if (pageType == 1) {
            setPreferencesFromResource(R.xml.preference_cloud_switch, rootKey);
        } else if (pageType == 2) {
            setPreferencesFromResource(R.xml.preference_find_phone_switch, rootKey);
        } else {
            // Execution continues after finish(); the null check in initSwitchPreference covers a
            // screen without the switch key.
            requireActivity().finish();
        }
        switchStatus = arguments.getBoolean("switchStatus",true);
        initSwitchPreference();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CloudFindPhoneViewModel viewModel = ViewModelProviders.of(requireActivity(),
                viewModelFactory).get(CloudFindPhoneViewModel.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化
     */
    private void initSwitchPreference() {
        // The key matches the result extra name used in the back callback and the key checked in
        // onPreferenceChange.
        cloudSwitch = findPreference("open_cloud_or_find_phone_switch");
        if (cloudSwitch != null) {
            cloudSwitch.setChecked(switchStatus);
            cloudSwitch.setOnPreferenceChangeListener(this);
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String key = preference.getKey();
        // The cast assumes the switch sends a Boolean. Returning true accepts every change, so the
        // switch keeps its new state.
        boolean isChecke = (Boolean) newValue;
        if (TextUtils.equals(key, "open_cloud_or_find_phone_switch")) {
            switchStatus = isChecke;
        }
        return true;
    }

}

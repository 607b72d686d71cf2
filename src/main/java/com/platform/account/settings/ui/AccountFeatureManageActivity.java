/*
 * Shows a list of switches that turn account features on or off. On view creation the fragment
 * loads remote features, sorts each into supported or unsupported lists by its checked flag and
 * rebuilds the category so enabled features come first; a separate updated-feature stream triggers
 * the same rebuild. Clicking a switch turns an off feature on at once, while turning one off first
 * asks for confirmation. Automatic toggling is refused, so a switch's state is set explicitly, as
 * updateFeatureSupport does after notifying the view model, followed by a click trace.
 */
package com.platform.account.settings.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;

import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.garberex.appcompat.preference.COUISwitchPreference;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.dialog.ConfirmDialogBuilder;
import com.jalrovik.fragment.SettingsPreferenceFragment;
import com.jalrovik.settings.listener.DialogClickListener;
import com.jalrovik.feature.FeatureManageViewModel;
import com.heytap.usercenter.R;
import com.platform.account.support.ui.AcBaseBizActivity;
import com.platform.account.settings.entity.AccountFeatureEntity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Activity that sets its title and hosts AccountFeatureManageFragment.
 */
public class AccountFeatureManageActivity extends AcBaseBizActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ac_string_account_setting_function);

        setFragment(AccountFeatureManageFragment.class.getName());
    }

    /**
     * Acts as both click and change listener for every switch it creates.
     */
    public static class AccountFeatureManageFragment extends SettingsPreferenceFragment implements
            Preference.OnPreferenceClickListener,
            Preference.OnPreferenceChangeListener {
        public FeatureManageViewModel viewModel;
        /**
         * Comma-terminated titles of switches added as enabled or disabled by
         * addFeaturePreferences, e.g. "A,B,".
         */
        public final StringBuilder enabledFeatureNames = new StringBuilder();
        public final StringBuilder disabledFeatureNames = new StringBuilder();
        public COUIPreferenceCategory categoryPreference;

        /**
         * Entities loaded as checked; copy-on-write, so iteration in refreshFeatures works on a
         * snapshot even if the observer adds entries meanwhile.
         */
        public final CopyOnWriteArrayList<AccountFeatureEntity> supportedFeatures = new CopyOnWriteArrayList<>();

        /**
         * Entities loaded as unchecked, shown after the supported ones.
         */
        public final CopyOnWriteArrayList<AccountFeatureEntity> unsupportedFeatures = new CopyOnWriteArrayList<>();

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            viewModel = new ViewModelProvider(this).get(FeatureManageViewModel.class);

            // The single category is attached in onCreate, before any switch is added to it.
            categoryPreference = new COUIPreferenceCategory(requireContext(), null);
            categoryPreference.N(1);
            getPreferenceScreen().addPreference(categoryPreference);
        }

        @Override
        public final void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            // Observes single-feature updates; a SUCCESS carrying an entity with both title and
            // key non-empty rebuilds the list, anything else is ignored.
            viewModel.getUpdatedFeature().observe(getViewLifecycleOwner(),
                    accountFeatureEntityAcState -> {
                        if (accountFeatureEntityAcState != null) {
                            switch (accountFeatureEntityAcState.status) {
                                case SUCCESS:
                                    AccountFeatureEntity entityData = accountFeatureEntityAcState.data;
                                    if (entityData == null) {
                                        // Returns from the lambda only, skipping the rebuild for
                                        // this emission.
                                        return;
                                    }
                                    if (!TextUtils.isEmpty(entityData.getTitle()) && !TextUtils
                                            .isEmpty(
                                                    entityData.getKey())) {
                                        refreshFeatures();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    });

            // Each successful non-empty result is split by isChecked and appended to the two
            // lists, then the list is rebuilt; null, empty or non-SUCCESS results leave the screen
            // unchanged.
            viewModel.getRemoteFeatures(getSourceInfo())
                    .observe(getViewLifecycleOwner(),
                            accountFeatureEntityAcState -> {
                                if (accountFeatureEntityAcState != null) {
                                    switch (accountFeatureEntityAcState.status) {
                                        case SUCCESS:
                                            List<AccountFeatureEntity> accountFeatureEntities = accountFeatureEntityAcState.data;
                                            if (accountFeatureEntities != null && !accountFeatureEntities.isEmpty()) {
                                                for (AccountFeatureEntity entity : accountFeatureEntities) {
                                                    if (entity.isChecked()) {
                                                        supportedFeatures.add(entity);
                                                    } else {
                                                        unsupportedFeatures.add(entity);
                                                    }
                                                }
                                                refreshFeatures();
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
        }

        @Override
        public final boolean onPreferenceClick(Preference preference) {
            // Only switch preferences are given this listener, so the cast holds for every click
            // this fragment receives.
            COUISwitchPreference switchPre = (COUISwitchPreference) preference;
            boolean isChecked = switchPre.isChecked();
            // The state read here is the state before the click, because onPreferenceChange
            // refuses the automatic toggle; an off switch is turned on without asking.
            if (!isChecked) {
                updateFeatureSupport(switchPre, true);
            } else {
                // Turning a feature off needs confirmation; the positive button is handled by a
                // DialogClickListener given this fragment and the switch, and the cancel button
                // has no listener.
                ConfirmDialogBuilder builder = new ConfirmDialogBuilder(requireContext());
                builder.setTitle(R.string.ac_string_settings_feature_close_alert_dialog_title);
                builder.setMessage(R.string.ac_string_settings_feature_close_alert_dialog_message);
                builder.setPositiveButton(R.string.ac_string_userinfo_dialog_scan_close,
                        new DialogClickListener(0, this, switchPre));
                builder.setNegativeButton(R.string.ac_string_ui_cancel, null);
                builder.show();
            }
            // Returning true marks the click as handled.
            return true;
        }

        /**
         * The switch state is set only by onPreferenceClick, so the automatic toggle is refused.
         */
        @Override
        public final boolean onPreferenceChange(Preference preference, Object newValue) {
            return false;
        }

        /**
         * Adds one switch per entity, keyed, titled and checked from it; an empty list adds
         * nothing. setPersistent(false) keeps the state out of shared preferences, so each switch
         * starts from the entity's flag.
         */
        public final void addFeaturePreferences(List<AccountFeatureEntity> feature) {
            if (feature.isEmpty()) {
                return;
            }

            for (AccountFeatureEntity subFunctionEntity : feature) {
                COUISwitchPreference preference = new COUISwitchPreference(requireContext(), null);
                preference.setPersistent(false);
                preference.setTitle(subFunctionEntity.getTitle());
                preference.setKey(subFunctionEntity.getKey());
                preference.setChecked(subFunctionEntity.isChecked());
                preference.setOnPreferenceClickListener(this);
                preference.setOnPreferenceChangeListener(this);

                categoryPreference.addPreference(preference);

                if (subFunctionEntity.isChecked()) {
                    enabledFeatureNames.append(subFunctionEntity.getTitle()).append(",");
                } else {
                    disabledFeatureNames.append(subFunctionEntity.getTitle()).append(",");
                }
            }
        }

        /**
         * Sends the new state for the switch's key to the view model, then shows it on the switch
         * and uploads a trace whose action is "1" for turning off and "0" for turning on.
         */
        public final void updateFeatureSupport(COUISwitchPreference preference, boolean isSupport) {
            viewModel.updateFeatureSupport(preference.getKey(), isSupport);
            preference.setChecked(isSupport);

            String abilityName = preference.getTitle().toString();
            String action = (!isSupport) ? "1" : "0";
            HashMap map = CallbackHelper.createMap("method_id", "on_off_btn_click", 7, "log_tag", "self_setup_page");
            map.put("event_id", "on_off_btn");
            map.put("type", "click");
            map.put("event_result", "empty");
            map.put("ability_name", abilityName);
            map.put("action", action);
            com.platform.account.support.trace.AccountTrace.INSTANCE.upload(Collections.unmodifiableMap(map));
        }

        /**
         * Clears the category and re-adds all supported features before all unsupported ones, so
         * each call rebuilds the switches instead of adding to the old ones.
         */
        public final void refreshFeatures() {
            categoryPreference.removeAll();

            addFeaturePreferences(supportedFeatures);
            addFeaturePreferences(unsupportedFeatures);
        }
    }
}

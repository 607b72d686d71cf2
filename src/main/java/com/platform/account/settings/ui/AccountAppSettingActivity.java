/*
 * Shows the account settings screen: the activity sets its title, hosts a preference fragment and
 * adds a help menu item whose visibility follows a feedback configuration loaded asynchronously.
 * The fragment builds one preference category in onCreate, with logoff and version entries plus
 * optional feature and filing-number entries that depend on a hidden-entry flag and the publish
 * area, and upgrade state that depends on the upgrade implementation, then uploads a page-view
 * trace. Once the view exists it loads remote setting configs into a shared list.
 * onPreferenceClick matches the clicked preference against the stored preference fields and falls
 * back to looking up remote configs by key; without a network connection it only shows a toast.
 */
package com.platform.account.settings.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garberex.appcompat.preference.COUIJumpPreference;
import com.garberex.appcompat.preference.COUIPreference;
import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.common.CommonHelper;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.crypto.XorStrings;
import com.jalrovik.feedback.AcFeedbackHelper;
import com.jalrovik.fragment.SettingsPreferenceFragment;
import com.jalrovik.settings.listener.SettingsMenuClickListener;
import com.jalrovik.log.Logger2;
import com.jalrovik.module.AccountModule;
import com.jalrovik.util2.CommonUtils;
import com.jalrovik.theme.ThemeColorUtils;
import com.jalrovik.ui2.ToastUtils;
import com.jalrovik.callback.StateCallback;
import com.jalrovik.account.id.AcProviderBundleReader;
import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.account.id.NetworkUtils;
import com.jalrovik.viewmodel.AccountAppSettingViewModel;
import com.heytap.usercenter.R;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.api.IAccountInitProvider;
import com.platform.account.support.ui.AcBaseBizActivity;
import com.platform.account.configcenter.api.bean.AcAgreementUrlRequest;
import com.platform.account.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.linkinfo.AcLinkInfoResponse;
import com.platform.account.linkinfo.LinkInfoHelp;
import com.platform.account.upgrade.AcUpgradeManager;
import com.platform.account.userinfo.api.bean.AcSettingConfigResponse;
import com.platform.usercenter.ac.env.AccountUrlManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Activity reached through this router path; it hosts AccountSettingFragment and the help menu.
 */
@Route(name = "", path = "/diff_account/account_setting")
public class AccountAppSettingActivity extends AcBaseBizActivity {

    /**
     * Flag passed to the upgrade implementation's checkUpgrade when the version entry is tapped.
     */
    public static final int DEFAULT_FLAG = 0;

    /**
     * Kept so the feedback observer in onCreateOptionsMenu can show or hide the help item once the
     * config arrives.
     */
    public MenuItem helpMenuItem;
    /**
     * Holds the last non-null feedback response, replaced by each later emission that carries
     * data.
     */
    public AcFeedbackResponse feedbackResponse;

    @Override
    public final void finish() {
        super.finish();
        setResult(RESULT_OK);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.ac_string_userinfo_mba_setting);

        setFragment(AccountSettingFragment.class.getName());
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The help item's click listener receives this activity; its visibility is adjusted
        // afterwards by the feedback observer.
        getMenuInflater().inflate(R.menu.ac_menu_help, menu);
        helpMenuItem = menu.findItem(R.id.help);
        menu.findItem(R.id.help).setOnMenuItemClickListener(new SettingsMenuClickListener(this));

        // Loads the feedback config with the argument "other" and observes it with this activity
        // as lifecycle owner. A null result or a response without data leaves the item as
        // inflated; otherwise the item is shown only when the response code is non-empty, so a
        // null or empty code hides it.
        AcFeedbackHelper.SingletonHolder.instance.loadFeedbackConfig(this, "other").observe(this, feedbackResult -> {
            AcFeedbackResponse feedbackResp = feedbackResult == null ? null : (AcFeedbackResponse) ((AcNetResponse) feedbackResult).getData();
            if (null != feedbackResp) {
                boolean settingShow = !TextUtils.isEmpty(feedbackResp.getCode());
                helpMenuItem.setVisible(settingShow);

                feedbackResponse = feedbackResp;
            }
        });

        // Returning true lets the menu be displayed.
        return true;
    }

    /**
     * Preference fragment that builds the settings list and handles its clicks; every entry it
     * creates registers this fragment as its click listener.
     */
    public static class AccountSettingFragment extends SettingsPreferenceFragment
            implements Preference.OnPreferenceClickListener {

        /**
         * True when the feature entry must be left out; featurePreference then stays null and
         * never matches a click.
         */
        public boolean hideFeatureEntry;
        public COUIJumpPreference featurePreference;
        public COUIJumpPreference logoffPreference;
        /**
         * Created only for the "homeland" publish area, otherwise null.
         */
        public COUIJumpPreference filingNumberPreference;
        public COUIPreference versionPreference;
        public AccountAppSettingViewModel viewModel;
        /**
         * Upgrade implementation from the account-init provider; null when the provider is
         * unavailable, which disables both the upgrade hint and the check on tap.
         */
        public com.platform.account.interfaces.IAcUpgrade upgradeImpl;
        /**
         * Remote setting configs appended by each successful load in onViewCreated and searched by
         * key in onPreferenceClick; empty until the first success.
         */
        public final ArrayList<AcSettingConfigResponse> settingConfigs = new ArrayList<>();

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Read before the list is built, because it decides whether the feature entry is
            // added.
            hideFeatureEntry = AppInfoUtil2.isFeatureEntryHidden(requireContext());
            viewModel = new ViewModelProvider(this).get(AccountAppSettingViewModel.class);

            // Resolves the init provider through the router; when it is missing the upgrade
            // implementation stays null and the screen is built without upgrade state.
            IAccountInitProvider provider = (IAccountInitProvider) CommonHelper.navigation("/account_init/account_init");
            if (provider != null) {
                upgradeImpl = provider.getUpgradeImpl();
            } else {
                Logger2.error("", "getUpgradeImpl is null");
                upgradeImpl = null;
            }
            boolean freeUpgrade = false;
            // Upgrade availability is queried only when an upgrade implementation exists, so
            // freeUpgrade stays false otherwise.
            if (upgradeImpl != null) {
                freeUpgrade = AcUpgradeManager.getInstance().hasUpgrade(getContext().getApplicationContext());
            }

            // The category is attached to the screen before any child is added, so every entry
            // joins an attached group.
            COUIPreferenceCategory categoryPreference = new COUIPreferenceCategory(requireContext(), null);
            categoryPreference.N(1);
            getPreferenceScreen().addPreference(categoryPreference);

            Context context = requireContext();
            if (!hideFeatureEntry) {
                featurePreference = new COUIJumpPreference(context, null);
                featurePreference.setTitle(R.string.ac_string_account_setting_function);
                featurePreference.setOnPreferenceClickListener(this);
                categoryPreference.addPreference(featurePreference);
            }

            // Logoff and version entries are added on every creation; the order of the
            // addPreference calls sets their order on screen.
            logoffPreference = new COUIJumpPreference(context, null);
            logoffPreference.setTitle(R.string.ac_string_account_setting_logoff);
            logoffPreference.setOnPreferenceClickListener(this);
            categoryPreference.addPreference(logoffPreference);

            versionPreference = new COUIPreference(context, null);
            versionPreference.setTitle(R.string.ac_string_account_setting_version);
            versionPreference.setOnPreferenceClickListener(this);
            // The summary shows the version name looked up for this app's own package.
            versionPreference.setSummary(AppInfoUtil2.getVersionName(context, context.getPackageName(), "0"));

            // When an upgrade is available the version entry shows an upgrade-now hint text.
            if (freeUpgrade) {
                versionPreference.setAssignment(getString(R.string.ac_string_account_setting_upgrade_now));
                // tint the upgrade hint with the theme label color
                int labelColor = ThemeColorUtils.getAttrColor(context, R.attr.couiColorLabelTheme, 0);
                // The color is written only when it differs from the current one.
                if (versionPreference.getAssignmentColor() != labelColor) {
                    versionPreference.setAssignmentColor(labelColor);
                }
            }
            categoryPreference.addPreference(versionPreference);

            // The filing-number entry is added only when the bundle's publishArea value equals
            // "homeland".
            String regionCode = AcProviderBundleReader.getString(context, "publishArea");
            if (regionCode.equals("homeland")) {
                filingNumberPreference = new COUIJumpPreference(context, null);
                filingNumberPreference.setTitle(R.string.ac_string_app_registraion_number);
                filingNumberPreference.setOnPreferenceClickListener(this);
                categoryPreference.addPreference(filingNumberPreference);
            }

            // Version status for the trace is "2" when an upgrade is available and "1" otherwise.
            String newVersion = (freeUpgrade) ? "2" : "1";
            // Page-view trace for the settings page, uploaded once per fragment creation with the
            // map wrapped as an unmodifiable view.
            HashMap map = CallbackHelper.createMap("method_id", "setting_function_show", 7, "log_tag", "self_setup_page");
            map.put("event_id", "page");
            map.put("type", "view");
            map.put("event_result", "empty");
            map.put("page_mode", "native_page");
            map.put("version_status", newVersion);
            com.platform.account.support.trace.AccountTrace.INSTANCE.upload(Collections.unmodifiableMap(map));
        }

        @Override
        public final void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            // Each SUCCESS emission appends its list to settingConfigs without clearing earlier
            // entries; other statuses and null states are ignored, and the observer stops with the
            // view lifecycle.
            viewModel.getRemoteSettingConfig(getSourceInfo()).observe(getViewLifecycleOwner(),
                    entityAcState -> {
                        if (entityAcState != null) {
                            switch (entityAcState.status) {
                                case SUCCESS:
                                    ArrayList<AcSettingConfigResponse> entities =
                                            entityAcState.data;
                                    settingConfigs.addAll(entities);
                                    break;
                                default:
                            }
                        }
                    });
        }

        /**
         * Every click is consumed by returning true. Without a network connection only a toast is
         * shown; otherwise the clicked preference is compared by identity with the stored fields
         * in order, and anything else is treated as a remote config entry.
         */
        @Override
        public final boolean onPreferenceClick(Preference preference) {
            if (NetworkUtils.isNetworkConnected(requireContext())) {
                if (preference == featurePreference) {
                    // Feature entry: opens AccountFeatureManageActivity, then traces a click with
                    // id "1".
                    startActivity(new Intent(getContext(), AccountFeatureManageActivity.class));

                    com.platform.account.support.trace.AccountTrace.INSTANCE.upload(CommonUtils.buildClickEvent("1"));
                } else if (preference == logoffPreference) {
                    // Any exception while building or opening the logoff page is logged and
                    // swallowed, and the click is still traced afterwards.
                    try {
                        String h5Url = AccountUrlManager.getH5StaticUrl() +
                                XorStrings.xorDecode("");
                        AccountWebViewManager.openWebView2(requireContext(), h5Url, null);
                    } catch (Exception e) {
                        CommonHelper.logException(e, new StringBuilder("jump logoff error "), "AccountAppSettingActivity");
                    }

                    com.platform.account.support.trace.AccountTrace.INSTANCE.upload(CommonUtils.buildClickEvent("2"));
                } else if (preference == versionPreference) {
                    // The upgrade check runs only when an implementation was found in onCreate;
                    // the click trace is uploaded either way.
                    if (upgradeImpl != null) {
                        upgradeImpl.checkUpgrade(requireContext(), DEFAULT_FLAG);
                    }

                    HashMap map = CallbackHelper.createMap("method_id", "upgrade_btn_click", 5, "log_tag", "self_setup_page");
                    map.put("event_id", "update_btn");
                    map.put("type", "click");
                    map.put("event_result", "empty");
                    com.platform.account.support.trace.AccountTrace.INSTANCE.upload(Collections.unmodifiableMap(map));
                } else if (preference == filingNumberPreference) {
                    // The filing-number URL is fetched asynchronously and opened only if
                    // non-empty, observed with the fragment itself as lifecycle owner; this branch
                    // uploads no click trace.
                    AccountModule.SingletonHolder.INSTANCE.getConfigUrl(getSourceInfo(), "appFilingNumberUrl")
                            .observe(this, s -> {
                                if (!TextUtils.isEmpty(s)) {
                                    AccountWebViewManager.openWebView2(requireContext(), s, null);
                                }
                            });
                } else {
                    // Other entries are looked up in settingConfigs by comparing the preference
                    // key with the string form of each settings id, first match wins; e.g. key
                    // "12" selects a config whose getSettingsId() is 12, and a null key matches
                    // nothing.
                    String key = preference.getKey();

                    if (!settingConfigs.isEmpty()) {
                        AcSettingConfigResponse settingInfoEntity = null;
                        for (AcSettingConfigResponse entity : settingConfigs) {
                            if (TextUtils.equals(key, String.valueOf(entity.getSettingsId()))) {
                                settingInfoEntity = entity;
                                break;
                            }
                        }

                        if (settingInfoEntity == null) {
                            Logger2.warn("AccountAppSettingActivity", "jumpLinkInfo entity is null");
                        } else {
                            // Picks the link detail for this account from the config's link info;
                            // when none is found only a warning is logged.
                            AcLinkInfoResponse linkInfo = settingInfoEntity.getLinkInfo();
                            AcLinkInfoResponse.LinkDetail linkInfoFromAccount = LinkInfoHelp.getLinkInfoFromAccount(
                                    requireContext(), linkInfo);

                            if (linkInfoFromAccount == null) {
                                Logger2.warn("AccountAppSettingActivity", "jumpLinkInfo linkInfo is null");
                            } else {
                                // Obsolete entries with an agreement type open an agreement page
                                // instead of the link: its URL is requested and opened only on a
                                // SUCCESS result.
                                if (settingInfoEntity.isObsolete() && !TextUtils.isEmpty(settingInfoEntity
                                        .getAgreementType())) {
                                    AcAgreementUrlRequest urlRequest = new AcAgreementUrlRequest(settingInfoEntity.getAgreementType(),
                                            "1003");
                                    AccountModule.SingletonHolder.INSTANCE.getAgreementUrl(urlRequest,
                                            getSourceInfo()).observe(getViewLifecycleOwner(),
                                            callback -> {
                                                if (null != callback) {
                                                    switch (callback.status) {
                                                        case SUCCESS:
                                                            String url = callback.data;
                                                            AccountWebViewManager.openWebView2(requireContext(), url, null);
                                                            break;
                                                        default:
                                                    }
                                                }
                                            });
                                } else {
                                    if (linkInfoFromAccount.linkUrl.contains("")) {
                                        linkInfoFromAccount.linkUrl = String.format(
                                                linkInfoFromAccount.linkUrl, AgeUtils.getLanguageTag(getContext()));
                                    }

                                    // Otherwise the link detail, with the language tag formatted
                                    // into its URL, is opened directly.
                                    LinkInfoHelp.jumpLinkInfo(requireContext(), linkInfoFromAccount);
                                }
                            }
                        }
                    } else {
                        Logger2.warn("AccountAppSettingActivity", "mSettingInfoEntities is empty");
                    }
                    // The click is traced with the preference key whether or not a config or link
                    // detail was found.
                    com.platform.account.support.trace.AccountTrace.INSTANCE.upload(CommonUtils.buildClickEvent(preference.getKey()));
                }
            } else {
                ToastUtils.showToast(requireContext(), R.string.ac_string_network_status_tips_no_connect);
            }

            return true;
        }
    }
}

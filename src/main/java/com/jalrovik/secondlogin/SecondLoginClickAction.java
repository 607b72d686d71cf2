/*
 * Handles a debounced tap on one row of the second-login list. It clears any pending other-account
 * selection and looks up the tapped row's login-type config from the fragment's adapter. It then
 * records a choose-other tracking event and routes the tap to third-party auth, a passkey chain, a
 * Google passkey chain or a swap of the main login panel. The fragment is reached by casting the
 * adapter's listener to CloudCallbackTask and reading its target, so that listener must wrap a
 * SecondLoginFragment.
 */
package com.jalrovik.secondlogin;

import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.country.CloudCallbackTask;
import com.jalrovik.crash.AccountLogHelper;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.log.Logger2;
import com.jalrovik.loginregistertrace.LoginRegisterTrace;
import com.jalrovik.signin3.SecondLoginFragment;
import com.jalrovik.signin4.LoginRegisterGlobalViewModel;
import com.jalrovik.ui2.NoDoubleClickListener;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.cloud.CommonHelper;
import com.jalrovik.dialog.CallbackHelper;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.record.bean.AcSelectOtherBean;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class SecondLoginClickAction extends NoDoubleClickListener {

    /**
     * Adapter whose listener decides whether the click does anything; the config list itself is
     * read from the fragment's adapter.
     */
    public final SecondLoginAdapter adapter;
    /**
     * Row holder whose current binding position picks the config.
     */
    public final SecondLoginAdapter.ItemViewHolder holder;

    public SecondLoginClickAction(SecondLoginAdapter adapter, SecondLoginAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onDebouncedClick() {
        // With no listener set, taps on the row are ignored entirely.
        SecondLoginAdapter.OnItemClickListener l = adapter.listener;
        if (l == null) return;

        View itemView = holder.itemView;
        // Read at click time rather than bind time, so the index follows later inserts or
        // removals; it can be -1 when the holder is detached.
        int position = holder.getBindingAdapterPosition();
        // Throws ClassCastException if the listener is any other type or its target is not a
        // SecondLoginFragment.
        SecondLoginFragment fragment = (SecondLoginFragment) (((CloudCallbackTask) l).target);

        // Resets the other-account selection with an empty-string bean before any route is taken,
        // including the early returns below.
        fragment.loginRecordViewModel.selectOtherAccount(AcSelectOtherBean.getClearBean(""));

        SecondLoginAdapter secondLoginAdapter = fragment.adapter;
        List<LoginRegisterTypeConfig> configs = secondLoginAdapter.configs;
        LoginRegisterTypeConfig config;
        // Guards both ends: with three configs, position 3 or -1 yields null instead of an
        // IndexOutOfBoundsException.
        if (configs != null && configs.size() > position && position >= 0) {
            config = secondLoginAdapter.configs.get(position);
        } else {
            config = null;
        }
        // A missing config logs, tracks a failure event and stops without starting any login
        // route.
        if (config == null) {
            String str = "AccountSecondLoginFragment";
            Logger2.errorTagged(str, "clickSecondLoginMethod config == null");
            StatisticsTracker.Holder.INSTANCE.track(fragment.getSourceInfo(), null,
                    AccountLogHelper.buildChooseOtherFailEvent("selected secondLogin config== null"));
            return;
        }

        // Activity-scoped, so it is the same instance shared by every fragment in that activity.
        LoginRegisterGlobalViewModel aVm = (LoginRegisterGlobalViewModel) ViewModelProviders.of(
                fragment.requireActivity(), null).get(LoginRegisterGlobalViewModel.class);
        String configThirdTypeId = config.getThirdTypeId();
        LoginRegisterTypeConfig mainConfig = fragment.loginPanelController.getMainConfig();
        List<LoginRegisterTypeConfig> configList = fragment.loginPanelController.getSecondConfigs();
        // A missing main config only skips the tracking event; routing below still proceeds.
        if (mainConfig == null) {
            String str2 = "AcLoginRegisterCommonTrace";
            Logger2.errorTagged(str2, "chooseLoginRegisterType mainConfig == null");
        } else {
            String message = CallbackHelper.concat("changeLoginRegisterType , chooseLoginRegisterType:",
                    configThirdTypeId);
            LoginRegisterSourceInfo registerSourceInfo = aVm.sourceInfo;
            LoginLogger.logWithSource("AcLoginRegisterCommonTrace", registerSourceInfo, message);
            StatisticsTracker instance = StatisticsTracker.Holder.INSTANCE;
            AcSourceInfo sourceInfo = registerSourceInfo.getSourceInfo();

            String mainId = mainConfig.getId();
            String validTypes = LoginRegisterTrace.joinValidTypes(mainConfig);
            String ids = LoginRegisterTrace.joinConfigIds(configList);

            // The map starts with the log tag and event id, then gets the click details; the
            // tracker receives an unmodifiable view of it.
            HashMap<String, String> map = CallbackHelper.createMap("log_tag", "account_login_register", 7,
                    "event_id", "choose_other");
            map.put("type", "click");
            map.put("main_type", mainId);
            map.put("verify_type", validTypes);
            map.put("other_type", ids);
            map.put("choose_type", configThirdTypeId);

            instance.track(sourceInfo, null, Collections.unmodifiableMap(map));
        }

        // Order matters: a config that reports several types takes the first matching branch,
        // third-party before passkey.
        if (config.isThirdLoginType()) {
            // Third-party login stops silently, with no failure event, if the OAuth type is
            // missing or the type id or app id is empty.
            if (config.getThirdOauthType() == null || config.getThirdTypeId().isEmpty()) return;
            String id = config.getThirdAppId(fragment.requireActivity());
            if (id.isEmpty()) return;

            CommonHelper.addThirdAuthFragment(fragment, config);
        } else if (config.isPasskeyType()) {
            // Both passkey branches build the same start parameters from the global view model's
            // source info and differ only in type id and chain.
            LoginRegisterGlobalViewModel loginRegisterGlobalViewModel = ViewModelProviders.of(
                    fragment.requireActivity(), null).get(LoginRegisterGlobalViewModel.class);
            LoginRegisterStartParam param = new LoginRegisterStartParam(true, loginRegisterGlobalViewModel.sourceInfo,
                    LoginRegisterTypeId.PASSKEY.getType());
            fragment.passkeyChain.start(param);
        } else if (config.isGGPasskeyType()) {
            LoginRegisterGlobalViewModel loginRegisterGlobalViewModel = ViewModelProviders.of(
                    fragment.requireActivity(), null).get(LoginRegisterGlobalViewModel.class);
            LoginRegisterStartParam param = new LoginRegisterStartParam(true, loginRegisterGlobalViewModel.sourceInfo,
                    LoginRegisterTypeId.GOOGLE_PASSKEY.getType());
            fragment.googlePasskeyChain.start(param);
        } else {
            // Every other type becomes the new main login, using the config view model's source
            // info rather than the global one.
            fragment.loginPanelController.replaceMainLoginFromSecond(fragment.configViewModel.sourceInfo, config);
        }
    }
}

/*
 * Hosts the VIP main screen: a tab layout whose pages are driven by VipTabObserver, a container
 * for those pages, and the wiring for login, logout, refresh and deep links. onViewCreated sets up
 * the views, event listeners, view model and tab observer; reloadData needs both tabObserver and
 * viewModel. On each resume with a network connection, the fragment fetches the account token. A
 * non-empty token starts observing the sign-in flag and opens any pending deep link. Login, logout
 * and the "refreshData" event all end in reloadData, which requests the tabs again and clears the
 * view model cache.
 */
package com.platform.usercenter.vip.ui.main;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.account.SignInCallback;
import com.jalrovik.app.AppContext;
import com.jalrovik.events.EventKeys;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalrovik.feature.FeatureSwitch;
import com.jalrovik.statusbar.StatusBarUtil2;
import com.jalrovik.log.Logger2;
import com.jalrovik.network.NetworkUtils2;
import com.jalrovik.config.BuildFlags;
import com.jalrovik.os.VersionUtil;
import com.jalrovik.page.PageLoader;
import com.jalrovik.util.ToastUtil;
import com.google.android.material.tabs.TabLayout;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.platform.usercenter.account.util.CommonAccountHelper;
import com.platform.usercenter.newcommon.log_collect.LogCollectManager;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.core.base.VipBaseInjectFragment;
import com.platform.usercenter.vip.ui.splash.VipMainActivity;
import com.platform.usercenter.vip.ui.viewmodel.VipMainViewModel;

import javax.inject.Inject;

public class VipMainFragment extends VipBaseInjectFragment {
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    VipMainViewModel viewModel;
    TabLayout tabLayout;
    private VipTabObserver tabObserver;
    /**
     * Pending deep link received from the event bus; opened once and then cleared in
     * onDeepLinkResult.
     */
    public LinkInfo linkInfo;
    private PageLoader pageLoader;
    /**
     * The view lifecycle owner the sign-in flag is already observed with, so repeated token
     * results add no duplicate observers, while a new view gets exactly one fresh observer.
     */
    private LifecycleOwner flagObserverOwner;

    private void onLinkInfoChanged(LinkInfo linkInfo) {
        Logger2.info("VipMainFragment", "linkInfo onChanged");
        this.linkInfo = linkInfo;
    }

    private void onLoginChanged(Boolean b) {
        // 登录成功后刷新
        refreshAll();
    }

    private void onLogoutChanged(Boolean b) {
        // 退出登录后刷新
        refreshAll();
    }

    /**
     * Runs for every token result; an empty token skips both the flag observation and the pending
     * link, which stays for the next resume.
     */
    private void onDeepLinkResult(String s) {
        if (!TextUtils.isEmpty(s)) {
            observeViewModel();
            if (linkInfo != null) {
                linkInfo.open(requireActivity());
                linkInfo = null;
            }
        }
    }

    private void refreshAll() {
        reloadData();
        // Besides reloading, posts to the bottom-tab update event; the payload 101 is passed as
        // is.
        LiveEventBus.get(EventKeys.UPDATE_BOTTOM_TAB).post(101);
    }

    private void initView(View view) {
        FragmentContainerView fragmentContainerView = view.findViewById(R.id.ucvip_portal_vip_main_container_view);
        tabLayout = view.findViewById(R.id.tab_layout);
        // Only with a navigation bar does the tab layout get the extra bottom margin and the decor
        // view get the navigation bar adaptation.
        if (StatusBarUtil2.hasNavigationBar()) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tabLayout.getLayoutParams();
            layoutParams.setMargins(
                layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin,
                getResources().getDimensionPixelSize(R.dimen.ucvip_portal_tab_margin_bottom));
            tabLayout.setLayoutParams(layoutParams);
            StatusBarUtil2.adaptNavigationBar(requireActivity(),
                    getActivity().getWindow().getDecorView());
        }
    }

    private void observeViewModel() {
        LifecycleOwner owner = getViewLifecycleOwner();
        if (flagObserverOwner == owner) {
            return;
        }
        flagObserverOwner = owner;
        viewModel.getFlagLiveData().observe(owner, this::signInIfNeeded);
    }

    private void handleIntent(Intent intent) {
        try {
            // Only intents whose extras have jump_warranty_card set to true reach FeatureSwitch;
            // any exception from reading or handling them is logged and swallowed.
            if (intent != null && intent.getExtras() != null) {
                boolean boolExtra = intent.getBooleanExtra("jump_warranty_card",
                        false);
                if (boolExtra) {
                    FeatureSwitch.handle(intent);
                }
            }
        } catch (Exception exception) {
            Logger2.error("VipMainFragment", exception);
        }
    }

    private void registerEventObservers() {
        // The refresh, login and logout listeners are bound to the fragment lifecycle; the link
        // listener is bound to the view lifecycle, so it is removed along with the view.
        LiveEventBus.get("refreshData").observe(this, this::onRefreshData);
        // 监听router更新
        LiveEventBus.get(EventKeys.LINK_INFO, LinkInfo.class).observe(getViewLifecycleOwner(), this::onLinkInfoChanged);
        // 监听登录成功
        LiveEventBus.get("usercenter_account_login_event", Boolean.class).observe(this, this::onLoginChanged);
        // 监听账户注销
        LiveEventBus.get("usercenter_account_logout_event", Boolean.class).observe(this, this::onLogoutChanged);
    }

    private void signInIfNeeded(Boolean b) {
        // A true flag starts the account sign-in flow with an empty string argument and a new
        // callback.
        if (b) {
            AccountAgent.reqSignInAccount(getActivity(), "", new SignInCallback());
        }
    }

    private void onRefreshData(Object object) {
        reloadData();
    }

    /**
     * Requires onViewCreated to have run, since both tabObserver and viewModel are assigned there.
     */
    public void reloadData() {
        tabObserver.observeTabData();
        viewModel.clearCacheAsync();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Tabs are requested again after a configuration change; the null check covers a change
        // that arrives before the view exists.
        if (tabObserver != null) {
            tabObserver.observeTabData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ucvip_portal_vip_main, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // pageLoader exists only in non-lite builds, hence the null check.
        if (pageLoader != null) {
            pageLoader.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();


        // Without a network connection a toast is shown and the token fetch is skipped for this
        // resume.
        if (!NetworkUtils2.isConnected(AppContext.context)) {
            ToastUtil.showToast(AppContext.context, R.string.no_network_connect_str);
            return;
        }

        // Each resume observes the LiveData this call returns; the owner check in observeViewModel
        // keeps the flag observer from being added twice.
        CommonAccountHelper.getToken(requireContext()).observe(this, this::onDeepLinkResult);
    }



    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (tabObserver != null) {
            // Stores the selected tab id so the tab observer can restore it from
            // savedInstanceState in onViewCreated.
            tabObserver.saveLastTabId(outState);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Collected logs are flushed whenever the fragment stops.
        LogCollectManager.getInstance().flushLog(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        registerEventObservers();
        // Created through the injected factory, so injection must be complete before this point.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(VipMainViewModel.class);
        // The saved state and the activity's launch extras are passed in so the observer can pick
        // the initial tab.
        tabObserver = new VipTabObserver(this, tabLayout,
                savedInstanceState, requireActivity().getIntent().getExtras());

        handleIntent(requireActivity().getIntent());

        // The page loader is created and started only in non-lite builds.
        if (!BuildFlags.isLiteVersion) {
            pageLoader = new PageLoader(this, null);
            pageLoader.start();
        }

        viewModel.observeRegionSwitch();

        // From Android 13 on, a VipMainActivity host is asked to refresh its helper; other hosts
        // are left alone.
        if (VersionUtil.isAtLeastT()) {
            FragmentActivity activity = getActivity();
            if (activity instanceof VipMainActivity) {
                ((VipMainActivity) activity).refreshHelper();
            }
        }
    }
}

/*
 * Hosts the user-info settings flow. It waits for a consent result from the injected diff
 * provider, then installs the settings navigation graph. It then decides, from the stored profile
 * or the account-status string, whether to switch straight to the settings content, open
 * half-screen login, or hand off to the diff provider. The view model's switchTrigger is the
 * shared signal that the account is usable, and the profile, token observer, token_result event
 * and status 3 paths all set it to true. finish() reports a cancel broadcast when the view model
 * exists but never switched, and a saved flag lets a recreated activity skip the consent step.
 */
package com.platform.usercenter.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.account.AccountStateChecker;
import com.platform.account.base.livedata.LiveEventBus;
import com.jalrovik.callback.VerifyCallback;
import com.jalrovik.userinfo.UserInfoComponent;
import com.jalrovik.inject.UserInfoInjector;
import com.jalrovik.log.Logger2;
import com.jalrovik.util.ToastUtil;
import com.jalrovik.track.PageTrack;
import com.heytap.usercenter.cta.common.api.ICtaCheck;
import com.platform.usercenter.ac.biometric.observer.BiometricFragmentActivityObserver;
import com.platform.usercenter.account.dialog.RotatingFragment;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.account.support.Constants;
import com.platform.usercenter.account.support.network.CommonUrlConstants;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.utils.SendBroadCastHelper;
import com.platform.usercenter.account.util.UcNavigationUtils;
import com.platform.usercenter.account.utils.NoNetworkUtil;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.observer.LoadingObserver;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.ActivityInjector;
import com.platform.usercenter.tracker.inject.BroadcastInjector;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.utils.CheckUpgradeUtil;
import com.platform.usercenter.utils.FoldScreenUtils;
import com.platform.usercenter.utils.Preconditions;
import com.platform.usercenter.viewmodel.AdapterViewModel;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;
import com.platform.usercenter.widget.AcCtaAuthorityView;

import javax.inject.Inject;

/**
 * Every lifecycle callback below reports to ActivityInjector under the Account/Info tags before
 * calling super.
 */
@PageTrack(pid = "account_setting_info")
@Route(path = "/user_info/home", name = "对外的统一入口")
public class UserSettingGuideActivity extends BaseUserInfoInjectActivity implements ICtaCheck {
    /**
     * setupViewModel obtains SettingGuildViewModel through this factory, so it must be set before
     * initNavGraph runs.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Serves two roles: observeDiffState delivers the consent result, and handleDiffIntent is the
     * hand-off for account states 1 and 2.
     */
    @Inject
    IDiffProvider diffProvider;
    @Inject
    AdapterViewModel adapterViewModel;


    protected UserInfoComponent component;


    /**
     * When true and AccountUtil reports a disabled area, initNavGraph routes to the
     * account-disable page instead of building the graph; it is also passed to
     * CheckUpgradeUtil.checkVersion.
     */
    boolean isDisableCheckPending;
    private SettingGuildViewModel settingGuildViewModel;
    private IAccountCoreProvider accountCoreProvider;
    private LoadingObserver loadingObserver;
    private TokenObserver tokenObserver;
    private String appInfoKey;
    /**
     * Non-null only when the activity was recreated from saved state; dispatchAccountStatus uses
     * it to avoid reopening half-screen login after a rebuild.
     */
    private Bundle savedState;
    /**
     * Set once the navigation graph is installed; onSaveInstanceState persists it so a recreated
     * activity goes straight to initNavGraph.
     */
    private boolean ctaStatusShown;
    private BiometricFragmentActivityObserver biometricObserver;
    private AcCtaAuthorityView ctaAuthorityView;
    private boolean shouldSendFailBroadcast = true;

    private CloseReceiver closeReceiver;

    boolean configFlag;
    boolean extraConfigFlag;
    /**
     * Held as one instance so every onResume registers the same observer on the token_result
     * event.
     */
    private final Observer<Boolean> tokenRefreshObserver = aBoolean -> onTokenExpired(aBoolean);

    /**
     * Each call adds another lifecycle-bound observer of the diff state; it runs on first creation
     * and on every click of the consent apply text.
     */
    private void observeCheckResult() {
        diffProvider.observeDiffState(this).observe(this, this::onCtaResult);
    }

    private void initNavGraph() {
        // Both conditions must hold to leave for the disable page, and finish() is called right
        // after navigating so this activity does not stay behind it.
        if (isDisableCheckPending && AccountUtil.isDisableArea()) {
            Postcard postcard = ARouter.getInstance().build("/apk/account_disable");
            postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info", "UserSettingGuideActivity", false);
            finish();
            return;
        }

        // Without the host fragment from activity_user_setting there is nowhere to set the graph,
        // so the page closes, and finish() may send the cancel broadcast.
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_main);
        if (navHostFragment == null) {
            Logger2.warn("UserSettingGuideActivity", "navHostFragment is null");
            finish();
            return;
        }
        NavController navController = navHostFragment.getNavController();
        navController.setGraph(R.navigation.nav_setting_guild);
        // Hiding the consent view and setting ctaStatusShown mark consent as done, which
        // onSaveInstanceState records.
        ctaAuthorityView.setVisibility(View.GONE);
        ctaStatusShown = true;
        // The app info key is read before setupViewModel because LoadingObserver is built with
        // appInfoKey on its first creation.
        readAppInfoFromIntent();
        setupViewModel();

        // The version check runs only when an account already exists.
        boolean hasAccount = accountCoreProvider.checkHasAccount();
        ARouterProviderInjector.injectApiInvoke(hasAccount, "Account", "Info", "UserSettingGuideActivity", "IAccountCoreProvider", "checkHasAccount", false);
        if (hasAccount) {
            CheckUpgradeUtil.checkVersion(this, isDisableCheckPending);
        }
    }

    private void readAppInfoFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            try {
                // Any exception is swallowed. If getStringExtra throws, appInfoKey keeps its
                // previous value; a missing extra gives null, which is still passed to
                // setReqAppInfo.
                appInfoKey = intent.getStringExtra("extra_action_appinfo_key");
                GlobalReqPackageManager.getInstance().setReqAppInfo(appInfoKey);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns false only for a null profile, letting dispatchAccountStatus fall through to the
     * account-status query; a non-null profile switches to the settings content at once.
     */
    private boolean handleUserProfile(@Nullable UserProfileInfo userProfileInfo) {
        if (userProfileInfo == null) {
            return false;
        }
        // A null key is only logged; it is still stored as the request app info below.
        if (appInfoKey == null) {
            Logger2.warn("UserSettingGuideActivity", "data json is null");
        }
        GlobalReqPackageManager.getInstance().setReqAppInfo(appInfoKey);
        settingGuildViewModel.switchTrigger.setValue(true);
        return true;
    }

    private void onCtaResult(Boolean success) {
        if (success) {
            initNavGraph();
        } else {
            // In a magic-window mode the page stays open and shows the no-authority view, whose
            // apply text can retry through onCtaApplyClick; otherwise it reports cancel and
            // closes.
            if (FoldScreenUtils.isMagicWindows(this)
                    || FoldScreenUtils.isMagicWindowsOS13(this)) {
                ctaAuthorityView.showNoAuthority();
            } else {
                // The cancel broadcast goes to the requesting package and the task's stored app
                // info is dropped before finish(), which may repeat the broadcast only if the view
                // model already exists and has not switched.
                SendBroadCastHelper.sendLoginFailBroadcast(this,
                        GlobalReqPackageManager.getInstance().getPackageName(),
                        30001004, "cancel");
                GlobalReqPackageManager.getInstance().removeAppInfoByTaskId(getTaskId());
                finish();
            }
        }
    }

    private void onCtaApplyClick(View view) {
        observeCheckResult();
    }

    /**
     * A true successEvent re-runs dispatch with no profile and fetchStartRequestInitialData set,
     * so the status query runs again and half-screen login may open even on a rebuilt page.
     */
    private void onRefreshRequested(Boolean success) {
        if (success) {
            dispatchAccountStatus(null, true);
        }
    }

    /**
     * The fragment is looked up by tag and created from the bean only when absent. An existing one
     * keeps its original tip: with show true it is dismissed and shown again, and with show false
     * it is dismissed only if added.
     */
    private void updateProgressDialog(ProgressBean bean) {
        String tag = RotatingFragment.TAG;
        RotatingFragment fragment = (RotatingFragment) findFragment(tag);
        if (fragment == null) {
            fragment = RotatingFragment.newInstance(bean.getTip(), bean.isCancel());
        }
        if (bean.isShow()) {
            if (fragment.isAdded()) {
                fragment.dismissAllowingStateLoss();
            }
            fragment.show(getSupportFragmentManager(), tag);
        } else if (fragment.isAdded()) {
            fragment.dismiss();
        }
    }

    private void observeUserProfile() {
        // distinctUntilChanged drops repeated equal profiles, so the observer below reacts only to
        // real changes.
        LiveData<UserProfileInfo> liveData = Transformations.distinctUntilChanged(settingGuildViewModel.getUserProfile());
        liveData.observe(this, new Observer<UserProfileInfo>() {
            private boolean firstChange = false;

            @Override
            public void onChanged(UserProfileInfo userProfileInfo) {
                // Every emission is mirrored into userProfileLiveData, but only the first one
                // drives dispatchAccountStatus with rebuild handling enabled.
                settingGuildViewModel.userProfileLiveData.setValue(userProfileInfo);
                if (!firstChange) {
                    firstChange = true;
                    dispatchAccountStatus(userProfileInfo, false);
                } else {
                    // A later null profile clears the token observer's handled flag, so the next
                    // non-null token switches the content again.
                    if (userProfileInfo == null && tokenObserver != null) {
                        tokenObserver.handled = false;
                    }
                }
            }
        });
    }

    /**
     * Static, so it keeps no reference to the activity; it holds only the view model and the key
     * captured at creation or at the last reset.
     */
    private static class TokenObserver implements Observer<AccountAndSecondaryToken> {
        private boolean handled = false;
        private final SettingGuildViewModel viewModel;
        private String appInfoKey;

        private TokenObserver(SettingGuildViewModel viewModel, String appInfoKey) {
            this.viewModel = viewModel;
            this.appInfoKey = appInfoKey;
        }

        @Override
        public void onChanged(AccountAndSecondaryToken login) {
            // Acts at most once per reset. Null tokens are ignored, and the first non-null token
            // triggers the switch and restores the request app info.
            if (handled || login == null) {
                return;
            }
            handled = true;
            viewModel.switchTrigger.setValue(Boolean.TRUE);
            GlobalReqPackageManager.getInstance().setReqAppInfo(appInfoKey);
        }
    }

    private void openHalfLogin() {
        Postcard postcard = ARouter.getInstance().build("/account/login/half_login");
        // is_from_userinfo tells the login route the call came from here, and the app info key is
        // forwarded so login can identify the requesting app.
        postcard.withString("extra_action_appinfo_key", appInfoKey)
                .withBoolean("is_from_userinfo", true)
                .navigation(this);

        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info", "UserSettingGuideActivity", false);
    }

    // 根据账号状态分发页面
    private void dispatchAccountStatus(@Nullable UserProfileInfo userProfileInfo, boolean fetchStartRequestInitialData) {
        // A non-null profile short-circuits everything below.
        if (handleUserProfile(userProfileInfo)) {
            return;
        }
        // query account status
        String accountStatus = ARouter.getInstance().navigation(IAccountCoreProvider.class)
                .accountStatus();
        ARouterProviderInjector.injectApiInvoke(accountStatus, "Account", "Info", "UserSettingGuideActivity", "IAccountCoreProvider", "accountStatus", false);

        // Maps the status string to a type. For example, has_user_data_and_login_fail gives 2, and
        // any unlisted string leaves -1, which falls to the default branch and is handled like 3.
        int type = -1;
        switch (accountStatus) {
            case "no_user_data":
                type = 0;
                break;
            case "has_user_data_no_small_token":
                type = 1;
                break;
            case "has_user_data_and_login_fail":
                type = 2;
                break;
            case "has_user_data_and_small_token":
                type = 3;
                break;
        }

        boolean needFetch = false;
        switch (type) {
            case 0:
                // 无登录信息
                AccountStateChecker.getInstance().check(new VerifyCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean verifySuccess) {
                        if (verifySuccess) {
                            settingGuildViewModel.switchTrigger.setValue(true);
                        } else {
                            // Skips login only when the page was rebuilt and the call came from
                            // the first profile emission; calls from onRefreshRequested still open
                            // login.
                            if (savedState != null && !fetchStartRequestInitialData) {
                                // 页面重建时不再打开半屏登录
                                Logger2.debug("UserSettingGuideActivity", "UserSettingGuideActivity is rebuilt");
                                return;
                            }
                            openHalfLogin();
                        }
                    }
                });
                needFetch = true;
                break;
            case 1:
            case 2:
                // Without a network the user only gets a toast, yet needFetch is still set so a
                // later token can switch the page.
                if (!NoNetworkUtil.isConnectNet(this)) {
                    ToastUtil.showToast(this, R.string.network_status_tips_no_connect);
                } else {
                    diffProvider.handleDiffIntent(this, Bundle.EMPTY);
                    ARouterProviderInjector.injectApiInvoke(null, "Account", "Info", "UserSettingGuideActivity", "IDiffProvider", "startActivity", false);
                }
                needFetch = true;
                break;
            case 3:
            // Status 3 and unknown statuses switch immediately and need no token observation.
            default:
                settingGuildViewModel.switchTrigger.setValue(true);
                GlobalReqPackageManager.getInstance().setReqAppInfo(appInfoKey);
                break;
        }
        if (needFetch) {
            // Reusing one observer instance means LiveData ignores a repeat observe with the same
            // owner, so resetting handled and the key here is what re-arms it.
            if (tokenObserver == null) {
                tokenObserver = new TokenObserver(settingGuildViewModel, appInfoKey);
            } else {
                // 重置状态
                tokenObserver.handled = false;
                tokenObserver.appInfoKey = appInfoKey;
            }
            LiveData<AccountAndSecondaryToken> liveData = settingGuildViewModel.getAccountAndSecondaryToken();
            liveData.observe(this, tokenObserver);
        }
    }

    /**
     * Only a true result on the token_result event switches the content, and only after
     * setupViewModel has created the view model.
     */
    private void onTokenExpired(Boolean isSuccess) {
        if (isSuccess && settingGuildViewModel != null) {
            Logger2.info("UserSettingGuideActivity", "token_refresh success");
            settingGuildViewModel.switchTrigger.setValue(Boolean.TRUE);
        }

    }

    public void setupViewModel() {
        //注册本地广播，收到关闭或登录广播时关闭页面
        if (closeReceiver != null) {
            // Unregistering the previous receiver first keeps a single registration when
            // setupViewModel runs again; the new receiver listens for the app-close and
            // account-login actions.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
        }
        closeReceiver = new CloseReceiver();
        IntentFilter intentFilter = new IntentFilter(Constants.BROADCAST_APP_CLOSE);
        intentFilter.addAction(CommonUrlConstants.getAccountLogin());
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, intentFilter);

        settingGuildViewModel = ViewModelProviders.of(this, viewModelFactory).get(SettingGuildViewModel.class);
        // LoadingObserver is built and attached to the lifecycle only once, so it keeps the
        // appInfoKey from its first creation even after onNewIntent.
        if (loadingObserver == null) {
            loadingObserver = new LoadingObserver(this, settingGuildViewModel, appInfoKey);
            getLifecycle().addObserver(loadingObserver);
        }

        // These observers are added on every setupViewModel call and live as long as this
        // activity's lifecycle.
        settingGuildViewModel.successEvent.observe(this, this::onRefreshRequested);
        settingGuildViewModel.progressLiveData.observe(this, this::updateProgressDialog);

        observeUserProfile();
    }

    @Override
    public void finish() {
        // The cancel broadcast is sent when the view model exists but never reached the switched
        // state; if it was never created, finish() sends nothing here.
        if (settingGuildViewModel != null && !settingGuildViewModel.isSwitched() && shouldSendFailBroadcast) {
            SendBroadCastHelper.sendLoginFailBroadcast(this, GlobalReqPackageManager.getInstance().getPackageName(), 30001004, "cancel");
            GlobalReqPackageManager.getInstance().removeAppInfoByTaskId(getTaskId());
        }
        super.finish();
    }




    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Info", "UserSettingGuideActivity", getIntent().getExtras());

        // The user-info component is built and injected into the injector singleton before
        // super.onCreate runs.
        component = UserInfoInjector.getInstance().getAppComponent().userInfoComponentFactory().create();
        component.inject(UserInfoInjector.getInstance());
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;

        try {
            // A failure in the provider lookup or the biometric setup is only logged, and creation
            // continues; the biometric change check needs a non-null SSOID and API level 26 or
            // higher.
            accountCoreProvider = ARouter.getInstance().navigation(IAccountCoreProvider.class);
            String SSOID = accountCoreProvider.getSSOID();
            ARouterProviderInjector.injectApiInvoke(SSOID, "Account", "Info", "UserSettingGuideActivity", "IAccountCoreProvider", "getSSOID", false);
            if (SSOID != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                biometricObserver = new BiometricFragmentActivityObserver(this, SSOID);
                biometricObserver.checkBiometricChange(SSOID, 15);
            }
        } catch (Exception e) {

            Logger2.error("UserSettingGuideActivity", e);
        }


        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ac_color_global_bg));
        UcNavigationUtils.scrollPageNoNeedPadding(this);
        setContentView(R.layout.activity_user_setting);

        ctaAuthorityView = findViewById(R.id.cta_bg);
        ctaAuthorityView.getCtaApplyTextView().setOnClickListener(v -> {
            onCtaApplyClick(v);
        });
        // A saved consent flag means consent already happened before recreation, so the graph is
        // rebuilt directly without waiting for the diff state.
        if (savedInstanceState != null && savedInstanceState.getBoolean("account_cta_status")) {
            initNavGraph();
        } else {
            observeCheckResult();
        }


    }




    @Override
    protected void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Info", "UserSettingGuideActivity");

        super.onDestroy();
        // Unregisters the close receiver registered in setupViewModel.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger2.info("UserSettingGuideActivity", "onNewIntent");

        // setIntent must come first so readAppInfoFromIntent reads the new extras; the token
        // observer picks up the new key only at its next reset in dispatchAccountStatus.
        setIntent(intent);
        readAppInfoFromIntent();
    }



    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account", "Info", "UserSettingGuideActivity");

        super.onPause();
        // The token_result event is removed on pause and looked up again on resume, so a result is
        // handled only while the page is in the foreground.
        LiveEventBus.get().remove("token_result");
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Info", "UserSettingGuideActivity");

        super.onResume();

        // checkNotNull fails fast if the event bus returns no LiveData for token_result.
        LiveData<Boolean> stateLiveData = Preconditions.checkNotNull(LiveEventBus.get().with("token_result", Boolean.class), "token_result is null");

        stateLiveData.observe(this, tokenRefreshObserver);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // 真正显示之后的
        if (ctaStatusShown) {
            // The flag is written only after the graph was shown, so a page recreated while still
            // waiting for consent checks consent again.
            outState.putBoolean("account_cta_status", true);
        }
    }



    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account", "Info", "UserSettingGuideActivity");

        super.onStart();
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Info", "UserSettingGuideActivity");

        super.onStop();
    }

    /**
     * Inner class, so finish() acts on this activity; receiving either registered action closes
     * it, which sends the cancel broadcast only if the content never switched.
     */
    private class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            BroadcastInjector.INSTANCE.injectOnReceive("Account", "Info", "UserSettingGuideActivity$CloseBroadCastReceiver", intent);

            Logger2.log("CloseBroadCastReceiver from refresh token exist" + intent.getAction());
            finish();
        }
    }
}

package com.platform.usercenter.observer;

import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.resource.Resource;
import com.jalrovik.log.Logger2;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.util.ToastUtil;
import com.platform.usercenter.ac.ui.api.ICloudServiceProvider;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.TechnologyUiTrace;
import com.platform.usercenter.account.utils.NoNetworkUtil;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.ui.RefreshLoginStatusFragment;
import com.platform.account.verify.verifysystembasic.utils.WeakHandler;
import com.platform.usercenter.viewmodel.LoginViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

/**
 * Lifecycle observer that reacts to a token arriving on sessionViewModel.errorLiveData by logging
 * in again with the stored ssoId, and falls back to a find-phone status query when that login
 * fails.
 */
public class HandleLoginStatusInvalidObserver implements DefaultLifecycleObserver {
    private final FragmentActivity activity;
    private final SessionViewModel sessionViewModel;
    private final LoginViewModel loginViewModel;
    private final WeakHandler handler;
    private String ssoId;
    /**
     * Set in onDestroy and checked before showing the refresh fragment, because the one-second
     * delayed post can run after the activity is gone.
     */
    private boolean destroyed = false;

    public HandleLoginStatusInvalidObserver(@NonNull FragmentActivity activity,
                                            @NonNull ViewModelProvider.Factory factory) {
        this.activity = activity;
        // Both view models are scoped to the activity, so they are shared with any fragment that
        // asks for them through the same activity and factory.
        this.sessionViewModel = ViewModelProviders.of(activity, factory).get(SessionViewModel.class);
        this.loginViewModel = ViewModelProviders.of(activity, factory).get(LoginViewModel.class);
        // Bound to the main looper so the delayed fragment show runs on the UI thread.
        this.handler = new WeakHandler(Looper.getMainLooper());
        // Registers itself, so callers must not add this observer to the lifecycle a second time
        // or onCreate would subscribe twice.
        activity.getLifecycle().addObserver(this);
    }

    /**
     * Login goes ahead when the network is up, or when destroyed is true; otherwise the user sees
     * a network error toast and registerStateLiveData is set to false.
     */
    private void loginWithSsoId(String userToken) {
        if (destroyed || NoNetworkUtil.isConnectNet(activity)) {
            // ssoId comes from the last find-phone query; before any query has answered it is
            // still null.
            loginViewModel.loginByMobile(ssoId, userToken)
                    .observe(activity, this::handleLoginResult);
        } else {
            ToastUtil.showToast(activity, R.string.ac_ui_dialog_net_error_title);
            Logger2.info("HandleLoginStatusInvalidObserver", "net disconnect");
            sessionViewModel.registerStateLiveData.setValue(false);
        }
    }

    /**
     * The success, error and loading states each drive progressLiveData; the error state starts
     * the find-phone query instead of failing at once.
     */
    private void handleLoginResult(Resource<UserInfo> userInfoResource) {
        if (Resource.isSuccess(userInfoResource.status)) {
            sessionViewModel.progressLiveData.setValue(ProgressBean
                    .create(R.string.ac_ui_progress_title_login, false, false));
            UserInfo userInfo = userInfoResource.data;
            // A success result with no user data is treated as a server error and ends the flow
            // with registerStateLiveData false.
            if (userInfo == null) {
                ToastUtil.showToast(activity, R.string.ac_ui_network_status_tips_server_error);
                Logger2.info("HandleLoginStatusInvalidObserver",
                        "doValidatePasswordAndLogin#isSuccessed userInfo is null");
                TraceReporter.INSTANCE.report(TechnologyUiTrace.handleLoginStatusExp("validatePasswordAndLogin",
                        "HandleLoginStatusInvalidObserver"));
                sessionViewModel.registerStateLiveData.setValue(false);
                return;
            }
            // The view model must hold loginRegisterInfo before verifyStateLiveData fires, since
            // observers of that flag read it.
            sessionViewModel.loginRegisterInfo = new LoginRegisterBean("ssoid_login", userInfo);
            sessionViewModel.verifyStateLiveData.setValue(true);
            Logger2.info("HandleLoginStatusInvalidObserver",
                    "validatePasswordAndLogin login pass loginComplete");
            TraceReporter.INSTANCE.report(TechnologyUiTrace.handleLoginStatusExp("validatePasswordAndLogin, ssoid login done",
                    "HandleLoginStatusInvalidObserver"));
        } else if (Resource.isError(userInfoResource.status)) {
            Logger2.info("HandleLoginStatusInvalidObserver",
                    "doValidatePasswordAndLogin#isError :" + userInfoResource.code);
            sessionViewModel.progressLiveData.setValue(ProgressBean
                    .create(R.string.ac_ui_progress_title_login, false, false));

            // The server message is shown only when it is non-empty; no toast appears when it is
            // null or empty.
            if (!TextUtils.isEmpty(userInfoResource.message)) {
                ToastUtil.showToast(activity, userInfoResource.message);
            }
            TraceReporter.INSTANCE.report(TechnologyUiTrace.handleLoginStatusExp("validatePasswordAndLogin ssoid login fail "
                    + userInfoResource.message, "HandleLoginStatusInvalidObserver"));
            // A failed ssoid login moves on to the find-phone check rather than reporting failure
            // directly.
            queryFindPhoneStatus();
        } else if (Resource.isLoading(userInfoResource.status)) {
            sessionViewModel.progressLiveData.setValue(ProgressBean
                    .create(R.string.ac_ui_progress_title_login, true, false));
        }
    }

    private void showRefreshFragment(String boundAccountName) {
        // The delayed post can fire after onDestroy, and a fragment transaction at that point must
        // be skipped.
        if (!destroyed) {
            Logger2.info("HandleLoginStatusInvalidObserver", "RefreshLoginStatusFragment SHOW");
            RefreshLoginStatusFragment.showLoginStatusDialog(activity.getSupportFragmentManager(),
                    boundAccountName, ssoId, true);
        }
    }

    /**
     * A null bundle or a destroyed observer both lead to registerStateLiveData true, as does a
     * disabled switch.
     */
    private void handleAccountInfo(Bundle accountInfo) {
        if (accountInfo != null && !destroyed) {
            Logger2.info("HandleLoginStatusInvalidObserver", "accountInfo is not null");
            boolean findPhoneSwitch = accountInfo.getBoolean("find_phone_switch", false);
            String boundAccountName = accountInfo.getString("bound_account_name", "");
            // ssoId is overwritten on every answer and may become null when the bundle lacks the
            // key.
            ssoId = accountInfo.getString("bound_ssoid", null);
            Logger2.info("HandleLoginStatusInvalidObserver", "findPhoneSwitch=" + findPhoneSwitch);
            TraceReporter.INSTANCE.report(TechnologyUiTrace.handleLoginStatusExp("findPhoneSwitch="
                    + findPhoneSwitch, "HandleLoginStatusInvalidObserver"));
            if (findPhoneSwitch) {
                // The refresh fragment is shown after a 1000 ms delay.
                handler.postDelayed(() -> {
                    showRefreshFragment(boundAccountName);
                }, 1000);
            } else {
                sessionViewModel.registerStateLiveData.setValue(true);
            }
        } else {
            Logger2.info("HandleLoginStatusInvalidObserver", "accountInfo is  null, check findphone apk support  ?");
            sessionViewModel.registerStateLiveData.setValue(true);
            TraceReporter.INSTANCE.report(TechnologyUiTrace.handleLoginStatusExp("accountInfo is null",
                    "HandleLoginStatusInvalidObserver"));
        }
    }

    /**
     * An empty or null token skips login and reports registerStateLiveData false.
     */
    private void handleSsoId(String userToken) {
        if (!TextUtils.isEmpty(userToken)) {
            loginWithSsoId(userToken);
        } else {
            sessionViewModel.registerStateLiveData.setValue(false);
        }
    }

    /**
     * When the cloud-service provider cannot be resolved, registerStateLiveData is set to true,
     * the same outcome as a null account bundle.
     */
    public void queryFindPhoneStatus() {
        Logger2.info("HandleLoginStatusInvalidObserver", "doQueryFindPhoneStatus");
        try {
            HtClient.get().getComponentService()
                    .getProvider(ICloudServiceProvider.class)
                    .getResultBundle()
                    .observe(activity, this::handleAccountInfo);
        } catch (ComponentException e) {
            Logger2.logError(e);
            sessionViewModel.registerStateLiveData.setValue(true);
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        destroyed = false;
        // The subscription is bound to the owner, so it is removed when that owner is destroyed.
        sessionViewModel.errorLiveData.observe(owner, this::handleSsoId);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        destroyed = true;
    }
}

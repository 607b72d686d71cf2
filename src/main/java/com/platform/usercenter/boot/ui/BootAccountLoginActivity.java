/*
 * Runs the boot-time account login flow and hands its outcome back to the caller as a result
 * Intent. onCreate injects dependencies and rejects the "JP" region mark. It then records the
 * requesting package in GlobalReqPackageManager and observes the activity-scoped
 * BootAccountSessionViewModel, into which the login fragments post SessionEvent values. Skip,
 * success and logged events pass through onLoginRegisterProcess, either straight to
 * finishWithResult or to dispatchAccountData. dispatchAccountData builds account data from the
 * requesting package's token and may open a cloud guide page with request code 768. That page's
 * answer comes back through onActivityResult, and a failure to route to it comes back through
 * onLost; both of these then call finishWithResult.
 */
package com.platform.usercenter.boot.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.component.BootModuleInstance;
import com.jalrovik.inject.BootInjector;
import com.jalrovik.io.FoldUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.event.SessionEvent;
import com.jalrovik.appinfo.AppInfoUtil2;
import com.platform.usercenter.ac.ui.api.ICloudServiceProvider;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.util.AppInfo;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.account.api.IDiffOverseaOpProvider;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.usercenter.boot.beans.BootNotifyResult;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.support.ui.BaseAccountActivity;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.ActivityInjector;
import javax.inject.Inject;

public class BootAccountLoginActivity extends BaseAccountActivity {
    /**
     * Filled by BootInjector.inject(this) in onCreate; it has to be set before
     * ViewModelProviders.of uses it a few steps later.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Read once when the activity is constructed; it decides whether onCreate initialises the
     * account provider and refreshes the cloud provider.
     */
    boolean isExp = DeviceUtil.isExp();


    private BootAccountSessionViewModel sessionViewModel;
    /**
     * Set only in dispatchAccountData; the cloud result paths report a failure instead of success
     * when it is still null.
     */
    private BootNotifyResult.AccountData accountData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Login", "BootAccountLoginActivity", getIntent().getExtras());
        // The component is created and injected into BootInjector before this activity is
        // injected, and both happen before super.onCreate, so viewModelFactory is already set when
        // later code needs it.
        BootModuleInstance.getInstance().getAccountComponent().bootComponentFactory().create().inject(BootInjector.getInstance());
        BootInjector.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        String regionMark = FoldUtils.getRegionMark();
        Logger2.info("BootAccountLoginActivity", "current region mark = " + regionMark);
        // A "JP" mark, in any letter case such as "jp", ends the activity with a fail result
        // before layout and view model setup run, so sessionViewModel is never assigned on this
        // path.
        if ("JP".equalsIgnoreCase(regionMark)) {
            finishWithResult(BootNotifyResult.fail("JP not support"));
            return;
        }
        getWindow().setNavigationBarColor(getResources().getColor(R.color.ac_color_global_bg));
        setContentView(R.layout.activity_boot_account_login);
        sessionViewModel = ViewModelProviders
                .of(this, viewModelFactory)
                .get(BootAccountSessionViewModel.class);
        // If reading the extra throws, pkgName stays null, and that null goes on into
        // createAppInfo and GlobalReqPackageManager.
        String pkgName = null;
        try {
            pkgName = getIntent().getStringExtra("extra_package_name");
        } catch (Exception ignore) {
        }
        // This must happen before any event is handled: dispatchAccountData reads the package name
        // back from GlobalReqPackageManager to pick the token and to pass it to the oversea
        // provider.
        GlobalReqPackageManager.getInstance().setReqAppInfo(createAppInfo(this, pkgName));
        // Bound to this activity's lifecycle; fragments using the same activity-scoped view model
        // push their events here.
        sessionViewModel.resultLiveData.observe(this, createProcessObserver());
        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ac_color_global_bg));
        // Oversea devices only. Each provider call has its own try, so a missing account provider
        // still lets the cloud provider refresh.
        if (isExp) {
            Logger2.info("BootAccountLoginActivity", "mIsExp initAfterCTA ");
            try {
                HtClient.get().getComponentService().getProvider(IAccountProvider.class).initAfterCTA();
            } catch (ComponentException e) {
                Logger2.exception("BootAccountLoginActivity", e);
            }
            try {
                HtClient.get().getComponentService().getProvider(ICloudServiceProvider.class).refresh();
            } catch (ComponentException e) {
                Logger2.exception("BootAccountLoginActivity", e);
            }
        }
        disableAutofill();
    }

    /**
     * The decor view and all its descendants are excluded from autofill; below API 26 nothing is
     * done.
     */
    private void disableAutofill() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
    }
    /**
     * Skip is checked before success and logged. An event that matches none of the three leaves
     * the activity open and waiting for the next event.
     */
    private void onLoginRegisterProcess(SessionEvent result) {
        if (result.isSkipped()) {
            // A skip with a user already known to the view model still dispatches that user, so
            // the caller gets account data instead of a plain skip.
            if (sessionViewModel.userInfo != null) {
                Logger2.info("BootAccountLoginActivity", "loginRegisterProcessObserver call logged skip ");
                dispatchAccountData(sessionViewModel.userInfo);
            } else {
                Logger2.info("BootAccountLoginActivity", "loginRegisterProcessObserver call skip");
                finishWithResult(BootNotifyResult.skip());
            }
        } else if (result.isSuccess()) {
            Logger2.info("BootAccountLoginActivity", "loginRegisterProcessObserver call success");
            dispatchAccountData(result.userInfo);
        } else if (result.isLogged()) {
            Logger2.info("BootAccountLoginActivity", "loginRegisterProcessObserver call logged ");
            finishWithResult(BootNotifyResult.logged());
        }
    }

    private Observer<SessionEvent> createProcessObserver() {
        return result -> BootAccountLoginActivity.this.onLoginRegisterProcess(result);
    }

    /**
     * First tries to give the account name and primary token to the oversea provider found through
     * routing. Any exception there is only logged and dispatch continues. It then requires a
     * non-empty secondaryTokenMap before building the result.
     */
    private void dispatchAccountData(UserInfo userInfo) {
        Logger2.info("BootAccountLoginActivity", "dispatch start");
        Object o;
        try {
            Postcard postcard = ARouter.getInstance().build("/diff_account_oversea/oversea_op");
            o = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "BootAccountLoginActivity", false);
            IDiffOverseaOpProvider provider = (IDiffOverseaOpProvider) o;
            if (provider != null) {
                provider.setAccountManagerData(userInfo.accountName, userInfo.primaryToken, GlobalReqPackageManager.getInstance().getPackageName());
                ARouterProviderInjector.injectApiInvoke(null, "Account", "Login", "BootAccountLoginActivity",
                        "IDiffOverseaOpProvider", "setAccountManagerData", false);
                Logger2.info("BootAccountLoginActivity", "boot setAccountManagerData");
            }
        } catch (Exception e) {
            Logger2.error("BootAccountLoginActivity", e.getMessage());
        }
        // For example, a user whose secondaryTokenMap is empty (size 0) ends with fail("token
        // null"), and accountData stays unset.
        if (userInfo == null || userInfo.secondaryTokenMap == null || userInfo.secondaryTokenMap.size() == 0) {
            Logger2.info("BootAccountLoginActivity", "dispatch token null");
            finishWithResult(BootNotifyResult.fail("token null"));
            return;
        }
        final String pkgName = GlobalReqPackageManager.getInstance().getPackageName();
        // The token is chosen by the requesting package. If the map has no entry for that package,
        // the token is null but AccountData is still built and reported as a success.
        String token = userInfo.secondaryTokenMap.get(pkgName);
        accountData = new BootNotifyResult.AccountData(userInfo.accountName, token);
        boolean isNeedShowCloud;
        try {
            // If the provider cannot be obtained, this is treated as "no cloud" and the flow
            // finishes with successSkipCloud.
            isNeedShowCloud = HtClient.get().getComponentService().getProvider(ICloudServiceProvider.class).isEnabled();
            ARouterProviderInjector.injectApiInvoke(isNeedShowCloud, "Account", "Login", "BootAccountLoginActivity",
                    "ICloudServiceProvider", "isNeedShowBootGuide", false);
        } catch (ComponentException e) {
            Logger2.exception("BootAccountLoginActivity", e);
            isNeedShowCloud = false;
        }
        if (isNeedShowCloud) {
            Logger2.info("BootAccountLoginActivity", "notifyResult success go cloud");
            navigateToCloud(userInfo.deviceId);
        } else {
            Logger2.info("BootAccountLoginActivity", "notifyResult success not cloud");
            finishWithResult(BootNotifyResult.successSkipCloud(accountData));
        }
    }

    /**
     * Builds the AppInfo for the requesting package, taking the version code from AppInfoUtil2 for
     * that package name.
     */
    public static AppInfo createAppInfo(Context context, String pkgName) {
        AppInfo appInfo = new AppInfo();
        appInfo.packageName = (pkgName);
        appInfo.appVersion = AppInfoUtil2.getVersionCode(context, appInfo.packageName);
        return appInfo;
    }

    /**
     * Passes the deviceId to the guide page and starts it with request code 768, which
     * onActivityResult matches. If the route cannot be resolved, onLost finishes right away with
     * the stored account data, or with a failure if none exists.
     */
    private void navigateToCloud(String deviceId) {
        Logger2.info("BootAccountLoginActivity", "intentCloud start");
        Postcard postcard = ARouter.getInstance().build("/cloud/boot_guide_page");
        postcard.withString("deviceId", deviceId)
                .navigation(this, 768, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        Logger2.info("BootAccountLoginActivity", "intent cloud success");
                    }

                    @Override
                    public void onLost(Postcard postcard) {
                        Logger2.info("BootAccountLoginActivity", "intent cloud fail");
                        if (accountData != null) {
                            Logger2.info("BootAccountLoginActivity", "intent cloud fail notify");
                            finishWithResult(BootNotifyResult.successSkipCloud(accountData));
                        } else {
                            Logger2.info("BootAccountLoginActivity", "intent cloud fail account null ");
                            finishWithResult(BootNotifyResult.fail("intent cloud fail"));
                        }
                    }
                });
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "BootAccountLoginActivity", false);
    }

    /**
     * The outcome travels as a string under "notifyResult" and the result code is always
     * RESULT_OK, so the caller has to read the string to tell success, skip, logged and fail
     * apart.
     */
    private void finishWithResult(BootNotifyResult result) {
        Intent intent = new Intent();
        intent.putExtra("notifyResult", result.toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        ActivityInjector.INSTANCE.injectOnActivityResult("Account", "Login", "BootAccountLoginActivity", requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Only the cloud guide request is handled; results for other request codes fall through
        // with no action.
        if (requestCode == 768) {
            if (resultCode == RESULT_OK) {
                try {
                    Logger2.info("BootAccountLoginActivity", "intent cloud onActivityResult ok");
                    String cloudExtraBackupData = data.getStringExtra("cloud_extra_backup_data");
                    String cloudExtraCardData = data.getStringExtra("cloud_extra_card_data");
                    boolean cloudExtraOpenCloud = data.getBooleanExtra("cloud_extra_open_cloud", false);
                    String cloudExtraOpenData = data.getStringExtra("cloud_extra_open_data");
                    // Missing extras fall back to their defaults: false for the open-cloud flag
                    // and -1 for the jump type.
                    int cloudExtraJumpType = data.getIntExtra("cloud_extra_jump_type", -1);
                    if (accountData != null) {
                        Logger2.info("BootAccountLoginActivity", "intent cloud onActivityResult ok notify");
                        finishWithResult(BootNotifyResult.success(accountData, new BootNotifyResult.CloudData(
                                cloudExtraBackupData, cloudExtraCardData, cloudExtraOpenCloud, cloudExtraOpenData, cloudExtraJumpType)));
                    } else {
                        Logger2.info("BootAccountLoginActivity", "intent cloud onActivityResult ok account null ");
                        finishWithResult(BootNotifyResult.fail("account data null"));
                    }
                } catch (Exception e) {
                    // If anything in this block throws, it is only logged and the activity stays
                    // open with no result set.
                    Logger2.exception("BootAccountLoginActivity", e);
                }
            } else {
                Logger2.info("BootAccountLoginActivity", "intent cloud onActivityResult cancel");
                if (accountData != null) {
                    Logger2.info("BootAccountLoginActivity", "intent cloud onActivityResult cancel notify");
                    finishWithResult(BootNotifyResult.successSkipCloud(accountData));
                } else {
                    Logger2.info("BootAccountLoginActivity", "intent cloud onActivityResult cancel account null ");
                    finishWithResult(BootNotifyResult.fail("account data null"));
                }
            }
        }
    }

    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account", "Login", "BootAccountLoginActivity");
        super.onStart();
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Login", "BootAccountLoginActivity");
        super.onStop();
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Login", "BootAccountLoginActivity");
        super.onResume();
    }

    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account", "Login", "BootAccountLoginActivity");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Login", "BootAccountLoginActivity");
        super.onDestroy();
    }

}

/*
 * Hosts the half-screen login flow, driven entirely by LiveData callbacks. onCreate injects
 * dependencies, then observes the consent state from diffProvider and the close state from
 * OneKeyViewModel. When consent is granted, parseLoginParams copies launch extras into the shared
 * AccountExtra and prepareAccount decides between redirecting and showing the login layout. The
 * session observers then drive the progress dialog and, on verification, attach
 * OpenNoticeFragment. The request-level app info in GlobalReqPackageManager is set while parsing
 * and removed by task id whenever the user cancels.
 */
package com.platform.usercenter.ui.onkey;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.platform.usercenter.ac.ui.api.ICloudServiceProvider;
import com.platform.usercenter.account.LoginRegisterOldTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.TechnologyUiTrace;
import com.platform.usercenter.account.base.TechnologyTrace;
import com.platform.usercenter.account.constant.CommonConstants;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.account.base.constant.PackageConstant;
import com.platform.usercenter.account.util.AppInfo;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.utils.SendBroadCastHelper;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.AccountExtra;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.observer.HalfLoginFinishObserver;
import com.platform.usercenter.observer.HandleLoginStatusInvalidObserver;
import com.platform.usercenter.observer.ProcessStatisticMonitorObserver;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.support.ui.BaseAccountActivity;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.ActivityInjector;
import com.platform.usercenter.ui.empty.OpenNoticeFragment;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.jalrovik.app.AppComponentManager;
import com.platform.account.base.utils.security.UCXor8Util;
import com.jalrovik.inject.AccountUiComponent;
import com.jalrovik.inject.UiInjector;
import com.jalrovik.log.LogUtil;
import com.jalrovik.track.PageTrack;
import com.jalrovik.startup.AccountInitTask;
import com.jalrovik.startup.SessionInitTask;
import com.jalrovik.tracker.TrackerHelper;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * desc: 半屏登录Activity
 */
@PageTrack(ignore = true)
@Route(
        path = "/account/login/half_login",
        name = "半屏登录页面"
)
public class UserCenterMulChooseLoginActivity extends BaseAccountActivity {
    private static final String TAG = "UserCenterMulChooseLoginActivity";
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    @Inject
    SessionInitTask sessionStarter;
    @Inject
    AccountInitTask accountStarter;
    /**
     * Package-private flag; the disabled-area redirect in handleLoginResult runs only when this is
     * true and AccountUtil also reports a disabled area.
     */
    boolean checkDisableArea;
    @Inject
    ARouter router;
    @Inject
    IDiffProvider diffProvider;
    @Inject
    IAccountProvider accountProvider;
    private AccountUiComponent component;
    private AlertDialog loadingDialog;
    /**
     * Assigned only in prepareAccount, before observeSessionModel, because showOpenNotice reads it
     * from the verify-state callback.
     */
    private ComponentConfigViewModel componentConfigViewModel;

    /**
     * 监听一键登录页面的关闭状态
     *
     * @param oneKeyViewModel 一键登录页面对象
     */
    private void observeOneKeyModel(OneKeyViewModel oneKeyViewModel) {
        // Each emission is routed to handleCloseRequest: true closes the activity, false pops one
        // navigation step.
        oneKeyViewModel.checkingState.observe(this, aBoolean -> {
            handleCloseRequest(aBoolean);
        });
    }


    /**
     * 监听CTA确认状态
     */
    private void observeAccountState() {
        // The diff state decides the whole flow: true continues into parsing and account
        // preparation, false cancels and finishes.
        diffProvider.observeDiffState(this).observe(this, aBoolean -> {
            handleLoginResult(aBoolean);

        });
    }

    /**
     * 获取intent中的应用信息
     */
    private String getAppInfoFromIntent(Intent intent) {
        try {
            // Any failure while reading the extra is logged and yields null, which later leaves
            // the tracked package name at "none".
            return intent.getStringExtra("extra_action_appinfo_key");
        } catch (Exception e) {
            LogUtil.error(TAG, e);
            return null;
        }
    }

    /**
     * 解析UI传递参数
     */
    private void parseLoginParams() {
        Intent intent = getIntent();
        try {
            // Parsing is on by default; a caller must pass false explicitly to keep the current
            // AccountExtra unchanged and skip the open-record tracking.
            if (intent.getBooleanExtra("EXTRA_KEY_PARSE_PARAMS", true)) {
                // The extra key is derived at runtime from a literal through UCXor8Util.encrypt
                // rather than written as plain text.
                String intExtraKey = UCXor8Util.encrypt("kge&gxxg&}{mzkmf|mz&y}akczmoa{|mzWzmykglmWcmq");

                String oldBootGuideActionValue = intent.getStringExtra(
                        "extra_action_bootguide_next_page_key");
                boolean fromGuide = intent.getBooleanExtra("extra_activity_from_guide_key", false);
                boolean bootReg = intent.getBooleanExtra("BootregRunAccountFinish", false);
                boolean fromOutApp = intent.getBooleanExtra(
                        "extra_activity_from_outapp_key", false);
                boolean fromVip = PackageConstant.isActionFlavor(
                        intent.getAction(), CommonConstants.ACTION_USERCENTER_VIP_LOGIN_ACTIVITY, "com.usercenter.action.activity.vip.login");
                //设置是否为返回结果页面
                boolean isNeedResult =
                        intent.getIntExtra(intExtraKey, 0) == 170;
                boolean isOnlyLogin = getIntent().getBooleanExtra("extra_login_type_oneKey_key", false);
                // Starts from the current AccountExtra's builder, so any fields not set here keep
                // their earlier values; the rebuilt object replaces the stored one.
                AccountExtra accountExtra = accountProvider.getExtra().newBuilder().oldBootGuildAction(oldBootGuideActionValue).fromBootGuild(fromGuide).
                        bootRegRunAccountFinish(bootReg).
                        needForResult(isNeedResult).fromOutApp(fromOutApp)
                        .fromVip(fromVip).onlyHalfLogin(isOnlyLogin)
                        .build();
                accountProvider.putExtra(accountExtra);
                // 获取intent中的应用信息
                String appInfo = getAppInfoFromIntent(intent);

                // Stored globally so later cancel paths can read the requesting package and remove
                // the entry by task id.
                GlobalReqPackageManager.getInstance().setReqAppInfo(appInfo);

                AppInfo info;
                // Fallback used when the app info is empty or fails to parse, e.g. a launch
                // without the app-info extra tracks "none".
                String packageName = "none";

                if (!TextUtils.isEmpty(appInfo)) {

                    if ((info = AppInfo.fromJson(appInfo)) != null) {
                        packageName = info.packageName;
                    }
                }

                // 发送半屏打开记录
                Map<String, String> map = LoginRegisterOldTrace.mulChooseInit(packageName);
                TrackerHelper.INSTANCE.track(map);
            }
        } catch (Exception e) {
            // Every failure is caught here, so prepareAccount still runs afterwards even if the
            // extras were only partly applied or not stored at all.
            LogUtil.error(TAG, e);
        }
    }

    /**
     * 处理关闭事件
     *
     * @param isFinish 是否需要关闭页面
     */
    private void handleCloseRequest(Boolean isFinish) {
        Intent intent = getIntent();
        boolean fromUserInfo = false;

        if (intent != null) {
            // Launches coming from the user-info page skip the fail broadcast, the tracking and
            // the app-info cleanup, and only finish.
            fromUserInfo = getIntent().getBooleanExtra("is_from_userinfo", false);
        }

        if (isFinish) {
            if (!fromUserInfo) {

                // Reports the close to the requesting package as a cancelled login with code
                // 30001004 and reason "cancel".
                SendBroadCastHelper.sendLoginFailBroadcast(this, GlobalReqPackageManager.getInstance().getPackageName(),
                        30001004, "cancel");

                // 不是显示个人中心跳转的账号才发送广播
                TrackerHelper.INSTANCE.track(TechnologyTrace.switchRequestCallback("half_login_close"));

                // Clears the request entry tied to this task so a later request in the same task
                // does not see stale app info.
                GlobalReqPackageManager.getInstance()
                        .removeAppInfoByTaskId(getTaskId());
            }

            finish();
        } else {
            // A false value means "go back" inside the embedded navigation graph instead of
            // closing the activity.
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.nav_main);

            if (currentFragment instanceof NavHostFragment) {
                final NavController navController = ((NavHostFragment) currentFragment).getNavController();
                // Only one destination is removed; nothing happens if the fragment at nav_main is
                // not a NavHostFragment.
                navController.popBackStack();
            }
        }
    }

    /**
     * 处理CTA确认结果回调
     *
     * @param success 是否同意
     */
    private void handleLoginResult(Boolean success) {
        if (success) {
            boolean isDisableArea = checkDisableArea && AccountUtil.isDisableArea();
            if (isDisableArea) {
                // The disabled-area page replaces this one, so the activity finishes right after
                // navigating.
                Postcard postcard = ARouter.getInstance().build("/apk/account_disable");
                postcard.navigation();
                ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "UserCenterMulChooseLoginActivity", false);
                finish();
            } else {
                // Parameters must be parsed first because prepareAccount reads fromBootGuild from
                // the AccountExtra that parsing stores.
                parseLoginParams();
                prepareAccount();
            }
        } else {

            // Declining consent is reported to the requesting package in the same way as a user
            // close: code 30001004, reason "cancel".
            SendBroadCastHelper.sendLoginFailBroadcast(this, GlobalReqPackageManager.getInstance().getPackageName(),
                    30001004, "cancel");

            Map<String, String> event = TechnologyTrace.switchRequestCallback("cta_cancel");
            // Copied into a new map before adding the channel, so the map returned by
            // TechnologyTrace is not modified.
            Map<String, String> extMap = new HashMap<>(event);
            extMap.put("channel", "dcs_channel");
            TrackerHelper.INSTANCE.track(extMap);

            GlobalReqPackageManager.getInstance().removeAppInfoByTaskId(getTaskId());

            finish();
        }
    }

    /**
     * 展示进度框
     *
     * @param progressBean 进度数据
     */
    private void showProgress(ProgressBean progressBean) {
        try {

            // The dialog is built once, with the tip and cancelable flag of the first bean; later
            // beans only toggle visibility. Building it calls show(), so a first bean with isShow
            // false shows and then dismisses it.
            if (loadingDialog == null) {
                loadingDialog = new NearAlertDialogBuilder(this, R.style.NearAlertDialog_Rotating)
                        .setTitle(progressBean.getTip())
                        .setCancelable(progressBean.isCancel())
                        .show();
            }

            if (progressBean.isShow()) {

                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            } else {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            // Dialog errors are only logged as warnings, so a failed show or dismiss does not
            // crash the login page.
            LogUtil.warn(TAG, e.getMessage());
        }
    }


    /**
     * 展示 OpenNoticeFragment
     *
     * @param sessionViewModel sessionViewModel
     * @param success          success
     */
    private void showOpenNotice(SessionViewModel sessionViewModel, Boolean success) {
        LogUtil.info(UserCenterMulChooseLoginActivity.TAG, "========OpenNoticeFragment");
        // Saves the login type recorded on the session view model as the last login configuration.
        componentConfigViewModel.saveLastLoginConfig(sessionViewModel.loginRegisterInfo.mType, true);
        OpenNoticeFragment openNoticeFragment;

        Map<String, String> event = TechnologyTrace.
                switchRequestCallback("half_login_success");
        TrackerHelper.INSTANCE.track(event);

        // Looks the fragment up by tag first, so repeated verify events attach at most one
        // OpenNoticeFragment.
        if ((openNoticeFragment = (OpenNoticeFragment) findFragment("OpenNoticeFragment")) == null) {
            openNoticeFragment = OpenNoticeFragment.newInstance();
            // Added without a container as a headless fragment; commitAllowingStateLoss avoids the
            // exception a normal commit throws after the activity state is saved.
            getSupportFragmentManager().beginTransaction().add(openNoticeFragment,
                    "OpenNoticeFragment").commitAllowingStateLoss();
        }
    }

    /**
     * 准备刷新
     */
    private void prepareAccount() {
        TrackerHelper.INSTANCE.track(TechnologyUiTrace.loginHalfStart(
                "prepareRefreshAccount", TAG));
        // fromBootGuild here reflects whatever parseLoginParams stored just before.
        AccountExtra accountExtra = accountProvider.getExtra();
        ARouterProviderInjector.injectApiInvoke(accountExtra, "Account", "Login", "UserCenterMulChooseLoginActivity",
                "IAccountProvider", "extra", false);
        // Boot-guide launches always get the login layout, with no check for an existing account.
        if (accountExtra.fromBootGuild) {
            LogUtil.debug(TAG, "prepareRefreshAccount boot guide");
            setContentView(R.layout.activity_mul_choose_login);
        } else {
            LogUtil.debug(TAG, "prepareRefreshAccount");
            //设置对应布局
            boolean hasAccount = router.navigation(IAccountCoreProvider.class).checkHasAccount();
            ARouterProviderInjector.injectApiInvoke(hasAccount, "Account", "Login", "UserCenterMulChooseLoginActivity",
                    "IAccountCoreProvider", "checkHasAccount", false);
            // With an account already present, the user goes to the user-info home and this
            // activity returns before any session observers or starters are set up.
            if (hasAccount) {
                Postcard postcard = router.build("/user_info/home");
                postcard.navigation();
                ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "UserCenterMulChooseLoginActivity", false);
                finish();
                return;
            }
            setContentView(R.layout.activity_mul_choose_login);
        }

        // Must be created before observeSessionModel registers the callback that uses it.
        componentConfigViewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(ComponentConfigViewModel.class);
        observeSessionModel();
        // The starters run only after the session observers are registered, so the progress and
        // verify events they trigger have observers attached.
        sessionStarter.run();
        accountStarter.run();
        Map<String, String> map = LoginRegisterOldTrace.mulChoosePage();
        TrackerHelper.INSTANCE.track(map);

        // Runs last, after the layout and observers exist, to check the find-phone login status.
        new HandleLoginStatusInvalidObserver(this, viewModelFactory).queryFindPhoneStatus();
    }

    /**
     * 监听SessionModel
     */
    private void observeSessionModel() {
        SessionViewModel sessionViewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(SessionViewModel.class);
        // Progress beans update the shared loading dialog through showProgress.
        sessionViewModel.progressLiveData.observe(this, this::showProgress);
        sessionViewModel.verifyStateLiveData.observe(this, aBoolean -> {
            showOpenNotice(sessionViewModel, aBoolean);
        });
        try {
            // Resets the cloud service provider each time session observation starts; a missing
            // component is logged and does not stop the flow.
            HtClient.get().getComponentService().provide(ICloudServiceProvider.class).reset();
        } catch (ComponentException e) {
            LogUtil.logException(e);
        }
    }

    private void registerProcessObserver() {
        // Attached to the activity lifecycle, so the observer receives every lifecycle event from
        // onCreate onward.
        getLifecycle().addObserver(new ProcessStatisticMonitorObserver());
    }

    @Override
    public void finish() {
        // Dismisses a visible dialog before the window goes away, so it is not left attached to a
        // finished activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.finish();
        // Called after super.finish so the exit uses the bottom-sheet style animation instead of
        // the default transition.
        overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.nx_bottom_dialog_exit);
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Login", "UserCenterMulChooseLoginActivity", getIntent().getExtras());
        // Builds a new UI component and injects through UiInjector before super.onCreate, so every
        // @Inject field is set before any base-class or observer code runs.
        component = AppComponentManager.getInstance().getAppComponent().uiComponentFactory().create();
        component.inject(UiInjector.getInstance());
        UiInjector.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        registerProcessObserver();
        // Only observers are registered here; the layout is set later in prepareAccount once
        // consent is granted and no redirect applies.
        observeAccountState();
        LogUtil.info(TAG, "onCreate");
        OneKeyViewModel oneKeyViewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(OneKeyViewModel.class);
        observeOneKeyModel(oneKeyViewModel);
        // Constructed for its side effects on this activity; no reference is kept.
        new HalfLoginFinishObserver(this);
    }

    @Override
    protected void onDestroy() {
        // Each lifecycle override reports the event to ActivityInjector with the same module, page
        // and class labels before calling through to super.
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Login", "UserCenterMulChooseLoginActivity");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account", "Login", "UserCenterMulChooseLoginActivity");
        super.onPause();
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Login", "UserCenterMulChooseLoginActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account", "Login", "UserCenterMulChooseLoginActivity");
        super.onStart();
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Login", "UserCenterMulChooseLoginActivity");
        super.onStop();
    }
}

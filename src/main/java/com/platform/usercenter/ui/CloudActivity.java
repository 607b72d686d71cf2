/*
 * Shows the cloud service and find-phone guide at the end of a sign-in, either as a half-screen
 * bottom sheet or as a full-page layout, and then closes the sign-in flow. Most ending paths set
 * viewModel.showError, whose observer calls onLoginEnd and then finishLoginFlow. finishLoginFlow
 * sends the login-result broadcast, finishes, and can route to the account home. An app-wide
 * lifecycle watcher records activities in CloudActivityManager and closes the flow when the
 * account home page is created. A home-key receiver flags home or recents presses so that onStop
 * ends the flow. An instance recreated by the system finishes at once, using a flag written in
 * onSaveInstanceState.
 */
package com.platform.usercenter.ui;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.app.AppContext;
import com.jalrovik.inject.InjectManager;
import com.jalrovik.guide.GuideHelper;
import com.jalrovik.log.Logger2;
import com.platform.account.base.utils.ui.AcHomeKeyDispacherHelper;
import com.heytap.nearx.uikit.utils.NearThemeOverlay;
import com.platform.account.signin.entity.UserEntity;
import com.platform.usercenter.CloudProvider;
import com.platform.usercenter.support.ui.BaseAccountActivity;
import com.platform.usercenter.account.cloud.R;
import com.platform.usercenter.utils.CloudActivityManager;
import com.platform.usercenter.utils.CloudGuideFlowReportUtil;
import com.platform.usercenter.utils.SendLoginResultBroadCastHelper;
import com.platform.usercenter.viewmodel.CloudFindPhoneViewModel;

import javax.inject.Inject;

/**
 * 云服务和查找手机引导页：关闭页面在 finishLoginFlow 方法中
 */
@Route(path = "/cloud/main_page", name = "云服务和查找手机界面")
public class CloudActivity extends BaseAccountActivity
{
    /**
     * Set by registerTargetWatcher and nulled after unregistering, so onLoginEnd and onDestroy
     * never unregister it twice.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    /**
     * Both injected fields are filled by InjectManager in onCreate and must be in place before the
     * ViewModel is created.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    @Inject
    boolean cloudVersionValid;

    private CloudFindPhoneViewModel viewModel;
    private HomeKeyEventBroadCastReceiver homeKeyReceiver;
    /**
     * Set by the receiver and reset on every onResume, so only a press made since the last resume
     * ends the flow in onStop.
     */
    private boolean homeKeyPressed;

    @Override
    public void finish()
    {
        super.finish();
        // Every finish, whatever its path, plays this exit animation.
        overridePendingTransition(R.anim.nx_zoom_fade_enter, R.anim.nx_push_down_exit_activitydialog);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Logger2.debug("CloudActivity", "onCreate");

        NearThemeOverlay.getInstance().applyThemeOverlays(this);
        InjectManager.getInstance().inject(this);

        viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(CloudFindPhoneViewModel.class);

        Intent intent = getIntent();
        boolean isFromRegister = intent.getBooleanExtra("isFromRegister", false);
        intent.getStringExtra("next_page");

        //观察异常错误
        viewModel.showError.observe(this, this::onLoginEndSignal);

        // The observer above is already attached, so setting showError here ends the flow once the
        // activity reaches STARTED. The return skips the watcher and receiver, which is why
        // onDestroy null-checks both.
        if (savedInstanceState != null
                && savedInstanceState.getBoolean("IS_RE_CREATE", false))
        {
            Logger2.debug("CloudActivity", "re create: finish current activity");
            // 界面被系统重建时，直接结束新创建的界面
            viewModel.showError.setValue(true);
            return;
        }

        // The watcher is registered before the guide checks, so it is active even when a check
        // fails below.
        registerTargetWatcher();
        CloudGuideFlowReportUtil.reportValidCloudVersion(cloudVersionValid);
        // 获取不到引导页类型时，结束当前界面
        if (GuideHelper.createGuideFragment(CloudProvider.guideType) == null)
        {
            Logger2.warn("CloudActivity", "guide type not found");
            viewModel.showError.setValue(true);
            return;
        }
        // Decision order: an invalid cloud version or a guideType of -1 ends the flow; a
        // half-screen type shows the bottom sheet without a transition; any other type inflates
        // the full layout.
        if (cloudVersionValid)
        {
            int guideType = CloudProvider.guideType;
            if (guideType != -1)
            {
                if (GuideHelper.isHalfScreenGuide(guideType))
                {
                    showHalfScreenGuide(isFromRegister);
                    overridePendingTransition(0, 0);
                }
                else
                {
                    setContentView(R.layout.activity_cloud);
                    viewModel.setEnableFlag(isFromRegister);
                }
            }
            else
            {
                viewModel.showError.setValue(true);
            }
        }
        else
        {
            viewModel.showError.setValue(true);
        }

        // 注册Home广播接收器
        homeKeyReceiver = new HomeKeyEventBroadCastReceiver();
        // ACTION_CLOSE_SYSTEM_DIALOGS carries a "reason" extra that the receiver inspects; it is
        // registered last, so every early return leaves homeKeyReceiver null.
        registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Drops the activities recorded by the lifecycle watcher once this screen is gone.
        CloudActivityManager.getInstance().clear();

        if (lifecycleCallbacks != null)
        {
            getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
        }
        if (homeKeyReceiver != null)
        {
            unregisterReceiver(homeKeyReceiver);
            homeKeyReceiver = null;
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        homeKeyPressed = false;
        CloudGuideFlowReportUtil.logCloudActivityOnResume();
    }

    /*
     * 添加标志，界面重建时直接结束
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Read in onCreate: any instance built from this saved state finishes immediately instead
        // of showing the guide again.
        outState.putBoolean("IS_RE_CREATE", true);
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        // 仅在按下Home键或最近任务键后结束登录流程
        if (homeKeyPressed)
        {
            // A plain stop, such as another activity covering this one, does not end the flow;
            // only a home or recents press seen since the last resume does.
            onLoginEnd();
        }
    }

    /**
     * The emitted value is ignored, so any value posted to showError ends the flow.
     */
    private void onLoginEndSignal(Boolean result)
    {
        onLoginEnd();
    }

    /**
     * 结束登录流程
     */
    private void onLoginEnd()
    {
        Logger2.debug("CloudActivity", "login end: onNext");
        // Unregistering before finishLoginFlow matters: it may navigate to the account home, which
        // the watcher would otherwise catch and run finishLoginFlow a second time.
        if (lifecycleCallbacks != null)
        {
            getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
        }

        //关闭界面
        finishLoginFlow(true);

        // The delayed init is started 1000 ms after the screen closes.
        long delaySdkInitTime = 1000L;
        CloudProvider.startDelayedInit(AppContext.context, delaySdkInitTime);
    }

    private void showHalfScreenGuide(boolean isFromRegister)
    {
        // A fresh guide fragment is created here; the one built in onCreate only served to test
        // that the type exists.
        MyNearBottomSheetDialogFragment sheetDialog = new MyNearBottomSheetDialogFragment();
        Fragment fragment = GuideHelper.createGuideFragment(CloudProvider.guideType);
        if (fragment instanceof CloudGuideFragmentHalfScreen)
        {
            CloudGuideFragmentHalfScreen halfScreen = (CloudGuideFragmentHalfScreen) fragment;
            // The dismiss signal is observed with this activity as owner, so it stops with the
            // activity.
            halfScreen.dismiss().observe(this,
                    aBoolean -> onHalfScreenDismiss(halfScreen, sheetDialog, aBoolean));
            sheetDialog.setMainPanelFragment(halfScreen);
            sheetDialog.setDraggable(false);
            // The sheet cannot be dragged or cancelled by an outside tap, so it closes only
            // through dismiss calls.
            sheetDialog.setCanceledOnTouchOutside2(false);
            sheetDialog.setOnNestedPreScrollListener(halfScreen);
            sheetDialog.setOnDismissListener(dialog -> onGuideDialogDismissed(halfScreen, dialog));
            sheetDialog.show(getSupportFragmentManager(), "HalfScreenFragment");
            viewModel.setEnableFlag(isFromRegister);
        }
        else
        {
            viewModel.showError.setValue(true);
            Logger2.warn("CloudActivity", "show half screen guide fail");
        }
    }

    /**
     * A true signal either ends the whole flow or, when closing the activity is not allowed, only
     * closes the sheet; the dismiss listener then checks isCanCloseActivity again and keeps the
     * activity. A false signal does nothing.
     */
    private void onHalfScreenDismiss(CloudGuideFragmentHalfScreen fragment, MyNearBottomSheetDialogFragment sheetDialog, Boolean aBoolean)
    {
        if (aBoolean)
        {
            // 可关闭界面时结束整个界面，否则只关闭弹窗
            if (fragment.isCanCloseActivity())
            {
                viewModel.setShowError();
            }
            else
            {
                sheetDialog.dismiss();
            }
        }
    }

    /**
     * Runs for every dismissal of the sheet, including the one made in onHalfScreenDismiss, and
     * ends the flow only when the fragment allows closing the activity.
     */
    private void onGuideDialogDismissed(CloudGuideFragmentHalfScreen fragment, DialogInterface dialog)
    {
        if(fragment.isCanCloseActivity())
        {
            viewModel.setShowError();
        }
    }

    /**
     * 结束云服务和查找手机界面
     *
     * @param sendBroadcast 为true时按需跳转到下一页面
     */
    private void finishLoginFlow(boolean sendBroadcast)
    {
        // The login-result broadcast is always sent; the sendBroadcast flag only gates the
        // navigation below. The watcher passes false because the account home is already opening.
        Intent intent = getIntent();
        UserEntity userEntity = intent.getParcelableExtra("user_data");
        SendLoginResultBroadCastHelper.sendLoginResultBroadcast(
                this, getPackageName(), userEntity, true);

        // 关闭页面
        CloudActivityManager.getInstance().clearTopActivity(CloudActivity.class);
        finish();

        // 按需跳转账号中心
        if (sendBroadcast && TextUtils.equals(
                intent.getStringExtra("next_page"), "NEXT_PAGE_SETTING"))
        {
            // Example: called from onLoginEnd with next_page "NEXT_PAGE_SETTING", this opens the
            // account home; with any other next_page value, or when called from the watcher,
            // nothing is opened.
            ARouter.getInstance().build("/user_info/home").navigation();
        }
    }

    private void registerTargetWatcher()
    {
        // LogisticsCenter.completion resolves the route so that getDestination returns the target
        // Activity class instead of null.
        Postcard postcard = ARouter.getInstance().build("/user_info/home");
        LogisticsCenter.completion(postcard);
        // 目标页面被打开时关闭当前界面
        lifecycleCallbacks = new TargetActivityWatcher(postcard.getDestination());
        getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * home键监听的广播接收器
     */
    public class HomeKeyEventBroadCastReceiver extends BroadcastReceiver
    {
        final String systemHomeReason = AcHomeKeyDispacherHelper.SYSTEM_DIALOG_REASON_HOME_KEY;

        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if(action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
            {
                String reason = intent.getStringExtra("reason");
                // Only the home-key reason and "recentapps" set the flag; broadcasts with any
                // other reason are ignored.
                if(systemHomeReason.equals(reason) || "recentapps".equals(reason))
                {
                    Logger2.debug("CloudActivity", "click SYSTEM_HOME_K or SYSTEM_RECENT_APPS");
                    homeKeyPressed = true;
                }
            }
        }
    }

    /**
     * Registered on the Application, so it sees every activity of the app created after
     * registration, not just those in this flow.
     */
    private class TargetActivityWatcher implements Application.ActivityLifecycleCallbacks
    {
        private Class<?> targetClass;

        public TargetActivityWatcher(Class<?> targetClass)
        {
            this.targetClass = targetClass;
        }

        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState)
        {
            // An exact class match is required, so a subclass of the target does not trigger the
            // close.
            if (activity.getClass().equals(targetClass))
            {
                Logger2.debug("CloudActivity", activity.getClass().getSimpleName() + " is open, close current activity");
                finishLoginFlow(false);
            }
            // The created activity is recorded even after a close was triggered, so the target
            // page itself is tracked too.
            CloudActivityManager.getInstance().addActivity(activity);
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity)
        {

        }

        @Override
        public void onActivityResumed(@NonNull Activity activity)
        {

        }

        @Override
        public void onActivityPaused(@NonNull Activity activity)
        {

        }

        @Override
        public void onActivityStopped(@NonNull Activity activity)
        {

        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState)
        {

        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity)
        {
            // Removing destroyed activities keeps the manager's records limited to activities that
            // still exist.
            CloudActivityManager.getInstance().removeActivity(activity);
        }
    }
}

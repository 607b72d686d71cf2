package com.jalrovik.guidance;

import android.content.ComponentName;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.logout2.StepCallback;
import com.jalrovik.module.AccountModule;
import androidx.activity.result.contract.ActivityResultContracts;
import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.crypto.Md5Util;
import com.jalrovik.log.Logger2;
import com.jalrovik.logger.LoginLogger;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.loginchain.ChainStep;
import com.jalrovik.loginchain.ProcessCallback;
import com.jalrovik.loginchain.ProcessHandler;
import com.jalrovik.prefs.PreferenceUtils;
import androidx.activity.result.ActivityResultLauncher;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.account.task.GuidanceViewModel;
import com.jalrovik.account.task.RemoteCallTask;
import com.jalrovik.util.JsonUtils;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.guidance.data.AcGuidanceContext;
import com.platform.account.sign.guidance.data.AcOcloudGuideControl;

import java.util.Collections;
import java.util.HashMap;

/**
 * Guidance step that may hand off to the cloud app with a switch setting. The decision depends on
 * an installed handler, the package allow-list, the show interval and the region.
 */
public final class CloudAppGuidePresenter implements ProcessHandler<AcGuidanceContext, GuidanceViewModel> {
    private static final String TAG = "AcCloudAppGuidePresenter";

    @Override
    public void execute(AcGuidanceContext acGuidanceContext, GuidanceViewModel passKeyGuidanceViewModel,
                         ChainCallback acBaseProcessAction) {
        LoginRegisterSourceInfo sourceInfo = passKeyGuidanceViewModel.guidanceParam.sourceInfo;
        HashMap startMap = CallbackHelper.createMap("log_tag", "account_login_guide", 3, "event_id", "cloud_start");
        startMap.put("type", "background");
        StatisticsTracker.Holder.INSTANCE
                .track(sourceInfo.getSourceInfo(), null, Collections.unmodifiableMap(startMap));
        LoginLogger.info(TAG, sourceInfo, "AcCloudAppGuidePresenter onDoHandle");

        AcSourceInfo accountSourceInfo = sourceInfo.getSourceInfo();

        // 1. Check if Cloud app is supporting new API and set the setting we want to pass
        final Intent intent = new Intent("com.heytap.cloud.action.CLOUD_SWITCH_SETTING_FROM_ACCOUNT");
        intent.setPackage("com.heytap.cloud");
        final FragmentActivity activity = acGuidanceContext.mActivity;
        // A null result means no activity of the cloud app handles the action, so the guide is skipped.
        ComponentName componentName = intent.resolveActivity(activity.getPackageManager());
        if (componentName == null) {
            LoginLogger.info(TAG, sourceInfo, "cloud app not support");
            HashMap<String, String> notSupportMap = new HashMap<>(3);
            notSupportMap.put("log_tag", "account_login_guide");
            notSupportMap.put("event_id", "cloud_not_support");
            notSupportMap.put("type", "background");
            StatisticsTracker.Holder.INSTANCE
                    .track(accountSourceInfo, null, Collections.unmodifiableMap(notSupportMap));
            proceed(acBaseProcessAction);
            return;
        }

        // 2. Get config from account module
        String configStr = (String) AccountModule.Singleton.INSTANCE.getValue(String.class,
                "{\"showInterval\":604800000,\"allowOverseaClient\":false,\"supportPackage\":[\"com.android.settings\",\"com.oplus.member\",\"com.heytap.member\",\"com.oneplus.member\",\"com.oplus.vip\",\"com.heytap.usercenter\",\"com.oppo.usercenter\",\"com.heytap.vip\",\"com.oplus.account\"]}",
                "CloudGuideControl");
        // A parse failure yields null, handled just below by skipping the step.
        AcOcloudGuideControl control = (AcOcloudGuideControl) JsonUtils.parseObject(AcOcloudGuideControl.class, configStr);

        // 3. Compare time with sharedPreferences to determine whether launch cloud app or not
        final String launchTimeKey = Md5Util.md5String("cloudGuideLaunchTime" + passKeyGuidanceViewModel.guidanceParam.ssoid);
        if (control == null) {
            LoginLogger.info(TAG, sourceInfo, "AcOcloudGuideControl json transform fail");
            HashMap<String, String> failMap = new HashMap<>(3);
            failMap.put("log_tag", "account_login_guide");
            failMap.put("event_id", "cloud_json_to_class_fail");
            failMap.put("type", "error");
            StatisticsTracker.Holder.INSTANCE
                    .track(accountSourceInfo, null, Collections.unmodifiableMap(failMap));
            proceed(acBaseProcessAction);
            return;
        }
        String packageName = passKeyGuidanceViewModel.guidanceParam.reqPackageName;
        boolean isSupportPackage = control.supportPackage != null && control.supportPackage.contains(packageName);
        long mShowInterval = control.showInterval;
        // The default of -1 for a never-launched account makes the interval huge, so isOverTime is
        // true.
        long launchTime = PreferenceUtils.readPreference(PreferenceUtils.getPrefs(activity), launchTimeKey, -1L);
        long launchTimeInterval = System.currentTimeMillis() - launchTime;
        // Counts as over time unless 0 <= elapsed < showInterval. For example, with a 604800000 ms
        // (7-day) interval, 3 days elapsed means not over time. A launch time in the future also
        // counts as over time.
        boolean isOverTime = !(launchTimeInterval >= 0 && launchTimeInterval < mShowInterval);
        // Despite its name, isOversea is true when the region is allowed: either overseas clients
        // are allowed, or the device is not overseas.
        boolean isOversea = !(!control.allowOverseaClient && AgeUtils.isOversea());
        // All three of these conditions must hold for the guide to run.
        if (!isSupportPackage || !isOverTime || !isOversea) {
            LoginLogger.info(TAG, sourceInfo, "Cloud guide not needed");
            String isOverseaBoolean = AgeUtils.isOversea() + "";
            String isOverTimeBoolean = isOverTime + "";
            HashMap notNeedMap = CallbackHelper.createMap("log_tag", "account_login_guide", 6, "event_id",
                    "cloud_do_not_need");
            notNeedMap.put("type", "background");
            notNeedMap.put("pkgName", packageName);
            notNeedMap.put("isOversea", isOverseaBoolean);
            notNeedMap.put("isOverTime", isOverTimeBoolean);
            StatisticsTracker.Holder.INSTANCE
                    .track(accountSourceInfo, null, Collections.unmodifiableMap(notNeedMap));
            proceed(acBaseProcessAction);
            return;
        }

        // 4. Fetch cloud switch setting for cloud app and pass it on to cloud app.
        LoginLogger.info(TAG, sourceInfo, "Fetching cloud guide config");
        HashMap<String, String> requestMap = new HashMap<>(3);
        requestMap.put("log_tag", "account_login_guide");
        requestMap.put("event_id", "cloud_config_request");
        requestMap.put("type", "network");
        StatisticsTracker.Holder.INSTANCE
                .track(accountSourceInfo, null, Collections.unmodifiableMap(requestMap));
        // The response is handled asynchronously by CloudConfigCallback, which finishes the chain.
        RemoteCallTask remoteCallTask = new RemoteCallTask(passKeyGuidanceViewModel, passKeyGuidanceViewModel.guidanceParam.sourceInfo.getSourceInfo(), 0);
        remoteCallTask.getLiveData().observe(activity,
                new CloudConfigCallback(this, accountSourceInfo, activity, launchTimeKey, intent, packageName, sourceInfo, acBaseProcessAction));
    }

    /**
     * On resume the launcher is only re-registered under the same key, so a pending activity
     * result is still delivered to the chain listener.
     */
    @Override
    public void executeWithListener(AcGuidanceContext acGuidanceContext, GuidanceViewModel passKeyGuidanceViewModel,
                       ChainCallback chainStepListener) {
        Logger2.info(TAG, "resume");
        registerLauncher(acGuidanceContext.mActivity,
                passKeyGuidanceViewModel.guidanceParam.sourceInfo,
                chainStepListener);
    }

    @Override
    public String getName() {
        return TAG;
    }

    public static void proceed(ChainCallback chainCallback) {
        chainCallback.onFinish(LoginRegisterErrors.success);
    }

    /**
     * Registers under the fixed TAG key and ties unregistering to ON_DESTROY. Each call adds a new
     * lifecycle observer.
     */
    public ActivityResultLauncher registerLauncher(ComponentActivity componentActivity,
                                           final LoginRegisterSourceInfo sourceInfo, ChainCallback chainCallback) {
        ActivityResultLauncher resultLauncher = componentActivity.getActivityResultRegistry()
                .register(TAG, new ActivityResultContracts.StartActivityForResult(), new StepCallback(3, this, sourceInfo, chainCallback));
        componentActivity.getLifecycle().addObserver(
                new CloudAppUnregisterObserver(sourceInfo, resultLauncher));
        return resultLauncher;
    }

}

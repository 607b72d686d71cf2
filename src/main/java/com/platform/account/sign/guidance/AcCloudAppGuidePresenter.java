/*
 * Decides whether to open the cloud app's sync-switch settings screen after sign-in, and ends this
 * guidance step with SUCCESS on every path. doHandle traces the start and calls launch. launch
 * checks, in order: that the cloud activity resolves; that the remote "CloudGuideControl" strategy
 * parses; and that the caller package, the per-account show interval and the device region all
 * allow it. Only then does it fetch the switch config through the view model and start the
 * activity through a launcher from registryResult. Its result callback, any failure, or a "not
 * needed" verdict each call finishPresenter, which hands control back to the chain.
 */
package com.platform.account.sign.guidance;

import android.content.Context;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.platform.account.base.utils.security.MD5Util;
import com.platform.account.configcenter.UcConfigManager;
import com.platform.account.sign.AccountGuidanceTrace;
import com.platform.account.sign.chain.component.ChainProcessCallBack;
import com.platform.account.sign.chain.component.ChainProcessViewPresenter;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.guidance.data.AcGuidanceContext;
import com.platform.account.sign.guidance.data.AcOcloudGuideControl;
import com.platform.account.sign.guidance.viewmodel.AcGuidanceViewModel;
import com.platform.account.support.trace.AcTraceManager;

import java.util.List;

public class AcCloudAppGuidePresenter implements ChainProcessViewPresenter<AcGuidanceContext, AcGuidanceViewModel> {
    private static final String TAG = "AcCloudAppGuidePresenter";
    /**
     * The intent is also pinned to the cloud app's package in launch, so only that app can receive
     * it.
     */
    public static final String CLOUD_GUIDE_ACTION = "com.heytap.cloud.action.CLOUD_SWITCH_SETTING_FROM_ACCOUNT";
    public static final String LAUNCH_TIME_KEY = "cloudGuideLaunchTime";
    /**
     * Fallback strategy used when the config center has no "CloudGuideControl" value: the guide is
     * shown at most once every 604800000 ms (7 days), not on export builds, and only for the
     * listed caller packages.
     */
    public static final String STRATEGY_DEFAULT = "{\"showInterval\":604800000,\"allowOverseaClient\":false,\"supportPackage\":[\"com.android.settings\",\"com.oplus.member\",\"com.heytap.member\",\"com.oneplus.member\",\"com.oplus.vip\",\"com.heytap.usercenter\",\"com.oppo.usercenter\",\"com.heytap.vip\",\"com.oplus.account\"]}";

    /**
     * Registers directly on the activity's ActivityResultRegistry instead of through
     * registerForActivityResult, so it can be called after the activity is created. Such launchers
     * are not tied to the lifecycle and must be unregistered by hand, which the ON_DESTROY
     * observer below does. The callback ends the step whatever result code comes back.
     */
    private ActivityResultLauncher<Intent> registryResult(ComponentActivity mActivity, final LoginRegisterSourceInfo sourceInfo, final ChainProcessCallBack chainProcessCallBack) {
        final ActivityResultLauncher<Intent> mActivityResultLauncher = mActivity.getActivityResultRegistry().register(TAG,
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // The raw result code, whether OK, canceled or custom, is only traced and
                        // logged; it never changes the outcome.
                        int resultCode = result.getResultCode();
                        // 不论哪种结果都结束本环节
                        AcTraceManager.getInstance().upload(sourceInfo.getSourceInfo(), AccountGuidanceTrace.cloudGuideFinish(resultCode + ""));
                        AcLGLogger.i(TAG, sourceInfo, "onActivityResult: code = " + resultCode);
                        finishPresenter(chainProcessCallBack);
                    }
                });

        // 生命周期结束时注销ActivityResultLauncher
        mActivity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                // Only ON_DESTROY matters; unregistering removes this launcher from the registry
                // once the activity is gone.
                if (Lifecycle.Event.ON_DESTROY.equals(event)) {
                    AcLGLogger.i(TAG, sourceInfo, "onDestroy unregister");
                    mActivityResultLauncher.unregister();
                }
            }
        });

        return mActivityResultLauncher;
    }

    public void launch(AcGuidanceContext connector, final LoginRegisterSourceInfo sourceInfo,
                AcGuidanceViewModel acGuidanceViewModel, ChainProcessCallBack chainProcessCallBack) {
        AcSourceInfo traceSourceInfo = sourceInfo.getSourceInfo();
        Intent intent = new Intent(CLOUD_GUIDE_ACTION);
        intent.setPackage("com.heytap.cloud");
        FragmentActivity mActivity = connector.mActivity;
        //判断启动intent是否有效
        if (intent.resolveActivity(mActivity.getPackageManager()) == null) {
            AcLGLogger.i(TAG, sourceInfo, "cloud app not support");
            AcTraceManager.getInstance().upload(traceSourceInfo, AccountGuidanceTrace.cloudNotSupport());
            finishPresenter(chainProcessCallBack);
            return;
        }
        //strategy:云服务端控制逻辑 服务端控制是否展示  白名单 启动间隔 通过 格式{"showInterval":xxxx,"allowOverseaClient":true,"supportPackage":["com.a","com.b"]}
        String strategy = UcConfigManager.getInstance().getKeyValue("CloudGuideControl", STRATEGY_DEFAULT, String.class);
        // A malformed JSON value makes strategyBean null, which is handled just below.
        AcOcloudGuideControl strategyBean = JsonUtil.stringToClass(strategy, AcOcloudGuideControl.class);
        // The last-shown timestamp is stored per account: the ssoid is appended to the fixed
        // prefix and MD5-hashed into the preference key, so each account has its own interval.
        String launchTimeKey = MD5Util.md5Hex(LAUNCH_TIME_KEY + acGuidanceViewModel.getParam().ssoid);
        if (strategyBean == null) {
            AcLGLogger.i(TAG, sourceInfo, "AcOcloudGuideControl json transform fail");
            AcTraceManager.getInstance().upload(traceSourceInfo, AccountGuidanceTrace.cloudJsonToClassFail());
            finishPresenter(chainProcessCallBack);
            return;
        }
        String reqPackageName = acGuidanceViewModel.getParam().reqPackageName;
        // 白名单
        boolean isReqPackageSupport = isSupportedPackage(reqPackageName, strategyBean);
        // 服务端控制启动间隔
        boolean isIntervalPassed = isCloudGuideIntervalPassed(launchTimeKey, mActivity, strategyBean.showInterval);
        // 支持区域
        boolean isAreaSupport = isAreaSupport(strategyBean.allowOverseaClient);
        // The guide is shown only when all three checks pass; any single false skips it.
        boolean noNeedGuide = !isReqPackageSupport || !isIntervalPassed || !isAreaSupport;
        if (noNeedGuide) {
            AcLGLogger.i(TAG, sourceInfo, "Cloud guide not needed");
            AcTraceManager.getInstance().upload(traceSourceInfo, AccountGuidanceTrace.cloudDoNotNeed(reqPackageName,
                    DeviceUtil.isExp() + "", isIntervalPassed + ""));
            finishPresenter(chainProcessCallBack);
            return;
        }
        AcLGLogger.i(TAG, sourceInfo, "Fetching cloud guide config");
        AcTraceManager.getInstance().upload(traceSourceInfo, AccountGuidanceTrace.cloudConfigRequest());
        // The observer is tied to mActivity's lifecycle, and it runs on each value the returned
        // LiveData emits.
        acGuidanceViewModel.getCloudGuideConfig(acGuidanceViewModel.getParam().sourceInfo.getSourceInfo()).observe(mActivity, response -> {
            // Success alone is not enough; a successful response with null data is treated as a
            // failure.
            boolean isRequestSuccess = response.isSuccess() && response.getData() != null;
            AcTraceManager.getInstance().upload(traceSourceInfo, AccountGuidanceTrace.cloudConfigResponse(isRequestSuccess ? "success" : "fail",
                    response.getCode() + "", response.getNetMessage()));
            if (isRequestSuccess) {
                // The timestamp is saved before launching, so the interval restarts even if the
                // launch below throws.
                SPreferenceCommonHelper.put(mActivity, launchTimeKey, System.currentTimeMillis());
                // The fetched config and the caller package travel to the cloud app as intent
                // extras.
                intent.putExtra("key_cloud_switch_setting", response.getData());
                intent.putExtra("key_cloud_switch_package_name", reqPackageName);
                try {
                    // The launcher is registered at launch time, and its callback is the normal
                    // way this step finishes after the cloud screen returns.
                    ActivityResultLauncher<Intent> intentActivityResultLauncher = registryResult(mActivity, sourceInfo, chainProcessCallBack);
                    AcTraceManager.getInstance().upload(traceSourceInfo, AccountGuidanceTrace.cloudGuideLaunch());
                    intentActivityResultLauncher.launch(intent);
                } catch (Exception e) {
                    // Any exception from registering or launching is reported, and the step still
                    // ends so the chain is not left waiting.
                    AcTraceManager.getInstance().reportError(e, traceSourceInfo, AccountGuidanceTrace.cloudGuideLaunchExp());
                    AcLGLogger.e(TAG, sourceInfo, "start Activity fail, Exception: " + e.getMessage());
                    finishPresenter(chainProcessCallBack);
                }
            } else {//请求失败, 结束本环节
                // code /msg /error 信息记录日志
                AcLGLogger.e(TAG, sourceInfo, "Failed to fetch cloud guide config: code: "
                        + response.getCode() + " msg: " + response.getNetMessage() + " Error: " + JsonUtil.toJson(response.getError()));
                finishPresenter(chainProcessCallBack);
            }
        });
    }

    @Override
    public void doHandle(AcGuidanceContext connector,
                         AcGuidanceViewModel acGuidanceViewModel, ChainProcessCallBack chainProcessCallBack) {
        LoginRegisterSourceInfo sourceInfo = acGuidanceViewModel.getParam().sourceInfo;
        AcTraceManager.getInstance().upload(sourceInfo.getSourceInfo(), AccountGuidanceTrace.cloudStart());
        AcLGLogger.i(TAG, sourceInfo, "AcCloudAppGuidePresenter onDoHandle");
        launch(connector, sourceInfo, acGuidanceViewModel, chainProcessCallBack);
    }

    @Override
    public void resume(AcGuidanceContext connector,
                       AcGuidanceViewModel acGuidanceViewModel,
                       ChainProcessCallBack chainProcessCallBack) {
        //云端引导,无需resume
    }

    /**
     * Despite its name, the first argument is the requesting package name; a null whitelist
     * rejects every package.
     */
    private boolean isSupportedPackage(String strategy, AcOcloudGuideControl params) {
        List<String> supportPackage = params.supportPackage;
        return supportPackage != null && supportPackage.contains(strategy);
    }

    /**
     * A missing preference yields -1, so delta is roughly the current time and passes any
     * realistic interval. Example with a 604800000 ms interval: saved 86400000 ms ago gives false,
     * saved 700000000 ms ago gives true.
     */
    private boolean isCloudGuideIntervalPassed(String launchTimeKey, Context context, long showInterval) {
        long spTime = SPreferenceCommonHelper.get(context, launchTimeKey, -1L);
        long delta = System.currentTimeMillis() - spTime;
        // A negative delta, where the saved time is in the future (for example after the device
        // clock was set back), also counts as passed so the guide is not blocked indefinitely.
        return delta < 0 || delta >= showInterval;
    }

    private boolean isAreaSupport(boolean allowOverseaClient) {
        boolean isAreaSupport;
        if (allowOverseaClient) {
            isAreaSupport = true;
        } else {
            //不允许海外客户端时, 仅非EXP版本支持
            isAreaSupport = !DeviceUtil.isExp();
        }
        return isAreaSupport;
    }

    /**
     * Every exit reports SUCCESS, so the cloud guide never fails the surrounding sign-in chain.
     */
    private void finishPresenter(ChainProcessCallBack chainProcessCallBack) {
        chainProcessCallBack.onFinish(LoginRegisterErrorConstants.SUCCESS);
    }

    @Override
    public String getPresenterTag() {
        return TAG;
    }
}

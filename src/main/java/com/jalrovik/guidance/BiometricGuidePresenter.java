/*
 * Runs the biometric step of the login guidance chain, and both entry points lead into
 * handleBiometric. That method either ends the step at once or starts a biometric change check. It
 * ends the step with success in four cases: the one-shot skip flag on the guidance parameter is
 * set, the source info is null, the login type is biometric (after queuing a push dispatch task),
 * or the device lacks biometric support. Otherwise it tracks a check-start event and observes a
 * BiometricChangeTask's live data. The observer receives this presenter and the chain callback, so
 * it can complete the step later.
 */
package com.jalrovik.guidance;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.biometric2.BiometricValidateHelper;
import com.jalrovik.country.AcPushDispatchRunnable;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.log.Logger2;
import com.jalrovik.logger.LoginLogger;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.loginchain.ChainStep;
import com.jalrovik.loginchain.ProcessCallback;
import com.jalrovik.loginchain.ProcessHandler;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.account.task.BiometricChangeTask;
import com.jalrovik.account.task.GuidanceViewModel;
import com.jalrovik.ui2.ViewUtils;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.guidance.data.AcGuidanceContext;
import com.platform.account.sign.guidance.data.AcGuidanceParam;

import java.util.Collections;
import java.util.HashMap;

public final class BiometricGuidePresenter implements ProcessHandler<AcGuidanceContext, GuidanceViewModel> {
    private static final String TAG = "AcBiometricGuidePresenter";

    @Override
    public void execute(
            AcGuidanceContext acGuidanceContext,
            GuidanceViewModel passKeyGuidanceViewModel,
            ChainCallback acBaseProcessAction) {
        handleBiometric(acGuidanceContext, passKeyGuidanceViewModel, acBaseProcessAction, false);
    }

    @Override
    public void executeWithListener(
            AcGuidanceContext acGuidanceContext,
            GuidanceViewModel passKeyGuidanceViewModel,
            ChainCallback chainStepListener) {
        handleBiometric(acGuidanceContext, passKeyGuidanceViewModel, chainStepListener, true);
    }

    /**
     * Shared by execute and executeWithListener; isResume only changes what is logged. When the change check
     * is started, the chain is finished later by BiometricChangeObserver, not by this method.
     */
    public void handleBiometric(
            AcGuidanceContext acGuidanceContext,
            GuidanceViewModel passKeyGuidanceViewModel,
            ChainCallback acBaseProcessAction, boolean isResume) {
        // The flag is negated here, so this line logs true for a call from execute and false for a
        // call from executeWithListener.
        LoginLogger.debug(TAG, "AcBiometricGuidePresenter onDoHandle " + !isResume);
        final AcGuidanceParam guidanceParam = passKeyGuidanceViewModel.guidanceParam;
        // The skip flag is cleared before the step finishes, so it covers only one run and the
        // next run does the full check.
        if (guidanceParam.isPassBiometricPresenter()) {
            Logger2.info(TAG, "pass AcBiometricGuidePresenter isResume " + isResume);
            guidanceParam.setPassBiometricPresenter(false);
            finishGuide(acBaseProcessAction);
            return;
        }
        FragmentActivity activity = acGuidanceContext.mActivity;
        AcGuidanceParam param = passKeyGuidanceViewModel.guidanceParam;
        LoginRegisterSourceInfo sourceInfo = param.sourceInfo;
        // With no source info there is no AcSourceInfo to tag the event with, so the unknown
        // source is tracked instead.
        if (sourceInfo == null) {
            LoginLogger.warn(TAG, "guideBiometric error: source info is null");
            StatisticsTracker.Holder.INSTANCE
                    .track(AcSourceInfo.getUnknownSource(),
                            null,
                            ViewUtils.buildBioGuideErrorLog("source info is null"));
            finishGuide(acBaseProcessAction);
            return;
        }
        AcSourceInfo acSourceInfo = sourceInfo.getSourceInfo();
        // The map is wrapped as unmodifiable before it is tracked, and the same pattern is used
        // for every event map in this step.
        HashMap startMap = CallbackHelper.createMap("log_tag", "account_login_guide", 3, "event_id", "bio_guide_start");
        startMap.put("type", "background");
        StatisticsTracker.Holder.INSTANCE
                .track(acSourceInfo,
                        null,
                        Collections.unmodifiableMap(startMap));
        // Calling equals on the enum's type string means a null type id from the parameter gives
        // false instead of throwing.
        if (LoginRegisterTypeId.BIOMETRIC.getType().equals(param.getLoginRegisterTypeId())) {
            LoginLogger.info(TAG, sourceInfo, "biometric login, update bind time");
            String ssoid = param.ssoid;
            // The push dispatch runs on a shared executor, so the step finishes right after
            // queuing it and does not wait for it to run.
            AcPushRegistry.Pool.INSTANCE.executor.execute(new AcPushDispatchRunnable(3, ssoid, acSourceInfo));
            finishGuide(acBaseProcessAction);
            return;
        }
        // Unsupported devices end the step with success after an error event, so the guide is
        // skipped and not reported as a failure.
        if (!BiometricValidateHelper.isSupportBiometric(activity)) {
            LoginLogger.error(TAG, sourceInfo, "guideBiometric error: android version not suppport");
            StatisticsTracker.Holder.INSTANCE
                    .track(acSourceInfo,
                            null,
                            ViewUtils.buildBioGuideErrorLog("version not suppport"));
            finishGuide(acBaseProcessAction);
            return;
        }
        final String ssoid = param.ssoid;

        HashMap checkMap = CallbackHelper.createMap("log_tag", "account_login_guide", 4, "event_id",
                "bio_check_change_start");
        checkMap.put("type", "sdk");
        checkMap.put("ssoid", ssoid);
        StatisticsTracker.Holder.INSTANCE
                .track(acSourceInfo,
                        null,
                        Collections.unmodifiableMap(checkMap));
        // Observing with the activity as lifecycle owner ties delivery to the activity: LiveData
        // delivers only while it is started and drops the observer on destroy. No finishGuide call
        // follows on this path, so the observer must end the step.
        BiometricChangeTask biometricChangeTask = new BiometricChangeTask(activity, ssoid);
        biometricChangeTask.getLiveData().observe(activity,
                new BiometricChangeObserver(this, acSourceInfo, sourceInfo, passKeyGuidanceViewModel, activity, param, acBaseProcessAction));
    }

    @Override
    public String getName() {
        return TAG;
    }

    /**
     * Every exit in this class, including the error exits, reports success, so no path here passes
     * a failure to the chain.
     */
    public static void finishGuide(ChainCallback chainCallback) {
        chainCallback.onFinish(LoginRegisterErrors.success);
    }
}

package com.jalrovik.guidance;

import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.log.Logger2;
import com.jalrovik.logger.LoginLogger;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.loginchain.ChainStep;
import com.jalrovik.loginchain.ProcessCallback;
import com.jalrovik.loginchain.ProcessHandler;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.account.task.GuidanceViewModel;
import com.jalrovik.ui2.ViewUtils;
import com.platform.account.api.IPasskeyProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.callback.PasskeyCallback;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.guidance.data.AcGuidanceContext;

import java.util.Collections;
import java.util.HashMap;

/**
 * Guidance step that starts passkey registration on non-pad devices. It always finishes the chain
 * with success, without waiting for the registration.
 */
public final class PassKeyRegisterPresenter implements ProcessHandler<AcGuidanceContext, GuidanceViewModel> {
    private final static String TAG = "AcFdPassKeyRegisterPresenter";

    @Override
    public void execute(AcGuidanceContext acGuidanceContext, GuidanceViewModel passKeyGuidanceViewModel,
                         ChainCallback acBaseProcessAction) {
        handleRegister(passKeyGuidanceViewModel, acBaseProcessAction, false);
    }

    @Override
    public void executeWithListener(AcGuidanceContext acGuidanceContext, GuidanceViewModel passKeyGuidanceViewModel, ChainCallback chainStepListener) {
        handleRegister(passKeyGuidanceViewModel, chainStepListener, true);
    }

    /**
     * Static, so it uses no instance state; isResume only affects the logs.
     */
    public static void handleRegister(GuidanceViewModel passKeyGuidanceViewModel, ChainCallback acBaseProcessAction, boolean isResume) {
        Logger2.info(TAG, "dealWithWork " + (isResume ? "resume" : "doHandle"));
        final LoginRegisterSourceInfo sourceInfo = passKeyGuidanceViewModel.guidanceParam.sourceInfo;
        LoginLogger.info(TAG, sourceInfo, "passkey " + (isResume ? "resume" : "doHandle"));
        StatisticsTracker.Holder.INSTANCE
                .track(sourceInfo.getSourceInfo(),
                        null,
                        ViewUtils.buildPasskeyRegisterStartLog());

        final AcSourceInfo acSourceInfo = sourceInfo.getSourceInfo();
        // Pads are excluded from passkey registration; only the skip is tracked.
        if (AgeUtils.isPad()) {
            LoginLogger.info(TAG, sourceInfo, "Pad don't need passkey register");
            HashMap<String, String> padMap = new HashMap<>(3);
            padMap.put("log_tag", "account_login_guide");
            padMap.put("event_id", "pk_register_pad");
            padMap.put("type", "background");
            StatisticsTracker.Holder.INSTANCE
                    .track(acSourceInfo,
                            null,
                            Collections.unmodifiableMap(padMap));
        } else {
            IPasskeyProvider passkeyProvider = null;
            try {
                passkeyProvider = (IPasskeyProvider) ARouter.getInstance().build("/passkey/passkey").navigation();
            } catch (Exception e) {
                LoginLogger.error(TAG, sourceInfo, "Get IPasskeyProvider failed:" + e.getMessage());
                HashMap errorMap = CallbackHelper.createMap("log_tag", "account_login_guide", 3, "event_id",
                        "pk_register_iprovider_null");
                errorMap.put("type", "error");
                StatisticsTracker.Holder.INSTANCE
                        .track(acSourceInfo,
                                e,
                                Collections.unmodifiableMap(errorMap));
            }
            // Stays null if routing threw or returned nothing; registration is then skipped.
            if (passkeyProvider != null) {
                passkeyProvider.registerPasskey(acSourceInfo, new PasskeyCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        LoginLogger.info(TAG, sourceInfo, "passkeyRegistration onSuccess");
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        LoginLogger.info(TAG, sourceInfo, "passkeyRegistration onFailure:" + errMsg);
                    }
                });
            }
        }
        // Runs on every path, including pads and a missing provider.
        acBaseProcessAction.onFinish(LoginRegisterErrors.success);
    }

    @Override
    public String getName() {
        return TAG;
    }
}

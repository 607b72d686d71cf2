/*
 * Decides whether logout needs a second identity check and, if so, starts it. runStep reads three
 * inputs from the view model: loggingOut, needPassword and the find-phone switch status. If the
 * switch is really closed and neither flag is set, it replies at once with code -322021. Otherwise
 * it chooses a verifyType, fetches a verification URL on the calling thread through
 * getVerificationUrl, and then either queues a failure task and replies with the failure code, or
 * hands the URL and the wrapped callback to a main-thread task. The view model's password field is
 * cleared first and then reused to hold the scene id.
 */
package com.jalrovik.logout2;

import android.text.TextUtils;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.DefaultResultData;
import com.platform.account.external.business.findphone.data.FindPhoneSwitchStatusBean;
import com.platform.account.sign.logout.AcLogoutMainActivity;
import com.platform.account.sign.logout.data.AcLogoutCompleteStepResult;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.sign.logout.data.AcLogoutVerifyStepResult;

import com.jalrovik.country.AcPushDispatchRunnable;
import com.jalrovik.country.DispatchRunnable2;
import com.jalrovik.crash.AccountLogHelper;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.executor.LogoutCallbackHolder;
import com.jalrovik.function.VerifyResultCallback;
import com.jalrovik.log.Logger2;
import com.jalrovik.logout3.LogoutViewModel;
import com.jalrovik.logutil.LogUtils;
import com.jalrovik.module.AccountModule;
import com.jalrovik.report.LogoutReportParams;
import com.jalrovik.identify.AccountSession;
import com.jalrovik.statistics.StatisticsTracker;

/**
 * Consumes the completion result of the previous step and produces a verify result; its public
 * fields describe only the latest run.
 */
public final class VerifyStep extends LogoutStep<AcLogoutCompleteStepResult, AcLogoutVerifyStepResult> {
    /**
     * 验证类型：find、clearData 或 force
     */
    public String verifyType;

    /**
     * Set to true only when runStep takes the verification branch; otherwise it is false.
     */
    public boolean needVerify;

    /**
     * Because this is 0, the expression DEFAULT_VALUE != 0 used below always evaluates to false.
     */
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final String getStepName() {
        return "verify";
    }

    @Override
    public final void runStep(LogoutViewModel context, AcLogoutStepResult stepResult, VerifyResultCallback callback) {
        // Precondition: the previous step must produce an AcLogoutCompleteStepResult, or this cast
        // throws ClassCastException.
        AcLogoutCompleteStepResult onCompleteResult = (AcLogoutCompleteStepResult) stepResult;
        LogoutCallbackHolder callback1 = new LogoutCallbackHolder(2, this, context, callback);
        Logger2.info("q", "checkOpenVerEngine");
        // Clearing both fields keeps values from an earlier run from leaking into this one;
        // getVerificationUrl later stores the scene id in password.
        context.password = "";
        context.phoneNumber = "";
        needVerify = DEFAULT_VALUE != 0;
        verifyType = "";
        boolean isOpenVerEngine = context.loggingOut;
        boolean isClearData = context.needPassword;
        // A null status counts as not closed, so that case always goes to the verification branch
        // with type "find".
        boolean isSwitchRealClose = context.findPhoneStatus != null
                && context.findPhoneStatus.isSwitchRealClose();
        Logger2.info("q", "isSwitchRealClose =" + isSwitchRealClose +
                ", isOpenVerEngine=" + isOpenVerEngine + ",isClearData" + isClearData);
        // 查找手机已关闭且无需强制验证、无需清除数据时，跳过二次验证
        if (isSwitchRealClose && !isOpenVerEngine && !isClearData) {
            needVerify = DEFAULT_VALUE != 0;
            String TAG = StatisticsTracker.TAG;
            StatisticsTracker.TrackerHolder.INSTANCE.report(context.sourceInfo, null,
                    LogoutReportParams.buildVerifyStartParams("", "false", ""));
            // The arguments follow the order skipStep uses: needNext true, needFinish false, code
            // -322021, so the flow carries on without verification.
            AcLogoutVerifyStepResult earlyVerifyStepResult = new AcLogoutVerifyStepResult(true,
                    false, -322021, "not need verify",
                    "", "", "");
            callback1.onResponse(earlyVerifyStepResult);
        } else {
            // Each later check overrides the one before, giving force over clearData over find.
            // For example, an open switch with both flags set ends as "force", and a closed switch
            // with only needPassword set ends as "clearData". verifyType is never empty in this
            // branch.
            needVerify = true;
            if (!isSwitchRealClose) {
                verifyType = "find";
            }
            Logger2.info("q", "isClearData=" + context.needPassword);
            if (isClearData) {
                verifyType = "clearData";
            }
            LogUtils.logBoolean("isOpenVerEngine=", "q", isOpenVerEngine);
            if (isOpenVerEngine) {
                verifyType = "force";
            }

            String type = this.verifyType;
            String TAG = StatisticsTracker.TAG;
            StatisticsTracker.TrackerHolder.INSTANCE.report(context.sourceInfo, null,
                    AccountLogHelper.buildGetUrlRequestEvent("logout"));
            // getVerificationUrl blocks the current thread until it returns. It returns -322073
            // with the URL on success, or -322003 or -322022 on failure.
            DefaultResultData verificationUrl = getVerificationUrl(context, type);

            // Any code other than the success code -322073 is treated as a failure.
            if (-322073 != verificationUrl.getCode()) {
                StatisticsTracker.TrackerHolder.INSTANCE.report(context.sourceInfo, null,
                        LogoutReportParams.buildVerifyStartParams(this.verifyType, "true", ""));
                AcPushRegistry.ExecutorHolder.INSTANCE.mainExecutor.execute(
                        new AcPushDispatchRunnable(13, context, verificationUrl));
                // On failure, needNext and needFinish are both false, and the result carries the
                // failure code and message.
                AcLogoutVerifyStepResult earlyVerifyStepResult = new AcLogoutVerifyStepResult(
                        false, false, verificationUrl.getCode(), verificationUrl.getMessage(),
                        "", "", "");
                callback1.onResponse(earlyVerifyStepResult);
            } else {
                // On success the result data is the URL string built in getVerificationUrl.
                String resultData = (String) verificationUrl.getResultData();
                CallbackHelper.logWithTag("getVerificationUrl url is ", resultData, "q");
                StatisticsTracker.TrackerHolder.INSTANCE.report(context.sourceInfo, null,
                        LogoutReportParams.buildVerifyStartParams(this.verifyType, "true", resultData));
                // On this path runStep does not call callback1 itself; the callback is handed to
                // the queued main-thread task together with the URL.
                AcPushRegistry.ExecutorHolder.INSTANCE.mainExecutor.execute(
                        new DispatchRunnable2(this, context, resultData, callback1, 3));
            }
        }
    }

    /**
     * Returns a result holding the code, message and URL, and records the scene id it used in
     * context.password.
     */
    private DefaultResultData getVerificationUrl(LogoutViewModel context, String type) {
        String url;
        String channelName;
        // Channel selection: the static needPassword() check wins first. Next, with a closed
        // switch, the needPassword field gives LogoutDeleteUserData and loggingOut gives
        // LogoutDefault. Every other case uses LogoutCloseFindPhone. channelName feeds both the
        // scene-id lookup and the response report.
        if (LogoutViewModel.needPassword()) {
            channelName = "LogoutWithExpiredToken";
        } else {
            FindPhoneSwitchStatusBean findPhoneStatus = context.findPhoneStatus;
            if (findPhoneStatus != null && findPhoneStatus.isSwitchRealClose()) {
                if (context.needPassword) {
                    channelName = "LogoutDeleteUserData";
                } else if (context.loggingOut) {
                    channelName = "LogoutDefault";
                } else {
                    channelName = "LogoutCloseFindPhone";
                }
            } else {
                channelName = "LogoutCloseFindPhone";
            }
        }
        // For "force", the scene id comes from the activity intent's "logoutSceneId" extra. If it
        // is empty, the method returns -322003 at once and reports no response event.
        if ("force".equals(type)) {
            // 强制验证时使用调用方传入的 sceneId
            context.password =
                    context.activity.getIntent().getStringExtra("logoutSceneId");
            Logger2.info("q", "getVerificationUrl sceneId is " + context.password);
            if (TextUtils.isEmpty(context.password)) {
                return DefaultResultData.create(-322003,
                        "sceneId is empty!", null);
            }
            url = AccountModule.AccountModuleHolder.INSTANCE.getSession().getVerUrlBySceneIdSyc(
                    context.activity, context.sourceInfo, context.password);
        } else {
            AccountModule accountModule = AccountModule.AccountModuleHolder.INSTANCE;
            // The scene id for channelName is stored in context.password and then looked up again
            // for the URL request. If that lookup is empty, url becomes "", which ends in -322022
            // below.
            context.password = accountModule.getSession().getSceneId(channelName);
            AcSourceInfo sourceInfo = context.sourceInfo;
            AcLogoutMainActivity activity = context.activity;
            AccountSession session = accountModule.getSession();
            String sceneId = AccountSession.getSceneId(channelName);
            if (TextUtils.isEmpty(sceneId)) {
                Logger2.error("com.jalrovik.wq.a", "getVerificationUrlSyc: sceneId is null");
                url = "";
            } else {
                url = session.getVerUrlBySceneIdSyc(activity, sourceInfo, sceneId);
            }
        }

        // An empty URL, whether from the force path or the channel path, is reported as a failure
        // and returns -322022 with null data.
        if (TextUtils.isEmpty(url)) {
            StatisticsTracker.TrackerHolder.INSTANCE.report(context.sourceInfo, null,
                    AccountLogHelper.buildGetUrlResponseEvent("fail", "", "verificationUrl isEmpty!",
                            channelName, ""));
            return DefaultResultData.create(-322022,
                    "verificationUrl isEmpty!", null);
        }
        StatisticsTracker.TrackerHolder.INSTANCE.report(context.sourceInfo, null,
                AccountLogHelper.buildGetUrlResponseEvent("success",
                        "-322073",
                        "", channelName, url));
        Logger2.info("q", "getVerificationUrl type is " + type + "getVerificationUrl url is " + url);
        // The message tells a force start apart from a normal one; the URL travels as the result
        // data.
        return DefaultResultData.create(-322073,
                "force".equals(type) ? "force verify start" : "verify start", url);
    }

    @Override
    public final AcLogoutStepResult skipStep(AcSourceInfo sourceInfo, AcLogoutStepResult previousStepResult) {
        // Same cast precondition as in runStep: skipping also requires a completion result from
        // the previous step.
        AcLogoutCompleteStepResult previousStepResultData = (AcLogoutCompleteStepResult) previousStepResult;
        String TAG = StatisticsTracker.TAG;
        StatisticsTracker.TrackerHolder.INSTANCE.report(sourceInfo, null,
                LogoutReportParams.buildStepVerifyResultParams("fail",
                        String.valueOf(-322076), "skip", "", "", ""));
        // Copies needNext, needFinish, code and message from the previous result, and leaves the
        // three remaining string fields empty.
        return new AcLogoutVerifyStepResult(previousStepResultData.isNeedNext(),
                previousStepResultData.isNeedFinish(), previousStepResultData.getCode(),
                previousStepResultData.getMsg(), "", "", "");
    }
}

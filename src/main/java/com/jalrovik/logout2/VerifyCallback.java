/*
 * Receives the outcome of the web second verification for account logout and turns it into an
 * AcLogoutVerifyStepResult for the waiting callback. handleResult checks the returned JSON,
 * reports the outcome, and on success stores the ticket in the view model. onFinish turns a
 * failure into a result carrying the given code, and onError2 only reports. Every result it builds
 * carries the sceneId given at construction.
 */
package com.jalrovik.logout2;

import com.platform.account.sign.logout.data.AcLogoutVerifyStepResult;

import com.jalrovik.common.CommonHelper;
import com.jalrovik.callbacks.ResponseCallback;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.executor.LogoutCallbackHolder;
import com.jalrovik.log.Logger2;
import com.jalrovik.logout3.LogoutViewModel;
import com.jalrovik.report.LogoutReportParams;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.acwebview.callback.BizProcessWebCallback;

import org.json.JSONObject;

/**
 * 账号注销二次验证回调
 */
public final class VerifyCallback extends BizProcessWebCallback {
    public final LogoutViewModel context;

    public final ResponseCallback callback;

    public final String sceneId;

    /**
     * context is only read for sourceInfo, and written once, on success.
     */
    public VerifyCallback(LogoutViewModel context, LogoutCallbackHolder callback, String sceneId) {
        this.context = context;
        this.callback = callback;
        this.sceneId = sceneId;
    }

    @Override
    public final void onFinish(int status, int code, String s) {
        // status is not used; the result takes code directly, and its message is "verify fail , "
        // followed by s.
        Logger2.error("q", "onBizProcessFail innerErrorCode =" + code + ", errorMsg=" + s);
        AcLogoutVerifyStepResult verifyStepResult = new AcLogoutVerifyStepResult(false, false,
                code, "verify fail , ".concat(s), "", "", sceneId);
        this.callback.onResponse(verifyStepResult);
    }

    @Override
    public final void handleResult(JSONObject dataResult) {
        ResponseCallback callback1 = this.callback;
        LogoutViewModel context1 = this.context;
        try {
            // optString gives an empty string for a missing key, so an absent value and an empty
            // ticket or id are treated alike.
            String ticket = dataResult.optString("ticket");
            String verificationId = dataResult.optString("id");
            // Both values must be non-empty. If either is empty, the step reports and returns code
            // -322007 with an empty ticket and id.
            if (ticket.isEmpty() || verificationId.isEmpty()) {
                Logger2.error("q", "fail , ticket is null or verificationId is null");
                String TAG = StatisticsTracker.TAG;
                StatisticsTracker.TrackerHolder.INSTANCE.report(context1.sourceInfo, null,
                        LogoutReportParams.buildVerifyResultParams("fail",
                                "-322007",
                                "fail , ticket is null || verificationId is null"));
                AcLogoutVerifyStepResult verifyStepResult = new AcLogoutVerifyStepResult(false, false,
                        -322007,
                        "verify fail , ticket is null || verificationId is null",
                        "", "", sceneId);
                callback1.onResponse(verifyStepResult);
            } else {
                Logger2.info("q", "web onResult registryResult verify success");
                String TAG = StatisticsTracker.TAG;
                StatisticsTracker.TrackerHolder.INSTANCE.report(context1.sourceInfo, null,
                        LogoutReportParams.buildVerifyResultParams("success",
                                "200",
                                ""));
                // The ticket is written to phoneNumber before the callback runs, so code reacting
                // to the response can already read it.
                context1.phoneNumber = ticket;
                // The success result carries -322033 together with the ticket, the verification id
                // and the sceneId.
                AcLogoutVerifyStepResult verifyStepResult = new AcLogoutVerifyStepResult(true, false, -322033, "verify success", ticket, verificationId, sceneId);
                callback1.onResponse(verifyStepResult);
            }
        } catch (Exception exception) {
            CommonHelper.logException(exception, new StringBuilder("JSONException ="), "q");
            String TAG = StatisticsTracker.TAG;
            StatisticsTracker.TrackerHolder.INSTANCE.report(context1.sourceInfo, null,
                    LogoutReportParams.buildVerifyResultParams("fail", "-322008",
                            "JSONException =" + exception.getMessage()));
            AcLogoutVerifyStepResult verifyStepResult = new AcLogoutVerifyStepResult(false, false,
                    -322008,
                    CallbackHelper.appendExceptionMessage(exception, new StringBuilder("verify fail , JSONException =")),
                    "", "", sceneId);
            callback1.onResponse(verifyStepResult);
        }

    }

    @Override
    public final void onError2(String errorCode, String errorMsg) {
        String TAG = StatisticsTracker.TAG;
        StatisticsTracker.TrackerHolder.INSTANCE.report(context.sourceInfo, null,
                LogoutReportParams.buildVerifyResultParams("fail", errorCode, errorMsg));
    }
}

/*
 * Decides whether logout needs verification. When it does, it fetches a verification page URL from
 * the server, opens the page in a web view and turns the page's reply into a step result. handle
 * wraps handleInternal's callback so every result is traced before it is passed on. handleInternal
 * clears sceneId and ticket, picks the verification type and calls getVerificationUrl on the
 * calling thread. It then posts the web view to the main thread, and the step completes when the
 * page reports through handleResult or onFinish. The need and type fields carry this run's
 * decision to traceResult.
 */
package com.platform.account.sign.logout.step;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.acwebview.callback.BizProcessWebCallback;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.DefaultResultData;
import com.platform.account.base.interfaces.ICommonCallback;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.data.StringUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.configcenter.AccountH5Trace;
import com.platform.account.external.business.findphone.data.FindPhoneSwitchStatusBean;
import com.platform.account.sign.AccountLogoutTrace;
import com.platform.account.sign.logout.api.bean.AcVerificationResponse;
import com.platform.account.sign.logout.api.repository.AcLogoutRepository;
import com.platform.account.sign.logout.data.AcLogoutCompleteStepResult;
import com.platform.account.sign.logout.data.AcLogoutVerifyStepResult;
import com.platform.account.sign.logout.vm.AcLogoutViewModel;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.trace.AcTraceManager;

import java.util.Locale;

import org.json.JSONObject;

/**
 * @描述: 获取验证链接
 */

public class AcLogoutStepVerify extends AcBaseLogoutStepAsync<AcLogoutCompleteStepResult, AcLogoutVerifyStepResult> {

    private static final String TAG = AcLogoutStepVerify.class.getSimpleName();
    private static final String TYPE_FORCE = "force";
    /**
     * Repository used by getVerificationUrl; each verification run makes one URL request through
     * it.
     */
    private final AcLogoutRepository mLogoutRepository = new AcLogoutRepository();

    /**
     * Written by handleInternal and read by traceResult when the callback fires, which on the web
     * view path happens later. A new run started before then overwrites both.
     */
    boolean need;
    String type;

    private String getVerEngineType(AcLogoutViewModel acLogoutViewModel) {
        // An invalid token wins over every other input. Otherwise LogoutCloseFindPhone is used
        // whenever the find-phone switch is not really closed, or when it is closed but neither
        // data clearing nor the forced engine is requested. Example: valid token, switch closed,
        // clearData false and openVerEngine true gives LogoutDefault.
        String engine;
        if (acLogoutViewModel.isTokenInvalid()) {
            engine = "LogoutWithExpiredToken";
        } else if (isFindPhoneSwitchRealClose(acLogoutViewModel)) {
            if (acLogoutViewModel.isClearData()) {
                engine = "LogoutDeleteUserData";
            } else {
                if (acLogoutViewModel.isOpenVerEngine()) {
                    engine = "LogoutDefault";
                } else {
                    engine = "LogoutCloseFindPhone";
                }
            }
        } else {
            engine = "LogoutCloseFindPhone";
        }
        return engine;
    }

    /**
     * 获取验证链接
     * 强制验证时，在链接中拼装sceneId和语言
     */
    @WorkerThread
    private DefaultResultData getVerificationUrl(AcLogoutViewModel acLogoutViewModel, String type) {
        AcTraceManager.getInstance().upload(acLogoutViewModel.getSourceInfo(), AccountH5Trace.getUrlRequest("logout"));
        String verEngineType = getVerEngineType(acLogoutViewModel);
        // The force flag is true only for type "force". The request blocks, which is why the
        // method is marked for worker threads.
        AcNetResponse<AcVerificationResponse, ?> response = mLogoutRepository.getVerificationUrl(verEngineType, TYPE_FORCE.equals(type), acLogoutViewModel.getSourceInfo());
        // A URL counts only when the response succeeded, has data and the URL is non-empty.
        // Anything else falls through to the failure trace.
        if (response.isSuccess() && response.getData() != null && !TextUtils.isEmpty(response.getData().verificationUrl)) {
            AcTraceManager.getInstance().upload(acLogoutViewModel.getSourceInfo(), AccountH5Trace.getUrlResponse("success", response.getCode() + "", "", verEngineType, response.getData().verificationUrl));
            String verificationUrl = response.getData().verificationUrl;
            AccountLogUtil.i(TAG, "getVerificationUrl type is " + type);
            // For the find and clearData types the server URL is used as is, and code -322073
            // signals success to handleInternal.
            if (!TYPE_FORCE.equals(type)) {
                acLogoutViewModel.setSceneId(verificationUrl);
                AccountLogUtil.i(TAG, "getVerificationUrl url is " + verificationUrl);
                return DefaultResultData.create(-322073, "verify start", verificationUrl);
            }
            // Forced verification takes sceneId from the launching intent's logoutSceneId extra.
            // When that extra is absent or empty, no URL is built and -322003 is returned.
            acLogoutViewModel.setSceneId(acLogoutViewModel.getContext().getIntent().getStringExtra("logoutSceneId"));
            AccountLogUtil.i(TAG, "getVerificationUrl sceneId is " + acLogoutViewModel.getSceneId());
            if (TextUtils.isEmpty(acLogoutViewModel.getSceneId())) {
                return DefaultResultData.create(-322003, "sceneId is empty!", null);
            }
            // The server URL is used as a format template, filled with the sceneId and the device
            // language tag in that argument order. Locale.US keeps the formatting independent of
            // the device locale.
            String url = String.format(Locale.US, response.getData().verificationUrl, acLogoutViewModel.getSceneId(), DeviceUtil.getLanguageTag(acLogoutViewModel.getContext()));
            AccountLogUtil.i(TAG, "getVerificationUrl url is " + url);
            return DefaultResultData.create(-322073, "force verify start", url);
        }
        AcTraceManager.getInstance().upload(acLogoutViewModel.getSourceInfo(), AccountH5Trace.getUrlResponse("fail", response.getCode() + "", response.getErrorMessage(), verEngineType, ""));
        // On failure the server's code and message are passed through with no URL, and
        // handleInternal then shows the message as a toast.
        return DefaultResultData.create(response.getCode(), response.getErrorMessage(), null);
    }

    private static boolean isFindPhoneSwitchRealClose(AcLogoutViewModel acLogoutViewModel) {
        FindPhoneSwitchStatusBean findPhoneSwitchStatusBean = acLogoutViewModel.getFindPhoneInfo();
        // Missing find-phone info counts as not really closed, so handleInternal then requires
        // verification with type "find".
        return findPhoneSwitchStatusBean != null && findPhoneSwitchStatusBean.isSwitchRealClose();
    }

    /**
     * 1. 如果中台要求开启强制验证，则开启强验
     * 2. 如果未关闭查找手机，则强制验证
     * 3. 如果需要清除用户数据，则强制验证
     * 4。其余情况，均不需要验证
     */
    void handleInternal(AcLogoutViewModel acLogoutViewModel, AcLogoutCompleteStepResult lastResult, ICommonCallback<AcLogoutVerifyStepResult> logoutCallback) {
        AccountLogUtil.i(TAG, "checkOpenVerEngine");
        //进来的时候，设置sceneId为空
        acLogoutViewModel.setSceneId("");
        //进来的时候，设置ticket为空
        acLogoutViewModel.setTicket("");
        // Reset on every run so traceResult never reports the previous run's decision.
        need = false;
        type = "";
        boolean isOpenVerEngine = acLogoutViewModel.isOpenVerEngine();
        boolean isClearData = acLogoutViewModel.isClearData();
        boolean isSwitchRealClose = isFindPhoneSwitchRealClose(acLogoutViewModel);
        AccountLogUtil.i(TAG, "isSwitchRealClose =" + isSwitchRealClose + ", isOpenVerEngine=" + isOpenVerEngine + ",isClearData" + isClearData);
        // Verification is needed unless the switch is really closed and neither the forced engine
        // nor data clearing is requested.
        if (!isSwitchRealClose || isOpenVerEngine || isClearData) {
            need = true;
            // Later checks overwrite earlier ones, so force beats clearData and clearData beats
            // find. Example: switch open, clearData true and openVerEngine false gives type
            // "clearData".
            if (!isSwitchRealClose) {
                type = "find";
            }
            AccountLogUtil.i(TAG, "isClearData=" + acLogoutViewModel.isClearData());
            if (isClearData) {
                type = "clearData";
            }
            AccountLogUtil.i(TAG, "isOpenVerEngine=" + isOpenVerEngine);
            if (isOpenVerEngine) {
                type = TYPE_FORCE;
            }
            DefaultResultData verificationResultData = getVerificationUrl(acLogoutViewModel, type);
            // Any code other than -322073 ends the step without opening a page. The message is
            // shown as a toast and returned with both flags false, while the trace still reports
            // verification as needed.
            if (-322073 != verificationResultData.getCode()) {
                AcTraceManager.getInstance().upload(acLogoutViewModel.getSourceInfo(), AccountLogoutTrace.verifyStart(type, "true", ""));
                AccountAppExecutors.get().mainThread().execute(() -> CustomToast.showToast(acLogoutViewModel.getContext(), verificationResultData.getMessage()));
                logoutCallback.onResponse(new AcLogoutVerifyStepResult(false, false,
                        verificationResultData.getCode(), verificationResultData.getMessage(), "", "", ""));
                return;
            }
            String url = verificationResultData.getResultData();
            AccountLogUtil.i(TAG, "getVerificationUrl url is " + url);
            AcTraceManager.getInstance().upload(acLogoutViewModel.getSourceInfo(), AccountLogoutTrace.verifyStart(type, "true", url));
            // 切换主线程
            AccountAppExecutors.get().mainThread().execute(() -> AccountWebViewManager.openWebView(acLogoutViewModel.getContext(), url, null, new BizProcessWebCallback() {
                @Override
                public void handleResult(JSONObject jsonObject) {
                    try {
                        // optString yields an empty string for a missing key, so a reply lacking
                        // either field takes the -322007 branch. A null reply object throws and is
                        // caught as -322008.
                        String ticket = jsonObject.optString("ticket");
                        String verificationId = jsonObject.optString("id");
                        if (ticket.isEmpty() || verificationId.isEmpty()) {
                            AccountLogUtil.e(AcLogoutStepVerify.TAG, "fail , ticket is null or verificationId is null");
                            AcTraceManager.getInstance().upload(acLogoutViewModel.getSourceInfo(), AccountLogoutTrace.verifyReslut("fail", "-322007", "fail , ticket is null || verificationId is null"));
                            logoutCallback.onResponse(new AcLogoutVerifyStepResult(false, false, -322007,
                                    "verify fail , ticket is null || verificationId is null", "", "", url));
                        } else {
                            AccountLogUtil.i(AcLogoutStepVerify.TAG, "web onResult registryResult verify success");
                            AcTraceManager.getInstance().upload(acLogoutViewModel.getSourceInfo(), AccountLogoutTrace.verifyReslut("success", "200", ""));
                            // The ticket is stored in the view model, and the result also carries
                            // the ticket, the id and the page URL.
                            acLogoutViewModel.setTicket(ticket);
                            logoutCallback.onResponse(new AcLogoutVerifyStepResult(true, false, -322033,
                                    "verify success", ticket, verificationId, url));
                        }
                    } catch (Exception e) {
                        AccountLogUtil.e(AcLogoutStepVerify.TAG, "JSONException =" + e.getMessage());
                        AcTraceManager.getInstance().upload(acLogoutViewModel.getSourceInfo(), AccountLogoutTrace.verifyReslut("fail", "-322008", "JSONException =" + e.getMessage()));
                        logoutCallback.onResponse(new AcLogoutVerifyStepResult(false, false, -322008,
                                "verify fail , JSONException =" + e.getMessage(), "", "", url));
                    }
                }

                @Override
                public void onFinish(int resultCode, int innerErrorCode, String errorMsg) {
                    AccountLogUtil.e(AcLogoutStepVerify.TAG, "onBizProcessFail innerErrorCode =" + innerErrorCode + ", errorMsg=" + errorMsg);
                    // When the page closes or fails, the step ends with the web view's inner error
                    // code as the result code; only the message gets a prefix.
                    logoutCallback.onResponse(new AcLogoutVerifyStepResult(false, false, innerErrorCode, "verify fail , " + errorMsg,
                            "", "", url));
                }

                @Override
                public void onError2(String eventId, String reason) {
                    // Only uploads a trace and does not call logoutCallback, so the step still
                    // waits for handleResult or onFinish.
                    AcTraceManager.getInstance().upload(acLogoutViewModel.getSourceInfo(), AccountLogoutTrace.verifyReslut("fail", eventId, reason));
                }

            }));
        } else {
            /*
             * 1.未要求开启强制验证
             * 2.关了查找手机的开关
             * 3.没有要求清除数据
             */
            need = false;
            // No verification is needed: the result asks for the next step with code -322021 and
            // carries no ticket, id or URL.
            AcTraceManager.getInstance().upload(acLogoutViewModel.getSourceInfo(), AccountLogoutTrace.verifyStart("", "false", ""));
            logoutCallback.onResponse(new AcLogoutVerifyStepResult(true, false, -322021, "not need verify", "", "", ""));
        }
    }

    @Override
    String name() {
        return "verify";
    }

    void traceResult(AcLogoutViewModel acLogoutViewModel, AcLogoutVerifyStepResult result) {
        // The URL goes through nonNullString so the trace always gets a non-null string.
        AcTraceManager.getInstance().upload(acLogoutViewModel.getSourceInfo(), AccountLogoutTrace.stepVerifyResult(result.isNeedNext() ? "success" : "fail",
                String.valueOf(result.getCode()), result.getMsg(), type, String.valueOf(need), StringUtil.nonNullString(result.getUrl())));
    }

    @Override
    void handle(AcLogoutViewModel acLogoutViewModel, AcLogoutCompleteStepResult result, ICommonCallback<AcLogoutVerifyStepResult> callback) {
        handleInternal(acLogoutViewModel, result, verifyResult -> {
            traceResult(acLogoutViewModel, verifyResult);
            callback.onResponse(verifyResult);
        });
    }

    @Override
    AcLogoutVerifyStepResult skipHandle(AcLogoutViewModel acLogoutViewModel, AcSourceInfo sourceInfo, AcLogoutCompleteStepResult result) {
        // Skipping uploads code -322076 and turns the incoming result into a verification result
        // with the same flags, code and message, but an empty ticket, id and URL.
        AcTraceManager.getInstance().upload(sourceInfo, AccountLogoutTrace.stepVerifyResult("fail", String.valueOf(-322076), "skip", "", "", ""));
        return new AcLogoutVerifyStepResult(result.isNeedNext(), result.isNeedFinish(), result.getCode(), result.getMsg(), "", "", "");
    }
}

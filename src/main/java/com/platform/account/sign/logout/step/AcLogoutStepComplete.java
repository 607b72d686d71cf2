/*
 * Runs the password-completion logout step for accounts flagged as password-free. It fetches
 * "completePasswordUrl" from the config center, opens that URL in a web view on the main thread,
 * and answers the callback with an AcLogoutCompleteStepResult. handle wraps handleInternal so that
 * traceResult uploads each result before the caller's callback receives it. When the page reports
 * "completeSuccess", a background user-info refresh updates the view model's password-free flag
 * before the step answers with needNext true. Accounts that are not password-free pass straight
 * through with needNext true. skip also fires when the view model's token is invalid.
 */
package com.platform.account.sign.logout.step;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.acwebview.callback.BizProcessWebCallback;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.DefaultResultData;
import com.platform.account.base.interfaces.ICommonCallback;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.data.StringUtil;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.configcenter.UcConfigManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.sign.AccountLogoutTrace;
import com.platform.account.sign.logout.data.AcLogoutCompleteStepResult;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.sign.logout.vm.AcLogoutViewModel;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.trace.AcTraceManager;
import com.platform.account.userinfo.manager.AcUserInfoManager;

import org.json.JSONObject;

/**
 * 补全密码
 */
public class AcLogoutStepComplete
    extends AcBaseLogoutStepAsync<AcLogoutStepResult,
    AcLogoutCompleteStepResult> {

    private static String TAG = "AcLogoutStepComplete";

    @WorkerThread
    private DefaultResultData getCompleteUrl(AcSourceInfo sourceInfo) {
        AccountLogUtil.i(TAG, "openCompletePassword");
        Resource<String> completePasswordResource =
            UcConfigManager.getInstance().getUrlSyc("completePasswordUrl", sourceInfo);
        boolean getCompleteUrlIsSuc = Resource.isSuccessed(completePasswordResource.status);
        AccountLogUtil.i(TAG, "get Complete Password Url result:" + getCompleteUrlIsSuc);
        String completeUrl = completePasswordResource.data;
        if (getCompleteUrlIsSuc && !TextUtils.isEmpty(completeUrl)) {
            return DefaultResultData.create(-322074, "get complete url success", completeUrl);
        } else {
            return DefaultResultData.create(completePasswordResource.code, completePasswordResource.message, null);
        }
    }

    @Override
    void handle(AcLogoutViewModel vm, AcLogoutStepResult lastResult,
        ICommonCallback<AcLogoutCompleteStepResult> callback) {
        handleInternal(vm, lastResult,
            c -> {
                traceResult(vm, c);
                callback.onResponse(c);
            });
    }

    /**
     * Has three outcomes. Password-free with a URL opens the web page and answers later from the
     * web callbacks. Password-free without a URL shows the config error as a toast and answers at
     * once with needNext false and the config's code. Not password-free answers at once with
     * needNext true and code -322019. It calls getCompleteUrl synchronously, so it must run off
     * the main thread.
     */
    void handleInternal(AcLogoutViewModel vm, AcLogoutStepResult lastResult,
        ICommonCallback<AcLogoutCompleteStepResult> callback) {
        AccountLogUtil.i(TAG, "checkFrozenAccount isFreePassword=" + vm.isFreePassword());
        if (vm.isFreePassword()) {
            DefaultResultData completeUrlResult = getCompleteUrl(vm.getSourceInfo());
            // Both the code and a non-empty URL are checked; getCompleteUrl sets them together
            // only on its success branch.
            if (-322074 == completeUrlResult.getCode()
                && !TextUtils.isEmpty(completeUrlResult.getResultData())) {
                String completeUrl = completeUrlResult.getResultData();
                AccountLogUtil.i(TAG, "getCompleteUrl url is " + completeUrl);
                AcTraceManager.getInstance()
                        .upload(vm.getSourceInfo(), AccountLogoutTrace.completeStart("true", completeUrl));


                AccountLogUtil.i(TAG, "openWebView Complete Password");
                // Opening the web view is posted to the main thread, and this method returns
                // without answering the callback. The step's response then comes from handleResult
                // or onFinish below.
                AccountAppExecutors.get().mainThread()
                        .execute(
                                () -> {
                                    AccountWebViewManager.openWebView(vm.getContext(), completeUrl, null, new BizProcessWebCallback() {

                                        @Override
                                        public void handleResult(JSONObject resultData) {
                                            // Any exception in this block is reported as code
                                            // -322008 with needNext false, and so is a null
                                            // resultData, since calling optString on it throws.
                                            try {
                                                String operateType = resultData.optString("operateType");
                                                if ("completeSuccess".equals(operateType)) {
                                                    AccountLogUtil.i(TAG, "web complete success");
                                                    AcTraceManager.getInstance()
                                                            .upload(vm.getSourceInfo(), AccountLogoutTrace.completeResult("success", "200", ""));
                                                    // The user-info request is a network call, so it
                                                    // runs on the background executor. The callback is
                                                    // answered with success and code -322031 even when
                                                    // the request fails; in that case the password-free
                                                    // flag is simply left as it was.
                                                    AccountAppExecutors.get().backgroundThread().execute(() -> {
                                                        AcNetResponse<AcUserInfo, Object> acUserInfoAcNetResponse =
                                                                AcUserInfoManager.getInstance().requestUserInfo("webChange", vm.getSourceInfo());
                                                        if (acUserInfoAcNetResponse.isSuccess() && acUserInfoAcNetResponse.getData() != null) {
                                                            AcUserInfo acUserInfo = acUserInfoAcNetResponse.getData();
                                                            // The flag is refreshed from the server status and
                                                            // is true only when that status equals "FREE_PWD".
                                                            boolean isFree = "FREE_PWD".equals(acUserInfo.getStatus());
                                                            vm.setFreePassword(isFree);
                                                        }
                                                        AccountLogUtil.i(TAG, "requestUserInfo complete");
                                                        callback.onResponse(
                                                                new AcLogoutCompleteStepResult(true, false, -322031, "complete " +
                                                                        "success", completeUrl));
                                                    });
                                                } else {
                                                    // Any other operateType, including the empty string
                                                    // optString returns for a missing key, counts as
                                                    // failure -322030.
                                                    AcTraceManager.getInstance().upload(vm.getSourceInfo(),
                                                            AccountLogoutTrace.completeResult("fail", "-322030",
                                                                    "complete fail,operateType not completeSuccess"));

                                                    callback.onResponse(
                                                            new AcLogoutCompleteStepResult(false, false, -322030,
                                                                    "complete fail,operateType not completeSuccess", completeUrl));
                                                }
                                            } catch (Exception e) {
                                                AccountLogUtil.e(TAG, "JSONException =" + e.getMessage());
                                                AcTraceManager.getInstance().upload(vm.getSourceInfo(),
                                                        AccountLogoutTrace.completeResult("fail", "-322008",
                                                                "JSONException =" + e.getMessage()));

                                                callback.onResponse(new AcLogoutCompleteStepResult(false, false, -322008,
                                                        "complete fail,json parse exception=" + e.getMessage(), completeUrl));
                                            }
                                        }

                                        @Override
                                        public void onFinish(int httpStatusCode, int subCode, String msg) {
                                            // Forwards the web layer's subCode and message as a
                                            // failed step result with needNext false.
                                            AccountLogUtil.e(TAG, "onBizProcessFail innerErrorCode =" + subCode + ", errorMsg=" + msg);

                                            callback.onResponse(
                                                    new AcLogoutCompleteStepResult(false, false, subCode, msg, completeUrl));
                                        }

                                        @Override
                                        public void onError2(String subCode, String msg) {
                                            AcTraceManager.getInstance().upload(vm.getSourceInfo(),
                                                    AccountLogoutTrace.completeResult("fail", subCode, msg));
                                        }
                                    });
                                });
            } else {
                // Traces the attempt with an empty URL, since no usable URL was obtained.
                AcTraceManager.getInstance().upload(vm.getSourceInfo(), AccountLogoutTrace.completeStart("true", ""));


                // This branch runs on the worker thread, so the toast is posted to the main thread
                // while the callback is answered right away.
                AccountAppExecutors.get().mainThread()
                        .execute(() -> CustomToast.showToast(vm.getContext(), completeUrlResult.getMessage()));

                callback.onResponse(new AcLogoutCompleteStepResult(false, false, completeUrlResult.getCode(), completeUrlResult.getMessage(), ""));
            }
        } else {
            AcTraceManager.getInstance()
                    .upload(vm.getSourceInfo(), AccountLogoutTrace.completeStart("false", ""));


            // Code -322019 with needNext true lets the logout chain continue without any password
            // completion.
            callback.onResponse(new AcLogoutCompleteStepResult(true, false, -322019, "not free Password",
                    ""));
        }
    }

    @Override
    boolean skip(AcLogoutViewModel vm, AcLogoutStepResult lastResult) {
        return super.skip(vm, lastResult) || vm.isTokenInvalid();
    }

    /**
     * Maps needNext to "success" or "fail" and records the current password-free flag, which a
     * successful web completion may just have refreshed. A null URL is reported through
     * nonNullString.
     */
    void traceResult(AcLogoutViewModel vm, AcLogoutCompleteStepResult result) {
        AcTraceManager.getInstance()
                .upload(vm.getSourceInfo(), AccountLogoutTrace.stepCompleteResult(result.isNeedNext() ? "success" : "fail",
                        String.valueOf(result.getCode()), result.getMsg(), String.valueOf(vm.isFreePassword()),
                        StringUtil.nonNullString(result.getUrl())));
    }

    @Override
    AcLogoutCompleteStepResult skipHandle(AcLogoutViewModel vm, AcSourceInfo sourceInfo,
        AcLogoutStepResult lastResult) {
        AcTraceManager.getInstance().upload(sourceInfo, AccountLogoutTrace.stepCompleteResult("fail", String.valueOf(
                -322076), "skip", "", ""));
        return new AcLogoutCompleteStepResult(lastResult.isNeedNext(), lastResult.isNeedFinish(), lastResult.getCode(),
                lastResult.getMsg(), "");
    }

    @Override
    String name() {
        return "complete";
    }
}

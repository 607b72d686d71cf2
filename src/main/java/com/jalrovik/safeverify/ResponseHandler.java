/*
 * Dispatches one asynchronous result to one of three handlers, chosen by the mode fixed at
 * construction, and reads the three generic Object fields as different types in each mode. Mode 0
 * checks an account string against a stored input string, then either reports an error to a
 * ResultListener or sends a SafeQueryValidateResultProtocol request. Mode 1 records an SMS code
 * result for analytics, stores the code in the view model's start parameters on success, and
 * finishes the login chain step. Any other mode, which the three-argument constructor selects,
 * handles a verification-complete network response for a VerifyFragment. The fields are set once
 * and must hold the types each mode casts to, or handleResult throws ClassCastException.
 */
package com.jalrovik.safeverify;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.jalrovik.analytics.AnalyticsTracker;
import com.jalrovik.appcontext.AppContextHolder;
import com.jalrovik.auth.AuthBridge;
import com.jalrovik.loginchain.ChainCallback;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.result.ResultListener;
import com.jalrovik.log.Logger2;
import com.jalrovik.login.LoginLogger;
import com.jalrovik.observer.ResultObserver;
import com.jalrovik.smslogin.SmsDownLoginViewModel;
import com.jalrovik.dialog.CallbackHelper;
import com.platform.account.verify.verifysystembasic.utils.SendMsgUtil;
import com.jalrovik.verify2.VerifyFragment;
import com.platform.account.verify.ExceptionInformationReturnTrace;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidateCodeContent;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.login.phoneonekey.bean.GetSmsValidCodeResult;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData;
import com.platform.account.verify.verifysystembasic.data.VerifySysProgressBean;
import com.platform.account.verify.verifysystembasic.data.bean.AcVerifyCompleteResponse;
import com.platform.account.verify.verifysystembasic.observer.VerifyCaptchaObserver;
import com.platform.usercenter.old.safe.SafeVerificationActivity2;
import com.platform.usercenter.old.safe.parser.SafeQueryValidateResultProtocol;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

import java.util.HashMap;
import java.util.Map;

public final class ResponseHandler implements ResultObserver {
    /**
     * Mode 0 reads this as a SafeVerificationActivity2, mode 1 as an ILoginRegisterStartParam, and
     * the fragment mode as a VerifyFragment.
     */
    public final Object owner;
    /**
     * Mode 0 reads this as the string that is checked for emptiness and sent as the first request
     * parameter, mode 1 as an SmsDownLoginViewModel, and the fragment mode as a string whose
     * emptiness is passed to the progress beans.
     */
    public final Object input;

    /**
     * Mode 0 reads this as a ResultListener that may be null, mode 1 as a ChainCallback, and the
     * fragment mode as a VerifyBusinessParamConfig.
     */
    public final Object extra;
    /**
     * Selects the handleResult branch: 0, 1, or any other value for the fragment branch.
     */
    public final int mode;

    public ResponseHandler(int i, Object activity, Object msg, Object obj) {
        mode = i;
        owner = activity;
        input = msg;
        extra = obj;
    }

    /**
     * Fixes mode at 2, so handleResult takes the default branch, and stores the fragment as owner,
     * the id as input and the config as extra.
     */
    public ResponseHandler(String id, VerifyFragment fragment, VerifyBusinessParamConfig config) {
        mode = 2;
        input = id;
        this.owner = fragment;
        extra = config;
    }

    @Override
    public final void handleResult(Object res) {
        switch (mode) {
            case 0: {
                String account = (String) res;
                Object activity = owner;
                String str = (String) input;
                Object msg = extra;
                int safeCount = SafeVerificationActivity2.NO_VALUE;
                // A fresh PswValidator builds the error responses, and its hashCode is passed as
                // the first argument of send.
                PswValidator validator = new PswValidator();
                String packageName = ((SafeVerificationActivity2) activity).getSourceInfo().getPackageName();
                ResultListener listener = (ResultListener) msg;
                // An empty input string is rejected before the account is looked at; with no
                // listener the call returns silently.
                if (TextUtils.isEmpty(str)) {
                    if (listener != null) {
                        listener.onResult(validator.errorResponse("\u4f20\u5165\u53c2\u6570\u5f02\u5e38\u3002"));
                        return;
                    }
                    return;
                } else if (!TextUtils.isEmpty(account)) {
                    // A non-empty account sends the query, with WrapperResultCallback wrapping the
                    // listener to receive the response.
                    WrapperResultCallback callback = new WrapperResultCallback(listener);
                    SafeQueryValidateResultProtocol.QueryValidateResultParam param = new SafeQueryValidateResultProtocol.QueryValidateResultParam(str, account);
                    new SafeQueryValidateResultProtocol().send(validator.hashCode(), param, callback, packageName);
                    return;
                } else {
                    // Reaching here means the account is empty, so a present listener gets the
                    // not-logged-in message instead of a request.
                    if (listener != null) {
                        listener.onResult(validator.errorResponse(
                                AppContextHolder.Holder.INSTANCE.context.getString(R.string.ac_string_error_of_unlogin)));
                    }
                    return;
                }
            }
            case 1: {
                GetSmsValidCodeResult resultResponse = (GetSmsValidCodeResult) res;
                LoginLogger.log("SmsDownReceiveSmsPresenter", (ILoginRegisterStartParam) owner,
                        "doReceiveSmsValidCode result:" + resultResponse.getLoginRegisterChainError());
                String logTypeId = ((ILoginRegisterStartParam) owner).getLoginRegisterTypeId();
                // Holds the success flag as "true" or "false", which goes into the analytics map
                // as result_id.
                String boolean2String = String.valueOf(resultResponse.getLoginRegisterChainError().isSuccess());
                String errorMsg = resultResponse.getLoginRegisterChainError().getInnerErrorMsg();
                // Builds the base analytics map from key-value pairs; type, main_type and
                // result_id are added next, and track also receives error_msg with the inner error
                // message.
                HashMap<String, String> map = CallbackHelper.createMap("log_tag", "account_login_register", 6,
                        "event_id", "receive_smscode_result");
                map.put("type", "background");
                map.put("main_type", logTypeId);
                map.put("result_id", boolean2String);
                AnalyticsTracker.track(map, "error_msg", errorMsg, map, (ILoginRegisterStartParam) owner);
                // Only a successful result wraps the SMS code in LoginRegisterValidateCodeContent
                // and stores it in the view model's start parameters; a failure leaves them
                // unchanged.
                if (resultResponse.getLoginRegisterChainError().isSuccess()) {
                    LoginRegisterValidateCodeContent validContent = new LoginRegisterValidateCodeContent(resultResponse.getSmsCode());
                    ((LoginRegisterStartParam) ((SmsDownLoginViewModel) input).startParam).setValidContent(validContent);
                }
                // The chain callback gets the same error object on success and failure, so the
                // step is finished either way.
                LoginRegisterChainError loginRegisterChainError = resultResponse.getLoginRegisterChainError();
                ((ChainCallback) extra).onFinish(loginRegisterChainError);
                return;
            }
            default: {
                AcNetResponse<AcVerifyCompleteResponse, AcVerifyCompleteResponse.ErrorData> response = (AcNetResponse) res;
                VerifyFragment this$0 = (VerifyFragment) owner;
                // These checks throw before any work is done if the fragment or the config is
                // null.
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                VerifyBusinessParamConfig this_apply = (VerifyBusinessParamConfig) extra;
                Intrinsics.checkNotNullParameter(this_apply, "$this_apply");
                // Depends only on the input string and is passed to every progress bean this
                // branch shows.
                boolean isEmpty = TextUtils.isEmpty((String) input);
                // On success the progress shows the safe-environment text and a success trace is
                // uploaded; the verification URL then decides between opening a web view and
                // ending the flow.
                if (response.isSuccess()) {
                    LiveData progress = this$0.getSessionViewModel().getProgressData();
                    ((androidx.lifecycle.MutableLiveData) progress).setValue(VerifySysProgressBean.Companion.createShowBean(R.string.verify_sys_check_env_safe_str, isEmpty));
                    Map<String, String> information = com.platform.account.verify.CalibrationSystemTrace.enterTheProcess("page", "success", this_apply.getBusinessId());
                    Intrinsics.checkNotNullExpressionValue(information, "enterTheProcess(...)");
                    com.platform.account.support.trace.AccountTrace.INSTANCE.upload(information);
                    AcVerifyCompleteResponse response1 = (AcVerifyCompleteResponse) response.getData();
                    // A null data payload is treated the same as an empty URL.
                    String completeUrl = response1 != null ? response1.verificationUrl : null;
                    if (!TextUtils.isEmpty(completeUrl)) {
                        AcSourceInfo sourceInfoF = this$0.getSourceHolder().getSourceInfo();
                        Intrinsics.checkNotNullExpressionValue(sourceInfoF, "getSourceInfo(...)");
                        this$0.getWebViewObserver().startWebView(completeUrl, sourceInfoF);
                    } else {
                        // Without a URL the flow ends here: an exception trace carrying the
                        // response code is uploaded and a result message is sent to the messenger.
                        Logger2.log("CompleteStrategy", "completeUrl is null or empty");
                        Map<String, String> completeInfo = ExceptionInformationReturnTrace.information(String.valueOf(response.getCode()), "completeUrl is null or empty", this_apply.getBusinessId());
                        Intrinsics.checkNotNullExpressionValue(completeInfo, "information(...)");
                        com.platform.account.support.trace.AccountTrace.INSTANCE.upload(completeInfo);
                        AcVerifyCompleteResponse response2 = (AcVerifyCompleteResponse) response.getData();
                        String completeExistCode = response2 != null ? response2.completeExistCode : null;
                        boolean hasComplete = !TextUtils.isEmpty(completeExistCode);
                        AuthBridge.logInfoBoolean("hasComplete:", "CompleteStrategy", hasComplete);
                        // A non-empty completeExistCode reports COMPLETE_RESULT_CODE_EXIST,
                        // otherwise COMPLETE_RESULT_CODE_SUCCESS; for example, data with
                        // completeExistCode "x" sends the EXIST code.
                        String string = hasComplete ? "COMPLETE_RESULT_CODE_EXIST" : "COMPLETE_RESULT_CODE_SUCCESS";
                        SendMsgUtil.sendVerifyResultMessage(this$0.getMessenger(), new InnerVerifyResultData(string, response.getError() != null ? response.getError().getMessage() : null, null), this_apply.getBusinessId(), this_apply.getRequestCode(), this_apply.getOperateType(), null);
                        // The host activity is finished only while the source holder reports it is
                        // added and it has an activity.
                        if (this$0.getSourceHolder().isAdded()) {
                            Activity activity1 = this$0.getSourceHolder().getActivity();
                            if (activity1 != null) {
                                activity1.finish();
                            }
                        }
                    }
                } else {
                    // On failure the code and message are logged and two traces are uploaded: one
                    // with a missing message recorded as "" and the exception trace with a missing
                    // message recorded as "empty".
                    int responseCode = response.getCode();
                    AcNetResponse.ErrorBean error = response.getError();
                    Logger2.log("VerifySysMainFragment", "code=" + responseCode + "\t message = " + (error != null ? error.getMessage() : null));
                    AcNetResponse.ErrorBean error2 = response.getError();
                    String message = error2 != null ? error2.getMessage() : null;
                    if (message == null) {
                        message = "";
                    }
                    Map<String, String> eventMap = com.platform.account.verify.CalibrationSystemTrace.enterTheProcess("empty", message, this_apply.getBusinessId());
                    Intrinsics.checkNotNullExpressionValue(eventMap, "enterTheProcess(...)");
                    com.platform.account.support.trace.AccountTrace.INSTANCE.upload(eventMap);
                    String statusCode = String.valueOf(Integer.valueOf(response.getCode()));
                    AcNetResponse.ErrorBean frontError = response.getError();
                    String frontErrorMessage = frontError != null ? frontError.getMessage() : null;
                    if (frontErrorMessage == null) {
                        frontErrorMessage = "empty";
                    }
                    Map<String, String> errorInfo = ExceptionInformationReturnTrace.information(statusCode, frontErrorMessage, this_apply.getBusinessId());
                    Intrinsics.checkNotNullExpressionValue(errorInfo, "information(...)");
                    com.platform.account.support.trace.AccountTrace.INSTANCE.upload(errorInfo);
                    // Code 1117001 shows the high-risk text, and every other failure code shows
                    // the safe-environment text.
                    int statusTip = response.getCode() == 1117001 ? R.string.verify_sys_check_env_high_risk_str : R.string.verify_sys_check_env_safe_str;
                    LiveData progress = this$0.getSessionViewModel().getProgressData();
                    ((androidx.lifecycle.MutableLiveData) progress).setValue(VerifySysProgressBean.Companion.createShowBean(statusTip, isEmpty));
                    // Code 11205 keeps the page open and shows a captcha dialog with the error
                    // data's captchaHtml, which stays null if the error or its data is absent;
                    // with no captcha observer nothing more happens.
                    if (response.getCode() == 11205) {
                        VerifyCaptchaObserver mVerifyCaptchaObserver = this$0.getCaptchaObserver();
                        if (null != mVerifyCaptchaObserver) {
                            String htmlCode = null;
                            AcNetResponse.ErrorBean errorBean = response.getError();
                            if (null != errorBean) {
                                AcVerifyCompleteResponse.ErrorData errorData =
                                        (AcVerifyCompleteResponse.ErrorData) errorBean.getErrorData();
                                if (null != errorData) {
                                    htmlCode = errorData.captchaHtml;
                                }
                            }
                            mVerifyCaptchaObserver.showCaptchaDialog(htmlCode);
                        }
                    } else {
                        // The numeric code becomes the result string, so 500 is sent as "500",
                        // together with the error message or null.
                        SendMsgUtil.sendVerifyResultMessage(this$0.getMessenger(), new InnerVerifyResultData(Integer.valueOf(response.getCode()).
                                toString(), response.getError() != null ? response.getError().getMessage() : null,
                                null), this_apply.getBusinessId(), this_apply.getRequestCode(), this_apply.getOperateType(), null);
                        // Same finish guard as the success path without a URL.
                        if (this$0.getSourceHolder().isAdded()) {
                            Activity activity2 = this$0.getSourceHolder().getActivity();
                            if (activity2 != null) {
                                activity2.finish();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                }
                return;
            }
        }
    }
}

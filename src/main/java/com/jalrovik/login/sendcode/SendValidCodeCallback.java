/*
 * Observer that reacts to one of three results, chosen by state, with its four Object fields cast
 * per job. For a send-code result it logs, reports a trace event, and finishes the ChainCallback
 * with either the result's error or a success error carrying the code length. For a password-check
 * value it forwards the string, the fragment's process token and its source package to the
 * fragment's verifyListener. For a guidance-config response it opens the information page, with
 * the configured link when there is one and an empty link otherwise.
 */
package com.jalrovik.login.sendcode;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.collection.CollectionUtils;
import com.jalrovik.session2.DelegatingAdapter;
import com.jalrovik.guidance.LoginSuccessGuidePresenter;
import com.jalrovik.account.task.GuidanceViewModel;
import androidx.lifecycle.Observer;
import com.jalrovik.log.Logger;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.loginregistertrace.LoginRegisterTrace;
import com.jalrovik.safeverify.ValidatePasswordFragment;
import com.jalrovik.safeverify.ValidatePswCallback;
import com.jalrovik.signin4.LoginRegisterSendCodeViewModel;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeRequestResult;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeStartParam;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.guidance.data.net.AcInformationResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Collections;
import java.util.HashMap;

/**
 * 处理验证码发送、密码验证与引导页配置的结果
 */
public final class SendValidCodeCallback implements Observer {

    /**
     * Observer with three jobs chosen by state: 0 send code result, 1 password check result,
     * 2 guidance page config; fields are cast per state.
     */
    public final int state;
    public final Object presenter; // 双用途 行为的接收对象
    public final Object view; // 双用途
    public final Object param; // 双用途
    public final Object callback; // 双用途


    /**
     * Argument order is presenter, param, callback, view, which differs from the field order.
     * State 0 expects SendValidCodePresenter, SendValidCodeStartParam, ChainCallback and
     * SendValidCodeVM. State 1 expects ValidatePasswordFragment, two Strings and
     * ValidatePswCallback.
     */
    public SendValidCodeCallback(Object presenter, Object param, Object callback, Object view, int state) {
        this.state = state;

        this.presenter = presenter;
        this.param = param;
        this.callback = callback;
        this.view = view;

    }

    /**
     * Used for the guidance config; state 2 falls to the default branch of onChanged.
     */
    public SendValidCodeCallback(LoginSuccessGuidePresenter guidancePresenter, FragmentActivity context, GuidanceViewModel view, ChainCallback chainCallback) {
        this.state = 2;
        this.presenter = guidancePresenter;
        this.param = context;
        this.view = view;
        this.callback = chainCallback;
    }

    @Override
    public final void onChanged(Object value) {
        int state = this.state;
        switch (state) {
            // Logging and tracing happen before the success check, so failed sends are reported as
            // well.
            case 0:
                SendValidCodeRequestResult requestResult = (SendValidCodeRequestResult) value;
                SendValidCodePresenter presenter = (SendValidCodePresenter) this.presenter;
                presenter.getClass();
                StringBuilder sb = new StringBuilder();
                sb.append("doSendValidCodeResult ");
                sb.append(requestResult.getLoginRegisterChainError());
                String message = sb.toString();
                SendValidCodeStartParam param = (SendValidCodeStartParam) this.param;
                LoginLogger.logInfo("LoginSendValidCodeViewPresenter", param, message);
                // The trace fields below come from this chain error and from the start parameter's
                // type ids.
                LoginRegisterChainError chainError = requestResult.getLoginRegisterChainError();
                String loginRegisterTypeId = param.getLoginRegisterTypeId();
                String validateTypeByOpType = param.validateType();
                String validCodeType = param.getSendValidCodeType().getValidCodeType();
                String successOrFailName = LoginRegisterTrace.successOrFailName(chainError.isSuccess());
                String serverCode = String.valueOf(chainError.getServerErrorCode());
                String errorCode = String.valueOf(chainError.getInnerErrorCode());
                String msg = chainError.getInnerErrorMsg();
                HashMap hashMap = CollectionUtils.createHashMap("log_tag", "account_login_register", 10, "event_id", "send_validcode_presenter_result");
                hashMap.put("type", "background");
                hashMap.put("main_type", loginRegisterTypeId);
                hashMap.put("verify_type", validateTypeByOpType);
                hashMap.put("validcode_type", validCodeType);
                hashMap.put("result_id", successOrFailName);
                hashMap.put("server_code", serverCode);
                hashMap.put("error_code", errorCode);
                hashMap.put("error_msg", msg);
                // The map is wrapped read-only, so the reporter cannot change the event fields.
                LoginRegisterTrace.reportChainEvent(param, Collections.unmodifiableMap(hashMap));
                // The branch follows requestResult.isSuccess(), not the chain error's flag used
                // for result_id above.
                boolean success = requestResult.isSuccess();
                ChainCallback callback = (ChainCallback) this.callback;
                if (!success) {
                    LoginLogger.logError("LoginSendValidCodeViewPresenter", param, "doSendValidCodeResult fail ");
                    // On failure the result's own error ends the chain, and the view model is left
                    // untouched.
                    callback.onFinish(requestResult.getLoginRegisterChainError());
                    return;
                }
                SendValidCodeVM validCodeVM = (SendValidCodeVM) this.view;
                // Only this view model type stores the raw result; for other SendValidCodeVM
                // implementations the branch goes straight to finishing the chain.
                if (validCodeVM instanceof LoginRegisterSendCodeViewModel) {
                    Logger.info("LoginSendValidCodeViewPresenter", "send  Valicode ----");
                    ((LoginRegisterSendCodeViewModel) validCodeVM).requestResult = requestResult;
                }
                // The code length goes into a copy, so the shared success error object stays unchanged.
                LoginRegisterChainError loginRegisterChainError = LoginRegisterChainError.create(LoginRegisterErrors.success,
                        LoginRegisterErrors.success.getInnerErrorMsg(), LoginRegisterErrors.success.getServerErrorCode(),
                        LoginRegisterErrors.success.getServerErrorMsg());
                loginRegisterChainError.setCodeLength(requestResult.getCodeLength());
                callback.onFinish(loginRegisterChainError);
                return;

            case 1:
                // The observed value is a String that becomes the fifth argument, after the two
                // strings held in param and callback.
                String str = (String) value;
                ValidatePasswordFragment fragment = (ValidatePasswordFragment) this.presenter;
                DelegatingAdapter verifyListener = fragment.verifyListener;
                // The process token and source package are read from the fragment when the value
                // arrives, not when the observer is built.
                String processToken = fragment.processToken;
                String packageName = fragment.getSourceInfo().getPackageName();
                ValidatePswCallback pswCallback = (ValidatePswCallback) this.view;
                verifyListener.forwardValidateCode(processToken, (String) this.param, (String) this.callback, pswCallback, str, packageName);
                return;

            default:
                AcNetResponse response = (AcNetResponse) value;
                LoginSuccessGuidePresenter guidancePresenter = (LoginSuccessGuidePresenter) this.presenter;
                guidancePresenter.getClass();
                // Only a successful response whose data has a non-empty page link opens that link;
                // a failure or missing data falls through.
                if (response.isSuccess()) {
                    AcInformationResponse informationResponse = (AcInformationResponse) response.getData();
                    if (informationResponse != null && !informationResponse.getPageLink().isEmpty()) {
                        LoginSuccessGuidePresenter.showInformationPage((FragmentActivity) this.param, (GuidanceViewModel) this.view, ((AcInformationResponse) response.getData()).getPageLink(), (ChainCallback) this.callback);
                        return;
                    }
                }
                Logger.info("AcInformationPresenter", "getPageConfig fail or url empty");
                // The page is still opened, with an empty link, so the chain callback is passed on
                // in both outcomes.
                LoginSuccessGuidePresenter.showInformationPage((FragmentActivity) this.param, (GuidanceViewModel) this.view, "", (ChainCallback) this.callback);
                return;
        }
    }
}

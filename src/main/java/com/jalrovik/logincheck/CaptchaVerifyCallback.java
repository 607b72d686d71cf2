/*
 * Receives the outcome of the captcha dialog launched during the login check, and either stores
 * the captcha code or fails the login chain step. The same four-slot object also serves as a
 * ResponseCallback. In that role the first three slots are only logged as caller, component and
 * action, and the fourth receives the forwarded response. The fields are untyped, so each role
 * depends on its constructor caller passing objects of the types that role casts to.
 */
package com.jalrovik.logincheck;

import com.jalrovik.crash.AccountLogHelper;
import com.jalrovik.epona.ResponseCallback;
import com.jalrovik.eponalog.EponaLogger;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.logging.LoginLogger;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.loginregistertrace.LoginRegisterTrace;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.signin4.LoginRegisterViewModel;
import com.jalrovik.tasks.TaskRunnable;
import com.heytap.epona.Response;
import com.platform.account.captcha.UCVerifyCaptcha;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.bean.LoginRegisterProcessResult;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

public final class CaptchaVerifyCallback implements UCVerifyCaptcha.CaptchaHost, ResponseCallback {
    /**
     * In the captcha role these are, in order, the LoginCheckPresenter, the
     * LoginRegisterViewModel, the ILoginRegisterStartParam and the ChainCallback. In the response
     * role the last one must be a ResponseCallback.
     */
    public final Object presenter;
    public final Object session;
    public final Object param;
    public final Object checkCallback;

    public CaptchaVerifyCallback(Object presenter, Object session, Object param, Object checkCallback) {
        this.presenter = presenter;
        this.session = session;
        this.param = param;
        this.checkCallback = checkCallback;
    }

    // com.platform.account.captcha.UCVerifyCaptcha.CaptchaHost (an empty marker there; callers cast to this class)
    public void onCaptchaResult(UCVerifyCaptcha.UCCaptchaVerifyResult captchaVerifyResult) {
        ((LoginCheckPresenter) this.presenter).getClass();
        LoginRegisterViewModel loginRegisterViewModel = (LoginRegisterViewModel) this.session;
        LoginRegisterProcessResult loginRegisterProcessResult = loginRegisterViewModel.processResult;
        // Clearing the flag lets a later check result open the captcha dialog again, because
        // LoginCheckResultHandler launches it only while this flag is false. This runs on success
        // and on failure alike.
        loginRegisterProcessResult.getCheckProcessData().setCaptchaShow(false);
        boolean success = captchaVerifyResult.success;
        ILoginRegisterStartParam iLoginRegisterStartParam = (ILoginRegisterStartParam) this.param;
        if (success) {
            LoginLogger.logDebug("LoginCheckViewPresenter", iLoginRegisterStartParam, "captchaCallback success");
            LoginRegisterTrace.reportChainEvent(iLoginRegisterStartParam, AccountLogHelper.buildCaptchaResultEvent(iLoginRegisterStartParam.getLoginRegisterTypeId(), iLoginRegisterStartParam.validateType(), "success", ""));
            // The verified code is kept in the view model's check process data. The success path
            // does not call the chain callback's onFinish here.
            loginRegisterViewModel.processResult.getCheckProcessData().setCaptchaCode(captchaVerifyResult.result);
            ((AcPushRegistry.ExecutorHolder) null).service.executor.execute(new TaskRunnable(15, loginRegisterViewModel));
            return;
        }
        // Built once and reused as the error log text and as the message inside the
        // checkCaptchaFail error. The trace event gets its own variant with a "captchaResult"
        // prefix.
        String failMessage = "captchaCallback fail, failReason:" + captchaVerifyResult.failReason + ", captchaCode:" + captchaVerifyResult.result;
        LoginLogger.logError("LoginCheckViewPresenter", iLoginRegisterStartParam, failMessage);
        LoginRegisterTrace.reportChainEvent(iLoginRegisterStartParam, AccountLogHelper.buildCaptchaResultEvent(iLoginRegisterStartParam.getLoginRegisterTypeId(), iLoginRegisterStartParam.validateType(), "fail", "captchaResult failReason:" + captchaVerifyResult.failReason + ", captchaCode:" + captchaVerifyResult.result));
        // A failed captcha ends the chain step with checkCaptchaFail, so the result never reaches
        // the process-token checks in LoginCheckResultHandler.
        LoginRegisterChainError format = LoginRegisterChainError.format(LoginRegisterErrors.checkCaptchaFail, failMessage);
        ((ChainCallback) this.checkCallback).onFinish(format);
    }

    @Override // com.jalrovik.epona.ResponseCallback
    public void onReceive(Response response) {
        // The four %s slots take the three context slots and then the response; the response is
        // then forwarded unchanged to the wrapped callback.
        EponaLogger.logFormat("Epona->CallComponentInterceptor", "Caller(%s) call component(%s) action(%s) response:(%s)", new Object[]{this.presenter, this.session, this.param, response});
        ((ResponseCallback) this.checkCallback).onReceive(response);
    }
}

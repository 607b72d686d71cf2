/*
 * Runs the send-verification-code step of the login/register chain and turns its outcome into a
 * chain result. doHandle checks that the view model implements ISendValidCodeVM, subscribes to its
 * send-result LiveData tied to the fragment's lifecycle, checks the code type and asks the view
 * model to send. resume only subscribes again after the step resumes and requests no new send.
 * Each delivered result goes through doSendValidCodeResult, which traces it and calls the chain
 * callback's onFinish with either the failure or a new success error carrying the code length.
 */
package com.platform.account.sign.chain.sendvalidcode;

import com.platform.account.sign.ValidecodeLoginTrace;
import com.platform.account.sign.chain.component.ChainProcessCallBack;
import com.platform.account.sign.chain.component.ChainProcessViewPresenter;
import com.platform.account.sign.chain.component.LoginRegisterContext;
import com.platform.account.sign.chain.component.bean.LoginRegisterProcessResult;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeBean;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeRequestResult;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeStartParam;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;

/**
 * 验证码发送和结果监听
 */
public class SendValidCodeViewPresenter implements ChainProcessViewPresenter<LoginRegisterContext, LoginRegisterCommViewModel> {

    /**
     * Serves both as the log tag and as the value returned by getPresenterTag.
     */
    private static final String TAG = "LoginSendValidCodeViewPresenter";

    /**
     * 验证码是否发送成功和结果
     *
     * @param loginRegisterContext LoginRegisterContext
     * @param startParam           SendValidCodeStartParam
     * @param sendValidCodeVM      ISendValidCodeVM
     * @param chainProcessCallBack ChainProcessCallBack
     */
    private void bindSendCodeRequestLiveData(LoginRegisterContext loginRegisterContext, SendValidCodeStartParam startParam,
                                             ISendValidCodeVM sendValidCodeVM, ChainProcessCallBack chainProcessCallBack) {
        // With the fragment as lifecycle owner, results are delivered on the main thread, held
        // back while the fragment is not started, and the subscription is removed when the
        // fragment is destroyed.
        sendValidCodeVM.getSendValidCodeRequestLiveData().observe(loginRegisterContext.getFragment(),
                (SendValidCodeRequestResult sendValidCodeRequestResult) -> {
                    doSendValidCodeResult(startParam, sendValidCodeRequestResult, chainProcessCallBack);
                });
    }

    private void doSendValidCodeResult(SendValidCodeStartParam startParam, SendValidCodeRequestResult sendValidCodeRequestResult,
                                       ChainProcessCallBack chainProcessCallBack) {
        AcLGLogger.i(TAG, startParam, "doSendValidCodeResult " + sendValidCodeRequestResult.getLoginRegisterChainError());
        // This error object carries both the outcome and the server and inner codes used in the
        // trace below.
        LoginRegisterChainError loginRegisterChainError = sendValidCodeRequestResult.getLoginRegisterChainError();
        AcLoginRegisterCommonTrace.chainEventUpload(startParam,
                ValidecodeLoginTrace.sendValidcodePresenterResult(startParam.getLoginRegisterTypeId(), startParam.validateType(),
                        startParam.getSendValidCodeType().getValidCodeType(),
                        AcLoginRegisterCommonTrace.getResultIdValue(loginRegisterChainError.isSuccess()),
                        String.valueOf(loginRegisterChainError.getServerErrorCode()), String.valueOf(loginRegisterChainError.getInnerErrorCode()),
                        loginRegisterChainError.getInnerErrorMsg()));
        // On failure the request's own error, such as SEND_VALIDCODE_LOCAL_TOO_FAST from a refused
        // countdown send, goes to the chain unchanged.
        if (!sendValidCodeRequestResult.isSuccess()) {
            AcLGLogger.e(TAG, startParam, "doSendValidCodeResult fail ");
            chainProcessCallBack.onFinish(sendValidCodeRequestResult.getLoginRegisterChainError());
            return;
        }
        // 发送验证码结果接口正常返回
        LoginRegisterChainError loginRegisterChainErrorSuccess = LoginRegisterChainError.create(LoginRegisterErrorConstants.SUCCESS,
                LoginRegisterErrorConstants.SUCCESS.getInnerErrorMsg(), LoginRegisterErrorConstants.SUCCESS.getServerErrorCode(),
                LoginRegisterErrorConstants.SUCCESS.getServerErrorMsg());
        // A fresh SUCCESS error is built instead of passing the request's own, and the code length
        // from the response is attached so it reaches the callback.
        loginRegisterChainErrorSuccess.setCodeLength(sendValidCodeRequestResult.getCodeLength());
        chainProcessCallBack.onFinish(loginRegisterChainErrorSuccess);
    }


    @Override
    public void doHandle(LoginRegisterContext mContext, LoginRegisterCommViewModel loginViewModel, ChainProcessCallBack chainProcessCallBack) {
        SendValidCodeStartParam startParam = (SendValidCodeStartParam) loginViewModel.getStartParam();
        // From the accumulated chain result only the process token is used, as the first argument
        // of the send bean.
        LoginRegisterProcessResult chainResult = loginViewModel.getAllProcessResult();
        // A view model that cannot send codes ends the step at once with
        // SEND_VALIDCODE_VIEWMODEL_FAIL; nothing is observed or sent.
        if (!(loginViewModel instanceof ISendValidCodeVM)) {
            AcLGLogger.e(TAG, startParam, "doHandle loginViewModel not instanceof ISendValidCodeVM " + loginViewModel + startParam);
            AcLoginRegisterCommonTrace.chainEventUpload(startParam,
                    ValidecodeLoginTrace.sendValidcodePresenterStart(startParam.getLoginRegisterTypeId(), startParam.validateType(),
                            startParam.getSendValidCodeType().getValidCodeType(),
                            "fail",
                            "loginViewModel not instanceof ISendValidCodeVM"));
            LoginRegisterChainError loginRegisterChainError = LoginRegisterChainError.format(
                    LoginRegisterErrorConstants.SEND_VALIDCODE_VIEWMODEL_FAIL, "doHandle loginViewModel not instanceof ISendValidCodeVM");
            chainProcessCallBack.onFinish(loginRegisterChainError);
            return;
        }
        ISendValidCodeVM sendValidCodeVM = (ISendValidCodeVM) loginViewModel;

        // 绑定结果
        bindSendCodeRequestLiveData(mContext, startParam, sendValidCodeVM, chainProcessCallBack);
        // The observer is attached before this check and before the send is requested. A null code
        // type ends the step with SEND_VALIDTYPECODE_EMPTY_FAIL and sends nothing.
        if (startParam.getSendValidCodeType() == null) {
            AcLGLogger.e(TAG, startParam, "doHandle getSendValidCodeType is empty " + startParam);
            AcLoginRegisterCommonTrace.chainEventUpload(startParam, ValidecodeLoginTrace.sendValidcodePresenterStart(startParam.getLoginRegisterTypeId(),
                    startParam.validateType(), "", "fail", "getSendValidCodeType is empty"));
            chainProcessCallBack.onFinish(LoginRegisterErrorConstants.SEND_VALIDTYPECODE_EMPTY_FAIL);
            return;
        }
        AcLoginRegisterCommonTrace.chainEventUpload(startParam, ValidecodeLoginTrace.sendValidcodePresenterStart(startParam.getLoginRegisterTypeId(),
                startParam.validateType(), startParam.getSendValidCodeType().getValidCodeType(), "success", ""));
        // 开始发送验证码
        SendValidCodeBean sendValidCodeBean = new SendValidCodeBean(chainResult.getProcessToken(),
                startParam.getSendValidCodeType().getValidCodeType());
        // isNeedCountDown chooses between the view model's countdown path, which may refuse a send
        // while a countdown runs, and a plain send; either way the outcome returns through the
        // observer bound above.
        sendValidCodeVM.sendValidCode(startParam.getSourceInfo(), sendValidCodeBean, startParam.isNeedCountDown());
    }

    /**
     * Requests no new send; it only subscribes again to the view model's result stream with the
     * context and callback given here.
     */
    @Override
    public void resume(LoginRegisterContext mContext, LoginRegisterCommViewModel loginViewModel, ChainProcessCallBack chainProcessCallBack) {
        SendValidCodeStartParam startParam = (SendValidCodeStartParam) loginViewModel.getStartParam();
        // Same type guard as doHandle, but the failure is reported with the resume trace event and
        // the message "resume".
        if (!(loginViewModel instanceof ISendValidCodeVM)) {
            AcLoginRegisterCommonTrace.chainEventUpload(startParam,
                    ValidecodeLoginTrace.sendValidcodePresenterResume(startParam.getLoginRegisterTypeId(), startParam.validateType(),
                            startParam.getSendValidCodeType().getValidCodeType(), "fail",
                            "resume loginViewModel not instanceof ISendValidCodeVM"));
            AcLGLogger.e(TAG, startParam, "resume loginViewModel not instanceof ISendValidCodeVM " + loginViewModel);
            LoginRegisterChainError loginRegisterChainError = LoginRegisterChainError.format(
                    LoginRegisterErrorConstants.SEND_VALIDCODE_VIEWMODEL_FAIL, "resume");
            chainProcessCallBack.onFinish(loginRegisterChainError);
            return;
        }
        // Traces a successful resume before binding; results delivered to the new observer go to
        // the callback passed to this call.
        AcLoginRegisterCommonTrace.chainEventUpload(startParam, ValidecodeLoginTrace.sendValidcodePresenterResume(startParam.getLoginRegisterTypeId(),
                startParam.validateType(), startParam.getSendValidCodeType().getValidCodeType(), "success", ""));
        // 结果监听
        SendValidCodeViewPresenter.this.bindSendCodeRequestLiveData(mContext, startParam, (ISendValidCodeVM) loginViewModel,
                chainProcessCallBack);
    }

    @Override
    public String getPresenterTag() {
        return TAG;
    }
}

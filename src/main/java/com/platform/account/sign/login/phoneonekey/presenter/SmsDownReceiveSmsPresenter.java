/*
 * Chain step that waits for an incoming SMS verification code and stores it on the start
 * parameters before the login chain continues. doHandle and resume both run the same routine. It
 * first checks the RECEIVE_SMS permission and ends the step with an SMS_DOWN_GET_SMS_FAIL error if
 * that permission is missing. Otherwise it observes the LiveData from the view model's
 * getSmsValidCode, with the fragment as lifecycle owner. Each stage uploads a trace event. On
 * success the code is wrapped in a LoginRegisterValidateCodeContent and written into the start
 * parameters, and in every case the chain callback receives the result's error object, which marks
 * success or failure.
 */
package com.platform.account.sign.login.phoneonekey.presenter;

import android.Manifest;

import com.platform.account.base.permission.PermissionsManager;
import com.platform.account.sign.SmsDownLoginTrace;
import com.platform.account.sign.chain.component.ChainProcessCallBack;
import com.platform.account.sign.chain.component.ChainProcessViewPresenter;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.LoginRegisterContext;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidateCodeContent;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;
import com.platform.account.sign.login.phoneonekey.bean.GetSmsValidCodeResult;
import com.platform.account.sign.login.phoneonekey.viewmodel.SmsDownLoginViewModel;

public class SmsDownReceiveSmsPresenter implements ChainProcessViewPresenter<LoginRegisterContext, SmsDownLoginViewModel> {
    private static final String TAG = "SmsDownReceiveSmsPresenter";

    @Override
    public String getPresenterTag() {
        return TAG;
    }

    @Override
    public void doHandle(LoginRegisterContext loginRegisterContext, SmsDownLoginViewModel smsDownLoginViewModel, ChainProcessCallBack chainProcessCallBack) {
        AcLGLogger.i(TAG, smsDownLoginViewModel.getStartParam(), "doHandle");
        doReceiveSmsValidCode(loginRegisterContext, smsDownLoginViewModel, chainProcessCallBack);
    }

    /**
     * Shared by doHandle and resume, so resuming the step repeats the permission check and starts
     * a fresh wait instead of reusing an earlier result.
     */
    private void doReceiveSmsValidCode(LoginRegisterContext loginRegisterContext, SmsDownLoginViewModel smsDownLoginViewModel, ChainProcessCallBack chainProcessCallBack) {
        ILoginRegisterStartParam startParam = smsDownLoginViewModel.getStartParam();
        // RECEIVE_SMS权限校验
        if (!PermissionsManager.getInstance().checkPermission(loginRegisterContext.getFragment().getContext(), Manifest.permission.RECEIVE_SMS)) {
            AcLGLogger.w(TAG, startParam, "doReceiveSmsValidCode has no RECEIVE_SMS permission");
            AcLoginRegisterCommonTrace.chainEventUpload(startParam,SmsDownLoginTrace.receiveSmscodeCheckError(startParam.getLoginRegisterTypeId(),"doReceiveSmsValidCode has no RECEIVE_SMS permission"));
            chainProcessCallBack.onFinish(LoginRegisterChainError.format(LoginRegisterErrorConstants.SMS_DOWN_GET_SMS_FAIL, "doReceiveSmsValidCode has no RECEIVE_SMS permission"));
            // Returning here keeps the step from waiting for an SMS without permission; onFinish
            // has already reported the failure.
            return;
        }
        AcLoginRegisterCommonTrace.chainEventUpload(startParam,SmsDownLoginTrace.receiveSmscodeStart(startParam.getLoginRegisterTypeId()));
        // The observer is bound to the fragment's lifecycle, and the view model fills this
        // LiveData with one outcome: a code, an empty-code error or a failure after its 3000 ms
        // timeout.
        smsDownLoginViewModel.getSmsValidCode(loginRegisterContext, startParam).observe(loginRegisterContext.getFragment(), getSmsValidCodeResult -> {
            AcLGLogger.w(TAG, startParam, "doReceiveSmsValidCode result:" + getSmsValidCodeResult.getLoginRegisterChainError());
            AcLoginRegisterCommonTrace.chainEventUpload(startParam,SmsDownLoginTrace.receiveSmscodeResult(startParam.getLoginRegisterTypeId(),String.valueOf(getSmsValidCodeResult.getLoginRegisterChainError().isSuccess()),getSmsValidCodeResult.getLoginRegisterChainError().getInnerErrorMsg()));
            if (getSmsValidCodeResult.getLoginRegisterChainError().isSuccess()) {
                // The code is stored before onFinish so that the next chain step can read it from
                // the start parameters.
                setSmsValidCodeResult(covert(getSmsValidCodeResult), smsDownLoginViewModel);
            }
            chainProcessCallBack.onFinish(getSmsValidCodeResult.getLoginRegisterChainError());
        });
    }

    private LoginRegisterValidateCodeContent covert(GetSmsValidCodeResult getSmsValidCodeResult) {
        return new LoginRegisterValidateCodeContent(getSmsValidCodeResult.getSmsCode());
    }

    /**
     * Assumes the start param is a LoginRegisterStartParam; any other implementation makes this
     * cast throw ClassCastException.
     */
    private void setSmsValidCodeResult(LoginRegisterValidateCodeContent validContent, SmsDownLoginViewModel smsDownLoginViewModel) {
        ((LoginRegisterStartParam) smsDownLoginViewModel.getStartParam()).setValidContent(validContent);
    }

    @Override
    public void resume(LoginRegisterContext loginRegisterContext, SmsDownLoginViewModel smsDownLoginViewModel, ChainProcessCallBack chainProcessCallBack) {
        AcLGLogger.i(TAG, smsDownLoginViewModel.getStartParam(), "resume");
        doReceiveSmsValidCode(loginRegisterContext, smsDownLoginViewModel, chainProcessCallBack);
    }
}

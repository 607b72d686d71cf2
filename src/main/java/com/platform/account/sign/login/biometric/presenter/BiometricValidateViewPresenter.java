/*
 * Runs the biometric validation step of the login chain. doHandle builds a prompt from the bind
 * data in the view model's start parameter, shows it through the biometric API and maps the
 * response code to a chain result. On a successful prompt, the returned cipher goes to
 * handleBiometricPromptSuccess, which asks the view model for validate content, stores it on the
 * start parameter and finishes the step. Code -1005 returns without calling back, so the step does
 * not finish on that response. resume simply reruns doHandle, which shows a fresh prompt.
 */
package com.platform.account.sign.login.biometric.presenter;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.sign.BiometricLoginTrace;
import com.platform.account.sign.R;
import com.platform.account.sign.chain.component.ChainProcessCallBack;
import com.platform.account.sign.chain.component.ChainProcessViewPresenter;
import com.platform.account.sign.chain.component.LoginRegisterContext;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;
import com.platform.account.sign.login.biometric.bean.AcBiometricLoginStartParam;
import com.platform.account.sign.login.biometric.bean.AcBiometricValidateContent;
import com.platform.account.sign.login.biometric.bean.AcBiometricValidateContentResult;
import com.platform.account.sign.login.biometric.viewmodel.BiometricLoginViewModel;
import com.platform.account.support.trace.AcTraceManager;
import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.third.api.data.BiometricBean;
import com.platform.account.third.api.data.ThirdOauthResponse;
import com.platform.account.third.api.interfaces.IBiometricApi;
import com.platform.account.third.biometric.data.PromptInfo;

import javax.crypto.Cipher;

/**
 * Description: 指纹验证处理chain处理类
 * 验证逻辑处理， 如果调用到指纹验证， 并调用成功， 生成AcBiometricValidateContent。
 */
public class BiometricValidateViewPresenter
        implements ChainProcessViewPresenter<LoginRegisterContext, BiometricLoginViewModel> {

    /**
     * Serves both as the log tag and as the value getPresenterTag reports for this presenter.
     */
    private static final String TAG = "BiometricValidateViewPresenter";

    /**
     * The start parameter must be an AcBiometricLoginStartParam, or the cast throws; its bind data
     * is paired with the cipher from the prompt to build the validate content.
     */
    private void handleBiometricPromptSuccess(Fragment fragment, BiometricLoginViewModel viewModel, ChainProcessCallBack back, Cipher cipher) {
        AcBiometricBindData bindData = ((AcBiometricLoginStartParam) viewModel.getStartParam()).getBindData();
        LiveData<AcBiometricValidateContentResult> liveData = viewModel.createValidateContent(viewModel.getStartParam(), bindData, cipher);
        // The fragment is the lifecycle owner, so results are only delivered while it is active,
        // and each delivered result calls back.onFinish.
        liveData.observe(fragment, validateContentResult -> {
            if (validateContentResult.getResult().isSuccess()) {
                AcLGLogger.i(TAG, viewModel.getStartParam(), "get BiometricValidateContent success");
                AcBiometricValidateContent content = validateContentResult.getValidateContent();
                // The content is stored on the shared start parameter before success is reported,
                // so it is already set when the callback fires.
                viewModel.getStartParam().setValidContent(content);
                back.onFinish(LoginRegisterErrorConstants.SUCCESS);
            } else {
                AcLGLogger.e(TAG, viewModel.getStartParam(), "get BiometricValidateContent error, " + validateContentResult.getResult());
                // The failure result from the view model is passed on unchanged as the chain
                // result.
                back.onFinish(validateContentResult.getResult());
            }
        });
    }

    @Override
    public void doHandle(LoginRegisterContext processContext, BiometricLoginViewModel viewModel, ChainProcessCallBack back) {
        // The same cast as in handleBiometricPromptSuccess applies; the bind data supplies the
        // ssoid and the initialization vector for the prompt.
        AcBiometricBindData bindData = ((AcBiometricLoginStartParam) viewModel.getStartParam()).getBindData();
        Fragment fragment = processContext.getFragment();
        String title = fragment.getString(R.string.ac_string_ui_biometric_login_tip);
        String negativeBut = fragment.getString(R.string.ac_string_ui_cancel);
        // Title and cancel text come from the fragment's resources; the bind data's initialization
        // vector is passed into the prompt.
        PromptInfo promptInfo = new PromptInfo.Builder()
                .setTitle(title)
                .setNegativeButtonText(negativeBut)
                .setAllowedAuthenticators(15)
                .setInitializationVector(bindData.getInitializationVector()).build();
        AcLGLogger.i(TAG, viewModel.getStartParam(), "doHandle, start validate");
        IBiometricApi biometricApi = ThirdOauthManager.getInstance(fragment.requireActivity()).getBiometricApi();
        // With no biometric API available, the step fails at once with the local validation
        // failure and no prompt is shown.
        if (biometricApi == null) {
            back.onFinish(LoginRegisterErrorConstants.LOGIN_LOCAL_BIOMETRIC_VALID_FAIL);

            return;
        }
        biometricApi.showBiometric(fragment, bindData.getSsoid(), promptInfo, false, response -> {
            int code = response.getCode();
            // For this code the view model removes all bind data for the current source info
            // before the step fails with BIOMETRIC_CHANGE_FAIL.
            if (code == -1000) {
                viewModel.removeAllBindData(fragment.requireActivity(), viewModel.getStartParam().
                        getSourceInfo().getSourceInfo());
                back.onFinish(LoginRegisterErrorConstants.BIOMETRIC_CHANGE_FAIL);
                return;
            }
            //成功
            if (ThirdOauthResponse.isSuccess(code)) {
                // The prompt-auth trace is uploaded before the validate content is requested, so
                // it is sent even if content creation later fails.
                AcTraceManager.getInstance().upload(viewModel.getStartParam().
                        getSourceInfo().getSourceInfo(), BiometricLoginTrace.bioPromptAuth());
                // On success the response data is cast to BiometricBean, and its cipher is what
                // handleBiometricPromptSuccess uses.
                BiometricBean data = (BiometricBean) response.getData();
                AcLGLogger.i(TAG, viewModel.getStartParam(), "observeBiometricResult success");
                handleBiometricPromptSuccess(fragment, viewModel, back, data.getCipher());
            } else if (code == -1005) {
                //取消时无额外操作
                return;
            } else {
                // This is a shared constant changed in place, so the sub message is set for codes
                // 7 and 9 and cleared for every other code.
                LoginRegisterChainError error = LoginRegisterErrorConstants.BIOMETRIC_AUTHENTICATION_ERROR;
                if (code == 7 || code == 9) {
                    //设置内容
                    error.setSubErrorMsg(fragment.getString(R.string.ac_string_ui_finger_fail_more));
                } else {
                    error.setSubErrorMsg(null);
                }
                // The trace records "fail", the error's inner message and the raw code as a
                // string; for example, code 7 is sent as "7".
                AcLoginRegisterCommonTrace.chainEventUpload(viewModel.getStartParam(),
                        BiometricLoginTrace.bioLoginValidateResult("fail",
                                error.getInnerErrorMsg(), String.valueOf(code),
                                String.valueOf(error.getInnerErrorMsg())));
                back.onFinish(error);
            }
        });
    }

    /**
     * Resuming repeats the whole step, building and showing a new prompt rather than reusing an
     * earlier response.
     */
    @Override
    public void resume(LoginRegisterContext processContext, BiometricLoginViewModel viewModel, ChainProcessCallBack back) {
        doHandle(processContext, viewModel, back);
    }

    @Override
    public String getPresenterTag() {
        return TAG;
    }

}

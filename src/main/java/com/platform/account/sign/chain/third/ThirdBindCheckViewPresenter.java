/*
 * Runs the bind-check step that follows third-party authorization. It asks the view model whether
 * the authorized third-party identity is bound to an account and maps the LiveData result to a
 * chain outcome. doHandle registers the observer first and then starts the check; resume only
 * re-registers the observer and does not start a new check. For a bound identity, the returned
 * code is written onto the shared ThirdBindStartParam as both account id and validation content,
 * together with extended info, before SUCCESS is reported. An unbound identity yields
 * THIRD_BIND_NO_ACCOUNT, and a failed call passes its own chain error through.
 */
package com.platform.account.sign.chain.third;

import androidx.fragment.app.Fragment;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.ThirdLoginTrace;
import com.platform.account.sign.chain.component.ChainProcessCallBack;
import com.platform.account.sign.chain.component.ChainProcessViewPresenter;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.LoginRegisterContext;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.third.bean.ThirdBindCheckResult;
import com.platform.account.sign.third.bean.ThirdBindStartParam;
import com.platform.account.sign.third.bean.ThirdValidateContent;
import com.platform.account.sign.third.viewmodel.ThirdAppLoginRegisterViewModel;
import com.platform.account.support.trace.AcTraceManager;

public class ThirdBindCheckViewPresenter implements ChainProcessViewPresenter<LoginRegisterContext, ThirdAppLoginRegisterViewModel> {
    private static final String TAG = "ThirdBindCheckViewPresenter";

    /**
     * Uploads the bind-check start trace, then hands the start param, which after the auth step
     * holds the ThirdBindCheckRequest, to the view model's check.
     */
    private void startThirdBindCheck(ThirdAppLoginRegisterViewModel viewModel) {
        AcSourceInfo sourceInfo = viewModel.getStartParam().getSourceInfo().getSourceInfo();
        ILoginRegisterStartParam startParam = viewModel.getStartParam();
        AcTraceManager.getInstance().upload(sourceInfo, ThirdLoginTrace.thirdBindCheckStart(startParam.getLoginRegisterTypeId()));
        viewModel.thirdBindCheck(sourceInfo, startParam);
    }

    /**
     * The observer is tied to the fragment's lifecycle, so LiveData delivers results only while
     * the fragment is active; each delivered result ends in exactly one onFinish call.
     */
    private void thirdCheckLiveData(Fragment fragment, ThirdAppLoginRegisterViewModel viewModel, ChainProcessCallBack callback) {
        AcSourceInfo sourceInfo = viewModel.getStartParam().getSourceInfo().getSourceInfo();
        ILoginRegisterStartParam startParam = viewModel.getStartParam();
        viewModel.getThirdBindCheckResultLiveData().observe(fragment, result -> {
            if (result.isSuccess()) {
                // The bound flag decides the outcome, and the trace records it as the string
                // "true" or "false".
                boolean success = result.getThirdBindCheckData().isBound();
                AcTraceManager.getInstance().upload(sourceInfo, ThirdLoginTrace.thirdBindCheckResult(startParam.getLoginRegisterTypeId(), (success + "")));
                if (success) {
                    ThirdBindStartParam startParamThird = (ThirdBindStartParam) startParam;
                    // The same returned code serves as both the account id and the validation
                    // content for later steps.
                    startParamThird.setAccountId(result.getThirdBindCheckData().getCode());
                    startParamThird.setValidContent(new ThirdValidateContent(result.getThirdBindCheckData().getCode()));
                    startParamThird.setCheckExtendInfo(result.getThirdBindCheckData().getThirdExtendInfo());
                    viewModel.setStartParam(startParamThird);
                    callback.onFinish(LoginRegisterErrorConstants.SUCCESS);
                } else {
                    callback.onFinish(LoginRegisterErrorConstants.THIRD_BIND_NO_ACCOUNT);
                }
            } else {
                // A failed check forwards the result's own chain error unchanged.
                callback.onFinish(result.getLoginRegisterChainError());
            }
        });
    }

    @Override
    public void doHandle(LoginRegisterContext context, ThirdAppLoginRegisterViewModel viewModel, ChainProcessCallBack callback) {
        AcLGLogger.i(TAG, viewModel.getStartParam(), "doHandle start");
        // The observer is attached before the check starts so the check's result has a receiver.
        thirdCheckLiveData(context.getFragment(), viewModel, callback);
        startThirdBindCheck(viewModel);
    }

    @Override
    public void resume(LoginRegisterContext context, ThirdAppLoginRegisterViewModel viewModel, ChainProcessCallBack callback) {
        AcLGLogger.i(TAG, viewModel.getStartParam(), "resume start");
        // Resume does not restart the check; it only reattaches the observer to the view model's
        // result LiveData.
        thirdCheckLiveData(context.getFragment(), viewModel, callback);
    }

    @Override
    public String getPresenterTag() {
        return TAG;
    }
}

/*
 * Runs the information-completion H5 step of the guidance chain. doHandle binds an observer to the
 * view model's page-config LiveData before asking getPageConfig for the config, so the result is
 * not missed. When the response carries a page link, doResult opens it in the account WebView and
 * finishes the chain from the web callbacks. Otherwise it finishes at once. resume only rebinds
 * the observer. Every finishing path reports SUCCESS.
 */
package com.platform.account.sign.guidance;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.acwebview.callback.BizProcessWebCallback;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.sign.AccountGuidanceTrace;
import com.platform.account.sign.chain.component.ChainProcessCallBack;
import com.platform.account.sign.chain.component.ChainProcessViewPresenter;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.guidance.data.AcGuidanceContext;
import com.platform.account.sign.guidance.data.AcGuidanceParam;
import com.platform.account.sign.guidance.viewmodel.AcGuidanceViewModel;
import com.platform.account.support.trace.AcTraceManager;

import org.json.JSONObject;

/**
 * 信息补全 H5 处理
 */
public class AcInformationPresenter implements ChainProcessViewPresenter<AcGuidanceContext, AcGuidanceViewModel> {
    private static final String TAG = "AcInformationPresenter";

    /**
     * Called from both doHandle and resume, so the observer is attached again when the step
     * resumes on a recreated activity. It is tied to that activity's lifecycle.
     */
    private void bindCompleteLivedata(FragmentActivity mActivity, AcGuidanceViewModel loginViewModel, ChainProcessCallBack proxy) {
        loginViewModel.getInformationResultLiveData().observe(mActivity, response -> {
            // A null or empty page link takes the fallback branch.
            if (response.isSuccess() && response.getData() != null
                    && !TextUtils.isEmpty(response.getData().getPageLink())) {
                doResult(mActivity, loginViewModel, response.getData().getPageLink(), proxy);
            } else {
                AccountLogUtil.i(TAG, "getPageConfig fail or url empty");
                doResult(mActivity, loginViewModel, "", proxy);
            }
        });
    }

    /**
     * An empty url means there is nothing to show, and the chain continues immediately.
     */
    private void doResult(FragmentActivity activity, final AcGuidanceViewModel mAcGuidanceModel,
                          String url, final ChainProcessCallBack loginProcessCallBack) {
        AccountLogUtil.i(TAG, "doResult success");
        if (TextUtils.isEmpty(url)) {
            loginProcessCallBack.onFinish(LoginRegisterErrorConstants.SUCCESS);
        } else {
            BizProcessWebCallback callback = new BizProcessWebCallback() {
                @Override
                public void onError2(String errorCode, String errorMsg) {
                    // This callback only records the failure; the chain is ended through onFinish
                    // or handleResult.
                    AcTraceManager.getInstance().upload(
                            mAcGuidanceModel.getParam().sourceInfo.getSourceInfo(),
                            AccountGuidanceTrace.webInformationResult("fail", errorCode, errorMsg));
                }

                @Override
                public void onFinish(int errorCode, int errorCodeSub, String msg) {
                    AccountLogUtil.i(TAG, "onBizProcessFail");
                    // Even this failure path reports SUCCESS, so a failed H5 page does not block
                    // sign-in.
                    loginProcessCallBack.onFinish(LoginRegisterErrorConstants.SUCCESS);
                }

                @Override
                public void handleResult(JSONObject baseResult) {
                    AccountLogUtil.i(TAG, "onBizProcessSuccess");
                    // A null result is traced as a failure with code "-1" but, like a real result,
                    // still ends the step with SUCCESS.
                    if (baseResult == null) {
                        AcTraceManager.getInstance().upload(
                                mAcGuidanceModel.getParam().sourceInfo.getSourceInfo(),
                                AccountGuidanceTrace.webInformationResult("fail", "-1", "h5 completion result == null"));
                    }

                    loginProcessCallBack.onFinish(LoginRegisterErrorConstants.SUCCESS);
                }
            };

            AcTraceManager.getInstance().upload(
                    mAcGuidanceModel.getParam().sourceInfo.getSourceInfo(),
                    AccountGuidanceTrace.webInformationStart());
            AccountWebViewManager.openWebView(activity, url, null, callback);
        }
    }

    @Override
    public void doHandle(AcGuidanceContext connector,
                         final AcGuidanceViewModel loginViewModel, final ChainProcessCallBack proxy) {
        AccountLogUtil.i(TAG, "doHandle start");
        AcGuidanceParam acAuthParam = loginViewModel.getParam();
        AcTraceManager.getInstance().upload(
                loginViewModel.getParam().sourceInfo.getSourceInfo(),
                AccountGuidanceTrace.informationStart(acAuthParam.isLoginProcess() + ""));

        // The observer must be bound before getPageConfig runs, so the response is received
        // whenever it arrives.
        bindCompleteLivedata(connector.mActivity, loginViewModel, proxy);
        loginViewModel.getPageConfig(loginViewModel.getParam().sourceInfo.getSourceInfo(), acAuthParam.isLoginProcess());
    }

    @Override
    public void resume(AcGuidanceContext connector, final AcGuidanceViewModel loginViewModel, final ChainProcessCallBack proxy) {
        AccountLogUtil.i(TAG, "resume");
        // No new request is made here; resume relies on the LiveData redelivering its latest value
        // to the new observer.
        bindCompleteLivedata(connector.mActivity, loginViewModel, proxy);
    }

    @Override
    public String getPresenterTag() {
        return TAG;
    }
}

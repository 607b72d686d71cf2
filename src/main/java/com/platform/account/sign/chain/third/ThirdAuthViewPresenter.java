/*
 * Runs the third-party authorization step of a login/register chain. It looks up the OAuth API for
 * the start parameter's third-party type, starts or resumes authorization, and turns the
 * authorization response into a chain result. doHandle sends a fresh request with reqOauth, while
 * resume re-attaches a handler with resetCallback; both use the same getOauthApi lookup and
 * initCallBack handler. On success, the authorization code and access token are written into a
 * ThirdBindCheckRequest on the shared ThirdBindStartParam, which is stored back on the view model
 * before the chain is told SUCCESS. Each lookup and outcome also uploads a trace event tagged with
 * the login/register type id.
 */
package com.platform.account.sign.chain.third;

import androidx.fragment.app.FragmentActivity;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.ThirdLoginTrace;
import com.platform.account.sign.chain.component.ChainProcessCallBack;
import com.platform.account.sign.chain.component.ChainProcessViewPresenter;
import com.platform.account.sign.chain.component.LoginRegisterContext;
import com.platform.account.sign.common.constant.LoginRegisterBizError;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.third.bean.ThirdBindCheckRequest;
import com.platform.account.sign.third.bean.ThirdBindStartParam;
import com.platform.account.sign.third.viewmodel.ThirdAppLoginRegisterViewModel;
import com.platform.account.support.trace.AcTraceManager;
import com.platform.account.third.api.Callback;
import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.data.ThirdOauthResponse;
import com.platform.account.third.api.interfaces.IThirdOauthApi;

public class ThirdAuthViewPresenter implements ChainProcessViewPresenter<LoginRegisterContext, ThirdAppLoginRegisterViewModel> {
    private static final String TAG = "ThirdAuthViewPresenter";

    /**
     * Returns the API for the start param's oauth type, or null; on null it has already logged,
     * uploaded the start-error trace and finished the chain with THIRD_AUTH_NO_API, so callers
     * only need to stop and must not finish the chain again.
     */
    private IThirdOauthApi getOauthApi(FragmentActivity activity, AcSourceInfo sourceInfo, ThirdBindStartParam startParam, ChainProcessCallBack callback) {
        IThirdOauthApi oauthApi = ThirdOauthManager.getInstance(activity).getOauthApi(startParam.getThirdOauthType());
        if (oauthApi != null) {
            AcTraceManager.getInstance().upload(sourceInfo, ThirdLoginTrace.thirdAuthStart(startParam.getLoginRegisterTypeId()));
            return oauthApi;
        }
        AcLGLogger.i(TAG, startParam, "oauthApi is null");
        AcTraceManager.getInstance().upload(sourceInfo, ThirdLoginTrace.thirdAuthStartError(startParam.getLoginRegisterTypeId()));
        callback.onFinish(LoginRegisterErrorConstants.THIRD_AUTH_NO_API);
        return null;

    }

    /**
     * Builds the handler that maps one AuthorizedBean response to one onFinish call: success with
     * data, canceled, or anything else as a failure.
     */
    private Callback<AuthorizedBean> initCallBack(AcSourceInfo sourceInfo, ThirdBindStartParam startParam, ThirdAppLoginRegisterViewModel viewModel, ChainProcessCallBack callback) {
        return result -> {
            boolean isSuccess = ThirdOauthResponse.isSuccess(result.getCode());
            AcTraceManager.getInstance().upload(sourceInfo, ThirdLoginTrace.authorizeResult(startParam.getLoginRegisterTypeId(), isSuccess ? "success" : "fail", result.getMessage()));
            // A success code with null data is not treated as success; it drops through to the
            // cancel check and then to the generic failure branch.
            if (isSuccess && result.getData() != null) {
                AcLGLogger.i(TAG, startParam, "data success");
                // thirdCheck runs before onFinish so the check request is already on the view
                // model's start param when the chain moves on.
                thirdCheck(sourceInfo, viewModel, startParam, result.getData());
                callback.onFinish(LoginRegisterErrorConstants.SUCCESS);
            } else if (ThirdOauthResponse.isCanceled(result.getCode())) {
                AcLGLogger.i(TAG, startParam, "auth cancel");
                callback.onFinish(LoginRegisterErrorConstants.THIRD_AUTH_CANCEL);
            } else {
                AcLGLogger.i(TAG, startParam, "auth fail " + result.getMessage());
                // The failure error pairs the generic FAIL business code with the response
                // message, so the chain result carries the reason authorization failed.
                callback.onFinish(new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318072, "auth fail " + result.getMessage()));
            }
        };
    }

    /**
     * Builds the bind-check request from the authorization code and access token plus the start
     * param's app id and type id, then writes the updated start param back to the view model.
     */
    private void thirdCheck(AcSourceInfo sourceInfo, ThirdAppLoginRegisterViewModel viewModel, ThirdBindStartParam startParam, AuthorizedBean result) {
        startParam.setThirdBindCheckRequest(new ThirdBindCheckRequest(result.getCode(), result.getAccessToken(), "", startParam.getThirdAppId(), startParam.getLoginRegisterTypeId()));
        AcLGLogger.i(TAG, startParam, "thirdBindCheckRequest is complete");
        AcTraceManager.getInstance().upload(sourceInfo, ThirdLoginTrace.thirdAuthStartLogin(startParam.getLoginRegisterTypeId()));
        viewModel.setStartParam(startParam);
    }

    @Override
    public void doHandle(LoginRegisterContext context, ThirdAppLoginRegisterViewModel viewModel, ChainProcessCallBack callback) {
        AcLGLogger.i(TAG, viewModel.getStartParam(), "doHandle start");
        // The source info is read through the start param's nested source info and is used here
        // only for trace uploads.
        AcSourceInfo sourceInfo = viewModel.getStartParam().getSourceInfo().getSourceInfo();
        // Assumes the view model's start param in this chain is a ThirdBindStartParam; any other
        // type makes this cast throw ClassCastException.
        ThirdBindStartParam startParam = (ThirdBindStartParam) viewModel.getStartParam();

        Callback<AuthorizedBean> oauthCallback = initCallBack(sourceInfo, startParam, viewModel, callback);
        IThirdOauthApi oauthApi = getOauthApi(context.getFragment().getActivity(), sourceInfo, startParam, callback);
        // A null API means getOauthApi has already finished the chain with THIRD_AUTH_NO_API.
        if (oauthApi != null) {
            oauthApi.reqOauth(context.getFragment().getActivity(), oauthCallback);
        }
    }

    /**
     * Instead of sending a new authorization request, this re-registers a freshly built handler,
     * so a pending authorization reports to the current callback and view model.
     */
    @Override
    public void resume(LoginRegisterContext context, ThirdAppLoginRegisterViewModel viewModel, ChainProcessCallBack callback) {
        AcLGLogger.i(TAG, viewModel.getStartParam(), "resume start");
        AcSourceInfo sourceInfo = viewModel.getStartParam().getSourceInfo().getSourceInfo();
        ThirdBindStartParam startParam = (ThirdBindStartParam) viewModel.getStartParam();
        Callback<AuthorizedBean> oauthCallback = initCallBack(sourceInfo, startParam, viewModel, callback);
        IThirdOauthApi oauthApi = getOauthApi(context.getFragment().getActivity(), sourceInfo, startParam, callback);
        if (oauthApi != null) {
            oauthApi.resetCallback(context.getFragment().getActivity(), oauthCallback);
        }
    }

    @Override
    public String getPresenterTag() {
        return TAG;
    }
}

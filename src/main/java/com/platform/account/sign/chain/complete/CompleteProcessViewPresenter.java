/*
 * Runs the completion step of the login and register chain: it observes the view model's
 * completion result, asks the view model to complete, and then either finishes at once or sends
 * the user through a web completion page. A failed completion result ends the step with its own
 * error. With no completion URL, the ticket from the identity-validation data is copied into the
 * completion data and the step succeeds. With a URL, the step opens a web view or, if the
 * completion-shown flag says one was already opened, only reattaches its callback. The web
 * callback stores the returned ticket, clears the flag, uploads trace events and ends the step.
 */
package com.platform.account.sign.chain.complete;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.acwebview.callback.BizProcessWebCallback;
import com.platform.account.sign.LoginRegisterCoreTrace;
import com.platform.account.sign.chain.complete.bean.LoginRegisterCompleteResult;
import com.platform.account.sign.chain.component.ChainProcessCallBack;
import com.platform.account.sign.chain.component.ChainProcessViewPresenter;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.LoginRegisterContext;
import com.platform.account.sign.chain.component.bean.LoginRegisterProcessResult;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;

import org.json.JSONObject;

public class CompleteProcessViewPresenter implements ChainProcessViewPresenter<LoginRegisterContext, LoginRegisterCommViewModel> {
    private final static String TAG = "CompleteProcessViewPresenter";

    /**
     * The fragment is the lifecycle owner, so results are delivered only while it is active and
     * the observer is removed when it is destroyed. Each delivered result, including a value the
     * LiveData already holds when observing starts, runs doResult and so ends up calling the step
     * callback.
     */
    private void bindCompleteLivedata(Fragment fragment, LoginRegisterCommViewModel loginViewModel, ChainProcessCallBack loginProcessCallBack) {
        LiveData<LoginRegisterCompleteResult> completeLiveData = loginViewModel.getCompleteResultLiveData();
        completeLiveData.observe(fragment, completeResult ->
                doResult(fragment, loginViewModel.getAllProcessResult(),
                        loginViewModel, completeResult, loginProcessCallBack));
    }

    private void doResult(Fragment fragment,
                          LoginRegisterProcessResult allProcessResult,
                          LoginRegisterCommViewModel loginViewModel,
                          LoginRegisterCompleteResult completeResult,
                          ChainProcessCallBack loginProcessCallBack) {
        ILoginRegisterStartParam loginRegisterStartParam = loginViewModel.getStartParam();
        // An error from the completion request goes straight to the chain, which stops on any
        // non-success value.
        if (!completeResult.getLoginRegisterChainError().isSuccess()) {
            AcLGLogger.e(TAG, loginRegisterStartParam, "doResult fail "
                    + completeResult.getLoginRegisterChainError());
            loginProcessCallBack.onFinish(completeResult.getLoginRegisterChainError());
            return;
        }
        // Built before the URL check because both the open path and the reattach path give this
        // same instance to the web view manager.
        BizProcessWebCallback bizProcessWebCallback = new BizProcessWebCallback() {

            @Override
            public void handleResult(JSONObject responseJson) {
                AcLGLogger.i(TAG, "onBizProcessSuccess");
                // The flag is cleared first, so a later pass opens a fresh page instead of waiting
                // on one that has already returned.
                allProcessResult.getCompleteProcessData().setCompletionH5Show(false);
                // optString gives an empty string rather than null when the key is missing, so the
                // isEmpty check covers both a missing and a blank ticket.
                String ticket = responseJson.optString("ticket");
                if (!ticket.isEmpty()) {
                    allProcessResult.getCompleteProcessData().setTicket(ticket);
                    AcLGLogger.i(TAG, loginRegisterStartParam, "registryResult Complete success");
                    AcLoginRegisterCommonTrace.chainEventUpload(loginRegisterStartParam,
                            LoginRegisterCoreTrace.webCompletionResult(loginRegisterStartParam.getLoginRegisterTypeId(), loginRegisterStartParam.validateType(),
                                    AcLoginRegisterCommonTrace.getRealFlow(loginViewModel.isRealLoginFlow()), "success", "0", ""));
                    loginProcessCallBack.onFinish(LoginRegisterErrorConstants.SUCCESS);
                } else {
                    AcLGLogger.e(TAG, loginRegisterStartParam, "fail , ticket == null");
                    AcLoginRegisterCommonTrace.chainEventUpload(loginRegisterStartParam,
                            LoginRegisterCoreTrace.webCompletionResult(loginRegisterStartParam.getLoginRegisterTypeId(), loginRegisterStartParam.validateType(),
                                    AcLoginRegisterCommonTrace.getRealFlow(loginViewModel.isRealLoginFlow()), "fail", "-5", "h5 completion ticket empty"));
                    loginProcessCallBack.onFinish(LoginRegisterErrorConstants.H5_RESULT_TICKET_NULL);
                }
            }

            // Only uploads a failure trace; it does not clear the shown flag or call the step
            // callback, so the step ends only through handleResult or onFinish.
            @Override
            public void onError2(String errorCode, String message) {
                AcLoginRegisterCommonTrace.chainEventUpload(loginRegisterStartParam,
                        LoginRegisterCoreTrace.webCompletionResult(loginRegisterStartParam.getLoginRegisterTypeId(), loginRegisterStartParam.validateType(),
                                AcLoginRegisterCommonTrace.getRealFlow(loginViewModel.isRealLoginFlow()), "fail", errorCode, message));
            }


            @Override
            public void onFinish(int errorCode, int errorSubCode, String msg) {
                AcLGLogger.i(TAG, "onBizProcessFail");
                allProcessResult.getCompleteProcessData().setCompletionH5Show(false);
                // The web page's error code, sub-code and message are wrapped into a chain error,
                // so the chain reports the page's own failure.
                loginProcessCallBack.onFinish(new LoginRegisterChainError(errorCode, errorSubCode, msg));
            }
        };
        if (!TextUtils.isEmpty(completeResult.getCompletionUrl())) {
            AcLGLogger.i(TAG, loginRegisterStartParam, "doResult go to complete h5 "
                    + completeResult.getCompletionUrl());
            // The flag is kept in the shared process result held by the view model, so on a later
            // pass, such as a resume, it tells whether a page was already opened. When it is true,
            // only the callback is rebound to the current activity instead of opening a second web
            // view.
            if (allProcessResult.getCompleteProcessData().isCompletionH5Show()) {
                AcLGLogger.i(TAG, loginRegisterStartParam, "doValidResult wait H5 result");
                // The last trace argument records whether a new page is opened: false in this
                // branch and true in the other one.
                AcLoginRegisterCommonTrace.chainEventUpload(loginRegisterStartParam,
                        LoginRegisterCoreTrace.webCompletionStart(loginRegisterStartParam.getLoginRegisterTypeId(), loginRegisterStartParam.validateType(),
                                AcLoginRegisterCommonTrace.getRealFlow(loginViewModel.isRealLoginFlow()), String.valueOf(false)));
                AccountWebViewManager.setWebViewCallback(fragment.requireActivity(), bizProcessWebCallback);
            } else {
                AcLoginRegisterCommonTrace.chainEventUpload(loginRegisterStartParam,
                        LoginRegisterCoreTrace.webCompletionStart(loginRegisterStartParam.getLoginRegisterTypeId(), loginRegisterStartParam.validateType(),
                                AcLoginRegisterCommonTrace.getRealFlow(loginViewModel.isRealLoginFlow()), String.valueOf(true)));
                AccountWebViewManager.openWebView(fragment.requireActivity(), completeResult.getCompletionUrl(), null, bizProcessWebCallback);
                // Set after openWebView, so the flag turns true only once a page has been
                // requested.
                allProcessResult.getCompleteProcessData().setCompletionH5Show(true);
            }
        } else {
            AcLGLogger.i(TAG, loginRegisterStartParam, "no need getCompletionUrl, use getValidIdentityProcessData().getTicket()");
            // No web step is needed: the ticket from identity validation becomes the completion
            // ticket and is copied without any check.
            String ticket = allProcessResult.getValidIdentityProcessData().getTicket();
            allProcessResult.getCompleteProcessData().setTicket(ticket);
            AcLGLogger.i(TAG, loginViewModel.getStartParam(), "doResult success");
            loginProcessCallBack.onFinish(LoginRegisterErrorConstants.SUCCESS);
        }


    }

    @Override
    public void doHandle(LoginRegisterContext loginContext, LoginRegisterCommViewModel loginViewModel, ChainProcessCallBack loginProcessCallBack) {
        ILoginRegisterStartParam loginRegisterStartParam = loginViewModel.getStartParam();
        AcLGLogger.i(TAG, loginRegisterStartParam, "doHandle start");
        // Binding first means the observer is already in place when complete() posts its result.
        bindCompleteLivedata(loginContext.getFragment(), loginViewModel, loginProcessCallBack);
        loginViewModel.complete();
    }

    @Override
    public void resume(LoginRegisterContext loginContext, LoginRegisterCommViewModel loginViewModel,
                       ChainProcessCallBack loginProcessCallBack) {
        ILoginRegisterStartParam loginRegisterStartParam = loginViewModel.getStartParam();
        AcLGLogger.i(TAG, loginRegisterStartParam, "resume");
        AcLoginRegisterCommonTrace.chainEventUpload(loginRegisterStartParam,
                LoginRegisterCoreTrace.completionPresenterResume(loginRegisterStartParam.getLoginRegisterTypeId(), loginRegisterStartParam.validateType()));
        // Resume only binds again and does not call complete() a second time; it relies on the
        // result the LiveData already holds or one still to come.
        bindCompleteLivedata(loginContext.getFragment(), loginViewModel, loginProcessCallBack);
    }

    @Override
    public String getPresenterTag() {
        return TAG;
    }
}

/*
 * Runs the identity-verification step of the login/register chain from the validation result
 * already stored in the view model's shared process result; it makes no request of its own. Both
 * doHandle and resume go straight to doValidResult. That method ends the step with an error when
 * the result or its ticket is missing. It stores the ticket and succeeds when there is no
 * verification URL or the flow is a re-register. Otherwise it opens the verification web page and
 * finishes later from that page's callback. The validH5Show flag in the shared data lets a resumed
 * step reattach to a page that is already open instead of opening a second one.
 */
package com.platform.account.sign.chain.valid;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.acwebview.callback.BizProcessWebCallback;
import com.platform.account.sign.LoginRegisterCoreTrace;
import com.platform.account.sign.chain.component.ChainProcessCallBack;
import com.platform.account.sign.chain.component.ChainProcessViewPresenter;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.LoginRegisterContext;
import com.platform.account.sign.chain.component.bean.LoginRegisterProcessResult;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidResult;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;

import org.json.JSONObject;

/**
 * 身份校验
 */
public class ValidIdentityViewPresenter implements ChainProcessViewPresenter<LoginRegisterContext, LoginRegisterCommViewModel> {
    private static final String TAG = "ValidIdentityViewPresenter";

    /**
     * Every branch except the web-page one calls onFinish before returning; the web branch calls
     * it later from the page callback, possibly after the fragment has been resumed.
     */
    private void doValidResult(@NonNull LoginRegisterContext loginDataBean,
                               @NonNull LoginRegisterCommViewModel loginViewModel,
                               ChainProcessCallBack loginProcessCallBack) {
        final LoginRegisterProcessResult allProcessResult = loginViewModel.getAllProcessResult();
        LoginRegisterValidResult loginRegisterValidResult = allProcessResult.getValidProcessData().getLoginRegisterValidResult();
        final ILoginRegisterStartParam startParam = loginViewModel.getStartParam();
        // With no result there is no real-flow information to report, so the trace passes false
        // instead of asking the view model.
        if (loginRegisterValidResult == null) {
            AcLGLogger.e(TAG, startParam, "doValidResult fail loginRegisterValidResult == null");
            AcLoginRegisterCommonTrace.chainEventUpload(startParam, LoginRegisterCoreTrace.
                    webInvalidStart(
                            startParam.getLoginRegisterTypeId(),
                            startParam.validateType(),
                            AcLoginRegisterCommonTrace.getRealFlow(false),
                            AcLoginRegisterCommonTrace.getResultIdValue(false),
                            "loginRegisterValidResult == null"));
            loginProcessCallBack.onFinish(LoginRegisterErrorConstants.LOGIN_VALID_RESULT_EMPTY);
        } else {
            // With no verification URL the web page is skipped, and the step succeeds or fails on
            // the result's ticket alone.
            if (TextUtils.isEmpty(loginRegisterValidResult.getVerificationUrl())) {
                String ticket = loginRegisterValidResult.getTicket();
                if (TextUtils.isEmpty(ticket)) {
                    AcLGLogger.e(TAG, startParam, "doValidResult fail ticket is empty , fail to register");
                    AcLoginRegisterCommonTrace.chainEventUpload(startParam,
                            LoginRegisterCoreTrace.
                                    webInvalidStart(
                                            startParam.getLoginRegisterTypeId(),
                                            startParam.validateType(),
                                            AcLoginRegisterCommonTrace.getRealFlow(loginViewModel.isRealLoginFlow()),
                                            AcLoginRegisterCommonTrace.getResultIdValue(false),
                                            "valid Ticket is empty"));
                    loginProcessCallBack.onFinish(LoginRegisterErrorConstants.LOGIN_VALID_HTTP_TICKET_EMPTY);
                } else {
                    // The ticket is written into the shared process result so it is kept after
                    // this presenter returns.
                    allProcessResult.getValidIdentityProcessData().setTicket(ticket);
                    AcLoginRegisterCommonTrace.chainEventUpload(startParam, LoginRegisterCoreTrace.
                            webInvalidStart(
                            startParam.getLoginRegisterTypeId(),
                            startParam.validateType(),
                            AcLoginRegisterCommonTrace.getRealFlow(loginViewModel.isRealLoginFlow()),
                            AcLoginRegisterCommonTrace.getResultIdValue(true),
                            "goto register valid ignore"));
                    loginProcessCallBack.onFinish(LoginRegisterErrorConstants.SUCCESS);
                }
            } else {
                // A re-register skips the web page even though a URL is present; the result's
                // ticket is copied over and the step succeeds at once.
                if (allProcessResult.getValidProcessData().isReRegister()) {
                    allProcessResult.getValidIdentityProcessData().setTicket(loginRegisterValidResult.getTicket());
                    AcLoginRegisterCommonTrace.chainEventUpload(startParam, LoginRegisterCoreTrace.
                            webInvalidStart(
                            startParam.getLoginRegisterTypeId(),
                            startParam.validateType(),
                            AcLoginRegisterCommonTrace.getRealFlow(loginViewModel.isRealLoginFlow()),
                            AcLoginRegisterCommonTrace.getResultIdValue(true),
                            "isReRegister valid ignore"));
                    loginProcessCallBack.onFinish(LoginRegisterErrorConstants.SUCCESS);
                    return;
                }
                Fragment fragment = loginDataBean.getFragment();
                // This trace marks the start of the web check, so its message is empty and its
                // result id is the success value.
                AcLoginRegisterCommonTrace.chainEventUpload(startParam, LoginRegisterCoreTrace.
                        webInvalidStart(
                                startParam.getLoginRegisterTypeId(),
                                startParam.validateType(),
                                AcLoginRegisterCommonTrace.getRealFlow(loginViewModel.isRealLoginFlow()),
                                AcLoginRegisterCommonTrace.getResultIdValue(true),
                                ""));
                AcLGLogger.i(TAG, loginViewModel.getStartParam(), "webValidStart ");
                // The callback captures the shared process result, start parameters and chain
                // callback, so whichever instance is attached last reports into the same step.
                final BizProcessWebCallback bizProcessWebCallback = new BizProcessWebCallback() {
                    @Override
                    public void handleResult(JSONObject jsonObject) {
                        AcLGLogger.i(TAG, "onBizProcessSuccess");
                        // Clearing the flag first means a later run of this step opens the page
                        // again instead of waiting on one that has closed.
                        allProcessResult.getValidIdentityProcessData().setValidH5Show(false);
                        // optString returns an empty string when the key is missing, so the empty
                        // check covers both an absent and a blank ticket.
                        String ticket = jsonObject.optString("ticket");
                        if (!ticket.isEmpty()) {
                            allProcessResult.getValidIdentityProcessData().setTicket(ticket);
                            AcLGLogger.i(TAG, startParam, "registryResult Complete success");
                            AcLoginRegisterCommonTrace.chainEventUpload(startParam, LoginRegisterCoreTrace.
                                    webInvalidResult(
                                            startParam.getLoginRegisterTypeId(),
                                            startParam.validateType(),
                                            AcLoginRegisterCommonTrace.getRealFlow(loginViewModel.isRealLoginFlow()),
                                            "success", "0", ""));
                            loginProcessCallBack.onFinish(LoginRegisterErrorConstants.SUCCESS);
                        } else {
                            AcLGLogger.e(TAG, startParam, "fail , ticket == null");
                            AcLoginRegisterCommonTrace.chainEventUpload(startParam, LoginRegisterCoreTrace.
                                    webInvalidResult(
                                            startParam.getLoginRegisterTypeId(),
                                            startParam.validateType(),
                                            AcLoginRegisterCommonTrace.getRealFlow(loginViewModel.isRealLoginFlow()),
                                            "fail", "-5", "h5 completion ticket empty"));
                            // Finishing with an error here stops the chain even though the page
                            // itself reported completion.
                            loginProcessCallBack.onFinish(LoginRegisterErrorConstants.H5_RESULT_TICKET_NULL);
                        }

                    }

                    @Override
                    public void onFinish(int resultCode, int errorCode, String msg) {
                        AcLGLogger.i(TAG, "onBizProcessFail");
                        // The page's result code, error code and message are passed on unchanged
                        // inside a LoginRegisterChainError.
                        allProcessResult.getValidIdentityProcessData().setValidH5Show(false);
                        loginProcessCallBack.onFinish(new LoginRegisterChainError(resultCode, errorCode, msg));

                    }

                    @Override
                    public void onError2(String errorCode, String errorMsg) {
                        // This handler only uploads a failure trace with the page's own code and
                        // message; it neither calls the chain callback nor clears validH5Show.
                        AcLoginRegisterCommonTrace.chainEventUpload(startParam, LoginRegisterCoreTrace.
                                webInvalidResult(
                                        startParam.getLoginRegisterTypeId(),
                                        startParam.validateType(),
                                        AcLoginRegisterCommonTrace.getRealFlow(loginViewModel.isRealLoginFlow()),
                                        "fail", errorCode, errorMsg));
                    }

                };
                // The flag is set below when the page opens and cleared by handleResult and
                // onFinish. If it is still true, a page from an earlier run is treated as open,
                // and only the callback is attached to the activity.
                if (allProcessResult.getValidIdentityProcessData().isValidH5Show()) {
                    AcLGLogger.i(TAG, startParam, "doValidResult wait H5 result");
                    AccountWebViewManager.setWebViewCallback(fragment.requireActivity(),bizProcessWebCallback);
                } else {
                    AccountWebViewManager.openWebView(fragment.requireActivity(),loginRegisterValidResult.getVerificationUrl(), null,bizProcessWebCallback);
                    // The flag is set only after openWebView has been called, so a resume that
                    // follows this pass takes the reattach branch above.
                    allProcessResult.getValidIdentityProcessData().setValidH5Show(true);
                }
            }
        }
    }

    @Override
    public void doHandle(@NonNull LoginRegisterContext loginDataBean, @NonNull LoginRegisterCommViewModel loginViewModel, ChainProcessCallBack loginProcessCallBack) {
        AcLGLogger.i(TAG, loginViewModel.getStartParam(), "doHandle");
        // doHandle and resume run the same decision logic; only resume adds its own trace event.
        doValidResult(loginDataBean, loginViewModel, loginProcessCallBack);
    }

    @Override
    public void resume(@NonNull LoginRegisterContext loginDataBean, @NonNull LoginRegisterCommViewModel loginViewModel, ChainProcessCallBack loginProcessCallBack) {
        ILoginRegisterStartParam startParam = loginViewModel.getStartParam();
        AcLGLogger.i(TAG, startParam, "resume");
        // This trace records that the step was resumed, separately from the start and result
        // events uploaded inside doValidResult.
        AcLoginRegisterCommonTrace.chainEventUpload(startParam, LoginRegisterCoreTrace.webValidPresenterResume(startParam.getLoginRegisterTypeId(), startParam.validateType()));
        doValidResult(loginDataBean, loginViewModel, loginProcessCallBack);
    }


    @Override
    public String getPresenterTag() {
        return TAG;
    }
}

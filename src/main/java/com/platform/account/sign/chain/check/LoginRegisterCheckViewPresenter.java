/*
 * Runs the check step of the login/register chain: it listens for check results on the view
 * model's LiveData, starts the check, and turns each result into one finish call on the chain
 * callback. A result can instead ask for a captcha, in which case a captcha dialog is shown and a
 * passed captcha stores its code and runs the check again, looping back into the same handler. A
 * result flagged isOPlusUpdate opens an update page in the browser or in-app webview and ends the
 * step. The captchaShow flag in the view model's check process data is shared state that stops a
 * second captcha dialog from opening while one is already up.
 */
package com.platform.account.sign.chain.check;

import java.util.Map;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.captcha.AcVerifyCaptchaReqParam;
import com.platform.account.captcha.CaptchaPageResponse;
import com.platform.account.captcha.UCVerifyCaptcha;
import com.platform.account.sign.LoginRegisterCoreTrace;
import com.platform.account.sign.chain.check.bean.LoginRegisterCheckResult;
import com.platform.account.sign.chain.component.ChainProcessCallBack;
import com.platform.account.sign.chain.component.ChainProcessViewPresenter;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.LoginRegisterContext;
import com.platform.account.sign.chain.component.bean.LoginRegisterProcessResult;
import com.platform.account.sign.chain.valid.bean.ValidRedirectType;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;

/**
 * Holds no per-run fields beyond TAG; everything the steps share lives in the view model passed
 * in, so the same presenter can serve doHandle and resume.
 */
public class LoginRegisterCheckViewPresenter implements ChainProcessViewPresenter<LoginRegisterContext, LoginRegisterCommViewModel> {

    /**
     * Also returned by getPresenterTag, so this one string is both the log tag and the presenter's
     * identifier.
     */
    private static final String TAG = "LoginCheckViewPresenter";


    @Override
    public void doHandle(LoginRegisterContext loginRegisterContext,
                         LoginRegisterCommViewModel processViewModel,
                         ChainProcessCallBack chainProcessCallBack) {
        ILoginRegisterStartParam startParam = processViewModel.getStartParam();
        AcLGLogger.i(TAG, startParam, "doHandle start");
        // The observer is attached before check() is started, so the outcome of this check is
        // routed into doCheckResult.
        bindLoginCheckLiveData(loginRegisterContext.getFragment(), processViewModel, chainProcessCallBack);
        startLoginCheck(processViewModel);
    }

    @Override
    public void resume(LoginRegisterContext loginRegisterContext,
                       LoginRegisterCommViewModel processViewModelWeakReference,
                       ChainProcessCallBack chainProcessCallBackWeakReference) {


        ILoginRegisterStartParam startParam = processViewModelWeakReference.getStartParam();
        AcLGLogger.i(TAG, startParam, "doHandle resume ");
        Map<String, String> traceData = LoginRegisterCoreTrace.checkPresenterResume(startParam.getLoginRegisterTypeId(), startParam.validateType());
        AcLoginRegisterCommonTrace.chainEventUpload(startParam, traceData);
        // Unlike doHandle, resume only attaches the observer again and does not start a new check,
        // so a check already under way is not repeated.
        bindLoginCheckLiveData(loginRegisterContext.getFragment(), processViewModelWeakReference, chainProcessCallBackWeakReference);
    }

    @Override
    public String getPresenterTag() {
        return TAG;
    }

    private void bindLoginCheckLiveData(final Fragment fragment,
                                        final LoginRegisterCommViewModel loginCommonViewModel,
                                        final ChainProcessCallBack chainProcessCallBack) {
        // The fragment is the lifecycle owner, so results are delivered only while its lifecycle
        // is active and the observer is dropped when it is destroyed.
        loginCommonViewModel.getCheckResultLiveData().observe(fragment, loginCheckResult -> doCheckResult(fragment, loginCommonViewModel, loginCheckResult, chainProcessCallBack));
    }

    private void doCheckResult(Fragment fragment,
                               LoginRegisterCommViewModel loginCommonViewModel,
                               final LoginRegisterCheckResult loginCheckResult,
                               final ChainProcessCallBack chainProcessCallBack) {
        // Branch order matters: a captcha request wins over the update flag, and only when neither
        // is set are success and the process token checked, e.g. a result with isNeedCaptcha true
        // never reaches onFinish here.
        if (loginCheckResult.isNeedCaptcha()) {
            AcLGLogger.i(TAG, loginCommonViewModel.getStartParam(), "doCheckResult" + " needCaptcha captchaHtml.isEmpty:" + TextUtils.isEmpty(loginCheckResult.captchaHtml()));
            doCaptcha(fragment, loginCheckResult.captchaHtml(), loginCommonViewModel, chainProcessCallBack);
        } else if (loginCheckResult.isOPlusUpdate()) {
            AcLGLogger.w(TAG, loginCommonViewModel.getStartParam(), "doCheckResult" + " isOPlusUpdate jumpOnePlusUpdateH5 ");
            jumpOPUpdateH5(fragment, loginCommonViewModel, loginCheckResult.getOPUpdateH5Url(), loginCheckResult.getOpH5UrlType());
            // The step finishes with the update code right after the jump is attempted, even when
            // jumpOPUpdateH5 returned early because the activity was null.
            chainProcessCallBack.onFinish(LoginRegisterErrorConstants.LOGIN_CHECK_ONEPLUSUPDATE_H5);
        } else {
            ILoginRegisterStartParam startParam = loginCommonViewModel.getStartParam();
            if (!loginCheckResult.isSuccess()) {
                Map<String, String> traceData = LoginRegisterCoreTrace.checkPresenterResult(startParam.getLoginRegisterTypeId(), startParam.validateType(), "fail",
                    loginCheckResult.getLoginRegisterChainError().getInnerErrorMsg());
                AcLoginRegisterCommonTrace.chainEventUpload(startParam, traceData);
                chainProcessCallBack.onFinish(loginCheckResult.getLoginRegisterChainError());
            } else if (TextUtils.isEmpty(loginCheckResult.getProcessToken())) {
                AcLGLogger.e(TAG, loginCommonViewModel.getStartParam(), "doCheckResult" + " get loginCheckResult.getProcessToken() is empty");
                Map<String, String> traceData = LoginRegisterCoreTrace.checkPresenterResult(startParam.getLoginRegisterTypeId(), startParam.validateType(), "fail", "loginCheckResult processToken empty");
                AcLoginRegisterCommonTrace.chainEventUpload(startParam, traceData);
                chainProcessCallBack.onFinish(LoginRegisterErrorConstants.LOGIN_CHECK_PROCESSTOKEN_EMPTY);
            } else {
                Map<String, String> traceData = LoginRegisterCoreTrace.checkPresenterResult(startParam.getLoginRegisterTypeId(), startParam.validateType(), "success", "");
                AcLoginRegisterCommonTrace.chainEventUpload(startParam, traceData);
                AcLGLogger.i(TAG, loginCommonViewModel.getStartParam(), "doCheckResult" + " final " + loginCheckResult.getLoginRegisterChainError());
                // On success the result's own chain error object is handed to onFinish, the same
                // call as the failure branch; the log above records which value it carries.
                chainProcessCallBack.onFinish(loginCheckResult.getLoginRegisterChainError());
            }
        }
    }

    private void doCaptcha(final Fragment fragment, final String captchaHtml, final LoginRegisterCommViewModel loginCommonViewModel, final ChainProcessCallBack chainProcessCallBack) {
        ILoginRegisterStartParam startParam = loginCommonViewModel.getStartParam();
        AcLGLogger.i(TAG, startParam,
            "doCaptcha, fragment is " + fragment.getClass().getSimpleName());
        // A null parse result ends the step with a captcha failure before any dialog or callback
        // is set up.
        CaptchaPageResponse captchaHtmlEntity = CaptchaPageResponse.parserJson(captchaHtml);
        if (captchaHtmlEntity == null) {
            Map<String, String> traceData = LoginRegisterCoreTrace.captchaStart(startParam.getLoginRegisterTypeId(), startParam.validateType(), "fail", " doCaptcha captchaHtmlEntity == null");
            AcLoginRegisterCommonTrace.chainEventUpload(startParam, traceData);
            chainProcessCallBack.onFinish(LoginRegisterChainError.format(LoginRegisterErrorConstants.LOGIN_CHECK_CAPTCHA_FAIL, "doCaptcha fail, doCaptcha == null"));
            return;
        } else {
            Map<String, String> traceData = LoginRegisterCoreTrace.captchaStart(startParam.getLoginRegisterTypeId(), startParam.validateType(), "success", "");
            AcLoginRegisterCommonTrace.chainEventUpload(startParam, traceData);
        }
        UCVerifyCaptcha captcha = new UCVerifyCaptcha();
        // The result callback is registered with the activity before the dialog is started,
        // including when the dialog is already showing and none is started below.
        captcha.registryCaptchaVerifyResult(fragment.requireActivity(),
            captchaCallback -> {
                // The flag is cleared on every outcome, so a later captcha request can open a new
                // dialog.
                loginCommonViewModel.getAllProcessResult().getCheckProcessData().setCaptchaShow(false);
                if (captchaCallback == null) {
                    Map<String, String> traceData = LoginRegisterCoreTrace.captchaResult(startParam.getLoginRegisterTypeId(), startParam.validateType(), "fail", "captchaResult captchaCallback result == null");
                    AcLoginRegisterCommonTrace.chainEventUpload(startParam, traceData);
                    chainProcessCallBack.onFinish(LoginRegisterChainError.format(
                        LoginRegisterErrorConstants.LOGIN_CHECK_CAPTCHA_FAIL, "captchaCallback result == null"));
                } else if (captchaCallback.success) {
                    AcLGLogger.i(TAG, startParam, "captchaCallback success");
                    Map<String, String> traceData = LoginRegisterCoreTrace.captchaResult(startParam.getLoginRegisterTypeId(), startParam.validateType(), "success", "");
                    AcLoginRegisterCommonTrace.chainEventUpload(startParam, traceData);
                    loginCommonViewModel.getAllProcessResult().getCheckProcessData().setCaptchaCode(captchaCallback.result);
                    // The captcha code is stored before check() runs again, and the new result
                    // returns through the same observer, which may ask for another captcha.
                    startLoginCheck(loginCommonViewModel);
                } else {

                    // Builds one message used both for the error log and as the chain error
                    // detail.
                    String fail = "captchaCallback fail" + ", failReason:" + captchaCallback.failReason
                        + ", captchaCode:" + captchaCallback.result;
                    AcLGLogger.e(TAG, startParam, fail);
                    Map<String, String> traceData = LoginRegisterCoreTrace.captchaResult(startParam.getLoginRegisterTypeId(), startParam.validateType(), "fail", "captchaResult " + "failReason:" + captchaCallback.failReason + ", captchaCode:" + captchaCallback.result);
                    AcLoginRegisterCommonTrace.chainEventUpload(startParam, traceData);
                    chainProcessCallBack.onFinish(LoginRegisterChainError.format(LoginRegisterErrorConstants.LOGIN_CHECK_CAPTCHA_FAIL, fail));
                }
            });
        LoginRegisterProcessResult processReportData = loginCommonViewModel.getAllProcessResult();

        AcLGLogger.i(TAG, startParam, "doCaptcha isCaptchaShow:" + processReportData.getCheckProcessData().isCaptchaShow());
        // If a dialog is already marked as showing, for example when a needCaptcha result is
        // delivered again after resume, only the callback is registered and no second dialog is
        // opened.
        if (processReportData.getCheckProcessData().isCaptchaShow()) {
            return;
        }
        // The flag is set before the dialog activity starts, so a result delivered in the meantime
        // takes the early return above.
        loginCommonViewModel.getAllProcessResult().getCheckProcessData().setCaptchaShow(true);
        // Size and HTML come from the parsed captcha response; the remaining options are fixed for
        // this step.
        AcVerifyCaptchaReqParam captchaParam = new AcVerifyCaptchaReqParam.Builder()
            .dialogSize(captchaHtmlEntity.dialogSize)
            .html(captchaHtmlEntity.html)
            .homeKey2Finish(true)
            .dialogType(2)
            .build();
        captcha.startCaptchaDialogActivity(fragment.requireActivity(), captchaParam);
    }

    /**
     * Shared by doHandle and the captcha-success path so both trigger the same view-model check.
     */
    private void startLoginCheck(final LoginRegisterCommViewModel loginCommonViewModel) {
        loginCommonViewModel.check();
    }

    private void jumpOPUpdateH5(final Fragment fragment,
                                final LoginRegisterCommViewModel viewModel,
                                String url,
                                String urlType) {
        FragmentActivity activity = fragment.getActivity();
        ILoginRegisterStartParam startParam = viewModel.getStartParam();
        // A null activity means there is nowhere to open the page, so only a failure trace and log
        // are written and no navigation happens.
        if (activity == null) {
            Map<String, String> traceData = LoginRegisterCoreTrace.oplusJump(startParam.getLoginRegisterTypeId(), startParam.validateType(), url, urlType, "fail", "jumpOPUpdateH5 fragment.getActivity() is null");
            AcLoginRegisterCommonTrace.chainEventUpload(startParam, traceData);
            AcLGLogger.e(TAG, startParam, "jumpOPUpdateH5 fragment.getActivity() is null");
            return;
        }
        Map<String, String> traceData = LoginRegisterCoreTrace.oplusJump(startParam.getLoginRegisterTypeId(), startParam.validateType(), url, urlType, "success", "");
        AcLoginRegisterCommonTrace.chainEventUpload(startParam, traceData);
        AcLGLogger.i(TAG, startParam, "jumpOPUpdateH5 opH5UrlType:" + urlType + ", opUpdateH5Url:" + url);
        // Only the exact BROWSER type goes to an external browser; any other value, including
        // null, opens the in-app webview.
        if (ValidRedirectType.BROWSER.getType().equals(urlType)) {
            jumpToBrowser(startParam, activity, url);
        } else {
            AccountWebViewManager.openWebView(activity, url, null);
        }
    }

    /**
     * Any exception from parsing the URL or starting the activity, such as no app being able to
     * handle the intent, is caught and logged only, so the caller is never told the jump failed.
     */
    public void jumpToBrowser(ILoginRegisterStartParam startParam, Activity activity, String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            AcLGLogger.e(TAG, startParam, "jumpToBrowser exception url:" + url + ", " + e);
        }
    }
}

/*
 * Serves as one LiveData observer for two separate flows, chosen by kind; four untyped slots
 * change meaning with kind. With kind 0 it takes a LoginRegisterCheckResult and does one of three
 * things: it launches a captcha dialog activity whose result goes to CaptchaVerifyCallback, it
 * opens an update page, or it finishes the chain callback with the check's outcome. With any other
 * kind it takes the AcNetResponse of the verify-system config request and drives
 * VerifySysMainFragment. On success it shows progress and passes or handles the config. On failure
 * it may show a captcha; otherwise it sends a result message and finishes the activity.
 */
package com.jalrovik.logincheck;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.captcha.CaptchaLifecycleObserver;
import androidx.activity.result.contract.ActivityResultContracts;
import com.jalrovik.country.DispatchRunnable2;
import com.jalrovik.crash.AccountLogHelper;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.family.CallbackDispatcher2;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;
import com.jalrovik.log.Logger2;
import com.jalrovik.logging.LoginLogger;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.loginregistertrace.LoginRegisterTrace;
import com.jalrovik.signin4.LoginRegisterViewModel;
import com.platform.account.verify.CalibrationSystemTrace;
import com.jalrovik.ui2.ToastUtils;
import com.platform.account.verify.verifysystembasic.utils.SendMsgUtil;
import com.jalrovik.verify2.VerifySysMainFragment;
import com.heytap.usercenter.R;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.captcha.AcVerifyCaptchaReqParam;
import com.platform.account.captcha.CaptchaPageResponse;
import com.platform.account.captcha.UCCaptchaDialogActivity3;
import com.platform.account.captcha.UCVerifyCaptcha;
import com.platform.account.sign.chain.check.bean.LoginRegisterCheckResult;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.bean.LoginRegisterProcessResult;
import com.platform.account.sign.chain.valid.bean.ValidRedirectType;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData;
import com.platform.account.verify.verifysystembasic.data.VerifySysProgressBean;
import com.platform.account.verify.verifysystembasic.data.bean.AcVerifyConfigResponse;
import com.platform.account.verify.verifysystembasic.observer.VerifyCaptchaObserver;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

import java.util.Map;

/**
 * The slots are typed Object so one class can carry both flows, and callers must fill each slot
 * with the type that kind expects, as listed on the fields.
 */
public final class LoginCheckResultHandler implements Observer {
    // 0: login check result, otherwise: verify system config result
    public final int kind;
    /**
     * With kind 0 this is the LoginCheckPresenter, forwarded to CaptchaVerifyCallback; with other
     * kinds it is a String whose emptiness sets isEmpty.
     */
    public final Object owner;
    /**
     * With kind 0 this is the Fragment hosting the step; with other kinds it is a
     * VerifySysMainFragment.
     */
    public final Object fragment;
    /**
     * With kind 0 this is the LoginRegisterViewModel; with other kinds it is the
     * VerifyBusinessParamConfig of the request.
     */
    public final Object state;
    /**
     * With kind 0 this is the ChainCallback that receives the outcome; with other kinds it is an
     * AcSourceInfo, read only when the response succeeds.
     */
    public final Object callback;

    /**
     * The slots are stored unchecked, so a mismatch with kind shows up only as a
     * ClassCastException when onChanged casts them.
     */
    public LoginCheckResultHandler(Object owner, Object fragment, Object state, Object callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.fragment = fragment;
        this.state = state;
        this.callback = callback;
    }

    /**
     * Each case ends in a return, so each emission runs exactly one flow; the casts below assume
     * the slots were filled to match kind.
     */
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                LoginRegisterCheckResult loginRegisterCheckResult = (LoginRegisterCheckResult) obj;
                ((LoginCheckPresenter) this.owner).getClass();
                // The captcha check comes first, so a result that needs a captcha is handled only
                // here and never goes to the success or failure path below.
                if (loginRegisterCheckResult.isNeedCaptcha()) {
                    LoginRegisterViewModel loginRegisterViewModel = (LoginRegisterViewModel) this.state;
                    LoginLogger.logDebug("LoginCheckViewPresenter", loginRegisterViewModel.startParam, "doCheckResult needCaptcha captchaHtml.isEmpty:" + TextUtils.isEmpty(loginRegisterCheckResult.captchaHtml()));
                    String captchaHtml = loginRegisterCheckResult.captchaHtml();
                    ChainCallback chainCallback = (ChainCallback) this.callback;
                    LoginRegisterViewModel loginRegisterViewModel2 = (LoginRegisterViewModel) this.state;
                    Fragment fragment = (Fragment) this.fragment;
                    ILoginRegisterStartParam startParam = loginRegisterViewModel2.startParam;
                    LoginLogger.logDebug("LoginCheckViewPresenter", startParam, "doCaptcha, fragment is ".concat(fragment.getClass().getSimpleName()));
                    CaptchaPageResponse createAcHtmlBean = CaptchaPageResponse.parserJson(captchaHtml);
                    // If the captcha HTML cannot be parsed, a failed captcha-start event is traced
                    // and the chain ends with checkCaptchaFail, so no dialog is shown.
                    if (createAcHtmlBean == null) {
                        LoginRegisterTrace.reportChainEvent(startParam, AccountLogHelper.buildCaptchaStartEvent(startParam.getLoginRegisterTypeId(), startParam.validateType(), "fail", " doCaptcha captchaHtmlEntity == null"));
                        chainCallback.onFinish(LoginRegisterChainError.format(LoginRegisterErrors.checkCaptchaFail, "doCaptcha fail, doCaptcha == null"));
                        return;
                    }
                    LoginRegisterTrace.reportChainEvent(startParam, AccountLogHelper.buildCaptchaStartEvent(startParam.getLoginRegisterTypeId(), startParam.validateType(), "success", ""));
                    // The captcha helper is fully wired before any launch: host receives the
                    // verdict and carries the chain callback, helper is the launcher that starts
                    // the dialog, and a lifecycle observer is attached to the activity.
                    UCVerifyCaptcha uCVerifyCaptcha = new UCVerifyCaptcha();
                    ComponentActivity requireActivity = fragment.requireActivity();
                    uCVerifyCaptcha.host = new CaptchaVerifyCallback(this.owner, loginRegisterViewModel2, startParam, chainCallback);
                    // This registers the launcher directly on the activity's result registry under
                    // a fixed key and not through a lifecycle owner, so it can be registered at
                    // any point in the activity's life.
                    uCVerifyCaptcha.helper = requireActivity.getActivityResultRegistry().register("UCVerifyCaptcha", new ActivityResultContracts.StartActivityForResult(), new CallbackDispatcher2(20, uCVerifyCaptcha));
                    requireActivity.getLifecycle().addObserver(new CaptchaLifecycleObserver(uCVerifyCaptcha));
                    LoginRegisterProcessResult loginRegisterProcessResult = loginRegisterViewModel2.processResult;
                    LoginLogger.logDebug("LoginCheckViewPresenter", startParam, "doCaptcha isCaptchaShow:" + loginRegisterProcessResult.getCheckProcessData().isCaptchaShow());
                    // The isCaptchaShow flag in the process data is set before launching, so a
                    // repeated emission of the same result does not open a second dialog. In that
                    // case nothing is launched here and the chain callback is not called.
                    if (!loginRegisterProcessResult.getCheckProcessData().isCaptchaShow()) {
                        loginRegisterProcessResult.getCheckProcessData().setCaptchaShow(true);
                        CaptchaPageResponse.DialogSize dialogSize = createAcHtmlBean.dialogSize;
                        String html = createAcHtmlBean.html;
                        // The request object is filled by static setters, and its getters then
                        // supply the intent extras read by UCCaptchaDialogActivity3.
                        AcVerifyCaptchaReqParam acVerifyCaptchaReqParam = new AcVerifyCaptchaReqParam();
                        AcVerifyCaptchaReqParam.setDialogSize(acVerifyCaptchaReqParam, dialogSize);
                        AcVerifyCaptchaReqParam.setHtml(acVerifyCaptchaReqParam, html);
                        AcVerifyCaptchaReqParam.enableHomeKey2Finish(acVerifyCaptchaReqParam);
                        AcVerifyCaptchaReqParam.setDialogTypeByScreen(acVerifyCaptchaReqParam);
                        AcVerifyCaptchaReqParam.clearActionName(acVerifyCaptchaReqParam);
                        AcVerifyCaptchaReqParam.disableDeviceProtectedStorage(acVerifyCaptchaReqParam);
                        AcVerifyCaptchaReqParam.keepNavigationBar(acVerifyCaptchaReqParam);
                        Activity requireActivity2 = fragment.requireActivity();
                        // A missing launcher is only logged; calling launch on it would throw
                        // inside the try below and take the failure path.
                        if (uCVerifyCaptcha.helper == null) {
                            Logger2.logWarning("UCVerifyCaptcha", "startCaptchaDialogActivity fail: launcher == null, please execute registryCaptchaVerifyResult() first");
                        }
                        Intent intent = new Intent(requireActivity2, UCCaptchaDialogActivity3.class);
                        intent.putExtra("EXTRA_CAPTCHA_HTML", acVerifyCaptchaReqParam.getHtml());
                        intent.putExtra("EXTRA_CAPTCHA_DIALOG_SIZE", acVerifyCaptchaReqParam.getDialogSize());
                        intent.putExtra("EXTRA_CAPTCHA_HOMEKEY_2_FINISH", acVerifyCaptchaReqParam.isHomeKey2Finish());
                        intent.putExtra("dialog_type", acVerifyCaptchaReqParam.getDialogType());
                        intent.putExtra("action_name", acVerifyCaptchaReqParam.getActionName());
                        intent.putExtra("key_defaultToDeviceProtectedStorage", acVerifyCaptchaReqParam.isDefaultToDeviceProtectedStorage());
                        intent.putExtra("key_need_hide_navigation_bar", acVerifyCaptchaReqParam.isNeedHideNavigationBar());
                        try {
                            uCVerifyCaptcha.helper.launch(intent);
                            // Passing 0 and 0 turns off the transition animation, so the dialog
                            // activity appears without a slide.
                            requireActivity2.overridePendingTransition(0, 0);
                        } catch (Exception e) {
                            FindPhoneCallbacks.logErrorWithPrefix(e, "startCaptchaDialogActivity Exception:", "UCVerifyCaptcha");
                            UCVerifyCaptcha.CaptchaHost captchaHost = uCVerifyCaptcha.host;
                            if (captchaHost != null) {
                                UCVerifyCaptcha.UCCaptchaVerifyResult captchaVerifyResult = new UCVerifyCaptcha.UCCaptchaVerifyResult();
                                captchaVerifyResult.failReason = "CAPTCHA_VERIFY_FAIL_REASON_CHECK_ERROR";
                                captchaVerifyResult.success = false;
                                ((CaptchaVerifyCallback) captchaHost).onCaptchaResult(captchaVerifyResult);
                                return;
                            }
                            return;
                        }
                    }
                } else if (loginRegisterCheckResult.isOPlusUpdate()) {
                    LoginRegisterViewModel loginRegisterViewModel3 = (LoginRegisterViewModel) this.state;
                    LoginLogger.logWarn("LoginCheckViewPresenter", loginRegisterViewModel3.startParam, "doCheckResult isOPlusUpdate jumpOnePlusUpdateH5 ");
                    String opUpdateH5Url = loginRegisterCheckResult.getOPUpdateH5Url();
                    String opH5UrlType = loginRegisterCheckResult.getOpH5UrlType();
                    Fragment fragment2 = (Fragment) this.fragment;
                    ChainCallback chainCallback2 = (ChainCallback) this.callback;
                    Activity activity = fragment2.getActivity();
                    ILoginRegisterStartParam startParam2 = loginRegisterViewModel3.startParam;
                    // Without an activity nothing can be opened, so only a failure event and an
                    // error log are written before the step finishes.
                    if (activity == null) {
                        LoginRegisterTrace.reportChainEvent(startParam2, AccountLogHelper.buildOpUpdateH5Event(startParam2.getLoginRegisterTypeId(), startParam2.validateType(), opUpdateH5Url, opH5UrlType, "fail", "jumpOPUpdateH5 fragment.getActivity() is null"));
                        LoginLogger.logError("LoginCheckViewPresenter", startParam2, "jumpOPUpdateH5 fragment.getActivity() is null");
                    } else {
                        LoginRegisterTrace.reportChainEvent(startParam2, AccountLogHelper.buildOpUpdateH5Event(startParam2.getLoginRegisterTypeId(), startParam2.validateType(), opUpdateH5Url, opH5UrlType, "success", ""));
                        LoginLogger.logDebug("LoginCheckViewPresenter", startParam2, "jumpOPUpdateH5 opH5UrlType:" + opH5UrlType + ", opUpdateH5Url:" + opUpdateH5Url);
                        // Only the BROWSER type uses an external ACTION_VIEW intent; any other
                        // value, null included, opens the in-app web view.
                        if (ValidRedirectType.BROWSER.getType().equals(opH5UrlType)) {
                            try {
                                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(opUpdateH5Url)));
                            } catch (Exception e2) {
                                LoginLogger.logError("LoginCheckViewPresenter", startParam2, "jumpToBrowser exception url:" + opUpdateH5Url + ", " + e2);
                            }
                        } else {
                            AccountWebViewManager.openWebView2(activity, opUpdateH5Url, null);
                        }
                    }
                    chainCallback2.onFinish(LoginRegisterErrors.oneplusUpdateJumpH5);
                } else {
                    // This branch covers results that need neither a captcha nor an update.
                    ILoginRegisterStartParam startParam3 = ((LoginRegisterViewModel) this.state).startParam;
                    // A failed check forwards the result's own chain error, and the trace records
                    // its inner message.
                    if (!loginRegisterCheckResult.isSuccess()) {
                        LoginRegisterTrace.reportChainEvent(startParam3, AccountLogHelper.buildCheckPresenterResultEvent(startParam3.getLoginRegisterTypeId(), startParam3.validateType(), "fail", loginRegisterCheckResult.getLoginRegisterChainError().getInnerErrorMsg()));
                        ((ChainCallback) this.callback).onFinish(loginRegisterCheckResult.getLoginRegisterChainError());
                    } else if (TextUtils.isEmpty(loginRegisterCheckResult.getProcessToken())) {
                        LoginLogger.logError("LoginCheckViewPresenter", ((LoginRegisterViewModel) this.state).startParam, "doCheckResult get loginCheckResult.getProcessToken() is empty");
                        LoginRegisterTrace.reportChainEvent(startParam3, AccountLogHelper.buildCheckPresenterResultEvent(startParam3.getLoginRegisterTypeId(), startParam3.validateType(), "fail", "loginCheckResult processToken empty"));
                        ((ChainCallback) this.callback).onFinish(LoginRegisterErrors.checkProcessTokenEmpty);
                    } else {
                        // Only here is a success event traced; the chain error held by the result
                        // is passed on unchanged.
                        LoginRegisterTrace.reportChainEvent(startParam3, AccountLogHelper.buildCheckPresenterResultEvent(startParam3.getLoginRegisterTypeId(), startParam3.validateType(), "success", ""));
                        LoginLogger.logDebug("LoginCheckViewPresenter", ((LoginRegisterViewModel) this.state).startParam, "doCheckResult final " + loginRegisterCheckResult.getLoginRegisterChainError());
                        ((ChainCallback) this.callback).onFinish(loginRegisterCheckResult.getLoginRegisterChainError());
                    }
                }
                return;
            // Any non-zero kind handles the verify-system config response.
            default:
                AcNetResponse acNetResponse = (AcNetResponse) obj;
                VerifySysMainFragment verifySysMainFragment = (VerifySysMainFragment) this.fragment;
                // These checks throw a NullPointerException naming the slot if the fragment or the
                // config is null.
                Intrinsics.checkNotNullParameter(verifySysMainFragment, "this$0");
                VerifyBusinessParamConfig verifyBusinessParamConfig = (VerifyBusinessParamConfig) this.state;
                Intrinsics.checkNotNullParameter(verifyBusinessParamConfig, "$this_apply");
                // isEmpty is derived from the owner string. It sets the flag on the progress bean
                // and, on success, decides whether further handling is deferred.
                boolean isEmpty = TextUtils.isEmpty((String) this.owner);
                // Each emission installs a new main-looper Handler on the fragment, and that
                // handler is used for the delayed dispatch below.
                verifySysMainFragment.handler = new Handler(Looper.getMainLooper());
                // On success a page-success event is traced for the business id and the
                // safe-environment tip is shown.
                if (acNetResponse.isSuccess()) {
                    AcSourceInfo acSourceInfo = (AcSourceInfo) this.callback;
                    Map createEventMap = CalibrationSystemTrace.enterTheProcess("page", "success", verifyBusinessParamConfig.getBusinessId());
                    Intrinsics.checkNotNullExpressionValue(createEventMap, "enterTheProcess(...)");
                    com.platform.account.support.trace.AccountTrace.INSTANCE.upload(createEventMap);
                    MutableLiveData liveData = verifySysMainFragment.viewModel.progressLiveData;
                    VerifySysProgressBean.Companion.getClass();
                    int safeTip = R.string.verify_sys_check_env_safe_str;
                    liveData.setValue(VerifySysProgressBean.Companion.createShowBean(safeTip, isEmpty));
                    // When the owner string is empty, the rest of the work is posted to run 2200
                    // ms later as a DispatchRunnable2. The handler was just assigned, so the null
                    // check always passes.
                    if (isEmpty) {
                        Handler handler = verifySysMainFragment.handler;
                        if (handler != null) {
                            handler.postDelayed(new DispatchRunnable2(verifySysMainFragment, verifyBusinessParamConfig, acNetResponse, acSourceInfo, 7), 2200L);
                            return;
                        }
                        return;
                    }
                    Messenger messenger = verifySysMainFragment.messenger;
                    // If the response lets the fragment pass verification right away, nothing more
                    // happens here; otherwise the config is handled with the source info.
                    if (!verifySysMainFragment.tryPassVerify(messenger, verifyBusinessParamConfig, acNetResponse)) {
                        // The source info is required only on this path, and a null callback slot
                        // throws here.
                        Intrinsics.checkNotNull(acSourceInfo);
                        verifySysMainFragment.handleVerifyConfig(messenger, verifyBusinessParamConfig, acNetResponse, acSourceInfo);
                        return;
                    }
                    return;
                }
                // On failure the code and error message are logged and traced; a null message is
                // traced as an empty string.
                Integer code = acNetResponse.getCode();
                AcNetResponse.ErrorBean error = acNetResponse.getError();
                String message = error != null ? error.getMessage() : null;
                Logger2.logInfo("VerifySysMainFragment", "code=" + code + "\t message = " + message);
                AcNetResponse.ErrorBean error2 = acNetResponse.getError();
                String message2 = error2 != null ? error2.getMessage() : null;
                Map createEventMap2 = CalibrationSystemTrace.enterTheProcess("empty", message2 == null ? "" : message2, verifyBusinessParamConfig.getBusinessId());
                Intrinsics.checkNotNullExpressionValue(createEventMap2, "enterTheProcess(...)");
                com.platform.account.support.trace.AccountTrace.INSTANCE.upload(createEventMap2);
                int i;
                // Only code 1117001 selects the high-risk tip; every other failure code shows the
                // safe-environment tip.
                if (acNetResponse.getCode() == 1117001) {
                    i = R.string.verify_sys_check_env_high_risk_str;
                } else {
                    i = R.string.verify_sys_check_env_safe_str;
                }
                MutableLiveData liveData2 = verifySysMainFragment.viewModel.progressLiveData;
                VerifySysProgressBean.Companion.getClass();
                liveData2.setValue(VerifySysProgressBean.Companion.createShowBean(i, isEmpty));
                // For code 11205 the captcha dialog is asked to show the HTML from the error data,
                // or null if none is present. The branch then returns without sending a result, so
                // the activity stays open.
                if (acNetResponse.getCode() == 11205) {
                    VerifyCaptchaObserver verifyCaptchaObserver = verifySysMainFragment.captchaObserver;
                    if (verifyCaptchaObserver != null) {
                        String captchaHtml2 = null;
                        AcNetResponse.ErrorBean error4 = acNetResponse.getError();
                        if (error4 != null) {
                            AcVerifyConfigResponse.ErrorData errorData = (AcVerifyConfigResponse.ErrorData) error4.getErrorData();
                            if (errorData != null) {
                                captchaHtml2 = errorData.captchaHtml;
                            }
                        }
                        verifyCaptchaObserver.showCaptchaDialog(captchaHtml2);
                    }
                    // After the dialog request, the same tip is posted again with the flag set to
                    // false.
                    verifySysMainFragment.viewModel.progressLiveData.setValue(VerifySysProgressBean.Companion.createShowBean(i, false));
                    return;
                } else if (acNetResponse.getCode() == 11207) {
                    Context requireContext = verifySysMainFragment.fragment.requireContext();
                    AcNetResponse.ErrorBean error5 = acNetResponse.getError();
                    ToastUtils.showToast(requireContext, error5 != null ? error5.getMessage() : null);
                }
                // The numeric code becomes a string in the result. It is sent through the
                // fragment's messenger with the business id, request code and operate type, and
                // then the activity is finished.
                AcNetResponse.ErrorBean error6 = acNetResponse.getError();
                InnerVerifyResultData innerVerifyResultData = new InnerVerifyResultData(Integer.valueOf(acNetResponse.getCode()).toString(), error6 != null ? error6.getMessage() : null, null);
                SendMsgUtil.sendVerifyResultMessage(verifySysMainFragment.messenger, innerVerifyResultData, verifyBusinessParamConfig.getBusinessId(), verifyBusinessParamConfig.getRequestCode(), verifyBusinessParamConfig.getOperateType(), null);
                verifySysMainFragment.finishActivity();
                return;
        }
    }
}

/*
 * Runs the password step of a multi-step security verification: it reads its detail, process
 * token, check type and button label from fragment arguments, and shows the current account's name
 * and avatar. On click, CHECK_TYPE_TWO sends the password through the presenter's requestPassword.
 * Any other check type goes through validatePassword with the process token, and that response may
 * require a captcha whose successful result is sent back as the certificate. Both paths get the
 * secondary token LiveData and submit only when it delivers a value. Outcomes, loading state and
 * the busy check all go through the hosting SafeActivityCallback, and setPresenter must run before
 * any submit.
 */
package com.platform.usercenter.safe;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.jalrovik.base.ResultCallback;
import com.jalrovik.handler.WeakHandler;
import com.jalrovik.host.ToolbarHost;
import com.jalrovik.log.Logger2;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.base.widget.TextWatcherAdapter;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.util.KeyboardUtil;
import com.jalrovik.util.ToastUtil;
import com.jalrovik.util.ViewUtil;
import com.jalrovik.utils.WindowFlagUtil;
import com.jalrovik.verify.SafeActivityCallback;
import com.jalrovik.verify.SafePresenter;
import com.jalrovik.verify.SafeView;
import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.account.apk.AcDiffTechnologyTrace;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.account.support.widget.CircleNetworkImageView;
import com.platform.usercenter.account.util.NetErrorUtil;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.old.LogoutVerifyPwdProtocol;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.safe.parser.SafeValidatePswProtocol;
import com.platform.account.captcha.CaptchaPageResponse;
import com.platform.usercenter.sdk.captcha.UCVerifyCaptcha;
import com.platform.usercenter.support.widget.PasswordInputViewV3;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.utils.SafeSecurityJumpHelper;

/**
 * Security validation password Fragment
 */
public class FragmentSafeValidatePsw extends Fragment implements SafeView, View.OnClickListener {

    /**
     * Enabled only while the last input check passed; its state is mirrored in
     * mButtonEnabledStatus.
     */
    private NearButton mValidateButton;
    private PasswordInputViewV3 mInputPasswordLayout;

    /**
     * Hosting activity, cast in initView; it receives verification results, drives loading and
     * error display, and answers whether a request is already in flight.
     */
    private SafeActivityCallback mActivityCallback;

    /**
     * Set through setPresenter. Every submit path calls it, so it must be assigned before the
     * button can be clicked.
     */
    private SafePresenter mPresenter;
    private SafeGetVerificationStatusProtocol.Detail mCurDetail;
    /**
     * Read from the arguments and required to be non-empty; it is passed to validatePassword on
     * the non-CHECK_TYPE_TWO path.
     */
    private String mProcessToken;
    /**
     * Chooses the submit path in the button's click handler: CHECK_TYPE_TWO uses requestPassword,
     * and any other value uses validatePassword.
     */
    private int mCheckType;
    /**
     * Controls the toolbar: it is passed on as the back-button flag and picks "back" rather than
     * "cancel" as its text.
     */
    private boolean mIsFromMultiFragment = false;
    private String mButtonText = "";
    /**
     * Last enabled state pushed to the button, so setEnabled is called only on a real change. It
     * starts false to match the button being disabled in initView.
     */
    private boolean mButtonEnabledStatus = false;
    /**
     * Captcha page saved when a validate response asks for a captcha later. While it is set, the
     * next click opens the captcha instead of validating. Every response callback clears it first.
     */
    private CaptchaPageResponse mPswCaptchaDialogEntity;
    /**
     * Latest result of isInputValid for the current text, updated by the text watcher.
     */
    private boolean mInputCheckResult = false;

    public FragmentSafeValidatePsw() {
        // Required empty public constructor
    }

    /**
     * Path used for CHECK_TYPE_TWO. The token is whatever the secondary-token LiveData delivered.
     */
    private void submitPasswordRequest(String accountPwd, ResultCallback callback, String token) {
        mPresenter.requestPassword(accountPwd, callback, token);
    }

    /**
     * Sends the process token along with the certificate, which is null on a first attempt and the
     * captcha result after a solved captcha.
     */
    private void submitPasswordWithToken(String accountPwd, String certificate, ResultCallback callback, String token) {
        mPresenter.validatePassword(mProcessToken, accountPwd, certificate, callback, token);
    }

    /**
     * Returns a instance of this fragment.
     */
    public static FragmentSafeValidatePsw newInstance() {
        return new FragmentSafeValidatePsw();
    }

    /**
     * Syncs the button to mInputCheckResult only when the two differ. For example, when validity
     * flips from false to true, setEnabled(true) runs once, and later keystrokes that stay valid
     * skip the call.
     */
    private void updateButtonEnabled() {
        if (mButtonEnabledStatus != mInputCheckResult) {
            mButtonEnabledStatus = mInputCheckResult;
            mValidateButton.setEnabled(mInputCheckResult);
        }
    }

    /**
     * Reports the captcha page as shown, then starts the captcha activity with the entity's
     * dialogSize and html. Its result comes back through a WeakHandler bound to this fragment,
     * which hands the handler the fragment instance instead of holding it directly.
     */
    private void showCaptchaDialog(CaptchaPageResponse entity) {
        TraceReporter.TrackerHelper.report(AcDiffTechnologyTrace.showVerifyCodePage("VALIDATE_PASSWORD_PAGE"));
        UCVerifyCaptcha.getVerifyCaptcha().startCaptchaDialogActivity(getActivity(),
                WeakHandler.create(this, new WeakHandler.Callback<FragmentSafeValidatePsw>() {

                    @Override
                    public void handleMessage(Message msg, FragmentSafeValidatePsw fragmentSafeValidatePsw) {
                        // Results that arrive after the fragment was collected or detached are
                        // dropped.
                        if (fragmentSafeValidatePsw == null || !fragmentSafeValidatePsw.isAdded()) {
                            return;
                        }
                        // Only message code 111 is acted on; any other code is ignored.
                        switch (msg.what) {
                            // captcha result message
                            case 111:
                                handleCaptchaResult(msg);
                                break;
                            default:
                                break;
                        }
                    }

                    private void handleCaptchaResult(Message msg) {
                        UCVerifyCaptcha.UCCaptchaVerifyResult result =
                                (UCVerifyCaptcha.UCCaptchaVerifyResult) msg.obj;
                        // A null result is ignored. Otherwise the outcome is traced and logged.
                        if (result != null) {
                            TraceReporter.TrackerHelper.report(AcDiffTechnologyTrace.getVerifyCaptcha(
                                    result.success ? "Success" : "fail"));
                            Logger2.debug("UCCaptchaVerifyResult = " + result.toString());
                            // On success the captcha result string becomes the certificate for
                            // validateWithToken, which re-reads and rechecks the password before
                            // sending.
                            if (result.success) {
                                validateWithToken(result.result);
                            } else {
                                String failReason = result.failReson;
                                if (!"CAPTCHA_VERIFY_FAIL_REASON_CANCLE".equalsIgnoreCase(failReason)
                                        && !"CAPTCHA_VERIFY_FAIL_REASON_PARAM_ERROR".equalsIgnoreCase(failReason)) {
                                    "CAPTCHA_VERIFY_FAIL_REASON_CHECK_ERROR".equalsIgnoreCase(failReason);
                                }
                            }
                        }
                    }
                }),
                entity.dialogSize, entity.html, true);
    }

    /**
     * Entry point for CHECK_TYPE_TWO. It returns silently while the activity reports a request in
     * progress, then validates the input and shows loading before building the response callback.
     */
    private void submitPassword() {
        if (mActivityCallback.isProcessing()) {
            return;
        }
        final String passwordString = mInputPasswordLayout.getInputContent();

        // An empty password shows a toast and refocuses the input without sending anything.
        if (TextUtils.isEmpty(passwordString)) {
            ToastUtil.showToast(getContext(), R.string.ac_diff_activity_register_password_empty);
            mInputPasswordLayout.requestInputFocus();
            return;
        }

        // Accepted length is 6 to 16 characters inclusive. For example, 5 is rejected, 6 and 16
        // pass, and 17 is rejected.
        if (passwordString.length() < 6 || passwordString.length() > 16) {
            ToastUtil.showToast(getContext(),
                    R.string.ac_diff_activity_login_accountpwd_format_error);
            mInputPasswordLayout.requestInputFocus();
            return;
        }

        mActivityCallback.showLoading();
        ResultCallback callback =
                new ResultCallback<CommonResponse<LogoutVerifyPwdProtocol.LogoutVerifyPwdResult>>() {
                    // Returns "Success" or "fail" as the trace code. It returns null when code
                    // 12501 ends the verification, and onResult then stops without hiding loading
                    // or tracing.
                    @Nullable
                    private String handleResponse(CommonResponse<LogoutVerifyPwdProtocol.LogoutVerifyPwdResult> response) {
                        String resultCode;
                        if (response.isSuccess()) {
                            resultCode = "Success";
                            // On success the ticketNo from the response data is handed to the
                            // activity, with a null second argument.
                            mActivityCallback.finishVerification(true, null,
                                    response.data.ticketNo);
                        } else if ("12501".equals(response.getCode())) {
                            mActivityCallback.finishVerification(false, "",
                                    response.getMessage());
                            return null;
                        } else {
                            resultCode = "fail";
                            // Codes 12412 and 12502 also clear and refocus the input before the
                            // toast shows the message with its code.
                            if ("12412".equals(response.getCode()) || "12502".equals(
                                    response.getCode())) {
                                mInputPasswordLayout.clearInput();
                                mInputPasswordLayout.requestInputFocus();
                            }
                            ToastUtil.showMessageWithCode(HtClient.get().getContext(), response.getMessage(),
                                    "" + response.getCode());
                        }
                        return resultCode;
                    }

                    @Override
                    public void onResult(CommonResponse<LogoutVerifyPwdProtocol.LogoutVerifyPwdResult> response) {
                        // Cleared on every response, so a captcha requested earlier is not
                        // reopened after a new answer.
                        mPswCaptchaDialogEntity = null;
                        String resultCode;
                        if (response != null) {
                            resultCode = handleResponse(response);
                            if (resultCode == null) {
                                return;
                            }
                        } else {
                            // A null response is treated as a network failure, shown as a toast
                            // and traced as "network_fail".
                            resultCode = "network_fail";
                            ToastUtil.showToast(HtClient.get().getContext(),
                                    R.string.ac_diff_dialog_net_error_title);
                        }
                        // Loading is hidden on the success, fail and network paths. The 12501 path
                        // returns before reaching this.
                        mActivityCallback.hideLoading();
                        TraceReporter.TrackerHelper.report(
                                AcDiffTechnologyTrace.irequestTaskCallback("", resultCode));
                    }
                };

        // The provider's secondary-token LiveData is observed with the view lifecycle owner. The
        // request fires each time it delivers a value while the view is active, and the observer
        // is dropped when the view is destroyed.
        LiveData<String> secondaryToken = ARouter.getInstance().navigation(IAccountProvider.class).getSecondaryToken();
        ARouterProviderInjector.injectApiInvoke(secondaryToken, "Account", "Diff_Ui", "FragmentSafeValidatePsw",
                "IAccountProvider", "getSecondaryToken", false);
        secondaryToken.observe(getViewLifecycleOwner(),
                token -> submitPasswordRequest(passwordString, callback, token));
    }

    /**
     * Same busy, empty and length checks as submitPassword, then sends through validatePassword
     * with the callback from createValidateCallback.
     */
    private void validateWithToken(String certificateToken) {

        if (mActivityCallback.isProcessing()) {
            return;
        }
        final String passwordString = mInputPasswordLayout.getInputContent();

        if (TextUtils.isEmpty(passwordString)) {
            ToastUtil.showToast(getContext(), R.string.ac_diff_activity_register_password_empty);
            mInputPasswordLayout.requestInputFocus();
            return;
        }
        if (passwordString.length() < 6 || passwordString.length() > 16) {
            ToastUtil.showToast(getContext(),
                    R.string.ac_diff_activity_login_accountpwd_format_error);
            mInputPasswordLayout.requestInputFocus();
            return;
        }

        mActivityCallback.showLoading();
        final ResultCallback callback = createValidateCallback();
        LiveData<String> secondaryToken = ARouter.getInstance().navigation(IAccountProvider.class).getSecondaryToken();
        ARouterProviderInjector.injectApiInvoke(secondaryToken, "Account", "Diff_Ui", "FragmentSafeValidatePsw",
                "IAccountProvider", "getSecondaryToken", false);
        secondaryToken.observe(getViewLifecycleOwner(),
                token -> submitPasswordWithToken(passwordString, certificateToken, callback, token));
    }

    /**
     * Reads all setup from the arguments, so they must be set (a null Bundle would throw here).
     * The button text is "complete" on the last verification detail and "validate" otherwise.
     */
    private void initView(View view) {
        mIsFromMultiFragment = getArguments().getBoolean(
                "intent_extra_safe_is_from_multi_fragment", false);
        mCurDetail = getArguments()
                .getParcelable("intent_extra_safe_detail");
        mProcessToken = getArguments()
                .getString("intent_extra_safe_process_token");
        mCheckType = getArguments()
                .getInt("intent_extra_safe_check_type");
        final boolean isLastVerificationDetail = getArguments()
                .getBoolean("intent_extra_safe_is_last_verification_detail", false);
        mButtonText = isLastVerificationDetail
                ? getActivity().getString(R.string.complete) :
                getActivity().getString(R.string.ac_diff_safe_verification_validate);
        // Assigned before the argument check so that onFinish can report through it.
        mActivityCallback = (SafeActivityCallback) getActivity();
        // A missing detail or process token reports an abnormal state and returns before any view
        // or listener is wired.
        if (mCurDetail == null || TextUtils.isEmpty(mProcessToken)) {
            Logger2.error(
                    "FragmentSafeValidatePsw initView error: mCurDetail == null || TextUtils.isEmpty(mProcessToken)");
            onFinish();
            return;
        }

        // When the activity is not available, onFinish finds no callback, so nothing is reported
        // beyond the log.
        if (mActivityCallback == null) {
            onFinish();
            Logger2.error(
                    "FragmentSafeValidatePsw initView error: mActivityCallback = null. ");
            return;
        }

        // Needed so that onCreateOptionsMenu runs, which is where the toolbar title is refreshed.
        setHasOptionsMenu(true);

        mInputPasswordLayout =
                view.findViewById(R.id.fragment_validate_psw_input_password_layout);
        mInputPasswordLayout.requestFocus();

        // Recomputes validity after each edit and touches the button only when the result changes.
        mInputPasswordLayout.addTextWatcher(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                boolean inputCheckResult = isInputValid(s);
                if (mInputCheckResult != inputCheckResult) {
                    mInputCheckResult = inputCheckResult;
                    updateButtonEnabled();
                }
            }
        });

        mValidateButton = (NearButton) ViewUtil.findViewById(view, R.id.validate_button);
        mValidateButton.setText(mButtonText);
        mValidateButton.setEnabled(false);

        final CircleNetworkImageView img = (CircleNetworkImageView) view
                .findViewById(R.id.user_avatar_img);
        img.setImageResource(R.drawable.ic_vip_head_default_guide);
        // Fetches the current account through the router provider and casts it to
        // AccountAndSecondaryToken. Its name fills the prefixed label, and its avatar URL replaces
        // the default drawable set just above.
        Object accountObj = ARouter.getInstance().navigation(IAccountCoreProvider.class).account();
        ARouterProviderInjector.injectApiInvoke(accountObj, "Account", "Diff_Ui", "FragmentSafeValidatePsw",
                "IAccountCoreProvider", "account", false);
        AccountAndSecondaryToken account = (AccountAndSecondaryToken) accountObj;
        TextView tvUserName = view.findViewById(R.id.user_name_tv);
        tvUserName.setText(getString(R.string.ac_diff_persional_detail_et_user_prefix,
                account.getAccountInfo().getAccountName()));
        img.setImageUrl(account.getAccountInfo().getAvatar());

        view.findViewById(R.id.fragment_safe_select_verificaiton_forget_pwd).setOnClickListener(this);

        // Routing on click: CHECK_TYPE_TWO goes to submitPassword. Otherwise a saved captcha page
        // is opened first, and without one validateWithToken(null) sends the password without a
        // certificate.
        mValidateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCheckType == com.platform.usercenter.account.constant.SafeVerificationConstant.CHECK_TYPE_TWO) {
                    submitPassword();
                } else {
                    if (mPswCaptchaDialogEntity != null) {
                        showCaptchaDialog(mPswCaptchaDialogEntity);
                    } else {
                        validateWithToken(null);
                    }
                }
            }
        });
    }

    /**
     * Builds the response handler for validatePassword. It maps each response to a trace code,
     * hides loading and reports the code, except when code 12501 ends the verification.
     */
    @NonNull
    private ResultCallback createValidateCallback() {
        return new ResultCallback<CommonResponse<SafeValidatePswProtocol.ValidatePswResult>>() {
            @NonNull
            private String parseValidateResponse(CommonResponse<SafeValidatePswProtocol.ValidatePswResult> response) {
                String code;
                SafeValidatePswProtocol.ValidatePswResult data = response.data;
                if (data != null) {
                    // needShowCaptchaNow opens the captcha at once. needShowCaptcha stores the
                    // page and shows errMes, so the next click opens it. Otherwise the step is
                    // finished with the returned processToken.
                    if (data.needShowCaptchaNow()) {
                        showCaptchaDialog(data.captchaHtmlEntity);
                    } else if (data.needShowCaptcha()) {
                        mPswCaptchaDialogEntity = data.captchaHtmlEntity;
                        ToastUtil.showToast(HtClient.get().getContext(), data.errMes);
                    } else {
                        mInputPasswordLayout.setTag(null);
                        mActivityCallback.finishVerification(true, data.processToken, "Succeed");
                    }
                    // Any non-null data counts as "Success" for tracing, including the captcha
                    // cases.
                    code = "Success";
                } else {
                    code = "network_fail";
                    ToastUtil.showToast(HtClient.get().getContext(), R.string.ac_diff_dialog_net_error_title);
                }
                return code;
            }

            @Override
            public void onResult(CommonResponse<SafeValidatePswProtocol.ValidatePswResult> response) {
                mPswCaptchaDialogEntity = null;
                String code;
                if (response != null) {
                    if (response.isSuccess()) {
                        code = parseValidateResponse(response);
                    } else {
                        code = "fail";
                        // Codes are compared as concatenated strings, so the check holds whatever
                        // type getCode returns.
                        if ("12501".equals("" + response.getCode())) {
                            mActivityCallback.finishVerification(false, "",
                                    response.getMessage());
                            return;
                        }
                        if ("12412".equals("" + response.getCode()) || "12502".equals(
                                "" + response.getCode())) {
                            mInputPasswordLayout.clearInput();
                            mInputPasswordLayout.requestInputFocus();
                        }
                        ToastUtil.showMessageWithCode(HtClient.get().getContext(), response.getMessage(),
                                "" + response.getCode());
                    }
                } else {
                    code = "network_fail";
                    ToastUtil.showToast(HtClient.get().getContext(),
                            R.string.ac_diff_dialog_net_error_title);
                }
                // Reached on every path except 12501, and the same code is passed as both trace
                // arguments.
                mActivityCallback.hideLoading();
                TraceReporter.TrackerHelper.report(
                        AcDiffTechnologyTrace.irequestTaskCallback(code, code));
            }
        };
    }

    /**
     * Runs only when the fragment is added and the host implements ToolbarHost. It sets the
     * validate-password title and passes the multi-fragment flag with the matching back-button
     * text.
     */
    public void updateToolbarTitle() {
        if (isAdded()) {
            if (getActivity() instanceof ToolbarHost) {
                ToolbarHost toolbarHost = (ToolbarHost) getActivity();
                if (toolbarHost != null) {
                    String backBtnText = mIsFromMultiFragment ?
                            getActivity().getString(R.string.ac_diff_safe_verification_back) :
                            getActivity().getString(R.string.safe_verification_cancel);

                    toolbarHost.updateToolbar(getActivity().getString(
                            R.string.ac_diff_tips_validate_password_title),
                            mIsFromMultiFragment, backBtnText, null, null);
                }
            }
        }
    }

    @Override
    public void setPresenter(SafePresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Returns the host activity, which the Fragment API gives as null when the fragment is not
     * attached.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Adapts the security-URL helper's events to the activity callback: request start and finish
     * toggle loading, and network failures show their error code.
     */
    private SafeSecurityJumpHelper.SecurityJumpCallback createSecurityJumpCallback(boolean longClick) {
        return new SafeSecurityJumpHelper.SecurityJumpCallback() {

            @Override
            public void onDealOthers(String errorCode, String errorMsg) {
                // errorCode must be a numeric string; Integer.parseInt throws
                // NumberFormatException otherwise.
                int code = Integer.parseInt(errorCode);
                // Token-invalid codes and 4010000 end verification as
                // VERIFY_RESULT_CODE_TOKEN_INVALID. Other errors show their message if it is
                // non-empty, or else error code 3.
                if (NetErrorUtil.isTokenInvalidate(code) || 4010000 == code) {
                    mActivityCallback.finishVerification(false, "", "VERIFY_RESULT_CODE_TOKEN_INVALID");
                } else if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.showToast(HtClient.get().getContext(), errorMsg);
                } else {
                    mActivityCallback.showErrorCode(3);
                }
            }

            @Override
            public void onFinishReq() {
                mActivityCallback.hideLoading();
            }

            @Override
            public void onNetFail(int errorCode) {
                mActivityCallback.showErrorCode(errorCode);
            }

            @Override
            public void onStartReq() {
                mActivityCallback.showLoading();
            }
        };
    }

    /**
     * Handles the forget-password link. The account is fetched on every click before the id is
     * checked, and the link requests the "findPassword" security URL using the account's secondary
     * token.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        Object accountObj = ARouter.getInstance().navigation(IAccountCoreProvider.class).account();
        ARouterProviderInjector.injectApiInvoke(accountObj, "Account", "Diff_Ui", "FragmentSafeValidatePsw",
                "IAccountCoreProvider", "account", false);
        AccountAndSecondaryToken account = (AccountAndSecondaryToken) accountObj;
        if (id == R.id.fragment_safe_select_verificaiton_forget_pwd) {
            // Ignored while another request is running.
            if (mActivityCallback.isProcessing()) {
                return;
            }
            SafeSecurityJumpHelper.requestSecurityUrl(getActivity(),
                    createSecurityJumpCallback(false),
                    account.getSecondaryTokenInfo().getSecondaryToken(),
                    "findPassword");
        }
    }

    /**
     * No menu is inflated; the hook only refreshes the toolbar once the host asks for options.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        updateToolbarTitle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Diff_Ui", "FragmentSafeValidatePsw");
        View root = inflater.inflate(com.platform.usercenter.account.R.layout.fragment_safe_validate_psw, container, false);
        initView(root);
        return root;
    }

    @Override
    public void onDestroy() {
        // Each lifecycle callback reports to FragmentInjector with the same three labels; onCreate
        // also passes the arguments.
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", "FragmentSafeValidatePsw");
        super.onDestroy();
        // The presenter is released after the fragment's own teardown, and only if it was ever
        // set.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    /**
     * Reports "abnormal parameter." to the activity, and does nothing when no callback was
     * assigned.
     */
    public void onFinish() {
        if (mActivityCallback != null) {
            mActivityCallback.reportAbnormal("abnormal parameter.");
        }
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Diff_Ui", "FragmentSafeValidatePsw");
        super.onPause();
        // The secure window flag is cleared on pause and set on resume, so it applies only while
        // this fragment is resumed.
        WindowFlagUtil.clearSecureFlag(requireActivity());

        // Keyboard hide and show failures are swallowed, so they cannot interrupt the lifecycle.
        try {
            KeyboardUtil.hideKeyboard(getActivity());
        } catch (Exception e) {
            //ignore
        }
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Diff_Ui", "FragmentSafeValidatePsw");
        super.onResume();
        WindowFlagUtil.setSecureFlag(requireActivity());

        try {
            KeyboardUtil.showSoftInput(getActivity());
        } catch (Exception e) {
            //ignore
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // After a restore with saved state, the input is reset: visibility toggled on, hint
        // emptied, text cleared and focus requested. Any restored password text is therefore
        // discarded.
        if (savedInstanceState != null && mInputPasswordLayout != null) {
            mInputPasswordLayout.setPwdVisibility(true);
            mInputPasswordLayout.setInputHint("");
            mInputPasswordLayout.clearInput();
            mInputPasswordLayout.requestFocus();
        }
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Diff_Ui", "FragmentSafeValidatePsw");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui", "FragmentSafeValidatePsw", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Diff_Ui", "FragmentSafeValidatePsw");
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Diff_Ui", "FragmentSafeValidatePsw");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Diff_Ui", "FragmentSafeValidatePsw");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Diff_Ui", "FragmentSafeValidatePsw");
        super.onViewCreated(view, savedInstanceState);
    }
}

/*
 * Shows a half-screen dialog in which the user enters a verification code sent by SMS or voice
 * call, then submits it to whichever login, registration or third-party bind request loginSource
 * selects. onCreate sets up activity-scoped session and one-key view models, fragment-scoped
 * request view models, and lifecycle observers for SMS reading, web and SDK verification and
 * upgrade login. onCreateDialog builds the dialog, and initViews reads the navigation arguments
 * and starts the first countdown. requestCode and submitCode pick a request from bind mode,
 * sessionViewModel.loginEnabled and loginSource, and each LiveData result reaches a handler that
 * navigates onward, opens a verification page, or shows a toast and resets the button.
 * nextProcessToken, codeFilled and secondRedirectErrorData are shared by these callbacks, and
 * user-visible steps are reported through reportTrace.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.resource.Resource;
import com.jalrovik.device.FoldUtils;
import com.jalrovik.dialog.DialogBuilder;
import com.jalrovik.dialog.HalfDialogBuilder;
import com.jalrovik.util.KeyboardUtil;
import com.jalrovik.log.Logger2;
import com.jalrovik.ml.UnfreezeLoginObserver;
import com.jalrovik.login.InboundSmsHelper;
import com.jalrovik.navigation.NoPasswordLoginDirections;
import com.jalrovik.track.PageTrack;
import com.jalrovik.trace.TraceReporter.TrackerHelper;
import com.jalrovik.callback.VerifyCallback;
import com.google.gson.Gson;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.NavMulLoginDirections;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.TechnologyUiTrace;
import com.platform.usercenter.account.cache.UCSPHelper;
import com.platform.usercenter.account.configcenter.UcConfigManager;
import com.platform.usercenter.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.account.support.widget.GetVoiceCodeTextView;
import com.platform.usercenter.account.support.widget.SuitableFontTextView;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.account.util.MaskUtil;
import com.platform.usercenter.account.util.PatternUtils;
import com.platform.usercenter.data.CheckRegisterCodeData;
import com.platform.usercenter.data.FreePwdResponse;
import com.platform.usercenter.data.H5SmsUpLoginResult;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.data.SendCodeResponse;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.SendRegisterVerifyCodeBean;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;
import com.platform.usercenter.data.request.ThirdAccountBindLoginResponse;
import com.platform.usercenter.data.request.ThirdCheckLoginCodeResponse;
import com.platform.usercenter.data.request.VerifyRegisterVerifyCodeBean;
import com.platform.usercenter.observer.ReceiveSmsObserver;
import com.platform.usercenter.observer.VerifySDKObserver;
import com.platform.usercenter.observer.VerifyWebExtObserver;
import com.platform.usercenter.observer.VerifyWebObserver;
import com.platform.usercenter.provider.AccountProvider;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.ui.login.upgrade.UpgradeObserver;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.utils.VoiceCodeConfigManager;
import com.platform.usercenter.viewmodel.LoginViewModel;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.viewmodel.UpgradeViewModel;
import com.platform.usercenter.viewmodel.VerifyViewModel;
import com.platform.usercenter.widget.VerificationCodeInputView;
import com.platform.usercenter.widget.VerifyCodeCounterView;

import java.util.Map;

import javax.inject.Inject;

@PageTrack(pid = "HalfLoginInputCodFragment")
public class HalfLoginInputCodFragment extends BaseInjectDialogFragment implements View.OnClickListener {
    private static final String TAG = HalfLoginInputCodFragment.class.getSimpleName();
    /**
     * Injected fields. viewModelFactory builds every view model in onCreate and is also passed to
     * InboundSmsHelper, so it must be set before onCreate runs.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    @Inject
    ARouter routerService;
    /**
     * Used only as the prefix of the fallback guide-page URL when the config centre returns an
     * empty value for the "not received" link.
     */
    @Inject
    String baseUrl;
    /**
     * Controls, together with the email check and the per-country check, whether the voice-code
     * link appears after the SMS countdown ends.
     */
    @Inject
    boolean supportsVoiceCode;
    /**
     * Set to "B" in onCreateDialog and sent with the page-view trace in onResume.
     */
    private String traceVariant;
    private SessionViewModel sessionViewModel;
    private RegisterViewModel registerViewModel;
    private ThirdAccountViewModel thirdAccountViewModel;
    private OneKeyViewModel oneKeyViewModel;
    /**
     * Starts as sessionViewModel.phoneNumber in initViews. A successful send replaces it with the
     * server's token, and submitCode overwrites it with whatever token it submits. Register-verify
     * and free-password errors reset it to sessionViewModel.phoneNumber, so the next tap submits
     * with the session value again.
     */
    private String nextProcessToken; // 验证码后需要进行验证的token
    /**
     * Comes from the nextStep navigation argument. It selects the request branch in submitCode and
     * requestCode, and, unless bind mode applies, the trace scene.
     */
    private String loginSource;
    /**
     * A non-empty value puts the dialog in bind mode, which changes the title, the button texts,
     * the trace scene and how codes are requested.
     */
    private String thirdAccountToken;
    /**
     * Set only when a code login fails with 1112007 or 1112019. While it is non-null,
     * handleVerifyEvent acts on web verification results using its loginProcessToken or
     * registerProcessToken.
     */
    private SecondRedirectUrlErrorData secondRedirectErrorData;
    private VerifyViewModel verifyViewModel;
    private LoginViewModel loginViewModel;
    private UnfreezeLoginObserver freezeErrorHandler;
    /**
     * Taken from the navigation arguments. It sets the input box length and the SMS reader length,
     * and onCodeChanged auto-submits when the entered code reaches it. onCodeSent's same-named
     * parameter does not update this field.
     */
    private int codeLength;
    private ReceiveSmsObserver receiveSmsObserver;
    private GetVoiceCodeTextView voiceCodeView;
    private VerifyCodeCounterView counterView;
    private VerificationCodeInputView codeInputView;
    private NearButton loginButton;
    /**
     * Created lazily the first time a send-code request fails with an inbound code. While it is
     * non-null, every web verification event goes to it first. requestCode in non-bind mode sets
     * it back to null.
     */
    private InboundSmsHelper inboundSmsHelper;
    private VerifyWebObserver verifyWebObserver;
    /**
     * Handed only to InboundSmsHelper, which reports web results through handleH5Result.
     */
    private final VerifyCallback<H5SmsUpLoginResult> h5SmsCallback = this::handleH5Result;
    private VerifyWebExtObserver verifyWebExtObserver;
    private VerifySDKObserver verifySdkObserver;
    /**
     * Receives results from VerifySDKObserver, which verifyViewModel drives for codes 1116001 and
     * startVerifySys.
     */
    private final VerifyCallback<UserLoginVerityEvent> verifySdkCallback = this::handleVerifyTicket;
    /**
     * Shared by verifyWebObserver and verifyWebExtObserver, so results from the inner browser and
     * from the external web page both arrive in handleVerifyEvent.
     */
    private VerifyCallback<UserLoginVerityEvent> verifyWebCallback = this::handleVerifyEvent;
    private UpgradeObserver upgradeObserver;

    /**
     * Becomes true only when a code arrives through the "result" fragment result in onCodeResult.
     * Only then does a complete code submit itself, and every trace reports it as "1" or "0".
     */
    private boolean codeFilled;
    /**
     * Handles loginWithToken results for the no_pass_login and verify_code_auto_login sources.
     * Loading is traced, success is reported, and each error code sends the user on a different
     * path. Most paths re-enter this fragment later through handleVerifyEvent or
     * handleVerifyTicket.
     */
    private final Observer<Resource<UserInfo>> loginVerifyObserver = resource -> {
        if (Resource.isLoading(resource.status)) {
            reportTrace(LoginHalfTrace.verifyCodeLoginBtn("loading", toFlag(codeFilled), getTraceScene()));
        }
        if (Resource.isSuccess(resource.status) && (resource.data != null)) {
            Logger2.debug(TAG, "verifyValidateCodeLogin#isSuccessed");
            notifyLoginSuccess();
            // Only the auto-login source publishes the user to the session. A no_pass_login
            // success is traced but not published here.
            if ("verify_code_auto_login".equals(loginSource)) {
                sessionViewModel.loginRegisterInfo = new LoginRegisterBean("verify_code_auto_login",
                        resource.data);
                sessionViewModel.verifyStateLiveData.setValue(true);
            }
        } else if (Resource.isError(resource.status)) {
            Logger2.debug(TAG, "verifyValidateCodeLogin#isError");
            String msg = resource.message;
            int errCode = resource.code;
            // For 3018 the typed code is cleared and the counter offers a resend before the freeze
            // message appears. This branch reads resource.data before the null check below.
            if (errCode == 3018) {
                codeInputView.clearCode();
                counterView.showRegetText();
                freezeErrorHandler.showFreezeError(resource.data.mFreezeErrorData);
            } else if (resource.data == null) {
                Logger2.debug(TAG, "mUserObserver data is null");
                notifyLoginError(errCode, msg);
                showFailure(msg, errCode);
            } else if (errCode == 1112007) {
                secondRedirectErrorData = resource.data.mSecondRedirectUrlErrorData;
                String redirectUrl = secondRedirectErrorData.redirectUrl;
                verifyWebExtObserver.startWebExt(requireActivity(), redirectUrl);
            } else if (errCode == 1116001) {
                String validateSystemProcessToken =
                        resource.data.mSecondRedirectUrlErrorData.validateSystemProcessToken;
                verifySdkObserver.observeVerify(validateSystemProcessToken, verifyViewModel, "ONEKEY-LOGIN-SECOND-VALIDATE");
            } else if (errCode == 1112006) {
                Logger2.debug(TAG, "NO_PASSWORD_ACCOUNT_1112006#isError");
                sessionViewModel.ticket = "no_pass_login";
                sessionViewModel.phoneNumber = resource.data.mSecondRedirectUrlErrorData.loginProcessToken;
                String userName = resource.data.mSecondRedirectUrlErrorData.userName;
                if (TextUtils.isEmpty(userName)) {
                    userName = "";
                }
                String avatarUrl = resource.data.mSecondRedirectUrlErrorData.avatarUrl;
                if (TextUtils.isEmpty(avatarUrl)) {
                    avatarUrl = "";
                }
                // The dialog is dismissed before navigating without installing a dismiss listener,
                // so handleCancel does not run for this hand-off.
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
                findNavController().navigate(NoPasswordLoginDirections.actionNoPasswordLogin(userName, avatarUrl));
            } else if (errCode == 1112019) {
                // Opens the inner browser for the conflict page. Its result comes back through
                // verifyWebCallback and is matched against the stored redirect data.
                Logger2.debug(TAG, "mUser go account choose conflict");
                secondRedirectErrorData = resource.data.mSecondRedirectUrlErrorData;
                verifyWebObserver.openInnerBrowser(requireActivity(), secondRedirectErrorData.redirectUrl, true);
            } else {
                // Any other error keeps the dialog open, shows the message, restores the button
                // text and traces the failure.
                toast(msg);
                setButtonLoading(false);
                notifyLoginError(resource.code, resource.message);
            }
        }
    };

    /**
     * Observers are held as fields so that each request's LiveData, when observed with this
     * fragment as owner, routes into one handler per response type.
     */
    private final Observer<Resource<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>> registerVerifyObserver = this::handleRegisterVerifyResult;
    private final Observer<Resource<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>> registerSendCodeObserver = this::handleRegisterSmsResult;
    private final Observer<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> loginSendCodeObserver = this::handleLoginSmsResult;
    private final Observer<Resource<FreePwdResponse>> freePwdObserver = this::handleFreePwdResult;
    private final Observer<Resource<SendCodeResponse.Data>> bindSendCodeObserver = this::handleSendCodeCallback;
    private final Observer<Resource<CheckRegisterCodeData>> checkRegisterObserver = this::handleCheckRegisterResult;

    /**
     * These three observers serve the third_account_bind_login source: sending a login code,
     * checking it, and then binding and logging in.
     */
    private final Observer<Resource<SendCodeResponse.Data>> thirdSendCodeObserver = this::handleSendCodeResult;
    private final Observer<Resource<ThirdCheckLoginCodeResponse.Data>> thirdCheckLoginObserver = this::handleThirdCheckResult;
    private final Observer<Resource<UserInfo>> thirdBindLoginObserver = this::handleThirdBindResult;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onStart() {
        // The tracking hook runs before super.onStart, as in every other lifecycle override here.
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "HalfLoginInputCodFragment");
        super.onStart();
        // The dialog exists once onCreateDialog has run. A bottom sheet reports dismissal as
        // backSheet true and swallows touches outside it. Any other dialog reports false and is
        // made non-cancelable so the system back key cannot close it.
        if (getDialog() != null) {
            final Dialog dialog = getDialog();
            if (dialog instanceof NearBottomSheetDialog) {
                bindDialogKeyListener(dialog, true);
                ((NearBottomSheetDialog) dialog).setOutSideViewTouchListener((v, event) -> {
                    return true; // 屏蔽背景 touch
                });
            } else {
                bindDialogKeyListener(dialog, false);
                setCancelable(false); // 非NearBottomSheetDialog 默认backKey disable
            }
            Window window = dialog.getWindow();
            if (window != null) {
                // Keeps the soft keyboard open while the dialog is visible, so the code can be
                // typed at once.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }
    }

    /**
     * Routes every key event of the dialog through onDialogKey with the backSheet flag fixed at
     * the time of binding.
     */
    private void bindDialogKeyListener(final Dialog dialog, final boolean backSheet) {
        dialog.setOnKeyListener((dInterface, keyCode, event) -> onDialogKey(backSheet, dialog, dInterface, keyCode, event));
    }

    /**
     * Only the release of the back key is consumed. The dismiss listener is installed first, so
     * handleCancel receives the flag. Every other key, including the back-key press, returns
     * false.
     */
    private boolean onDialogKey(final boolean backSheet, final Dialog dialog, DialogInterface dInterface, int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            setDismissCallback(backSheet);
            dialog.dismiss(); // 消费后系统不会主动dismiss
            return true;
        } else {
            return false;
        }
    }

    /**
     * Called after checkLoginCode succeeds with the server's process token. The bind-and-login
     * result arrives in handleThirdBindResult.
     */
    private void loginThirdAccount(String tokenRsp) {
        thirdAccountViewModel.queryThirdLogin(false, tokenRsp).observe(this, thirdBindLoginObserver);
    }

    /**
     * Left with an empty body, so the effects of a dismissal come only from listeners that
     * setDismissCallback installs.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    /**
     * Each call replaces the dialog's dismiss listener. Only dismissals that follow this call run
     * handleCancel; plain getDialog().dismiss() calls before navigation do not.
     */
    private void setDismissCallback(boolean backSheet) {
        final Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnDismissListener(dInterface -> onDialogDismiss(backSheet, dInterface));
        }
    }

    /**
     * The flag is published as checkingState. When it is false (back arrow, or back key on a
     * non-sheet dialog), the parent also gets a "refresh_half_login_status" result. When it is
     * true (close icon, sheet back key, or web close), no refresh result is sent.
     */
    private void handleCancel(boolean backSheet) {
        oneKeyViewModel.checkingState.setValue(backSheet);
        if (!backSheet) {
            getParentFragmentManager().setFragmentResult("refresh_half_login_status", Bundle.EMPTY);
        }
        reportTrace(LoginHalfTrace.verifyCodeCancelBtn(toFlag(codeFilled), getTraceScene()));
    }

    private void onDialogDismiss(final boolean backSheet, DialogInterface dInterface) {
        handleCancel(backSheet);
    }

    /**
     * Bind mode always wins. For example, a third_account_bind_login source with a token gives
     * "bind", a verify_code_auto_login source without a token gives "login", and
     * verify_code_auto_register gives "register".
     */
    private String getTraceScene() {
        if (isBindMode()) {
            return "bind";
        } else if ("no_pass_login".equals(loginSource) || "verify_code_auto_login".equals(loginSource)) {
            return "login";
        }
        return "register";
    }

    /**
     * The masked number is inserted into the formatted string and then located again so that only
     * that part is drawn bold in the darker colour. If indexOf returns -1, setSpan throws, and the
     * catch falls back to the unstyled text.
     */
    private void setMaskedMobileText(String phoneNumber, SuitableFontTextView loginMessage) {
        String maskedMobile = AccountUtil.rtlString(MaskUtil.maskMobile(phoneNumber));
        final String content = getString(R.string.half_screen_sms_send_to, maskedMobile);
        try {
            int len = maskedMobile.length();
            int start = content.indexOf(maskedMobile);
            SpannableString spanString = new SpannableString(content);
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.account_color_D9000000));
            spanString.setSpan(span, start, start + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new StyleSpan(Typeface.BOLD), start, start + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            loginMessage.setText(spanString);
        } catch (Exception e) {
            Logger2.error(TAG, e);
            loginMessage.setText(content);
        }
    }

    /**
     * The button's tag records which channel was last requested. SMS restarts the SMS reader and
     * the resend counter; voice starts the 60-second voice timer. The token passed in becomes the
     * one the next submit uses.
     */
    private void onCodeSent(int codeLength, String nextProcessToken) {
        reportTrace(LoginHalfTrace.verifyCodeBtn("success", toFlag(codeFilled), getTraceScene()));
        this.nextProcessToken = nextProcessToken;
        if (TextUtils.equals((String) loginButton.getTag(), "SMS")) {
            // The same email test on sessionViewModel.countryCode as in initViews chooses how the
            // SMS reader is set up.
            boolean isEmail = PatternUtils.matchEmailSimple(sessionViewModel.countryCode);
            receiveSmsObserver.requestSmsPermission(codeLength, isEmail);
            counterView.startCountDown();
        } else {
            voiceCodeView.startTimer(60);
        }
    }

    /**
     * Called from onCreateDialog on the dialog's own view, so all view fields are ready before
     * onStart. It reads sessionViewModel, which onCreate has already created.
     */
    private void initViews(@NonNull View view, @Nullable Bundle savedInstanceState) {
        final NearToolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(getTitle());
        final View mBackBtn = view.findViewById(R.id.iv_back);
        mBackBtn.setOnClickListener(this);
        final View mCloseBtn = view.findViewById(R.id.iv_right);
        mCloseBtn.setOnClickListener(this);

        final SuitableFontTextView loginMessage = view.findViewById(R.id.tvLoginMessage);
        voiceCodeView = view.findViewById(R.id.tvVoiceCode);
        codeInputView = view.findViewById(R.id.waitTimeView);
        loginButton = view.findViewById(R.id.tvOnekeyLogin);
        counterView = view.findViewById(R.id.verify_code_counter);
        final TextView tvNoReceiveCode = view.findViewById(R.id.tvNoReceiveCode);
        tvNoReceiveCode.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvNoReceiveCode.setOnClickListener(this);
        voiceCodeView.setOnClickListener(this);
        codeInputView.setOnClickListener(this);
        counterView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        codeInputView.setOnInputListener(this::onCodeChanged);
        // The keyboard is requested 300 ms later, after the dialog has had time to lay out its
        // input.
        codeInputView.postDelayed(this::showSoftInput, 300L);
        // When the SMS countdown ends, the voice link is shown only for non-email accounts, when
        // voice codes are supported and the session country is in the supported list. An email
        // account hides it, and an unsupported country leaves it unchanged.
        counterView.setCountDownStatusListener(new VerifyCodeCounterView.CountDownStatusListener() {
            @Override
            public void onCountDownFinish() {
                // 邮箱账号不提供语音验证码
                if (!PatternUtils.matchEmailSimple(sessionViewModel.countryCode) && supportsVoiceCode) {
                    if (VoiceCodeConfigManager.getInstance().isSupportCountry(requireActivity(), sessionViewModel.sessionCode)) {
                        voiceCodeView.setVisibility(View.VISIBLE);
                        voiceCodeView.setTextColor(ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color));
                        voiceCodeView.setEnabled(true);
                    }
                } else {
                    voiceCodeView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onCounting(long millisUntilFinished) {
                voiceCodeView.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_30_000000));
                voiceCodeView.setEnabled(false);
            }
        });
        // The reverse rule: while the voice timer runs, the SMS resend counter is disabled.
        voiceCodeView.setCountDownStatusListener(new GetVoiceCodeTextView.CountDownStatusListener() {
            @Override
            public void onCountDownFinish() {
                counterView.setEnabled(true);
            }

            @Override
            public void onCounting(long millisUntilFinished) {
                counterView.setEnabled(false);
            }
        });
        // A code read from an incoming SMS arrives as the "result" fragment result and fills the
        // input through onCodeResult.
        getParentFragmentManager().setFragmentResultListener("result", this, (requestKey, result) -> onCodeResult(requestKey, result));

        // The dialog opens as if an SMS code is already on its way: the tag, countdown and SMS
        // reader start here without a send request.
        nextProcessToken = sessionViewModel.phoneNumber;
        HalfLoginInputCodFragmentArgs args = HalfLoginInputCodFragmentArgs.fromBundle(requireArguments());
        loginSource = args.getNextStep();
        thirdAccountToken = args.getThirdToken();
        codeLength = args.getLength();
        setMaskedMobileText(args.getAccount(), loginMessage);
        loginButton.setTag("SMS");
        codeInputView.setCodeLen(codeLength);
        counterView.startCountDown();

        boolean isEmail = PatternUtils.matchEmailSimple(sessionViewModel.countryCode);
        receiveSmsObserver.requestSmsPermission(codeLength, isEmail);
    }

    /**
     * Bind mode holds for any non-null, non-empty third-account token.
     */
    private boolean isBindMode() {
        return !TextUtils.isEmpty(thirdAccountToken);
    }

    private void showSoftInput() {
        codeInputView.getEditText().requestFocus();
        KeyboardUtil.showKeyboard(codeInputView.getEditText());
    }

    /**
     * A complete code submits itself only when it came from onCodeResult; a typed code waits for
     * the button. For example, with codeLength 6, a six-digit code delivered by SMS reading
     * submits at once. The button is enabled as soon as one character is present.
     */
    private void onCodeChanged() {
        String code = codeInputView.getCode();
        if ((nextProcessToken != null) && (code.length() == codeLength) && codeFilled) {
            submitCode(nextProcessToken, "");
        }
        loginButton.setEnabled(code.length() > 0);
    }

    /**
     * codeFilled is set before setCode, so if setting the code triggers the input listener,
     * onCodeChanged already sees it and can auto-submit.
     */
    private void onCodeResult(String requestKey, Bundle result) {
        codeFilled = true;
        String code = result.getString("code", "");
        codeInputView.setCode(code);
    }

    /**
     * Only the "needRegister" result from the inbound-SMS web flow is acted on. It opens the
     * birthday page with the register process token and the last argument true.
     */
    private void handleH5Result(H5SmsUpLoginResult h5Result) {
        String verifyOperateType = h5Result.getVerifyOperateType();
        if ("needRegister".equals(verifyOperateType)) {
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            HalfLoginInputCodFragmentDirections.ActionFragmentLoginSetPdBirthday direction = HalfLoginInputCodFragmentDirections.actionToSetPdBirthday(
                    "one_key_login_register", h5Result.getRegisterProcessToken(), "one_key_login", true);
            findNavController().navigate(direction);
        }
    }

    /**
     * Checks run in a fixed order, and the first match returns. An active inbound-SMS helper takes
     * everything; then SDK verification; then upgrade login; then the stored redirect data. An
     * event that matches none while secondRedirectErrorData is null is ignored.
     */
    private void handleVerifyEvent(UserLoginVerityEvent result) {
        if (inboundSmsHelper != null) {
            inboundSmsHelper.onVerifyEvent(result);
            return;
        }
        if ("startVerifySys".equals(result.operateValidationMethodType)) {
            String validateSystemProcessToken = result.processToken;
            verifySdkObserver.observeVerify(validateSystemProcessToken, verifyViewModel, "ONEKEY-LOGIN-SECOND-MOBILE");
            return;
        }
        // "upgradeLogin" is accepted in any mode, while "thirdUpgradeLogin" is accepted only in
        // bind mode. Both need a non-empty ticket.
        if (!TextUtils.isEmpty(result.operateValidationMethodType) && ("upgradeLogin".equals(result.operateValidationMethodType) || (isBindMode() && "thirdUpgradeLogin".equals(result.operateValidationMethodType)))
                && !TextUtils.isEmpty(result.ticketNo)) {
            Logger2.debug(TAG, "result.operateValidationMethodType=" + result.operateValidationMethodType);
            upgradeObserver.observeUpgradeLogin("verify_code_auto_login", sessionViewModel.countryCode, result.ticketNo);
            return;
        }
        if (secondRedirectErrorData != null) {
            final String verifyOperateType = result.verifyOperateType;
            // A close from the web page counts as a close-icon dismissal, so handleCancel runs
            // with true.
            if (TextUtils.equals("operate_type_close", verifyOperateType)) {
                //退出页面
                setDismissCallback(true);
                requireDialog().dismiss();
            } else {
                Logger2.info(TAG, "mErrorData is exit : " + verifyOperateType);
                if (TextUtils.equals("needRegister", verifyOperateType)) {
                    Logger2.info(TAG, "mErrorData is value1: " + secondRedirectErrorData.registerProcessToken);
                    if (getDialog() != null) {
                        getDialog().dismiss();
                    }
                    // Unlike the inbound-SMS path, this register route passes the redirect's
                    // registerProcessToken and false as the last argument.
                    HalfLoginInputCodFragmentDirections.ActionFragmentLoginSetPdBirthday direction = HalfLoginInputCodFragmentDirections.actionToSetPdBirthday("one_key_login_register", secondRedirectErrorData.registerProcessToken, "one_key_login_register", false);
                    findNavController().navigate(direction);
                } else if (TextUtils.isEmpty(result.ticketNo)) {
                    String infoMsg = "result is " + verifyOperateType;
                    reportTrace(TechnologyUiTrace.loginHalfInputExp(infoMsg, TAG));
                    Logger2.info(TAG, infoMsg);
                } else {
                    Logger2.info(TAG, "mErrorData is value2 : " + secondRedirectErrorData.loginProcessToken);
                    // The ticket from the web check is sent with the stored login process token.
                    // submitCode also makes that token the current nextProcessToken.
                    submitCode(secondRedirectErrorData.loginProcessToken, result.ticketNo);
                }
            }
        }

    }

    /**
     * Result of the third-account login-code send. On success the next token is
     * sessionViewModel.phoneNumber, not a value from the response. Loading is checked separately
     * after the success and error branches.
     */
    private void handleSendCodeResult(Resource<SendCodeResponse.Data> resource) {
        if ((Resource.isSuccess(resource.status)) && (resource.data != null)) {
            String nextProcessToken = sessionViewModel.phoneNumber;
            onCodeSent(resource.data.length, nextProcessToken);
            toast(R.string.half_screen_receive_sms_auto_login);
        } else if (Resource.isError(resource.status)) {
            setButtonLoading(false);
            toast(resource.message);
            reportTrace(LoginHalfTrace.verifyCodeBtn(AccountProvider.joinResultMessage(resource.code, resource.message), toFlag(codeFilled), getTraceScene()));
        }
        if (Resource.isLoading(resource.status)) {
            reportTrace(LoginHalfTrace.verifyCodeBtn("loading", toFlag(codeFilled), getTraceScene()));
        }
    }

    /**
     * On success the process token is stored in sessionViewModel.phoneNumber and bind login
     * starts. Password-setup and second-check errors open the third-login page with request code
     * 10001, which onActivityResult handles.
     */
    private void handleThirdCheckResult(Resource<ThirdCheckLoginCodeResponse.Data> resource) {
        if ((Resource.isSuccess(resource.status)) && (resource.data != null)) {
            String processTokenData = resource.data.processToken;
            sessionViewModel.phoneNumber = processTokenData;
            loginThirdAccount(processTokenData);
        } else if (Resource.isError(resource.status)) {
            int errorCode = resource.code;
            if (errorCode == ThirdCheckLoginCodeResponse.ERROR_CODE_NEED_SET_PWD && resource.data != null) {
                Bundle bundle = new Bundle();
                bundle.putString("mobile", sessionViewModel.countryCode);
                bundle.putString("phoneCountryCode", sessionViewModel.sessionCode);
                bundle.putString("processToken", resource.data.errorData.processToken);
                bundle.putString("FIRST_FRAGMENT", "ThirdSetPassFragment");
                Postcard postcard = routerService.build("/third_login/third_login_page");
                postcard.with(bundle).navigation(requireActivity(), 10001);
                ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "HalfLoginInputCodFragment", false);
            } else if (errorCode == ThirdCheckLoginCodeResponse.ERROR_CODE_SECOND_CHECK_FAIL) {
                if (resource.data == null) {
                    // Without error data, the second-check failure falls back to showFailure.
                    showFailure("", errorCode);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("mobile", sessionViewModel.countryCode);
                    bundle.putString("phoneCountryCode", sessionViewModel.sessionCode);
                    bundle.putString("processToken", resource.data.errorData.processToken);
                    // The whole error data is serialised with Gson so the identity page receives
                    // it as one string.
                    bundle.putString("identityInfo", new Gson().toJson(resource.data.errorData));
                    bundle.putString("FIRST_FRAGMENT", "ThirdConfirmIdentityFragment");
                    Postcard postcard = routerService.build("/third_login/third_login_page");
                    postcard.with(bundle).navigation(requireActivity(), 10001);
                    ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "HalfLoginInputCodFragment", false);
                }
            } else if (errorCode == 1112019) {
                Logger2.debug(TAG, "checkLoginCode go account choose conflict");
                verifyWebObserver.openInnerBrowser(requireActivity(), resource.data.errorData.redirectUrl, true);
            } else {
                toast(resource.message);
                setButtonLoading(false);
                notifyLoginError(resource.code, resource.message);
            }
        }
    }

    /**
     * Before any handling, success and error are both published to the parent as NOTIFY_OPT
     * results tagged with loginSource. A success then publishes the user to the session.
     */
    private void handleThirdBindResult(Resource<UserInfo> resource) {
        if (Resource.isLoading(resource.status)) {
            reportTrace(LoginHalfTrace.verifyCodeLoginBtn("loading", toFlag(codeFilled), getTraceScene()));
        }
        if (Resource.isSuccess(resource.status) && (resource.data != null)) {
            Bundle optResult = new Bundle();
            optResult.putString("notify_opt_from", loginSource);
            getParentFragmentManager().setFragmentResult("NOTIFY_OPT_RESULT_SUCCESS", optResult);
            sessionViewModel.loginRegisterInfo = new LoginRegisterBean("one_key_login_register",
                    resource.data);
            sessionViewModel.verifyStateLiveData.setValue(true);
            notifyLoginSuccess();
        } else if (Resource.isError(resource.status)) {
            Bundle optResult = new Bundle();
            optResult.putString("notify_opt_from", loginSource);
            optResult.putString("result", resource.message);
            optResult.putInt("code", resource.code);
            getParentFragmentManager().setFragmentResult("NOTIFY_OPT_RESULT_ERROR", optResult);
            int errorCode = resource.code;
            // An already-bound account opens the change-bind page with the serialised error data.
            // Without data, it falls back to showFailure.
            if (errorCode == ThirdAccountBindLoginResponse.ERROR_ACCOUNT_BOUND) {
                if (resource.data == null) {
                    showFailure("", errorCode);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("errorData", JsonUtils.toJson(resource.data.mThirdAccountLoginErrorData));
                    bundle.putString("FIRST_FRAGMENT", "ThirdChangeBindFragmentForHalf");
                    Postcard postcard = routerService.build("/third_login/third_login_page");
                    postcard.with(bundle).navigation(requireActivity(), 10001);
                    ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "HalfLoginInputCodFragment", false);
                }
            } else if (errorCode == 1112019) {
                Logger2.debug(TAG, "bindLogin go account choose conflict");
                verifyWebObserver.openInnerBrowser(requireActivity(),
                        resource.data.mThirdAccountLoginErrorData.redirectUrl, true);
            } else {
                setButtonLoading(false);
                toast(resource.message);
                notifyLoginError(resource.code, resource.message);
            }
        }
    }

    /**
     * The SDK result is resubmitted only when both ticket and process token are present; otherwise
     * it is just logged.
     */
    private void handleVerifyTicket(UserLoginVerityEvent result) {
        String token = result.ticketNo;
        String processToken = result.processToken;
        if ((token != null) && (processToken != null)) {
            submitCode(result.processToken, token);
        } else {
            Logger2.debug(TAG, "half login verify error");
        }
    }

    /**
     * @return 标题
     */
    private String getTitle() {
        String title;
        if (isBindMode()) {
            title = getString(R.string.third_login_account_binding);
        } else {
            title = getString(R.string.ac_ui_mul_choose_account_login);
        }
        return title;
    }

    /**
     * On success the dialog closes and the birthday page opens with the server's next token. On
     * error the token is reset to sessionViewModel.phoneNumber, because submitCode had replaced
     * it.
     */
    private void handleRegisterVerifyResult(Resource<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult> resource) {
        if ((Resource.isSuccess(resource.status)) && (resource.data != null)) {
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            HalfLoginInputCodFragmentDirections.ActionFragmentLoginSetPdBirthday direction = HalfLoginInputCodFragmentDirections.actionToSetPdBirthday("one_key_login_register", resource.data.getNextProcessToken(), "one_key_login_register", true);
            findNavController().navigate(direction);
        } else if (Resource.isError(resource.status)) {
            nextProcessToken = sessionViewModel.phoneNumber;
            toast(resource.message);
            setButtonLoading(false);
            notifyLoginError(resource.code, resource.message);
        }
    }

    /**
     * Register-code send result. An inbound code starts the helper, which is built at most once,
     * with the current nextProcessToken and the INBOUND_SMS_REGISTER scene; other errors only show
     * a toast. Both error paths restore the button and trace the failure.
     */
    private void handleRegisterSmsResult(Resource<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult> resource) {
        if ((Resource.isSuccess(resource.status)) && (resource.data != null)) {
            String nextProcessToken = resource.data.getNextProcessToken();
            onCodeSent(resource.data.getCodeLength(), nextProcessToken);
            toast(R.string.half_screen_receive_sms_auto_login);
        } else if (Resource.isError(resource.status)) {
            if (InboundSmsHelper.isInboundCode(resource.code)) {
                if (inboundSmsHelper == null) {
                    inboundSmsHelper = new InboundSmsHelper(this, viewModelFactory, true,
                            verifyWebObserver, verifyWebExtObserver, h5SmsCallback);
                }
                inboundSmsHelper.start(resource.message, nextProcessToken, "INBOUND_SMS_REGISTER");
            } else {
                toast(resource.message);
            }
            setButtonLoading(false);
            reportTrace(LoginHalfTrace.verifyCodeBtn(AccountProvider.joinResultMessage(resource.code, resource.message), toFlag(codeFilled), getTraceScene()));
        }
        if (Resource.isLoading(resource.status)) {
            reportTrace(LoginHalfTrace.verifyCodeBtn("loading", toFlag(codeFilled), getTraceScene()));
        }
    }

    /**
     * Same flow as the register variant, but for login codes and the INBOUND_SMS_LOGIN scene. It
     * is also the callback upgradeObserver uses when loginEnabled is set.
     */
    private void handleLoginSmsResult(Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult> resource) {
        if ((Resource.isSuccess(resource.status)) && (resource.data != null)) {
            String nextProcessToken = resource.data.getNextProcessToken();
            onCodeSent(resource.data.getCodeLength(), nextProcessToken);
            toast(R.string.half_screen_receive_sms_auto_login);
        } else if (Resource.isError(resource.status)) {
            if (InboundSmsHelper.isInboundCode(resource.code)) {
                if (inboundSmsHelper == null) {
                    inboundSmsHelper = new InboundSmsHelper(this, viewModelFactory, true,
                            verifyWebObserver, verifyWebExtObserver, h5SmsCallback);
                }
                inboundSmsHelper.start(resource.message, nextProcessToken, "INBOUND_SMS_LOGIN");
            } else {
                toast(resource.message);
            }
            setButtonLoading(false);
            reportTrace(LoginHalfTrace.verifyCodeBtn(AccountProvider.joinResultMessage(resource.code, resource.message), toFlag(codeFilled), getTraceScene()));
        }
        if (Resource.isLoading(resource.status)) {
            reportTrace(LoginHalfTrace.verifyCodeBtn("loading", toFlag(codeFilled), getTraceScene()));
        }
    }

    /**
     * On success the result is reported and published to the parent. Then either the set-password
     * page opens, with the skip option and a source chosen by the bind scene, or the session is
     * marked verified at once. On error the token is reset and an error result is published.
     */
    private void handleFreePwdResult(Resource<FreePwdResponse> freePwdResponse) {
        if (Resource.isLoading(freePwdResponse.status)) {
            reportTrace(LoginHalfTrace.verifyCodeLoginBtn("loading", toFlag(codeFilled), getTraceScene()));
        }
        if ((Resource.isSuccess(freePwdResponse.status)) && (freePwdResponse.data != null)) {
            notifyLoginSuccess();
            FreePwdResponse.SetPwdPageConfig pageConfig = freePwdResponse.data.setPwdPageConfig;
            Logger2.debug(TAG, "pageConfig.showSetPwdPage=" + pageConfig.showSetPwdPage);
            Bundle optResult = new Bundle();
            optResult.putString("notify_opt_from", loginSource);
            getParentFragmentManager().setFragmentResult("NOTIFY_OPT_RESULT_SUCCESS", optResult);
            if (pageConfig.showSetPwdPage) {
                sessionViewModel.loginRegisterInfo = new LoginRegisterBean("one_key_login_register", freePwdResponse.data.loginResp);
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
                NavMulLoginDirections.ActionGlobalOnekeyHalfLoginSetPwd direction = NavMulLoginDirections.actionGlobalOnekeyHalfLoginSetPwd(pageConfig.showSkipBtn,
                        "bind".equals(getTraceScene()) ? "half_login_third_bind" : "one_key_login_register");
                findNavController().navigate(direction);
            } else {
                sessionViewModel.loginRegisterInfo = new LoginRegisterBean("one_key_login_register", freePwdResponse.data.loginResp);
                sessionViewModel.verifyStateLiveData.setValue(true);
            }
        } else if (Resource.isError(freePwdResponse.status)) {
            nextProcessToken = sessionViewModel.phoneNumber;
            toast(freePwdResponse.message);
            setButtonLoading(false);
            notifyLoginError(freePwdResponse.code, freePwdResponse.message);
            Bundle optResult = new Bundle();
            optResult.putString("notify_opt_from", loginSource);
            optResult.putString("result", freePwdResponse.message);
            optResult.putInt("code", freePwdResponse.code);
            getParentFragmentManager().setFragmentResult("NOTIFY_OPT_RESULT_ERROR", optResult);
        }
    }

    /**
     * Bind-mode result of registerViewModel.sendCode. The current nextProcessToken is kept rather
     * than replaced.
     */
    private void handleSendCodeCallback(Resource<SendCodeResponse.Data> resource) {
        if ((Resource.isSuccess(resource.status)) && (resource.data != null)) {
            onCodeSent(resource.data.length, nextProcessToken);
        } else if (Resource.isError(resource.status)) {
            toast(resource.message);
            setButtonLoading(false);
            reportTrace(LoginHalfTrace.verifyCodeBtn(AccountProvider.joinResultMessage(resource.code, resource.message), toFlag(codeFilled), getTraceScene()));
        }
        if (Resource.isLoading(resource.status)) {
            reportTrace(LoginHalfTrace.verifyCodeBtn("loading", toFlag(codeFilled), getTraceScene()));
        }
    }

    /**
     * A successful register-code check leaves through the birthday page with the
     * "third_party_login" source and the returned process token.
     */
    private void handleCheckRegisterResult(Resource<CheckRegisterCodeData> resource) {
        if ((Resource.isSuccess(resource.status)) && (resource.data != null)) {
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            HalfLoginInputCodFragmentDirections.ActionFragmentLoginSetPdBirthday direction = HalfLoginInputCodFragmentDirections.actionToSetPdBirthday("third_party_login", resource.data.processToken, "one_key_login_register", true);
            findNavController().navigate(direction);
        } else if (Resource.isError(resource.status)) {
            toast(resource.message);
            setButtonLoading(false);
            notifyLoginError(resource.code, resource.message);
        }
    }

    /**
     * Stores the voice-code country list as JSON in preferences whenever the request succeeds with
     * data.
     */
    private void handleVoiceCountries(Resource<?> resource) {
        if ((Resource.isSuccess(resource.status)) && (resource.data != null)) {
            UCSPHelper.putSupportVoiceCodeCountries(requireContext(), JsonUtils.toJson(resource.data));
        }
    }

    /**
     * The no-password web result closes the dialog and opens the no-password page. Missing name or
     * avatar keys default to "".
     */
    private void onNoPasswordResult(String requestKey, Bundle result) {
        if (getDialog() != null) {
            getDialog().dismiss();
        }
        String userName = result.getString("USER_NAME", "");
        String avatarUrl = result.getString("AVATAR_URL", "");
        findNavController().navigate(NoPasswordLoginDirections.actionNoPasswordLogin(userName, avatarUrl));
    }

    /**
     * A new-registration result from the parent opens the birthday page with the passed-in next
     * process token.
     */
    private void onRegisterResult(String requestKey, Bundle result) {
        if (getDialog() != null) {
            getDialog().dismiss();
        }
        HalfLoginInputCodFragmentDirections.ActionFragmentLoginSetPdBirthday direction = HalfLoginInputCodFragmentDirections.actionToSetPdBirthday("one_key_register", result.getString("key_next_process_token"), "one_key_register", true);
        findNavController().navigate(direction);
    }

    /**
     * Opens the URL from the confirm result in the inner browser. Its outcome returns through
     * verifyWebCallback.
     */
    private void onVerifyConfirmResult(String requestKey, Bundle result) {
        String url = result.getString("URL_KEY");
        verifyWebObserver.openInnerBrowser(requireContext(), url, true);
    }

    /**
     * Traces the login button outcome as the joined code and message. A success is traced through
     * this same method with two empty values.
     */
    private void notifyLoginError(Object code, String msg) {
        reportTrace(LoginHalfTrace.verifyCodeLoginBtn(AccountProvider.joinResultMessage(code, msg), toFlag(codeFilled), getTraceScene()));
    }

    private void notifyLoginSuccess() {
        notifyLoginError("", "");
    }

    /**
     * For error 3012 the message is shown unchanged. Otherwise an empty message becomes the
     * generic sign-in failure text, and a non-empty one is wrapped in the resign string.
     */
    private void showFailure(String errorMsg, int errCode) {
        Logger2.debug(TAG, "notifyFail " + errorMsg);
        if (errCode != 3012) {
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = getString(R.string.ac_ui_activity_register_reg_success_signin_failed);
            } else {
                errorMsg = getString(R.string.ac_account_resign, errorMsg);
            }
        }
        toast(errorMsg);
        // Setting loadingState after a failure hands control back to the host, which opens the
        // full account login (FullLoginObserver reacts to any value).
        oneKeyViewModel.loadingState.setValue(Boolean.TRUE);
    }

    /**
     * Chooses the send request. loginEnabled always goes through upgradeObserver. Otherwise, bind
     * mode uses the third-account sender for third_account_bind_login and
     * registerViewModel.sendCode for other sources. Non-bind mode uses the register sender for
     * verify_code_auto_register and the login sender for everything else.
     */
    private void requestCode(String codeTpe) {
        String phoneNumber = sessionViewModel.phoneNumber;
        if (isBindMode()) {
            if (sessionViewModel.loginEnabled) {
                upgradeObserver.observeSendVerifyCode(phoneNumber, codeTpe, loginSendCodeObserver);
            } else if ("third_account_bind_login".equals(loginSource)) {
                thirdAccountViewModel.sendLoginCode(phoneNumber, codeTpe).observe(this, thirdSendCodeObserver);
            } else {
                registerViewModel.sendCode(phoneNumber, codeTpe)
                        .observe(this, bindSendCodeObserver);
            }
        } else {
            // Clearing the helper lets later web events reach this fragment's own checks again.
            inboundSmsHelper = null;
            if (sessionViewModel.loginEnabled) {
                upgradeObserver.observeSendVerifyCode(phoneNumber, codeTpe, loginSendCodeObserver);
            } else if ("verify_code_auto_register".equals(loginSource)) {
                registerViewModel.sendRegisterVerifyCode(phoneNumber, codeTpe).observe(this, registerSendCodeObserver);
            } else {
                loginViewModel.sendVerifyCodeLogin(phoneNumber, codeTpe).observe(this, loginSendCodeObserver);
            }
        }
    }


    /**
     * Only the text changes: a progress text while a request runs, an action text otherwise, each
     * in a bind or login form. The button's enabled state is left to onCodeChanged.
     */
    private void setButtonLoading(boolean isLoading) {
        if (isLoading) {
            if (isBindMode()) {
                loginButton.setText(R.string.half_screen_binding_in);
            } else {
                loginButton.setText(R.string.half_screen_logining_in);
            }
        } else {
            if (isBindMode()) {
                loginButton.setText(R.string.ac_ui_activity_user_profile_bind);
            } else {
                loginButton.setText(R.string.ac_ui_activity_login_button_login);
            }
        }
    }

    private void reportTrace(Map<String, String> event) {
        TrackerHelper.report(event);
    }

    /**
     * Nothing happens when the input is empty. Otherwise the button shows progress and the token
     * becomes nextProcessToken before any request. loginEnabled bypasses the loginSource switch.
     * Only the login sources pass ticketNo, and third_account_register checks the code against
     * sessionViewModel.phoneNumber instead of the token.
     */
    private void submitCode(String token, String ticketNo) {
        String code = codeInputView.getCode();
        if (TextUtils.isEmpty(code)) {
            return;
        }
        setButtonLoading(true);
        nextProcessToken = token;
        if (sessionViewModel.loginEnabled) {
            upgradeObserver.observeValidateCode(token, code);
            return;
        }
        switch (loginSource) {
            case "no_pass_login":
            case "verify_code_auto_login":
                loginViewModel.loginWithToken(sessionViewModel.countryCode, sessionViewModel.sessionCode, token, code, ticketNo)
                        .observe(this, loginVerifyObserver);
                break;
            case "third_account_register":
                registerViewModel.checkRegisterCode(sessionViewModel.phoneNumber, code).observe(this, checkRegisterObserver);
                break;
            case "third_account_bind_login":
                thirdAccountViewModel.checkLoginCode(token, code).observe(this, thirdCheckLoginObserver);
                break;
            case "verify_code_auto_register":
                registerViewModel.verifyRegisterCode(token, code).observe(this, registerVerifyObserver);
                break;
            // Any other loginSource sends no request.
            default:
                break;
        }
    }

    /**
     * 10001 is the request code of every third-login page opened here. Only an OK result with
     * "third_need_register" status continues, by closing the dialog and opening the birthday page
     * with the returned token.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((10001 == requestCode) && (resultCode == Activity.RESULT_OK) && (data != null)) {
            String status = data.getStringExtra("key_register_status");
            if ("third_need_register".equalsIgnoreCase(status)) {
                String token = data.getStringExtra("processToken");
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
                HalfLoginInputCodFragmentDirections.ActionFragmentLoginSetPdBirthday direction = HalfLoginInputCodFragmentDirections.actionToSetPdBirthday(
                        "third_party_login", token, "one_key_login_register", false);
                findNavController().navigate(direction);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The back arrow dismisses with false, so the parent is asked to refresh; the close icon
        // dismisses with true.
        int id = v.getId();
        if (id == R.id.iv_back) {
            setDismissCallback(false);
            requireDialog().dismiss();
        } else if (id == R.id.iv_right) {
            setDismissCallback(true);
            requireDialog().dismiss();
        } else if (id == R.id.tvNoReceiveCode) {
            Intent intent = new Intent(requireActivity(), UcLoadingWebActivity.class);
            String fontTag = "";
            // The big-font flag is added only for the zh-CN locale tag.
            if ("zh-CN".equalsIgnoreCase(FoldUtils.getLocaleTag())) {
                fontTag = "&isbigfont=true";
            }
            // The config value is used as-is when it already has a query; otherwise "?1=1" is
            // added first so the "&isbigfont=true" flag still joins a query. An empty config value
            // falls back to baseUrl plus the guide path.
            String result = UcConfigManager.getInstance().getValue("guidePhoneUrl", "https://usercenter.example/html/guidePhone.html?isTranslucentBar=false", String.class);
            if (!TextUtils.isEmpty(result)) {
                if (result.contains("?")) {
                    intent.putExtra("extra_url", result + fontTag);
                } else {
                    intent.putExtra("extra_url", result + "?1=1" + fontTag);
                }
            } else {
                intent.putExtra("extra_url", baseUrl + "html/guidePhone.html?isTranslucentBar=false" + fontTag);
            }
            intent.putExtra("extra_head_view_title", getString(R.string.ac_ui_safe_verification_send_verification_mobile_code_error_title));
            intent.putExtra("is_panel", true);
            IPCInjector.injectStartActivity(this, intent, "Account", "Login", "HalfLoginInputCodFragment", "startActivity", false);
            reportTrace(LoginHalfTrace.verifyCodeNotReceiveBtn(toFlag(codeFilled), getTraceScene()));
        } else if (id == R.id.tvVoiceCode) {
            // The tag is set before the request so that onCodeSent starts the voice timer on
            // success.
            loginButton.setTag("VOICE");
            requestCode("VOICE");
        } else if (id == R.id.tvOnekeyLogin) {
            // A manual submit always uses the current nextProcessToken with an empty ticket.
            submitCode(nextProcessToken, "");
        } else if (id == R.id.verify_code_counter) {
            // Tapping the resend counter switches back to SMS and sends a new code.
            loginButton.setTag("SMS");
            requestCode("SMS");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Session and one-key view models are scoped to the activity so other pages of the flow
        // share them. The request view models are scoped to this fragment.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "HalfLoginInputCodFragment", getArguments());
        super.onCreate(savedInstanceState);
        sessionViewModel = ViewModelProviders.of(requireActivity(),
                viewModelFactory).get(SessionViewModel.class);
        oneKeyViewModel = ViewModelProviders.of(requireActivity(),
                viewModelFactory).get(OneKeyViewModel.class);
        registerViewModel = ViewModelProviders.of(this, viewModelFactory).get(RegisterViewModel.class);
        loginViewModel = ViewModelProviders.of(this, viewModelFactory).get(LoginViewModel.class);
        thirdAccountViewModel = ViewModelProviders.of(this, viewModelFactory).get(ThirdAccountViewModel.class);
        verifyViewModel = ViewModelProviders.of(this, viewModelFactory).get(VerifyViewModel.class);
        // The voice-country list is fetched on every creation and cached by handleVoiceCountries.
        registerViewModel.getVoiceCountryCodes().observe(this, resource -> handleVoiceCountries(resource));
        receiveSmsObserver = new ReceiveSmsObserver(this);
        // No-password and verify-confirm results come from the child fragment manager, while
        // new-registration results come from the parent.
        getChildFragmentManager().setFragmentResultListener("H5_GOTO_NO_PASSWORD_KEY", this, (requestKey, result) -> onNoPasswordResult(requestKey, result));
        getParentFragmentManager().setFragmentResultListener("H5_NEW_REGISTER_KEY", this, (requestKey, result) -> onRegisterResult(requestKey, result));
        // The web observers are built before upgradeObserver because it reuses verifyWebObserver.
        // Registering them with the lifecycle lets each one follow the fragment's state.
        verifyWebObserver = new VerifyWebObserver(verifyWebCallback);
        verifyWebExtObserver = new VerifyWebExtObserver(this, verifyWebCallback);
        verifySdkObserver = new VerifySDKObserver(this, verifySdkCallback);
        getLifecycle().addObserver(receiveSmsObserver);
        getLifecycle().addObserver(verifyWebObserver);
        getLifecycle().addObserver(verifyWebExtObserver);
        freezeErrorHandler = new UnfreezeLoginObserver(this);
        upgradeObserver = new UpgradeObserver(this, sessionViewModel, ViewModelProviders.of(this, viewModelFactory).get(UpgradeViewModel.class), verifyWebObserver);
        getLifecycle().addObserver(upgradeObserver);
        getChildFragmentManager().setFragmentResultListener("VERIFY_CONFIRM_LISTENER_KEY", this, (requestKey, result) -> onVerifyConfirmResult(requestKey, result));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // traceVariant is set here, before onResume sends the page trace.
        DialogBuilder dialogBuilder = new HalfDialogBuilder();
        traceVariant = "B";
        Dialog dialog = dialogBuilder.build(requireContext(), R.layout.fragment_bottom_half_login_input_code);
        // Swiping and outside touches cannot close the dialog, so every dismissal goes through the
        // key, button or result paths handled here.
        dialogBuilder.setSwipeEnabled(false);
        dialog.setCanceledOnTouchOutside(false);
        // Views are set up here rather than in onViewCreated because the layout belongs to the
        // builder's dialog view.
        initViews(dialogBuilder.getView(), savedInstanceState);
        return dialog;
    }

    /**
     * Encodes a boolean as "1" or "0" for trace events.
     */
    private String toFlag(boolean status) {
        return status ? "1" : "0";
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "HalfLoginInputCodFragment");
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "HalfLoginInputCodFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "HalfLoginInputCodFragment");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "HalfLoginInputCodFragment");
        super.onResume();
        // The page trace fires on every resume, and the button text is reset, for example after
        // returning from a third-login page.
        reportTrace(LoginHalfTrace.verifyCode(traceVariant, toFlag(codeFilled), getTraceScene()));
        setButtonLoading(false);
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "HalfLoginInputCodFragment");
        super.onPause();
        // The keyboard is hidden whenever the dialog leaves the foreground.
        codeInputView.hideSoftInput();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "HalfLoginInputCodFragment");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "HalfLoginInputCodFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "HalfLoginInputCodFragment");
        super.onDestroyView();
        // Stops the voice timer and releases the SMS counter when the view is destroyed.
        if (null != voiceCodeView) {
            voiceCodeView.destory();
        }
        if (codeInputView != null) {
            counterView.release();
        }
    }
}

/*
 * Runs the verification-code step of registration inside a dialog that the user cannot dismiss by
 * tapping outside it. onCreate must run first, because it builds the session, register, URL and
 * OTP-type view models and the observers. After that, onCreateDialog calls initViews, which wires
 * the views and sends the first code request at once. A successful send saves nextProcessToken and
 * the expected code length, starts the 60-second resend countdown, and for SMS listens for an
 * auto-filled code. Entering a full code sends it with that token; on success the user moves to
 * the next registration screen, and inbound-SMS error codes are handed to InboundSmsHelper. The
 * activity-scoped SessionViewModel supplies the phone number, country code, session code and flow
 * token, and receives progress updates; every user step is reported to TraceReporter.
 */
package com.platform.usercenter.ui.register;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.app.AppContext;
import com.jalrovik.callback.VerifyCallback;
import com.jalrovik.dialog.DialogBuilder;
import com.jalrovik.log.Logger2;
import com.jalrovik.resource.Resource;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.track.PageTrack;
import com.jalrovik.util.KeyboardUtil;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.jalrovik.util.ToastUtil;
import com.jalrovik.login.InboundSmsHelper;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.LoginRegisterTrace;
import com.platform.usercenter.account.NavLoggedDirections;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.cache.UCSPHelper;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.account.util.PatternUtils;
import com.platform.usercenter.data.FreePwdResponse;
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.usercenter.data.H5SmsUpLoginResult;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.request.SendRegisterVerifyCodeBean;
import com.platform.usercenter.data.request.VerifyRegisterVerifyCodeBean;
import com.platform.usercenter.observer.NotReceiveVerifyObserver;
import com.platform.usercenter.observer.ReceiveSmsObserver;
import com.platform.usercenter.observer.VerifyWebExtObserver;
import com.platform.usercenter.observer.VerifyWebObserver;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.ui.login.AccountPrivacyHelpFragment;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.viewmodel.GetOtpTypeViewModel;
import com.platform.usercenter.viewmodel.GetUrlViewModel;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.widget.AccountLoginHeadView;
import com.platform.usercenter.widget.VerificationCodeInputView;
import javax.inject.Inject;

@PageTrack(pid = "AccountRegisterSmsFragment")
public class AccountRegisterSmsFragment extends BaseInjectDialogFragment {
    /**
     * Tag used in the Logger2 debug lines, such as the channel-switch log in
     * onLoginPanelTypeChanged.
     */
    public static final String TAG = AccountRegisterSmsFragment.class.getSimpleName();
    private TextView usernameTextView;

    private VerificationCodeInputView codeInputView;

    private NearButton registerButton;

    private TextView sendCodeTextView;

    @Inject
    ViewModelProvider.Factory viewModelFactory;
    @Inject
    ARouter aRouter;

    /**
     * showAgreementLinks, showPrivacyHelp and privacyFlag only feed setViewVisibilityByFlags in
     * initViews; they are package-private and this class never assigns them, so they stay false
     * unless set before the dialog is created.
     */
    boolean showAgreementLinks;

    boolean showPrivacyHelp;

    boolean privacyFlag;

    /**
     * Passed to NotReceiveVerifyObserver in onCreate; this class never assigns it, so it is null
     * unless set before onCreate runs.
     */
    String countryCode;

    /**
     * When true, initViews hides the head view's right icon after the flag-based visibility is
     * applied, so it wins over those flags.
     */
    boolean hideRightIcon;

    private View rootView;

    private NotReceiveVerifyObserver notReceiveVerifyObserver;

    /**
     * Created lazily on an inbound-SMS error or an INBOUND_SMS choice, and reused after that;
     * requestSendCode sets it back to null, so each new send starts without a helper.
     */
    private InboundSmsHelper verifyController;

    private RegisterViewModel registerViewModel;
    private GetUrlViewModel getUrlViewModel;

    private SessionViewModel sessionViewModel;
    /**
     * Result of the last successful send; its getCodeLength() is the length that triggers
     * auto-submit in onCodeInputChanged.
     */
    private SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult sendVerifyCodeResult;
    /**
     * Built in initViews and set to null in onDestroyView; onSendCodeResult starts it, and a
     * channel switch cancels it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Process token from the last successful send, used when verifying the code and when starting
     * the inbound helper; it stays null until a send succeeds and keeps its old value after a
     * failed send.
     */
    private String nextProcessToken;
    /**
     * Current delivery channel: "SMS" by default, replaced by the KEY_RESET_LOGIN_PANEL argument,
     * changed from the not-received dialog, and forced back to "SMS" when the server returns a
     * send-reduce message.
     */
    private String loginPanelType = "SMS";
    /**
     * 是否已经点击过发送验证码
     */
    private boolean sendCodeClicked;
    /**
     * 最近一次发送验证码的结果
     * 成功： success
     * 失败： ${code}${message}
     */
    private String lastVerifyResult = "";

    private ReceiveSmsObserver receiveSmsObserver;
    private VerifyWebObserver verifyWebObserver;
    private VerifyWebExtObserver verifyWebExtObserver;
    /**
     * Set to true when a code arrives through the "result" fragment result; updateTipText clears
     * it for every channel except SMS. getCodeFlag turns it into "1" or "0" for the traces.
     */
    private boolean autoFilledCode;

    /**
     * 验证码输入完整后是否已自动提交
     */
    private boolean codeAutoFilled;

    /**
     * The callbacks are kept as fields so the helper and observers always get the same instance.
     * This one forwards verification events from the web observers to the inbound helper.
     */
    private final VerifyCallback<UserLoginVerityEvent> verityEventObserver = this::onVerityEvent;

    private final VerifyCallback<H5SmsUpLoginResult> h5LoginObserver = this::onH5LoginResult;

    private final VerifyCallback<String> notReceiveCallback = this::onLoginPanelTypeChanged;

    public AccountRegisterSmsFragment() {
    }

    /**
     * Counts down 60 s in 1 s steps. Each tick disables the resend text and shows the whole
     * seconds left, for example 45300 ms becomes "45". onFinish checks isAdded because the timer
     * can end after the fragment is detached.
     */
    private void initCountDownTimer() {
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeTextView.setEnabled(false);
                sendCodeTextView.setText(getResources().getString(R.string.ac_ui_second, millisUntilFinished / 1000 + ""));
            }

            @Override
            public void onFinish() {
                if (isAdded()) {
                    sendCodeTextView.setEnabled(true);
                    sendCodeTextView.setText(getString(R.string.ac_account_boot_receive_again));
                }
            }
        };
    }

    /**
     * A session token of "FULL_SCREEN" opens the birthday/password screen with the verified
     * process token. Any other token stores that process token in sessionViewModel.phoneNumber and
     * opens the age/area screen. The token must be non-null, because equals is called on it.
     */
    private void navigateAfterVerify(String processToken) {
        Log.d("LogToolA", sessionViewModel.token);

        if (sessionViewModel.token.equals("FULL_SCREEN")) {
            AccountRegisterSmsFragmentDirections.ActionFragmentLoginSetPdBirthday actionFragmentLoginSetPdBirthday = AccountRegisterSmsFragmentDirections.actionToSetPdBirthday("FROM_NEW_REGISTER", processToken, true);
            findNavController().navigate(actionFragmentLoginSetPdBirthday);
        } else {
            sessionViewModel.phoneNumber = processToken;

            NavLoggedDirections.ActionGlobalRegisterAgeAreaPassFragment actionGlobalRegisterAgeAreaPassFragment = NavLoggedDirections.actionGlobalRegisterAgeAreaPassFragment(true);
            findNavController().navigate(actionGlobalRegisterAgeAreaPassFragment);
        }
    }

    /**
     * Only sets the URL key to look up; the answer comes back through urlResult, which onCreate
     * observes, into onWebUrlResult, and that method opens the page.
     */
    private void openSecurityCenterUrl() {
        getUrlViewModel.urlTrigger.setValue("securityCenterNoLoginUrl");
        TraceReporter.INSTANCE.track(LoginFullTrace.serviceBtn("login_verify_code", "register"));
    }

    /**
     * Called from onCreateDialog with the DialogBuilder view, so it runs before onViewCreated. It
     * needs the sessionViewModel and registerViewModel created in onCreate, because it ends by
     * sending the first code request.
     */
    private void initViews(View rootView, Bundle savedInstanceState) {
        if (getArguments() != null) {
            loginPanelType = getArguments().getString("KEY_RESET_LOGIN_PANEL", "SMS");
        }
        this.rootView = rootView;

        AccountLoginHeadView headView = rootView.findViewById(R.id.account_login_head_view);
        headView.getRightIconView().setOnClickListener(this::onRightIconClick);
        // The flags set the right icon's visibility first; hideRightIcon below can still hide it.
        AccountPrivacyHelpFragment.setViewVisibilityByFlags(headView.getRightIconView(), showAgreementLinks, showPrivacyHelp, privacyFlag);

        headView.setTitle(getString(R.string.ac_ui_activity_register_title_mobile));
        if (hideRightIcon) {
            headView.getRightIconView().setVisibility(View.GONE);
        }

        usernameTextView = rootView.findViewById(R.id.tv_username);
        codeInputView = rootView.findViewById(R.id.verifyCode_et);
        registerButton = rootView.findViewById(R.id.btn_register);

        sendCodeTextView = rootView.findViewById(R.id.send_verify_code_tv);

        // Needs usernameTextView, assigned just above; it builds the "code sent to" tip for the
        // current channel.
        updateTipText();

        sendCodeTextView.setOnClickListener(this::onSendCodeClick);
        codeInputView.setOnInputListener(this::onCodeInputChanged);
        // Focusing the code box and opening the keyboard are posted 300 ms later instead of
        // running now.
        codeInputView.postDelayed(this::showSoftInput, 300);
        // countDown 秒数
        initCountDownTimer();
        registerButton.setOnClickListener(this::onRegisterClick);
        // If the password-login screen is already on the back stack, popBackStack returns true and
        // the app returns to it; otherwise a new one is opened.
        rootView.findViewById(R.id.btn_outline_login_password).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                TraceReporter.INSTANCE.track(LoginFullTrace.accountPasswordBtn(getCodeFlag(), "register"));
                if (!findNavController().
                        popBackStack(R.id.fragment_password_login, false)) {
                    findNavController().navigate(
                            R.id.fragment_password_login
                    );
                }
            }
        });
        rootView.findViewById(R.id.tv_no_receive_code).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                TraceReporter.INSTANCE.track(LoginFullTrace.notReceiveVerifyBtn(GetOtpTypeViewModel.toOtpType(loginPanelType), getCodeFlag(), "register"));
                showNotReceiveDialog();
            }
        });
        headView.getBackView().setOnClickListener(this::onBackClick);
        // The tag records which channel the request was sent on; onSendCodeResult reads it to
        // decide whether to listen for an SMS auto-fill.
        registerButton.setTag(loginPanelType);
        requestSendCode(loginPanelType);

        // These three child results only report which link was tapped in the protocol, privacy or
        // service text.
        getChildFragmentManager().setFragmentResultListener("PROTOCOL_CLICK", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String s, @NonNull Bundle bundle) {
                TraceReporter.INSTANCE.track(LoginFullTrace.protocolBtn("login_verify_code", "register"));
            }
        });
        getChildFragmentManager().setFragmentResultListener("PRIVACY_CLICK", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String s, @NonNull Bundle bundle) {
                TraceReporter.INSTANCE.track(LoginFullTrace.privacyBtn("login_verify_code", "register"));
            }
        });
        getChildFragmentManager().setFragmentResultListener("SERVICE_CLICK", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String s, @NonNull Bundle bundle) {
                TraceReporter.INSTANCE.track(LoginFullTrace.whatHt("login_verify_code", "register"));
            }
        });

        // A confirm result carries a URL under "URL_KEY", which openUrlFromResult opens in the
        // in-app browser.
        getChildFragmentManager()
                .setFragmentResultListener(
                        "VERIFY_CONFIRM_LISTENER_KEY",
                        this,
                        this::openUrlFromResult
                );
    }

    private void onRightIconClick(View view) {
        openSecurityCenterUrl();
    }

    /**
     * Sends the code again on the current channel and sets sendCodeClicked, so the result handler
     * reports one extra button-outcome trace and then clears the flag.
     */
    private void onSendCodeClick(View view) {
        registerButton.setTag(loginPanelType);
        requestSendCode(loginPanelType);
        sendCodeClicked = true;
        TraceReporter.INSTANCE
                .track(
                        LoginFullTrace.verifyCodeBtn(
                                GetOtpTypeViewModel.toOtpType(loginPanelType),
                                "loading",
                                getCodeFlag(),
                                "register"
                        )
                );
    }

    /**
     * The register button is enabled only at exactly 6 characters. Auto-submit instead compares
     * with the length the server gave. For example, if codeLength is 4, the code is sent at the
     * 4th digit while the button stays disabled; if it is 6, both happen. Nothing is sent before a
     * send has succeeded.
     */
    private void onCodeInputChanged() {
        if (TextUtils.isEmpty(codeInputView.getCode())) {
            registerButton.setEnabled(false);
            return;
        }
        registerButton.setEnabled(codeInputView.getCode().length() == 6);

        if (sendVerifyCodeResult != null && codeInputView.getCode().length() == sendVerifyCodeResult.getCodeLength()) {
            requestVerifyCode(nextProcessToken);
            codeAutoFilled = true;
        }
    }

    /**
     * Manual submit uses the same token and path as auto-submit; requestVerifyCode does nothing
     * when the box is empty.
     */
    private void onRegisterClick(View v) {
        requestVerifyCode(nextProcessToken);
    }

    private String getCodeFlag() {
        return autoFilledCode ? "1" : "0";
    }

    /**
     * Pops back to the login screen, keeping it, and then dismisses this dialog, which getDialog
     * must still return.
     */
    private void onBackClick(View v) {
        TraceReporter.INSTANCE
                .track(
                        LoginFullTrace.verifyLoginCancelBtn(
                                GetOtpTypeViewModel.toOtpType(loginPanelType),
                                lastVerifyResult,
                                getCodeFlag(),
                                "register"
                        )
                );
        findNavController().popBackStack(R.id.fragment_login, false);
        getDialog().dismiss();
    }

    private void openUrlFromResult(String requestKey, Bundle result) {
        verifyWebObserver.openInnerBrowser(requireContext(), result.getString("URL_KEY"), true);
    }

    /**
     * Events that arrive before any inbound helper exists are dropped.
     */
    private void onVerityEvent(UserLoginVerityEvent event) {
        if (verifyController != null) {
            verifyController.onVerifyEvent(event);
        }
    }

    /**
     * Only a "needRegister" result leads anywhere, through navigateByToken with the registration
     * token from the web flow.
     */
    private void onH5LoginResult(H5SmsUpLoginResult event) {
        // 仅处理是否需要跳转注册页
        if ("needRegister".equals(event.getVerifyOperateType())) {
            navigateByToken(event.getRegisterProcessToken());
        }
    }

    /**
     * Accepts only four channel names and ignores the rest; type must be non-null. "INBOUND_SMS"
     * keeps the current channel and starts the not-received flow. The others switch channel and
     * send again: "VOICE", for example, sets loginPanelType and the tag to VOICE, rewrites the tip
     * and requests a voice code. cancel() followed by onFinish() enables the resend text at once
     * instead of waiting out the countdown.
     */
    private void onLoginPanelTypeChanged(String type) {
        if (type.equals("WHATSAPP") ||
                type.equals("VOICE") ||
                type.equals("SMS") ||
                type.equals("INBOUND_SMS")) {
            Logger2.d(TAG, "type:" + type + ",loginPanelType:" + loginPanelType);
            if (type.equals("INBOUND_SMS")) {
                countDownTimer.cancel();
                countDownTimer.onFinish();
                startNoReceiveVerify();
            } else {
                loginPanelType = type;
                registerButton.setTag(type);
                updateTipText();
                countDownTimer.cancel();
                countDownTimer.onFinish();
                requestSendCode(loginPanelType);
            }
        }
    }

    /**
     * Reuses an existing helper if there is one, and starts the not-received flow with the session
     * phone number and the inbound-register scene; the first argument is the no-connection
     * message.
     */
    private void startNoReceiveVerify() {
        if (verifyController == null) {
            verifyController = new InboundSmsHelper(this, viewModelFactory, false,
                    verifyWebObserver, verifyWebExtObserver, h5LoginObserver);
        }
        verifyController.startNotReceiveFlow(
                getString(R.string.ac_ui_network_status_tips_no_connect),
                sessionViewModel.phoneNumber, "INBOUND_SMS_REGISTER",
                "FROM_NOT_RECEIVE_VERIFY");
    }

    /**
     * Handles the "result" listener added after a successful SMS send. It marks the code as
     * auto-filled and fills the box; a bundle without "code" gives an empty string.
     */
    private void onCodeResult(String requestKey, Bundle result) {
        autoFilledCode = true;
        String code = result.getString("code", "");
        codeInputView.setCode(code);
    }

    /**
     * Loading results fall into neither branch and are ignored. On success, the panel type is read
     * from the tag before any fallback, so when a VOICE request comes back with a reduce message,
     * the channel becomes SMS but no SMS auto-fill listener is added for this response. On error,
     * inbound codes go to the helper with the previous nextProcessToken, which may still be null;
     * other errors are shown as a toast.
     */
    private void onSendCodeResult(Resource<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult> result) {
        if (Resource.isSuccess(result.status) && result.data != null) {
            sendVerifyCodeResult = result.data;
            nextProcessToken = result.data.getNextProcessToken();

            String currentPanelType = (String) registerButton.getTag();
            // A non-empty send-reduce message means the code went out another way, so the screen
            // switches to SMS, shows the message and traces it with its code.
            if (!TextUtils.isEmpty(result.data.getSendReduceMsg())) {
                registerButton.setTag("SMS");
                loginPanelType = "SMS";
                updateTipText();
                toast(result.data.getSendReduceMsg());
                TraceReporter.INSTANCE.track(LoginFullTrace.toast(result.data.getSendReduceMsg(),
                        result.data.getSendReduceCode() + ""));
            } else {
                toast(R.string.ac_ui_common_str_sms_code_sent_please_check);
            }

            if (TextUtils.equals(currentPanelType, "SMS")) {
                // Registered again after each SMS send; the fragment manager keeps one listener
                // per key, so the newer one replaces the older.
                getParentFragmentManager().setFragmentResultListener("result", AccountRegisterSmsFragment.this, (requestKey, result1) -> onCodeResult(requestKey, result1));
                // 手机号用短信验证码自动填充
                boolean isEmail = PatternUtils.matchEmailSimple(sessionViewModel.countryCode);
                receiveSmsObserver.requestSmsPermission(result.data.getCodeLength(), isEmail);
            }
            // The countdown starts only after a successful send, so a failed send leaves the
            // resend text enabled.
            countDownTimer.start();
            TraceReporter.INSTANCE.track(
                    LoginFullTrace.verifyLogin(
                            GetOtpTypeViewModel.toOtpType(loginPanelType),
                            "success",
                            "register"
                    )
            );
            if (sendCodeClicked) {
                sendCodeClicked = false;
                TraceReporter.INSTANCE.track(
                        LoginFullTrace.verifyCodeBtn(
                                GetOtpTypeViewModel.toOtpType(loginPanelType),
                                "success",
                                getCodeFlag(),
                                "register"
                        )
                );
            }
            updateTipText();
            // Stored for the back-button and button traces; errors below store code and message
            // joined together, for example code 1001 with "Too many" gives "1001Too many".
            lastVerifyResult = "success";

        } else if (Resource.isError(result.status)) {
            if (InboundSmsHelper.isInboundCode(result.code)) {
                if (verifyController == null) {
                    verifyController = new InboundSmsHelper(this, viewModelFactory, false,
                            verifyWebObserver, verifyWebExtObserver, h5LoginObserver);
                }
                verifyController.start(result.message, nextProcessToken, "INBOUND_SMS_REGISTER");
            } else {
                toast(result.message);
            }
            // Built after the branch above, so both inbound and ordinary errors are recorded the
            // same way.
            String code = result.code + result.message;
            this.lastVerifyResult = code;
            TraceReporter.INSTANCE
                    .track(LoginFullTrace.verifyLogin(
                            GetOtpTypeViewModel.toOtpType(loginPanelType),
                            code,
                            "register"
                    ));
            if (sendCodeClicked) {
                sendCodeClicked = false;
                TraceReporter.INSTANCE.track(
                        LoginFullTrace.verifyCodeBtn(
                                GetOtpTypeViewModel.toOtpType(loginPanelType),
                                this.lastVerifyResult,
                                getCodeFlag(),
                                "register"
                        )
                );
            }
        }
    }


    /**
     * Loading hides the keyboard and shows the registering progress. Error hides the progress,
     * shows the message and clears the code box for another try. Success hides the progress and
     * navigates with the next process token from the response. Every status then goes to
     * traceRegisterAndLogin, which returns early for loading.
     */
    private void onVerifyCodeResult(Resource<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult> result) {
        if (!(Resource.isSuccess(result.status) && result.data != null)) {
            if (Resource.isLoading(result.status)) {
                KeyboardUtil.hideView(rootView);
                sessionViewModel.progressLiveData.setValue(ProgressBean.create(R.string.register_str_automatically_registering,
                        true, true));
                TraceReporter.INSTANCE
                        .track(LoginFullTrace.registerLoginBtn(
                                GetOtpTypeViewModel.toOtpType(loginPanelType),
                                "loading",
                                getCodeFlag(),
                                "register"
                        ));
            } else if (Resource.isError(result.status)) {
                KeyboardUtil.hideView(rootView);
                sessionViewModel.progressLiveData.setValue(ProgressBean.create(R.string.register_str_automatically_registering,
                        false, true));
                toast(result.message);
                codeInputView.clearCode();

                TraceReporter.INSTANCE
                        .track(LoginFullTrace.registerLoginBtn(
                                GetOtpTypeViewModel.toOtpType(loginPanelType),
                                result.code + result.message,
                                getCodeFlag(),
                                "register"
                        ));
            }
        } else {
            KeyboardUtil.hideView(rootView);
            ProgressBean progressBean = ProgressBean.create(R.string.register_str_automatically_registering,
                    false, true);
            sessionViewModel.progressLiveData.setValue(progressBean);
            navigateAfterVerify(result.data.getNextProcessToken());
        }

        traceRegisterAndLogin(result);
    }


    /**
     * Success with showSetPwdPage opens the set-password screen, passing whether a skip button is
     * shown. Success without it stores the login info and sets verifyStateLiveData to true. Errors
     * show a toast and a trace. setPwdPageConfig must be non-null on success.
     */
    private void onSetPwdResult(Resource<FreePwdResponse> result) {
        if (Resource.isSuccess(result.status) && result.data != null) {
            FreePwdResponse.SetPwdPageConfig config = result.data.setPwdPageConfig;

            if (config.showSetPwdPage) {
                TraceReporter.INSTANCE.track(LoginFullTrace.registerLoginBtn(GetOtpTypeViewModel.toOtpType(loginPanelType), "success", getCodeFlag(), "register"));
                sessionViewModel.loginRegisterInfo = new LoginRegisterBean("verify_code_auto_register",
                        result.data.loginResp);
                NavLoggedDirections.ActionGlobalFullLoginSetPwd actionGlobalFullLoginSetPwd = NavLoggedDirections.actionGlobalFullLoginSetPwd(config.showSkipBtn, "verify_code_auto_register");
                findNavController().navigate(actionGlobalFullLoginSetPwd);
            } else {
                sessionViewModel.loginRegisterInfo = new LoginRegisterBean("one_key_login_register", result.data.loginResp);
                sessionViewModel.verifyStateLiveData.setValue(true);
            }
        } else {
            if (Resource.isError(result.status)) {
                toast(result.message);
                TraceReporter.INSTANCE
                        .track(LoginFullTrace.registerLoginBtn(
                                GetOtpTypeViewModel.toOtpType(loginPanelType),
                                result.code + result.message, getCodeFlag(),
                                "register"
                        ));
            }
        }
    }

    /**
     * Finds the account-core provider by its ARouter path and opens the returned URL in its web
     * activity. The injector calls report the navigation and the API call to the tracker. Any
     * exception thrown while finding or launching it is caught and ignored; a null provider opens
     * nothing.
     */
    private void onWebUrlResult(Resource<GetUrlResultBean> result) {
        if (Resource.isSuccess(result.status) && result.data != null) {
            try {
                Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
                Object provider = postcard.navigation();
                ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "AccountRegisterSmsFragment", false);
                IAccountCoreProvider accountCoreProvider = (IAccountCoreProvider) provider;
                if (accountCoreProvider != null) {
                    accountCoreProvider.startWebExtActivity(requireContext(), result.data.getRequestUrl(), true);
                    ARouterProviderInjector.injectApiInvoke(
                                    null,
                                    "Account",
                                    "Login",
                                    "AccountRegisterSmsFragment",
                                    "IAccountCoreProvider",
                                    "startWebExtActivity",
                                    false
                            );
                }
            } catch (Exception e) {
            }
        } else if (Resource.isError(result.status)) {
            // Only error results show a toast; loading results do nothing.
            ToastUtil.showToast(requireContext(), result.message);
        }
    }

    /**
     * Handles the "H5_GOTO_NO_PASSWORD_KEY" child result that onCreate registers.
     */
    private void navigateSetPassword(String requestKey, Bundle result) {
        findNavController().navigate(R.id.action_fragment_verify_code_login_to_register_set_password_fragment);
    }

    /**
     * Handles "H5_NEW_REGISTER_KEY" from the parent manager and uses the token in
     * "key_next_process_token" as the process token for the birthday screen.
     */
    private void navigateBirthdayFromH5(String requestKey, Bundle result) {
        AccountRegisterSmsFragmentDirections.ActionFragmentLoginSetPdBirthday actionFragmentLoginSetPdBirthday = AccountRegisterSmsFragmentDirections.actionToSetPdBirthday("FROM_NEW_REGISTER", result.getString("key_next_process_token"), true);
        findNavController().navigate(actionFragmentLoginSetPdBirthday);
    }

    /**
     * Static because it uses no fragment state; it stores the successful voice-country list as
     * JSON in shared preferences and skips failed or empty results.
     */
    private static void saveVoiceCodeCountries(Resource<?> result) {
        if (Resource.isSuccess(result.status) && result.data != null) {
            UCSPHelper.putSupportVoiceCodeCountries(AppContext.context, JsonUtils.toJson(result.data));
        }
    }

    /**
     * Acts only on ACTION_UP of the back key, so one press is handled once; it returns true to
     * consume that press and false for every other key.
     */
    private boolean onKeyBack(Dialog dialog, DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            Logger2.logMessage(" AccountRegisterSmsFragment().getOnBackPressedDispatcher()");
            findNavController().popBackStack(R.id.fragment_login, false);
            dialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Returning true consumes the touch, so the bottom sheet ignores taps outside it.
     */
    private static boolean onOutsideTouch(View view, MotionEvent event) {
        // 不让点击外部消失
        return true;
    }

    @Override
    public void onAttach(Context context) {
        // Each lifecycle hook tells FragmentInjector about the event before calling super.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "AccountRegisterSmsFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "AccountRegisterSmsFragment",getArguments());
        super.onCreate(savedInstanceState);
        // The session model belongs to the activity, so other screens share it; the register,
        // OTP-type and URL models belong to this fragment.
        sessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SessionViewModel.class);
        registerViewModel = ViewModelProviders.of(this, viewModelFactory).get(RegisterViewModel.class);
        // Marks the session as the verify-code auto-register flow; navigateByToken sets the same
        // ticket again.
        sessionViewModel.ticket = "verify_code_auto_register";

        receiveSmsObserver = new ReceiveSmsObserver(this);
        // This key is listened for on the child manager and the next one on the parent manager, so
        // each must be sent from that side.
        getChildFragmentManager().setFragmentResultListener("H5_GOTO_NO_PASSWORD_KEY", AccountRegisterSmsFragment.this,
                (requestKey, result) -> navigateSetPassword(requestKey, result));
        getParentFragmentManager().setFragmentResultListener("H5_NEW_REGISTER_KEY", AccountRegisterSmsFragment.this,
                (requestKey, result) -> navigateBirthdayFromH5(requestKey, result));
        verifyWebObserver = new VerifyWebObserver(verityEventObserver);
        getLifecycle().addObserver(verifyWebObserver);
        verifyWebExtObserver = new VerifyWebExtObserver(this, verityEventObserver);
        getLifecycle().addObserver(verifyWebExtObserver);
        getLifecycle().addObserver(receiveSmsObserver);

        // Voice-country codes are saved whenever they arrive, whatever the rest of the screen is
        // doing.
        registerViewModel.getVoiceCountryCodes().observe(this, AccountRegisterSmsFragment::saveVoiceCodeCountries);

        // Uses the countryCode field, not the session's country code, and tags the flow as
        // ordinary registration.
        notReceiveVerifyObserver = new NotReceiveVerifyObserver(this, sessionViewModel, countryCode,
                ViewModelProviders.of(this, viewModelFactory).get(GetOtpTypeViewModel.class),
                "ORDINARY_REGISTER");

        getUrlViewModel = ViewModelProviders.of(this, viewModelFactory).get(GetUrlViewModel.class);
        getUrlViewModel.urlResult.observe(this, this::onWebUrlResult);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        DialogBuilder dialogHelper = new DialogBuilder();
        // Both touching outside and cancelling are turned off, and the views are wired here
        // because the content comes from DialogBuilder rather than onCreateView.
        Dialog dialog = dialogHelper.createDialog(requireContext(), R.layout.fragment_register_sms);
        dialog.setCanceledOnTouchOutside(false);
        dialogHelper.setCancelable(false);
        initViews(dialogHelper.getView(), savedInstanceState);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "AccountRegisterSmsFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "AccountRegisterSmsFragment");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "AccountRegisterSmsFragment");
        super.onDestroyView();
        // Stops the ticks once the view is gone; the null check allows for a destroy without a
        // timer, and initViews builds a new one.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "AccountRegisterSmsFragment");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "AccountRegisterSmsFragment");
        super.onPause();
        // Hides the keyboard while paused; onResume opens it again after a visit trace.
        KeyboardUtil.hideActivity(requireActivity());
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "AccountRegisterSmsFragment");
        TraceReporter.INSTANCE
                .track(LoginFullTrace.verifyLogin(
                        getCodeFlag(),
                        "register"
                ));
        super.onResume();
        KeyboardUtil.showActivity(requireActivity());
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "AccountRegisterSmsFragment");
        super.onStop();
    }

    private void showSoftInput() {
        codeInputView.getEditText().requestFocus();
        KeyboardUtil.showView(codeInputView.getEditText());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "AccountRegisterSmsFragment");
        super.onStart();
        // Dialog may be null here. The back-key handler is set each time the fragment starts; a
        // bottom sheet has outside touches consumed, and any other dialog is made non-cancelable
        // instead.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener((di, keyCode, event) -> onKeyBack(dialog, di, keyCode, event));
            if(dialog instanceof NearBottomSheetDialog) {
                ((NearBottomSheetDialog) dialog).setOutSideViewTouchListener(AccountRegisterSmsFragment::onOutsideTouch);
            } else {
                setCancelable(false);
            }
        }
    }

    /**
     * A "full_register" session resets the ticket and opens the age/area screen with false; any
     * other token opens the birthday screen with the web flow's process token.
     */
    private void navigateByToken(String processToken) {
        if (sessionViewModel.token.equals("full_register")) {
            sessionViewModel.ticket = "verify_code_auto_register";
            findNavController().navigate(NavLoggedDirections.actionGlobalRegisterAgeAreaPassFragment(false));
        } else {
            AccountRegisterSmsFragmentDirections.ActionFragmentLoginSetPdBirthday actionFragmentLoginSetPdBirthday = AccountRegisterSmsFragmentDirections.actionToSetPdBirthday("FROM_NEW_REGISTER", processToken, true);
            findNavController().navigate(actionFragmentLoginSetPdBirthday);
        }
    }

    /**
     * Ignores loading. Account type is "email" when the session country code matches the email
     * pattern, otherwise "phone". The auto-fill flag is read before an error clears it. Errors
     * report code and message joined by a comma, for example 1001 and "bad" gives "1001,bad".
     */
    private void traceRegisterAndLogin(Resource<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult> result) {
        if (Resource.isLoading(result.status)) {
            return;
        }
        String accountType = "phone";
        if (PatternUtils.matchEmailSimple(sessionViewModel.countryCode)) {
            accountType = "email";
        }
        String autoFillFlag = codeAutoFilled ? "1" : "0";
        String registerResult = "";
        if (Resource.isSuccess(result.status)) {
            registerResult = "success";
            TraceReporter.INSTANCE.track(LoginRegisterTrace.registerAndLogin(registerResult, autoFillFlag, accountType));
        } else if (Resource.isError(result.status)) {
            codeAutoFilled = false;
            registerResult = result.code + "," + result.message;
            TraceReporter.INSTANCE.track(LoginRegisterTrace.registerAndLogin(registerResult, autoFillFlag, accountType));
        } else if (Resource.isLoading(result.status)) {
            registerResult = "loading";
            TraceReporter.INSTANCE.track(LoginRegisterTrace.registerAndLogin(registerResult, autoFillFlag, accountType));
        }
    }

    /**
     * Returns early when detached. It picks the tip string for the current channel; the SMS case
     * uses the mailbox tip for an email, wrapped by rtlString. Every channel except SMS clears
     * autoFilledCode. The last occurrence of the account text in the tip is shown bold in the dark
     * color.
     */
    private void updateTipText() {
        if (getContext() == null) {
            return;
        }
        String accountDisplay = getAccountDisplay(sessionViewModel.countryCode, sessionViewModel.sessionCode);
        String tipText;
        switch (loginPanelType) {
            case "WHATSAPP":
                tipText = getString(R.string.ac_ui_whatsapp_send_label, accountDisplay);
                autoFilledCode = false;
                break;
            case "VOICE":
                tipText = getString(R.string.ac_ui_voice_send_tip, accountDisplay);
                autoFilledCode = false;
                break;
            case "SMS":
                boolean isEmail = PatternUtils.matchEmailSimple(sessionViewModel.countryCode);
                if(isEmail){
                    tipText = getString(R.string.ac_ui_mailbox_send_tip, AccountUtil.rtlString(accountDisplay));
                }else {
                    tipText = getString(R.string.ac_ui_sms_send_tip, accountDisplay);
                }
                break;
            default:
                tipText = getString(R.string.ac_ui_email_send_tip, accountDisplay);
                autoFilledCode = false;
                break;
        }
        SpannableString spannableString = new SpannableString(tipText);
        int start = tipText.lastIndexOf(accountDisplay);
        int end = start + accountDisplay.length();
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.account_color_D9000000));
        spannableString.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(styleSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        usernameTextView.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));
        usernameTextView.setText(spannableString);
    }

    private void requestSendCode(String type) {
        // A new send drops the helper, so a later inbound error builds a new one; each call
        // observes a new LiveData from the view model.
        verifyController = null;
        registerViewModel.sendRegisterVerifyCode(sessionViewModel.phoneNumber, type).observe(this, sendCodeObserver);
    }

    private final Observer<Resource<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>> sendCodeObserver = this::onSendCodeResult;

    /**
     * The first argument is checked as an email and returned unchanged if it matches; otherwise it
     * is joined with the calling code from the second argument. updateTipText passes the session
     * country code first and the session code second.
     */
    private String getAccountDisplay(String account, String countryCode) {
        if (PatternUtils.matchEmailSimple(account)) {
            return account;
        }
        return AccountUtil.joinMobileCountryCallingCode(account, countryCode);
    }

    private void showNotReceiveDialog() {
        notReceiveVerifyObserver.showDialog(notReceiveCallback);
    }

    /**
     * An empty code sends nothing; otherwise the code goes out with the given token, normally
     * nextProcessToken.
     */
    private void requestVerifyCode(String processToken) {
        String code = codeInputView.getCode();
        if (TextUtils.isEmpty(code)) {
            return;
        }
        registerViewModel.verifyRegisterCode(processToken, code).observe(this, verifyCodeObserver);
    }

    private final Observer<Resource<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>> verifyCodeObserver = this::onVerifyCodeResult;
    private final Observer<Resource<FreePwdResponse>> setPwdObserver = this::onSetPwdResult;

}

/*
 * Runs a dialog-style login screen where the user enters a one-time code sent to the phone number
 * or email held in the activity-scoped SessionViewModel. On first creation it requests a code over
 * the current channel (SMS, voice, WhatsApp or another), starts a 60-second resend countdown, and
 * on each edit of the code it can submit on its own once the typed length matches the length the
 * server reported. Send and verify requests go through UpgradeObserver or LoginViewModel depending
 * on sessionViewModel.loginEnabled, and their Resource results land in onSendCodeResult and
 * onValidateCodeResult. Verification error codes branch into a freeze dialog, web or SDK
 * verification, a browser redirect, or navigation to registration and password pages, and results
 * from those flows come back through the static forward methods and fragment result listeners.
 * nextProcessToken carries the server's token from each send to the next verification and is kept
 * across recreation in the saved state.
 */
package com.platform.usercenter.ui.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.app.AppContext;
import com.jalrovik.resource.Resource;
import com.jalrovik.dialog.DialogBuilder;
import com.jalrovik.ml.UnfreezeLoginObserver;
import com.jalrovik.login.InboundSmsHelper;
import com.jalrovik.listener.H5SmsLoginCallback;
import com.jalrovik.listener.NotReceiveCallback;
import com.jalrovik.listener.VerifySdkCallback;
import com.jalrovik.listener.VerifyWebCallback;
import com.jalrovik.log.Logger2;
import com.jalrovik.config.BuildFlags;
import com.jalrovik.track.PageTrack;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.util.KeyboardUtil;
import com.jalrovik.util.ToastUtil;
import com.jalrovik.callback.VerifyCallback;
import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.LoginRegisterTrace;
import com.platform.usercenter.account.NavLoggedDirections;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.cache.UCSPHelper;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.account.util.PatternUtils;
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.usercenter.data.H5SmsUpLoginResult;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;
import com.platform.usercenter.observer.NotReceiveVerifyObserver;
import com.platform.usercenter.observer.ReceiveSmsObserver;
import com.platform.usercenter.observer.VerifySDKObserver;
import com.platform.usercenter.observer.VerifyWebExtObserver;
import com.platform.usercenter.observer.VerifyWebObserver;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.ui.login.upgrade.UpgradeObserver;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.viewmodel.GetOtpTypeViewModel;
import com.platform.usercenter.viewmodel.GetUrlViewModel;
import com.platform.usercenter.viewmodel.LoginViewModel;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.UpgradeViewModel;
import com.platform.usercenter.viewmodel.VerifyViewModel;
import com.platform.usercenter.widget.AccountLoginHeadView;
import com.platform.usercenter.widget.VerificationCodeInputView;
import javax.inject.Inject;

/**
 * 短信验证码登陆
 */
@PageTrack(pid = "AccountVerifyCodeLoginFragment")
public class AccountVerifyCodeLoginFragment extends BaseInjectDialogFragment implements View.OnClickListener {

    private static final String TAG = "AccountVerifyCodeLoginFragment";
    /**
     * Read together with isCompactMode and isLoginEntry when initViews decides whether the right
     * header icon is visible.
     */
    boolean showProtocol;

    /**
     * When true, initViews hides the right header icon after the flag-based visibility has been
     * set, so this flag wins over the other three.
     */
    boolean hideRightIcon;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    private SessionViewModel sessionViewModel;
    private LoginViewModel loginViewModel;
    private RegisterViewModel registerViewModel;
    private GetUrlViewModel getUrlViewModel;
    private VerifyViewModel verifyViewModel;

    ARouter routerService;

    /**
     * Built in initViews, started after each successful send, cancelled and set to null in
     * onDestroyView.
     */
    private CountDownTimer resendTimer;
    /**
     * Current delivery channel such as "SMS", "VOICE" or "WHATSAPP". It picks the send tip
     * wording, is passed to every send request, and is mapped to an OTP type for every trace event
     * on this page.
     */
    private String loginPanelType;
    /**
     * Shows the freeze error dialog when verification reports a frozen account.
     */
    private UnfreezeLoginObserver accountHelper;
    /**
     * Redirect data kept from the last verification error that carried it. handleWebViewResult
     * reads its tokens when a web flow returns, so it has to be set before that event arrives for
     * the registration or retry branches to run.
     */
    private SecondRedirectUrlErrorData secondRedirectError;
    private UpgradeObserver upgradeObserver;

    /**
     * Created lazily for the inbound SMS flow. sendVerifyCode resets it to null, so
     * handleWebViewResult forwards events to it only while no newer send has started.
     */
    private InboundSmsHelper loginHandler;
    private ReceiveSmsObserver receiveSmsObserver;
    private VerifyWebObserver verifyWebObserver;
    private VerifyWebExtObserver verifyWebExtObserver;
    /**
     * Last successful send result. Its code length sets the auto-submit threshold in
     * onCodeInputChanged; while it is null, nothing is submitted automatically.
     */
    private SendVerifyCodeLoginBean.SendVerifyCodeLoginResult sendVerifyCodeResult;
    private VerifySDKObserver verifySdkObserver;
    private NotReceiveVerifyObserver notReceiveVerifyObserver;

    boolean isCompactMode;
    boolean isLoginEntry;
    private AccountLoginHeadView headView;
    private View rootView;
    private TextView sendCodeView;
    private NearButton loginButton;
    /**
     * True only while a verification started by auto-submit is in flight. It controls keyboard
     * hiding and the progress dialog in onValidateCodeResult and the auto flag in traceAutoLogin.
     */
    private boolean isAutoLogining;
    private VerificationCodeInputView codeInputView;
    /**
     * Code the user typed before a failed verification cleared the input. It is sent again when a
     * web or full-screen verification returns a ticket and the login is retried.
     */
    private String lastVerifyCode;
    // 用于显示验证码发送到的账号
    private TextView accountTextView;
    /**
     * Set when a code arrives through the "result" fragment result and cleared by refreshSendTip
     * for every channel except SMS. getChannelFlag turns it into "1" or "0" for the trace events.
     */
    private boolean isCallChannel = false;
    /**
     * Marks that the current send came from the resend link, so onSendCodeResult reports exactly
     * one button trace for it and then clears the mark.
     */
    private boolean isSendClicked;
    /**
     * Outcome of the last send, either "success" or the error code joined with the message. It is
     * reported when the user leaves with the back button and stays empty until a send result
     * arrives.
     */
    private String lastResult = "";
    /**
     * Passed to NotReceiveVerifyObserver in onCreate, so it must be set before onCreate runs to
     * have any effect there.
     */
    String pageSource;
    /**
     * Callback objects that hold this fragment and are handed to the helper observers. The static
     * forward methods below are the route by which their results reach the private handlers.
     */
    private final VerifyCallback<H5SmsUpLoginResult> h5SmsLoginCallback = new H5SmsLoginCallback(this);
    private final VerifyCallback<String> notReceiveCallback = new NotReceiveCallback(this);
    private final VerifyCallback<UserLoginVerityEvent> verifyWebCallback = new VerifyWebCallback(this);
    /**
     * Process token sent with each verification request. It starts as sessionViewModel.phoneNumber
     * or the saved value, and each successful send replaces it with the server's next token.
     */
    private String nextProcessToken;

    /**
     * 观察 验证码发送结果
     */
    private final Observer<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> sendCodeObserver = this::onSendCodeResult;
    /**
     * Given to VerifySDKObserver in onCreate, which reports SDK verification outcomes back to this
     * fragment.
     */
    private final VerifyCallback<UserLoginVerityEvent> verifySdkCallback = new VerifySdkCallback(this);

    private String getChannelFlag() {
        if (isCallChannel) {
            return "1";
        }
        return "0";
    }

    /**
     * Picks the page after a verification that requires registration. When the session token is
     * "full_register", it marks the ticket for automatic registration and opens the age and area
     * page; otherwise it opens the set-password page with the given process token.
     */
    private void navigateToNextPage(String processToken) {
        if (sessionViewModel.token.equals("full_register")) {
            sessionViewModel.ticket = "verify_code_auto_register";
            findNavController().navigate(NavLoggedDirections.actionGlobalRegisterAgeAreaPassFragment(false));
        } else {
            AccountVerifyCodeLoginFragmentDirections.ActionFragmentLoginSetPdBirthday action = AccountVerifyCodeLoginFragmentDirections.actionFragmentLoginSetPdBirthday("FROM_VERIFY_LOGIN_SECONDARY_NUMBER", processToken, false);
            //设置密码
            findNavController().navigate(action);
        }
    }


    /**
     * Setting the trigger asks GetUrlViewModel for the service-center URL. The answer arrives in
     * onGetUrlResult, which opens it in a web page, and the tap is traced right away.
     */
    private void openServiceCenter() {
        getUrlViewModel.urlTrigger.setValue("securityCenterNoLoginUrl");
        String otp = "login_verify_code";
        String privacyCenter = "login";
        TraceReporter.tracker.report(LoginFullTrace.serviceBtn(otp, privacyCenter));

    }

    /**
     * Called from onCreateDialog with the dialog's inflated view. It wires the listeners, builds
     * the countdown, and takes the first channel from the "KEY_RESET_LOGIN_PANEL" argument,
     * defaulting to "SMS" when there are no arguments or no such key.
     */
    private void initViews(View view, Bundle savedInstanceState) {
        rootView = view;
        this.loginPanelType = "SMS";
        if (getArguments() != null) {
            loginPanelType = getArguments().getString("KEY_RESET_LOGIN_PANEL", "SMS");
        }
        loginButton = view.findViewById(R.id.account_login_business_btn);
        codeInputView = view.findViewById(R.id.verifyCode_et);
        sendCodeView = view.findViewById(R.id.send_verify_code_tv);
        sendCodeView.setOnClickListener(this);
        accountTextView = view.findViewById(R.id.tv_username);
        headView = view.findViewById(R.id.account_login_head_view);
        headView.getBackView().setOnClickListener(this);
        headView.getRightIconView().setOnClickListener(this);
        AccountPrivacyHelpFragment.setViewVisibilityByFlags(headView.getRightIconView(), showProtocol, isCompactMode, isLoginEntry);
        view.findViewById(R.id.account_no_receive_code).setOnClickListener(this);
        loginButton.setOnClickListener(this);

        codeInputView.setOnInputListener(this::onCodeInputChanged);
        // Focus and the keyboard are requested 300 ms later rather than at once, while the dialog
        // is still being built.
        codeInputView.postDelayed(this::showSoftInput, 300L);
        if (hideRightIcon) {
            headView.getRightIconView().setVisibility(View.GONE);
        }

        // A confirm result carries a URL in "URL_KEY", which is opened in the in-app browser.
        getChildFragmentManager().setFragmentResultListener("VERIFY_CONFIRM_LISTENER_KEY", this, this::onVerifyConfirmResult);
        // The timer is created before the first send so that onSendCodeResult can start it.
        initCountDownTimer();
        refreshSendTip();
        getChildFragmentManager().setFragmentResultListener("PROTOCOL_CLICK", this, AccountVerifyCodeLoginFragment::onProtocolClick);
        getChildFragmentManager().setFragmentResultListener("PRIVACY_CLICK", this, AccountVerifyCodeLoginFragment::onPrivacyClick);
        getChildFragmentManager().setFragmentResultListener("SERVICE_CLICK", this, AccountVerifyCodeLoginFragment::onServiceClick);
        String processToken = sessionViewModel.phoneNumber;
        // A fresh open sends a code at once. After recreation a code was already sent, so only the
        // saved token is restored and no new request is made.
        if (savedInstanceState != null) {
            processToken = savedInstanceState.getString("out_tmp_process_token", processToken);
        } else {
            // The tag records which channel a send was for. onSendCodeResult compares it with
            // "SMS" to decide whether to set up SMS reading.
            loginButton.setTag(loginPanelType);
            sendVerifyCode(loginPanelType);
        }

        nextProcessToken = processToken;
    }

    private void initCountDownTimer() {
        // 60000 ms in 1000 ms steps gives a per-second countdown. For example, 42500 ms left shows
        // 42 because the division by 1000 drops the remainder.
        resendTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onFinish() {
                // The isAdded check avoids touching resources after the fragment is detached.
                // Other methods also call onFinish directly after cancel to re-enable the resend
                // link at once.
                if (isAdded()) {
                    sendCodeView.setEnabled(true);
                    sendCodeView.setText(getString(R.string.ac_account_boot_receive_again));
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeView.setEnabled(false);
                sendCodeView.setText(getResources().getString(R.string.ac_ui_second, millisUntilFinished / 1000 + ""));
            }
        };
    }

    /**
     * Builds the inbound SMS helper only if none exists and starts its "not received" branch with
     * the current token. The no-connection text is passed along to the helper.
     */
    private void startInboundSmsLogin() {
        if (loginHandler == null) {
            loginHandler = new InboundSmsHelper(this, viewModelFactory, false, verifyWebObserver, verifyWebExtObserver, h5SmsLoginCallback);
        }
        loginHandler.startNotReceiveFlow(getString(R.string.ac_ui_network_status_tips_no_connect), nextProcessToken, "INBOUND_SMS_LOGIN", "FROM_NOT_RECEIVE_VERIFY");
    }

    /**
     * The login button needs exactly six characters, while auto-submit follows the server's code
     * length. For example, with a reported length of 4 the login starts at the fourth digit even
     * though the button stays disabled.
     */
    private void onCodeInputChanged() {
        String code = codeInputView.getCode();
        if (TextUtils.isEmpty(code)) {
            loginButton.setEnabled(false);
            return;
        }
        loginButton.setEnabled(code.length() == 6);
        if (sendVerifyCodeResult != null && code.length() == sendVerifyCodeResult.getCodeLength()) {
            isAutoLogining = true;
            // Auto-submit sends an empty verify-code token. The flag lets the result handler show
            // the automatic-login progress dialog and hide the keyboard.
            verifyLogin(nextProcessToken, "", code);
        }
    }

    private void onVerifyConfirmResult(String requestKey, Bundle result) {
        verifyWebObserver.openInnerBrowser(requireContext(), result.getString("URL_KEY"), true);
    }

    /**
     * 观察查看 用户协议  点击意图
     */
    private static void onProtocolClick(String requestKey, Bundle result) {
        String pageId = "login_verify_code";
        String eventId = "login";
        TraceReporter.tracker.report(LoginFullTrace.protocolBtn(pageId, eventId));

    }

    /**
     * 观察查看 隐私政策  点击意图
     */
    private static void onPrivacyClick(String requestKey, Bundle result) {

        String pageId = "login_verify_code";
        String eventId = "login";
        TraceReporter.tracker.report(LoginFullTrace.privacyBtn(pageId, eventId));
    }

    /**
     * 观察查看 服务中心  点击意图
     */
    private static void onServiceClick(String requestKey, Bundle result) {
        String pageId = "login_verify_code";
        String eventId = "login";
        TraceReporter.tracker.report(LoginFullTrace.whatHt(pageId, eventId));

    }


    /**
     * Only a "needRegister" result acts here, passing its register token on to navigateToNextPage;
     * every other operate type is ignored.
     */
    private void handleH5SmsResult(H5SmsUpLoginResult result) {
        if ("needRegister".equals(result.getVerifyOperateType())) {
            navigateToNextPage(result.getRegisterProcessToken());
        }
    }

    /**
     * Unknown types are ignored. "INBOUND_SMS" keeps the current channel and hands off to the
     * inbound helper, while the other types become the new channel, redraw the tip and send a
     * fresh code. In both cases the countdown is cancelled and onFinish is called so the resend
     * link is usable right away.
     */
    private void switchLoginPanel(String type) {
        if (type.equals("WHATSAPP") || type.equals("VOICE") || type.equals("SMS")
        ||type.equals("INBOUND_SMS")){
            Logger2.info(TAG, "type:" + type + ",loginPanelType:" + loginPanelType);
            if (type.equals("INBOUND_SMS")) {
                resendTimer.cancel();
                resendTimer.onFinish();
                startInboundSmsLogin();
            } else {
                this.loginPanelType = type;
                loginButton.setTag(type);
                refreshSendTip();
                resendTimer.cancel();
                resendTimer.onFinish();
                sendVerifyCode(loginPanelType);
            }
        }
    }

    /**
     * Decides what a returned web verification means. An active inbound SMS helper gets the event
     * first. Otherwise "startVerifySys" starts SDK verification, "upgradeLogin" with a ticket runs
     * the upgrade login, and in any other case the stored redirect data from the last error
     * chooses between registration and a retried login. When none of these apply, the event is
     * only dropped.
     */
    private void handleWebViewResult(UserLoginVerityEvent result) {
        if (result == null) {
            Logger2.warn("handlerWebViewData result is null");
            return;
        }
        if (loginHandler != null) {
            loginHandler.onVerifyEvent(result);
            return;
        }
        if ("startVerifySys".equals(result.operateValidationMethodType)) {
            String token = result.processToken;
            String otp = "ONEKEY-LOGIN-SECOND-MOBILE";
            verifySdkObserver.observeVerify(token, verifyViewModel, otp);
        } else if (!TextUtils.isEmpty(result.operateValidationMethodType) && "upgradeLogin".equals(result.operateValidationMethodType) && !TextUtils.isEmpty(result.ticketNo)) {
            Logger2.debug(TAG, "result.operateValidationMethodType=" + result.operateValidationMethodType);
            String countryCode = sessionViewModel.countryCode;
            String ticketNo = result.ticketNo;
            upgradeObserver.observeUpgradeLogin("verify_code_auto_login", countryCode, ticketNo);
        } else if (secondRedirectError != null) {
            String resultCode = result.verifyOperateType;
            if (TextUtils.equals("needRegister", resultCode)) {
                String nextToken = secondRedirectError.registerProcessToken;
                navigateToNextPage(nextToken);
            } else if (TextUtils.isEmpty(result.ticketNo)) {
                // Without a ticket there is nothing to retry with, so the result is only logged.
                Logger2.error(TAG, "result is " + resultCode);
            } else {
                String loginProcessToken = secondRedirectError.loginProcessToken;
                // The retry uses the login token from the stored redirect data and the code saved
                // before the input was cleared.
                verifyLogin(loginProcessToken, result.ticketNo, lastVerifyCode);
            }
        }
    }

    /**
     * The channel flag is set before the code is filled in, so traces made while handling this
     * code report "1".
     */
    private void onCodeResult(String requestKey, Bundle result) {
        isCallChannel = true;
        String verifyCode = result.getString("code", "");
        codeInputView.setCode(verifyCode);
    }


    /*
     * 从网页返回
     */
    public static void forwardWebViewEvent(AccountVerifyCodeLoginFragment fragment, UserLoginVerityEvent result) {
        // Static entry point for the callback objects. It reaches the private handler for a
        // returned web verification event.
        fragment.handleWebViewResult(result);
    }

    public static void forwardFullScreenEvent(AccountVerifyCodeLoginFragment fragment, UserLoginVerityEvent event) {
        // Passes a full-screen verification result to the handler that retries the login.
        fragment.onFullScreenVerifyResult(event);
    }

    public static void forwardH5SmsResult(AccountVerifyCodeLoginFragment fragment, H5SmsUpLoginResult result) {
        // Passes an H5 SMS login result to the handler that only acts on "needRegister".
        fragment.handleH5SmsResult(result);
    }

    /**
     * 从智能面板回来
     *
     * @param fragment  当前fragment
     * @param loginType 登录触发渠道
     */
    public static void forwardLoginPanelType(AccountVerifyCodeLoginFragment fragment, String loginType) {
        // Passes the channel chosen in the panel to switchLoginPanel, which ignores types it does
        // not know.
        fragment.switchLoginPanel(loginType);
    }

    /**
     * 观察 验证码发送结果
     */
    private void onSendCodeResult(Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult> resource) {
        // Only success with data or an error act here; loading, or a success without data, leaves
        // every field unchanged.
        if (Resource.isSuccess(resource.status) && resource.data != null) {
            sendVerifyCodeResult = resource.data;
            // The server's next token replaces the current one, so the following verification uses
            // the token tied to this send.
            nextProcessToken = resource.data.getNextProcessToken();
            // The tag still holds the channel this send was requested for. It is read before the
            // fallback below can overwrite it.
            String oldLoginType = (String) loginButton.getTag();
            // A non-empty reduce message switches the panel back to SMS, redraws the tip, and
            // shows and traces that message in place of the normal "code sent" toast.
            if (!TextUtils.isEmpty(resource.data.getSendReduceMsg())) {
                 // 当前登录面板回退到短信验证码面板
                 loginButton.setTag("SMS");
                loginPanelType = "SMS";
                refreshSendTip();
                super.toast(resource.data.getSendReduceMsg());
                String msg = resource.data.getSendReduceMsg();
                TraceReporter.tracker.report(LoginFullTrace.toast(msg, resource.data.getSendReduceCode() + ""));
            } else {
                // send success
                super.toast(R.string.ac_ui_common_str_sms_code_sent_please_check);
            }
            // Only sends requested as SMS register the "result" listener for a code handed back,
            // ask for SMS read permission with the expected code length, and refocus the input.
            // Other channels only start the countdown.
            if (TextUtils.equals(oldLoginType, "SMS")) {
                getParentFragmentManager()
                        .setFragmentResultListener("result", this, (key, data) -> {
                    onCodeResult(key, data);
                });
                boolean isEmailAccount = PatternUtils.matchEmailSimple(sessionViewModel.countryCode);
                receiveSmsObserver.requestSmsPermission(resource.data.getCodeLength(), isEmailAccount);
                resendTimer.start();
                showSoftInput();
            } else {
                resendTimer.start();
            }
            TraceReporter.tracker.report(LoginFullTrace.verifyLogin(GetOtpTypeViewModel.toOtpType(loginPanelType), "success", "login"));
            if (isSendClicked) {
                TraceReporter.tracker.report(LoginFullTrace.verifyCodeBtn(GetOtpTypeViewModel.toOtpType(loginPanelType), "success", getChannelFlag(), "login"));
                isSendClicked = false;
            }
            lastResult = "success";

        } else if (Resource.isError(resource.status)) {
            // Certain error codes hand the flow to the inbound SMS helper along with the server
            // message; all other errors just show the message as a toast.
            if (InboundSmsHelper.isInboundCode(resource.code)) {
                if (loginHandler == null) {
                    loginHandler = new InboundSmsHelper(this, viewModelFactory, false, verifyWebObserver, verifyWebExtObserver, h5SmsLoginCallback);
                }
                loginHandler.start(resource.message, nextProcessToken, "INBOUND_SMS_LOGIN");
            }
            else {
                super.toast(resource.message);
            }
            // Code and message are joined with no separator; for example, code 100 with message
            // "fail" gives "100fail".
            String resultEvent = resource.code + resource.message;
            lastResult = resultEvent;
            TraceReporter.tracker.report(LoginFullTrace.verifyLogin(GetOtpTypeViewModel.toOtpType(loginPanelType), resultEvent, "login"));
            if (isSendClicked) {
                TraceReporter.tracker.report(LoginFullTrace.verifyCodeBtn(GetOtpTypeViewModel.toOtpType(loginPanelType), resultEvent, getChannelFlag(), "login"));
                isSendClicked = false;
            }

        }
    }

    /**
     * Retries the login only when both the ticket and the token came back, using the code saved
     * from the failed attempt; otherwise it only logs.
     */
    private void onFullScreenVerifyResult(UserLoginVerityEvent event) {
        String ticketNo = event.ticketNo;
        String processToken = event.processToken;
        if (ticketNo != null && processToken != null) {
            verifyLogin(processToken, ticketNo, lastVerifyCode);
        } else {
            Logger2.debug(TAG, "full screen login verify error");
        }
    }

    /**
     * Handles each verification result. Success stores a LoginRegisterBean in the session and sets
     * verifyStateLiveData to true. Loading shows a progress dialog only for auto-submit. Errors
     * first end any auto-submit and save and clear the code, then branch on the error code to
     * freeze, web, SDK, browser or navigation handling.
     */
    private void onValidateCodeResult(Resource<UserInfo> resource) {
        // Tracing runs first, while isAutoLogining still shows whether this attempt was automatic.
        traceAutoLogin(resource);
        if (Resource.isSuccess(resource.status) && resource.data != null) {
            Logger2.debug(TAG, "verifyValidateCodeLogin#isSuccessed");
            if (isAutoLogining) {
                KeyboardUtil.hideKeyboard(rootView);
                // Loading passes true and the end states pass false for the same automatic-login
                // message, and the flag is cleared once the attempt is over.
                sessionViewModel.progressLiveData.setValue(ProgressBean.create(R.string.login_str_automatically_logining, false, BuildFlags.isDebug));
                isAutoLogining = false;
            }
            sessionViewModel.loginRegisterInfo = new LoginRegisterBean("verify_code_auto_login", resource.data);
            sessionViewModel.verifyStateLiveData.setValue(true);
            TraceReporter.tracker.report(LoginFullTrace.registerLoginBtn(GetOtpTypeViewModel.toOtpType(loginPanelType), "success", getChannelFlag(), "login"));
        } else if (Resource.isLoading(resource.status)) {
            if (isAutoLogining) {
                KeyboardUtil.hideKeyboard(rootView);
                sessionViewModel.progressLiveData.setValue(ProgressBean.create(R.string.login_str_automatically_logining, true, BuildFlags.isDebug));
                TraceReporter.tracker.report(LoginRegisterTrace.autoLoginDialog());
            }
            TraceReporter.tracker.report(LoginFullTrace.registerLoginBtn(GetOtpTypeViewModel.toOtpType(loginPanelType), "loading", getChannelFlag(), "login"));
        } else if (Resource.isError(resource.status)) {
            Logger2.debug(TAG, "verifyValidateCodeLogin#isError");
            if (isAutoLogining) {
                KeyboardUtil.hideKeyboard(rootView);
                sessionViewModel.progressLiveData.setValue(ProgressBean.create(R.string.login_str_automatically_logining, false, BuildFlags.isDebug));
                isAutoLogining = false;
            }
            // The typed code is saved before the input is cleared so that a later ticket-based
            // retry can send it again.
            lastVerifyCode = codeInputView.getCode();
            codeInputView.clear();
            // With data, code 3018 shows the freeze dialog and resets the countdown so the resend
            // link is usable. Without data, nothing beyond the clear above happens.
            if (resource.code == 3018) {
                Logger2.debug(TAG, "FROZEN_ERROR_CODE#isError");
                if (resource.data != null) {
                    resendTimer.cancel();
                    resendTimer.onFinish();
                    accountHelper.showFreezeError(resource.data.mFreezeErrorData);
                }
            } else if (resource.code == 1112007) {
                if (resource.data == null) {
                    Logger2.debug(TAG, "result.data is null");
                    super.toast(resource.message);
                    return;
                }
                // Keeps the redirect data for handleWebViewResult and opens its URL in the
                // extended web page.
                secondRedirectError = resource.data.mSecondRedirectUrlErrorData;
                Logger2.debug(TAG, "secondary_number_allocation#isError");
                String redirectUrl = secondRedirectError.redirectUrl;
                verifyWebExtObserver.startWebExt(getContext(), redirectUrl);
            } else if (resource.code == 1112014) {
                Logger2.debug(TAG, "bind_phone_code_1112014#isError");
                if (resource.data == null) {
                    Logger2.debug(TAG, "BIND_PHONE_CODE_1112014 is null");
                    super.toast(resource.message);
                    return;
                }
                // The redirect data is kept. Its URL opens in an external browser only when the
                // redirect type is "BROWSER" and the URL is not empty.
                secondRedirectError = resource.data.mSecondRedirectUrlErrorData;

                if (TextUtils.equals("BROWSER", secondRedirectError.redirectType) && !TextUtils.isEmpty(secondRedirectError.redirectUrl)) {
                    Logger2.debug(TAG, "show url BROWSER_TYPE#isError");
                    openBrowserUrl(secondRedirectError.redirectUrl);
                }
            } else if (resource.code == 1112006) {
                Logger2.debug(TAG, "NO_PASSWORD_ACCOUNT_1112006#isError");
                if (resource.data == null) {
                    Logger2.debug(TAG, "NO_PASSWORD_ACCOUNT_1112006 is null");
                    super.toast(resource.message);
                    return;
                }
                // Marks a no-password login and stores the login token in
                // sessionViewModel.phoneNumber before opening the set-password page.
                secondRedirectError = resource.data.mSecondRedirectUrlErrorData;
                sessionViewModel.ticket = "no_pass_login";
                sessionViewModel.phoneNumber = secondRedirectError.loginProcessToken;
                findNavController().navigate(R.id.action_fragment_verify_code_login_to_register_set_password_fragment);
            } else if (resource.code == 1116001) {
                if (resource.data == null) {
                    Logger2.debug(TAG, "NO_PASSWORD_ACCOUNT_1112006 is null");
                    super.toast(resource.message);
                    return;
                }
                // Starts SDK verification with the validate-system token. Unlike the other
                // branches, this one does not store the redirect data.
                String token = resource.data.mSecondRedirectUrlErrorData.validateSystemProcessToken;
                String pageTrack = "ONEKEY-LOGIN-SECOND-VALIDATE";
                verifySdkObserver.observeVerify(token, verifyViewModel, pageTrack);
            } else if (resource.code == 1112019) {
                Logger2.debug(TAG, "go account choose conflict");
                if (resource.data == null) {
                    Logger2.debug(TAG, "result.data is null");
                    super.toast(resource.message);
                    return;
                }
                // Keeps the redirect data and opens its URL in the in-app browser.
                secondRedirectError = resource.data.mSecondRedirectUrlErrorData;
                verifyWebObserver.openInnerBrowser(requireActivity(), secondRedirectError.redirectUrl, true);
            } else {
                // Only this generic branch reports a login button trace with the error; the
                // specific codes above report none.
                super.toast(resource.message);
                String resultCode = resource.code + resource.message;

                TraceReporter.tracker.report(LoginFullTrace.registerLoginBtn(GetOtpTypeViewModel.toOtpType(loginPanelType), resultCode, getChannelFlag(), "login"));
            }

        }
    }

    /**
     * 观察 支持语音验证码的国家列表
     */
    private static void onSupportVoiceCodeResult(Resource<?> resource) {
        // Stores the voice-code country list as JSON in preferences each time a successful result
        // with data arrives.
        if (Resource.isSuccess(resource.status) && resource.data != null) {
            UCSPHelper.putSupportVoiceCodeCountries(AppContext.context, JsonUtils.toJson(resource.data));
        }
    }

    private void onGotoNoPasswordResult(String requestKey, Bundle result) {
        // Opens the set-password page when the web flow signals a no-password login.
        findNavController().navigate(R.id.action_fragment_verify_code_login_to_register_set_password_fragment);
    }


    private void onNewRegisterResult(String requestKey, Bundle result) {
        // The register token comes from the "key_next_process_token" entry of the parent's result.
        String token = result.getString("key_next_process_token");
        navigateToNextPage(token);
    }
    /**
     * 观察获取url 返回结果 进行跳转
     */
    private void onGetUrlResult(Resource<GetUrlResultBean> resource) {
        // Resolves the core provider through the router path and asks it to open the returned URL.
        // A null provider does nothing, and any exception is caught and ignored.
        if (Resource.isSuccess(resource.status) && resource.data != null) {
            try {
                Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
                Object service = postcard.navigation();
                ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "AccountVerifyCodeLoginFragment", false);
                IAccountCoreProvider provider = (IAccountCoreProvider) service;
                if (provider != null) {
                    provider.startWebExtActivity(requireContext(), resource.data.getRequestUrl(), true);


                    ARouterProviderInjector.injectApiInvoke(null, "Account", "Login", "AccountVerifyCodeLoginFragment", "IAccountCoreProvider", "startWebExtActivity", false);
                }
            } catch (Exception e) {
            }

        } else if (Resource.isError(resource.status)) {
            // An error shows the server message as a toast, and loading is ignored.
            ToastUtil.showToast(requireContext(), resource.message);
        }
    }


    /**
     * 校验验证码
     */
    private void verifyLogin(String processToken, String verifyCodeToken, String code) {
        // Nothing is sent when the country code or the code is empty. With loginEnabled, the
        // upgrade observer validates the code and the verify-code token is not used. Otherwise
        // LoginViewModel logs in with the token, and the result goes to loginResultObserver.
        String countryCode = sessionViewModel.countryCode;
        String mobile = sessionViewModel.sessionCode;
        if (TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(code)) {
            return;
        }
        if (sessionViewModel.loginEnabled) {
            upgradeObserver.observeValidateCode(processToken, code);
        } else {
            loginViewModel.loginWithToken(countryCode, mobile, processToken, code, verifyCodeToken).observe(this, loginResultObserver);
        }
    }

    /**
     * Reports the outcome of a verification, with whether it was automatic and whether countryCode
     * looks like a mobile number. Loading results are not reported.
     */
    private void traceAutoLogin(Resource<UserInfo> resource) {
        if (Resource.isLoading(resource.status)) {
            return;
        }
        String phoneType = PatternUtils.isMobileNum(sessionViewModel.countryCode) ? "phone" : "email";
        String autoLoginStatus = isAutoLogining ? "1" : "0";
        if (Resource.isSuccess(resource.status)) {

            TraceReporter.tracker.report(LoginRegisterTrace.autoLogin("success", autoLoginStatus, phoneType));
        } else if (Resource.isError(resource.status)) {
            TraceReporter.tracker.report(LoginRegisterTrace.autoLogin(resource.code + "," + resource.message, autoLoginStatus, phoneType));
        } else if (Resource.isLoading(resource.status)) {
            TraceReporter.tracker.report(LoginRegisterTrace.autoLogin("loading", autoLoginStatus, phoneType));
        }
    }


    /**
     * Opens the URL with an ACTION_VIEW intent through the injector. A parse or start failure is
     * logged instead of thrown.
     */
    private void openBrowserUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            IPCInjector.injectStartActivity(this, intent, "Account", "Login", "AccountVerifyCodeLoginFragment", "startActivity", false);
        } catch (Exception e) {
            Logger2.exception(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Builds the line that says where the code was sent, with the account in bold and dark. For
     * SMS it picks the email or the SMS wording by matching countryCode against an email pattern,
     * and any channel not listed uses the email wording. It returns early when the fragment has no
     * context.
     */
    private void refreshSendTip() {
        Context context = getContext();
        if (null == context) {
            return;
        }
        String contactName = sessionViewModel.sessionCode;
        String countryCode = sessionViewModel.countryCode;
        String sendCodeTips;
        String account = getDisplayAccount(countryCode, contactName);
        switch (this.loginPanelType) {
            case "WHATSAPP":
                isCallChannel = false;
                sendCodeTips = getString(R.string.ac_ui_whatsapp_send_label, account);
                break;
            case "VOICE":
                isCallChannel = false;
                sendCodeTips = getString(R.string.ac_ui_voice_send_tip, account);

                break;
            case "SMS":
                if (PatternUtils.matchEmailSimple(sessionViewModel.countryCode)) {
                    sendCodeTips = getString(R.string.ac_ui_mailbox_send_tip, AccountUtil.rtlString(account));
                } else {
                    sendCodeTips = getString(R.string.ac_ui_sms_send_tip, account);
                }
                break;
            default:
                isCallChannel = false;
                sendCodeTips = getString(R.string.ac_ui_email_send_tip, account);
        }

        SpannableString spannableString = new SpannableString(sendCodeTips);

        // lastIndexOf finds the account inside the formatted text. For example, a 30-character tip
        // ending with a 12-character account gives start 18 and end 30.
        int start = sendCodeTips.lastIndexOf(account);
        int end = start + account.length();

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.account_color_D9000000));
        spannableString.setSpan(colorSpan, start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(boldSpan, start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight keeps the styled text from showing a selection color.
        accountTextView.setHighlightColor(ContextCompat.getColor(context, R.color.transparent));
        accountTextView.setText(spannableString);
    }

    /**
     * Skipped when countryCode is empty. Clearing loginHandler detaches any inbound SMS flow, so
     * later web events go through handleWebViewResult's own branches.
     */
    private void sendVerifyCode(String loginPanelType) {
        if(TextUtils.isEmpty(sessionViewModel.countryCode)){
            return;
        }
        refreshSendTip();
        loginHandler = null;
        if (sessionViewModel.loginEnabled) {
            // Both paths deliver their result into sendCodeObserver.
            upgradeObserver.observeSendVerifyCode(sessionViewModel.phoneNumber, loginPanelType, sendCodeObserver);
        } else {
            loginViewModel.sendVerifyCodeLogin(sessionViewModel.phoneNumber, loginPanelType).observe(this, sendCodeObserver);
        }

    }

    /**
     * 发送验证码登录之后的观察者的结果
     */
    private final Observer<Resource<UserInfo>> loginResultObserver = this::onValidateCodeResult;

    /**
     * A countryCode that looks like an email is shown as it is; otherwise the calling code and the
     * number are joined for display.
     */
    private String getDisplayAccount(String countryCode, String sessionCode) {
        if (PatternUtils.matchEmailSimple(countryCode)) {
            return countryCode;
        }
        return AccountUtil.joinMobileCountryCallingCode(countryCode, sessionCode);
    }

    /**
     * Focus always moves to the input, but the keyboard opens only when the SMS observer reports
     * permission for the account type.
     */
    private void showSoftInput() {
        if (!isAdded()) {
            return;
        }
        codeInputView.getEditText().requestFocus();
        if (receiveSmsObserver.hasReceiveSmsPermission(PatternUtils.matchEmailSimple(sessionViewModel.countryCode))) {
            KeyboardUtil.showKeyboard(codeInputView.getEditText());
        }
    }

    /**
     * Routes taps by view id. "Not received" opens its options, back traces the last send result
     * and leaves, the right icon opens the service center, the login button verifies the typed
     * code, and the resend link sends again on the current channel.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        String privacyCenter = "login";
        if (viewId == R.id.account_no_receive_code) {
            TraceReporter.tracker.report(LoginFullTrace.notReceiveVerifyBtn(GetOtpTypeViewModel.toOtpType(loginPanelType), getChannelFlag(), privacyCenter));
            notReceiveVerifyObserver.show(notReceiveCallback);
        } else if (viewId == R.id.iv_back) {
            TraceReporter.tracker.report(LoginFullTrace.verifyLoginCancelBtn(GetOtpTypeViewModel.toOtpType(loginPanelType), lastResult, getChannelFlag(), privacyCenter));
            findNavController().navigateUp();
        } else if (viewId == R.id.iv_right) {
            openServiceCenter();
        } else if (viewId == R.id.account_login_business_btn) {
            verifyLogin(nextProcessToken, "", codeInputView.getCode());
        } else if (viewId == R.id.send_verify_code_tv) {

            String loginType = loginPanelType;
            // The channel is tagged before sending so that onSendCodeResult can tell which channel
            // this result belongs to.
            loginButton.setTag(loginType);
            sendVerifyCode(loginType);
            isSendClicked = true;
            TraceReporter.tracker.report(LoginFullTrace.verifyCodeBtn(GetOtpTypeViewModel.toOtpType(loginType), "loading", getChannelFlag(), privacyCenter));


        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "AccountVerifyCodeLoginFragment", this.getArguments());
        super.onCreate(savedInstanceState);
        // The session model is scoped to the activity, so the phone number, country code and login
        // state are shared with the other login pages, while the other view models belong to this
        // fragment. The observers are built here because initViews, called later from
        // onCreateDialog, sends a code that uses them.
        sessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SessionViewModel.class);
        loginViewModel = ViewModelProviders.of(this, viewModelFactory).get(LoginViewModel.class);
        registerViewModel = ViewModelProviders.of(this, viewModelFactory).get(RegisterViewModel.class);
        verifyViewModel = ViewModelProviders.of(this, viewModelFactory).get(VerifyViewModel.class);
        getChildFragmentManager().setFragmentResultListener("H5_GOTO_NO_PASSWORD_KEY", this, this::onGotoNoPasswordResult);
        getParentFragmentManager().setFragmentResultListener("H5_NEW_REGISTER_KEY", this, this::onNewRegisterResult);
        getUrlViewModel = ViewModelProviders.of(this, viewModelFactory).get(GetUrlViewModel.class);
        getUrlViewModel.urlResult.observe(this, this::onGetUrlResult);
        verifyWebObserver = new VerifyWebObserver(verifyWebCallback);
        verifyWebExtObserver = new VerifyWebExtObserver(this, verifyWebCallback);
        verifySdkObserver = new VerifySDKObserver(this, verifySdkCallback);
        receiveSmsObserver = new ReceiveSmsObserver(this);
        getLifecycle().addObserver(verifyWebObserver);
        getLifecycle().addObserver(verifyWebExtObserver);
        getLifecycle().addObserver(receiveSmsObserver);
        accountHelper = new UnfreezeLoginObserver(this);
        registerViewModel.getVoiceCountryCodes().observe(this, AccountVerifyCodeLoginFragment::onSupportVoiceCodeResult);
        // UpgradeObserver shares the session model and the web observer and takes over sending and
        // verifying whenever loginEnabled is set.
        upgradeObserver = new UpgradeObserver(this, sessionViewModel, ViewModelProviders.of(this, viewModelFactory).get(UpgradeViewModel.class), verifyWebObserver);
        getLifecycle().addObserver(upgradeObserver);
        // pageSource is read at this point, so any value set after onCreate does not reach this
        // observer.
        notReceiveVerifyObserver = new NotReceiveVerifyObserver(this, sessionViewModel, pageSource, ViewModelProviders.of(this, viewModelFactory).get(GetOtpTypeViewModel.class), "ORDINARY_LOGIN");


    }

    /**
     * The dialog cannot be dismissed by touching outside it or by cancelling. initViews runs here,
     * so the views are wired again each time a dialog is created.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        DialogBuilder dialogBuilder = new DialogBuilder();
        Dialog result = dialogBuilder.createDialog(requireContext(), R.layout.fragment_account_verify_code_login);
        result.setCanceledOnTouchOutside(false);
        dialogBuilder.setCancelable(false);
        initViews(dialogBuilder.getView(), savedInstanceState);
        return result;
    }


    /**
     * Cancels the countdown so that no ticks reach the view after it is gone.
     */
    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "AccountVerifyCodeLoginFragment");
        super.onDestroyView();
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
    }

    /**
     * Saving the token lets a recreated fragment skip the initial send and verify with the same
     * token.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("out_tmp_process_token", nextProcessToken);
    }

    /**
     * Hides the activity's keyboard whenever the page pauses.
     */
    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "AccountVerifyCodeLoginFragment");
        super.onPause();
        KeyboardUtil.hideActivityKeyboard(requireActivity());
    }
    /**
     * Each resume reports a page trace with an empty result for the current channel.
     */
    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "AccountVerifyCodeLoginFragment");
        super.onResume();
        String eventId = "login";
        TraceReporter.tracker.report(LoginFullTrace.verifyLogin(GetOtpTypeViewModel.toOtpType(loginPanelType), "", eventId));
    }


    /**
     * Like the other lifecycle overrides below, it reports the event to FragmentInjector and then
     * calls the superclass.
     */
    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "AccountVerifyCodeLoginFragment");
        super.onAttach(context);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "AccountVerifyCodeLoginFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "AccountVerifyCodeLoginFragment");
        super.onDestroy();
    }


    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "AccountVerifyCodeLoginFragment");
        super.onStart();
    }


    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "AccountVerifyCodeLoginFragment");
        super.onStop();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "AccountVerifyCodeLoginFragment");
        super.onViewCreated(view, savedInstanceState);
    }

}

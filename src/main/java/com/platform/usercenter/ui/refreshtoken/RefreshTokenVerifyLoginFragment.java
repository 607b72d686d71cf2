/*
 * A modal dialog that asks the user to log in again with a one-time code sent to the bound mobile
 * or email. onCreate reads the arguments, registers for EventBus events, gets the activity-scoped
 * ViewModels and attaches the SMS, captcha and web-verify lifecycle observers; onCreateDialog then
 * builds the view through initViews. When RefreshTokenViewModel publishes the user-info response,
 * bindLoginInfo fills the texts, sends a code for EMAIL accounts and wires the listeners. Typed
 * codes, SMS results, captcha tokens and web tickets all go through loginWithCode, whose result
 * loginObserver handles. State shared across these paths is accountType, viewModel.refreshPackage
 * and the tags stored on codeInputView and noReceiveCodeView.
 */
package com.platform.usercenter.ui.refreshtoken;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.callback.VerifyCallback;
import com.jalrovik.dialog.DialogBuilder;
import com.jalrovik.dialog.DefaultDialogBuilder;
import com.jalrovik.resource.Resource;
import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.account.base.MailLoginWindowTrace;
import com.platform.usercenter.account.base.SmsLoginWindowTrace;
import com.platform.usercenter.account.base.VerifyImageWindowTrace;
import com.platform.usercenter.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.account.util.MaskUtil;
import com.platform.usercenter.account.util.PatternUtils;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.QueryUserinfoTokenBean;
import com.platform.usercenter.data.SendVerifyCodeBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.diff.com.NavRefreshTokenDirections;
import com.platform.usercenter.diff.com.R;
import com.platform.usercenter.observer.ReceiveSmsObserver;
import com.platform.usercenter.observer.VerifyCaptchaObserver;
import com.platform.usercenter.observer.VerifyWebObserver;
import com.platform.account.base.data.JSFinishEvent;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.base.BaseDiffInjectDialogFragment;
import com.platform.usercenter.viewmodel.DiffViewModel;
import com.platform.usercenter.viewmodel.RefreshTokenViewModel;
import com.platform.usercenter.widget.VerificationCodeInputView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import javax.inject.Inject;

public class RefreshTokenVerifyLoginFragment extends BaseDiffInjectDialogFragment {
    private VerificationCodeInputView codeInputView;
    private ConstraintLayout contentLayout;
    private TextView errorMessageView;
    private NearButton loginButton;
    private TextView loginMessageView;
    private TextView noReceiveCodeView;
    private TextView sendCodeView;
    /**
     * Set to "1" when the user taps resend and "0" when an email code is sent automatically; only
     * statistics read it, and only for EMAIL accounts.
     */
    private String verifyType;
    /**
     * Created in initViews and started after each successful send (or at once for one-key mobile
     * login); cancelled and nulled in onDestroyView.
     */
    private CountDownTimer countDownTimer;
    private DiffViewModel diffViewModel;
    /**
     * Either "MOBILE" or "EMAIL": read from the arguments and switched by reLoginVerifyTypeEvent.
     * It picks the texts, the statistics trace and the send channel.
     */
    private String accountType;
    private boolean fromOneKey;
    /**
     * Set by bindLoginInfo; prepareCodeInput uses it to tell SMS from email reading.
     */
    private String userName;
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    private RefreshTokenViewModel viewModel;
    private VerifyWebObserver webObserver;
    private ReceiveSmsObserver smsObserver;
    private VerifyCaptchaObserver captchaObserver;
    /**
     * Given to VerifyWebObserver, so a finished web verification comes back here and logs in with
     * its ticket number.
     */
    private final VerifyCallback<UserLoginVerityEvent> verityEventListener = event -> {
        onUserLoginVerity(event);
    };
    /**
     * One observer shared by every sendVerifyCode call: initial email send, resend and channel
     * switch.
     */
    private final Observer<Resource<SendVerifyCodeBean.Response>> sendCodeObserver = result -> {
        onSendCodeResult(result);
    };

    /**
     * Listens on the parent fragment manager for key "result" and logs in with the code it
     * carries. The token is captured now, so a later change to viewModel.refreshPackage does not
     * affect this listener. It then asks ReceiveSmsObserver for permission, passing the expected
     * code length and whether userName matches an email pattern.
     */
    private void prepareCodeInput(int inputCodeLength, String verifyToken) {
        getParentFragmentManager().setFragmentResultListener("result",
                this,
                (requestKey, bundle) -> onFragmentResult(verifyToken, requestKey, bundle));
        boolean emailType = PatternUtils.matchEmailSimple(userName);
        smsObserver.requestSmsPermission(inputCodeLength, emailType);
    }

    private void initViews(View root) {
        contentLayout = root.findViewById(R.id.constraintLayout);
        errorMessageView = root.findViewById(R.id.tvErrorMessage);
        loginMessageView = root.findViewById(R.id.tvLoginMessage);
        loginButton = root.findViewById(R.id.btnLogin);
        codeInputView = root.findViewById(R.id.verify_code_view);
        sendCodeView = root.findViewById(R.id.send_verify_code_tv);
        // The views are looked up first so onTokenResponse can fill them whenever the shared token
        // LiveData emits.
        viewModel.queryTokenLiveData.observe(this, response -> {
            onTokenResponse(root, response);
        });
        // 60-second resend countdown ticking once per second; the send link stays disabled until
        // it finishes.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                sendCodeView.setEnabled(false);
                // Integer division by 1000, so 59400 ms remaining shows as 59.
                sendCodeView.setText(getResources().getString(com.platform.usercenter.account.R.string.ac_ui_second,
                        millisUntilFinished / 1000 + ""));
            }

            @Override
            public void onFinish() {
                // The timer can finish after the fragment is detached, and getString needs an
                // attached fragment.
                if (isAdded()) {
                    sendCodeView.setEnabled(true);
                    sendCodeView.setText(getString(R.string.ac_account_boot_receive_again));
                }
            }
        };
    }

    /**
     * Handles every loginByTicket emission. Loading hides the form and shows progress. Any
     * terminal state restores the form, records the elapsed time, then branches on success,
     * captcha, web redirect or plain error.
     */
    private final Observer<Resource<UserInfo>> loginObserver = new Observer<Resource<UserInfo>>() {
        // Stamped on the loading state and read at the terminal state to measure how long the
        // login took.
        private long loginStartTime;

        @Override
        public void onChanged(Resource<UserInfo> result) {
            if (Resource.isLoading(result.status)) {
                loginStartTime = System.currentTimeMillis();
                //登录中
                contentLayout.setVisibility(View.INVISIBLE);
                diffViewModel.progressEvent.setValue(ProgressBean.create(R.string.ac_ui_onekey_login_dialog_ing, true));
            } else {
                //登录结束

                if ("MOBILE".equals(accountType)) {
                    // Elapsed milliseconds as a string, e.g. loading at 1000 and finished at 1850
                    // gives "850".
                    uploadStatistics(SmsLoginWindowTrace.autoLogin(System.currentTimeMillis() - loginStartTime + ""));
                } else {
                    uploadStatistics(MailLoginWindowTrace.autoLogin(System.currentTimeMillis() - loginStartTime + ""));
                }

                contentLayout.setVisibility(View.VISIBLE);
                diffViewModel.progressEvent.setValue(ProgressBean.create(R.string.ac_ui_onekey_login_dialog_ing, false));
                if (Resource.isSuccess(result.status)) {
                    if (result.data != null) {
                        if ("MOBILE".equals(accountType)) {
                            uploadStatistics(SmsLoginWindowTrace.loginBtn("Success"));
                        } else {
                            uploadStatistics(MailLoginWindowTrace.loginBtn("Success"));
                        }
                        //登录成功重置用户信息可用
                        viewModel.resetTokenLiveData.setValue(true);
                    }
                } else if (Resource.isError(result.status)) {
                    // Result code 11205 with data shows the captcha page and waits for
                    // "captcha_result"; onCaptchaResult then retries the login with the captcha
                    // token.
                    if (result.code == 11205) {
                        if (result.data != null) {
                            uploadStatistics(VerifyImageWindowTrace.page("MOBILE".equals(accountType) ? "sms_login_window" : "mail_login_window"));
                            captchaObserver.showCaptchaDialog(result.data.mSecondRedirectUrlErrorData.captchaHtml);
                            getParentFragmentManager().setFragmentResultListener("captcha_result", RefreshTokenVerifyLoginFragment.this,
                                    (requestKey, bundle) -> onCaptchaResult(requestKey, bundle));
                        }
                    } else if (result.code == 1116001) {
                        if (result.data != null) {
                            webObserver.openWebPage(requireActivity(), result.data.mSecondRedirectUrlErrorData.redirectUrl);
                        }
                    } else {
                        // Any other error shows the server message, clears the code and disables
                        // login until a new code is entered.
                        errorMessageView.setText(result.message);
                        errorMessageView.setVisibility(View.VISIBLE);
                        codeInputView.clearCode();
                        loginButton.setEnabled(false);
                        if ("MOBILE".equals(accountType)) {
                            uploadStatistics(SmsLoginWindowTrace.loginBtn(result.code + result.message));
                        } else {
                            uploadStatistics(MailLoginWindowTrace.loginBtn(result.code + result.message));
                        }

                    }
                }
            }
        }

        // "captcha_fail" means the user gave up, so nothing is retried; otherwise the token is
        // sent as captchaCode with the current code and package.
        private void onCaptchaResult(String requestKey, Bundle bundle) {
            String captchaSecondToken = bundle.getString("captcha_result");
            if ("captcha_fail".equals(captchaSecondToken)) {
                return;
            }
            loginWithCode(viewModel.refreshPackage, codeInputView.getCode(), captchaSecondToken, "");
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The tracking injection runs before super for every lifecycle callback in this class.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Refresh", "RefreshTokenVerifyLoginFragment", getArguments());
        super.onCreate(savedInstanceState);
        // Lets reLoginVerifyTypeEvent receive the browser's JSFinishEvent; unregistered in
        // onDestroyView.
        EventBus.getDefault().register(this);
        accountType = RefreshTokenVerifyLoginFragmentArgs.fromBundle(requireArguments()).getAccountType();
        fromOneKey = RefreshTokenVerifyLoginFragmentArgs.fromBundle(requireArguments()).getFromOneKey();
        if ("MOBILE".equals(accountType)) {
            uploadStatistics(SmsLoginWindowTrace.page());
        } else {
            uploadStatistics(MailLoginWindowTrace.page());
        }
        // Activity-scoped, so these ViewModels are shared with the other screens of the refresh
        // flow; viewModelFactory must be injected before this point.
        diffViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(DiffViewModel.class);
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(RefreshTokenViewModel.class);

        // Each helper is added as a lifecycle observer so it follows this fragment's lifecycle.
        webObserver = new VerifyWebObserver(verityEventListener);
        getLifecycle().addObserver(webObserver);
        smsObserver = new ReceiveSmsObserver(this);
        captchaObserver = new VerifyCaptchaObserver(this, 0);
        getLifecycle().addObserver(smsObserver);
        getLifecycle().addObserver(captchaObserver);
        // Back and outside taps do not dismiss the dialog; leaving goes through the close button
        // or the password route.
        setCancelable(false);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The view is built here and not in onCreateView, so initViews must run before the dialog
        // is returned.
        DialogBuilder dialog = new DefaultDialogBuilder();
        Dialog mDialog = dialog.createDialog(requireContext(),
                R.layout.fragment_refresh_token_verify_login);
        dialog.setCancelable(false);
        initViews(dialog.getView());
        return mDialog;
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Refresh", "RefreshTokenVerifyLoginFragment");
        super.onDestroyView();
        if ("MOBILE".equals(accountType)) {
            uploadStatistics(SmsLoginWindowTrace.disappear());
        } else {
            uploadStatistics(MailLoginWindowTrace.disappear());
        }
        // The isRegistered check avoids unregistering twice when the view is destroyed again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancelling stops further ticks from touching views that are gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Receives the result of the browser page opened by onNoReceiveCodeClick. finishData is the
     * other channel's bound value that was stored as the tag of noReceiveCodeView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoginVerifyTypeEvent(JSFinishEvent finishEvent) {
        if (finishEvent == null || finishEvent.operate == null || !isAdded()) {
            return;
        }
        String finishData = (String) noReceiveCodeView.getTag();
        // Switching to mobile resets the form and shows the masked number but sends no code; the
        // user must tap send.
        if ("failureMobile".equals(finishEvent.operate.operateType)) {
            //如果切换手机号，则跳到手机验证码登录
            accountType = "MOBILE";

            errorMessageView.setText("");
            errorMessageView.setVisibility(View.GONE);
            codeInputView.clearCode();
            loginButton.setEnabled(false);
            highlightMaskedText(getString(R.string.ac_com_refresh_send_to_tel, MaskUtil.maskMobile(finishData)), MaskUtil.maskMobile(finishData));

        } else if ("failureEmail".equals(finishEvent.operate.operateType)) {

            //如果切换邮件，则跳到邮箱验证码登录
            accountType = "EMAIL";

            errorMessageView.setText("");
            errorMessageView.setVisibility(View.GONE);
            codeInputView.clearCode();
            loginButton.setEnabled(false);
            sendCodeView.setEnabled(true);
            sendCodeView.setText(getString(R.string.ac_ui_activity_get_bind_code_title));
            highlightMaskedText(getString(R.string.ac_ui_login_send_to_email_ex, MaskUtil.maskEmail(finishData)), MaskUtil.maskEmail(finishData));
            // Switching to email sends a code at once, using the process token kept in the tag of
            // codeInputView.
            verifyType = "0";
            String refreshPackage = (String) codeInputView.getTag();
            //直接发送验证码
            sendCodeView.setEnabled(true);
            sendCodeView.setText(getString(R.string.ac_ui_activity_get_bind_code_title));
            viewModel.sendVerifyCode(refreshPackage, accountType).observe(this, sendCodeObserver);

        }

        // The page view is logged again under the new account type.
        if ("MOBILE".equals(accountType)) {
            uploadStatistics(SmsLoginWindowTrace.page());
        } else {
            uploadStatistics(MailLoginWindowTrace.page());
        }
    }

    /**
     * Loading is ignored. Success with data stores nextProcessToken as the refresh package for
     * later logins, starts the countdown and prepares code reading. An error is logged and shown
     * as a toast.
     */
    private void onSendCodeResult(Resource<SendVerifyCodeBean.Response> result) {
        if (Resource.isLoading(result.status)) {
            //发送验证码中

        } else {
            //发送验证码完成
            if (Resource.isSuccess(result.status)) {
                if (result.data != null) {
                    uploadSendCodeStatistics("Success");
                    viewModel.refreshPackage = result.data.nextProcessToken;
                    countDownTimer.start();
                    // Login is enabled only if a code was already typed before this send finished.
                    loginButton.setEnabled(codeInputView.getCode().length() > 0);
                    prepareCodeInput(result.data.codeLength, result.data.nextProcessToken);
                }
            } else if (Resource.isError(result.status)) {
                uploadSendCodeStatistics(result.code + result.message);
                toast(result.message);
            }
        }
    }

    /**
     * A missing code defaults to "", which loginWithCode rejects without a request.
     */
    private void onFragmentResult(String refreshPackage, String requestKey, Bundle bundle) {
        String code = bundle.getString("code", "");
        codeInputView.setCode(code);
        loginWithCode(refreshPackage, code, "", "");
    }

    private void onTokenResponse(View root, QueryUserinfoTokenBean.Response response) {
        bindLoginInfo(root, response);
    }

    /*
     * 输入完之后登陆
     * */
    private void onCodeInputComplete() {
        // Auto-login fires only once exactly 6 characters are entered and a package exists.
        if (viewModel.refreshPackage != null && codeInputView.getCode().length() == 6) {

            loginWithCode(viewModel.refreshPackage, codeInputView.getCode(), "", "");

            errorMessageView.setText("");
            errorMessageView.setVisibility(View.GONE);
            loginButton.setEnabled(codeInputView.getCode().length() > 0);
        }
    }

    private void bindResendActions(@NonNull View root, QueryUserinfoTokenBean.Response response) {
        // Keeps the process token from the user-info response on the view; resend and the email
        // switch read it back.
        codeInputView.setTag(response.nextProcessToken);
        sendCodeView.setOnClickListener(v -> onSendCodeClick(v));
        noReceiveCodeView = root.findViewById(R.id.tv_no_receive_code);
        // The listener keeps this response, so the browser link uses its bound values and URL.
        noReceiveCodeView.setOnClickListener(v -> onNoReceiveCodeClick(response, v));
        codeInputView.setOnInputListener(() -> onCodeInputComplete());
    }

    /*
     * 重新发送验证码按钮
     * */
    private void onSendCodeClick(View view) {
        // Marks this send as a manual resend for the email statistics.
        this.verifyType = "1";
        String refreshPackage = (String) codeInputView.getTag();
        viewModel.sendVerifyCode(refreshPackage, accountType).observe(this, sendCodeObserver);
    }

    /*
     * 收不到验证码功能
     * */
    private void onNoReceiveCodeClick(QueryUserinfoTokenBean.Response response, View v) {
        //拼接失败相关类型
        String failureType;
        // The tag takes the bound value of the opposite channel, for example boundEmail for a
        // MOBILE account; reLoginVerifyTypeEvent reads it back.
        if ("MOBILE".equals(accountType)) {
            //手机
            v.setTag(response.boundEmail);
            failureType = "failureEmail";
            uploadStatistics(SmsLoginWindowTrace.notReceiveSmsBtn());
        } else {
            //邮箱
            v.setTag(response.boundMobile);
            failureType = "failureMobile";
            uploadStatistics(MailLoginWindowTrace.notReceiveMailBtn());
        }

        // True only when both a mobile and an email are bound, so both channels can be offered.
        boolean failureVerification = !TextUtils.isEmpty(response.boundMobile) && !TextUtils.isEmpty(response.boundEmail);
        Postcard postcard = ARouter.getInstance().build("/webloading/innerbrowser");
        // E.g. a MOBILE account with both values bound opens cannotReceiveCodeUrl +
        // "&type=failureEmail&failureVerification=true" as a panel.
        postcard.withString("extra_url",
                response.cannotReceiveCodeUrl + "&type=" + failureType + (failureVerification ? "&failureVerification=true" : ""))
                .withBoolean("is_panel", true)
                .navigation(requireActivity());
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Refresh", "RefreshTokenVerifyLoginFragment", false);
    }

    private void onLoginClick(View view) {
        loginWithCode(viewModel.refreshPackage, codeInputView.getCode(), "", "");
    }

    private void onPasswordLoginClick(View view) {
        if ("MOBILE".equals(accountType)) {
            uploadStatistics(SmsLoginWindowTrace.passwordLoginBtn());
        } else {
            uploadStatistics(MailLoginWindowTrace.passwordLoginBtn());
        }
        // The dialog is popped before navigating, so back from the password screen does not return
        // here; the argument names the window it came from.
        findNavController().popBackStack();
        findNavController().navigate(NavRefreshTokenDirections.actionFragmentLoginWithPassword(
                "MOBILE".equals(accountType) ? "sms_login_window" : "mail_login_window"));

    }

    private void onCloseClick(View view) {
        // Closing only sets a flag on the shared ViewModel; its observer decides what happens
        // next.
        viewModel.diffLoginLiveData.setValue(true);
    }

    private void bindLoginInfo(@NonNull View root, @NonNull QueryUserinfoTokenBean.Response response) {
        TextView title = root.findViewById(R.id.tvLoginTitle);
        userName = response.userName;
        // A non-empty expiredCause replaces the default title that names the account.
        title.setText(!TextUtils.isEmpty(response.expiredCause) ? response.expiredCause : getString(R.string.ac_com_refresh_token_title, response.accountName));
        if ("MOBILE".equals(accountType)) {
            // For one-key login the code is taken as already sent, so only the countdown starts;
            // otherwise the user must tap send.
            if (fromOneKey) {
                highlightMaskedText(getString(R.string.ac_ui_login_send_to_tel, MaskUtil.maskMobile(response.boundMobile), ""), MaskUtil.maskMobile(response.boundMobile));
                countDownTimer.start();
            } else {
                highlightMaskedText(getString(R.string.ac_com_refresh_send_to_tel, MaskUtil.maskMobile(response.boundMobile)), MaskUtil.maskMobile(response.boundMobile));
            }
        } else if ("EMAIL".equals(accountType)) {
            verifyType = "0";
            highlightMaskedText(getString(R.string.ac_ui_login_send_to_email_ex, MaskUtil.maskEmail(response.boundEmail)), MaskUtil.maskEmail(response.boundEmail));
            // EMAIL accounts get a code at once, sent with the response's nextProcessToken.
            viewModel.sendVerifyCode(response.nextProcessToken, accountType).observe(this, sendCodeObserver);
        }
        bindResendActions(root, response);

        // A positive refreshCount means a code was already requested, so the result listener and
        // SMS reading are set up again with the stored package.
        if (viewModel.refreshCount > 0) {
            prepareCodeInput(viewModel.refreshCount, viewModel.refreshPackage);
        }

        root.findViewById(R.id.btnLogin).setOnClickListener(this::onLoginClick);
        root.findViewById(R.id.tvLoginWithPassword).setOnClickListener(this::onPasswordLoginClick);
        root.findViewById(R.id.iBtnClose).setOnClickListener(this::onCloseClick);
    }

    private void onUserLoginVerity(UserLoginVerityEvent event) {
        if (event != null && event.ticketNo != null) {
            loginWithCode(viewModel.refreshPackage, codeInputView.getCode(), "", event.ticketNo);
        }
    }

    private void uploadSendCodeStatistics(String failReason) {
        if ("EMAIL".equals(accountType)) {
            //邮件验证码发送
            uploadStatistics(MailLoginWindowTrace.sendMailBtn(failReason, verifyType));
        } else {
            //手机验证码发送
            uploadStatistics(MailLoginWindowTrace.sendMailBtn(failReason, ""));
        }
    }

    private void highlightMaskedText(String sendTo, String highlightText) {
        // The last match is coloured. With sendTo "Sent to ab***cd" and highlight "ab***cd", index
        // is 8 and the span covers 8 to 15.
        int index = sendTo.lastIndexOf(highlightText);
        int length = highlightText.length();

        // 创建一个 SpannableString对象
        SpannableString sb = new SpannableString(sendTo);

        // 设置指定位置textView的前景色
        sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.black_d9)), index, index + length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        loginMessageView.setText(sb);
    }

    private void loginWithCode(String refreshPackage, String code, String captchaCode,
                               String ticketNo) {
        // An empty package or empty code ends the call with no request and no UI change.
        if (TextUtils.isEmpty(viewModel.refreshPackage) || TextUtils.isEmpty(code)) {
            return;
        }
        viewModel.loginByTicket(refreshPackage, code, captchaCode, ticketNo).observe(this,
                loginObserver);
    }

    @Override
    public void onAttach(Context context) {
        // Each lifecycle callback below only reports the event for tracking and then defers to the
        // base class.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Refresh", "RefreshTokenVerifyLoginFragment");
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        // The base class still creates the view here, although the content comes from
        // onCreateDialog.
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Refresh", "RefreshTokenVerifyLoginFragment");
        return super.onCreateView(inflater, group, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Refresh", "RefreshTokenVerifyLoginFragment");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Refresh", "RefreshTokenVerifyLoginFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Refresh", "RefreshTokenVerifyLoginFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Refresh", "RefreshTokenVerifyLoginFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Refresh", "RefreshTokenVerifyLoginFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // No view work is done here; views are bound in initViews and bindLoginInfo.
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Refresh", "RefreshTokenVerifyLoginFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}

/*
 * Drives a power-on login step in which the user enters an SMS verification code. On first view
 * creation it requests a code, starts a resend countdown and waits for an auto-filled code; a
 * six-character entry is then submitted either as a code login or as a registration check,
 * depending on the "from" navigation argument. The send-code observers replace processToken, which
 * every later submit needs and which survives recreation through the saved state. Login errors may
 * store redirectErrorData and open a web check, whose callback handleH5Verify reads that data to
 * retry login or navigate. Success and skip are posted to the activity-scoped session view model.
 */
package com.platform.usercenter.boot.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavDirections;

import com.jalrovik.callback.VerifyCallback;
import com.jalrovik.handler.HandlerFactory;
import com.jalrovik.keyboard.KeyboardChangeHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.network.NetworkUtils2;
import com.jalrovik.resource.Resource;
import com.jalrovik.event.SessionEvent;
import com.platform.usercenter.utils.LinkTouchMovementMethod;
import com.platform.usercenter.utils.TouchableSpan;
import com.jalrovik.util.KeyboardUtil;
import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.account.NavBootDirections;
import com.platform.usercenter.account.PowerOnLoginTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.account.util.PatternUtils;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel;
import com.platform.usercenter.boot.viewmodel.BootVerifyLoginViewModel;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.SendRegisterVerifyCodeBean;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;
import com.platform.usercenter.data.request.VerifyRegisterVerifyCodeBean;
import com.platform.usercenter.observer.ReceiveSmsObserver;
import com.platform.usercenter.observer.VerifyWebExtObserver;
import com.platform.usercenter.observer.VerifyWebObserver;
import com.heytap.cloud.sdk.base.WeakHandler;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.widget.BootAccountLoginHeadView;
import com.platform.usercenter.widget.VerificationCodeInputView;
import javax.inject.Inject;

/**
 * Power-on login with a verification code
 */
public class BootVerifyCodeLoginFragment extends BaseBootFragment implements View.OnClickListener {
    /**
     * Key of the fragment result posted to the parent fragment manager when the "change" link in
     * the explanation text is tapped, just before this fragment pops itself.
     */
    public static String clickChangeKey = "click_change";

    /**
     * Both view models are built from this factory in onCreate, so it must be populated before
     * those lookups run.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    private BootAccountLoginHeadView loginHeadView;
    private NearButton backButton;
    private NearButton loginButton;
    private ConstraintLayout bottomBtnLayout;
    private TextView sendCodeTextView;
    private VerificationCodeInputView codeInputView;
    /**
     * Views disabled together by setControlsEnabled while a request is in flight; the login button
     * is not here, since only its text is switched.
     */
    private View[] enabledViews;
    /**
     * Sixty-second resend countdown, created in setupCodeInputAndTimer, started by the send-code
     * observers and cancelled and nulled in onDestroyView.
     */
    private CountDownTimer countDownTimer;

    /**
     * Activity-scoped, so it is shared with the other fragments of the activity: it supplies
     * countryCode and userName, receives the final SessionEvent, and gets loginType from the
     * keyboard listener.
     */
    private BootAccountSessionViewModel sessionViewModel;
    /**
     * Fragment-scoped; each request method returns LiveData that the observers below consume.
     */
    private BootVerifyLoginViewModel loginViewModel;
    boolean isVerifyPending;

    private ReceiveSmsObserver smsObserver;
    private VerifyWebObserver verifyWebObserver;
    private VerifyWebExtObserver verifyWebExtObserver;

    /**
     * Only carries the delayed enableSkipView runnables; its message callback does nothing.
     */
    private WeakHandler<BootVerifyCodeLoginFragment> handler;

    /**
     * Set by two branches of handleLoginError; handleH5Verify does nothing while it is null.
     */
    private SecondRedirectUrlErrorData redirectErrorData;

    /**
     * Next process token returned after the verification code was sent.
     */
    private String processToken;
    private String from;

    /**
     * Shared by both web observers, so either kind of web check ends in handleH5Verify.
     */
    private final VerifyCallback<UserLoginVerityEvent> verityEventObserver = event -> {
        // When the H5 verification is completed, the callback is received in this way
        handleH5Verify(event);
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The tracking hook runs before super.onCreate, as in every lifecycle override of this
        // fragment.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "BootVerifyCodeLoginFragment", getArguments());
        super.onCreate(savedInstanceState);
        // Scoped to the activity rather than this fragment, so the account entered on an earlier
        // screen is visible here.
        sessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(BootAccountSessionViewModel.class);
        loginViewModel = ViewModelProviders.of(this, viewModelFactory).get(BootVerifyLoginViewModel.class);
        smsObserver = new ReceiveSmsObserver(this);
        // The observers are tied to the fragment lifecycle, not the view lifecycle, so they
        // outlive view recreation.
        getLifecycle().addObserver(smsObserver);
        verifyWebObserver = new VerifyWebObserver(verityEventObserver);
        getLifecycle().addObserver(verifyWebObserver);
        verifyWebExtObserver = new VerifyWebExtObserver(this,verityEventObserver);
        getLifecycle().addObserver(verifyWebExtObserver);
        // Statistics sent
        uploadStatistics(PowerOnLoginTrace.verifyLoginPage());

        // The message callback is empty; delaySkipEnable only posts runnables.
        handler = HandlerFactory.create(this, (message, fragment) -> {
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "BootVerifyCodeLoginFragment");
        return inflater.inflate(R.layout.fragment_boot_verify_code, container, false);
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "BootVerifyCodeLoginFragment");
        // Cancelling stops onTick from writing to sendCodeTextView after the view is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (null != handler) {
            // A null token removes every pending callback, including a queued enableSkipView.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Written only after a send-code response has set the token; initViews reads it back when
        // the fragment is recreated.
        if(null != processToken){
            outState.putString("out_tmp_verify_code", processToken);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "BootVerifyCodeLoginFragment");
        super.onViewCreated(view, savedInstanceState);
        initViews(view, savedInstanceState);
        setupCodeInputAndTimer();
    }

    private void initViews(View view, Bundle savedInstanceState) {
        loginHeadView = view.findViewById(R.id.account_login_head_view);
        TextView otherLoginTv = view.findViewById(R.id.tv_password_login);
        TextView explainTv = view.findViewById(R.id.explain_tv);

        codeInputView = view.findViewById(R.id.verifyCode_et);

        backButton = view.findViewById(R.id.btn_back);
        loginButton = view.findViewById(R.id.btn_login);

        bottomBtnLayout = view.findViewById(R.id.bottomBtn_layout);
        sendCodeTextView = view.findViewById(R.id.send_verify_code_tv);

        TextView tipAutoVerityTv = view.findViewById(R.id.auto_explain);

        // The header's right text view is the skip control, which onClick tells apart by the
        // R.id.tv_right id.
        enabledViews = new View[]{loginHeadView.getRightTextView(), otherLoginTv, backButton, codeInputView};

        setupExplainText(explainTv);

        backButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        loginHeadView.getRightTextView().setOnClickListener(this);
        sendCodeTextView.setOnClickListener(this);

        otherLoginTv.setOnClickListener(this);

        // The same simple email test that getDisplayAccount applies to countryCode decides the
        // tip: hidden on a match, shown otherwise.
        if (PatternUtils.matchEmailSimple(sessionViewModel.countryCode)) {
            tipAutoVerityTv.setVisibility(View.GONE);
        } else {
            tipAutoVerityTv.setVisibility(View.VISIBLE);
        }

        codeInputView.getEtFocus();
        // The listener is registered on an activity-wide helper, so the isAdded guard keeps it
        // from touching views after this fragment is detached.
        KeyboardChangeHelper.get(requireActivity()).setKeyBoardChangeListener(new KeyboardChangeHelper.OnKeyBoardChangeListener() {
            @Override
            public void onKeyBoardChange(boolean isShow, int viewDistanceBottom, int keyboardHeight, int buttonMarginDp) {
                if(!isAdded()){
                    return;
                }
                // The keyboard distance is stored in loginType on the shared view model on every
                // change, shown or hidden.
                sessionViewModel.loginType = viewDistanceBottom;
                if (isShow) {
                    bottomBtnLayout.setVisibility(View.GONE);
                } else {
                    bottomBtnLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // A fresh creation requests a code at once. On recreation no request is sent and the token
        // is restored with an empty default, which submitCode treats as missing and returns early.
        if(null == savedInstanceState){
            // Automatically apply for a captcha for the first time
            autoRequestCode();
        } else {
            processToken = savedInstanceState.getString("out_tmp_verify_code", "");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            uploadStatistics(PowerOnLoginTrace.verifyLoginReturnBtn());
            // Back is routed through the activity, so the navigation back stack decides the
            // destination.
            getActivity().onBackPressed();
        } else if (v.getId() == R.id.tv_right) {
            uploadStatistics(PowerOnLoginTrace.verifyLoginSkipBtn());
            // Skip only posts the event; whoever observes resultLiveData acts on it.
            sessionViewModel.resultLiveData.setValue(SessionEvent.skip());
        } else if (v.getId() == R.id.tv_password_login) {
            uploadStatistics(PowerOnLoginTrace.verifyLoginAccountPasswordBtn());
            findNavController().navigate(R.id.action_to_fragment_boot_password_login);
        } else if (v.getId() == R.id.send_verify_code_tv) {
            // The network check comes before the statistics call, so taps without a network are
            // not counted as reacquire clicks.
            if(!NetworkUtils2.isNetworkAvailable(getContext())) {
                showNoNetworkPage(loginButton);
                return;
            }
            uploadStatistics(PowerOnLoginTrace.verifyLoginReacquireBtn());
            //clear input
            codeInputView.clearCode();
            autoRequestCode();
        } else if (v.getId() == R.id.btn_login) {
            submitCode();
        }
    }

    private void enableSkipView() {
        //skip
        loginHeadView.getRightTextView().setEnabled(true);
    }

    /**
     * Only two "from" values send a request; missing arguments or any other value do nothing, so
     * no token is set and the countdown never starts. For example, from =
     * "verify_code_auto_register" schedules the skip enable and sends a register code using the
     * token from the arguments.
     */
    private void autoRequestCode() {
        if (getArguments() == null) {
            return;
        }
        BootVerifyCodeLoginFragmentArgs args = BootVerifyCodeLoginFragmentArgs.fromBundle(getArguments());
        // The field keeps the last value read; submitCode reads its own copy from the arguments.
        from = args.getFrom();
        if (TextUtils.equals("verify_code_auto_login", from)) {
            delaySkipEnable();
            requestLoginCode(args.getProcessToken());
        } else if (TextUtils.equals("verify_code_auto_register", from)) {
            delaySkipEnable();
            requestRegisterCode(args.getProcessToken());
        }
    }

    private void delaySkipEnable() {
        // Enables the skip view 3000 ms later. Each call queues another runnable, and every one of
        // them only sets enabled to true.
        handler.postDelayed(this::enableSkipView, 3000L);
    }

    private void requestLoginCode(String processToken) {
        // This result is observed with the fragment as owner, while the register request below
        // uses the view lifecycle owner.
        loginViewModel.sendVerifyCodeLogin(processToken, "SMS").observe(this,
                sendLoginCodeObserver);
    }

    private void requestRegisterCode(String processToken) {
        loginViewModel.sendRegisterVerifyCode(processToken, "SMS").observe(getViewLifecycleOwner(),
                sendRegisterCodeObserver);
    }

    /**
     * Reached both from the login button and from the input listener. The entry must be exactly
     * six characters: for example, five digits disable the login button and stop here.
     */
    private void submitCode() {
        String code = codeInputView.getCode();
        if (code.length() == 6) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
            return;
        }

        if(!NetworkUtils2.isNetworkAvailable(getContext())) {
            showNoNetworkPage(loginButton);
            return;
        }
        // setControlsEnabled(false) disables the back button while a request is in flight, so this
        // check blocks duplicate submits.
        if (!backButton.isEnabled()) {
            return;
        }
        // Without a token from a send-code response there is nothing to verify against.
        if (TextUtils.isEmpty(processToken)) {
            return;
        }
        if (getArguments() == null) {
            return;
        }
        BootVerifyCodeLoginFragmentArgs args = BootVerifyCodeLoginFragmentArgs.fromBundle(getArguments());
        String from = args.getFrom();
        if (TextUtils.equals("verify_code_auto_login", from)) {
            delaySkipEnable();
            // An empty history ticket marks a plain code login; handleH5Verify passes a ticket
            // with an empty code instead.
            loginByVerifyCode(processToken, code, "");
        } else if (TextUtils.equals("verify_code_auto_register", from)) {
            delaySkipEnable();
            verifyRegisterCode(processToken, code);
        }
    }

    private void verifyRegisterCode(String processToken, String code) {
        loginViewModel.verifyRegisterVerifyCode(processToken, code).observe(this,
                verifyRegisterCodeObserver);
    }

    private void loginByVerifyCode(String processToken, String code, String history_ticket_no) {
        // Loading is tracked here for login; for registration, verifyRegisterCodeObserver tracks
        // it when the loading state arrives.
        trackLoginButton("loading");
        loginViewModel.loginWithVerifyCode(sessionViewModel.countryCode, sessionViewModel.userName,
                processToken, code,history_ticket_no).observe(this, loginObserver);
    }

    private void setupCodeInputAndTimer() {
        // The input view triggers submitCode itself, and submitCode's length check filters out
        // partial entries.
        codeInputView.setOnInputListener(this::submitCode);

        // Runs 60000 ms in 1000 ms ticks, and each tick shows the whole seconds left: 42300 ms
        // left gives "42s". This timer must exist before a send-code response arrives, because
        // both send observers call start on it.
        countDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                sendCodeTextView.setEnabled(false);
                sendCodeTextView.setText(millisUntilFinished / 1000L + "s");
            }

            @Override
            public void onFinish() {
                // Restoring the "receive again" text also re-arms setControlsEnabled, which
                // toggles the resend view only while it shows that text.
                resetResendButton();
            }
        };
    }

    /**
     * Loading states are ignored. On success the server's next token replaces processToken and
     * code capture starts; the auto-login toast appears only when countryCode matches the mobile
     * pattern. On error the message is toasted and tracked.
     */
    private final Observer<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> sendLoginCodeObserver = (Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult> resource) -> {
        if (Resource.isSuccess(resource.status) && resource.data != null) {
            codeInputView.getEtFocus();
            countDownTimer.start();
            processToken = resource.data.getNextProcessToken();
            showCodeInput(resource.data.getCodeLength());
            if (PatternUtils.isMobileNum(sessionViewModel.countryCode)) {
                toast(R.string.half_screen_receive_sms_auto_login);
            }
        } else if (Resource.isError(resource.status)) {
            toast(resource.message);
            trackLoginButton(resource.code + resource.message);
        }
    };

    /**
     * Same handling as sendLoginCodeObserver, with the tracking call made before the toast.
     */
    private final Observer<Resource<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>> sendRegisterCodeObserver = (Resource<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult> resource) -> {
        if (Resource.isSuccess(resource.status) && resource.data != null) {
            codeInputView.getEtFocus();
            countDownTimer.start();
            processToken = resource.data.getNextProcessToken();
            showCodeInput(resource.data.getCodeLength());
            if (PatternUtils.isMobileNum(sessionViewModel.countryCode)) {
                toast(R.string.half_screen_receive_sms_auto_login);
            }
        } else if (Resource.isError(resource.status)) {
            trackLoginButton(resource.code + resource.message);
            toast(resource.message);
        }
    };

    /**
     * Loading disables the controls. Success navigates to password setup with the next token, and
     * the controls stay disabled because the fragment leaves. Error re-enables them and clears the
     * entry so the user can retry.
     */
    private final Observer<Resource<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>> verifyRegisterCodeObserver = (Resource<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult> resource) -> {
        if (Resource.isLoading(resource.status)) {
            trackLoginButton("loading");
            setControlsEnabled(false);
            return;
        }
        if (Resource.isSuccess(resource.status) && resource.data != null) {
            String processToken = resource.data.getNextProcessToken();
            NavDirections directions = NavBootDirections.actionGlobalToFragmentBootSetPd(
                    processToken, "REGISTER_SET_PD", true);
            findNavController().navigate(directions);
            return;
        }
        if (Resource.isError(resource.status)) {
            setControlsEnabled(true);
            codeInputView.clearCode();
            trackLoginButton(resource.code + resource.message);
            toast(resource.message);
        }
    };

    /**
     * While a countdown is showing, for example "42s", re-enabling leaves the resend view
     * disabled, because it is toggled only when it shows the "receive again" text.
     */
    private void setControlsEnabled(boolean enable) {
        for (View view : enabledViews) {
            view.setEnabled(enable);
        }
        if (sendCodeTextView.getText().toString().equals(getString(R.string.ac_account_boot_receive_again))) {
            sendCodeTextView.setEnabled(enable);
        }
        // Only the label changes; the login button's enabled state is set solely in submitCode.
        loginButton.setText(enable ? getString(R.string.ac_account_boot_login) : getString(R.string.ac_account_boot_login_loading));
    }

    private void showCodeInput(int codeLength) {
        // Registered on the parent manager with this fragment as owner; registering again for the
        // same key replaces the earlier listener.
        getParentFragmentManager().setFragmentResultListener("result", this, this::onCodeReceived);
        // The email test tells the observer whether the account is an email address rather than a
        // phone number.
        smsObserver.requestSmsPermission(codeLength, PatternUtils.matchEmailSimple(sessionViewModel.countryCode));
    }

    private void onCodeReceived(String requestKey, Bundle result) {
        // Codes that arrive while a request is in flight are dropped.
        if (!backButton.isEnabled()) {
            return;
        }
        // A result without "code" fills the input with an empty string.
        String verifyCode = result.getString("code", "");
        codeInputView.setCode(verifyCode);
    }

    private void resetResendButton() {
        sendCodeTextView.setEnabled(true);
        sendCodeTextView.setText(getString(R.string.ac_account_boot_receive_again));
    }

    private void trackLoginButton(String result) {
        uploadStatistics(PowerOnLoginTrace.verifyLoginLoginBtn(result));
    }

    private void setupExplainText(TextView explainTv) {
        if (getContext() == null) {
            return;
        }
        // Builds the explanation sentence from the displayed account and the "change" word, then
        // styles both parts inside it.
        String account = getDisplayAccount(sessionViewModel.countryCode, sessionViewModel.userName);
        String change = getString(R.string.ac_account_boot_send_change);
        String explain = getString(R.string.ac_account_boot_send_code_explain, account, change);
        SpannableString spannable = new SpannableString(explain);
        int color = ContextCompat.getColor(requireActivity(), R.color.nx_color_primary_color);
        int pressColor = ContextCompat.getColor(requireActivity(), R.color.color_white_30);
        // The span range comes from the last occurrence of the change text. Both that text and the
        // account must appear in the formatted string, because lastIndexOf returning -1 would give
        // an invalid span range.
        spannable.setSpan(new TouchableSpan(color, pressColor) {
            @Override
            public void onClick(View view) {
                // The result is posted before popping so the previous screen can tell a "change"
                // tap from an ordinary back.
                getParentFragmentManager().setFragmentResult(clickChangeKey, Bundle.EMPTY);
                getActivity().onBackPressed();
                uploadStatistics(PowerOnLoginTrace.verifyLoginChangeBtn());
            }
        }, explain.lastIndexOf(change), explain.lastIndexOf(change) + change.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Account colour and bold cover the same range, from the last occurrence of the account
        // text.
        int start = explain.lastIndexOf(account);
        int end = start + account.length();
        int textColor = getResources().getColor(R.color.TextColorBlack);
        spannable.setSpan(new ForegroundColorSpan(textColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Set the emphasis style
        spannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The transparent highlight stops a tap on the link from painting a background behind the
        // text.
        explainTv.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));
        explainTv.setText(spannable);
        explainTv.setMovementMethod(new LinkTouchMovementMethod());
    }

    /**
     * A countryCode that matches the email pattern is shown as is; otherwise it is joined with the
     * username as a mobile number with calling code.
     */
    private String getDisplayAccount(String countryCode, String username) {
        if (PatternUtils.matchEmailSimple(countryCode)) {
            return countryCode;
        } else {
            return AccountUtil.joinMobileCountryCallingCode(countryCode, username);
        }
    }

    /**
     * Handles the result of the H5 verification
     */
    private void handleH5Verify(UserLoginVerityEvent event) {
        // Acts only after handleLoginError has stored redirect data. Controls are re-enabled
        // first, then the checks run in order: close ends the attempt, needRegister goes to
        // password setup with the register token, an empty ticket is only tracked, and any other
        // result retries login with the ticket.
        if (redirectErrorData != null) {
            setControlsEnabled(true);
            if (TextUtils.equals("operate_type_close", event.verifyOperateType)) {
                Logger2.info("BootVerifyMainLoginFragment", "H5 callback operate_type_close");
                trackLoginButton("H5 callback operate_type_close");
                return;
            }
            if (TextUtils.equals("needRegister", event.verifyOperateType)) {
                Logger2.info("BootVerifyMainLoginFragment", "H5 callback needRegister");
                NavDirections directions = NavBootDirections.actionGlobalToFragmentBootSetPd(redirectErrorData.registerProcessToken, "REGISTER_SET_PD", false);
                findNavController().navigate(directions);
                return;
            }
            if (TextUtils.isEmpty(event.ticketNo)) {
                Logger2.info("BootVerifyMainLoginFragment", "H5 callback ticketNo is null");
                trackLoginButton("result is " + event.verifyOperateType);
                return;
            }
            Logger2.info("BootVerifyMainLoginFragment", "H5 callback to login ");
            // The retry uses the login token from the redirect data, not processToken, and sends
            // an empty code.
            loginByVerifyCode(redirectErrorData.loginProcessToken, "", event.ticketNo);
        }
    }

    /**
     * Any state other than loading re-enables the controls before the result is handled, so an
     * error leaves the screen usable.
     */
    private final Observer<Resource<UserInfo>> loginObserver = (Resource<UserInfo> resource) -> {
        if (Resource.isLoading(resource.status)) {
            setControlsEnabled(false);
            return;
        }
        setControlsEnabled(true);
        if (Resource.isSuccess(resource.status) && resource.data != null) {
            Logger2.info("BootVerifyMainLoginFragment", "mVerifyValidateCodeLoginObserver#isSuccessed");
            trackLoginButton("success");
            toast(getString(R.string.ac_account_boot_account_already_login));
            KeyboardUtil.hideKeyboard(requireActivity());
            // The session view model receives the user info; this fragment does no navigation on
            // success.
            sessionViewModel.resultLiveData.setValue(SessionEvent.success((resource.data)));
        } else if (Resource.isError(resource.status)) {
            Logger2.info("BootVerifyMainLoginFragment", "mVerifyValidateCodeLoginObserver#isError");
            handleLoginError(resource);
        }
    };

    /**
     * The branches are checked in order. Code 11204 is tested before the null-data check, so it
     * only toasts and clears. Every later branch that reads resource.data runs only when it is
     * non-null.
     */
    private void handleLoginError(Resource<UserInfo> resource) {
        String errorMsg = resource.message;
        trackLoginButton(resource.code + resource.message);
        if (resource.code == 11204) {
            toast(errorMsg);
            codeInputView.clearCode();
        } else if (resource.data == null) {
            codeInputView.clearCode();
            toast(errorMsg);
        } else if (resource.code == 1116001) {
            // Stored so that handleH5Verify can use its tokens when the web page reports back.
            redirectErrorData = resource.data.mSecondRedirectUrlErrorData;
            verifyWebObserver.openWebPage(requireActivity(), redirectErrorData.redirectUrl);
        } else if (resource.code == 1112007) {
            // Same storage as the branch above, but the URL is opened through the extended web
            // observer.
            redirectErrorData = resource.data.mSecondRedirectUrlErrorData;
            final String url = redirectErrorData.redirectUrl;
            verifyWebExtObserver.startWebExt(requireActivity(),url);
        } else if (resource.code == 1112006) {
            Logger2.info("BootVerifyMainLoginFragment", "NO_PASSWORD_ACCOUNT_1112006#isError");
            // Goes straight to password setup with the login token from the error data, without
            // storing redirectErrorData.
            NavDirections directions = NavBootDirections.actionGlobalToFragmentBootSetPd(
                    resource.data.mSecondRedirectUrlErrorData.loginProcessToken,
                    "NO_PASS_LOGIN_SET_PD",
                    false);
            findNavController().navigate(directions);
        } else {
            // Any other error code clears the entry and shows the server message.
            codeInputView.clearCode();
            toast(errorMsg);
        }
    }

    /**
     * Each lifecycle override from here calls the tracking injector with the same three labels
     * before delegating to super.
     */
    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "BootVerifyCodeLoginFragment");
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "BootVerifyCodeLoginFragment");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "BootVerifyCodeLoginFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "BootVerifyCodeLoginFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "BootVerifyCodeLoginFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "BootVerifyCodeLoginFragment");
        super.onStop();
    }
}

/*
 * Drives a one-tap sign-in screen that uses the phone number of an installed SIM card instead of
 * typed credentials. SIM numbers are read when the view is built, and the chosen number and
 * country code are written into an activity-scoped session view model that the rest of the flow
 * reads. A login tap checks registration, then requests an SMS code for either login or
 * registration. The code arrives as a fragment result, and then the login or register-verify
 * request goes out; captcha and web verification detours feed back through fragment results and
 * the web observers. The outcome is either published on the session view model's result LiveData
 * or a navigation to a set-password screen.
 */
package com.platform.usercenter.boot.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.callback.VerifyCallback;
import com.jalrovik.handler.HandlerFactory;
import com.jalrovik.util.KeyboardUtil;
import com.jalrovik.log.Logger2;
import com.jalrovik.event.SessionEvent;
import com.jalrovik.network.NetworkUtils2;
import com.jalrovik.resource.Resource;
import com.jalrovik.span.ColorClickableSpan;
import com.platform.usercenter.utils.LinkTouchMovementMethod;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearScaleCardView;
import com.platform.usercenter.account.NavBootDirections;
import com.platform.usercenter.account.PowerOnLoginTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.account.util.MaskUtil;
import com.platform.usercenter.account.util.PatternUtils;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel;
import com.platform.usercenter.boot.viewmodel.BootVerifyLoginViewModel;
import com.platform.usercenter.data.LocalSimCardBean;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.data.request.SendRegisterVerifyCodeBean;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;
import com.platform.usercenter.data.request.VerifyRegisterVerifyCodeBean;
import com.platform.usercenter.observer.ReceiveSmsObserver;
import com.platform.usercenter.observer.VerifyCaptchaObserver;
import com.platform.usercenter.observer.VerifyWebExtObserver;
import com.platform.usercenter.observer.VerifyWebObserver;
import com.jalrovik.handler.HandlerFactory.CallbackHandler;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.ModeMenuContainerActivity;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.utils.PhoneNumberUtil;
import com.platform.usercenter.widget.BootAccountLoginHeadView;

import java.util.List;
import javax.inject.Inject;

/**
 * Each network step is a LiveData observed with the fragment itself as owner. While a step runs,
 * setLoginEnabled(false) greys the controls, and each observer's error branch turns them back on
 * so the user can retry.
 */
public class BootOneKeyFragment extends BaseBootFragment implements View.OnClickListener {

    /**
     * Tells onVerifyCodeReceived which request to send once the SMS code arrives; this value means
     * a login with the code.
     */
    private static final String VERIFY_CODE_AUTO_LOGIN = "verify_code_auto_login";
    /**
     * This value means the received code is first verified as a registration code, which leads to
     * the set-password screen.
     */
    private static final String VERIFY_CODE_AUTO_REGISTER = "verify_code_auto_register";
    private static final String LOGIN_PAGE_NAME_1 = "BootOneKeyFragment";

    private static final String TAG = "BootOneKeyFragment";
    /**
     * Page type handed to the set-password screen on the needRegister web callback and on the
     * 1112006 login error.
     */
    private static final String WEB_PAGE_TYPE = "REGISTER_SET_PD";

    private TextView singleSimText;
    private TextView singleSimExplain;
    private BootAccountLoginHeadView headView;
    private NearButton backButton;
    private NearButton loginButton;
    private TextView firstMobile;
    private TextView firstMobileExplain;
    private TextView secondMobileExplain;
    private TextView secondMobile;
    private NearScaleCardView firstSimCard;
    private NearScaleCardView secondSimCard;
    /**
     * Views that setLoginEnabled switches on and off together. The login button is not among them,
     * so onLoginClicked checks backButton instead to ignore taps while a request is running.
     */
    private View[] controls;

    boolean needsRefresh;

    /**
     * Posts enableSkipButton three seconds after a login tap; both handlers carry only delayed
     * runnables and are emptied in onDestroyView.
     */
    private CallbackHandler<BootOneKeyFragment> enableButtonHandler;
    /**
     * Posts onSmsTimeout ten seconds after each SMS code request.
     */
    private CallbackHandler<BootOneKeyFragment> codeTimeoutHandler;

    /**
     * Scoped to the activity, so the number, country code and result written here are seen by
     * anything else that gets this view model from the same activity.
     */
    private BootAccountSessionViewModel sessionViewModel;
    private BootVerifyLoginViewModel verifyLoginViewModel;
    private VerifyCaptchaObserver captchaObserver;
    private VerifyWebObserver webObserver;
    private VerifyWebExtObserver webExtObserver;
    private ReceiveSmsObserver receiveSmsObserver;
    /**
     * Set only by handleLoginError for the 1116001 and 1112007 codes. onVerifyEvent ignores web
     * callbacks while it is null and takes its process tokens from here.
     */
    private SecondRedirectUrlErrorData redirectUrlErrorData;
    /**
     * Empty until an SMS code arrives for the current attempt. onSmsTimeout treats empty as no
     * code received, and loginWithVerifyCode sends whatever value it holds.
     */
    private String verifyCode;

    /**
     * Filled in setupSimCards. Its size, 1 or 2, picks the single or dual statistics events and
     * hint views throughout.
     */
    private List<LocalSimCardBean> simCards;
    /**
     * Either 0 or 1, the position in simCards of the number used for login. It starts at 0, so
     * with two SIMs the first is chosen until the user taps the second.
     */
    private int selectedSimIndex = 0;

    /**
     * Must already be injected when onCreate runs, since both view models are built from it there.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    public BootOneKeyFragment() {
    }

    /**
     * Web verification results from both web observers come in here and reach onVerifyEvent
     * through the static dispatchVerifyEvent.
     */
    private final VerifyCallback<UserLoginVerityEvent> verifyEventListener = event -> dispatchVerifyEvent(this, event);

    /**
     * Handles the registration check. An unregistered number gets a registration SMS code and a
     * registered one gets a login SMS code, each using the next process token from the response.
     */
    private final Observer<Resource<CheckRegisterBean.RegisterStatus>> checkRegisterObserver =
            result -> {
                if (Resource.isLoading(result.status)) {
                    setLoginEnabled(false);
                    trackLoginResult("loading");
                } else if (Resource.isSuccessful(result.status) && result.data != null) {
                    String nextProcessToken = result.data.getNextProcessToken();
                    if (!result.data.isRegistered()) {
                        sendRegisterCode(nextProcessToken);
                    } else {
                        sendLoginCode(nextProcessToken);
                    }
                } else if (Resource.isError(result.status)) {
                    setLoginEnabled(true);
                    // Without data there is no challenge to solve, so the error is only recorded
                    // and shown.
                    if (result.data == null) {
                        trackLoginResult(result.code + result.message);
                        toast(result.message);
                    } else {
                        captchaObserver.showCaptchaDialog(result.data.getCaptcha().getCaptchaHTML());
                        uploadStatistics(PowerOnLoginTrace.verificationPuzzlePage("self_login"));
                        getParentFragmentManager()
                                .setFragmentResultListener("captcha_result", this, BootOneKeyFragment.this::onCaptchaResult);
                    }
                }
            };

    @Override
    public void onClick(View v) {
        // Both SIM card taps update the selection look first and then copy the newly chosen number
        // into the session view model.
        int id = v.getId();
        if (R.id.other_login == id) {
            onOtherLoginClicked();
        } else if (R.id.password_login == id) {
            onPasswordLoginClicked();
        } else if (R.id.tv_right == id) {
            onSkipClicked();
        } else if (R.id.btn_back == id) {
            onBackClicked();
        } else if (R.id.first_sim == id) {
            selectFirstSim();
            updateSelectedSimInfo();
        } else if (R.id.second_sim == id) {
            selectSecondSim();
            updateSelectedSimInfo();
        } else if (R.id.btn_login == id) {
            onLoginClicked();
        }
    }

    /**
     * Guards run in order. No network shows the no-network page and stops; a disabled back button
     * means a request is already running, so the tap is dropped. Otherwise the controls are
     * locked, the skip button is scheduled to return after three seconds, and the check starts
     * with no captcha answer.
     */
    private void onLoginClicked() {
        if (!NetworkUtils2.isNetworkAvailable(getContext())) {
            showNoNetworkPage(loginButton);
            return;
        }
        if (!backButton.isEnabled()) {
            return;
        }
        setLoginEnabled(false);
        enableButtonDelayed();
        checkRegister("");
    }

    /**
     * The statistics event depends on one or two SIMs. Other counts send none but still navigate
     * to the verify-code login screen with the keyboard shown.
     */
    private void onOtherLoginClicked() {
        if (simCards.size() == 1) {
            uploadStatistics(PowerOnLoginTrace.selfLoginOtherBtn());
        } else if (simCards.size() == 2) {
            uploadStatistics(PowerOnLoginTrace.doubleSelfLoginOtherBtn());
        }
        findNavController().navigate(BootOneKeyFragmentDirections
                .actionToFragmentBootVerifyMainLogin().setShowKeyboard(true));
    }

    /**
     * Same statistics split as onOtherLoginClicked, then navigates to the password login screen.
     */
    private void onPasswordLoginClicked() {
        if (simCards.size() == 1) {
            uploadStatistics(PowerOnLoginTrace.selfLoginAccountPasswordBtn());
        } else if (simCards.size() == 2) {
            uploadStatistics(PowerOnLoginTrace.doubleSelfLoginAccountPasswordBtn());
        }
        findNavController().navigate(R.id.action_to_fragment_boot_password_login);
    }

    /**
     * Builds the agreement line from a format resource that embeds the service and privacy
     * protocol names, then makes each name a clickable span that opens its own page.
     */
    private void setupProtocolText(TextView protocolTextView) {
        String serviceProtocol = getString(R.string.account_use_protocal);
        String privacyProtocol = getString(R.string.facebook_private_term);
        String tips = getString(R.string.ac_account_boot_protocol, serviceProtocol, privacyProtocol);
        SpannableString builder = new SpannableString(tips);

        int color = ContextCompat.getColor(requireActivity(), R.color.nx_color_primary_color);

        ColorClickableSpan span = new ColorClickableSpan(color, color) {
            @Override
            public void onClick(View widget) {
                ModeMenuContainerActivity.startPrivacyPolicy(requireActivity());
            }
        };

        // lastIndexOf links the last place the name appears, so if the surrounding text repeats
        // the same words, the later occurrence becomes the link.
        int length = privacyProtocol.length();
        int index = tips.lastIndexOf(privacyProtocol);
        builder.setSpan(span, index, index + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        span = new ColorClickableSpan(color, color) {
            @Override
            public void onClick(View widget) {
                ModeMenuContainerActivity.startUserAgreement(requireActivity());
            }
        };

        index = tips.lastIndexOf(serviceProtocol);
        builder.setSpan(span, index, index + serviceProtocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight keeps a tapped link from getting a coloured background.
        if (getContext() != null) {
            protocolTextView.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));
        }
        protocolTextView.setText(builder);
        // ClickableSpan clicks are delivered only through a movement method, so without this line
        // the two links would not respond.
        protocolTextView.setMovementMethod(new LinkTouchMovementMethod());
    }

    /**
     * With one SIM only the single-number views are shown. Any other count takes the dual path,
     * which reads entries 0 and 1, so it needs at least two entries.
     */
    private void setupSimCards(View view) {
        simCards = PhoneNumberUtil.getSimInfo(requireContext());
        int size = simCards.size();
        Logger2.debug(LOGIN_PAGE_NAME_1, "sim info is =" + size);
        LocalSimCardBean simCard = null;
        if (size == 1) {
            simCard = simCards.get(0);
            singleSimText.setText(maskPhone(simCard.mPhone, simCard.mCountryCode));
            singleSimText.setVisibility(View.VISIBLE);
            singleSimExplain.setVisibility(View.VISIBLE);
            uploadStatistics(PowerOnLoginTrace.selfLoginPage());
        } else {
            // selectedSimIndex is 0 on first setup, so the first card gets the primary background
            // and is the default choice.
            simCard = simCards.get(selectedSimIndex);
            view.findViewById(R.id.group_double_sim).setVisibility(View.VISIBLE);
            firstMobile.setText(maskPhone(simCards.get(0).mPhone, simCards.get(0).mCountryCode));
            secondMobile.setText(maskPhone(simCards.get(1).mPhone, simCards.get(1).mCountryCode));
            firstSimCard.setBackgroundResource(R.drawable.ac_boot_item_primary);
            uploadStatistics(PowerOnLoginTrace.doubleSelfLoginPage());
        }

        if (simCard != null) {
            // Default choose first one
            updateSelectedSimInfo();
        }
    }

    /**
     * Copies the selected SIM into the session view model, with the country code prefixed by "+"
     * and that prefix stripped from the number. For country code "44" and number "+441234", the
     * user name becomes "1234" and the country code "+44"; a number "1234" is kept unchanged.
     */
    private void updateSelectedSimInfo() {
        LocalSimCardBean simCard = simCards.get(selectedSimIndex);
        sessionViewModel.countryCode = "+" + simCard.mCountryCode;
        String phone = simCard.mPhone;
        String countryCode = "+" + simCard.mCountryCode;
        if (phone.startsWith(countryCode)) {
            phone = phone.replace(countryCode, "");
        }
        sessionViewModel.userName = phone;
    }

    /**
     * Selection is shown by enabling the chosen number's text and swapping the card backgrounds;
     * the request flow reads only selectedSimIndex.
     */
    private void selectFirstSim() {
        selectedSimIndex = 0;
        firstMobile.setEnabled(true);
        secondMobile.setEnabled(false);
        secondMobile.setSelected(true);
        firstSimCard.setBackgroundResource(R.drawable.ac_boot_item_primary);
        secondSimCard.setBackgroundResource(R.drawable.ac_boot_item_white);
    }

    private void selectSecondSim() {
        selectedSimIndex = 1;
        firstMobile.setEnabled(false);
        firstMobile.setSelected(true);
        secondMobile.setEnabled(true);
        firstSimCard.setBackgroundResource(R.drawable.ac_boot_item_white);
        secondSimCard.setBackgroundResource(R.drawable.ac_boot_item_primary);
    }

    /**
     * Reads the number and country code set by updateSelectedSimInfo. captchaResult is empty on a
     * plain tap and holds the captcha answer on a retry.
     */
    private void checkRegister(String captchaResult) {
        String userName = sessionViewModel.userName;
        verifyLoginViewModel.checkRegisterStatus(userName, sessionViewModel.countryCode, captchaResult).observe(this, checkRegisterObserver);
    }

    /**
     * Both send methods request the code over SMS and show the getting-code hint under the
     * selected SIM.
     */
    private void sendRegisterCode(String token) {
        verifyLoginViewModel.sendRegisterVerifyCode(token, "SMS").observe(this, sendRegisterCodeObserver);
        setSimHint(getString(R.string.ac_account_boot_getting_validation_code));
    }

    private void sendLoginCode(String token) {
        verifyLoginViewModel.sendVerifyCodeLogin(token, "SMS").observe(this, sendLoginCodeObserver);
        setSimHint(getString(R.string.ac_account_boot_getting_validation_code));
    }

    /**
     * On success, waits for the SMS code and then logs in with it; errors unlock the controls and
     * show the server message.
     */
    private final Observer<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> sendLoginCodeObserver = result -> {
        if (Resource.isLoading(result.status)) {
            setLoginEnabled(false);
        } else if (Resource.isSuccessful(result.status) && result.data != null) {
            String token = result.data.getNextProcessToken();
            startSmsVerification(result.data.getCodeLength(), token, VERIFY_CODE_AUTO_LOGIN);
        } else if (Resource.isError(result.status)) {
            setLoginEnabled(true);
            trackLoginResult(result.code + result.message);
            toast(result.message);
        }
    };

    /**
     * Works like sendLoginCodeObserver, but the received code is verified as a registration code,
     * and the hint moves straight to checking.
     */
    private final Observer<Resource<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>> sendRegisterCodeObserver = result -> {
        if (Resource.isLoading(result.status)) {
            setLoginEnabled(false);
        } else if (Resource.isSuccessful(result.status) && result.data != null) {
            String token = result.data.getNextProcessToken();
            startSmsVerification(result.data.getCodeLength(), token, VERIFY_CODE_AUTO_REGISTER);
            setSimHint(getString(R.string.ac_account_boot_validation_code_checking));
        } else if (Resource.isError(result.status)) {
            setLoginEnabled(true);
            trackLoginResult(result.code + result.message);
            toast(result.message);
        }
    };

    private void startSmsVerification(int codeLength, String token, String type) {
        // A code or timeout left from an earlier attempt must not decide this attempt's wait.
        verifyCode = "";
        codeTimeoutHandler.removeCallbacksAndMessages(null);
        // The "result" listener is replaced on every attempt, so the type and token captured here
        // are those of the newest request.
        getParentFragmentManager()
                .setFragmentResultListener("result", this, (requestKey, result) ->
                        onVerifyCodeReceived(type, token, requestKey, result));
        boolean isEmail = PatternUtils.matchEmailSimple(sessionViewModel.userName);
        // isEmail is worked out from the stored user name and passed on together with the expected
        // code length.
        receiveSmsObserver.requestSmsPermission(codeLength, isEmail);
        // If no code has arrived ten seconds later, onSmsTimeout unlocks the screen.
        codeTimeoutHandler.postDelayed(this::onSmsTimeout, 10000L);
    }

    /**
     * Called with the code from the "result" fragment result; a missing code becomes an empty
     * string. For login the code goes out with an empty ticket number, while for registration it
     * is verified first.
     */
    private void onVerifyCodeReceived(String type, String token, String requestKey, Bundle result) {
        setSimHint(getString(R.string.ac_account_boot_validation_code_checking));
        verifyCode = result.getString("code", "");
        switch (type) {
            case VERIFY_CODE_AUTO_LOGIN:
                loginWithVerifyCode(token, "");
                break;
            case VERIFY_CODE_AUTO_REGISTER:
                verifyLoginViewModel.verifyRegisterVerifyCode(token, verifyCode)
                        .observe(this, verifyRegisterCodeObserver);
                break;
            default:
                break;
        }
    }

    /**
     * Runs ten seconds after a code request. If a code already arrived, the screen is left as it
     * is, since that code's own request now drives the state.
     */
    private void onSmsTimeout() {
        if (TextUtils.isEmpty(verifyCode)) {
            setLoginEnabled(true);
            toast(getString(R.string.ac_account_boot_no_get_local_phone_tip));
        }
    }

    /**
     * Login uses the stored number and country code and the last received verifyCode. ticketNo is
     * empty after an SMS code and holds the web ticket after web verification.
     */
    private void loginWithVerifyCode(String token, String ticketNo) {
        verifyLoginViewModel.loginWithVerifyCode(sessionViewModel.userName,
                sessionViewModel.countryCode,
                token,
                verifyCode,
                ticketNo
        ).observe(this, loginObserver);
    }

    /**
     * Handles the web page result after a login error. Once redirect data exists, controls are
     * unlocked first in every case. Closing only records the event, needRegister goes to the
     * set-password screen with the registration token, and a ticket number retries the login with
     * the login process token.
     */
    private void onVerifyEvent(UserLoginVerityEvent event) {
        if (redirectUrlErrorData == null) {
            return;
        }

        String type = event.verifyOperateType;
        setLoginEnabled(true);
        if (TextUtils.equals("operate_type_close", type)) {
            Logger2.info(TAG, "H5 callback operate_type_close");
            trackLoginResult("H5 callback operate_type_close");
        } else if (TextUtils.equals("needRegister", type)) {
            Logger2.info(TAG, "H5 callback needRegister");
            findNavController().navigate(NavBootDirections.actionGlobalToFragmentBootSetPd(
                    redirectUrlErrorData.registerProcessToken,
                    WEB_PAGE_TYPE,
                    false));
        } else if (TextUtils.isEmpty(event.ticketNo)) {
            Logger2.info(TAG, "H5 callback login ticketNo is null");
            trackLoginResult("H5 callback login ticketNo is null");
        } else {
            Logger2.info(TAG, "H5 callback onekey login");
            loginWithVerifyCode(redirectUrlErrorData.loginProcessToken, event.ticketNo);
        }
    }

    /**
     * A verified registration code leads to the set-password screen with the token from the
     * response and the no-password page type.
     */
    private final Observer<Resource<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>> verifyRegisterCodeObserver =
            result -> {
                if (Resource.isLoading(result.status)) {
                    setLoginEnabled(false);
                } else if (Resource.isSuccessful(result.status) && result.data != null) {
                    String token = result.data.getNextProcessToken();
                    findNavController().navigate(NavBootDirections.actionGlobalToFragmentBootSetPd(
                            token,
                            "NO_PASS_LOGIN_SET_PD",
                            true));
                } else if (Resource.isError(result.status)) {
                    setLoginEnabled(true);
                    trackLoginResult(result.code + result.message);
                    toast(result.message);
                }
            };

    /**
     * Success unlocks the screen and publishes the user info as a success event on the shared
     * session result LiveData; errors go to handleLoginError.
     */
    private final Observer<Resource<UserInfo>> loginObserver = result -> {
        if (Resource.isLoading(result.status)) {
            setLoginEnabled(false);
        } else if (Resource.isSuccessful(result.status) && result.data != null) {
            Logger2.info(TAG, "mVerifyValidateCodeLoginObserver#isSuccessed");
            setLoginEnabled(true);
            trackLoginResult("success");
            toast(getString(R.string.ac_account_boot_account_already_login));
            sessionViewModel.resultLiveData.setValue(SessionEvent.success(result.data));
        } else if (Resource.isError(result.status)) {
            Logger2.info(TAG, "mVerifyValidateCodeLoginObserver#isError");
            handleLoginError(result);
        }
    };

    /**
     * Sorts login errors by code. 11204 only shows its message, and other errors without data show
     * the generic login error. 1116001 opens the redirect URL in a web page and 1112007 starts the
     * web extension, both keeping the redirect data for onVerifyEvent. 1112006 goes to the
     * set-password screen with the login process token, and anything else shows the login error.
     */
    private void handleLoginError(Resource<UserInfo> result) {
        String msg = result.message;
        setLoginEnabled(true);
        trackLoginResult(result.code + result.message);
        if (result.code == 11204) {
            toast(msg);
        } else {
            if (result.data == null) {
                showLoginError(msg);
            } else if (1116001 == result.code) {
                redirectUrlErrorData = result.data.mSecondRedirectUrlErrorData;
                // 确保登录后数据, 跳转回来需要用到
                webObserver.openWebPage(requireActivity(), redirectUrlErrorData.redirectUrl);
            } else if (1112007 == result.code) {
                redirectUrlErrorData = result.data.mSecondRedirectUrlErrorData;
                webExtObserver.startWebExt(requireActivity(), redirectUrlErrorData.redirectUrl);
            } else if (1112006 == result.code) {
                Logger2.info(TAG, "NO_PASSWORD_ACCOUNT_1112006#isError");
                findNavController().navigate(NavBootDirections.actionGlobalToFragmentBootSetPd(
                        result.data.mSecondRedirectUrlErrorData.loginProcessToken, WEB_PAGE_TYPE, false));
            } else {
                showLoginError(msg);
            }
        }
    }

    /**
     * An empty message falls back to a fixed sign-in-failed text; otherwise the message is placed
     * into the resign format string.
     */
    private void showLoginError(String msg) {
        toast(TextUtils.isEmpty(msg)
                ? getString(R.string.ac_ui_activity_register_reg_success_signin_failed)
                : getString(R.string.ac_account_resign, msg));
    }

    /**
     * Only "captcha_fail" counts as a cancel. Any other value, a missing one included, is treated
     * as solved and passed to checkRegister as the captcha answer.
     */
    private void onCaptchaResult(String s, Bundle bundle) {
        String captchaResult = bundle.getString("captcha_result");
        if ("captcha_fail".equals(captchaResult)) {
            trackLoginResult("captcha fail");
            uploadStatistics(PowerOnLoginTrace.verificationPuzzleCancelBtn("self_login"));
        } else {
            uploadStatistics(PowerOnLoginTrace.verificationPuzzleVerifyBtn("success", "self_login"));
            checkRegister(captchaResult);
        }
    }

    /**
     * Looks up the views, fills controls and the SIM and agreement texts, then wires every
     * clickable view to onClick. setupSimCards must run after the lookups because it writes to
     * these views.
     */
    private void initView(View view) {
        singleSimText = view.findViewById(R.id.single_sim);
        headView = view.findViewById(R.id.account_login_head_view);
        singleSimExplain = view.findViewById(R.id.single_sim_explain);
        firstMobile = view.findViewById(R.id.first_mobile);
        firstMobileExplain = view.findViewById(R.id.first_mobile_explain);
        secondMobileExplain = view.findViewById(R.id.second_mobile_explain);
        secondMobile = view.findViewById(R.id.second_mobile);
        firstSimCard = view.findViewById(R.id.first_sim);
        secondSimCard = view.findViewById(R.id.second_sim);
        backButton = view.findViewById(R.id.btn_back);
        loginButton = view.findViewById(R.id.btn_login);

        ConstraintLayout rootView = view.findViewById(R.id.boot_one_key_layout);
        TextView otherLoginView = view.findViewById(R.id.other_login);
        TextView passwordLoginView = view.findViewById(R.id.password_login);
        TextView protocolTextView = view.findViewById(R.id.protocol_tv);
        // Resets verifyCode so a new view starts with no received code.
        verifyCode = "";

        controls = new View[]{headView.getRightTextView(), secondSimCard, otherLoginView, passwordLoginView,
                firstSimCard, secondSimCard, backButton};

        setupSimCards(view);
        setupProtocolText(protocolTextView);
        // Starts with the first number enabled, matching selectedSimIndex 0.
        firstMobile.setEnabled(true);
        secondMobile.setEnabled(false);
        firstMobile.setSelected(true);
        secondMobile.setSelected(true);
        headView.getRightTextView().setOnClickListener(this);
        backButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        firstSimCard.setOnClickListener(this);
        secondSimCard.setOnClickListener(this);
        otherLoginView.setOnClickListener(this);
        passwordLoginView.setOnClickListener(this);
    }

    /**
     * Removes a leading "+countryCode" before masking, so the displayed number appears without its
     * country prefix.
     */
    private String maskPhone(String phone, String countryCode) {
        String countryCodeText = "+" + countryCode;
        if (phone.startsWith(countryCodeText)) {
            phone = phone.replace(countryCodeText, "");
        }
        return AccountUtil.rtlString(MaskUtil.maskMobile(phone));
    }

    /**
     * Sends a login-result statistics event carrying errorTag and the network type. The dual-SIM
     * event also reports the 1-based SIM position, so selectedSimIndex 1 gives "2".
     */
    private void trackLoginResult(String errorTag) {
        if (simCards.size() == 1) {
            uploadStatistics(PowerOnLoginTrace
                    .selfLoginLoginBtn(errorTag, NetworkUtils2.getNetworkType(getContext())));
        } else if (simCards.size() == 2) {
            uploadStatistics(PowerOnLoginTrace
                    .doubleSelfLoginLoginBtn(errorTag, selectedSimIndex + 1 + "",
                            NetworkUtils2.getNetworkType(getContext())));
        }
    }

    /**
     * Writes the hint under the selected number. Null or empty restores that slot's default text,
     * which is how setLoginEnabled clears the hint.
     */
    private void setSimHint(String text) {
        if (simCards.size() == 1) {
            singleSimExplain.setText(TextUtils.isEmpty(text) ? getString(R.string.ac_account_boot_one_key_desc) : text);
        } else if (simCards.size() == 2) {
            if (selectedSimIndex == 0) {
                firstMobileExplain.setText(TextUtils.isEmpty(text) ? getString(R.string.ac_account_sim_first) : text);
            } else if (selectedSimIndex == 1) {
                secondMobileExplain.setText(TextUtils.isEmpty(text) ? getString(R.string.ac_account_sim_second) : text);
            }
        }
    }

    /**
     * The skip control is in controls, so a login tap disables it; this brings it back after three
     * seconds even if the request is still running.
     */
    private void enableSkipButton() {
        headView.getRightTextView().setEnabled(true);
    }

    /**
     * Locks or unlocks the screen. Every view in controls, the selected card's background and
     * number, the other number's text colour and the login button label all follow enabled, and
     * the hint resets to its default.
     */
    private void setLoginEnabled(boolean enabled) {
        for (View control : controls) {
            control.setEnabled(enabled);
        }
        // Colour for the unselected number's explanation: secondary text when enabled, the
        // not-clickable colour when locked.
        int grey = enabled ?
                    ContextCompat.getColor(requireContext(), R.color.color_boot_secondary_text)
                    : ContextCompat.getColor(requireContext(), R.color.color_boot_not_clickable);
        if (selectedSimIndex == 0) {
            firstSimCard.setBackgroundResource(enabled ? R.drawable.ac_boot_item_primary : R.drawable.ac_boot_item_invalid);
            firstMobile.setEnabled(enabled);
            secondMobile.setEnabled(false);
            secondMobileExplain.setTextColor(grey);
        } else if (selectedSimIndex == 1) {
            secondSimCard.setBackgroundResource(enabled ? R.drawable.ac_boot_item_primary : R.drawable.ac_boot_item_invalid);
            firstMobile.setEnabled(false);
            secondMobile.setEnabled(enabled);
            firstMobileExplain.setTextColor(grey);
        }
        firstMobile.setSelected(enabled);
        secondMobile.setSelected(enabled);
        loginButton.setText(enabled ? getString(R.string.ac_account_boot_login) : getString(R.string.ac_account_boot_login_loading));
        setSimHint(null);
    }

    /**
     * Publishes a skip event on the shared session result LiveData after the statistics event.
     */
    private void onSkipClicked() {
        if (simCards.size() == 1) {
            uploadStatistics(PowerOnLoginTrace.selfLoginSkipBtn());
        } else if (simCards.size() == 2) {
            uploadStatistics(PowerOnLoginTrace.doubleSelfLoginSkipBtn());
        }
        sessionViewModel.resultLiveData.setValue(SessionEvent.skip());
    }

    /**
     * Finishes the whole activity, not only this fragment.
     */
    private void onBackClicked() {
        if (simCards.size() == 1) {
            uploadStatistics(PowerOnLoginTrace.selfLoginReturnBtn());
        } else if (simCards.size() == 2) {
            uploadStatistics(PowerOnLoginTrace.doubleSelfLoginReturnBtn());
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Tied to the view lifecycle, so the callback is removed along with the view. System back
     * finishes the activity like the back button does, but without a statistics event.
     */
    private void registerBackCallback() {
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(),
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                });
    }

    private void enableButtonDelayed() {
        enableButtonHandler.postDelayed(this::enableSkipButton, 3000L);
    }

    /**
     * The injector call precedes super.onCreate. Observers are added to the fragment lifecycle
     * here, before any view exists, so the captcha, web and SMS helpers are ready when the flow
     * first needs them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "BootOneKeyFragment", getArguments());
        super.onCreate(savedInstanceState);
        // Activity scope shares the session across screens, while fragment scope keeps request
        // state to this screen.
        sessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(BootAccountSessionViewModel.class);
        verifyLoginViewModel = ViewModelProviders.of(this, viewModelFactory).get(BootVerifyLoginViewModel.class);
        captchaObserver = new VerifyCaptchaObserver(this, 0);
        getLifecycle().addObserver(captchaObserver);
        webObserver = new VerifyWebObserver(verifyEventListener);
        getLifecycle().addObserver(webObserver);
        webExtObserver = new VerifyWebExtObserver(this, verifyEventListener);
        getLifecycle().addObserver(webExtObserver);
        receiveSmsObserver = new ReceiveSmsObserver(this);
        getLifecycle().addObserver(receiveSmsObserver);
        //初始化handler
        enableButtonHandler = HandlerFactory.create(this,
                (message, boot) -> { });
        // Like the handler above, this one ignores messages and only runs the runnables posted to
        // it.
        codeTimeoutHandler = HandlerFactory.create(this,
                (message, boot) -> { });
    }

    @Nullable
    @Override  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "BootOneKeyFragment");
        return inflater.inflate(R.layout.fragment_boot_onekey, container, false);
    }

    /**
     * Pending skip and timeout runnables are removed here so they never touch the views of a
     * destroyed hierarchy.
     */
    @Override public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "BootOneKeyFragment");
        //remove 掉监听 防止内存泄漏
        if (null != enableButtonHandler) {
            enableButtonHandler.removeCallbacksAndMessages(null);
        }
        if (null != codeTimeoutHandler) {
            codeTimeoutHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "BootOneKeyFragment");
        super.onResume();
        // Hides the soft keyboard each time the screen resumes.
        KeyboardUtil.hideKeyboard(requireActivity());
    }

    /**
     * initView reads SIM info and writes to the session view model, so it relies on the view
     * models created in onCreate.
     */
    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "BootOneKeyFragment");
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        registerBackCallback();
    }

    /**
     * Static entry used by verifyEventListener to reach the private onVerifyEvent.
     */
    public static void dispatchVerifyEvent(BootOneKeyFragment bootOneKeyFragment,
                                           UserLoginVerityEvent userLoginVerityEvent) {
        bootOneKeyFragment.onVerifyEvent(userLoginVerityEvent);
    }

    @Override public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "BootOneKeyFragment");
        super.onAttach(context);
    }

    @Override public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "BootOneKeyFragment");
        super.onDestroy();
    }

    @Override public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "BootOneKeyFragment");
        super.onPause();
    }

    @Override public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "BootOneKeyFragment");
        super.onStart();
    }

    @Override public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "BootOneKeyFragment");
        super.onStop();
    }

}

/*
 * Drives a sign-in screen where the user enters a phone number or email, requests a verification
 * code and submits it. onCreate wires the shared view models, LiveData observers and two
 * ChainHelper flows: one sends codes, the other logs in or registers. onViewCreated then calls
 * initView, which binds the views and fills in a known account from the launching intent or stored
 * user info. Text watchers re-evaluate the IME action, the login button and the code-request timer
 * on every edit, and auto-submit once the code reaches full length. Subclasses supply the button
 * texts, the page view model and the login chain.
 */
package com.jalrovik.signin3;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.account.callbacks.MultiActionListener;
import com.jalrovik.button.ButtonStateHelper;
import com.jalrovik.cloud.CommonHelper;
import com.jalrovik.collection.MapUtils;
import com.jalrovik.country.CountryCodeContract;
import com.jalrovik.errorlog.ExceptionLogger;
import com.jalrovik.family.ActivityResultDispatcher;
import com.jalrovik.family.FamilyMemberObserver;
import com.jalrovik.as.ResultDispatcher;
import com.jalrovik.family.ResultDispatcher2;
import com.jalrovik.log.Logger2;
import com.jalrovik.loginchain.ChainHelper;
import com.jalrovik.loginchain2.LoginChainManager;
import com.jalrovik.loginrecord.LoginRecordViewModel;
import com.jalrovik.loginregister2.LoginRegisterViewModel;
import com.jalrovik.loginregistertrace.LoginRegisterTrace;
import com.jalrovik.module.AccountModule;
import com.jalrovik.shield.CloudShieldUtils;
import com.jalrovik.signin.viewmodel.OtpTypeViewModel;
import com.jalrovik.signin4.LoginRegisterGlobalViewModel;
import com.jalrovik.signin4.LoginRegisterSendCodeViewModel;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.ui.recycler.SimpleTextWatcher;
import com.jalrovik.ui2.KeyboardUtils;
import com.jalrovik.ui2.NoDoubleClickListener;
import com.jalrovik.ui2.ToastUtils;
import com.jalrovik.ui2.ViewUtils;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.utils.ui.DeviceStatusDispatcher;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.account.sign.chain.LoginRegisterSpecialScene;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeRequestResult;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeStartParam;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeType;
import com.platform.account.sign.chain.sendvalidcode.bean.ValidCodeTimerResult;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidateCodeContent;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.bean.LoginRegisterValidType;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;
import com.platform.account.sign.widget.VerificationCodeCardSingleInputView;
import com.platform.account.signin.entity.AcLoginExtra;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Every view and view-model field stays null until onCreate and initView have run, so the helper
 * methods below assume both have run before they are called.
 */
public abstract class BaseVerifyFragment extends BaseTraceFragment {

    /**
     * Shows the masked account when one is already known; it replaces accountInput in that case.
     */
    public TextView userNameView;

    public AccountCardSingleInputView accountInput;

    public VerificationCodeCardSingleInputView codeInput;

    public TextView switchValidTypeView;

    public FrameLayout switchValidTypeLayout;

    public TextView notReceiveCodeView;

    public COUIButton loginButton;

    public ButtonStateHelper loginButtonHelper;

    /**
     * Page view model returned by the subclass through createViewModel; it holds the main
     * login/register config and the user info.
     */
    public LoginRegisterViewModel loginRegisterInfo;

    public LoginRegisterGlobalViewModel sharedViewModel;

    /**
     * Activity-scoped view model whose selected login record can supply the account in getAccount.
     */
    public LoginRecordViewModel accountInfoViewModel;
    /**
     * Fragment-scoped view model holding the code-send LiveData, the last request result and the
     * countdown controller; it is null until onCreate.
     */
    public LoginRegisterSendCodeViewModel verifyViewModel = null;
    /**
     * When true, updateLoginButton disables the button and shows the subclass's in-progress text;
     * the auto-submit watcher also checks it.
     */
    public boolean loading = false;

    /**
     * Masked form of account, shown in userNameView instead of the raw value.
     */
    public String maskedAccount;
    /**
     * Main config id read in initView; comparisons against the EMAIL and PHONE type ids choose
     * between the email and phone behaviour throughout.
     */
    public String loginRegisterTypeId;

    /**
     * Account prefilled from the intent or user info; when non-empty it takes priority in
     * getAccount and getCallingCode, and the account input is hidden.
     */
    public String account;
    public String countryCode;
    /**
     * Last code channel chosen in sendValidCode, parsed from its string argument.
     */
    public SendValidCodeType sendValidCodeType;
    /**
     * Chain that sends the verification code, built in onCreate and started by sendValidCode.
     */
    public ChainHelper sendValidCodeController;

    /**
     * Chain that performs the login or registration, built by the subclass in onCreate and started
     * by submitLogin.
     */
    public ChainHelper loginRegisterController;

    public BaseVerifyFragment() {
        this.sendValidCodeController = null;
        this.loginRegisterController = null;
    }

    /**
     * Picks the keyboard action from the account text: non-empty gives NEXT, empty gives DONE.
     */
    public final void updateImeOptions() {
        // The literals 5 and 6 equal EditorInfo.IME_ACTION_NEXT and IME_ACTION_DONE, so the
        // options are only rewritten when they actually change, not on every keystroke.
        if (!accountInput.getInputText().isEmpty()) {
            if (5 != accountInput.getEditText().getImeOptions()) {
                accountInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
                // Re-applies the field's current input type right after changing the IME action.
                accountInput.getEditText().setInputType(accountInput.getEditText().getInputType());
            }
        } else if (6 != accountInput.getEditText().getImeOptions()) {
            accountInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
            accountInput.getEditText().setInputType(accountInput.getEditText().getInputType());
        }
    }

    /**
     * Derives the button's enabled state and text from the loading flag and the three inputs.
     */
    public final void updateLoginButton() {
        if (loading) {
            loginButton.setEnabled(false);
            loginButton.setText(getLoginButtonTextRes());
        } else {
            // The button is enabled only when the send-code target, the account from getAccount
            // and the typed code are all non-empty; any empty one keeps it disabled.
            loginButton.setText(getIdleButtonTextRes());
            String account = getAccount();
            String inputText = codeInput.getInputText();
            loginButton.setEnabled(!TextUtils.isEmpty(verifyViewModel.target) && !TextUtils.isEmpty(account) && !TextUtils.isEmpty(inputText));
        }
    }

    /**
     * Called from onViewCreated, so it runs after onCreate and can rely on loginRegisterInfo and
     * verifyViewModel being set.
     */
    public void initView(View view) {
        userNameView = view.findViewById(R.id.tv_user_name);
        accountInput = view.findViewById(R.id.input_account);
        codeInput = view.findViewById(R.id.input_verification_code);
        switchValidTypeView = view.findViewById(R.id.tv_switch_valid_type);
        switchValidTypeLayout = view.findViewById(R.id.fv_switch_valid_type);
        notReceiveCodeView = view.findViewById(R.id.tv_right_operate);
        loginButton = view.findViewById(R.id.btn_login);
        // Helper tied to the login button; it receives configuration changes and is released in
        // onDestroyView.
        loginButtonHelper = new ButtonStateHelper(loginButton, 0);
        com.jalrovik.tlsreuse.ViewUtils.applyStyle(switchValidTypeView);
        com.jalrovik.tlsreuse.ViewUtils.applyStyle(notReceiveCodeView);
        // The code field starts disabled until an account is typed or a known account is found
        // below.
        codeInput.setEnabled(false);
        AccountCardSingleInputView accountInputView = accountInput;
        CountryCodeContract countryCodeContract = new CountryCodeContract(0);
        // Registers a launcher that opens country-code selection and routes the chosen result back
        // to the account input view; registerForActivityResult must run before the fragment is
        // started, which holds here.
        accountInputView.countryCodeLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(countryCodeContract, new ActivityResultDispatcher(19, accountInputView));
        accountInput.setDelegate(new AcGetCountryCallingCodeDelegate());
        // Sets the initial IME action for the empty field before the watcher takes over.
        updateImeOptions();
        // On each account edit, the code field is enabled only while the text is non-empty, and
        // the button and timer state are recomputed.
        accountInput.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Watchers can fire while the fragment is detached; returning early avoids
                // touching requireActivity or fragment state then.
                if (!isAdded()) {
                    Logger2.error("AccountBaseVerifyFragment", "isAdded() == false");
                    return;
                }
                BaseVerifyFragment.this.codeInput.setEnabled(!TextUtils.isEmpty(editable));
                BaseVerifyFragment.this.updateImeOptions();
                BaseVerifyFragment.this.updateLoginButton();
                // Refreshes the request-code control because its enabled and focusable state
                // depends on whether an account exists.
                BaseVerifyFragment.this.updateValidCodeTimer(BaseVerifyFragment.this.verifyViewModel.sendCodeController.getCountDownResult());
            }
        });
        // Recomputes the button first, so the enabled check below sees the state for the new code
        // text.
        codeInput.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!isAdded()) {
                    Logger2.error("AccountBaseVerifyFragment", "isAdded() == false");
                    return;
                }
                BaseVerifyFragment.this.updateLoginButton();
                int length = s.length();
                // Auto-submit only happens while resumed, so text restored or set in the
                // background never starts a login.
                if (!isResumed()) {
                    Logger2.info("AccountBaseVerifyFragment", "tryAutoLogin isResumed = false ");
                    return;
                }
                if (loginButton.isEnabled() && !loading) {
                    // Submits as soon as the code reaches the input's maximum length; for example,
                    // with a max count of 6, typing the sixth digit calls submitLogin without a
                    // button tap.
                    if (length == codeInput.getMaxCount()) {
                        submitLogin();
                    }
                }
            }
        });
        switchValidTypeView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onDebouncedClick() {
                // Asks the page view model to switch the main config's valid type for the current
                // source.
                loginRegisterInfo.replaceLoginValidRegisterType(sharedViewModel.sourceInfo);
            }
        });
        // Records a not-received-code statistics event when a main config exists, then shows help
        // for the account type if the account format is valid.
        notReceiveCodeView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onDebouncedClick() {
                AcSourceInfo sourceInfo = getSourceInfo();
                LoginRegisterTypeConfig mainConfig = loginRegisterInfo.getMainConfig();
                List<LoginRegisterTypeConfig> secondConfigs = loginRegisterInfo.getSecondConfigs();
                // Without a main config only the statistics event is skipped; the help flow below
                // still runs.
                if (mainConfig == null) {
                    Logger2.error("AcLoginRegisterCommonTrace", "clickNotReceiveCodeBtn mainConfig is null");
                } else {
                    String mainType = mainConfig.getId();
                    String validTypes = LoginRegisterTrace.joinValidTypes(mainConfig);
                    String otherTypes = LoginRegisterTrace.joinConfigIds(secondConfigs);
                    Logger2.info("AcLoginRegisterCommonTrace", "clickNotReceiveCodeBtn " + mainConfig.getId() + ", validTypes:" + validTypes);
                    // The map is built with the log tag and event id, then filled with the click
                    // type and the main, verify and other type ids before being tracked as an
                    // unmodifiable copy.
                    HashMap map = MapUtils.newHashMap("log_tag", "account_login_register", 6, "event_id", "not_receive_code");
                    map.put("type", "click");
                    map.put("main_type", mainType);
                    map.put("verify_type", validTypes);
                    map.put("other_type", otherTypes);
                    StatisticsTracker.SingletonHolder.INSTANCE.track(sourceInfo, null, Collections.unmodifiableMap(map));
                }
                // validateAccountFormat shows a format-error toast itself, so an invalid account
                // simply ends the click here.
                if (validateAccountFormat(getAccount())) {
                    // For email the help page URL is requested and observed with this fragment as
                    // lifecycle owner; any exception is logged instead of crashing the click.
                    if (LoginRegisterTypeId.EMAIL.getType().equals(loginRegisterTypeId)) {
                        try {
                            AccountModule.AccountModuleHolder.PassiveUnbindApi.requestUrl(getSourceInfo(), "emailNotReceiveCode").observe(BaseVerifyFragment.this, new VerifyActionObserver(BaseVerifyFragment.this, 1));
                        } catch (Exception e) {
                            ExceptionLogger.log(e, "openEmailNotReceiveCodePage Exception:", "AccountBaseVerifyFragment");
                        }
                    } else {
                        // Non-email accounts get the shield verify panel, shown in the child
                        // fragment manager with the current calling code.
                        CloudShieldUtils.Companion.showVerifyPanel(getChildFragmentManager(), "AccountBaseVerifyFragment", getCallingCode(), LoginRegisterTypeId.EMAIL.getType().equals(loginRegisterTypeId));
                    }
                }
            }
        });
        loginButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onDebouncedClick() {
                submitLogin();
            }
        });
        // Reads the current main config directly so the switch row is correct before the
        // mainConfig observer fires.
        LoginRegisterTypeConfig mainConfig = loginRegisterInfo.mainConfig.getValue();
        if (mainConfig != null) {
            showValidTypeSwitch(mainConfig);
        }
        loginRegisterTypeId = loginRegisterInfo.getMainConfigId();
        Logger2.info("AccountBaseVerifyFragment", "loginRegisterTypeId = " + loginRegisterTypeId);
        // Prefill order: a token-invalid extra with a bound email or phone matching the main type
        // wins; otherwise available user info that supports that type; otherwise account stays
        // empty and the user types it.
        Intent intent = requireActivity().getIntent();
        try {
            // Any exception while parsing the extra is caught and logged, leaving account
            // unchanged so the screen falls back to manual input.
            AcLoginExtra acLoginExtra = AcLoginExtra.fromIntent(intent);
            if (acLoginExtra == null) {
                Logger2.info("AccountBaseVerifyFragment", "parseSpecifyExtra fail, acLoginExtra == null");
            } else {
                AcLoginExtra.TokenInvalidExtra tokenInvalidExtra = acLoginExtra.getTokenInvalidExtra();
                // Only the bound value matching loginRegisterTypeId is used; for example, an
                // email-type screen ignores a bound mobile number.
                if (tokenInvalidExtra != null) {
                    if (LoginRegisterTypeId.EMAIL.getType().equals(loginRegisterTypeId) && !TextUtils.isEmpty(tokenInvalidExtra.getBoundEmail())) {
                        String boundEmail = tokenInvalidExtra.getBoundEmail();
                        account = boundEmail;
                        maskedAccount = CommonHelper.maskEmailAddress(boundEmail);
                        Logger2.info("AccountBaseVerifyFragment", "parseTokenInvalidExtra success");
                    } else if (LoginRegisterTypeId.PHONE.getType().equals(loginRegisterTypeId) && !TextUtils.isEmpty(tokenInvalidExtra.getBoundMobile())) {
                        String boundMobile = tokenInvalidExtra.getBoundMobile();
                        account = boundMobile;
                        // Phone accounts also carry their calling code, which getCallingCode
                        // returns whenever account is non-empty.
                        countryCode = tokenInvalidExtra.getPhonePrefix();
                        maskedAccount = CommonHelper.maskPhoneNumber(boundMobile);
                        Logger2.info("AccountBaseVerifyFragment", "parseTokenInvalidExtra success");
                    }
                } else {
                    Logger2.info("AccountBaseVerifyFragment", "parseSpecifyExtra but tokenInvalidExtra == null");
                    // User info is only used when present and reported available.
                    LoginUserInfoResponse userInfoResponse = loginRegisterInfo.userInfo.getValue();
                    if (userInfoResponse == null || !userInfoResponse.isAvailable()) {
                        Logger2.info("AccountBaseVerifyFragment", "parseSpecifyExtra but userInfoResponse == null");
                    } else {
                        if (LoginRegisterTypeId.EMAIL.getType().equals(loginRegisterTypeId) && userInfoResponse.isSupportEmail()) {
                            Logger2.info("AccountBaseVerifyFragment", "login by param, only this account can login by email");
                            String str = userInfoResponse.email;
                            account = str;
                            this.maskedAccount = CommonHelper.maskEmailAddress(str);
                        } else if (LoginRegisterTypeId.PHONE.getType().equals(loginRegisterTypeId) && userInfoResponse.isSupportPhone()) {
                            Logger2.info("AccountBaseVerifyFragment", "login by param, only this account can login by phone");
                            String str2 = userInfoResponse.mobile;
                            account = str2;
                            countryCode = userInfoResponse.countryCallingCode;
                            maskedAccount = CommonHelper.maskPhoneNumber(str2);
                        }
                    }
                }
            }
        } catch (Exception e) {
            ExceptionLogger.log(e, "parseSpecifyExtra fail:", "AccountBaseVerifyFragment");
        }
        // A known account hides the input, shows the masked value and enables the code field
        // immediately, since the account watcher will never fire.
        if (!TextUtils.isEmpty(account)) {
            accountInput.setVisibility(View.GONE);
            userNameView.setVisibility(View.VISIBLE);
            userNameView.setText(maskedAccount);
            ViewUtils.setAccessibleDescription(userNameView, maskedAccount);
            this.codeInput.setEnabled(true);
        } else if (LoginRegisterTypeId.EMAIL.getType().equals(loginRegisterTypeId)) {
            // Without a known account the input is set to type 2 with the email hint for email
            // screens, or type 1 with the phone hint otherwise.
            accountInput.setAccountType(2);
            accountInput.setHint(getString(R.string.ac_string_input_email_hint));
        } else {
            accountInput.setAccountType(1);
            accountInput.setHint(getString(R.string.ac_string_input_phone_hint));
        }
        // Syncs the code-request control and button with the current countdown state, which
        // survives in the view model across view recreation.
        updateValidCodeTimer(verifyViewModel.sendCodeController.getCountDownResult());
        notReceiveCodeView.setVisibility(View.VISIBLE);
        updateLoginButton();
    }

    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the new configuration on to the login button helper.
        this.loginButtonHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass view model is created first because the observers and the login chain below
        // read it.
        this.loginRegisterInfo = createViewModel();
        this.sharedViewModel = ViewModelProviders.of(requireActivity(), null).get(LoginRegisterGlobalViewModel.class);
        this.accountInfoViewModel = ViewModelProviders.of(requireActivity(), null).get(LoginRecordViewModel.class);
        // The send-code view model is scoped to this fragment, while the global, record and OTP
        // view models are shared through the activity.
        this.verifyViewModel = ViewModelProviders.of(this).get(LoginRegisterSendCodeViewModel.class);
        com.jalrovik.signin4.LoginRegisterViewModel loginRegisterViewModel = ViewModelProviders.of(this).get(com.jalrovik.signin4.LoginRegisterViewModel.class);
        // Observers are registered before the chains are built; each dispatcher receives this
        // fragment, and its integer argument selects what happens.
        loginRegisterInfo.mainConfig.observe(this, new ResultDispatcher2(12, this));
        this.verifyViewModel.sendCodeLiveData.observe(this, new ResultDispatcher(10, this));
        this.verifyViewModel.sendCodeController.timerResult.observe(this, new VerifyStateObserver(this, 1));
        LoginRegisterSendCodeViewModel loginRegisterSendCodeViewModel = this.verifyViewModel;
        // The send-code chain is built on the same view model whose LiveData and timer are
        // observed above.
        this.sendValidCodeController = LoginChainManager.createSendValidCodeChain(this, loginRegisterSendCodeViewModel);
        ViewModelProviders.of(requireActivity(), null).get(LoginRegisterGlobalViewModel.class).stateLiveData.observe(this, new VerifyStateObserver(this, 0));
        // The subclass builds the login chain from the fragment-scoped signin4 view model and the
        // main config id and valid login type current at creation time.
        this.loginRegisterController = createLoginRegisterController(loginRegisterViewModel, loginRegisterInfo.getMainConfigId(), loginRegisterInfo.getValidLoginType());
        OtpTypeViewModel fromActivity = ViewModelProviders.of(requireActivity(), null).get(OtpTypeViewModel.class);
        fromActivity.webUrl.observe(this, new FamilyMemberObserver(15, this));
        fromActivity.toastMessage.observe(this, new VerifyActionObserver(this, 0));
        SendValidCodeRequestResult validCodeResultInfo = verifyViewModel.requestResult;
        // SMS listening starts only if an earlier send request produced a non-zero code length;
        // otherwise onCreate ends here.
        if (validCodeResultInfo == null || validCodeResultInfo.getCodeLength() == 0) {
            return;
        }
        int codeLength = this.verifyViewModel.requestResult.getCodeLength();
        Logger2.info("AccountBaseVerifyFragment", "receiveSms ---");
        // Registers under this fragment's tag with the expected code length; onDestroyView
        // unregisters the same tag.
        DeviceStatusDispatcher.getInstance(requireContext()).registerSmsListener("AccountBaseVerifyFragment", codeLength, new MultiActionListener(13, this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_verify_login, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releases the button helper when the view goes away.
        loginButtonHelper.release();
        // The context check keeps requireContext from throwing if the fragment is already
        // detached.
        if (getContext() != null) {
            DeviceStatusDispatcher.getInstance(requireContext()).unregisterSmsListener("AccountBaseVerifyFragment");
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All view binding and initial state happen in initView once the layout exists.
        initView(view);
    }

    /**
     * Account priority: the prefilled account, then the selected login record's account id when
     * non-empty, then the typed text.
     */
    public final String getAccount() {
        if (TextUtils.isEmpty(account)) {
            if (accountInfoViewModel.selectedRecordData.getValue() != null && accountInfoViewModel.selectedRecordData.getValue() != null && !TextUtils.isEmpty(accountInfoViewModel.selectedRecordData.getValue().getAccountId())) {
                return accountInfoViewModel.selectedRecordData.getValue().getAccountId();
            }
            // May return an empty string, which the callers treat as no account yet.
            return accountInput.getInputText();
        }
        return account;
    }

    /**
     * With no prefilled account the calling code comes from the input's country picker; otherwise
     * the stored countryCode is returned, whether or not it was set.
     */
    public final String getCallingCode() {
        if (TextUtils.isEmpty(account)) {
            return accountInput.getCountryCallingCode();
        }
        return countryCode;
    }

    /**
     * With more than one valid type, the switch shows the text for the second one; for example,
     * types [a, b] show b's text, while zero or one type hides the row.
     */
    public final void showValidTypeSwitch(LoginRegisterTypeConfig config) {
        List<String> validTypes = config.getValidTypes();

        if (validTypes.size() > 1) {
            switchValidTypeLayout.setVisibility(View.VISIBLE);
            String targetValidType = validTypes.get(1);
            switchValidTypeView.setText(config.getValidTypeText(targetValidType));
        } else {
            switchValidTypeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns whether the account matches the email or phone pattern for the current type and
     * shows a format-error toast when it does not.
     */
    public final boolean validateAccountFormat(String account) {
        boolean matches;
        int stringId;
        if (LoginRegisterTypeId.EMAIL.getType().equals(loginRegisterTypeId)) {
            // Requires a name of letters, digits, hyphen, underscore or dot, an @, one or more
            // dot-terminated labels, and a final part of at least two letters.
            matches = account.matches("[0-9a-zA-Z-_.]+@([0-9a-zA-Z-]+\\.)+[a-zA-Z]{2,}");
            stringId = R.string.ac_string_ui_email_format_error_tip;
        } else {
            // Any non-email type accepts six or more digits; 123456 passes, while 12345 or an
            // entry with a plus sign fails.
            matches = account.matches("\\d{6,}");
            stringId = R.string.ac_string_ui_mobile_format_error_tip;
        }
        if (!matches) {
            ToastUtils.showToastById(getContext(), stringId);
        }

        return matches;
    }

    /**
     * Maps the timer state to the code field's request control and has no branch for other state
     * values, so those leave the control unchanged.
     */
    public final void updateValidCodeTimer(ValidCodeTimerResult result) {
        // The code field can only take focus once there is an account.
        codeInput.setFocusable(!getAccount().isEmpty());
        // States 1 and 4 show a tappable request text, the get-code label for 1 and the resend
        // label for 4; the tap sends an email code on email screens and an SMS code otherwise.
        if (result.getState() == 1 || result.getState() == 4) {
            codeInput.setTiming(false);
            codeInput.setRequestText(result.getState() == 1 ? getString(R.string.ac_string_ui_activity_get_bind_code_title) : getString(R.string.ac_string_ui_activity_register_button_resend));
            codeInput.setRequestClickListener(new NoDoubleClickListener() {
                @Override
                public void onDebouncedClick() {
                    KeyboardUtils.hideKeyboard(requireActivity());
                    boolean equals = LoginRegisterTypeId.EMAIL.getType().equals(loginRegisterTypeId);
                    SendValidCodeType sendValidCodeType = equals ? SendValidCodeType.EMAIL : SendValidCodeType.SMS;
                    sendValidCode(sendValidCodeType.getValidCodeType());
                }
            });
            // The request text stays disabled while the account is empty, matching the focus rule
            // above.
            codeInput.setRequestTextEnabled(!getAccount().isEmpty());
        }
        // State 2 shows the get-code label with no click handler and the text disabled.
        if (result.getState() == 2) {
            codeInput.setTiming(false);
            codeInput.setRequestText(getString(R.string.ac_string_ui_activity_get_bind_code_title));
            codeInput.setRequestClickListener(null);
            codeInput.setRequestTextEnabled(false);
        }
        // State 3 shows the countdown seconds and removes the click handler, so taps do nothing
        // until the timer moves on.
        if (result.getState() == 3) {
            codeInput.setTiming(true);
            int second = result.getSecond();
            codeInput.setTimingText(second);
            codeInput.setRequestClickListener(null);
        }
    }

    /**
     * Validates the account, traces the click with its result, then starts the send-code chain
     * with the account, calling code and channel.
     */
    public final void sendValidCode(String validCodeType) {
        Logger2.info("AccountBaseVerifyFragment", "sendValidCode ---");
        // A format failure is traced with a reason and stops before any request; the toast comes
        // from validateAccountFormat.
        if (!validateAccountFormat(getAccount())) {
            LoginRegisterTrace.traceSendValidCodeClick(getSourceInfo(), loginRegisterInfo.getMainConfig(), loginRegisterInfo.getSecondConfigs(), validCodeType, false, "input Account content format error");
            return;
        }
        LoginRegisterTrace.traceSendValidCodeClick(getSourceInfo(), loginRegisterInfo.getMainConfig(), loginRegisterInfo.getSecondConfigs(), validCodeType, true, "");
        LoginRegisterGlobalViewModel loginRegisterGlobalViewModel = ViewModelProviders.of(requireActivity(), null).get(LoginRegisterGlobalViewModel.class);
        String mainConfigId = loginRegisterInfo.getMainConfigId();
        // valueOf needs validCodeType to match an enum constant name exactly, or it throws
        // IllegalArgumentException.
        sendValidCodeType = SendValidCodeType.valueOf(validCodeType);
        SendValidCodeStartParam sendValidCodeStartParam = new SendValidCodeStartParam(loginRegisterInfo.isLoggedIn(), loginRegisterGlobalViewModel.sourceInfo, mainConfigId, LoginRegisterValidType.VERIFICATIONCODE.getType(), sendValidCodeType);
        sendValidCodeStartParam.setAccountId(getAccount());
        sendValidCodeStartParam.setCountryCallingCode(getCallingCode());
        // Voice and WhatsApp sends start no countdown, so the request control is not locked for
        // those channels.
        if (SendValidCodeType.VOICE.getValidCodeType().equals(validCodeType) || SendValidCodeType.WHATSAPP.getValidCodeType().equals(validCodeType)) {
            sendValidCodeStartParam.setNeedCountDown(false);
        }
        sendValidCodeStartParam.setLoginRegisterSpecialScene(LoginRegisterSpecialScene.SEND_CODE);
        // The chain's results come back through the verifyViewModel LiveData observed in onCreate.
        sendValidCodeController.start(sendValidCodeStartParam);
    }

    /**
     * Builds the login parameters from the current inputs and starts the login chain; it runs from
     * the button or from auto-submit.
     */
    public final void submitLogin() {
        // Focus and keyboard are dropped first so the soft keyboard does not stay over the screen
        // during the login flow.
        codeInput.clearFocus();
        KeyboardUtils.hideKeyboard(requireActivity());
        LoginRegisterGlobalViewModel loginRegisterGlobalViewModel = ViewModelProviders.of(requireActivity(), null).get(LoginRegisterGlobalViewModel.class);
        String mainConfigId = loginRegisterInfo.getMainConfigId();
        String account = getAccount();
        String callingCode = getCallingCode();
        String inputText = codeInput.getInputText();
        // The main config id is read again here, so a type switched after onCreate is used for the
        // request while the chain itself was built with the earlier id.
        LoginRegisterStartParam loginRegisterStartParam = new LoginRegisterStartParam(loginRegisterInfo.isLoggedIn(), loginRegisterGlobalViewModel.sourceInfo, mainConfigId, LoginRegisterValidType.VERIFICATIONCODE.getType());
        loginRegisterStartParam.setAccountId(account);
        loginRegisterStartParam.setCountryCallingCode(callingCode);
        // The country code always comes from the account input, even when the account itself was
        // prefilled and that input is hidden.
        loginRegisterStartParam.setCountryCode(accountInput.getCountryCode());
        loginRegisterStartParam.setValidContent(new LoginRegisterValidateCodeContent(inputText));
        // The code text is sent as entered; the login chain's outcome is delivered through the
        // observers registered in onCreate.
        loginRegisterController.start(loginRegisterStartParam);
    }

    /**
     * Button text resource used while idle.
     */
    public abstract int getIdleButtonTextRes();

    /**
     * Button text resource shown while loading is true.
     */
    public abstract int getLoginButtonTextRes();

    /**
     * Called once in onCreate; the returned model supplies the main config, user info and
     * logged-in flag.
     */
    public abstract LoginRegisterViewModel createViewModel();

    /**
     * Called once in onCreate with the config id and valid login type current at that moment.
     */
    public abstract ChainHelper createLoginRegisterController(com.jalrovik.signin4.LoginRegisterViewModel loginRegisterViewModel, String mainConfigId, String validLoginType);
}

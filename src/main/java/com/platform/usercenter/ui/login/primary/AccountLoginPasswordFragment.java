/*
 * Drives a username-and-password login screen. The username is treated as a mobile number or an
 * email according to the component config map, and the login button is enabled only while both
 * fields are non-empty. A click checks the network and the username format, then asks the
 * agreement observer to check the protocol. A checked agreement leads to attemptLogin, which
 * either logs in at once with a stored process token or first runs a register-status check. The
 * register and login results branch on status and error code into captcha, browser, SDK, upgrade
 * or freeze handling, and several of these paths end in another doLogin call. Shared state lives
 * in the activity-scoped SessionViewModel and in the fields pendingToken and redirectErrorData,
 * and onCreate must build the view models and observers before onViewCreated reads them.
 */
package com.platform.usercenter.ui.login.primary;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.app.AppContext;
import com.jalrovik.callback.VerifyCallback;
import com.jalrovik.collection.CollectionUtils;
import com.jalrovik.network.NetworkUtils2;
import com.jalrovik.listener.AgreementListener;
import com.jalrovik.listener.CountryListener;
import com.jalrovik.listener.LoginPassVerifyListener;
import com.jalrovik.listener.OperatorCallback;
import com.jalrovik.listener.SmartLockListener;
import com.jalrovik.listener.UpgradeVerifyListener;
import com.jalrovik.log.Logger2;
import com.jalrovik.ml.UnfreezeLoginObserver;
import com.jalrovik.resource.Resource;
import com.platform.account.base.widget.TextWatcherAdapter;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.track.PageTrack;
import com.jalrovik.util.KeyboardUtil;
import com.jalrovik.utils.WindowFlagUtil;
import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.account.LoginFullPrivacyTrace;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.LoginRegisterTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.account.third.data.GugeSmartLockBean;
import com.platform.usercenter.account.util.PatternUtils;
import com.platform.usercenter.data.AgreementResult;
import com.platform.usercenter.data.BusinessTypeData;
import com.platform.usercenter.data.ComponentConfigData;
import com.platform.usercenter.data.Country;
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.data.SelectAcBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.observer.AccountAgreementObserver;
import com.platform.usercenter.observer.GugeSmartLockObserver;
import com.platform.usercenter.observer.SelectCountryObserver;
import com.platform.usercenter.observer.VerifyCaptchaObserver;
import com.platform.usercenter.observer.VerifySDKObserver;
import com.platform.usercenter.observer.VerifyWebObserver;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.ui.login.upgrade.UpgradeObserver;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.utils.OverseaOPPdStrategy;
import com.platform.usercenter.utils.ProcessManager;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;
import com.platform.usercenter.viewmodel.GetUrlViewModel;
import com.platform.usercenter.viewmodel.GugeSmartLockViewModel;
import com.platform.usercenter.viewmodel.LoginViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.UpgradeViewModel;
import com.platform.usercenter.viewmodel.VerifyViewModel;
import com.platform.usercenter.widget.AccountPassWordEditText;
import com.platform.usercenter.widget.AccountUserNameEditText;

import java.util.ArrayList;
import java.util.List;
import javax.inject.Inject;

/**
 * Password login page. The private handlers are reached from lifecycle callbacks, view listeners,
 * LiveData observers, fragment-result listeners and the public static invoke* forwarders.
 */
@PageTrack(pid = "AccountLoginPasswordFragment")
public class AccountLoginPasswordFragment extends BaseInjectFragment implements View.OnClickListener {
    private static final String TAG = "AccountLoginPasswordFragment";

    ARouter routerProvider;
    /**
     * Every ViewModelProviders.of call in onCreate goes through this factory, so it must be
     * injected before onCreate reaches those lines.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Read only once, in onCreate, when the smart-lock observer is built; because a boolean is
     * passed by value, later changes never reach that observer.
     */
    boolean smartLockEnabled;
    boolean isPendingAutoLogin;
    /**
     * Chooses the path in doLogin: when true, the password is first encrypted by an
     * OverseaOPPdStrategy; otherwise it goes to loginByPhone as typed (trimmed).
     */
    boolean isOversea;
    boolean pendingLoginFlag;

    /**
     * Scoped to the activity, so these values outlive this fragment: phoneNumber, countryCode,
     * sessionCode, retryCount, accountName and the result LiveData.
     */
    private SessionViewModel sessionViewModel;

    /**
     * The verify, get-url and login view models are scoped to this fragment and are cleared with
     * it, unlike the session, smart-lock and component-config view models.
     */
    private VerifyViewModel verifyViewModel;

    private GetUrlViewModel getUrlViewModel;

    private LoginViewModel loginViewModel;

    private SelectCountryObserver selectCountryObserver;

    private GugeSmartLockObserver smartLockObserver;

    private VerifyCaptchaObserver verifyCaptchaObserver;

    private VerifyWebObserver verifyWebObserver;

    /**
     * Gates the login button: a click only asks this observer to check the protocol, and login
     * continues in onAgreementResult.
     */
    private AccountAgreementObserver agreementObserver;
    private VerifySDKObserver verifySdkObserver;

    /**
     * Activity-scoped. Its current config map decides whether the username is a mobile number or
     * an email, and a null map turns off format checks, filtering and hints.
     */
    private ComponentConfigViewModel componentConfigViewModel;

    /**
     * These callbacks are field initializers, so they already exist when onCreate passes them to
     * the observers' constructors.
     */
    private final VerifyCallback<Country> countryListener = new CountryListener(this);

    private final VerifyCallback<AgreementResult> agreementListener = new AgreementListener(this);
    private GugeSmartLockViewModel smartLockViewModel;
    private final VerifyCallback<Resource<GugeSmartLockBean>> smartLockListener = new SmartLockListener(this);

    private final VerifyCallback<UserLoginVerityEvent> verifyWebListener = new LoginPassVerifyListener(this);

    private final VerifyCallback<UserLoginVerityEvent> verifySdkListener = new UpgradeVerifyListener(this);

    /**
     * The view fields are assigned in onViewCreated, so every handler that touches them relies on
     * the view existing at that time.
     */
    private AccountUserNameEditText usernameEdit;
    private AccountPassWordEditText passwordEdit;
    private NearButton loginButton;
    private TextView registerView;

    /**
     * Set on error codes 1112014 and 1112019. onUpgradeVerifyResult later reads its
     * loginProcessToken to retry the login with the returned ticket.
     */
    private SecondRedirectUrlErrorData redirectErrorData;
    /**
     * Copied from sessionViewModel.phoneNumber in onCreate and used by attemptLogin as the process
     * token for a direct login. It is emptied when a register check fails without a captcha.
     */
    private String pendingToken;
    private UnfreezeLoginObserver freezeErrorHandler;

    /**
     * A new instance is built for each overseas login and kept so that onLoginResult can ask it to
     * intercept error codes. While it is null, that check is skipped.
     */
    private OverseaOPPdStrategy overseaPdStrategy;

    private UpgradeObserver upgradeObserver;

    @Override
    public void onAttach(@NonNull Context context) {
        // The injector hook runs before super with the same three labels that every lifecycle
        // method here passes; then the page trace is reported on each attach.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "AccountLoginPasswordFragment");
        super.onAttach(context);
        TraceReporter.tracker.report(LoginRegisterTrace.page());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "AccountLoginPasswordFragment", getArguments());
        super.onCreate(savedInstanceState);
        sessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SessionViewModel.class);
        // A snapshot taken once at creation. attemptLogin falls back to reading phoneNumber again
        // whenever this copy is empty.
        pendingToken = sessionViewModel.phoneNumber;

        verifyViewModel = ViewModelProviders.of(this, viewModelFactory).get(VerifyViewModel.class);
        getUrlViewModel = ViewModelProviders.of(this, viewModelFactory).get(GetUrlViewModel.class);
        loginViewModel = ViewModelProviders.of(this, viewModelFactory).get(LoginViewModel.class);
        smartLockViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(GugeSmartLockViewModel.class);
        componentConfigViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(ComponentConfigViewModel.class);

        // The observers are built here because they need the view models above. Only the country,
        // web-verify, captcha and upgrade observers are added to the lifecycle.
        selectCountryObserver = new SelectCountryObserver(this, countryListener);
        // The smart-lock observer receives the config map as it is at this moment.
        smartLockObserver = new GugeSmartLockObserver(this, smartLockListener, smartLockEnabled,
                smartLockViewModel, componentConfigViewModel.getCurrentConfigMap());
        verifyCaptchaObserver = new VerifyCaptchaObserver(this, 0);
        verifyWebObserver = new VerifyWebObserver(verifyWebListener);
        agreementObserver = new AccountAgreementObserver(this, agreementListener);
        verifySdkObserver = new VerifySDKObserver(this, verifySdkListener);

        getLifecycle().addObserver(selectCountryObserver);
        getLifecycle().addObserver(verifyWebObserver);
        getLifecycle().addObserver(verifyCaptchaObserver);

        freezeErrorHandler = new UnfreezeLoginObserver(this);
        UpgradeViewModel viewModel = ViewModelProviders.of(this, viewModelFactory).get(UpgradeViewModel.class);
        // The upgrade flow shares verifyWebObserver with this fragment and uses its own
        // fragment-scoped UpgradeViewModel.
        upgradeObserver = new UpgradeObserver(this, sessionViewModel, viewModel, verifyWebObserver);
        getLifecycle().addObserver(upgradeObserver);
        // Observed with the fragment as owner, not the view, so results can arrive while the view
        // is gone; onGetUrlResult therefore checks isResumed itself.
        getUrlViewModel.urlResult.observe(this, this::onGetUrlResult);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "AccountLoginPasswordFragment");
        return inflater.inflate(R.layout.fragment_account_login_password, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "AccountLoginPasswordFragment");
        super.onViewCreated(view, savedInstanceState);
        // Tags the flow that follows as an app password login that is not a half login.
        ProcessManager.Companion.get().generateBusinessType(new BusinessTypeData.Builder().
                fromType("app_password_login").group("app_password_login").isHalfLogin(false));

        usernameEdit = view.findViewById(R.id.account_login_username);
        passwordEdit = view.findViewById(R.id.account_login_password_edit);
        loginButton = view.findViewById(R.id.account_login_business_btn);
        registerView = view.findViewById(R.id.account_register);
        view.findViewById(R.id.account_register).setOnClickListener(this);
        view.findViewById(R.id.forget_pass).setOnClickListener(this);
        loginButton.setOnClickListener(this);
        // Starts disabled; the two text watchers below re-enable the button only when both the
        // username and the raw password text are non-empty.
        loginButton.setEnabled(false);
        // Runs after the views are found because it may write into usernameEdit.
        restoreUserName();
        // The register link is hidden only when the secondary config says the name is a mobile
        // number and verify-code register is not supported. For example, isNameMobile true with
        // isSupportVerifyCodeRegister false gives GONE, an email config gives VISIBLE, and a
        // missing view model or map also gives VISIBLE.
        if (componentConfigViewModel != null && componentConfigViewModel.getSecondaryConfigMap() != null) {
            if (!componentConfigViewModel.getSecondaryConfigMap().isNameMobile() || componentConfigViewModel.getSecondaryConfigMap().isSupportVerifyCodeRegister()) {
                registerView.setVisibility(View.VISIBLE);
            } else {
                registerView.setVisibility(View.GONE);
            }
        } else {
            registerView.setVisibility(View.VISIBLE);
        }
        usernameEdit.setOnOperatorCallback(new OperatorCallback(this));
        usernameEdit.getUsernameEdit().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Re-checks both fields on every username edit. For an email config the region is
                // cleared; for any other config, including a null map, the typed text is saved to
                // the session as the input phone.
                loginButton.setEnabled(!TextUtils.isEmpty(getUserName()) && !TextUtils.isEmpty(passwordEdit.getInputContent()));

                ComponentConfigData.ConfigMap configMap = componentConfigViewModel.getCurrentConfigMap();
                if ((configMap != null) && configMap.isNameEmail()) {
                    usernameEdit.clearRegion();
                } else {
                    AccountUtil.saveInputPhone(getUserName(), sessionViewModel);
                }
            }
        });
        passwordEdit.addTextWatcher(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Uses the untrimmed password text, so a password of only spaces enables the
                // button even though doLogin later drops it.
                loginButton.setEnabled(!TextUtils.isEmpty(getUserName()) && !TextUtils.isEmpty(passwordEdit.getInputContent()));

                updateClearPasswordIcon();
            }
        });
        //注册监听回调页埋点
        getChildFragmentManager().setFragmentResultListener("PROTOCOL_CLICK", this, AccountLoginPasswordFragment::onProtocolClick);
        // These child results only feed trace reports; the request key and the bundle are ignored.
        getChildFragmentManager().setFragmentResultListener("PRIVACY_CLICK", this, AccountLoginPasswordFragment::onPrivacyClick);
        getChildFragmentManager().setFragmentResultListener("SERVICE_CLICK", this, AccountLoginPasswordFragment::onServiceClick);

        updateUsernameHint();

        // On a second or later retry, after a delay of 300 milliseconds, focus goes to the
        // username field and the keyboard opens; showSoftInput returns early if the view is gone
        // by then.
        if (sessionViewModel.retryCount > 1) {
            usernameEdit.postDelayed(this::showSoftInput, 300);
        }
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "AccountLoginPasswordFragment");
        super.onStart();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "AccountLoginPasswordFragment");
        super.onResume();
        // Acquired on resume and released in onPause, so the flag is held only while the page is
        // in the foreground.
        WindowFlagUtil.acquire(requireActivity());
        TraceReporter.tracker.report(LoginFullTrace.accountPasswordLogin());
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "AccountLoginPasswordFragment");
        super.onPause();
        WindowFlagUtil.release(requireActivity());
        // Hides the keyboard whenever the page leaves the foreground.
        KeyboardUtil.hideSoftInput(requireActivity());
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "AccountLoginPasswordFragment");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "AccountLoginPasswordFragment");
        super.onDestroyView();

        // Removes the username watchers with the view. The field still points at the old widget
        // until the next onViewCreated.
        if (usernameEdit != null) {
            usernameEdit.removeWatchers();
        }
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "AccountLoginPasswordFragment");
        super.onDestroy();

        // Clears whatever view holds focus in the activity.
        View currentFocus = requireActivity().getCurrentFocus();
        if (currentFocus != null) {
            currentFocus.clearFocus();
        }
    }

    private String getUserName() {
        return usernameEdit.getUserName();
    }

    private String getRegion() {
        return usernameEdit.getRegion();
    }

    /**
     * Trimmed, unlike the text that the watchers and smartLockObserver.saveAccount read. For
     * example, a password of "  " enables the button but trims to "", so doLogin returns without
     * sending anything.
     */
    private String getPassword() {
        return passwordEdit.getInputContent().trim();
    }

    /**
     * Dispatches on view id: the register link switches the login component, forget password
     * requests a URL, and the login button starts validation and the agreement check.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.account_register) {
            TraceReporter.tracker.report(LoginFullTrace.accountPasswordLoginNewUserRegisterBtn());
            TraceReporter.tracker.report(LoginFullTrace.newUserRegisterBtn(
                    componentConfigViewModel.getCurrentType(),
                    componentConfigViewModel.getLoginMode(),
                    componentConfigViewModel.getOrderString()));

            onRegisterLinkClick();
        } else if (v.getId() == R.id.forget_pass) {
            TraceReporter.tracker.report(LoginFullTrace.accountPasswordLoginForgetPasswordBtn());
            // Setting the trigger value is the only request made here; onGetUrlResult handles
            // whatever urlResult delivers.
            getUrlViewModel.urlTrigger.setValue("unLoginFindPassword");
        } else if (v.getId() == R.id.account_login_business_btn) {
            // validateLoginInput returns true when input is rejected, so the agreement check runs
            // only for valid input.
            if (validateLoginInput()) {
                return;
            }
            Fragment privacyFragment = getParentFragmentManager().findFragmentById(R.id.account_login_privacy_and_help);
            // The privacy fragment is looked up in the parent manager under the privacy-and-help
            // container; login continues only if onAgreementResult later receives a checked
            // result.
            agreementObserver.checkProtocol(privacyFragment, "ALL", null);
        }
    }

    /**
     * Returns true to block login, after showing the reason. The checks run in order: network,
     * then mobile format, then email format. With a null config map only the network is checked.
     * For example, a mobile config with the username "abc" shows the mobile format tip and returns
     * true.
     */
    private boolean validateLoginInput() {
        if (!NetworkUtils2.isNetworkAvailable(getContext())) {
            showNoNetworkPage(loginButton);
            return true;
        }
        ComponentConfigData.ConfigMap configMap = componentConfigViewModel.getCurrentConfigMap();
        if (configMap != null && configMap.isNameMobile() && !PatternUtils.matchMobileSimple(usernameEdit.getUserName())) {
            toast(getString(R.string.ac_ui_mobile_format_error_tip));
            return true;
        }
        if (configMap != null && configMap.isNameEmail() && !PatternUtils.matchEmailSimple(usernameEdit.getUserName())) {
            toast(getString(R.string.ac_ui_email_format_error_tip));
            return true;
        }
        return false;
    }

    private void updateClearPasswordIcon() {
        // Shows the clear-password icon only while the raw text is non-empty.
        if (passwordEdit.getInputContent().length() > 0) {
            passwordEdit.getClearPasswordIv().setVisibility(View.VISIBLE);
        } else {
            passwordEdit.getClearPasswordIv().setVisibility(View.GONE);
        }
    }

    /**
     * For a mobile or email config, the session's saved username is restored first, and a
     * successful restore ends here. Otherwise, including with a null map, the selected-account
     * list is observed so that the first matching account fills the field.
     */
    private void restoreUserName() {
        ComponentConfigData.ConfigMap configMap = componentConfigViewModel.getCurrentConfigMap();
        if ((configMap != null) && (configMap.isNameMobile() || configMap.isNameEmail())) {
            if (AccountUtil.restoreUserNameIfNecessary(usernameEdit, sessionViewModel)) {
                return;
            }
        }
        verifyViewModel.getSelectAcList().observe(getViewLifecycleOwner(), this::applySelectedAccount);
    }

    private void updateUsernameHint() {
        ComponentConfigData.ConfigMap configMap = componentConfigViewModel.getCurrentConfigMap();
        if (configMap != null) {
            // A mobile config also switches the field into phone input; an email config only
            // changes the hint, and any other config leaves the default.
            if (configMap.isNameMobile()) {
                usernameEdit.switchToPhoneInput();
                usernameEdit.setHint(getString(R.string.ac_ui_string_mobile));
            } else if (configMap.isNameEmail()) {
                usernameEdit.setHint(getString(R.string.ac_ui_string_eamil));
            }
        }
    }

    private void attemptLogin() {
        String username = getUserName();
        String token = pendingToken;
        if (TextUtils.isEmpty(pendingToken)) {
            token = sessionViewModel.phoneNumber;
        }

        if (TextUtils.equals(sessionViewModel.countryCode, username)
                && !TextUtils.isEmpty(token)) {
            doLogin(token, "");
        } else {
            String region = getRegion();
            boolean formatValid = !TextUtils.isEmpty(username) && (PatternUtils.matchEmailSimple(username)
                    || !TextUtils.isEmpty(region));
            if (formatValid) {
                checkRegister("");
            }
        }
    }

    /**
     * Returns quietly if the username or the trimmed password is empty. Both branches end in
     * loginByPhone with the same observer; the overseas branch does so from the encryption
     * callback, after the password has been encrypted.
     */
    private void doLogin(String token, String verifyTicket) {
        String username = getUserName();
        String password = getPassword();
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            return;
        }

        if (isOversea) {
            overseaPdStrategy = new OverseaOPPdStrategy();
            overseaPdStrategy.doEncryptPd(password, encrypted -> loginWithCredentials(username, token, verifyTicket, encrypted));
        } else {
            // Each call yields a new LiveData, observed with the view lifecycle so that results
            // stop once the view is gone.
            loginViewModel.loginByPhone(username, sessionViewModel.sessionCode, token,
                    password, verifyTicket).observe(getViewLifecycleOwner(), loginResultObserver);
        }
    }

    /**
     * captchaValue is "" on a first attempt and the captcha ticket when retried from
     * onCaptchaResult. The same format test as attemptLogin guards the request.
     */
    private void checkRegister(String captchaValue) {
        String username = getUserName();
        String region = getRegion();
        boolean formatValid = !TextUtils.isEmpty(username) && (PatternUtils.matchEmailSimple(username)
                    || !TextUtils.isEmpty(region));
        if (formatValid) {
            this.verifyViewModel.checkRegisterStatus(username, region, captchaValue)
                    .observe(getViewLifecycleOwner(), registerStatusObserver);
        }
    }

    /**
     * A public static forwarder that lets code outside this class reach the private handler with a
     * fragment reference.
     */
    public static void invokeLoginPassVerify(AccountLoginPasswordFragment fragment, UserLoginVerityEvent event) {
        fragment.onLoginPassVerifyResult(event);
    }

    private void onLoginPassVerifyResult(UserLoginVerityEvent event) {
        String ticket = event.ticketNo;
        String token = event.processToken;
        // Both the ticket and the process token are required; if either is missing, the result is
        // only logged.
        if (ticket == null || token == null) {
            Logger2.info(TAG, "login pass verify error");
            return;
        }

        doLogin(token, ticket);
    }

    private void showPasswordError() {
        // The toast text comes from the application context, while the trace uses the fragment's
        // getString for the same resource.
        String errorTip = AppContext.context.getString(R.string.ac_ui_error_login_guide_password_error);
        toast(errorTip);
        TraceReporter.tracker.report(LoginFullTrace.accountPasswordLoginBtn(getString(R.string.ac_ui_error_login_guide_password_error) + ""));
    }

    public static void invokeUpgradeVerify(AccountLoginPasswordFragment fragment, UserLoginVerityEvent event) {
        fragment.onUpgradeVerifyResult(event);
    }

    /**
     * An "upgradeLogin" result with a ticket goes to the upgrade observer with the current
     * username. Otherwise, if a redirect error was stored and a ticket came back, login is retried
     * with the stored loginProcessToken; with no stored redirect, nothing happens.
     */
    private void onUpgradeVerifyResult(UserLoginVerityEvent event) {
        if (!TextUtils.isEmpty(event.operateValidationMethodType) && "upgradeLogin".equals(event.operateValidationMethodType) && !TextUtils.isEmpty(event.ticketNo)) {
            Logger2.info(TAG, "result.operateValidationMethodType=" + event.operateValidationMethodType);
            upgradeObserver.observeUpgradeLogin("pass_login", getUserName(), event.ticketNo);
        } else {
            if (redirectErrorData != null) {
                String result = event.verifyOperateType;
                String ticket = event.ticketNo;
                if (TextUtils.isEmpty(ticket)) {
                    Logger2.warn(TAG, "result is " + result);
                } else {
                    doLogin(redirectErrorData.loginProcessToken, event.ticketNo);
                }
            }
        }
    }

    /**
     * Static forwarders that pass through to the private country, smart-lock and agreement
     * handlers.
     */
    public static void invokeShowCountrySelector(AccountLoginPasswordFragment fragment) {
        fragment.showCountrySelector();
    }

    public static void invokeSmartLockResult(AccountLoginPasswordFragment fragment, Resource<GugeSmartLockBean> result) {
        fragment.onSmartLockResult(result);
    }

    public static void invokeCountrySelected(AccountLoginPasswordFragment fragment, Country country) {
        fragment.applyCountry(country);
    }

    public static void invokeAgreementResult(AccountLoginPasswordFragment fragment, AgreementResult result) {
        fragment.onAgreementResult(result);
    }

    /**
     * 用户产品协议结果回调
     *
     * @param result 用户产品协议结果
     */
    private void onAgreementResult(AgreementResult result) {
        if (result.getChecked()) {
            // The plan type selects which trace to send, the pop-up trace or the dialog trace; in
            // both cases the trace is reported before login continues.
            if (result.getPlanType()) {
                TraceReporter.tracker.report(LoginFullPrivacyTrace.useProtocolAirBtn("1", result.getPopShowTrace()));
            } else {
                TraceReporter.tracker.report(LoginFullPrivacyTrace.useProtocolBtn("1", result.getDialogShowTrace()));
            }
            attemptLogin();
        } else {
            Logger2.warn(TAG, "privacy tips is not checked");
        }
    }

    private void applyCountry(Country country) {
        // A null country is ignored. Otherwise the prefix is shown in the field and also saved to
        // the session.
        if (country == null) {
            return;
        }

        usernameEdit.setCountryCodeText(country.mobilePrefix);
        AccountUtil.saveInputCountryCode(country.mobilePrefix, sessionViewModel);
    }

    /**
     * Keeps only the accounts that fit the current config, then fills in the first one's account
     * and country code. With a null config, or one that is neither mobile nor email, the filtered
     * list is empty and nothing is filled in.
     */
    private void applySelectedAccount(List<SelectAcBean> selectAcBeans) {
        if (!CollectionUtils.isEmpty(selectAcBeans)) {
            List<SelectAcBean> selectAcList = new ArrayList<>();
            filterAccountsByConfig(selectAcList, selectAcBeans);
            if (!CollectionUtils.isEmpty(selectAcList)) {
                SelectAcBean acBean = selectAcList.get(0);
                usernameEdit.setUsernameText(acBean.getAccount());
                usernameEdit.setCountryCodeText(acBean.getCountryCode());
            }
        }
    }

    /**
     * Like applySelectedAccount but sets only the country code, because the smart-lock result has
     * already filled the username.
     */
    private void applyCountryFromList(List<SelectAcBean> selectAcBeans) {
        if (!CollectionUtils.isEmpty(selectAcBeans)) {
            List<SelectAcBean> selectAcList = new ArrayList<>();
            filterAccountsByConfig(selectAcList, selectAcBeans);
            if (!CollectionUtils.isEmpty(selectAcList)) {
                SelectAcBean acBean = selectAcList.get(0);
                usernameEdit.setCountryCodeText(acBean.getCountryCode());
            }
        }
    }

    /**
     * A code of -1 is logged and stops here. The save, show-dialog and no-credential types only
     * send traces. Any other result fills in the username and password; for multiple_credential
     * with a non-empty password, the input is validated and attemptLogin is called directly,
     * without the agreement check that a button click performs.
     */
    private void onSmartLockResult(Resource<GugeSmartLockBean> result) {
        if (result.code == -1) {
            Logger2.info(TAG, result.message);
            return;
        }
        GugeSmartLockBean smartLockBean = result.data;
        Logger2.info(TAG, "data.getAutoTraceType()------" + result.data.getAutoTraceType());
        if ("save_credential".equals(smartLockBean.getAutoTraceType())) {
            //仅弹谷歌选择保存密码后弹窗页打印
            TraceReporter.tracker.report(LoginFullTrace.savePswPage("login"));
            return;
        } else if ("show_dialog".equals(smartLockBean.getAutoTraceType())) {
            TraceReporter.tracker.report(LoginFullTrace.chooseAccountPage("login"));
            return;
        } else if ("nothing_credential".equals(smartLockBean.getAutoTraceType())) {
            TraceReporter.tracker.report(LoginFullTrace.chooseAccountPageBtn("login", "2"));
            return;
        }
        sessionViewModel.accountName = smartLockBean.getAccount();
        // The session keeps the raw account, while the field shows the text returned by
        // AccountUtil.rtlString.
        usernameEdit.setUsernameText(AccountUtil.rtlString(smartLockBean.getAccount()));
        //填充账号前缀码
        if (componentConfigViewModel.getCurrentConfigMap() != null
                && componentConfigViewModel.getCurrentConfigMap().isNameMobile()) {
            // The country prefix is filled from the selected-account list only under a mobile
            // config.
            verifyViewModel.getSelectAcList().observe(getViewLifecycleOwner(), this::applyCountryFromList);
        }
        passwordEdit.setPdEdit(smartLockBean.getPd());
        if ("multiple_credential".equals(smartLockBean.getAutoTraceType())) {
            TraceReporter.tracker.report(LoginFullTrace.chooseAccountPageBtn("login", "1"));
            if (TextUtils.isEmpty(result.data.getPd())) {
                return;
            }
            if (!validateLoginInput()) {
                attemptLogin();
            }
        }
    }

    private void showSoftInput() {
        // Guards against the delayed call arriving after the view has been torn down.
        if (usernameEdit == null || usernameEdit.getUsernameEdit() == null) {
            return;
        }
        usernameEdit.getUsernameEdit().requestFocus();
        KeyboardUtil.showSoftInput(usernameEdit.getUsernameEdit());
    }

    private void showCountrySelector() {
        selectCountryObserver.selectCountry(requireContext());
    }

    /**
     * Appends matching entries to filterAcBeans in source order. A null config, or one that is
     * neither mobile nor email, adds nothing.
     */
    private void filterAccountsByConfig(List<SelectAcBean> filterAcBeans, List<SelectAcBean> sourceAcBeans) {
        ComponentConfigData.ConfigMap configMap = componentConfigViewModel.getCurrentConfigMap();
        if (configMap != null) {
            if (configMap.isNameMobile()) {
                filterMobileAccounts(filterAcBeans, sourceAcBeans);
            } else if (configMap.isNameEmail()) {
                filterEmailAccounts(filterAcBeans, sourceAcBeans);
            }
        }
    }

    /**
     * Keeps the entries whose account passes the simple mobile pattern, in their original order.
     */
    private void filterMobileAccounts(List<SelectAcBean> destinations, List<SelectAcBean> selectAcBeans) {
        for (int i = 0; i < selectAcBeans.size(); i++) {
            if (PatternUtils.matchMobileSimple(selectAcBeans.get(i).getAccount())) {
                destinations.add(selectAcBeans.get(i));
            }
        }
    }

    /**
     * Keeps the entries whose account passes the simple email pattern, in their original order.
     */
    private void filterEmailAccounts(List<SelectAcBean> destinations, List<SelectAcBean> selectAcBeans) {
        for (int i = 0; i < selectAcBeans.size(); i++) {
            if (PatternUtils.matchEmailSimple(selectAcBeans.get(i).getAccount())) {
                destinations.add(selectAcBeans.get(i));
            }
        }
    }

    private void onRegisterLinkClick() {
        TraceReporter.tracker.report(LoginRegisterTrace.regLink());
        // The register link does not open a page here; it tells the shared component config to
        // switch to its alternate component.
        componentConfigViewModel.switchToAlternate();
    }

    /**
     * Called from the encryption callback in doLogin, so pwd is the encrypted password and the
     * result reaches the same observer as the plain path.
     */
    private void loginWithCredentials(String username, String processToken, String ticketNo, String pwd) {
        loginViewModel.loginByPhone(username, sessionViewModel.sessionCode, processToken,
                pwd, ticketNo).observe(getViewLifecycleOwner(), loginResultObserver);
    }

    /**
     * Trace-only handlers; the request key and the bundle are unused.
     */
    private static void onProtocolClick(String s, Bundle bundle) {
        TraceReporter.tracker.report(LoginFullTrace.protocolBtn("login_psw", "login"));
    }

    private static void onPrivacyClick(String s, Bundle bundle) {
        TraceReporter.tracker.report(LoginFullTrace.privacyBtn("login_psw", "login"));
    }

    private static void onServiceClick(String s, Bundle bundle) {
        TraceReporter.tracker.report(LoginFullTrace.whatHt("login_psw", "login"));
    }

    /**
     * A loading status only reports a trace. A success with data stores the username and region in
     * the session, saves the login info, sets verifyStateLiveData to true and hands the
     * credentials to smart lock. A success without data shows a server error. An error reports
     * traces and then branches on the code.
     */
    private void onLoginResult(Resource<UserInfo> result) {
        if (Resource.isLoading(result.status)) {
            TraceReporter.tracker.report(LoginFullTrace.accountPasswordLoginBtn("loading"));
        } else if (Resource.isSuccess(result.status)) {
            if (result.data == null) {
                toast(R.string.ac_ui_network_status_tips_server_error);
                return;
            }
            TraceReporter.tracker.report(LoginFullTrace.accountPasswordLoginBtn("success"));
            Logger2.info(TAG, "login pass loginComplete");
            sessionViewModel.countryCode = getUserName();
            sessionViewModel.sessionCode = getRegion();
            sessionViewModel.loginRegisterInfo = new LoginRegisterBean("pass_login",result.data);
            sessionViewModel.verifyStateLiveData.setValue(true);
            TraceReporter.tracker.report(LoginFullTrace.firstLoginBtn("success",
                    componentConfigViewModel.getCurrentType(),
                    componentConfigViewModel.getLoginMode(),
                    componentConfigViewModel.getPrimaryName(),
                    componentConfigViewModel.getOrderString()));
            TraceReporter.tracker.report(LoginFullTrace.autoLoginResult("login", "success", ""));
            // Saves the untrimmed password text, which is not exactly what was sent when it had
            // surrounding spaces.
            smartLockObserver.saveAccount(getUserName(), passwordEdit.getInputContent());
        } else if (Resource.isError(result.status)) {
            TraceReporter.tracker.report(LoginFullTrace.firstLoginBtn(result.message,
                    componentConfigViewModel.getCurrentType(),
                    componentConfigViewModel.getLoginMode(),
                    componentConfigViewModel.getPrimaryName(),
                    componentConfigViewModel.getOrderString()));
            TraceReporter.tracker.report(LoginFullTrace.accountPasswordLoginBtn(result.code + ", " + result.message));
            TraceReporter.tracker.report(LoginFullTrace.autoLoginResult("login", result.code + "", ""));
            // Checked first, so any code the overseas strategy intercepts never reaches the
            // branches below.
            if (overseaPdStrategy != null && overseaPdStrategy.interceptCode(result.code)) {
                Logger2.info(TAG, "OVERSEA_OP_PD_ERROR_CODE#isError");
            } else if (3018 == result.code) {
                Logger2.info(TAG, "FROZEN_ERROR_CODE#isError");
                // The freeze dialog needs the freeze data carried in the result, and nothing is
                // shown without it.
                if (result.data != null) {
                    freezeErrorHandler.showFreezeError(result.data.mFreezeErrorData);
                }
            } else if (3008 == result.code) {
                Logger2.info(TAG, "sPASSWORD_ERROR_CODE#isError");
                showPasswordError();
            } else if ((1114001 ==  result.code
                            || 1114002 ==  result.code)) {
                Logger2.info(TAG, "LONG_TIME_NO_OPERATION_CODE#isError");
                // Runs the register check again with no captcha; a successful check yields a fresh
                // process token and calls doLogin.
                checkRegister("");
            } else if (1112014 == result.code) {
                //ssa方式二次验证
                if (result.data == null) {
                    return;
                }
                SecondRedirectUrlErrorData errorData = result.data.mSecondRedirectUrlErrorData;
                // Stored so that a later verify result can retry the login with this redirect's
                // loginProcessToken.
                redirectErrorData = result.data.mSecondRedirectUrlErrorData;
                String url = errorData.redirectUrl;
                Logger2.info(TAG, "show url BROWSER_TYPE#isError");
                openUrl(url);
            } else if (1116001 == result.code) {
                if (result.data == null) {
                    return;
                }
                SecondRedirectUrlErrorData errorData = result.data.mSecondRedirectUrlErrorData;
                // The validation token from the error data is handed to the SDK verify observer,
                // and the outcome returns through onUpgradeVerifyResult.
                String validateToken = errorData.validateSystemProcessToken;
                //sdk验证
                verifySdkObserver.observeVerify(validateToken, verifyViewModel, "PD-LOGIN-SECOND-VALIDATE");
            } else if (1112019 == result.code) {
                //账号选择 js方式 二次验证
                Logger2.info(TAG, "go account choose conflict");
                if (result.data == null || result.data.mSecondRedirectUrlErrorData == null) {
                    return;
                }
                // Stored before the inner browser opens, so that the verify result can find the
                // loginProcessToken.
                redirectErrorData = result.data.mSecondRedirectUrlErrorData;
                verifyWebObserver.openInnerBrowser(requireActivity(), redirectErrorData.redirectUrl, true);
            } else {
                // Both branches show result.message, whether or not data came back.
                String toastTip = result.message;
                if (result.data == null) {
                    toast(toastTip);
                } else {
                    toast(toastTip);
                }
            }
        }
    }

    private void openUrl(String url) {
        // Any exception from parsing the URL or starting the viewer is logged, and the page stays
        // as it was.
        try {
            Uri uri = Uri.parse(url);
            IPCInjector.injectStartActivity(this, new Intent(Intent.ACTION_VIEW, uri), "Account", "Login", "AccountLoginPasswordFragment", "startActivity", false);
        } catch (Exception e) {
            Logger2.error(TAG, e.getLocalizedMessage());
        }
    }

    private void onCaptchaResult(String requestKey, Bundle result) {
        String ticketNo = result.getString("captcha_result");
        // "captcha_fail" ends the flow; any other value, including null, is passed as the captcha
        // to a new register check.
        if ("captcha_fail".equals(ticketNo)) {
            return;
        }
        checkRegister(ticketNo);
    }

    /**
     * One observer instance that is reused for every register check.
     */
    private final Observer<Resource<CheckRegisterBean.RegisterStatus>> registerStatusObserver =
            this::onRegisterStatusResult;

    /**
     * On success the username and region go into the session, so a later attemptLogin for the same
     * username can log in directly. An account that needs an upgrade goes to the upgrade observer
     * with the trimmed password. A registered account with a password logs in. Anything else,
     * whether unregistered or without a password, shows the password error.
     */
    private void onRegisterStatusResult(Resource<CheckRegisterBean.RegisterStatus> result) {
        if (Resource.isSuccess(result.status) && result.data != null) {
            String processToken = result.data.getNextProcessToken();
            sessionViewModel.countryCode = getUserName();
            sessionViewModel.sessionCode = getRegion();

            if (result.data.isNeedUpgrade()) {
                upgradeObserver.observePasswordVerify(processToken, getPassword());
            } else {
                boolean isRegistered = result.data.isRegistered();
                boolean isNoPassword = result.data.isNoPassword();
                if (isRegistered && !isNoPassword) {
                    doLogin(processToken, "");
                } else {
                    showPasswordError();
                }
            }
        } else if (Resource.isError(result.status)) {
            TraceReporter.tracker.report(LoginFullTrace.firstLoginBtn(result.message,
                    componentConfigViewModel.getCurrentType(),
                    componentConfigViewModel.getLoginMode(),
                    componentConfigViewModel.getPrimaryName(),
                    componentConfigViewModel.getOrderString()));

            // A captcha page in the error data opens the captcha dialog; its answer comes back on
            // the parent manager under "captcha_result" and is handled by onCaptchaResult.
            if (result.data != null && result.data.getCaptcha() != null
                    && !TextUtils.isEmpty(result.data.getCaptcha().getCaptchaHTML())) {
                String html = result.data.getCaptcha().getCaptchaHTML();
                verifyCaptchaObserver.showCaptchaDialog(html);
                getParentFragmentManager().setFragmentResultListener("captcha_result",
                        this, this::onCaptchaResult);
            } else {
                // Clearing both tokens means the next attemptLogin finds no token and must run the
                // register check again.
                sessionViewModel.phoneNumber = "";
                pendingToken = "";
                // Code 1115002 shows the password error; any other code shows the server message
                // and reports a trace.
                if (result.code == 1115002) {
                    showPasswordError();
                } else {
                    toast(result.message);
                    TraceReporter.tracker.report(LoginFullTrace.accountPasswordLoginBtn(result.code +result.message));
                }
            }
        } else {
            // Any status other than success or error is reported as loading.
            TraceReporter.tracker.report(LoginFullTrace.firstLoginBtn("loading",
                    componentConfigViewModel.getCurrentType(),
                    componentConfigViewModel.getLoginMode(),
                    componentConfigViewModel.getPrimaryName(),
                    componentConfigViewModel.getOrderString()));
        }
    }

    /**
     * One observer shared by the plain and encrypted login paths.
     */
    private final Observer<Resource<UserInfo>> loginResultObserver = this::onLoginResult;

    /**
     * Only acts while the page is resumed. It fetches the core provider through ARouter and, if
     * one is returned, opens the URL in its web activity; an error status shows the message.
     */
    private void onGetUrlResult(Resource<GetUrlResultBean> result) {
        if (Resource.isSuccess(result.status) && result.data != null) {
            if (isResumed()) {
                Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
                Object obj = postcard.navigation();
                ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "AccountLoginPasswordFragment", false);
                IAccountCoreProvider accountSdkService = (IAccountCoreProvider) obj;
                if (accountSdkService != null) {
                    accountSdkService.startWebExtActivity(requireContext(), result.data.getRequestUrl(), true);
                    ARouterProviderInjector.injectApiInvoke(null, "Account", "Login", "AccountLoginPasswordFragment", "IAccountCoreProvider", "startWebExtActivity", false);
                }
            }
        } else if (Resource.isError(result.status)) {
            toast(result.message);
        }
    }

}

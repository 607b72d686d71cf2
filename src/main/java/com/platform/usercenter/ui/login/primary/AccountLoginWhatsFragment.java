/*
 * Runs a login screen where the user enters a phone number or email and asks for a WhatsApp
 * verification code. Tapping the business button first runs the agreement check. A checked result
 * calls requestVerifyCode, which asks VerifyViewModel whether the account is registered, and
 * handleRegisterStatus then opens the registration SMS screen or the verification-code screen, or
 * shows a captcha whose result repeats the request. Choosing a country updates the region field,
 * saves it in the session and queries the OTP types for that prefix, which set the button text.
 * The session, OTP-type and component-config view models are shared through the activity, and
 * every lifecycle callback is reported to FragmentInjector.
 */
package com.platform.usercenter.ui.login.primary;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.ui.recycler.SimpleTextWatcher;
import com.jalrovik.resource.Resource;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.util.ViewUtil;
import com.jalrovik.util.KeyboardUtil;
import com.jalrovik.util.ToastUtil;
import com.jalrovik.collection.CollectionUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.network.NetworkUtils2;
import com.jalrovik.callback.VerifyCallback;
import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.account.LoginFullPrivacyTrace;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.LoginRegisterTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.util.PatternUtils;
import com.platform.usercenter.data.AgreementResult;
import com.platform.usercenter.data.BusinessTypeData;
import com.platform.usercenter.data.ComponentConfigData;
import com.platform.usercenter.data.Country;
import com.platform.usercenter.data.SelectAcBean;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.data.request.GetOtpTypeBean;
import com.platform.usercenter.observer.AccountAgreementObserver;
import com.platform.usercenter.observer.SelectCountryObserver;
import com.platform.usercenter.observer.ThirdLoginObserver;
import com.platform.usercenter.observer.VerifyCaptchaObserver;
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.utils.FullThirdEventListener;
import com.platform.usercenter.utils.ProcessManager;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;
import com.platform.usercenter.viewmodel.GetOtpTypeViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.VerifyViewModel;
import com.platform.usercenter.widget.AccountUserNameEditText;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AccountLoginWhatsFragment extends BaseInjectFragment {
    /**
     * Sent as the login type in the success and loading next-button traces; the shown code never
     * reassigns it, so those traces always carry "phone".
     */
    private String loginType = "phone";
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    private VerifyViewModel verifyViewModel;
    GetOtpTypeViewModel otpTypeViewModel;
    private SessionViewModel sessionViewModel;
    private ComponentConfigViewModel componentConfigViewModel;
    private AccountUserNameEditText usernameEdit;
    private NearButton businessButton;
    boolean loginFlag;
    /**
     * Last non-empty dial prefix passed to fetchOtpTypes; only that method writes it.
     */
    private String countryCode;
    ThirdLoginViewModel thirdLoginViewModel;
    private ThirdLoginObserver thirdLoginObserver;

    private VerifyCaptchaObserver captchaObserver;

    private SelectCountryObserver countryObserver;

    private AccountAgreementObserver agreementObserver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Reports the lifecycle event with fixed module, page and class tags before the superclass
        // runs, the same pattern every lifecycle override below follows.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "AccountLoginWhatsFragment", getArguments());
        super.onCreate(savedInstanceState);
        // The providers read the injected viewModelFactory, so it must be set before these lines
        // run. Models obtained from requireActivity() are shared with other fragments of the same
        // activity, while those obtained from this fragment live only as long as it does.
        otpTypeViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(GetOtpTypeViewModel.class);
        verifyViewModel = ViewModelProviders.of(this, viewModelFactory).get(VerifyViewModel.class);
        componentConfigViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(ComponentConfigViewModel.class);
        sessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SessionViewModel.class);
        // countryCallback is a field initializer, so it already exists when onCreate builds the
        // observer from it.
        countryObserver = new SelectCountryObserver(this, countryCallback);
        getLifecycle().addObserver(countryObserver);
        // The third-login model comes from its own factory rather than the injected one; its
        // process provider feeds the event listener handed to ThirdLoginObserver.
        thirdLoginViewModel = ViewModelProviders.of(this, new ThirdAccountViewModel.Factory()).get(ThirdLoginViewModel.class);
        thirdLoginObserver = new ThirdLoginObserver(this, viewModelFactory, false,new FullThirdEventListener(this,thirdLoginViewModel.getProcessProvider()));
        // The captcha and third-login observers are registered on the fragment lifecycle, not the
        // view lifecycle, so they stay attached across view recreation.
        captchaObserver = new VerifyCaptchaObserver(this, 0);
        getLifecycle().addObserver(thirdLoginObserver);
        getLifecycle().addObserver(captchaObserver);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "AccountLoginWhatsFragment");
        return inflater.inflate(R.layout.fragment_account_login_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "AccountLoginWhatsFragment");
        super.onViewCreated(view, savedInstanceState);
        usernameEdit = (AccountUserNameEditText) ViewUtil.findView(view, R.id.account_login_username_edit);
        businessButton = (NearButton) ViewUtil.findView(view, R.id.account_login_business_btn);
        // A tap does not send a request directly: it goes through the agreement check, and only
        // agreementCallback starts requestVerifyCode.
        ViewUtil.setClickListener(this::showAgreementDialog, businessButton);
        usernameEdit.setOnOperatorCallback(new AccountUserNameEditText.OnOperatorCallback() {
            @Override
            public void onInputChanged(String content, int length) {
                // Enables the button for any non-empty input reported by the widget, whatever its
                // format.
                businessButton.setEnabled(length > 0);
            }

            @Override
            public void onRegionClicked() {
                // Opens the country picker and traces a "start" change with the current region;
                // handleCountrySelected later traces the matching "end".
                countryObserver.selectCountry(requireContext());
                TraceReporter.INSTANCE.report(LoginFullTrace.countryCodeChange(componentConfigViewModel.getCurrentConfigMap().getType(),
                        componentConfigViewModel.getOrderString(), componentConfigViewModel.getCurrentConfigMap().isRegister()?"register":"login",
                        componentConfigViewModel.getLastLoginConfigName(),"start",usernameEdit.getRegion()));
            }
        });
        usernameEdit.getUsernameEdit().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                // Empty text always disables the button. Otherwise a phone match needs at least
                // six characters, so "12345" can only enable the button by matching the email
                // pattern.
                if (!TextUtils.isEmpty(content)) {
                    if (content.length() >= 6
                            && PatternUtils.matchMobileSimple(content)) {
                        // 手机号
                        businessButton.setEnabled(true);
                        // Each keystroke that forms a valid phone number is saved to the shared
                        // session at once, not only on submit.
                        AccountUtil.saveInputPhone(content, sessionViewModel);
                    } else {
                        businessButton.setEnabled(PatternUtils.matchEmailSimple(content));
                    }
                } else {
                    businessButton.setEnabled(false);
                }
            }
        });
        businessButton.setText(R.string.ac_ui_whats_app_login);
        usernameEdit.switchToPhoneInput();
        usernameEdit.setHint(getString(R.string.ac_ui_string_mobile));
        // On a second or later attempt (retryCount of 2 or more) the keyboard opens after a 300 ms
        // delay posted on the view, so focus is requested after the field is laid out.
        if (sessionViewModel.retryCount > 1){
            usernameEdit.postDelayed(()->showSoftInput(), 300L);
        }
        loadSavedAccounts();
        // Built after the views exist; showAgreementDialog depends on it and can only fire once
        // the button is on screen.
        agreementObserver = new AccountAgreementObserver(this, agreementCallback);
    }

    private void loadSavedAccounts() {
        // The saved account list is observed only when the session restore reports that it did not
        // fill the field.
        if (!AccountUtil.restoreUserNameIfNecessary(usernameEdit, sessionViewModel)) {
            verifyViewModel.getSelectAcList().observe(getViewLifecycleOwner(), this::restoreAccountList);
        }
    }

    private void restoreAccountList(@Nullable List<SelectAcBean> accounts) {
        // A null or empty list skips the prefill. Otherwise the first account that matches the
        // current config's name type supplies both the username and its country code.
        if (!CollectionUtils.isEmpty(accounts)) {
            List<SelectAcBean> showAccounts = new ArrayList<>();
            filterAccountsByType(accounts, showAccounts);
            if (!CollectionUtils.isEmpty(showAccounts)) {
                SelectAcBean acBean = showAccounts.get(0);
                usernameEdit.setUsernameText(acBean.getAccount());
                usernameEdit.setCountryCodeText(acBean.getCountryCode());
            }
        }
        // Runs after the list prefill, so any value it sets replaces the list's first account.
        AccountUtil.restoreUserNameIfNecessary(usernameEdit, sessionViewModel);
    }

    /**
     * 根据当前登录类型，对账号列表进行过滤
     * @param source 原始数据
     * @param destination 保存需要显示的数据
     */
    private void filterAccountsByType(List<SelectAcBean> source, List<SelectAcBean> destination) {
        // Mobile naming wins when the config marks both. A null config, or one that marks neither,
        // leaves destination empty, so nothing is prefilled.
        ComponentConfigData.ConfigMap configMap = componentConfigViewModel.getCurrentConfigMap();
        if (configMap != null && configMap.isNameMobile()) {
            for (int index = 0; index < source.size(); index++) {
                if (PatternUtils.matchMobileSimple(source.get(index).getAccount())) {
                    destination.add(source.get(index));
                }
            }
        } else if (configMap != null && configMap.isNameEmail()) {
            for (int index = 0; index < source.size(); index++) {
                if (PatternUtils.matchEmailSimple(source.get(index).getAccount())) {
                    destination.add(source.get(index));
                }
            }
        }
    }
    private final VerifyCallback<Country> countryCallback = country -> {
        handleCountrySelected(country);
    };
    /**
     * A null country is ignored, leaving the region, session and OTP query unchanged.
     */
    private void handleCountrySelected(Country country) {
        if (country == null) {
            return;
        }
        TraceReporter.INSTANCE.report(LoginFullTrace.countryCodeChange(componentConfigViewModel.getCurrentConfigMap().getType(),
                componentConfigViewModel.getOrderString(), componentConfigViewModel.getCurrentConfigMap().isRegister()?"register":"login",
                componentConfigViewModel.getLastLoginConfigName(),"end",country.mobilePrefix));
        // This is the only caller of fetchOtpTypes in this class, so the WhatsApp OTP check runs
        // only after a country is chosen.
        fetchOtpTypes(country.mobilePrefix);
        usernameEdit.setCountryCodeText(country.mobilePrefix);
        AccountUtil.saveInputCountryCode(country.mobilePrefix, sessionViewModel);
    }

    private final VerifyCallback<AgreementResult> agreementCallback = this::handleAgreementChecked;

    private void handleAgreementChecked(AgreementResult agreementResult) {
        // Only a checked agreement sends the request, with an empty captcha id. The trace name
        // depends on whether the agreement was shown as the plan-type popup or the dialog.
        if (agreementResult.getChecked()) {
            if (agreementResult.getPlanType()) {
                TraceReporter.INSTANCE.report(LoginFullPrivacyTrace.useProtocolAirBtn("1", agreementResult.getPopShowTrace()));
            } else {
                TraceReporter.INSTANCE.report(LoginFullPrivacyTrace.useProtocolBtn("1", agreementResult.getDialogShowTrace()));
            }
            requestVerifyCode("");
        } else {
            Logger2.info("AccountLoginWhatsFragment", "privacy item is not checked");
        }
    }

    private void showAgreementDialog(View view) {
        agreementObserver.checkProtocol(this, "ALL", null);
    }

    private void requestVerifyCode(String captchaId) {
        // With no network the no-network page is shown against the button and no request is made.
        if (!NetworkUtils2.isNetworkAvailable(getContext())) {
            showNoNetworkPage(businessButton);
            return;
        }
        String userName = usernameEdit.getUserName();
        String sessionCode = usernameEdit.getRegion();
        // An email is accepted without a region, while anything else needs a non-empty region. For
        // example "5551234" with region "+1" passes, but the same number with an empty region
        // returns silently with no toast.
        boolean isUserNameValid = PatternUtils.matchEmailSimple(userName) || !TextUtils.isEmpty(sessionCode);
        if (!TextUtils.isEmpty(userName) && isUserNameValid) {
            TraceReporter.INSTANCE.report(LoginFullTrace.firstLoginBtn("success",
                    componentConfigViewModel.getCurrentType(),componentConfigViewModel.getOrderString(),componentConfigViewModel.getPrimaryName(),componentConfigViewModel.getLoginMode()));
            // Each call observes a freshly returned LiveData with the view lifecycle owner, so
            // results stop arriving when the view is destroyed.
            verifyViewModel.checkRegisterStatus(userName, sessionCode, captchaId)
                    .observe(getViewLifecycleOwner(), registerStatusObserver);
        }
    }

    private void reportNextButtonStatus(Resource<CheckRegisterBean.RegisterStatus> result) {
        // Errors report code and message joined by a comma, e.g. code 1001 with message "busy"
        // gives "1001,busy". Success and loading report loginType instead.
        if (Resource.isSuccess(result.status)) {
            TraceReporter.INSTANCE.report(LoginRegisterTrace.nextBtn("success", loginType));
        } else if (Resource.isError(result.status)) {
            TraceReporter.INSTANCE.report(LoginRegisterTrace.nextBtn("fail", result.code + "," + result.message));
        } else if (Resource.isLoading(result.status)) {
            TraceReporter.INSTANCE.report(LoginRegisterTrace.nextBtn("loading", loginType));
        }
    }

    /**
     * An empty prefix does nothing. This observation is tied to the fragment lifecycle rather than
     * the view lifecycle.
     */
    private void fetchOtpTypes(String prefix) {
        if (!TextUtils.isEmpty(prefix)) {
            countryCode = prefix;
            otpTypeViewModel.getOtpTypes2(null, null, prefix, "ACCOUNT_IN_WHATSAPP").observe(this, otpTypeObserver);
        }
    }

    private void showSoftInput() {
        usernameEdit.getUsernameEdit().requestFocus();
        KeyboardUtil.showSoftInput(usernameEdit.getUsernameEdit());
    }

    /**
     * 注册状态观察者
     */
    private Observer<Resource<CheckRegisterBean.RegisterStatus>> registerStatusObserver = this::handleRegisterStatus;

    /**
     * 处理注册判断的结果
     */
    private void handleRegisterStatus(Resource<CheckRegisterBean.RegisterStatus> result) {
        // Runs for every emission, loading included, so the keyboard closes as soon as the request
        // starts.
        KeyboardUtil.hideSoftInput(requireActivity());
        reportNextButtonStatus(result);
        String username = usernameEdit.getUserName();
        String sessionCode = usernameEdit.getRegion();
        // Success also needs data and a non-empty username. The values are stored on the
        // activity-scoped session model, which outlives this fragment across navigation.
        if (Resource.isSuccess(result.status) && result.data != null && !TextUtils.isEmpty(username)) {
            sessionViewModel.countryCode = username;
            sessionViewModel.sessionCode = sessionCode;
            sessionViewModel.phoneNumber = result.data.getNextProcessToken();
            sessionViewModel.loginEnabled = result.data.isNeedUpgrade();
            // Unregistered accounts get the auto-register business type and go to the registration
            // SMS screen. Registered ones get the auto-login type and go to the verification-code
            // screen. Both branches pass the WHATSAPP panel key.
            if (!result.data.isRegistered()) {
                ProcessManager.Companion.get().generateBusinessType(new BusinessTypeData.Builder().fromType("app_verify_code_auto_register")
                        .group("app_verify_code_login").isHalfLogin(false));
                componentConfigViewModel.getCurrentConfigMap();
                Bundle bundle = new Bundle();
                bundle.putString("KEY_RESET_LOGIN_PANEL", "WHATSAPP");
                findNavController().navigate(R.id.action_fragment_login_to_register_sms_fragment, bundle);
            }else {
                // The password and no-password cases differ only in the log line; both take the
                // same path.
                if(result.data.isNoPassword()){
                    Logger2.info("AccountLoginWhatsFragment", "no password login verify");
                }else{
                    Logger2.info("AccountLoginWhatsFragment", "password login verify");
                }
                ProcessManager.Companion.get().generateBusinessType(new BusinessTypeData.Builder().fromType("app_verify_code_auto_login")
                        .group("app_verify_code_login").isHalfLogin(false));
                navigateToVerifyCode();
            }
        } else if (Resource.isError(result.status)) {
            // An error that carries captcha HTML opens the captcha dialog and listens on the
            // parent fragment manager for the "captcha_result" key, tied to this fragment's
            // lifecycle.
            if (result.data != null && result.data.getCaptcha() != null && !TextUtils.isEmpty(result.data.getCaptcha().getCaptchaHTML())) {
                captchaObserver.showCaptchaDialog(result.data.getCaptcha().getCaptchaHTML());
                getParentFragmentManager().setFragmentResultListener("captcha_result", this, this::onCaptchaResult);
            } else {
                // Any other error shows the server message and traces code and message joined with
                // no separator, e.g. 1001 and "busy" give "1001busy".
                ToastUtil.showToast(requireContext(), result.message);
                TraceReporter.INSTANCE.report(LoginFullTrace.accountLoginNextBtn(result.code
                        + result.message));
            }
        } else if (Resource.isLoading(result.status)) {
            TraceReporter.INSTANCE.report(LoginFullTrace.accountLoginNextBtn("loading"));
        }
    }

    private void onCaptchaResult(String key, Bundle bundle) {
        String captcha = bundle.getString("captcha_result");
        // A "captcha_fail" result ends the flow. Any other value, null included, is passed back as
        // the captcha id so the registration check repeats.
        if ("captcha_fail".equals(captcha)){
            return;
        }
        requestVerifyCode(captcha);
    }

    private void navigateToVerifyCode() {
        TraceReporter.INSTANCE.report(LoginFullTrace.accountLoginNextBtn("success"));
        Bundle bundle = new Bundle();
        bundle.putString("KEY_RESET_LOGIN_PANEL", "WHATSAPP");
        findNavController().navigate(R.id.action_fragment_login_to_fragment_verify_code_login, bundle);
    }

    Observer<Resource<GetOtpTypeBean.Result>> otpTypeObserver = resource -> {
        // Only a successful result with a non-null type list has any effect. If "WHATSAPP" appears
        // anywhere in the list the button text changes; otherwise the social option is removed
        // from the component config.
        if (Resource.isSuccess(resource.status) && resource.data != null && resource.data.getOtpTypes() != null) {
            boolean whatsApp = false;
            for (String type : resource.data.getOtpTypes()) {
                if (type.equals("WHATSAPP")) {
                    whatsApp = true;
                }
            }
            if (whatsApp) {
                businessButton.setText(R.string.ac_ui_whatsapp_login_tip);
            } else {
                componentConfigViewModel.removeSocial();
            }
        }
    };

    /**
     * Static entry points that run the same private handlers for callers holding a fragment
     * reference, so both paths behave the same as the callbacks.
     */
    public static void forwardCountrySelected(AccountLoginWhatsFragment fragment, Country country) {
        fragment.handleCountrySelected(country);
    }

    public static void forwardAgreementChecked(AccountLoginWhatsFragment fragment, AgreementResult agreementResult) {
        fragment.handleAgreementChecked(agreementResult);
    }

    /**
     * Each remaining lifecycle override only reports its event with the same three tags and then
     * defers to the superclass.
     */
    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "AccountLoginWhatsFragment");
        super.onAttach(context);
    }
    @Override
    public void onDestroy() {
        // Teardown events are reported before super runs, so the report is sent while the fragment
        // is still intact.
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "AccountLoginWhatsFragment");
        super.onDestroy();
    }
    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "AccountLoginWhatsFragment");
        super.onDestroyView();
    }
    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "AccountLoginWhatsFragment");
        super.onPause();
    }
    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "AccountLoginWhatsFragment");
        super.onResume();
    }
    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "AccountLoginWhatsFragment");
        super.onStart();
    }
    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "AccountLoginWhatsFragment");
        super.onStop();
    }
}

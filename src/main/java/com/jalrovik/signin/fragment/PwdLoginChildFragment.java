package com.jalrovik.signin.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.signin2.LoginActionTask;
import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.bootguide2.BootObserver;
import com.jalrovik.button.ButtonStateHelper;
import com.jalrovik.loginchain2.LoginChainManager;
import com.jalrovik.cloud.CommonHelper;
import com.jalrovik.strings.StringOutlines;
import com.jalrovik.account.constants.IntentKeys;
import com.jalrovik.country.AcPushDispatchRunnable;
import com.jalrovik.country.CountryCodeContract;
import com.jalrovik.dispatch.ResultDispatcher;
import com.jalrovik.logging.LogHelper;
import com.jalrovik.family.ActivityResultDispatcher;
import com.jalrovik.family.ListChangeObserver;
import com.jalrovik.family.ValueObserver;
import com.jalrovik.thirdbind.InputTextWatcher;
import androidx.lifecycle.LifecycleOwner;
import com.jalrovik.account.callbacks.MultiActionListener;
import com.jalrovik.log.Logger2;
import com.jalrovik.loginchain.ChainHelper;
import com.jalrovik.loginrecord.LoginRecordViewModel;
import com.jalrovik.signin3.BaseTraceFragment;
import com.jalrovik.signin3.SavedStateHolder;
import com.jalrovik.signin4.LoginRegisterGlobalViewModel;
import com.jalrovik.signin4.LoginRegisterViewModel;
import com.jalrovik.account.loginui.LoginStartAction;
import com.jalrovik.crypto.XorStrings;
import com.jalrovik.accountflow.LoginTipsBinder;
import com.jalrovik.ui2.KeyboardUtils;
import com.jalrovik.ui2.ViewUtils;
import com.jalrovik.ui3.WindowUtils;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AppInfo;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.base.widget.NoMarginCOUICardSingleInputView;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;
import com.platform.account.signin.entity.AcLoginExtra;

import java.util.Objects;

/**
 * Password login page. The account comes from one of three places, in this order: an account bound
 * by the caller, a selected login record, or the typed text.
 */
public class PwdLoginChildFragment extends BaseTraceFragment implements SavedStateHolder {
    public AccountInputWatcher inputWatcher;
    public AccountCardSingleInputView accountInputView;
    public String boundAccount;
    public String cachedAccount;
    public String cachedCountryCode;
    public String cachedTypeId;
    public ChainHelper loginController = null;
    public TextView userNameView;
    public NoMarginCOUICardSingleInputView passwordInputView;
    public TextView switchValidTypeView;
    public FrameLayout switchValidTypeContainer;
    public TextView rightOperateView;
    public LoginRegisterGlobalViewModel loginSharedViewModel;
    public COUIButton loginButton;
    public ButtonStateHelper loginButtonHelper;
    public String loginTypeId;
    public LoginRegisterViewModel activityViewModel = null;
    public com.jalrovik.loginregister2.LoginRegisterViewModel configViewModel;
    public LoginRecordViewModel recordViewModel;
    public boolean loginInProgress = false;
    public String maskedAccount;
    public String phonePrefix;
    public String shellAccountId;

    /**
     * Returns null before the fragment is attached or its views exist. The saved id prefers the
     * selected record's full id over the field text, which may only hold a mask.
     */
    @Override
    public final Bundle getSavedState() {
        if (isAdded() && accountInputView != null) {
            String inputText = currentAccount();
            String accountId = recordViewModel.selectedRecordData.getValue() != null
                    ? recordViewModel.selectedRecordData.getValue().getAccountId() : inputText;
            Bundle bundle = new Bundle();
            bundle.putString("extra_login_register_type_id", this.loginTypeId);
            bundle.putString("extra_account_input_text", accountId);
            // With a bound account the field is hidden, so the calling code comes from the
            // caller's prefix instead of the input view.
            String countryCallingCode = TextUtils.isEmpty(boundAccount)
                    ? accountInputView.getCountryCallingCode() : this.phonePrefix;
            if (!TextUtils.isEmpty(countryCallingCode)) {
                bundle.putString("extra_account_country_calling_code", countryCallingCode);
            }
            return bundle;
        }
        return null;
    }

    /**
     * Only caches the values; they are applied when the view is built, and only if the login type
     * still matches.
     */
    @Override
    public final void restoreState(Bundle bundle) {
        this.cachedAccount = bundle.getString("extra_account_input_text");
        this.cachedCountryCode = bundle.getString("extra_account_country_calling_code");
        this.cachedTypeId = bundle.getString("extra_login_register_type_id");
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Assumes onViewCreated has already created the helper.
        this.loginButtonHelper.onConfigurationChanged(configuration);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.ac_layout_fragment_signin_pwd_login, viewGroup, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.loginButtonHelper.release();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The watcher is only added in onResume, so it never stays attached while the page is in
        // the background.
        if (this.inputWatcher != null) {
            this.accountInputView.getEditText().removeTextChangedListener(this.inputWatcher);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        TextView editText = this.accountInputView.getEditText();
        // One instance is reused, so repeated resumes never stack duplicate watchers.
        if (this.inputWatcher == null) {
            this.inputWatcher = new AccountInputWatcher(this, 1);
        }
        editText.addTextChangedListener(this.inputWatcher);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.configViewModel = com.jalrovik.loginregister2.LoginRegisterViewModel.obtain(requireActivity());
        // Activity-scoped, so the sibling login pages share these models.
        this.loginSharedViewModel = ViewModelProviders.of(requireActivity(), null).get(LoginRegisterGlobalViewModel.class);
        this.recordViewModel = ViewModelProviders.of(requireActivity(), null).get(LoginRecordViewModel.class);
        Logger2.info("AccountPwdLoginChildFragment",
                "onViewCreated requireActivity:" + requireActivity() + ", fragment:" + this);
        Logger2.info("AccountPwdLoginChildFragment",
                "onViewCreated mConfigViewModel:" + this.configViewModel + ", getShowMainLoginRegisterType:" + this.configViewModel.getMainConfig());
        // Done before any account or password is shown on this page.
        WindowUtils.observeSecureFlag(this);
        this.userNameView = (TextView) view.findViewById(R.id.tv_user_name);
        this.accountInputView = (AccountCardSingleInputView) view.findViewById(R.id.input_account);
        this.passwordInputView = (NoMarginCOUICardSingleInputView) view.findViewById(R.id.input_password);
        this.switchValidTypeView = (TextView) view.findViewById(R.id.tv_switch_valid_type);
        this.switchValidTypeContainer = (FrameLayout) view.findViewById(R.id.fv_switch_valid_type);
        this.rightOperateView = (TextView) view.findViewById(R.id.tv_right_operate);
        this.loginButton = (COUIButton) view.findViewById(R.id.btn_login);
        this.loginButtonHelper = new ButtonStateHelper(this.loginButton, 0);
        com.jalrovik.tlsreuse.ViewUtils.applyStyle(this.switchValidTypeView);
        com.jalrovik.tlsreuse.ViewUtils.applyStyle(this.rightOperateView);
        this.accountInputView.setDelegate(new AcGetCountryCallingCodeDelegate());
        AccountCardSingleInputView accountCardSingleInputView = this.accountInputView;
        CountryCodeContract contract = new CountryCodeContract(0);
        accountCardSingleInputView.getClass();
        // The country picker launcher must be registered while the fragment is being created;
        // registering it later fails.
        accountCardSingleInputView.countryCodeLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(contract, new ActivityResultDispatcher(19, accountCardSingleInputView));
        this.accountInputView.getEditText().addTextChangedListener(new AccountInputWatcher(this, 0));
        this.accountInputView.setLoginRecordClickListener(new MultiActionListener(24, this));
        NoMarginCOUICardSingleInputView noMarginCOUICardSingleInputView = this.passwordInputView;
        noMarginCOUICardSingleInputView.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        noMarginCOUICardSingleInputView.getEditText().addTextChangedListener(new InputTextWatcher(2, this));
        this.switchValidTypeView.setOnClickListener(new LoginActionTask(this, 2));
        this.rightOperateView.setOnClickListener(new com.jalrovik.thirdbind.LoginActionTask(this, 8));
        this.loginButton.setOnClickListener(new LoginStartAction(this, 5));
        // The login type has to be known before the caller's extras are read, because email and
        // phone accounts are taken from different fields.
        this.loginTypeId = this.configViewModel.getMainConfigId();
        Logger2.info("AccountPwdLoginChildFragment", "typeId = " + this.loginTypeId);
        Intent intent = requireActivity().getIntent();
        // An account handed over by the caller limits the login to that account
        try {
            AcLoginExtra loginExtra = AcLoginExtra.fromIntent(intent);
            if (loginExtra == null) {
                Logger2.info("AccountPwdLoginChildFragment", "parseSpecifyExtra fail, acLoginExtra == null");
            } else {
                AcLoginExtra.TokenInvalidExtra tokenInvalidExtra = loginExtra.getTokenInvalidExtra();
                if (tokenInvalidExtra != null) {
                    // A bound account is used only when it fits the current login type; a bound
                    // mobile on an email page is ignored.
                    if (LoginRegisterTypeId.EMAIL.getType().equals(this.loginTypeId) && !TextUtils.isEmpty(tokenInvalidExtra.getBoundEmail())) {
                        String boundEmail = tokenInvalidExtra.getBoundEmail();
                        this.boundAccount = boundEmail;
                        this.maskedAccount = CommonHelper.maskEmailAddress(boundEmail);
                        Logger2.info("AccountPwdLoginChildFragment", "parseSpecifyExtra success");
                    } else if (LoginRegisterTypeId.PHONE.getType().equals(this.loginTypeId) && !TextUtils.isEmpty(tokenInvalidExtra.getBoundMobile())) {
                        this.boundAccount = tokenInvalidExtra.getBoundMobile();
                        this.phonePrefix = tokenInvalidExtra.getPhonePrefix();
                        String maskPhoneNumber = CommonHelper.maskPhoneNumber(this.boundAccount);
                        this.maskedAccount = maskPhoneNumber;
                        Logger2.info("AccountPwdLoginChildFragment", "parseSpecifyExtra success");
                    }
                } else {
                    Logger2.info("AccountPwdLoginChildFragment", "parseSpecifyExtra but tokenInvalidExtra == null");
                    // With no token extra, the user info already loaded by the config view model
                    // can still limit the page to one account.
                    LoginUserInfoResponse userInfoResponse = this.configViewModel.userInfo.getValue();
                    if (userInfoResponse == null || !userInfoResponse.isAvailable()) {
                        Logger2.info("AccountPwdLoginChildFragment", "parseSpecifyExtra but userInfoResponse == null");
                    } else if (LoginRegisterTypeId.EMAIL.getType().equals(this.loginTypeId) && userInfoResponse.isSupportEmail()) {
                        Logger2.info("AccountPwdLoginChildFragment", "login by param, only this account can login by email");
                        String email = userInfoResponse.email;
                        this.boundAccount = email;
                        this.maskedAccount = CommonHelper.maskEmailAddress(email);
                    } else if (LoginRegisterTypeId.PHONE.getType().equals(this.loginTypeId) && userInfoResponse.isSupportPhone()) {
                        Logger2.info("AccountPwdLoginChildFragment", "login by param, only this account can login by phone");
                        String mobile = userInfoResponse.mobile;
                        this.boundAccount = mobile;
                        this.phonePrefix = userInfoResponse.countryCallingCode;
                        this.maskedAccount = CommonHelper.maskPhoneNumber(mobile);
                    }
                }
            }
        } catch (Exception e) {
            // A failed parse leaves boundAccount unset, so the page falls back to free account
            // input.
            LogHelper.logError(e, new StringBuilder("parseSpecifyExtra fail:"), "AccountPwdLoginChildFragment");
        }
        Logger2.info("AccountPwdLoginChildFragment", "initAccountStyle~~");
        // A bound account replaces the input field with a read-only masked name.
        if (!TextUtils.isEmpty(this.boundAccount)) {
            this.accountInputView.setVisibility(View.GONE);
            this.userNameView.setVisibility(View.VISIBLE);
            this.userNameView.setText(this.maskedAccount);
            ViewUtils.setAccessibleDescription(this.userNameView, this.maskedAccount);
        } else {
            LoginRegisterTypeId id = LoginRegisterTypeId.EMAIL;
            if (id.getType().equals(this.loginTypeId)) {
                this.accountInputView.setAccountType(2);
                this.accountInputView.setHint(getString(R.string.ac_string_input_email_hint));
            } else {
                this.accountInputView.setAccountType(1);
                // Phone input restores the saved calling code. An empty code is filled from the
                // config further down.
                this.accountInputView.setCountryCallingCode(this.cachedCountryCode);
                this.accountInputView.setHint(getString(R.string.ac_string_input_phone_hint));
            }
            if (AgeUtils.isSellModeOpen()) {
                // Prefill the account only for a calling app whose package and signature match
                try {
                    Intent shellIntent = requireActivity().getIntent();
                    AppInfo appInfo = AppInfo.fromJson(shellIntent.getStringExtra(IntentKeys.APP_INFO));
                    if (appInfo == null) {
                        Logger2.info("AccountPwdLoginChildFragment", "handlerShellModel appInfo == null");
                    } else if (TextUtils.isEmpty(appInfo.packageName)) {
                        Logger2.info("AccountPwdLoginChildFragment", "handlerShellModel pkg is empty");
                        focusAccountInput();
                    } else if ("kge&gxxg&liqlzmie~almg".equalsIgnoreCase(XorStrings.xorDecode(appInfo.packageName))) {
                        String packageName = appInfo.packageName;
                        if (!"d6a6fca6cc19e84bc4b32a4e9ea6125c".equals(AppInfoUtil2.getSignatureHash(requireContext(), packageName))) {
                            Logger2.info("AccountPwdLoginChildFragment", "handlerShellModel sign is error");
                            focusAccountInput();
                        } else {
                            this.shellAccountId = shellIntent.getStringExtra("account_id");
                            if (TextUtils.isEmpty(this.shellAccountId)) {
                                Logger2.info("AccountPwdLoginChildFragment", "handlerShellModel shellModelAccountId is isEmpty");
                                focusAccountInput();
                            } else {
                                String stringExtra = shellIntent.getStringExtra("account_pd");
                                // For email login the prefilled id must look like an email
                                // address; phone ids are not format-checked.
                                if (id.getType().equals(this.loginTypeId) && this.shellAccountId.matches("[0-9a-zA-Z-_.]+@([0-9a-zA-Z-]+\\.)+[a-zA-Z]{2,}")) {
                                    // Posted, so it runs after the input view has been laid out.
                                    this.accountInputView.post(new AcPushDispatchRunnable(23, this, stringExtra));
                                }
                                if (LoginRegisterTypeId.PHONE.getType().equals(this.loginTypeId)) {
                                    this.accountInputView.post(new AcPushDispatchRunnable(23, this, stringExtra));
                                }
                            }
                        }
                    } else {
                        Logger2.info("AccountPwdLoginChildFragment", "handlerShellModel pkg is not shell model");
                        focusAccountInput();
                    }
                } catch (Exception ex) {
                    Logger2.info("AccountPwdLoginChildFragment", "handlerShellModel Exception " + ex.getClass().getSimpleName());
                    focusAccountInput();
                }
            } else {
                focusAccountInput();
            }
        }
        String countryCode = this.configViewModel.getCountryCallingCode();
        // The config's calling code is only a fallback; a restored or caller-given code is kept.
        if (TextUtils.isEmpty(this.accountInputView.getCountryCallingCode())) {
            StringOutlines.logConcat("countryCodeLiveDate.getValue == ", countryCode, "AccountPwdLoginChildFragment");
            this.accountInputView.setCountryCallingCode(countryCode);
        }
        refreshLoginButton();
        LoginTipsBinder.showRegisterTips((TextView) view.findViewById(R.id.tv_switch_login_register), this.configViewModel, this, getSourceInfo());
        this.configViewModel.mainConfig.observe(getViewLifecycleOwner(), new ResultDispatcher(25, this));
        // Fragment-scoped, unlike the activity-scoped shared models above.
        this.activityViewModel = ViewModelProviders.of(this).get(LoginRegisterViewModel.class);
        String mainConfigId = this.configViewModel.getMainConfigId();
        String validLoginType = this.configViewModel.getValidLoginType();
        // Built after loginTypeId and the account source are settled, from the main config and the
        // valid login type.
        this.loginController = LoginChainManager.SingletonHolder.instance.createLoginChain(this, this.activityViewModel, mainConfigId, validLoginType, null);
        LoginRegisterGlobalViewModel loginRegisterGlobalViewModel = ViewModelProviders.of(requireActivity(), null).get(LoginRegisterGlobalViewModel.class);
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        LoginStateObserver loginStateObserver = new LoginStateObserver(this, 0);
        loginRegisterGlobalViewModel.stateLiveData.observe(viewLifecycleOwner, loginStateObserver);
        this.recordViewModel.loginRecordListData.observe(getViewLifecycleOwner(), new ListChangeObserver(22, this));
        this.recordViewModel.selectedRecordData.observe(getViewLifecycleOwner(), new ValueObserver(24, this));
        this.recordViewModel.selectOtherEvent.observe(getViewLifecycleOwner(), new BootObserver(this, 1));
    }

    /**
     * Empty boundAccount means no bound account; a selected record with an empty id falls back to
     * the typed text.
     */
    public final String currentAccount() {
        if (TextUtils.isEmpty(this.boundAccount)) {
            if (this.recordViewModel.selectedRecordData.getValue() == null
                    || TextUtils.isEmpty(this.recordViewModel.selectedRecordData.getValue().getAccountId())) {
                return this.accountInputView.getInputText();
            }
            return this.recordViewModel.selectedRecordData.getValue().getAccountId();
        }
        return this.boundAccount;
    }

    /**
     * A cached account is restored only for the same login type and moves focus to the password;
     * otherwise the account field takes the focus. The keyboard is opened either way.
     */
    public final void focusAccountInput() {
        if (!TextUtils.isEmpty(this.cachedAccount) && Objects.equals(this.loginTypeId, this.cachedTypeId)) {
            this.accountInputView.setInputText(this.cachedAccount);
            this.passwordInputView.getEditText().requestFocus();
        }
        this.accountInputView.getEditText().setFocusable(true);
        if (TextUtils.isEmpty(this.cachedAccount) || !Objects.equals(this.loginTypeId, this.cachedTypeId)) {
            this.accountInputView.getEditText().requestFocus();
        }
        KeyboardUtils.setAlwaysVisibleInput(requireActivity());
    }

    /**
     * While a login is running the button shows the in-progress text. Otherwise it needs both an
     * account and a password to be enabled.
     */
    public final void refreshLoginButton() {
        if (this.loginInProgress) {
            this.loginButton.setEnabled(false);
            this.loginButton.setText(R.string.ac_string_ui_onekey_login_dialog_ing);
            return;
        }
        this.loginButton.setText(R.string.ac_string_ui_activity_login_button_login);
        String currentAccount = currentAccount();
        this.loginButton.setEnabled(
                (TextUtils.isEmpty(currentAccount) || TextUtils.isEmpty(this.passwordInputView.getInputText())) ? false : true);
    }
}

/*
 * Drives a password login screen: the user types or picks an account, enters a password and taps
 * login, which builds a start parameter and hands it to a login process chain built for the
 * current main login type. Activity-scoped view models are shared with sibling screens. The config
 * one supplies the type id, valid types and country code; the global one broadcasts login start
 * and finish, which toggle mIsLogging and the button; the login-record one supplies saved accounts
 * whose selection overrides the typed text. The account sent comes first from a fixed account
 * parsed from the intent or config, then a selected record, then the input field. Values from
 * setExtraData are only read while the view is being built, and exportExtraData hands the current
 * account, type id and calling code back out.
 */
package com.platform.account.sign.login.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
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

import com.platform.usercenter.utils.NearTextViewCompatUtil;

import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.button.ButtonStateHelper;
import com.garberex.appcompat.edittext.COUIEditText;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.constant.ConstantsValue;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.AppInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.AcScreenUtils;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.os.PhoneAndEmailUtils;
import com.platform.account.base.utils.security.UCXor8Util;
import com.platform.account.base.utils.ui.KeyboardUtils;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.base.widget.NoMarginCOUICardSingleInputView;
import com.platform.account.base.widget.TextWatcherAdapter;
import com.platform.account.configcenter.UcConfigManager;
import com.platform.account.country.AcGetCountryCallingCodeActivityResultContract;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.sign.AccountHistoryTrace;
import com.platform.account.sign.PwdLoginTrace;
import com.platform.account.sign.R;
import com.platform.account.sign.chain.LoginRegisterProcessChainMgr;
import com.platform.account.sign.chain.component.LoginRegisterProcessChain;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.fragment.AccountBaseTraceFragment;
import com.platform.account.sign.common.fragment.IExtraFragment;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;
import com.platform.account.sign.common.viewmodel.LoginRegisterGlobalViewModel;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.bean.LoginRegisterValidType;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;
import com.platform.account.sign.config.viewmodel.LoginRegisterConfigViewModel;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;
import com.platform.account.sign.login.record.AcLoginRecordViewModel;
import com.platform.account.sign.login.record.bean.AcMatchParameters;
import com.platform.account.sign.login.record.bean.AcSelectOtherBean;
import com.platform.account.sign.util.AcLoginRegisterTvUtil;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.account.support.trace.AcTraceManager;

import java.util.List;
import java.util.Objects;

/**
 * Desc: 账号密码登录 子Fragment
 */
public class AccountPwdLoginChildFragment extends AccountBaseTraceFragment implements IExtraFragment {

    private static final String TAG = "AccountPwdLoginChildFragment";

    /**
     * Stays null until initViewModel builds it from the type id and valid type read at that
     * moment; login() calls start on it.
     */
    protected LoginRegisterProcessChain mPwdLoginProcessChain = null;
    /**
     * Scoped to this fragment, unlike the config, global and record view models, which are fetched
     * from the activity and shared.
     */
    protected LoginRegisterCommViewModel mAccountPwdLoginViewModel = null;
    protected LoginRegisterConfigViewModel mConfigViewModel;
    protected LoginRegisterGlobalViewModel mLoginRegisterGlobalViewModel;

    //账户输入框
    protected TextView mTvUserName;
    /**
     * Account type is set to 2 on the email branch, 1 on other types and 4 when a phone login
     * record is chosen.
     */
    protected AccountCardSingleInputView mInputAccount;
    //忘记密码入口与验证类型切换
    protected TextView mTvRightOperate;
    protected FrameLayout mFvSwitchValidType;
    //密码输入框
    protected NoMarginCOUICardSingleInputView mInputPassword;
    //登录按钮
    protected ButtonStateHelper mLoginBtnWrap;
    protected COUIButton mBtnLogin;
    protected TextView mTvSwitchValidType;
    //是否正在登录中
    protected boolean mIsLogging = false;

    /**
     * Read once in initView and never refreshed here; hint choice, demo mode, fixed-account
     * parsing, restore and export all branch on it.
     */
    private String mLoginRegisterTypeId;

    //外部传入的账号输入信息
    private String mExtraAccountInputText;
    /**
     * Used as the default calling code in initAccountStyle, before initCountryCode would fill one
     * from config.
     */
    private String mExtraCountryCallingCode;
    /**
     * The type id of the screen that exported the input; restore only happens when it equals
     * mLoginRegisterTypeId.
     */
    private String mExtraLoginRegisterTypeId;

    /**
     * When non-empty, the account field is hidden and this value beats both a selected record and
     * typed text.
     */
    private String mSpecifyAccount;
    private String mSpecifyPhonePrefix;
    private String mSpecifyUserName;
    /**
     * Kept as a field so onPause removes the same instance onResume added; a fresh instance each
     * time would stack duplicate listeners.
     */
    private TextWatcherAdapter mWatcherMaskAdapter;
    private AcLoginRecordViewModel mAcLoginRecordViewModel;

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_pwd_login, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be created before initView, which reads the main type id from it.
        mConfigViewModel = LoginRegisterConfigViewModel.createByLogin(requireActivity());
        mLoginRegisterGlobalViewModel = ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class);
        // Fetched before initView because updateLoginButtonStatus, run at the end of initView,
        // reads the selected record through getAccountInputText.
        mAcLoginRecordViewModel = ViewModelProviders.of(requireActivity()).get(AcLoginRecordViewModel.class);
        AccountLogUtil.i(TAG, "onViewCreated requireActivity:" + requireActivity() + ", fragment:" + this);
        AccountLogUtil.i(TAG, "onViewCreated mConfigViewModel:" +
                mConfigViewModel + ", getShowMainLoginRegisterType:" + mConfigViewModel.getShowMainLoginRegisterType());

        // The screen holds a password field, so screenshots are blocked for this fragment.
        AcScreenUtils.disableScreenshots(this);

        initView(view);
        // Runs after initView so the observers below find every view bound.
        initViewModel();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the button helper can adapt to the new configuration.
        mLoginBtnWrap.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The helper wraps a view that is gone after this call, so it is released with the view.
        mLoginBtnWrap.release();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWatcherMaskAdapter != null) {
            // Pairs with onResume; removing here keeps one watcher attached across repeated pause
            // and resume cycles.
            mInputAccount.getEditText().removeTextChangedListener(mWatcherMaskAdapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // initTextWatch builds the watcher only on first use, so later resumes re-add the same
        // instance.
        initTextWatch(mInputAccount.getEditText());
    }

    protected void initView(View view) {
        mTvUserName = view.findViewById(R.id.tv_user_name);
        mInputAccount = view.findViewById(R.id.input_account);
        mInputPassword = view.findViewById(R.id.input_password);

        mTvSwitchValidType = view.findViewById(R.id.tv_switch_valid_type);
        mFvSwitchValidType = view.findViewById(R.id.fv_switch_valid_type);
        mTvRightOperate = view.findViewById(R.id.tv_right_operate);
        mBtnLogin = view.findViewById(R.id.btn_login);
        mLoginBtnWrap = new ButtonStateHelper(mBtnLogin, 0);

        NearTextViewCompatUtil.setPressRippleDrawable(mTvSwitchValidType);
        NearTextViewCompatUtil.setPressRippleDrawable(mTvRightOperate);

        mInputAccount.setDelegate(new AcGetCountryCallingCodeDelegate());
        //获取国家区号
        mInputAccount.setGetCountryCodeContract(this, new AcGetCountryCallingCodeActivityResultContract());
        // Each change to the account text re-evaluates whether the login button can be enabled.
        mInputAccount.getEditText().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButtonStatus();
            }
        });

        // The record panel gets the current account text, type id and whether any records exist,
        // so it can match against what is typed.
        mInputAccount.setLoginRecordClickListener(v -> mAcLoginRecordViewModel.openPanel(AccountPwdLoginChildFragment.this,
                getSourceInfo(), new AcMatchParameters(getAccountInputText(), mLoginRegisterTypeId,
                        mAcLoginRecordViewModel.getHasLoginRecordData())));

        mInputPassword.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        mInputPassword.getEditText().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButtonStatus();
            }
        });

        //切换账户验证类型
        mTvSwitchValidType.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Passes the activity-wide source info; the switch label itself is refreshed by
                // the main-type observer set up in initViewModel.
                mConfigViewModel.replaceLoginValidRegisterType(mLoginRegisterGlobalViewModel.getSourceInfo());
            }
        });
        //忘记密码
        mTvRightOperate.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                jumpForgetPasswordPage();
            }
        });
        mBtnLogin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                tryLogin();
            }
        });
        // Order matters: the type id is needed by parseSpecifyExtra and initAccountStyle; a fixed
        // account must be parsed before initAccountStyle hides the field; initCountryCode runs
        // after the extra calling code is applied so it only fills a gap; the button is evaluated
        // last against any prefilled text.
        mLoginRegisterTypeId = mConfigViewModel.getShowMainLoginRegisterTypeId();
        AccountLogUtil.i(TAG, "typeId = " + mLoginRegisterTypeId);
        parseSpecifyExtra();
        initAccountStyle();
        initCountryCode();
        updateLoginButtonStatus();
        AcLoginRegisterTvUtil.initTvRegisterView(view.findViewById(R.id.tv_switch_login_register),
                mConfigViewModel, this, getSourceInfo());
    }

    protected void initViewModel() {
        // Each new main type config re-decides whether the backup validation switch is shown.
        mConfigViewModel.getMainLoginRegisterTypeLiveData().observe(getViewLifecycleOwner(), this::initValidType);

        mAccountPwdLoginViewModel = ViewModelProviders.of(this).get(LoginRegisterCommViewModel.class);

        String validTypeId = mConfigViewModel.getShowMainLoginRegisterTypeId();
        String validType = mConfigViewModel.getShowLoginRegisterValidType();
        mPwdLoginProcessChain = LoginRegisterProcessChainMgr.getInstance().createLoginChain(
                this, mAccountPwdLoginViewModel, validTypeId, validType);

        // States that are neither start nor finish are ignored, so the button keeps its last
        // state.
        ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class)
                .getLoginRegisterStateLiveData().observe(getViewLifecycleOwner(), loginRegisterState -> {
                    if (loginRegisterState.isStart()) {
                        onLoginStart();
                    } else if (loginRegisterState.isFinish()) {
                        onLoginFinish();
                    }
                });

        // An empty list hides the record entry; every non-empty emission shows it and uploads a
        // trace carrying whether records exist and the type id.
        mAcLoginRecordViewModel.getLoginRecordListData().observe(getViewLifecycleOwner(), acLoginRecords -> {
            if (acLoginRecords.isEmpty()) {
                mInputAccount.hideLoginRecordView();
            } else {
                mInputAccount.showLoginRecordView();
                AcTraceManager.getInstance().upload(getSourceInfo(),
                        AccountHistoryTrace.switchAccount(mAcLoginRecordViewModel.
                                getHasLoginRecordData() ? "TRUE" : "FALSE", mLoginRegisterTypeId));
            }
        });
        // A null selection is ignored, so clearing the selection leaves the account field as it
        // is.
        mAcLoginRecordViewModel.getSelectLoginData().observe(getViewLifecycleOwner(), acLoginRecord -> {
            if (acLoginRecord != null) {
                initAccountStyleWithLoginRecord(acLoginRecord);
            }
        });
        mAcLoginRecordViewModel.getSelectOtherLiveData().observe(getViewLifecycleOwner(), acSelectOtherBean -> {
            // Choosing another account or clearing wipes both fields and returns focus and
            // keyboard to the account field.
            if (acSelectOtherBean.selectOtherLogin() || acSelectOtherBean.selectClear()) {
                mInputAccount.setInputText("");
                mInputPassword.setInputText("");
                mInputAccount.getEditText().setFocusable(true);
                mInputAccount.getEditText().requestFocus();
                KeyboardUtils.showSoftInputByActivity(requireActivity());
            }
        });
    }

    private void initAccountStyle() {
        AccountLogUtil.i(TAG, "initAccountStyle~~");
        // With a fixed account the user only sees its masked name, and nothing can be typed.
        if (!TextUtils.isEmpty(mSpecifyAccount)) {
            mInputAccount.setVisibility(View.GONE);
            mTvUserName.setVisibility(View.VISIBLE);
            mTvUserName.setText(mSpecifyUserName);
        } else {
            // Only the email type gets the email layout; every other type id is treated as phone.
            if (LoginRegisterTypeId.EMAIL.getType().equals(mLoginRegisterTypeId)) {
                mInputAccount.setAccountType(2);
                mInputAccount.setHint(getString(R.string.ac_string_input_email_hint));
            } else {
                mInputAccount.setAccountType(1);
                //默认使用外部传入的国家区号
                mInputAccount.setCountryCallingCode(mExtraCountryCallingCode);
                mInputAccount.setHint(getString(R.string.ac_string_input_phone_hint));
            }
            // In sell mode demo prefill is tried; it falls back to normal focus handling on most
            // failed checks.
            if (DeviceUtil.getSellMode()) {
                //门店演示机模式
                handlerShellModel();
            } else {
                handleFocusAndInputAccount();
            }
        }
    }

    private void initAccountStyleWithLoginRecord(AcLoginRecord acLoginRecord) {
        AccountLogUtil.i(TAG, "initAccountStyleWithLoginRecord~~");
        if (acLoginRecord == null) {
            return;
        }
        // The field shows the masked id, while getAccountInputText returns the record's real
        // account id as long as the record stays selected.
        String maskId = acLoginRecord.getAccountIdMask();
        if (LoginRegisterTypeId.EMAIL.getType().equals(acLoginRecord.getBindType())) {
            mInputAccount.setHint(getString(R.string.ac_string_input_email_hint));
            mInputAccount.setAccountType(2);
            mInputAccount.setInputText(maskId);
        } else {
            // The phone field is capped at the mask's length, so an 11-character mask allows at
            // most 11 characters.
            int maxCount = maskId.length();
            mInputAccount.setMaxInputPhoneCount(maxCount);
            mInputAccount.setAccountType(4);
            mInputAccount.setCountryCallingCode(acLoginRecord.getCountry());
            mInputAccount.setInputText(maskId);
            mInputAccount.setHint(getString(R.string.ac_string_input_phone_hint));
        }
        // The account is already filled, so focus and keyboard go to the password.
        mInputPassword.getEditText().setFocusable(true);
        mInputPassword.getEditText().requestFocus();
        KeyboardUtils.showSoftInputByActivity(requireActivity());
    }

    private void initCountryCode() {
        String country = mConfigViewModel.getCountryCode();
        // Fills only an empty code, so one from the extras or a record wins; with neither, the
        // config's country code is used.
        if (TextUtils.isEmpty(mInputAccount.getCountryCallingCode())) {
            AccountLogUtil.i(TAG, "countryCodeLiveDate.getValue == " + country);
            mInputAccount.setCountryCallingCode(country);
        }
    }

    private void initTextWatch(android.widget.EditText editText) {
        if (mWatcherMaskAdapter == null) {
            mWatcherMaskAdapter = new TextWatcherAdapter() {
                @Override
                public void afterTextChanged(Editable s) {
                    AcLoginRecord acLoginRecord = mAcLoginRecordViewModel.getSelectLoginData().getValue();
                    // Any edit that moves the text away from the selected record's mask drops the
                    // selection, so the typed text is used from then on.
                    if (acLoginRecord != null && !s.toString().equals(acLoginRecord.getAccountIdMask())) {
                        //清除被选中的record
                        mAcLoginRecordViewModel.setSelectOtherNeedClearLoginRecord(AcSelectOtherBean.getClearBean(mLoginRegisterTypeId));
                    }
                    // A manual edit after demo prefill ends demo mode: the demo account is
                    // forgotten, the prefilled password wiped and the password field re-enabled.
                    if (!TextUtils.isEmpty(shellModelAccountId) && !s.toString().equals(shellModelAccountId)) {
                        //演示机模式，手动修改输入框内容
                        shellModelAccountId = "";
                        mInputPassword.setInputText("");
                        mInputPassword.setEnablePassword(true);
                    }
                }
            };
        }
        editText.addTextChangedListener(mWatcherMaskAdapter);
    }

    /**
     * While a login is running, the button shows its progress text and is disabled. Otherwise it
     * is enabled only when both the account text and the password are non-empty.
     */
    private void updateLoginButtonStatus() {
        if (mIsLogging) {
            mBtnLogin.setEnabled(false);
            mBtnLogin.setText(R.string.ac_string_ui_onekey_login_dialog_ing);
        } else {
            mBtnLogin.setText(R.string.ac_string_ui_activity_login_button_login);

            String userName = getAccountInputText();
            String password = mInputPassword.getInputText();
            mBtnLogin.setEnabled(!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password));
        }
    }

    private void onLoginStart() {
        // The flag is set before refreshing, since updateLoginButtonStatus reads it to pick the
        // progress state.
        mIsLogging = true;
        updateLoginButtonStatus();
    }

    private void onLoginFinish() {
        mIsLogging = false;
        updateLoginButtonStatus();
    }

    private String getAccountInputText() {
        // Example: no fixed account and a selected record with a non-empty account id returns that
        // id even though the field shows its mask; a record with an empty id falls through to the
        // field text.
        if (TextUtils.isEmpty(mSpecifyAccount)) {
            if (mAcLoginRecordViewModel.getSelectLoginData().getValue() != null &&
                    !TextUtils.isEmpty(mAcLoginRecordViewModel.getSelectLoginData().getValue().getAccountId())) {
                return mAcLoginRecordViewModel.getSelectLoginData().getValue().getAccountId();
            }
            return mInputAccount.getInputText();
        }
        return mSpecifyAccount;
    }

    private String getPhonePrefix() {
        // A fixed account brings its own prefix (null for a fixed email); otherwise the code shown
        // in the account widget is used.
        if (TextUtils.isEmpty(mSpecifyAccount)) {
            return mInputAccount.getCountryCallingCode();
        }
        return mSpecifyPhonePrefix;
    }

    private void login() {
        // Source info and type id are read fresh at tap time, not taken from mLoginRegisterTypeId.
        LoginRegisterSourceInfo sourceInfo =
                ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class).getSourceInfo();
        String typeId = mConfigViewModel.getShowMainLoginRegisterTypeId();
        String accountId = getAccountInputText();
        String countryCallingCode = getPhonePrefix();
        String validContent = mInputPassword.getInputText();
        // The validation type is always PASSWORD here, whatever backup types the config offers.
        LoginRegisterStartParam startParam = new LoginRegisterStartParam(true, sourceInfo, typeId,
                LoginRegisterValidType.PASSWORD.getType());
        startParam.setAccountId(accountId);
        startParam.setCountryCallingCode(countryCallingCode);
        // The raw password text is wrapped as the validation content carried by the chain.
        startParam.setValidContent(new LoginValidatePwdContent(validContent));
        mPwdLoginProcessChain.start(startParam);
    }

    private void tryLogin() {
        // The keyboard is hidden before the chain starts.
        KeyboardUtils.hideSoftInput(requireActivity());
        login();
    }

    private void initValidType(LoginRegisterTypeConfig mainConfig) {
        /* 获取验证方式 */
        List<String> validLoginTypes = mainConfig.getValidTypes();

        // 显示备用验证类型
        if (validLoginTypes.size() > 1) {
            mFvSwitchValidType.setVisibility(View.VISIBLE);

            // Index 1 is the backup type; with two or more valid types its label is shown, with
            // zero or one the switch is hidden.
            String backupType = validLoginTypes.get(1);
            mTvSwitchValidType.setText(mainConfig.getValidTypeText(backupType));
        } else {
            mFvSwitchValidType.setVisibility(View.GONE);
        }
    }

    private void jumpForgetPasswordPage() {
        //上报忘记密码埋点
        trackLoginForgetPwd(getSourceInfo(), mConfigViewModel.getShowMainLoginRegisterType(),
                mConfigViewModel.getSecondLoginRegisterTypes());
        try {
            // The URL arrives asynchronously through live data observed with the fragment as
            // owner; only a successful resource opens the web view, and exceptions thrown while
            // starting are just logged.
            UcConfigManager.getInstance().getUrl("unLoginFindPassword", getSourceInfo())
                    .observe(this, resource -> {
                        if (Resource.isSuccessed(resource.status)) {
                            AccountWebViewManager.openWebView(requireContext(), resource.data, null);
                        }
                    });
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "jumpForgetPasswordPage Exception:" + e);
        }
    }

    public static void trackLoginForgetPwd(AcSourceInfo sourceInfo,
            LoginRegisterTypeConfig mainConfig, List<LoginRegisterTypeConfig> secondLoginConfigList) {
        // Without a main config there is nothing to report, so the trace is skipped.
        if (mainConfig == null) {
            AccountLogUtil.e(TAG, "loginForgetPwd mainType == null");
            return;
        }
        String registerType = mainConfig.getId();
        String enterLoginValue = AcLoginRegisterCommonTrace.getValidTypes(mainConfig);
        String quickLoginValue = AcLoginRegisterCommonTrace.getSecondLoginRegisterTypes(secondLoginConfigList);
        AcTraceManager.getInstance().upload(sourceInfo, PwdLoginTrace.loginForgetPd(registerType,
                enterLoginValue, quickLoginValue));
    }

    /**
     * 演示机模式传入的账号
     */
    private String shellModelAccountId;

    private void handlerShellModel() {
        try {
            Intent intent = requireActivity().getIntent();
            // App info is parsed from a JSON intent extra.
            String packageJson = intent.getStringExtra("extra_action_appinfo_key");
            AppInfo appInfo = AppInfo.fromJson(packageJson);
            // A null app info returns without calling handleFocusAndInputAccount, unlike the later
            // failed checks.
            if (appInfo == null) {
                AccountLogUtil.i(TAG, "handlerShellModel appInfo == null");
                return;
            }
            if (TextUtils.isEmpty(appInfo.packageName)) {
                AccountLogUtil.i(TAG, "handlerShellModel pkg is empty");
                handleFocusAndInputAccount();
                return;
            }
            // The package name is passed through UCXor8Util.encrypt and compared, ignoring case,
            // with a fixed string.
            String encryptionPkg = UCXor8Util.encrypt(appInfo.packageName);
            if (!"kge&gxxg&liqlzmie~almg".equalsIgnoreCase(encryptionPkg)) {
                AccountLogUtil.i(TAG, "handlerShellModel pkg is not shell model");
                handleFocusAndInputAccount();
                return;
            }
            // The package's signature digest must also equal a fixed constant before any account
            // data is read.
            String digest = AppInfoUtil.getSignatureDigest(appInfo.packageName, requireContext());
            if (!ConstantsValue.ShellModelKey.SHELL_MODEL_SIGN.equals(digest)) {
                AccountLogUtil.i(TAG, "handlerShellModel sign is error");
                handleFocusAndInputAccount();
                return;
            }
            shellModelAccountId = intent.getStringExtra(ConstantsValue.ShellModelKey.ACCOUNT_ID);
            if (TextUtils.isEmpty(shellModelAccountId)) {
                AccountLogUtil.i(TAG, "handlerShellModel shellModelAccountId is isEmpty");
                handleFocusAndInputAccount();
                return;
            }
            String shellModelAccountPd = intent.getStringExtra(ConstantsValue.ShellModelKey.ACCOUNT_PD);
            // The email type is filled only when the demo account passes the simple email match;
            // the phone type is filled with no format check.
            if (LoginRegisterTypeId.EMAIL.getType().equals(mLoginRegisterTypeId) && PhoneAndEmailUtils.matchEmailSimple(shellModelAccountId)) {
                inputShellLoginInfo(shellModelAccountPd);
            }
            if (LoginRegisterTypeId.PHONE.getType().equals(mLoginRegisterTypeId)) {
                inputShellLoginInfo(shellModelAccountPd);
            }
        } catch (Exception e) {
            AccountLogUtil.i(TAG, "handlerShellModel Exception " + e.getClass().getSimpleName());
            // Any exception while checking falls back to normal focus handling.
            handleFocusAndInputAccount();
        }
    }

    private void handleFocusAndInputAccount() {
        //支持账密登陆流程上下切换输入框，保持上次输入的账号
        if (!TextUtils.isEmpty(mExtraAccountInputText)) {
            // Restores the account typed on the previous screen only when that screen used the
            // same type id, then moves focus to the password.
            if (Objects.equals(mLoginRegisterTypeId, mExtraLoginRegisterTypeId)) {
                mInputAccount.setInputText(mExtraAccountInputText);
                mInputPassword.getEditText().requestFocus();
            }
        }
        // The account field takes the focus unless the account was restored above, where the
        // password field keeps it.
        mInputAccount.getEditText().setFocusable(true);
        if (TextUtils.isEmpty(mExtraAccountInputText) || !Objects.equals(mLoginRegisterTypeId, mExtraLoginRegisterTypeId)) {
            mInputAccount.getEditText().requestFocus();
        }
        // The keyboard is shown whether the account or the password field ended up focused.
        KeyboardUtils.showSoftInputByActivity(requireActivity());
    }

    private void inputShellLoginInfo(@Nullable String shellModelAccountPd) {
        // Posted to the view's queue, so the fragment may be detached by the time it runs; hence
        // the check.
        mInputAccount.post(() -> {
            if (isAdded() && mInputAccount != null) {
                // isAdded() 保证fragment已经被add，mInputAccount 即使View的销毁（事实上可能是ChildFragment的销毁）。
                // 如果 isAdded == true 都拿不到 mInputAccount 值，则可以不处理
                mInputAccount.setInputText(shellModelAccountId);
                // The password field is given a plain text password input type before prefilling.
                mInputPassword.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // The field receives UCXor8Util.encrypt applied to the extra, not the raw extra.
                mInputPassword.setInputText(UCXor8Util.encrypt(shellModelAccountPd));
                // The prefilled password is locked until a manual account edit re-enables it.
                mInputPassword.setEnablePassword(false);
            } else {
                AccountLogUtil.i(TAG, "inputShellLoginInfo !isAdded() || mInputAccount == null");
            }
        });
    }

    private void parseSpecifyExtra() {
        Intent intent = requireActivity().getIntent();

        try {
            // Without login extras no fixed account is set and the normal input flow is used.
            AcLoginExtra acLoginExtra = AcLoginExtra.fromIntent(intent);
            if (acLoginExtra == null) {
                AccountLogUtil.i(TAG, "parseSpecifyExtra fail, acLoginExtra == null");
                return;
            }
            // Token-invalid extras take precedence; the config's user info is only consulted when
            // they are absent.
            AcLoginExtra.TokenInvalidExtra extra = acLoginExtra.getTokenInvalidExtra();
            if (extra != null) {
                // A fixed account is set only when the current type matches and the bound email or
                // mobile is non-empty; otherwise the input stays editable.
                if (LoginRegisterTypeId.EMAIL.getType().equals(mLoginRegisterTypeId) && !TextUtils.isEmpty(extra.getBoundEmail())) {
                    mSpecifyAccount = extra.getBoundEmail();
                    mSpecifyUserName = PhoneAndEmailUtils.maskEmail(mSpecifyAccount);
                    AccountLogUtil.i(TAG, "parseSpecifyExtra success");
                } else if (LoginRegisterTypeId.PHONE.getType().equals(mLoginRegisterTypeId) && !TextUtils.isEmpty(extra.getBoundMobile())) {
                    mSpecifyAccount = extra.getBoundMobile();
                    mSpecifyPhonePrefix = extra.getPhonePrefix();
                    mSpecifyUserName = PhoneAndEmailUtils.maskMobile(mSpecifyAccount);
                    AccountLogUtil.i(TAG, "parseSpecifyExtra success");
                }
            } else {
                AccountLogUtil.i(TAG, "parseSpecifyExtra but tokenInvalidExtra == null");
                // Uses the live data's current value only; a response that arrives later has no
                // effect on this screen.
                LoginUserInfoResponse userInfoResponse = mConfigViewModel.getLoginUserInfoResponseLiveData().getValue();
                if (userInfoResponse == null || !userInfoResponse.isAvailable()) {
                    AccountLogUtil.i(TAG, "parseSpecifyExtra but userInfoResponse == null");
                    return;
                }
                if (LoginRegisterTypeId.EMAIL.getType().equals(mLoginRegisterTypeId) && userInfoResponse.isSupportEmail()) {
                    AccountLogUtil.i(TAG, "login by param, only this account can login by email");
                    //仅支持该账号邮箱密码登录
                    mSpecifyAccount = userInfoResponse.email;
                    mSpecifyUserName = PhoneAndEmailUtils.maskEmail(mSpecifyAccount);
                } else if (LoginRegisterTypeId.PHONE.getType().equals(mLoginRegisterTypeId) && userInfoResponse.isSupportPhone()) {
                    AccountLogUtil.i(TAG, "login by param, only this account can login by phone");
                    //仅支持该账号手机号密码登录
                    mSpecifyAccount = userInfoResponse.mobile;
                    mSpecifyPhonePrefix = userInfoResponse.countryCallingCode;
                    mSpecifyUserName = PhoneAndEmailUtils.maskMobile(mSpecifyAccount);
                }
            }
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "parseSpecifyExtra fail:" + e);
        }
    }

    @Override
    public void setExtraData(Bundle extraData) {
        // A null bundle leaves the previous extra values in place.
        if (extraData != null) {
            mExtraAccountInputText = extraData.getString("extra_account_input_text");
            mExtraCountryCallingCode = extraData.getString("extra_account_country_calling_code");
            mExtraLoginRegisterTypeId = extraData.getString("extra_login_register_type_id");
        }
    }

    @Override
    public Bundle exportExtraData() {
        // Returns null when the fragment is not added or its views are not bound, so callers must
        // handle a missing bundle.
        if (isAdded() && mInputAccount != null) {
            String accountInput = getAccountInputText();
            // With a record selected its account id is exported directly; otherwise the value from
            // getAccountInputText.
            String accountInputText = mAcLoginRecordViewModel.getSelectLoginData().getValue() != null ?
                    mAcLoginRecordViewModel.getSelectLoginData().getValue().getAccountId() : accountInput;
            Bundle bundle = new Bundle();
            bundle.putString("extra_login_register_type_id", mLoginRegisterTypeId);
            bundle.putString("extra_account_input_text", accountInputText);
            String phonePrefix = getPhonePrefix();
            // An empty prefix is left out, so a reader of this bundle gets null for the calling
            // code key.
            if (!TextUtils.isEmpty(phonePrefix)) {
                bundle.putString("extra_account_country_calling_code", phonePrefix);
            }
            return bundle;
        }
        return null;
    }
}

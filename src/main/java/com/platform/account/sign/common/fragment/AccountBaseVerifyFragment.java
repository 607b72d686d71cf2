/*
 * Drives a verification-code sign-in screen: the user types, picks or is given a phone number or
 * email, requests a code through a send-code chain, and submits the code through a login chain
 * that the subclass supplies. onCreate builds the view models and both chains and subscribes to
 * their live data. Then onViewCreated calls initView, which reads the config view model, resolves
 * a specified account from the launching intent or from cached user info, and styles the inputs.
 * Send results and countdown ticks from SendValidCodeViewModel update the code input's request
 * button and the login button, and the activity-scoped login state toggles mIsLogging. The "not
 * received" link opens either an email help page or an other-method dialog; a choice made in that
 * dialog arrives through OtpTypeViewModel and resends the code or opens the SMS-up fragment.
 */
package com.platform.account.sign.common.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.utils.NearTextViewCompatUtil;

import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.button.ButtonStateHelper;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.os.PhoneAndEmailUtils;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.base.utils.ui.KeyboardUtils;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.base.widget.TextWatcherAdapter;
import com.platform.account.configcenter.UcConfigManager;
import com.platform.account.country.AcGetCountryCallingCodeActivityResultContract;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.sign.R;
import com.platform.account.sign.chain.LoginRegisterProcessChainMgr;
import com.platform.account.sign.chain.LoginRegisterSpecialScene;
import com.platform.account.sign.chain.component.LoginRegisterProcessChain;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.chain.sendvalidcode.bean.SendCodeResult;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeStartParam;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeType;
import com.platform.account.sign.chain.sendvalidcode.bean.ValidCodeTimerResult;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidateCodeContent;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.common.bean.AccountLoginRegisterState;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;
import com.platform.account.sign.common.viewmodel.LoginRegisterGlobalViewModel;
import com.platform.account.sign.common.viewmodel.SendValidCodeViewModel;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.bean.LoginRegisterValidType;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;
import com.platform.account.sign.config.viewmodel.LoginRegisterConfigViewModel;
import com.platform.account.sign.dialog.verifymethod.AccountOtherVerifyMethodDialogHelper;
import com.platform.account.sign.dialog.verifymethod.viewmodel.OtpTypeViewModel;
import com.platform.account.sign.login.record.AcLoginRecordViewModel;
import com.platform.account.sign.login.sms.fragment.AccountSmsUpVerifyFragment;
import com.platform.account.sign.widget.VerificationCodeCardSingleInputView;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.account.base.utils.ui.DeviceStatusDispatcher;
import com.platform.account.support.net.constant.UCURLProvider;

import java.util.List;
import java.util.Objects;

/**
 * Subclasses supply the button texts, the config view model and the login chain; everything else
 * about requesting and entering the code is shared here.
 */
public abstract class AccountBaseVerifyFragment extends AccountBaseTraceFragment {
    public static final String TAG = "AccountBaseVerifyFragment";

    /**
     * 发送验证码的链
     */
    private LoginRegisterProcessChain mSendValidCodeChainChain = null;

    /**
     * 验证码登录的链
     */
    private LoginRegisterProcessChain mValidCodeLoginChain = null;

    /**
     * Fragment-scoped, so its send state and countdown belong to this fragment only; its success
     * flag is one of the conditions for enabling the login button.
     */
    private SendValidCodeViewModel mSendValidCodeViewModel = null;

    /**
     * Activity-scoped; its source info is passed when the user switches the valid type.
     */
    private LoginRegisterGlobalViewModel mLoginRegisterGlobalViewModel;

    /**
     * Activity-scoped; when its selected login record has a non-empty account id, that id is used
     * in place of the typed account.
     */
    private AcLoginRecordViewModel mAcLoginRecordViewModel;
    private LoginRegisterConfigViewModel mConfigViewModel;

    private AccountOtherVerifyMethodDialogHelper mOtherVerifyMethodDialogHelper;

    /**
     * Shown in place of the account input only when an account is specified, holding that
     * account's masked form.
     */
    protected TextView mTvUserName;

    protected AccountCardSingleInputView mInputAccount;
    protected VerificationCodeCardSingleInputView mInputVerificationCode;
    protected TextView mTvSwitchValidType;
    protected FrameLayout mFvSwitchValidType;
    protected TextView mTvRightOperate;

    protected COUIButton mBtnLogin;

    /**
     * Wraps mBtnLogin; it is told about configuration changes and released in onDestroyView, and
     * initView creates a new one for each view.
     */
    protected ButtonStateHelper mLoginBtnWrap;

    /**
     * Read from the config view model in initView and compared with the EMAIL type id to pick the
     * input style, the format check and the send-code type; any other value is treated as phone.
     */
    protected String mLoginRegisterTypeId;

    /**
     * True between the start and finish states of the global login state; while set,
     * updateLoginButtonStatus keeps the button disabled.
     */
    protected boolean mIsLogging = false;

    // 指定登录账号的参数
    private String mSpecifyAccount;
    /**
     * Masked form of mSpecifyAccount, shown in mTvUserName.
     */
    private String mSpecifyUserName;
    /**
     * Calling code for a specified phone account; the email branches of parseSpecifyExtra never
     * set it.
     */
    private String mSpecifyPhonePrefix;
    /**
     * Type of the latest send request, set in createSendValidCodeStartParam; onSendValidCodeResult
     * reads it to pick the toast and ignores results while it is still null.
     */
    private SendValidCodeType sendValidCodeType;

    /**
     * Builds the send parameters and, as a side effect, records the requested type. valueOf needs
     * the exact name of a SendValidCodeType constant and throws IllegalArgumentException for any
     * other string. The valid type is always VERIFICATIONCODE.
     */
    private SendValidCodeStartParam createSendValidCodeStartParam(String validCodeType) {
        final LoginRegisterGlobalViewModel globalViewModel = ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class);
        final LoginRegisterSourceInfo sourceInfo = globalViewModel.getSourceInfo();
        final String loginRegisterTypeId = mConfigViewModel.getShowMainLoginRegisterTypeId();
        sendValidCodeType = SendValidCodeType.valueOf(validCodeType);

        return new SendValidCodeStartParam(mConfigViewModel.isLogin(), sourceInfo, loginRegisterTypeId, LoginRegisterValidType.VERIFICATIONCODE.getType(), sendValidCodeType);
    }

    /**
     * Does nothing until the helper exists; it is created only on the first non-email "not
     * received" click.
     */
    private void dismissDialog() {
        if (mOtherVerifyMethodDialogHelper != null) {
            mOtherVerifyMethodDialogHelper.dismissDialog();
        }
    }

    /**
     * Resolves the account in priority order: the specified account, then the selected login
     * record's account id, then the typed text. For example, with no specified account and a
     * selected record holding an id, that id is returned even if the input box holds different
     * text.
     */
    private String getAccountInputText() {
        if (TextUtils.isEmpty(mSpecifyAccount)) {
            if ((mAcLoginRecordViewModel.getSelectLoginData().getValue() == null) || mAcLoginRecordViewModel.getSelectLoginData().getValue() == null ||
                    TextUtils.isEmpty(mAcLoginRecordViewModel.getSelectLoginData().getValue().getAccountId())) {
                return mInputAccount.getInputText();
            } else {

                return mAcLoginRecordViewModel.getSelectLoginData().getValue().getAccountId();
            }
        } else {
            return mSpecifyAccount;
        }
    }

    /**
     * Unlike getAccountInputText, this ignores the selected login record: the prefix comes from
     * the input's calling code unless an account is specified.
     */
    private String getPhonePrefix() {
        if (TextUtils.isEmpty(mSpecifyAccount)) {
            return mInputAccount.getCountryCallingCode();
        } else {
            return mSpecifyPhonePrefix;
        }
    }

    /**
     * Depends on mLoginRegisterTypeId and the specify fields, so initView calls it after both are
     * set.
     */
    private void initAccountStyle() {
        // 存在指定账号时只展示该账号
        if (!TextUtils.isEmpty(mSpecifyAccount)) {
            mInputAccount.setVisibility(View.GONE);

            mTvUserName.setVisibility(View.VISIBLE);
            mTvUserName.setText(mSpecifyUserName);
            return;
        }

        // Only the EMAIL type id gets the email account type and hint; every other id gets account
        // type 1 and the phone hint.
        if (LoginRegisterTypeId.EMAIL.getType().equals(mLoginRegisterTypeId)) {
            mInputAccount.setAccountType(2);
            mInputAccount.setHint(getString(R.string.ac_string_input_email_hint));
        } else {
            mInputAccount.setAccountType(1);
            mInputAccount.setHint(getString(R.string.ac_string_input_phone_hint));
        }
    }

    /**
     * With two or more valid types, the switch link shows the text for the entry at index 1; with
     * zero or one, the link is hidden.
     */
    private void initValidType(LoginRegisterTypeConfig registerTypeConfig) {
        List<String> validTypeList = registerTypeConfig.getValidTypes();
        if (validTypeList.size() > 1) {
            mFvSwitchValidType.setVisibility(View.VISIBLE);

            String type = validTypeList.get(1);
            mTvSwitchValidType.setText(registerTypeConfig.getValidTypeText(type));
        } else {
            mFvSwitchValidType.setVisibility(View.GONE);
        }
    }

    /**
     * Text shown on the login button while a login runs.
     */
    @StringRes
    protected abstract int getLoggingText();

    /**
     * Text shown on the login button when no login is running.
     */
    @StringRes
    protected abstract int getLoginText();

    /**
     * Called first in onCreate; the result is used without null checks by the chain setup, the
     * bindings and initView.
     */
    protected abstract LoginRegisterConfigViewModel createConfigViewModel();

    /**
     * Called once in onCreate with the main type id and valid type current at that time; login()
     * starts the returned chain.
     */
    protected abstract LoginRegisterProcessChain createLoginRegisterChain(LoginRegisterCommViewModel viewModel, String loginRegisterTypeId, String loginRegisterValidType);

    /**
     * Observers are bound to the fragment lifecycle from onCreate, before any view exists;
     * LiveData delivers only once the lifecycle is started, which is after onViewCreated, so the
     * timer observer can touch mInputVerificationCode.
     */
    protected void bindViewModelLiveData() {
        mConfigViewModel.getMainLoginRegisterTypeLiveData().observe(this,
                (loginRegisterTypeConfig) -> this.initValidType(loginRegisterTypeConfig));

        mSendValidCodeViewModel.getFinalSendValidCodeResultLiveData().observe(this,
                (sendCodeResult) -> this.onSendValidCodeResult(sendCodeResult));

        mSendValidCodeViewModel.getValidCodeTimerResultLiveData().observe(this,
                (timerResult) -> this.refreshInputVerificationCodeView(timerResult));
    }

    /**
     * Uses the same account and prefix resolution as sendValidCode, plus the typed code. The
     * format is not checked here; the button's enable rules gate the call.
     */
    private void login() {
        final LoginRegisterGlobalViewModel globalViewModel = ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class);
        final LoginRegisterSourceInfo sourceInfo = globalViewModel.getSourceInfo();
        final String loginRegisterTypeId = mConfigViewModel.getShowMainLoginRegisterTypeId();

        final String accountId = this.getAccountInputText();
        final String countryCallingCode = getPhonePrefix();
        final String verifyCode = mInputVerificationCode.getInputText();


        LoginRegisterStartParam startParam = new LoginRegisterStartParam(mConfigViewModel.isLogin(), sourceInfo, loginRegisterTypeId, LoginRegisterValidType.VERIFICATIONCODE.getType());
        startParam.setAccountId(accountId);
        startParam.setCountryCallingCode(countryCallingCode);

        LoginRegisterValidateCodeContent validateCodeContent = new LoginRegisterValidateCodeContent(verifyCode);
        startParam.setValidContent(validateCodeContent);

        // The outcome is not returned here; the button changes when the activity-scoped login
        // state observed in onCreate reports start or finish.
        mValidCodeLoginChain.start(startParam);

    }

    /**
     * Checks against the email pattern for the EMAIL type id and the mobile pattern otherwise; on
     * a mismatch it shows the matching format-error toast and returns false.
     */
    private boolean matchAccountAndToast(final String account) {
        boolean isEmailAccount = LoginRegisterTypeId.EMAIL.getType().equals(mLoginRegisterTypeId);
        boolean matchResult = (isEmailAccount) ? (PhoneAndEmailUtils.matchEmailSimple(account)) : (PhoneAndEmailUtils.matchMobileSimple(account));
        if (!matchResult) {
            CustomToast.showToast(getContext(), (isEmailAccount) ? (R.string.ac_string_ui_email_format_error_tip) : (R.string.ac_string_ui_mobile_format_error_tip));
        }
        return matchResult;
    }

    private void onNoReceiveVerificationCodeClick() {
        AcLoginRegisterCommonTrace.clickNotReceiveCodeBtn(getSourceInfo(), mConfigViewModel.getShowMainLoginRegisterType(), mConfigViewModel.getSecondLoginRegisterTypes());


        final String accountId = this.getAccountInputText();
        final boolean isEmail = LoginRegisterTypeId.EMAIL.getType().equals(mLoginRegisterTypeId);

        // An invalid account only shows the format toast; neither the help page nor the dialog
        // opens.
        if (!this.matchAccountAndToast(accountId)) {
            return;
        }

        if (isEmail) {
            openEmailNotReceiveCode();
        } else {
            // Created lazily and reused for later clicks. The dialog's choice comes back through
            // OtpTypeViewModel to switchVerifyMethod. The isEmail argument below is always false,
            // because this branch runs only for non-email types.
            if (mOtherVerifyMethodDialogHelper == null) {
                mOtherVerifyMethodDialogHelper = new AccountOtherVerifyMethodDialogHelper();
            }
            // 跳转其他验证方式，比如语音验证码、inbound等
            mOtherVerifyMethodDialogHelper.showDialog(getChildFragmentManager(), AccountBaseVerifyFragment.TAG, getPhonePrefix(), isEmail);

        }
    }

    /**
     * The flag must be set before the refresh, because updateLoginButtonStatus reads it.
     */
    private void onLoginStart() {
        mIsLogging = true;

        this.updateLoginButtonStatus();
    }

    private void onLoginFinish() {
        mIsLogging = false;

        this.updateLoginButtonStatus();
    }

    /**
     * Reacts to the final send result from the send chain's view model.
     */
    private void onSendValidCodeResult(SendCodeResult sendCodeResult) {
        if (sendCodeResult == null) {
            AccountLogUtil.e(AccountBaseVerifyFragment.TAG, "onSendValidCodeResult: result == null");
            return;
        }

        AccountLogUtil.i(AccountBaseVerifyFragment.TAG, "sendValidCodeResult:" + sendCodeResult);
        // Results that arrive before this fragment has made a request are dropped, because the
        // toast choice depends on the recorded type.
        if (sendValidCodeType == null) {
            AccountLogUtil.e(AccountBaseVerifyFragment.TAG, "onSendValidCodeResult: sendValidCodeType == null");
            return;
        }

        if (sendCodeResult.isSuccess()) {
            // On SMS or EMAIL success, the button is rechecked (the send-success flag can now
            // enable it), the code field gets focus, and a toast is shown.
            if (Objects.equals(sendValidCodeType.getValidCodeType(), SendValidCodeType.SMS.getValidCodeType()) || Objects.equals(sendValidCodeType.getValidCodeType(),
                    SendValidCodeType.EMAIL.getValidCodeType())) {
                updateLoginButtonStatus();

                // 验证码获取成功后输入框获取焦点
                mInputVerificationCode.getEditText().requestFocus();
                // 验证码获取成功后 toast 提示
                CustomToast.showToast(requireContext(), R.string.ac_string_ui_common_str_sms_code_sent_please_check);
                // 监听短信接收
                if (sendCodeResult.getCodeLength() != 0) {
                    this.receiveSms(sendCodeResult.getCodeLength());
                }
            } else if (Objects.equals(sendValidCodeType.getValidCodeType(), SendValidCodeType.VOICE.getValidCodeType())) {
                CustomToast.showToast(requireContext(), R.string.ac_string_ui_uc_voice_code_voice_verification_code_remind_message);
            } else {
                CustomToast.showToast(requireContext(), R.string.ac_string_ui_common_str_sms_code_sent_please_check);
            }
        } else {
            // On failure, a toast appears only when the server tip is non-empty; otherwise the
            // failure is silent apart from the log.
            String tip = sendCodeResult.getTip();
            if (!TextUtils.isEmpty(tip)) {
                CustomToast.showToast(requireContext(), tip);
            }
        }

        updateTvNotReceiveStatus();

    }

    /**
     * The host activity must be an AccountSignInBaseActivity, or the cast below throws
     * ClassCastException.
     */
    private void openSmsUpVerifyFragment() {
        Bundle extra = new Bundle();
        extra.putString("EXTRA_PHONE_NUMBER_KEY", getAccountInputText());
        extra.putString("EXTRA_CALLING_CODE_KEY", getPhonePrefix());
        ((AccountSignInBaseActivity) requireActivity()).replaceContentFragment(AccountSmsUpVerifyFragment.class, true, extra);
    }


    /**
     * 从 extra 或用户信息中解析出指定登录的账号信息
     */
    private void parseSpecifyExtra() {
        // An intent token-invalid extra takes priority over cached user info. If that extra is
        // present but has no bound value for the current type, no account is specified and the
        // user info is not consulted. Any exception is logged and leaves the fields set so far.
        Intent intent = requireActivity().getIntent();
        try {
            AcLoginExtra acLoginExtra = AcLoginExtra.fromIntent(intent);
            if (acLoginExtra == null) {
                AccountLogUtil.i(TAG, "parseSpecifyExtra fail, acLoginExtra == null");
                return;
            }
            AcLoginExtra.TokenInvalidExtra tokenInvalidExtra = acLoginExtra.getTokenInvalidExtra();
            if (tokenInvalidExtra != null) {
                if (LoginRegisterTypeId.EMAIL.getType().equals(mLoginRegisterTypeId) && !TextUtils.isEmpty(tokenInvalidExtra.getBoundEmail())) {
                    mSpecifyAccount = tokenInvalidExtra.getBoundEmail();
                    mSpecifyUserName = PhoneAndEmailUtils.maskEmail(mSpecifyAccount);
                    AccountLogUtil.i(TAG, "parseTokenInvalidExtra success");
                } else if (LoginRegisterTypeId.PHONE.getType().equals(mLoginRegisterTypeId) && !TextUtils.isEmpty(tokenInvalidExtra.getBoundMobile())) {
                    mSpecifyAccount = tokenInvalidExtra.getBoundMobile();
                    mSpecifyPhonePrefix = tokenInvalidExtra.getPhonePrefix();
                    mSpecifyUserName = PhoneAndEmailUtils.maskMobile(mSpecifyAccount);
                    AccountLogUtil.i(TAG, "parseTokenInvalidExtra success");
                }
            } else {
                AccountLogUtil.i(TAG, "parseSpecifyExtra but tokenInvalidExtra == null");

                // Reads the current value only; user info that arrives after initView is not
                // picked up here.
                LoginUserInfoResponse userInfoResponse = mConfigViewModel.getLoginUserInfoResponseLiveData().getValue();
                if (userInfoResponse == null || !userInfoResponse.isAvailable()) {
                    AccountLogUtil.i(TAG, "parseSpecifyExtra but userInfoResponse == null");
                } else {
                    if (LoginRegisterTypeId.EMAIL.getType().equals(mLoginRegisterTypeId)) {
                        if (userInfoResponse.isSupportEmail()) {
                            AccountLogUtil.i(TAG, "login by param, only this account can login by email");
                            mSpecifyAccount = userInfoResponse.email;
                            mSpecifyUserName = PhoneAndEmailUtils.maskEmail(mSpecifyAccount);
                        }
                    } else if (LoginRegisterTypeId.PHONE.getType().equals(mLoginRegisterTypeId)) {
                        if (userInfoResponse.isSupportPhone()) {
                            AccountLogUtil.i(TAG, "login by param, only this account can login by phone");
                            mSpecifyAccount = userInfoResponse.mobile;
                            mSpecifyPhonePrefix = userInfoResponse.countryCallingCode;
                            mSpecifyUserName = PhoneAndEmailUtils.maskMobile(mSpecifyAccount);
                        }
                    }
                }
            }
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "parseSpecifyExtra fail:" + e);
        }
    }

    /**
     * 获取到验证码自动填入并登录
     */
    private void receiveSms(int smsLength) {
        AccountLogUtil.i(TAG, "receiveSms ---");
        // Registered under TAG, which onDestroyView unregisters. The callback can fire after the
        // fragment is detached, hence the isAdded check.
        DeviceStatusDispatcher.getInstance(requireContext()).registerSms(TAG, smsLength, (sender, smsCode) -> {
            if (this.isAdded()) {
                AccountLogUtil.i(TAG, "smsCode  == null ---" + (smsCode == null));
                if (!TextUtils.isEmpty(smsCode)) {
                    // Filling the field triggers the code text watcher, which can auto-login once
                    // the length reaches the field's maximum.
                    mInputVerificationCode.setInputText(smsCode);
                }
            } else {
                AccountLogUtil.i(TAG, "getSmsValidCode fragment is destroy");
            }
        });
    }

    /**
     * 更新验证码输入框状态
     */
    private void refreshInputVerificationCodeView(ValidCodeTimerResult timerResult) {
        // The code field is focusable only when the resolved account is non-empty.
        mInputVerificationCode.setFocusable(!getAccountInputText().isEmpty());

        // States 1 and 4 make the request text clickable, showing the get-code text for 1 and the
        // resend text for 4. State 2 shows the get-code text disabled. State 3 shows the countdown
        // seconds with no click listener. Any other state changes only focusability.
        if (timerResult.getState() == 1 || timerResult.getState() == 4) {
            mInputVerificationCode.setTiming(false);
            mInputVerificationCode.setRequestText(getString(timerResult.getState() == 1 ? R.string.ac_string_ui_activity_get_bind_code_title : R.string.ac_string_ui_activity_register_button_resend));
            mInputVerificationCode.setRequestClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    KeyboardUtils.hideSoftInput(requireActivity());
                    // Email accounts request an EMAIL code and all other types an SMS code;
                    // NoDoubleClickListener filters rapid repeat taps.
                    sendValidCode((LoginRegisterTypeId.EMAIL.getType().equals(mLoginRegisterTypeId) ?
                            SendValidCodeType.EMAIL : SendValidCodeType.SMS).getValidCodeType());
                }
            });
            // Re-evaluated on every account change, because the account text watcher calls this
            // method with the current timer result.
            mInputVerificationCode.setRequestTextEnabled(!getAccountInputText().isEmpty());
        }
        if (timerResult.getState() == 2) {
            mInputVerificationCode.setTiming(false);
            mInputVerificationCode.setRequestText(getString(R.string.ac_string_ui_activity_get_bind_code_title));
            mInputVerificationCode.setRequestClickListener(null);
            mInputVerificationCode.setRequestTextEnabled(Boolean.FALSE);
        }
        if (timerResult.getState() == 3) {
            mInputVerificationCode.setTiming(true);
            mInputVerificationCode.setTimingText(timerResult.getSecond());

            mInputVerificationCode.setRequestClickListener(null);
        }

    }

    /**
     * 发送验证码
     */
    private void sendValidCode(String validCodeType) {
        // A failed format check is traced with a reason and stops here; a passed check is traced
        // before the request is built.
        AccountLogUtil.i(TAG, "sendValidCode ---");
        if (!matchAccountAndToast(getAccountInputText())) {
            AcLoginRegisterCommonTrace.clickSendValidCodeBtn(getSourceInfo(), mConfigViewModel.getShowMainLoginRegisterType(), mConfigViewModel.getSecondLoginRegisterTypes(), validCodeType, false, "input Account content format error");
            return;
        } else {
            AcLoginRegisterCommonTrace.clickSendValidCodeBtn(getSourceInfo(), mConfigViewModel.getShowMainLoginRegisterType(), mConfigViewModel.getSecondLoginRegisterTypes(), validCodeType, true, "");
        }

        SendValidCodeStartParam sendValidCodeStartParam = createSendValidCodeStartParam(validCodeType);
        // The account and prefix are resolved at send time, so a specified account or selected
        // record overrides the typed text here too.
        sendValidCodeStartParam.setAccountId(getAccountInputText());
        sendValidCodeStartParam.setCountryCallingCode(getPhonePrefix());

        // VOICE and WHATSAPP requests turn off the countdown; SMS and EMAIL keep the parameter's
        // default.
        if (SendValidCodeType.VOICE.getValidCodeType().equals(validCodeType) || SendValidCodeType.WHATSAPP.getValidCodeType().equals(validCodeType)) {
            sendValidCodeStartParam.setNeedCountDown(false);
        }

        sendValidCodeStartParam.setLoginRegisterSpecialScene(LoginRegisterSpecialScene.SEND_CODE);

        mSendValidCodeChainChain.start(sendValidCodeStartParam);

    }

    /**
     * 切换验证方式
     */
    private void switchVerifyMethod(String verifyMethod) {
        // verifyMethod must be a SendValidCodeType constant name or valueOf throws. Only VOICE and
        // WHATSAPP also dismiss the dialog; INBOUND_SMS replaces the page, and other types are
        // ignored.
        switch (SendValidCodeType.valueOf(verifyMethod)) {
            case WHATSAPP:
            case VOICE:
                // 发送语音或 WhatsApp 验证码
                sendValidCode(verifyMethod);
                dismissDialog();
                break;
            case INBOUND_SMS:
                // 跳转 inbound 页面
                openSmsUpVerifyFragment();
                break;
            default:
                break;
        }
    }

    protected void initView(@NonNull View view) {
        mTvUserName = view.findViewById(R.id.tv_user_name);
        mInputAccount = view.findViewById(R.id.input_account);
        mInputVerificationCode = view.findViewById(R.id.input_verification_code);
        mTvSwitchValidType = view.findViewById(R.id.tv_switch_valid_type);
        mFvSwitchValidType = view.findViewById(R.id.fv_switch_valid_type);
        mTvRightOperate = view.findViewById(R.id.tv_right_operate);
        mBtnLogin = view.findViewById(R.id.btn_login);
        // Rebuilt each time the view is created, which pairs with the release in onDestroyView.
        mLoginBtnWrap = new ButtonStateHelper(mBtnLogin, 0);

        NearTextViewCompatUtil.setPressRippleDrawable(mTvSwitchValidType);
        NearTextViewCompatUtil.setPressRippleDrawable(mTvRightOperate);

        // Kept unfocusable until refreshInputVerificationCodeView, called below, sets focusability
        // from the resolved account.
        mInputVerificationCode.setFocusable(false);
        mInputAccount.setGetCountryCodeContract(this, new AcGetCountryCallingCodeActivityResultContract());
        mInputAccount.setDelegate(new AcGetCountryCallingCodeDelegate());

        mInputAccount.getEditText().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButtonStatus();

                // A changed account can enable or disable the request text, so the current timer
                // state is reapplied.
                refreshInputVerificationCodeView(mSendValidCodeViewModel.getCurrentValidCodeTimerResult());
            }
        });

        mInputVerificationCode.getEditText().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButtonStatus();

                // updateLoginButtonStatus runs first so that tryAutoLogin sees the button state
                // for the new code.
                tryAutoLogin(s.length());
            }
        });

        mTvSwitchValidType.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Asks the config view model to swap the main valid type, using the activity-wide
                // source info.
                mConfigViewModel.replaceLoginValidRegisterType(mLoginRegisterGlobalViewModel.getSourceInfo());
            }
        });

        mTvRightOperate.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onNoReceiveVerificationCodeClick();
            }
        });

        mBtnLogin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                tryLogin();
            }
        });

        // Applies the current config right away instead of waiting for the observer to deliver it.
        LoginRegisterTypeConfig registerTypeConfig = mConfigViewModel.getMainLoginRegisterTypeLiveData().getValue();
        if (registerTypeConfig != null) {
            this.initValidType(registerTypeConfig);
        }
        // Must be set before parseSpecifyExtra and initAccountStyle, which both branch on it.
        mLoginRegisterTypeId = mConfigViewModel.getShowMainLoginRegisterTypeId();
        AccountLogUtil.i(TAG, "loginRegisterTypeId = " + mLoginRegisterTypeId);

        this.parseSpecifyExtra();
        this.initAccountStyle();
        this.refreshInputVerificationCodeView(mSendValidCodeViewModel.getCurrentValidCodeTimerResult());

        updateTvNotReceiveStatus();

        updateLoginButtonStatus();
    }

    private void tryLogin() {
        // 清除焦点
        mInputVerificationCode.clearFocus();
        // 隐藏软键盘
        KeyboardUtils.hideSoftInput(requireActivity());
        login();
    }

    /**
     * Logs in automatically only when the button is enabled (a code was sent, both fields are
     * non-empty and no login runs) and the code length equals the field's max count. For example,
     * with a max of 6, typing the sixth digit gives length 6 and calls tryLogin.
     */
    private void tryAutoLogin(int validCodeMaxCount) {
        if (!mBtnLogin.isEnabled()) return;
        final int validCodeCount = validCodeMaxCount;
        // 验证码编辑达到最大长度时，如果登录按钮是可点击状态，自动执行登录
        if (validCodeCount == mInputVerificationCode.getMaxCount()) {
            tryLogin();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards configuration changes so the button helper can update the wrapped button.
        mLoginBtnWrap.onConfigurationChanged(newConfig);
    }

    private void updateLoginButtonStatus() {
        // While a login runs, the button is disabled and shows the logging text. The enable rules
        // below apply only when no login is running.
        if (mIsLogging) {
            mBtnLogin.setEnabled(false);
            mBtnLogin.setText(getLoggingText());
        } else {
            mBtnLogin.setText(getLoginText());

            // Enabling needs a successful send in this fragment's view model and a non-empty
            // resolved account and code. An account taken from a selected login record counts even
            // when the input box is empty.
            String accountInputText = this.getAccountInputText();
            String verifyCode = mInputVerificationCode.getInputText();
            boolean loginButtonEnable = mSendValidCodeViewModel.isSendValidCodeSuccess() && (!TextUtils.isEmpty(accountInputText) && !TextUtils.isEmpty(verifyCode));
            mBtnLogin.setEnabled(loginButtonEnable);
        }

    }

    private void updateTvNotReceiveStatus() {
        // Called after initView and after every send result; in every case it makes the link
        // visible.
        mTvRightOperate.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created first because the chain setup and the observers below read it.
        mConfigViewModel = this.createConfigViewModel();

        mLoginRegisterGlobalViewModel = ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class);

        mAcLoginRecordViewModel = ViewModelProviders.of(requireActivity()).get(AcLoginRecordViewModel.class);

        // Must exist before bindViewModelLiveData and the send chain, which both use it.
        mSendValidCodeViewModel = ViewModelProviders.of(this).get(SendValidCodeViewModel.class);

        LoginRegisterCommViewModel commViewModel = ViewModelProviders.of(this).get(LoginRegisterCommViewModel.class);

        this.bindViewModelLiveData();

        // The chain is bound to this fragment and its send view model, whose final-result and
        // timer live data were observed just above.
        mSendValidCodeChainChain = LoginRegisterProcessChainMgr.getInstance().createSendValidCodeChain(this, mSendValidCodeViewModel);

        // States that are neither start nor finish leave the button unchanged.
        ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class).getLoginRegisterStateLiveData().observe(this, (state) -> {
            if (state.isStart()) {
                this.onLoginStart();
            } else if (state.isFinish()) {
                this.onLoginFinish();
            }
        });


        // Created once, with the type id and valid type current at onCreate.
        mValidCodeLoginChain = this.createLoginRegisterChain(commViewModel, mConfigViewModel.getShowMainLoginRegisterTypeId(),
                mConfigViewModel.getShowLoginRegisterValidType());

        // Activity-scoped, so the dialog shown in the child fragment manager can post method
        // choices and dismiss requests that this fragment observes.
        OtpTypeViewModel viewModel = ViewModelProviders.of(requireActivity()).get(OtpTypeViewModel.class);
        viewModel.getOnMethodSelectedData().observe(this, this::switchVerifyMethod);
        viewModel.getDismissDialogData().observe(this, value -> dismissDialog());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView looks up its views by the ids in this layout.
        return inflater.inflate(R.layout.ac_layout_fragment_signin_verify_login, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the helper created for this view; initView builds a new one when the view is
        // recreated.
        mLoginBtnWrap.release();

        // SMS listening is removed only while the fragment still has a context, because
        // requireContext() would throw otherwise.
        if (getContext() != null) {
            DeviceStatusDispatcher.getInstance(requireContext()).unRegisterSms(TAG);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs only after the view exists, because it looks up views and reads the config
        // view model.
        initView(view);
    }

    /**
     * 进入邮箱收不到验证码页面
     */
    public void openEmailNotReceiveCode() {
        // Uses the configured URL when the lookup succeeds with non-empty data and falls back to
        // the static verify URL plus a fixed path otherwise. The catch covers only getUrl and
        // observe; the lambda runs later, outside it.
        try {
            UcConfigManager.getInstance().getUrl("emailNotReceiveCode", getSourceInfo()).observe(this, resource -> {
                String defaultUrl = UCURLProvider.getUCVerifyStaticURL() + "information/not-receive-code/email";
                String url = Resource.isSuccessed(resource.status) && !TextUtils.isEmpty((String) resource.data) ? (String) resource.data : defaultUrl;
                AccountLogUtil.i(TAG, "gotoEmailNotReceiveCode");
                AccountWebViewManager.openWebView(requireActivity(), url, null);
            });
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "openEmailNotReceiveCodePage Exception:" + e);
        }
    }
}

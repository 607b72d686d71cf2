/*
 * Binds an account reached through third-party sign-in to a phone number (when DeviceUtil.isExp()
 * is false) or to an email address, confirmed by a verification code. onCreate reads the
 * arguments, fixes the phone or email mode and builds two process chains: one sends the code, and
 * the other submits the account and code under the THIRD_BIND scene. LiveData observers registered
 * in onCreate use the fragment's lifecycle, so they deliver once the fragment is started, after
 * initView has bound the views they update. The bind button enables only after a successful send
 * with both inputs filled, and a failed finish of the bind flow leaves the page.
 */
package com.platform.account.sign.third.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.utils.NearTextViewCompatUtil;

import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.button.ButtonStateHelper;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.os.PhoneAndEmailUtils;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.base.utils.ui.KeyboardUtils;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.base.widget.TextWatcherAdapter;
import com.platform.account.country.AcGetCountryCallingCodeActivityResultContract;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.account.sign.R;
import com.platform.account.sign.ThirdLoginTrace;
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
import com.platform.account.sign.common.fragment.AccountBaseTraceFragment;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;
import com.platform.account.sign.common.viewmodel.LoginRegisterGlobalViewModel;
import com.platform.account.sign.common.viewmodel.SendValidCodeViewModel;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.bean.LoginRegisterValidType;
import com.platform.account.sign.dialog.verifymethod.AccountOtherVerifyMethodDialogHelper;
import com.platform.account.sign.dialog.verifymethod.viewmodel.OtpTypeViewModel;
import com.platform.account.sign.login.sms.fragment.AccountSmsUpVerifyFragment;
import com.platform.account.sign.widget.VerificationCodeCardSingleInputView;
import com.platform.account.support.net.constant.UCURLProvider;
import com.platform.account.support.trace.AcTraceManager;

/**
 * bind account
 */
public class AccountThirdBindFragment extends AccountBaseTraceFragment {

    /**
     * Argument key for the check-extend info string; bindAccount forwards it on the start param
     * and only logs when it is empty.
     */
    public static final String EXTRA_CHECK_EXTEND_INFO = "extra_check_extend_info";
    /**
     * Argument key for the third-party type, which this class uses only as a field in trace
     * events.
     */
    public static final String EXTRA_THIRD_TYPE = "extra_third_type";
    private static final String TAG = "AccountThirdBindFragment";

    /**
     * Passed to createRegisterChain so the register chain runs in its third-bind form.
     */
    private final LoginRegisterSpecialScene mLoginRegisterSpecialScene = LoginRegisterSpecialScene.THIRD_BIND;
    /**
     * Started by sendValidCode; its outcomes come back through mSendValidCodeViewModel's LiveData
     * rather than as return values.
     */
    private LoginRegisterProcessChain mSendValidCodeChainChain = null;
    private SendValidCodeViewModel mSendValidCodeViewModel = null;
    /**
     * Started by bindAccount with the account, calling code, code content and check-extend info.
     */
    private LoginRegisterProcessChain mValidCodeRegisterChain = null;
    /**
     * Activity-scoped, so it is shared with the host activity; it supplies the source info for
     * both start params and the login/register state observed below.
     */
    private LoginRegisterGlobalViewModel mLoginRegisterGlobalViewModel;

    private String mCheckExtendInfo;
    private String mThirdType;

    /**
     * is binding account
     */
    protected boolean mIsBinding = false;

    private COUIToolbar mToolbar;
    private TextView mTvBindAccountTips;
    private AccountCardSingleInputView mInputAccount;
    private VerificationCodeCardSingleInputView mInputVerificationCode;
    private TextView mTvRightOperate;
    private COUIButton mBtnBind;
    private ButtonStateHelper mBindBtnWrap;
    /**
     * Shown while binding is in progress (see the state observer) and hidden otherwise.
     */
    private View mViewClickMask;
    private String mLoginRegisterTypeId;
    private String mValidType;
    private SendValidCodeType mSendValidCodeType;
    /**
     * Set once at construction and never changed; it decides the type id, send channel, input
     * type, hints, format check and the "not received" action.
     */
    private boolean mIsBindPhone = !DeviceUtil.isExp();
    private AcToolbarContentLayout mToolbarContentLayout;
    /**
     * Created lazily on the first phone-mode "not received" click; dismissDialog tolerates it
     * still being null.
     */
    private AccountOtherVerifyMethodDialogHelper mOtherVerifyMethodDialogHelper;

    @Override
    protected boolean needTraceOnBackPressed() {
        return true;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Relies on initView having created the helper before any configuration change reaches
        // this fragment.
        mBindBtnWrap.onConfigurationChanged(newConfig);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_third_bind, container, false);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments both fields stay null: the trace events then carry a null type, and
        // bindAccount logs the empty check-extend info.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCheckExtendInfo = bundle.getString(EXTRA_CHECK_EXTEND_INFO);
            mThirdType = bundle.getString(EXTRA_THIRD_TYPE);
        }

        // Both modes validate by verification code; only the type id and the send channel differ.
        // For example, when isExp() is true the type becomes EMAIL and codes go out as
        // SendValidCodeType.EMAIL.
        if (mIsBindPhone) {
            mLoginRegisterTypeId = LoginRegisterTypeId.PHONE.getType();
            mValidType = LoginRegisterValidType.VERIFICATIONCODE.getType();
            mSendValidCodeType = SendValidCodeType.SMS;
        } else {
            mLoginRegisterTypeId = LoginRegisterTypeId.EMAIL.getType();
            mValidType = LoginRegisterValidType.VERIFICATIONCODE.getType();
            mSendValidCodeType = SendValidCodeType.EMAIL;
        }
        // trace page
        AcTraceManager.getInstance().upload(getSourceInfo(), ThirdLoginTrace.thirdBindPage(mThirdType,mLoginRegisterTypeId));

        // init chain
        mLoginRegisterGlobalViewModel = ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class);
        // Fragment-scoped, unlike the global model, so the send state and timer belong to this
        // page only.
        mSendValidCodeViewModel = ViewModelProviders.of(this).get(SendValidCodeViewModel.class);
        // The chain is tied to this fragment and this view model, which is why send results are
        // read from that model's LiveData.
        mSendValidCodeChainChain = LoginRegisterProcessChainMgr.getInstance().createSendValidCodeChain(this, mSendValidCodeViewModel);

        LoginRegisterCommViewModel loginRegisterCommViewModel = ViewModelProviders.of(this).get(LoginRegisterCommViewModel.class);
        mValidCodeRegisterChain = LoginRegisterProcessChainMgr.getInstance().createRegisterChain(this, loginRegisterCommViewModel, mLoginRegisterTypeId, mValidType, mLoginRegisterSpecialScene);
        // Observers are registered here, in onCreate, so each fragment instance registers them
        // only once.
        bindViewModelLiveData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The helper is released together with the view; initView creates a fresh one if the view
        // is recreated.
        mBindBtnWrap.release();
    }

    private void initView(View view) {

        mToolbarContentLayout = view.findViewById(R.id.toolbar_content_layout);
        // The toolbar comes from the content layout rather than from a lookup by id.
        mToolbar = mToolbarContentLayout.getToolBar();

        mTvBindAccountTips = view.findViewById(R.id.tv_bind_account_tips);
        mInputAccount = view.findViewById(R.id.input_account);
        mInputVerificationCode = view.findViewById(R.id.input_verification_code);
        mTvRightOperate = view.findViewById(R.id.tv_right_operate);
        mBtnBind = view.findViewById(R.id.btn_login);
        mBindBtnWrap = new ButtonStateHelper(mBtnBind, 0);
        mViewClickMask = view.findViewById(R.id.view_click_mask);

        initToolbar();

        NearTextViewCompatUtil.setPressRippleDrawable(mTvRightOperate);
        // Must run after the views above are bound, since it writes the tips text and configures
        // the account input.
        initBindType();

        // 监听账号输入框输入
        mInputAccount.getEditText().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Editing the account re-renders the code row with the current timer state, so the
                // request text enables or disables as the account becomes empty or non-empty.
                updateBindButtonStatus();
                refreshInputVerificationCodeView(mSendValidCodeViewModel.getCurrentValidCodeTimerResult());
            }
        });

        // input verification code
        mInputVerificationCode.getEditText().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Code edits only affect whether the bind button can be enabled.
                updateBindButtonStatus();
            }
        });

        // no receive verification code
        mTvRightOperate.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                onNoReceiveVerificationCodeClick();
            }
        });

        mBtnBind.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // The keyboard is hidden before the chain starts so it does not cover any dialog
                // or toast the flow shows.
                KeyboardUtils.hideSoftInput(requireActivity());
                AcTraceManager.getInstance().upload(getSourceInfo(), ThirdLoginTrace.thirdBindBtn(mThirdType,mLoginRegisterTypeId));
                bindAccount();
            }
        });

        // Renders the current timer state right away instead of waiting for the next LiveData
        // emission.
        refreshInputVerificationCodeView(mSendValidCodeViewModel.getCurrentValidCodeTimerResult());
        updateTvNotReceiveStatus();
        updateBindButtonStatus();
    }

    /**
     * init bind type
     * email or phone
     */
    private void initBindType() {
        // Only phone mode wires the country calling code picker; email mode shows no picker.
        if (mIsBindPhone) {
            mInputAccount.setGetCountryCodeContract(this, new AcGetCountryCallingCodeActivityResultContract());
            mInputAccount.setDelegate(new AcGetCountryCallingCodeDelegate());
            mTvBindAccountTips.setText(R.string.ac_string_facebook_setting_account_toast1);
            mInputAccount.setAccountType(1);
            mInputAccount.setHint(getString(R.string.ac_string_input_phone_hint));
        } else {
            mTvBindAccountTips.setText(R.string.ac_string_please_bind_email);
            mInputAccount.setAccountType(2);
            mInputAccount.setHint(getString(R.string.ac_string_input_email_hint));
        }
    }

    private void initToolbar() {
        mToolbar.setTitle(R.string.ac_string_userinfo_bind_account);
        mToolbar.setNavigationIcon(R.drawable.coui_menu_ic_cancel);
        // The cancel icon behaves exactly like the system back press.
        mToolbar.setNavigationOnClickListener(v -> requireActivity().onBackPressed());
    }

    /**
     * 绑定账号弹出提示
     *
     * @param accountText 账号
     * @return 成功返回true,失败返回false
     */
    private boolean matchAccountAndToast(String accountText) {
        boolean match;
        int stringResId;
        if (mIsBindPhone) {
            // Only the "simple" pattern checks run. For example, in email mode "abc" fails, the
            // email format toast appears, and callers stop at the false result.
            match = PhoneAndEmailUtils.matchMobileSimple(accountText);
            stringResId = R.string.ac_string_ui_mobile_format_error_tip;
        } else {
            match = PhoneAndEmailUtils.matchEmailSimple(accountText);
            stringResId = R.string.ac_string_ui_email_format_error_tip;
        }

        if (!match) {
            CustomToast.showToast(getContext(), stringResId);
        }
        return match;
    }

    /**
     * 绑定账号
     */
    private void bindAccount() {
        String account = mInputAccount.getInputText();
        String countryCallingCode = mInputAccount.getCountryCallingCode();
        String verificationCode = mInputVerificationCode.getInputText();
        // Returns silently when either input is empty; updateBindButtonStatus normally keeps the
        // button disabled in that case.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(verificationCode)) {
            return;
        }

        // An invalid account format shows a toast and stops before any request is made.
        if (!matchAccountAndToast(account)) return;

        LoginRegisterStartParam startParam = createLoginRegisterStartParam();
        startParam.setAccountId(account);
        startParam.setCountryCallingCode(countryCallingCode);
        LoginRegisterValidateCodeContent validContent = new LoginRegisterValidateCodeContent(verificationCode);
        startParam.setValidContent(validContent);
        // An empty value is logged but still set on the param, so the chain decides how to handle
        // it.
        if (TextUtils.isEmpty(mCheckExtendInfo)) {
            AccountLogUtil.e(TAG, "bindAccount CheckExtendInfo is empty");
        }
        startParam.setCheckExtendInfo(mCheckExtendInfo);
        // Progress is reported through the global state LiveData, which toggles mIsBinding and the
        // click mask.
        mValidCodeRegisterChain.start(startParam);
    }

    private void bindViewModelLiveData() {
        // dialog method select
        OtpTypeViewModel otpTypeViewModel = ViewModelProviders.of(requireActivity()).get(OtpTypeViewModel.class);
        // 选择了非其他方式发送短信，同步发验证码
        otpTypeViewModel.getOnMethodSelectedData().observe(this, s -> switchVerifyMethod(s));
        mSendValidCodeViewModel.getFinalSendValidCodeResultLiveData().observe(this, sendCodeResult -> onSendValidCodeResult(sendCodeResult));
        mSendValidCodeViewModel.getValidCodeTimerResultLiveData().observe(this, validCodeTimerResult -> refreshInputVerificationCodeView(validCodeTimerResult));
        // isStart drives mIsBinding; the mask becomes visible while a bind is in flight, and the
        // button text switches to its binding state.
        mLoginRegisterGlobalViewModel.getLoginRegisterStateLiveData().observe(this, loginRegisterState -> {
            mIsBinding = loginRegisterState.isStart();
            updateBindButtonStatus();
            mViewClickMask.setVisibility(mIsBinding ? View.VISIBLE : View.GONE);
        });
        // This is a second observer on the same activity-scoped LiveData, so both observers run
        // for every state change.
        ViewModelProviders.of(requireActivity())
                .get(LoginRegisterGlobalViewModel.class).getLoginRegisterStateLiveData().observe(this, loginRegisterState -> {
            AccountLogUtil.i(TAG, "getLoginRegisterStateLiveData");
            // Only a finished, failed result closes the page; a successful finish triggers nothing
            // here.
            if (loginRegisterState.isFinish() && !loginRegisterState.getLoginRegisterResult().isSuccess()) {
                // 绑定/注册失败时退出绑定页
                AccountLogUtil.i(TAG, "observe isFinish");
                requireActivity().onBackPressed();
            }
        });
    }

    /**
     * 点击“没有收到验证码”
     */
    private void onNoReceiveVerificationCodeClick() {
        // Both branches require a valid account format first: phone mode offers alternative
        // verification methods, and email mode opens a help web page.
        String account = mInputAccount.getInputText();
        if (!matchAccountAndToast(account)) return;
        if (mIsBindPhone) {
            if (mOtherVerifyMethodDialogHelper == null) {
                mOtherVerifyMethodDialogHelper = new AccountOtherVerifyMethodDialogHelper();
            }
            String countryCallingCode = mInputAccount.getCountryCallingCode();
            // Inside this phone branch the type id is PHONE, so this flag is always false here.
            boolean isEmailBindSort = LoginRegisterTypeId.EMAIL.getType().equals(mLoginRegisterTypeId);
            mOtherVerifyMethodDialogHelper.showDialog(getChildFragmentManager(), TAG, countryCallingCode, isEmailBindSort);
        } else {
            openH5();
        }
    }

    private LoginRegisterStartParam createLoginRegisterStartParam() {
        LoginRegisterSourceInfo sourceInfo = mLoginRegisterGlobalViewModel.getSourceInfo();
        return new LoginRegisterStartParam(false, sourceInfo, mLoginRegisterTypeId, mValidType);
    }

    private SendValidCodeStartParam createSendValidCodeStartParam() {
        LoginRegisterSourceInfo sourceInfo = mLoginRegisterGlobalViewModel.getSourceInfo();
        return new SendValidCodeStartParam(false, sourceInfo, mLoginRegisterTypeId, mValidType, mSendValidCodeType);
    }

    /**
     * 处理发送验证码结果
     *
     * @param sendCodeResult 发送验证码结果
     */
    private void onSendValidCodeResult(SendCodeResult sendCodeResult) {
        // A null result is logged and ignored, leaving the views unchanged.
        if (sendCodeResult == null) {
            AccountLogUtil.e(TAG, "onSendValidCodeResult: result == null");
            return;
        }
        AcTraceManager.getInstance().upload(getSourceInfo(), ThirdLoginTrace.thirdBindSendVerResult(mThirdType, sendCodeResult.toString()));
        AccountLogUtil.i(TAG, "sendValidCodeResult:" + sendCodeResult);
        // On success the button is re-evaluated, since the send now counts as successful, and
        // focus moves to the code input. On failure, a non-empty tip is shown as a toast.
        if (sendCodeResult.isSuccess()) {
            updateBindButtonStatus();
            mInputVerificationCode.getEditText().requestFocus();
        } else {
            String tip = sendCodeResult.getTip();
            if (!TextUtils.isEmpty(tip)) {
                CustomToast.showToast(requireContext(), tip);
            }
        }
        // Runs for both outcomes; it currently only makes the "not received" link visible.
        updateTvNotReceiveStatus();
    }

    private void openSmsUpVerifyFragment() {
        Bundle args = new Bundle();
        args.putString("EXTRA_PHONE_NUMBER_KEY", mInputAccount.getInputText());
        args.putString("EXTRA_CALLING_CODE_KEY", mInputAccount.getCountryCallingCode());
        ((AccountSignInBaseActivity) requireActivity()).replaceContentFragment(AccountSmsUpVerifyFragment.class, true, args);
    }

    /**
     * 修改倒计时
     *
     * @param validCodeTimerResult 倒计时结果
     */
    private void refreshInputVerificationCodeView(ValidCodeTimerResult validCodeTimerResult) {
        // The code input is focusable only while an account is entered.
        mInputVerificationCode.setFocusable(!mInputAccount.getInputText().isEmpty());
        // States 1 and 4 show a clickable request text: state 1 uses the get-code title and state
        // 4 uses the resend text. State 2 shows a disabled get-code text, state 3 shows the
        // countdown seconds, and any other state leaves the row untouched.
        if (validCodeTimerResult.getState() == 1 || validCodeTimerResult.getState() == 4) {
            mInputVerificationCode.setTiming(false);
            String requestText = getString(validCodeTimerResult.getState() == 1 ? R.string.ac_string_ui_activity_get_bind_code_title : R.string.ac_string_ui_activity_register_button_resend);
            mInputVerificationCode.setRequestText(requestText);
            mInputVerificationCode.setRequestClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // The SMS type passed here only affects the countdown check in sendValidCode;
                    // the actual channel comes from mSendValidCodeType on the start param, so
                    // email mode still sends email codes.
                    sendValidCode(SendValidCodeType.SMS.getValidCodeType());
                }
            });
            mInputVerificationCode.setRequestTextEnabled(!mInputAccount.getInputText().isEmpty());
        }
        if (validCodeTimerResult.getState() == 2) {
            mInputVerificationCode.setTiming(false);
            mInputVerificationCode.setRequestText(getString(R.string.ac_string_ui_activity_get_bind_code_title));
            mInputVerificationCode.setRequestClickListener(null);
            mInputVerificationCode.setRequestTextEnabled(false);
        }
        if (validCodeTimerResult.getState() == 3) {
            mInputVerificationCode.setTiming(true);
            mInputVerificationCode.setTimingText(validCodeTimerResult.getSecond());
            mInputVerificationCode.setRequestClickListener(null);
        }
    }

    private void sendValidCode(String codeType) {
        // Each send re-checks the account format, so a request from the dialog or the request text
        // is rejected the same way.
        if (!matchAccountAndToast(mInputAccount.getInputText())) return;

        SendValidCodeStartParam startParam = createSendValidCodeStartParam();
        startParam.setAccountId(mInputAccount.getInputText());
        startParam.setCountryCallingCode(mInputAccount.getCountryCallingCode());
        // Voice and WhatsApp sends skip the countdown; SMS and email keep the param's default.
        if (SendValidCodeType.VOICE.getValidCodeType().equals(codeType) || SendValidCodeType.WHATSAPP.getValidCodeType().equals(codeType)) {
            startParam.setNeedCountDown(false);
        }
        AcTraceManager.getInstance().upload(getSourceInfo(), ThirdLoginTrace.thirdBindSendVerCode(mThirdType,mLoginRegisterTypeId));
        mSendValidCodeChainChain.start(startParam);
    }

    private void switchVerifyMethod(String method) {
        // valueOf throws IllegalArgumentException for an unknown name, and constants without a
        // case below do nothing.
        SendValidCodeType codeType = SendValidCodeType.valueOf(method);
        switch (codeType) {
            case VOICE:
            case WHATSAPP:
                // After a voice or WhatsApp send the dialog is dismissed. The inbound SMS branch
                // replaces the content fragment without dismissing it.
                sendValidCode(method);
                dismissDialog();
                break;
            case INBOUND_SMS:
                openSmsUpVerifyFragment();
                break;
        }
    }

    private void dismissDialog() {
        if (mOtherVerifyMethodDialogHelper != null) {
            mOtherVerifyMethodDialogHelper.dismissDialog();
        }
    }

    /**
     * refresh bind Button status
     */
    private void updateBindButtonStatus() {
        // While binding, the button stays enabled and shows the in-progress text. Otherwise all
        // three conditions are needed: for example, a successful send with account 13800000000 and
        // code 123456 enables it, and clearing the code disables it again.
        if (mIsBinding) {
            mBtnBind.setEnabled(true);
            mBtnBind.setText(R.string.ac_string_half_screen_binding_in);
        } else {
            mBtnBind.setText(R.string.ac_string_ui_activity_user_profile_bind);
            String account = mInputAccount.getInputText();
            String validationCode = mInputVerificationCode.getInputText();
            mBtnBind.setEnabled(mSendValidCodeViewModel.isSendValidCodeSuccess() && !TextUtils.isEmpty(account) && !TextUtils.isEmpty(validationCode));
        }

    }

    private void updateTvNotReceiveStatus() {
        // Visibility is set unconditionally, whatever the send result.
        mTvRightOperate.setVisibility(View.VISIBLE);
    }

    /**
     * open h5 page
     */
    public void openH5() {
        // The path is appended to the verify static base URL. Only the email branch of the "not
        // received" click calls this.
        AccountWebViewManager.openWebView(requireContext(), UCURLProvider.getUCVerifyStaticURL()
                + "information/not-receive-code/email", null);
    }
}

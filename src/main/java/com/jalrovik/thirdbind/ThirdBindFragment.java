/*
 * Lets a user who signed in through a third-party type bind a phone number or an email address by
 * typing it and a verification code. onCreate reads the third type from the arguments, picks
 * phone/SMS or email mode, logs a page-view event, obtains the view models and builds the
 * send-code and register chains, then registers its observers. onViewCreated binds the views, sets
 * up the account input for the chosen mode, attaches listeners and syncs the code-request control
 * with the current countdown. sendValidCode validates the account and starts the send-code chain,
 * while updateCodeButton and refreshLoginButton re-render the controls from countdown state and
 * input text. onViewCreated relies on phoneMode and sendCodeViewModel, so onCreate must have run
 * first.
 */
package com.jalrovik.thirdbind;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.button.ButtonStateHelper;
import com.jalrovik.country.CountryCodeContract;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.dispatch.ResultDispatcher;
import com.jalrovik.family.ActionClickListener;
import com.jalrovik.family.CallbackDispatcher;
import com.jalrovik.family.CallbackDispatcher2;
import com.jalrovik.family.FamilyMemberObserver;
import com.jalrovik.family.ResultDispatcher2;
import com.jalrovik.loginchain.ChainHelper;
import com.jalrovik.loginchain2.LoginChainManager;
import com.jalrovik.account.loginui.LoginStartAction;
import com.jalrovik.signin.viewmodel.OtpTypeViewModel;
import com.jalrovik.signin3.BaseTraceFragment;
import com.jalrovik.signin4.LoginRegisterGlobalViewModel;
import com.jalrovik.signin4.LoginRegisterSendCodeViewModel;
import com.jalrovik.signin4.LoginRegisterViewModel;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.ui2.ToastUtils;
import com.platform.usercenter.utils.NearTextViewCompatUtil;
import com.heytap.usercenter.R;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.account.sign.chain.LoginRegisterSpecialScene;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeStartParam;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeType;
import com.platform.account.sign.chain.sendvalidcode.bean.ValidCodeTimerResult;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.bean.LoginRegisterValidType;
import com.platform.account.sign.widget.VerificationCodeCardSingleInputView;

import java.util.Collections;
import java.util.HashMap;

/**
 * 第三方绑定手机（邮箱）
 * 输入手机（邮箱）和验证码绑定
 */
public class ThirdBindFragment extends BaseTraceFragment {
    /**
     * 是否绑定手机号（否则绑定邮箱）
     */
    public boolean phoneMode;
    /**
     * 已加密 extendInfo
     */
    public String extendInfo;

    /**
     * 登录注册场景
     */
    public final LoginRegisterSpecialScene specialScene = LoginRegisterSpecialScene.THIRD_BIND;


    /**
     * 第三方类型，实际传入的type
     */
    public String thirdType = "";
    /**
     * 账号类型 手机号、邮箱账号
     */
    public String bindType;
    /**
     * 登录、注册方式，验证码、密码
     */
    public String validType;
    /**
     * 发送验证码方式 邮箱、短信
     */
    public SendValidCodeType sendCodeType;
    /**
     * 获取验证码
     */
    public LoginRegisterSendCodeViewModel sendCodeViewModel = null;
    /**
     * 绑定账号
     */
    public LoginRegisterGlobalViewModel bindViewModel;
    /**
     * 发送验证码链路
     */
    public ChainHelper loginChain = null;

    /**
     * 注册账号
     */
    public ChainHelper registerChain = null;

    public COUIToolbar toolbar;
    public TextView tipsText;
    public AccountCardSingleInputView accountInput;
    public VerificationCodeCardSingleInputView codeInput;
    public TextView operateText;
    public COUIButton loginButton;
    /**
     * Created in onViewCreated around loginButton, so onConfigurationChanged and onDestroyView
     * both assume the view has been created.
     */
    public ButtonStateHelper loadingHelper;
    public View clickMask;

    /**
     * When true, refreshLoginButton shows the in-progress text and keeps the button enabled
     * whatever the inputs hold.
     */
    public boolean binding = false;

    @Override
    public final boolean shouldHandleBack() {
        return true;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // loadingHelper only exists after onViewCreated, so this call depends on the view already
        // being built.
        loadingHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 输入参数
        Bundle arguments = getArguments();
        // Without arguments extendInfo stays null and thirdType keeps its "" default, so phoneMode
        // ends up false and email binding is chosen.
        if (arguments != null) {
            extendInfo = arguments.getString("extra_check_extend_info");
            // The "" default keeps thirdType non-null for the equals checks below, whether the key
            // is missing or holds null.
            thirdType = arguments.getString("extra_third_type", "");
        }
        // Only the three listed third types select phone binding; any other value, including "",
        // selects email binding.
        phoneMode = thirdType.equals(LoginRegisterTypeId.KOUKOU.getType())
                || thirdType.equals(LoginRegisterTypeId.WECHAT.getType())
                || thirdType.equals(LoginRegisterTypeId.W_AUTH.getType());
        // Both branches validate by verification code; only the account type and the delivery
        // channel, SMS or email, differ.
        if (phoneMode) {
            bindType = LoginRegisterTypeId.PHONE.getType();
            validType = LoginRegisterValidType.VERIFICATIONCODE.getType();
            sendCodeType = SendValidCodeType.SMS;
        } else {
            bindType = LoginRegisterTypeId.EMAIL.getType();
            validType = LoginRegisterValidType.VERIFICATIONCODE.getType();
            sendCodeType = SendValidCodeType.EMAIL;
        }

        // The page-view event carries third_type and bind_type, so it is logged only after the
        // mode has been chosen; the map is wrapped unmodifiable before it is passed on.
        HashMap map = CallbackHelper.createMap("log_tag", "account_login_register", 5, "event_id", "third_bind_page");
        map.put("type", "view");
        map.put("third_type", thirdType);
        map.put("bind_type", bindType);
        StatisticsTracker.Holder.INSTANCE.trackEvent(getSourceInfo(), null, Collections.unmodifiableMap(map));

        // 监听绑定接口结果
        bindViewModel = ViewModelProviders.of(requireActivity(), null).get(LoginRegisterGlobalViewModel.class);
        // The send-code view model is scoped to this fragment, while the bind view model is shared
        // through the activity.
        sendCodeViewModel = ViewModelProviders.of(this).get(LoginRegisterSendCodeViewModel.class);
        LoginChainManager chainManager = LoginChainManager.Holder.INSTANCE;

        // 验证码链路
        loginChain = LoginChainManager.createSendValidCodeChain(this, sendCodeViewModel);
        // The register chain is built with the bindType and validType chosen above, so this must
        // follow the mode selection.
        registerChain = chainManager.createRegisterChain(this, ViewModelProviders.of(this).get(LoginRegisterViewModel.class), bindType, validType, specialScene);

        // Four observers follow: OTP type, send-code result, countdown timer and bind state, all
        // using the fragment, not its view, as lifecycle owner.
        OtpTypeViewModel otpSelectViewModel = ViewModelProviders.of(requireActivity(), null).get(OtpTypeViewModel.class);
        otpSelectViewModel.otpType.observe(this, new CallbackDispatcher(3, this));
        sendCodeViewModel.sendCodeLiveData.observe(this, new FamilyMemberObserver(5, this));
        sendCodeViewModel.sendCodeController.timerResult.observe(this, new ResultDispatcher(5, this));
        bindViewModel.stateLiveData.observe(this, new ResultDispatcher2(2, this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.ac_layout_fragment_signin_third_bind, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Pairs with the helper created in onViewCreated and frees it with the view.
        loadingHelper.release();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 初始化控件
        AcToolbarContentLayout mToolbarContentLayout = view.findViewById(R.id.toolbar_content_layout);
        toolbar = mToolbarContentLayout.getToolBar();
        tipsText = view.findViewById(R.id.tv_bind_account_tips);
        accountInput = view.findViewById(R.id.input_account);
        codeInput = view.findViewById(R.id.input_verification_code);
        operateText = view.findViewById(R.id.tv_right_operate);
        loginButton = view.findViewById(R.id.btn_login);
        // Built here rather than in onCreate because it needs the inflated loginButton.
        loadingHelper = new ButtonStateHelper(loginButton, 0);
        clickMask = view.findViewById(R.id.view_click_mask);

        // 初始化视图
        toolbar.setTitle(R.string.ac_string_userinfo_bind_account);
        toolbar.setNavigationIcon(R.drawable.coui_menu_ic_cancel);
        toolbar.setNavigationOnClickListener(new ActionClickListener(4, this));
        NearTextViewCompatUtil.setPressRippleDrawable(operateText);

        if (phoneMode) {
            // 初始化手机号
            accountInput.countryCodeLauncher = registerForActivityResult(new CountryCodeContract(0),
                    new CallbackDispatcher2(19, accountInput));
            accountInput.setDelegate(new AcGetCountryCallingCodeDelegate());
            tipsText.setText(R.string.ac_string_facebook_setting_account_toast1);
            accountInput.setAccountType(1);
            accountInput.setHint(getString(R.string.ac_string_input_phone_hint));
            // 微信绑定手机号强制设置到中国
            if (thirdType.equals(LoginRegisterTypeId.W_AUTH.getType())) {
                accountInput.setCountryCodeForced("+86");
            }
        } else {
            tipsText.setText(R.string.ac_string_please_bind_email);
            accountInput.setAccountType(2);
            accountInput.setHint(getString(R.string.ac_string_input_email_hint));
        }

        accountInput.getEditText().addTextChangedListener(new InputTextWatcher(0, this));
        codeInput.getEditText().addTextChangedListener(new EmailTextWatcher(this));
        operateText.setOnClickListener(new LoginActionTask(this, 0));
        // 绑定按钮
        loginButton.setOnClickListener(new LoginStartAction(this, 2));
        // 刷新验证码倒计时状态
        updateCodeButton(sendCodeViewModel.sendCodeController.getCountDownResult());
        // Runs once with the current countdown state so the code-request control is correct
        // straight after creation or recreation.
        operateText.setVisibility(View.VISIBLE);
        // Initial pass, so the bind button starts disabled while the inputs or the send target are
        // empty.
        refreshLoginButton();
    }

    /**
     * 校验输入
     */
    public final boolean validateInput(String accountId) {
        // phoneFormat holds the match result in both modes, and msg holds the matching error
        // toast.
        int msg;
        final boolean phoneFormat;
        if (phoneMode) {
            // 校验手机号格式
            final String phone = accountId;
            // The whole string must be six or more digits: "123456" passes, while "12345" or
            // "+86123456" fail.
            phoneFormat = phone.matches("\\d{6,}");
            msg = R.string.ac_string_ui_mobile_format_error_tip;
        } else {
            // 校验邮箱格式
            phoneFormat = accountId.matches("[0-9a-zA-Z-_.]+@([0-9a-zA-Z-]+\\.)+[a-zA-Z]{2,}");
            msg = R.string.ac_string_ui_email_format_error_tip;
        }
        if (!phoneFormat) {
            // On failure the user sees the format error for the current mode, and the caller
            // stops.
            ToastUtils.showToastById(getContext(), msg);
        }
        return phoneFormat;
    }

    /**
     * 更新获取验证码状态
     */
    public final void updateCodeButton(ValidCodeTimerResult validCodeTimerResult) {

        // The code field becomes focusable only once an account has been typed; this is recomputed
        // on every timer update.
        codeInput.setFocusable(!accountInput.getInputText().isEmpty());

        // States 1 and 4 offer a clickable request, with state 1 using the get-code title and
        // state 4 the resend text. State 2 shows the get-code title but disables it, and state 3
        // is handled after the switch. Any other state changes only focusability.
        switch (validCodeTimerResult.getState()) {
            case 1:
            case 4:
                // 未点击获取验证码
                codeInput.setTiming(false);
                codeInput.setRequestText(validCodeTimerResult.getState() == 1 ? getString(R.string.ac_string_ui_activity_get_bind_code_title)
                        : getString(R.string.ac_string_ui_activity_register_button_resend));
                // 点击触发获取验证码
                codeInput.setRequestClickListener(new ThirdBindConfirmTask(this, 1));
                // An empty account keeps the request disabled even in states 1 and 4.
                codeInput.setRequestTextEnabled(!accountInput.getInputText().isEmpty());
                break;
            case 2:
                codeInput.setTiming(false);
                codeInput.setRequestText(getString(R.string.ac_string_ui_activity_get_bind_code_title));
                // Clearing the listener as well as disabling the text means a click can do nothing
                // in this state.
                codeInput.setRequestClickListener(null);
                codeInput.setRequestTextEnabled(false);
                break;
        }
        // State 3 never calls setRequestTextEnabled, so the enabled flag keeps whatever the
        // previous state left.
        if (validCodeTimerResult.getState() == 3) {
            // 倒计时中
            codeInput.setTiming(true);
            int millisUntilFinished = validCodeTimerResult.getSecond();
            codeInput.setTimingText(millisUntilFinished);
            // 点击获取验证码按钮、文案决定不可点击
            codeInput.setRequestClickListener(null);
        }
    }

    /**
     * 发送获取验证码请求
     */
    public final void sendValidCode(String validCodeType) {
        // On invalid input the toast has already been shown, so nothing is sent and no event is
        // logged.
        if (!validateInput(accountInput.getInputText())) {
            return;
        }

        // Source info comes from the activity-scoped bind view model, so it matches what the rest
        // of the flow reports.
        LoginRegisterSourceInfo sourceInfo = bindViewModel.sourceInfo;
        SendValidCodeStartParam startParam = new SendValidCodeStartParam(false, sourceInfo, bindType, validType, sendCodeType);
        startParam.setAccountId(accountInput.getInputText());
        startParam.setCountryCallingCode(accountInput.getCountryCallingCode());

        // For the two listed channel types the countdown is turned off. Any other value, including
        // null, keeps the default, because equals is called on the constant.
        if (SendValidCodeType.VOICE.getValidCodeType().equals(validCodeType)
                || SendValidCodeType.WHATSAPP.getValidCodeType().equals(validCodeType)) {
            startParam.setNeedCountDown(false);
        }

        // The send event is logged before the chain starts, so it is recorded even if sending
        // later fails.
        HashMap map = CallbackHelper.createMap("log_tag", "account_login_register", 5, "event_id",
                "third_bind_send_ver_code");
        map.put("type", "background");
        map.put("third_type", thirdType);
        map.put("bind_type", bindType);
        StatisticsTracker.Holder.INSTANCE.trackEvent(getSourceInfo(), null, Collections.unmodifiableMap(map));

        // 启动发送验证码链路
        loginChain.start(startParam);
    }

    /**
     * 刷新绑定按钮状态
     */
    public final void refreshLoginButton() {
        // Outside binding, the button is enabled only when sendCodeViewModel.target, the account
        // and the code are all non-empty. For example, a typed account and code with no target
        // still leave it disabled; TextUtils.isEmpty counts null as empty.
        if (binding) {
            loginButton.setEnabled(true);
            loginButton.setText(R.string.ac_string_half_screen_binding_in);
        } else {
            loginButton.setText(R.string.ac_string_ui_activity_user_profile_bind);
            String accountId = this.accountInput.getInputText();
            String verifyCode = this.codeInput.getInputText();
            loginButton.setEnabled(TextUtils.isEmpty(sendCodeViewModel.target) || TextUtils.isEmpty(accountId) || TextUtils.isEmpty(verifyCode) ? false : true);
        }
    }
}

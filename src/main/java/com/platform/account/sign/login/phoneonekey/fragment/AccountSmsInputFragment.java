/*
 * Runs the SMS verification-code screen for the phone number passed in the fragment arguments. A
 * send-code chain requests codes, and a login chain submits the typed code. onCreate reads the SIM
 * card bean, builds both chains, starts the countdown, binds LiveData observers and asks for
 * RECEIVE_SMS. initView then binds the views and replays the current timer and button state. Timer
 * results set the request-code control, the shared login state sets the mask and button label, and
 * text edits plus send success enable login. The "not received" link opens a dialog whose choice
 * arrives through the activity-scoped OtpTypeViewModel and triggers a voice or WHATSAPP resend or
 * the upstream SMS screen.
 */
package com.platform.account.sign.login.phoneonekey.fragment;

import android.Manifest;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.utils.NearTextViewCompatUtil;

import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.button.ButtonStateHelper;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.platform.account.base.dialog.BottomAuthorityDialog;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.permission.PermissionsManager;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.base.utils.ui.KeyboardUtils;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.base.widget.TextWatcherAdapter;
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
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.fragment.AccountBaseTraceFragment;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;
import com.platform.account.sign.common.viewmodel.LoginRegisterGlobalViewModel;
import com.platform.account.sign.common.viewmodel.SendValidCodeViewModel;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.bean.LoginRegisterValidType;
import com.platform.account.sign.dialog.verifymethod.AccountOtherVerifyMethodDialogHelper;
import com.platform.account.sign.dialog.verifymethod.viewmodel.OtpTypeViewModel;
import com.platform.account.sign.login.phoneonekey.bean.PhoneSimCardBean;
import com.platform.account.sign.login.sms.fragment.AccountSmsUpVerifyFragment;
import com.platform.account.sign.widget.VerificationCodeCardSingleInputView;
import com.platform.account.support.help.UcPermissionDialogHelper;

/**
 * Depends on a PhoneSimCardBean being supplied under EXTRA_SIM_CARD, because nearly every step
 * reads its phone and country code.
 */
public class AccountSmsInputFragment extends AccountBaseTraceFragment {

    /**
     * Arguments key for the PhoneSimCardBean that supplies the number used for sending, login, the
     * description text and the last-account record.
     */
    public static final String EXTRA_SIM_CARD = "extra_sim_card";

    private static final String TAG = "AccountSmsInputFragment";

    private AcToolbarContentLayout mToolbarContentLayout;

    private COUIToolbar mToolbar;

    private TextView mTvPhoneDesc;

    private VerificationCodeCardSingleInputView mInputVerificationCode;

    private TextView mTvNotReceive;

    private COUIButton mBtnLogin;

    private View mViewClickMask;

    /**
     * Created in initView around the login button, fed every configuration change, and released in
     * onDestroyView.
     */
    private ButtonStateHelper mLoginBtnWrap;

    private PhoneSimCardBean mSimCardBean;

    private LoginRegisterGlobalViewModel mLoginRegisterGlobalViewModel;

    /**
     * Fixed type id and validation type shared by the login chain, the login start param and every
     * send-code start param.
     */
    private final String mLoginRegisterTypeId = LoginRegisterTypeId.PHONE.getType();
    private final String mValidType = LoginRegisterValidType.VERIFICATIONCODE.getType();

    /**
     * Passed to createLoginChain and set again on each login start param, so both carry the same
     * scene.
     */
    private final LoginRegisterSpecialScene mLoginRegisterSpecialScene =
            LoginRegisterSpecialScene.SMS_DOWN_TIMEOUT;

    private LoginRegisterProcessChain mSendValidCodeChainChain = null;
    private SendValidCodeViewModel mSendValidCodeViewModel = null;

    private LoginRegisterProcessChain mValidCodeLoginChain = null;
    /**
     * Copy of the shared login state's isStart flag; updateLoginButtonStatus reads it to choose
     * between the in-progress and idle button layouts.
     */
    private boolean mIsLogging = false;
    /**
     * Type from the last sendValidCode call; setPhoneDesc reads it after a successful send, and
     * null or an SMS type leaves the description unchanged.
     */
    private String mSendValidCodeType;

    /**
     * Built lazily on the first "not received" click and reused afterwards; dismissDialog skips it
     * while it is still null.
     */
    private AccountOtherVerifyMethodDialogHelper mOtherVerifyMethodDialogHelper;


    @Override
    protected boolean needTraceOnBackPressed() {
        return true;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the new configuration to the button helper so it can adjust the login button.
        mLoginBtnWrap.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The bean is dereferenced a few lines below, so callers must always put it in the
        // arguments.
        Bundle args = getArguments();
        if (args != null) {
            mSimCardBean = args.getParcelable(EXTRA_SIM_CARD);
        }

        // Activity scope shares login state and source info with the host activity, while the
        // send-code and common view models below are scoped to this fragment.
        mLoginRegisterGlobalViewModel =
                ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class);
        mSendValidCodeViewModel = ViewModelProviders.of(this).get(SendValidCodeViewModel.class);
        mSendValidCodeChainChain = LoginRegisterProcessChainMgr.getInstance()
                .createSendValidCodeChain(this, mSendValidCodeViewModel);
        // The countdown starts before any view exists, but observers bound below use the fragment
        // as owner and fire only once it is started, after initView has found its views.
        mSendValidCodeViewModel.startCountDown();

        // Records the number so openSmsUpVerifyFragment can later read it back as the last account
        // id and calling code.
        mSendValidCodeViewModel.setLastAccountInfo(mSimCardBean.getPhone(),
                mSimCardBean.getCountryCode());

        LoginRegisterCommViewModel loginRegisterCommViewModel =
                ViewModelProviders.of(this).get(LoginRegisterCommViewModel.class);
        mValidCodeLoginChain = LoginRegisterProcessChainMgr.getInstance()
                .createLoginChain(this, loginRegisterCommViewModel, mLoginRegisterTypeId,
                        mValidType, mLoginRegisterSpecialScene);
        bindLiveData();
        // 根据 SavedInstanceState 判断是否是真实创建还是由于旋转屏幕等原因导致的 onCreate
        requestPermission(savedInstanceState == null);
        // Activity scope lets the verify-method dialog, shown through the child fragment manager,
        // post its choice here: a selection runs switchVerifyMethod and a dismiss event closes the
        // dialog.
        OtpTypeViewModel otpTypeViewModel =
                ViewModelProviders.of(requireActivity()).get(OtpTypeViewModel.class);
        otpTypeViewModel.getOnMethodSelectedData().observe(this, this::switchVerifyMethod);
        otpTypeViewModel.getDismissDialogData().observe(this, dismiss -> dismissDialog());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_sms_input, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the helper that initView created, since the button goes away with the view.
        mLoginBtnWrap.release();
    }

    /**
     * Binds three observers to the fragment lifecycle; each one updates widgets that initView
     * assigns.
     */
    private void bindLiveData() {
        // Global State
        mLoginRegisterGlobalViewModel.getLoginRegisterStateLiveData().observe(this, loginState -> {
            // Every change to the shared login state re-renders the login button and click mask.
            mIsLogging = loginState.isStart();
            updateLoginButtonStatus();
        });

        // Send Valid Code Result
        mSendValidCodeViewModel.getFinalSendValidCodeResultLiveData().observe(this,
                this::onSendValidCodeResult);

        // Valid Code Timer Result
        mSendValidCodeViewModel.getValidCodeTimerResultLiveData().observe(this,
                this::refreshInputVerificationCodeView);
    }

    /**
     * Looks up the views before initToolbar and initPhoneDesc use them, creates the button helper,
     * then synchronises the UI with state that may have changed before the view existed.
     */
    private void initView(View rootView) {
        mToolbarContentLayout = rootView.findViewById(R.id.toolbar_content_layout);
        // 获取ToolBar实例
        mToolbar = mToolbarContentLayout.getToolBar();

        mTvPhoneDesc = rootView.findViewById(R.id.tv_phone_desc);
        mInputVerificationCode = rootView.findViewById(R.id.input_verification_code);
        mTvNotReceive = rootView.findViewById(R.id.tv_not_receive);
        mBtnLogin = rootView.findViewById(R.id.btn_login);
        mViewClickMask = rootView.findViewById(R.id.view_click_mask);

        initToolbar();
        initPhoneDesc();

        // Adds a press ripple to the "not received" link; the click opens the other-verify-method
        // dialog.
        NearTextViewCompatUtil.setPressRippleDrawable(mTvNotReceive);
        mTvNotReceive.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                jumpNotReceiveHelperPage();
            }
        });
        mBtnLogin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onLoginButtonClick();
            }
        });
        mLoginBtnWrap = new ButtonStateHelper(mBtnLogin, 0);

        // Each edit re-evaluates whether login is allowed, so clearing the input disables the
        // button again.
        mInputVerificationCode.getEditText()
                .addTextChangedListener(new TextWatcherAdapter() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        updateLoginButtonStatus();
                    }
                });

        updateTvNotReceiveStatus();
        // Replays the timer state that was current before the observer could deliver it, so the
        // request control is correct on first draw.
        refreshInputVerificationCodeView(mSendValidCodeViewModel.getCurrentValidCodeTimerResult());
        updateLoginButtonStatus();
    }

    private void initToolbar() {
        mToolbar.setTitle(R.string.ac_string_account_boot_login_account);
        mToolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        // The back arrow goes through the activity's back handling, the same path as the system
        // back key.
        mToolbar.setNavigationOnClickListener(v -> requireActivity().onBackPressed());
    }

    private void onLoginButtonClick() {
        KeyboardUtils.hideSoftInput(requireActivity());
        login();
    }

    /**
     * Reads the number and country code from the SIM bean and the code currently typed, then
     * starts the login chain with the special scene.
     */
    private void login() {
        // Get parameters
        String accountId = mSimCardBean.getPhone();
        String countryCode = mSimCardBean.getCountryCode();
        String validCode = mInputVerificationCode.getInputText();

        // Start chain
        LoginRegisterStartParam startParam = createLoginRegisterStartParam();
        startParam.setLoginRegisterSpecialScene(mLoginRegisterSpecialScene);
        startParam.setAccountId(accountId);
        startParam.setCountryCallingCode(countryCode);
        startParam.setValidContent(new LoginRegisterValidateCodeContent(validCode));
        mValidCodeLoginChain.start(startParam);
    }

    private LoginRegisterStartParam createLoginRegisterStartParam() {
        LoginRegisterSourceInfo sourceInfo = mLoginRegisterGlobalViewModel.getSourceInfo();
        // Combines the activity's shared source info with this screen's type id and validation
        // type.
        return new LoginRegisterStartParam(true, sourceInfo, mLoginRegisterTypeId, mValidType);
    }

    /**
     * Null results are logged and ignored. On success, the login button is re-evaluated, focus
     * moves to the input, and the voice or WHATSAPP description is applied. On failure, a
     * non-empty tip is shown as a toast. Every non-null result ends by showing the "not received"
     * link.
     */
    private void onSendValidCodeResult(SendCodeResult sendCodeResult) {
        if (sendCodeResult == null) {
            AccountLogUtil.e(TAG, "onSendValidCodeResult: result == null");
            return;
        }

        AccountLogUtil.i(TAG, "sendValidCodeResult:" + sendCodeResult);

        if (sendCodeResult.isSuccess()) {
            // 登录按钮可点击
            updateLoginButtonStatus();
            // 请求获取输入框焦点
            mInputVerificationCode.getEditText().requestFocus();
            // 设置语音验证提示文本
            setPhoneDesc();
        } else {
            String tip = sendCodeResult.getTip();
            if (!TextUtils.isEmpty(tip)) {
                CustomToast.showToast(requireContext(), tip);
            }
        }

        updateTvNotReceiveStatus();
    }

    /**
     * Maps timer states onto the request control. States 1 and 4 enable it with a click that sends
     * an SMS code, and 1 shows the get-code title while 4 shows resend. State 2 shows the get-code
     * title, disabled and without a listener. State 3 shows the seconds left, so a result with
     * state 3 and second 42 displays 42, and the listener is removed. Any other state leaves the
     * view as it was.
     */
    private void refreshInputVerificationCodeView(ValidCodeTimerResult validCodeTimerResult) {
        if (validCodeTimerResult.getState() == 1
                || validCodeTimerResult.getState() == 4) {
            mInputVerificationCode.setTiming(false);
            mInputVerificationCode.setRequestText(getString(
                    validCodeTimerResult.getState() == 1
                            ? R.string.ac_string_ui_activity_get_bind_code_title :
                            R.string.ac_string_ui_activity_register_button_resend));
            mInputVerificationCode.setRequestClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    sendValidCode(SendValidCodeType.SMS.getValidCodeType());
                }
            });
            mInputVerificationCode.setRequestTextEnabled(Boolean.TRUE);
        }
        if (validCodeTimerResult.getState() == 2) {
            mInputVerificationCode.setTiming(false);
            mInputVerificationCode.setRequestText(
                    getString(R.string.ac_string_ui_activity_get_bind_code_title));
            // 重置倒计时按钮
            mInputVerificationCode.setRequestClickListener(null);
            mInputVerificationCode.setRequestTextEnabled(Boolean.FALSE);
        }
        if (validCodeTimerResult.getState() == 3) {
            // 更新倒计时按钮
            mInputVerificationCode.setTiming(true);
            mInputVerificationCode.setTimingText(validCodeTimerResult.getSecond());
            mInputVerificationCode.setRequestClickListener(null);
        }
    }

    /**
     * While logging in, the mask covers the screen and the button shows the in-progress label.
     * Otherwise the mask is removed and login is enabled only if a code was sent successfully and
     * the input is non-empty. For example, a successful send with empty input keeps the button
     * disabled.
     */
    private void updateLoginButtonStatus() {
        if (mIsLogging) {
            // 正在登录时不能点击的遮罩开启
            mViewClickMask.setVisibility(View.VISIBLE);
            mBtnLogin.setEnabled(true);
            mBtnLogin.setText(R.string.ac_string_ui_onekey_login_dialog_ing);
        } else {
            // 未在登录时关闭不能点击的遮罩
            mViewClickMask.setVisibility(View.GONE);
            mBtnLogin.setText(R.string.ac_string_ui_activity_login_button_login);
            // 输入内容非空
            boolean enable =
                    mSendValidCodeViewModel.isSendValidCodeSuccess() && !TextUtils.isEmpty(
                            mInputVerificationCode.getInputText());
            mBtnLogin.setEnabled(enable);
        }
    }

    private void updateTvNotReceiveStatus() {
        // Shown unconditionally, whatever the send result.
        mTvNotReceive.setVisibility(View.VISIBLE);
    }

    /**
     * The launcher is registered from onCreate on every creation, including recreation, so a
     * permission result always has a callback. The bottom dialog posts its answer under
     * "authority_request_key", and only a true "authority_bundle_key" launches the request. A new
     * request happens only on first creation while RECEIVE_SMS is not granted: the isExp branch
     * shows the bottom dialog first, and the other branch asks directly. A denial shows the
     * permission-denied dialog.
     */
    private void requestPermission(boolean isFirstLaunch) {
        AccountLogUtil.d(TAG, "requestPermission");
        FragmentActivity activity = requireActivity();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        ActivityResultLauncher<String> activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(), isGranted -> {
                    if (!isGranted) {
                        String permission = Manifest.permission.RECEIVE_SMS;
                        AccountLogUtil.e("read sms is denied: " + permission);
                        UcPermissionDialogHelper.showPermissionDeniedDialog(activity, null,
                                permission);
                    }
                });

        //接收底部弹窗确认的结果，在弹框dismiss后执行
        fragmentManager.setFragmentResultListener("authority_request_key", activity,
                (requestKey, bundle) -> {
                    if (bundle.getBoolean("authority_bundle_key", false)) {
                        //点击弹窗确认后使用activityresult请求权限
                        activityResultLauncher.launch(Manifest.permission.RECEIVE_SMS);
                    }
                });
        // Skipped when isFirstLaunch is false, so a rotation does not prompt again.
        if (isFirstLaunch && !PermissionsManager.getInstance()
                .checkPermission(activity, Manifest.permission.RECEIVE_SMS)) {
            // 增加底部隐私协议弹窗,只有无权限才会调用
            if (DeviceUtil.isExp()) {
                BottomAuthorityDialog.newInstance(activity.getString(
                                R.string.ac_string_ui_sms_authority_dialog_content,
                                AppInfoUtil.getAppName(activity, activity.getPackageName())))
                        .show(activity.getSupportFragmentManager(), "BottomAuthorityDialog");
            } else {
                activityResultLauncher.launch(Manifest.permission.RECEIVE_SMS);
            }
        }
    }

    /**
     * Stores the type for setPhoneDesc, then starts the send chain with the SIM number and country
     * code. VOICE and WHATSAPP requests set needCountDown to false, while SMS requests keep the
     * default.
     */
    private void sendValidCode(String validCodeType) {
        mSendValidCodeType = validCodeType;
        // Start chain
        SendValidCodeStartParam startParam = createSendValidCodeStartParam(validCodeType);
        startParam.setAccountId(mSimCardBean.getPhone());
        if (SendValidCodeType.VOICE.getValidCodeType().equals(validCodeType)
                || SendValidCodeType.WHATSAPP.getValidCodeType().equals(validCodeType)) {
            startParam.setNeedCountDown(false);
        }
        startParam.setCountryCallingCode(mSimCardBean.getCountryCode());
        mSendValidCodeChainChain.start(startParam);
    }

    private SendValidCodeStartParam createSendValidCodeStartParam(String validCodeType) {
        LoginRegisterSourceInfo sourceInfo = mLoginRegisterGlobalViewModel.getSourceInfo();
        // SendValidCodeType.valueOf needs validCodeType to match a constant name exactly, and any
        // other string throws IllegalArgumentException.
        return new SendValidCodeStartParam(true, sourceInfo, mLoginRegisterTypeId, mValidType,
                SendValidCodeType.valueOf(validCodeType));
    }

    /**
     * Builds "<countryCode> <showPhone>", for example "+1 5550100", and styles that text inside
     * the localized send tip with the button text appearance. If the tip does not contain it,
     * indexOf returns -1 and the text is shown unstyled.
     */
    private void initPhoneDesc() {
        String phoneNumber =
                mSimCardBean.getCountryCode() + " " + mSimCardBean.getShowPhone();
        String description = getString(R.string.ac_string_ui_sms_send_tip, phoneNumber);
        SpannableString spannableString = new SpannableString(description);
        int start = description.indexOf(phoneNumber);
        if (start != -1) {
            int end = start + phoneNumber.length();
            spannableString.setSpan(
                    new TextAppearanceSpan(requireContext(), R.style.couiTextAppearanceButton),
                    start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        mTvPhoneDesc.setText(spannableString);
    }

    /**
     * 语音验证
     */
    private void setPhoneDesc() {
        String phoneNumber =
                mSimCardBean.getCountryCode() + " " + mSimCardBean.getShowPhone();
        String description;
        // Only WHATSAPP and VOICE sends replace the description, and any other type returns before
        // the TextView is touched.
        if (SendValidCodeType.WHATSAPP.getValidCodeType().equals(mSendValidCodeType)) {
            description = getString(R.string.ac_string_ui_whatsapp_send_label, phoneNumber);
        } else if (SendValidCodeType.VOICE.getValidCodeType().equals(mSendValidCodeType)) {
            description = getString(R.string.ac_string_ui_voice_send_tip, phoneNumber);
        } else {
            return;
        }
        SpannableString spannableString = new SpannableString(description);
        // The last occurrence of the number in the template gets the color and bold spans.
        int start = description.lastIndexOf(phoneNumber);
        int end = start + phoneNumber.length();

        // 设置文字颜色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                getResources().getColor(R.color.ac_color_text_85_000000));
        spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置文字加粗
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(boldSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight keeps the styled number from showing a highlight background.
        mTvPhoneDesc.setHighlightColor(ContextCompat.getColor(getContext(), R.color.ac_transparent));
        mTvPhoneDesc.setText(spannableString);
    }

    private void jumpNotReceiveHelperPage() {
        // The helper is reused across clicks, so dismissDialog can close whichever dialog it last
        // showed.
        if (mOtherVerifyMethodDialogHelper == null) {
            mOtherVerifyMethodDialogHelper = new AccountOtherVerifyMethodDialogHelper();
        }
        mOtherVerifyMethodDialogHelper.showDialog(getChildFragmentManager(),TAG,mSimCardBean.getCountryCode(),false);
    }

    /**
     * Hands the last account id and calling code recorded by the send model to the upstream SMS
     * fragment, which replaces this screen's content.
     */
    private void openSmsUpVerifyFragment() {
        Bundle args = new Bundle();
        args.putString("EXTRA_PHONE_NUMBER_KEY",
                mSendValidCodeViewModel.getLastAccountId());
        args.putString("EXTRA_CALLING_CODE_KEY",
                mSendValidCodeViewModel.getLastCountryCallingCode());
        ((AccountSignInBaseActivity) requireActivity()).replaceContentFragment(
                AccountSmsUpVerifyFragment.class, true, args);
    }

    /**
     * valueOf throws for a name outside SendValidCodeType. VOICE and WHATSAPP resend through
     * sendValidCode and close the dialog. INBOUND_SMS opens the upstream SMS screen without
     * dismissing here. Every other type is ignored.
     */
    private void switchVerifyMethod(String method) {
        SendValidCodeType verifyType = SendValidCodeType.valueOf(method);
        switch (verifyType) {
            case VOICE:
            case WHATSAPP:
                sendValidCode(method);
                dismissDialog();
                break;
            case INBOUND_SMS:
                openSmsUpVerifyFragment();
                break;
            default:
                break;
        }
    }

    private void dismissDialog() {
        // The dismiss event can arrive before any dialog was ever opened, so it does nothing while
        // the helper is unset.
        if (mOtherVerifyMethodDialogHelper != null) {
            mOtherVerifyMethodDialogHelper.dismissDialog();
        }
    }

}

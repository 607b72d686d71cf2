/*
 * Verification-code login screen for a number taken from a SIM card. onCreate reads the card from
 * the arguments, builds the send-code and login chains, registers observers on the fragment
 * lifecycle and asks for RECEIVE_SMS on first creation. onViewCreated binds the views and renders
 * the current timer and button state. SendValidCodeCallback and ValidCodeTimerCallback feed
 * results back through sendValidCode, updateTimer and updateLoginButton, and they read simCard,
 * phoneViewModel and validCodeType as shared state.
 */
package com.jalrovik.signin2;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.button.ButtonStateHelper;
import androidx.core.content.ContextCompat;
import com.jalrovik.dialog.AuthorityDialogFragment;
import com.jalrovik.executor.AppExecutors;
import com.jalrovik.family.DispatchClickListener;
import com.jalrovik.family.ResultDispatcher2;
import com.jalrovik.fragmentresult.FragmentResultDispatcher;
import com.jalrovik.log.Logger2;
import com.jalrovik.loginchain.ChainHelper;
import com.jalrovik.loginchain2.LoginChainManager;
import com.jalrovik.safeverify.EditTextWatcher;
import com.jalrovik.signin.viewmodel.OtpTypeViewModel;
import com.jalrovik.signin3.BaseTraceFragment;
import com.jalrovik.signin4.LoginRegisterGlobalViewModel;
import com.jalrovik.signin4.LoginRegisterSendCodeViewModel;
import com.jalrovik.signin4.LoginRegisterViewModel;
import com.jalrovik.tasks.TaskRunnable;
import com.jalrovik.thirdbind.ActionClickListener;
import com.jalrovik.thirdbind.ThirdBindConfirmTask;
import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.util.ViewUtil;
import com.heytap.usercenter.R;
import com.platform.account.base.permission.AcPermissionsManager;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.sign.chain.LoginRegisterSpecialScene;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeStartParam;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeType;
import com.platform.account.sign.chain.sendvalidcode.bean.ValidCodeTimerResult;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.bean.LoginRegisterValidType;
import com.platform.account.sign.login.phoneonekey.bean.PhoneSimCardBean;
import com.platform.account.sign.widget.VerificationCodeCardSingleInputView;

public class SmsInputFragment extends BaseTraceFragment {

    public final String loginType = LoginRegisterTypeId.PHONE.getType();
    public final String validType = LoginRegisterValidType.VERIFICATIONCODE.getType();
    public final LoginRegisterSpecialScene specialScene = LoginRegisterSpecialScene.SMS_DOWN_TIMEOUT;
    public LoginRegisterSendCodeViewModel phoneViewModel = null;
    public LoginRegisterGlobalViewModel simViewModel;
    public ChainHelper smsController = null;
    public ChainHelper timerController = null;

    /**
     * While this is true, updateLoginButton shows the mask view and the in-progress label instead
     * of checking the code input.
     */
    public boolean onekeyLoginInProgress = false;

    public PhoneSimCardBean simCard;
    public TextView phoneDescText;
    public VerificationCodeCardSingleInputView codeInput;
    public TextView notReceiveText;
    public COUIButton loginButton;
    public View maskView;
    public COUIToolbar toolbar;

    /**
     * Channel name from the last sendValidCode call; it is null until the first call, and
     * SendValidCodeCallback reads it to choose the sent-tip text.
     */
    public String validCodeType;

    public ButtonStateHelper buttonStateHelper;

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        buttonStateHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // The fragment needs an extra_sim_card argument, because simCard is dereferenced
        // unconditionally below and again in onViewCreated.
        if (arguments != null) {
            simCard = arguments.getParcelable("extra_sim_card");
        }

        simViewModel = ViewModelProviders.of(requireActivity(), null).get(LoginRegisterGlobalViewModel.class);
        phoneViewModel = ViewModelProviders.of(this).get(LoginRegisterSendCodeViewModel.class);
        LoginChainManager chainManager = LoginChainManager.Holder.INSTANCE;
        //发送短信控制器
        smsController = LoginChainManager.createSendValidCodeChain(this, phoneViewModel);
        AppExecutors.Holder.INSTANCE.backgroundExecutor.execute(new TaskRunnable(5, phoneViewModel.sendCodeController));
        // target and codeType feed the enable check in updateLoginButton and the bundle that
        // SendValidCodeCallback passes to the SMS-up screen.
        phoneViewModel.target = simCard.getPhone();
        phoneViewModel.codeType = simCard.getCountryCode();
        LoginRegisterViewModel loginViewModel = ViewModelProviders.of(this).get(LoginRegisterViewModel.class);
        timerController = chainManager.createLoginChain(this, loginViewModel,
                loginType, validType, specialScene);

        // These observers are bound to the fragment lifecycle rather than the view's, so they are
        // added once per fragment. LiveData delivers only while the fragment is started, which
        // comes after onViewCreated has bound the views they write to.
        simViewModel.stateLiveData.observe(this, new ResultDispatcher2(11, this));
        phoneViewModel.sendCodeLiveData.observe(this, new SendValidCodeCallback(this, 1));
        phoneViewModel.sendCodeController.timerResult.observe(this, new ValidCodeTimerCallback(this, 1));

        // Only a fresh creation asks for the permission, so a fragment recreated from saved state
        // does not prompt again.
        boolean requestPermission = savedInstanceState == null;
        Logger2.debug("AccountSmsInputFragment", "requestPermission");
        FragmentActivity fragmentActivity = this.requireActivity();
        String permission = "android.permission.RECEIVE_SMS";
        FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
        SmsPermissionCallback permissionCallback = new SmsPermissionCallback(fragmentActivity, fragmentActivity);
        // The result listener is set on every creation, before any dialog is shown; setting it
        // again under the same key replaces the earlier listener, so a recreated activity still
        // gets the answer.
        supportFragmentManager.setFragmentResultListener("authority_request_key", fragmentActivity,
                new FragmentResultDispatcher(6, fragmentActivity, permissionCallback));

        if (requestPermission) {
            AcPermissionsManager.getInstance();
            if (ContextCompat.checkSelfPermission(fragmentActivity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                // One path shows AuthorityDialogFragment with a message naming this app; the other
                // asks AcPermissionsManager directly, with permissionCallback receiving the
                // outcome.
                if (AgeUtils.useBottomAuthorityDialog()) {
                    AuthorityDialogFragment.newInstance(
                            fragmentActivity.getString(R.string.ac_string_ui_sms_authority_dialog_content,
                                    AppInfoUtil2.getAppLabel(fragmentActivity,
                                            fragmentActivity.getPackageName()))
                    ).show(fragmentActivity.getSupportFragmentManager(), "BottomAuthorityDialog");
                } else {
                    AcPermissionsManager permissionsManager = AcPermissionsManager.getInstance();
                    String[] permissions = new String[]{permission};
                    permissionsManager.requestPermissions(fragmentActivity, permissions, permissionCallback);
                }
            }
        }

        // Activity scope means otpType and panelDismissEvent can be posted by any fragment of the
        // same activity; type 0 of each callback handles them here.
        OtpTypeViewModel otpTypeViewModel =
                ViewModelProviders.of(requireActivity(), null).get(OtpTypeViewModel.class);
        otpTypeViewModel.otpType.observe(this, new SendValidCodeCallback(this, 0));
        otpTypeViewModel.panelDismissEvent.observe(this, new ValidCodeTimerCallback(this, 0));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_sms_input,
                container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        buttonStateHelper.release();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = ((AcToolbarContentLayout) view.findViewById(
                R.id.toolbar_content_layout)).getToolBar();

        phoneDescText = view.findViewById(R.id.tv_phone_desc);
        codeInput = view.findViewById(R.id.input_verification_code);
        notReceiveText = view.findViewById(R.id.tv_not_receive);
        loginButton = view.findViewById(R.id.btn_login);
        maskView = view.findViewById(R.id.view_click_mask);

        toolbar.setTitle(R.string.ac_string_account_boot_login_account);
        toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        toolbar.setNavigationOnClickListener(new DispatchClickListener(3,this));

        //内容描述
        String phone = simCard.getCountryCode() + " " + simCard.getShowPhone();
        String phoneDesc = getString(R.string.ac_string_ui_sms_send_tip, phone);
        SpannableString spannableString = new SpannableString(phoneDesc);

        int startIndex = phoneDesc.indexOf(phone);
        if (startIndex != -1) {
            spannableString.setSpan(
                    new TextAppearanceSpan(requireContext(), R.style.couiTextAppearanceButton),
                    startIndex, startIndex + phone.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }
        phoneDescText.setText(spannableString);

        //没有收到验证码
        com.jalrovik.tlsreuse.ViewUtils.applyStyle(notReceiveText);
        // Type 0 of LoginActionTask opens the verify panel under the tag that the callbacks later
        // dismiss.
        notReceiveText.setOnClickListener(new LoginActionTask(this,0));

        loginButton.setOnClickListener(new ActionClickListener(this, 4));
        //初始化登录按钮状态维持类
        buttonStateHelper = new ButtonStateHelper(loginButton, 0);
        //输入框状态变化
        codeInput.getEditText().addTextChangedListener(new EditTextWatcher(this, 1));
        // The link starts visible, and SendValidCodeCallback sets it visible again after each
        // non-null send result.
        notReceiveText.setVisibility(View.VISIBLE);
        // Reading the controller's current countdown here renders the timer at once, so a
        // recreated view does not wait for the next timerResult emission.
        updateTimer(phoneViewModel.sendCodeController.getCountDownResult());
        updateLoginButton();
    }

    /**
     * Maps the timer state onto the code input. States 1 and 4 enable the request text with a
     * click listener, labelled get-code for 1 and resend for 4. State 2 shows the get-code label
     * disabled and with no listener. State 3 switches to the countdown and shows getSecond. Any
     * other state leaves the input unchanged.
     */
    public final void updateTimer(ValidCodeTimerResult validCodeTimerResult) {
        if (validCodeTimerResult.getState() == 1
                || validCodeTimerResult.getState() == 4) {
            codeInput.setTiming(false);
            codeInput.setRequestText(validCodeTimerResult.getState() == 1
                    ? getString(R.string.ac_string_ui_activity_get_bind_code_title)
                    : getString(R.string.ac_string_ui_activity_register_button_resend));
            codeInput.setRequestClickListener(new ThirdBindConfirmTask(this, 2));
            codeInput.setRequestTextEnabled(true);
        }
        if (validCodeTimerResult.getState() == 2) {
            codeInput.setTiming(false);
            codeInput.setRequestText(getString(R.string.ac_string_ui_activity_get_bind_code_title));
            codeInput.setRequestClickListener(null);
            codeInput.setRequestTextEnabled(false);
        }
        if (validCodeTimerResult.getState() == 3) {
            codeInput.setTiming(true);
            int second = validCodeTimerResult.getSecond();
            codeInput.setTimingText(second);
            codeInput.setRequestClickListener(null);
        }
    }

    /**
     * Starts the send-code chain for the SIM card's number over the given channel. type must be a
     * SendValidCodeType constant name, because valueOf throws otherwise. It is stored first so
     * that the result observer can pick its tip text.
     */
    public final void sendValidCode(String type) {
        validCodeType = type;
        LoginRegisterSourceInfo sourceInfo = simViewModel.sourceInfo;
        SendValidCodeStartParam sendValidCodeStartParam = new SendValidCodeStartParam(true,
                sourceInfo, loginType, validType, SendValidCodeType.valueOf(type));
        sendValidCodeStartParam.setAccountId(simCard.getPhone());

        // Voice and WhatsApp requests turn off the chain's countdown; any other channel leaves the
        // need-countdown setting at the start param's own value.
        if (SendValidCodeType.VOICE.getValidCodeType().equals(type)
                || SendValidCodeType.WHATSAPP.getValidCodeType().equals(type)) {
            sendValidCodeStartParam.setNeedCountDown(false);
        }
        sendValidCodeStartParam.setCountryCallingCode(simCard.getCountryCode());
        smsController.start(sendValidCodeStartParam);
    }

    /**
     * Outside a one-key login, the button is enabled only when both the target number and the
     * typed code are non-empty. For example, a set target with input "" gives disabled, and a set
     * target with input "1234" gives enabled.
     */
    public final void updateLoginButton() {
        if (onekeyLoginInProgress) {
            maskView.setVisibility(View.VISIBLE);
            loginButton.setEnabled(true);
            loginButton.setText(R.string.ac_string_ui_onekey_login_dialog_ing);
        } else {
            maskView.setVisibility(View.GONE);
            loginButton.setText(R.string.ac_string_ui_activity_login_button_login);
            String inputText = codeInput.getInputText();
            loginButton.setEnabled(TextUtils.isEmpty(phoneViewModel.target)
                    || TextUtils.isEmpty(inputText) ? false : true);
        }
    }
}

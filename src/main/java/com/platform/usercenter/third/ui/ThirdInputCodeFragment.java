/*
 * Drives the verification-code step of a third-party sign-in flow. It sends an SMS, voice or other
 * one-time code, lets the user enter it, then checks it and finishes the login. The global
 * LoginStatusHolder status picks the branch: 100 binds a mobile number, 200 registers and 300 logs
 * in. The same status decides both which send call and which check call are made. Each server call
 * returns LiveData that one of the Observer fields handles, and these callbacks share mutable
 * state: codeType, loginPanelType, resendClicked, autoFilled, lastResult and the resend countdown.
 * initListeners must run before initData, because the first send result uses the countdown timer
 * that initListeners creates.
 */
package com.platform.usercenter.third.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.app.AppContext;
import com.jalrovik.callback.VerifyCallback;
import com.jalrovik.collection.CollectionUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.resource.Resource;
import com.jalrovik.account.SessionState;
import com.jalrovik.co.ThirdPartyConfig;
import com.jalrovik.storage.SpHelper;
import com.jalrovik.inject.ThirdInjector;
import com.jalrovik.login.LoginStatusHolder;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.util.KeyboardUtil;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.jalrovik.util.ToastUtil;
import com.jalrovik.uiutil.ViewUtil;
import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.VerifyCodeTrace;
import com.platform.usercenter.account.VerifyPasswordTrace;
import com.platform.usercenter.account.cache.UCSPHelper;
import com.platform.account.base.permission.PermissionsManager;
import com.platform.account.base.permission.PermissionsResultAction;
import com.platform.usercenter.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.observer.NotReceiveVerifyObserver;
import com.platform.usercenter.support.eventbus.DeviceStatusDispatcher;
import com.platform.usercenter.third.bean.BindMobileAndLoginBean;
import com.platform.usercenter.third.bean.CheckBindMobileValidateCodeBean;
import com.platform.usercenter.third.bean.CheckRegisterValidateCodeBean;
import com.platform.usercenter.third.bean.CheckValidateCodeAndUserstatusBean;
import com.platform.usercenter.third.bean.SendBindMobileValidateCodeBean;
import com.platform.usercenter.third.bean.SendLoginValidateCodeBean;
import com.platform.usercenter.third.bean.SendRegisterValidateCodeBean;
import com.platform.usercenter.third.bean.response.BindLoginResponse;
import com.platform.usercenter.third.data.ThirdBindLoginResp;
import com.platform.usercenter.third.data.request.BindLoginParam;
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.viewmodel.GetOtpTypeViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.widget.AccountLoginHeadView;
import com.platform.usercenter.widget.VerificationCodeInputView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements SmsCodeListener so that an SMS code read from the device can be typed into the input
 * view automatically, once the RECEIVE_SMS permission is granted after a send.
 */
public class ThirdInputCodeFragment extends BaseThirdFragment implements DeviceStatusDispatcher.SmsCodeListener {

    /**
     * The resend cooldown in milliseconds: 60 seconds becomes 60000 ms, which is the full length
     * of the CountDownTimer built in initListeners.
     */
    private static final int COUNTDOWN_TIME = (int) TimeUnit.SECONDS.toMillis(60);

    private VerificationCodeInputView codeInputView;
    private TextView resendView;

    private NearButton nextButton;
    private TextView tipsView;
    private View noReceiveCodeView;

    /**
     * Must be injected by ThirdInjector in onAttach before onCreate reads it to build the
     * activity-scoped view models.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Passed as-is to NotReceiveVerifyObserver in onCreate.
     */
    String notReceiveScene;

    /**
     * 短信是否是自动填充
     */
    private boolean autoFilled;

    private AccountLoginHeadView headView;

    /**
     * Empty until initData copies it from the session state; verifyBindMobileCode and
     * sendBindMobileCode send it to the server.
     */
    private String phoneNumber = "";

    private String countryCode = "";

    /**
     * The code type of the most recent send request, written by sendCodeByType before it
     * dispatches. The send observers and getChannelName read it to choose toasts, traces and
     * whether to ask for the SMS permission.
     */
    private String codeType;

    /**
     * The channel the user currently sees and that a resend will use. It starts as "SMS", is set
     * to codeType after each successful send, and is forced back to "SMS" when the server returns
     * a send-reduce message.
     */
    private String loginPanelType = "SMS";

    private ThirdAccountViewModel accountViewModel;

    private ThirdLoginViewModel thirdLoginViewModel;

    private SessionViewModel sessionViewModel;

    /**
     * Created in initListeners and cancelled and nulled in onDestroy; the send observers call it
     * without a null check, so they rely on initListeners having run.
     */
    private CountDownTimer countDownTimer;


    /**
     * Handed to the "not received" dialog; the type the user picks there comes back through
     * switchLoginPanel.
     */
    private final VerifyCallback<String> smsReceiveListener = this::switchLoginPanel;

    private NotReceiveVerifyObserver notReceiveObserver;

    /**
     * Set by onResendClick and cleared by whichever send observer handles the next result, so the
     * resend-button trace is reported only once per click.
     */
    private boolean resendClicked;

    /**
     * The result of the last send, either "success" or the error code joined with the message;
     * onBackClick reports it, and it stays null if no send result has arrived.
     */
    private String lastResult;


    /**
     * Handles the result of sending a login code (status 300); the register and bind-mobile send
     * observers below follow the same steps.
     */
    private final Observer<Resource<SendLoginValidateCodeBean.Response>> loginCodeObserver = new Observer<Resource<SendLoginValidateCodeBean.Response>>() {
        @Override
        public void onChanged(Resource<SendLoginValidateCodeBean.Response> resource) {
            if (Resource.isSuccess(resource.status) && resource.data != null) {
                // 已经成功发送验证码
                hostActivity.hideLoading();
                // Records the channel that was just sent, so later resends and the tip text use it
                // unless a reduce message below overrides it.
                loginPanelType = codeType;
                // Cancelling and then calling onFinish by hand resets the resend view to enabled
                // with the resend label, and onCodeSent then restarts the 60 second countdown from
                // zero.
                countDownTimer.cancel();
                countDownTimer.onFinish();

                // A non-empty send-reduce message makes the screen fall back to SMS: the resend
                // view is tagged "SMS", the panel type becomes "SMS", the tip is redrawn and the
                // message is shown and traced.
                if (!TextUtils.isEmpty(resource.data.getSendReduceMsg())) {
                    // 提示sms
                    resendView.setTag("SMS");
                    loginPanelType = "SMS";
                    updateSendTip(accountViewModel.getSessionState());
                    ToastUtil.showToast(requireContext(), resource.data.getSendReduceMsg());
                    TraceReporter.INSTANCE.report(LoginFullTrace.toast(resource.data.getSendReduceMsg(), resource.data.getSendReduceCode() + ""));
                }

                // onCodeSent checks codeType rather than loginPanelType, so after a fallback to
                // SMS it still acts on the type that was requested.
                onCodeSent(resource.data.length);
                if (TextUtils.equals(codeType, "VOICE")) {
                    reportTrace(VerifyCodeTrace.voiceCodeType(getChannelName(), "success", "login", ThirdPartyConfig.currentType));
                }
                // Re-enables the "not received" link that sendLoginCode disabled while the request
                // was pending.
                noReceiveCodeView.setEnabled(true);
                TraceReporter tracker = TraceReporter.INSTANCE;
                tracker.report(LoginFullTrace.verifyLogin(GetOtpTypeViewModel.toOtpType(codeType), "success", "BIND"));
                if (resendClicked) {
                    resendClicked = false;
                    tracker.report(LoginFullTrace.verifyCodeBtn(GetOtpTypeViewModel.toOtpType(codeType), "success", getAutoFillFlag(), "BIND"));
                }
                // Runs after the fallback branch as well, so the tip always matches the final
                // loginPanelType.
                updateSendTip(accountViewModel.getSessionState());
                lastResult = "success";
            } else if (Resource.isError(resource.status)) {
                noReceiveCodeView.setEnabled(true);
                hostActivity.hideLoading();
                toast(resource.message);
                // The trace code joins the numeric code and the message, for example code 1001
                // with message "busy" gives "1001busy".
                String reportCode = resource.code + resource.message;
                // 上报验证码发送失败
                if (TextUtils.equals(codeType, "VOICE")) {
                    reportTrace(VerifyCodeTrace.voiceCodeType(getChannelName(), reportCode, "login", ThirdPartyConfig.currentType));
                }
                TraceReporter tracker = TraceReporter.INSTANCE;
                tracker.report(LoginFullTrace.verifyLogin(GetOtpTypeViewModel.toOtpType(codeType), reportCode, "BIND"));
                lastResult = reportCode;
                if (resendClicked) {
                    resendClicked = false;
                    tracker.report(LoginFullTrace.verifyCodeBtn(GetOtpTypeViewModel.toOtpType(codeType), reportCode, getAutoFillFlag(), "BIND"));
                }
            }
        }
    };

    /**
     * Maps autoFilled to the "1" or "0" flag that every LoginFullTrace report in this class
     * carries.
     */
    private String getAutoFillFlag() {
        return autoFilled ? "1" : "0";
    }

    /**
     * Handles the login-branch code check (status 300), which also returns the user's status and
     * may send the flow to a password, identity or bind step.
     */
    private final Observer<Resource<CheckValidateCodeAndUserstatusBean.Response>> verifyLoginCodeObserver
            = new Observer<Resource<CheckValidateCodeAndUserstatusBean.Response>>() {
        @Override
        public void onChanged(Resource<CheckValidateCodeAndUserstatusBean.Response> resource) {
            // Loading only emits a trace; every other status, including success, closes the
            // loading dialog first.
            if (Resource.isLoading(resource.status)) {
                //正在loading
                TraceReporter.INSTANCE.report(LoginFullTrace.registerLoginBtn(GetOtpTypeViewModel.toOtpType(loginPanelType), "loading", getAutoFillFlag(), "BIND"));
            } else {
                hostActivity.hideLoading();
            }

            if (Resource.isSuccess(resource.status) && resource.data != null) {
                accountViewModel.saveProcessToken(resource.data.processToken);
                // A non-empty toast message from the shared account view model is opened as a URL
                // in the in-app browser, and the bind login is then skipped.
                if (!TextUtils.isEmpty(accountViewModel.getToastMessage())) {
                    Postcard postcard = ARouter.getInstance().build("/webloading/innerbrowser");
                    postcard.withString("extra_url", accountViewModel.getToastMessage()).navigation(requireContext());
                    ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "ThirdInputCodeFragment$5", false);
                    return;
                }
                // Reached only when there is no toast message; it starts the bind login that
                // onBindLoginResult handles.
                bindWithProcessToken();

            } else if (Resource.isError(resource.status)) {
                // Every check error clears the entered code, so the six-digit auto-submit in
                // onCodeInputChanged fires again on the next full entry.
                codeInputView.clearCode();
                // Both special error codes read the process token from resource.data.errorData and
                // save it before the next fragment replaces this one.
                if (resource.code == CheckValidateCodeAndUserstatusBean.ERROR_CODE_NEED_SET_PWD) {
                    // 跳转密码设置界面
                    accountViewModel.saveProcessToken(resource.data.errorData.processToken);
                    LoginStatusHolder.setStatus(301);
                    replaceFragment(new ThirdSetPassFragment());
                    TraceReporter.INSTANCE.report(LoginFullTrace.registerLoginBtn(GetOtpTypeViewModel.toOtpType(loginPanelType), "success", getAutoFillFlag(), "BIND"));
                } else if (resource.code == CheckValidateCodeAndUserstatusBean.ERROR_CODE_SECOND_CHECK_FAIL) {
                    accountViewModel.saveProcessToken(resource.data.errorData.processToken);
                    LoginStatusHolder.setStatus(303);
                    accountViewModel.setValidateCodeError(resource.data.errorData);
                    ThirdConfirmIdentityFragment fragment = new ThirdConfirmIdentityFragment();
                    Bundle arguments = new Bundle();
                    arguments.putString("from_event_id", "login");
                    fragment.setArguments(arguments);
                    replaceFragment(fragment);
                } else {
                    toast(resource.message);
                }
                // The trace is reported for every error code, including the two that navigate
                // away.
                String reportCode = resource.code + resource.message;
                reportTrace(VerifyCodeTrace.nextBtn(reportCode, ThirdPartyConfig.currentType));
                TraceReporter.INSTANCE.report(LoginFullTrace.registerLoginBtn(GetOtpTypeViewModel.toOtpType(loginPanelType), reportCode, getAutoFillFlag(), "BIND"));
            }
        }
    };


    /**
     * Method references keep these three result handlers as fields, so each observe call reuses
     * the same Observer instance.
     */
    private final Observer<Resource<CheckRegisterValidateCodeBean.Response>> checkRegisterCodeObserver = this::onRegisterCodeResult;

    /**
     * Handles the result of sending a register code (status 200); it differs from
     * loginCodeObserver only in the "register" scene passed to the voice trace.
     */
    private final Observer<Resource<SendRegisterValidateCodeBean.Response>> registerCodeObserver = new Observer<Resource<SendRegisterValidateCodeBean.Response>>() {
        @Override
        public void onChanged(Resource<SendRegisterValidateCodeBean.Response> resource) {
            if (Resource.isSuccess(resource.status) && resource.data != null) {
                // 已经成功发送验证码
                hostActivity.hideLoading();
                loginPanelType = codeType;
                countDownTimer.cancel();
                countDownTimer.onFinish();

                if (!TextUtils.isEmpty(resource.data.getSendReduceMsg())) {
                    // 提示sms
                    resendView.setTag("SMS");
                    loginPanelType = "SMS";
                    updateSendTip(accountViewModel.getSessionState());
                    ToastUtil.showToast(requireContext(), resource.data.getSendReduceMsg());
                    TraceReporter.INSTANCE.report(LoginFullTrace.toast(resource.data.getSendReduceMsg(), resource.data.getSendReduceCode() + ""));
                }

                onCodeSent(resource.data.length);

                if (TextUtils.equals(codeType, "VOICE")) {
                    reportTrace(VerifyCodeTrace.voiceCodeType(getChannelName(), "success", "register", ThirdPartyConfig.currentType));
                }
                noReceiveCodeView.setEnabled(true);
                TraceReporter tracker = TraceReporter.INSTANCE;
                tracker.report(LoginFullTrace.verifyLogin(GetOtpTypeViewModel.toOtpType(codeType), "success", "BIND"));
                if (resendClicked) {
                    resendClicked = false;
                    tracker.report(LoginFullTrace.verifyCodeBtn(GetOtpTypeViewModel.toOtpType(codeType), "success", getAutoFillFlag(), "BIND"));
                }

                updateSendTip(accountViewModel.getSessionState());
                lastResult = "success";
            } else if (Resource.isError(resource.status)) {
                noReceiveCodeView.setEnabled(true);
                hostActivity.hideLoading();
                toast(resource.message);
                String reportCode = resource.code + resource.message;
                // 上报验证码发送失败
                if (TextUtils.equals(codeType, "VOICE")) {
                    reportTrace(VerifyCodeTrace.voiceCodeType(getChannelName(), reportCode, "register", ThirdPartyConfig.currentType));
                }
                lastResult = reportCode;
                TraceReporter tracker = TraceReporter.INSTANCE;
                tracker.report(LoginFullTrace.verifyLogin(GetOtpTypeViewModel.toOtpType(codeType), reportCode, "BIND"));
                if (resendClicked) {
                    resendClicked = false;
                    tracker.report(LoginFullTrace.verifyCodeBtn(GetOtpTypeViewModel.toOtpType(codeType), reportCode, getAutoFillFlag(), "BIND"));
                }
            }
        }
    };


    /**
     * Handles the result of sending a bind-mobile code (status 100). Unlike the other send
     * observers, its error path tells a server error apart from a failure with no error data.
     */
    private final Observer<Resource<SendBindMobileValidateCodeBean.Response>> sendBindCodeObserver = new Observer<Resource<SendBindMobileValidateCodeBean.Response>>() {
        @Override
        public void onChanged(Resource<SendBindMobileValidateCodeBean.Response> resource) {
            if (Resource.isSuccess(resource.status) && resource.data != null) {
                // 已经成功发送验证码

                hostActivity.hideLoading();
                loginPanelType = codeType;
                countDownTimer.cancel();
                countDownTimer.onFinish();

                if (!TextUtils.isEmpty(resource.data.getSendReduceMsg())) {
                    // 提示sms
                    resendView.setTag("SMS");
                    loginPanelType = "SMS";
                    updateSendTip(accountViewModel.getSessionState());
                    ToastUtil.showToast(requireContext(), resource.data.getSendReduceMsg());
                    TraceReporter.INSTANCE.report(LoginFullTrace.toast(resource.data.getSendReduceMsg(), resource.data.getSendReduceCode() + ""));
                }

                onCodeSent(resource.data.length);

                if (TextUtils.equals(codeType, "VOICE")) {
                    reportTrace(VerifyCodeTrace.voiceCodeType(getChannelName(), "success", "bind_account", ThirdPartyConfig.currentType));
                }
                TraceReporter tracker = TraceReporter.INSTANCE;
                tracker.report(LoginFullTrace.verifyLogin(GetOtpTypeViewModel.toOtpType(codeType), "success", "BIND"));
                noReceiveCodeView.setEnabled(true);
                if (resendClicked) {
                    resendClicked = false;
                    tracker.report(LoginFullTrace.verifyCodeBtn(GetOtpTypeViewModel.toOtpType(codeType), "success", getAutoFillFlag(), "BIND"));
                }
                updateSendTip(accountViewModel.getSessionState());
                lastResult = "success";
            } else if (Resource.isError(resource.status)) {
                // Whatever the error, the link is re-enabled and the loading dialog closed before
                // the error is sorted.
                noReceiveCodeView.setEnabled(true);
                hostActivity.hideLoading();
                // Stays empty when the response carries no error data, so in that case lastResult
                // and both traces receive "".
                String reportCode = "";
                // Error data present means the server answered, so its message is shown; otherwise
                // the host shows its network-error toast and the voice trace gets "fail".
                if (resource.data != null && resource.data.errorData != null) {
                    toast(resource.message);
                    reportCode = resource.code + resource.message;
                    // 上报验证码发送失败
                    if (TextUtils.equals(codeType, "VOICE")) {
                        reportTrace(VerifyCodeTrace.voiceCodeType(getChannelName(), reportCode, "bind_account", ThirdPartyConfig.currentType));
                    }
                } else {
                    if (TextUtils.equals(codeType, "VOICE")) {
                        reportTrace(VerifyCodeTrace.voiceCodeType(getChannelName(), "fail", "bind_account", ThirdPartyConfig.currentType));
                    }
                    hostActivity.showNetErrorToast();
                }
                lastResult = reportCode;
                TraceReporter tracker = TraceReporter.INSTANCE;
                tracker.report(LoginFullTrace.verifyLogin(GetOtpTypeViewModel.toOtpType(codeType), reportCode, "BIND"));
                if (resendClicked) {
                    resendClicked = false;
                    tracker.report(LoginFullTrace.verifyCodeBtn(GetOtpTypeViewModel.toOtpType(codeType), reportCode, getAutoFillFlag(), "BIND"));
                }
            }
        }
    };

    /**
     * Used by verifyBindMobileCode; the result goes to onBindMobileCodeResult.
     */
    private final Observer<Resource<CheckBindMobileValidateCodeBean.Response>> checkBindCodeObserver = this::onBindMobileCodeResult;

    private final Observer<Resource<BindMobileAndLoginBean.Response>> bindMobileLoginObserver = this::onBindMobileLoginResult;

    /**
     * Reached from verifyLoginCodeObserver after a good login-code check, and completes the login
     * through bindLogin.
     */
    private void bindWithProcessToken() {
        hostActivity.showLoading();
        // The process token is read back from the SpHelper store under the key "processToken"
        // rather than taken from the check response, and the second argument is passed as false.
        BindLoginParam param = new BindLoginParam(
                SpHelper.getString(AppContext.context, "processToken"), false);
        // The observer is tied to the fragment's lifecycle, so a result that arrives after the
        // fragment is destroyed is not delivered.
        thirdLoginViewModel.bindLogin(param).observe(this, this::onBindLoginResult);
    }

    /**
     * Second step of the bind-mobile branch, called only after onBindMobileCodeResult has saved
     * the process token.
     */
    private void bindMobileAndLogin() {
        hostActivity.showLoading();
        thirdLoginViewModel.bindMobileAndLogin(false).observe(this, bindMobileLoginObserver);
    }

    /**
     * 检查验证码
     */
    private void verifyBindMobileCode() {
        hostActivity.showLoading();
        // Sends the number and country code taken from the session state together with the entered
        // code.
        thirdLoginViewModel.checkBindMobileValidateCode(phoneNumber, countryCode, codeInputView.getCode())
                .observe(this, checkBindCodeObserver);
    }

    /**
     * The entered code is passed to the server as the auth token for the combined code and
     * user-status check.
     */
    private void verifyLoginCode() {
        hostActivity.showLoading();
        String authToken = codeInputView.getCode();
        thirdLoginViewModel.checkValidateCodeAndUserStatus(authToken).observe(this, verifyLoginCodeObserver);
    }

    /**
     * Only the entered code is sent; the register check relies on context already held by the view
     * model.
     */
    private void verifyRegisterCode() {
        hostActivity.showLoading();
        thirdLoginViewModel.checkRegisterValidateCode(codeInputView.getCode()).observe(this, checkRegisterCodeObserver);
    }

    /**
     * 按类型发送验证码
     */
    private void sendCodeByType(String codeType) {
        // Stored before the branch so the send observers and getChannelName see the new type. Any
        // status other than 100, 200 or 300 sends nothing, but codeType is still changed.
        this.codeType = codeType;
        if (LoginStatusHolder.getStatus() == 100) {
            sendBindMobileCode(this.codeType);
        } else if (LoginStatusHolder.getStatus() == 200) {
            sendRegisterCode(this.codeType);
        } else if (LoginStatusHolder.getStatus() == 300) {
            sendLoginCode(this.codeType);
        }
    }

    /**
     * Turns codeType into the channel label used in voice traces; "VOICE" and "SMS" have their own
     * labels, and every other value, such as "INBOUND_SMS", gets "whatsapp".
     */
    private String getChannelName() {
        switch (codeType) {
            case "VOICE":
                return "voice_link";
            case "SMS":
                return "get_sms_btn";
            default:
                break;
        }
        return "whatsapp";
    }

    /**
     * Loads the list of countries that support voice codes; onSupportedCountriesResult caches it.
     */
    private void observeSupportedCountries() {
        LiveData<Resource<CoreResponse<ArrayList<String>>>> countriesLiveData = accountViewModel.loadAccounts();
        countriesLiveData.observe(this, supportedCountriesObserver);
    }

    @Override
    public int getContentResource() {
        return R.layout.fragment_third_input_code;
    }

    /**
     * Lifecycle order matters here: onAttach has already injected viewModelFactory, and EventBus
     * registration here is paired with unregistration in onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "ThirdInputCodeFragment", getArguments());
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The session view model is scoped to the activity, so initData's copy of account and
        // country code is seen by the "not received" dialog built from it.
        sessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
                .get(SessionViewModel.class);

        // The dialog helper gets this fragment, the shared session view model, an activity-scoped
        // GetOtpTypeViewModel and the "THIRD_LOGIN" scene.
        notReceiveObserver = new NotReceiveVerifyObserver(this, sessionViewModel, notReceiveScene,
                ViewModelProviders.of(requireActivity(), viewModelFactory)
                        .get(GetOtpTypeViewModel.class), "THIRD_LOGIN");
    }

    /**
     * Finds the views, builds the view models, then wires listeners before loading data;
     * initData's first send depends on the timer that initListeners creates.
     */
    @Override
    protected void initPage() {
        super.initPage();
        reportTrace(VerifyCodeTrace.page(ThirdPartyConfig.currentType));
        headView = (AccountLoginHeadView) ViewUtil.findView(rootView, R.id.third_head_view);
        codeInputView = (VerificationCodeInputView) ViewUtil.findView(rootView, R.id.verifyCode_et);
        resendView = (TextView) ViewUtil.findView(rootView, R.id.send_verify_code_tv);
        nextButton = (NearButton) ViewUtil.findView(rootView, R.id.btn_next);
        tipsView = (TextView) ViewUtil.findView(rootView, R.id.tv_input_code_tips);
        noReceiveCodeView = ViewUtil.findView(rootView, R.id.account_no_receive_code);
        // Scoped to the activity so session state, process token and error data pass between the
        // fragments of this flow.
        accountViewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory()).get(ThirdAccountViewModel.class);
        thirdLoginViewModel = ViewModelProviders.of(this, new ThirdAccountViewModel.Factory()) //限定在当前页面
                .get(ThirdLoginViewModel.class);

        //处理软键盘
        codeInputView.postDelayed(this::showSoftInput, 300);
        // Must stay before initData: the send observers call countDownTimer.cancel() without a
        // null check, and initData triggers the first send.
        initListeners();
        initData();
    }

    /**
     * 添加事件监听
     */
    private void initListeners() {
        // Back reports the cancel trace with the last send result and then defers to the host
        // activity.
        headView.getBackView().setOnClickListener(this::onBackClick);
        //重新发送验证码
        resendView.setOnClickListener(this::onResendClick);
        //点击下一步
        ViewUtil.setClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                verifyCode();
            }
        }, nextButton);

        //收不到验证码
        ViewUtil.setClickListenerById(rootView, R.id.account_no_receive_code, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                reportTrace(VerifyPasswordTrace.noSmsLink(ThirdPartyConfig.currentType));
                TraceReporter.INSTANCE.report(LoginFullTrace.notReceiveVerifyBtn(GetOtpTypeViewModel.toOtpType(loginPanelType), getAutoFillFlag(), "BIND"));
                notReceiveObserver.show(smsReceiveListener);
            }
        });
        //输入框监听
        codeInputView.setOnInputListener(this::onCodeInputChanged);

        // Counts down 60000 ms in 1000 ms steps; while it runs the resend view is disabled and
        // shows the whole seconds left.
        countDownTimer = new CountDownTimer(COUNTDOWN_TIME, 1000L) {
            @Override
            public void onFinish() {
                // The timer can finish after the fragment is detached, and getString would then
                // fail, so the view is only updated while the fragment is added.
                if (isAdded()) {
                    resendView.setEnabled(true);
                    resendView.setText(getString(R.string.activity_register_button_resend));
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                resendView.setEnabled(false);
                // Integer division drops the fraction, so 59400 ms left shows "59s".
                resendView.setText(millisUntilFinished / 1000 + "s");
            }
        };
    }

    /**
     * Cancels the timer so it cannot tick after destruction, and removes both registrations this
     * fragment made: the SMS listener by its hashCode and the EventBus subscriber.
     */
    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "ThirdInputCodeFragment");
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Uses the same hashCode key as the registration in requestSmsPermission; calling it when
        // no registration was ever made depends on DeviceStatusDispatcher.
        DeviceStatusDispatcher.getInstance(requireActivity()).unregister(hashCode());
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fills the header, copies the account into the session view model, draws the tip for the
     * initial "SMS" panel and sends the first code.
     */
    private void initData() {
        codeInputView.getEtFocus();
        headView.setTitle(getString(R.string.ac_ui_input_verification_code));
        SessionState sessionState = accountViewModel.getSessionState();
        // With no session state nothing is sent, and phoneNumber and countryCode stay empty.
        if (sessionState == null) {
            return;
        }
        // Throws if the session has no account, since the phone number is needed for every later
        // send and check.
        phoneNumber = Objects.requireNonNull(sessionState.account);
        countryCode = sessionState.countryCode;
        sessionViewModel.account = sessionState.account;
        sessionViewModel.countryCode = countryCode;
        // Drawn before the send so the user sees where the code is going while the request is
        // pending.
        updateSendTip(sessionState);
        sendCodeByType(loginPanelType);
        observeSupportedCountries();
    }

    /**
     * The code length from the send response is passed to the dispatcher so it can pick out a code
     * of that length from incoming SMS.
     */
    private void requestSmsPermission(int codeLength) {
        // hashCode is captured once and also keys unregistration in onDestroy and the match in
        // onSmsRCodeReceive.
        final int hashCode = hashCode();
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(requireActivity(),
                new String[]{Manifest.permission.RECEIVE_SMS}, new PermissionsResultAction() {
                    @Override
                    public void onDenied(String permission) {
                        // On denial the user simply types the code by hand; nothing else changes.
                        Logger2.info("read sms is denied" + permission);
                    }

                    @Override
                    public void onGranted() {
                        DeviceStatusDispatcher.getInstance(requireActivity()).register(hashCode, codeLength, ThirdInputCodeFragment.this);
                    }
                });
    }

    /**
     * Final step of the login branch. Success hands the LoginResult to the shared view model,
     * which finishes the flow through the host activity.
     */
    private void onBindLoginResult(Resource resource) {
        if (Resource.isSuccess(resource.status) && resource.data != null) {
            hostActivity.hideLoading();
            accountViewModel.returnLoginResult(hostActivity, (LoginResult) resource.data);
            reportTrace(VerifyCodeTrace.nextBtn("success", ThirdPartyConfig.currentType));
        } else if (Resource.isError(resource.status)) {
            hostActivity.hideLoading();
            // Status 302 plus the response's error data prepare ThirdChangeBindFragment.
            if (resource.code == BindLoginResponse.ERROR_ACCOUNT_BOUND) {
                LoginStatusHolder.setStatus(302);
                accountViewModel.setErrorData(((ThirdBindLoginResp) resource.data).errorData);
                replaceFragment(new ThirdChangeBindFragment());
            } else if (resource.code == Integer.parseInt("1112019")) {
                Postcard postcard = ARouter.getInstance().build("/webloading/innerbrowser");
                postcard.withString("extra_url", ((ThirdBindLoginResp) resource.data).errorData.redirectUrl).navigation(getContext());
                ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "ThirdInputCodeFragment", false);

            } else {
                toast(resource.message);
            }
        }
    }

    private void onBackClick(View v) {
        TraceReporter tracker = TraceReporter.INSTANCE;
        // lastResult is null if no send result has come back yet.
        tracker.report(LoginFullTrace.verifyLoginCancelBtn(GetOtpTypeViewModel.toOtpType(loginPanelType), lastResult, getAutoFillFlag(), "BIND"));
        hostActivity.onBackPressed();
    }

    /**
     * Resends on loginPanelType, which may have been forced to "SMS" by a send-reduce message; the
     * countdown keeps the view disabled until a new send succeeds.
     */
    private void onResendClick(View v) {
        sendCodeByType(loginPanelType);
        // Set after the send is dispatched; the matching send observer reads and clears it when
        // the result arrives.
        resendClicked = true;
        TraceReporter tracker = TraceReporter.INSTANCE;
        tracker.report(LoginFullTrace.verifyCodeBtn(GetOtpTypeViewModel.toOtpType(loginPanelType), "loading", getAutoFillFlag(), "BIND"));
    }

    /**
     * The next button is enabled only at exactly six characters, and reaching six submits at once
     * without a tap.
     */
    private void onCodeInputChanged() {
        boolean enabled = codeInputView.getCode().length() == 6;
        nextButton.setEnabled(enabled);
        if (enabled) {
            verifyCode();
        }
    }

    /**
     * Called by the "not received" dialog with the chosen type. Only the four known types are
     * accepted, and picking the panel already shown sends nothing.
     */
    private void switchLoginPanel(String type) {
        if (type.equals("WHATSAPP") || type.equals("VOICE")
                || type.equals("SMS") || type.equals("INBOUND_SMS")) {
            Logger2.debug("ThirdInputCodeFragment", "type:" + type + ",loginPanelType:" + loginPanelType);
            if (!type.equals(loginPanelType)) {
                sendCodeByType(type);
            }
        }
    }

    /**
     * Register-branch check result: success saves the process token and moves on to
     * ThirdCountryRegionPassFragment.
     */
    private void onRegisterCodeResult(Resource resource) {
        if (Resource.isSuccess(resource.status) && resource.data != null) {
            hostActivity.hideLoading();
            reportTrace(VerifyCodeTrace.nextBtn("success", ThirdPartyConfig.currentType));
            accountViewModel.saveProcessToken(((CheckRegisterValidateCodeBean.Response) resource.data).processToken);
            replaceFragment(new ThirdCountryRegionPassFragment());
            TraceReporter.INSTANCE.report(LoginFullTrace.registerLoginBtn(GetOtpTypeViewModel.toOtpType(loginPanelType), "success", getAutoFillFlag(), "BIND"));
        } else if (Resource.isLoading(resource.status)) {
            // loading
            TraceReporter.INSTANCE.report(LoginFullTrace.registerLoginBtn(GetOtpTypeViewModel.toOtpType(loginPanelType), "loading", getAutoFillFlag(), "BIND"));
        } else if (Resource.isError(resource.status)) {
            hostActivity.hideLoading();
            String reportCode = resource.code + resource.message;
            reportTrace(VerifyCodeTrace.nextBtn(reportCode, ThirdPartyConfig.currentType));
            toast(resource.message);
            TraceReporter.INSTANCE.report(LoginFullTrace.registerLoginBtn(GetOtpTypeViewModel.toOtpType(loginPanelType), reportCode, getAutoFillFlag(), "BIND"));
        }
    }

    /**
     * Bind-mobile check result: success saves the process token and immediately starts
     * bindMobileAndLogin, which shows loading again.
     */
    private void onBindMobileCodeResult(Resource resource) {
        if (Resource.isSuccess(resource.status) && resource.data != null) {
            hostActivity.hideLoading();
            accountViewModel.saveProcessToken(((CheckBindMobileValidateCodeBean.Response) resource.data).processToken);
            bindMobileAndLogin();
        } else if (Resource.isLoading(resource.status)) {
            // loading
            TraceReporter.INSTANCE.report(LoginFullTrace.registerLoginBtn(GetOtpTypeViewModel.toOtpType(loginPanelType), "loading", getAutoFillFlag(), "BIND"));
        } else if (Resource.isError(resource.status)) {
            hostActivity.hideLoading();
            codeInputView.clearCode();
            String reportCode = resource.code + resource.message;
            reportTrace(VerifyCodeTrace.nextBtn(reportCode, ThirdPartyConfig.currentType));
            toast(resource.message);
            TraceReporter.INSTANCE.report(LoginFullTrace.registerLoginBtn(GetOtpTypeViewModel.toOtpType(loginPanelType), reportCode, getAutoFillFlag(), "BIND"));
        }
    }

    /**
     * Completes the bind-mobile branch. On success the LoginResult is set on the shared view model
     * before returnLoginResult is called without it.
     */
    private void onBindMobileLoginResult(Resource resource) {
        if (Resource.isSuccess(resource.status) && resource.data != null) {
            hostActivity.hideLoading();
            accountViewModel.setLoginResult((LoginResult) resource.data);
            accountViewModel.returnLoginResult(hostActivity);
            reportTrace(VerifyCodeTrace.nextBtn("success", ThirdPartyConfig.currentType));
            TraceReporter.INSTANCE.report(LoginFullTrace.registerLoginBtn(GetOtpTypeViewModel.toOtpType(loginPanelType), "success", getAutoFillFlag(), "BIND"));
        } else if (Resource.isError(resource.status)) {
            hostActivity.hideLoading();
            codeInputView.clearCode();
            TraceReporter.INSTANCE.report(LoginFullTrace.registerLoginBtn(GetOtpTypeViewModel.toOtpType(loginPanelType), resource.code + resource.message, getAutoFillFlag(), "BIND"));
            // 界面切换
            if (resource.data != null && resource.code == 1112009) {
                accountViewModel.setBindMobileError(((BindMobileAndLoginBean.Response) resource.data).errorData);
                ThirdConfirmIdentityFragment fragment = new ThirdConfirmIdentityFragment();
                Bundle arguments = new Bundle();
                arguments.putString("from_event_id",
                        "login");
                fragment.setArguments(arguments);
                replaceFragment(fragment);
            } else {
                toast(resource.message);
            }
        }
    }

    /**
     * 保存支持语音验证码的国家
     */
    private Observer<Resource<CoreResponse<ArrayList<String>>>> supportedCountriesObserver = ThirdInputCodeFragment::onSupportedCountriesResult;

    /**
     * Static because it touches no fragment state. It caches the list as JSON only when the call
     * succeeded, the response's own success flag is true and the list is not empty.
     */
    private static void onSupportedCountriesResult(Resource resource) {
        if (Resource.isSuccess(resource.status)) {
            if (resource.data != null && ((CoreResponse) resource.data).success && !CollectionUtils.isEmpty((List) ((CoreResponse) resource.data).data)) {
                UCSPHelper.putSupportVoiceCodeCountries(AppContext.context, JsonUtils.toJson(((CoreResponse) resource.data).data));
            }
        }
    }

    /**
     * A non-error result without data is ignored, and the loading dialog stays on screen in that case.
     */
    private void onUpgradeLoginResult(Resource resource) {
        // Success without data returns early, so the loading dialog stays on screen until a result
        // carrying data or an error arrives.
        if (resource.data == null && !Resource.isError(resource.status)) {
            return;
        }
        hostActivity.hideLoading();
        if (Resource.isSuccess(resource.status)) {
            Logger2.log("upgrade login pass loginComplete");
            accountViewModel.returnLoginResult(hostActivity, (LoginResult) resource.data);
        } else {
            ToastUtil.showToast(getContext(), resource.message);
        }
    }

    /**
     * Each send disables the "not received" link and shows loading; the matching observer
     * re-enables the link and hides loading once the result comes back.
     */
    @SuppressLint("FragmentLiveDataObserve")
    private void sendLoginCode(String type) {
        hostActivity.showLoading();
        noReceiveCodeView.setEnabled(false);
        LiveData<Resource<SendLoginValidateCodeBean.Response>> responseLiveData = thirdLoginViewModel.sendLoginValidateCode(type);
        responseLiveData.observe(this, loginCodeObserver);

    }

    private void sendRegisterCode(String type) {
        hostActivity.showLoading();
        noReceiveCodeView.setEnabled(false);
        thirdLoginViewModel.sendRegisterValidateCode(type).observe(this, registerCodeObserver);
    }

    /**
     * Only the bind-mobile send passes the number and country code explicitly, like its check
     * call.
     */
    private void sendBindMobileCode(String type) {
        hostActivity.showLoading();
        noReceiveCodeView.setEnabled(false);
        LiveData<Resource<SendBindMobileValidateCodeBean.Response>> responseLiveData = thirdLoginViewModel.sendBindMobileValidateCode(phoneNumber, countryCode, type);
        responseLiveData.observe(this, sendBindCodeObserver);

    }

    /**
     * Uses the same status-to-branch mapping as sendCodeByType, so a code is checked on the branch
     * it was sent for; any other status does nothing.
     */
    private void verifyCode() {
        if (LoginStatusHolder.getStatus() == 100) {
            verifyBindMobileCode();
        } else if (LoginStatusHolder.getStatus() == 200) {
            verifyRegisterCode();
        } else if (LoginStatusHolder.getStatus() == 300) {
            verifyLoginCode();
        }
    }

    /**
     * Posted 300 ms after initPage so the input view can take focus before the keyboard opens.
     */
    private void showSoftInput() {
        codeInputView.getEditText().requestFocus();
        KeyboardUtil.showSoftInput(codeInputView.getEditText());
    }

    /**
     * 更新验证码发送提示
     */
    private void updateSendTip(@NonNull SessionState sessionState) {
        // Returns when the fragment is detached, because getString and getResources below need a
        // context.
        if (getContext() == null) {
            return;
        }
        String account;
        // Mobile accounts show the calling code joined to the number; any other account is wrapped
        // for right-to-left display.
        if (sessionState.isMobile()) {
            account = AccountUtil.joinMobileCountryCallingCode(sessionState.account, sessionState.countryCode);
        } else {
            account = AccountUtil.rtlString(sessionState.account);
        }
        String str;
        // Every panel except "SMS" resets autoFilled to false, so only an SMS auto-fill keeps the
        // "1" trace flag across a redraw.
        switch (loginPanelType) {
            case "WHATSAPP":
                autoFilled = false;
                str = getString(R.string.ac_ui_whatsapp_send_label, account);
                break;
            case "VOICE":
                autoFilled = false;
                str = getString(R.string.ac_ui_voice_send_tip, account);
                break;
            // The "SMS" panel is also used for non-mobile accounts, which get the mailbox tip
            // instead.
            case "SMS":
                if (sessionState.isMobile()) {
                    str = getString(R.string.ac_ui_sms_send_tip, account);
                } else {
                    str = getString(R.string.ac_ui_mailbox_send_tip, account);
                }
                break;
            default:
                autoFilled = false;
                str = getString(R.string.ac_ui_email_send_tip, account);
                break;
        }
        SpannableString ss = new SpannableString(str);
        // The last occurrence is used so that text before the account in the string cannot take
        // the highlight; the account span is coloured and bolded.
        int index = str.lastIndexOf(account);
        int accountLength = account.length();
        ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.account_color_D9000000));
        ss.setSpan(fcs, index, index + accountLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), index, index + accountLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipsView.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));
        tipsView.setText(ss);
    }

    /**
     * Voice sends show a reminder toast, SMS sends ask for RECEIVE_SMS to allow auto-fill, and
     * every type restarts the 60 second countdown.
     */
    private void onCodeSent(int length) {
        if (TextUtils.equals(codeType, "VOICE")) {
            ToastUtil.showToast(AppContext.context,
                    R.string.ac_ui_uc_voice_code_voice_verification_code_remind_message);
        } else if (TextUtils.equals(codeType, "SMS")) {
            requestSmsPermission(length);
        }
        countDownTimer.start();
    }

    /**
     * Only codes from this fragment's own registration are used, matched by hashCode.
     */
    @Override
    public void onSmsRCodeReceive(int requestHashCode, String code) {
        if (requestHashCode == hashCode()) {
            // Set before the code is entered, so traces made after the auto-filled code arrives
            // report the flag "1".
            autoFilled = true;
            codeInputView.setCode(code);
        }
    }

    /**
     * Delivered on the main thread through EventBus. Only "thirdUpgradeLogin" events with a
     * non-empty ticket start the upgrade login, whose result goes to onUpgradeLoginResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserVerifyEvent(UserLoginVerityEvent event) {
        if (TextUtils.isEmpty(event.operateValidationMethodType)) {
            return;
        }
        if ("thirdUpgradeLogin".equals(event.operateValidationMethodType)) {
            if (!TextUtils.isEmpty(event.ticketNo)) {
                Logger2.log("result.operateValidationMethodType=" + event.operateValidationMethodType);
                //显示请等待弹框
                hostActivity.showLoading();
                //输入成功后进行升级登录操作
                thirdLoginViewModel.upgradeLogin(event.ticketNo).observe(this, this::onUpgradeLoginResult);
            }
        }
    }

    /**
     * Sends a trace map built by VerifyCodeTrace or VerifyPasswordTrace straight to the shared
     * reporter.
     */
    private void reportTrace(Map<String, String> map) {
        TraceReporter.INSTANCE.report(map);
    }

    /**
     * This and each lifecycle override below report the event to FragmentInjector before calling
     * super.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "ThirdInputCodeFragment");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "ThirdInputCodeFragment");
        // Injection runs before super.onAttach so viewModelFactory is set before onCreate uses it.
        ThirdInjector.getInstance().inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "ThirdInputCodeFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Only reports the event; the observers are bound to the fragment itself rather than its view,
     * so they remain registered after the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "ThirdInputCodeFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "ThirdInputCodeFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "ThirdInputCodeFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "ThirdInputCodeFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "ThirdInputCodeFragment");
        super.onStop();
    }

}

/*
 * Runs a half-screen bottom-sheet dialog that signs the user in, or binds a third-party account,
 * using the phone number the carrier reports for the device. Carrier data arrives through
 * oneKeyViewModel.trafficLiveData. Once the user accepts the agreement, the one-key button
 * exchanges that data for a traffic token and checks the token against registration. The flow then
 * logs in with a ticket, binds the third-party account, or hands off to the set-password screens.
 * thirdLoginBundle is the shared switch: while it is non-null every step takes its bind variant,
 * and resetLoginUi clears it. secondRedirectUrlError carries tokens from a server redirect to the
 * later verification callback, and results arrive asynchronously through LiveData observers and
 * fragment-result listeners registered in onCreate and initViews.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SubscriptionInfo;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.dialog.DefaultDialogBuilder;
import com.jalrovik.dialog.DialogBuilder;
import com.jalrovik.ml.UnfreezeLoginObserver;
import com.jalrovik.resource.Resource;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearCheckBox;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.platform.usercenter.account.LoginHalfPrivacyTrace;
import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.NavMulLoginDirections;
import com.platform.usercenter.account.ProphetTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.TechnologyUiTrace;
import com.platform.usercenter.account.ThirdOldTrace;
import com.platform.usercenter.account.configcenter.UcConfigManager;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.account.support.widget.SuitableFontTextView;
import com.platform.usercenter.account.util.FontUtils;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.data.AgreementResult;
import com.platform.usercenter.data.BusinessTypeData;
import com.platform.usercenter.data.CheckRegisterTrafficResponseBean;
import com.platform.usercenter.data.FreePwdResponse;
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.data.ThirdErrorData;
import com.platform.usercenter.data.TrafficBean;
import com.platform.usercenter.data.TrafficThirdBindResponse;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.ThirdAccountBindLoginResponse;
import com.platform.usercenter.data.request.ThirdCheckLoginCodeResponse;
import com.platform.usercenter.observer.AccountAgreementObserver;
import com.platform.usercenter.observer.VerifyCaptchaObserver;
import com.platform.usercenter.observer.VerifySDKObserver;
import com.platform.usercenter.observer.VerifyWebExtObserver;
import com.platform.usercenter.observer.VerifyWebObserver;
import com.platform.usercenter.provider.AccountProvider;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.ui.login.upgrade.UpgradeObserver;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.utils.ProcessManager;
import com.platform.account.verify.verifysystembasic.utils.WeakHandler;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;
import com.platform.usercenter.viewmodel.ConfigViewModel;
import com.platform.usercenter.viewmodel.GetUrlViewModel;
import com.platform.usercenter.viewmodel.LoginViewModel;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.viewmodel.UpgradeViewModel;
import com.platform.usercenter.viewmodel.VerifyViewModel;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import com.jalrovik.app.AppContext;
import com.jalrovik.log.Logger2;
import com.jalrovik.track.PageTrack;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.callback.VerifyCallback;
import com.jalrovik.co.ThirdPartyConfig;
import com.jalrovik.storage.SpHelper;
import javax.inject.Inject;

/**
 * The fragment is its own click listener; onClick dispatches on view id for the four controls
 * wired in initViews.
 */
@PageTrack(pid = "HalfTrafficFragment")
public class HalfTrafficFragment extends BaseInjectDialogFragment implements View.OnClickListener {

    /**
     * Factory used for every view model obtained in onCreate, whether activity-scoped or
     * fragment-scoped.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Injected router used to build the embedded third-party fragment and the third-login pages;
     * onGetUrlResult looks its provider up through ARouter.getInstance() instead.
     */
    @Inject
    ARouter routerNavigator;
    List<SubscriptionInfo> subscriptionInfos;

    /**
     * Built in onCreate with agreementResultObserver, so a checkProtocol call on it ends in
     * onAgreementResult.
     */
    private AccountAgreementObserver agreementObserver;
    /**
     * Opens web pages for upgrades, account conflicts and redirects; its events return through
     * verifyWebEventObserver into onVerifyEvent.
     */
    private VerifyWebObserver verifyWebObserver;
    private VerifyWebExtObserver verifyWebExtObserver;
    /**
     * Runs the verification SDK; its outcomes reach onOperateVerifyResult through
     * verifySdkEventObserver.
     */
    private VerifySDKObserver verifySdkObserver;
    /**
     * Created in onCreateDialog rather than onCreate, so it exists only once the dialog has been
     * built; captcha replies come back as "captcha_result" fragment results.
     */
    private VerifyCaptchaObserver captchaObserver;
    private UpgradeObserver upgradeObserver;

    /**
     * sessionViewModel and oneKeyViewModel are scoped to the activity, so values written to them
     * here (masked phone, calling code, ticket, loginRegisterInfo) are visible to the screens
     * navigated to next; the other view models live only as long as this fragment.
     */
    private SessionViewModel sessionViewModel;
    private OneKeyViewModel oneKeyViewModel;
    private VerifyViewModel verifyViewModel;
    private ConfigViewModel configViewModel;
    private LoginViewModel loginViewModel;
    private ThirdAccountViewModel thirdAccountViewModel;
    private ComponentConfigViewModel componentConfigViewModel;
    private GetUrlViewModel getUrlViewModel;
    /**
     * Created in onCreate; onDestroyView removes its pending callbacks and messages.
     */
    private WeakHandler handler;

    private SuitableFontTextView titleView;
    private SuitableFontTextView phoneNumberView;
    /**
     * Besides showing the operator notice, this view's tag caches the traffic token stored by
     * onTrafficTokenResult, which lets loginWithTraffic skip fetching the token again on a retry.
     */
    private TextView trafficView;
    private NearButton oneKeyLoginButton;
    private NearButton accountLoginButton;
    private FrameLayout thirdLoginContainer;
    private View closeButton;
    private View securityCenterView;
    private View spaceView;
    private View spaceSecondView;

    /**
     * Null until trafficLiveData first emits; refreshTrafficInfo and showAgreementPolicy
     * dereference it without a check.
     */
    private TrafficBean trafficBean;
    /**
     * Written by handleSecondVerify, handleUserInfoError and handleThirdError when the server
     * redirects. onOperateVerifyResult reads its tokens when a later verification outcome matches
     * none of its earlier branches.
     */
    private SecondRedirectUrlErrorData secondRedirectUrlError;
    /**
     * Used by handleUserInfoError to display the frozen-account state.
     */
    private UnfreezeLoginObserver freezeHelper;

    /**
     * Result bundle from the embedded third-party fragment. While it is non-null the screen is in
     * bind mode (see isThirdBindFlow), and its "process_token_key" entry feeds getProcessToken.
     */
    private Bundle thirdLoginBundle;
    /**
     * Records that the next URL result was requested by the security-center button, so
     * onGetUrlResult opens that page at most once per click.
     */
    private final AtomicBoolean pendingSecurityCenter = new AtomicBoolean(false);

    /**
     * Set to "B" in onCreateDialog and passed to statistics; it is null before the dialog is
     * built.
     */
    private String pageType;
    boolean needsSimCheck;
    /**
     * Used as the page type in traces, in navigation arguments and in the "set_page_type" result
     * sent on resume.
     */
    private String loginUiType = "traffic_login_register";

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        // Close path: the dismiss listener is installed just before dismissing, so this close is
        // reported as a cancel through onDialogDismissed.
        if (id == R.id.iBtnClose) {
            setDismissListener();
            if (getDialog() != null) {
                requireDialog().dismiss();
            }
        } else if (id == R.id.btnOneClickLogin) {
            // The agreement fragment is only added once carrier data has arrived; checkProtocol
            // receives whatever the tag lookup returns, together with the current trafficBean.
            Fragment fragment = getChildFragmentManager().findFragmentByTag("AccountAgreePolicyFragment");
            agreementObserver.checkProtocol(fragment, "HALF", this.trafficBean);
        } else if (id == R.id.btnAccountLogin) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag("AccountAgreePolicyFragment");
            // The other-number button needs the agreement fragment to read its checkbox; without
            // it the click is only logged.
            if (fragment == null) {
                Logger2.error("HalfTrafficFragment", "fragment is null");
                return;
            }
            // The checkbox state is saved as the text "true" or "false" under the "privacy" key; a
            // fragment with no view yet counts as unchecked.
            String isChecked = "false";
            if (fragment.getView() != null
                    && ((NearCheckBox) fragment.getView().findViewById(R.id.cb_account_privacy))
                    .isChecked()) {
                isChecked = "true";
            }
            SpHelper.setString(AppContext.context, "privacy", isChecked);
            onAccountLoginClick();
        } else if (id == R.id.iBtnSecurityCenter) {
            // The flag is set before the fetch is triggered, so the result observer can tell that
            // this request should open the security-center page.
            pendingSecurityCenter.set(true);
            getUrlViewModel.urlTrigger.setValue("securityCenterNoLoginUrl");
            TraceReporter.INSTANCE.upload(LoginHalfTrace.helpIcon("traffic_login_register"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10001 is the one used by every third-login page launched from this
        // fragment. Only an OK result whose "key_register_status" equals "third_need_register"
        // (case ignored) continues, to set-password with the returned processToken and
        // userNameType false.
        if (10001 == requestCode) {
            if (resultCode == Activity.RESULT_OK && data != null
                    && "third_need_register".equalsIgnoreCase(data.getStringExtra("key_register_status"))) {
                navigateToSetPassword(this.loginUiType, this.loginUiType, data.getStringExtra("processToken"),
                        false);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The FragmentInjector hook runs before super, as in every lifecycle override here.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "HalfTrafficFragment", getArguments());
        super.onCreate(savedInstanceState);
        sessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SessionViewModel.class);
        oneKeyViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(OneKeyViewModel.class);

        // The view models from here down are fragment-scoped, so their requests and results end
        // with this fragment.
        verifyViewModel = ViewModelProviders.of(this, viewModelFactory).get(VerifyViewModel.class);
        configViewModel = ViewModelProviders.of(this, viewModelFactory).get(ConfigViewModel.class);
        RegisterViewModel registerViewModel = ViewModelProviders.of(this, viewModelFactory).get(RegisterViewModel.class);
        loginViewModel = ViewModelProviders.of(this, viewModelFactory).get(LoginViewModel.class);
        thirdAccountViewModel = ViewModelProviders.of(this, viewModelFactory).get(ThirdAccountViewModel.class);
        componentConfigViewModel = ViewModelProviders.of(this, viewModelFactory).get(ComponentConfigViewModel.class);

        agreementObserver = new AccountAgreementObserver(this, agreementResultObserver);
        verifyWebObserver = new VerifyWebObserver(verifyWebEventObserver);
        verifyWebExtObserver = new VerifyWebExtObserver(this, verifyWebEventObserver);
        freezeHelper = new UnfreezeLoginObserver(this);
        UpgradeViewModel upgradeViewModel = ViewModelProviders.of(this, viewModelFactory).get(UpgradeViewModel.class);
        // upgradeObserver receives verifyWebObserver, so it has to be built after it; both are
        // then added to the lifecycle so they follow this fragment's states.
        upgradeObserver = new UpgradeObserver(this, sessionViewModel, upgradeViewModel, verifyWebObserver);
        getLifecycle().addObserver(upgradeObserver);
        getLifecycle().addObserver(verifyWebObserver);
        getLifecycle().addObserver(verifyWebExtObserver);
        verifySdkObserver = new VerifySDKObserver(this, verifySdkEventObserver);
        handler = new WeakHandler();
        getUrlViewModel = ViewModelProviders.of(this, viewModelFactory).get(GetUrlViewModel.class);
        // urlResult is observed for the fragment's lifetime; the security-center click drives it
        // through urlTrigger.
        getUrlViewModel.urlResult.observe(this, this::onGetUrlResult);
        // Result listeners are registered here, before the dialog exists, so replies posted by
        // sibling or child screens are not missed.
        registerResultListeners();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Builds a fixed-height, non-cancelable dialog from the traffic layout and binds all views
        // before returning it, so every view field is set once the dialog exists.
        DialogBuilder dialogBuilder = new DefaultDialogBuilder();
        captchaObserver = new VerifyCaptchaObserver(this, 0);
        pageType = "B";
        getLifecycle().addObserver(captchaObserver);
        Dialog dialog = dialogBuilder.build(requireContext(), R.layout.fragment_half_traffic);
        dialogBuilder.setHeight(R.dimen.uc_320_dp, 0);
        dialogBuilder.setCancelable(false);
        initViews(dialogBuilder.getView(), savedInstanceState);
        return dialog;
    }

    /**
     * Installed as the bottom sheet's outside-touch listener in onStart; returning true consumes
     * every touch outside the sheet.
     */
    private static boolean onOutsideTouch(View view, MotionEvent event) {
        return true;
    }

    private void onVerifyEvent(UserLoginVerityEvent event) {
        // Shared callback of both web observers. The event needs both a ticket and a process
        // token, which then go to loginWithTicket with the token first; only null is rejected, so
        // empty strings pass through.
        String ticket = event.ticketNo;
        if (ticket == null || event.processToken == null) {
            Logger2.info("HalfTrafficFragment", "half login verify error");
            return;
        }
        loginWithTicket(event.processToken, ticket);
    }

    private void initViews(View view, Bundle savedInstanceState) {
        // Looks up the views, wires clicks for close, security center, one-key and other-account,
        // then embeds the third-party one-key fragment and subscribes to its results.
        titleView = view.findViewById(R.id.tvLoginTitle);
        phoneNumberView = view.findViewById(R.id.tvPhoneNumber);
        trafficView = view.findViewById(R.id.tvTraffic);
        oneKeyLoginButton = view.findViewById(R.id.btnOneClickLogin);
        accountLoginButton = view.findViewById(R.id.btnAccountLogin);
        thirdLoginContainer = view.findViewById(R.id.fragmentThirdLogin);
        spaceView = view.findViewById(R.id.space);
        spaceSecondView = view.findViewById(R.id.space2);
        closeButton = view.findViewById(R.id.iBtnClose);
        closeButton.setOnClickListener(this);
        securityCenterView = view.findViewById(R.id.iBtnSecurityCenter);
        securityCenterView.setOnClickListener(this);
        oneKeyLoginButton.setOnClickListener(this);
        accountLoginButton.setOnClickListener(this);
        FontUtils.setSansTypeface(oneKeyLoginButton, true);
        FontUtils.setSansTypeface(accountLoginButton, true);

        // The embedded fragment is told it sits inside the half-screen login and which UI type it
        // is in; navigation() returns the fragment instance or null.
        Postcard postcard = routerNavigator.build("/third_login/third_one_key_fragment");
        Object fragment = postcard
                .withBoolean("from_half_login", true)
                .withString("from_half_login_ui_type", loginUiType)
                .navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard,
                "Account", "Login",
                "HalfTrafficFragment", false);
        // When the route yields nothing the container stays empty, which refreshTrafficInfo later
        // detects through hasLoginChildView.
        if (fragment != null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fragmentThirdLogin, (Fragment) fragment, "BaseThirdPartyFragment")
                    .commit();
        }
        // 第三方登录页面的数据回传
        requireActivity().getSupportFragmentManager()
                .setFragmentResultListener("third_result", this, this::onThirdResult);
        // Page exposure is reported only on first creation, not when the dialog is rebuilt from
        // saved state.
        if (savedInstanceState == null) {
            uploadStatistics(LoginHalfTrace.page(
                    pageType, loginUiType, componentConfigViewModel.getLastLoginConfigName()));
        }
    }

    private boolean isThirdBindFlow() {
        // Bind mode depends only on thirdLoginBundle: onThirdResult sets it and resetLoginUi
        // clears it.
        return thirdLoginBundle != null;
    }

    private void onDialogDismissed(DialogInterface dialog) {
        // Installed only by setDismissListener, so only user-driven closes count as a cancel;
        // dismissals before navigation or success do not.
        onCancelLogin();
    }

    private void onThirdResult(String key, Bundle result) {
        // Storing the bundle switches the screen into bind mode before anything else runs.
        // Workflow 100 skips the bind UI: the dialog closes and navigation goes straight to the
        // set-password/birthday step with the bundle's process token, page type "one_key_register"
        // and userNameType false. Any other workflow redraws the screen for binding, which needs
        // trafficBean to be set already.
        this.thirdLoginBundle = result;
        if (result.getInt("ThirdCurWorkflow", 0) == 100) {
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            HalfTrafficFragmentDirections.ActionFragmentLoginSetPdBirthday directions =
                    HalfTrafficFragmentDirections.actionFragmentLoginSetPdBirthday(
                            this.loginUiType,
                            getProcessToken(),
                            "one_key_register",
                            false);
            findNavController().navigate(directions);
        } else {
            showThirdBindingUi();
            uploadStatistics(LoginHalfTrace.thirdSelfBind(this.pageType, this.loginUiType));
        }
    }

    /**
     * 协议回调
     *
     * @param agreementResult 协议状态
     */
    private void onAgreementResult(AgreementResult agreementResult) {
        // When the agreement is accepted, the plan type picks which of the two privacy traces is
        // uploaded, each with its own show trace, and only then does login start; an unchecked
        // agreement ends here with a warning.
        if (agreementResult.getChecked()) {
            // 点击立即登录
            if (agreementResult.getPlanType()) {
                TraceReporter.INSTANCE.upload(LoginHalfPrivacyTrace.useProtocolAirBtn("1", agreementResult.getPopShowTrace()));
            } else {
                TraceReporter.INSTANCE.upload(LoginHalfPrivacyTrace.useProtocolBtn("1", agreementResult.getDialogShowTrace()));
            }
            retryOneKeyLogin();
        } else {
            Logger2.warn("HalfTrafficFragment", "privacy item is not checked");
        }
    }

    private void startOneKeyLogin() {
        // Registers the business type for this attempt, uploads a start event stamped with the
        // current epoch milliseconds as text, issues the request, and only then switches the
        // button to its loading text.
        ProcessManager.Companion.get()
                .generateBusinessType(new BusinessTypeData.Builder()
                        .fromType("traffic_login_register")
                        .group("one_key_login")
                        .isHalfLogin(true));
        TraceReporter.INSTANCE.upload(ProphetTrace.uploadProphet(
                "LoginEventStart",
                "HalfLogin",
                "HalfLogin",
                "HalfLogin",
                System.currentTimeMillis() + ""));

        // 开始一键登录
        loginWithTraffic();

        updateLoginButton(true);
    }

    /**
     * Observer for verifyRegisterTraffic, the bind-mode registration check; the loading state is
     * ignored.
     */
    private void onRegisterCheckResult(@NonNull Resource<CheckRegisterTrafficResponseBean> resource) {
        //loading 状态
        if (Resource.isLoading(resource.status)) {

        } else if (Resource.isSuccess(resource.status) && resource.data != null) {
            //成功状态
            String processToken = resource.data.nextProcessToken;
            // The masked phone goes into countryCode and the calling code into sessionCode;
            // getMaskPhone and handleThirdError read them back under those names.
            sessionViewModel.countryCode = resource.data.maskPhoneNum;
            sessionViewModel.sessionCode = resource.data.countryCallingCode;
            //升级处理
            if (resource.data.needUpgrade && !TextUtils.isEmpty(resource.data.commonUrl)) {
                // When an upgrade is needed and a URL is given, the web page opens and nothing
                // else in this result runs.
                verifyWebObserver.openWebPage(getContext(), resource.data.commonUrl);
                return;
            }

            //走一键注册流程
            if (!resource.data.registered) {
                // Unregistered number: the dialog closes and set-password opens with page type
                // "one_key_login" and userNameType true, after sessionViewModel.nickname receives
                // the third-party process token.
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
                sessionViewModel.nickname = getProcessToken();
                navigateToSetPassword(loginUiType,
                        "one_key_login", processToken, true);
            } else {
                // Registered number: the account is bound with the next process token and an empty
                // ticket, and the outcome arrives at onTrafficThirdBindResult.
                bindThirdAccount(processToken, "");
            }
        } else if (resource.code == 11205 && resource.data != null) {
            Logger2.info("HalfTrafficFragment", "mTrafficBindCheck getCaptchaHTML is not null");
            // Code 11205 with data is treated as a captcha request. The listener is registered
            // before the dialog opens so it can catch the reply.
            getParentFragmentManager().setFragmentResultListener("captcha_result", this,
                    (requestKey, bundle) -> onBindCaptchaResult(resource, requestKey, bundle));
            uploadStatistics(LoginHalfTrace.verifyImage(
                    this.pageType,
                    this.loginUiType));
            // The captcha reply is handled by onBindCaptchaResult, which repeats
            // verifyRegisterTraffic with the reply as ticket. This branch checks the code
            // regardless of status and is reached only when the success branch did not match.
            captchaObserver.showCaptchaDialog(resource.data.mErrorData.getCaptchaHTML());
        } else {
            // Any other outcome, including success without data. resetLoginUi clears
            // thirdLoginBundle, so the report that follows takes the plain-login branch of
            // reportLoginResult.
            resetLoginUi();
            toast(resource.message);
            reportLoginResult(resource.code, resource.message);
        }
    }

    private void onRegisterCaptchaResult(@NonNull Resource<CheckRegisterTrafficResponseBean> resource,
                                         String requestKey, Bundle bundle) {
        // Captcha reply for the plain-login check. "captcha_fail" counts as a cancel; any other
        // value, null included, goes as the ticket to verifyTrafficToken together with the account
        // from the original error resource.
        String result = bundle.getString("captcha_result");
        if ("captcha_fail".equals(result)) {
            onCancelLogin();
        } else {
            verifyTrafficToken(resource.data.account, result);
        }
    }

    private void onBindCaptchaResult(@NonNull Resource<CheckRegisterTrafficResponseBean> resource,
                                     String requestKey, Bundle bundle) {
        // Captcha reply for the bind-mode check: the same rule as onRegisterCaptchaResult, but the
        // retry goes through verifyRegisterTraffic so the third-party process token is sent again.
        String result = bundle.getString("captcha_result");
        if ("captcha_fail".equals(result)) {
            onCancelLogin();
        } else {
            verifyRegisterTraffic(resource.data.account, result);
        }
    }

    private void onTrafficCheckResult(@NonNull Resource<CheckRegisterTrafficResponseBean> resultResource) {
        //loading 状态
        if (Resource.isLoading(resultResource.status)) {

        } else if (Resource.isSuccess(resultResource.status) && resultResource.data != null) {
            //成功状态
            //升级处理
            if (resultResource.data.needUpgrade && !TextUtils.isEmpty(resultResource.data.commonUrl)) {
                verifyWebObserver.openWebPage(getContext(), resultResource.data.commonUrl);
                return;
            }

            // No-password accounts log in directly with the next process token and an empty
            // ticket.
            if (resultResource.data.noPassword) {
                String processToken = resultResource.data.nextProcessToken;
                sessionViewModel.countryCode = resultResource.data.maskPhoneNum;
                sessionViewModel.sessionCode = resultResource.data.countryCallingCode;
                loginWithTicket(processToken, "");
                return;
            }

            //走一键注册流程
            if (!resultResource.data.registered) {
                // Unregistered numbers store the phone fields and then route through
                // handleProcessToken with an empty status. That ends in routeRegisterOrLogin's
                // default branch, a set-password step with userNameType true; an empty token stops
                // there with only a log.
                sessionViewModel.countryCode = resultResource.data.maskPhoneNum;
                sessionViewModel.sessionCode = resultResource.data.countryCallingCode;
                handleProcessToken(resultResource.data.nextProcessToken, "");
            } else {
                // 已注册，token 直接登录
                loginWithTicket(resultResource.data.nextProcessToken, "");
            }
        } else if (Resource.isError(resultResource.status)) {
            // A captcha is shown only for code 11205 when error data is present; the reply reaches
            // onRegisterCaptchaResult, which repeats verifyTrafficToken.
            if (resultResource.code == 11205 && resultResource.data != null) {
                getParentFragmentManager().setFragmentResultListener("captcha_result", this,
                        (requestKey, bundle) -> onRegisterCaptchaResult(resultResource, requestKey, bundle));
                uploadStatistics(LoginHalfTrace.verifyImage(
                        this.pageType,
                        this.loginUiType));
                captchaObserver.showCaptchaDialog(resultResource.data.mErrorData.getCaptchaHTML());
                return;
            }
            // Other errors reset the UI, show the server message and report it; as elsewhere, the
            // reset clears bind mode before the report.
            resetLoginUi();
            toast(resultResource.message);
            reportLoginResult(resultResource.code, resultResource.message);
        }
    }

    private void onFreePwdResult(Resource<FreePwdResponse> resource) {
        //loading 状态
        if (Resource.isLoading(resource.status)) {

        } else if (Resource.isSuccess(resource.status) && resource.data != null) {
            //成功状态
            reportLoginResult("", "");
            FreePwdResponse.SetPwdPageConfig pageConfig = resource.data.setPwdPageConfig;
            Logger2.info("HalfTrafficFragment", "pageConfig.showSetPwdPage=" + pageConfig.showSetPwdPage);
            if (pageConfig.showSetPwdPage) {
                // 需要补充密码的， 转到之前的登录注册流程
                sessionViewModel.loginRegisterInfo = new LoginRegisterBean(
                        "one_key_login_register",
                        resource.data.loginResp);
                String from = "one_key_login_register";
                if (isThirdBindFlow()) {
                    from = thirdLoginBundle.getInt("ThirdCurWorkflow", 0) == 100
                            ? "half_login_google_email_bind"
                            : "half_login_third_bind";
                }
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
                NavMulLoginDirections.ActionGlobalOnekeyHalfLoginSetPwd directions =
                        NavMulLoginDirections.actionGlobalOnekeyHalfLoginSetPwd(pageConfig.showSkipBtn, from);
                findNavController().navigate(directions);
            } else {
                // 不需要补充密码的，完成登录
                sessionViewModel.loginRegisterInfo = new LoginRegisterBean(
                        "one_key_login_register",
                        resource.data.loginResp);
                finishLoginSuccess();
            }

        } else if (Resource.isError(resource.status)) {
            resetLoginUi();
            notifyLoginFail(resource.message, resource.code);
            reportLoginResult(resource.code, resource.message);
        }
    }

    private void onTrafficTokenResult(Resource<String> resource) {
        if (Resource.isSuccess(resource.status) && resource.data != null) {
            String accountToken = resource.data;
            // Caching the token here lets a retry through loginWithTraffic reuse it instead of
            // calling getConfig again; the current mode then picks which registration check runs.
            trafficView.setTag(accountToken);
            if (isThirdBindFlow()) {
                verifyRegisterTraffic(accountToken, "");
            } else {
                verifyTrafficToken(accountToken, "");
            }
        } else if (Resource.isError(resource.status)) {
            reportLoginResult(resource.code, resource.message);
            // Here the report runs before resetLoginUi, so it still records bind mode. Code
            // 2220000 shows the fixed login-failure string instead of the server message.
            String msg =
                    resource.code == 2220000 ?
                            getString(R.string.activity_login_fail) : resource.message;
            resetLoginUi();
            notifyLoginFail(msg, resource.code);
        } else if (Resource.isLoading(resource.status)) {
            // Loading only uploads a statistic; the button's loading state is set by
            // startOneKeyLogin.
            showLoadingStatus();
        }
    }

    private void onTrafficLoginResult(@NonNull Resource<UserInfo> resource) {
        // Observer for loginWithTicket. Success records the user under "traffic_login_register"
        // and closes the dialog; every other non-loading state, including success with null data,
        // goes to handleUserInfoError.
        if (Resource.isLoading(resource.status)) {

        } else if (Resource.isSuccess(resource.status) && resource.data != null) {
            //成功状态
            Logger2.info("HalfTrafficFragment", "trafficLogin#isSuccessed");
            reportLoginResult("", "");
            sessionViewModel.loginRegisterInfo = new LoginRegisterBean(
                    "traffic_login_register", resource.data);
            finishLoginSuccess();
        } else {
            handleUserInfoError(resource);
        }
    }

    private void onThirdBindResult(Resource<UserInfo> resultResource) {
        // Observer for bindLogin, the last step of bind mode; success stores the user under
        // loginUiType and closes the dialog.
        if (Resource.isSuccess(resultResource.status) && resultResource.data != null) {
            reportLoginResult("", "");
            sessionViewModel.loginRegisterInfo = new LoginRegisterBean(
                    this.loginUiType, resultResource.data);
            finishLoginSuccess();
        } else if (Resource.isError(resultResource.status)) {
            if (resultResource.code == ThirdAccountBindLoginResponse.ERROR_ACCOUNT_BOUND
                    && resultResource.data != null) {
                // Account already bound elsewhere: the third-login page opens on its change-bind
                // screen with the error data as JSON, and request code 10001 lets onActivityResult
                // pick up the outcome.
                Bundle bundle = new Bundle();
                bundle.putString("errorData", JsonUtils.toJson(resultResource.data.mThirdAccountLoginErrorData));
                bundle.putString("FIRST_FRAGMENT", "ThirdChangeBindFragmentForHalf");
                Postcard postcard = this.routerNavigator.build("/third_login/third_login_page");
                postcard.with(bundle).navigation(requireActivity(),
                        10001);
                ARouterProviderInjector.injectNavigationInvoke(postcard,
                        "Account", "Login",
                        "HalfTrafficFragment", false);
            } else if (resultResource.code == 1112019) {
                // Code 1112019 opens the redirect URL carried in the error data.
                Logger2.info("HalfTrafficFragment", "bindLogin go account choose conflict");
                verifyWebObserver.openWebPage(requireActivity(), resultResource.data.mThirdAccountLoginErrorData.redirectUrl);
            } else {
                // Remaining errors reset the UI, which leaves bind mode, then toast and report.
                resetLoginUi();
                toast(resultResource.message);
                reportLoginResult(resultResource.code, resultResource.message);
            }
        }
    }

    private void onTrafficThirdBindResult(Resource<TrafficThirdBindResponse> resource) {
        // Observer for bindThirdAccount. Success continues to bindLogin with the next process
        // token; errors without data are shown directly, errors with data go to handleThirdError,
        // and loading is ignored.
        if (Resource.isSuccess(resource.status) && resource.data != null) {
            bindLogin(resource.data.nextProcessToken);
        } else if (Resource.isError(resource.status)) {
            if (resource.data == null) {
                resetLoginUi();
                toast(resource.message);
                reportLoginResult(resource.code, resource.message);
            } else {
                handleThirdError(resource.code, resource.message, resource.data.errorData);
            }
        }
    }

    private void onOperateVerifyResult(UserLoginVerityEvent result) {
        // Outcomes of SDK verification, tested in order. "startVerifySys" starts another SDK
        // verification with the event's process token. "upgradeLogin", or "thirdUpgradeLogin" in
        // bind mode, with a non-empty ticket runs the upgrade login for the masked phone.
        // Otherwise the event is acted on only if a redirect record exists.
        if ("startVerifySys".equals(result.operateValidationMethodType)) {
            verifySdkObserver.observeVerify(result.processToken, verifyViewModel, "TRAFFIC-LOGIN-SECOND-MOBILE");
        } else if (!TextUtils.isEmpty(result.operateValidationMethodType)
                && ("upgradeLogin".equals(result.operateValidationMethodType)
                || (isThirdBindFlow() && "thirdUpgradeLogin".equals(result.operateValidationMethodType))
                ) && !TextUtils.isEmpty(result.ticketNo)) {
            //第三方绑定、升级处理
            Logger2.info("HalfTrafficFragment", "result.operateValidationMethodType=" + result.operateValidationMethodType);
            upgradeObserver.observeUpgradeLogin("traffic_login_register", getMaskPhone(), result.ticketNo);
        } else if (secondRedirectUrlError != null) {
            String operateValidationType = result.verifyOperateType;
            // With a redirect record: "operate_type_close" restores the button; "needRegister"
            // sends the recorded registerProcessToken to set-password with userNameType false; an
            // empty ticket is only reported; otherwise the recorded loginProcessToken and the
            // ticket bind or log in, depending on the mode.
            if (TextUtils.equals("operate_type_close", operateValidationType)) {
                updateLoginButton(false);
            } else if (TextUtils.equals("needRegister", operateValidationType)) {
                handleProcessToken(secondRedirectUrlError.registerProcessToken, "needRegister");
            } else if (TextUtils.isEmpty(result.ticketNo)) {
                // ticketNo 不为空才去login
                uploadStatistics(TechnologyUiTrace.loginHalfExp("result is " + operateValidationType, "HalfTrafficFragment"));
            } else if (isThirdBindFlow()) {
                bindThirdAccount(secondRedirectUrlError.loginProcessToken, result.ticketNo);
            } else {
                loginWithTicket(secondRedirectUrlError.loginProcessToken, result.ticketNo);
            }
        }
    }

    private void loginWithTraffic() {
        // Without carrier data the attempt fails at once with code -1, which notifyLoginFail turns
        // into the wrapped failure message.
        if (this.trafficBean == null) {
            uploadStatistics(TechnologyUiTrace.loginHalfExp("no traffic data", "HalfTrafficFragment"));
            notifyLoginFail(getString(R.string.ac_ui_login_fail), -1);
            return;
        }
        String tag = (String) trafficView.getTag();
        // An empty tag means no token yet, so all six carrier fields go to getConfig and the reply
        // reaches onTrafficTokenResult; a cached tag skips straight to the registration check for
        // the current mode.
        if (TextUtils.isEmpty(tag)) {
            TrafficBean bean = this.trafficBean;
            String accessToken = bean.accessToken;
            String accessCode = bean.accessCode;
            String authCode = bean.authCode;
            String operator = bean.operator;
            String subscriberId = bean.subscriberId;
            String imei = bean.imei;
            configViewModel.getConfig(accessToken, accessCode, authCode, operator, subscriberId, imei)
                    .observe(this,
                            this.tokenObserver);
        } else {
            if (isThirdBindFlow()) {
                verifyRegisterTraffic(tag, "");
            } else {
                verifyTrafficToken(tag, "");
            }
        }
    }

    private void onTrafficBeanReceived(TrafficBean bean) {
        // Each emission replaces trafficBean, then redraws the screen for the current mode and
        // makes sure the agreement fragment exists.
        this.trafficBean = bean;
        showAgreementPolicy();
    }

    private void showAgreementPolicy() {
        // In plain mode resetLoginUi runs here; it also restores the title and the idle button
        // text.
        if (isThirdBindFlow()) {
            showThirdBindingUi();
        } else {
            resetLoginUi();
        }

        // The agreement fragment is added only once. Later calls find it by tag and keep it, so
        // its checkbox state survives and its operator text stays as built from the first bean.
        AccountAgreePolicyFragment agreeFragment = (AccountAgreePolicyFragment) getChildFragmentManager()
                .findFragmentByTag("AccountAgreePolicyFragment");

        if (agreeFragment == null) {
            agreeFragment = AccountAgreePolicyFragment.newInstance(
                    "PROTOCOL_HALF_LOGIN_TRAFFIC",
                    getString(R.string.account_traffic_privacy4, this.trafficBean.operatorName),
                    this.trafficBean.operatorPolicyUrl
            );

            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragmentAgreePolicy, agreeFragment, "AccountAgreePolicyFragment")
                    .commit();
        }
    }

    private void verifyTrafficToken(String verifyToken, String ticket) {
        // Each call starts a new request whose LiveData is observed with this fragment as owner;
        // the current region is sent with the token and ticket.
        verifyViewModel.checkRegisterTraffic(verifyToken, AccountUtil.getCurRegion(), ticket)
                .observe(this, registerCheckObserver);
    }

    private void verifyRegisterTraffic(String verifyToken, String ticket) {
        // Bind-mode variant of verifyTrafficToken: it also sends the third-party process token,
        // and its result goes to onRegisterCheckResult instead.
        verifyViewModel
                .checkRegisterTrafficWithCode(verifyToken, AccountUtil.getCurRegion(), ticket, getProcessToken())
                .observe(this, registerCheckVerifyObserver);
    }

    private void loginWithTicket(String verifyToken, String ticket) {
        // Token-only logins pass an empty ticket; the verification callbacks pass the ticket they
        // received.
        loginViewModel.loginByVerifyCode(verifyToken, ticket).observe(this, loginObserver);
    }

    private void bindLogin(String processToken) {
        // The first argument is passed as false; the outcome reaches onThirdBindResult.
        thirdAccountViewModel.queryThirdLogin(false, processToken).observe(this, userInfoObserver);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "HalfTrafficFragment");
        super.onStart();
        // Runs on every start, so the key listener and the outside-touch behaviour are re-applied
        // each time the dialog is shown again.
        if (getDialog() != null) {
            Dialog dialog = getDialog();
            dialog.setOnKeyListener((keyDialog, keyCode, event) -> onBackKeyPressed(dialog, keyDialog, keyCode, event));
            // Only the bottom-sheet dialog gets the outside-touch listener; any other dialog type
            // is made non-cancelable instead.
            if (dialog instanceof NearBottomSheetDialog) {
                NearBottomSheetDialog nearDialog = (NearBottomSheetDialog) dialog;
                //set outside click not dismiss
                nearDialog.setOutSideViewTouchListener(HalfTrafficFragment::onOutsideTouch);
            } else {
                setCancelable(false);
            }
        }
    }

    private boolean onBackKeyPressed(Dialog dialog, DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Acts only on the release of the back key: the cancel listener is installed, the dialog
        // dismissed and the event consumed. Key presses and every other key return false and pass
        // through.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            setDismissListener();
            dialog.dismiss();
            return true;
        }
        return false;
    }

    private void setDismissListener() {
        // Attaches onDialogDismissed so the coming dismissal reports a cancel; it is called only
        // on the close-button and back-key paths.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnDismissListener(this::onDialogDismissed);
        }
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "HalfTrafficFragment");
        super.onResume();
        // The carrier data is observed from onResume with this fragment as owner, and each value
        // is handled by onTrafficBeanReceived.
        oneKeyViewModel.trafficLiveData.observe(this, this::onTrafficBeanReceived);
        //更改此界面获取到焦点时记录的页面类型
        Bundle bundle = new Bundle();
        bundle.putString("page_type", loginUiType);

        // Every resume tells the activity, through "set_page_type", that loginUiType is the
        // current page.
        requireActivity().getSupportFragmentManager().setFragmentResult("set_page_type", bundle);
    }

    protected void onCancelLogin() {
        // Reports a bind or plain cancel, always also uploads the image-verify cancel trace, and
        // sets checkingState true on the shared one-key model. It is used for user closes and for
        // a failed captcha.
        if (isThirdBindFlow()) {
            uploadStatistics(LoginHalfTrace.thirdSelfBindCancelBtn(this.loginUiType));
        } else {
            uploadStatistics(LoginHalfTrace.cancelBtn(this.loginUiType));
        }

        uploadStatistics(LoginHalfTrace.verifyImageCancelBtn(this.loginUiType));
        oneKeyViewModel.checkingState.setValue(true);
    }

    //设置初始化值
    private void resetLoginUi() {
        // Clearing thirdLoginBundle first leaves bind mode, so refreshTrafficInfo and
        // updateLoginButton below take their plain-login branches; trafficBean must already be
        // set.
        thirdLoginBundle = null;
        titleView.setText(getTitle());

        // 其他号码登录
        accountLoginButton.setText(getText(R.string.half_screen_other_number_of_login));
        // Setting the disabled colour to the primary colour keeps the button's look while it is
        // disabled during loading.
        oneKeyLoginButton.setButtonDisableColor(
                ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color));
        thirdLoginContainer.setVisibility(View.VISIBLE);
        refreshTrafficInfo();
        updateLoginButton(false);
    }

    private void bindThirdAccount(String verifyToken, String ticketNo) {
        // Sends the verification token, the third-party process token from the bundle, and the
        // ticket; the outcome reaches onTrafficThirdBindResult.
        final String token = getProcessToken();
        thirdAccountViewModel.bindThirdAccount(verifyToken, token, ticketNo)
                .observe(this, thirdBindObserver);
    }

    private void showThirdBindingUi() {
        // Leaves thirdLoginBundle in place, switches the texts to binding wording and hides the
        // embedded third-party container; like resetLoginUi, it needs trafficBean to be set.
        titleView.setText(getText(R.string.third_login_account_binding));

        // 其他号码绑定
        accountLoginButton.setText(getText(R.string.half_screen_other_number_of_binding));
        oneKeyLoginButton.setButtonDisableColor(
                ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color));

        thirdLoginContainer.setVisibility(View.GONE);
        spaceView.setVisibility(View.VISIBLE);
        refreshTrafficInfo();
        updateLoginButton(false);
    }

    private void refreshTrafficInfo() {
        // The phone number and operator name come from trafficBean, so it must be non-null when
        // this runs.
        this.phoneNumberView.setText(trafficBean.number);
        String privacy = getString(R.string.account_traffic_privacy1, trafficBean.operatorName);
        trafficView.setText(privacy);
        if (isThirdBindFlow()) {
            spaceSecondView.setVisibility(View.GONE);
            spaceView.setVisibility(View.VISIBLE);
        } else {
            spaceSecondView.setVisibility(View.VISIBLE);
            // Plain mode shows the first spacer only when the embedded fragment has filled the
            // oversea container; for example, an empty container or a route that returned nothing
            // hides it.
            spaceView.setVisibility(hasLoginChildView(thirdLoginContainer) ? View.VISIBLE : View.GONE);
        }
    }

    private void navigateToSetPassword(String nextPageType, String loginPageType,
                                       String processToken, boolean userNameType) {
        // Dismisses first, then navigates. The direction arguments are ordered page type, process
        // token, login page type, userNameType, which differs from this method's parameter order.
        if (getDialog() != null) {
            getDialog().dismiss();
        }
        HalfTrafficFragmentDirections.ActionFragmentLoginSetPdBirthday directions =
                HalfTrafficFragmentDirections.actionFragmentLoginSetPdBirthday(
                        nextPageType, processToken, loginPageType, userNameType);
        findNavController().navigate(directions);
    }

    private void navigateToThirdLoginPage() {
        // Reached only in bind mode, where thirdLoginBundle is non-null. The stored bundle itself
        // gains FULL_SCREEN true before it is sent with request code 10001.
        thirdLoginBundle.putBoolean("FULL_SCREEN", true);
        Postcard postcard = routerNavigator.build("/third_login/third_login_page");
        postcard.with(thirdLoginBundle).navigation(requireActivity(), 10001);
        ARouterProviderInjector.injectNavigationInvoke(postcard,
                "Account", "Login",
                "HalfTrafficFragment", false);
        uploadStatistics(LoginHalfTrace.thirdSelfBindOtherAccountBtn(this.loginUiType));
    }

    private void registerResultListeners() {
        // Three listeners sit on the parent fragment manager and one on the child manager, all
        // with this fragment as lifecycle owner.
        getParentFragmentManager()
                .setFragmentResultListener("refresh_half_login_status", this, this::onRefreshStatus);
        getParentFragmentManager()
                .setFragmentResultListener("NOTIFY_OPT_RESULT_SUCCESS", this, this::onNotifySuccess);
        getParentFragmentManager()
                .setFragmentResultListener("NOTIFY_OPT_RESULT_ERROR", this, this::onNotifyError);
        getChildFragmentManager()
                .setFragmentResultListener("VERIFY_CONFIRM_LISTENER_KEY", this, this::onVerifyConfirm);
    }

    private void onRefreshStatus(String requestKey, Bundle result) {
        // Any refresh request returns the button to its idle text for the current mode.
        updateLoginButton(false);
    }

    private void onNotifySuccess(String requestKey, Bundle result) {
        String from = result.getString("notify_opt_from");
        // Only results from "third_account_register" are reported; other sources are ignored.
        if ("third_account_register".equals(from)) {
            uploadStatistics(LoginHalfTrace.thirdSelfBindBtn(this.loginUiType, "success"));
        }
    }

    private void onNotifyError(String requestKey, Bundle result) {
        String from = result.getString("notify_opt_from");
        if ("third_account_register".equals(from)) {
            // The code and the result text are joined by AccountProvider.joinResultMessage into a
            // single trace value.
            String msg = AccountProvider.joinResultMessage(result.getInt("code"),
                    result.getString("result"));
            uploadStatistics(LoginHalfTrace.thirdSelfBindBtn(this.loginUiType, msg));
        }
    }

    private void onVerifyConfirm(String requestKey, Bundle result) {
        // A child screen hands back a URL under "URL_KEY", which opens in the web observer.
        verifyWebObserver.openWebPage(requireContext(), result.getString("URL_KEY"));
    }

    private void onGetUrlResult(Resource<GetUrlResultBean> resource) {
        if (Resource.isSuccess(resource.status) && resource.data != null) {
            // compareAndSet clears the flag as it reads it, so further emissions of urlResult do
            // not open the page again.
            if (pendingSecurityCenter.compareAndSet(true, false)) {
                try {
                    // A null provider skips the launch, and any exception during lookup or launch
                    // is ignored.
                    Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
                    Object provider = postcard.navigation();
                    ARouterProviderInjector.injectNavigationInvoke(postcard,
                            "Account", "Login",
                            "HalfTrafficFragment", false);
                    IAccountCoreProvider coreProvider = (IAccountCoreProvider) provider;
                    if (coreProvider != null) {
                        coreProvider.startWebExtActivity(requireContext(), resource.data.getRequestUrl(), true);
                        ARouterProviderInjector.injectApiInvoke(null, "Account", "Login",
                                "HalfTrafficFragment", "IAccountCoreProvider", "startWebExtActivity", false);
                    }
                } catch (Exception ignored) {
                }
            }
        } else if (Resource.isError(resource.status)) {
            // An error only shows the server message.
            toast(resource.message);
        }
    }

    private void showLoadingStatus() {
        // Uploads a loading trace for the current mode; it does not change any views.
        if (isThirdBindFlow()) {
            uploadStatistics(LoginHalfTrace.thirdSelfBindBtn(this.loginUiType, "loading"));
        } else {
            uploadStatistics(LoginHalfTrace.selfLoginBtn(this.loginUiType, "loading"));
        }
    }

    private void retryOneKeyLogin() {
        // Delegates to startOneKeyLogin.
        startOneKeyLogin();
    }

    private void onAccountLoginClick() {
        // In bind mode the full third-login page opens. In plain mode loadingState is set true on
        // the shared model and the other-SIM trace is uploaded.
        if (isThirdBindFlow()) {
            navigateToThirdLoginPage();
        } else {
            oneKeyViewModel.loadingState.setValue(true);
            uploadStatistics(LoginHalfTrace.otherSimBtn(this.loginUiType));
        }
    }

    private void finishLoginSuccess() {
        // Does nothing when no dialog is present.
        Dialog dialog = getDialog();
        if (dialog != null) {
            if (isThirdBindFlow()) {
                // Bind-mode success traces read the ssoid and the bundle's "ThirdType"; any
                // failure while building them is ignored so the dismissal still happens.
                try {
                    String ssoid = sessionViewModel.loginRegisterInfo.mUserInfo.ssoid;
                    String thirdType = thirdLoginBundle.getString("ThirdType");
                    TraceReporter reporter = TraceReporter.INSTANCE;
                    reporter.upload(ThirdOldTrace.thirdLogin(ssoid, ThirdPartyConfig.currentType));
                    reporter.upload(LoginHalfTrace.loginRegisterType(thirdType, thirdType, "success"));
                } catch (Exception ignored) {
                }
            }
            // The dismiss listener is replaced, so this dismissal sets verifyStateLiveData true
            // and is not reported as a cancel.
            dialog.setOnDismissListener(this::onLoginDialogDismissed);
            requireDialog().dismiss();
        }
    }

    private void onLoginDialogDismissed(DialogInterface dialog) {
        sessionViewModel.verifyStateLiveData.setValue(true);
    }

    private void handleUserInfoError(Resource<UserInfo> resultResource) {
        // Checks run in order: 3018, 11204, the two second-verify codes, 1112006, 1112019, then a
        // generic failure. For example, 1116001 is taken by handleSecondVerify and never reaches
        // the generic branch.
        final String msg = resultResource.message;
        final int resultCode = resultResource.code;
        // 3018 means the account is frozen. UnfreezeLoginObserver shows that state, and the button is
        // re-enabled.
        if (resultCode == 3018) {
            updateLoginButton(false);
            freezeHelper.showFreezeError(resultResource.data.mFreezeErrorData);
            return;
        }

        // Code 11204 only restores the button and shows the server message.
        if (resultCode == 11204) {
            updateLoginButton(false);
            toast(msg);
            return;
        }

        if (handleSecondVerify(resultResource)) return;
        // Code 1112006 stores the no-password state in the session, defaults a missing user name
        // or avatar to an empty string, closes the dialog and opens the no-password login screen.
        if (resultResource.code == 1112006) {
            Logger2.info("HalfTrafficFragment", "NO_PASSWORD_ACCOUNT_1112006#isError");
            sessionViewModel.ticket = "no_pass_login";
            sessionViewModel.phoneNumber = resultResource.data.mSecondRedirectUrlErrorData.loginProcessToken;
            String userName = TextUtils.isEmpty(resultResource.data.mSecondRedirectUrlErrorData.userName) ?
                    "" : resultResource.data.mSecondRedirectUrlErrorData.userName;
            String avatarUrl = TextUtils.isEmpty(resultResource.data.mSecondRedirectUrlErrorData.avatarUrl) ?
                    "" : resultResource.data.mSecondRedirectUrlErrorData.avatarUrl;
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            findNavController().navigate(com.jalrovik.navigation.NoPasswordLoginDirections.actionNoPasswordLogin(userName, avatarUrl));
        } else if (resultCode == 1112019) {
            Logger2.info("HalfTrafficFragment", "go account choose conflict");
            // The redirect record is kept so that a later verification outcome can use its
            // loginProcessToken.
            secondRedirectUrlError = resultResource.data.mSecondRedirectUrlErrorData;
            verifyWebObserver.openWebPage(requireActivity(), secondRedirectUrlError.redirectUrl);
        } else {
            reportLoginResult(resultCode, msg);
            notifyLoginFail(msg, resultResource.code);
        }
    }

    private void reportLoginResult(Object errorCode, String errorMessage) {
        // Success callers pass two empty strings. Failures pass the code and message, which
        // AccountProvider.joinResultMessage combines; the trace goes to the bind or the plain
        // button event depending on the mode at call time.
        if (isThirdBindFlow()) {
            uploadStatistics(
                    LoginHalfTrace.thirdSelfBindBtn(
                            this.loginUiType,
                            AccountProvider.joinResultMessage(errorCode, errorMessage)));
        } else {
            uploadStatistics(
                    LoginHalfTrace.selfLoginBtn(
                            this.loginUiType,
                            AccountProvider.joinResultMessage(errorCode, errorMessage)));
        }
    }

    private void handleThirdError(int errorCode, String errorMessage, ThirdErrorData errorData) {
        // Need-set-password opens the third-login page on its set-password screen with the masked
        // phone, calling code and process token, using request code 10001.
        if (errorCode == ThirdCheckLoginCodeResponse.ERROR_CODE_NEED_SET_PWD) {
            final Bundle bundle = new Bundle();
            bundle.putString("mobile", sessionViewModel.countryCode);
            bundle.putString("phoneCountryCode", sessionViewModel.sessionCode);
            bundle.putString("processToken", errorData.processToken);
            bundle.putString("FIRST_FRAGMENT", "ThirdSetPassFragment");
            Postcard postcard = this.routerNavigator.build("/third_login/third_login_page");
            postcard.with(bundle).navigation(requireActivity(),
                    10001);
            ARouterProviderInjector.injectNavigationInvoke(postcard,
                    "Account", "Login",
                    "HalfTrafficFragment", false);
        } else if (errorCode == ThirdCheckLoginCodeResponse.ERROR_CODE_SECOND_CHECK_FAIL) {
            final Bundle bundle = new Bundle();
            bundle.putString("processToken", errorData.processToken);
            bundle.putString("mobile", sessionViewModel.countryCode);
            bundle.putString("phoneCountryCode", sessionViewModel.sessionCode);
            bundle.putString("identityInfo", JsonUtils.toJson(errorData));
            bundle.putString("FIRST_FRAGMENT", "ThirdConfirmIdentityFragment");
            // The new record holds only registerProcessToken, which onOperateVerifyResult's
            // "needRegister" branch reads.
            secondRedirectUrlError = new SecondRedirectUrlErrorData();
            secondRedirectUrlError.registerProcessToken = errorData.processToken;
            Postcard postcard = this.routerNavigator.build("/third_login/third_login_page");
            postcard.with(bundle).navigation(requireActivity(),
                    10001);
            ARouterProviderInjector.injectNavigationInvoke(postcard,
                    "Account", "Login",
                    "HalfTrafficFragment", false);
        } else if (errorCode == 1116001) {
            // Codes 1116001 and 1112019 are handled the same way: record the redirect URL and
            // login process token, then open the URL.
            final String redirectUrl = errorData.redirectUrl;
            secondRedirectUrlError = new SecondRedirectUrlErrorData();
            secondRedirectUrlError.redirectUrl = redirectUrl;
            secondRedirectUrlError.loginProcessToken = errorData.loginProcessToken;
            verifyWebObserver.openWebPage(requireActivity(), secondRedirectUrlError.redirectUrl);
        } else if (errorCode == 1112019) {
            Logger2.info("HalfTrafficFragment", "handleThirdError go account choose conflict");
            final String redirectUrl = errorData.redirectUrl;
            secondRedirectUrlError = new SecondRedirectUrlErrorData();
            secondRedirectUrlError.redirectUrl = redirectUrl;
            secondRedirectUrlError.loginProcessToken = errorData.loginProcessToken;
            verifyWebObserver.openWebPage(requireActivity(), secondRedirectUrlError.redirectUrl);
        } else {
            // The report runs before resetLoginUi, so it is still recorded for bind mode.
            reportLoginResult(errorCode, errorMessage);
            resetLoginUi();
            toast(errorMessage);
        }
    }

    private void notifyLoginFail(String errorMessage, int errorCode) {
        Logger2.info("HalfTrafficFragment", "notifyFail " + errorMessage);
        sessionViewModel.avatarUrl = errorMessage;
        // Code 3012 shows the raw message. Otherwise an empty message gives the fixed sign-in
        // failure text and a non-empty one, say "timeout", is formatted into the resign string.
        if (errorCode == 3012) {
            toast(errorMessage);
        } else {
            String fail = TextUtils.isEmpty(errorMessage) ?
                    getString(R.string.ac_ui_activity_register_reg_success_signin_failed)
                    : getString(R.string.ac_account_resign, errorMessage);
            toast(fail);
        }
        // Every failure ends by setting loadingState true on the shared one-key model.
        oneKeyViewModel.loadingState.setValue(true);
    }

    private void updateLoginButton(boolean isLoading) {
        // Results can arrive after the fragment has been detached; the guard avoids touching views
        // or resources then.
        if (!isAdded()) {
            return;
        }

        // The button is disabled while loading. Its text follows the mode: in bind mode "binding
        // in" while loading and "bind local number" when idle, in plain mode "logging in" and "log
        // in with local number".
        oneKeyLoginButton.setEnabled(!isLoading);
        if (isLoading) {
            if (isThirdBindFlow()) {
                oneKeyLoginButton.setText(R.string.half_screen_binding_in);
            } else {
                oneKeyLoginButton.setText(R.string.half_screen_logining_in);
            }
        } else {
            if (isThirdBindFlow()) {
                oneKeyLoginButton.setText(R.string.half_screen_onekey_binding_of_local_number);
            } else {
                oneKeyLoginButton.setText(R.string.ac_ui_onekey_login_location_telphone);
            }
        }
    }

    /**
     * @return 配置开启时取调用方传入的标题，否则为默认标题
     */
    private String getTitle() {
        // The flag defaults to false, and any error while reading the config keeps it false, which
        // yields the default title.
        boolean isDesVale = false;
        try {
            isDesVale = UcConfigManager.getInstance()
                    .getValue("ac_login_title", isDesVale, Boolean.class);
        } catch (Exception e) {
            Logger2.warn("HalfTrafficFragment", "getTitle normal " + e.getMessage());
        }
        if (!isDesVale) {
            return getString(R.string.ac_ui_mul_choose_account_login);
        }

        // With the flag on, the title comes from a JSON extra; for example {"extra":{"title":"Sign
        // in"}} yields "Sign in", while a missing or empty extra falls back to the default.
        Intent intent = requireActivity().getIntent();
        String titleJson = "";
        if (intent != null) {
            try {
                String appInfoKey = "extra_action_appinfo_key";
                if (intent.getStringExtra(appInfoKey) != null) {
                    titleJson = intent.getStringExtra(appInfoKey);
                }
            } catch (Exception e) {
                Logger2.exception("HalfTrafficFragment", e);
            }
        }

        if (!TextUtils.isEmpty(titleJson)) {
            try {
                // A missing "extra" object makes optJSONObject return null and a missing "title"
                // makes getString throw; both are caught and give the default title.
                titleJson = new JSONObject(titleJson).optJSONObject("extra").getString("title");
            } catch (Exception e) {
                titleJson = getString(R.string.ac_ui_mul_choose_account_login);
                Logger2.warn("HalfTrafficFragment", "getTitle " + e.getMessage());
            }
        }

        return TextUtils.isEmpty(titleJson) ? getString(R.string.ac_ui_mul_choose_account_login) : titleJson;
    }

    private String getMaskPhone() {
        // countryCode holds the masked phone number written by the registration-check handlers.
        return sessionViewModel.countryCode;
    }

    private boolean handleSecondVerify(Resource<UserInfo> resultResource) {
        // Returns true when it has taken over: 1112007 records the redirect and opens the
        // verification web page, 1116001 starts SDK verification with the validate-system token.
        // Any other code returns false.
        if (resultResource.code == 1112007) {
            secondRedirectUrlError = resultResource.data.mSecondRedirectUrlErrorData;
            final String redirectUrl = resultResource.data.mSecondRedirectUrlErrorData.redirectUrl;
            // 打开验证web页面
            verifyWebExtObserver.startWebExt(requireActivity(), redirectUrl);
            return true;
        } else if (resultResource.code == 1116001) {
            final String token = resultResource.data.mSecondRedirectUrlErrorData.validateSystemProcessToken;
            verifySdkObserver.observeVerify(token, verifyViewModel, "TRAFFIC-LOGIN-SECOND-VALIDATE");
            return true;
        }
        return false;
    }

    private String getProcessToken() {
        // Outside bind mode this is always the empty string; in bind mode it is whatever the
        // bundle holds under "process_token_key".
        return thirdLoginBundle == null
                ? ""
                : this.thirdLoginBundle.getString("process_token_key");
    }

    private void handleProcessToken(String token, String userStatus) {
        // An empty token is only logged; the button state is left unchanged.
        if (TextUtils.isEmpty(token)) {
            Logger2.warn("HalfTrafficFragment", "process token is null");
            return;
        }
        routeRegisterOrLogin(token, userStatus);
    }

    private void routeRegisterOrLogin(String token, String userStatus) {
        // The button goes to loading before navigating. "needRegister" (case ignored) uses
        // userNameType false and "key_new_register" uses true; any other status also uses true,
        // with login page type "one_key_login" in bind mode after copying the process token into
        // the session nickname.
        updateLoginButton(true);
        if ("needRegister".equalsIgnoreCase(userStatus)) {
            navigateToSetPassword(this.loginUiType, this.loginUiType, token, false);
            return;
        }

        if ("key_new_register".equalsIgnoreCase(userStatus)) {
            navigateToSetPassword(this.loginUiType, this.loginUiType, token, true);
            return;
        }
        if (isThirdBindFlow()) {
            sessionViewModel.nickname = getProcessToken();
            navigateToSetPassword(this.loginUiType, "one_key_login", token, true);
        } else {
            navigateToSetPassword(this.loginUiType, this.loginUiType, token, true);
        }
    }

    /**
     * Walks down the first-child chain to the oversea login container and reports
     * whether that container has any children.
     */
    public boolean hasLoginChildView(ViewGroup group) {
        // For example, container → FrameLayout → the oversea layout with two children returns
        // true; a first child that is a plain view, or a chain that ends without reaching that id,
        // returns false.
        while (group.getChildCount() > 0) {
            View child = group.getChildAt(0);
            if (!(child instanceof ViewGroup)) {
                return false;
            }
            group = (ViewGroup) child;
            if (group.getId() == R.id.account_login_oversea) {
                return group.getChildCount() > 0;
            }
        }
        return false;
    }

    @Override
    public void onAttach(Context context) {
        // Like every lifecycle override here, it calls the matching FragmentInjector hook before
        // delegating to super.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "HalfTrafficFragment");
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "HalfTrafficFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "HalfTrafficFragment");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "HalfTrafficFragment");
        super.onPause();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "HalfTrafficFragment");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "HalfTrafficFragment");
        // Pending handler callbacks and messages are removed before the view goes away, so none
        // run against destroyed views.
        WeakHandler weakHandler = this.handler;
        if (weakHandler != null) {
            weakHandler.removeCallbacksAndMessages(null);
            Logger2.info("HalfTrafficFragment", "removeCallbacksAndMessages");
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "HalfTrafficFragment");
        super.onDestroy();
    }

    /**
     * The superclass onDismiss is not called; dismissal effects come only from the listeners set
     * by setDismissListener and finishLoginSuccess.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    /**
     * The callbacks are fields holding method references, so each observation reuses the same
     * observer instance for a given result type.
     */
    private final VerifyCallback<AgreementResult> agreementResultObserver = this::onAgreementResult;

    private final Observer<Resource<TrafficThirdBindResponse>> thirdBindObserver = this::onTrafficThirdBindResult;

    /**
     * Bound to verifyTrafficToken, the plain-login check.
     */
    private final Observer<Resource<CheckRegisterTrafficResponseBean>> registerCheckObserver = this::onTrafficCheckResult;

    private final Observer<Resource<FreePwdResponse>> freePwdObserver = this::onFreePwdResult;

    /**
     * Receives the traffic token requested by loginWithTraffic.
     */
    private final Observer<Resource<String>> tokenObserver = this::onTrafficTokenResult;

    private final Observer<Resource<UserInfo>> userInfoObserver = this::onThirdBindResult;

    private final VerifyCallback<UserLoginVerityEvent> verifyWebEventObserver = this::onVerifyEvent;

    private final Observer<Resource<UserInfo>> loginObserver = this::onTrafficLoginResult;

    /**
     * Bound to verifyRegisterTraffic, the bind-mode check.
     */
    private final Observer<Resource<CheckRegisterTrafficResponseBean>> registerCheckVerifyObserver = this::onRegisterCheckResult;

    private final VerifyCallback<UserLoginVerityEvent> verifySdkEventObserver = this::onOperateVerifyResult;
}

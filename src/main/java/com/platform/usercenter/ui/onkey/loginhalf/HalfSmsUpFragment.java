/*
 * Shows a half-screen dialog that signs the user in with the device's own phone number through an
 * SMS uplink, or binds a third-party account to that number. A tap on the one-click button passes
 * the agreement check, picks a SIM, sends the uplink through the polling observer and, once
 * polling succeeds, checks the mobile and calls one-key login. Each server reply is then routed to
 * success, captcha, second verification, freeze, set-password or error handling. The thirdBundle
 * field switches everything into third-party bind mode: while it is non-null, titles, button
 * texts, tracking and the bind calls change. View models and observers are built in onCreate and
 * views in onCreateDialog, so callbacks that touch views rely on the dialog having been created.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SubscriptionInfo;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.jalrovik.app.AppContext;
import com.jalrovik.callback.VerifyCallback;
import com.jalrovik.collection.CollectionUtils;
import com.jalrovik.co.ThirdPartyConfig;
import com.jalrovik.dialog.DefaultDialogBuilder;
import com.jalrovik.dialog.DialogBuilder;
import com.jalrovik.ml.UnfreezeLoginObserver;
import com.jalrovik.log.Logger2;
import com.jalrovik.navigation.NoPasswordLoginDirections;
import com.jalrovik.storage.SpHelper;
import com.jalrovik.resource.Resource;
import com.jalrovik.track.PageTrack;
import com.jalrovik.tracker.TrackerHelper;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearCheckBox;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.platform.account.base.utils.security.MD5Util;
import com.platform.usercenter.account.ImsiTrace;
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
import com.platform.usercenter.account.util.MaskUtil;
import com.platform.usercenter.data.AgreementResult;
import com.platform.usercenter.data.BusinessTypeData;
import com.platform.usercenter.data.CheckRegisterTrafficResponseBean;
import com.platform.usercenter.data.FreePwdResponse;
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.data.SimCardInfoBean;
import com.platform.usercenter.data.ThirdErrorData;
import com.platform.usercenter.data.TrafficThirdBindResponse;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.OneKeyCheckMobileBean;
import com.platform.usercenter.data.request.OneKeyCheckRandCodeBean;
import com.platform.usercenter.data.request.ThirdAccountBindLoginResponse;
import com.platform.usercenter.data.request.ThirdCheckLoginCodeResponse;
import com.platform.usercenter.observer.AccountAgreementObserver;
import com.platform.usercenter.observer.HandlePollingObserver;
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
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;
import com.platform.usercenter.viewmodel.GetUrlViewModel;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.viewmodel.UpgradeViewModel;
import com.platform.usercenter.viewmodel.VerifyViewModel;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Dialog fragment holding the half-screen login state. Result listeners registered in onCreate and
 * initView feed back into the same handler methods, so fields such as thirdBundle and
 * secondRedirectErrorData are shared between the normal and the third-party paths.
 */
@PageTrack(pid = "HalfSmsUpFragment")
public class HalfSmsUpFragment extends BaseInjectDialogFragment implements View.OnClickListener {

    /**
     * Factory for every view model here; session and one-key models are scoped to the activity and
     * so share state with the other login screens, while the rest are scoped to this fragment.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Builds the third-party login routes and the embedded third-party fragment; route navigations
     * use request code 10001, which onActivityResult checks on return.
     */
    @Inject
    ARouter router;

    private TextView titleView;
    private SuitableFontTextView messageView;
    private NearButton oneClickButton;
    private NearButton accountLoginButton;
    private FrameLayout thirdLoginContainer;
    private ImageView closeImage;
    private ImageView securityImage;
    private View spaceView;
    private View secondSpaceView;

    /**
     * Activity-scoped session; this fragment writes loginRegisterInfo before closing, and its
     * countryCode field holds the mobile that getCurrentMobile, verifyLogin and the third-party
     * bundles read back.
     */
    private SessionViewModel sessionViewModel;
    /**
     * Activity-scoped one-key state: simCards drives SIM selection, selectedSimIndex records the
     * chosen SIM, and loadingState and checkingState are set to TRUE here to signal observers
     * outside this fragment.
     */
    private OneKeyViewModel oneKeyViewModel;
    /**
     * Saved from a second-verification or third-party error so a later verification event in
     * onVerityEvent can continue with its loginProcessToken or registerProcessToken; while it is
     * null, that last branch of onVerityEvent does nothing.
     */
    private SecondRedirectUrlErrorData secondRedirectErrorData;
    private UpgradeObserver upgradeObserver;
    private VerifyCaptchaObserver verifyCaptchaObserver;
    private VerifyViewModel verifyViewModel;
    private VerifySDKObserver verifySdkObserver;
    private VerifyWebObserver verifyWebObserver;
    private VerifyWebExtObserver verifyWebExtObserver;
    private GetUrlViewModel getUrlViewModel;
    private AccountAgreementObserver accountAgreementObserver;
    private HandlePollingObserver handlePollingObserver;
    private ThirdAccountViewModel thirdAccountViewModel;
    private ComponentConfigViewModel componentConfigViewModel;
    private UnfreezeLoginObserver freezeDialogHelper;

    /**
     * Read only by isSingleSimOrNoCarrier, where a null or empty list counts as a single-SIM
     * device.
     */
    List<SubscriptionInfo> subscriptions;
    /**
     * Passed to every trace call and used as the login action when navigating to set a password.
     */
    private String uiType = "one_key_login";
    /* 标识 UI样式 */
    private String pageVariant = "B";

    //是否第三方登录过来
    private Bundle thirdBundle;

    //是否上报过uplink数据
    boolean uplinkReported;

    // SecurityCenter GetUrl
    private final AtomicBoolean securityCenterPending = new AtomicBoolean(false);

    /**
     * Shared by the web and web-ext observers, so the results of both web flows arrive in
     * onVerityEvent.
     */
    private final VerifyCallback<UserLoginVerityEvent> verityEventListener = this::onVerityEvent;

    /**
     * Handles binding a third-party account by process token. Success with data continues to
     * queryThirdLogin with nextProcessToken; an error without data falls back to the normal login
     * view; an error with data goes to handleThirdError. Loading states match no branch and are
     * ignored.
     */
    private final Observer<Resource<TrafficThirdBindResponse>> thirdBindObserver = resource -> {
        if (Resource.isSuccess(resource.status) && resource.data != null) {
            bindThirdAccount(resource.data.nextProcessToken);
        } else if (Resource.isError(resource.status)) {
            // resetLoginView clears thirdBundle first, so the trackLoginResult call after it
            // reports through the normal self-login trace rather than the third-party bind trace.
            if (resource.data == null) {
                resetLoginView();
                toast(resource.message);
                trackLoginResult(resource.code, resource.message);
            } else {
                handleThirdError(resource.code, resource.message, resource.data.errorData);
            }
        }
    };

    /**
     * Handles the final login after a third-party bind. Success stores the user info under uiType
     * and closes the dialog through finishLoginSuccess; errors are split by code below.
     */
    private final Observer<Resource<UserInfo>> bindLoginObserver = resource -> {
        if (Resource.isSuccess(resource.status) && resource.data != null) {
            trackLoginResult("", "");
            sessionViewModel.loginRegisterInfo = new LoginRegisterBean(uiType, resource.data);
            finishLoginSuccess();
        } else if (Resource.isError(resource.status)) {
            // An account that is already bound opens the third-party page at its change-bind
            // screen, passing the error data as JSON; request code 10001 lets onActivityResult see
            // the return.
            if (resource.code == ThirdAccountBindLoginResponse.ERROR_ACCOUNT_BOUND && resource.data != null) {
                Bundle bundle = new Bundle();
                bundle.putString("errorData", JsonUtils.toJson(resource.data.mThirdAccountLoginErrorData));
                bundle.putString("FIRST_FRAGMENT", "ThirdChangeBindFragmentForHalf");
                Postcard postcard = router.build("/third_login/third_login_page");
                postcard.with(bundle).navigation(requireActivity(), 10001);
                ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "HalfSmsUpFragment", false);
            } else if (resource.code == 1112019) {
                Logger2.info("HalfSmsUpFragment", "bindLogin go account choose conflict");
                verifyWebObserver.openWebPage(requireActivity(), resource.data.mThirdAccountLoginErrorData.redirectUrl);
            } else {
                // Any other error restores the normal view, shows the server message and records
                // the code and message.
                resetLoginView();
                toast(resource.message);
                trackLoginResult(resource.code, resource.message);
            }
        }
    };

    /**
     * Observers kept in final fields pass the same instance each time a new LiveData is observed;
     * each one only forwards to its handler method below.
     */
    private final Observer<Resource<CheckRegisterTrafficResponseBean>> registerTrafficObserver = resource -> onTrafficCheckResult(resource);

    private final VerifyCallback<AgreementResult> agreementCallback = this::onAgreementChecked;

    /**
     * Used by loadSimCardLogin; a successful operator query leads back to startOneKeyLogin.
     */
    private final Observer<Resource<List<SimCardInfoBean>>> simCardObserver = resource -> onLoginStatusResult(resource);

    /**
     * Shared by every verifyLogin call, so all one-key login attempts, including captcha retries,
     * end in onOneKeyLoginResult.
     */
    private final Observer<Resource<UserInfo>> loginPollObserver = resource -> onOneKeyLoginResult(resource);

    private final Observer<Resource<FreePwdResponse>> freePwdObserver = resource -> onFreePwdResult(resource);

    /**
     * Receives results from the verification SDK started in handleSecondVerify and onVerityEvent,
     * and logs in with the returned ticket.
     */
    private final VerifyCallback<UserLoginVerityEvent> sdkVerityCallback = this::onVerifyTicket;

    /**
     * Builds a fresh observer per call that captures originMobile, since the response alone does
     * not carry it. Success goes to handleOneKeyResult; code 11205 with error data registers the
     * captcha listener before the captcha dialog opens, so the posted result finds a listener;
     * 1112001 with data goes to set-password through handleAccountError; anything else is shown as
     * an error.
     */
    private Observer<Resource<OneKeyCheckMobileBean.Result>> bindCaptchaObserver(final String originMobile) {
        return resource -> {
            if (Resource.isSuccess(resource.status) && resource.data != null) {
                handleOneKeyResult(resource, originMobile);
            } else if (Resource.isError(resource.status)) {
                if (resource.code == 11205
                        && resource.data != null && resource.data.getErrorData() != null) {
                    registerCaptchaListener(resource);
                    uploadStatistics(LoginHalfTrace.verifyImage(pageVariant, uiType));
                    verifyCaptchaObserver.showCaptchaDialog(resource.data.getErrorData().captchaHtml);
                } else if (resource.code == 1112001 && resource.data != null) {
                    handleAccountError(resource);
                } else {
                    showError(resource.message, resource.code);
                }
            }
        };
    }

    /**
     * Fragment-scoped URL lookup observed for the fragment's lifetime; only the security-center
     * button triggers it, and onGetUrlResult filters results with securityCenterPending.
     */
    private void initGetUrl() {
        getUrlViewModel = ViewModelProviders.of(this, viewModelFactory).get(GetUrlViewModel.class);
        getUrlViewModel.urlResult.observe(this, result -> onGetUrlResult(result));
    }

    /**
     * Polling results arrive here after startPoll sends the uplink through handlePollingObserver.
     */
    private void observePolling() {
        handlePollingObserver.observe(this, result -> onPollResult(result));
    }

    /**
     * On success in third mode, an empty mobile sends the user to the full-screen third-party
     * page, while a known mobile is checked for registration with no captcha. In normal mode the
     * poll's process token is checked with checkOneKeyMobile, capturing the original mobile for
     * the next step. Errors are shown and loading states ignored.
     */
    private void onPollResult(Resource<OneKeyCheckRandCodeBean.Result> result) {
        if (Resource.isSuccess(result.status) && result.data != null) {
            Logger2.info("HalfSmsUpFragment", "poll success");
            if (isThirdMode()) {
                if (TextUtils.isEmpty(result.data.getMobile())) {
                    thirdBundle.putBoolean("FULL_SCREEN", true);
                    Postcard postcard = router.build("/third_login/third_login_page");
                    postcard.with(thirdBundle).navigation(requireActivity(), 10001);
                    ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "HalfSmsUpFragment", false);
                } else {
                    registerByAccount(result.data.getOriginalMobile(), "");
                }
            } else {
                oneKeyViewModel.checkOneKeyMobile(result.data.getProcessToken(), "")
                        .observe(this, bindCaptchaObserver(result.data.getOriginalMobile()));
            }
        } else if (Resource.isError(result.status)) {
            showError(result.message, result.code);
        }
    }

    /**
     * Needs the SIM list from the activity-scoped one-key model; an empty or missing list is
     * traced as an exception, shown as a login failure and stops here.
     */
    private void startOneKeyLogin() {
        if (CollectionUtils.isEmpty(oneKeyViewModel.simCards)) {
            Logger2.warn("HalfSmsUpFragment", "up, but data is null");
            uploadStatistics(TechnologyUiTrace.loginHalfExp("no phone data is null", "HalfSmsUpFragment"));
            showError(getString(R.string.ac_ui_login_fail), -1);
            return;
        }
        // One card, or a device judged single-SIM, polls at once with the first card's
        // mUsefulCardIndex. Example: two cards where the first subscription has no carrier name
        // still polls card 0. Otherwise the SIM picker opens and its choice returns through the
        // "select_result" listener to onSelectResult.
        boolean select = oneKeyViewModel.simCards.size() == 1 || isSingleSimOrNoCarrier(); //单卡，解析去索引直接轮询登录
        if (select) {
            startPoll(oneKeyViewModel.simCards.get(0).mUsefulCardIndex);
            // The button is put into its loading state only after polling has been started.
            setLoginButtonLoading(true);
        } else {
            //多卡选择sim
            findNavController().navigate(R.id.action_fragment_onekey_half_login_sims);
        }
    }

    /**
     * Only a two-entry list is indexed by the chosen SIM. Example: two cards and selectSim 1 use
     * entry 1; a single card with selectSim 1 still uses entry 0, while selectedSimIndex is set to
     * 1. The dual-SIM flag is passed on to the uplink request.
     */
    private void startPoll(int selectSim) {
        boolean isDualSim = oneKeyViewModel.simCards.size() == 2;
        // only a two-card list is indexed by the selected sim, otherwise the first entry is used
        int index = 0;
        if (!isDualSim) {
            Logger2.debug("HalfSmsUpFragment", "start poll is =" + selectSim);
        } else {
            index = selectSim;
        }
        SimCardInfoBean simSelected = oneKeyViewModel.simCards.get(index);
        oneKeyViewModel.selectedSimIndex = selectSim;
        handlePollingObserver.sendSmsCode(simSelected, "REGISTER-LOGIN-UPGRADE", isDualSim);
        // The uplink trace carries the MD5 of the rand code instead of the raw value, together
        // with the subscriber and the current time as a string.
        if (!uplinkReported) {
            uploadStatistics(ImsiTrace.uplinkGet(MD5Util.getMD5String(simSelected.mRandCode),
                    simSelected.mSubscriber, "" + System.currentTimeMillis()));
        }
    }

    /**
     * Handles results of the web, web-ext and SDK verification flows, checked in order.
     * "startVerifySys" starts the SDK second mobile check, whose ticket reaches onVerifyTicket. An
     * upgrade type ("thirdUpgradeLogin" only in third mode) with a ticket runs the upgrade login
     * with the current mobile. Otherwise the event continues a pending second redirect, if one was
     * saved.
     */
    private void onVerityEvent(UserLoginVerityEvent result) {
        if ("startVerifySys".equals(result.operateValidationMethodType)) {
            //second mobile check.
            String processToken = result.processToken;
            verifySdkObserver.observeVerify(processToken, verifyViewModel, "SMSUP-LOGIN-SECOND-MOBILE");
        } else if (!TextUtils.isEmpty(result.operateValidationMethodType)
                && ("upgradeLogin".equals(result.operateValidationMethodType)
                || (isThirdMode() && "thirdUpgradeLogin".equals(result.operateValidationMethodType)))
                && !TextUtils.isEmpty(result.ticketNo)) {
            Logger2.info("HalfSmsUpFragment", "result.operateValidationMethodType=" + result.operateValidationMethodType);
            if (!TextUtils.isEmpty("one_key_login")) {
                upgradeObserver.upgradeLogin("one_key_login", getCurrentMobile(), result.ticketNo);
            }
        } else if (secondRedirectErrorData != null) {
            String result_operateType = result.verifyOperateType;
            // Closing the verification page only restores the button; "needRegister" goes to
            // set-password with the saved register token.
            if (TextUtils.equals("operate_type_close", result_operateType)) {
                setLoginButtonLoading(false);
            } else if (TextUtils.equals("needRegister", result_operateType)) {
                navigateToSetPwd("one_key_register", "one_key_register", secondRedirectErrorData.registerProcessToken, false);
            } else {
                // Without a ticket the event is only traced and the flow stops, leaving the button
                // as it was.
                if (TextUtils.isEmpty(result.ticketNo)) {
                    uploadStatistics(TechnologyUiTrace.loginHalfExp("result is " + result_operateType,
                            "HalfSmsUpFragment"));
                    return;
                }
                // In third mode the ticket binds the third-party account by the saved login token;
                // otherwise it is used for one-key login.
                if (isThirdMode()) {
                    verifyByProcessToken(secondRedirectErrorData.loginProcessToken, result.ticketNo);
                } else {
                    verifyLogin(secondRedirectErrorData.loginProcessToken, result.ticketNo, "");
                }
            }
        }
    }

    /**
     * Returns true when the code needs a second verification, and callers must stop then. Code
     * 1112007 saves the redirect data and opens the web-ext page, whose result returns through
     * onVerityEvent's last branch; 1116001 starts SDK verification with the validate-system token.
     * Any other code returns false and leaves the handling to the caller.
     */
    private boolean handleSecondVerify(Resource<UserInfo> result) {
        int code = result.code;
        if (code == 1112007) {
            secondRedirectErrorData = result.data.mSecondRedirectUrlErrorData;
            String webUrl = secondRedirectErrorData.redirectUrl;
            verifyWebExtObserver.startWebExt(requireActivity(), webUrl);
            return true;
        } else if (code == 1116001) {
            String validateSystemProcessToken = result.data.mSecondRedirectUrlErrorData.validateSystemProcessToken;
            verifySdkObserver.observeVerify(validateSystemProcessToken, verifyViewModel, "SMSUP-LOGIN-SECOND-VALIDATE");
            return true;
        }
        return false;
    }

    /**
     * Both the ticket and the process token are required; if either is null the event is logged
     * and dropped. The ticket goes into verifyLogin's second argument with an empty third
     * argument.
     */
    private void onVerifyTicket(UserLoginVerityEvent result) {
        String ticketNo = result.ticketNo;
        String processToken = result.processToken;
        if (ticketNo == null || processToken == null) {
            Logger2.info("HalfSmsUpFragment", "half login verify error");
            return;
        }
        // 登录
        verifyLogin(processToken, ticketNo, "");
    }

    /**
     * Runs on every resume: restores the view for the current mode, then adds the agreement
     * fragment once, as the tag lookup keeps repeated resumes from stacking copies. The one-click
     * handler later finds it by the same tag.
     */
    private void showPolicyFragment() {
        if (isThirdMode()) {
            showThirdBindUi();
        } else {
            resetLoginView();
        }
        AccountAgreePolicyFragment f = (AccountAgreePolicyFragment) getChildFragmentManager()
                .findFragmentByTag("AccountAgreePolicyFragment");
        if (f == null) {
            AccountAgreePolicyFragment fragmentAgreePolicy =
                    AccountAgreePolicyFragment.newInstance("PROTOCOL_HALF_LOGIN_TRAFFIC", "", "");
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fragmentAgreePolicy, fragmentAgreePolicy, "AccountAgreePolicyFragment")
                    .commit();
        }
    }

    /**
     * Listeners are tied to this fragment's lifecycle. SIM choice, status refresh and opt results
     * come through the parent fragment manager, while the verify confirmation comes from a child
     * fragment; a later registration for the same key replaces the earlier one.
     */
    private void registerResultListeners() {
        getParentFragmentManager().setFragmentResultListener("select_result", this, (key, result) -> onSelectResult(key, result));
        getChildFragmentManager().setFragmentResultListener("VERIFY_CONFIRM_LISTENER_KEY",
                this, (key, result) -> onVerifyConfirm(key, result));
        getParentFragmentManager().setFragmentResultListener("refresh_half_login_status", this,
                (key, result) -> onRefreshStatus(key, result));
        getParentFragmentManager().setFragmentResultListener("NOTIFY_OPT_RESULT_SUCCESS", this,
                (key, result) -> onOptSuccess(key, result));
        getParentFragmentManager().setFragmentResultListener("NOTIFY_OPT_RESULT_ERROR", this,
                (key, result) -> onOptError(key, result));
    }

    /**
     * A refresh request from another screen only ends the button's loading state.
     */
    private void onRefreshStatus(String requestKey, Bundle result) {
        setLoginButtonLoading(false);
    }

    /**
     * The SIM picker stores the chosen index under the request key itself, which is then polled.
     */
    private void onSelectResult(String requestKey, Bundle result) {
        setLoginButtonLoading(true);
        startPoll(result.getInt(requestKey));
    }

    /**
     * Opens the URL sent by a child confirmation dialog in the web page, whose result comes back
     * through onVerityEvent.
     */
    private void onVerifyConfirm(String requestKey, Bundle result) {
        String dataUrl = result.getString("URL_KEY");
        verifyWebObserver.openWebPage(requireContext(), dataUrl);
    }

    /**
     * Sends one-key login with the mobile stored in the session; each call observes a new LiveData
     * with the shared loginPollObserver. The argument order is process token, then the value
     * passed as rst, then the ticket or captcha value.
     */
    private void verifyLogin(String processToken, String rst, String ticket) {
        oneKeyViewModel.oneKeyLogin(sessionViewModel.countryCode, processToken, rst, ticket)
                .observe(this, loginPollObserver);
    }

    /**
     * A successful operator query re-runs startOneKeyLogin with the SIM list already held in the
     * view model, not with this response; an error shows the message, restores the normal view and
     * records it; loading only uploads a loading trace.
     */
    private void onLoginStatusResult(Resource<List<SimCardInfoBean>> result) {
        if (Resource.isSuccess(result.status) && result.data != null) {
            startOneKeyLogin();
        } else if (Resource.isError(result.status)) {
            Logger2.info("HalfSmsUpFragment", "response is error , so no onekey");
            toast(result.message);
            resetLoginView();
            trackLoginResult(result.code, result.message);
        } else if (Resource.isLoading(result.status)) {
            showLoadingTrack();
        }
    }

    /**
     * Loading is skipped. Success stores the user info under the fixed "one_key_login" action
     * rather than uiType and closes the dialog. Code 11205 with redirect data opens a captcha,
     * registering its listener first so the posted result reaches onLoginCaptchaResult; other
     * errors go to handleOneKeyError.
     */
    private void onOneKeyLoginResult(Resource<UserInfo> result) {
        if (Resource.isLoading(result.status)) {
            return;
        }
        if (Resource.isSuccess(result.status)) {
            trackLoginResult("", "");
            sessionViewModel.loginRegisterInfo = new LoginRegisterBean("one_key_login", result.data);
            finishLoginSuccess();
        } else if (Resource.isError(result.status)) {
            if (result.code == 11205
                    && result.data != null && result.data.mSecondRedirectUrlErrorData != null) {
                getParentFragmentManager().setFragmentResultListener("captcha_result", this,
                        (key, bundle) -> onLoginCaptchaResult(result, key, bundle));
                uploadStatistics(LoginHalfTrace.verifyImage(pageVariant, uiType));
                verifyCaptchaObserver.showCaptchaDialog(result.data.mSecondRedirectUrlErrorData.captchaHtml);
                return;
            }
            handleOneKeyError(result);
        }
    }

    /**
     * "captcha_fail" is tracked as a cancel; any other value retries login with the redirect
     * data's process token, an empty rst and the captcha value in the ticket slot.
     */
    private void onLoginCaptchaResult(Resource<UserInfo> result, String key, Bundle bundle) {
        String captchaValue = bundle.getString("captcha_result");
        if ("captcha_fail".equals(captchaValue)) {
            onCancelTrack();
        } else {
            verifyLogin(result.data.mSecondRedirectUrlErrorData.processToken, "", captchaValue);
        }
    }

    /**
     * On success the set-password page config decides the next step. When the page is required,
     * the next action defaults to "one_key_login_register"; in third mode, workflow 100 chooses
     * "half_login_google_email_bind" and any other workflow "half_login_third_bind". The dialog is
     * dismissed before navigating. Without the page, login finishes at once.
     */
    private void onFreePwdResult(Resource<FreePwdResponse> result) {
        if (Resource.isLoading(result.status)) {
            return;
        }
        if (Resource.isSuccess(result.status) && result.data != null) {
            trackLoginResult("", "");
            FreePwdResponse.SetPwdPageConfig setPwdPageConfig = result.data.setPwdPageConfig;
            Logger2.info("HalfSmsUpFragment", "pageConfig.showSetPwdPage=" + setPwdPageConfig.showSetPwdPage);
            String nextAction = "one_key_login_register";
            if (setPwdPageConfig.showSetPwdPage) {
                sessionViewModel.loginRegisterInfo = new LoginRegisterBean("one_key_login_register", result.data.loginResp);
                if (isThirdMode()) {
                    nextAction = thirdBundle.getInt("ThirdCurWorkflow", 0) == 100 ? "half_login_google_email_bind"
                            : "half_login_third_bind";
                }
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
                NavMulLoginDirections.ActionGlobalOnekeyHalfLoginSetPwd action =
                        HalfSmsUpFragmentDirections.actionGlobalOnekeyHalfLoginSetPwd(setPwdPageConfig.showSkipBtn, nextAction);
                findNavController().navigate(action);
            } else {
                sessionViewModel.loginRegisterInfo = new LoginRegisterBean("one_key_login_register", result.data.loginResp);
                finishLoginSuccess();
            }
        } else if (Resource.isError(result.status)) {
            resetLoginView();
            showError(result.message, result.code);
            trackLoginResult(result.code, result.message);
        }
    }

    /**
     * Left empty, so this fragment adds no work of its own on dismissal; dismissal side effects
     * come from the listeners installed by setDismissTrackListener and finishLoginSuccess.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
    }

    /**
     * Pairs the login or next process token with the third-party token from thirdBundle, which is
     * an empty string outside third mode; the reply goes to thirdBindObserver.
     */
    private void verifyByProcessToken(String processToken, String rsToken) {
        String thirdProcessToken = getProcessToken2();
        thirdAccountViewModel.bindThirdAccount(
                processToken, thirdProcessToken, rsToken)
                .observe(this, thirdBindObserver);
    }

    /**
     * Called by the agreement observer after the protocol check. When the box is checked, the
     * trace depends on the plan type, then the one-click flow starts; when it is unchecked, the
     * result is only logged and nothing starts.
     */
    private void onAgreementChecked(AgreementResult p) {
        if (p.getChecked()) {
            if (p.getPlanType()) {
                TrackerHelper.INSTANCE.upload(LoginHalfPrivacyTrace.useProtocolAirBtn("1", p.getPopShowTrace()));
            } else {
                TrackerHelper.INSTANCE.upload(LoginHalfPrivacyTrace.useProtocolBtn("1",
                        p.getDialogShowTrace()));
            }
            onAgreementAccepted();
        } else {
            Logger2.warn("HalfSmsUpFragment", "privacy item is not checked");
        }
    }

    private void onAgreementAccepted() {
        onOneKeyClick();
    }

    /**
     * compareAndSet lets a result open the security-center page only once per button press;
     * results that arrive without a pending press are ignored. The core provider is looked up
     * through the router and may be null, in which case nothing opens. Errors show the server
     * message whether or not a press is pending.
     */
    private void onGetUrlResult(Resource<GetUrlResultBean> result) {
        if (Resource.isSuccess(result.status) && result.data != null) {
            if (securityCenterPending.compareAndSet(true, false)) {
                try {
                    Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
                    Object navigation = postcard.navigation();
                    ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "HalfSmsUpFragment", false);
                    IAccountCoreProvider provider = (IAccountCoreProvider) navigation;
                    if (provider != null) {
                        provider.startWebExtActivity(requireContext(), result.data.getRequestUrl(), true);
                        ARouterProviderInjector.injectApiInvoke(null, "Account", "Login", "HalfSmsUpFragment",
                                "IAccountCoreProvider", "startWebExtActivity", false);
                    }
                } catch (Exception e) {

                }
            }
        } else if (Resource.isError(result.status)) {
            toast(result.message);
        }
    }

    /**
     * The button tag marks whether the one-click flow has run before. Example: first tap, tag null
     * becomes FALSE, so startOneKeyLogin uses the SIM data already loaded; every later tap sees
     * TRUE and re-queries the operator through loadSimCardLogin first. The tag is set to TRUE
     * after either path.
     */
    private void onOneKeyClick() {
        ProcessManager.Companion.get().generateBusinessType(new BusinessTypeData.Builder()
                .fromType("onekey_uplink_login").group("one_key_login").isHalfLogin(true));
        TrackerHelper.INSTANCE.upload(ProphetTrace.uploadProphet("LoginEventStartClick",
                "HalfLogin", "HalfLogin", "HalfLogin", System.currentTimeMillis() + ""));
        if (oneClickButton.getTag() == null) {
            oneClickButton.setTag(Boolean.FALSE);
        }
        if ((Boolean) oneClickButton.getTag()) {
            loadSimCardLogin();
        } else {
            startOneKeyLogin(); //第一次上行
        }
        oneClickButton.setTag(Boolean.TRUE);
    }

    /**
     * With no SIM data it falls back to startOneKeyLogin, which reports the failure; otherwise it
     * queries operator info for the first card's source subscriber, and success leads back to
     * startOneKeyLogin.
     */
    private void loadSimCardLogin() {
        if (CollectionUtils.isEmpty(oneKeyViewModel.simCards)) {
            startOneKeyLogin();
            return;
        }
        String mobile = oneKeyViewModel.simCards.get(0).mSrcSubscriber;
        oneKeyViewModel.queryOperatorInfo(mobile, "", "LOGIN", "LOGIN").observe(this, simCardObserver);
    }

    /**
     * Reached for code 1112001: stores the masked mobile from the error data in the session and
     * navigates to set-password as a first-time login using the error data's process token.
     */
    private void handleAccountError(Resource<OneKeyCheckMobileBean.Result> result) {
        OneKeyCheckMobileBean.AccountCheckErrorData errorData = result.data.getErrorData();
        sessionViewModel.countryCode = MaskUtil.maskMobile(errorData.getMobile());
        String mPwdProcessToken = errorData.getProcessToken();
        sessionViewModel.nickname = getProcessToken2();
        navigateToSetPwd(uiType, uiType, mPwdProcessToken, true);
    }

    /**
     * An account needing an upgrade opens the common URL and stops. Otherwise the captured mobile
     * and the calling code are stored in the session before verifyLogin, because verifyLogin reads
     * the mobile from there.
     */
    private void handleOneKeyResult(Resource<OneKeyCheckMobileBean.Result> result, String originalMobile) {
        if (result.data.isNeedUpgrade()) {
            verifyWebObserver.openWebPage(getContext(), result.data.getCommonUrl());
            return;
        }
        String processToken = result.data.getProcessToken();
        sessionViewModel.countryCode = originalMobile;
        sessionViewModel.sessionCode = result.data.getCountryCallingCode();
        verifyLogin(processToken, "", "");
    }

    /**
     * Dispatch order matters: 3018 shows the freeze dialog and 11204 shows a toast, both whatever
     * the data; with data, second verification is tried first, then the no-password and
     * account-conflict codes, then a generic error; without data, a generic error. Example: code
     * 1112007 with data is handled entirely by handleSecondVerify.
     */
    private void handleOneKeyError(Resource<UserInfo> result) {
        String msg = result.message;
        int code = result.code;
        if (code == 3018) {
            //3018 功能已被冻结
            setLoginButtonLoading(false);
            freezeDialogHelper.showFreezeError(result.data.mFreezeErrorData);
        } else if (code == 11204) {
            setLoginButtonLoading(false);
            toast(msg);
        } else if (result.data != null) {
            if (handleSecondVerify(result)) {
                return;
            }
            if (result.code == 1112006) {
                Logger2.info("HalfSmsUpFragment", "NO_PASSWORD_ACCOUNT_1112006#isError");
                // The no-password login page reads the session's ticket marker and the login
                // process token stored here. TextUtils.isEmpty also treats null as empty, so a
                // missing user name or avatar is passed on as an empty string.
                sessionViewModel.ticket = "no_pass_login";
                sessionViewModel.phoneNumber = result.data.mSecondRedirectUrlErrorData.loginProcessToken;
                String userName = result.data.mSecondRedirectUrlErrorData.userName;
                if (TextUtils.isEmpty(result.data.mSecondRedirectUrlErrorData.userName)) {
                    userName = "";
                }

                String avatarUrl = result.data.mSecondRedirectUrlErrorData.avatarUrl;
                if (TextUtils.isEmpty(result.data.mSecondRedirectUrlErrorData.avatarUrl)) {
                    avatarUrl = "";
                }
                // The dialog is dismissed before navigation, as in the other navigation paths.
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
                findNavController().navigate(NoPasswordLoginDirections.actionNoPasswordLogin(userName, avatarUrl));
            } else if (result.code == 1112019) {
                // The redirect data is saved so the verification event from the web page can
                // finish login in onVerityEvent.
                Logger2.info("HalfSmsUpFragment", "go account choose conflict");
                secondRedirectErrorData = result.data.mSecondRedirectUrlErrorData;
                verifyWebObserver.openWebPage(requireActivity(), secondRedirectErrorData.redirectUrl);
            } else {
                trackLoginResult(result.code, msg);
                showError(msg, result.code);
            }
        } else {
            showError(msg, code);
            trackLoginResult(result.code, msg);
        }
    }

    /**
     * Routes third-party bind errors. Need-set-password opens the third-party set-password screen;
     * a failed second check opens identity confirmation and saves the process token as
     * registerProcessToken, which a later "needRegister" event uses. Codes 1116001 and 1112019
     * save the redirect URL and login token and open the web page; its ticket then reaches
     * verifyByProcessToken through onVerityEvent. Anything else restores the normal view.
     */
    private void handleThirdError(int code, String msg, ThirdErrorData data) {
        if (code == ThirdCheckLoginCodeResponse.ERROR_CODE_NEED_SET_PWD) {
            Bundle bundle = new Bundle();
            bundle.putString("mobile", sessionViewModel.countryCode);
            bundle.putString("phoneCountryCode", sessionViewModel.sessionCode);
            bundle.putString("processToken", data.processToken);
            //third setpwd
            bundle.putString("FIRST_FRAGMENT", "ThirdSetPassFragment");
            Postcard postcard = router.build("/third_login/third_login_page");
            postcard.with(bundle).navigation(requireActivity(), 10001);
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "HalfSmsUpFragment", false);
        } else if (code == ThirdCheckLoginCodeResponse.ERROR_CODE_SECOND_CHECK_FAIL) {
            Bundle bundle = new Bundle();
            bundle.putString("processToken", data.processToken);
            bundle.putString("mobile", sessionViewModel.countryCode);
            bundle.putString("phoneCountryCode", sessionViewModel.sessionCode);
            bundle.putString("identityInfo", JsonUtils.toJson(data));
            bundle.putString("FIRST_FRAGMENT", "ThirdConfirmIdentityFragment");
            secondRedirectErrorData = new SecondRedirectUrlErrorData();
            secondRedirectErrorData.registerProcessToken = data.processToken;
            Postcard postcard = router.build("/third_login/third_login_page");
            postcard.with(bundle).navigation(requireActivity(), 10001);
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "HalfSmsUpFragment", false);
        } else if (code == 1116001) {
            String url = data.redirectUrl;
            secondRedirectErrorData = new SecondRedirectUrlErrorData();
            secondRedirectErrorData.redirectUrl = url;
            secondRedirectErrorData.loginProcessToken = data.loginProcessToken;
            verifyWebObserver.openWebPage(requireActivity(), secondRedirectErrorData.redirectUrl);
        } else if (code == 1112019) {
            Logger2.info("HalfSmsUpFragment", "handleThirdError go account choose conflict");
            String url = data.redirectUrl;
            secondRedirectErrorData = new SecondRedirectUrlErrorData();
            secondRedirectErrorData.redirectUrl = url;
            secondRedirectErrorData.loginProcessToken = data.loginProcessToken;
            verifyWebObserver.openWebPage(requireActivity(), secondRedirectErrorData.redirectUrl);
        } else {
            trackLoginResult(code, msg);
            resetLoginView();
            toast(msg);
        }
    }

    //手机号优化
    private void registerByAccount(final String account, final String captcha) {
        // Checks whether the mobile is registered, using the current region and the third-party
        // process token; the first attempt passes an empty captcha and a captcha retry passes the
        // solved value.
        verifyViewModel.checkRegisterTrafficWithCode(
                account, AccountUtil.getCurRegion(), captcha, getProcessToken2())
                .observe(this, registerTrafficObserver);
    }

    /**
     * Loading is skipped. On success the masked number and calling code go into the session, then:
     * an upgrade URL opens the web page, an unregistered number goes to set-password as a
     * first-time login, and a registered one binds by process token. The else branch also catches
     * a success without data, which restores the normal view like an error without data.
     */
    private void onTrafficCheckResult(Resource<CheckRegisterTrafficResponseBean> result) {
        if (Resource.isLoading(result.status)) {
            return;
        }
        if (Resource.isSuccess(result.status) && result.data != null) {
            String processToken = result.data.nextProcessToken;
            sessionViewModel.countryCode = result.data.maskPhoneNum;
            sessionViewModel.sessionCode = result.data.countryCallingCode;
            if (result.data.needUpgrade && !TextUtils.isEmpty(result.data.commonUrl)) {
                verifyWebObserver.openWebPage(getContext(), result.data.commonUrl);
            } else if (!result.data.registered) {
                sessionViewModel.nickname = getProcessToken2();
                navigateToSetPwd(uiType, uiType, processToken, true);
            } else {
                verifyByProcessToken(processToken, "");
            }
        } else {
            if (result.data == null) {
                resetLoginView();
                toast(result.message);
                trackLoginResult(result.code, result.message);
            } else {
                // An error with data opens a captcha; the listener is registered first so the
                // result reaches onRegisterCaptchaResult.
                Logger2.info("HalfSmsUpFragment", "mTrafficBindCheck getCaptchaHTML is not null");
                getParentFragmentManager().setFragmentResultListener("captcha_result", this, (key, bundle) -> onRegisterCaptchaResult(result, key, bundle));
                uploadStatistics(LoginHalfTrace.verifyImage(pageVariant, uiType));
                verifyCaptchaObserver.showCaptchaDialog(result.data.mErrorData.getCaptchaHTML());
            }
        }
    }

    /**
     * "captcha_fail" is tracked as a cancel; otherwise the registration check is repeated for the
     * account in the response, now with the captcha value.
     */
    private void onRegisterCaptchaResult(Resource<CheckRegisterTrafficResponseBean> result, String key, Bundle bundle) {
        String captchaValue = bundle.getString("captcha_result");
        if ("captcha_fail".equals(captchaValue)) {
            onCancelTrack();
        } else {
            registerByAccount(result.data.account, captchaValue);
        }
    }

    /**
     * Must run before the captcha dialog opens; it replaces any earlier "captcha_result" listener,
     * so only the latest captcha context receives the result.
     */
    private void registerCaptchaListener(Resource<OneKeyCheckMobileBean.Result> result) {
        getParentFragmentManager().setFragmentResultListener("captcha_result", this, (key, bundle) -> onCaptchaResult(result, key, bundle));
    }

    /**
     * "captcha_fail" is tracked as a cancel; otherwise the mobile check is repeated with the error
     * data's process token and the captcha value, through a new observer built with an empty
     * original mobile.
     */
    private void onCaptchaResult(Resource<OneKeyCheckMobileBean.Result> result, String key, Bundle bundle) {
        String captchaValue = bundle.getString("captcha_result");
        if ("captcha_fail".equals(captchaValue)) {
            onCancelTrack();
        } else {
            oneKeyViewModel.checkOneKeyMobile(result.data.getErrorData().getProcessToken(), captchaValue)
                    .observe(this, bindCaptchaObserver(""));
        }
    }

    /**
     * The bundle from the embedded third-party fragment becomes thirdBundle, which turns on third
     * mode. Workflow 100 closes the dialog and goes straight to set-password with the third-party
     * token; any other workflow shows the bind UI and traces it.
     */
    private void onThirdResult(String requestKey, Bundle result) {
        thirdBundle = result;
        int option = thirdBundle.getInt("ThirdCurWorkflow", 0);
        if (option == 100) {
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            HalfSmsUpFragmentDirections.ActionFragmentLoginSetPdBirthday action =
                    HalfSmsUpFragmentDirections.actionFragmentLoginSetPdBirthday(uiType, getProcessToken2(),
                            "one_key_register", false);
            findNavController().navigate(action);
        } else {
            showThirdBindUi();
            uploadStatistics(LoginHalfTrace.thirdSelfBind(pageVariant, uiType));
        }
    }

    /**
     * Empty string outside third mode; in third mode Bundle.getString gives null when the key is
     * absent.
     */
    private String getProcessToken2() {
        return thirdBundle == null ? "" : thirdBundle.getString("process_token_key");
    }

    /**
     * Switches the texts to binding and hides the third-party login container. updateSmsReminder
     * and setLoginButtonLoading read isThirdMode, so thirdBundle must already be set.
     */
    private void showThirdBindUi() {
        titleView.setText(getText(R.string.third_login_account_binding));
        messageView.setVisibility(View.VISIBLE);
        accountLoginButton.setText(getText(R.string.half_screen_other_number_of_binding));
        oneClickButton.setButtonDisableColor(ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color));
        thirdLoginContainer.setVisibility(View.GONE);
        spaceView.setVisibility(View.VISIBLE);
        updateSmsReminder();
        setLoginButtonLoading(false);
    }

    /**
     * Completes a third-party bind by logging in with the next process token; the reply goes to
     * bindLoginObserver.
     */
    private void bindThirdAccount(String thirdProcessToken) {
        thirdAccountViewModel.queryThirdLogin(false, thirdProcessToken)
                .observe(this, bindLoginObserver);
    }

    /**
     * thirdBundle is cleared first so updateSmsReminder and setLoginButtonLoading choose the
     * normal spacing and texts.
     */
    private void resetLoginView() {
        thirdBundle = null;
        titleView.setText(getTitle());
        accountLoginButton.setText(getText(R.string.half_screen_other_number_of_login));
        oneClickButton.setButtonDisableColor(ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color));
        thirdLoginContainer.setVisibility(View.VISIBLE);
        updateSmsReminder();
        setLoginButtonLoading(false);
    }

    /**
     * Needs a non-null thirdBundle; it is reached only from handleOtherSim in third mode. The page
     * opens full screen with request code 10001.
     */
    private void openThirdLoginPage() {
        thirdBundle.putBoolean("FULL_SCREEN", true);
        Postcard postcard = router.build("/third_login/third_login_page");
        postcard.with(thirdBundle).navigation(requireActivity(), 10001);
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "HalfSmsUpFragment", false);
        uploadStatistics(LoginHalfTrace.thirdSelfBindOtherAccountBtn(uiType));
    }

    private String getCurrentMobile() {
        return sessionViewModel.countryCode;
    }

    /**
     * Binds the views and click listeners, embeds the third-party fragment when the router returns
     * one, and listens for "third_result" on the activity's fragment manager. The page trace is
     * uploaded only on a fresh creation, not when state is restored.
     */
    private void initView(View view, Bundle savedInstanceState) {
        messageView = view.findViewById(R.id.tvLoginMessage);
        oneClickButton = view.findViewById(R.id.btnOneClickLogin);
        titleView = view.findViewById(R.id.tvLoginTitle);
        accountLoginButton = view.findViewById(R.id.btnAccountLogin);
        int fragmentThirdLogin = R.id.fragmentThirdLogin;
        thirdLoginContainer = view.findViewById(fragmentThirdLogin);
        spaceView = view.findViewById(R.id.space);
        secondSpaceView = view.findViewById(R.id.space2);
        closeImage = view.findViewById(R.id.iBtnClose);
        closeImage.setOnClickListener(this);
        securityImage = view.findViewById(R.id.iBtnSecurityCenter);
        securityImage.setOnClickListener(this);
        oneClickButton.setOnClickListener(this);
        accountLoginButton.setOnClickListener(this);
        FontUtils.setSansTypeface(oneClickButton, true);
        FontUtils.setSansTypeface(accountLoginButton, true);
        Postcard postcard = router.build("/third_login/third_one_key_fragment");
        Object navigation = postcard.withBoolean("from_half_login", true)
                .withString("from_half_login_ui_type", uiType).navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "HalfSmsUpFragment", false);
        Fragment thirdFragment = (Fragment) navigation;
        if (thirdFragment != null) {
            getChildFragmentManager().beginTransaction()
                    .replace(fragmentThirdLogin, thirdFragment, "BaseThirdPartyFragment")
                    .commit();
        }
        requireActivity().getSupportFragmentManager()
                .setFragmentResultListener("third_result", this, (key, result) -> onThirdResult(key, result));
        if (savedInstanceState == null) {
            uploadStatistics(LoginHalfTrace.page(pageVariant, uiType, componentConfigViewModel.getLastLoginConfigName()));
        }
    }

    /**
     * Uses the default title unless the config flag is on. With it on, the title comes from the
     * JSON in the intent extra, at extra.title. Example: {"extra":{"title":"X"}} gives "X". A
     * missing "extra" object makes optJSONObject return null and the call throws, which is caught
     * and gives the default; an empty result also falls back to the default.
     */
    private String getTitle() {
        boolean isCustomTitle;
        try {
            isCustomTitle = UcConfigManager.getInstance().getValue("ac_login_title",
                    Boolean.FALSE, Boolean.class);
        } catch (Exception e) {
            Logger2.warn("HalfSmsUpFragment", "getTitle normal " + e.getMessage());
            isCustomTitle = false;
        }
        if (!isCustomTitle) {
            return getString(R.string.ac_ui_mul_choose_account_login);
        }
        Intent intent = requireActivity().getIntent();
        String title = "";
        if (intent != null) {
            try {
                if (intent.getStringExtra("extra_action_appinfo_key") != null) {
                    title = intent.getStringExtra("extra_action_appinfo_key");
                }
            } catch (Exception e) {
                Logger2.error("HalfSmsUpFragment", e);
            }
        }
        if (!TextUtils.isEmpty(title)) {
            try {
                JSONObject obj = new JSONObject(title);
                title = obj.optJSONObject("extra").getString("title");
            } catch (Exception e) {
                title = getString(R.string.ac_ui_mul_choose_account_login);
                Logger2.warn("HalfSmsUpFragment", "getTitle " + e.getMessage());
            }
        }
        return TextUtils.isEmpty(title) ? getString(R.string.ac_ui_mul_choose_account_login) : title;
    }

    /**
     * The dialog is dismissed before navigating to the set-password and birthday step.
     */
    private void navigateToSetPwd(String loginAction, String nextAction, String processToken, boolean isFirstTimeLogin) {
        if (getDialog() != null) {
            getDialog().dismiss();
        }
        HalfSmsUpFragmentDirections.ActionFragmentLoginSetPdBirthday action =
                HalfSmsUpFragmentDirections.actionFragmentLoginSetPdBirthday(loginAction, processToken,
                        nextAction, isFirstTimeLogin);
        findNavController().navigate(action);
    }

    /**
     * Only the key-up of Back closes the dialog, after the cancel-tracking dismiss listener is
     * set; the key-down and other keys return false and are not consumed.
     */
    private boolean onDialogKey(Dialog dialog, DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_UP &&
                i == KeyEvent.KEYCODE_BACK) {
            setDismissTrackListener();
            dialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Runs on user dismissal and on a failed captcha. It uploads the mode-specific cancel trace
     * plus the captcha cancel trace, then sets checkingState to TRUE on the shared one-key model.
     */
    protected void onCancelTrack() {
        if (isThirdMode()) {
            // 三方绑定手机验证码注册流程
            uploadStatistics(LoginHalfTrace.thirdSelfBindCancelBtn(uiType));
        } else {
            // 取消，本机号登录
            uploadStatistics(LoginHalfTrace.cancelBtn(uiType));
        }
        uploadStatistics(LoginHalfTrace.verifyImageCancelBtn(uiType));
        oneKeyViewModel.checkingState.setValue(Boolean.TRUE);
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "HalfSmsUpFragment");
        super.onAttach(context);
    }

    /**
     * Session and one-key models are taken from the activity so state survives across the login
     * screens; the others are fragment-scoped. verifyWebObserver is built before UpgradeObserver,
     * which receives it. Lifecycle observers are added and result listeners registered here,
     * before any view exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "HalfSmsUpFragment", getArguments());
        super.onCreate(savedInstanceState);
        sessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SessionViewModel.class);
        oneKeyViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(OneKeyViewModel.class);
        verifyViewModel = ViewModelProviders.of(this, viewModelFactory).get(VerifyViewModel.class);
        RegisterViewModel registerViewModel = ViewModelProviders.of(this, viewModelFactory).get(RegisterViewModel.class);
        thirdAccountViewModel = ViewModelProviders.of(this, viewModelFactory).get(ThirdAccountViewModel.class);
        componentConfigViewModel = ViewModelProviders.of(this, viewModelFactory).get(ComponentConfigViewModel.class);
        accountAgreementObserver = new AccountAgreementObserver(this, agreementCallback);
        handlePollingObserver = new HandlePollingObserver(this, oneKeyViewModel);
        verifyWebObserver = new VerifyWebObserver(verityEventListener);
        verifyWebExtObserver = new VerifyWebExtObserver(this, verityEventListener);
        verifySdkObserver = new VerifySDKObserver(this, sdkVerityCallback);
        upgradeObserver = new UpgradeObserver(this, sessionViewModel,
                ViewModelProviders.of(this, viewModelFactory).get(UpgradeViewModel.class), verifyWebObserver);
        freezeDialogHelper = new UnfreezeLoginObserver(this);
        getLifecycle().addObserver(upgradeObserver);
        getLifecycle().addObserver(verifyWebObserver);
        getLifecycle().addObserver(verifyWebExtObserver);
        getLifecycle().addObserver(handlePollingObserver);
        initGetUrl();
        observePolling();
        registerResultListeners();
    }

    /**
     * The captcha observer is created here, and initView runs inside, so views and the captcha
     * observer exist only after dialog creation. The dialog is not cancelable.
     */
    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        DialogBuilder builder = new DefaultDialogBuilder();
        verifyCaptchaObserver = new VerifyCaptchaObserver(this, 0);
        pageVariant = "B";
        getLifecycle().addObserver(verifyCaptchaObserver);
        Dialog dialog = builder.createDialog(requireContext(), R.layout.fragment_half_smsup);
        builder.setSize(R.dimen.uc_320_dp, 0);
        builder.setCancelable(false);
        initView(builder.getView(), savedInstanceState);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "HalfSmsUpFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "HalfSmsUpFragment");
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Installs the Back-key handler on each start. A bottom sheet consumes outside touches so it
     * stays open; any other dialog type is made non-cancelable instead.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "HalfSmsUpFragment");
        super.onStart();
        if (getDialog() != null) {
            final Dialog dialog = getDialog();
            dialog.setOnKeyListener((dialogInterface, i, keyEvent) ->
                    onDialogKey(dialog, dialogInterface, i, keyEvent));
            if (dialog instanceof NearBottomSheetDialog) {
                // outside touches are consumed so the sheet stays open
                ((NearBottomSheetDialog) dialog).setOutSideViewTouchListener(
                        (view, motionEvent) -> true
                );
            } else {
                setCancelable(false);
            }
        }
    }

    /**
     * Re-applies the view for the current mode on each resume and reports uiType to activity-level
     * listeners under "set_page_type".
     */
    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "HalfSmsUpFragment");
        super.onResume();
        showPolicyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("page_type", uiType);
        requireActivity().getSupportFragmentManager().setFragmentResult("set_page_type", bundle);
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "HalfSmsUpFragment");
        super.onPause();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "HalfSmsUpFragment");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "HalfSmsUpFragment");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "HalfSmsUpFragment");
        super.onDestroy();
    }

    /**
     * Replaces the dialog's dismiss listener so the dismissal that follows counts as a cancel.
     */
    private void setDismissTrackListener() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnDismissListener(this::onDismissCloseAction);
        }
    }

    private void onDismissCloseAction(DialogInterface dialogInterface) {
        onCancelTrack();
    }

    /**
     * Signals the session that verification finished by setting verifyStateLiveData to TRUE once
     * the success dismissal completes.
     */
    private void onDismissResult(DialogInterface di) {
        sessionViewModel.verifyStateLiveData.setValue(Boolean.TRUE);
    }

    /**
     * Does nothing without a dialog. In third mode the success traces are uploaded, and any
     * exception while reading them is discarded. The success dismiss listener replaces a cancel
     * listener that may have been set, so a successful close is not tracked as a cancel.
     */
    private void finishLoginSuccess() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            if (isThirdMode()) {
                try {
                    String ssoid = sessionViewModel.loginRegisterInfo.mUserInfo.ssoid;
                    final String thirdType = thirdBundle.getString("ThirdType");
                    TrackerHelper tracker = TrackerHelper.INSTANCE;
                    tracker.upload(ThirdOldTrace.thirdLogin(ssoid, ThirdPartyConfig.currentType));
                    tracker.upload(LoginHalfTrace.loginRegisterType(thirdType, thirdType, "success"));
                } catch (Exception e) {
                }
            }
            dialog.setOnDismissListener(this::onDismissResult);
            requireDialog().dismiss();
        }
    }

    /**
     * Only results from "third_account_register" are traced; other origins are ignored.
     */
    private void onOptSuccess(String requestKey, Bundle result) {
        String from = result.getString("notify_opt_from");
        if ("third_account_register".equals(from)) {
            uploadStatistics(LoginHalfTrace.thirdSelfBindBtn(uiType, "success"));
        }
    }

    /**
     * The failure trace joins the returned code and result text into one message.
     */
    private void onOptError(String requestKey, Bundle result) {
        String from = result.getString("notify_opt_from");
        if ("third_account_register".equals(from)) {
            uploadStatistics(LoginHalfTrace.thirdSelfBindBtn(uiType,
                    AccountProvider.joinResultMessage(result.getInt("code"),
                            result.getString("result"))));
        }
    }

    /**
     * The loading trace follows the current mode.
     */
    private void showLoadingTrack() {
        if (isThirdMode()) {
            uploadStatistics(LoginHalfTrace.thirdSelfBindBtn(uiType, "loading"));
        } else {
            uploadStatistics(LoginHalfTrace.selfLoginBtn(uiType, "loading"));
        }
    }

    /**
     * Close sets the cancel-tracking listener, then dismisses. One-click runs the agreement check,
     * which continues in onAgreementChecked. Other number stores the privacy checkbox state as
     * "true" or "false" when the agreement fragment exists, then continues. The security icon sets
     * the pending flag before triggering the URL lookup so onGetUrlResult accepts the result.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iBtnClose) {
            //关闭点击事件
            setDismissTrackListener();
            if (getDialog() != null) {
                requireDialog().dismiss();
            }
        } else if (id == R.id.btnOneClickLogin) {
            //一键登录
            Fragment f = getChildFragmentManager().findFragmentByTag("AccountAgreePolicyFragment");
            accountAgreementObserver.checkProtocol(f, "HALF", null);
        } else if (id == R.id.btnAccountLogin) {
            //其他号码登录
            Fragment f = getChildFragmentManager().findFragmentByTag("AccountAgreePolicyFragment");
            if (f != null) {
                String nPrivacyChecked = ((NearCheckBox) f.getView().findViewById(R.id.cb_account_privacy)).isChecked() ? "true" : "false";
                SpHelper.setString(AppContext.context, "privacy", nPrivacyChecked);
            }
            handleOtherSim();
        } else if (id == R.id.iBtnSecurityCenter) {
            // 展示安全中心入口
            securityCenterPending.set(true);
            getUrlViewModel.urlTrigger.setValue("securityCenterNoLoginUrl");
            TrackerHelper.INSTANCE.upload(LoginHalfTrace.helpIcon("one_key_login"));
        }
    }

    /**
     * Third mode opens the full third-party page; normal mode sets loadingState to TRUE on the
     * shared one-key model and traces the tap.
     */
    private void handleOtherSim() {
        if (isThirdMode()) {
            openThirdLoginPage();
        } else {
            oneKeyViewModel.loadingState.setValue(Boolean.TRUE);
            uploadStatistics(LoginHalfTrace.otherSimBtn(uiType));
        }
    }

    /**
     * @return 是否三方登录页面展示
     */
    private boolean isThirdMode() {
        return thirdBundle != null;
    }

    private boolean isSingleSimOrNoCarrier() {
        boolean simIsEmpty = subscriptions == null || subscriptions.isEmpty();
        // Below API 22, with a missing or empty subscription list, or when the first subscription
        // has no carrier name, the device is treated as single-SIM. The short-circuit order means
        // get(0) is reached only when the list is non-empty.
        return Build.VERSION_CODES.LOLLIPOP_MR1 > Build.VERSION.SDK_INT
                || simIsEmpty
                || TextUtils.isEmpty(subscriptions.get(0).getCarrierName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10001 with RESULT_OK and the register status means the
        // third-party page needs a password set.
        if (10001 == requestCode && resultCode == Activity.RESULT_OK && data != null
                && "third_need_register".equalsIgnoreCase(data.getStringExtra("key_register_status"))) {
            //第三方需要到设置密码
            navigateToSetPwd("third_party_login", "one_key_register",
                    data.getStringExtra("processToken"), false);
        }
    }

    /**
     * Code 3012 shows the server message as is; other codes wrap it in the resign message, or show
     * the default sign-in failure text when it is empty. loadingState is then set to TRUE on the
     * shared model.
     */
    private void showError(String errorMsg, int code) {
        Logger2.info("HalfSmsUpFragment", "notifyFail " + errorMsg);
        sessionViewModel.avatarUrl = errorMsg;
        if (code == 3012) {
            toast(errorMsg);
        } else {
            toast(TextUtils.isEmpty(errorMsg) ? getString(R.string.ac_ui_activity_register_reg_success_signin_failed)
                    : getString(R.string.ac_account_resign, errorMsg));
        }
        oneKeyViewModel.loadingState.setValue(Boolean.TRUE);
    }

    /**
     * 设置对应的View的可见性
     */
    public void setViewsVisibility(int visibility, View... views) {
        // Null entries are skipped, so optional views can be passed.
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * Third mode shows the first spacer and hides the second; normal mode shows the first only
     * when the oversea container has content and always shows the second.
     */
    private void updateSmsReminder() {
        messageView.setText(getText(R.string.half_screen_sms_charge_reminder));
        if (isThirdMode()) {
            setViewsVisibility(View.VISIBLE, spaceView);
            secondSpaceView.setVisibility(View.GONE);
        } else {
            spaceView.setVisibility(hasOverseaChild(thirdLoginContainer) ? View.VISIBLE : View.GONE);
            secondSpaceView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ignored when the fragment is not added. The button is disabled while loading, and its text
     * is chosen from the mode and the loading state.
     */
    private void setLoginButtonLoading(boolean isLoading) {
        if (!isAdded()) {
            return;
        }
        oneClickButton.setEnabled(!isLoading);
        if (isLoading) {
            if (isThirdMode()) {
                oneClickButton.setText(R.string.half_screen_binding_in);
            } else {
                oneClickButton.setText(R.string.half_screen_logining_in);
            }
        } else {
            if (isThirdMode()) {
                oneClickButton.setText(R.string.half_screen_onekey_binding_of_local_number);
            } else {
                oneClickButton.setText(R.string.ac_ui_onekey_login_location_telphone);
            }
        }

    }

    /**
     * Follows first children down from the container. It returns true only when it reaches a group
     * with the oversea id that has children; a leaf view or an empty group on the way gives false.
     * Example: container, then fragment root, then an oversea group with two children, gives true.
     */
    public boolean hasOverseaChild(ViewGroup viewGroup) {
        // follows the first child down until the oversea login container is found
        while (viewGroup.getChildCount() > 0) {
            View childView = viewGroup.getChildAt(0);
            if (!(childView instanceof ViewGroup)) {
                return false;
            }
            viewGroup = (ViewGroup) childView;
            if (viewGroup.getId() == R.id.account_login_oversea) {
                return viewGroup.getChildCount() > 0;
            }
        }
        return false;
    }

    /**
     * Success is recorded with an empty code and message; the trace type follows the current mode,
     * so it must run before anything that clears thirdBundle to be counted as a bind.
     */
    private void trackLoginResult(Object resultCode, String message) {
        if (isThirdMode()) {
            uploadStatistics(LoginHalfTrace.thirdSelfBindBtn(uiType, AccountProvider.joinResultMessage(resultCode, message)));
        } else {
            uploadStatistics(LoginHalfTrace.selfLoginBtn(uiType, AccountProvider.joinResultMessage(resultCode, message)));
        }
    }

}

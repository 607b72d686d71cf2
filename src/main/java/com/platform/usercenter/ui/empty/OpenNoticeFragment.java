/*
 * Finishes a login or registration by deciding where the result goes, then closing the activity.
 * onCreate reads the login/register info from the activity-scoped SessionViewModel and the account
 * extras. dispatchLoginType then sorts the type string into login or register. For in-app flows it
 * may first wait for the biometric toggle or business authorisation before calling
 * dispatchLoginResult. dispatchLoginResult builds a result entity from the secondary token map and
 * takes one of three routes: boot guide, external caller or for-result, or the in-app end with
 * optional cloud guide navigation. Every route that gets this far broadcasts results to packages
 * and ends by finishing the activity.
 */
package com.platform.usercenter.ui.empty;

import com.platform.account.base.utils.security.UCXor8Util;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.config.BuildFlags;
import com.jalrovik.log.Logger2;
import com.jalrovik.resource.Resource;
import com.jalrovik.trace.TraceReporter.TrackerHelper;
import com.jalrovik.track.PageTrack;
import com.platform.account.signin.entity.UserEntity;
import com.platform.usercenter.ac.ui.api.ICloudServiceProvider;
import com.platform.usercenter.account.OpenNoticeTrace;
import com.platform.usercenter.account.ProphetTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.TechnologyUiTrace;
import com.platform.usercenter.account.constant.EnumConstants;
import com.platform.usercenter.account.support.eventbus.UserLoginSuccessEvent;
import com.platform.usercenter.account.support.heytap.PackageNameProvider;
import com.platform.usercenter.account.support.network.CommonUrlConstants;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.account.util.PatternUtils;
import com.platform.usercenter.utils.SendBroadCastHelper;
import com.platform.usercenter.api.IDiffOverseaOpProvider;
import com.platform.usercenter.api.IMsgBoxProvider;
import com.platform.usercenter.api.IUserInfoProvider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.AccountExtra;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.observer.HomeDispatchObserver;
import com.platform.usercenter.observer.logged.BiometricLoggedObserver;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.utils.AccountActivityManager;
import com.platform.usercenter.utils.OPBusinessAuthoriseStrategy;
import com.platform.usercenter.viewmodel.SessionViewModel;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Inject;

/**
 * Fragment with no view logic of its own; it only routes a finished session to callers, broadcasts
 * and follow-up pages. Each lifecycle override reports to FragmentInjector before calling super.
 */
@PageTrack(pid = "OpenNoticeFragment", pageType = "native_dialog")
public class OpenNoticeFragment extends BaseInjectFragment {
    /**
     * Bundle key under which sendResultToMessenger stores the UserEntity sent back through the
     * reply Messenger.
     */
    private static final String entityExtraKey = UCXor8Util.encrypt("");

    @Inject
    ViewModelProvider.Factory viewModelFactory;
    @Inject
    IAccountProvider accountProvider;
    @Inject
    ARouter routerService;
    /**
     * When true, a failed cloud page route in navigateToCloudMain skips the fallback home
     * navigation. It keeps its default false unless something outside this class sets it.
     */
    boolean skipHomeNavigation;

    private SessionViewModel sessionViewModel;

    /**
     * Copied from the shared SessionViewModel in onCreate; if it is null, the fragment finishes
     * the activity before registering any listener.
     */
    private LoginRegisterBean mLoginRegisterInfo;
    /**
     * Set only by dispatchLoginType: true for the login types and false for the register types.
     * Read later by dispatchLoginResult as the flow kind.
     */
    private boolean isLogin;
    private String mLoginType;
    private AccountExtra mAccountExtra;
    private OPBusinessAuthoriseStrategy mBusinessAuthStrategy;
    /**
     * Only filled when the caller asked for a result. Otherwise it stays null and
     * sendResultToMessenger sends nothing.
     */
    private Messenger mReplyMessenger;

    public OpenNoticeFragment() {
    }

    public static OpenNoticeFragment newInstance() {
        return new OpenNoticeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "OpenNoticeFragment", getArguments());
        super.onCreate(savedInstanceState);
        // Scoped to the activity, not the fragment, so the login info and progressVisible flag are
        // the same objects the earlier login pages wrote.
        sessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SessionViewModel.class);
        Logger2.info("OpenNoticeFragment", "user success");
        mAccountExtra = accountProvider.getExtra();
        mLoginRegisterInfo = sessionViewModel.loginRegisterInfo;
        // The strategy depends on whether the flow came from another app. Both
        // checkBusinessAuthAndDispatch and sendLoginResult ask it whether authorisation is needed.
        mBusinessAuthStrategy = new OPBusinessAuthoriseStrategy(mAccountExtra.fromOutApp);
        if (mAccountExtra.needForResult) {
            // The messenger arrives as a parcelable extra on the launching intent under the key
            // from CommonUrlConstants.
            mReplyMessenger = requireActivity().getIntent()
                    .getParcelableExtra(CommonUrlConstants.getExtraThirdpartRegisterXor8());
        }
        // Back press passes needFinishAct true, so the later dispatch finishes the activity
        // instead of routing to the cloud page or home. Registering with this fragment as owner
        // removes the callback when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Logger2.info("OpenNoticeFragment", "cancel home");
                dispatchLoginResult(mLoginRegisterInfo.mUserInfo, true);
            }
        });
        // Returning here skips the home-result listener, the observer and dispatchLoginType, so no
        // result is dispatched for a missing session.
        if (mLoginRegisterInfo == null) {
            Logger2.warn("OpenNoticeFragment", "server data is null");
            requireActivity().finish();
            return;
        }
        // A true "home_result" flag from a sibling fragment dispatches like the back press, with
        // needFinishAct true; a false flag is ignored.
        getParentFragmentManager().setFragmentResultListener("home_result", this, (requestKey, result) -> {
            boolean isClickHome = result.getBoolean("home_result");
            if (isClickHome) {
                Logger2.info("OpenNoticeFragment", "click home");
                dispatchLoginResult(mLoginRegisterInfo.mUserInfo, true);
            }
        });
        getLifecycle().addObserver(new HomeDispatchObserver(this, true));
        // Dispatch starts straight from onCreate, before any view exists, so this fragment never
        // waits for user input on the normal path.
        dispatchLoginType(mLoginRegisterInfo.mType, mLoginRegisterInfo.mUserInfo);
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "OpenNoticeFragment");
        super.onDestroyView();
        Logger2.info("OpenNoticeFragment", "onDestroyView  process end statistics ");
    }

    /**
     * Classifies the type and picks the path to dispatchLoginResult. Only in-app flows (not boot
     * guide, not for-result) may detour through the biometric toggle or business authorisation
     * first.
     */
    private void dispatchLoginType(@EnumConstants.UserLoginRegisterEnum.UserLoginRegisterType String loginType,
                                   UserInfo userInfo) {
        Logger2.info("OpenNoticeFragment", "current Type is = " + loginType);
        mLoginType = loginType;
        // Eleven type strings count as login and five as registration. For example
        // "traffic_login_register" is a login, while "one_key_login_register" is a registration.
        // Any other string throws, so a new type must be added here.
        switch (loginType) {
            case "qrcode_login":
            case "one_key_login":
            case "verify_code_auto_login":
            case "mail_login":
            case "ssoid_login":
            case "biometric_login":
            case "traffic_login_register":
            case "third_party_login":
            case "pass_login":
            case "no_pass_login":
            case "verify_h5_sms_up_login":
                TrackerHelper.report(OpenNoticeTrace.noticeSuccessLogin());
                isLogin = true;
                break;
            case "verify_code_register":
            case "verify_code_auto_register":
            case "one_key_login_register":
            case "one_key_register":
            case "mail_register":
                TrackerHelper.report(OpenNoticeTrace.noticeSuccessRegister());
                isLogin = false;
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + mLoginRegisterInfo.mType);
        }

        // Boot guide and for-result flows skip the biometric and authorisation steps and dispatch
        // immediately with needFinishAct false.
        if (!mAccountExtra.fromBootGuild && !mAccountExtra.needForResult) {
            if (mAccountExtra.fromOutApp) {
                // RESULT_OK is set before any async step, so the caller sees success even if the
                // activity later finishes early.
                requireActivity().setResult(Activity.RESULT_OK);
            }
            // Without an ssoid there is nothing to bind a biometric login to, so the toggle and
            // authorisation checks are skipped.
            if (userInfo == null || TextUtils.isEmpty(userInfo.ssoid)) {
                dispatchLoginResult(userInfo, false);
                return;
            }
            BiometricLoggedObserver observer = new BiometricLoggedObserver(this, viewModelFactory, userInfo.ssoid);
            // If the toggle reports true, dispatch waits for the "biometric_logged_result"
            // fragment result. Otherwise it continues now and shows the success toast.
            if (observer.toggleBiometricLogin("biometric_login".equals(mLoginType))) {
                getParentFragmentManager().setFragmentResultListener("biometric_logged_result", this,
                        (s, bundle) -> onBiometricResult(userInfo, s, bundle));
            } else {
                checkBusinessAuthAndDispatch(userInfo);
                String loginSuccessText = getString(R.string.ac_ui_login_success);
                toast(loginSuccessText);
            }
        } else {
            dispatchLoginResult(userInfo, false);
        }
    }

    /**
     * Any biometric result continues the flow; the request key and bundle contents are not
     * inspected.
     */
    private void onBiometricResult(UserInfo userInfo, String requestKey, Bundle bundle) {
        checkBusinessAuthAndDispatch(userInfo);
    }

    /**
     * When authorisation is needed, dispatch happens only in the strategy's callback, so nothing
     * is broadcast until that callback fires.
     */
    private void checkBusinessAuthAndDispatch(UserInfo userInfo) {
        if (mBusinessAuthStrategy.isNeedBusinessAuth()) {
            mBusinessAuthStrategy.obtainBusinessAuthorisedResult(requireActivity(), result ->
                    dispatchAfterAuth(userInfo, result));
        } else {
            dispatchLoginResult(userInfo, false);
        }
    }

    /**
     * The authorisation outcome is not used here; sendLoginResult later asks the strategy for it
     * via getAuthorisedResult before choosing success or failure.
     */
    private void dispatchAfterAuth(UserInfo userInfo, boolean ignored) {
        dispatchLoginResult(userInfo, false);
    }


    /**
     * In-app end of the flow. It first posts UserLoginSuccessEvent, where true marks a
     * registration, then either opens the cloud page or broadcasts directly.
     */
    private void dispatchLoginEnd(boolean isLogin, boolean shouldNavigateToCloudGuide,
                                  String callingPackageName, boolean needFinishAct, UserEntity userEntity) {
        UserLoginSuccessEvent userLoginSuccessEvent = new UserLoginSuccessEvent(!isLogin);
        EventBus.getDefault().post(userLoginSuccessEvent);
        Logger2.info("OpenNoticeFragment", "dispatch end, showCloudGuide = "
                + shouldNavigateToCloudGuide + ", mLoginType = " + mLoginType);

        // ssoid logins never open the cloud page, even when the cloud service is enabled.
        if (shouldNavigateToCloudGuide && !"ssoid_login".equalsIgnoreCase(mLoginType)) {
            String nextPage = mAccountExtra.fromOutApp == true ? "NEXT_PAGE_VIPMAIN" : "NEXT_PAGE_SETTING";
            // A visible progress state consumes itself and blanks nextPage. The cloud page then
            // gets an empty next_page extra instead of a named target.
            if (sessionViewModel.progressVisible) {
                sessionViewModel.progressVisible = false;
                nextPage = "";
                Logger2.info("OpenNoticeFragment", "skip app nextPage isEmpty");
            }
            navigateToCloudMain(nextPage, callingPackageName, isLogin, userEntity, needFinishAct);
        } else {
            Logger2.info("OpenNoticeFragment", "come from else needSkipCloudGuide");
            // For the settings caller, navigateHomeOrFinish with needFinishAct false checks the
            // same package again and does no routing. So this only finishes early on back or home,
            // and then broadcasts.
            if (TextUtils.equals(callingPackageName, "com.android.settings")) {
                navigateHomeOrFinish(needFinishAct);
                SendBroadCastHelper.sendLoginResultBroadcast(requireActivity(), callingPackageName, userEntity);
            } else {
                TrackerHelper.report(TechnologyUiTrace.openNoticeExp("success", "OpenNoticeFragment"));
                SendBroadCastHelper.sendLoginResultBroadcast(requireActivity(), callingPackageName, userEntity);
            }
        }
    }

    /**
     * With needFinishAct true the activity just finishes, with no routing and no broadcast from
     * here. On a successful route nothing is broadcast here either; only onLost sends the result.
     */
    private void navigateToCloudMain(String nextPage, String callingPackageName,
                                     boolean isLogin, UserEntity userEntity, boolean needFinishAct) {
        if (needFinishAct) {
            requireActivity().finish();
            return;
        }
        Postcard go = routerService.build("/cloud/main_page");
        go.withString("next_page", nextPage);
        // The cloud page receives the inverse of isLogin, so registrations arrive with
        // isFromRegister true.
        go.withBoolean("isFromRegister", !isLogin);
        go.withParcelable("user_data", userEntity);
        go.navigation(requireActivity(), new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                Logger2.debug("intent cloud success");
            }

            @Override
            public void onLost(Postcard postcard) {
                Logger2.debug("intent cloud fail");
                if (!skipHomeNavigation) {
                    // Fallback when the cloud route is missing: go to home unless skipped, then
                    // still send the login result so the caller is not left waiting.
                    navigateHomeOrFinish(false);
                }
                sendLoginResult(callingPackageName, userEntity);
            }
        });
        // The navigation is reported after navigation() has been called, whatever the outcome of
        // the route.
        ARouterProviderInjector.injectNavigationInvoke(go, "Account", "Login", "OpenNoticeFragment", false);
    }


    /**
     * Handles callers that came from another app or asked for a result. userInfo is non-null here
     * because dispatchLoginResult checked it and its token map first.
     */
    private void dispatchFromOutApp(boolean isLogin, UserInfo userInfo, UserEntity userEntity, boolean showCloudGuide,
                                    boolean needFinishAct, String callingPackageName) {

        String fromMulChooseType = requireActivity().getIntent().getStringExtra("fromMulChooseType");
        // Tracks the account type only for logins reached from a multi-choose screen ("1"), using
        // the mobile pattern to tell phone numbers from emails.
        if (isLogin && TextUtils.equals("1", fromMulChooseType) && !TextUtils.isEmpty(userInfo.loginUsername)) {
            String loginType = PatternUtils.matchMobileSimple(userInfo.loginUsername) ?
                    "LOGINTYPE_MOBILE" : "LOGINTYPE_EMAIL";
            TrackerHelper.report(OpenNoticeTrace.dispatchSuccess(loginType));
        }
        // For-result callers always get RESULT_OK. Only registrations also receive the entity over
        // the reply messenger.
        if (mAccountExtra.needForResult) {
            Logger2.info("OpenNoticeFragment", "come from needForResult");
            if (!isLogin) {
                sendResultToMessenger(userEntity);
            }
            requireActivity().setResult(Activity.RESULT_OK);
        }

        if (mAccountExtra.fromOutApp) {
            if (!isLogin) {
                Logger2.info("OpenNoticeFragment", "come from fromOutApp register");
            } else {
                Logger2.info("OpenNoticeFragment", "come from fromOutApp login");
            }

            // In this branch needFinishAct only matters on the cloud route. Without the cloud
            // guide, or for ssoid logins, the result is broadcast at once.
            if (!showCloudGuide) {
                Logger2.info("OpenNoticeFragment", "come from register else needSkipCloudGuide");
                TrackerHelper.report(TechnologyUiTrace.openNoticeExp("page " + mLoginType, "OpenNoticeFragment"));
                sendLoginResult(callingPackageName, userEntity);
            } else {
                if ("ssoid_login".equalsIgnoreCase(mLoginType)) {
                    sendLoginResult(callingPackageName, userEntity);
                    return;
                }
                // External callers get an empty next_page, unlike dispatchLoginEnd, which may name
                // a settings or main target.
                navigateToCloudMain("", callingPackageName, isLogin, userEntity, needFinishAct);
            }
        }
    }

    /**
     * Broadcasts success unless authorisation was required and not granted. In that case the
     * caller gets a failure broadcast with code 30001002 and "Auth fail" instead of the entity.
     */
    private void sendLoginResult(String callingPackageName, UserEntity userEntity) {
        if (mBusinessAuthStrategy.isNeedBusinessAuth()) {
            if (mBusinessAuthStrategy.getAuthorisedResult()) {
                SendBroadCastHelper.sendLoginResultBroadcast(requireActivity(), callingPackageName, userEntity);
            } else {
                SendBroadCastHelper.sendLoginFailBroadcast(requireActivity(), callingPackageName,
                        30001002, "Auth fail");
            }
        } else {
            SendBroadCastHelper.sendLoginResultBroadcast(requireActivity(), callingPackageName, userEntity);
        }
    }


    /**
     * Sends the entity as message what 30001000. A send failure, such as a dead remote process, is
     * logged and the flow continues.
     */
    private void sendResultToMessenger(UserEntity userEntity) {
        if (null != mReplyMessenger) {
            Message message = Message.obtain(null, 30001000);
            Bundle bundle = new Bundle();
            bundle.putParcelable(entityExtraKey, userEntity);
            message.setData(bundle);
            try {
                mReplyMessenger.send(message);
            } catch (Exception e) {
                Logger2.error("OpenNoticeFragment", "catch=" + e.getMessage());
            }
        }
    }

    /**
     * Boot guide flow: each package in CLOUT_PKG_NAMES gets its own broadcast, marked success with
     * its own secondary token or 30001002 "failed" with an empty token. For example, if the map
     * holds a token for only one of those packages, that package gets success and every other one
     * gets failed.
     */
    private void dispatchBootGuideResult(UserInfo userInfo, boolean isLogin) {
        for (String pkgName : PackageNameProvider.CLOUT_PKG_NAMES) {
            UserEntity userEntity = null;
            String secondaryToken = userInfo.secondaryTokenMap.get(pkgName);
            if (!TextUtils.isEmpty(secondaryToken)) {
                userEntity = new UserEntity(30001001,
                        "success", userInfo.userName, secondaryToken);
            } else {
                userEntity = new UserEntity(30001002,
                        "failed", userInfo.userName, "");
            }

            SendBroadCastHelper.sendLoginResultBroadcast(requireActivity(), pkgName, userEntity);
        }

        String msgAction = isLogin ? "login" : "register";
        Logger2.info("OpenNoticeFragment", msgAction + " isBootGuideAlterExecRoad():" + mAccountExtra.bootRegRunAccountFinish);
        // When the boot registration already ran the account step, the result is returned to the
        // caller with activityfrom 0 instead of launching the boot guide page.
        if (mAccountExtra.bootRegRunAccountFinish) {
            Intent intent = new Intent();
            intent.putExtra("activityfrom", 0);
            requireActivity().setResult(Activity.RESULT_OK, intent);
        } else {
            // SDK level 6 and above use the extra's oldBootGuildAction if present, else the fixed
            // OcloudPage action. Lower levels use the other action string.
            boolean isNewBootGuide = BuildFlags.sdkLevel >= 6;
            String bootGuideAction = isNewBootGuide ?
                    !TextUtils.isEmpty(this.mAccountExtra.oldBootGuildAction) ? this.mAccountExtra.oldBootGuildAction :
                            "com.usercenter.action.bootreg.OcloudPage"
                    : UCXor8Util.encrypt("");
            startBootGuide(bootGuideAction);
        }
        UserLoginSuccessEvent userLoginSuccessEvent = new UserLoginSuccessEvent(!isLogin);
        EventBus.getDefault().post(userLoginSuccessEvent);
        // Clearing the requesting package here means later GlobalReqPackageManager lookups in
        // dispatchLoginResult, such as the oversea refresh, no longer see it.
        GlobalReqPackageManager.getInstance().clearReqPackage();
    }

    /**
     * Central dispatch, reached from every path above. needFinishAct true (back press or home
     * click) makes later navigation finish the activity instead of routing. Every outcome ends in
     * finish(), so any navigation started inside is launched before the activity closes.
     */
    private void dispatchLoginResult(UserInfo userInfo, boolean needFinishAct) {
        try {
            // Oversea reporting is optional: a missing route gives a null provider, and any
            // exception is only logged so dispatch still runs.
            Postcard postcard = ARouter.getInstance().build("/diff_account_oversea/oversea_op");
            Object provider = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "OpenNoticeFragment", false);
            IDiffOverseaOpProvider diffOverseaOpProvider = (IDiffOverseaOpProvider) provider;
            if (diffOverseaOpProvider != null) {
                diffOverseaOpProvider.reportOverseaEvent(userInfo.accountName, userInfo.primaryToken,
                        GlobalReqPackageManager.getInstance().getPackageName());
                ARouterProviderInjector.injectApiInvoke(null, "Account", "Login", "OpenNoticeFragment",
                        "IDiffOverseaOpProvider", "setAccountManagerData", false);
            }
        } catch (Exception e) {
            Logger2.error("OpenNoticeFragment", e.getMessage());
        }
        NotificationManager mNotificationManager = (NotificationManager) requireContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels the notification posted under id 20010 before continuing.
        mNotificationManager.cancel(20010);
        Logger2.info("OpenNoticeFragment", "dispatch start");
        String callingPackageName;
        UserEntity userEntity;
        // An empty or missing token map ends the flow with a tracking event and finish, with no
        // broadcast to any package.
        if (userInfo != null && userInfo.secondaryTokenMap != null && userInfo.secondaryTokenMap.size() != 0) {
            String phoneBrand = mLoginType;
            String phoneModel = mLoginType;
            String buildExtra = mLoginType;
            TrackerHelper.report(ProphetTrace.uploadProphet("FinalLoginResult", buildExtra, phoneModel, phoneBrand, "" + System.currentTimeMillis()));

            observeUserProfile();

            boolean isLoginFlow = isLogin;
            // The calling package is both the broadcast target and the key for its secondary
            // token, so the entity carries the token issued for that caller.
            callingPackageName = GlobalReqPackageManager.getInstance().getPackageName();
            String secondaryToken = userInfo.secondaryTokenMap.get(callingPackageName);
            userEntity = new UserEntity(30001001, "success", userInfo.userName, secondaryToken);

            // Any failure to reach the cloud provider counts as disabled, which sends every branch
            // down its no-cloud-guide path.
            boolean isShowCloudGuide = false;
            try {
                ICloudServiceProvider cloudServiceProvider = HtClient.get().getComponentService()
                        .getProvider(ICloudServiceProvider.class);
                isShowCloudGuide = cloudServiceProvider.isEnabled();
                ARouterProviderInjector.injectApiInvoke(isShowCloudGuide, "Account", "Login", "OpenNoticeFragment",
                        "ICloudServiceProvider", "isShowCloudGuide", false);
            } catch (Exception e) {
                Logger2.logException(e);
                isShowCloudGuide = false;
            }

            // Boot guide takes precedence: a flow marked both boot guide and out-app goes only
            // through dispatchBootGuideResult.
            if (mAccountExtra.fromBootGuild) {
                Logger2.info("OpenNoticeFragment", "come from bootGuild");
                dispatchBootGuideResult(userInfo, isLoginFlow);
            } else if (mAccountExtra.fromOutApp || mAccountExtra.needForResult) {
                dispatchFromOutApp(isLoginFlow, userInfo, userEntity, isShowCloudGuide, needFinishAct, callingPackageName);
            } else {
                dispatchLoginEnd(isLoginFlow, isShowCloudGuide, callingPackageName, needFinishAct, userEntity);
            }

            if (isLoginFlow) {
                String buildStatuses = UCXor8Util.encrypt("");
                TrackerHelper.report(OpenNoticeTrace.dispatchLogin(buildStatuses));
            } else {
                TrackerHelper.report(OpenNoticeTrace.noticeSuccessRegister());
            }

            try {
                IMsgBoxProvider provider = HtClient.get().getComponentService().getProvider(IMsgBoxProvider.class);
                provider.setMsgBoxVisible(requireContext(), true);
                ARouterProviderInjector.injectApiInvoke(null, "Account", "Login", "OpenNoticeFragment",
                        "IMsgBoxProvider", "startPullMsgBox", false);
            } catch (ComponentException e) {
                Logger2.logException(e);
            }

            // Other apps that asked for login from the same task each get their own broadcast,
            // success with their token or 30001002 "failed". Their task entry is then removed so
            // they are not notified twice.
            final int taskId = requireActivity().getTaskId();
            String[] objects = AccountActivityManager.getOtherRequestPackages(taskId).toArray(new String[0]);
            for (final String pkgName : objects) {
                UserEntity userEntityOther;
                String otherSecondaryToken = userInfo.secondaryTokenMap.get(pkgName);
                if (!TextUtils.isEmpty(otherSecondaryToken)) {
                    userEntityOther = new UserEntity(30001001,
                            "success", userInfo.userName, otherSecondaryToken);
                } else {
                    userEntityOther = new UserEntity(30001002,
                            "failed", userInfo.userName, "");
                }
                SendBroadCastHelper.sendLoginResultBroadcast(requireActivity(), pkgName, userEntityOther);
            }
            AccountActivityManager.removeAccountOtherTask(requireActivity().getTaskId());
            // Second oversea lookup, this time to refresh oversea state after all broadcasts;
            // failures are ignored.
            try {
                Postcard postcard = ARouter.getInstance().build("/diff_account_oversea/oversea_op");
                Object provider = postcard.navigation();
                ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "OpenNoticeFragment", false);
                IDiffOverseaOpProvider diffOverseaOpProvider = (IDiffOverseaOpProvider) provider;
                if (diffOverseaOpProvider != null) {
                    diffOverseaOpProvider.refreshOversea();
                    ARouterProviderInjector.injectApiInvoke(null, "Account", "Login", "OpenNoticeFragment",
                            "IDiffOverseaOpProvider", "pullOpAuthInfo", false);
                }
            } catch (Exception e) {
            }
            requireActivity().finish();
        } else {
            TrackerHelper.report(TechnologyUiTrace.openNoticeExp("secondaryTokenMap is null, but user data is not null = "
                    + mLoginType, "OpenNoticeFragment"));
            requireActivity().finish();
        }
    }

    /**
     * Launches the boot guide page in a new task, clearing activities above it. If starting it
     * with the first package throws, it retries with HT_BOOT_GUIDE_PKGNAME. Only when both fail is
     * the first exception logged.
     */
    private void startBootGuide(String msgAction) {
        Intent intent = new Intent();
        intent.setAction(msgAction);
        intent.putExtra("activityfrom", 0);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            intent.setPackage("com.coloros.bootreg");
            IPCInjector.injectStartActivity(requireActivity(), intent, "Account", "Login", "OpenNoticeFragment",
                    "startActivity", false);
        } catch (Exception e1) {
            // retry with the alternative boot guide package
            try {
                intent.setPackage(PackageNameProvider.HT_BOOT_GUIDE_PKGNAME);
                IPCInjector.injectStartActivity(requireActivity(), intent, "Account", "Login", "OpenNoticeFragment",
                        "startActivity", false);
            } catch (Exception e2) {
                Logger2.logError("OpenNoticeFragment", e1);
            }
        }
    }

    /**
     * Without forceFinish this never finishes the activity itself; dispatchLoginResult does that
     * afterwards. The home page is opened for every caller except the settings app.
     */
    private void navigateHomeOrFinish(boolean forceFinish) {
        if (forceFinish) {
            requireActivity().finish();
            return;
        }
        String callingPackageName = GlobalReqPackageManager.getInstance().getPackageName();
        if (!TextUtils.equals(callingPackageName, "com.android.settings")) {
            Postcard go = routerService.build("/user_info/home");
            go.navigation(requireActivity());
            ARouterProviderInjector.injectNavigationInvoke(go, "Account", "Login", "OpenNoticeFragment", false);
        }
    }

    /**
     * Statuses are checked in order success, error, loading; any other status logs nothing.
     */
    private static void logUserProfileResult(Resource userInfoRes) {
        if (Resource.isSuccess(userInfoRes.status)) {
            Logger2.info("OpenNoticeFragment", "login success getUserProfile success ");
        } else if (Resource.isError(userInfoRes.status)) {
            Logger2.info("OpenNoticeFragment", "login success getUserProfile error");
        } else if (Resource.isLoading(userInfoRes.status)) {
            Logger2.info("OpenNoticeFragment", "login success getUserProfile loading");
        }
    }

    /**
     * observeForever has no lifecycle owner, so the logging observer is not removed when this
     * fragment's activity finishes. A missing user info provider is only logged.
     */
    private void observeUserProfile() {
        try {
            Logger2.info("OpenNoticeFragment", "login success getUserProfile");
            HtClient.get().getComponentService().getProvider(IUserInfoProvider.class).getUserInfoLive()
                    .observeForever((userInfoRes) -> {
                        logUserProfileResult(userInfoRes);
                    });
        } catch (ComponentException e) {
            Logger2.logException(e);
        }
    }

    /**
     * Like the other overrides below, this only reports the lifecycle step to FragmentInjector and
     * then defers to BaseInjectFragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "OpenNoticeFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "OpenNoticeFragment");
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "OpenNoticeFragment");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "OpenNoticeFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "OpenNoticeFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "OpenNoticeFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "OpenNoticeFragment");
        super.onStop();
    }

    /**
     * The view comes from BaseInjectFragment; this fragment adds nothing to it after creation.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "OpenNoticeFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}

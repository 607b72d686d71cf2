/*
 * Handles a token refresh request sent by another app and reports each outcome back to the
 * requesting package as a login-result broadcast carrying a UserEntity. Control runs from onCreate
 * through a password check and an optional business-authorisation step. It then queries the stored
 * account and secondary token for the requesting package. From there it either answers at once,
 * opens a login page, or runs a token-upgrade or secondary-token refresh strategy. Strategies,
 * child pages, view-model LiveData and an activity-result launcher for logout all feed keyed
 * fragment results on the parent FragmentManager back into the same handlers. The requesting app's
 * info, the activity-scoped view models and the needBusinessAuth flag are shared by these steps,
 * and most terminal branches finish the hosting activity.
 */
package com.platform.usercenter.ui.refreshtoken;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.appinfo.AppInfoUtil2;
import com.jalrovik.callback.VerifyCallback;
import com.platform.account.base.livedata.LiveEventBus;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.log.Logger2;
import com.jalrovik.login.LoginClearHelper;
import com.jalrovik.navigation.RefreshTokenDirections;
import com.jalrovik.password.SetPasswordHelper;
import com.jalrovik.resource.Resource;
import com.jalrovik.strategy.RefreshSecondTokenStrategy;
import com.jalrovik.strategy.TokenUpgradeStrategy;
import com.platform.account.signin.entity.UserEntity;
import com.platform.usercenter.account.base.TechnologyTrace;
import com.platform.usercenter.account.cache.UCSPHelper;
import com.platform.usercenter.account.dialog.RotatingFragment;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.account.storage.table.SecondaryTokenInfo;
import com.platform.usercenter.account.support.Constants;
import com.platform.usercenter.account.util.AppInfo;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.utils.SendBroadCastHelper;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.LogoutResultConfirm;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.TokenInvalidBean;
import com.platform.usercenter.diff.com.R;
import com.platform.usercenter.observer.HomeDispatchObserver;
import com.platform.usercenter.observer.TokenInvalidationObserver;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.ui.base.BaseDiffInjectFragment;
import com.platform.usercenter.ui.logout.LogoutAcActivity;
import com.platform.usercenter.utils.AccountActivityManager;
import com.platform.usercenter.utils.LogoutResultHelper;
import com.platform.usercenter.utils.OPBusinessAuthoriseStrategy;
import com.platform.usercenter.utils.Preconditions;
import com.platform.usercenter.viewmodel.DiffViewModel;
import com.platform.usercenter.viewmodel.RefreshTokenViewModel;

import java.net.URLDecoder;
import java.util.Objects;

/**
 * Coordinates the refresh flow for one request; several branches read request extras (request
 * type, auto-login flag, show-login-page flag) from the hosting activity's intent.
 */
public class RefreshTokenDispatchFragment extends BaseDiffInjectFragment {

    private static final String TAG_REQ = "rf_dispatch";

    /**
     * Activity-scoped; its progressEvent drives the spinner dialog and is written by the kick-out
     * and reset-password handlers.
     */
    protected DiffViewModel diffViewModel;

    /**
     * Not assigned in this class; onCreate builds both view models from it and dispatchByAccount
     * hands it to TokenInvalidationObserver.
     */
    ViewModelProvider.Factory viewModelFactory;

    protected RefreshTokenViewModel refreshTokenViewModel;

    /**
     * Not assigned in this class; the logout contract uses it to build the logout intent, and it
     * is also passed to TokenInvalidationObserver.
     */
    IDiffProvider diffProvider;

    SetPasswordHelper accountHelper;

    /**
     * Decides whether a business-authorisation step runs before the refresh; built in onCreate
     * from whether the request comes from another package.
     */
    private OPBusinessAuthoriseStrategy businessAuthoriseStrategy;

    /**
     * Stays unassigned if registration throws in registerLogoutLauncher; it is passed to
     * TokenInvalidationObserver, and its result comes back through sendTokenInvalidResult.
     */
    private ActivityResultLauncher<Boolean> logoutLauncher;

    /**
     * Info of the requesting app, read once in onCreate; its packageName is the target of every
     * result broadcast sent from this class.
     */
    private AppInfo appInfo;

    /**
     * Set just before the secondary-token LiveData is observed and cleared on its first emission,
     * so only that first emission is acted on.
     */
    boolean needBusinessAuth = false;

    @Override
    public void onAttach(@NonNull Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Refresh", "RefreshTokenDispatchFragment");
        super.onAttach(context);
        // With no activity attached, none of the back callback, the home_result listener or the
        // home observer is registered.
        if (getActivity() == null) {
            return;
        }
        // Tied to this fragment's lifecycle, so it is removed when the fragment is destroyed; a
        // back press reports cancel code 30001004 and finishes the activity instead of the normal
        // back handling.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Logger2.info("RefreshTokenDispatchFragment,", "back pressed. close");
                sendFailResult(30001004,
                        "user cancel", null, null, "refresh_back_cancel");
            }
        });
        // A true home_result from a sibling fragment ends the request with the same cancel code as
        // the back press.
        getParentFragmentManager().setFragmentResultListener("home_result", this, this::handleHomeResult);
        getLifecycle().addObserver(new HomeDispatchObserver(this, true));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Refresh", "RefreshTokenDispatchFragment", getArguments());
        super.onCreate(savedInstanceState);
        appInfo = GlobalReqPackageManager.getInstance().getReqAppInfo();
        // Scoped to the activity rather than this fragment, so other fragments of the same
        // activity get the same view model instances.
        diffViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(DiffViewModel.class);
        refreshTokenViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(RefreshTokenViewModel.class);
        // True when the requesting package is this app itself; the strategy receives the negation,
        // that is whether the caller is a different package.
        boolean isCloudServicePkg = requireActivity().getPackageName().equals(appInfo.packageName);
        Logger2.info(TAG_REQ, "prepare:" + isCloudServicePkg);
        businessAuthoriseStrategy = new OPBusinessAuthoriseStrategy(!isCloudServicePkg);
        // Registering during creation is required, because registerForActivityResult throws once
        // the fragment has moved past the created state.
        registerLogoutLauncher();
        // Built before checkLoginAndDispatch, which calls checkPassword on it, and bound to the
        // requesting package.
        accountHelper = new SetPasswordHelper();
        accountHelper.setPackageName(appInfo.packageName);
        // Both onNotNeeded and onSuccess continue to checkResult; onFailure reports 30001002 to
        // the requesting package and finishes without going further.
        checkLoginAndDispatch(new SetPasswordHelper.Callback() {
            @Override
            public void onNotNeeded() {
                checkResult();
            }

            @Override
            public void onFailure() {
                SendBroadCastHelper.sendLoginFailBroadcast(requireActivity(), appInfo.packageName,
                        30001002, "set password fail");
                TraceReporter.INSTANCE.report(TechnologyTrace.switchRequestCallback("set_password_failed"));
                requireActivity().finish();
            }

            @Override
            public void onSuccess() {
                checkResult();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Refresh", "RefreshTokenDispatchFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Refresh", "RefreshTokenDispatchFragment");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Refresh", "RefreshTokenDispatchFragment");
        super.onStart();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Refresh", "RefreshTokenDispatchFragment");
        super.onResume();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Refresh", "RefreshTokenDispatchFragment");
        super.onPause();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Refresh", "RefreshTokenDispatchFragment");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Refresh", "RefreshTokenDispatchFragment");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Refresh", "RefreshTokenDispatchFragment");
        super.onDestroy();
    }

    /**
     * Only a true value ends the request; false or a missing key, which getBoolean reads as false,
     * leaves the flow running.
     */
    private void handleHomeResult(@NonNull String requestKey, @NonNull Bundle result) {
        boolean cancel = result.getBoolean("home_result");
        if (cancel) {
            sendFailResult(30001004,
                    "home cancel", null, null,
                    "home_cancel");
        }
    }

    /**
     * Looks up the core account provider by route; when it exists and reports no account, login
     * state is cleared first and the password check runs in the clear callback, otherwise the
     * check runs at once. A null provider skips the account check entirely.
     */
    private void checkLoginAndDispatch(SetPasswordHelper.Callback callback) {
        Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
        final Object service = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Refresh", "RefreshTokenDispatchFragment", false);
        if (((IAccountCoreProvider) service) != null) {
            boolean checkHasAccount = ((IAccountCoreProvider) service).checkHasAccount();
            ARouterProviderInjector.injectApiInvoke(checkHasAccount, "Account", "Refresh", "RefreshTokenDispatchFragment", "IAccountCoreProvider", "checkHasAccount", false);
            if (!checkHasAccount) {
                Logger2.info("RefreshTokenDispatchFragment,", "loginAndClearNP no login");
                // The Boolean passed to the callback is ignored: the password check follows
                // whatever the clear reports.
                LoginClearHelper.getInstance().clear(new VerifyCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean aBoolean) {
                        accountHelper.checkPassword(requireActivity(), callback);
                    }
                });
                // Returning here keeps the password check from running a second time below.
                return;
            }
        }
        accountHelper.checkPassword(requireActivity(), callback);
    }

    /**
     * Chooses between the business-authorisation path and the direct refresh-frequency check; both
     * paths end in startRefreshRequest with a code from checkRefreshSecondaryToken.
     */
    private void checkResult() {
        // Looked up on each call; only the authorisation branch uses it.
        IAccountProvider provider = ARouter.getInstance().navigation(IAccountProvider.class);
        Logger2.info("RefreshTokenDispatchFragment,", "checkResult start");
        if (businessAuthoriseStrategy.isNeedBusinessAuth()) {
            // Set before observe so that the first value delivered, whenever it arrives, passes
            // the check in onNeedAuthoriseResult.
            needBusinessAuth = true;
            LiveData<String> secondaryTokenData = provider.getSecondaryToken();
            ARouterProviderInjector.injectApiInvoke(secondaryTokenData, "Account", "Refresh", "RefreshTokenDispatchFragment", "IAccountProvider", "getSecondaryToken", false);
            secondaryTokenData.observe(this, secondaryToken -> {
                onNeedAuthoriseResult(secondaryToken);
            });

        } else {
            Logger2.info("RefreshTokenDispatchFragment,", "checkResult isNeedBusinessAuth false");
            // The code is passed unchanged on to dispatchByAccount, where -1 means the refresh may
            // proceed.
            refreshTokenViewModel.checkRefreshSecondaryToken(appInfo.packageName).observe(this, code -> {
                startRefreshRequest(code);
            });
        }
    }

    /**
     * Acts on the first secondary-token value only; an empty or null token skips authorisation and
     * goes to the refresh check, a non-empty one asks the strategy for the authorisation result.
     */
    private void onNeedAuthoriseResult(String secondaryToken) {
        Logger2.info("RefreshTokenDispatchFragment,", "checkResult needAuthorise " + needBusinessAuth + ", secondaryToken empty? " + TextUtils.isEmpty(secondaryToken));
        if (!needBusinessAuth) {
            return;
        }
        // Cleared before branching so that later emissions of the same LiveData return early.
        needBusinessAuth = false;
        if (TextUtils.isEmpty(secondaryToken)) {
            refreshTokenViewModel.checkRefreshSecondaryToken(appInfo.packageName).observe(this, code -> {
                startRefreshRequest(code);
            });
        } else {
            businessAuthoriseStrategy.obtainBusinessAuthorisedResult(requireActivity(), authorised -> {
                onBusinessAuthoriseResult(authorised);
            });
        }
    }

    /**
     * Authorised continues to the refresh check; refused reports 30001002 to the requesting
     * package and finishes.
     */
    private void onBusinessAuthoriseResult(boolean authorised) {
        Logger2.info("RefreshTokenDispatchFragment,", "checkResult obtainBusinessAuthorisedResult " + authorised);
        if (authorised) {
            refreshTokenViewModel.checkRefreshSecondaryToken(appInfo.packageName).observe(this, code -> {
                startRefreshRequest(code);
            });
        } else {
            SendBroadCastHelper.sendLoginFailBroadcast(requireActivity(),
                    appInfo.packageName, 30001002, "business Authorised fail");
            requireActivity().finish();
        }
    }


    /**
     * Reads the claim message for the requesting package and the request type from the activity
     * intent, then queries the stored account and secondary token for that package.
     */
    private void startRefreshRequest(int code) {
        String packageName = appInfo.packageName;
        String claimMsg = AppInfoUtil2.getClaimMessage(packageName, requireActivity());
        // Defaults to -1 when the extra is absent, which matches neither special request type and
        // so leads to dispatchByAccount.
        int reqType = requireActivity().getIntent().getIntExtra("extra_request_type_key", -1);
        Logger2.info(TAG_REQ, "RefreshTokenDispatchFragment,start, request type = " + reqType + ", pkg= " + packageName);
        // distinctUntilChanged drops values equal to the previous one, so a repeated identical
        // query result does not dispatch the flow again; the first value, even null, always
        // passes.
        Transformations.distinctUntilChanged(refreshTokenViewModel.getAccountAndSecondaryToken(packageName, claimMsg)).observe(this, accountAndSecondaryToken -> {
            onTokenQueried(code, reqType, packageName, accountAndSecondaryToken);
        });
    }

    /**
     * A null pair falls back to looking up the account alone; otherwise the two special request
     * types are answered at once and every other type goes to dispatchByAccount.
     */
    private void onTokenQueried(int code, int reqType, String packageName, AccountAndSecondaryToken accountAndSecondaryToken) {
        if (accountAndSecondaryToken == null) {
            refreshTokenViewModel.getAccountInfo().observe(this, accountInfo -> {
                onAccountQueried(code, accountInfo);
            });
        } else {
            AccountInfo accountInfo = accountAndSecondaryToken.getAccountInfo();
            SecondaryTokenInfo secondaryTokenInfo = accountAndSecondaryToken.getSecondaryTokenInfo();
            // These request types are answered directly with the stored token
            if (reqType == 43690 || reqType == 56797) {
                Logger2.info(TAG_REQ, "refresh_token_success:request token");
                // The answer carries 30001001 with the stored user name and secondary token, and
                // the same entity is also handed to sendLoginResultToCloudAppIfNeed.
                UserEntity userEntity = new UserEntity(30001001, "success", accountInfo.getUserName(), secondaryTokenInfo.getSecondaryToken());
                SendBroadCastHelper.sendLoginResultBroadcast(requireActivity(), packageName, userEntity);
                SendBroadCastHelper.sendLoginResultToCloudAppIfNeed(requireActivity(), packageName, userEntity);
                TraceReporter.INSTANCE.report(TechnologyTrace.switchRequestCallback("logined_reqToken"));
                // The requesting app's entry is removed by task id before finishing; getActivity
                // is attached here because requireActivity succeeded just above.
                GlobalReqPackageManager.getInstance().removeAppInfoByTaskId(getActivity().getTaskId());
                requireActivity().finish();
            } else {
                dispatchByAccount(code, accountInfo, secondaryTokenInfo);
            }
        }
    }

    /**
     * No account at all goes to handleNoLogin; an account without a pair goes to dispatchByAccount
     * with no secondary token, which selects the token-upgrade path.
     */
    private void onAccountQueried(int code, AccountInfo accountInfo) {
        if (accountInfo == null) {
            handleNoLogin();
        } else {
            Logger2.info("RefreshTokenDispatchFragment,", "queryAccountAndSecondaryToken is null");
            dispatchByAccount(code, accountInfo, null);
        }
    }

    /**
     * Branch order matters: an auto-login confirmation answers 30003042 even if the login page
     * could be shown; otherwise showLoginPage (true when the extra is absent) opens the half_login
     * route; otherwise 30003046 is reported.
     */
    private void handleNoLogin() {
        Intent intent = requireActivity().getIntent();
        boolean isAutoLoginConfirm = intent.getBooleanExtra("extra_action_auto_login_key", false);
        boolean showLoginPage = intent.getBooleanExtra("is_show_login_page", true);
        Logger2.info(TAG_REQ, "RefreshTokenDispatchFragment,refresh_token_fail:user is not login, auto login result is " + isAutoLoginConfirm
                + ", showLoginPage: " + showLoginPage + "finish activity");
        TraceReporter.INSTANCE.report(TechnologyTrace.refreshNoLogin(String.valueOf(isAutoLoginConfirm), String.valueOf(showLoginPage)));
        if (isAutoLoginConfirm) {
            UserEntity userEntity = new UserEntity(30003042, "has none account login", "", "");
            SendBroadCastHelper.sendLoginResultBroadcast(requireActivity(), appInfo.packageName, userEntity);
            SendBroadCastHelper.sendLoginResultToCloudAppIfNeed(requireActivity(), appInfo.packageName, userEntity);
            TraceReporter.INSTANCE.report(TechnologyTrace.switchRequestCallback("isAutoLogin_true"));
        } else if (showLoginPage) {
            Postcard postcard = ARouter.getInstance().build("/account/login/half_login");

            // The route is told it was opened from an outside app and receives the one-key flag
            // from this intent; if the route cannot be found, onLost reports 30001002 and
            // finishes.
            postcard.withBoolean("extra_activity_from_outapp_key", true)
                    .withBoolean("extra_login_type_oneKey_key", intent.getBooleanExtra("extra_login_type_oneKey_key", false))
                    .withTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.heytap_zoom_fade_exit)
                    .navigation(requireContext(), new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            Logger2.info("RefreshTokenDispatchFragment,", "handleNoLogin success!");
                        }

                        @Override
                        public void onLost(Postcard postcard) {
                            Logger2.error("RefreshTokenDispatchFragment,", "handleNoLogin failed!");
                            TraceReporter.INSTANCE.report(TechnologyTrace.refreshToLoginFailed());
                            sendFailResult(30001002, "open login page failed", "", "", "open_login_page_failed");
                        }
                    });
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Refresh", "RefreshTokenDispatchFragment", false);
        } else {
            sendFailResult(30003046,
                    "not show login page", "", "", "showLoginPage_false");
        }
        // Runs after every branch, delayed 700 ms on the current thread's looper, so the activity
        // may already have been finished by sendFailResult by then.
        new Handler().postDelayed(requireActivity()::finish, 700);
    }

    /**
     * With code -1 this registers the handlers for progress, page type and token invalidation,
     * then runs one of two strategies: token upgrade when there is no secondary token, or
     * secondary-token refresh when there is one and the primary token is non-empty.
     */
    private void dispatchByAccount(int code, @NonNull AccountInfo accountInfo, @Nullable SecondaryTokenInfo secondaryTokenInfo) {
        // Any code other than -1 means the refresh was requested too often
        if (code != -1) {
            Logger2.info("RefreshTokenDispatchFragment,", "refresh frequently " + code);
            // Example: code 5 with a stored secondary token answers 30001001 with the user name
            // and token, while code 5 without one answers with result code 5 itself.
            if (secondaryTokenInfo != null) {
                sendFailResult(30001001, "refresh frequently", accountInfo.getUserName(),
                        secondaryTokenInfo.getSecondaryToken(), "refresh_frequently_1");
            } else {
                sendFailResult(code, "refresh frequently", null, null, "refresh_frequently_0");
            }
            return;
        }
        // These listeners are registered before either strategy runs, so progress, page type and
        // token-invalid results from the flow reach the handlers below.
        observeProgress();
        listenPageType(accountInfo, secondaryTokenInfo);
        listenTokenInvalidResult(accountInfo);
        // One observer is built per dispatch and handed to whichever strategy runs, together with
        // the logout launcher.
        TokenInvalidationObserver tokenInvalidationObserver = new TokenInvalidationObserver(viewModelFactory, accountInfo, this, diffProvider, logoutLauncher);
        if (secondaryTokenInfo == null) {
            // The listener captures accountInfo so a failed upgrade can clear that account's
            // secondary token.
            getParentFragmentManager().setFragmentResultListener("upgrade_result", this, (requestKey, result) -> handleUpgradeResult(accountInfo, requestKey, result));
            TokenUpgradeStrategy tokenUpgradeStrategy = new TokenUpgradeStrategy(this);
            tokenUpgradeStrategy.execute(refreshTokenViewModel, accountInfo, tokenInvalidationObserver);
        } else {
            if (!TextUtils.isEmpty(accountInfo.getPrimaryToken())) {
                // Second-token and kick-out results are listened for only on this path.
                getParentFragmentManager().setFragmentResultListener("second_token_result", this, this::handleSecondTokenResult);
                listenKickOutResult(accountInfo);
                RefreshSecondTokenStrategy refreshSecondTokenStrategy = new RefreshSecondTokenStrategy(this);
                refreshSecondTokenStrategy.execute(refreshTokenViewModel, appInfo.packageName, accountInfo, tokenInvalidationObserver);
            } else {
                // An empty or null primary token ends the request with result code -1 without
                // running any strategy.
                sendFailResult(-1, "primaryToken is null", null, null, "primary_token_null");
            }
        }
    }

    /**
     * Captures accountInfo so the handler knows which account's secondary token to clear on
     * logout.
     */
    private void listenTokenInvalidResult(@NonNull final AccountInfo accountInfo) {
        getParentFragmentManager().setFragmentResultListener("token_invalid_result", this, (requestKey, result) -> handleTokenInvalidResult(accountInfo, requestKey, result));
    }

    /**
     * Receives a TokenInvalidBean set under token_invalid_result, including the one posted by
     * sendTokenInvalidResult after the logout screen returns.
     */
    private void handleTokenInvalidResult(@NonNull AccountInfo accountInfo, @NonNull String requestKey, @NonNull Bundle result) {
        TokenInvalidBean tokenInvalidBean = result.getParcelable("token_invalid_result");
        // A verified token posts true on token_result, answers other packages of this task, calls
        // removeAccountOtherTask for this task id, finishes and clears the stored request
        // packages.
        if (tokenInvalidBean.mVerification) {
            Logger2.info(TAG_REQ, "RefreshTokenDispatchFragment,refresh_token_success:token verify success");
            Preconditions.checkNotNull(LiveEventBus.get().with("token_result")).postValue(true);
            sendOtherRequestResults(accountInfo);
            AccountActivityManager.removeAccountOtherTask(requireActivity().getTaskId());
            TraceReporter.INSTANCE.report(TechnologyTrace.switchRequestCallback("expired_validator_success"));
            requireActivity().finish();
            // finish only schedules the activity to close, so this clearing still runs after it.
            GlobalReqPackageManager.getInstance().clearReqPackage();
        } else {
            // Every non-verified outcome first resets the badge count, and ends with an app-close
            // local broadcast, a false token_result and the logout activity.
            clearBadgeCount();
            // With the find-phone flag set the account is not logged out here; only 30003040 is
            // reported.
            if (tokenInvalidBean.mIsOpenFindPhone) {
                sendFailResult(30003040, "fp not close", null, null, "find_phone_open");
            } else {
                boolean isLogout = tokenInvalidBean.mIsLogout;
                boolean isClearData = tokenInvalidBean.mIsClean;
                Logger2.info(TAG_REQ, "RefreshTokenDispatchFragment,logout " + isLogout + "isClearData " + isClearData);
                // Logout clears this account's secondary token before logoutAndClear, which
                // receives the clean flag; without logout nothing is cleared, yet the same
                // 30003040 is reported.
                if (isLogout) {
                    refreshTokenViewModel.clearSecondaryToken(accountInfo.getSsoid());
                    LogoutResultHelper.logoutAndClear(requireActivity(), isClearData);
                }
                sendFailResult(30003040, "userToken timeout", null, null, "find_phone_close");
            }
            LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(new Intent(Constants.BROADCAST_APP_CLOSE));
            Preconditions.checkNotNull(LiveEventBus.get().with("token_result")).postValue(false);
            LogoutAcActivity.start(requireActivity());
        }
    }

    /**
     * For each package from getOtherRequestPackages for this task, queries its pair synchronously
     * and broadcasts success with its token, or 30001002 with an empty token when the pair, its
     * token info or the token is missing; the user name always comes from the verified account.
     */
    private void sendOtherRequestResults(@NonNull AccountInfo accountInfo) {
        for (String packageName : AccountActivityManager.getOtherRequestPackages(requireActivity().getTaskId())) {
            String claimMsg = AppInfoUtil2.getClaimMessage(packageName, requireActivity());
            AccountAndSecondaryToken accountAndSecondaryToken = refreshTokenViewModel.queryAccountAndSecondaryToken(packageName, claimMsg);
            UserEntity userEntity;
            if (accountAndSecondaryToken != null && accountAndSecondaryToken.getSecondaryTokenInfo() != null && !TextUtils.isEmpty(accountAndSecondaryToken.getSecondaryTokenInfo().getSecondaryToken())) {
                userEntity = new UserEntity(30001001, "success", accountInfo.getUserName(), accountAndSecondaryToken.getSecondaryTokenInfo().getSecondaryToken());
            } else {
                userEntity = new UserEntity(30001002, "failed", accountInfo.getUserName(), "");
            }
            SendBroadCastHelper.sendLoginResultBroadcast(requireActivity(), packageName, userEntity);
        }
    }

    /**
     * Builds the contract that opens the logout screen; its result becomes a LogoutResultConfirm
     * and goes to sendTokenInvalidResult, which re-enters the flow through token_invalid_result.
     */
    private void registerLogoutLauncher() {
        try {
            logoutLauncher = registerForActivityResult(new ActivityResultContract<Boolean, LogoutResultConfirm>() {
                @NonNull
                public Intent buildIntent(@NonNull Context context, Boolean showExitAccount) {
                    Intent logoutAndClearDataIntent = diffProvider.createIntent(context, showExitAccount);
                    // requireNonNull throws NullPointerException with this message when the
                    // provider gives no intent, so launching fails with that exception.
                    Objects.requireNonNull(logoutAndClearDataIntent, "intent is null. please is open sdk");
                    // Passes the view model's refreshing flag to the logout screen under this
                    // extra.
                    logoutAndClearDataIntent.putExtra("is_frozen_account_logout_fp", refreshTokenViewModel.refreshing);
                    IPCInjector.injectContractCreateIntent(logoutAndClearDataIntent, "Account", "Refresh", "RefreshTokenDispatchFragment$4", false);
                    return logoutAndClearDataIntent;
                }

                public LogoutResultConfirm parseLogoutResult(int resultCode, @Nullable Intent intent) {
                    IPCInjector.injectContractParseResult(resultCode, intent, "Account", "Refresh", "RefreshTokenDispatchFragment$4", false);
                    // Any result other than RESULT_OK yields (false, false); RESULT_OK with no
                    // intent yields (true, false); otherwise the second value is the isClearData
                    // extra, false when absent.
                    if (resultCode != Activity.RESULT_OK) {
                        return new LogoutResultConfirm(false, false);
                    } else if (intent == null) {
                        return new LogoutResultConfirm(true, false);
                    }
                    boolean isClean = intent.getBooleanExtra("isClearData", false);
                    Logger2.info("RefreshTokenDispatchFragment,", "isClearData is " + isClean);
                    return new LogoutResultConfirm(true, isClean);
                }

                @NonNull
                @Override
                public Intent createIntent(@NonNull Context context, Boolean input) {
                    // createIntent and parseResult are the contract's entry points; they delegate
                    // to buildIntent and parseLogoutResult.
                    Intent intent = buildIntent(context, input);
                    IPCInjector.injectContractCreateIntent(intent, "Account", "Refresh", "RefreshTokenDispatchFragment$4", false);
                    return intent;
                }

                @Override
                public LogoutResultConfirm parseResult(int resultCode, @Nullable Intent intent) {
                    IPCInjector.injectContractParseResult(resultCode, intent, "Account", "Refresh", "RefreshTokenDispatchFragment$4", false);
                    return parseLogoutResult(resultCode, intent);
                }
            }, this::sendTokenInvalidResult);
        } catch (Exception e) {
            // A registration failure is only logged, and logoutLauncher stays unassigned.
            Logger2.error("RefreshTokenDispatchFragment,", "message = " + e.getMessage());
        }
    }

    /**
     * Resets the stored red-dot count, then asks the badge content provider to set the app badge
     * to 0; any exception from that provider call is only logged.
     */
    private void clearBadgeCount() {
        UCSPHelper.setRedDotCount(requireActivity(), 0);
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("app_badge_count", 0);
            IPCInjector.injectProviderCall(requireActivity().getContentResolver(), Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", null, bundle, "Account", "Refresh", "RefreshTokenDispatchFragment", false);
        } catch (Exception e) {
            Logger2.error(TAG_REQ, "RefreshTokenDispatchFragment,Write unread number FAILED!!! e = " + e);
        }
    }

    /**
     * Wraps the logout confirmation in a TokenInvalidBean whose first two constructor flags are
     * false and whose last two come from the confirmation. It posts the bean under
     * token_invalid_result, where the listener registered in dispatchByAccount picks it up.
     */
    private void sendTokenInvalidResult(LogoutResultConfirm logoutResultConfirm) {
        Bundle bundle = new Bundle();
        TokenInvalidBean tokenInvalidBean = new TokenInvalidBean(false, false, logoutResultConfirm.mIsLogout, logoutResultConfirm.mIsClean);
        bundle.putParcelable("token_invalid_result", tokenInvalidBean);
        getParentFragmentManager().setFragmentResult("token_invalid_result", bundle);
    }

    /**
     * Every progressEvent value is passed to showProgress while this fragment's lifecycle is
     * active.
     */
    private void observeProgress() {
        diffViewModel.progressEvent.observe(this, this::showProgress);
    }

    /**
     * Captures both the account and the optional secondary token for handlePageTypeResult.
     */
    private void listenPageType(@NonNull AccountInfo accountInfo, @Nullable SecondaryTokenInfo secondaryTokenInfo) {
        getParentFragmentManager().setFragmentResultListener("page_type", this, (requestKey, result) -> handlePageTypeResult(accountInfo, secondaryTokenInfo, requestKey, result));
    }

    /**
     * The status string is read under the request key itself and defaults to success when absent,
     * so a bundle without it finishes the activity as a success.
     */
    private void handleSecondTokenResult(@NonNull String requestKey, @NonNull Bundle result) {
        String secondTokenResult = result.getString(requestKey, "re_secondary_success");
        int secondTokenCode = result.getInt("second_token_code");
        Logger2.info(TAG_REQ, "RefreshTokenDispatchFragment,refresh secondary token result" + secondTokenResult);
        if ("re_secondary_error".equals(secondTokenResult)) {
            // Example: an error with code 1120110 reports 30001006 with "server busy"; any other
            // code gives "refresh token error".
            String message = secondTokenCode == 1120110 ? "server busy" : "refresh token error";
            sendFailResult(30001006, message, null, null, "refresh_secondary_token_error");
        } else {
            // The success path only records the trace and finishes; it sends no broadcast from
            // here.
            TraceReporter.INSTANCE.report(TechnologyTrace.switchRequestCallback("refresh_secondary_token_success"));
            requireActivity().finish();
        }
    }

    /**
     * A missing upgrade_result flag counts as failure; failure reports 30001006, and code 3005
     * additionally resets the badge, clears the account's secondary token and logs out without
     * clearing data.
     */
    private void handleUpgradeResult(AccountInfo accountInfo, @NonNull String requestKey, @NonNull Bundle result) {
        boolean upgrade = result.getBoolean("upgrade_result", false);
        int upgradeResultCode = result.getInt("upgrade_result_code");
        Logger2.info(TAG_REQ, "RefreshTokenDispatchFragment,token upgrade " + upgrade);
        if (!upgrade) {
            sendFailResult(30001006, "token upgrade failed", null, null, "token_upgrade_error");
            if (upgradeResultCode == 3005) {
                clearBadgeCount();
                refreshTokenViewModel.clearSecondaryToken(accountInfo.getSsoid());
                LogoutResultHelper.logoutAndClear(requireContext(), false);
            }
        } else {
            TraceReporter.INSTANCE.report(TechnologyTrace.switchRequestCallback("token_upgrade_success"));
        }
        // The upgrade outcome is posted to token_result.
        Preconditions.checkNotNull(LiveEventBus.get().with("token_result")).postValue(upgrade);
        // Finishes in every case, even when sendFailResult has already finished the activity on
        // failure.
        requireActivity().finish();
    }

    /**
     * Maps the reset-password refresh resource onto the spinner: loading shows it; success with
     * data hides it, posts true and finishes; error hides it and reports 30001002.
     */
    private void handleRefreshTokenResult(Resource resource) {
        if (Resource.isLoading(resource.status)) {
            diffViewModel.progressEvent.setValue(ProgressBean.create(R.string.loading, true, false));
        } else if (Resource.isSuccess(resource.status) && resource.data != null) {
            diffViewModel.progressEvent.setValue(ProgressBean.create(R.string.loading, false, false));
            Logger2.info(TAG_REQ, "RefreshTokenDispatchFragment,refresh_token_success:token refresh success");
            Preconditions.checkNotNull(LiveEventBus.get().with("token_result")).postValue(true);
            requireActivity().finish();
        } else if (Resource.isError(resource.status)) {
            diffViewModel.progressEvent.setValue(ProgressBean.create(R.string.loading, false, false));
            sendFailResult(30001002, "resetPasswordRefreshToken fail", null, null, "kick_out_refresh_secondary_token_error");
        }
    }

    /**
     * An empty page type means the user no longer exists and leads to logout. A non-empty type
     * opens the matching page when login pages may be shown, and otherwise 30003047 is reported
     * with the user name and any known token.
     */
    private void handlePageTypeResult(@NonNull AccountInfo accountInfo, @Nullable SecondaryTokenInfo secondaryTokenInfo, @NonNull String requestKey, @NonNull Bundle result) {
        String pageType = result.getString("page_type");
        if (!TextUtils.isEmpty(pageType)) {
            boolean showLoginPage = requireActivity().getIntent().getBooleanExtra("is_show_login_page", true);
            Logger2.info(TAG_REQ, "refresh_token_dispatching:" + pageType + showLoginPage);
            if (showLoginPage) {
                // The reset-password refresh sends the decoded device id with this account's user
                // name, primary token and ssoid.
                if ("reset_password_refresh_token".equals(pageType)) {
                    String deviceId = "";
                    String decodedDeviceId = "";
                    try {
                        // Any failure to get or decode the id is only logged. If deviceId was read
                        // but decoding failed, the request goes out with an empty decoded id. If
                        // deviceId is empty, a fail result is sent and the activity finishes.
                        deviceId = ((IAccountCoreProvider) (HtClient.get().getComponentService().getProvider(IAccountCoreProvider.class))).getDeviceId();
                        decodedDeviceId = URLDecoder.decode(deviceId, "utf-8");
                    } catch (Exception e) {
                        Logger2.warn("getDeviceId crash");
                    }
                    if (TextUtils.isEmpty(deviceId)) {
                        Logger2.warn("deviceId is null");
                        sendFailResult(30001002, "resetPasswordRefreshToken fail", null, null, "kick_out_refresh_secondary_token_error");
                        return;
                    }
                    // The decoded id is what the request sends; the raw deviceId only decides
                    // whether to continue.
                    refreshTokenViewModel.resetPasswordRefreshToken(accountInfo.getUserName(), decodedDeviceId, accountInfo.getPrimaryToken(), accountInfo.getSsoid()).observe(this, this::handleRefreshTokenResult);
                } else if ("unfreeze_token".equals(pageType)) {
                    // unfreeze_token and one_key_token go to fixed destinations, MOBILE goes
                    // through the flagged action with false, and any other type is passed to
                    // actionToPage as is.
                    findNavController().navigateToId(R.id.action_freeze_token);
                } else if ("one_key_token".equals(pageType)) {
                    findNavController().navigateToId(R.id.fragment_refresh_token_onekey);
                } else if ("MOBILE".equals(pageType)) {
                    findNavController().navigateTo(RefreshTokenDirections.actionToPageWithFlag(false, "MOBILE"));
                } else {
                    findNavController().navigateTo(RefreshTokenDirections.actionToPage(pageType));
                }
            } else {
                String secondaryToken = secondaryTokenInfo != null ? secondaryTokenInfo.getSecondaryToken() : null;
                sendFailResult(30003047, "token invalidate, but showLoginPage false", accountInfo.getUserName(), secondaryToken,
                        "showLoginPage_false");
            }
        } else {
            // User not found: reports 30003042, resets the badge, clears the secondary token and
            // logs out without clearing data.
            Logger2.info(TAG_REQ, "refresh_token_fail:user info is not exist, finish activity");
            SendBroadCastHelper.sendLoginFailBroadcast(requireContext(), appInfo.packageName, 30003042, "user is not exist");
            TraceReporter.INSTANCE.report(TechnologyTrace.switchRequestCallback("user_not_exist"));
            clearBadgeCount();
            refreshTokenViewModel.clearSecondaryToken(accountInfo.getSsoid());
            LogoutResultHelper.logoutAndClear(requireContext(), false);
            final String packageName = requireContext().getPackageName();
            // When the requester is this app itself the activity just finishes; for any other
            // requester the logout activity is started instead.
            if (TextUtils.equals(appInfo.packageName, packageName)) {
                requireActivity().finish();
            } else {
                LogoutAcActivity.start(requireActivity());
            }
        }
    }

    /**
     * Broadcasts a UserEntity with the given code, message, user name and token to the requesting
     * package and records the tracker message. It finishes the activity only while the fragment is
     * added, since some callers are navigation and result callbacks.
     */
    private void sendFailResult(int resultCode, @NonNull String message, String userName, String secondaryToken, String trackerMessage) {
        Logger2.info(TAG_REQ, "RefreshTokenDispatchFragment,refresh_token_fail:" + message);
        UserEntity userEntity = new UserEntity(resultCode, message, userName, secondaryToken);
        SendBroadCastHelper.sendLoginResultBroadcast(requireActivity(), appInfo.packageName, userEntity);
        TraceReporter.INSTANCE.report(TechnologyTrace.switchRequestCallback(trackerMessage));
        if (isAdded()) {
            requireActivity().finish();
        }
    }

    /**
     * Captures the account so a successful kick-out can clear its secondary token.
     */
    private void listenKickOutResult(@NonNull final AccountInfo accountInfo) {
        getParentFragmentManager().setFragmentResultListener("kick_out_result", this, (requestKey, result) -> handleKickOutResult(accountInfo, requestKey, result));
    }

    private void handleKickOutResult(AccountInfo accountInfo, String requestKey, Bundle result) {
        // A missing value counts as kick_out_success and so leads to logout.
        final String kickOutResult = result.getString("kick_out_result", "kick_out_success");
        // kick_out_ing shows the spinner; success hides it, logs the account out, opens the
        // half_login route as from an outside app and finishes; failure hides it and finishes.
        switch (kickOutResult) {
            case "kick_out_ing":
                diffViewModel.progressEvent.setValue(ProgressBean.create(R.string.ac_ui_loading, true, false));
                break;
            case "kick_out_success":
                diffViewModel.progressEvent.setValue(ProgressBean.create(R.string.ac_ui_loading, false, false));
                clearBadgeCount();
                refreshTokenViewModel.clearSecondaryToken(accountInfo.getSsoid());
                LogoutResultHelper.logoutAndClear(requireActivity(), false);
                Postcard postCard = ARouter.getInstance().build("/account/login/half_login");
                postCard.withBoolean("extra_activity_from_outapp_key", true).navigation(requireActivity());
                ARouterProviderInjector.injectNavigationInvoke(postCard, "Account", "Refresh", "RefreshTokenDispatchFragment", false);
                requireActivity().finish();
                break;
            case "kick_out_fail":
                diffViewModel.progressEvent.setValue(ProgressBean.create(R.string.ac_ui_loading, false, false));
                requireActivity().finish();
                break;
            // Unknown values are ignored and leave the spinner as it was.
            default:
                break;
        }
    }

    /**
     * Reuses the dialog already in the child FragmentManager under RotatingFragment.TAG; a new one
     * takes the tip and cancel flag from this bean, while a reused one keeps those it was created
     * with.
     */
    private void showProgress(ProgressBean progressBean) {
        RotatingFragment mRotatingFragment = (RotatingFragment) getChildFragmentManager().findFragmentByTag(RotatingFragment.TAG);
        if (mRotatingFragment == null) {
            mRotatingFragment = RotatingFragment.newInstance(progressBean.getTip(), progressBean.isCancel());
        }
        if (progressBean.isShow()) {
            // An already added dialog is dismissed first and then shown again.
            if (mRotatingFragment.isAdded()) {
                mRotatingFragment.dismissAllowingStateLoss();
            }
            mRotatingFragment.show(getChildFragmentManager(), RotatingFragment.TAG);
        } else {
            // Hiding only dismisses a dialog that is added; a hide with nothing shown does
            // nothing.
            if (mRotatingFragment.isAdded()) {
                mRotatingFragment.dismiss();
            }
        }
    }
}

/*
 * Runs one deferred action, chosen by an integer kind, against an untyped target that each branch
 * casts to the type it needs. The branches open profile-edit dialogs, complete or fail futures,
 * fetch biz-auth tokens and pass the result to a receiver, fire listener callbacks, record
 * statistics for logout screens, start a wallet support query, and handle a refresh-token callback
 * that may open sign-in. Each instance holds only its kind and target, and the work runs on
 * whichever thread calls run. A kind paired with a target of another type fails with
 * ClassCastException at the cast.
 */
package com.jalrovik.feedback.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Window;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jalrovik.account4.AccountUtils;
import com.jalrovik.stat.StatUtils;
import com.platform.account.base.constant.PackageConstant;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.analytics.AnalyticsTracker;
import com.jalrovik.authexec.AuthProcess;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.camera.control.CameraControlState;
import com.jalrovik.camera.control.MultiCallbackDispatcher;
import java.util.concurrent.Future;
import com.jalrovik.context.AppContextHolder;
import com.jalrovik.crypto.XorStrings;
import com.jalrovik.session2.DelegatingAdapter;
import com.jalrovik.event.EventDispatcher;
import com.jalrovik.report.AcErrorReporter;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.listener.ListenerHolder;
import com.jalrovik.log.Logger2;
import com.jalrovik.loginrecord.LoginRecordViewModel;
import com.jalrovik.logout3.LogoutViewModel;
import com.jalrovik.net.UCNetworkManager;
import com.jalrovik.notify.PendingHolder;
import com.jalrovik.signin.ResultObserver;
import com.jalrovik.authrefresh.Auth1PlusProcess;
import com.jalrovik.refreshtoken.RefreshTokenCallback;
import com.jalrovik.refreshtoken.RefreshTokenDispatchFragment;
import com.jalrovik.result.PendingResult;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.activitystack.ActivityStackManager;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.support.broadcast.AcBroadcastUtils;
import com.jalrovik.ntp.NtpClock;
import com.jalrovik.profile.BirthdayDialogFragment;
import com.jalrovik.profile.FullNameDialogFragment;
import com.jalrovik.profile.GenderDialogFragment;
import com.jalrovik.profile.ModifyNickNameFragment;
import com.jalrovik.util.Md5Util;
import com.jalrovik.util2.CommonUtils;
import com.jalrovik.iy.AcWalletCardHelper;
import com.jalrovik.iy.WalletCardInfo;
import com.heytap.usercenter.R;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.net.NetRequestManager;
import com.platform.account.sign.logout.AcLogoutMainActivity;
import com.platform.account.sign.logout.fragment.AcLogoutRemindFragment;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.token.manager.api.bean.AcBizAuthResponse;
import com.platform.account.userinfo.ui.AcUserInfoItemActivity;
import com.platform.account.webview.fragment.BaseWebViewFragment;
import com.platform.account.zxing.AcCaptureActivity;
import com.platform.usercenter.ac.env.AccountUrlManager;
import com.platform.usercenter.account.ams.ipc.AcAuthResponse;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.msgbox.ui.MessageBoxActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

/**
 * Runs one of several deferred tasks, selected by {@link #taskId}, on {@link #target}.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch of run. Values 0 to 28 are matched; the kinds without an action, and any
     * other value, throw UnsupportedOperationException when run.
     */
    public final int taskId;
    /**
     * Object the chosen branch acts on. Each branch casts it to its own expected type, so a wrong
     * pairing fails only when run, not at construction.
     */
    public final Object target;

    /**
     * Only stores the pair; neither the id nor the target is checked until run.
     */
    public DispatchRunnable(int id, Object target) {
        this.taskId = id;
        this.target = target;
    }

    /**
     * Executes the branch synchronously on the calling thread. Nothing is retried, and exceptions
     * are caught only where a branch catches them itself.
     */
    @Override
    public final void run() {
        // The starting value of 2 matters: the "ModifyGenderFragment" tag has no assignment of its
        // own and relies on this value to reach the gender dialog branch.
        int tagIndex = 2;
        switch (taskId) {
            // Kinds 0, 1, 2 and the other branches that only throw have no action, so running them
            // always ends in UnsupportedOperationException.
            case 0:
                throw new UnsupportedOperationException("library-internal kind");
            case 1:
                throw new UnsupportedOperationException("library-internal kind");
            case 2:
                throw new UnsupportedOperationException("library-internal kind");
            case 3:
                // Kind 3: the target is an AcUserInfoItemActivity. An explicit item tag opens the
                // matching edit dialog. Without one, the intent action or from_tag decides, and
                // launches from other packages are recorded as entrance statistics.
                String tag;
                int userInfoDefault = AcUserInfoItemActivity.DEFAULT_ID;
                final AcUserInfoItemActivity acUserInfoItemActivity = (AcUserInfoItemActivity) target;
                String tag2 = acUserInfoItemActivity.getIntent().getStringExtra("open_userinfo_item_tag");
                // TextUtils.isEmpty treats null and "" alike, so a missing tag extra takes the
                // action-based path below.
                if (!TextUtils.isEmpty(tag2)) {
                    // Read once here and shared by the gender and birthday dialogs; the nickname
                    // branch reads the same extra again itself.
                    String argument = acUserInfoItemActivity.getIntent().getStringExtra("open_userinfo_item_argument");
                    // Maps the tag to an index. For example, "ModifyBirthdayFragment" gives 3, and
                    // an unknown tag gives -1, which later finishes the activity.
                    switch (tag2) {
                        case "ModifyNickNameFragment":
                            tagIndex = 0;
                            break;
                        case "ModifyFullNameFragment":
                            tagIndex = 1;
                            break;
                        case "ModifyGenderFragment":
                            break;
                        case "ModifyBirthdayFragment":
                            tagIndex = 3;
                            break;
                        // Any non-empty tag that matches none of the four names lands here.
                        default:
                            tagIndex = -1;
                            break;
                    }
                    switch (tagIndex) {
                        case 0:
                            // Each dialog is shown through the activity's fragment manager, with
                            // its tag string as the fragment tag, so it can later be found by that
                            // tag.
                            FragmentManager childFragmentManager =
                                    acUserInfoItemActivity.getSupportFragmentManager();
                            String nickName =
                                    acUserInfoItemActivity.getIntent().getStringExtra("open_userinfo_item_argument");
                            // The nickname dialog receives the argument extra under the same key
                            // it arrived with.
                            ModifyNickNameFragment modifyNickNameFragment = new ModifyNickNameFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("open_userinfo_item_argument", nickName);
                            modifyNickNameFragment.setArguments(bundle);
                            modifyNickNameFragment.show(childFragmentManager, "ModifyNickNameFragment");
                            break;
                        case 1:
                            new FullNameDialogFragment().show(acUserInfoItemActivity.getSupportFragmentManager(), "ModifyFullNameFragment");
                            break;
                        case 2:
                            FragmentManager genderFragmentManager = acUserInfoItemActivity.getSupportFragmentManager();
                            GenderDialogFragment genderDialogFragment = new GenderDialogFragment();
                            Bundle genderBundle = new Bundle();
                            // The gender and birthday dialogs receive the same argument under
                            // their own keys, "gender" and "birthday"; a missing argument is
                            // stored as null.
                            genderBundle.putString("gender", argument);
                            genderDialogFragment.setArguments(genderBundle);
                            genderDialogFragment.show(genderFragmentManager, "ModifyGenderFragment");
                            break;
                        case 3:
                            FragmentManager birthdayFragmentManager = acUserInfoItemActivity.getSupportFragmentManager();
                            BirthdayDialogFragment birthdayDialogFragment = new BirthdayDialogFragment();
                            Bundle birthdayBundle = new Bundle();
                            birthdayBundle.putString("birthday", argument);
                            birthdayDialogFragment.setArguments(birthdayBundle);
                            birthdayDialogFragment.show(birthdayFragmentManager, "ModifyBirthdayFragment");
                            break;
                        // Index -1 from an unknown tag closes the activity without showing
                        // anything.
                        default:
                            acUserInfoItemActivity.finish();
                            break;
                    }
                } else {
                    // With no item tag, the from_tag extra and the intent action choose between
                    // the nickname and full-name dialogs; if neither matches, no dialog is shown.
                    String action = acUserInfoItemActivity.getIntent().getAction();
                    tag = null;
                    // Reading an extra can throw when the intent's extras cannot be unparcelled,
                    // so the read is guarded and tag stays null.
                    try {
                        tag = acUserInfoItemActivity.getIntent().getStringExtra("from_tag");
                    } catch (Exception ignored) {
                        // the tag stays null when the extra cannot be read
                    }
                    String xorDecode = XorStrings.xorDecode("");
                    String xorDecode2 = XorStrings.xorDecode("");
                    // from_tag is checked before the action, so "modify_nick_name" opens the
                    // nickname dialog whatever the action is.
                    if ("modify_nick_name".equals(tag) || PackageConstant.isActionFlavor(action, xorDecode, "com.usercenter.action.activity.modify_accountname")) {
                        FragmentManager childFragmentManager2 = acUserInfoItemActivity.getSupportFragmentManager();
                        String nickName2 = acUserInfoItemActivity.getIntent().getStringExtra("open_userinfo_item_argument");
                        ModifyNickNameFragment modifyNickNameFragment2 = new ModifyNickNameFragment();
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("open_userinfo_item_argument", nickName2);
                        modifyNickNameFragment2.setArguments(bundle2);
                        modifyNickNameFragment2.show(childFragmentManager2, "ModifyNickNameFragment");
                    } else if ("modify_full_name".equals(tag) || PackageConstant.isActionFlavor(action, xorDecode2, "com.usercenter.action.activity.modify_fullname")) {
                        new FullNameDialogFragment().show(acUserInfoItemActivity.getSupportFragmentManager(), "ModifyFullNameFragment");
                    }
                    // Entrance statistics are best-effort. Any failure, including a null referrer,
                    // is only logged and does not affect a dialog already shown.
                    try {
                        String referrerPackage = ActivityStackManager.getReferrerPackage(acUserInfoItemActivity);
                        // Launches from this app's own package are not recorded; the comparison
                        // ignores case.
                        if (!referrerPackage.equalsIgnoreCase(acUserInfoItemActivity.getPackageName())) {
                            // "0" is the fallback version name passed for when the referrer's
                            // version cannot be read.
                            String versionName = AppInfoUtil2.getVersionName(acUserInfoItemActivity, referrerPackage, "0");
                            AcSourceInfo acSourceInfo = new AcSourceInfo(referrerPackage, versionName, "", "", "");
                            acSourceInfo.setAppTraceId("");
                            String entranceTrackerTag = StatisticsTracker.TAG;
                            StatisticsTracker statisticsTracker = StatisticsTracker.TrackerHolder.INSTANCE;
                            String action2 = acUserInfoItemActivity.getIntent().getAction();
                            String entranceAction;
                            // A null action is tracked as an empty string, so the stat params
                            // never carry null.
                            if (action2 == null) {
                                entranceAction = "";
                            } else {
                                entranceAction = action2;
                            }
                            statisticsTracker.track(acSourceInfo, null, AccountUtils.buildEntranceStatParams("AcUserInfoItemActivity", entranceAction));
                        }
                    } catch (Exception e) {
                        Logger2.error("AcUserInfoItemActivity", "entrance trace failed");
                    }
                }
                break;
            // Kind 4: the target must be an Activity. The background is set only when getWindow
            // returns a window, since it can return null.
            case 4:
                final Window window = ((Activity) target).getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(R.drawable.bootreg_page_background_color);
                }
                break;
            // Kind 5: completes the pending camera-control future with null. Clearing the field
            // afterwards makes a repeated run a no-op instead of a second completion.
            case 5:
                final CameraControlState cameraControlState = (CameraControlState) target;
                final CallbackToFutureAdapter.Completer<Void> completer =
                        cameraControlState.pendingCompleter;
                if (completer != null) {
                    completer.set(null);
                    cameraControlState.pendingCompleter = null;
                }
                break;
            case 6:
                throw new UnsupportedOperationException("library-internal kind");
            case 7:
                // Kind 7: the target is an AuthProcess. It calls bizAuth synchronously with the
                // process's source info, then sends either tokens or an error to the receiver and
                // to reportResult, in that order.
                AuthProcess authProcess = (AuthProcess) target;
                AcNetResponse<AcBizAuthResponse, Object> bizAuth =
                        AcTokenManager.getInstance().bizAuth(authProcess.sourceInfo);
                Logger2.debug("AcBaseAuthProcess", "requestAuthLogin response code=" + bizAuth.getCode(), false);
                // A success response still needs a biz token; a success with no data or no token
                // is reported as NETWORK_DATA_NULL.
                if (bizAuth.isSuccess()) {
                    AcBizAuthResponse.AcBizToken bizToken = null;
                    if (bizAuth.getData() != null) {
                        bizToken = bizAuth.getData().getBizToken();
                    }
                    Logger2.info("AcBaseAuthProcess", "auth success, biz token is null?" + (bizToken == null));
                    if (bizToken == null) {
                        AcErrorReporter.sendError(authProcess.receiver, ResponseEnum.NETWORK_DATA_NULL.getCode(), ResponseEnum.NETWORK_DATA_NULL.getRemark());
                        authProcess.reportResult(ResponseEnum.NETWORK_DATA_NULL.getCode(), ResponseEnum.NETWORK_DATA_NULL.getRemark(), null);
                    } else {
                        String idToken = bizToken.idToken;
                        String accessToken = bizToken.accessToken;
                        String refreshToken = bizToken.refreshToken;
                        String callerId = authProcess.callerId;
                        // getData is non-null here, because bizToken was read from it.
                        String deviceId = bizAuth.getData().getDeviceId();
                        UCNetworkManager companion = UCNetworkManager.InstanceHolder.INSTANCE;
                        // The host for the current region is preferred; an empty result falls back
                        // to the plain server URL.
                        String serverUrlBySwitch = NetRequestManager.getInstance().getHostByCurrentRegion(AccountUrlManager.getServerUrl());
                        if (TextUtils.isEmpty(serverUrlBySwitch)) {
                            serverUrlBySwitch = AccountUrlManager.getServerUrl();
                        }
                        Long accessTokenExp = bizToken.accessTokenExp;
                        Long refreshTokenExp = bizToken.refreshTokenExp;
                        Long accessTokenRfAdv = bizToken.accessTokenRfAdv;
                        Long refreshTokenRfAdv = bizToken.refreshTokenRfAdv;
                        // The offset stays 0 unless the NTP clock has synced. Once synced, it is
                        // NTP time minus elapsed realtime since boot; for example, 1,000,000 ms
                        // and 400,000 ms give 600,000.
                        long serverTimeMillis = 0L;
                        if (NtpClock.synced) {
                            serverTimeMillis = NtpClock.now()
                                    - SystemClock.elapsedRealtime();
                        }
                        // The expiry and refresh-advance values pass through as Long objects from
                        // the response and are not checked for null here.
                        AcAuthResponse acAuthResponse = new AcAuthResponse(idToken, accessToken, refreshToken, callerId, deviceId, serverUrlBySwitch, accessTokenExp, refreshTokenExp, accessTokenRfAdv, refreshTokenRfAdv, serverTimeMillis);
                        acAuthResponse.setExtraDataJson(bizAuth.getData().getExtraDataJson());
                        Bundle bundle3 = new Bundle();
                        // The whole response is sent as one JSON string under KEY_RESULT.
                        bundle3.putString("KEY_RESULT", JsonUtils.toJson(acAuthResponse));
                        AcErrorReporter.sendSuccess(authProcess.receiver, bundle3);
                        authProcess.reportResult(ResponseEnum.SUCCESS.getCode(), ResponseEnum.SUCCESS.getRemark(), null);
                    }
                } else {
                    // On failure, the code and error message from the response go unchanged to
                    // both the receiver and reportResult.
                    Logger2.error("AcBaseAuthProcess", "auth fail, code " + bizAuth.getCode() + ", msg: " + bizAuth.getError().getMessage());
                    AcErrorReporter.sendError(authProcess.receiver, bizAuth.getCode(), bizAuth.getError().getMessage());
                    authProcess.reportResult(bizAuth.getCode(), bizAuth.getError().getMessage(), null);
                }
                break;
            case 8:
                throw new UnsupportedOperationException("library-internal kind");
            case 9:
                throw new UnsupportedOperationException("library-internal kind");
            // Kind 10: hands the target, cast to PendingHolder, to its static notifyPending.
            case 10:
                PendingHolder.notifyPending((PendingHolder) target);
                break;
            case 11:
                throw new UnsupportedOperationException("library-internal kind");
            // Kind 12: fires at most one listener. Primary wins when present, secondary runs only
            // when primary is null, and with neither set nothing happens.
            case 12:
                ListenerHolder listenerHolder = (ListenerHolder) target;
                if (listenerHolder.primary() != null) {
                    listenerHolder.primary().onEvent();
                    break;
                } else if (listenerHolder.secondary() != null) {
                    listenerHolder.secondary().onEvent();
                    break;
                }
                break;
            case 13:
                throw new UnsupportedOperationException("library-internal kind");
            // Kind 14: cancels the target future with interruption allowed, so a running task is
            // interrupted; cancelling an already finished future has no effect.
            case 14:
                ((Future) target).cancel(true);
                break;
            // Kind 15: restores token state on the target manager, using the app's current source
            // info.
            case 15:
                ((AcTokenManager) target).restore(AppInfoUtil2.getSourceInfo());
                break;
            // Kind 16: registers a ResultObserver wrapping the auth process for EVENT_TYPE_OP_AUTH
            // events. Each run passes a fresh observer.
            case 16:
                Auth1PlusProcess auth1PlusProcess = (Auth1PlusProcess) target;
                EventDispatcher eventDispatcher = EventDispatcher.Holder.instance;
                eventDispatcher.get("EVENT_TYPE_OP_AUTH").observeForever(new ResultObserver(2, auth1PlusProcess));
                break;
            // Kind 17: calls get on the pending result and discards the value.
            case 17:
                ((PendingResult) target).get();
                break;
            // Kind 18: tracks a view event for the logout remind screen. The event carries the
            // phone, a password-free flag, the find-phone switch status and an account-validity
            // flag.
            case 18:
                AcLogoutRemindFragment acLogoutRemindFragment = (AcLogoutRemindFragment) target;
                String switchStatusString = StatUtils.getSwitchStatusString(acLogoutRemindFragment.remindViewModel.findPhoneStatus);
                String remindTrackerTag = StatisticsTracker.TAG;
                StatisticsTracker remindTracker = StatisticsTracker.TrackerHolder.INSTANCE;
                AcSourceInfo remindSourceInfo = acLogoutRemindFragment.getSourceInfo();
                String searchId = acLogoutRemindFragment.remindViewModel.phone;
                String formatFlag = AnalyticsTracker.formatFlag(new StringBuilder(), acLogoutRemindFragment.remindViewModel.finished, "");
                StringBuilder needAccountValid = new StringBuilder();
                acLogoutRemindFragment.remindViewModel.getClass();
                // The account is flagged valid when LogoutViewModel reports that no password is
                // needed; the flag is the negation of needPassword.
                String accountValid = AnalyticsTracker.formatFlag(needAccountValid, !LogoutViewModel.needPassword(), "");
                // createMap seeds the map with log_tag and event_id. The map is wrapped as
                // unmodifiable only when it is passed to track.
                HashMap remindMap = CallbackHelper.createMap("log_tag", "account_exist", 7, "event_id", "exit_account_remind");
                remindMap.put("type", "view");
                remindMap.put("from_id", searchId);
                remindMap.put("free_pd", formatFlag);
                remindMap.put("find_phone", switchStatusString);
                remindMap.put("acct_valid", accountValid);
                remindTracker.track(remindSourceInfo, null, Collections.unmodifiableMap(remindMap));
                break;
            // Kind 19: logs and tracks whether the server allows a wallet query, then fills
            // cardInfo. A cached value is kept, an allowed server starts a support check, and a
            // refusal stores an unsupported result with the reason.
            case 19:
                LogoutViewModel logoutViewModel = (LogoutViewModel) target;
                AcWalletCardHelper acWalletCardHelper = logoutViewModel.dialog;
                AcLogoutMainActivity activity = logoutViewModel.activity;
                boolean requestQueryWallet = com.platform.account.sign.logout.api.repository.AcLogoutRemindHelper.getIsQueryWallet(logoutViewModel.sourceInfo);
                // For example, with requestQueryWallet false the reason reads "Current version of
                // server is not allowed". The same text is used in the log, the stat map and the
                // stored card info.
                String reason = "Current version of server is " + (requestQueryWallet ? "allowed" : "not allowed");
                Logger2.info("AcWalletCardHelper", reason);
                String walletTrackerTag = StatisticsTracker.TAG;
                StatisticsTracker tracker = StatisticsTracker.TrackerHolder.INSTANCE;
                String need = String.valueOf(requestQueryWallet);
                HashMap walletMap = CallbackHelper.createMap("log_tag", "account_exist", 5, "event_id", "exit_account_nfc_start");
                walletMap.put("type", "background");
                walletMap.put("need", need);
                walletMap.put("reason", reason);
                tracker.track(acWalletCardHelper.sourceInfo, null, Collections.unmodifiableMap(walletMap));
                // A cached card info wins: no new query starts, even when the server now allows
                // one.
                if (acWalletCardHelper.cardInfo != null) {
                    Logger2.info("AcWalletCardHelper", "preQuery wallet card from cache");
                } else if (requestQueryWallet) {
                    Logger2.info("AcWalletCardHelper", "start query support from wallet");
                    MultiCallbackDispatcher localQueryWalletCallback = new MultiCallbackDispatcher(5, acWalletCardHelper, activity);
                    // The result comes back through the MultiCallbackDispatcher built from the
                    // helper and the logout activity.
                    acWalletCardHelper.taskRunner.checkSupport(activity, -1L, localQueryWalletCallback);
                } else {
                    Logger2.info("AcWalletCardHelper", "server not allowed");
                    // Storing this result means the next run takes the cached branch and does not
                    // ask again.
                    acWalletCardHelper.cardInfo = new WalletCardInfo(false, null, -322026, reason);
                }
                break;
            // Kind 20: reloads only while the fragment is added; a detached fragment is left
            // alone.
            case 20:
                BaseWebViewFragment baseWebViewFragment = (BaseWebViewFragment) target;
                if (baseWebViewFragment.isAdded()) {
                    baseWebViewFragment.reLoad();
                    break;
                }
                break;
            // Kind 21: reloads the login records from the database through the target view model.
            case 21:
                ((LoginRecordViewModel) target).fetchDataFromDb();
                break;
            // Kind 22: switches the flashlight toggle on; calling setChecked(true) on an already
            // checked switch changes nothing.
            case 22:
                int captureDefault = AcCaptureActivity.DEFAULT_VALUE;
                final AcCaptureActivity acCaptureActivity = (AcCaptureActivity) target;
                acCaptureActivity.flashlightSwitch.setChecked(true);
                break;
            case 23:
                throw new UnsupportedOperationException("library-internal kind");
            // Kind 24: fails the target completer with an exception whose fixed message says the
            // renderer is not ready.
            case 24:
                ((CallbackToFutureAdapter.Completer) target).setException(new Exception("Failed to snapshot: OpenGLRenderer not ready."));
                break;
            case 25:
                throw new UnsupportedOperationException("library-internal kind");
            case 26:
                throw new UnsupportedOperationException("library-internal kind");
            // Kind 27: handles a refresh-token callback for a user who is not logged in. A
            // detached fragment finishes at once with error 30001002. Otherwise it sends an
            // auto-login error, opens sign-in, or reports that no login page is shown, then closes
            // the activity.
            case 27:
                RefreshTokenCallback refreshTokenCallback = (RefreshTokenCallback) target;
                RefreshTokenDispatchFragment refreshTokenDispatchFragment = refreshTokenCallback.fragment;
                boolean isAdded = refreshTokenDispatchFragment.isAdded();
                AcSourceInfo callbackSourceInfo = refreshTokenCallback.sourceInfo;
                if (!isAdded) {
                    Logger2.error("RefreshTokenDispatchFragment,", "ticketLogin callback ,isAdded = false");
                    refreshTokenDispatchFragment.finishWithResult(AcBroadcastResult.createError(30001002, "not show login page"), "activity_finished", callbackSourceInfo);
                } else {
                    String loginTrackerTag = StatisticsTracker.TAG;
                    StatisticsTracker loginTracker = StatisticsTracker.TrackerHolder.INSTANCE;
                    loginTracker.track(callbackSourceInfo, null, CommonUtils.buildProcessParams("login"));
                    // Both flags come from the host activity's intent: auto login defaults to
                    // false, and showing the login page defaults to true.
                    Intent intent = refreshTokenDispatchFragment.requireActivity().getIntent();
                    boolean booleanExtra = intent.getBooleanExtra("extra_action_auto_login_key", false);
                    boolean booleanExtra2 = intent.getBooleanExtra("is_show_login_page", true);
                    Logger2.info("RefreshTokenDispatchFragment,", "user is not login, auto login result is " + booleanExtra + ", showLoginPage: " + booleanExtra2 + "finish activity");
                    // Auto login takes precedence: error 30003042 is broadcast to the caller's
                    // package and sign-in is never opened, even when showing it is allowed.
                    if (booleanExtra) {
                        AcBroadcastUtils.sendTokenRefreshResult(AppContextHolder.Holder.INSTANCE.context, callbackSourceInfo.getPackageName(), null, AcBroadcastResult.createError(30003042, "has none account login"));
                        loginTracker.track(callbackSourceInfo, null, CommonUtils.buildExitParams("isAutoLogin_true", "", "has none account login"));
                    } else if (booleanExtra2) {
                        try {
                            // The version name is read for the caller's package only when privacy
                            // is accepted (value 1); otherwise the version carried in the source
                            // info is used.
                            int isPrivacyAccepted = DelegatingAdapter.getInstance().isPrivacyAccepted(refreshTokenDispatchFragment.getContext());
                            String packageName = callbackSourceInfo.getPackageName();
                            String versionName = isPrivacyAccepted == 1
                                    ? AppInfoUtil2.getVersionName(refreshTokenDispatchFragment.requireContext(), callbackSourceInfo.getPackageName(),
                                            String.valueOf(callbackSourceInfo.getAppVersion()))
                                    : callbackSourceInfo.getAppVersion();
                            String bizAppId = callbackSourceInfo.getBizAppId();
                            String bizAppKey = callbackSourceInfo.getBizAppKey();
                            String bizTraceId = callbackSourceInfo.getBizTraceId();
                            AcLoginExtra.SourceExtra sourceExtra = new AcLoginExtra.SourceExtra(packageName, versionName, bizAppId, bizAppKey, bizTraceId);
                            // Marks the source extra as coming from the base SDK before it is
                            // wrapped for sign-in.
                            sourceExtra.fromBaseSdk();
                            AcLoginExtra loginExtra = new AcLoginExtra(sourceExtra);
                            ARouter.getInstance();
                            IAcSignInProvider iAcSignInProvider = (IAcSignInProvider) ARouter.getInstance().build("").navigation();
                            // Any exception while resolving the provider or starting sign-in,
                            // including a null provider, is caught below.
                            iAcSignInProvider.startSignIn(refreshTokenDispatchFragment.requireActivity(), loginExtra, 0);
                            refreshTokenDispatchFragment.requireActivity().overridePendingTransition(R.anim.coui_push_up_enter_activitydialog, R.anim.ac_anim_res_heytap_zoom_fade_exit);
                        } catch (Exception e) {
                            // The failure is traced with method_id refresh_to_login_failed, and
                            // the caller gets error 30001002 with reason open_login_page_failed.
                            Logger2.error("RefreshTokenDispatchFragment,", "handleNoLogin failed:" + e);
                            HashMap hashMap = new HashMap(3);
                            hashMap.put("method_id", "refresh_to_login_failed");
                            hashMap.put("log_tag", "100");
                            hashMap.put("event_id", "");
                            com.platform.account.support.trace.AccountTrace.INSTANCE.upload(Collections.unmodifiableMap(hashMap));
                            refreshTokenDispatchFragment.finishWithResult(AcBroadcastResult.createError(30001002, "open login page failed"), "open_login_page_failed", callbackSourceInfo);
                        }
                    } else {
                        // When the intent turns off the login page, the caller gets error
                        // 30003046.
                        refreshTokenDispatchFragment.finishWithResult(AcBroadcastResult.createError(30003046, "not show login page"), "showLoginPage_false", callbackSourceInfo);
                    }
                    // In every attached path, the host activity is finished 700 ms later on this
                    // thread's looper; new Handler() needs a Looper on the calling thread.
                    Handler handler = new Handler();
                    FragmentActivity activity2 = refreshTokenDispatchFragment.requireActivity();
                    Objects.requireNonNull(activity2);
                    // requireActivity is resolved before the delay, so the finish targets that
                    // activity even if the fragment detaches in the meantime.
                    handler.postDelayed(activity2::finish, 700L);
                }
                break;
            // Kind 28: the target must be a Context. Md5Util.apply is called on it six times, each
            // time with a string from XorStrings.
            case 28:
                int messageBoxDefault = MessageBoxActivity.DEFAULT_VALUE;
                final String xorDecode3 = XorStrings.xorDecode("");
                Context context = (Context) target;
                Md5Util.apply(context, xorDecode3);
                Md5Util.apply(context, XorStrings.xorDecode(""));
                Md5Util.apply(context, XorStrings.xorDecode(""));
                Md5Util.apply(context, XorStrings.xorDecode(""));
                Md5Util.apply(context, XorStrings.xorDecode(""));
                Md5Util.apply(context, XorStrings.xorDecode(""));
                break;
            // Ids below 0 or above 28 end here.
            default:
                throw new UnsupportedOperationException("library-internal kind");
        }
    }
}

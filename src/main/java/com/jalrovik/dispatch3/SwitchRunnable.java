/*
 * Packs a case id with two untyped objects so that one Runnable class can carry many unrelated
 * tasks. These include recording trace segments, reporting passkey results, resolving token
 * status, deleting cloud data, toggling transition views, showing a bind-phone dialog, building
 * the account feature list, binding the find-phone service, fetching login user info and reading
 * boot tokens. The three fields are fixed at construction and read only in run. There each case
 * casts target and payload to its own types, so a caller must pair an id with objects of matching
 * types or run fails with a ClassCastException. Most cases hand their results on through LiveData,
 * callbacks, views or StatisticsTracker events rather than returning anything.
 */
package com.jalrovik.dispatch3;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.strictmode.Violation;

import com.jalrovik.logging.LogHelper;
import com.jalrovik.a6.StringUtils2;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.country.AcPushDispatchRunnable;
import com.jalrovik.family.CallbackDispatcher2;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.callbacks.ResultCallback;
import com.jalrovik.dialog3.ContextHolder;
import com.jalrovik.dialog3.TokenStatusViewModel;
import com.jalrovik.transition.TransitionAnimationController;
import com.jalrovik.log.Logger2;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.country3.CountriesResponseHolder;
import com.jalrovik.upgrade.BundleCheckTask;
import com.jalrovik.logout.LogoutBindPhoneDialogFragment;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.logout3.LogoutViewModel;
import com.jalrovik.avatar4.AvatarHandler;
import com.jalrovik.avatar4.AvatarState;
import com.jalrovik.crypto.XorStrings;
import com.jalrovik.account5.AccountNetUtils;
import com.jalrovik.avatar2.AvatarUploadHandler;
import com.jalrovik.ui2.ToastUtils;
import com.jalrovik.repository.AccountFeatureManageRepository;
import com.jalrovik.net.AcNetClient;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.cloud.support.CloudSupportManager;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.findphone.FindPhoneServiceConnection;
import com.jalrovik.loginregister2.LoginRegisterViewModel;
import retrofit2.Call;
import com.jalrovik.intercept.TokenStatusRepository;
import androidx.lifecycle.MutableLiveData;
import com.jalrovik.blur.LoadingDialogBuilder;
import com.jalrovik.cloud.CloudConstants;
import com.jalrovik.yt.BootViewModel;
import com.jalrovik.statistics.StatisticsTracker;
import com.heytap.cloudkit.libsync.io.scheduler.CloudIOScheduler;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.trace.TraceRecorder;
import com.heytap.trace.TraceSegment;
import com.heytap.upgrade.model.UpgradeInfo;
import com.heytap.usercenter.R;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.LocalServiceEntity;
import com.platform.account.country.bean.CountriesInfoResponse;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryAndSecondaryToken;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.external.business.findphone.data.BindStatus;
import com.platform.account.settings.entity.AccountFeatureEntity;
import com.platform.account.sign.boot.bean.BootNotifyResult;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginUserInfoRequest;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;
import com.platform.account.sign.logout.fragment.RemindInfoCallback;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.newnet.bean.TokenStatusBean;
import com.platform.account.token.manager.AcTokenManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Runs one of several unrelated actions chosen by caseId, casting target and payload to the types
 * that case expects. A caseId not listed below falls to the default branch, so a wrong id fails
 * there rather than being ignored.
 */
public final class SwitchRunnable implements Runnable {
    /**
     * Chooses which branch run takes, and so also decides which runtime types target and payload
     * must have, because each branch casts them differently.
     */
    public final int caseId;
    /**
     * The object the chosen branch acts on, such as a view model, controller, scheduler or
     * FragmentManager; in case 24 it is instead a String used only in the log message.
     */
    public final Object target;
    /**
     * The branch's argument, such as a response, a source info, a View, an Integer visibility or a
     * MutableLiveData that receives results; branches cast it unchecked, so a mismatched type
     * fails only when run executes.
     */
    public final Object payload;

    /**
     * Stores the three values as given with no checks; nothing is cast until run, so construction
     * succeeds even for a wrong pairing of id and objects.
     */
    public SwitchRunnable(int caseId, Object target, Object payload) {
        this.caseId = caseId;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Each call executes one branch, and running the same instance again repeats that branch's
     * side effects, such as a second network request in cases 2 and 23.
     */
    @Override
    public final void run() {
        // Used only by case 2, whose two paths each assign it before the shared rewrite and
        // postValue step.
        AcNetResponse response;
        switch (this.caseId) {
            case 0: {
                TraceRecorder traceRecorder = (TraceRecorder) this.target;
                // The checkNotNullParameter calls make a null target or payload fail here with a
                // NullPointerException naming the captured value; the segment is then recorded
                // with a fresh empty list as its second argument.
                Intrinsics.checkNotNullParameter(traceRecorder, "this$0");
                TraceSegment traceSegment = (TraceSegment) this.payload;
                Intrinsics.checkNotNullParameter(traceSegment, "$traceSegment");
                traceRecorder.record(traceSegment, new ArrayList<>());
                break;
            }
            case 1: {
                AcNetResponse response2 = (AcNetResponse) SwitchRunnable.this.target;
                ResultCallback callback = (ResultCallback) SwitchRunnable.this.payload;
                // Exactly one callback method is called: a failure logs the code, the net message
                // and the error serialized as JSON, then reports the fixed code -318075 with the
                // net message appended, while success passes a fixed message to onSuccess.
                if (!response2.isSuccess()) {
                    Logger2.error("PasskeyHelper", "registrationResponse code:" + response2.getCode() + " message:" + response2.getNetMessage() + " errorMsg = " + JsonUtils.toJson(response2.getError()));
                    callback.onFailure(-318075, "registrationResponse failed:" + response2.getNetMessage());
                    break;
                } else {
                    Logger2.info("PasskeyHelper", "passkeyRegistration success.");
                    callback.onSuccess("passkeyRegistration success.");
                    break;
                }
            }
            case 2: {
                TokenStatusViewModel tokenStatusViewModel = (TokenStatusViewModel) SwitchRunnable.this.target;
                // The view model's counter is treated as an error code: any non-zero value builds
                // the status locally from the stored primary token, and zero asks the server.
                int intValue = tokenStatusViewModel.counter;
                ContextHolder contextHolder = tokenStatusViewModel.contextHolder;
                Logger2.info("AcLoginTokenInvalidRepository", "getTokenStatus errorCode=" + intValue);
                AcSourceInfo sourceInfo2 = (AcSourceInfo) SwitchRunnable.this.payload;
                if (intValue != 0) {
                    StatisticsTracker statisticsTracker = StatisticsTracker.TrackerHolder.instance;
                    // The non-zero path logs the code with the reason "from intent error code" and
                    // fills a response from the local primary token without any network call;
                    // queryPrimaryToken's result is used without a null check, so a stored primary
                    // token is a precondition here.
                    statisticsTracker.track(sourceInfo2, null, AccountNetUtils.queryLocalTokenStatusParams(intValue + "", "from intent error code"));
                    AcPrimaryTokenInfo localPrimaryToken = AcTokenDbManager.queryPrimaryToken();
                    TokenStatusBean.Response query = new TokenStatusBean.Response();
                    query.ssoid = localPrimaryToken.getSsoid();
                    query.avatarUrl = localPrimaryToken.getAvatar();
                    query.expiredCauseTitle = contextHolder.context.getString(R.string.ac_string_com_resign_for_security);
                    query.expiredCauseCode = "VIA_CLEAR";
                    // createSuccess wraps the locally built status, so observers receive a
                    // successful response on both paths; VIA_CLEAR marks it as the local case, and
                    // its title is the resign-for-security string.
                    response = AcNetResponse.createSuccess(query);
                } else {
                    HashMap hashMap = new HashMap();
                    hashMap.put("X-From-Source", "invalid_activity");
                    // The network path sends X-From-Source set to invalid_activity, then logs a
                    // relogin_dialog event with method request_token_status, type network and the
                    // response's code and message; a null error gives an empty message.
                    response = TokenStatusRepository.queryTokenStatus(hashMap, sourceInfo2);
                    StatisticsTracker statisticsTracker2 = StatisticsTracker.TrackerHolder.instance;
                    String errorCode = StringUtils2.buildCodeString(response, new StringBuilder(), "");
                    String errorMessage = response.getError() != null ? response.getError().getMessage() : "";
                    HashMap result = CallbackHelper.createMap("log_tag", "account_login_register", 6, "event_id", "relogin_dialog");
                    result.put("method_id", "request_token_status");
                    result.put("type", "network");
                    result.put("error_code", errorCode);
                    result.put("error_msg", errorMessage);
                    statisticsTracker2.track(sourceInfo2, null, Collections.unmodifiableMap(result));
                }
                // Both paths meet here: a reset-password expiry is rewritten to the
                // security-kickout cause before posting, e.g. data carrying
                // VIA_RESET_PASSWORD_REFRESH_TOKEN is posted as VIA_SECURITY_KICKOUT, while null
                // data skips the rewrite.
                if (response.getData() != null && "VIA_RESET_PASSWORD_REFRESH_TOKEN".equals(((TokenStatusBean.Response) response.getData()).expiredCauseCode)) {
                    ((TokenStatusBean.Response) response.getData()).expiredCauseCode = "VIA_SECURITY_KICKOUT";
                }
                // postValue lets this branch run off the main thread; LiveData delivers the value
                // later on the main thread and keeps only the latest of several quick posts.
                tokenStatusViewModel.tokenStatus.postValue(response);
                break;
            }
            // Cases 3 and 4 forward straight to CloudIOScheduler, deleting either by module name
            // or by data type, so the payload must be a String or a CloudDataType to match the id.
            case 3: {
                ((CloudIOScheduler) this.target).runDeleteModuleByName((String) this.payload);
                break;
            }
            case 4: {
                ((CloudIOScheduler) this.target).runDeleteByDataType((CloudDataType) this.payload);
                break;
            }
            case 5: {
                TransitionAnimationController transitionAnimationController = (TransitionAnimationController) this.target;
                Intrinsics.checkNotNullParameter(transitionAnimationController, "this$0");
                // Intrinsics.areEqual against true treats a null flag as false, so the view starts
                // hidden at alpha 0 only when both transition flags are exactly true and this is
                // not a repeated init; otherwise it is fully opaque, e.g. a null needTransition
                // gives alpha 1.
                if (Intrinsics.areEqual(transitionAnimationController.needTransition, true) && Intrinsics.areEqual(transitionAnimationController.needEnterTransition, true) && !transitionAnimationController.isRepeatInit) {
                    ((View) this.payload).setAlpha(0.0f);
                } else {
                    ((View) this.payload).setAlpha(1.0f);
                }
                break;
            }
            case 6: {
                TransitionAnimationController transitionAnimationController2 = (TransitionAnimationController) this.target;
                Intrinsics.checkNotNullParameter(transitionAnimationController2, "this$0");
                // Applies the one Integer visibility in payload to up to six views, skipping any
                // that are null; 8 (View.GONE) hides every present view and 0 (View.VISIBLE) shows
                // them.
                View view = transitionAnimationController2.backgroundView;
                Object obj = this.payload;
                if (view != null) {
                    view.setVisibility(((Integer) obj).intValue());
                }
                View view2 = transitionAnimationController2.titleView;
                if (view2 != null) {
                    view2.setVisibility(((Integer) obj).intValue());
                }
                View view3 = transitionAnimationController2.contentView;
                if (view3 != null) {
                    view3.setVisibility(((Integer) obj).intValue());
                }
                View view4 = transitionAnimationController2.statusBarView;
                if (view4 != null) {
                    view4.setVisibility(((Integer) obj).intValue());
                }
                View view5 = transitionAnimationController2.iconView;
                if (view5 != null) {
                    view5.setVisibility(((Integer) obj).intValue());
                }
                View view6 = transitionAnimationController2.navigationBarView;
                if (view6 != null) {
                    view6.setVisibility(((Integer) obj).intValue());
                    break;
                }
                break;
            }
            case 7:
                throw new UnsupportedOperationException("library-internal kind");
            case 8:
                throw new UnsupportedOperationException("library-internal kind");
            case 9: {
                ((CountriesResponseHolder) this.target).liveData.setValue((CountriesInfoResponse) this.payload);
                break;
            }
            case 10:
                throw new UnsupportedOperationException("library-internal kind");
            case 11:
                throw new UnsupportedOperationException("library-internal kind");
            case 12: {
                ((BundleCheckTask) this.target).listener.onCheckResult((UpgradeInfo) this.payload);
                break;
            }
            case 13: {
                FragmentManager fragmentManager = (FragmentManager) this.target;
                // The tag lookup keeps a second dialog from appearing: if one is already attached,
                // the listener is told 4 through respondBindPhone, which needs the payload to also
                // be a CallbackDispatcher2 or the cast fails.
                Fragment fragment = fragmentManager.findFragmentByTag("AcLogoutBindPhoneDialogFragment");
                LogoutBindPhoneDialogFragment.BindPhoneActionListener bindPhoneActionListener = (LogoutBindPhoneDialogFragment.BindPhoneActionListener) this.payload;
                if (fragment != null) {
                    ((CallbackDispatcher2) bindPhoneActionListener).respondBindPhone(4);
                    break;
                } else {
                    LogoutBindPhoneDialogFragment logoutBindPhoneDialogFragment = new LogoutBindPhoneDialogFragment();
                    // The listener is set before show so the dialog has it from the start, and the
                    // same tag lets the lookup above find this dialog on a later run.
                    logoutBindPhoneDialogFragment.listener = bindPhoneActionListener;
                    logoutBindPhoneDialogFragment.show(fragmentManager, "AcLogoutBindPhoneDialogFragment");
                    break;
                }
            }
            case 14: {
                // Shows the response's error message as is, in a toast tied to the view model's
                // activity.
                ToastUtils.showToast(((LogoutViewModel) SwitchRunnable.this.target).activity, ((AcNetResponse) SwitchRunnable.this.payload).getErrorMessage());
                break;
            }
            case 15: {
                RemindInfoCallback remindInfoCallback = (RemindInfoCallback) this.target;
                // Hands the response on to the main thread as action 12, which fills the list.
                java.util.concurrent.Executor dispatcher = AcPushRegistry.Holder.instance.mainExecutor;
                // The response is handed over unchanged and nothing about it is checked on the
                // current thread, so success and failure are both handled by the queued runnable.
                AcNetResponse response4 = (AcNetResponse) SwitchRunnable.this.payload;
                dispatcher.execute(new AcPushDispatchRunnable(remindInfoCallback, response4, 12));
                break;
            }
            case 16:
                throw new UnsupportedOperationException("library-internal kind");
            case 17: {
                AvatarHandler avatarHandler = (AvatarHandler) this.target;
                // A loading dialog is built only when avatarState is non-null and isActive returns
                // true; otherwise loadingDialog keeps its old value. The payload string goes to
                // the builder, and the dialog is built and stored but not shown here.
                AvatarState avatarState = avatarHandler.avatarState;
                boolean showDialog = false;
                if (avatarState == null) {
                    showDialog = false;
                } else if (avatarState.isActive()) {
                    showDialog = true;
                }
                if (showDialog) {
                    avatarHandler.loadingDialog = new LoadingDialogBuilder(avatarHandler.context, (String) this.payload).build();
                }
                break;
            }
            case 18: {
                AccountFeatureManageRepository accountFeatureManageRepository = (AccountFeatureManageRepository) this.target;
                // Builds the feature list in a fixed order: scan first and always, then cloud,
                // find phone, family sharing and omoji, each only when supported, with checked
                // state from isFeatureSupported on the same key; e.g. a device supporting only
                // cloud yields scanStatus then cloudStatus.
                ArrayList arrayList = new ArrayList();
                AccountFeatureEntity accountFeatureEntity = new AccountFeatureEntity();
                accountFeatureEntity.setKey("scanStatus");
                Context context = accountFeatureManageRepository.context;
                accountFeatureEntity.setTitle(context.getString(R.string.ac_string_account_setting_scan));
                accountFeatureEntity.setChecked(accountFeatureManageRepository.isFeatureSupported("scanStatus"));
                arrayList.add(accountFeatureEntity);
                // The local support entity is built on first use and cached on the repository, so
                // later runs reuse the same flags instead of rebuilding them.
                if (accountFeatureManageRepository.cachedServiceEntity == null) {
                    accountFeatureManageRepository.cachedServiceEntity = CloudSupportManager.buildLocalSupportEntity(context);
                }
                LocalServiceEntity localServiceEntity = accountFeatureManageRepository.cachedServiceEntity;
                Logger2.info("AccountFeatureManageRepository", "isSupportCloud " + localServiceEntity.isSupportCloud());
                if (localServiceEntity.isSupportCloud()) {
                    AccountFeatureEntity accountFeatureEntity2 = new AccountFeatureEntity();
                    accountFeatureEntity2.setKey("cloudStatus");
                    accountFeatureEntity2.setTitle(context.getString(R.string.ac_string_userinfo_setting_user_guide_preference_cloud_title));
                    accountFeatureEntity2.setChecked(accountFeatureManageRepository.isFeatureSupported("cloudStatus"));
                    arrayList.add(accountFeatureEntity2);
                }
                Logger2.info("AccountFeatureManageRepository", "isSupportFindPhone " + localServiceEntity.isSupportFindPhone());
                if (localServiceEntity.isSupportFindPhone()) {
                    AccountFeatureEntity accountFeatureEntity3 = new AccountFeatureEntity();
                    accountFeatureEntity3.setKey("findPhoneStatus");
                    accountFeatureEntity3.setTitle(context.getString(R.string.ac_string_userinfo_findphone_title));
                    accountFeatureEntity3.setChecked(accountFeatureManageRepository.isFeatureSupported("findPhoneStatus"));
                    arrayList.add(accountFeatureEntity3);
                }
                Logger2.info("AccountFeatureManageRepository", "isSupportFamilyShare " + localServiceEntity.isSupportFamilyShare());
                if (localServiceEntity.isSupportFamilyShare()) {
                    AccountFeatureEntity accountFeatureEntity4 = new AccountFeatureEntity();
                    accountFeatureEntity4.setKey("familySharingStatus");
                    accountFeatureEntity4.setTitle(context.getString(R.string.ac_string_ui_setting_user_guide_preference_familyshare_jump_status1));
                    accountFeatureEntity4.setChecked(accountFeatureManageRepository.isFeatureSupported("familySharingStatus"));
                    arrayList.add(accountFeatureEntity4);
                }
                Logger2.info("AccountFeatureManageRepository", "isSupportOmoji " + AvatarUploadHandler.isOmojiEnabled(context));
                // Omoji support comes from AvatarUploadHandler rather than the cached entity, so
                // it is evaluated anew on every run.
                if (AvatarUploadHandler.isOmojiEnabled(context)) {
                    AccountFeatureEntity accountFeatureEntity5 = new AccountFeatureEntity();
                    accountFeatureEntity5.setKey("omojiStatus");
                    accountFeatureEntity5.setTitle(context.getString(R.string.ac_string_userinfo_usercenter_preference_omoji_title));
                    accountFeatureEntity5.setChecked(accountFeatureManageRepository.isFeatureSupported("omojiStatus"));
                    arrayList.add(accountFeatureEntity5);
                }
                // Runs on the work executor, so the list is posted rather than set.
                ((MutableLiveData) this.payload).postValue(arrayList);
                break;
            }
            case 19:
                throw new UnsupportedOperationException("library-internal kind");
            case 20:
                throw new UnsupportedOperationException("library-internal kind");
            case 21:
                throw new UnsupportedOperationException("library-internal kind");
            case 22: {
                FindPhoneServiceConnection findPhoneServiceConnection = (FindPhoneServiceConnection) this.target;
                AcSourceInfo sourceInfo3 = (AcSourceInfo) this.payload;
                try {
                    // The intent action depends on this app's package name: a match with either
                    // encoded constant selects the findphone logout action, otherwise
                    // FindPhoneServiceConnection.TAG serves as the action; in both cases the
                    // intent is limited to the find-phone package and carries the caller's trace
                    // id.
                    String packageName = findPhoneServiceConnection.context.getPackageName();
                    Intent intent = (XorStrings.xorDecode("kge&`mq|ix&}{mzkmf|mz").equals(packageName) || XorStrings.xorDecode("kge&`mq|ix&~ax").equals(packageName)) ? new Intent("com.usercenter.action.service.findphone.logout") : new Intent(FindPhoneServiceConnection.TAG);
                    intent.putExtra("trace_id", sourceInfo3.getAppTraceId());
                    intent.setPackage(CloudConstants.FIND_PHONE_PACKAGE);
                    // The second argument is true only when at least one service resolves for the
                    // intent.
                    findPhoneServiceConnection.bindRemoteService(intent, !LoginLogger.isEmpty(findPhoneServiceConnection.context.getPackageManager().queryIntentServices(intent, PackageManager.GET_RESOLVED_FILTER)));
                    break;
                } catch (Exception e) {
                    // Any exception while building the intent or binding is logged, reported to
                    // the callback as -325003 and leaves the connection marked UNBIND, so the
                    // caller gets a failure result instead of the exception.
                    LogHelper.logException(e, new StringBuilder("bind cloud service error = "), "FindPhoneServiceConnect");
                    findPhoneServiceConnection.callback.bindResult(-325003, "bind remote service exception");
                    findPhoneServiceConnection.bindStatus = BindStatus.UNBIND;
                    break;
                }
            }
            case 23: {
                LoginRegisterViewModel loginRegisterViewModel = (LoginRegisterViewModel) this.target;
                AcNetClient acNetClient = AcNetClient.ClientHolder.INSTANCE;
                LoginRegisterNetService loginRegisterNetService = acNetClient.getService(LoginRegisterNetService.class);
                LoginRegisterSourceInfo loginRegisterSourceInfo = (LoginRegisterSourceInfo) this.payload;
                LoginUserInfoRequest loginUserInfoRequest = new LoginUserInfoRequest(loginRegisterSourceInfo.getLoginTicket());
                Call<AcNetResponse<LoginUserInfoResponse, Object>> requestUserInfo = loginRegisterNetService.requestUserInfo(loginUserInfoRequest);
                // execute returns the response directly, so the request finishes inside this call;
                // the elapsed milliseconds are logged as loading_time, e.g. start 1000 and end
                // 1350 gives "350".
                long currentTimeMillis = System.currentTimeMillis();
                AcNetResponse<LoginUserInfoResponse, Object> execute = acNetClient.execute(requestUserInfo, loginRegisterSourceInfo.getSourceInfo());
                StatisticsTracker statisticsTracker3 = StatisticsTracker.TrackerHolder.instance;
                AcSourceInfo sourceInfo4 = loginRegisterSourceInfo.getSourceInfo();
                String errorCode = StringUtils2.buildCodeString(execute, new StringBuilder(), "");
                // The logged message prefers getErrorMessage and falls back to the net message
                // when that is null or empty.
                String errorMessage = !TextUtils.isEmpty(execute.getErrorMessage()) ? execute.getErrorMessage() : execute.getNetMessage();
                HashMap result2 = CallbackHelper.createMap("log_tag", "account_login_register", 6, "event_id", "loading_ticket_to_userinfo_result");
                result2.put("type", "network");
                result2.put("error_code", errorCode);
                result2.put("error_msg", errorMessage);
                result2.put("loading_time", (System.currentTimeMillis() - currentTimeMillis) + "");
                statisticsTracker3.track(sourceInfo4, null, Collections.unmodifiableMap(result2));
                // Only a successful response with non-null data whose isAvailable is true is
                // posted as is; every other outcome posts an empty LoginUserInfoResponse, so
                // observers get exactly one value per run.
                if (execute.isSuccess() && execute.getData() != null && execute.getData().isAvailable()) {
                    loginRegisterViewModel.userInfo.postValue(execute.getData());
                    break;
                } else {
                    LoginLogger.error("LoginRegisterConfigViewModel", "requestUserInfo fail , code :" + execute.getCode() + " msg:" + execute.getErrorMessage());
                    loginRegisterViewModel.userInfo.postValue(new LoginUserInfoResponse());
                    break;
                }
            }
            case 24: {
                Violation violation = (Violation) this.payload;
                // After logging with the text held in target, the violation is rethrown, so
                // running this case ends in that exception, matching the PENALTY_DEATH wording of
                // the log.
                Intrinsics.checkNotNullParameter(violation, "$violation");
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + (String) this.target, violation);
                throw violation;
            }
            case 25: {
                BootViewModel bootViewModel = (BootViewModel) this.target;
                ARouter.getInstance();
                // The core provider is fetched through ARouter by path, and its stored account
                // name is paired with the secondary token of the account named by the payload
                // string.
                ICoreProvider iCoreProvider = (ICoreProvider) ARouter.getInstance().build("/acDataCenter/DataCenterProvider").navigation();
                String accountName = iCoreProvider.getDbUserInfo().accountName;
                AcPrimaryAndSecondaryToken queryPrimaryAndSecondaryToken = AcTokenManager.getInstance().queryPrimaryAndSecondaryToken((String) this.payload);
                // With no stored token pair an event is still posted, carrying null account data,
                // so observers receive a value in both cases.
                if (queryPrimaryAndSecondaryToken == null) {
                    Logger2.error("AcBootGuideViewModel", "startBootGuidePage but AcPrimaryAndSecondaryToken is null");
                    bootViewModel.accountEvent.postValue(new BootViewModel.AccountInfo(null));
                    break;
                } else {
                    // getSecondaryTokenInfo is read without a null check, so any pair that exists
                    // is expected to carry secondary token info.
                    String secondaryToken = queryPrimaryAndSecondaryToken.getSecondaryTokenInfo().getSecondaryToken();
                    BootNotifyResult.AccountData accountData = new BootNotifyResult.AccountData(accountName, secondaryToken);
                    bootViewModel.accountEvent.postValue(new BootViewModel.AccountInfo(accountData));
                    break;
                }
            }
            case 26:
                throw new UnsupportedOperationException("library-internal kind");
            case 27:
                throw new UnsupportedOperationException("library-internal kind");
            default:
                throw new UnsupportedOperationException("library-internal kind");
        }
    }

    // Runs case 6 with visibility 0, showing all of the controller's views.
    public SwitchRunnable(TransitionAnimationController controller) {
        this.caseId = 6;
        Integer integer = 0;
        this.target = controller;
        this.payload = integer;
    }
}

/*
 * Runs one deferred job per instance: the constructor stores an integer kind and an untyped
 * payload, and run() switches on that kind, casts the payload to the type that branch expects and
 * does the job on it. The jobs range from quick view resets, such as hiding a progress bar or
 * returning transition views to rest, to long blocking work: the device safety check followed by
 * the login/register check request (kind 15), and the business and domain configuration refresh
 * (kind 17). Kinds 7, 8, 16, 19 and 21 throw UnsupportedOperationException, and every kind not
 * listed reaches the default cloud switch branch. Nothing is checked at construction, so a payload
 * of the wrong type fails only when run() reaches its cast.
 */
package com.jalrovik.tasks;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;

import com.garberex.appcompat.toolbar.userfollow.COUIUserFollowView;
import com.platform.account.sign.LoginRegisterCoreTrace;
import com.jalrovik.accountswitch.AccountSwitcher;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.analytics.AnalyticsTracker;
import com.jalrovik.context.AppContextHolder;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.upgradeparam.DownloadItem;
import com.jalrovik.event.EventDispatcher;
import com.jalrovik.log.Logger2;
import com.jalrovik.login.clearnp.ClearNPAccountStrategy;
import com.jalrovik.login.sendcode.SendValidCodeVMImpl;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.login.AccountLoginRepo;
import com.jalrovik.module.AccountModule;
import com.jalrovik.userinfo.AcNetRequestHelper;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.oauth.AcOAuthProcess;
import com.jalrovik.oauth.H5ResultObserver;
import com.jalrovik.prefs.PreferenceUtils;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.safecheck.SafeCheckHelper;
import com.jalrovik.identify.AccountSession;
import com.jalrovik.identify.BizConfigSession;
import com.jalrovik.identify.DomainConfigSession;
import com.jalrovik.signin4.LoginRegisterViewModel;
import com.jalrovik.account.id.AccountStdIdUtil;
import com.jalrovik.loginregistertrace.LoginRegisterTrace;
import com.jalrovik.transition.TransitionAnimationController;
import com.jalrovik.download.DownloadManager;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.viewmodel.ViewModelHolder;
import com.platform.account.configcenter.util.ConfigCenterSpUtil;
import com.jalrovik.button.ButtonStateHelper;
import com.google.android.material.appbar.COUICollapsableAppBarLayout;
import com.google.gson.Gson;
import com.heytap.cloudkit.libsync.cloudswitch.CloudSwitchManager;
import com.heytap.cloudkit.libsync.cloudswitch.device.CloudSyncSwitchOpenDeviceManager;
import com.heytap.cloudkit.libsync.metadata.CloudMetaDataSyncMgr;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.mspsdk.MspSdk;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.safecheck.AcSafeCheckResult;
import com.platform.account.configcenter.api.bean.ConfigCommonResponse;
import com.platform.account.configcenter.api.bean.DomainConfigResponse;
import com.platform.account.configcenter.api.bean.VersionRequest;
import com.platform.account.configcenter.repository.ConfigCenterRepository;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.sign.chain.check.bean.CaptchaData;
import com.platform.account.sign.chain.check.bean.LoginRegisterCheckBean;
import com.platform.account.sign.chain.check.bean.LoginRegisterCheckData;
import com.platform.account.sign.chain.check.bean.LoginRegisterCheckResult;
import com.platform.account.sign.chain.check.bean.OPUpdateData;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.bean.LoginRegisterProcessResult;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.ui.AcUserSettingSafeInsideActivity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

// Runs one of several posted tasks, selected by taskType, on the given payload.
public final class TaskRunnable implements Runnable {
    /**
     * Picks the switch branch in run(); 0 to 21 each have their own case, and any other value,
     * negative ones included, goes to the default branch.
     */
    public final int taskType;
    /**
     * Object the chosen branch works on; its runtime type must match that branch's cast, for
     * example SendValidCodeVMImpl for kind 5 or LoginRegisterViewModel for kind 15.
     */
    public final Object payload;

    /**
     * Stores both values as given; a kind and payload that do not match show up only later, as a
     * ClassCastException inside run().
     */
    public TaskRunnable(int taskType, Object payload) {
        this.taskType = taskType;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Every case ends in break or a throw, so no branch falls through into the next one.
        switch (taskType) {
            case 0:
                // Kind 0: the payload is the callback that receives the device list from the sync
                // switch request.
                CloudSyncSwitchOpenDeviceManager.requestSyncSwitchOpenDeviceList(
                        (CloudSyncSwitchOpenDeviceManager.ICloudSyncSwitchOpenDeviceListCallback) payload);
                break;
            case 1:
                ((COUICollapsableAppBarLayout) payload).updateSubtitle();
                break;
            case 2: {
                ((ContentLoadingProgressBar) payload).setVisibility(View.GONE);
                break;
            }
            case 3: {
                int defaultValue = AcUserSettingSafeInsideActivity.DEFAULT_ID;
                AcUserSettingSafeInsideActivity activity = (AcUserSettingSafeInsideActivity) payload;
                // Kind 3: stores the current time in milliseconds under a key made of the prefix
                // plus the primary token's ssoid, so each account keeps its own last-shown time; a
                // primary token must exist, because getSsoid is called on the query result.
                PreferenceUtils.putPreference(activity,
                        CallbackHelper.concat("key_setting_safe_red_last_show_time_",
                                AcTokenDbManager.queryPrimaryToken().getSsoid()),
                        System.currentTimeMillis());
                break;
            }
            case 4: {
                // Kind 4: returns up to four transition views to their resting state: animation
                // cleared, visible and fully opaque; a null view is skipped, so the controller may
                // hold any subset of them.
                TransitionAnimationController controller = (TransitionAnimationController) payload;
                View view = controller.backgroundView;
                if (view != null) {
                    view.clearAnimation();
                    view.setVisibility(View.VISIBLE);
                    view.setAlpha(1.0f);
                }
                View view2 = controller.titleView;
                if (view2 != null) {
                    view2.clearAnimation();
                    view2.setVisibility(View.VISIBLE);
                    view2.setAlpha(1.0f);
                    // The title view gets only its alpha and translation reset, while the content
                    // and navigation bar views below also get their X and Y scale reset to 1.
                    view2.setTranslationX(0.0f);
                }
                View view3 = controller.contentView;
                if (view3 != null) {
                    view3.clearAnimation();
                    view3.setVisibility(View.VISIBLE);
                    view3.setAlpha(1.0f);
                    view3.setScaleX(1.0f);
                    view3.setScaleY(1.0f);
                    view3.setTranslationX(0.0f);
                }
                View view4 = controller.navigationBarView;
                if (view4 != null) {
                    view4.clearAnimation();
                    view4.setVisibility(View.VISIBLE);
                    view4.setAlpha(1.0f);
                    view4.setScaleX(1.0f);
                    view4.setScaleY(1.0f);
                    view4.setTranslationX(0.0f);
                }
                break;
            }
            case 5: {
                // Kind 5: locking on the view model makes the check and the set of isCountingDown
                // one step for all code that locks the same object, so two kind-5 tasks posted
                // close together start at most one countdown.
                SendValidCodeVMImpl sendCodeViewModel = (SendValidCodeVMImpl) payload;
                synchronized (sendCodeViewModel) {
                    if (sendCodeViewModel.isCountingDown) {
                        Logger2.logDebug("SendValidCodeVMImpl", "startCountDownImpl isCountDown true");
                    } else {
                        // The flag is raised before the countdown starts, so a later kind-5 task
                        // that arrives while it runs only logs and returns.
                        sendCodeViewModel.isCountingDown = true;
                        sendCodeViewModel.startCountDown();
                    }
                }
                break;
            }
            case 6:
                // Kind 6: the payload names the cloud data type whose sys version is cleared.
                CloudMetaDataSyncMgr.runClearSysVersionByDataType((CloudDataType) payload);
                break;
            case 7:
                // Kinds 7 and 8 have no job here; running them throws.
                throw new UnsupportedOperationException("library-internal kind");
            case 8:
                throw new UnsupportedOperationException("library-internal kind");
            case 9: {
                AcOAuthProcess oauthProcess = (AcOAuthProcess) payload;
                EventDispatcher eventDispatcher = EventDispatcher.Holder.instance;
                // Kind 9: looks up the event channel keyed by the OAuth process's result key and
                // registers a new H5ResultObserver built on that process, so the process hears the
                // result when it is posted there.
                eventDispatcher.getChannel(oauthProcess.getResultKey()).observeForever(new H5ResultObserver(oauthProcess));
                break;
            }
            case 10: {
                // Kind 10: calls onStartDownload on each non-null item in the manager's listener
                // list; with a null list neither the upgrade log line nor any callback happens.
                List<DownloadItem> list = ((DownloadManager) payload).listeners;
                if (list != null) {
                    CloudRestoreHelper.logUpgradeKeyMessage("upgrade_download", "onsStartDownload");
                    for (DownloadItem downloadItem : list) {
                        if (downloadItem != null) {
                            downloadItem.onStartDownload();
                        }
                    }
                    break;
                }
                break;
            }
            case 11: {
                AcSourceInfo sourceInfo = (AcSourceInfo) payload;
                String errorCode = "biz_getAccountInfo_overtime";
                // Kind 11: requests user info for this source, passing the fixed error code string
                // that goes with an account-info timeout.
                AcNetRequestHelper.requestUserInfo(sourceInfo, errorCode);
                break;
            }
            case 12:
                // Kind 12: resets the button state helper held in the payload and refreshes it.
                ButtonStateHelper.resetAndRefresh((ButtonStateHelper) payload);
                break;
            case 13:
                COUIUserFollowView.d((COUIUserFollowView) payload);
                break;
            case 14: {
                AccountSwitcher accountSwitcher = (AccountSwitcher) payload;
                try {
                    // Kind 14: the cast of owner to Context sits inside the try, so a bad owner
                    // type, a failed init or a failed pre-connect are all caught as Exception and
                    // the task just ends; pre-connect runs only if init returned normally.
                    MspSdk.init(
                            (Context) accountSwitcher.owner);
                    MspSdk.preConnectToMspCore();
                } catch (Exception ignored) {
                    // Failures are ignored.
                }
                break;
            }
            case 15: {
                // Kind 15 runs the whole check step in order: start analytics, blocking safety
                // check, result analytics, then the check request, and it posts one
                // LoginRegisterCheckResult to viewModel.checkResult on each path that completes:
                // safety check failed, account id empty, or the request answered.
                LoginRegisterViewModel viewModel = (LoginRegisterViewModel) payload;
                ILoginRegisterStartParam startParam = viewModel.startParam;
                LoginLogger.logInfo("LoginRegisterCommViewModel", startParam, "checkImp start ");
                String specialScene;
                // A missing special scene turns into an empty string, so both analytics events
                // always carry a special_scene value.
                if (startParam.getLoginRegisterSpecialScene() != null) {
                    specialScene = startParam.getLoginRegisterSpecialScene().getScene();
                } else {
                    specialScene = "";
                }
                // Taken before the safety check so loading_time measures only that check, e.g. a
                // start of 1000 and an end of 1350 give "350".
                long startTime = System.currentTimeMillis();
                String mainTypeId = startParam.getLoginRegisterTypeId();
                String verifyType = startParam.validateType();
                // Start event: type sdk, the main type id, the special scene and, through the
                // tracker call, verify_type.
                HashMap startEventParams = CallbackHelper.createMap("log_tag",
                        "account_login_register", 6, "event_id", "device_verifyIdentity_start");
                startEventParams.put("type", "sdk");
                startEventParams.put("main_type", mainTypeId);
                startEventParams.put("special_scene", specialScene);
                AnalyticsTracker.track(startEventParams, "verify_type", verifyType, startEventParams, startParam);
                // runCheck returns its result directly, so this thread waits for the whole device
                // safety check.
                AcSafeCheckResult acSafeCheckResult = SafeCheckHelper.runCheck(viewModel.getApplication());
                long loadingTime = System.currentTimeMillis() - startTime;
                String deviceToken = acSafeCheckResult.getDeviceToken();
                String resultMainTypeId = startParam.getLoginRegisterTypeId();
                // "true" only when the device token is exactly the two-character string {}; any
                // other token, null included, gives "false".
                String specialResult = String.valueOf(TextUtils.equals("{}", deviceToken));
                String loadingTimeValue = String.valueOf(loadingTime);
                String resultVerifyType = startParam.validateType();
                String resultIdValue = LoginRegisterTrace.successOrFailName(acSafeCheckResult.isSuccess());
                String errorMsgValue = acSafeCheckResult.getErrorMsg();
                // Result event: the start event's fields plus special_result, loading_time and
                // success or fail as result_id, with the check's error message added as error_msg.
                HashMap resultEventParams = CallbackHelper.createMap("log_tag", "account_login_register", 10,
                        "event_id", "device_verifyIdentity_result");
                resultEventParams.put("type", "sdk");
                resultEventParams.put("main_type", resultMainTypeId);
                resultEventParams.put("special_scene", specialScene);
                resultEventParams.put("special_result", specialResult);
                resultEventParams.put("loading_time", loadingTimeValue);
                resultEventParams.put("verify_type", resultVerifyType);
                resultEventParams.put("result_id", resultIdValue);
                AnalyticsTracker.track(resultEventParams, "error_msg", errorMsgValue, resultEventParams, startParam);
                // A failed safety check ends the branch with a checkDeviceTokenFail error that
                // carries the check's message; no network request is made.
                if (!acSafeCheckResult.isSuccess()) {
                    LoginLogger.logError("LoginRegisterCommViewModel", startParam,
                            "checkImp startVerifyIdentity fail " + acSafeCheckResult.getErrorMsg());
                    LoginRegisterChainError loginCheckError = LoginRegisterChainError.format(
                            LoginRegisterErrors.checkDeviceTokenFail, acSafeCheckResult.getErrorMsg());
                    viewModel.checkResult.postValue(new LoginRegisterCheckResult(loginCheckError));
                } else {
                    // Only whether the token is empty gets logged; a non-empty token shows up as
                    // "***".
                    String deviceTokenLog = CallbackHelper.concat("checkImp deviceToken:",
                            TextUtils.isEmpty(deviceToken) ? "empty" : "***");
                    Logger2.logInfo("LG.LoginRegisterCommViewModel", LoginLogger.formatPrefix(startParam) + deviceTokenLog);
                    String mainTypeIdInner = startParam.getLoginRegisterTypeId();
                    String innerVerifyType = startParam.validateType();
                    LoginRegisterProcessResult processResult = viewModel.processResult;
                    // Request body: scene id, device token, calling code and extend info from the
                    // start params; fromRegisterPage is the opposite of isLogin.
                    LoginRegisterCheckBean loginRegisterCheckBean = new LoginRegisterCheckBean();
                    loginRegisterCheckBean.setSceneId(startParam.getSceneId());
                    loginRegisterCheckBean.setDeviceToken(deviceToken);
                    loginRegisterCheckBean.setCountryCallingCode(startParam.getCountryCallingCode());
                    loginRegisterCheckBean.setExtendInfo(startParam.getCheckExtendInfo());
                    loginRegisterCheckBean.setFromRegisterPage(!startParam.isLogin());
                    // A captcha code is copied into the request only when one is pending; it is
                    // cleared to "" after the response is handled, so each captcha goes out with
                    // at most one check request.
                    String captchaCode = processResult.getCheckProcessData().getCaptchaCode();
                    if (captchaCode != null) {
                        loginRegisterCheckBean.setCaptchaCode(
                                processResult.getCheckProcessData()
                                        .getCaptchaCode());
                    }
                    // A null or empty account id skips the request and posts checkAccountIdEmpty
                    // after reporting a "fail" chain event.
                    if (!TextUtils.isEmpty(startParam.getAccountId())) {
                        loginRegisterCheckBean.setAccountId(startParam.getAccountId());
                        LoginLogger.logInfo("LoginRegisterCommViewModel", startParam, "doHandle use startParam.getAccountId ");
                        LoginRegisterTrace.reportChainEvent(startParam,
                                LoginRegisterCoreTrace.checkStart(mainTypeIdInner, innerVerifyType, "success", ""));
                        AccountStdIdUtil.getDuid(viewModel.getApplication());
                        LoginLogger.logInfo("AccountLoginRepo", startParam,
                                "check request loginRegisterTypeId:" + mainTypeIdInner + ", validType:" + innerVerifyType);
                        // X-Validation-Method is always sent; X-Validation-Type is added only when
                        // the validate type is non-empty.
                        HashMap<String, String> headerMap = new HashMap<>();
                        headerMap.put("X-Validation-Method", mainTypeIdInner);
                        if (!TextUtils.isEmpty(innerVerifyType)) {
                            headerMap.put("X-Validation-Type", innerVerifyType);
                        }
                        String baseUrl = AcNetClient.baseUrl;
                        AcNetClient netClient = AcNetClient.InstanceHolder.instance;
                        // The response comes back from execute itself, built from the service's
                        // check call and the source info held in the start params.
                        AcNetResponse acNetResponse = netClient.execute(
                                netClient.getService(LoginRegisterNetService.class).check(headerMap, loginRegisterCheckBean),
                                startParam.getSourceInfo().getSourceInfo());
                        LoginRegisterCheckResult result;
                        // On a failed response the result carries a checkHttpFail error built from
                        // it, and the error data, if any, is then read by response code.
                        if (!acNetResponse.isSuccess()) {
                            LoginRegisterChainError chainError = AccountLoginRepo.toChainError(
                                    LoginRegisterErrors.checkHttpFail, acNetResponse);
                            LoginLogger.logError("AccountLoginRepo", startParam, "check rsp fail " + chainError);
                            result = new LoginRegisterCheckResult(chainError);
                            // With no error object or no error data the result keeps only its
                            // chain error.
                            if (acNetResponse.getError() == null || acNetResponse.getError().getErrorData() == null) {
                                LoginLogger.logInfo("AccountLoginRepo", startParam, "parseCheckErrorData error == null");
                            } else if (acNetResponse.getCode() == 101000) {
                                OPUpdateData opUpdateData = (OPUpdateData) JsonUtils.parseObject(OPUpdateData.class,
                                        JsonUtils.toJson(acNetResponse.getError().getErrorData()));
                                result.setOpUpdateErrorData(opUpdateData);
                                LoginLogger.logWarn("AccountLoginRepo", startParam, "parseCheckErrorData opUpdateData: " + opUpdateData);
                            } else if (acNetResponse.getCode() == 101001) {
                                CaptchaData captchaData = (CaptchaData) JsonUtils.parseObject(CaptchaData.class,
                                        JsonUtils.toJson(acNetResponse.getError().getErrorData()));
                                result.setCaptchaData(captchaData);
                                LoginLogger.logWarn("AccountLoginRepo", startParam,
                                        "parseCheckErrorData captchaData!=null:" + (captchaData != null));
                            }
                        } else {
                            // A successful response with null data still counts as a failure,
                            // checkHttpDataNull; with data the result is success and holds that
                            // data.
                            LoginRegisterCheckData data = (LoginRegisterCheckData) acNetResponse.getData();
                            if (data == null) {
                                LoginLogger.logError("AccountLoginRepo", startParam, "check loginRegisterCheckData is null");
                                result = new LoginRegisterCheckResult(LoginRegisterErrors.checkHttpDataNull);
                            } else {
                                result = new LoginRegisterCheckResult(LoginRegisterErrors.success, data);
                                // A non-empty country code from the server goes to
                                // AcNetClient.setRegion before the result is posted.
                                if (!TextUtils.isEmpty(data.getCountryCode())) {
                                    LoginLogger.logInfo("AccountLoginRepo", startParam, "check setRegion " + data.getCountryCode());
                                    AcNetClient.setRegion(data.getCountryCode());
                                }
                                LoginLogger.logInfo("AccountLoginRepo", startParam, "check success");
                            }
                        }
                        // The check_result event is built from whichever result came out above, so
                        // success, HTTP failure and empty data are all reported with server and
                        // inner error codes.
                        LoginRegisterChainError loginRegisterChainError = result.getLoginRegisterChainError();
                        String checkResultId = LoginRegisterTrace.successOrFailName(loginRegisterChainError.isSuccess());
                        String serverErrorCode = String.valueOf(loginRegisterChainError.getServerErrorCode());
                        String innerErrorCode = String.valueOf(loginRegisterChainError.getInnerErrorCode());
                        String serverErrorMsg = loginRegisterChainError.getServerErrorMsg();
                        HashMap checkResultParams = CallbackHelper.createMap("log_tag", "account_login_register", 9,
                                "event_id", "check_result");
                        checkResultParams.put("type", "network");
                        checkResultParams.put("main_type", mainTypeIdInner);
                        checkResultParams.put("verify_type", innerVerifyType);
                        checkResultParams.put("result_id", checkResultId);
                        checkResultParams.put("server_error_code", serverErrorCode);
                        checkResultParams.put("error_code", innerErrorCode);
                        AnalyticsTracker.track(checkResultParams, "error_msg", serverErrorMsg, checkResultParams, startParam);
                        // Order matters: the pending captcha is cleared and the result stored in
                        // the process data before observers get it through postValue.
                        processResult.getCheckProcessData().setCaptchaCode("");
                        processResult.getCheckProcessData().setLoginRegisterCheckResultBean(result);
                        viewModel.checkResult.postValue(result);
                    } else {
                        LoginLogger.logError("LoginRegisterCommViewModel", startParam, "doHandle getAccountId is empty ");
                        LoginRegisterTrace.reportChainEvent(startParam, LoginRegisterCoreTrace.checkStart(mainTypeIdInner,
                                innerVerifyType, "fail", "login check getAccountId is empty"));
                        viewModel.checkResult.postValue(new LoginRegisterCheckResult(LoginRegisterErrors.checkAccountIdEmpty));
                    }
                }
                break;
            }
            case 16:
                throw new UnsupportedOperationException("library-internal kind");
            case 17: {
                // Kind 17 runs three steps in a fixed order: business config refresh, domain list
                // refresh, then an account store query; a failure in one step is logged and
                // reported but does not stop the later steps.
                AccountModule accountModule = (AccountModule) payload;
                BizConfigSession bizSession = accountModule.getBizSession();
                String tag = "AppKeyConfigIm";
                int versionCode = ((Integer) AccountModule.AccountModuleHolder.PassiveUnbindApi.get(Integer.class, 0, "version")).intValue();
                VersionRequest versionRequest = new VersionRequest();
                versionRequest.setVersion(versionCode);
                // A null response, a failed one, or one without data reports "biz config response
                // is empty" and skips the caching below.
                AcNetResponse<Object, Object> currentBizInfo = ConfigCenterRepository.getAppConfig(versionRequest);
                AppContextHolder appContextHolder = AppContextHolder.Holder.INSTANCE;
                if (currentBizInfo == null || !currentBizInfo.isSuccess() || currentBizInfo.getData() == null) {
                    Logger2.logWarn(tag, "biz config response is empty");
                    ConfigCommonResponse.error("biz config response is empty");
                } else {
                    // The response data goes back to JSON and is parsed into a map so nested
                    // client settings can be flattened into it.
                    String bizInfoStr = JsonUtils.toJson(currentBizInfo.getData());
                    ArrayMap bizConfigMap = JsonUtils.parseMap(bizInfoStr);
                    if (!bizConfigMap.isEmpty()) {
                        // The ClientConfig entry holds its own JSON string, which is parsed and
                        // merged into the top level, e.g. {"a":"1","ClientConfig":"{\"b\":\"2\"}"}
                        // becomes {a:1, b:2}; inner keys replace outer keys of the same name
                        // because putAll runs last.
                        if (bizConfigMap.containsKey("ClientConfig")) {
                            String clientConfigStr = (String) bizConfigMap.get("ClientConfig");
                            bizConfigMap.remove("ClientConfig");
                            Map clientConfigMap = (Map) JsonUtils.parseMap(clientConfigStr);
                            bizConfigMap.putAll(clientConfigMap);
                        }
                        Logger2.logWarn(tag, "key config map cache");
                        Context context = appContextHolder.context;
                        // Checked again after flattening: a map whose only entry was an empty
                        // ClientConfig ends up empty, is not cached, and is still reported as
                        // success.
                        if (!bizConfigMap.isEmpty()) {
                            try {
                                // The flattened map is cached as one JSON string under
                                // ac_app_config_biz_v1; a failure while saving is logged and
                                // success is still reported.
                                PreferenceUtils.putPreference(context, "ac_app_config_biz_v1", new Gson().toJson(bizConfigMap));
                            } catch (Exception e) {
                                Logger2.logError("ConfigBizSpHelper", e);
                            }
                        }
                        ConfigCommonResponse.success(bizConfigMap);
                    } else {
                        Logger2.logWarn(tag, "bizConfigMap is empty");
                        ConfigCommonResponse.error("bizConfigMap is empty");
                    }
                }
                // Whatever the config result, a non-null mList means the business session is
                // handed to a kind-19 TaskRunnable from another package on the push registry's
                // executor.
                if (bizSession.mList != null) {
                    AcPushRegistry.ExecutorHolder.instance.executor.submit(
                            new com.jalrovik.dispatch.TaskRunnable(19, bizSession));
                }
                DomainConfigSession domainSession = accountModule.getDomainSession();
                tag = "DomainUrlListConfigIm";
                Logger2.logInfo(tag, "updateDomainScoreList start");
                VersionRequest domainVersionRequest = new VersionRequest();
                // The version sent is the one stored under key_url_version, which this branch
                // overwrites with the server's version after a successful response.
                versionCode = PreferenceUtils.getPreference(appContextHolder.context, "key_url_version", 0).intValue();
                domainVersionRequest.setVersion(versionCode);
                AcNetResponse<DomainConfigResponse, Object> acNetResponse = ConfigCenterRepository.getDomainList(domainVersionRequest);
                // Only a successful response that has both data and a domain config updates the
                // stored version and whitelists; every other outcome, including an exception while
                // saving, reports an error message.
                if (acNetResponse.isSuccess() && acNetResponse.getData() != null) {
                    try {
                        DomainConfigResponse data = acNetResponse.getData();
                        if (data != null && data.getDomainConfig() != null) {
                            Logger2.logWarn(tag, "updateDomainUrlListConfig handleNormalWhiteResponse");
                            // The version is stored first and the four string sets after it, each
                            // one null when the server sent no list.
                            PreferenceUtils.putPreference(
                                    appContextHolder.context, "key_url_version",
                                    data.getVersion());
                            // Each whitelist the server sent is replaced with a new HashSet of it, so
                            // duplicates in a list collapse into one entry.
                            ConfigCenterSpUtil.saveStringSet2Sp("key_url_whitelist", data.getDomainConfig().getUrl() == null ? null : new HashSet<>(data.getDomainConfig().getUrl()));
                            ConfigCenterSpUtil.saveStringSet2Sp("key_deeplink_pkg_whitelist", data.getDomainConfig().getDplinkWhitePkg() == null ? null : new HashSet<>(data.getDomainConfig().getDplinkWhitePkg()));
                            ConfigCenterSpUtil.saveStringSet2Sp("CONFIG_JS_DOMAIN_SCAN_WHITELIST", data.getDomainConfig().getScanDomain() == null ? null : new HashSet<>(data.getDomainConfig().getScanDomain()));
                            ConfigCenterSpUtil.saveStringSet2Sp("key_gray_domain_set", data.getDomainConfig().getGrayDomain() == null ? null : new HashSet<>(data.getDomainConfig().getGrayDomain()));
                            ConfigCommonResponse.success(data);
                        } else {
                            Logger2.logWarn(tag, "updateDomainUrlListConfig whiteList is null");
                            ConfigCommonResponse.error("updateDomainUrlListConfig whiteList is null");
                        }
                    } catch (Exception e) {
                        Logger2.logWarn(tag, "updateDomainUrlListConfig error:" + e.getMessage());
                        ConfigCommonResponse.error(e.getMessage());
                    }
                } else {
                    Logger2.logWarn(tag, "updateDomainUrlListConfig dataList is null");
                    ConfigCommonResponse.error("updateDomainUrlListConfig dataList is null");
                }
                // As with the business session, a non-null mDomains hands the domain session to a
                // kind-19 TaskRunnable from another package, whatever the domain refresh returned.
                if (domainSession.mDomains != null) {
                    AcPushRegistry.ExecutorHolder.instance.executor.submit(
                            new com.jalrovik.task2.TaskRunnable(19, domainSession));
                }
                AccountSession accountSession = accountModule.getAccountSession();
                // Last step: queries the account store for the current app's source info.
                AcSourceInfo sourceInfo = AppInfoUtil2.getSourceInfo();
                accountSession.accountStore.queryAccounts(sourceInfo).isEmpty();
                break;
            }
            case 18: {
                // Kind 18: the payload is a ClearNPAccountStrategy result callback, and the branch
                // only signals failure to it.
                ClearNPAccountStrategy.ResultCallback resultCallback = (ClearNPAccountStrategy.ResultCallback) payload;
                // Reports a failed password set to the callback, which answers with the fixed error
                // code 30001002 and reason "set_password_failed".
                resultCallback.onFailed();
                break;
            }
            case 19:
                // Kinds 16, 19 and 21 also have no job here and throw when run.
                throw new UnsupportedOperationException("library-internal kind");
            case 20:
                ((ViewModelHolder.Inner) payload).viewModel.clear();
                break;
            case 21:
                throw new UnsupportedOperationException("library-internal kind");
            default:
                // Every kind without its own case, including values below 0 or above 21, lands
                // here, and its payload must be a CloudSwitchManager, whose switch state is then
                // initialised.
                CloudSwitchManager.runInitSwitchState((CloudSwitchManager) payload);
                break;
        }
    }
}

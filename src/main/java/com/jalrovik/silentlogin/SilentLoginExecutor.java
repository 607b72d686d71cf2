/*
 * Runs a silent login for a calling app over IPC, using an access token and save time kept in
 * preferences under the move_home keys, and answers through the caller's ResultReceiver. execute
 * validates the call and then checks, in order, the frequency limit, privacy acceptance, the
 * presence of the stored token and whether an account is already logged in. It then asks the
 * server for the login configuration and calls the token manager only when the server's main login
 * type equals the suggested one. Every outcome after the request is parsed goes through
 * reportResult, which records a statistics event and feeds the result back into the frequency
 * controller that execute consulted. The controller is held in a field and created lazily by
 * whichever of the two methods needs it first.
 */
package com.jalrovik.silentlogin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.account.id.AccountStdIdUtil;
import com.platform.account.backup.restore.AcBackupRestoreManager;
import com.jalrovik.accountflow.LoginNotifyHelper;
import com.jalrovik.freqcontrol.ApiControl;
import com.jalrovik.appcontext.AppContextHolder;
import com.jalrovik.auth.AuthBridge;
import com.jalrovik.broadcast.BaseBroadcastAction;
import com.jalrovik.collection.MapUtils;
import com.jalrovik.executor2.IpcExecutor;
import com.jalrovik.findphone2.FindPhoneLoginLocalConfig;
import com.jalrovik.report.AcErrorReporter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.jalrovik.log.Logger2;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.prefs.PreferenceUtils;
import com.jalrovik.session2.DelegatingAdapter;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.text.StringUtils2;
import com.jalrovik.userinfo.AcUserInfoRefresher;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.util2.CommonUtils;
import com.platform.account.api.ICoreProvider;
import com.platform.account.backup.restore.bean.AcRestoreResult;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.sign.config.bean.AcLoginRegisterConfigResponse;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.token.manager.api.bean.AcSilentLoginConfig;
import com.platform.account.token.manager.config.ISilentConfig;
import com.platform.usercenter.account.ams.ipc.AcAuthLoginRequestBean;
import com.platform.usercenter.account.ams.ipc.AcAuthRequestBean;
import com.platform.usercenter.account.ams.ipc.AcBasicInfoBean;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class SilentLoginExecutor implements IpcExecutor {
    /**
     * Shared by execute, which asks it whether a call is allowed, and reportResult, which tells it
     * how the call ended; both build it the same way when it is still null.
     */
    public ApiControl frequencyController;

    /**
     * Adapts the move-home preference entries to the ISilentConfig interface that
     * AcTokenManager.silentlyLogin consumes; appContext must be set before any getter runs because
     * they all read preferences through it.
     */
    public final class MoveHomeSilentConfig implements ISilentConfig {
        public Context appContext;

        @Override
        public final String getLoginType() {
            return AcSilentLoginConfig.MOVE_HOME_SILENT.getLoginType();
        }

        @Override
        public final String getTicket() {
            // Yields the empty string when no token has been saved.
            return PreferenceUtils.get(appContext, "key_move_home_access_token", "");
        }

        /**
         * Reads the saved time as a long and returns it as a string; as a side effect it resets
         * all four move-home preference entries when that time is missing or not positive.
         */
        @Override
        public final String getTicketTimeStamp() {
            StringBuilder sb = new StringBuilder();
            // A boxed zero default makes a missing key read as 0, which falls into the reset
            // branch below.
            Long defaultValue = 0L;
            Context context = appContext;
            long longValue = PreferenceUtils.get(context, "key_move_home_save_token_time", defaultValue).longValue();
            // Without a saved timestamp the stored move-home token data is cleared.
            if (longValue <= 0L) {
                PreferenceUtils.put(context, "key_move_home_access_token", "");
                PreferenceUtils.put(context, "key_move_home_save_token_time", 0L);
                PreferenceUtils.put(context, "key_move_home_biz_trace_id", "");
                PreferenceUtils.put(context, "key_move_home_is_quick_setup", Boolean.FALSE);
            }
            return FindPhoneCallbacks.appendLongToStringWithSuffix(sb, longValue, "");
        }
    }

    /**
     * Each early exit sends an error code to the receiver before returning, so the caller always
     * gets one reply; the steps run from cheap local checks to network calls and end with clearing
     * the stored token only on success.
     */
    @Override
    public final void execute(Context context, AcBasicInfoBean basicInfo, String traceId, String paramsJson, ResultReceiver receiver) {
        // Without basic info there is no package to build a source from, so only the receiver is
        // told and no result event is reported.
        if (basicInfo == null) {
            Logger2.info("AcBackupSilentLoginExecutor", "execute basicInfo but basicInfo == null");
            ResponseEnum remoteCalledInfoNone = ResponseEnum.REMOTE_CALLED_INFO_NONE;
            AcErrorReporter.sendError(receiver, remoteCalledInfoNone.getCode(), remoteCalledInfoNone.getRemark());
            return;
        }
        String pkgName = basicInfo.getPkgName();
        Logger2.log("AcBackupSilentLoginExecutor", "params json: " + paramsJson, false);
        AcAuthLoginRequestBean acAuthLoginRequestBean = (AcAuthLoginRequestBean) JsonUtils.parseObject(AcAuthLoginRequestBean.class, paramsJson);
        // Computed before the request is parsed so even the parse-failure path can report which
        // scenario it was: a stored quick-setup flag of true gives "quick_setup", anything else
        // gives "backup".
        String triggerScenario = PreferenceUtils.get(context, "key_move_home_is_quick_setup", Boolean.FALSE).booleanValue() ? "quick_setup" : "backup";
        if (acAuthLoginRequestBean == null) {
            String pkgName2 = basicInfo.getPkgName();
            String pkgVersion = basicInfo.getPkgVersion();
            String sdkVersion = basicInfo.getSdkVersion();
            // The request could not be parsed, so app id and app key are filled with empty
            // strings; only package, version, SDK version and trace id come from the caller.
            BizAppInfo bizAppInfo = new BizAppInfo(pkgName2, pkgVersion, "", "", traceId, sdkVersion);
            AcSourceInfo sourceInfo = new AcSourceInfo(bizAppInfo);
            String trackerTag = StatisticsTracker.TAG;
            // The start-of-login statistics event is still sent here, so a failed parse is
            // reported with the same start and result events as a normal attempt.
            StatisticsTracker.Holder.INSTANCE.report(sourceInfo, null,
                    CommonUtils.buildSilentLoginParams(triggerScenario, AcSilentLoginConfig.MOVE_HOME_SILENT.getLoginType()));
            Logger2.error("AcBackupSilentLoginExecutor", "execute auth request error: params is null");
            ResponseEnum paramsNull = ResponseEnum.AUTH_REQ_PARAMS_NULL;
            int code = paramsNull.getCode();
            String remark = paramsNull.getRemark();
            AcErrorReporter.sendError(receiver, code, remark);
            reportResult(context, sourceInfo, triggerScenario, code, remark);
            return;
        }
        Logger2.info("AcBackupSilentLoginExecutor", "execute backup silently request by appId = " + acAuthLoginRequestBean.getAppId() + " pkg = " + pkgName + ", traceId: " + traceId);
        String pkgName2 = basicInfo.getPkgName();
        String pkgVersion = basicInfo.getPkgVersion();
        String appId = acAuthLoginRequestBean.getAppId();
        String appKey = acAuthLoginRequestBean.getAppKey();
        String sdkVersion = basicInfo.getSdkVersion();
        BizAppInfo bizAppInfo = new BizAppInfo(pkgName2, pkgVersion, appId, appKey, traceId, sdkVersion);
        AcSourceInfo sourceInfo = new AcSourceInfo(bizAppInfo);
        String trackerTag = StatisticsTracker.TAG;
        StatisticsTracker global = StatisticsTracker.Holder.INSTANCE;
        // The source is tagged before any report for it is sent.
        global.markSource(sourceInfo, "LG");
        AcSilentLoginConfig config = AcSilentLoginConfig.MOVE_HOME_SILENT;
        global.report(sourceInfo, null, CommonUtils.buildSilentLoginParams(triggerScenario, config.getLoginType()));
        ApiControl apiControl = frequencyController;
        // Frequency control is created lazily on first use.
        if (apiControl == null) {
            ApiControl.ApiControlBuilder builder = new ApiControl.ApiControlBuilder(context, "silentLoginApiControl");
            builder.addStrategy("STRATEGY_SUCCESS");
            builder.addStrategy("STRATEGY_ERROR");
            ArrayList strategies = builder.strategies;
            apiControl = new ApiControl();
            apiControl.strategies = strategies;
            frequencyController = apiControl;
        }
        // The key joins app id and package name with a fixed suffix, e.g. appId "123" and package
        // "com.x" give "123_com.x_silent_login_api", so each app and package pair is limited on
        // its own.
        if (!apiControl.isRequestAllowed(acAuthLoginRequestBean.getAppId() + "_" + basicInfo.getPkgName() + "_silent_login_api")) {
            Logger2.error("AcBackupSilentLoginExecutor", "feq control!");
            ResponseEnum frequentlyError = ResponseEnum.AUTH_CALLED_FREQUENTLY_ERROR;
            int code = frequentlyError.getCode();
            String remark = frequentlyError.getRemark();
            AcErrorReporter.sendError(receiver, code, remark);
            reportResult(context, sourceInfo, triggerScenario, code, remark);
            return;
        }
        // A return value of 0 is treated as privacy not accepted; any other value lets the login
        // continue.
        if (DelegatingAdapter.getInstance().isPrivacyAccepted(context) == 0) {
            Logger2.error("AcBackupSilentLoginExecutor", "cta not pass, login fail");
            ResponseEnum ctaNotPass = ResponseEnum.MOVE_HOME_CTA_NOT_PASS;
            int code = ctaNotPass.getCode();
            String remark = ctaNotPass.getRemark();
            AcErrorReporter.sendError(receiver, code, remark);
            reportResult(context, sourceInfo, triggerScenario, code, remark);
            return;
        }
        // A missing or empty stored token ends the attempt here, before any network request.
        if (TextUtils.isEmpty((String) PreferenceUtils.readPreference(PreferenceUtils.getPrefs(context), "key_move_home_access_token", ""))) {
            Logger2.error("AcBackupSilentLoginExecutor", "local token is empty.");
            ResponseEnum tokenEmpty = ResponseEnum.MOVE_HOME_LOCAL_TOKEN_IS_EMPTY;
            int code = tokenEmpty.getCode();
            String remark = tokenEmpty.getRemark();
            AcErrorReporter.sendError(receiver, code, remark);
            reportResult(context, sourceInfo, triggerScenario, code, remark);
            return;
        }
        // If the provider cannot be found it is treated as not logged in and the silent login goes
        // ahead.
        ICoreProvider iCoreProvider = (ICoreProvider) FindPhoneCallbacks.navigateByPath("/acDataCenter/DataCenterProvider");
        if (iCoreProvider != null && iCoreProvider.isLogin()) {
            Logger2.error("AcBackupSilentLoginExecutor", "isLogin = true, don't need login silently");
            ResponseEnum alreadyLogin = ResponseEnum.MOVE_HOME_ACCOUNT_ALREADY_LOGIN;
            int code = alreadyLogin.getCode();
            String remark = alreadyLogin.getRemark();
            AcErrorReporter.sendError(receiver, code, remark);
            reportResult(context, sourceInfo, triggerScenario, code, remark);
            return;
        }
        MoveHomeSilentConfig moveHomeSilentConfig = new MoveHomeSilentConfig();
        // The application context is used so the config does not keep the caller's context.
        moveHomeSilentConfig.appContext = context.getApplicationContext();
        String loginType = config.getLoginType();
        String ticket = moveHomeSilentConfig.getTicket();
        // The ticket is read before the timestamp on purpose, because reading the timestamp can
        // wipe the stored token; the ticket already held in this variable is still sent.
        String ticketTimeStamp = moveHomeSilentConfig.getTicketTimeStamp();
        // Each restored value is taken only if present; anything missing stays null and is still
        // put into the request map below with a null value.
        AcRestoreResult restoreBackup = AcBackupRestoreManager.getInstance().restore(sourceInfo);
        String blockStoreTicket = null;
        List<AcPrimaryTokenInfo> accountInfoList = null;
        String opToken = null;
        if (restoreBackup != null && restoreBackup.getRestoreData() != null) {
            if (restoreBackup.getRestoreData().getTicket() != null) {
                blockStoreTicket = restoreBackup.getRestoreData().getTicket();
            }
            if (restoreBackup.getRestoreData().getOpToken() != null) {
                opToken = restoreBackup.getRestoreData().getOpToken();
            }
            if (restoreBackup.getRestoreData().getAccountInfoList() != null) {
                accountInfoList = restoreBackup.getRestoreData().getAccountInfoList();
            }
        }

        // The first map carries the X- entries, the device id and the validation method; the
        // second carries the request fields, including the restored data, the stored ticket and
        // its timestamp.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("X-Sys-DUID", AccountStdIdUtil.getDuid(AppContextHolder.Holder.INSTANCE.context));
        hashMap.put("X-Validation-Method", loginType);
        HashMap hashMap2 = new HashMap<>();
        hashMap2.putAll(FindPhoneLoginLocalConfig.getFindPhoneParams(sourceInfo));
        hashMap2.put("blockStoreTicket", blockStoreTicket);
        hashMap2.put("oneplusUpgradeTicket", opToken);
        hashMap2.put("accountInfoList", accountInfoList);
        hashMap2.put("suggestLoginTicket", ticket);
        hashMap2.put("suggestLoginTicketGenerateTimeStamp", ticketTimeStamp);
        hashMap2.put("suggestLoginMethod", loginType);
        hashMap2.put("silentLogin", Boolean.TRUE);

        // The field map's string form is what the start event records as the request.
        String request = hashMap2.toString();
        HashMap startEvent = MapUtils.createMap("log_tag", "auth_silent_login", 5, "event_id", "auth_silent_config_start");
        startEvent.put("type", "network");
        startEvent.put("request", request);
        startEvent.put("login_type", loginType);
        global.report(sourceInfo, null, Collections.unmodifiableMap(startEvent));
        Logger2.info("AcSilentConfigManager", "silentlyLogin, get login config");
        String netTag = AcNetClient.TAG;
        AcNetClient netClient = AcNetClient.Holder.INSTANCE;
        AcNetResponse loginConfig = netClient.execute(netClient.create(LoginRegisterNetService.class).loginConfig(hashMap, hashMap2), sourceInfo);
        String mainType;
        // The main type is the id of the server's main login type; it stays empty when the call
        // failed, returned no data or had no main type.
        if (loginConfig.isSuccess() && loginConfig.getData() != null
                && ((AcLoginRegisterConfigResponse) loginConfig.getData()).mainLoginRegisterTypeConfig != null) {
            mainType = ((AcLoginRegisterConfigResponse) loginConfig.getData()).mainLoginRegisterTypeConfig.getId();
        } else {
            mainType = "";
        }
        // The end event counts the call as a success only when a main type came back, regardless
        // of whether it matches the suggested type.
        String resultId = TextUtils.isEmpty(mainType) ? "fail" : "success";
        String errorCode = StringUtils2.appendCode(loginConfig, new StringBuilder(), "");
        String errorMessage = loginConfig.getErrorMessage();
        HashMap endEvent = MapUtils.createMap("log_tag", "auth_silent_login", 8, "event_id", "auth_silent_config_end");
        endEvent.put("type", "network");
        endEvent.put("login_type", loginType);
        endEvent.put("main_type", mainType);
        endEvent.put("result_id", resultId);
        endEvent.put("error_code", errorCode);
        endEvent.put("error_msg", errorMessage);
        global.report(sourceInfo, null, Collections.unmodifiableMap(endEvent));
        if (TextUtils.isEmpty(mainType)) {
            Logger2.error("AcSilentConfigManager",
                    StringUtils2.startBuilder("silentlyLogin: can`t get login config, loginType = ", loginType,
                            " response = ").append(JsonUtils.toJson(loginConfig)).toString());
            // No main type means the config cannot be used, so the response is rebuilt as an error
            // from its own code and messages and the check below treats it as a failure.
            loginConfig = AcNetResponse.createError(loginConfig.getCode(), loginConfig.getErrorMessage(), loginConfig.getNetMessage());
        } else if (!loginType.equals(mainType)) {
            Logger2.error("AcSilentConfigManager", "silentlyLogin: mainType not suggest login type, mainType:"
                    + ((AcLoginRegisterConfigResponse) loginConfig.getData()).mainLoginRegisterTypeConfig.getId()
                    + " suggest type: " + loginType);
            loginConfig = AcNetResponse.createError(-318021,
                    AuthBridge.concat("main type not match, loginType: ", loginType, " mainType:", mainType),
                    loginConfig.getNetMessage());
        }

        AcNetResponse silentlyLogin;
        if (!loginConfig.isSuccess()) {
            Logger2.error("AcSilentLoginManager", "silentlyLogin: get config error, code = " + loginConfig.getCode() + ", message = " + loginConfig.getErrorMessage());
            // The config error is copied into the login result so the single failure branch below
            // handles both config and login failures.
            silentlyLogin = AcNetResponse.createError(loginConfig.getCode(), loginConfig.getErrorMessage(), loginConfig.getNetMessage());
        } else {
            // The token manager gets the login type, stored ticket and timestamp from the config
            // object built above.
            silentlyLogin = AcTokenManager.getInstance().silentlyLogin(moveHomeSilentConfig, sourceInfo);
            if (silentlyLogin.isSuccess()) {
                String packageName = sourceInfo.getPackageName();
                // On success a local broadcast with task id 1 is sent, then every registered login
                // action receives a success result built from the stored login result for the
                // calling package.
                Intent intent = new Intent("LOGIN_SUCCESS_BROADCAST_ACTION");
                intent.putExtra("EXTRA_LOGIN_SUCCESS_TASK_ID", 1);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                AcBroadcastResult broadcastResult = AcBroadcastResult.createSucceed(LoginNotifyHelper.loadLoginResult(context, packageName));
                for (BaseBroadcastAction baseBroadcastAction : (ArrayList<BaseBroadcastAction>) AcUserInfoRefresher.actions) {
                    baseBroadcastAction.onLoginResult(context, packageName, broadcastResult);
                }
            }
        }
        // On failure the stored token is left in place, so a later call can try again with it.
        if (!silentlyLogin.isSuccess()) {
            Logger2.error("AcBackupSilentLoginExecutor", "silently login fail code: " + silentlyLogin.getCode() + " msg:" + silentlyLogin.getErrorMessage());
            AcErrorReporter.sendError(receiver, silentlyLogin.getCode(), silentlyLogin.getErrorMessage());
            reportResult(context, sourceInfo, triggerScenario, silentlyLogin.getCode(), silentlyLogin.getErrorMessage());
            return;
        }
        Logger2.info("AcBackupSilentLoginExecutor", "silentlyLogin result code: " + silentlyLogin.getCode());
        // The four move-home entries are cleared only after a successful login, the same reset
        // that getTicketTimeStamp does when the save time is missing.
        PreferenceUtils.put(context, "key_move_home_access_token", "");
        PreferenceUtils.put(context, "key_move_home_save_token_time", 0L);
        PreferenceUtils.put(context, "key_move_home_biz_trace_id", "");
        PreferenceUtils.put(context, "key_move_home_is_quick_setup", Boolean.FALSE);
        Bundle bundle = new Bundle();
        bundle.putString("KEY_RESULT", "success");
        AcErrorReporter.sendSuccess(receiver, bundle);
        reportResult(context, sourceInfo, triggerScenario, ResponseEnum.SUCCESS.getCode(), "");
    }

    /**
     * Records the final statistics event for one attempt and, unless the attempt was turned away
     * by the frequency limit, tells the frequency controller whether it succeeded, using the
     * source's app id and package name in the same key format execute checks.
     */
    public final void reportResult(Context context, AcSourceInfo sourceInfo, String triggerScenario, int code, String message) {
        ResponseEnum success = ResponseEnum.SUCCESS;
        String resultId;
        // Only the SUCCESS code counts as success; every other code, including server and network
        // codes passed through from execute, is reported as "fail".
        if (code == success.getCode()) {
            resultId = "success";
        } else {
            resultId = "fail";
        }

        String trackerTag = StatisticsTracker.TAG;
        StatisticsTracker global = StatisticsTracker.Holder.INSTANCE;
        String loginType = AcSilentLoginConfig.MOVE_HOME_SILENT.getLoginType();
        // The numeric code is turned into a string for the error_code field of the event.
        String errorCode = AuthBridge.concatIntAndString(code, "");
        HashMap resultEvent = MapUtils.createMap("log_tag", "auth_silent_login", 9, "event_id", "auth_silent_result");
        resultEvent.put("type", "background");
        resultEvent.put("trigger_scenario", triggerScenario);
        resultEvent.put("token_type", "AccessToken");
        resultEvent.put("login_type", loginType);
        resultEvent.put("result_id", resultId);
        resultEvent.put("error_code", errorCode);
        resultEvent.put("error_msg", message);
        global.report(sourceInfo, null, Collections.unmodifiableMap(resultEvent));
        // A call rejected by the frequency limit is not fed back as a result, so rejected calls do
        // not count as attempts that succeeded or failed.
        if (code == ResponseEnum.AUTH_CALLED_FREQUENTLY_ERROR.getCode()) {
            Logger2.info("AcBackupSilentLoginExecutor", "no need refresh freq code = " + code);
            return;
        }
        // Built the same way as in execute, since this method can run before execute has created
        // the controller.
        ApiControl apiControl = frequencyController;
        if (apiControl == null) {
            ApiControl.ApiControlBuilder builder = new ApiControl.ApiControlBuilder(context, "silentLoginApiControl");
            builder.addStrategy("STRATEGY_SUCCESS");
            builder.addStrategy("STRATEGY_ERROR");
            ArrayList strategies = builder.strategies;
            apiControl = new ApiControl();
            apiControl.strategies = strategies;
            frequencyController = apiControl;
        }
        // The result flag is true only for the SUCCESS code; the strategies registered on the
        // controller decide what it does with each outcome.
        apiControl.notifyResult(sourceInfo.getBizAppId() + "_" + sourceInfo.getPackageName() + "_silent_login_api", code == success.getCode());
    }
}

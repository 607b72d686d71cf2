/*
 * Coordinates the account's token lifecycle. It covers login by ticket, op token or silent check,
 * refresh, reset, marking tokens valid or invalid, deleting data on logout, and restoring from
 * backup. Every login path runs the same sequence: network exchange, field validation in
 * checkTicket2TokenResponse, a user-info request with the new access token, then insertTokenDb,
 * which writes the primary, secondary and account tokens in that order. After that it updates the
 * USERCENTER_ACCOUNT_LOGIN and token-hash system settings and starts a backup. The single shared
 * instance holds two flags: isLogin, a cached copy of whether primary-token rows exist, and
 * isDeleting, which keeps restore out while a logout is running. The constructor registers a push
 * handler and a database-migration hook, and the hook re-runs restore on a background executor.
 */
package com.platform.account.token.manager;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.platform.account.backup.restore.AcBackupRestoreManager;
import com.jalrovik.appcontext.AppContextHolder;
import com.jalrovik.backup.AccountDataSource;
import com.jalrovik.backup.AgeDataSource;
import com.jalrovik.backup.BackupDataSource;
import com.jalrovik.backup.OverseaOpDataSource;
import com.jalrovik.backup.PrivateFileDataSourceWrapper;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.acutil.EnvInfo2;
import com.jalrovik.acutil.SettingUtil;
import com.jalrovik.account.id.AccountStdIdUtil;
import com.jalrovik.account.id.AcProviderBundleReader;
import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.prefs.PreferenceUtils;
import com.jalrovik.session2.DelegatingAdapter;
import com.jalrovik.push2.PushHandler;
import com.jalrovik.push.PushManager;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.safecheck.SafeCheckHelper;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.crypto.XorStrings;
import com.jalrovik.text.StringUtils;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.userinfo.AcNetRequestHelper;
import com.platform.account.api.IDiffOverseaOpProvider;
import com.platform.account.backup.restore.bean.AcCleanResult;
import com.platform.account.backup.restore.bean.AcRestoreData;
import com.platform.account.backup.restore.bean.AcRestoreResult;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.EnvInfo;
import com.platform.account.base.safecheck.AcSafeCheckResult;
import com.platform.account.db.AcDbDaoManager;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcAccountToken;
import com.platform.account.db.token.table.AcPrimaryAndSecondaryToken;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.token.table.AcSecondaryTokenInfo;
import com.platform.account.db.userinfo.AcUserInfoDbManager;
import com.platform.account.push.beans.AcAccountPushBody;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.api.bean.AcBizAuthRequest;
import com.platform.account.token.manager.api.bean.AcBizAuthResponse;
import com.platform.account.token.manager.api.bean.AcBizOAuthCodeRequest;
import com.platform.account.token.manager.api.bean.AcBizOAuthCodeResponse;
import com.platform.account.token.manager.api.bean.AcLoginByTicketRequest;
import com.platform.account.token.manager.api.bean.AcOpTokenUpgradeRequest;
import com.platform.account.token.manager.api.bean.AcResetPdRefreshTokenRequest;
import com.platform.account.token.manager.api.bean.AcResetPdRefreshTokenResponse;
import com.platform.account.token.manager.api.bean.AcSilentlyLoginRequest;
import com.platform.account.token.manager.api.bean.AcTicket2TokenRequest;
import com.platform.account.token.manager.api.bean.AcTicket2TokenResponse;
import com.platform.account.token.manager.api.bean.AcTokenRefreshRequest;
import com.platform.account.token.manager.api.bean.AcTokenRefreshResponse;
import com.platform.account.token.manager.config.ISilentConfig;
import com.platform.account.token.manager.repository.AcAuthRemoteRepository;
import com.platform.account.token.manager.repository.AcTokenRemoteRepository;
import com.platform.account.token.manager.utils.AcDeviceIdUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ============================================================
 * Description: 账号Token管理类
 * <p>
 * ============================================================
 */
public class AcTokenManager {
    /**
     * Eagerly created singleton. The private constructor runs during class initialisation, so the
     * push handler and migration hook are in place as soon as the class is first touched, before
     * any caller reaches getInstance.
     */
    private static final AcTokenManager ourInstance = new AcTokenManager();
    /**
     * Cached login flag that reflects whether primary-token rows exist, not whether they are
     * valid. insertTokenDb and the account-list branch of restore set it to true, deleteOnLogout
     * sets it to false, and hasPrimaryToken recomputes it from the database. setTokenInvalid
     * leaves it unchanged, so an invalidated account still reads true here while the setting holds
     * 2.
     */
    private boolean isLogin = false;
    /**
     * Set at the start of deleteOnLogout and cleared before each of its returns. While it is true,
     * restore returns -321053, so a restore triggered by a database migration cannot write rows
     * back while a logout is still removing them.
     */
    private boolean isDeleting = false;
    /**
     * Log and tracking tag shared by every log line in this class; restore lines add the backup
     * prefix in front of it.
     */
    public static final String TAG = "AcTokenManager";

    /**
     * Prefix for backup and restore log tags, so restore logs as "bs_AcTokenManager" and the
     * cleaning steps as "bs_AcBackupRestoreManager".
     */
    public static final String TAG_PRE_BACKUP_RESTORE = "bs_";


    /**
     * Returns the one instance built at class load; there is no lazy creation and no reset.
     */
    public static AcTokenManager getInstance() {
        return ourInstance;
    }

    /**
     * Wires two external triggers into this manager: an account-unusual push that invalidates the
     * stored tokens, and a database migration that schedules a restore.
     */
    private AcTokenManager() {
        Logger2.info(TAG, "AcTokenManager create");
        PushManager pushManager = PushManager.Holder.INSTANCE;
        // Handler keyed by the push type string below; the push manager routes messages of that
        // type here.
        pushManager.registerHandler(new PushHandler() {
            @Override
            public String getPushType() {
                return "ACCOUNT_UNUSUAL";
            }

            @Override
            public boolean handleMessage(AcAccountPushBody pushBody) {
                Logger2.info(TAG, "receive account unusual push");
                // Uses the app's own source info and an empty cause code, so after this push both
                // token rows carry status "-1" and an empty expired cause. Any previous cause code
                // is replaced with "".
                setTokenInvalid(AppInfoUtil2.getSourceInfo(), "");
                return false;
            }
        });

        // Migration callback chain: onDatabaseChanged, then the shared executor, then
        // restoreOnCreate, then restore. Restore therefore runs off the migrating thread and does
        // nothing harmful when tokens already exist, because it returns -321030.
        AcDbDaoManager.setOnMigration(this::onDatabaseChanged);
    }

    /**
     * Runs restore with the host app's own source info. It is reached only through
     * onDatabaseChanged, and its result is discarded.
     */
    private void restoreOnCreate() {
        restore(AppInfoUtil2.getSourceInfo());
    }

    /**
     * ### 功能描述
     * <p>
     * - 合作方业务App授权认证
     *
     * @return 授权登录结果
     */
    public AcNetResponse<AcBizAuthResponse, Object> bizAuth(AcSourceInfo sourceInfo) {
        // Partner-app authorisation. It requires a stored primary token (else -319003) and sends
        // the environment plus the partner's app id, key, package and provider-bundle signature.
        // After a successful network call it checks the local account token and republishes its
        // id-token hash. It writes no token rows itself and returns the server response unchanged
        // on success.
        StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
        tracker.track(sourceInfo, null, AcTokenManagerTrace.bizAuthStart());
        Logger2.info(TAG, "start bizAuth");
        Context context = AppContextHolder.Holder.INSTANCE.context;
        AcPrimaryTokenInfo acPrimaryTokenInfo = AcTokenDbManager.queryPrimaryToken();
        if (acPrimaryTokenInfo == null) {
            Logger2.error(TAG, "bizAuth primaryTokenInfo is null");
            String errorMessage = "bizAuth primaryTokenInfo is null";
            tracker.track(sourceInfo, null, AcTokenManagerTrace.bizAuthError("-319003", errorMessage));
            return AcNetResponse.createError(-319003, errorMessage, "");
        }

        Logger2.info(TAG, "bizAuth, start auth");
        // The EnvInfo carries the device token as its env parameter and the partner's biz fields.
        // It is serialized with toString() into the request body, and refresh and
        // resetPdRefreshToken build it the same way.
        EnvInfo envInfo = new EnvInfo(context);
        envInfo.setEnvParam(EnvInfo2.getDeviceToken());
        envInfo.setBizInfo(sourceInfo.getBizAppId(), sourceInfo.getBizAppKey(),
                sourceInfo.getPackageName(),
                AcProviderBundleReader.readBizSign(AppContextHolder.Holder.INSTANCE.context, sourceInfo.getPackageName()));
        AcBizAuthRequest authRequest = new AcBizAuthRequest(envInfo.toString());
        tracker.track(sourceInfo, null, AcTokenManagerTrace.bizAuthNetworkStart());
        AcNetResponse<AcBizAuthResponse, Object> authResponse = new AcAuthRemoteRepository().auth(sourceInfo, authRequest);
        // The error message is "" when the response has no error object, so tracking never
        // receives null; the same pattern is used after every network call in this class.
        String errorMessage = authResponse.getError() == null ? "" : authResponse.getError().getMessage();
        tracker.track(sourceInfo, null, AcTokenManagerTrace.bizAuthNetwork("" + authResponse.getCode(), errorMessage));
        // A failed response is passed through when it carries its own error. Otherwise -319002 is
        // synthesized so callers can always read an error from a failed result.
        if (!authResponse.isSuccess()) {
            Logger2.error(TAG, "bizAuth response is error code=" + authResponse.getCode());
            if (authResponse.getError() != null) {
                return authResponse;
            }
            Logger2.error(TAG, "bizAuth response is error null");
            return AcNetResponse.createError(-319002, "response error is null", "");
        }
        if (authResponse.getData() == null) {
            Logger2.error(TAG, "bizAuth response data null");
            String message = "response data is null";
            tracker.track(sourceInfo, null, AcTokenManagerTrace.bizAuthError("-319001", message));
            return AcNetResponse.createError(-319001, "response data null", "");
        }
        // This is checked after the server already succeeded: a missing local account token
        // (-319005) or an empty id token (-319006) turns a successful auth into an error result.
        AcAccountToken acAccountToken = AcTokenDbManager.queryAccountToken();
        if (acAccountToken == null) {
            String message = "acAccountToken is null";
            tracker.track(sourceInfo, null, AcTokenManagerTrace.bizAuthError("-319005", message));
            Logger2.error(TAG, "bizAuth acAccountToken is null");
            return AcNetResponse.createError(-319005, "acAccountToken is null", "");
        }
        if (TextUtils.isEmpty(acAccountToken.getIdToken())) {
            String message = "acAccountToken.getIdToken is null";
            Logger2.error(TAG, "bizAuth acAccountToken.getIdToken is null");
            tracker.track(sourceInfo, null, AcTokenManagerTrace.bizAuthError("-319006", message));
            return AcNetResponse.createError(-319006, message, "");
        }
        Logger2.info(TAG, "bizAuth, update settings accountToken.idToken md5");
        // Stores Java's String.hashCode of the id token as an int, not a digest. For example, an
        // id token "abc" gives 97·31²+98·31+99 = 96354. deleteOnLogout clears this key to "".
        SettingUtil.putSystemValue(acAccountToken.getIdToken().hashCode(), "USERCENTER_ACCOUNT_TOKEN_HASH");
        Logger2.info(TAG, "end bizAuth");
        tracker.track(sourceInfo, null, AcTokenManagerTrace.bizAuthEnd());
        return authResponse;
    }

    public AcNetResponse<AcBizOAuthCodeResponse, Object> bizOAuthCode(String responseType,
                                                                      AcSourceInfo sourceInfo,
                                                                      String scope) {
        // Requests an OAuth code for a partner app. It needs a stored primary token that is not
        // marked invalid, sends the same env and biz info as bizAuth, and emits no tracking
        // events. On success the server response is returned without any local checks or writes.
        Logger2.info(TAG, "start req oauth code");
        Context context = AppContextHolder.Holder.INSTANCE.context;
        AcPrimaryTokenInfo acPrimaryTokenInfo = AcTokenDbManager.queryPrimaryToken();
        if (acPrimaryTokenInfo == null) {
            Logger2.error(TAG, "bizOAuthCode error: primaryTokenInfo is null");
            return AcNetResponse.createError(-319003, "primaryTokenInfo is null", "");
        }
        // "-1" is the status setTokenInvalid writes, so an invalidated account gets 4043 here.
        // Every other status, including empty, is allowed through.
        if ("-1".equals(acPrimaryTokenInfo.getLoginStatus())) {
            Logger2.error(TAG, "bizOAuthCode error: AcAccountInfo is invalid");
            return AcNetResponse.createError(4043, "AcAccountInfo is invalid", "");
        }
        Logger2.info(TAG, "biz oauth code, start auth");
        EnvInfo envInfo = new EnvInfo(context);
        envInfo.setEnvParam(EnvInfo2.getDeviceToken());
        envInfo.setBizInfo(sourceInfo.getBizAppId(), sourceInfo.getBizAppKey(),
                sourceInfo.getPackageName(),
                AcProviderBundleReader.readBizSign(AppContextHolder.Holder.INSTANCE.context, sourceInfo.getPackageName()));
        AcBizOAuthCodeRequest oAuthCodeRequest = new AcBizOAuthCodeRequest(envInfo.toString(), responseType, scope);
        AcNetResponse<AcBizOAuthCodeResponse, Object> oAuthCodeResponse = new AcAuthRemoteRepository().oauthCode(sourceInfo, oAuthCodeRequest);
        // Same failure mapping as bizAuth: pass through the server error if present, otherwise
        // -319002.
        if (!oAuthCodeResponse.isSuccess()) {
            Logger2.error(TAG, "bizOAuthCode error: response is error code=" + oAuthCodeResponse.getCode());
            if (oAuthCodeResponse.getError() != null) {
                return oAuthCodeResponse;
            }
            Logger2.error(TAG, "bizOAuthCode error: response is error null");
            return AcNetResponse.createError(-319002, "response error is null", "");
        }
        Logger2.info(TAG, "end bizOAuthCode");
        return oAuthCodeResponse;
    }

    /**
     * ### 功能描述
     * <p>
     * - 查询账号的主T
     * - 删除用户信息、主T及accountToken
     * - 更新settings数据状态为未登录(2)
     * - 清除备份数据
     */
    public AcNetResponse<Object, Object> deleteOnLogout(AcSourceInfo sourceInfo, String fromSource) {
        // Logout cleanup runs strictly in this order: user info, primary token, account token, the
        // login and token-hash settings, backup sources, then a content-change notification. Any
        // failing database step returns at once with the later steps skipped. Each return first
        // resets isDeleting, and a new early return that skipped this would leave restore
        // answering -321053 for the rest of the process.
        Logger2.info(TAG, "start deleteOnLogout fromSource=" + fromSource);
        // Marks a logout in progress, which blocks restore until this method resets the flag
        // before it returns.
        isDeleting = true;
        StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
        tracker.track(sourceInfo, null, AcTokenManagerTrace.deleteOnLogoutStart(fromSource));
        // The ssoid from this first lookup keys both token deletions below. Without a primary
        // token nothing is deleted and -319003 is returned.
        AcPrimaryTokenInfo acPrimaryTokenInfo = AcTokenDbManager.queryPrimaryToken();
        if (acPrimaryTokenInfo == null) {
            String message = "deleteOnLogout primaryToken is null ";
            tracker.track(sourceInfo, null, AcTokenManagerTrace.deleteOnLogoutError("-319003", "primaryTokenInfo is null"));
            Logger2.error(TAG, "deleteOnLogout primaryTokenInfo is null");
            isDeleting = false;
            return AcNetResponse.createError(-319003, message, "");
        }
        //删除用户数据
        HashMap<String, String> deleteStartMap = new HashMap<>(5);
        // The user-info deletion is done inline. It emits its own start, error, database and end
        // tracking maps under log tag ac_userinfo_manager, and each map's initial capacity equals
        // the number of entries put into it.
        deleteStartMap.put("method_id", "delete_start");
        deleteStartMap.put("log_tag", "ac_userinfo_manager");
        deleteStartMap.put("event_id", "delete");
        deleteStartMap.put("type", "background");
        deleteStartMap.put("method", "start");
        tracker.track(sourceInfo, null, Collections.unmodifiableMap(deleteStartMap));
        Logger2.info("AcUserInfoManager", "start delete");
        // A second primary-token lookup feeds the user-info step. If it is null, userInfoResponse
        // becomes -319003 and the method stops at the next check without touching the token
        // tables.
        AcPrimaryTokenInfo userInfoPrimaryTokenInfo = AcTokenDbManager.queryPrimaryToken();
        AcNetResponse<Object, Object> userInfoResponse;
        if (userInfoPrimaryTokenInfo == null) {
            Logger2.error("AcUserInfoManager", "delete primaryTokenInfo is null");
            HashMap<String, String> deleteErrorMap = new HashMap<>(6);
            deleteErrorMap.put("method_id", "delete_error");
            deleteErrorMap.put("log_tag", "ac_userinfo_manager");
            deleteErrorMap.put("event_id", "delete");
            deleteErrorMap.put("type", "error");
            deleteErrorMap.put("error_code", "-319003");
            deleteErrorMap.put("error_msg", "delete primaryTokenInfo is null");
            tracker.track(sourceInfo, null, Collections.unmodifiableMap(deleteErrorMap));
            userInfoResponse = AcNetResponse.createError(-319003, "delete  primaryToken is null ", "");
        } else {
            // Deletes the user-info rows for the ssoid. The basic-data and country settings are
            // then cleared whatever the row count, before the count is checked.
            int userInfoDeleteNum = AcUserInfoDbManager.delete(userInfoPrimaryTokenInfo.getSsoid());
            HashMap<String, String> deleteDatabaseMap = new HashMap<>(6);
            deleteDatabaseMap.put("method_id", "delete_database");
            deleteDatabaseMap.put("log_tag", "ac_userinfo_manager");
            deleteDatabaseMap.put("event_id", "delete");
            deleteDatabaseMap.put("type", "database");
            deleteDatabaseMap.put("table", "userinfo");
            deleteDatabaseMap.put("row", userInfoDeleteNum + "");
            tracker.track(sourceInfo, null, Collections.unmodifiableMap(deleteDatabaseMap));
            SettingUtil.putSystemValue("", "COM.PLATFORM.ACCOUNT.USERCENTER_ACCOUNT_BASIC_DATA");
            SettingUtil.putSystemValue("", "COM.PLATFORM.ACCOUNT.USERCENTER_ACCOUNT_COUNTRY");
            // Only a negative count is a failure (-320011). Zero rows, meaning no user info was
            // stored, counts as success and also clears the user-info hash setting.
            if (userInfoDeleteNum < 0) {
                Logger2.error("AcUserInfoManager", "delete deleteUserInfo fail effect row " + userInfoDeleteNum);
                userInfoResponse = AcNetResponse.createError(-320011,
                        "delete deleteUserInfo fail effect row " + userInfoDeleteNum, "");
            } else {
                Logger2.info("AcUserInfoManager", "delete, update settings userinfo md5 ");
                SettingUtil.putSystemValue("", "USERCENTER_ACCOUNT_USERINFO_HASH");
                Logger2.info("AcUserInfoManager", "end delete");
                HashMap<String, String> deleteEndMap = new HashMap<>(5);
                deleteEndMap.put("method_id", "delete_end");
                deleteEndMap.put("log_tag", "ac_userinfo_manager");
                deleteEndMap.put("event_id", "delete");
                deleteEndMap.put("type", "background");
                deleteEndMap.put("method", "end");
                tracker.track(sourceInfo, null, Collections.unmodifiableMap(deleteEndMap));
                userInfoResponse = AcNetResponse.createSuccess(null);
            }
        }
        // The userinfo database event is tracked with an empty row value on both the success and
        // failure paths, before the outcome is checked.
        tracker.track(sourceInfo, null, AcTokenManagerTrace.deleteOnLogoutDatabase("userinfo", ""));
        if (!userInfoResponse.isSuccess()) {
            Logger2.error(TAG, "deleteOnLogout deleteUserInfoFail false");
            isDeleting = false;
            return userInfoResponse;
        }

        // The primary token is removed before the account token. A negative count gives -319016,
        // and zero deleted rows is accepted.
        int primaryTokenDeleteNum = AcTokenDbManager.deletePrimaryToken(acPrimaryTokenInfo.getSsoid());
        tracker.track(sourceInfo, null, AcTokenManagerTrace.deleteOnLogoutDatabase("primaryToken", primaryTokenDeleteNum + ""));
        if (primaryTokenDeleteNum < 0) {
            Logger2.error(TAG, "deleteOnLogout deletePrimaryToken fail effect row = " + primaryTokenDeleteNum);
            isDeleting = false;
            return AcNetResponse.createError(-319016,
                    "deleteOnLogout deletePrimaryToken fail effect row = " + primaryTokenDeleteNum, "");
        }
        // isLogin is cleared only after the primary row is gone. If the account-token deletion
        // below then fails with -319017, the method returns with isLogin already false and the
        // primary row already deleted.
        isLogin = false;
        int result = AcTokenDbManager.deleteAccountToken(acPrimaryTokenInfo.getSsoid());
        tracker.track(sourceInfo, null, AcTokenManagerTrace.deleteOnLogoutDatabase("accountToken", result + ""));
        if (result < 0) {
            Logger2.error(TAG, "deleteOnLogout deleteAccountToken fail effect row = " + result);
            isDeleting = false;
            return AcNetResponse.createError(-319017,
                    "deleteOnLogout deleteAccountToken fail effect row = " + result, "");
        }
        Logger2.info(TAG, "deleteOnLogout account, update settings status no login");
        // 2 is the not-logged-in value for this setting; the login paths write 1. The token hash
        // is emptied so readers no longer match an old id token.
        SettingUtil.putSystemValue(2, "USERCENTER_ACCOUNT_LOGIN");
        SettingUtil.putSystemValue("", "USERCENTER_ACCOUNT_TOKEN_HASH");

        Logger2.info(TAG_PRE_BACKUP_RESTORE + "AcBackupRestoreManager", "start clean");
        // Backup cleaning is tracked under log tag ac_backpu_restore_manager, spelled as it is in
        // the code, with separate start and end events.
        HashMap<String, String> cleanStartMap = new HashMap<>(5);
        cleanStartMap.put("method_id", "clean_start");
        cleanStartMap.put("log_tag", "ac_backpu_restore_manager");
        cleanStartMap.put("event_id", "clean");
        cleanStartMap.put("type", "background");
        cleanStartMap.put("method", "start");
        tracker.track(sourceInfo, null, Collections.unmodifiableMap(cleanStartMap));
        StringBuilder cleanLogBuilder = new StringBuilder();
        // AccountDataSource and PrivateFileDataSourceWrapper are always cleaned.
        // OverseaOpDataSource is added only when the running app is its own package, and
        // AgeDataSource only when AgeUtils reports a restricted state.
        ArrayList<BackupDataSource> cleanDataSources = new ArrayList<>();
        cleanDataSources.add(new AccountDataSource());
        cleanDataSources.add(new PrivateFileDataSourceWrapper());
        if (AppInfoUtil2.isOwnPackage(AppContextHolder.Holder.INSTANCE.context)) {
            cleanDataSources.add(new OverseaOpDataSource());
        }
        if (AgeUtils.isRestricted()) {
            cleanDataSources.add(new AgeDataSource());
        }
        // Each source adds "name,result=R,message=M;" to one summary string. With two sources, for
        // example, the string holds two such segments, and that string goes to the log and into
        // the end event's result field. Clean results never change what the method returns.
        for (BackupDataSource cleanDataSource : cleanDataSources) {
            AcCleanResult cleanResult = cleanDataSource.clean();
            cleanLogBuilder.append(cleanDataSource.getName());
            cleanLogBuilder.append(",result=");
            cleanLogBuilder.append(cleanResult.getResult());
            cleanLogBuilder.append(",message=");
            cleanLogBuilder.append(cleanResult.getMessage());
            cleanLogBuilder.append(";");
        }
        Logger2.info(TAG_PRE_BACKUP_RESTORE + "AcBackupRestoreManager", cleanLogBuilder.toString());
        Logger2.info(TAG_PRE_BACKUP_RESTORE + "AcBackupRestoreManager", "start end");
        HashMap<String, String> cleanEndMap = new HashMap<>(6);
        cleanEndMap.put("method_id", "clean_end");
        cleanEndMap.put("log_tag", "ac_backpu_restore_manager");
        cleanEndMap.put("event_id", "clean");
        cleanEndMap.put("type", "background");
        cleanEndMap.put("result", cleanLogBuilder.toString());
        cleanEndMap.put("method", "end");
        tracker.track(sourceInfo, null, Collections.unmodifiableMap(cleanEndMap));

        Logger2.info(TAG, "end delete");
        // The content-change notification that follows uses the URI from noticeUri with a null
        // observer, so every observer registered on that URI is told to re-read the account
        // status.
        tracker.track(sourceInfo, null, AcTokenManagerTrace.deleteOnLogoutEnd(fromSource));
        //通知刷新状态
        AppContextHolder.Holder.INSTANCE.context.getContentResolver()
                .notifyChange(noticeUri(), null);
        // Cleared only after all cleanup and the notification, so a restore that arrives during
        // the cleanup is refused rather than racing it.
        isDeleting = false;
        return AcNetResponse.createSuccess(null);
    }

    /**
     * Direct database read; returns whatever AcTokenDbManager returns, including null when no
     * account token is stored.
     */
    public AcAccountToken getAccountToken() {
        return AcTokenDbManager.queryAccountToken();
    }

    /**
     * Direct database read of the current primary token, with no network call or status check.
     */
    public AcPrimaryTokenInfo getPrimaryToken() {
        return AcTokenDbManager.queryPrimaryToken();
    }

    /**
     * Despite the void return, this recomputes isLogin from the primary-token row count, where any
     * count above 0 means logged in. It then schedules onPrimaryTokenChecked on the shared
     * executor so the settings write and privacy init happen off the calling thread. The logged
     * cost covers only the synchronous part.
     */
    public void hasPrimaryToken() {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            isLogin = AcTokenDbManager.hasPrimaryToken() > 0;
            AcPushRegistry.ExecutorHolder.INSTANCE.executor.execute(this::onPrimaryTokenChecked);
            Logger2.info(TAG, "hasPrimaryToken isLogin = " + isLogin + " cost =" + (System.currentTimeMillis() - currentTimeMillis));
        } catch (Throwable e) {
            // Any Throwable is logged and swallowed. If it is thrown by the count query, isLogin
            // keeps its previous value and nothing is scheduled.
            Logger2.info(TAG, "hasPrimaryToken =" + e.getMessage());
        }
    }

    /**
     * Returns the cached flag without reading the database. It stays false until hasPrimaryToken,
     * a login or restore's account-list branch sets it.
     */
    public boolean isLogin() {
        return isLogin;
    }

    /**
     * ### 功能描述
     * <p>
     * - 账号老会员升级
     * <p>
     * ### 业务描述
     * <p>
     * - 根据用户id、opToken获取TokenInfo，并储存
     *
     * @param userId    用户id
     * @param opToken   opToken
     * @param appId     应用信息
     * @return 返回老会员升级结果
     */
    public AcNetResponse<AcTicket2TokenResponse, Object> opTokenUpgrade(String userId, String opToken, AcSourceInfo appId) {
        // Upgrades an old membership by userId and opToken. Flow: remote upgrade, field
        // validation, a user-info request, saving the device id, insertTokenDb, settings, an
        // account-manager save through a routed provider, then backup. Each failure returns before
        // the later steps.
        StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
        tracker.track(appId, null, AcTokenManagerTrace.opTokenUpgradeStart());
        Logger2.info(TAG, "start opTokenUpgrade");
        String packageName = appId.getPackageName();
        AcOpTokenUpgradeRequest opTokenUpgradeRequest =
                new AcOpTokenUpgradeRequest(userId, opToken, packageName);
        AcTokenRemoteRepository tokenRemoteRepository = new AcTokenRemoteRepository();
        AcNetResponse<AcTicket2TokenResponse, Object> responseAndError =
                tokenRemoteRepository.opTokenUpgrade(opTokenUpgradeRequest, appId);

        String networkErrorMsg = responseAndError.getError() == null ? "" : responseAndError.getError().getMessage();
        tracker.track(appId, null, AcTokenManagerTrace.opTokenUpgradeNetwork("token", responseAndError.getCode() + "", networkErrorMsg));
        // A failure without an error object becomes -319002; otherwise the server response is
        // returned as is.
        if (!responseAndError.isSuccess()) {
            Logger2.error(TAG, "responseAndError is error code=" + responseAndError.getCode());
            if (responseAndError.getError() == null) {
                Logger2.error(TAG, "opTokenUpgrade response is error null");
                return AcNetResponse.createError(-319002, "opTokenUpgrade response error is null", "");
            }
            return responseAndError;
        }
        Logger2.info(TAG, "opTokenUpgrade remote parse data");
        // checkTicket2TokenResponse returns null when all required fields are present. Any
        // non-null result is the tracked error to hand back.
        AcNetResponse<AcTicket2TokenResponse, Object> response = checkTicket2TokenResponse(RESPONSE_TYPE_OP_UPGRADE, appId, responseAndError);
        if (response != null) {
            return response;
        }

        Logger2.info(TAG, "opTokenUpgrade query userinfo");
        // The user-info request uses the freshly issued access token but the host app's own source
        // info, not appId, and is tagged with the op-upgrade response type.
        AcNetResponse<?, ?> userInfoResponse = AcNetRequestHelper.requestUserInfo(responseAndError.getData().accountToken.getAccessToken(), RESPONSE_TYPE_OP_UPGRADE, AppInfoUtil2.getSourceInfo());
        String userinfoNetworkErrorMsg = userInfoResponse.getError() == null ? "" : userInfoResponse.getError().getMessage();
        tracker.track(appId, null, AcTokenManagerTrace.opTokenUpgradeNetwork("userinfo", userInfoResponse.getCode() + "", userinfoNetworkErrorMsg));
        if (!userInfoResponse.isSuccess()) {
            Logger2.warn(TAG, "opTokenUpgrade AcUserInfo save error");
            return AcNetResponse.createError(userInfoResponse.getCode(), userInfoResponse.getError().getMessage(), "");
        }

        // 更新设备id
        updateServerDeviceId(responseAndError.getData().deviceId);
        //插入数据到数据库
        AcNetResponse<Object, Object> insertResponse = insertTokenDb(RESPONSE_TYPE_OP_UPGRADE, appId, responseAndError.getData());
        // The server device id was saved before this insert, so it stays saved even when the
        // insert fails and its error code is returned.
        if (!insertResponse.isSuccess()) {
            String message = insertResponse.getError().getMessage();
            Logger2.warn(TAG, "opTokenUpgrade insertTokenDb error code = " + insertResponse.getCode() + ",message=" + message);
            return AcNetResponse.createError(insertResponse.getCode(), message, "");
        }

        Logger2.info(TAG, "opTokenUpgrade, update settings status logged");
        // 1 is the logged-in value for the login setting, and the id-token hash is the
        // String.hashCode described in bizAuth.
        SettingUtil.putSystemValue(1, "USERCENTER_ACCOUNT_LOGIN");
        Logger2.info(TAG, "opTokenUpgrade, update settings accountToken.idToken md5");
        String idTokenValue = responseAndError.getData().accountToken.getIdToken();
        SettingUtil.putSystemValue(idTokenValue.hashCode(), "USERCENTER_ACCOUNT_TOKEN_HASH");

        // ARouter looks the provider up by route path. When navigation yields null, the
        // account-manager save is skipped and the upgrade still succeeds.
        IDiffOverseaOpProvider accountManagerProvider = (IDiffOverseaOpProvider) ARouter.getInstance()
                .build("/diff_account_oversea/oversea_op").navigation();
        Logger2.info(TAG, "opTokenUpgrade, save to account manager");
        if (accountManagerProvider != null) {
            accountManagerProvider.saveToAccountManager();
        }

        // The second backup argument is true on this path, as on the other login paths and reset.
        // refresh, setTokenValid and setTokenInvalid pass false.
        AcBackupRestoreManager.getInstance().backup(appId, true);

        Logger2.info(TAG, "end opTokenUpgrade");
        tracker.track(appId, null, AcTokenManagerTrace.opTokenUpgradeEnd());
        return responseAndError;
    }

    /**
     * ### 功能描述
     * <p>
     * - 查询PrimaryToken和对应pkg的SecondaryTokenInfo
     *
     * @param sourceTag 包名
     * @return 返回主辅助T的绑定关系
     */
    public AcPrimaryAndSecondaryToken queryPrimaryAndSecondaryToken(String sourceTag) {
        // The lookup is keyed on both the package name and that package's current signature hash,
        // as insertSecondaryToken stores it.
        Context context = AppContextHolder.Holder.INSTANCE.context;
        String signHash = AppInfoUtil2.getSignatureHash(context, sourceTag);
        return AcTokenDbManager.queryPrimaryAndSecondToken(sourceTag, signHash);
    }

    /**
     * Pass-through cursor query; the caller owns the returned Cursor and has to close it.
     */
    public Cursor queryPrimaryTokenAccountStatusCursor() {
        return AcTokenDbManager.queryPrimaryTokenAccountStatusCursor();
    }

    /**
     * Pass-through cursor query by package and signature hash; closing the cursor is the caller's
     * job.
     */
    public Cursor querySecondaryTokenCursorByPkg(String pkgName, String signHash) {
        return AcTokenDbManager.querySecondaryTokenCursorByPkg(pkgName, signHash);
    }

    /**
     * ### 功能描述
     * <p>
     * - 通过数据库login表查询内容
     *
     * @param pkgName   包名
     * @param signHash 签名
     * @return 返回辅助T信息
     */
    public Cursor querySecondaryTokenCursorForDbLogin(String pkgName, String signHash) {
        // Pass-through to the login-table query; the caller closes the returned Cursor.
        return AcTokenDbManager.querySecondaryTokenCursorForDbLogin(pkgName, signHash);
    }

    /**
     * ### 功能描述
     * <p>
     * - 主T刷新
     *
     * @param appId 应用信息
     * @param fromSource 从哪来刷新的T
     * @return 刷新的结果
     */
    public AcNetResponse<AcTokenRefreshResponse, AcTokenRefreshResponse.ErrorData> refresh(String fromSource, AcSourceInfo appId) {
        // Refreshes tokens for the stored ssoid and sends fromSource as the X-From-Source header.
        // It validates the account token, resolves a device id and writes the primary, account and
        // secondary tokens, then updates the settings and backs up. restore calls it with
        // fromSource "restore".
        StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
        tracker.track(appId, null, AcTokenManagerTrace.refreshStart(fromSource));
        Logger2.info(TAG, "start refresh from source=" + fromSource);
        AcPrimaryTokenInfo primaryTokenInfo = AcTokenDbManager.queryPrimaryToken();
        if (primaryTokenInfo == null) {
            Logger2.error(TAG, "refresh AcAccountInfo is null");
            tracker.track(appId, null, AcTokenManagerTrace.refreshError("-319003",
                    "refresh AcAccountInfo is null"));
            return AcNetResponse.createError(-319003,
                    "refresh AcAccountInfo is null",
                    "");
        }
        Logger2.info(TAG, "refresh remote");
        AcTokenRemoteRepository remoteRepository = new AcTokenRemoteRepository();
        Context context = AppContextHolder.Holder.INSTANCE.context;
        EnvInfo envInfo = new EnvInfo(context);
        envInfo.setBizInfo(appId.getBizAppId(), appId.getBizAppKey(), appId.getPackageName(),
                AcProviderBundleReader.readBizSign(AppContextHolder.Holder.INSTANCE.context, appId.getPackageName()));
        envInfo.setEnvParam(EnvInfo2.getDeviceToken());
        // The request carries the stored ssoid, the serialized env and the calling package. A
        // refresh without a stored primary token never reaches the network.
        AcTokenRefreshRequest acTokenRefreshRequest = new AcTokenRefreshRequest(primaryTokenInfo.getSsoid(), envInfo.toString(), appId.getPackageName());

        HashMap<String, String> header = new HashMap<>();
        header.put("X-From-Source", fromSource);
        AcNetResponse<AcTokenRefreshResponse, AcTokenRefreshResponse.ErrorData> responseAndError =
                remoteRepository.refresh(header, appId, acTokenRefreshRequest);
        String message = responseAndError.getError() == null ? "" : responseAndError.getError().getMessage();
        tracker.track(appId, null, AcTokenManagerTrace.refreshNetwork("token", responseAndError.getCode() + "", message));
        // Unlike the other network calls here, a failed refresh is returned as is, even when it
        // has no error object.
        if (!responseAndError.isSuccess()) {
            Logger2.error(TAG, "refresh responseAndError is error code=" + responseAndError.getCode() + ",message="+message);
            return responseAndError;
        }
        if (responseAndError.getData() == null) {
            String responseMessage = "response data is null";
            Logger2.error(TAG, "refresh response data null");
            tracker.track(appId, null, AcTokenManagerTrace.refreshError("-319001",
                    responseMessage));
            return AcNetResponse.createError(
                    -319001, "response data null", "");
        }
        Logger2.info(TAG, "refresh remote parse data");
        AcTokenRefreshResponse tokenRefreshResponse = responseAndError.getData();
        // When the server omits the account token, the stored one is used instead. This is tracked
        // as a -319012 error event but is not a failure; the substitute still has to pass the id,
        // access and refresh checks that follow, which return -319005, -319006, -319007 or -319008
        // in that order.
        if (tokenRefreshResponse.v3TokenResp == null) {
            tracker.track(appId, null, AcTokenManagerTrace.refreshError("-319012", "refresh remote accountToken is null"));
            Logger2.warn(TAG, "refresh accountToken is null use local accountToken");
            tokenRefreshResponse.v3TokenResp = AcTokenDbManager.queryAccountToken();
        }
        AcAccountToken acAccountToken = tokenRefreshResponse.v3TokenResp;
        //这里V3 Token是必须有的返回。至少会检查这个T是否有效。若这个T不通过，则认为刷新失败，不执行后续动作，返回错误。
        if (acAccountToken == null) {
            String message1 = "refresh accountToken is null";
            Logger2.warn(TAG, "refresh v3TokenResp is null");
            tracker.track(appId, null, AcTokenManagerTrace.refreshError("-319005",
                    message1));
            return AcNetResponse.createError(-319005,
                    "refresh remote acAccountToken is null", null);
        } else if (TextUtils.isEmpty(acAccountToken.getIdToken())) {
            tracker.track(appId, null, AcTokenManagerTrace.refreshError("-319006",
                    "refresh remote accountToken.getIdToken is null"));
            Logger2.warn(TAG, "refresh accountToken.getIdToken is null");
            return AcNetResponse.createError(-319006,
                    "refresh remote accountToken.getIdToken is null", "");
        } else if (TextUtils.isEmpty(tokenRefreshResponse.v3TokenResp.getAccessToken())) {
            tracker.track(appId, null, AcTokenManagerTrace.refreshError("-319007",
                    "refresh remote accountToken.getAccessToken is null"));
            Logger2.warn(TAG, "refresh accountToken.getAccessToken is null");
            return AcNetResponse.createError(-319007,
                    "refresh remote accountToken.getAccessToken is null", "");
        } else if (TextUtils.isEmpty(tokenRefreshResponse.v3TokenResp.getRefreshToken())) {
            tracker.track(appId, null, AcTokenManagerTrace.refreshError("-319008",
                    "refresh remote accountToken.getRefreshToken is null"));
            Logger2.warn(TAG, "refresh accountToken.getRefreshToken is null");
            return AcNetResponse.createError(-319008,
                    "remote accountToken.getRefreshToken is null", "");
        } else {
            Logger2.info(TAG, "refresh has v3Token");
        }

        // Reads the device id kept in a file, URL-encoded, as the last fallback.
        String fileDeviceId = AcDeviceIdUtils.deviceIdByUrlEncode(AppContextHolder.Holder.INSTANCE.context);
        Logger2.info(TAG, "refresh accountInfo, deviceId is null? " + TextUtils.isEmpty(primaryTokenInfo.getDeviceId())
                + " , fileDeviceId is null? " + TextUtils.isEmpty(fileDeviceId));
        // Priority is server, then database, then file. For example, with the database id empty,
        // the file holding "F" and the server sending "S", the result is "S". With an empty server
        // value it is "F", and with the database holding "D" and an empty server value it is "D".
        // If all three are empty the result is -319009.
        String deviceId = TextUtils.isEmpty(primaryTokenInfo.getDeviceId()) ? fileDeviceId : primaryTokenInfo.getDeviceId();
        //优先级保证： 服务器 > 本地deviceId数据库 > 本地deviceId文件
        deviceId = TextUtils.isEmpty(tokenRefreshResponse.deviceId) ? deviceId : tokenRefreshResponse.deviceId;
        if (TextUtils.isEmpty(deviceId)) {
            tracker.track(appId, null, AcTokenManagerTrace.refreshError("-319009", "refresh deviceId is null"));
            Logger2.warn(TAG, "refresh deviceId is null");
            return AcNetResponse.createError(-319009,
                    "refresh deviceId is null", "");
        }
        // A null map fails with -319010, but an empty map passes. insertSecondaryToken then writes
        // no rows and still updates its preferences.
        if (tokenRefreshResponse.secondaryTokenMap == null) {
            tracker.track(appId, null, AcTokenManagerTrace.refreshError("-319010", "refresh remote secondaryTokenMap is null"));
            Logger2.warn(TAG, "refresh secondaryTokenMap is null");
            return AcNetResponse.createError(-319010,
                    "refresh remote secondaryTokenMap is null", "");
        }

        // Saved before the user-info step, so the id persists even if that step fails. User info
        // is fetched only when no local row exists for the ssoid, and a failure there returns
        // before any token row is written.
        updateServerDeviceId(deviceId);
        //------如果本地没有用户信息, 则去服务器获取一次
        if (AcUserInfoDbManager.queryUserInfo(primaryTokenInfo.getSsoid()) == null) {
            tracker.track(appId, null, AcTokenManagerTrace.refreshError("-320001",
                    "refresh success but local userinfo is null"));
            Logger2.warn(TAG, "refresh success but local userinfo is null");
            AcNetResponse<?, ?> userInfoResponse = AcNetRequestHelper.requestUserInfo(tokenRefreshResponse.v3TokenResp.getAccessToken(), "refresh", appId);
            String errorMessage = userInfoResponse.getError() == null ? "" : userInfoResponse.getError().getMessage();
            tracker.track(appId, null, AcTokenManagerTrace.refreshNetwork("userinfo", userInfoResponse.getCode() + "", errorMessage));
            if (!userInfoResponse.isSuccess()) {
                Logger2.warn(TAG, "refresh AcUserInfo save error code = " + userInfoResponse.getCode());
                return AcNetResponse.createError(userInfoResponse.getCode(), "restore requestUserInfo response is error" + (userInfoResponse.getError() != null ? userInfoResponse.getError().getMessage() : ""), "");
            }
        }
        // The row is re-read after the network calls. If it was deleted meanwhile, for example by
        // a logout, the refresh ends with -319003 instead of writing a stale row back.
        primaryTokenInfo = AcTokenDbManager.queryPrimaryToken();
        if (primaryTokenInfo == null) {
            String mesage1 = "refresh AcAccountInfo is null after network";
            Logger2.error(TAG, mesage1);
            tracker.track(appId, null, AcTokenManagerTrace.refreshError("-319003", mesage1));
            return AcNetResponse.createError(-319003,
                    "refresh AcAccountInfo is null after network",
                    "");
        }
        // Only the device id, status "1" and an empty expired cause change. Refresh leaves the
        // stored primary token and refresh ticket as they were.
        primaryTokenInfo.setDeviceId(deviceId);
        primaryTokenInfo.setLoginStatus("1");
        primaryTokenInfo.setExpiredCauseCode("");

        // A count of zero or less is a failure here (-319014), unlike the deletions in
        // deleteOnLogout, where zero is accepted.
        long primaryTokenInfoInsertNum = AcTokenDbManager.insertOrUpdatePrimaryToken(primaryTokenInfo);
        tracker.track(appId, null, AcTokenManagerTrace.refreshDatabase("primaryToken", primaryTokenInfoInsertNum + ""));
        if (primaryTokenInfoInsertNum <= 0) {
            Logger2.error(TAG, "refresh insertOrUpdatePrimaryToken fail effect row = " + primaryTokenInfoInsertNum);
            return AcNetResponse.createError(-319014,
                    "refresh insertOrUpdatePrimaryToken fail effect row = " + primaryTokenInfoInsertNum, "");
        }
        Logger2.info(TAG, "refresh save v3Token");
        // The helper rebuilds the account row from the three token strings with fixed trailing
        // values, so this also restores the account token's status fields.
        long accountInfoInsertNum = insertOrUpdateAccountToken(primaryTokenInfo.getSsoid(), tokenRefreshResponse.v3TokenResp);
        tracker.track(appId, null, AcTokenManagerTrace.refreshDatabase("accountToken", accountInfoInsertNum + ""));
        if (accountInfoInsertNum <= 0) {
            Logger2.error(TAG, "refresh insertOrUpdateAccountToken fail effect row = " + accountInfoInsertNum);
            return AcNetResponse.createError(-319015,
                    "refresh insertOrUpdateAccountToken fail effect row = " + accountInfoInsertNum, "");
        }
        Logger2.info(TAG, "refresh save secondaryTokenMap");
        // The secondary tokens are written without checking a result, so a failure there does not
        // stop the refresh from reporting success.
        insertSecondaryToken(primaryTokenInfo.getSsoid(), tokenRefreshResponse.secondaryTokenMap);
        tracker.track(appId, null, AcTokenManagerTrace.refreshDatabase("secondaryToken", ""));
        Logger2.info(TAG, "refresh account, update settings status logged");
        // Refresh reasserts the logged-in setting, so an account that setTokenInvalid had marked 2
        // reads 1 again after a successful refresh.
        SettingUtil.putSystemValue(1, "USERCENTER_ACCOUNT_LOGIN");
        Logger2.info(TAG, "refresh token, update settings accountToken.idToken md5");
        String idToken = tokenRefreshResponse.v3TokenResp.getIdToken();
        SettingUtil.putSystemValue(idToken.hashCode(), "USERCENTER_ACCOUNT_TOKEN_HASH");


        // Backup with false, the same flag setTokenValid and setTokenInvalid use.
        AcBackupRestoreManager.getInstance().backup(appId, false);

        Logger2.info(TAG, "end refresh");
        tracker.track(appId, null, AcTokenManagerTrace.refreshEnd(fromSource));
        return responseAndError;
    }

    /**
     * ### 功能描述
     * <p>
     * - 重置主T及accountToken
     *
     * @param appInfo 应用信息
     * @return 响应信息
     */
    public AcNetResponse<AcResetPdRefreshTokenResponse, Object> resetPdRefreshToken(
            AcSourceInfo appInfo) {
        StatisticsTracker statisticsTracker = StatisticsTracker.Holder.INSTANCE;
        statisticsTracker.track(appInfo, null, AcTokenManagerTrace.resetPdRefreshTokenStart());
        Logger2.info(TAG, "start resetPdRefreshToken");
        // The stored row supplies the device id and ssoid for the reset request; without it
        // -319003 is returned before any network call.
        AcPrimaryTokenInfo primaryTokenInfo = AcTokenDbManager.queryPrimaryToken();
        if (primaryTokenInfo == null) {
            Logger2.error(TAG, "resetPdRefreshToken AcAccountInfo is null");
            String errorMessage = "resetPdRefreshToken AcAccountInfo is null";
            statisticsTracker.track(appInfo, null, AcTokenManagerTrace.resetPdRefreshTokenError("-319003", errorMessage));
            return AcNetResponse.createError(-319003,
                    errorMessage,
                    "");
        }
        Logger2.info(TAG, "resetPdRefreshToken remote");
        AcTokenRemoteRepository remoteRepository = new AcTokenRemoteRepository();
        Context context = AppContextHolder.Holder.INSTANCE.context;
        EnvInfo envInfo = new EnvInfo(context);
        envInfo.setBizInfo(appInfo.getBizAppId(), appInfo.getBizAppKey(), appInfo.getPackageName(),
                AcProviderBundleReader.readBizSign(AppContextHolder.Holder.INSTANCE.context, appInfo.getPackageName()));
        envInfo.setEnvParam(EnvInfo2.getDeviceToken());
        // The reset request sends the stored device id, not a freshly resolved one.
        AcResetPdRefreshTokenRequest request = new AcResetPdRefreshTokenRequest(
                primaryTokenInfo.getDeviceId(), primaryTokenInfo.getSsoid(), envInfo.toString(),
                appInfo.getPackageName());
        AcNetResponse<AcResetPdRefreshTokenResponse, Object> responseAndError =
                remoteRepository.resetPdRefreshToken(appInfo, request);
        String message = responseAndError.getError() == null ? "" : responseAndError.getError().getMessage();
        statisticsTracker.track(appInfo, null, AcTokenManagerTrace.resetPdRefreshTokenNetwork(responseAndError.getCode() + "", message));
        // A failure without an error object becomes -319002; otherwise the server response is
        // returned.
        if (!responseAndError.isSuccess()) {
            Logger2.error(TAG, "resetPdRefreshToken response is error code=" + responseAndError.getCode());
            if (responseAndError.getError() == null) {
                Logger2.error(TAG, "resetPdRefreshToken response is error null");
                return AcNetResponse.createError(-319002, "resetPdRefreshToken response error is null", "");
            }
            return responseAndError;
        }
        Logger2.info(TAG, "resetPdRefreshToken remote parse data");
        AcResetPdRefreshTokenResponse acResetPdRefreshTokenResponse = responseAndError.getData();
        if (acResetPdRefreshTokenResponse == null) {
            Logger2.error(TAG, "resetPdRefreshToken response data null");
            statisticsTracker.track(appInfo, null, AcTokenManagerTrace.resetPdRefreshTokenError("-319001", "response data is null"));
            return AcNetResponse.createError(
                    -319001,
                    "response data null",
                    "");
        }
        // Same fallback as refresh: a missing remote account token is tracked as -319012 and
        // replaced by the stored one. The same id, access and refresh checks then apply, with
        // codes -319005 to -319008.
        if (acResetPdRefreshTokenResponse.accountToken == null) {
            statisticsTracker.track(appInfo, null, AcTokenManagerTrace.resetPdRefreshTokenError("-319012",
                    "resetPdRefreshToken remote accountToken is null"));
            Logger2.warn(TAG, "resetPdRefreshToken accountToken is null use local accountToken");
            acResetPdRefreshTokenResponse.accountToken = AcTokenDbManager.queryAccountToken();
        }
        AcAccountToken acAccountToken = acResetPdRefreshTokenResponse.accountToken;
        //这里V3 Token是必须有的返回。至少会检查这个T是否有效。若这个T不通过，则认为刷新失败，不执行后续动作，返回错误。
        if (acAccountToken == null) {
            Logger2.warn(TAG, "resetPdRefreshToken accountToken is null");
            statisticsTracker.track(appInfo, null, AcTokenManagerTrace.resetPdRefreshTokenError("-319005",
                    "resetPdRefreshToken accountToken is null"));
            return AcNetResponse.createError(-319005,
                    "resetPdRefreshToken acAccountToken is null", null);
        } else if (TextUtils.isEmpty(acAccountToken.getIdToken())) {
            Logger2.warn(TAG, "resetPdRefreshToken accountToken.getIdToken is null");
            statisticsTracker.track(appInfo, null, AcTokenManagerTrace.resetPdRefreshTokenError("-319006",
                    "resetPdRefreshToken remote accountToken.getIdToken is null"));
            return AcNetResponse.createError(-319006,
                    "resetPdRefreshToken remote accountToken.getIdToken is null", "");
        } else if (TextUtils.isEmpty(acResetPdRefreshTokenResponse.accountToken.getAccessToken())) {
            Logger2.warn(TAG, "resetPdRefreshToken accountToken.getAccessToken is null");
            statisticsTracker.track(appInfo, null, AcTokenManagerTrace.resetPdRefreshTokenError("-319007",
                    "resetPdRefreshToken remote accountToken.getAccessToken is null"));
            return AcNetResponse.createError(-319007,
                    "resetPdRefreshToken remote accountToken.getAccessToken is null", "");
        } else if (TextUtils.isEmpty(acResetPdRefreshTokenResponse.accountToken.getRefreshToken())) {
            statisticsTracker.track(appInfo, null, AcTokenManagerTrace.resetPdRefreshTokenError("-319008",
                    "resetPdRefreshToken remote accountToken.getRefreshToken is null"));
            Logger2.warn(TAG, "resetPdRefreshToken accountToken.getRefreshToken is null");
            return AcNetResponse.createError(-319008,
                    "remote accountToken.getRefreshToken is null", "");
        }
        Logger2.info(TAG, "resetPdRefreshToken refreshTokenAll has v3Token");
        AcResetPdRefreshTokenResponse.PrimaryTokenResponse primaryTokenResp =
                acResetPdRefreshTokenResponse.primaryTokenResp;
        // primaryTokenResp is optional. When it is null, only the account token is rewritten and
        // the primary row keeps its status. When it is present, it needs a primary token
        // (-319003), a refresh ticket (-319004) and a secondary map (-319010). Only then is the
        // stored device id re-saved to the file, provided it is non-empty.
        if (primaryTokenResp != null) {
            if (TextUtils.isEmpty(primaryTokenResp.primaryToken)) {
                Logger2.warn(TAG, "resetPdRefreshToken primaryTokenResp.primaryToken is null");
                statisticsTracker.track(appInfo, null, AcTokenManagerTrace.resetPdRefreshTokenError("-319003",
                        "resetPdRefreshToken primaryTokenResp.primaryToken is null"));
                return AcNetResponse.createError(-319003, "resetPdRefreshToken primaryTokenResp.primaryToken is null", "");
            } else if (TextUtils.isEmpty(acResetPdRefreshTokenResponse.primaryTokenResp.refreshTicket)) {
                Logger2.warn(TAG, "resetPdRefreshToken primaryTokenResp.refreshTicket is null");
                statisticsTracker.track(appInfo, null, AcTokenManagerTrace.resetPdRefreshTokenError("-319004",
                        "resetPdRefreshToken primaryTokenResp.refreshTicket is null"));
                return AcNetResponse.createError(-319004, "resetPdRefreshToken primaryTokenResp.refreshTicket is null", "");
            } else if (acResetPdRefreshTokenResponse.primaryTokenResp.secondaryTokenMap == null) {
                Logger2.warn(TAG, "resetPdRefreshToken secondaryTokenMap is null");
                statisticsTracker.track(appInfo, null, AcTokenManagerTrace.resetPdRefreshTokenError("-319010",
                        "resetPdRefreshToken primaryTokenResp.secondaryTokenMap is null"));
                return AcNetResponse.createError(-319010, "resetPdRefreshToken remote secondaryTokenMap is null", "");
            }
            // 更新设备id
            updateServerDeviceId(primaryTokenInfo.getDeviceId());
            //设置数据
            primaryTokenInfo.setPrimaryToken(acResetPdRefreshTokenResponse.primaryTokenResp.primaryToken);
            // New primary token and refresh ticket, status "1" and an empty cause are set on the
            // stored row, so its ssoid and device id are kept.
            primaryTokenInfo.setRefreshTicket(acResetPdRefreshTokenResponse.primaryTokenResp.refreshTicket);
            primaryTokenInfo.setLoginStatus("1");
            primaryTokenInfo.setExpiredCauseCode("");
            //写入数据
            long insertNum = AcTokenDbManager.insertOrUpdatePrimaryToken(primaryTokenInfo);
            // Zero or fewer affected rows returns -319014, before the secondary tokens or account
            // token are written.
            statisticsTracker.track(appInfo, null, AcTokenManagerTrace.resetPdRefreshTokenDatabase("primaryToken", insertNum + ""));
            if (insertNum <= 0) {
                Logger2.error(TAG, "resetPdRefreshToken insertOrUpdatePrimaryToken fail effect row = " + insertNum);
                return AcNetResponse.createError(-319014,
                        "resetPdRefreshToken insertOrUpdatePrimaryToken fail effect row = " + insertNum, "");
            }
            insertSecondaryToken(primaryTokenInfo.getSsoid(), acResetPdRefreshTokenResponse.primaryTokenResp.secondaryTokenMap);
            statisticsTracker.track(appInfo, null, AcTokenManagerTrace.resetPdRefreshTokenDatabase("secondaryToken", ""));
        }
        Logger2.info(TAG, "resetPdRefreshToken save v3Token");
        // Runs on both paths. On the primaryTokenResp-null path, this is the only database write
        // the reset makes.
        long accountInfoInsertNum = insertOrUpdateAccountToken(primaryTokenInfo.getSsoid(), acResetPdRefreshTokenResponse.accountToken);
        statisticsTracker.track(appInfo, null, AcTokenManagerTrace.resetPdRefreshTokenDatabase("accountToken", accountInfoInsertNum + ""));
        if (accountInfoInsertNum <= 0) {
            Logger2.error(TAG, "resetPdRefreshToken insertOrUpdateAccountToken fail effect row = " + accountInfoInsertNum);
            return AcNetResponse.createError(-319015,
                    "resetPdRefreshToken insertOrUpdateAccountToken fail effect row = " + accountInfoInsertNum, "");
        }

        Logger2.info(TAG, "resetPdRefreshToken success, update settings status logged");
        // The logged-in setting and id-token hash are written only after every database write
        // succeeded.
        SettingUtil.putSystemValue(1, "USERCENTER_ACCOUNT_LOGIN");
        Logger2.info(TAG, "resetPdRefreshToken , update settings accountToken.idToken md5");
        String idTokenValue = acResetPdRefreshTokenResponse.accountToken.getIdToken();
        SettingUtil.putSystemValue(idTokenValue.hashCode(), "USERCENTER_ACCOUNT_TOKEN_HASH");

        // Backup with true, the same flag the login paths use.
        AcBackupRestoreManager.getInstance().backup(appInfo, true);

        Logger2.info(TAG, "end resetPdRefreshToken");
        statisticsTracker.track(appInfo, null, AcTokenManagerTrace.resetPdRefreshTokenEnd());
        return responseAndError;
    }

    /**
     * ### 功能描述
     * <p>
     * - 触发还原相关数据
     */
    public AcNetResponse<Object, Object> restore(AcSourceInfo sourceInfo) {
        // Restore runs guards in this order: a logout in progress (-321053), tokens already
        // present (-321030), backup read failure (its own code), null data (-321051) and empty
        // data (-321050). It then tries one source by priority: ticket, saved primary-token list,
        // then userId plus opToken. Data that matches none of the three still ends in success with
        // nothing written.
        StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
        tracker.track(sourceInfo, null, AcTokenManagerTrace.restoreStart());
        Logger2.info(TAG_PRE_BACKUP_RESTORE + TAG, "start restore");
        if (isDeleting) {
            Logger2.error(TAG_PRE_BACKUP_RESTORE + TAG, "restore failure isDeleting");
            tracker.track(sourceInfo, null, AcTokenManagerTrace.restoreError("-321053",
                    "restore failure isDeleting"));
            //正在删除数据就直接返回
            return AcNetResponse.createError(-321053, "restore failure isDeleting", "");
        }
        // Any primary-token row, valid or marked "-1", blocks restore, so a restore can never
        // overwrite a stored account.
        if (hasToken()) {
            Logger2.error(TAG_PRE_BACKUP_RESTORE + TAG, "restore failure has primaryTokenInfos");
            tracker.track(sourceInfo, null, AcTokenManagerTrace.restoreError("-321030",
                    "restore failure has primaryTokenInfos"));
            //数据库里存在无需恢复备份数据
            return AcNetResponse.createError(-321030, "restore failure has primaryTokenInfos", "");
        }
        // 先从备份中获取ticket，若存在就刷接口，如果不存在，再从token信息中获取信息并刷新
        AcRestoreResult restoreResult = AcBackupRestoreManager.getInstance().restore(sourceInfo);
        // Failure codes and messages from the backup manager are passed through unchanged.
        if (!restoreResult.isSuccess()) {
            tracker.track(sourceInfo, null, AcTokenManagerTrace.restoreError(restoreResult.getResult() + "",
                    restoreResult.getMessage()));
            Logger2.error(TAG_PRE_BACKUP_RESTORE + TAG, "restore failure code =" + restoreResult.getResult() + ",message=" + restoreResult.getMessage());
            return AcNetResponse.createError(restoreResult.getResult(), restoreResult.getMessage(), "");
        }
        AcRestoreData acRestoreData = restoreResult.getRestoreData();
        if (acRestoreData == null) {
            tracker.track(sourceInfo, null, AcTokenManagerTrace.restoreError("-321051",
                    "restore data is null"));
            Logger2.error(TAG_PRE_BACKUP_RESTORE + TAG, "restore data is null");
            return AcNetResponse.createError(-321051, "restore data is null", "");
        }
        String ticket = acRestoreData.getTicket();
        if (acRestoreData.isDataEmpty()) {
            Logger2.info(TAG_PRE_BACKUP_RESTORE + TAG, "restore no data ,do need restore");
            tracker.track(sourceInfo, null, AcTokenManagerTrace.restoreError("-321050",
                    "restore no data ,do need restore"));
            //数据为空，不需要恢复备份
            return AcNetResponse.createError(-321050, "restore no data ,do need restore", "");
        }

        // Ticket branch. The privacy policy is initialised before the network call, and
        // loginByTicket then does the full login and insert.
        if (!TextUtils.isEmpty(ticket)) {
            Logger2.info(TAG_PRE_BACKUP_RESTORE + TAG, "restore has ticket");
            DelegatingAdapter.getInstance().initPrivacyPolicy(AppContextHolder.Holder.INSTANCE.context);
            Logger2.info(TAG_PRE_BACKUP_RESTORE + TAG, "restore has ticket force cta true");
            AcNetResponse<AcTicket2TokenResponse, Object> loginByTicketResponse = loginByTicket(ticket, acRestoreData.getTicketType(), sourceInfo);
            String loginByTicketErrorMessage = loginByTicketResponse.getError() == null ? "" : loginByTicketResponse.getError().getMessage();
            tracker.track(sourceInfo, null, AcTokenManagerTrace.restoreNetwork("loginByTicket", loginByTicketResponse.getCode() + "", loginByTicketErrorMessage));
            // After a failed ticket login, only AgeDataSource is cleaned, and only in the
            // restricted state; otherwise the list is empty and nothing is cleaned.
            if (!loginByTicketResponse.isSuccess()) {
                Logger2.error(TAG_PRE_BACKUP_RESTORE + TAG, "restore loginByTicket response is error code = " + loginByTicketResponse.getCode() + ", message = " + loginByTicketResponse.getCode());
                Logger2.info(TAG_PRE_BACKUP_RESTORE + "AcBackupRestoreManager", "start cleanTicket");
                ArrayList<BackupDataSource> cleanDataSources = new ArrayList<>();
                if (AgeUtils.isRestricted()) {
                    cleanDataSources.add(new AgeDataSource());
                }
                for (BackupDataSource cleanDataSource : cleanDataSources) {
                    cleanDataSource.clean();
                }
                Logger2.info(TAG_PRE_BACKUP_RESTORE + "AcBackupRestoreManager", "end cleanTicket");
                return AcNetResponse.createError(loginByTicketResponse.getCode(), "restore loginByTicket response is error" + (loginByTicketResponse.getError() != null ? loginByTicketResponse.getError().getMessage() : ""), "");
            }
        } else if (acRestoreData.getAccountInfoList() != null) {
            // Account-list branch. The backup rows are written directly, secondary rows only when
            // present, and isLogin is set before refresh validates them. If refresh then fails,
            // the error is returned but the inserted rows and isLogin stay as they are.
            Logger2.info(TAG_PRE_BACKUP_RESTORE + TAG, "restore has primaryToken");
            AcTokenDbManager.insertOrUpdatePrimaryTokens(acRestoreData.getAccountInfoList());
            if (acRestoreData.getSecondaryList() != null) {
                AcTokenDbManager.insertSecondaryToken(acRestoreData.getSecondaryList());
            }
            isLogin = true;
            DelegatingAdapter.getInstance().initPrivacyPolicy(AppContextHolder.Holder.INSTANCE.context);
            Logger2.info(TAG_PRE_BACKUP_RESTORE + TAG, "restore has primaryToken force cta true");
            // refresh sends "restore" as its X-From-Source header and resolves the device id from
            // the restored rows, the file or the server.
            AcNetResponse<AcTokenRefreshResponse, AcTokenRefreshResponse.ErrorData> refreshResponse = refresh("restore", sourceInfo);
            String refreshErrorMessage = refreshResponse.getError() == null ? "" : refreshResponse.getError().getMessage();
            tracker.track(sourceInfo, null, AcTokenManagerTrace.restoreNetwork("token", refreshResponse.getCode() +"", refreshErrorMessage));
            if (!refreshResponse.isSuccess()) {
                Logger2.error(TAG_PRE_BACKUP_RESTORE + TAG, "restore refresh response is error code = " + refreshResponse.getCode() + ", message = " + refreshResponse.getCode());
                return AcNetResponse.createError(refreshResponse.getCode(), "restore refresh response is error" + (refreshResponse.getError() != null ? refreshResponse.getError().getMessage() : ""), "");
            }
        } else if (!TextUtils.isEmpty(acRestoreData.getUserId()) && !TextUtils.isEmpty(acRestoreData.getOpToken())) {
            // Op-token branch, used only when both userId and opToken are non-empty; it runs the
            // full opTokenUpgrade flow.
            Logger2.info(TAG_PRE_BACKUP_RESTORE + TAG, "restore has opToken");
            DelegatingAdapter.getInstance().initPrivacyPolicy(AppContextHolder.Holder.INSTANCE.context);
            Logger2.info(TAG_PRE_BACKUP_RESTORE + TAG, "restore has opToken force cta true");
            AcNetResponse<AcTicket2TokenResponse, Object> opTokenUpgradeResponse = opTokenUpgrade(acRestoreData.getUserId(), acRestoreData.getOpToken(), sourceInfo);
            String opTokenUpgradeErrorMessage = opTokenUpgradeResponse.getError() == null ? "" : opTokenUpgradeResponse.getError().getMessage();
            tracker.track(sourceInfo, null, AcTokenManagerTrace.restoreNetwork("loginByTicket", opTokenUpgradeResponse.getCode() + "", opTokenUpgradeErrorMessage));
            if (!opTokenUpgradeResponse.isSuccess()) {
                Logger2.error(TAG_PRE_BACKUP_RESTORE + TAG, "restore opTokenUpgrade response is error code = " + opTokenUpgradeResponse.getCode() + ", message = " + opTokenUpgradeResponse.getCode());
                return AcNetResponse.createError(opTokenUpgradeResponse.getCode(), "restore opTokenUpgrade response is error" + (opTokenUpgradeResponse.getError() != null ? opTokenUpgradeResponse.getError().getMessage() : ""), "");
            }
        }
        // Reached after a successful branch or when no branch applied; both cases return success
        // with no data.
        Logger2.info(TAG_PRE_BACKUP_RESTORE + TAG, "end restore");
        tracker.track(sourceInfo, null, AcTokenManagerTrace.restoreEnd());
        return AcNetResponse.createSuccess(null);
    }

    /**
     * ### 功能描述
     * <p>
     * - 设置账号失效
     *
     * @param expiredCauseCode 失效原因码
     * @return 返回设置为无效的结果
     */
    public AcNetResponse<Object, Object> setTokenInvalid(AcSourceInfo sourceInfo, String expiredCauseCode) {
        // Marks the account invalid. It writes status "-1" and the given cause code to the account
        // token first, if one exists, then to the primary token. A missing account token is not an
        // error, but a missing primary token returns -319003 before any write.
        StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
        tracker.track(sourceInfo, null, AcTokenManagerTrace.setTokenInvalidStart());
        Logger2.info(TAG, "start setTokenInvalid");
        AcPrimaryTokenInfo acPrimaryTokenInfo = AcTokenDbManager.queryPrimaryToken();
        if (acPrimaryTokenInfo == null) {
            String errorMessage = "AcAccountInfo is null";
            tracker.track(sourceInfo, null, AcTokenManagerTrace.setTokenInvalidError("-319003", errorMessage));
            Logger2.error(TAG, "setTokenInvalid  primaryToken is null");
            return AcNetResponse.createError(-319003,
                    "setTokenInvalid  primaryToken is null ", "");
        }
        // The account-token update happens first, so if it fails (-319015) the primary row is
        // still unchanged.
        AcAccountToken accountToken = AcTokenDbManager.queryAccountToken();
        if (accountToken != null) {
            Logger2.error(TAG, "setTokenInvalid accountToken is not null");
            accountToken.setLoginStatus("-1");
            accountToken.setExpiredCauseCode(expiredCauseCode);
            long result = AcTokenDbManager.insertOrUpdateAccountToken(accountToken);
            tracker.track(sourceInfo, null, AcTokenManagerTrace.setTokenInvalidDatabase("accountToken", result + ""));
            if (result <= 0) {
                Logger2.error(TAG, "setTokenInvalid insertOrUpdateAccountToken fail effect row = " + result);
                return AcNetResponse.createError(-319015,
                        "setTokenInvalid insertOrUpdateAccountToken fail effect row = " + result, "");
            }
        }
        // The primary row is updated in place from the queried object, so every other column keeps
        // its stored value.
        acPrimaryTokenInfo.setLoginStatus("-1");
        acPrimaryTokenInfo.setExpiredCauseCode(expiredCauseCode);
        long result =
                AcTokenDbManager.insertOrUpdatePrimaryToken(acPrimaryTokenInfo);
        tracker.track(sourceInfo, null, AcTokenManagerTrace.setTokenInvalidDatabase("primaryToken", result + ""));
        if (result <= 0) {
            Logger2.error(TAG, "setTokenInvalid insertOrUpdatePrimaryToken fail effect row = " + result);
            return AcNetResponse.createError(-319014,
                    "setTokenInvalid insertOrUpdatePrimaryToken fail effect row = " + result, "");
        }
        Logger2.info(TAG, "setTokenInvalid invalid account, update settings status noLogin");
        // Sets the not-logged-in value 2. isLogin is not changed, and the token hash stays as it
        // was.
        SettingUtil.putSystemValue(2, "USERCENTER_ACCOUNT_LOGIN");
        // Backup with false. Note the push handler also ends up here, so an unusual-account push
        // triggers a backup.
        AcBackupRestoreManager.getInstance().backup(sourceInfo, false);
        Logger2.info(TAG, "end setTokenInvalid");
        tracker.track(sourceInfo, null, AcTokenManagerTrace.setTokenInvalidEnd());
        return AcNetResponse.createSuccess(null);
    }

    /**
     * setTokenValid
     *
     * @return 返回token有效的结果
     */
    public AcNetResponse<Object, Object> setTokenValid(AcSourceInfo sourceInfo) {
        // Mirror of setTokenInvalid: status "1" and an empty cause go to the account token, if
        // present, then to the primary token, and the setting becomes 1. The failure codes are the
        // same: -319003, -319015 and -319014.
        StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
        tracker.track(sourceInfo, null, AcTokenManagerTrace.setTokenValidStart());
        Logger2.info(TAG, "start setTokenValid");
        AcPrimaryTokenInfo primaryTokenInfo = AcTokenDbManager.queryPrimaryToken();
        if (primaryTokenInfo == null) {
            String message = "AcAccountInfo is null";
            tracker.track(sourceInfo, null, AcTokenManagerTrace.setTokenValidError("-319003", message));
            Logger2.error(TAG, "setTokenValid AcAccountInfo is null");
            return AcNetResponse.createError(-319003,
                    "setTokenValid  primaryToken is null ", "");
        }
        // Skipped when no account token exists, which is not an error; the primary row is still
        // updated.
        AcAccountToken accountToken = AcTokenDbManager.queryAccountToken();
        if (accountToken != null) {
            Logger2.error(TAG, "setTokenValid accountToken is not null");
            accountToken.setLoginStatus("1");
            accountToken.setExpiredCauseCode("");
            long result = AcTokenDbManager.insertOrUpdateAccountToken(accountToken);
            tracker.track(sourceInfo, null, AcTokenManagerTrace.setTokenValidDatabase("accountToken", result + ""));
            if (result <= 0) {
                Logger2.error(TAG, "setTokenValid insertOrUpdateAccountToken fail effect row = " + result);
                return AcNetResponse.createError(-319015,
                        "setTokenValid insertOrUpdateAccountToken fail effect row = " + result, "");
            }
        }
        primaryTokenInfo.setLoginStatus("1");
        primaryTokenInfo.setExpiredCauseCode("");
        long result =
                AcTokenDbManager.insertOrUpdatePrimaryToken(primaryTokenInfo);
        tracker.track(sourceInfo, null, AcTokenManagerTrace.setTokenValidDatabase("primaryToken", result + ""));
        if (result <= 0) {
            Logger2.error(TAG, "setTokenValid insertOrUpdatePrimaryToken fail effect row = " + result);
            return AcNetResponse.createError(-319014,
                    "setTokenValid insertOrUpdatePrimaryToken fail effect row = " + result, "");
        }
        Logger2.info(TAG, "setTokenValid account, update settings status login");
        // Only the login setting is rewritten; the id-token hash is left untouched.
        SettingUtil.putSystemValue(1, "USERCENTER_ACCOUNT_LOGIN");
        AcBackupRestoreManager.getInstance().backup(sourceInfo, false);
        Logger2.info(TAG, "end setTokenValid");
        tracker.track(sourceInfo, null, AcTokenManagerTrace.setTokenValidEnd());
        return AcNetResponse.createSuccess(null);
    }


    public AcNetResponse<AcTicket2TokenResponse, Object> silentlyLogin(ISilentConfig config, AcSourceInfo appInfo) {
        // Silent login is refused while any primary-token row exists, with the same code and
        // message restore uses.
        if (hasToken()) {
            Logger2.info(TAG, "has token, return");
            return AcNetResponse.createError(-321030, "restore failure has primaryTokenInfos", "");
        }

        // Headers carry the device's DUID and the config's login type as the validation method.
        HashMap<String, String> map = new HashMap<>();
        Context context = AppContextHolder.Holder.INSTANCE.context;
        map.put("X-Sys-DUID", AccountStdIdUtil.getDuid(context));
        map.put("X-Validation-Method", config.getLoginType());
        // The safe check must succeed and return a non-empty device token, otherwise -318034 is
        // returned with the check's message and no network call is made.
        AcSafeCheckResult safeCheckResult = SafeCheckHelper.check(context);
        if (!safeCheckResult.isSuccess() || TextUtils.isEmpty(safeCheckResult.getDeviceToken())) {
            Logger2.warn(TAG, "silentlyLogin: safe check fail: " + safeCheckResult.getErrorMsg());
            return AcNetResponse.createError(-318034, safeCheckResult.getErrorMsg(), "");
        }

        StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
        tracker.track(appInfo, null, AcTokenManagerTrace.authSilentNetRequestStart(config.getLoginType()));
        // The request combines the config's ticket and timestamp, the safe-check device token, the
        // scene id from manifest meta-data, which may be empty, and the calling package.
        String pkgName = appInfo.getPackageName();
        AcSilentlyLoginRequest request = new AcSilentlyLoginRequest(config.getTicket(), safeCheckResult.getDeviceToken(),
                getSceneId(), config.getTicketTimeStamp(), pkgName);
        AcTokenRemoteRepository tokenRemoteRepository = new AcTokenRemoteRepository();
        AcNetResponse<AcTicket2TokenResponse, Object> response = tokenRemoteRepository.silentlyLogin(map, appInfo, request);
        // Success goes through insertDataAfterLogin with the login type as its tracking tag.
        // Failure is rebuilt from the response's code, error message and net message.
        if (response != null && response.isSuccess()) {
            tracker.track(appInfo, null, AcTokenManagerTrace.authSilentNetRequestEnd(config.getLoginType(),
                    "success", StringUtils.buildResponseString(response, new StringBuilder(), ""), response.getErrorMessage()));
            return insertDataAfterLogin(appInfo, config.getLoginType(), response);
        } else {
            tracker.track(appInfo, null, AcTokenManagerTrace.authSilentNetRequestEnd(config.getLoginType(),
                    "fail", StringUtils.buildResponseString(response, new StringBuilder(), ""), response.getErrorMessage()));
            return AcNetResponse.createError(response.getCode(), response.getErrorMessage(), response.getNetMessage());
        }
    }

    /**
     * ### 功能描述
     * <p>
     * - 通过一次性ticket换取token
     *
     * @param authorizationTicket 授权ticket
     * @return 登录结果
     */
    public AcNetResponse<AcTicket2TokenResponse, Object> ticket2Token(
            Map<String, String> headers,
            AcSourceInfo appInfo,
            String authorizationTicket,
            String type) {
        // Exchanges a one-time authorisation ticket for tokens. The request adds the
        // provider-bundle login signature for the package, and the caller's headers are sent as
        // given. After validation it sets the network country code and saves the device id, then
        // requests user info and inserts the tokens, settings and backup.
        Logger2.info(TAG, "start ticket2Token");
        StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
        tracker.track(appInfo, null, AcTokenManagerTrace.ticket2TokenStart());
        AcTicket2TokenRequest request = new AcTicket2TokenRequest(authorizationTicket,
                type, AcProviderBundleReader.readLoginSign(AppContextHolder.Holder.INSTANCE.context, appInfo.getPackageName()));
        AcTokenRemoteRepository tokenRemoteRepository = new AcTokenRemoteRepository();
        AcNetResponse<AcTicket2TokenResponse, Object> response = tokenRemoteRepository.ticket2Token(headers, appInfo,
                request);
        String networkErrorMessage = response.getError() == null ? "" : response.getError().getMessage();
        tracker.track(appInfo, null, AcTokenManagerTrace.ticket2TokenNetwork("token", response.getCode() + "", networkErrorMessage));
        // A network failure is returned unchanged, so callers see the server's own code and error.
        if (!response.isSuccess()) {
            Logger2.error(TAG, "response is error code = " + response.getCode() + ", message =" + networkErrorMessage);
            return response;
        }
        Logger2.info(TAG, "ticket2Token parse data");
        //验证数据是否可用
        AcNetResponse<AcTicket2TokenResponse, Object> checkResponse = checkTicket2TokenResponse(RESPONSE_TYPE_TICKET2TOKEN, appInfo, response);
        // A non-null check result carries the first missing field's code; see
        // checkTicket2TokenResponse.
        if (checkResponse != null) {
            return checkResponse;
        }
        // 设置channel country
        AcNetClient.setCountryCode(response.getData().countryCode);
        // 更新设备id
        updateServerDeviceId(response.getData().deviceId);

        // The country code and device id were applied before this request, so they stay changed
        // even if the user-info request or the insert fails.
        Logger2.info(TAG, "ticket2Token query userinfo");
        AcNetResponse<?, ?> userInfoResponse = AcNetRequestHelper.requestUserInfo(response.getData().accountToken.getAccessToken(), RESPONSE_TYPE_TICKET2TOKEN, appInfo);
        String userInfoErrorMessage = userInfoResponse.getError() == null ? "" : userInfoResponse.getError().getMessage();
        tracker.track(appInfo, null, AcTokenManagerTrace.ticket2TokenNetwork("userinfo", userInfoResponse.getCode() + "", userInfoErrorMessage));
        if (!userInfoResponse.isSuccess()) {
            Logger2.warn(TAG, "AcUserInfo save error code = " + userInfoResponse.getCode());
            return AcNetResponse.createError(userInfoResponse.getCode(), userInfoResponse.getError().getMessage(), "");
        }
        //插入数据到数据库
        AcNetResponse<Object, Object> insertResponse = insertTokenDb(RESPONSE_TYPE_TICKET2TOKEN, appInfo, response.getData());
        // An insert failure returns its own code (-319014 or -319015). The settings and backup
        // below are skipped, though rows written before the failing step remain.
        if (!insertResponse.isSuccess()) {
            String message = insertResponse.getError().getMessage();
            Logger2.warn(TAG, "ticket2Token insertTokenDb error code = " + insertResponse.getCode() + ",message=" + message);
            return AcNetResponse.createError(insertResponse.getCode(), message, "");
        }
        Logger2.info(TAG, "ticket2Token, update settings status logged");
        SettingUtil.putSystemValue(1, "USERCENTER_ACCOUNT_LOGIN");
        Logger2.info(TAG, "ticket2Token, update settings accountToken.idToken md5");
        String idTokenValue = response.getData().accountToken.getIdToken();
        // Same String.hashCode value as the other login paths, here also written to the log.
        int accountIdTokenHs = idTokenValue.hashCode();
        Logger2.info(TAG, "accountIdTokenHs=" + accountIdTokenHs);
        SettingUtil.putSystemValue(accountIdTokenHs, "USERCENTER_ACCOUNT_TOKEN_HASH");
        Logger2.info(TAG, "start backup");

        // Backup with true after a ticket login.
        AcBackupRestoreManager.getInstance().backup(appInfo, true);
        Logger2.info(TAG, "end ticket2Token");
        tracker.track(appInfo, null, AcTokenManagerTrace.ticket2TokenEnd());
        return response;
    }


    /**
     * Empty or null ids are ignored, so an existing saved device id is never overwritten with an
     * empty value.
     */
    private static void updateServerDeviceId(String deviceId) {
        if (!TextUtils.isEmpty(deviceId)) {
            //服务器返回的数据，优先使用
            AcDeviceIdUtils.saveDeviceId(AppContextHolder.Holder.INSTANCE.context, deviceId);
        }
    }

    /**
     * Content URI whose authority comes from XorStrings.getPackageTag() and whose path is
     * DBAccountStatusEntity; insertTokenDb and deleteOnLogout both notify it.
     */
    private Uri noticeUri() {
        return Uri.parse("content://" + XorStrings.getPackageTag() + "/DBAccountStatusEntity");
    }

    /**
     * True when at least one primary-token row exists, whatever its login status; a null or empty
     * list counts as no token.
     */
    private boolean hasToken() {
        List<AcPrimaryTokenInfo> acPrimaryTokenInfos = AcTokenDbManager.queryAllPrimaryToken();
        return acPrimaryTokenInfos != null && !acPrimaryTokenInfos.isEmpty();
    }

    /**
     * Reads the scene id from the manifest meta-data key. An empty value is only logged and is
     * still returned and sent in the silent-login request.
     */
    private String getSceneId() {
        Context context = AppContextHolder.Holder.INSTANCE.context;
        String sceneId = AcProviderBundleReader.readMetaData(context, "account.client.login.register.sceneid");
        if (TextUtils.isEmpty(sceneId)) {
            Logger2.warn(TAG, "getSceneId getMetaData sceneId empty");
        }

        return sceneId;
    }


    /**
     * Ticket login used by restore. For ticket type "TRANSFER", matched case-insensitively so
     * "transfer" also counts, the device GUID is sent as deviceIdA; any other type sends "". On
     * success it continues in insertDataAfterLogin with the tracking tag "blockstore".
     */
    private AcNetResponse<AcTicket2TokenResponse, Object> loginByTicket(String ticketA, String ticketType, AcSourceInfo sourceInfo) {
        StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
        tracker.track(sourceInfo, null, AcTokenManagerTrace.loginByTicketStart());
        Logger2.info(TAG, "start loginByTicket");
        Context context = AppContextHolder.Holder.INSTANCE.context;
        EnvInfo envInfo = new EnvInfo(context);
        envInfo.setEnvParam(EnvInfo2.getDeviceToken());

        String deviceIdA = "";
        if ("TRANSFER".equalsIgnoreCase(ticketType)) {
            deviceIdA = AccountStdIdUtil.getGuid(AppContextHolder.Holder.INSTANCE.context);
        }

        AcLoginByTicketRequest loginByTicketRequest = new AcLoginByTicketRequest(ticketA, ticketType,
                AcProviderBundleReader.readLoginSign(AppContextHolder.Holder.INSTANCE.context, sourceInfo.getPackageName()),
                envInfo.toString(), deviceIdA);
        AcTokenRemoteRepository tokenRemoteRepository = new AcTokenRemoteRepository();

        AcNetResponse<AcTicket2TokenResponse, Object> response = tokenRemoteRepository.loginByTicket(sourceInfo, loginByTicketRequest);
        String networkErrorMessage = response.getError() == null ? "" : response.getError().getMessage();
        tracker.track(sourceInfo, null, AcTokenManagerTrace.loginByTicketNetwork("token", response.getCode() + "", networkErrorMessage));
        // A failed network response is returned unchanged; restore then maps it to its own error.
        if (!response.isSuccess()) {
            Logger2.error(TAG, "loginByTicket response is error code = " + response.getCode() + ", message = " + response.getCode());
            return response;
        }
        Logger2.info(TAG, "loginByTicket parse data");

        return insertDataAfterLogin(sourceInfo, "blockstore", response);
    }

    /**
     * Shared tail of silentlyLogin and loginByTicket. Both are validated and traced under the
     * loginByTicket response type, and tag only labels the user-info start and end events. The
     * order is the same as ticket2Token: country code, device id, user info, insert, settings,
     * backup.
     */
    private AcNetResponse<AcTicket2TokenResponse, Object> insertDataAfterLogin(AcSourceInfo sourceInfo, String tag, AcNetResponse<AcTicket2TokenResponse, Object> response) {
        //验证数据是否可用
        AcNetResponse<AcTicket2TokenResponse, Object> checkResponse =
                checkTicket2TokenResponse(RESPONSE_TYPE_LOGIN_BY_TICKET, sourceInfo, response);
        if (checkResponse != null) {
            return checkResponse;
        }
        // 设置channel country
        AcNetClient.setCountryCode(response.getData().countryCode);
        // 更新设备id
        updateServerDeviceId(response.getData().deviceId);
        Logger2.info(TAG, "loginByTicket query userinfo");
        StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
        tracker.track(sourceInfo, null, AcTokenManagerTrace.authSilentUserinfoStart(tag));
        AcNetResponse<?, ?> userInfoResponse = AcNetRequestHelper.requestUserInfo(response.getData().accountToken.getAccessToken(), RESPONSE_TYPE_LOGIN_BY_TICKET, sourceInfo);
        tracker.track(sourceInfo, null, AcTokenManagerTrace.authSilentUserinfoEnd(tag, userInfoResponse.isSuccess() ? "success" : "fail", StringUtils.buildResponseString(userInfoResponse, new StringBuilder(), ""), userInfoResponse.getErrorMessage()));
        // A failed user-info request stops the login before any token row is written.
        if (!userInfoResponse.isSuccess()) {
            Logger2.warn(TAG, "loginByTicket AcUserInfo save error code = " + userInfoResponse.getCode());
            return AcNetResponse.createError(userInfoResponse.getCode(), userInfoResponse.getError().getMessage(), "");
        }
        //插入数据到数据库
        AcNetResponse<Object, Object> insertResponse = insertTokenDb(RESPONSE_TYPE_LOGIN_BY_TICKET, sourceInfo, response.getData());
        // The insert error keeps its code and message but is rebuilt with an empty net message.
        if (!insertResponse.isSuccess()) {
            String message = insertResponse.getError().getMessage();
            Logger2.warn(TAG, "loginByTicket insertTokenDb error code = " + insertResponse.getCode() + ",message=" + message);
            return AcNetResponse.createError(insertResponse.getCode(), message, "");
        }
        Logger2.info(TAG, "loginByTicket, update settings status logged");
        SettingUtil.putSystemValue(1, "USERCENTER_ACCOUNT_LOGIN");
        Logger2.info(TAG, "loginByTicket, update settings accountToken.idToken md5");
        String idTokenValue = response.getData().accountToken.getIdToken();
        SettingUtil.putSystemValue(idTokenValue.hashCode(), "USERCENTER_ACCOUNT_TOKEN_HASH");
        // Backup with true, as in the other login paths.
        AcBackupRestoreManager.getInstance().backup(sourceInfo, true);
        Logger2.info(TAG, "end loginByTicket");
        tracker.track(sourceInfo, null, AcTokenManagerTrace.loginByTicketEnd());
        return response;
    }

    /**
     * 依次写入主T、辅助T及accountToken，并通知登录状态变化
     */
    private AcNetResponse<Object, Object> insertTokenDb(String responseType, AcSourceInfo sourceInfo, AcTicket2TokenResponse tokenResponse) {
        // Writes the rows in a fixed order: the primary token, then isLogin set to true, then the
        // secondary tokens, then the account token, then a notification on noticeUri. The
        // responseType only picks which trace events the database steps emit.
        Logger2.info(TAG, "save acPrimaryTokenInfo");
        long primaryTokenInsertNum = insertOrUpdatePrimaryTokenInfo(tokenResponse);
        uploadTraceDatabase(responseType, sourceInfo, "primaryToken", "" + primaryTokenInsertNum);
        if (primaryTokenInsertNum <= 0) {
            Logger2.error(TAG, "insertTokenDb insertOrUpdatePrimaryTokenInfo fail effect row = " + primaryTokenInsertNum);
            return AcNetResponse.createError(-319014,
                    "setTokenInvalid insertOrUpdateAccountToken fail effect row = " + primaryTokenInsertNum, "");
        }
        // Set right after the primary row is written. If the account-token write then fails with
        // -319015, isLogin stays true and the primary and secondary rows remain.
        isLogin = true;
        Logger2.info(TAG, "save secondToken");
        // Secondary tokens are keyed by the response ssoid, and their result is not checked.
        insertSecondaryToken(tokenResponse.ssoid, tokenResponse.secondaryTokenMap);
        uploadTraceDatabase(responseType, sourceInfo, "secondaryToken", "");
        Logger2.info(TAG, "save accountToken");
        long accountTokenInsertNum = insertOrUpdateAccountToken(tokenResponse.ssoid, tokenResponse.accountToken);
        uploadTraceDatabase(responseType, sourceInfo, "accountToken", "" + accountTokenInsertNum);
        if (accountTokenInsertNum <= 0) {
            Logger2.error(TAG, "insertTokenDb insertOrUpdateAccountToken fail effect row = " + accountTokenInsertNum);
            return AcNetResponse.createError(-319015,
                    "setTokenInvalid insertOrUpdateAccountToken fail effect row = " + accountTokenInsertNum, "");
        }
        //通知刷新状态
        AppContextHolder.Holder.INSTANCE.context.getContentResolver().notifyChange(noticeUri(), null);
        return AcNetResponse.createSuccess(null);
    }

    /**
     * Builds a new row for the ssoid from the id, access and refresh token strings. The remaining
     * values are fixed at "1", "1" and "", so status fields on the incoming object are never
     * copied.
     */
    private long insertOrUpdateAccountToken(String ssoid, AcAccountToken accountToken) {
        AcAccountToken token = new AcAccountToken(ssoid,
                accountToken.getIdToken(),
                accountToken.getAccessToken(),
                accountToken.getRefreshToken(), "1", "1", "");
        return AcTokenDbManager.insertOrUpdateAccountToken(token);
    }

    /**
     * Maps a login response to a primary-token row. needBind and nameModified become 1 or 0, the
     * login time is the current millisecond timestamp, and two status values are fixed at "1".
     * String.valueOf(ssoid.hashCode()) is stored as well, so an ssoid "abc" gives "96354".
     */
    private long insertOrUpdatePrimaryTokenInfo(AcTicket2TokenResponse tokenResponse) {
        AcPrimaryTokenInfo info = new AcPrimaryTokenInfo(
                tokenResponse.ssoid,
                tokenResponse.primaryToken,
                tokenResponse.refreshTicket,
                tokenResponse.userName,
                tokenResponse.countryCode,
                tokenResponse.needBind ? 1 : 0,
                tokenResponse.nameModified ? 1 : 0,
                System.currentTimeMillis(), //登录成功后的UNIX TimeStamp
                tokenResponse.avatarUrl,
                tokenResponse.deviceId,
                tokenResponse.accountName,
                "1",
                "1",
                String.valueOf(tokenResponse.ssoid.hashCode()), "", ""
        );
        return AcTokenDbManager.insertOrUpdatePrimaryToken(info);
    }


    /************************************************
     * 功能：更新辅助Token，包括数据库更新，以及同时更新偏好设置中的记录字段
     *
     * @param secondList 辅助T列表
     ************************************************/
    private void insertSecondaryToken(String ssoid, Map<String, String> secondList) {
        Context context = AppContextHolder.Holder.INSTANCE.context;
        StringBuilder packageNameSb = new StringBuilder();
        // A null or empty map skips the database write, but the preferences below are still
        // updated: the time keys get the current time and the package key gets "".
        if (!(secondList == null || secondList.isEmpty())) {
            ArrayList<AcSecondaryTokenInfo> secondaryList = new ArrayList<>(secondList.size());
            // Each key is used as a package name for the signature-hash lookup and each value as
            // that package's secondary token.
            for (Map.Entry<String, String> entry : secondList.entrySet()) {
                String appId = entry.getKey();
                String secondaryToken = entry.getValue();
                String signHash = AppInfoUtil2.getSignatureHash(context, appId);
                AcSecondaryTokenInfo info = new AcSecondaryTokenInfo(
                        ssoid,
                        appId,
                        signHash,
                        secondaryToken,
                        String.valueOf(ssoid.hashCode()), "");
                secondaryList.add(info);
                // Package names are joined with no separator, in the map's iteration order; for
                // example "com.a" and "com.b" become "com.acom.b".
                packageNameSb.append(appId);
            }
            AcTokenDbManager.insertSecondaryToken(secondaryList);
        }

        // KEY_SECONDARY_TOKEN_UPDATE_TIME and key_last_refresh_secondarytoken_date come from
        // separate System.currentTimeMillis() calls, so they can differ by a few milliseconds.
        PreferenceUtils.putPreference(context, "KEY_SECONDARY_TOKEN_UPDATE_TIME", System.currentTimeMillis());
        PreferenceUtils.putPreference(
                context,
                "key_last_refresh_secondarytoken_package",
                packageNameSb.toString()
        );
        PreferenceUtils.putPreference(
                context,
                "key_last_refresh_secondarytoken_date",
                System.currentTimeMillis()
        );
    }

    /**
     * These strings select the trace events in uploadTraceError and uploadTraceDatabase, so they
     * must match the case labels exactly; any other value produces no event.
     */
    private static final String RESPONSE_TYPE_LOGIN_BY_TICKET = "loginByTicket";
    private static final String RESPONSE_TYPE_OP_UPGRADE = "opUpgrade";
    private static final String RESPONSE_TYPE_TICKET2TOKEN = "ticket2token";

    /**
     * Returns null when the login response is usable, otherwise a tracked error for the first
     * missing field. The checks run in order: data, account token, id, access and refresh tokens,
     * primary token, ssoid, device id, secondary map. For example, data with an empty access token
     * and an empty ssoid reports -319007, not -319011.
     */
    private static AcNetResponse<AcTicket2TokenResponse, Object> checkTicket2TokenResponse(
            String responseType,
            AcSourceInfo acSourceInfo,
            AcNetResponse<AcTicket2TokenResponse, Object> response) {
        // Each failing check logs with the response type as a prefix, for example
        // "ticket2tokenresponse data null", and then uploads the matching error event.
        if (response.getData() == null) {
            Logger2.error(TAG, responseType + "response data null");
            uploadTraceError(responseType, acSourceInfo, -319001, "response data null");
            return AcNetResponse.createError(-319001, "response data null", "");
        } else if (response.getData().accountToken == null) {
            Logger2.warn(TAG, responseType + "response accountToken is null");
            uploadTraceError(responseType, acSourceInfo, -319005, "accountToken is null");
            return AcNetResponse.createError(-319005,
                    "remote acAccountToken is null",
                    "");
        } else if (TextUtils.isEmpty(response.getData().accountToken.getIdToken())) {
            Logger2.warn(TAG, responseType + "response accountToken.getIdToken is null");
            uploadTraceError(responseType, acSourceInfo, -319006, "remote accountToken.getIdToken is null");
            return AcNetResponse.createError(-319006,
                    "remote accountToken.getIdToken is null",
                    "");
        } else if (TextUtils.isEmpty(response.getData().accountToken.getAccessToken())) {
            Logger2.warn(TAG, responseType + "response accountToken.getAccessToken is null");
            uploadTraceError(responseType, acSourceInfo, -319007, "remote accountToken.getAccessToken is null");
            return AcNetResponse.createError(-319007,
                    "remote accountToken.getAccessToken is null",
                    "");
        } else if (TextUtils.isEmpty(response.getData().accountToken.getRefreshToken())) {
            Logger2.warn(TAG, responseType + "response accountToken.getRefreshToken is null");
            uploadTraceError(responseType, acSourceInfo, -319008, "remote accountToken.getRefreshToken is null");
            return AcNetResponse.createError(-319008,
                    "remote accountToken.getRefreshToken is null",
                    "");
        } else if (TextUtils.isEmpty(response.getData().primaryToken)) {
            Logger2.warn(TAG, responseType + "response primaryToken is null");
            uploadTraceError(responseType, acSourceInfo, -319003, "remote primaryToken is null");
            return AcNetResponse.createError(-319003,
                    "remote primaryToken is null",
                    "");
        } else if (TextUtils.isEmpty(response.getData().ssoid)) {
            Logger2.warn(TAG, responseType + "response ssoid is null");
            uploadTraceError(responseType, acSourceInfo, -319011, "remote ssoid is null");
            return AcNetResponse.createError(-319011,
                    "remote ssoid is null",
                    "");
        } else if (TextUtils.isEmpty(response.getData().deviceId)) {
            Logger2.warn(TAG, responseType + "response deviceId is null");
            uploadTraceError(responseType, acSourceInfo, -319009, "remote deviceId is null");
            return AcNetResponse.createError(-319009,
                    "remote deviceId is null",
                    "");
        } else if (response.getData().secondaryTokenMap == null) {
            Logger2.warn(TAG, responseType + "response secondaryTokenMap is null");
            uploadTraceError(responseType, acSourceInfo, -319010, "remote secondaryTokenMap is null");
            return AcNetResponse.createError(-319010,
                    "remote secondaryTokenMap is null",
                    "");
        } else {
            // null here means every required field was present; callers treat only a non-null
            // result as an error.
            return null;
        }

    }


    /**
     * Sends the error event that matches the response type, with the int code converted to a
     * string such as "-319005".
     */
    private static void uploadTraceError(String responseType,
                                         AcSourceInfo acSourceInfo,
                                         int errorCode,
                                         String errorMessage) {
        StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
        switch (responseType) {
            case RESPONSE_TYPE_OP_UPGRADE:
                tracker.track(acSourceInfo, null, AcTokenManagerTrace.opTokenUpgradeError(errorCode + "", errorMessage));
                break;
            case RESPONSE_TYPE_TICKET2TOKEN:
                tracker.track(acSourceInfo, null, AcTokenManagerTrace.ticket2TokenError(errorCode + "", errorMessage));
                break;
            case RESPONSE_TYPE_LOGIN_BY_TICKET:
                tracker.track(acSourceInfo, null, AcTokenManagerTrace.loginByTicketError(errorCode + "", errorMessage));
                break;
            // Unknown response types fall through here, so their errors are neither tracked nor
            // reported back.
            default:
                break;
        }
    }


    /**
     * Sends the database event that matches the response type. Row is the affected count as a
     * string, or "" for the unchecked secondary-token write.
     */
    private static void uploadTraceDatabase(
            String responseType,
            AcSourceInfo acSourceInfo,
            String table,
            String row) {
        StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
        switch (responseType) {
            case RESPONSE_TYPE_OP_UPGRADE:
                tracker.track(acSourceInfo, null, AcTokenManagerTrace.opTokenUpgradeDatabase(table, row));
                break;
            case RESPONSE_TYPE_TICKET2TOKEN:
                tracker.track(acSourceInfo, null, AcTokenManagerTrace.ticket2TokenDatabase(table, row));
                break;
            case RESPONSE_TYPE_LOGIN_BY_TICKET:
                tracker.track(acSourceInfo, null, AcTokenManagerTrace.loginByTicketDatabase(table, row));
                break;
            default:
                break;
        }
    }


    /**
     * Invoked by the migration hook from the constructor; it only schedules restoreOnCreate on the
     * shared executor and returns at once.
     */
    private void onDatabaseChanged() {
        Logger2.info(TAG, "AcTokenManager receive database change");
        AcPushRegistry.ExecutorHolder.INSTANCE.executor.execute(this::restoreOnCreate);
    }

    /**
     * Mirrors isLogin into the login setting, 1 for logged in and 2 for not, and initialises the
     * privacy policy only when logged in. Because it reads isLogin when the executor runs it, it
     * reflects any change made after hasPrimaryToken scheduled it.
     */
    public void onPrimaryTokenChecked() {
        if (isLogin) {
            SettingUtil.putSystemValue(1, "USERCENTER_ACCOUNT_LOGIN");
        } else {
            SettingUtil.putSystemValue(2, "USERCENTER_ACCOUNT_LOGIN");
        }
        // The privacy-policy init is skipped when not logged in; restore and the login paths that
        // need it call it themselves.
        if (isLogin) {
            DelegatingAdapter.getInstance().initPrivacyPolicy(AppContextHolder.Holder.INSTANCE.context);
        }
    }

}

/*
 * Runs one of four account requests when compute is invoked, choosing it by the integer mode fixed
 * at construction: mode 0 dissolves a family, mode 2 requests biometric data, mode 1 updates the
 * user's nickname and syncs local storage, and any other mode fetches and flattens the remote
 * settings configuration. The untyped param carries the input that each branch casts to its own
 * type, so the caller must pair each mode with the matching object. Every branch sends its network
 * call through the shared AcNetClient singleton with the stored source info, which also tags each
 * statistics event in the nickname path.
 */
package com.jalrovik.account2;

import com.jalrovik.account4.AccountUtils;
import com.jalrovik.acutil.SettingUtil;
import com.jalrovik.helper.AppHelper;
import com.jalrovik.biometric.BiometricCacheViewModel;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.login.LoginLogger;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.netconfig.AcNetConfig;
import com.jalrovik.userinfo.AcNetRequestHelper;
import com.jalrovik.settingapi.AcSettingApi;
import com.jalrovik.settings.AccountAppSettingsRepository;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.task.ComputeTask;
import com.jalrovik.text.StringUtils2;
import com.jalrovik.util.JsonUtils;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.userinfo.AcUserInfoDbManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.api.bean.AcSettingConfigRequest;
import com.platform.account.userinfo.api.bean.AcSettingConfigResponse;
import com.platform.account.userinfo.manager.api.AcUserInfoApiService;
import com.platform.account.userinfo.manager.api.bean.AcUserNickNameRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 按 mode 执行不同的账号请求。
 */
public final class AccountTask extends ComputeTask {

    /**
     * Selects the branch in compute; any value other than 0, 1 and 2 falls to the settings-config
     * request.
     */
    public final int mode;

    /**
     * Input whose type depends on mode: a FamilyShareViewModel for 0, a String nickname for 1, a
     * BiometricCacheViewModel for 2 and an AccountAppSettingsRepository otherwise; a mismatch
     * fails with ClassCastException at the cast.
     */
    public final Object param;

    /**
     * Passed to each network execute call and statistics event so that results and events are
     * attributed to their caller.
     */
    public final AcSourceInfo sourceInfo;

    /**
     * Note the argument order: the parameter object comes first and the mode comes last.
     */
    public AccountTask(Object obj, AcSourceInfo acSourceInfo, final int n) {
        this.mode = n;
        this.param = obj;
        this.sourceInfo = acSourceInfo;
    }

    @Override
    public final Object compute() {
        final AcSourceInfo sourceInfo = this.sourceInfo;
        final Object param = this.param;
        // Each case returns directly, so no branch falls through into another.
        switch (mode) {
            case 0: {
                return AcNetClient.AcNetClientHolder.INSTANCE.execute(((FamilyShareViewModel) param).familyRepository.api.dissolveFamily(), sourceInfo);
            }
            case 2: {
                return AcNetClient.AcNetClientHolder.INSTANCE.execute(((AcNetConfig) ((BiometricCacheViewModel) param).cache.service).requestBiometric(), sourceInfo);
            }
            case 1: {
                // The nickname update emits a start event, then either an error event or a network
                // event, and an end event only on full success; every failure after the network
                // event returns without the end event.
                final StatisticsTracker instance = StatisticsTracker.TrackerHolder.INSTANCE;
                HashMap map = CallbackHelper.createMap("method_id", "update_nick_name_start", 5, "log_tag", "ac_userinfo_manager");
                map.put("event_id", "update_nick_name");
                map.put("type", "background");
                map.put("method", "start");
                instance.track(sourceInfo, null, Collections.unmodifiableMap(map));
                Logger2.info("AcUserInfoManager", "start updateUserNickName");
                // Without a stored user record there is no user name to send, so the request is
                // skipped and code -320001 is returned.
                final AcUserInfo userInfo = AcNetRequestHelper.getUserInfo();
                AcNetResponse acNetResponse;
                if (userInfo == null) {
                    Logger2.warn("AcUserInfoManager", "updateUserNickName userInfo is null");
                    map = new HashMap(6);
                    map.put("method_id", "update_nick_name_error");
                    map.put("log_tag", "ac_userinfo_manager");
                    map.put("event_id", "update_nick_name");
                    map.put("type", "error");
                    map.put("error_code", "-320001");
                    map.put("error_msg", "userInfo is null");
                    instance.track(sourceInfo, null, Collections.unmodifiableMap(map));
                    acNetResponse = AcNetResponse.createError(-320001, "userInfo is null", "");
                } else {
                    final String s = (String) param;
                    // The request pairs the current user name from the stored record with the new
                    // nickname taken from param.
                    final AcUserNickNameRequest acUserNickNameRequest = new AcUserNickNameRequest(userInfo.getUserName(), s);
                    final AcNetClient instance2 = AcNetClient.AcNetClientHolder.INSTANCE;
                    acNetResponse = instance2.execute(instance2.createService(AcUserInfoApiService.class).updateUserNickName(acUserNickNameRequest), sourceInfo);
                    // The message stays empty unless the response carries an error object, so the
                    // network event always has an error_msg entry.
                    String msg = "";
                    if (acNetResponse.getError() != null) {
                        msg = acNetResponse.getError().getMessage();
                    }
                    final String string = StringUtils2.appendResponseCode(acNetResponse, new StringBuilder(), "");
                    map = CallbackHelper.createMap("method_id", "update_nick_name_network", 6, "log_tag", "ac_userinfo_manager");
                    map.put("event_id", "update_nick_name");
                    map.put("type", "network");
                    map.put("error_code", string);
                    map.put("error_msg", msg);
                    instance.track(sourceInfo, null, Collections.unmodifiableMap(map));
                    // A failed response that has its own error is returned as is; only when the
                    // error is missing is it replaced with code -319002, so a failure result
                    // always carries an error object.
                    if (!acNetResponse.isSuccess()) {
                        final StringBuilder sb = new StringBuilder();
                        sb.append("updateUserNickName response is error code=");
                        sb.append(acNetResponse.getCode());
                        Logger2.warn("AcUserInfoManager", sb.toString());
                        if (acNetResponse.getError() == null) {
                            Logger2.warn("AcUserInfoManager", "updateUserNickName response is error null");
                            acNetResponse = AcNetResponse.createError(-319002, "response error is null", "");
                        }
                    } else {
                        // Local storage changes only after the server accepted the change: first
                        // the user info row, then the token table, each checked by its
                        // affected-row count.
                        userInfo.setUserName(s);
                        final long insertOrUpdate = AcUserInfoDbManager.insertOrUpdate(userInfo);
                        instance.track(sourceInfo, null, AppHelper.buildUpdateNickNameDatabaseEvent("userinfo", "" + insertOrUpdate));
                        // Zero or negative affected rows means the write did not land; the method
                        // returns -320010 and leaves the token table untouched.
                        if (insertOrUpdate <= 0L) {
                            final StringBuilder sb2 = new StringBuilder();
                            sb2.append("updateUserNickName insertOrUpdate fail effect row ");
                            sb2.append(insertOrUpdate);
                            Logger2.warn("AcUserInfoManager", sb2.toString());
                            final StringBuilder sb3 = new StringBuilder();
                            sb3.append("updateUserNickName insertOrUpdate fail effect row ");
                            sb3.append(insertOrUpdate);
                            acNetResponse = AcNetResponse.createError(-320010, sb3.toString(), "");
                        } else {
                            final long updateUsername = AcTokenDbManager.updateUsername(s);
                            instance.track(sourceInfo, null, AppHelper.buildUpdateNickNameDatabaseEvent("primaryToken", "" + updateUsername));
                            // A failed token update returns -319014 even though the user info row
                            // was already written, so the two tables can differ after this case.
                            if (updateUsername <= 0L) {
                                final StringBuilder sb4 = new StringBuilder();
                                sb4.append("updateUserNickName updateUsername fail effect row =");
                                sb4.append(updateUsername);
                                Logger2.warn("AcUserInfoManager", sb4.toString());
                                final StringBuilder sb5 = new StringBuilder();
                                sb5.append("updateUserNickName updateUsername fail effect row =");
                                sb5.append(updateUsername);
                                acNetResponse = AcNetResponse.createError(-319014, sb5.toString(), "");
                            } else {
                                Logger2.info("AcUserInfoManager", "updateUserNickName save, update settings userinfo hash ");
                                // The settings hash is recomputed from the serialized, updated
                                // record only after both writes succeed, and the account data
                                // backup runs after it.
                                SettingUtil.putSystemValue(AcNetRequestHelper.serialize(userInfo).hashCode(), "USERCENTER_ACCOUNT_USERINFO_HASH");
                                AccountUtils.backupAccountData(sourceInfo, false);
                                Logger2.info("AcUserInfoManager", "end updateUserNickName");
                                map = new HashMap(5);
                                map.put("method_id", "update_nick_name_end");
                                map.put("log_tag", "ac_userinfo_manager");
                                map.put("event_id", "update_nick_name");
                                map.put("type", "background");
                                map.put("method", "end");
                                instance.track(sourceInfo, null, Collections.unmodifiableMap(map));
                            }
                        }
                    }
                }
                return acNetResponse;
            }
            default:
                // Fetches the remote settings configuration with an empty request object.
                final AcNetResponse settingResponse = AcNetClient.AcNetClientHolder.INSTANCE.execute(((AcSettingApi) ((AccountAppSettingsRepository) param).adapter.service).getSettingConfig(new AcSettingConfigRequest()), sourceInfo);
                final StringBuilder sb6 = new StringBuilder();
                sb6.append("getRemoteSettingConfig ");
                sb6.append(JsonUtils.toJson(settingResponse));
                Logger2.info("AccountAppSettingsRepository", sb6.toString());
                final ArrayList<AcSettingConfigResponse> acSettingConfigResponseList = new ArrayList<>();
                // A failed call or empty data yields an empty list rather than null, so callers
                // can iterate the result without a check; for example, groups [[a,b],[c]] become
                // [a,b,c].
                if (settingResponse.isSuccess() && !LoginLogger.isEmpty((List) settingResponse.getData())) {
                    // 将分组返回的配置展开为一个列表
                    for (List<AcSettingConfigResponse> group : (List<List<AcSettingConfigResponse>>) settingResponse.getData()) {
                        acSettingConfigResponseList.addAll(group);
                    }
                }
                return acSettingConfigResponseList;
        }
    }
}

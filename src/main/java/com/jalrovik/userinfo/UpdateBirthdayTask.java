/*
 * Sends a new birthday to the user-info service and, on success, writes it into the local user
 * record and refreshes a stored hash of that record. Each stage sends a tracking event whose
 * event_id is update_birthday, with method_id telling apart start, error, network, database and
 * end. The task result is an AcNetResponse: either the server's own response or a locally built
 * error with a negative code.
 */
package com.jalrovik.userinfo;

import com.jalrovik.acutil.SettingUtil;
import com.jalrovik.collection.MapUtils;
import com.jalrovik.task.ComputeTask;
import com.jalrovik.log.Logger2;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.text.StringUtils2;
import com.jalrovik.userinfo.AcNetRequestHelper;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.userinfo.AcUserInfoDbManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.manager.api.AcUserInfoApiService;
import com.platform.account.userinfo.manager.api.bean.AcUserBirthdayRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class UpdateBirthdayTask extends ComputeTask {
    public final String birthday;
    public final AcSourceInfo sourceInfo;

    public UpdateBirthdayTask(AcSourceInfo acSourceInfo, String str) {
        this.birthday = str;
        this.sourceInfo = acSourceInfo;
    }

    @Override
    public final Object compute() {
        String str;
        StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
        // Every event map is wrapped unmodifiable before tracking, and a new map is built for each
        // stage.
        HashMap startMap = MapUtils.newHashMap("method_id", "update_birthday_start", 5, "log_tag", "ac_userinfo_manager");
        startMap.put("event_id", "update_birthday");
        startMap.put("type", "background");
        startMap.put("method", "start");
        Map startEvent = Collections.unmodifiableMap(startMap);
        AcSourceInfo acSourceInfo = this.sourceInfo;
        tracker.track(acSourceInfo, null, startEvent);
        Logger2.info("AcUserInfoManager", "start updateUserBirthday");
        // The local record is needed up front because a successful update is applied to it and
        // saved; without it no request is sent and error -320001 is returned.
        AcUserInfo userInfo = AcNetRequestHelper.queryLocalUserInfo();
        if (userInfo == null) {
            HashMap errorMap = MapUtils.newHashMap("method_id", "update_birthday_error", 6, "log_tag", "ac_userinfo_manager");
            errorMap.put("event_id", "update_birthday");
            errorMap.put("type", "error");
            errorMap.put("error_code", "-320001");
            errorMap.put("error_msg", "userInfo is null");
            tracker.track(acSourceInfo, null, Collections.unmodifiableMap(errorMap));
            Logger2.warn("AcUserInfoManager", "updateUserBirthday userInfo is null");
            return AcNetResponse.createError(-320001, "updateUserBirthday userInfo is null", "");
        }
        AcUserInfo acUserInfo = userInfo;
        String str3 = this.birthday;
        AcUserBirthdayRequest request = new AcUserBirthdayRequest(str3);
        AcNetClient client = AcNetClient.Holder.INSTANCE;
        // execute returns the finished response, so the request, tracking and database write all
        // happen within this one compute() call.
        AcNetResponse c = client.execute(client.create(AcUserInfoApiService.class).updateUserBirthday(request), acSourceInfo);
        // The error message and code are gathered for the network event whatever the outcome; a
        // response without an error yields an empty message.
        if (c.getError() != null) {
            str = c.getError().getMessage();
        } else {
            str = "";
        }
        String code = StringUtils2.appendCode(c, new StringBuilder(), "");
        HashMap networkMap = MapUtils.newHashMap("method_id", "update_birthday_network", 6, "log_tag", "ac_userinfo_manager");
        networkMap.put("event_id", "update_birthday");
        networkMap.put("type", "network");
        networkMap.put("error_code", code);
        networkMap.put("error_msg", str);
        tracker.track(acSourceInfo, null, Collections.unmodifiableMap(networkMap));
        // On failure, a response that carries its own error is returned unchanged at the end; only
        // a failed response with no error object is replaced by error -319002.
        if (!c.isSuccess()) {
            Logger2.warn("AcUserInfoManager", "updateUserBirthday response is error code=" + c.getCode());
            if (c.getError() == null) {
                Logger2.warn("AcUserInfoManager", "updateUserBirthday response is error null");
                return AcNetResponse.createError(-319002, "response error is null", "");
            }
        } else {
            // The local record is changed only after the server has accepted the birthday.
            acUserInfo.setBirthday(str3);
            long insertOrUpdate = AcUserInfoDbManager.insertOrUpdate(acUserInfo);
            HashMap databaseMap = MapUtils.newHashMap("method_id", "update_birthday_database", 6, "log_tag", "ac_userinfo_manager");
            databaseMap.put("event_id", "update_birthday");
            databaseMap.put("type", "database");
            databaseMap.put("table", "userinfo");
            databaseMap.put("row", "" + insertOrUpdate);
            tracker.track(acSourceInfo, null, Collections.unmodifiableMap(databaseMap));
            // The value from insertOrUpdate is reported as the row; 0 or less counts as failure,
            // so 0 returns -320010 with a message ending in effect row 0.
            if (insertOrUpdate <= 0) {
                Logger2.warn("AcUserInfoManager", "updateUserBirthday insertOrUpdate fail effect row " + insertOrUpdate);
                return AcNetResponse.createError(-320010, "updateUserBirthday insertOrUpdate fail effect row " + insertOrUpdate, "");
            }
            Logger2.info("AcUserInfoManager", "updateUserBirthday save, update settings userinfo hash ");
            // The hash is taken from the serialized record after the birthday change, so the
            // stored setting matches the saved data.
            SettingUtil.putSystemValue(AcNetRequestHelper.serialize(acUserInfo).hashCode(), "USERCENTER_ACCOUNT_USERINFO_HASH");
            Logger2.info("AcUserInfoManager", "end updateUserBirthday");
            HashMap hashMap = new HashMap<>(5);
            hashMap.put("method_id", "update_birthday_end");
            hashMap.put("log_tag", "ac_userinfo_manager");
            hashMap.put("event_id", "update_birthday");
            hashMap.put("type", "background");
            hashMap.put("method", "end");
            tracker.track(acSourceInfo, null, Collections.unmodifiableMap(hashMap));
        }
        // Reached on success, returning the server's response, or on failure with an error,
        // returning that same response.
        return c;
    }
}

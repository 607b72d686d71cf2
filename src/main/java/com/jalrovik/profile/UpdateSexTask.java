/*
 * Sends the gender picked in GenderDialogFragment to the account server and, on success, writes it
 * into the locally stored user record. compute() tracks a start event, then fails early with code
 * -320001 when there is no stored user. Otherwise it calls the update API through the shared
 * network client and tracks the network outcome. A failed reply is returned as is, or as -319002
 * when it has no error object. A successful one is saved to the database, giving -320010 when the
 * write reports no row, or else updating the stored user-info hash.
 */
package com.jalrovik.profile;

import com.jalrovik.acutil.SettingUtil;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.text.StringUtils2;
import com.jalrovik.task.ComputeTask;
import com.jalrovik.userinfo.AcNetRequestHelper;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.userinfo.AcUserInfoDbManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.manager.api.AcUserInfoApiService;
import com.platform.account.userinfo.manager.api.bean.AcUserSexRequest;

import java.util.Collections;
import java.util.HashMap;

public final class UpdateSexTask extends ComputeTask {
    public final GenderDialogFragment fragment;

    public UpdateSexTask(GenderDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object compute() {
        AcNetResponse response;
        // The value is read when compute runs, so the gender sent is whatever selectedGender holds
        // at that moment.
        final String gender = fragment.selectedGender;
        final AcSourceInfo sourceInfo = this.fragment.sourceInfo;
        String trackerTag = StatisticsTracker.TAG;
        StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
        HashMap startMap = CallbackHelper.newHashMap(
                "method_id", "update_user_sex_start", 5, "log_tag", "ac_userinfo_manager");
        startMap.put("event_id", "update_user_sex");
        startMap.put("type", "background");
        startMap.put("method", "start");
        tracker.track(sourceInfo, null, Collections.unmodifiableMap(startMap));
        Logger2.info("AcUserInfoManager", "start updateUserSex");
        AcUserInfo userInfo = AcNetRequestHelper.getUserInfo();
        // No request is sent in this case; the error response built below is what the observer
        // receives.
        if (userInfo == null) {
            Logger2.warn("AcUserInfoManager", "updateUserSex userInfo is null");
            HashMap errorMap = new HashMap<>(6);
            errorMap.put("method_id", "update_user_sex_error");
            errorMap.put("log_tag", "ac_userinfo_manager");
            errorMap.put("event_id", "update_user_sex");
            errorMap.put("type", "error");
            errorMap.put("error_code", "-320001");
            errorMap.put("error_msg", "updateUserSex userInfo is null");
            tracker.track(sourceInfo, null, Collections.unmodifiableMap(errorMap));
            response = AcNetResponse.createError(
                    -320001, "updateUserSex userInfo is null", ""
            );
        } else {
            AcUserSexRequest request = new AcUserSexRequest(gender);
            String clientTag = AcNetClient.TAG;
            AcNetClient client = AcNetClient.Holder.INSTANCE;
            response =
                    client.execute(
                            client.create(AcUserInfoApiService.class).updateUserSex(request),
                            sourceInfo
                    );
            // An absent error gives an empty message, so the network event is tracked on success
            // as well as on failure.
            String errorMessage = response.getError() != null ? response.getError().getMessage() : "";
            String errorCode = StringUtils2.appendCode(response, new StringBuilder(), "");
            HashMap networkMap = CallbackHelper.newHashMap(
                    "method_id", "update_user_sex_network", 6, "log_tag", "ac_userinfo_manager");
            networkMap.put("event_id", "update_user_sex");
            networkMap.put("type", "network");
            networkMap.put("error_code", errorCode);
            networkMap.put("error_msg", errorMessage);
            tracker.track(sourceInfo, null, Collections.unmodifiableMap(networkMap));
            if (!response.isSuccess()) {
                Logger2.warn("AcUserInfoManager", "updateUserSex response is error code="
                        + response.getCode());
                // A failed reply that already has an error object is passed on unchanged; only one
                // without it is replaced with a new error response.
                if (response.getError() == null) {
                    Logger2.warn("AcUserInfoManager", "updateUserSex response is error null");
                    response = AcNetResponse.createError(
                            -319002, "updateUserSex response error is null", "");
                }
            } else {
                // The local record changes only after the server has accepted the new value, so a
                // failed request leaves the stored sex untouched.
                userInfo.setSex(gender);
                long insert = AcUserInfoDbManager.insertOrUpdate(userInfo);
                // Example: a write reported as 1 is tracked as row "1" and counts as success,
                // while 0 or a negative value becomes the -320010 error.
                String row = "" + insert;
                HashMap databaseMap = CallbackHelper.newHashMap(
                        "method_id", "update_user_sex_database", 6, "log_tag", "ac_userinfo_manager");
                databaseMap.put("event_id", "update_user_sex");
                databaseMap.put("type", "database");
                databaseMap.put("table", "userinfo");
                databaseMap.put("row", row);
                tracker.track(sourceInfo, null, Collections.unmodifiableMap(databaseMap));
                if (insert <= 0) {
                    Logger2.warn("AcUserInfoManager", "updateUserSex insertOrUpdate fail effect row "
                            + insert);
                    response = AcNetResponse.createError(
                            -320010,
                            "updateUserSex insertOrUpdate fail effect row " + insert,
                            ""
                    );
                } else {
                    Logger2.info("AcUserInfoManager", "updateUserSex save, " +
                            "update settings userinfo hash ");
                    // The hash is taken from the serialized record after the sex change, so the
                    // stored setting reflects the new data.
                    SettingUtil.putSystemValue(
                            AcNetRequestHelper.serialize(userInfo).hashCode(),
                                    "USERCENTER_ACCOUNT_USERINFO_HASH"
                            );
                    Logger2.info("AcUserInfoManager", "end updateUserSex");
                    // The end event is tracked only on this full-success path; each error path
                    // finishes without it.
                    HashMap endMap = new HashMap<>(5);
                    endMap.put("method_id", "update_user_sex_end");
                    endMap.put("log_tag", "ac_userinfo_manager");
                    endMap.put("event_id", "update_user_sex");
                    endMap.put("type", "background");
                    endMap.put("method", "end");
                    tracker.track(sourceInfo, null, Collections.unmodifiableMap(endMap));
                }
            }
        }
        // On success, the server's own response is returned rather than a new one.
        return response;
    }
}

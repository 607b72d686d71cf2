/*
 * Reports biometric-binding events to StatisticsTracker with the caller's AcSourceInfo. Three of
 * the four methods start from a map returned by CallbackHelper.createMap for a log_tag and
 * event_id. They then add a type and a body serialized by JsonUtils, and pass a read-only view of
 * the map. bioCheckChangeEnd gets its map from AccountGuidanceTrace instead. BiometricTraceRecord
 * is the snapshot of one binding that database events serialize.
 */
package com.platform.account.sign.login.biometric.trace;

import androidx.annotation.Keep;

import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.sign.guidance.data.net.AcBiometricCheckBindResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class AcBiometricTraceHelper {

    /**
     *  上报删除所有指纹数据库后的日志
     */
    public static void reportRemoveAllBiometricRecords(boolean fromRegister, AcSourceInfo sourceInfo, List<AcBiometricBindData> acBiometricBindDataList) {
        // Copies each record's ssoid, bind type and bind time into a trace record; an empty list
        // gives an empty records list, and a null list throws at the loop.
        ArrayList<BiometricTraceRecord> records = new ArrayList<>();
        for (AcBiometricBindData bindData : acBiometricBindDataList) {
            records.add(new BiometricTraceRecord(bindData.getSsoid(),bindData.getBindType(),bindData.getBindTime()));
        }
        // For example, fromRegister true gives "account_login_register" and false gives
        // "account_login_guide".
        String tag = fromRegister ? "account_login_register" : "account_login_guide";
        HashMap<String, String> map = CallbackHelper.createMap("log_tag", tag, 4, "event_id", "remove_all_bio_record");
        map.put("type", "database");
        map.put("requestBody", JsonUtils.toJson(records));
        // The tracker receives an unmodifiable view, so it cannot change the map.
        StatisticsTracker.getInstance().track(sourceInfo, null, Collections.unmodifiableMap(map));
    }

    /**
     * 上报更新数据库后的日志
     */
    public static void reportBindTimeUpdate(AcSourceInfo sourceInfo, AcBiometricBindData acBiometricBindData) {
        // Snapshots one updated record, so acBiometricBindData must not be null; the tag here is
        // always "account_login_guide".
        BiometricTraceRecord record = new BiometricTraceRecord(acBiometricBindData.getSsoid(),acBiometricBindData.getBindType(),acBiometricBindData.getBindTime());
        HashMap<String, String> map = CallbackHelper.createMap("log_tag", "account_login_guide", 4, "event_id", "bio_update_bind_time");
        map.put("type", "database");
        map.put("requestBody", JsonUtils.toJson(record));
        StatisticsTracker.getInstance().track(sourceInfo, null, Collections.unmodifiableMap(map));
    }

    /**
     * 上报远端绑定状态查询成功后的日志: the server's bind status and whether a local record exists
     */
    public static void bioCheckRemoteEnd(AcSourceInfo sourceInfo, AcBiometricCheckBindResponse remoteData, boolean isLocalBind) {
        // The body holds Object values, so non-string values can go in before JSON conversion.
        HashMap<String, Object> body = new HashMap<>();
        body.put("remoteBind", remoteData.bindStatus);
        body.put("isLocalBind", isLocalBind);
        HashMap<String, String> map = CallbackHelper.createMap("log_tag", "account_login_guide", 7, "event_id", "bio_check_remote_end");
        map.put("type", "sdk");
        // result_id is fixed to success, and error_msg and error_code are empty strings; this
        // method reports no failure case.
        map.put("result_id", "success");
        map.put("error_msg", "");
        map.put("error_code", "");
        // Unlike the database events, the JSON goes under responseBody, with type "sdk".
        map.put("responseBody", JsonUtils.toJson(body));
        StatisticsTracker.getInstance().track(sourceInfo, null, Collections.unmodifiableMap(map));
    }

    /** 上报本地指纹变化检查结束的日志: whether the local biometrics changed since binding */
    public static void bioCheckChangeEnd(AcSourceInfo sourceInfo, Boolean isChanged) {
        HashMap<String, Object> body = new HashMap<>();
        // isChanged is a boxed Boolean, so a null value is stored in the body as is.
        body.put("isChanged", isChanged);
        StatisticsTracker.getInstance().track(sourceInfo, null,
                com.platform.account.sign.AccountGuidanceTrace.bioCheckChangeEnd(JsonUtils.toJson(body)));
    }

    @Keep
    public static class BiometricTraceRecord {

        private final String ssoid;
        private final String bindType;
        private long bindTime;

        /**
         * The type argument is stored as bindType.
         */
        public BiometricTraceRecord(String ssoid, String type, long bindTime) {
            this.ssoid = ssoid;
            this.bindType = type;
            this.bindTime = bindTime;
        }

        public long getBindTime() {
            return bindTime;
        }

        public String getBindType() {
            return bindType;
        }

        public String getSsoid() {
            return ssoid;
        }
    }
}

/*
 * Builds technical trace records. Each is an unmodifiable string map with a fixed method_id, a
 * log_tag, an event_id and caller values. Seven of the nine methods fix log_tag and event_id to
 * numeric strings. userSettingBodyClick takes both from the caller, and selfPageSelfCard reuses
 * the personal page ids. Timestamps and result codes arrive as strings already formatted by the
 * caller, and the methods share no state.
 */
package com.platform.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TechnologyTrace {

    private TechnologyTrace() {
    }

    /**
     * Both ids are written as given under result_id and fail_id. Both parameters are required, so
     * a caller with no failure must still pass some fail_id value.
     */
    @NonNull
    public static Map<String, String> handleResource(@NonNull String resultId, @NonNull String failId) {
        HashMap<String, String> responseEntity = new HashMap<>(5);
        responseEntity.put("method_id", "handle_resource");
        responseEntity.put("log_tag", "102");
        responseEntity.put("event_id", "102206");
        responseEntity.put("result_id", resultId);
        responseEntity.put("fail_id", failId);
        return Collections.unmodifiableMap(responseEntity);
    }

    /**
     * ssoid and timestamp are written unchanged under keys of the same names.
     */
    @NonNull
    public static Map<String, String> jumpBindByBusinessType(@NonNull String ssoid, @NonNull String timestamp) {
        HashMap<String, String> responseEntity = new HashMap<>(5);
        responseEntity.put("method_id", "jump_bind_by_business_type");
        responseEntity.put("log_tag", "101");
        responseEntity.put("event_id", "10105800301");
        responseEntity.put("ssoid", ssoid);
        responseEntity.put("timestamp", timestamp);
        return Collections.unmodifiableMap(responseEntity);
    }

    /**
     * modelName and deviceName keep camel case keys, while method_id, log_tag and event_id are
     * snake case.
     */
    @NonNull
    public static Map<String, String> onlineDevicesAdapterClick(@NonNull String modelName, @NonNull String deviceName, @NonNull String timestamp) {
        HashMap<String, String> responseEntity = new HashMap<>(6);
        responseEntity.put("method_id", "online_devices_adapter_click");
        responseEntity.put("log_tag", "100");
        responseEntity.put("event_id", "10006000009");
        responseEntity.put("modelName", modelName);
        responseEntity.put("deviceName", deviceName);
        responseEntity.put("timestamp", timestamp);
        return Collections.unmodifiableMap(responseEntity);
    }

    /**
     * Has the same four-key shape as userAvatarImgClick and differs only in method_id and
     * event_id.
     */
    @NonNull
    public static Map<String, String> registerForActivityResult(@NonNull String timestamp) {
        HashMap<String, String> responseEntity = new HashMap<>(4);
        responseEntity.put("method_id", "register_for_activity_result");
        responseEntity.put("log_tag", "100");
        responseEntity.put("event_id", "10006000011");
        responseEntity.put("timestamp", timestamp);
        return Collections.unmodifiableMap(responseEntity);
    }

    /**
     * Writes event_id "self_card" and log_tag "self_page" like SelfPageTrace.selfCard, but type
     * comes from the caller. A value other than "click" therefore yields a record the fixed
     * version never produces.
     */
    @NonNull
    public static Map<String, String> selfPageSelfCard(@NonNull String cardContent, @NonNull String type) {
        HashMap<String, String> responseEntity = new HashMap<>(5);
        responseEntity.put("method_id", "self_page_self_card");
        responseEntity.put("log_tag", "self_page");
        responseEntity.put("event_id", "self_card");
        responseEntity.put("card_content", cardContent);
        responseEntity.put("type", type);
        return Collections.unmodifiableMap(responseEntity);
    }

    /**
     * Shares log_tag "102" and event_id "102107" with webDeviceObserverOnActivityResult. Here
     * verify_scenes is fixed to "RESET_PASSWORD_LOGIN", so the two records differ by method_id and
     * by who chooses verify_scenes.
     */
    @NonNull
    public static Map<String, String> setModifyPdItem(@NonNull String resultId) {
        HashMap<String, String> responseEntity = new HashMap<>(5);
        responseEntity.put("method_id", "set_modify_pd_item");
        responseEntity.put("log_tag", "102");
        responseEntity.put("event_id", "102107");
        responseEntity.put("verify_scenes", "RESET_PASSWORD_LOGIN");
        responseEntity.put("result_id", resultId);
        return Collections.unmodifiableMap(responseEntity);
    }

    @NonNull
    public static Map<String, String> userAvatarImgClick(@NonNull String timestamp) {
        HashMap<String, String> responseEntity = new HashMap<>(4);
        responseEntity.put("method_id", "user_avatar_img_click");
        responseEntity.put("log_tag", "100");
        responseEntity.put("event_id", "10006000003");
        responseEntity.put("timestamp", timestamp);
        return Collections.unmodifiableMap(responseEntity);
    }

    /**
     * The caller supplies event_id and log_tag, so how the record is grouped depends entirely on
     * those arguments. Only method_id is fixed.
     */
    @NonNull
    public static Map<String, String> userSettingBodyClick(@NonNull String eventId, @NonNull String logTag, @NonNull String timestamp) {
        HashMap<String, String> responseEntity = new HashMap<>(4);
        responseEntity.put("method_id", "user_setting_body_click");
        responseEntity.put("event_id", eventId);
        responseEntity.put("log_tag", logTag);
        responseEntity.put("timestamp", timestamp);
        return Collections.unmodifiableMap(responseEntity);
    }

    @NonNull
    public static Map<String, String> webDeviceObserverOnActivityResult(@NonNull String resultId, @NonNull String verifyScenes) {
        HashMap<String, String> responseEntity = new HashMap<>(5);
        responseEntity.put("method_id", "web_device_observer_on_activity_result");
        responseEntity.put("log_tag", "102");
        responseEntity.put("event_id", "102107");
        responseEntity.put("result_id", resultId);
        responseEntity.put("verify_scenes", verifyScenes);
        return Collections.unmodifiableMap(responseEntity);
    }
}

/*
 * Builds maps for technical events. Every builder writes a method_id that spells its own name in
 * snake_case, a log_tag and an event_id, then the caller's values, and returns an unmodifiable
 * view of a fresh HashMap. Most log_tag and event_id values are numeric strings fixed in code.
 * selfPageSelfCard uses self_page and self_card instead, and userSettingBodyClick takes both from
 * its caller. Calls share no state and need no order.
 */
package com.platform.usercenter.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 技术需求上报
 */
public class TechnologyTrace {
    private TechnologyTrace() {
    }

    /**
     * 设置-修改密码项，技术需求埋点上报 102107
     *
     * @param resultId 结果id
     * @return Map
     */
    @NonNull
    public static Map<String, String> setModifyPdItem(@NonNull String resultId) {
        Map<String, String> traceMap = new HashMap<>(5);
        traceMap.put("method_id", "set_modify_pd_item");
        traceMap.put("log_tag", "102");
        traceMap.put("event_id", "102107");
        // verify_scenes is fixed here. webDeviceObserverOnActivityResult writes the same log_tag
        // 102 and event_id 102107 but takes verify_scenes from its caller, so the two maps differ
        // in method_id and in who sets the scene.
        traceMap.put("verify_scenes", "RESET_PASSWORD_LOGIN");
        traceMap.put("result_id", resultId);
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * 按业务类型跳转绑定埋点上报，埋点ID：10105800301 Tag：101
     *
     * @param ssoid     用户ssoid
     * @param timestamp 时间上报
     * @return Map
     */
    @NonNull
    public static Map<String, String> jumpBindByBusinessType(@NonNull String ssoid, @NonNull String timestamp) {
        Map<String, String> traceMap = new HashMap<>(5);
        traceMap.put("method_id", "jump_bind_by_business_type");
        traceMap.put("log_tag", "101");
        traceMap.put("event_id", "10105800301");
        // ssoid and timestamp are stored as given strings; any formatting of the time is left to
        // the caller.
        traceMap.put("ssoid", ssoid);
        traceMap.put("timestamp", timestamp);
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * 上报用户点击单个在线设备统计埋点代码，Tag：100
     *
     * @param modelName   当前在线设备型号
     * @param deviceName  当前在线设备名称
     * @param timestamp   点击时间上报
     * @return Map
     */
    @NonNull
    public static Map<String, String> onlineDevicesAdapterClick(@NonNull String modelName, @NonNull String deviceName,
            @NonNull String timestamp) {
        Map<String, String> traceMap = new HashMap<>(6);
        traceMap.put("method_id", "online_devices_adapter_click");
        traceMap.put("log_tag", "100");
        traceMap.put("event_id", "10006000009");
        // These two keys are camelCase, unlike the snake_case device_name in
        // SecurityCenterTrace.switchClick, so a lookup must use this exact spelling.
        traceMap.put("modelName", modelName);
        traceMap.put("deviceName", deviceName);
        traceMap.put("timestamp", timestamp);
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * 设备页面点击统计代码，埋点ID：10006000011 Tag：100
     *
     * @param timestamp 点击时间上报
     * @return Map
     */
    @NonNull
    public static Map<String, String> registerForActivityResult(@NonNull String timestamp) {
        // Four entries: three fixed values plus timestamp. userAvatarImgClick has the same shape
        // with a different event_id.
        Map<String, String> traceMap = new HashMap<>(4);
        traceMap.put("method_id", "register_for_activity_result");
        traceMap.put("log_tag", "100");
        traceMap.put("event_id", "10006000011");
        traceMap.put("timestamp", timestamp);
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * 上报-个人中心名片点击
     *
     * @param cardContent 名片内容
     * @param type        事件类型
     * @return Map
     */
    @NonNull
    public static Map<String, String> selfPageSelfCard(@NonNull String cardContent, @NonNull String type) {
        Map<String, String> traceMap = new HashMap<>(5);
        traceMap.put("method_id", "self_page_self_card");
        traceMap.put("log_tag", "self_page");
        traceMap.put("event_id", "self_card");
        traceMap.put("card_content", cardContent);
        // type comes from the caller. For example, selfPageSelfCard("nickname", "click") gives the
        // same event_id, log_tag, card_content and type as SelfPageTrace.selfCard("nickname"),
        // plus method_id.
        traceMap.put("type", type);
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * 上报用户点击头像统计埋点代码，Tag：100
     *
     * @param timestamp 点击时间上报
     * @return Map
     */
    @NonNull
    public static Map<String, String> userAvatarImgClick(@NonNull String timestamp) {
        Map<String, String> traceMap = new HashMap<>(4);
        traceMap.put("method_id", "user_avatar_img_click");
        traceMap.put("log_tag", "100");
        traceMap.put("event_id", "10006000003");
        traceMap.put("timestamp", timestamp);
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * 点击账号设置或个人信息埋点上报
     *
     * @param eventId   埋点ID
     * @param logTag    埋点Tag
     * @param timestamp 点击时间上报
     * @return Map
     */
    @NonNull
    public static Map<String, String> userSettingBodyClick(@NonNull String eventId, @NonNull String logTag,
            @NonNull String timestamp) {
        Map<String, String> traceMap = new HashMap<>(4);
        traceMap.put("method_id", "user_setting_body_click");
        // Both event_id and log_tag come from the caller and are written exactly as given; only
        // method_id is fixed, so this one builder can report several events.
        traceMap.put("event_id", eventId);
        traceMap.put("log_tag", logTag);
        traceMap.put("timestamp", timestamp);
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * 资源处理结果上报，埋点ID：102206 Tag：102
     *
     * @param resultId 结果id
     * @param failId   失败id
     * @return Map
     */
    @NonNull
    public static Map<String, String> handleResource(@NonNull String resultId, @NonNull String failId) {
        Map<String, String> traceMap = new HashMap<>(5);
        traceMap.put("method_id", "handle_resource");
        traceMap.put("log_tag", "102");
        traceMap.put("event_id", "102206");

        // result_id and fail_id are both declared non-null, so a caller reporting a result must
        // still supply a failId string.
        traceMap.put("result_id", resultId);
        traceMap.put("fail_id", failId);
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * 设备页面返回结果上报，埋点ID：102107 Tag：102
     *
     * @param resultId     结果id
     * @param verifyScenes 验证场景
     * @return Map
     */
    @NonNull
    public static Map<String, String> webDeviceObserverOnActivityResult(@NonNull String resultId,
            @NonNull String verifyScenes) {
        Map<String, String> traceMap = new HashMap<>(5);
        traceMap.put("method_id", "web_device_observer_on_activity_result");
        traceMap.put("log_tag", "102");
        traceMap.put("event_id", "102107");

        traceMap.put("result_id", resultId);
        traceMap.put("verify_scenes", verifyScenes);
        return Collections.unmodifiableMap(traceMap);
    }

}

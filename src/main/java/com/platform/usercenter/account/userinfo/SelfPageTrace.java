/*
 * Builds parameter maps for self_page events. Each static method puts event_id, type and log_tag
 * "self_page", plus the caller's strings, into a fresh HashMap and returns an unmodifiable view of
 * it. Only seviceBtnView, msgBar and msgBarClick add event_result, and only seviceBtnView adds
 * page_mode. Calls share no state and can be made in any order. page and serviceBtn share the
 * service_id, ocloud and findphone key names, so a service entry's view and click carry matching
 * fields.
 */
package com.platform.usercenter.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 上报-个人中心页面数据
 */
public class SelfPageTrace {
    /**
     * Private; the class only offers static builders.
     */
    private SelfPageTrace() {
    }

    /**
     * 1-page-页面曝光
     *
     * @param isOcloudOn    ocloud开关状态
     * @param ocloudText    ocloud文本状态值
     * @param abilityItem   能力宫格入口上报
     * @param serviceId     个人中心服务状态值
     * @param findphoneText 服务宫格入口：查找手机标题文本状态值
     * @param isFindphoneOn 服务宫格入口：查找手机开关状态
     * @param redpoint      全链路红点
     * @return Map
     */
    @NonNull
    public static Map<String, String> page(@NonNull String isOcloudOn, @NonNull String ocloudText, @NonNull String
            abilityItem, @NonNull String serviceId, @NonNull String findphoneText, @NonNull String isFindphoneOn,
            @NonNull String redpoint) {
        // Ten entries: seven caller strings plus event_id, type and log_tag. The capacity argument
        // matches that count and must follow it when keys change.
        Map<String, String> traceMap = new HashMap<>(10);
        traceMap.put("event_id", "page");
        traceMap.put("is_ocloud_on", isOcloudOn);
        traceMap.put("ocloud_text", ocloudText);
        traceMap.put("ability_item", abilityItem);
        traceMap.put("service_id", serviceId);
        traceMap.put("findphone_text", findphoneText);
        traceMap.put("is_findphone_on", isFindphoneOn);
        // type sits between caller keys, but its place has no effect because HashMap keeps no
        // insertion order.
        traceMap.put("type", "view");
        traceMap.put("redpoint", redpoint);
        traceMap.put("log_tag", "self_page");
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * 1-self_card-页面点击
     * 点击名片上报
     *
     * @param cardContent 名片内容
     * @return Map
     */
    @NonNull
    public static Map<String, String> selfCard(@NonNull String cardContent) {
        // Four entries with type fixed to click. TechnologyTrace.selfPageSelfCard writes the same
        // event_id, log_tag and card_content, but takes type from its caller and adds method_id.
        Map<String, String> traceMap = new HashMap<>(4);
        traceMap.put("event_id", "self_card");
        traceMap.put("card_content", cardContent);
        traceMap.put("type", "click");
        traceMap.put("log_tag", "self_page");
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * 1-back_btn-点击事件
     *
     * @param endDurationTime 结束页面到返回点击的时间差
     * @return Map
     */
    @NonNull
    public static Map<String, String> backBtn(@NonNull String endDurationTime) {
        Map<String, String> traceMap = new HashMap<>(4);
        traceMap.put("event_id", "back_btn");
        // endDurationTime arrives as text and is stored unchanged; no unit conversion or
        // formatting happens here.
        traceMap.put("end_duration_time", endDurationTime);
        traceMap.put("type", "click");
        traceMap.put("log_tag", "self_page");
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * 1-ability_btn-点击事件
     *
     * @param abilityItem 能力宫格ID
     * @param redpointId  红点ID
     * @param isRedpoint  是否有红点
     * @return Map
     */
    @NonNull
    public static Map<String, String> abilityBtn(@NonNull String abilityItem, @NonNull String redpointId, @NonNull
            String isRedpoint) {
        // Unlike SecurityCenterTrace.abilityBtn, this map has log_tag self_page and no
        // event_result or page_mode, so it holds six entries instead of eight.
        Map<String, String> traceMap = new HashMap<>(6);
        traceMap.put("event_id", "ability_btn");
        traceMap.put("ability_item", abilityItem);
        traceMap.put("type", "click");
        traceMap.put("redpoint_id", redpointId);
        traceMap.put("is_redpoint", isRedpoint);
        traceMap.put("log_tag", "self_page");
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * 1-quit_account-点击事件
     *
     * @return Map
     */
    @NonNull
    public static Map<String, String> quitAccount() {
        // Only the three fixed keys; the capacity of 3 matches them.
        Map<String, String> traceMap = new HashMap<>(3);
        traceMap.put("event_id", "quit_account");
        traceMap.put("type", "click");
        traceMap.put("log_tag", "self_page");
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * 2-device_click-点击事件
     *
     * @param devicesName 设备名称
     * @param deviceLabel 设备位置
     * @return Map
     */
    @NonNull
    public static Map<String, String> deviceClick(@NonNull String devicesName, @NonNull String deviceLabel) {
        Map<String, String> traceMap = new HashMap<>(5);
        traceMap.put("event_id", "device_click");
        // The name key is devices_name, the same as in devicePage. The label key is device_label,
        // the spelling SecurityCenterTrace.switchClick also uses.
        traceMap.put("devices_name", devicesName);
        traceMap.put("device_label", deviceLabel);
        traceMap.put("type", "click");
        traceMap.put("log_tag", "self_page");
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * 2-login_device-点击事件
     *
     * @param devices    登录设备名
     * @param redpointId 红点ID
     * @param isRedpoint 是否有红点
     * @return Map
     */
    @NonNull
    public static Map<String, String> loginDevice(@NonNull String devices, @NonNull String redpointId, @NonNull String
            isRedpoint) {
        Map<String, String> traceMap = new HashMap<>(6);
        traceMap.put("event_id", "login_device");
        // The login device name goes under devices, a different key from the devices_name used by
        // deviceClick and devicePage.
        traceMap.put("devices", devices);
        traceMap.put("type", "click");
        traceMap.put("redpoint_id", redpointId);
        traceMap.put("is_redpoint", isRedpoint);
        traceMap.put("log_tag", "self_page");
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * 2-service_btn-点击事件
     *
     * @param serviceId     服务管理ID
     * @param isOcloudOn    ocloud开关状态
     * @param ocloudText    ocloud开关文本
     * @param isFindphoneOn 查找我的手机开关状态
     * @param findphoneText 查找我的手机文本
     * @param redpointId    红点ID
     * @param isRedpoint    是否有红点
     * @return Map
     */
    @NonNull
    public static Map<String, String> serviceBtn(@NonNull String serviceId, @NonNull String isOcloudOn,
                                                 @NonNull String ocloudText, @NonNull String isFindphoneOn,
                                                 @NonNull String findphoneText, @NonNull String redpointId,
                                                 @NonNull String isRedpoint) {
        // Shares service_id and the four ocloud and findphone keys with page, but has no
        // ability_item. It carries the pair redpoint_id and is_redpoint instead of redpoint, and
        // type is click.
        Map<String, String> traceMap = new HashMap<>(10);
        traceMap.put("event_id", "service_btn");
        traceMap.put("service_id", serviceId);
        traceMap.put("is_ocloud_on", isOcloudOn);
        traceMap.put("ocloud_text", ocloudText);
        traceMap.put("is_findphone_on", isFindphoneOn);
        traceMap.put("findphone_text", findphoneText);
        traceMap.put("type", "click");
        traceMap.put("redpoint_id", redpointId);
        traceMap.put("is_redpoint", isRedpoint);
        traceMap.put("log_tag", "self_page");
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * 2-seviceBtn-曝光事件
     *
     * @param serviceId  服务管理ID
     * @param isOn       开关是否启用
     * @param isRedpoint 红点是否有
     * @param redpointId 红点Id
     * @return Map
     */
    @NonNull
    public static Map<String, String> seviceBtnView(@NonNull String serviceId, @NonNull String isOn,
                                                    @NonNull String isRedpoint, @NonNull String redpointId) {
        Map<String, String> traceMap = new HashMap<>(9);
        // Unlike serviceBtn, this view event reports one is_on value rather than separate ocloud
        // and findphone states, and it adds event_result and page_mode, for nine entries.
        traceMap.put("event_id", "sevice_btn_view");
        traceMap.put("type", "view");
        traceMap.put("event_result", "empty");
        traceMap.put("page_mode", "native_page");
        traceMap.put("service_id", serviceId);
        traceMap.put("is_on", isOn);
        traceMap.put("is_redpoint", isRedpoint);
        traceMap.put("redpoint_id", redpointId);
        traceMap.put("log_tag", "self_page");
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * 1-device_back-点击事件
     *
     * @return Map
     */
    @NonNull
    public static Map<String, String> deviceBack() {
        Map<String, String> traceMap = new HashMap<>(3);
        traceMap.put("event_id", "device_back");
        traceMap.put("type", "click");
        traceMap.put("log_tag", "self_page");
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * 2-device_page-页面曝光
     *
     * @param devicesName 设备名称
     * @return Map
     */
    @NonNull
    public static Map<String, String> devicePage(@NonNull String devicesName) {
        // View counterpart of deviceClick: same devices_name key, but no device_label, so four
        // entries.
        Map<String, String> traceMap = new HashMap<>(4);
        traceMap.put("event_id", "device_page");
        traceMap.put("devices_name", devicesName);
        traceMap.put("type", "view");
        traceMap.put("log_tag", "self_page");
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * 2-msg_bar-曝光
     *
     * @param nodeId     浮标展示位置
     * @param redpointId 浮标红点id
     * @param isRedpoint 浮标区域是否有红点
     * @return Map
     */
    @NonNull
    public static Map<String, String> msgBar(@NonNull String nodeId, @NonNull String redpointId, @NonNull String
            isRedpoint) {
        // msgBar and msgBarClick write the same node_id, redpoint_id and is_redpoint keys. They
        // differ only in event_id, type (view vs click) and event_result (empty vs page), so keep
        // their caller keys the same when either changes.
        Map<String, String> traceMap = new HashMap<>(7);
        traceMap.put("event_id", "msg_bar");
        traceMap.put("type", "view");
        traceMap.put("event_result", "empty");
        traceMap.put("node_id", nodeId);
        traceMap.put("redpoint_id", redpointId);
        traceMap.put("is_redpoint", isRedpoint);
        traceMap.put("log_tag", "self_page");
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * 2-msg_bar_click-点击事件
     *
     * @param nodeId     浮标展示位置
     * @param redpointId 浮标红点id
     * @param isRedpoint 浮标区域是否有红点
     * @return Map
     */
    @NonNull
    public static Map<String, String> msgBarClick(@NonNull String nodeId, @NonNull String redpointId, @NonNull String
            isRedpoint) {
        Map<String, String> traceMap = new HashMap<>(7);
        traceMap.put("event_id", "msg_bar_click");
        traceMap.put("type", "click");
        traceMap.put("event_result", "page");
        traceMap.put("node_id", nodeId);
        traceMap.put("redpoint_id", redpointId);
        traceMap.put("is_redpoint", isRedpoint);
        traceMap.put("log_tag", "self_page");
        return Collections.unmodifiableMap(traceMap);
    }

}

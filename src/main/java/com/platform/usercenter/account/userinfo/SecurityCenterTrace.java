/*
 * Builds the parameter maps for safe_center events. Each static method fills a new HashMap with
 * the fixed keys log_tag, event_id, type, event_result and page_mode, adds the caller's strings
 * under its own keys, and returns the map wrapped by Collections.unmodifiableMap. Calls share no
 * state and need no order. Each call returns a fresh map, so two calls never see each other's
 * entries. Click events here carry event_result "page", except recheckBtn, which uses "empty";
 * every view event carries "empty".
 */
package com.platform.usercenter.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 上报-账户安全数据
 */
public class SecurityCenterTrace {
    /**
     * Private, so the class cannot be created from outside; it only offers static builders.
     */
    private SecurityCenterTrace() {
    }

    /**
     * my_device-find_notself_btn-点击事件
     *
     * @return Map
     */
    @NonNull
    public static Map<String, String> findNotselfBtn() {
        // The capacity argument equals the number of put calls that follow (five). Every method in
        // this file keeps the two equal, so update both when a key is added or removed.
        Map<String, String> traceMap = new HashMap<>(5);
        // HashMap keeps no insertion order, so the order of these put calls has no effect on the
        // result or on how its entries iterate.
        traceMap.put("log_tag", "safe_center");
        traceMap.put("event_id", "find_notself_btn");
        traceMap.put("type", "click");
        traceMap.put("event_result", "page");
        traceMap.put("page_mode", "native_page");
        // Callers get a read-only view: put or remove on it throws UnsupportedOperationException.
        // Because traceMap is a local that no other code holds, the entries cannot change after
        // return.
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * 1-recheck_btn-点击事件
     *
     * @param mark 页面标识
     * @return Map
     */
    @NonNull
    public static Map<String, String> recheckBtn(@NonNull String mark) {
        // Example: recheckBtn("home") yields six entries: log_tag=safe_center,
        // event_id=recheck_btn, type=click, event_result=empty, page_mode=native_page and
        // mark=home.
        Map<String, String> traceMap = new HashMap<>(6);
        traceMap.put("log_tag", "safe_center");
        traceMap.put("event_id", "recheck_btn");
        traceMap.put("type", "click");
        // This is the only click builder in this class whose event_result is "empty" rather than
        // "page".
        traceMap.put("event_result", "empty");
        traceMap.put("page_mode", "native_page");
        // @NonNull is only an annotation checked by tools. A null passed at runtime is stored as a
        // null value under the key, since HashMap accepts null values, and no exception is raised
        // here.
        traceMap.put("mark", mark);
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * 1&2-information_security_btn-点击事件
     *
     * @param itemName 板块名字
     * @param btnText  按钮文本
     * @return Map
     */
    @NonNull
    public static Map<String, String> informationSecurityBtn(@NonNull String itemName, @NonNull String btnText) {
        Map<String, String> traceMap = new HashMap<>(7);
        traceMap.put("log_tag", "safe_center");
        // Uses the same item_name key as informationSecurity, which builds the view event for a
        // block, so the click and the view of one block carry the same name field.
        traceMap.put("event_id", "information_security_btn");
        traceMap.put("type", "click");
        traceMap.put("event_result", "page");
        traceMap.put("page_mode", "native_page");
        traceMap.put("item_name", itemName);
        traceMap.put("btn_text", btnText);
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * 1&2-page-页面曝光
     *
     * @param abilityItem 板块名字
     * @param redpoint    是否有小红点
     * @return Map
     */
    @NonNull
    public static Map<String, String> page(@NonNull String abilityItem, @NonNull String redpoint) {
        Map<String, String> traceMap = new HashMap<>(7);
        traceMap.put("log_tag", "safe_center");
        traceMap.put("event_id", "page");
        traceMap.put("type", "view");
        traceMap.put("event_result", "empty");
        traceMap.put("page_mode", "native_page");
        // abilityItem and redpoint are typed as String, not boolean, so the caller picks their
        // text form and it is written unchanged.
        traceMap.put("ability_item", abilityItem);
        traceMap.put("redpoint", redpoint);
        return Collections.unmodifiableMap(traceMap);
    }


    /**
     * 1-page-页面曝光
     * 安全中心二级页面
     *
     * @param mark                  页面标识
     * @param actionSecurityStatus  用户行为安全状态
     * @return Map
     */
    @NonNull
    public static Map<String, String> pageSecond(@NonNull String mark, @NonNull String actionSecurityStatus) {
        Map<String, String> traceMap = new HashMap<>(7);
        traceMap.put("log_tag", "safe_center");
        // The event_id written is page_second, not page, which keeps this map distinct from the
        // one page() builds in this class.
        traceMap.put("event_id", "page_second");
        traceMap.put("type", "view");
        traceMap.put("event_result", "empty");
        traceMap.put("page_mode", "native_page");
        traceMap.put("mark", mark);
        traceMap.put("action_security_status", actionSecurityStatus);
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * 1-action_security_click-页面点击
     *
     * @param content 点击按钮
     * @return Map
     */
    @NonNull
    public static Map<String, String> actionSecurityClick(@NonNull String content) {
        Map<String, String> traceMap = new HashMap<>(6);
        traceMap.put("log_tag", "safe_center");
        traceMap.put("event_id", "action_security_click");
        traceMap.put("type", "click");
        traceMap.put("event_result", "page");
        traceMap.put("page_mode", "native_page");
        traceMap.put("content", content);
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * 1&2-ability_btn-安全中心入口按钮点击
     *
     * @param abilityItem 板块标识
     * @param redpointId  红点id
     * @param isRedpoint  是否为红点
     * @return Map
     */
    @NonNull
    public static Map<String, String> abilityBtn(@NonNull String abilityItem, @NonNull String redpointId, @NonNull
            String isRedpoint) {
        // Eight entries: the five fixed ones plus three caller values. SelfPageTrace.abilityBtn
        // writes the same three caller keys but uses log_tag self_page and omits event_result and
        // page_mode.
        Map<String, String> traceMap = new HashMap<>(8);
        traceMap.put("log_tag", "safe_center");
        traceMap.put("event_id", "ability_btn");
        traceMap.put("type", "click");
        traceMap.put("event_result", "page");
        traceMap.put("page_mode", "native_page");
        traceMap.put("ability_item", abilityItem);
        traceMap.put("redpoint_id", redpointId);
        traceMap.put("is_redpoint", isRedpoint);
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * 1-optimize_btn-优化按钮点击
     *
     * @param mark    页面标识
     * @param btnText 按钮文本
     * @return Map
     */
    @NonNull
    public static Map<String, String> optimizeBtn(@NonNull String mark, @NonNull String btnText) {
        // mark is shared with recheckBtn and pageSecond, and btn_text with informationSecurityBtn,
        // safeDialogBtn and exposureResult, so these events can be grouped by the same fields.
        Map<String, String> traceMap = new HashMap<>(7);
        traceMap.put("log_tag", "safe_center");
        traceMap.put("event_id", "optimize_btn");
        traceMap.put("type", "click");
        traceMap.put("event_result", "page");
        traceMap.put("page_mode", "native_page");
        traceMap.put("mark", mark);
        traceMap.put("btn_text", btnText);
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * 1-my_device-页面展示
     *
     * @return Map
     */
    @NonNull
    public static Map<String, String> myDevice() {
        Map<String, String> traceMap = new HashMap<>(5);
        traceMap.put("log_tag", "safe_center");
        traceMap.put("event_id", "my_device");
        traceMap.put("type", "view");
        traceMap.put("event_result", "empty");
        traceMap.put("page_mode", "native_page");
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * 1-safe_dialog_btn-安全提示弹窗按钮点击
     *
     * @param btnName 按钮点击
     * @return Map
     */
    @NonNull
    public static Map<String, String> safeDialogBtn(@NonNull String btnName) {
        Map<String, String> traceMap = new HashMap<>(6);
        traceMap.put("log_tag", "safe_center");
        traceMap.put("event_id", "safe_dialog_btn");
        traceMap.put("type", "click");
        traceMap.put("event_result", "page");
        traceMap.put("page_mode", "native_page");
        // The parameter is named btnName, but it is stored under btn_text, the same key
        // informationSecurityBtn, optimizeBtn and exposureResult use.
        traceMap.put("btn_text", btnName);
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * 1-safe_dialog-安全提示弹窗show
     *
     * @return Map
     */
    @NonNull
    public static Map<String, String> safeDialog() {
        Map<String, String> traceMap = new HashMap<>(5);
        traceMap.put("log_tag", "safe_center");
        traceMap.put("event_id", "safe_dialog");
        traceMap.put("type", "view");
        traceMap.put("event_result", "empty");
        traceMap.put("page_mode", "native_page");
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * 上报-开关点击
     *
     * @param switchName  开关名称
     * @param deviceName  设备名称
     * @param deviceLabel 设备标签
     * @return Map
     */
    @NonNull
    public static Map<String, String> switchClick(@NonNull String switchName, @NonNull String deviceName,
            @NonNull String deviceLabel) {
        Map<String, String> traceMap = new HashMap<>(8);
        traceMap.put("log_tag", "safe_center");
        traceMap.put("event_id", "switch_click");
        traceMap.put("type", "click");
        traceMap.put("event_result", "page");
        traceMap.put("page_mode", "native_page");
        traceMap.put("switch_name", switchName);
        // The key is device_name here, while SelfPageTrace.deviceClick stores a device name under
        // devices_name; consumers must use the spelling of the event they read.
        traceMap.put("device_name", deviceName);
        traceMap.put("device_label", deviceLabel);
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * 1&2-information_security-曝光
     *
     * @param itemName 板块名字
     * @return Map
     */
    @NonNull
    public static Map<String, String> informationSecurity(@NonNull String itemName) {
        Map<String, String> traceMap = new HashMap<>(6);
        traceMap.put("log_tag", "safe_center");
        traceMap.put("event_id", "information_security");
        traceMap.put("type", "view");
        traceMap.put("event_result", "empty");
        traceMap.put("page_mode", "native_page");
        traceMap.put("item_name", itemName);
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * exposure_result-结果曝光
     *
     * @param isOptimize 是否需要优化
     * @param btnText    按钮文本
     * @return Map
     */
    @NonNull
    public static Map<String, String> exposureResult(@NonNull String isOptimize, @NonNull String btnText) {
        Map<String, String> traceMap = new HashMap<>(7);
        traceMap.put("log_tag", "safe_center");
        traceMap.put("event_id", "exposure_result");
        traceMap.put("type", "view");
        traceMap.put("event_result", "empty");
        traceMap.put("page_mode", "native_page");
        // isOptimize is sent as whatever text the caller passes, with no mapping from a boolean in
        // this method.
        traceMap.put("is_optimize", isOptimize);
        traceMap.put("btn_text", btnText);
        return Collections.unmodifiableMap(traceMap);
    }
}

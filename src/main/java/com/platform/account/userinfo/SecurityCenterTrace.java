/*
 * Builds the analytics maps for the security center page. Its events cover the page and its second
 * level, ability items, information-security items, the device list, the optimize and recheck
 * buttons, a dialog, and switch toggles. Every map starts with log_tag "safe_center" and page_mode
 * "native_page", adds an event_id and a type, and then adds the caller's strings unchanged. Views
 * set event_result "empty"; most clicks set "page", but recheckBtn sets "empty". Each factory is
 * static and returns a new read-only map.
 */
package com.platform.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SecurityCenterTrace {

    private SecurityCenterTrace() {
    }

    @NonNull
    public static Map<String, String> abilityBtn(@NonNull String abilityItem, @NonNull String redpointId, @NonNull String isRedpoint) {
        Map<String, String> params = new HashMap<>(8);
        params.put("log_tag", "safe_center");
        params.put("event_id", "ability_btn");
        params.put("type", "click");
        params.put("event_result", "page");
        params.put("page_mode", "native_page");
        params.put("ability_item", abilityItem);
        params.put("redpoint_id", redpointId);
        params.put("is_redpoint", isRedpoint);
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> actionSecurityClick(@NonNull String content) {
        Map<String, String> params = new HashMap<>(6);
        params.put("log_tag", "safe_center");
        params.put("event_id", "action_security_click");
        params.put("type", "click");
        params.put("event_result", "page");
        params.put("page_mode", "native_page");
        params.put("content", content);
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> exposureResult(@NonNull String isOptimize, @NonNull String btnText) {
        Map<String, String> params = new HashMap<>(7);
        params.put("log_tag", "safe_center");
        params.put("event_id", "exposure_result");
        params.put("type", "view");
        params.put("event_result", "empty");
        params.put("page_mode", "native_page");
        params.put("is_optimize", isOptimize);
        params.put("btn_text", btnText);
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> findNotselfBtn() {
        Map<String, String> params = new HashMap<>(5);
        params.put("log_tag", "safe_center");
        params.put("event_id", "find_notself_btn");
        params.put("type", "click");
        params.put("event_result", "page");
        params.put("page_mode", "native_page");
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> informationSecurity(@NonNull String itemName) {
        Map<String, String> params = new HashMap<>(6);
        params.put("log_tag", "safe_center");
        params.put("event_id", "information_security");
        params.put("type", "view");
        params.put("event_result", "empty");
        params.put("page_mode", "native_page");
        params.put("item_name", itemName);
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> informationSecurityBtn(@NonNull String itemName, @NonNull String btnText) {
        Map<String, String> params = new HashMap<>(7);
        params.put("log_tag", "safe_center");
        params.put("event_id", "information_security_btn");
        params.put("type", "click");
        params.put("event_result", "page");
        params.put("page_mode", "native_page");
        params.put("item_name", itemName);
        params.put("btn_text", btnText);
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> myDevice() {
        Map<String, String> params = new HashMap<>(5);
        params.put("log_tag", "safe_center");
        params.put("event_id", "my_device");
        params.put("type", "view");
        params.put("event_result", "empty");
        params.put("page_mode", "native_page");
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> optimizeBtn(@NonNull String mark, @NonNull String btnText) {
        Map<String, String> params = new HashMap<>(7);
        params.put("log_tag", "safe_center");
        params.put("event_id", "optimize_btn");
        params.put("type", "click");
        params.put("event_result", "page");
        params.put("page_mode", "native_page");
        params.put("mark", mark);
        params.put("btn_text", btnText);
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> page(@NonNull String abilityItem, @NonNull String redpoint) {
        Map<String, String> params = new HashMap<>(7);
        params.put("log_tag", "safe_center");
        params.put("event_id", "page");
        params.put("type", "view");
        params.put("event_result", "empty");
        params.put("page_mode", "native_page");
        params.put("ability_item", abilityItem);
        params.put("redpoint", redpoint);
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> pageSecond(@NonNull String mark, @NonNull String actionSecurityStatus) {
        Map<String, String> params = new HashMap<>(7);
        params.put("log_tag", "safe_center");
        params.put("event_id", "page_second");
        params.put("type", "view");
        params.put("event_result", "empty");
        params.put("page_mode", "native_page");
        params.put("mark", mark);
        params.put("action_security_status", actionSecurityStatus);
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> recheckBtn(@NonNull String mark) {
        Map<String, String> params = new HashMap<>(6);
        params.put("log_tag", "safe_center");
        params.put("event_id", "recheck_btn");
        params.put("type", "click");
        params.put("event_result", "empty");
        params.put("page_mode", "native_page");
        params.put("mark", mark);
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> safeDialog() {
        Map<String, String> params = new HashMap<>(5);
        params.put("log_tag", "safe_center");
        params.put("event_id", "safe_dialog");
        params.put("type", "view");
        params.put("event_result", "empty");
        params.put("page_mode", "native_page");
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> safeDialogBtn(@NonNull String btnText) {
        Map<String, String> params = new HashMap<>(6);
        params.put("log_tag", "safe_center");
        params.put("event_id", "safe_dialog_btn");
        params.put("type", "click");
        params.put("event_result", "page");
        params.put("page_mode", "native_page");
        params.put("btn_text", btnText);
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> switchClick(@NonNull String switchName, @NonNull String deviceName, @NonNull String deviceLabel) {
        Map<String, String> params = new HashMap<>(8);
        params.put("log_tag", "safe_center");
        params.put("event_id", "switch_click");
        params.put("type", "click");
        params.put("event_result", "page");
        params.put("page_mode", "native_page");
        params.put("switch_name", switchName);
        params.put("device_name", deviceName);
        params.put("device_label", deviceLabel);
        return Collections.unmodifiableMap(params);
    }

}

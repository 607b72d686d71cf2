/*
 * Builds maps for password-change events under log_tag safe_center. Each is a fresh HashMap of
 * four fixed keys, or five for selectLoginStatusDialogBtn, which adds the chosen status, returned
 * as an unmodifiable view. Unlike SecurityCenterTrace, these maps carry no page_mode key. View
 * events pair with event_result empty and click events with page.
 */
package com.platform.usercenter.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 上报-安全中心-修改密码
 */
public class UpdataPasswordTrace {
    /**
     * Private; only the static builders are used.
     */
    private UpdataPasswordTrace() {
    }

    /**
     * 1-change_password-展示事件
     *
     * @return Map
     */
    @NonNull
    public static Map<String, String> changePassword() {
        // Four entries, log_tag, event_id, type and event_result, matching the capacity argument.
        Map<String, String> traceMap = new HashMap<>(4);
        traceMap.put("log_tag", "safe_center");
        traceMap.put("event_id", "change_password");
        traceMap.put("type", "view");
        traceMap.put("event_result", "empty");
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * 1-save_password_btn-点击事件
     *
     * @return Map
     */
    @NonNull
    public static Map<String, String> savePasswordBtn() {
        Map<String, String> traceMap = new HashMap<>(4);
        traceMap.put("log_tag", "safe_center");
        traceMap.put("event_id", "save_password_btn");
        traceMap.put("type", "click");
        traceMap.put("event_result", "page");
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * 1-change_password_forget_btn-点击事件
     *
     * @return Map
     */
    @NonNull
    public static Map<String, String> changePasswordForgetBtn() {
        Map<String, String> traceMap = new HashMap<>(4);
        traceMap.put("log_tag", "safe_center");
        traceMap.put("event_id", "change_password_forget_btn");
        traceMap.put("type", "click");
        traceMap.put("event_result", "page");
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * 1-select_login_status_dialog-展示事件
     *
     * @return Map
     */
    @NonNull
    public static Map<String, String> selectLoginStatusDialog() {
        Map<String, String> traceMap = new HashMap<>(4);
        traceMap.put("log_tag", "safe_center");
        traceMap.put("event_id", "select_login_status_dialog");
        traceMap.put("type", "view");
        traceMap.put("event_result", "empty");
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * 1-select_login_status_dialog_btn-点击事件
     *
     * @param selectStatus 选择的登录状态
     * @return Map
     */
    @NonNull
    public static Map<String, String> selectLoginStatusDialogBtn(@NonNull String selectStatus) {
        // Example: selectLoginStatusDialogBtn("x") gives the four fixed keys, with type click and
        // event_result page, plus select_status=x.
        Map<String, String> traceMap = new HashMap<>(5);
        traceMap.put("log_tag", "safe_center");
        traceMap.put("event_id", "select_login_status_dialog_btn");
        traceMap.put("type", "click");
        traceMap.put("event_result", "page");
        traceMap.put("select_status", selectStatus);
        return Collections.unmodifiableMap(traceMap);
    }

}

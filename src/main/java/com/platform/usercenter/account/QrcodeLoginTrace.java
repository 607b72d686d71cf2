/*
 * Builds read-only tracking records for events under log_tag "scan_login", one factory per event,
 * with no state kept between calls. Unlike PowerOnLoginTrace, no page_mode is written, and
 * is_popup, is_valid and login_all come from the caller as strings.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class QrcodeLoginTrace {

    private QrcodeLoginTrace() {
    }

    @NonNull
    public static Map<String, String> cancelBtn(@NonNull String is_popup) {
        HashMap<String, String> map = new HashMap<>(5);
        map.put("log_tag", "scan_login");
        map.put("event_id", "cancel_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("is_popup", is_popup);
        return Collections.unmodifiableMap(map);
    }

    /**
     * The widest record here: three caller values plus four constants, for seven entries. The
     * values are Strings, so their spelling is left to the caller.
     */
    @NonNull
    public static Map<String, String> loginPage(@NonNull String is_popup, @NonNull String is_valid, @NonNull String login_all) {
        HashMap<String, String> map = new HashMap<>(7);
        map.put("log_tag", "scan_login");
        map.put("event_id", "login_page");
        map.put("type", "view");
        map.put("event_result", "empty");
        map.put("is_popup", is_popup);
        map.put("is_valid", is_valid);
        map.put("login_all", login_all);
        return Collections.unmodifiableMap(map);
    }

    /**
     * A click recorded with event_result "empty", unlike cancelBtn, which records "page".
     */
    @NonNull
    public static Map<String, String> refreshCode(@NonNull String is_popup, @NonNull String login_all) {
        HashMap<String, String> map = new HashMap<>(6);
        map.put("log_tag", "scan_login");
        map.put("event_id", "refresh_code");
        map.put("type", "click");
        map.put("event_result", "empty");
        map.put("is_popup", is_popup);
        map.put("login_all", login_all);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Typed as a click, but only result_id comes from the caller, and is_popup is absent.
     */
    @NonNull
    public static Map<String, String> scanLoginResult(@NonNull String result_id) {
        HashMap<String, String> map = new HashMap<>(5);
        map.put("log_tag", "scan_login");
        map.put("event_id", "scan_login_result");
        map.put("type", "click");
        map.put("event_result", "empty");
        map.put("result_id", result_id);
        return Collections.unmodifiableMap(map);
    }

    /**
     * View that takes is_popup only, for five entries.
     */
    @NonNull
    public static Map<String, String> scanSuccessPage(@NonNull String is_popup) {
        HashMap<String, String> map = new HashMap<>(5);
        map.put("log_tag", "scan_login");
        map.put("event_id", "scan_success_page");
        map.put("type", "view");
        map.put("event_result", "empty");
        map.put("is_popup", is_popup);
        return Collections.unmodifiableMap(map);
    }

}

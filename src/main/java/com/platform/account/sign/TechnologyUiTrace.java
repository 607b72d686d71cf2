/*
 * Builds read-only key/value records for login-screen and account-refresh events. Every builder
 * fills a fresh HashMap whose initial capacity equals the number of keys it puts, then returns it
 * through Collections.unmodifiableMap, so callers get a record that cannot change and calls share
 * no state. Records take two shapes. Those with log_tag "106" and event_id "10607100001" add a
 * type key and usually result and className. Those with log_tag "100" and event_id "100000" carry
 * no type key. method_id is the only key whose value differs in each builder.
 */
package com.platform.account.sign;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TechnologyUiTrace {
    private TechnologyUiTrace() {
    }

    @NonNull
    public static Map<String, String> biometricFail(@NonNull String result, @NonNull String className) {
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "biometric_fail");
        map.put("log_tag", "106");
        map.put("event_id", "10607100001");
        map.put("type", "biometric_fail");
        map.put("result", result);
        // The key is spelled className in camel case, unlike the snake_case keys beside it, and
        // consumers must match it exactly.
        map.put("className", className);
        // HashMap iteration order is not the insertion order, so consumers that walk the entries
        // must not rely on key order.
        return Collections.unmodifiableMap(map);
    }

    /**
     * Shares log_tag and event_id with refreshNoLogin, refreshToLoginFailed and
     * TechnologySigninTrace.switchRequestCallback, so only method_id separates these records. No
     * type key is added.
     */
    @NonNull
    public static Map<String, String> doRequestSwitchAccount(@NonNull String className, @NonNull String sourcePageId) {
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "do_request_switch_account");
        map.put("log_tag", "100");
        map.put("event_id", "100000");
        map.put("className", className);
        map.put("source_page_id", sourcePageId);
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> handleLoginStatusExp(@NonNull String result, @NonNull String className) {
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "handle_login_status_exp");
        map.put("log_tag", "106");
        map.put("event_id", "10607100001");
        map.put("type", "handle_login_status");
        map.put("result", result);
        map.put("className", className);
        return Collections.unmodifiableMap(map);
    }

    /**
     * The type value "login_half" is also used by loginHalfInputExp, oneKeyDispatch,
     * oneKeyDispatchEnd, oneKeyPhone, skipFull, smsUp and traffic. Filtering on type groups them,
     * and method_id picks one out.
     */
    @NonNull
    public static Map<String, String> loginHalfExp(@NonNull String result, @NonNull String className) {
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "login_half_exp");
        map.put("log_tag", "106");
        map.put("event_id", "10607100001");
        map.put("type", "login_half");
        map.put("result", result);
        map.put("className", className);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Identical to loginHalfExp apart from method_id, including the type value.
     */
    @NonNull
    public static Map<String, String> loginHalfInputExp(@NonNull String result, @NonNull String className) {
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "login_half_input_exp");
        map.put("log_tag", "106");
        map.put("event_id", "10607100001");
        map.put("type", "login_half");
        map.put("result", result);
        map.put("className", className);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Unlike its neighbours, type here is "login_half_start", so a filter on "login_half" will not
     * match this record.
     */
    @NonNull
    public static Map<String, String> loginHalfStart(@NonNull String result, @NonNull String className) {
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "login_half_start");
        map.put("log_tag", "106");
        map.put("event_id", "10607100001");
        map.put("type", "login_half_start");
        map.put("result", result);
        map.put("className", className);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Takes no result argument: result is fixed to "loading_dialog_on", while oneKeyDispatchEnd
     * writes "loading_dialog_off". The two records differ only in method_id, result and the end
     * record's extra note key.
     */
    @NonNull
    public static Map<String, String> oneKeyDispatch(@NonNull String className) {
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "one_key_dispatch");
        map.put("log_tag", "106");
        map.put("event_id", "10607100001");
        map.put("type", "login_half");
        map.put("className", className);
        map.put("result", "loading_dialog_on");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> oneKeyDispatchEnd(@NonNull String className, @NonNull String note) {
        // Seven keys, one more than oneKeyDispatch because of note.
        Map<String, String> map = new HashMap<>(7);
        map.put("method_id", "one_key_dispatch_end");
        map.put("log_tag", "106");
        map.put("event_id", "10607100001");
        map.put("type", "login_half");
        map.put("className", className);
        map.put("result", "loading_dialog_off");
        map.put("note", note);
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> oneKeyPhone(@NonNull String result, @NonNull String className) {
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "one_key_phone");
        map.put("log_tag", "106");
        map.put("event_id", "10607100001");
        map.put("type", "login_half");
        map.put("result", result);
        map.put("className", className);
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> oneKeyRegisterExp(@NonNull String result, @NonNull String className) {
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "one_key_register_exp");
        map.put("log_tag", "106");
        map.put("event_id", "10607100001");
        map.put("type", "one_key_register");
        map.put("result", result);
        map.put("className", className);
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> openNoticeExp(@NonNull String result, @NonNull String className) {
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "open_notice_exp");
        map.put("log_tag", "106");
        map.put("event_id", "10607100001");
        map.put("type", "open_notice");
        map.put("result", result);
        map.put("className", className);
        return Collections.unmodifiableMap(map);
    }

    /**
     * type repeats the method_id text, as in biometricFail.
     */
    @NonNull
    public static Map<String, String> protocolFail(@NonNull String result, @NonNull String className) {
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "protocol_fail");
        map.put("log_tag", "106");
        map.put("event_id", "10607100001");
        map.put("type", "protocol_fail");
        map.put("result", result);
        map.put("className", className);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Both flags arrive as strings and are stored unparsed under the camel-case keys isAutoLogin
     * and showLoginPage. A caller passing "true" and "false" gets exactly those texts back.
     */
    @NonNull
    public static Map<String, String> refreshNoLogin(@NonNull String isAutoLogin, @NonNull String showLoginPage) {
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "refresh_no_login");
        map.put("log_tag", "100");
        map.put("event_id", "100000");
        map.put("isAutoLogin", isAutoLogin);
        map.put("showLoginPage", showLoginPage);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Takes no arguments, so every call yields an equal three-key map, and the capacity of 3 fits
     * it exactly.
     */
    @NonNull
    public static Map<String, String> refreshToLoginFailed() {
        Map<String, String> map = new HashMap<>(3);
        map.put("method_id", "refresh_to_login_failed");
        map.put("log_tag", "100");
        map.put("event_id", "100000");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> skipFull(@NonNull String result, @NonNull String className) {
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "skip_full");
        map.put("log_tag", "106");
        map.put("event_id", "10607100001");
        map.put("type", "login_half");
        map.put("result", result);
        map.put("className", className);
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> smsUp(@NonNull String result, @NonNull String className) {
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "sms_up");
        map.put("log_tag", "106");
        map.put("event_id", "10607100001");
        map.put("type", "login_half");
        map.put("result", result);
        map.put("className", className);
        return Collections.unmodifiableMap(map);
    }

    /**
     * The outcome goes under result_id rather than result, and there is no className key. The type
     * value tokenRefresh is camel case, unlike the other type values here.
     */
    @NonNull
    public static Map<String, String> tokenRefresh(@NonNull String resultId) {
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "token_refresh");
        map.put("log_tag", "106");
        map.put("event_id", "10607100001");
        map.put("type", "tokenRefresh");
        map.put("result_id", resultId);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Same key set and type as smsUp and skipFull; only method_id differs.
     */
    @NonNull
    public static Map<String, String> traffic(@NonNull String result, @NonNull String className) {
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "traffic");
        map.put("log_tag", "106");
        map.put("event_id", "10607100001");
        map.put("type", "login_half");
        map.put("result", result);
        map.put("className", className);
        return Collections.unmodifiableMap(map);
    }
}

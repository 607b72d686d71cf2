/*
 * Builds the parameter maps for login-protection analytics events, with one static factory per
 * event and no instances. Each factory fills a new HashMap with fixed keys and values, adds any
 * caller arguments unchanged, and returns it as a read-only view. Every map carries log_tag
 * "login_safe", an event_id and a type of "click" or "view". No fields are shared between calls,
 * so the factories need no call order and each call returns a separate map.
 */
package com.platform.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LoginSafeTrace {

    /**
     * The private constructor stops other classes from creating instances, so callers use only the
     * static factories.
     */
    private LoginSafeTrace() {
    }

    @NonNull
    public static Map<String, String> bindBtn(@NonNull String action) {
        // The number is the HashMap's starting capacity, not a limit on entries, so a new key
        // still fits; the factories below follow the same pattern.
        Map<String, String> params = new HashMap<>(4);
        params.put("event_id", "bind_btn");
        params.put("type", "click");
        // The caller's action goes in unchanged; @NonNull only marks the contract and does not
        // stop a null from being stored here.
        params.put("action", action);
        params.put("log_tag", "login_safe");
        // The returned view throws UnsupportedOperationException on put, remove or clear, so a
        // caller that needs extra keys must copy it into its own map first.
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> cancelDialogBtn(@NonNull String action) {
        Map<String, String> params = new HashMap<>(4);
        params.put("event_id", "cancel_dialog_btn");
        params.put("type", "click");
        params.put("action", action);
        params.put("log_tag", "login_safe");
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> changeBind() {
        Map<String, String> params = new HashMap<>(4);
        params.put("event_id", "change_bind");
        params.put("event_result", "empty");
        params.put("type", "view");
        params.put("log_tag", "login_safe");
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> changeBindCancelBtn(@NonNull String resultId) {
        Map<String, String> params = new HashMap<>(5);
        params.put("event_id", "change_bind_cancel_btn");
        params.put("event_result", "page");
        params.put("type", "click");
        params.put("result_id", resultId);
        params.put("log_tag", "login_safe");
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> changeBindReturnBtn() {
        Map<String, String> params = new HashMap<>(4);
        params.put("event_id", "change_bind_return_btn");
        params.put("event_result", "page");
        params.put("type", "click");
        params.put("log_tag", "login_safe");
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> click() {
        Map<String, String> params = new HashMap<>(6);
        params.put("event_id", "click");
        params.put("login_safe", "true");
        params.put("login_status", "true");
        params.put("from_log_tag", "true");
        params.put("type", "click");
        params.put("log_tag", "login_safe");
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> continueBindBtn(@NonNull String resultId) {
        Map<String, String> params = new HashMap<>(5);
        params.put("event_id", "continue_bind_btn");
        params.put("event_result", "page");
        params.put("type", "click");
        params.put("result_id", resultId);
        params.put("log_tag", "login_safe");
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> keepBind(@NonNull String action) {
        Map<String, String> params = new HashMap<>(4);
        params.put("event_id", "keep_bind");
        params.put("type", "click");
        params.put("action", action);
        params.put("log_tag", "login_safe");
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> rebind(@NonNull String action) {
        Map<String, String> params = new HashMap<>(4);
        params.put("event_id", "rebind");
        params.put("type", "click");
        params.put("action", action);
        params.put("log_tag", "login_safe");
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> unbindBtn(@NonNull String action) {
        Map<String, String> params = new HashMap<>(4);
        params.put("event_id", "unbind_btn");
        params.put("type", "click");
        params.put("action", action);
        params.put("log_tag", "login_safe");
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> unbindDialogBtn(@NonNull String resultId, @NonNull String action) {
        Map<String, String> params = new HashMap<>(5);
        params.put("event_id", "unbind_dialog_btn");
        params.put("type", "click");
        params.put("result_id", resultId);
        params.put("action", action);
        params.put("log_tag", "login_safe");
        return Collections.unmodifiableMap(params);
    }

}

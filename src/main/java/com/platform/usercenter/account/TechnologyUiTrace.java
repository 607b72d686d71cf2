/*
 * Builds read-only maps for technical UI events of the login flow. Every factory here writes
 * log_tag 106 and event_id 10607100001, so records are told apart only by method_id and type.
 * Eight factories share type login_half, which leaves method_id as their only difference. Most
 * store the caller's result and className as given. The two one-key dispatch factories instead fix
 * result to loading_dialog_on or loading_dialog_off.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TechnologyUiTrace {

    private TechnologyUiTrace() {

    }


    /**
     * Here type repeats the method id biometric_fail, so this record can be picked out by type
     * alone within event 10607100001.
     */
    @NonNull
    public static Map<String, String> biometricFail(@NonNull String result, @NonNull String className) {
        // Capacity 6 rounds up to 8 slots with a threshold of 6, so the six entries fit without a
        // resize.
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "biometric_fail");
        map.put("log_tag", "106");
        map.put("event_id", "10607100001");
        map.put("type", "biometric_fail");
        map.put("result", result);
        map.put("className", className);
        return Collections.unmodifiableMap(map);
    }

    /**
     * type is handle_login_status, without the _exp suffix that method_id carries.
     */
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
     * First of the login_half-typed factories; only method_id login_half_exp separates its records
     * from the other seven.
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
     * Shares type login_half with loginHalfExp and differs only in method_id, so the two method
     * ids must stay distinct for the records to be told apart.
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
     * Unlike the neighbouring login-half factories, type here is login_half_start rather than
     * login_half.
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
     * Takes no result argument: result is always the literal loading_dialog_on, so the map still
     * holds six keys.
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

    /**
     * Writes the same keys as oneKeyDispatch, but result is loading_dialog_off and a
     * caller-supplied note is added, giving seven entries.
     */
    @NonNull
    public static Map<String, String> oneKeyDispatchEnd(@NonNull String className, @NonNull String note) {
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

    /**
     * Typed login_half; the caller's result is stored as given under method_id one_key_phone.
     */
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

    /**
     * type one_key_register drops the _exp suffix of the method id.
     */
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

    /**
     * type open_notice likewise drops the _exp suffix of method_id.
     */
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
     * As with biometricFail, type equals the method id, here protocol_fail.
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
     * Typed login_half, so only method_id skip_full marks these records.
     */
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

    /**
     * Typed login_half; only method_id sms_up separates these records from the other login_half
     * ones.
     */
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
     * Last of the login_half-typed factories; method_id traffic is the only distinguishing key.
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

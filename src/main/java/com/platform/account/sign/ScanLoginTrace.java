/*
 * Builds read-only trace maps for the QR code login flow, all tagged account_login_register. Each
 * method returns a fresh unmodifiable map holding log_tag, event_id and type. Only checkQrResp and
 * generateResp add a field, the caller's result string. type marks each event as a background
 * step, a network call, a click or a page view, and the methods share no state.
 */
package com.platform.account.sign;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ScanLoginTrace {

    private ScanLoginTrace() {
    }


    /**
     * A background event carrying only the fixed fields, with capacity 3 for three entries.
     */
    @NonNull
    public static Map<String, String> cancelQr() {
        Map<String, String> mImmutableMap = new HashMap<>(3);
        mImmutableMap.put("log_tag","account_login_register");
        mImmutableMap.put("event_id","cancel_qr");
        mImmutableMap.put("type","background");
        return Collections.unmodifiableMap(mImmutableMap);
    }

    /**
     * The network request half of the QR check. Only the matching checkQrResp records a result.
     */
    @NonNull
    public static Map<String, String> checkQrReq() {
        Map<String, String> mImmutableMap = new HashMap<>(3);
        mImmutableMap.put("log_tag","account_login_register");
        mImmutableMap.put("event_id","check_qr_req");
        mImmutableMap.put("type","network");
        return Collections.unmodifiableMap(mImmutableMap);
    }

    /**
     * The result string is stored unchanged under result, giving a four-entry map.
     */
    @NonNull
    public static Map<String, String> checkQrResp(@NonNull String result) {
        Map<String, String> mImmutableMap = new HashMap<>(4);
        mImmutableMap.put("log_tag","account_login_register");
        mImmutableMap.put("event_id","check_qr_resp");
        mImmutableMap.put("type","network");
        mImmutableMap.put("result",result);
        return Collections.unmodifiableMap(mImmutableMap);
    }

    /**
     * Tagged background, unlike checkQrReq's network type, so the start of the check and its
     * request can be told apart by type.
     */
    @NonNull
    public static Map<String, String> checkQrStart() {
        Map<String, String> mImmutableMap = new HashMap<>(3);
        mImmutableMap.put("log_tag","account_login_register");
        mImmutableMap.put("event_id","check_qr_start");
        mImmutableMap.put("type","background");
        return Collections.unmodifiableMap(mImmutableMap);
    }

    /**
     * confirmCancel and confirmReturn differ only in event_id. Both are clicks.
     */
    @NonNull
    public static Map<String, String> confirmCancel() {
        Map<String, String> mImmutableMap = new HashMap<>(3);
        mImmutableMap.put("log_tag","account_login_register");
        mImmutableMap.put("event_id","confirm_cancel");
        mImmutableMap.put("type","click");
        return Collections.unmodifiableMap(mImmutableMap);
    }

    @NonNull
    public static Map<String, String> confirmReturn() {
        Map<String, String> mImmutableMap = new HashMap<>(3);
        mImmutableMap.put("log_tag","account_login_register");
        mImmutableMap.put("event_id","confirm_return");
        mImmutableMap.put("type","click");
        return Collections.unmodifiableMap(mImmutableMap);
    }

    /**
     * The click that starts generation is separate from generateReq, which records the network
     * call.
     */
    @NonNull
    public static Map<String, String> generateClick() {
        Map<String, String> mImmutableMap = new HashMap<>(3);
        mImmutableMap.put("log_tag","account_login_register");
        mImmutableMap.put("event_id","generate_click");
        mImmutableMap.put("type","click");
        return Collections.unmodifiableMap(mImmutableMap);
    }

    @NonNull
    public static Map<String, String> generateReq() {
        Map<String, String> mImmutableMap = new HashMap<>(3);
        mImmutableMap.put("log_tag","account_login_register");
        mImmutableMap.put("event_id","generate_req");
        mImmutableMap.put("type","network");
        return Collections.unmodifiableMap(mImmutableMap);
    }

    /**
     * Mirrors checkQrResp with a different event_id and the result stored verbatim.
     */
    @NonNull
    public static Map<String, String> generateResp(@NonNull String result) {
        Map<String, String> mImmutableMap = new HashMap<>(4);
        mImmutableMap.put("log_tag","account_login_register");
        mImmutableMap.put("event_id","generate_resp");
        mImmutableMap.put("type","network");
        mImmutableMap.put("result",result);
        return Collections.unmodifiableMap(mImmutableMap);
    }

    /**
     * A click event with no arguments. Every call yields an equal but separate map.
     */
    @NonNull
    public static Map<String, String> jumpSecurity() {
        Map<String, String> mImmutableMap = new HashMap<>(3);
        mImmutableMap.put("log_tag","account_login_register");
        mImmutableMap.put("event_id","jump_security");
        mImmutableMap.put("type","click");
        return Collections.unmodifiableMap(mImmutableMap);
    }

    /**
     * A background event with an event_id of just login, carrying no outcome field.
     */
    @NonNull
    public static Map<String, String> login() {
        Map<String, String> mImmutableMap = new HashMap<>(3);
        mImmutableMap.put("log_tag","account_login_register");
        mImmutableMap.put("event_id","login");
        mImmutableMap.put("type","background");
        return Collections.unmodifiableMap(mImmutableMap);
    }

    /**
     * scanConfirmPage and scanPage are view events that differ only in event_id.
     */
    @NonNull
    public static Map<String, String> scanConfirmPage() {
        Map<String, String> mImmutableMap = new HashMap<>(3);
        mImmutableMap.put("log_tag","account_login_register");
        mImmutableMap.put("event_id","scan_confirm_page");
        mImmutableMap.put("type","view");
        return Collections.unmodifiableMap(mImmutableMap);
    }

    @NonNull
    public static Map<String, String> scanPage() {
        Map<String, String> mImmutableMap = new HashMap<>(3);
        mImmutableMap.put("log_tag","account_login_register");
        mImmutableMap.put("event_id","scan_page");
        mImmutableMap.put("type","view");
        return Collections.unmodifiableMap(mImmutableMap);
    }
}

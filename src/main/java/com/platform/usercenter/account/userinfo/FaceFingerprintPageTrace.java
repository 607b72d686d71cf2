/*
 * Builds tracking maps for the face and fingerprint settings page and its dialogs, all tagged
 * face_fingerprint_page. Each method fills a new HashMap with event_id, type, event_result and
 * page_mode, adds any caller value, and returns an unmodifiable view. Clicks pair type click with
 * event_result page; views pair type view with event_result empty. page_mode is native_page for
 * the page itself and native_dialog for dialog events.
 */
package com.platform.usercenter.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FaceFingerprintPageTrace {

    private FaceFingerprintPageTrace() {
    }

    /**
     * add_lock_btn
     *
     * @return
     */
    @NonNull
    public static Map<String, String> addLockBtn() {
        // Five fixed keys and no caller input; capacity 5 matches them exactly.
        Map<String, String> traceMap = new HashMap<>(5);
        traceMap.put("event_id", "add_lock_btn");
        traceMap.put("type", "click");
        traceMap.put("event_result", "page");
        traceMap.put("page_mode", "native_page");
        traceMap.put("log_tag", "face_fingerprint_page");
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * face_fingerprint_certify_btn
     *
     * @param btnStatus
     * @return
     */
    @NonNull
    public static Map<String, String> faceFingerprintCertifyBtn(@NonNull String btnStatus) {
        // btnStatus goes under btn_status, making six keys; the value is stored exactly as the
        // caller passes it.
        Map<String, String> traceMap = new HashMap<>(6);
        traceMap.put("event_id", "face_fingerprint_certify_btn");
        traceMap.put("type", "click");
        traceMap.put("event_result", "page");
        traceMap.put("page_mode", "native_page");
        traceMap.put("btn_status", btnStatus);
        traceMap.put("log_tag", "face_fingerprint_page");
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * lock_password_certify_btn
     *
     * @param btnStatus
     * @return
     */
    @NonNull
    public static Map<String, String> lockPasswordCertifyBtn(@NonNull String btnStatus) {
        // Same shape as faceFingerprintCertifyBtn; only event_id lock_password_certify_btn
        // differs.
        Map<String, String> traceMap = new HashMap<>(6);
        traceMap.put("event_id", "lock_password_certify_btn");
        traceMap.put("type", "click");
        traceMap.put("event_result", "page");
        traceMap.put("page_mode", "native_page");
        traceMap.put("btn_status", btnStatus);
        traceMap.put("log_tag", "face_fingerprint_page");
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * open_dialog_cancel
     *
     * @return
     */
    @NonNull
    public static Map<String, String> openDialogCancel() {
        // Dialog click with no extra data, so page_mode is native_dialog and there are five keys.
        Map<String, String> traceMap = new HashMap<>(5);
        traceMap.put("event_id", "open_dialog_cancel");
        traceMap.put("type", "click");
        traceMap.put("event_result", "page");
        traceMap.put("page_mode", "native_dialog");
        traceMap.put("log_tag", "face_fingerprint_page");
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * open_dialog_click
     *
     * @param content
     * @return
     */
    @NonNull
    public static Map<String, String> openDialogClick(@NonNull String content) {
        // Adds the caller's content under key content, giving six keys.
        Map<String, String> traceMap = new HashMap<>(6);
        traceMap.put("event_id", "open_dialog_click");
        traceMap.put("type", "click");
        traceMap.put("event_result", "page");
        traceMap.put("page_mode", "native_dialog");
        traceMap.put("content", content);
        traceMap.put("log_tag", "face_fingerprint_page");
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * open_dialog_fingerprint_cancel
     *
     * @return
     */
    @NonNull
    public static Map<String, String> openDialogFingerprintCancel() {
        // Same five-key dialog-click shape as openDialogCancel, with event_id
        // open_dialog_fingerprint_cancel.
        Map<String, String> traceMap = new HashMap<>(5);
        traceMap.put("event_id", "open_dialog_fingerprint_cancel");
        traceMap.put("type", "click");
        traceMap.put("event_result", "page");
        traceMap.put("page_mode", "native_dialog");
        traceMap.put("log_tag", "face_fingerprint_page");
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * open_dialog_fingerprint_page
     *
     * @return
     */
    @NonNull
    public static Map<String, String> openDialogFingerprintPage() {
        // Dialog view: type view and event_result empty, unlike the dialog clicks around it.
        Map<String, String> traceMap = new HashMap<>(5);
        traceMap.put("event_id", "open_dialog_fingerprint_page");
        traceMap.put("type", "view");
        traceMap.put("event_result", "empty");
        traceMap.put("page_mode", "native_dialog");
        traceMap.put("log_tag", "face_fingerprint_page");
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * open_dialog_fingerprint_set
     *
     * @return
     */
    @NonNull
    public static Map<String, String> openDialogFingerprintSet() {
        // Dialog click with event_id open_dialog_fingerprint_set; five fixed keys.
        Map<String, String> traceMap = new HashMap<>(5);
        traceMap.put("event_id", "open_dialog_fingerprint_set");
        traceMap.put("type", "click");
        traceMap.put("event_result", "page");
        traceMap.put("page_mode", "native_dialog");
        traceMap.put("log_tag", "face_fingerprint_page");
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * open_dialog_page
     *
     * @return
     */
    @NonNull
    public static Map<String, String> openDialogPage() {
        // Dialog view like openDialogFingerprintPage, under event_id open_dialog_page.
        Map<String, String> traceMap = new HashMap<>(5);
        traceMap.put("event_id", "open_dialog_page");
        traceMap.put("type", "view");
        traceMap.put("event_result", "empty");
        traceMap.put("page_mode", "native_dialog");
        traceMap.put("log_tag", "face_fingerprint_page");
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * page
     *
     * @param isLock
     * @return
     */
    @NonNull
    public static Map<String, String> page(@NonNull String isLock) {
        // Page view with page_mode native_page and event_result empty; isLock is stored as a
        // string under is_lock, so callers pass text, not a boolean.
        Map<String, String> traceMap = new HashMap<>(6);
        traceMap.put("event_id", "page");
        traceMap.put("type", "view");
        traceMap.put("event_result", "empty");
        traceMap.put("page_mode", "native_page");
        traceMap.put("is_lock", isLock);
        traceMap.put("log_tag", "face_fingerprint_page");
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * switch_status
     *
     * @param resultId
     * @param switchType
     * @return
     */
    @NonNull
    public static Map<String, String> switchStatus(@NonNull String resultId, @NonNull String switchType) {
        // Seven keys, the most in this class: the two caller values go under result_id and
        // switch_type, and it is logged as a page view, not a click.
        Map<String, String> traceMap = new HashMap<>(7);
        traceMap.put("event_id", "switch_status");
        traceMap.put("type", "view");
        traceMap.put("event_result", "empty");
        traceMap.put("page_mode", "native_page");
        traceMap.put("result_id", resultId);
        traceMap.put("switch_type", switchType);
        traceMap.put("log_tag", "face_fingerprint_page");
        // Each returned map is a fresh read-only view; callers must copy it to add keys.
        return Collections.unmodifiableMap(traceMap);
    }
}

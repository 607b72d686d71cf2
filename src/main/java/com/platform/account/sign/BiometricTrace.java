/*
 * Builds read-only string maps for trace events of the biometric login half screen, biometric
 * verification and tips dialog. Each method fills a fresh HashMap with log_tag, event_id, type and
 * event_result, adds its arguments, and returns an unmodifiable view. Every click event here sets
 * event_result to page and every view event sets it to empty. page_type is fixed to biology_login
 * in some methods, taken from the caller in the tips dialog methods, and absent from the
 * change-account page events. Methods share no state and may be called in any order.
 */
package com.platform.account.sign;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BiometricTrace {

    private BiometricTrace() {
    }


    /**
     * Stores the button text verbatim next to fixed click fields. The capacity of 6 matches the
     * six entries.
     */
    @NonNull
    public static Map<String, String> biologyLoginBtn(@NonNull String btn_text) {
        Map<String, String> mImmutableMap = new HashMap<>(6);
        mImmutableMap.put("log_tag","login_half");
        mImmutableMap.put("event_id","biology_login_btn");
        mImmutableMap.put("type","click");
        mImmutableMap.put("event_result","page");
        mImmutableMap.put("btn_text",btn_text);
        mImmutableMap.put("page_type","biology_login");
        return Collections.unmodifiableMap(mImmutableMap);
    }

    /**
     * Tagged biology_verify rather than login_half. result_id and biology_result_id are separate
     * arguments stored under separate keys.
     */
    @NonNull
    public static Map<String, String> biologyVerifyPage(@NonNull String result_id, @NonNull String biology_result_id, @NonNull String scene) {
        Map<String, String> mImmutableMap = new HashMap<>(8);
        mImmutableMap.put("log_tag","biology_verify");
        mImmutableMap.put("event_id","biology_verify_page");
        mImmutableMap.put("type","view");
        mImmutableMap.put("event_result","empty");
        mImmutableMap.put("page_type","biology_login");
        mImmutableMap.put("result_id",result_id);
        mImmutableMap.put("biology_result_id",biology_result_id);
        mImmutableMap.put("scene",scene);
        return Collections.unmodifiableMap(mImmutableMap);
    }

    /**
     * The no-argument overload is tagged login_half and has no scene. cancelBtn(String) below is
     * tagged biology_verify and adds scene, so which overload is called decides the log_tag.
     */
    @NonNull
    public static Map<String, String> cancelBtn() {
        Map<String, String> mImmutableMap = new HashMap<>(5);
        mImmutableMap.put("log_tag","login_half");
        mImmutableMap.put("event_id","cancel_btn");
        mImmutableMap.put("type","click");
        mImmutableMap.put("event_result","page");
        mImmutableMap.put("page_type","biology_login");
        return Collections.unmodifiableMap(mImmutableMap);
    }

    /**
     * Carries no arguments, unlike BiometricLoginTrace.changeAccountBtn, which shares this
     * event_id but uses another log_tag and other keys.
     */
    @NonNull
    public static Map<String, String> changeAccountBtn() {
        Map<String, String> mImmutableMap = new HashMap<>(5);
        mImmutableMap.put("log_tag","login_half");
        mImmutableMap.put("event_id","change_account_btn");
        mImmutableMap.put("type","click");
        mImmutableMap.put("event_result","page");
        mImmutableMap.put("page_type","biology_login");
        return Collections.unmodifiableMap(mImmutableMap);
    }

    /**
     * A view event with no page_type. Only account_info varies between calls.
     */
    @NonNull
    public static Map<String, String> changeAccountPage(@NonNull String account_info) {
        Map<String, String> mImmutableMap = new HashMap<>(5);
        mImmutableMap.put("log_tag","login_half");
        mImmutableMap.put("event_id","change_account_page");
        mImmutableMap.put("type","view");
        mImmutableMap.put("event_result","empty");
        mImmutableMap.put("account_info",account_info);
        return Collections.unmodifiableMap(mImmutableMap);
    }

    @NonNull
    public static Map<String, String> changeAccountPageClick(@NonNull String click_content) {
        Map<String, String> mImmutableMap = new HashMap<>(5);
        mImmutableMap.put("log_tag","login_half");
        mImmutableMap.put("event_id","change_account_page_click");
        mImmutableMap.put("type","click");
        mImmutableMap.put("event_result","page");
        mImmutableMap.put("click_content",click_content);
        return Collections.unmodifiableMap(mImmutableMap);
    }

    /**
     * Identical to changeAccountPageReturn except for event_id.
     */
    @NonNull
    public static Map<String, String> changeAccountPageFold() {
        Map<String, String> mImmutableMap = new HashMap<>(4);
        mImmutableMap.put("log_tag","login_half");
        mImmutableMap.put("event_id","change_account_page_fold");
        mImmutableMap.put("type","click");
        mImmutableMap.put("event_result","page");
        return Collections.unmodifiableMap(mImmutableMap);
    }

    @NonNull
    public static Map<String, String> changeAccountPageReturn() {
        Map<String, String> mImmutableMap = new HashMap<>(4);
        mImmutableMap.put("log_tag","login_half");
        mImmutableMap.put("event_id","change_account_page_return");
        mImmutableMap.put("type","click");
        mImmutableMap.put("event_result","page");
        return Collections.unmodifiableMap(mImmutableMap);
    }

    @NonNull
    public static Map<String, String> otherWayBtn() {
        Map<String, String> mImmutableMap = new HashMap<>(5);
        mImmutableMap.put("log_tag","login_half");
        mImmutableMap.put("event_id","other_way_btn");
        mImmutableMap.put("type","click");
        mImmutableMap.put("event_result","page");
        mImmutableMap.put("page_type","biology_login");
        return Collections.unmodifiableMap(mImmutableMap);
    }

    /**
     * Keys are put in a different order than in the other methods. This has no effect because
     * HashMap keeps no insertion order.
     */
    @NonNull
    public static Map<String, String> page(@NonNull String biology_type) {
        Map<String, String> mImmutableMap = new HashMap<>(6);
        mImmutableMap.put("log_tag","login_half");
        mImmutableMap.put("event_id","page");
        mImmutableMap.put("page_type","biology_login");
        mImmutableMap.put("biology_type",biology_type);
        mImmutableMap.put("type","view");
        mImmutableMap.put("event_result","empty");
        return Collections.unmodifiableMap(mImmutableMap);
    }

    /**
     * Takes four String arguments ordered verifyType, clickBtn, pageType, scene. Swapped arguments
     * compile without error and land under the wrong keys.
     */
    @NonNull
    public static Map<String, String> tipsDialogBtn(@NonNull String verifyType, @NonNull String clickBtn, @NonNull String pageType, @NonNull String scene) {
        Map<String, String> mImmutableMap = new HashMap<>(8);
        mImmutableMap.put("log_tag","tips_dialog");
        mImmutableMap.put("event_id","tips_dialog_btn");
        mImmutableMap.put("type","click");
        mImmutableMap.put("event_result","page");
        mImmutableMap.put("verify_type", verifyType);
        mImmutableMap.put("click_btn", clickBtn);
        mImmutableMap.put("page_type",pageType);
        mImmutableMap.put("scene",scene);
        return Collections.unmodifiableMap(mImmutableMap);
    }

    /**
     * Same fields as tipsDialogBtn without click_btn, and type is view with event_result empty.
     */
    @NonNull
    public static Map<String, String> tipsDialogPage(@NonNull String verifyType, @NonNull String pageType, @NonNull String scene) {
        Map<String, String> mImmutableMap = new HashMap<>(7);
        mImmutableMap.put("log_tag","tips_dialog");
        mImmutableMap.put("event_id","tips_dialog_page");
        mImmutableMap.put("type","view");
        mImmutableMap.put("event_result","empty");
        mImmutableMap.put("verify_type", verifyType);
        mImmutableMap.put("page_type",pageType);
        mImmutableMap.put("scene",scene);
        return Collections.unmodifiableMap(mImmutableMap);
    }

    /**
     * Overload of cancelBtn that adds scene and switches log_tag to biology_verify, while keeping
     * page_type biology_login.
     */
    @NonNull
    public static Map<String, String> cancelBtn(@NonNull String scene) {
        Map<String, String> mImmutableMap = new HashMap<>(6);
        mImmutableMap.put("log_tag","biology_verify");
        mImmutableMap.put("event_id","cancel_btn");
        mImmutableMap.put("type","click");
        mImmutableMap.put("event_result","page");
        mImmutableMap.put("page_type","biology_login");
        mImmutableMap.put("scene",scene);
        return Collections.unmodifiableMap(mImmutableMap);
    }
}

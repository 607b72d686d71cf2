/*
 * Builds read-only key/value records for third-party sign-in and account binding: authorization,
 * bind checks, bind pages and buttons, verification codes and jumps to binding. Every builder
 * fills a fresh HashMap with log_tag "account_login_register", an event_id equal to its own name
 * in snake case, and a type of background, view, click, network or error. It then adds the
 * caller's strings and returns the map wrapped by Collections.unmodifiableMap. Nothing is shared
 * between calls, so builders can be used in any order.
 */
package com.platform.account.sign;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ThirdLoginTrace {
    private ThirdLoginTrace() {
    }

    /**
     * The only record here carrying result_id and error_msg. thirdBindSendVerResult reports its
     * outcome under the plain result key instead, so a consumer reading outcomes must check both
     * keys.
     */
    @NonNull
    public static Map<String, String> authorizeResult(@NonNull String thirdType, @NonNull String resultId, @NonNull String errorMsg) {
        // Capacity 6 equals the six keys put; in every builder of this file, capacity matches key
        // count.
        Map<String, String> map = new HashMap<>(6);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "authorize_result");
        map.put("type", "background");
        map.put("third_type", thirdType);
        // HashMap accepts null values and @NonNull is not checked at run time, so a null resultId
        // would be stored as null.
        map.put("result_id", resultId);
        map.put("error_msg", errorMsg);
        // Returning the wrapper means a caller's put or remove throws
        // UnsupportedOperationException. A caller needing extra keys must first copy into a new
        // map.
        return Collections.unmodifiableMap(map);
    }

    /**
     * Takes no arguments and adds no third_type key, so the record holds nothing about which
     * provider was involved. The same holds for thirdJumpBindError, thirdNeedBind and
     * thirdNeedBindError.
     */
    @NonNull
    public static Map<String, String> thirdAuthNoArgs() {
        Map<String, String> map = new HashMap<>(3);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "third_auth_no_args");
        map.put("type", "background");
        return Collections.unmodifiableMap(map);
    }

    /**
     * type "view" marks a page display; thirdBindConfirmPage and thirdBindPage use it too.
     */
    @NonNull
    public static Map<String, String> thirdAuthPage(@NonNull String thirdType) {
        Map<String, String> map = new HashMap<>(4);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "third_auth_page");
        map.put("type", "view");
        map.put("third_type", thirdType);
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> thirdAuthStart(@NonNull String thirdType) {
        Map<String, String> map = new HashMap<>(4);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "third_auth_start");
        map.put("type", "background");
        map.put("third_type", thirdType);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Same keys as thirdAuthStart but with type "error", so only event_id and type distinguish
     * them.
     */
    @NonNull
    public static Map<String, String> thirdAuthStartError(@NonNull String thirdType) {
        Map<String, String> map = new HashMap<>(4);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "third_auth_start_error");
        map.put("type", "error");
        map.put("third_type", thirdType);
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> thirdAuthStartLogin(@NonNull String thirdType) {
        Map<String, String> map = new HashMap<>(4);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "third_auth_start_login");
        map.put("type", "background");
        map.put("third_type", thirdType);
        return Collections.unmodifiableMap(map);
    }

    /**
     * The click records thirdBindBtn, thirdBindConfirmBtn and thirdBindConfirmNoValidcode all take
     * thirdType and bindType and differ only in event_id.
     */
    @NonNull
    public static Map<String, String> thirdBindBtn(@NonNull String thirdType, @NonNull String bindType) {
        Map<String, String> map = new HashMap<>(5);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "third_bind_btn");
        map.put("type", "click");
        map.put("third_type", thirdType);
        map.put("bind_type", bindType);
        return Collections.unmodifiableMap(map);
    }

    /**
     * This record and thirdBindCheckNetResp are the only ones typed "network". Besides the
     * constant keys, they carry only third_type.
     */
    @NonNull
    public static Map<String, String> thirdBindCheckNetReq(@NonNull String thirdType) {
        Map<String, String> map = new HashMap<>(4);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "third_bind_check_net_req");
        map.put("type", "network");
        map.put("third_type", thirdType);
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> thirdBindCheckNetResp(@NonNull String thirdType) {
        Map<String, String> map = new HashMap<>(4);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "third_bind_check_net_resp");
        map.put("type", "network");
        map.put("third_type", thirdType);
        return Collections.unmodifiableMap(map);
    }

    /**
     * isBound is a string stored as given under is_bound, with no parsing: a caller passing "true"
     * gets "true" back.
     */
    @NonNull
    public static Map<String, String> thirdBindCheckResult(@NonNull String thirdType, @NonNull String isBound) {
        Map<String, String> map = new HashMap<>(5);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "third_bind_check_result");
        map.put("type", "background");
        map.put("third_type", thirdType);
        map.put("is_bound", isBound);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Shares the third_bind_check prefix and the third_type key with thirdBindCheckNetReq,
     * thirdBindCheckNetResp and thirdBindCheckResult. A consumer can group those four by event_id
     * prefix and provider.
     */
    @NonNull
    public static Map<String, String> thirdBindCheckStart(@NonNull String thirdType) {
        Map<String, String> map = new HashMap<>(4);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "third_bind_check_start");
        map.put("type", "background");
        map.put("third_type", thirdType);
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> thirdBindConfirmBtn(@NonNull String thirdType, @NonNull String bindType) {
        Map<String, String> map = new HashMap<>(5);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "third_bind_confirm_btn");
        map.put("type", "click");
        map.put("third_type", thirdType);
        map.put("bind_type", bindType);
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> thirdBindConfirmNoValidcode(@NonNull String thirdType, @NonNull String bindType) {
        Map<String, String> map = new HashMap<>(5);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "third_bind_confirm_no_validcode");
        map.put("type", "click");
        map.put("third_type", thirdType);
        map.put("bind_type", bindType);
        return Collections.unmodifiableMap(map);
    }

    /**
     * The view records for the bind and confirm pages carry bind_type as well as third_type,
     * whereas thirdAuthPage carries only third_type.
     */
    @NonNull
    public static Map<String, String> thirdBindConfirmPage(@NonNull String thirdType, @NonNull String bindType) {
        Map<String, String> map = new HashMap<>(5);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "third_bind_confirm_page");
        map.put("type", "view");
        map.put("third_type", thirdType);
        map.put("bind_type", bindType);
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> thirdBindPage(@NonNull String thirdType, @NonNull String bindType) {
        Map<String, String> map = new HashMap<>(5);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "third_bind_page");
        map.put("type", "view");
        map.put("third_type", thirdType);
        map.put("bind_type", bindType);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Typed background, not click, although it takes the same thirdType and bindType arguments as
     * the bind button records.
     */
    @NonNull
    public static Map<String, String> thirdBindSendVerCode(@NonNull String thirdType, @NonNull String bindType) {
        Map<String, String> map = new HashMap<>(5);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "third_bind_send_ver_code");
        map.put("type", "background");
        map.put("third_type", thirdType);
        map.put("bind_type", bindType);
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> thirdBindSendVerResult(@NonNull String thirdType, @NonNull String result) {
        Map<String, String> map = new HashMap<>(5);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "third_bind_send_ver_result");
        map.put("type", "background");
        map.put("third_type", thirdType);
        map.put("result", result);
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> thirdJumpBindError() {
        Map<String, String> map = new HashMap<>(3);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "third_jump_bind_error");
        map.put("type", "error");
        return Collections.unmodifiableMap(map);
    }

    /**
     * The email argument is stored verbatim under email. The no-email counterpart omits that key,
     * so the two differ in both event_id and key count, five against four.
     */
    @NonNull
    public static Map<String, String> thirdJumpBindHasEmail(@NonNull String thirdType, @NonNull String email) {
        Map<String, String> map = new HashMap<>(5);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "third_jump_bind_has_email");
        map.put("type", "background");
        map.put("third_type", thirdType);
        map.put("email", email);
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> thirdJumpBindNoEmail(@NonNull String thirdType) {
        Map<String, String> map = new HashMap<>(4);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "third_jump_bind_no_email");
        map.put("type", "background");
        map.put("third_type", thirdType);
        return Collections.unmodifiableMap(map);
    }

    /**
     * thirdNeedBind and thirdNeedBindError hold only the three constant keys and differ in
     * event_id and in type, background versus error.
     */
    @NonNull
    public static Map<String, String> thirdNeedBind() {
        Map<String, String> map = new HashMap<>(3);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "third_need_bind");
        map.put("type", "background");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> thirdNeedBindError() {
        Map<String, String> map = new HashMap<>(3);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "third_need_bind_error");
        map.put("type", "error");
        return Collections.unmodifiableMap(map);
    }
}

/*
 * Builds fixed string-keyed maps that describe trace events for user-info work: delete, get
 * account info, refresh, request user info, and updates to avatar, birthday, full name, nick name
 * and user sex. Each static method allocates a new HashMap, fills the four keys every record
 * carries (method_id, log_tag, event_id, type), adds the fields for its kind, and returns an
 * unmodifiable view. Start and end markers use type "background" with a method key; database
 * records add table and row; error and network records add error_code and error_msg. No state
 * survives between calls, and nothing here enforces an order between a group's start, end and
 * other records.
 */
package com.platform.account.userinfo.manager;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stateless holder of factory methods; log_tag is the same literal in every method, so renaming it
 * means editing each one, while event_id ties the records of one operation group together.
 */
public class AcUserinfoManagerTrace {

    /**
     * Private and empty so the class cannot be instantiated; every member is static.
     */
    private AcUserinfoManagerTrace() {
    }

    /**
     * Database record for the delete group: the caller's table and row strings are stored
     * verbatim, so deleteDatabase("users", "42") yields those two pairs plus the four shared keys,
     * six entries in all.
     */
    @NonNull
    public static Map<String, String> deleteDatabase(@NonNull String table, @NonNull String row) {
        // The capacity argument equals the number of entries put below; it is only a sizing hint,
        // so adding a key still works but the number should be kept in step.
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "delete_database");
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "delete");
        map.put("type", "database");
        map.put("table", table);
        map.put("row", row);

        // The view rejects put and remove with UnsupportedOperationException, and the backing map
        // never leaves this method, so the returned record cannot change after it is built.
        return Collections.unmodifiableMap(map);
    }

    /**
     * End marker for the delete group; it differs from deleteStart only in method_id and in method
     * "end" instead of "start", which is what separates the two records under the same event_id.
     */
    @NonNull
    public static Map<String, String> deleteEnd() {
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "delete_end");
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "delete");
        map.put("type", "background");
        map.put("method", "end");

        return Collections.unmodifiableMap(map);
    }

    /**
     * Error record for delete; the delete group has database, start, end and error builders but no
     * network builder, unlike most other groups.
     */
    @NonNull
    public static Map<String, String> deleteError(@NonNull String errorCode, @NonNull String errorMsg) {
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "delete_error");
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "delete");
        map.put("type", "error");
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);

        return Collections.unmodifiableMap(map);
    }

    /**
     * Start marker for delete; it takes no arguments, so every call returns an equal map.
     */
    @NonNull
    public static Map<String, String> deleteStart() {
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "delete_start");
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "delete");
        map.put("type", "background");
        map.put("method", "start");

        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> getAccountInfoDatabase(@NonNull String table, @NonNull String row) {
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "get_account_info_database");
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "get_account_info");
        map.put("type", "database");
        map.put("table", table);
        map.put("row", row);

        return Collections.unmodifiableMap(map);
    }

    /**
     * End marker for get_account_info, five entries with method "end".
     */
    @NonNull
    public static Map<String, String> getAccountInfoEnd() {
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "get_account_info_end");
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "get_account_info");
        map.put("type", "background");
        map.put("method", "end");

        return Collections.unmodifiableMap(map);
    }

    /**
     * Error record for get_account_info; it has the same keys as the network record below and
     * differs only in method_id and type "error", so a consumer has to read type to tell the two
     * apart.
     */
    @NonNull
    public static Map<String, String> getAccountInfoError(@NonNull String errorCode, @NonNull String errorMsg) {
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "get_account_info_error");
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "get_account_info");
        map.put("type", "error");
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);

        return Collections.unmodifiableMap(map);
    }

    /**
     * Network record for get_account_info; errorCode and errorMsg go into error_code and error_msg
     * exactly as given, with type "network".
     */
    @NonNull
    public static Map<String, String> getAccountInfoNetwork(@NonNull String errorCode, @NonNull String errorMsg) {
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "get_account_info_network");
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "get_account_info");
        map.put("type", "network");
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);

        return Collections.unmodifiableMap(map);
    }

    /**
     * Start marker for get_account_info; its method_id ends in "_start" and method is "start".
     */
    @NonNull
    public static Map<String, String> getAccountInfoStart() {
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "get_account_info_start");
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "get_account_info");
        map.put("type", "background");
        map.put("method", "start");

        return Collections.unmodifiableMap(map);
    }

    /**
     * End marker for the refresh group; refresh has only start, end and error builders, with no
     * database or network record.
     */
    @NonNull
    public static Map<String, String> refreshEnd() {
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "refresh_end");
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "refresh");
        map.put("type", "background");
        map.put("method", "end");

        return Collections.unmodifiableMap(map);
    }

    /**
     * Error record for refresh, six entries: the four shared keys plus error_code and error_msg.
     */
    @NonNull
    public static Map<String, String> refreshError(@NonNull String errorCode, @NonNull String errorMsg) {
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "refresh_error");
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "refresh");
        map.put("type", "error");
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);

        return Collections.unmodifiableMap(map);
    }

    /**
     * Start marker for refresh, paired with refreshEnd by the shared event_id "refresh".
     */
    @NonNull
    public static Map<String, String> refreshStart() {
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "refresh_start");
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "refresh");
        map.put("type", "background");
        map.put("method", "start");

        return Collections.unmodifiableMap(map);
    }

    /**
     * Database record for request_user_info; it carries no req_source, unlike the start and end
     * markers of this group.
     */
    @NonNull
    public static Map<String, String> requestUserInfoDatabase(@NonNull String table, @NonNull String row) {
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "request_user_info_database");
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "request_user_info");
        map.put("type", "database");
        map.put("table", table);
        map.put("row", row);

        return Collections.unmodifiableMap(map);
    }

    /**
     * End marker for request_user_info that also carries the caller's req_source, giving six
     * entries, so requestUserInfoEnd("push") adds req_source=push to the usual end-marker keys.
     */
    @NonNull
    public static Map<String, String> requestUserInfoEnd(@NonNull String req_source) {
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "request_user_info_end");
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "request_user_info");
        map.put("type", "background");
        map.put("req_source", req_source);
        map.put("method", "end");

        return Collections.unmodifiableMap(map);
    }

    /**
     * Error record for request_user_info; unlike the start and end markers, it carries no
     * req_source.
     */
    @NonNull
    public static Map<String, String> requestUserInfoError(@NonNull String errorCode, @NonNull String errorMsg) {
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "request_user_info_error");
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "request_user_info");
        map.put("type", "error");
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);

        return Collections.unmodifiableMap(map);
    }

    /**
     * Network record for request_user_info, same shape as the error record but with type
     * "network".
     */
    @NonNull
    public static Map<String, String> requestUserInfoNetwork(@NonNull String errorCode, @NonNull String errorMsg) {
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "request_user_info_network");
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "request_user_info");
        map.put("type", "network");
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);

        return Collections.unmodifiableMap(map);
    }

    /**
     * Start marker for request_user_info and the only builder with seven entries:
     * newAccessTokenNull and req_source come from the caller as strings, so a flag must be
     * converted to text before the call, for example requestUserInfoStart("true", "push").
     */
    @NonNull
    public static Map<String, String> requestUserInfoStart(@NonNull String newAccessTokenNull, @NonNull String req_source) {
        // Seven matches the seven puts that follow: the four shared keys, the two caller values
        // and method.
        Map<String, String> map = new HashMap<>(7);
        map.put("method_id", "request_user_info_start");
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "request_user_info");
        map.put("type", "background");
        map.put("newAccessTokenNull", newAccessTokenNull);
        map.put("req_source", req_source);
        map.put("method", "start");

        return Collections.unmodifiableMap(map);

    }

    /**
     * Database record for update_avatar with the caller's table and row.
     */
    @NonNull
    public static Map<String, String> updateAvatarDatabase(@NonNull String table, @NonNull String row) {
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "update_avatar_database");
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "update_avatar");
        map.put("type", "database");
        map.put("table", table);
        map.put("row", row);

        return Collections.unmodifiableMap(map);
    }

    /**
     * End marker for update_avatar, five entries.
     */
    @NonNull
    public static Map<String, String> updateAvatarEnd() {
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "update_avatar_end");
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "update_avatar");
        map.put("type", "background");
        map.put("method", "end");

        return Collections.unmodifiableMap(map);
    }

    /**
     * Error record for update_avatar; error_code and error_msg hold the caller's strings
     * unchanged.
     */
    @NonNull
    public static Map<String, String> updateAvatarError(@NonNull String errorCode, @NonNull String errorMsg) {
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "update_avatar_error");
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "update_avatar");
        map.put("type", "error");
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);

        return Collections.unmodifiableMap(map);
    }

    /**
     * Network record for update_avatar; only type and method_id differ from updateAvatarError.
     */
    @NonNull
    public static Map<String, String> updateAvatarNetwork(@NonNull String errorCode, @NonNull String errorMsg) {
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "update_avatar_network");
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "update_avatar");
        map.put("type", "network");
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);

        return Collections.unmodifiableMap(map);
    }

    /**
     * Start marker for update_avatar with method "start".
     */
    @NonNull
    public static Map<String, String> updateAvatarStart() {
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "update_avatar_start");
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "update_avatar");
        map.put("type", "background");
        map.put("method", "start");

        return Collections.unmodifiableMap(map);
    }

    /**
     * Database record for update_birthday; the row value is whatever string the caller passes,
     * with no parsing here.
     */
    @NonNull
    public static Map<String, String> updateBirthdayDatabase(@NonNull String table, @NonNull String row) {
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "update_birthday_database");
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "update_birthday");
        map.put("type", "database");
        map.put("table", table);
        map.put("row", row);

        return Collections.unmodifiableMap(map);
    }

    /**
     * End marker for update_birthday.
     */
    @NonNull
    public static Map<String, String> updateBirthdayEnd() {
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "update_birthday_end");
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "update_birthday");
        map.put("type", "background");
        map.put("method", "end");

        return Collections.unmodifiableMap(map);
    }

    /**
     * Error record for update_birthday, six entries.
     */
    @NonNull
    public static Map<String, String> updateBirthdayError(@NonNull String errorCode, @NonNull String errorMsg) {
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "update_birthday_error");
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "update_birthday");
        map.put("type", "error");
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);

        return Collections.unmodifiableMap(map);
    }

    /**
     * Network record for update_birthday with type "network".
     */
    @NonNull
    public static Map<String, String> updateBirthdayNetwork(@NonNull String errorCode, @NonNull String errorMsg) {
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "update_birthday_network");
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "update_birthday");
        map.put("type", "network");
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);

        return Collections.unmodifiableMap(map);
    }

    /**
     * Start marker for update_birthday; the update groups for avatar, birthday, full name, nick
     * name and user sex each have the same five builders: database, end, error, network and start.
     */
    @NonNull
    public static Map<String, String> updateBirthdayStart() {
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "update_birthday_start");
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "update_birthday");
        map.put("type", "background");
        map.put("method", "start");

        return Collections.unmodifiableMap(map);

    }

    /**
     * Database record for update_full_name with table and row from the caller.
     */
    @NonNull
    public static Map<String, String> updateFullNameDatabase(@NonNull String table, @NonNull String row) {
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "update_full_name_database");
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "update_full_name");
        map.put("type", "database");
        map.put("table", table);
        map.put("row", row);

        return Collections.unmodifiableMap(map);

    }

    /**
     * End marker for update_full_name.
     */
    @NonNull
    public static Map<String, String> updateFullNameEnd() {
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "update_full_name_end");
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "update_full_name");
        map.put("type", "background");
        map.put("method", "end");

        return Collections.unmodifiableMap(map);

    }

    /**
     * Error record for update_full_name; method_id is "update_full_name_error" and type is
     * "error".
     */
    @NonNull
    public static Map<String, String> updateFullNameError(@NonNull String errorCode, @NonNull String errorMsg) {
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "update_full_name_error");
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "update_full_name");
        map.put("type", "error");
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);

        return Collections.unmodifiableMap(map);

    }

    /**
     * Network record for update_full_name, same keys as the error record.
     */
    @NonNull
    public static Map<String, String> updateFullNameNetwork(@NonNull String errorCode, @NonNull String errorMsg) {
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "update_full_name_network");
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "update_full_name");
        map.put("type", "network");
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);

        return Collections.unmodifiableMap(map);

    }

    /**
     * Start marker for update_full_name with method "start".
     */
    @NonNull
    public static Map<String, String> updateFullNameStart() {
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "update_full_name_start");
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "update_full_name");
        map.put("type", "background");
        map.put("method", "start");

        return Collections.unmodifiableMap(map);
    }
    
    /**
     * Database record for update_nick_name; this and the following nick-name builders return
     * directly after the last put, with the same result as the other groups.
     */
    @NonNull
    public static Map<String, String> updateNickNameDatabase(@NonNull String table, @NonNull String row) {
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "update_nick_name_database");
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "update_nick_name");
        map.put("type", "database");
        map.put("table", table);
        map.put("row", row);
        return Collections.unmodifiableMap(map);
    }

    /**
     * End marker for update_nick_name.
     */
    @NonNull
    public static Map<String, String> updateNickNameEnd() {
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "update_nick_name_end");
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "update_nick_name");
        map.put("type", "background");
        map.put("method", "end");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Error record for update_nick_name, six entries.
     */
    @NonNull
    public static Map<String, String> updateNickNameError(@NonNull String errorCode, @NonNull String errorMsg) {
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "update_nick_name_error");
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "update_nick_name");
        map.put("type", "error");
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);

    }

    /**
     * Network record for update_nick_name with type "network".
     */
    @NonNull
    public static Map<String, String> updateNickNameNetwork(@NonNull String errorCode, @NonNull String errorMsg) {
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "update_nick_name_network");
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "update_nick_name");
        map.put("type", "network");
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Start marker for update_nick_name; updateUserNameStart below shares its event_id.
     */
    @NonNull
    public static Map<String, String> updateNickNameStart() {
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "update_nick_name_start");
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "update_nick_name");
        map.put("type", "background");
        map.put("method", "start");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Start marker filed under event_id "update_nick_name" but with its own method_id, a fixed
     * req_source of "old" and method "start_old"; a consumer grouping by event_id sees it with the
     * nick-name records and must use method_id or method to tell it from updateNickNameStart.
     */
    @NonNull
    public static Map<String, String> updateUserNameStart() {
        // Six matches the six puts here, one more than the other start markers because of the
        // fixed req_source.
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "update_user_name_start");
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "update_nick_name");
        map.put("type", "background");
        map.put("req_source", "old");
        map.put("method", "start_old");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Database record for update_user_sex with the caller's table and row.
     */
    @NonNull
    public static Map<String, String> updateUserSexDatabase(@NonNull String table, @NonNull String row) {
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "update_user_sex_database");
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "update_user_sex");
        map.put("type", "database");
        map.put("table", table);
        map.put("row", row);

        return Collections.unmodifiableMap(map);
    }

    /**
     * End marker for update_user_sex.
     */
    @NonNull
    public static Map<String, String> updateUserSexEnd() {
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "update_user_sex_end");
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "update_user_sex");
        map.put("type", "background");
        map.put("method", "end");

        return Collections.unmodifiableMap(map);
    }

    /**
     * Error record for update_user_sex; errorCode and errorMsg are stored as given.
     */
    @NonNull
    public static Map<String, String> updateUserSexError(@NonNull String errorCode, @NonNull String errorMsg) {
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "update_user_sex_error");
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "update_user_sex");
        map.put("type", "error");
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);

        return Collections.unmodifiableMap(map);
    }

    /**
     * Network record for update_user_sex, differing from the error record only in method_id and
     * type.
     */
    @NonNull
    public static Map<String, String> updateUserSexNetwork(@NonNull String errorCode, @NonNull String errorMsg) {
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "update_user_sex_network");
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "update_user_sex");
        map.put("type", "network");
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);

        return Collections.unmodifiableMap(map);
    }

    /**
     * Start marker for update_user_sex; the last builder, with the same five-entry shape as the
     * other start markers.
     */
    @NonNull
    public static Map<String, String> updateUserSexStart() {
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "update_user_sex_start");
        map.put("log_tag", "ac_userinfo_manager");
        map.put("event_id", "update_user_sex");
        map.put("type", "background");
        map.put("method", "start");

        return Collections.unmodifiableMap(map);

    }
}

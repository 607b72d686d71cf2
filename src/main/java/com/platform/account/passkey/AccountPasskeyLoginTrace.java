/*
 * Builds small read-only string maps that describe passkey login events, one static method per
 * event, each filling the same "log_tag" value, a fixed "event_id" and a "type" category. Some
 * methods also copy caller-supplied outcome strings into "result_id", "error_code" and "error_msg"
 * keys. Each call creates and fills a fresh local HashMap and returns it wrapped as unmodifiable,
 * so no state is shared between calls and the methods may be called in any order.
 */
package com.platform.account.passkey;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * passkey-login
 */
public class AccountPasskeyLoginTrace {

    /**
     * The private constructor stops instantiation from outside, so the class is used only through
     * its static builders.
     */
    private AccountPasskeyLoginTrace() {
    }
    
    @NonNull
    public static Map<String, String> loginPkAuthFido2request() {
        // Under HashMap's default load factor of 0.75, a requested capacity of 3 becomes a table
        // of 4 with a resize threshold of 3, so the three puts below fit without a resize.
        HashMap hashMap = new HashMap(3);
        hashMap.put("log_tag", "account_login_register");
        hashMap.put("event_id", "login_pk_auth_fido2request");
        hashMap.put("type", "error");
        
        // The wrapper makes put or remove on the returned map throw UnsupportedOperationException.
        // The backing HashMap is never reachable outside this method, so the returned contents
        // stay fixed.
        return Collections.unmodifiableMap(hashMap);
    }
            
    /**
     * Event with type "error" and only the three fixed keys, the same shape as the other "error"
     * events in this class.
     */
    @NonNull
    public static Map<String, String> loginPkQrParseImplNull() {
        HashMap hashMap = new HashMap(3);
        hashMap.put("log_tag", "account_login_register");
        hashMap.put("event_id", "login_pk_qr_parse_impl_null");
        hashMap.put("type", "error");
        
        return Collections.unmodifiableMap(hashMap);
    }
    
    /**
     * A "network" event with no outcome fields; the outcome of this step is recorded separately by
     * pkAuthInfoResponse with its three extra keys.
     */
    @NonNull
    public static Map<String, String> pkAuthInfoRequest() {
        HashMap hashMap = new HashMap(3);
        hashMap.put("log_tag", "account_login_register");
        hashMap.put("event_id", "pk_auth_info_request");
        hashMap.put("type", "network");
        
        return Collections.unmodifiableMap(hashMap);
    }
    
    /**
     * Parameter order here is resultId, error_msg, errorCode, while the other three-argument
     * builders take errorCode before errorMsg, so positional callers must follow this method's own
     * order.
     */
    @NonNull
    public static Map<String, String> pkAuthInfoResponse(@NonNull String resultId, @NonNull String error_msg, @NonNull String errorCode) {
        // A requested capacity of 6 becomes a table of 8 with a threshold of 6, which holds the
        // six entries without a resize.
        HashMap hashMap = new HashMap(6);
        hashMap.put("log_tag", "account_login_register");
        hashMap.put("event_id", "pk_auth_info_response");
        hashMap.put("type", "network");
        // The @NonNull annotations are not checked at runtime and HashMap accepts null values, so
        // a null argument is stored as the value of its key.
        hashMap.put("result_id", resultId);
        hashMap.put("error_msg", error_msg);
        hashMap.put("error_code", errorCode);
    
        return Collections.unmodifiableMap(hashMap);
    }
    
    @NonNull
    public static Map<String, String> pkAuthRequest() {
        HashMap hashMap = new HashMap(3);
        hashMap.put("log_tag", "account_login_register");
        hashMap.put("event_id", "pk_auth_request");
        hashMap.put("type", "network");
        
        return Collections.unmodifiableMap(hashMap);
    }
    
    /**
     * Produces the same six keys as pkAuthInfoResponse, differing only in the "event_id" value and
     * in its parameter order.
     */
    @NonNull
    public static Map<String, String> pkAuthResponse(@NonNull String resultId,
                                                     @NonNull String errorCode,
                                                     @NonNull String errorMsg) {
        HashMap hashMap = new HashMap(6);
        hashMap.put("log_tag", "account_login_register");
        hashMap.put("event_id", "pk_auth_response");
        hashMap.put("type", "network");
        // HashMap iteration order does not follow insertion order, so reordering these puts
        // changes nothing a caller can see.
        hashMap.put("result_id", resultId);
        hashMap.put("error_code", errorCode);
        hashMap.put("error_msg", errorMsg);
        
        return Collections.unmodifiableMap(hashMap);
    }
    
    /**
     * Another fixed "error" event, built the same way as the other no-argument builders.
     */
    @NonNull
    public static Map<String, String> pkFragmentNotAttach() {
        HashMap hashMap = new HashMap(3);
        hashMap.put("log_tag", "account_login_register");
        hashMap.put("event_id", "pk_fragment_not_attach");
        hashMap.put("type", "error");
        
        return Collections.unmodifiableMap(hashMap);
    }
    
    @NonNull
    public static Map<String, String> pkImplAuthExp() {
        HashMap hashMap = new HashMap(3);
        hashMap.put("log_tag", "account_login_register");
        hashMap.put("event_id", "pk_impl_auth_exp");
        hashMap.put("type", "error");
        
        return Collections.unmodifiableMap(hashMap);
    }
    
    @NonNull
    public static Map<String, String> pkImplQrParseExp() {
        HashMap hashMap = new HashMap(3);
        hashMap.put("log_tag", "account_login_register");
        hashMap.put("event_id", "pk_impl_qr_parse_exp");
        hashMap.put("type", "error");
        
        return Collections.unmodifiableMap(hashMap);
    }
    
    @NonNull
    public static Map<String, String> pkImplSafeRegisterExp() {
        HashMap hashMap = new HashMap(3);
        hashMap.put("log_tag", "account_login_register");
        hashMap.put("event_id", "pk_impl_safe_register_exp");
        hashMap.put("type", "error");
        
        return Collections.unmodifiableMap(hashMap);
    }
    
    /**
     * The "view" type is shared only with pkVerifyDialog; neither adds outcome fields.
     */
    @NonNull
    public static Map<String, String> pkLaunchQrRequest() {
        HashMap hashMap = new HashMap(3);
        hashMap.put("log_tag", "account_login_register");
        hashMap.put("event_id", "pk_launch_qr_request");
        hashMap.put("type", "view");

        return Collections.unmodifiableMap(hashMap);
    }
    
    /**
     * The "web" type here is also used by pkVerifyResult, which adds a result and an error
     * message.
     */
    @NonNull
    public static Map<String, String> pkLaunchVerify() {
        HashMap hashMap = new HashMap(3);
        hashMap.put("log_tag", "account_login_register");
        hashMap.put("event_id", "pk_launch_verify");
        hashMap.put("type", "web");
        
        return Collections.unmodifiableMap(hashMap);
    }
    
    @NonNull
    public static Map<String, String> pkPresenterIproviderNull() {
        HashMap hashMap = new HashMap(3);
        hashMap.put("log_tag", "account_login_register");
        hashMap.put("event_id", "pk_presenter_iprovider_null");
        hashMap.put("type", "error");
        
        return Collections.unmodifiableMap(hashMap);
    }
    
    /**
     * A "background" event that still carries all three outcome strings, unlike the other two
     * "background" builders, which add none.
     */
    @NonNull
    public static Map<String, String> pkQrAuthResult(@NonNull String resultId, @NonNull String errorCode, @NonNull String errorMsg) {
        HashMap hashMap = new HashMap(6);
        hashMap.put("log_tag", "account_login_register");
        hashMap.put("event_id", "pk_qr_auth_result");
        hashMap.put("type", "background");
        hashMap.put("result_id", resultId);
        hashMap.put("error_code", errorCode);
        hashMap.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(hashMap);
    }
    
    /**
     * Three entries only; the category is "background" rather than "error".
     */
    @NonNull
    public static Map<String, String> pkQrParseNotSupport() {
        HashMap hashMap = new HashMap(3);
        hashMap.put("log_tag", "account_login_register");
        hashMap.put("event_id", "pk_qr_parse_not_support");
        hashMap.put("type", "background");
        return Collections.unmodifiableMap(hashMap);
    }
    
    /**
     * Fixed "network" request event; pkQueryPkResponse builds its six-key counterpart.
     */
    @NonNull
    public static Map<String, String> pkQueryPasskeyRequest() {
        HashMap hashMap = new HashMap(3);
        hashMap.put("log_tag", "account_login_register");
        hashMap.put("event_id", "pk_query_passkey_request");
        hashMap.put("type", "network");
        return Collections.unmodifiableMap(hashMap);
    }
    
    /**
     * Argument order is resultId, errorCode, errorMsg, copied unchanged into the matching keys.
     */
    @NonNull
    public static Map<String, String> pkQueryPkResponse(@NonNull String resultId, @NonNull String errorCode, @NonNull String errorMsg) {
        HashMap hashMap = new HashMap(6);
        hashMap.put("log_tag", "account_login_register");
        hashMap.put("event_id", "pk_query_pk_response");
        hashMap.put("type", "network");
        hashMap.put("result_id", resultId);
        hashMap.put("error_code", errorCode);
        hashMap.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(hashMap);
    }

    /**
     * Fixed "error" event, the same three-key shape as loginPkQrParseImplNull.
     */
    @NonNull
    public static Map<String, String> pkSafeRegisterImplNull() {
        HashMap hashMap = new HashMap(3);
        hashMap.put("log_tag", "account_login_register");
        hashMap.put("event_id", "pk_safe_register_impl_null");
        hashMap.put("type", "error");
        
        return Collections.unmodifiableMap(hashMap);
    }
    
    /**
     * Fixed "network" request event; pkSafeRegisterInfoResult supplies the outcome fields.
     */
    @NonNull
    public static Map<String, String> pkSafeRegisterInfoRequest() {
        HashMap hashMap = new HashMap(3);
        hashMap.put("log_tag", "account_login_register");
        hashMap.put("event_id", "pk_safe_register_info_request");
        hashMap.put("type", "network");
        
        return Collections.unmodifiableMap(hashMap);
    }
    
    /**
     * Six entries: the three fixed keys plus the caller's result id, error code and error message.
     */
    @NonNull
    public static Map<String, String> pkSafeRegisterInfoResult(@NonNull String resultId, @NonNull String errorCode, @NonNull String errorMsg) {
        HashMap hashMap = new HashMap(6);
        hashMap.put("log_tag", "account_login_register");
        hashMap.put("event_id", "pk_safe_register_info_result");
        hashMap.put("type", "network");
        hashMap.put("result_id", resultId);
        hashMap.put("error_code", errorCode);
        hashMap.put("error_msg", errorMsg);
        
        return Collections.unmodifiableMap(hashMap);
    }
    
    /**
     * A "background" event with no outcome fields, like pkQrParseNotSupport.
     */
    @NonNull
    public static Map<String, String> pkSafeRegisterNotSupport() {
        HashMap hashMap = new HashMap(3);
        hashMap.put("log_tag", "account_login_register");
        hashMap.put("event_id", "pk_safe_register_not_support");
        hashMap.put("type", "background");
        
        return Collections.unmodifiableMap(hashMap);
    }
    
    /**
     * Fixed "view" event; pkVerifyDialogClick adds the single result field as a "click" event.
     */
    @NonNull
    public static Map<String, String> pkVerifyDialog() {
        HashMap hashMap = new HashMap(3);
        hashMap.put("log_tag", "account_login_register");
        hashMap.put("event_id", "pk_verify_dialog");
        hashMap.put("type", "view");
        
        return Collections.unmodifiableMap(hashMap);
    }
    
    /**
     * Four entries: the three fixed keys plus "result_id", with no error code or message.
     */
    @NonNull
    public static Map<String, String> pkVerifyDialogClick(@NonNull String resultId) {
        HashMap hashMap = new HashMap(4);
        hashMap.put("log_tag", "account_login_register");
        hashMap.put("event_id", "pk_verify_dialog_click");
        hashMap.put("type", "click");
        hashMap.put("result_id", resultId);
        
        return Collections.unmodifiableMap(hashMap);
    }
    
    /**
     * Five entries: result id and error message are added but no "error_code" key, so callers
     * reading this map must not expect one.
     */
    @NonNull
    public static Map<String, String> pkVerifyResult(@NonNull String resultId, @NonNull String error_msg) {
        // A requested capacity of 5 becomes a table of 8 with a threshold of 6, so the five puts
        // need no resize.
        HashMap hashMap = new HashMap(5);
        hashMap.put("log_tag", "account_login_register");
        hashMap.put("event_id", "pk_verify_result");
        hashMap.put("type", "web");
        hashMap.put("result_id", resultId);
        hashMap.put("error_msg", error_msg);
        
        return Collections.unmodifiableMap(hashMap);
    }
}

/*
 * Builds read-only key/value records for verification-code flows: not-received prompts, code
 * receipt, sending and presenter results. Each builder fills a fresh HashMap with log_tag
 * "account_login_register", an event_id equal to its own name in snake case, and a type. It then
 * adds the caller's strings and wraps the map with Collections.unmodifiableMap. Builders take from
 * one to seven arguments. receiveCode and the three presenter builders share main_type,
 * verify_type, validcode_type, result_id and error_msg, so their records carry comparable fields.
 */
package com.platform.account.sign;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ValidecodeLoginTrace {
    private ValidecodeLoginTrace() {
    }

    /**
     * Typed click and carrying other_type, a key shared only with receiveCode.
     */
    @NonNull
    public static Map<String, String> notReceiveCode(@NonNull String mainType, @NonNull String verifyType, @NonNull String otherType) {
        Map<String, String> map = new HashMap<>(6);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "not_receive_code");
        map.put("type", "click");
        map.put("main_type", mainType);
        map.put("verify_type", verifyType);
        map.put("other_type", otherType);
        // The wrapper is read-only: put or remove on the returned map throws
        // UnsupportedOperationException.
        return Collections.unmodifiableMap(map);
    }

    /**
     * verify_info here and btn_text in notReceiveCodePageBtn appear in no other record, and these
     * two builders take one argument each.
     */
    @NonNull
    public static Map<String, String> notReceiveCodePage(@NonNull String verifyInfo) {
        Map<String, String> map = new HashMap<>(4);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "not_receive_code_page");
        map.put("type", "view");
        map.put("verify_info", verifyInfo);
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> notReceiveCodePageBtn(@NonNull String btnText) {
        Map<String, String> map = new HashMap<>(4);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "not_receive_code_page_btn");
        map.put("type", "click");
        map.put("btn_text", btnText);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Nine keys, the most after sendValidcodePresenterResult's ten. It is typed click although it
     * also records result_id and error_msg.
     */
    @NonNull
    public static Map<String, String> receiveCode(@NonNull String mainType, @NonNull String verifyType, @NonNull String otherType, @NonNull String validcodeType, @NonNull String resultId, @NonNull String errorMsg) {
        Map<String, String> map = new HashMap<>(9);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "receive_code");
        map.put("type", "click");
        map.put("main_type", mainType);
        map.put("verify_type", verifyType);
        map.put("other_type", otherType);
        map.put("validcode_type", validcodeType);
        map.put("result_id", resultId);
        // HashMap iteration order differs from insertion order, so consumers must look keys up by
        // name rather than rely on position.
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }

    /**
     * The one network-typed record here. It adds server_code and error_code beside error_msg, keys
     * it shares only with sendValidcodePresenterResult.
     */
    @NonNull
    public static Map<String, String> receiveCodeNetResult(@NonNull String validcodeType, @NonNull String resultId, @NonNull String serverCode, @NonNull String errorCode, @NonNull String errorMsg) {
        Map<String, String> map = new HashMap<>(8);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "receive_code_net_result");
        map.put("type", "network");
        map.put("validcode_type", validcodeType);
        map.put("result_id", resultId);
        map.put("server_code", serverCode);
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }

    /**
     * isCoundown is a string stored unparsed under is_coundown, and no other record here has that
     * key.
     */
    @NonNull
    public static Map<String, String> receiveCodeSendStart(@NonNull String validcodeType, @NonNull String isCoundown, @NonNull String resultId, @NonNull String errorMsg) {
        Map<String, String> map = new HashMap<>(7);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "receive_code_send_start");
        map.put("type", "background");
        map.put("validcode_type", validcodeType);
        map.put("is_coundown", isCoundown);
        map.put("result_id", resultId);
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> sendValidcodePresenterResult(@NonNull String mainType, @NonNull String verifyType, @NonNull String validcodeType, @NonNull String resultId, @NonNull String serverCode, @NonNull String errorCode, @NonNull String errorMsg) {
        // Capacity 10 equals the ten keys put, and the HashMap constructor rounds it up to a
        // 16-slot table.
        Map<String, String> map = new HashMap<>(10);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "send_validcode_presenter_result");
        map.put("type", "background");
        map.put("main_type", mainType);
        map.put("verify_type", verifyType);
        map.put("validcode_type", validcodeType);
        map.put("result_id", resultId);
        map.put("server_code", serverCode);
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Same five arguments and keys as sendValidcodePresenterStart, but with type "error" instead
     * of "background". event_id and type are the only differences between them.
     */
    @NonNull
    public static Map<String, String> sendValidcodePresenterResume(@NonNull String mainType, @NonNull String verifyType, @NonNull String validcodeType, @NonNull String resultId, @NonNull String errorMsg) {
        Map<String, String> map = new HashMap<>(8);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "send_validcode_presenter_resume");
        map.put("type", "error");
        map.put("main_type", mainType);
        map.put("verify_type", verifyType);
        map.put("validcode_type", validcodeType);
        map.put("result_id", resultId);
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> sendValidcodePresenterStart(@NonNull String mainType, @NonNull String verifyType, @NonNull String validcodeType, @NonNull String resultId, @NonNull String errorMsg) {
        Map<String, String> map = new HashMap<>(8);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "send_validcode_presenter_start");
        map.put("type", "background");
        map.put("main_type", mainType);
        map.put("verify_type", verifyType);
        map.put("validcode_type", validcodeType);
        map.put("result_id", resultId);
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }
}

/*
 * Builds read-only key/value records for the stages of receiving an SMS code: start, result and
 * check error. Each static call fills a fresh HashMap with the constant log_tag, event_id and type
 * keys plus the caller's strings. Calls share no state and can run in any order.
 */
package com.platform.account.sign;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SmsDownLoginTrace {
    private SmsDownLoginTrace() {
    }

    @NonNull
    public static Map<String, String> receiveSmscodeCheckError(@NonNull String mainType, @NonNull String errorMsg) {
        Map<String, String> map = new HashMap<>(5);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "receive_smscode_check_error");
        map.put("type", "error");
        map.put("main_type", mainType);
        map.put("error_msg", errorMsg);
        // The wrapper rejects put and remove with UnsupportedOperationException. The backing map
        // never leaves the method, so the record cannot change after it is returned.
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> receiveSmscodeResult(@NonNull String mainType, @NonNull String resultId, @NonNull String errorMsg) {
        Map<String, String> map = new HashMap<>(6);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "receive_smscode_result");
        // type is "background" here and in the start record, but "error" in the check-error
        // record. Together with event_id, it separates the three.
        map.put("type", "background");
        map.put("main_type", mainType);
        map.put("result_id", resultId);
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> receiveSmscodeStart(@NonNull String mainType) {
        Map<String, String> map = new HashMap<>(4);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "receive_smscode_start");
        map.put("type", "background");
        map.put("main_type", mainType);
        return Collections.unmodifiableMap(map);
    }
}

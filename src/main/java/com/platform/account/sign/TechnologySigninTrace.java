/*
 * Builds one read-only record for a switch-request callback in a fresh map per call. It pairs the
 * constant method_id, log_tag and event_id with the caller's callback_type.
 */
package com.platform.account.sign;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TechnologySigninTrace {
    private TechnologySigninTrace() {
    }

    @NonNull
    public static Map<String, String> switchRequestCallback(@NonNull String callbackType) {
        Map<String, String> map = new HashMap<>(4);
        map.put("method_id", "switch_request_callback");
        map.put("log_tag", "100");
        map.put("event_id", "100000");
        map.put("callback_type", callbackType);
        return Collections.unmodifiableMap(map);
    }
}

/*
 * Builds a single read-only map for the no_sms_link click event under log_tag verify_password,
 * carrying the caller's action type; calling put on it throws UnsupportedOperationException.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class VerifyPasswordTrace {

    private VerifyPasswordTrace() {
    }

    @NonNull
    public static Map<String, String> noSmsLink(@NonNull String actionType) {
        Map<String, String> map = new HashMap<>(4);
        map.put("event_id", "no_sms_link");
        map.put("type", "click");
        map.put("action", actionType);
        map.put("log_tag", "verify_password");
        return Collections.unmodifiableMap(map);
    }
}

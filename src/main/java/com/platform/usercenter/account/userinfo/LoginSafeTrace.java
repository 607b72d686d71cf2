/*
 * Builds the single tracking map for the login-safety entry click, tagged login_safe, and returns
 * it unmodifiable.
 */
package com.platform.usercenter.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LoginSafeTrace {

    private LoginSafeTrace() {
    }

    /**
     * click
     *
     * @return
     */
    @NonNull
    public static Map<String, String> click() {
        // All six values are fixed, including login_safe, login_status and from_log_tag set to the
        // string true, so every call yields an equal map.
        Map<String, String> traceMap = new HashMap<>(6);
        traceMap.put("event_id", "click");
        traceMap.put("login_safe", "true");
        traceMap.put("login_status", "true");
        traceMap.put("from_log_tag", "true");
        traceMap.put("type", "click");
        traceMap.put("log_tag", "login_safe");
        return Collections.unmodifiableMap(traceMap);
    }
}

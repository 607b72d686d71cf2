package com.jalrovik.trace;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Trace events of the biometric login page.
 */
public final class BiometricTrace {

    private BiometricTrace() {
    }

    /**
     * Result of loading the biometric login record into the page: "success" or "fail".
     */
    @NonNull
    public static Map<String, String> result(@NonNull String result_id) {
        Map<String, String> mImmutableMap = new HashMap<>(6);
        mImmutableMap.put("log_tag", "login_half");
        mImmutableMap.put("event_id", "page_result");
        mImmutableMap.put("type", "view");
        mImmutableMap.put("page_type", "biology_login");
        mImmutableMap.put("result_id", result_id);
        return Collections.unmodifiableMap(mImmutableMap);
    }
}

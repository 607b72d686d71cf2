/*
 * Builds the parameter map for a deeplink monitoring trace event. Fixed method, tag, event and
 * business ids are combined with the caller's link, trace id, error and stack.
 */
package com.platform.account.deeplink;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DeeplinkTrace {
    private DeeplinkTrace() {
    }

    @NonNull
    public static Map<String, String> deeplink(
            @NonNull String link,
            @NonNull String traceId,
            @NonNull String error,
            @NonNull String stack
    ) {
        Map<String, String> params = new HashMap<>(8);
        params.put("method_id", "deeplink");
        params.put("log_tag", "106");
        params.put("event_id", "10607100001");
        params.put("business", "link_monitor");
        params.put("link", link);
        params.put("traceId", traceId);
        params.put("error", error);
        params.put("stack", stack);
        // Returned read-only, so a put on the result throws UnsupportedOperationException.
        return Collections.unmodifiableMap(params);
    }

}

/*
 * Builds the trace payload for clearing account info: four fixed fields plus the caller's stack
 * trace, returned as a read-only map; LogoutResultHelper passes the stack captured at logout.
 */
package com.platform.account.support.broadcast;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SupportTechnologyTrace {

    private SupportTechnologyTrace() {
    }

    @NonNull
    public static Map<String, String> clearAccountInfo(@NonNull String stackTraceInfo) {
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "clear_account_info");
        map.put("log_tag", "106");
        map.put("event_id", "10607100001");
        map.put("LogoutAndClearLogic", "clearAccountInfo");
        map.put("stackTraceInfo", stackTraceInfo);
        return Collections.unmodifiableMap(map);
    }
}

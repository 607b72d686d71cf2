/*
 * Builds a fresh read-only map for one upload record. Five caller strings are stored under keys
 * spelled like the parameters, and method_id and trace_version get fixed values, for seven entries
 * in all.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ProphetTrace {

    private ProphetTrace() {
    }

    @NonNull
    public static Map<String, String> uploadProphet(@NonNull String log_tag, @NonNull String event_id, @NonNull String group, @NonNull String fromType, @NonNull String timestamp) {
        HashMap<String, String> map = new HashMap<>(7);
        map.put("method_id", "upload_prophet");
        map.put("log_tag", log_tag);
        map.put("event_id", event_id);
        map.put("group", group);
        map.put("fromType", fromType);
        map.put("timestamp", timestamp);
        map.put("trace_version", "v2");
        return Collections.unmodifiableMap(map);
    }

}

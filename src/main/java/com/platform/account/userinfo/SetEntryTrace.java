/*
 * Builds the view and click records for a red point on the settings entry. Each is an unmodifiable
 * string map tagged "set_entry" that carries the caller's node and red point ids.
 */
package com.platform.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SetEntryTrace {

    private SetEntryTrace() {
    }

    /**
     * View record with event_result "empty". accountRedpointClick takes the same two arguments in
     * the same order and differs only in event_id, type "click" and event_result "page".
     */
    @NonNull
    public static Map<String, String> accountRedpoint(@NonNull String nodeId, @NonNull String redpointId) {
        HashMap<String, String> responseEntity = new HashMap<>(6);
        responseEntity.put("event_id", "account_redpoint");
        responseEntity.put("type", "view");
        responseEntity.put("event_result", "empty");
        responseEntity.put("node_id", nodeId);
        responseEntity.put("redpoint_id", redpointId);
        responseEntity.put("log_tag", "set_entry");
        return Collections.unmodifiableMap(responseEntity);
    }

    @NonNull
    public static Map<String, String> accountRedpointClick(@NonNull String nodeId, @NonNull String redpointId) {
        HashMap<String, String> responseEntity = new HashMap<>(6);
        responseEntity.put("event_id", "account_redpoint_click");
        responseEntity.put("type", "click");
        responseEntity.put("event_result", "page");
        responseEntity.put("node_id", nodeId);
        responseEntity.put("redpoint_id", redpointId);
        responseEntity.put("log_tag", "set_entry");
        return Collections.unmodifiableMap(responseEntity);
    }
}

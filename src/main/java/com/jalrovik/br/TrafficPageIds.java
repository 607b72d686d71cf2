package com.jalrovik.br;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Trace events of the device page's traffic management screen, tagged "vip_device".
 */
public final class TrafficPageIds {

    private TrafficPageIds() {
    }

    private static Map<String, String> event(String eventId, String type) {
        Map<String, String> params = new HashMap<>(4);
        params.put("log_tag", "vip_device");
        params.put("event_id", eventId);
        params.put("type", type);
        return Collections.unmodifiableMap(params);
    }

    /** The traffic management screen was shown. */
    @NonNull
    public static Map<String, String> trafficPageId() {
        return event("netflow_management", "view");
    }

    /** The system's data usage page was opened from the screen. */
    @NonNull
    public static Map<String, String> trafficManagePageId() {
        return event("netflow_usage_details", "click");
    }
}

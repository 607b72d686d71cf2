package com.jalrovik.report;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Trace events of the member centre's launcher sheet (shown in an unsupported region), tagged
 * "vip_launcher".
 */
public final class ReportEventFactory {

    private ReportEventFactory() {
    }

    private static Map<String, String> event(String eventId, String type, String region) {
        Map<String, String> params = new HashMap<>(8);
        params.put("log_tag", "vip_launcher");
        params.put("event_id", eventId);
        params.put("type", type);
        params.put("region", region);
        return params;
    }

    /** The sheet was shown in {@code region}. */
    @NonNull
    public static Map<String, String> showEvent(String region) {
        return Collections.unmodifiableMap(event("launcher_dialog", "view", region));
    }

    /**
     * A button of the sheet was tapped; {@code operation} "0" remove icon, "1" change region,
     * "2" cancel.
     */
    @NonNull
    public static Map<String, String> clickEvent(String region, String operation) {
        Map<String, String> params = event("launcher_dialog_btn", "click", region);
        params.put("operation", operation);
        return Collections.unmodifiableMap(params);
    }
}

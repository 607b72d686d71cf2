package com.jalrovik.trace;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Trace events of the bottom tabs of the member centre, tagged "vip_tab".
 */
public final class TabTrace {

    private TabTrace() {
    }

    /** The red dot of tab {@code tabId} was shown. */
    @NonNull
    public static Map<String, String> redDotShown(String tabId) {
        Map<String, String> params = new HashMap<>(4);
        params.put("event_id", "tab_red_dot");
        params.put("log_tag", "vip_tab");
        params.put("type", "view");
        params.put("tab_id", tabId);
        return Collections.unmodifiableMap(params);
    }
}

package com.jalrovik.stat;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Tap events of the bottom tabs of the member centre, tagged "vip_tab".
 */
public final class TabStatistics {

    private TabStatistics() {
    }

    /** A tap on tab {@code tabId}; {@code redDot} tells about the red dot it showed. */
    @NonNull
    public static Map<String, String> tabClick(String tabId, String redDot) {
        Map<String, String> params = new HashMap<>(6);
        params.put("event_id", "tab_btn");
        params.put("log_tag", "vip_tab");
        params.put("type", "click");
        params.put("tab_id", tabId);
        params.put("red_dot", redDot);
        return Collections.unmodifiableMap(params);
    }
}

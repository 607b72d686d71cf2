package com.jalrovik.support;

import com.jalrovik.report.CtaReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Trace events of the credits pages, tagged "credit_sign" like the sign page's other events.
 */
public final class TrackHelper {

    private TrackHelper() {
    }

    /** The "more" entry under the commodities was tapped, which opens the credits market. */
    public static void reportEvent(String deviceId) {
        Map<String, String> map = new HashMap<>(8);
        map.put("log_tag", "credit_sign");
        map.put("event_id", "more_commodity_click");
        map.put("type", "click");
        map.put("device_id", deviceId == null ? "" : deviceId);
        CtaReporter.report(map);
    }
}

package com.jalrovik.statistics;

import com.jalrovik.report.CtaReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Trace events of the red dots of the member centre, tagged "vip_mine".
 */
public final class StatisticsUtils {

    private static final String LOG_TAG = "vip_mine";

    private StatisticsUtils() {
    }

    /**
     * Reports event {@code eventId} of type {@code type} ("click" or "view") for red-dot node
     * {@code nodeId} showing {@code content}.
     */
    public static void report(String eventId, String type, String nodeId, String content) {
        Map<String, String> map = new HashMap<>(8);
        map.put("log_tag", LOG_TAG);
        map.put("event_id", eventId);
        map.put("type", type);
        map.put("node_id", nodeId == null ? "" : nodeId);
        map.put("content", content == null ? "" : content);
        CtaReporter.report(map);
    }
}

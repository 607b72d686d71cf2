package com.jalrovik.statistics;

import com.jalrovik.trace.TraceReporter;

import java.util.Map;

/**
 * Uploads a ready-built trace event (log_tag, event_id, type and its fields) through the
 * account trace reporter.
 */
public final class StatisticsHelper {

    private StatisticsHelper() {
    }

    public static void upload(Map<String, String> eventMap) {
        TraceReporter.TrackerHelper.upload(eventMap);
    }
}

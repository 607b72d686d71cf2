package com.jalrovik.msgreport;

import com.jalrovik.report.CtaReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Trace events of the message box.
 */
public final class MsgBoxReporter {

    private MsgBoxReporter() {
    }

    public static void reportDelete() {
        CtaReporter.report(event("msg_box_delete"));
    }

    public static void reportPullSkipped() {
        CtaReporter.report(event("msg_box_pull_skipped"));
    }

    private static Map<String, String> event(String eventId) {
        Map<String, String> map = new HashMap<>();
        map.put("log_tag", "msg_box");
        map.put("event_id", eventId);
        map.put("type", "interface");
        return map;
    }
}

package com.jalrovik.stat;

import java.util.HashMap;
import java.util.Map;

/**
 * Trace events of the message centre: the page exposure, and the exposure, click and jump of one
 * message, which carry the message's feature (summary), page (title), action (content) and the
 * track id of its link.
 */
public final class StatParams {

    private static final String LOG_TAG = "msg_center";

    private StatParams() {
    }

    public static Map<String, String> pageExposure() {
        Map<String, String> map = base("msg_center_page_view", "view");
        return map;
    }

    public static Map<String, String> messageExposure(String summary, String title, String content, String trackId) {
        return message("msg_center_message_view", "view", summary, title, content, trackId);
    }

    public static Map<String, String> clickParams(String summary, String title, String content, String trackId) {
        return message("msg_center_message_click", "click", summary, title, content, trackId);
    }

    public static Map<String, String> jumpParams(String summary, String title, String content, String trackId, String state) {
        Map<String, String> map = message("msg_center_service_click", "click", summary, title, content, trackId);
        map.put("state", state);
        return map;
    }

    /** The exposure event of a message in a service account's list. */
    public static Map<String, String> build(String summary, String title, String content, String trackId) {
        return message("msg_service_message_view", "view", summary, title, content, trackId);
    }

    private static Map<String, String> message(String eventId, String type, String summary, String title,
                                               String content, String trackId) {
        Map<String, String> map = base(eventId, type);
        map.put("feature", summary == null ? "" : summary);
        map.put("page_id", title == null ? "" : title);
        map.put("action", content == null ? "" : content);
        map.put("track_id", trackId == null ? "" : trackId);
        return map;
    }

    private static Map<String, String> base(String eventId, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("log_tag", LOG_TAG);
        map.put("event_id", eventId);
        map.put("type", type);
        return map;
    }
}

package com.jalrovik.report;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Trace events of the user card and assets card of the member centre's "mine" page, tagged
 * "vip_mine".
 */
public final class ReportParams {

    private static final String LOG_TAG = "vip_mine";

    private ReportParams() {
    }

    private static Map<String, String> event(String eventId, String type) {
        Map<String, String> params = new HashMap<>(8);
        params.put("event_id", eventId);
        params.put("log_tag", LOG_TAG);
        params.put("type", type);
        return params;
    }

    /** Part {@code eventId} of the page was shown; {@code content} lists what it showed. */
    @NonNull
    public static Map<String, String> pageParams(String eventId, String content) {
        Map<String, String> params = event(eventId, "view");
        params.put("content", content);
        return Collections.unmodifiableMap(params);
    }

    /** A tap on button {@code eventId} of card {@code cardCode}. */
    @NonNull
    public static Map<String, String> buttonParams(String eventId, String cardCode, String content) {
        Map<String, String> params = event(eventId, "click");
        params.put("card_code", cardCode);
        params.put("content", content);
        return Collections.unmodifiableMap(params);
    }

    /** A tap on an entry of card {@code cardCode} that opens {@code linkInfo}. */
    @NonNull
    public static Map<String, String> linkParams(String cardCode, Object linkInfo) {
        Map<String, String> params = event("link_click", "click");
        params.put("card_code", cardCode);
        params.put("link_info", linkInfo == null ? "" : new Gson().toJson(linkInfo));
        return Collections.unmodifiableMap(params);
    }
}

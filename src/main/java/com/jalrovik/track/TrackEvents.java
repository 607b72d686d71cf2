package com.jalrovik.track;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Tap events of the list cards of the member centre's "mine" page, tagged "vip_mine".
 */
public final class TrackEvents {

    private TrackEvents() {
    }

    private static Map<String, String> click(String eventId) {
        Map<String, String> params = new HashMap<>(8);
        params.put("event_id", eventId);
        params.put("log_tag", "vip_mine");
        params.put("type", "click");
        return params;
    }

    /** A tap on button {@code eventId} of card {@code cardCode}; {@code content} is its text. */
    @NonNull
    public static Map<String, String> buttonClick(String eventId, String cardCode, String content) {
        Map<String, String> params = click(eventId);
        params.put("card_code", cardCode);
        params.put("content", content);
        return Collections.unmodifiableMap(params);
    }

    /** A tap on entry {@code title} at {@code position} of the lantern (icon grid) card. */
    @NonNull
    public static Map<String, String> lanternClick(String title, String position, String cardCode) {
        Map<String, String> params = click("lantern_card_btn");
        params.put("content", title);
        params.put("position", position);
        params.put("card_code", cardCode);
        return Collections.unmodifiableMap(params);
    }
}

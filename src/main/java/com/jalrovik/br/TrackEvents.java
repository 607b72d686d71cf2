package com.jalrovik.br;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Events of the member centre's start page, tagged "vip_splash".
 */
public final class TrackEvents {

    private TrackEvents() {
    }

    private static Map<String, String> event(String eventId, String type) {
        Map<String, String> params = new HashMap<>(8);
        params.put("log_tag", "vip_splash");
        params.put("event_id", eventId);
        params.put("type", type);
        return params;
    }

    /** The account's auth token as read at start ("" when signed out). */
    @NonNull
    public static Map<String, String> authToken(String authToken) {
        Map<String, String> params = event("auth_token", "view");
        params.put("auth_token", authToken);
        return Collections.unmodifiableMap(params);
    }

    /** A tap that opened the page, e.g. "firstpush_click" for the first push. */
    @NonNull
    public static Map<String, String> clickEvent(String eventId) {
        return Collections.unmodifiableMap(event(eventId, "click"));
    }
}

package com.jalrovik.stat;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Trace events of the image cards of the member centre's "mine" page, tagged "vip_mine".
 */
public final class TrackParams {

    private TrackParams() {
    }

    private static Map<String, String> event(String eventId, String type, String content, String cardCode) {
        Map<String, String> params = new HashMap<>(8);
        params.put("event_id", eventId);
        params.put("log_tag", "vip_mine");
        params.put("type", type);
        params.put("content", content);
        params.put("card_code", cardCode);
        return params;
    }

    /** The images of card {@code cardCode} were shown, at {@code location} with links {@code linkInfos}. */
    @NonNull
    public static Map<String, String> exposureParams(String content, String cardCode, String location, String linkInfos) {
        Map<String, String> params = event("image_card", "view", content, cardCode);
        params.put("position", location);
        params.put("link_info", linkInfos);
        return Collections.unmodifiableMap(params);
    }

    /** A tap on the image at {@code position} of card {@code cardCode}, opening {@code linkInfo}. */
    @NonNull
    public static Map<String, String> clickParams(String content, String cardCode, String position, Object linkInfo) {
        Map<String, String> params = event("image_card_btn", "click", content, cardCode);
        params.put("position", position);
        params.put("link_info", linkInfo == null ? "" : new Gson().toJson(linkInfo));
        return Collections.unmodifiableMap(params);
    }
}

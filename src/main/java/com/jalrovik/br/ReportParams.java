package com.jalrovik.br;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Trace events of the cards of the member centre's "mine" page, tagged "vip_mine".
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

    /** A tap on button {@code eventId} of card {@code cardCode}; {@code content} is its text. */
    @NonNull
    public static Map<String, String> click(String eventId, String cardCode, String content) {
        Map<String, String> params = event(eventId, "click");
        params.put("card_code", cardCode);
        params.put("content", content);
        return Collections.unmodifiableMap(params);
    }

    /** The account-removal entry {@code eventId} was shown. */
    @NonNull
    public static Map<String, String> logoutExposure(String eventId, String content) {
        Map<String, String> params = event(eventId, "view");
        params.put("content", content);
        return Collections.unmodifiableMap(params);
    }

    /** The lantern (icon grid) card was shown with the entries {@code titles}. */
    @NonNull
    public static Map<String, String> lanternExposure(String titles, String position, String cardCode) {
        Map<String, String> params = event("lantern_card", "view");
        params.put("content", titles);
        params.put("position", position);
        params.put("card_code", cardCode);
        return Collections.unmodifiableMap(params);
    }

    /** The cards of the page were shown, {@code titles} naming them in order. */
    @NonNull
    public static Map<String, String> cardTitles(String titles) {
        Map<String, String> params = event("card_list", "view");
        params.put("content", titles);
        return Collections.unmodifiableMap(params);
    }

    /** A tap on the cloud card, going to {@code target}. */
    @NonNull
    public static Map<String, String> cloudClick(String content, String target) {
        Map<String, String> params = event("cloud_card_btn", "click");
        params.put("content", content);
        params.put("target", target);
        return Collections.unmodifiableMap(params);
    }

    /** The cloud card was shown. */
    @NonNull
    public static Map<String, String> cloudExposure(String content) {
        Map<String, String> params = event("cloud_card", "view");
        params.put("content", content);
        return Collections.unmodifiableMap(params);
    }
}

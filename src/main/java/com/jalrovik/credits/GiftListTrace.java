package com.jalrovik.credits;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Trace events of the sign gift list page, tagged "credit_sign".
 */
public final class GiftListTrace {

    private GiftListTrace() {
    }

    private static Map<String, String> event(String eventId, String type) {
        Map<String, String> params = new HashMap<>(6);
        params.put("event_id", eventId);
        params.put("log_tag", "credit_sign");
        params.put("type", type);
        return params;
    }

    /** The page was shown ("view"). */
    @NonNull
    public static Map<String, String> pageAction(String type) {
        return Collections.unmodifiableMap(event("sign_gift_list", type));
    }

    /** The page was left after {@code stayTime} ms. */
    @NonNull
    public static Map<String, String> pageStay(String stayTime) {
        Map<String, String> params = event("sign_gift_list_stay", "view");
        params.put("stay_time", stayTime);
        return Collections.unmodifiableMap(params);
    }
}

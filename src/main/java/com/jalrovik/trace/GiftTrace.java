package com.jalrovik.trace;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Trace events of the gift records on the credits sign page, tagged "credit_sign".
 */
public final class GiftTrace {

    private GiftTrace() {
    }

    /** A gift record was shown ("view") or tapped ("click"). */
    @NonNull
    public static Map<String, String> giftEvent(String type) {
        Map<String, String> params = new HashMap<>(4);
        params.put("event_id", "sign_gift_record");
        params.put("log_tag", "credit_sign");
        params.put("type", type);
        return Collections.unmodifiableMap(params);
    }
}

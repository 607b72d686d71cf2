package com.heytap.usercenter.cta.common;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Trace events of the privacy statement (CTA) dialogs, tagged "cta".
 */
public final class CtaCommonTrace {

    private CtaCommonTrace() {
    }

    /** A tap on a privacy link in the dialog of {@code category}. */
    @NonNull
    public static Map<String, String> ctaPrivacyClick(String category) {
        Map<String, String> params = new HashMap<>(4);
        params.put("event_id", "cta_privacy_click");
        params.put("log_tag", "cta");
        params.put("type", "click");
        params.put("category", category);
        return Collections.unmodifiableMap(params);
    }
}

package com.jalrovik.br;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The page-view event of a member centre page.
 */
public final class TrackParams {

    private TrackParams() {
    }

    /** A view of page {@code pageId} shown by {@code className} under {@code title}. */
    @NonNull
    public static Map<String, String> create(String pageId, String className, String title) {
        Map<String, String> params = new HashMap<>(8);
        params.put("log_tag", "vip_splash");
        params.put("event_id", "page_view");
        params.put("type", "view");
        params.put("page_id", pageId);
        params.put("class_name", className);
        params.put("title", title);
        return Collections.unmodifiableMap(params);
    }
}

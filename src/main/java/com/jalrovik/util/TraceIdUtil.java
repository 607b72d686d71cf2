package com.jalrovik.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Reads the trace id a web container was opened with: WebViewManager puts the caller's trace id
 * into the container's launch Intent under {@link #KEY_TRACE_ID}.
 */
public final class TraceIdUtil {

    public static final String KEY_TRACE_ID = "key_trace_id";

    private TraceIdUtil() {
    }

    /** The trace id of the container activity, or null without an activity or trace id. */
    public static String getTraceId(Activity activity) {
        if (activity == null) {
            return null;
        }
        Intent intent = activity.getIntent();
        return intent == null ? null : intent.getStringExtra(KEY_TRACE_ID);
    }
}

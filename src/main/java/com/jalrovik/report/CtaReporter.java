package com.jalrovik.report;

import android.util.Log;

import com.platform.account.support.trace.AccountTrace;

import java.util.Map;

/**
 * Reports the trace events of the privacy statement (CTA) pages and of the member centre cards.
 * Each map is ready-built with its log_tag, event_id and type; {@link AccountTrace} attaches the
 * source of the top activity and hands the event to the trace manager.
 */
public final class CtaReporter {

    private static final String TAG = "CtaReporter";

    private CtaReporter() {
    }

    public static void report(Map<String, String> eventMap) {
        if (eventMap == null) {
            Log.e(TAG, "report failed, eventMap is null");
            return;
        }
        AccountTrace.INSTANCE.upload(eventMap);
    }
}

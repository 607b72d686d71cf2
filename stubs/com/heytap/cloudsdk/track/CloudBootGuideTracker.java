package com.heytap.cloudsdk.track;

import java.util.Map;

/**
 * Stand-in for the cloud SDK's statistics channel of the boot guide (page time and click events),
 * which reports to the cloud app's statistics service. That service is not in this build; the
 * events are dropped.
 */
public final class CloudBootGuideTracker {

    private CloudBootGuideTracker() {
    }

    /** Page exposure: start (duration 0) or end with the time shown. */
    public static void onPageDuration(long durationMs, boolean start) {
    }

    public static void onEvent(String eventId, Map<String, String> values) {
    }
}

package com.jalrovik.text;

/**
 * String building helper.
 */
public final class AnalyticsTracker {

    private AnalyticsTracker() {
    }

    /**
     * Appends both parts to the builder and returns the whole text.
     */
    public static String appendAll(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}

package com.jalrovik.util;

import java.util.List;

/**
 * List helpers of the verification screens' fragment stacks.
 */
public final class AnalyticsTracker {

    private AnalyticsTracker() {
    }

    /**
     * The element at position {@code fromEnd} counted from the end (1 is the last one), or null
     * when the list is null or too short.
     */
    public static Object getFromEnd(List<?> list, int fromEnd) {
        if (list == null || fromEnd <= 0 || fromEnd > list.size()) {
            return null;
        }
        return list.get(list.size() - fromEnd);
    }
}

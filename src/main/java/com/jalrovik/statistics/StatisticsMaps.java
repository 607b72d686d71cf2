package com.jalrovik.statistics;

import java.util.HashMap;

/**
 * Starts the parameter map of a statistics event with its two identifying entries (the log tag
 * and the event id); the caller then adds the event's own values.
 */
public final class StatisticsMaps {

    private StatisticsMaps() {
    }

    /**
     * Returns a new mutable map holding key1 = value1 and key2 = value2, sized for expectedSize
     * entries in all.
     */
    public static HashMap<String, String> createMap(String key1, String value1, int expectedSize,
                                                    String key2, String value2) {
        HashMap<String, String> map = new HashMap<>(Math.max(expectedSize, 2) * 4 / 3 + 1);
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }
}

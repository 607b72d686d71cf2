package com.jalrovik.collection;

import java.util.HashMap;

/**
 * The trace-event map factories of {@link MapUtils} under the name the statistics helpers use.
 */
public final class MapHelper {

    private MapHelper() {
    }

    /** An empty map for one trace event. */
    public static HashMap<String, String> newMap() {
        return MapUtils.createMap();
    }

    /**
     * A map sized for {@code capacity} entries that already holds the two given pairs.
     */
    public static HashMap<String, String> createMap(String key1, String value1, int capacity,
                                                    String key2, String value2) {
        return MapUtils.createMap(key1, value1, capacity, key2, value2);
    }
}

package com.jalrovik.collection;

import java.util.HashMap;

/**
 * Factories for the string maps that trace events and request headers are built in.
 */
public final class MapUtils {

    private MapUtils() {
    }

    public static HashMap<String, String> createMap() {
        return new HashMap<>();
    }

    /**
     * A map sized for {@code capacity} entries that already holds the two given pairs; callers
     * add the rest of their entries afterwards.
     */
    public static HashMap<String, String> createMap(String key1, String value1, int capacity,
                                                    String key2, String value2) {
        HashMap<String, String> map = new HashMap<>(Math.max(capacity, 2));
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    public static HashMap<String, String> newHashMap() {
        return createMap();
    }

    public static HashMap<String, String> newHashMap(String key1, String value1, int capacity,
                                                     String key2, String value2) {
        return createMap(key1, value1, capacity, key2, value2);
    }

    public static HashMap<String, String> hashMapOf(String key1, String value1, int capacity,
                                                    String key2, String value2) {
        return createMap(key1, value1, capacity, key2, value2);
    }
}

package com.jalrovik.strings;

import com.jalrovik.log.Logger2;

import java.util.HashMap;

/**
 * Small string and map helpers for keys, log lines and tracking events.
 */
public final class StringOutlines {

    private StringOutlines() {
    }

    /**
     * The two parts joined; a null part reads as "null".
     */
    public static String concat(String first, String second) {
        return first + second;
    }

    /**
     * Logs prefix followed by value at info level under the tag.
     */
    public static void logConcat(String prefix, String value, String tag) {
        Logger2.info(tag, prefix + value);
    }

    /**
     * A map of the given capacity that already holds the two entries.
     */
    public static HashMap<String, String> newMap(String key1, String value1, int capacity, String key2, String value2) {
        HashMap<String, String> map = new HashMap<>(capacity);
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }
}

package com.jalrovik.util;

import com.jalrovik.collection.MapUtils;

import java.util.HashMap;

/**
 * The string-map factory of {@link MapUtils} under the name the legacy statistics code uses.
 */
public final class MapUtil {

    private MapUtil() {
    }

    /** A new, empty, mutable string map. */
    public static HashMap<String, String> newMap() {
        return MapUtils.createMap();
    }

    /** Same as {@link #newMap()}. */
    public static HashMap<String, String> newHashMap() {
        return MapUtils.createMap();
    }
}

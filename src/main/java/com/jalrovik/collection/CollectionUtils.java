package com.jalrovik.collection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Null-safe checks and small factories for collections.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return isEmpty(collection);
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static <T> List<T> newList() {
        return new ArrayList<>();
    }

    /**
     * A map sized for {@code capacity} entries that already holds the two given pairs; callers
     * add the rest of their entries afterwards.
     */
    public static HashMap<String, String> createHashMap(String key1, String value1, int capacity,
                                                        String key2, String value2) {
        HashMap<String, String> map = new HashMap<>(Math.max(capacity, 2));
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }
}

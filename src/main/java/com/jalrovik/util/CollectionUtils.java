/*
 * Null-safe emptiness checks, where each overload treats null the same as no elements.
 */
package com.jalrovik.util;

import java.util.Collection;
import java.util.Map;

/**
 * Null-safe emptiness checks for collections, maps and arrays.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        // Only the length counts, so an array of nulls such as new Object[1] is non-empty.
        return array == null || array.length == 0;
    }
}

/*
 * Null-safe collection checks: null counts as empty, and isNotEmpty is the exact negation of
 * isEmpty.
 */
package com.oblefen.ssdk.util;

import java.util.Collection;

/**
 * Null-safe emptiness checks for collections.
 */
public final class ListUtil {

    private ListUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}

/*
 * Gives one null-safe emptiness test, so callers need not check for null before calling isEmpty.
 */
package com.platform.account.base.utils.data;

import java.util.Collection;

/**
 * Null-safe emptiness checks for collections.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}

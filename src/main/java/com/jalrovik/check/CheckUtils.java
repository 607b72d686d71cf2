package com.jalrovik.check;

import java.util.Collection;

/**
 * Null and emptiness checks, reached through {@link #INSTANCE}.
 */
public final class CheckUtils {

    public static final CheckUtils INSTANCE = new CheckUtils();

    private CheckUtils() {
    }

    public boolean isNull(Object value) {
        return value == null;
    }

    /** True for a null or empty collection. */
    public boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}

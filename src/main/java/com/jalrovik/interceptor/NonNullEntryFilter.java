/*
 * Keeps only entries with non-null values, so signRequest leaves unset config values out instead
 * of signing the text "null".
 */
package com.jalrovik.interceptor;

import java.util.Map;
import java.util.function.Predicate;

public final class NonNullEntryFilter implements Predicate {
    @Override
    public final boolean test(Object obj) {
        return ((Map.Entry) obj).getValue() != null;
    }
}

/*
 * Keeps only entries whose value is not null; keys are not checked.
 */
package com.jalrovik.network2;

import java.util.Map;
import java.util.function.Predicate;

/**
 * 非空条目过滤器,用于过滤Map中值不为null的条目
 */
public final class NonNullEntryFilter implements Predicate<Map.Entry<String, String>> {
    @Override
    public boolean test(Map.Entry<String, String> entry) {
        return entry.getValue() != null;
    }
}

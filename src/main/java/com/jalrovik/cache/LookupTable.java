/*
 * Resolves a value by partial, case-insensitive key match over a concurrent map copied from the
 * given lookup. If no key matches, it falls back to a named default entry.
 */
package com.jalrovik.cache;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LookupTable {
    public final ConcurrentHashMap<String, String> entries = new ConcurrentHashMap<>();

    public final long rangeStart;
    public final long rangeEnd;

    public LookupTable(Map<String, String> bucketLookup, long rangeStart, long rangeEnd) {
        entries.putAll(bucketLookup);

        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
    }

    public final String findValue(String keyStr, String defaultKey) {
        for (Map.Entry<String, String> entry : entries.entrySet()) {
            // Keys equal to "default" in any case are skipped. Any other key containing keyStr
            // matches, so "phone" finds "PHONE_A". Map iteration order is unspecified, so when
            // several keys match, which value is returned is not fixed.
            if (!entry.getKey().toUpperCase(Locale.ROOT).equals("default".toUpperCase(Locale.ROOT)) && entry.getKey().toUpperCase(Locale.ROOT).contains(keyStr.toUpperCase(Locale.ROOT))) {
                return entry.getValue();
            }
        }
        // Returns null when defaultKey is absent too.
        return entries.get(defaultKey);
    }
}

/*
 * Size and expiry settings plus a concurrent map, all fixed at construction from a Builder.
 */
package com.jalrovik.tracklog;

import java.util.concurrent.ConcurrentHashMap;

public final class TrackCache {
    public final int maxEntries;
    public final long expireMillis;
    public final ConcurrentHashMap cache;

    public TrackCache(Builder builder) {
        this.maxEntries = builder.maxEntries;
        this.expireMillis = builder.expireMillis;
        this.cache = new ConcurrentHashMap(100);
    }

    public static final class Builder {
        public final int maxEntries;
        public final long expireMillis;

        public Builder() {
            // Math.max with 0 keeps both values non-negative, giving 120 and 120000; the map's
            // capacity of 100 is set apart from these.
            this.maxEntries = Math.max(120, 0);
            this.expireMillis = Math.max(120000L, 0L);
        }
    }
}

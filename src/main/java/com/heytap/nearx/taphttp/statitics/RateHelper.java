package com.heytap.nearx.taphttp.statitics;

import android.content.SharedPreferences;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Sampling of the statistics events: of every 100 events, sampleRatio are reported, spread evenly
 * by a running count. The count is read from the preferences at start; the caller saves it under
 * countKey after a report, so the spacing carries over a process restart.
 */
public final class RateHelper {

    private static final String COUNT_KEY = "http_stat_sample_count";

    private final SharedPreferences sharedPreferences;
    private final int sampleRatio;
    private final Lazy<String> countKey = LazyKt.lazyOf(COUNT_KEY);
    private int count;

    public RateHelper(SharedPreferences sharedPreferences, int sampleRatio) {
        this.sharedPreferences = sharedPreferences;
        this.sampleRatio = sampleRatio;
        this.count = sharedPreferences != null ? Math.max(0, sharedPreferences.getInt(countKey.getValue(), 0)) : 0;
    }

    /**
     * Counts one event; true when the event falls on a sampled slot. With ratio 100 every event is
     * reported, with ratio 10 every tenth.
     */
    public synchronized boolean shouldReport() {
        int previous = count == Integer.MAX_VALUE ? 0 : count;
        count = previous + 1;
        return (long) count * sampleRatio / 100 > (long) previous * sampleRatio / 100;
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public Lazy<String> getCountKey() {
        return countKey;
    }

    public synchronized int getCount() {
        return count;
    }
}

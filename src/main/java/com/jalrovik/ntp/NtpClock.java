package com.jalrovik.ntp;

import android.os.SystemClock;

/**
 * Network (NTP) time. Once a network time has been received it advances with the elapsed-since-
 * boot clock, so later changes to the device's wall clock do not affect it.
 */
public final class NtpClock {

    /** True once a network time has been received. */
    public static volatile boolean synced;

    /** Network time minus elapsedRealtime at the moment it was received. */
    private static volatile long offset;

    private NtpClock() {
    }

    /** Records a network time just received. */
    public static void update(long ntpTimeMillis) {
        offset = ntpTimeMillis - SystemClock.elapsedRealtime();
        synced = true;
    }

    /** The current network time in milliseconds; the device time while not synced. */
    public static long now() {
        return synced ? SystemClock.elapsedRealtime() + offset : System.currentTimeMillis();
    }
}

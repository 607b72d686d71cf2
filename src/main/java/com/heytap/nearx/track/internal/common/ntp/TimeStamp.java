package com.heytap.nearx.track.internal.common.ntp;

/**
 * An NTP time stamp: 32 bits of seconds since 1900-01-01 (or, when the top bit is clear, since
 * 2036-02-07) and 32 bits of fraction of a second.
 */
public final class TimeStamp {
    public static final Companion Companion = new Companion();

    /** Java times (ms) of 2036-02-07 06:28:16 UTC and 1900-01-01 UTC, the two NTP eras' bases. */
    private static final long MSB0_BASE_TIME = 2085978496000L;
    private static final long MSB1_BASE_TIME = -2208988800000L;

    private final long ntpTime;

    public TimeStamp(long ntpTime) {
        this.ntpTime = ntpTime;
    }

    public long ntpValue() {
        return ntpTime;
    }

    /** The time in Java milliseconds since 1970-01-01. */
    public long getTime() {
        long seconds = (ntpTime >>> 32) & 0xffffffffL;
        long fraction = ntpTime & 0xffffffffL;
        fraction = Math.round(1000D * fraction / 0x100000000L);
        long msb = seconds & 0x80000000L;
        if (msb == 0) {
            return MSB0_BASE_TIME + (seconds * 1000) + fraction;
        }
        return MSB1_BASE_TIME + (seconds * 1000) + fraction;
    }

    /** The NTP time stamp for a Java time in milliseconds. */
    public static long toNtpTime(long t) {
        boolean useBase1 = t < MSB0_BASE_TIME;
        long baseTime = useBase1 ? t - MSB1_BASE_TIME : t - MSB0_BASE_TIME;
        long seconds = baseTime / 1000;
        long fraction = ((baseTime % 1000) * 0x100000000L) / 1000;
        if (useBase1) {
            seconds |= 0x80000000L;
        }
        return seconds << 32 | fraction;
    }

    public static final class Companion {
        private Companion() {
        }

        /** A time stamp of the current time. */
        public TimeStamp getCurrentTime() {
            return new TimeStamp(toNtpTime(System.currentTimeMillis()));
        }
    }
}

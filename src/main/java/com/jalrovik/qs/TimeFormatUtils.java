package com.jalrovik.qs;

import java.util.Locale;

/**
 * Splits a remaining time in milliseconds into the zero-padded parts that count-down views show.
 * Negative times count as zero.
 */
public final class TimeFormatUtils {
    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private TimeFormatUtils() {
    }

    /**
     * {hours, minutes, seconds}; the hours are not capped at a day, so 26 hours give "26".
     */
    public static String[] formatHourMinuteSecond(long millis) {
        long time = Math.max(0L, millis);
        return new String[]{
                pad(time / HOUR),
                pad(time % HOUR / MINUTE),
                pad(time % MINUTE / SECOND)
        };
    }

    /**
     * {days, hours, minutes, seconds}; the hours are what is left over after the whole days.
     */
    public static String[] formatCountDown(long millis) {
        long time = Math.max(0L, millis);
        return new String[]{
                String.valueOf(time / DAY),
                pad(time % DAY / HOUR),
                pad(time % HOUR / MINUTE),
                pad(time % MINUTE / SECOND)
        };
    }

    private static String pad(long value) {
        return String.format(Locale.US, "%02d", value);
    }
}

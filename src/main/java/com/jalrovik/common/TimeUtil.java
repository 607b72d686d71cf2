package com.jalrovik.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Day keys for per-day counters (e.g. app launches per day).
 */
public final class TimeUtil {
    public static final String DAY_PATTERN = "yyyy-MM-dd";

    private TimeUtil() {
    }

    /** Today's date in the device time zone, as "yyyy-MM-dd". */
    public static String getToday() {
        return formatDay(System.currentTimeMillis());
    }

    /** The given time's date in the device time zone, as "yyyy-MM-dd". */
    public static String formatDay(long timeMillis) {
        return new SimpleDateFormat(DAY_PATTERN, Locale.US).format(new Date(timeMillis));
    }
}

package com.jalrovik.date;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text parsing.
 */
public final class DateUtil {

    private static final String TAG = "DateUtil";

    private DateUtil() {
    }

    /**
     * Milliseconds since the epoch of the date text read with the pattern (e.g. "yyyy-MM-dd") in the
     * default time zone; the current time when the text cannot be read.
     */
    public static long parseTime(String date, String pattern) {
        try {
            Date parsed = new SimpleDateFormat(pattern, Locale.US).parse(date);
            if (parsed != null) {
                return parsed.getTime();
            }
        } catch (ParseException | IllegalArgumentException | NullPointerException e) {
            Log.w(TAG, "parseTime failed: " + e.getMessage());
        }
        return System.currentTimeMillis();
    }
}

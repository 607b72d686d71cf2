package com.jalrovik.eponalog;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * Log output of the component call (Epona) layer: a format string and its arguments are
 * formatted with {@link String#format} and written through android.util.Log.
 */
public final class EponaLogger {

    private EponaLogger() {
    }

    /** Debug line built from the format and its arguments. */
    public static void logFormat(String tag, String format, Object[] args) {
        Log.d(tag, format(format, args));
    }

    public static void error(String tag, String format, Object... args) {
        Log.e(tag, format(format, args));
    }

    private static String format(String format, Object[] args) {
        if (format == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (IllegalFormatException e) {
            // A format that does not fit its arguments is still logged, unformatted.
            return format;
        }
    }
}

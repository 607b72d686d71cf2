package com.heytap.statistics.util;

import android.util.Log;

/**
 * Log lines of the statistics SDK. Debug messages may be a format with arguments.
 */
public final class LogUtil {

    private static final String PREFIX = "Statistics-";

    private LogUtil() {
    }

    public static void d(String tag, String message, Object... args) {
        Log.d(PREFIX + tag, args == null || args.length == 0 ? message : String.format(message, args));
    }

    public static void e(String tag, String message) {
        Log.e(PREFIX + tag, message);
    }
}

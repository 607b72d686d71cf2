package com.jalrovik.ae;

import android.util.Log;

/**
 * Logs a caught exception with its stack trace at the given android.util.Log priority
 * (3 = DEBUG ... 6 = ERROR), with an optional message in front.
 */
public final class ErrorLogger {

    private static final String TAG = "ErrorLogger";

    private ErrorLogger() {
    }

    public static void logError(String message, Throwable e, int priority) {
        String trace = Log.getStackTraceString(e);
        Log.println(priority, TAG, message == null ? trace : message + "\n" + trace);
    }
}

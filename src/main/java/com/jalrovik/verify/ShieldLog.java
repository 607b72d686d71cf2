package com.jalrovik.verify;

import android.util.Log;

/**
 * Log of the app-platform key check ("AppPlatform.Shield"). Info lines are written only when the
 * tag is loggable at INFO; errors are always written.
 */
public final class ShieldLog {

    public static final String TAG = "AppPlatform.Shield";

    /** Whether info lines of the key check are written. */
    public static boolean enabled = Log.isLoggable(TAG, Log.INFO);

    private ShieldLog() {
    }

    public static void logInfo(String message) {
        if (enabled) {
            Log.i(TAG, message);
        }
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}

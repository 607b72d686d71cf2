package com.jalrovik.storagelog;

import android.util.Log;

import java.util.Locale;

/**
 * Log of the OTA storage client; {@link #debug} turns on its debug output.
 */
public final class StorageLog {
    private static final String TAG = "OtaStorage";

    public static boolean debug;

    private StorageLog() {
    }

    public static void warnFormat(String format, Object... args) {
        Log.w(TAG, String.format(Locale.US, format, args));
    }
}

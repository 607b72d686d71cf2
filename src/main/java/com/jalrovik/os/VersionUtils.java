package com.jalrovik.os;

import android.os.Build;

/**
 * Android version checks.
 */
public final class VersionUtils {

    private VersionUtils() {
    }

    /** Android 10 (Q, API 29) or later. */
    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** Android 12 (API 31) or later. */
    public static boolean isAtLeastS() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
}

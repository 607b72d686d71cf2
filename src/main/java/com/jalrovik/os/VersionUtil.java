package com.jalrovik.os;

import android.os.Build;

/**
 * Checks of the Android version the app runs on.
 */
public final class VersionUtil {

    private VersionUtil() {
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /** From Android 5.0 (L): transparent status bar and third-party cookies. */
    public static boolean isModernApi() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Above Android 5.0 (L). */
    public static boolean isAboveLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Activity.finishAndRemoveTask exists from Android 5.0 (L). */
    public static boolean isFinishAndRemoveTaskSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** The navigation bar colour can be set from Android 5.0 (L). */
    public static boolean shouldTintNavigationBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Android 13 (T) or later. */
    public static boolean isAtLeastT() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
}

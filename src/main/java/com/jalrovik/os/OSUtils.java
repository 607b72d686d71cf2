package com.jalrovik.os;

import android.os.Build;

/**
 * Android version checks of the status bar helpers.
 */
public final class OSUtils {

    private OSUtils() {
    }

    /** Android 5.0 (API 21) or later. */
    public static boolean isAndroidL() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Android 6.0 (API 23) or later: SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists. */
    public static boolean isAndroidM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** Android 9 (API 28) or later. */
    public static boolean isAndroidP() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /** The status bar text color can be changed (Android 5.1, API 22, or later). */
    public static boolean isStatusTextColorSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    /** The vendor status bar tint flag is honoured (Android 4.4, API 19, or later). */
    public static boolean isOpStatusBarTintSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}

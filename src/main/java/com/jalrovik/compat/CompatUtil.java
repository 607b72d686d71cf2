package com.jalrovik.compat;

import android.os.Build;

/**
 * Platform feature checks for views that set attributes only newer Android versions know.
 */
public final class CompatUtil {

    private CompatUtil() {
    }

    /**
     * Whether View.TEXT_DIRECTION_FIRST_STRONG_LTR / _RTL (6 and 7) exist, which they do from
     * Android 6.0 (API 23) on.
     */
    public static boolean supportsFirstStrongDirection() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Whether the "mine" page list clips its rows and its padding; it does not, so the cards'
     * shadows and the footer may draw past the row bounds into the padding.
     */
    public static boolean isClipEnabled() {
        return false;
    }
}

package com.jalrovik.device;

import android.os.Build;

/**
 * Platform features the views depend on.
 */
public final class FeatureUtil {

    private FeatureUtil() {
    }

    /** True where vector drawables are supported by the platform (Android 5.0 and later). */
    public static boolean isVectorSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}

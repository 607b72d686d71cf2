package com.jalrovik.device;

import android.os.Build;

/**
 * Android build information.
 */
public final class BuildUtil {

    private BuildUtil() {
    }

    /** The Android SDK level of the device. */
    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }
}

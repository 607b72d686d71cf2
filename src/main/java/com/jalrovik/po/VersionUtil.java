package com.jalrovik.po;

import android.os.Build;

import com.platform.account.base.utils.os.DeviceUtil;

/**
 * Android version and device form checks of the member centre.
 */
public final class VersionUtil {

    private VersionUtil() {
    }

    /** Android 8.0 (API 26) or later. */
    public static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isTablet() {
        return DeviceUtil.isPad();
    }
}

package com.jalrovik.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Permission state checks.
 */
public final class PermissionUtils {

    private static final String ACCESS_BACKGROUND_LOCATION = "android.permission.ACCESS_BACKGROUND_LOCATION";

    private PermissionUtils() {
    }

    /**
     * Whether location may be used in the background: always below Android 10, where no separate
     * permission exists; from Android 10 only when ACCESS_BACKGROUND_LOCATION is granted.
     */
    public static boolean isBackgroundLocationAvailable(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return true;
        }
        return context != null
                && context.checkSelfPermission(ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}

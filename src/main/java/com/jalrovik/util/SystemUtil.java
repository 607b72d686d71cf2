package com.jalrovik.util;

import android.os.Build;

import com.jalrovik.config.BuildFlags;

/**
 * System checks of the cloud guide pages.
 */
public final class SystemUtil {

    private SystemUtil() {
    }

    /**
     * Whether the cloud app's permission page (ACCOUNT_GUIDE_REQUEST_PERMISSION) is shown before
     * the contacts are queried: on domestic builds with run-time permissions.
     */
    public static boolean shouldRequestCloudPermission() {
        return !BuildFlags.isExp && isAtLeastM();
    }

    public static boolean isAtLeastM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}

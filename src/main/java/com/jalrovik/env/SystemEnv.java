package com.jalrovik.env;

import android.os.Build;

/**
 * Platform facts of the running system.
 */
public final class SystemEnv {

    private SystemEnv() {
    }

    /**
     * Whether the open ids (GUID, OUID, DUID, ...) are the device identifiers to report: from
     * Android 10 (API 29) on, apps can no longer read the IMEI and the open ids take its place.
     */
    public static boolean supportsOpenId() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}

package com.jalrovik.device;

import android.content.Context;

/**
 * Stand-in for the system updater's state: this app cannot read whether a system update is
 * waiting, so none is reported.
 */
public final class SystemUpdateUtils {

    private SystemUpdateUtils() {
    }

    public static boolean hasNewVersion(Context context) {
        return false;
    }
}

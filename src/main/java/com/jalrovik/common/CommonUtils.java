package com.jalrovik.common;

import com.jalrovik.log.Logger2;

/**
 * Shared helpers of the app module.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /**
     * The system log switch ("log_switch_type") changed: the log switch is read again, so logging
     * follows the new setting at once.
     */
    public static void onObserverChange() {
        Logger2.refreshLogStatus();
        Logger2.debug("CommonUtils", "log switch changed, log enabled: " + Logger2.isLogEnabled());
    }
}

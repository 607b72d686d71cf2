/*
 * Static logging helpers that prefix every tag with a fixed string and pass the message to
 * CloudKitLogUtil at debug, error, info or warn level.
 */
package com.heytap.cloudkit.libsync.cloudswitch.log;

import com.jalrovik.cloudlog.CloudKitLogUtil;

public class CloudSwitchLogger {

    /**
     * Joined directly to the caller's tag, so tag "Report" is logged as "CloudKitSwitch.Report".
     */
    private final static String PRE_TAG = "CloudKitSwitch.";

    private CloudSwitchLogger() {

    }

    public static void d(String tag, String msg) {
        CloudKitLogUtil.debug(PRE_TAG + tag, msg);
    }

    public static void e(String tag, String msg) {
        CloudKitLogUtil.error(PRE_TAG + tag, msg);
    }

    public static void i(String tag, String msg) {
        CloudKitLogUtil.info(PRE_TAG + tag, msg);
    }

    public static void w(String tag, String msg) {
        CloudKitLogUtil.warn(PRE_TAG + tag, msg);
    }
}

package com.jalrovik.os;

import com.platform.account.base.utils.os.OSVersionUtil;

/**
 * Which system the app runs on.
 */
public final class OsUtils {

    private OsUtils() {
    }

    /**
     * True on the vendor's own OS, which reports a version code (0 on other systems, see
     * {@link OSVersionUtil#getOSVersionCode()}).
     */
    public static boolean isCustomOs() {
        return OSVersionUtil.getOSVersionCode() > 0;
    }
}

package com.jalrovik.device;

import com.platform.account.base.utils.os.OSVersionUtil;

/**
 * Vendor OS version for request headers.
 */
public final class OsVersionUtil {

    private OsVersionUtil() {
    }

    /** Version code of the vendor OS, 0 when the device does not report one. */
    public static int getVersionCode() {
        return OSVersionUtil.getOSVersionCode();
    }
}

package com.jalrovik.theme;

import com.platform.account.base.utils.os.OSVersionUtil;

/**
 * Whether the device runs the vendor OS (it reports a vendor OS version code).
 */
public final class RomUtil {

    private RomUtil() {
    }

    public static boolean isColorOs() {
        return OSVersionUtil.getOSVersionCode() > 0;
    }
}

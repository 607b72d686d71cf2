package com.platform.usercenter.vip.utils;

import com.jalrovik.app.AppContext;
import com.jalrovik.appinfo.AppInfoUtil2;

/**
 * The instant (quick) app platform on the device.
 */
public final class InstantUtils {

    private static final String INSTANT_PLATFORM_PKG = "com.nearme.instant.platform";

    private InstantUtils() {
    }

    /** Version code of the instant app platform, "0" when it is not installed. */
    public static String getVersion() {
        return String.valueOf(AppInfoUtil2.getVersionCode(AppContext.context, INSTANT_PLATFORM_PKG));
    }
}

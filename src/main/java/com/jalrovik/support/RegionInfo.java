package com.jalrovik.support;

import com.platform.account.base.utils.os.DeviceUtil;

/**
 * Region facts of the device that are sent along with web requests (for example in the web
 * container's user agent).
 */
public final class RegionInfo {

    private RegionInfo() {
    }

    /** The country code the system is set to (the region chosen in system settings), upper case. */
    public static String getSystemCountryCode() {
        return DeviceUtil.getCurRegion();
    }
}

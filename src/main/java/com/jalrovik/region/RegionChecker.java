package com.jalrovik.region;

import com.platform.account.base.utils.os.DeviceUtil;

/**
 * Region rules of the account screens.
 */
public final class RegionChecker {

    private RegionChecker() {
    }

    /** Whether the device region asks for the registration privacy information (mainland China). */
    public static boolean needPrivacyInfo() {
        return "CN".equalsIgnoreCase(DeviceUtil.getCurRegion());
    }
}

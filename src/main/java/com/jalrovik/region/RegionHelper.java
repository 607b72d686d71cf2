package com.jalrovik.region;

import android.content.Context;

import com.platform.account.base.utils.os.DeviceUtil;

/**
 * Device region queries over {@link DeviceUtil}.
 */
public final class RegionHelper {

    private RegionHelper() {
    }

    /** The region the user chose in system settings, upper case, e.g. "CN". */
    public static String getRegion(Context context) {
        return DeviceUtil.getCurRegion();
    }

    /** Whether this is an export (overseas) device. */
    public static boolean isOverseas() {
        return DeviceUtil.isExp();
    }
}

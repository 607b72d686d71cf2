package com.jalrovik.os;

import android.os.Build;

import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.os.OSVersionUtil;

/**
 * Version of the device OS (the vendor OS version code, see {@link OSVersionUtil}).
 */
public final class OsVersionUtil {

    private OsVersionUtil() {
    }

    /** The vendor OS version code (e.g. 23 for OS 12.0), or 0 on other systems. */
    public static int getOsVersion() {
        return OSVersionUtil.getOSVersionCode();
    }

    /** The OS version name, e.g. "V13.0". */
    public static String getColorOsVersion() {
        return DeviceUtil.getOsVersion();
    }

    /** True from Android 9 (P) on, where the medium sans-serif face renders properly. */
    public static boolean isHighVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }
}

package com.jalrovik.os;

import android.os.Build;

import com.platform.account.base.utils.os.OSVersionUtil;

/**
 * Android and vendor OS version checks of the verification SDK screens.
 */
public final class OsVersion {

    private OsVersion() {
    }

    /** True from Android 5.0 (Lollipop) on, where the window can colour the system bars. */
    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * True when the app may colour the status and navigation bars itself: from Android 6.0 on,
     * where dark status bar icons on a light bar are supported too.
     */
    public static boolean isBarColorSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Version code of the vendor OS (e.g. {@link OSVersionUtil#OPLUS_OS_6_0} = 12,
     * {@link OSVersionUtil#OPLUS_OS_7_0} = 16), 0 when the device does not report one.
     */
    public static int getVersionCode() {
        return OSVersionUtil.getOSVersionCode();
    }
}

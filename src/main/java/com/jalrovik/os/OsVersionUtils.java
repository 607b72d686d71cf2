package com.jalrovik.os;

import android.os.Build;

import com.platform.account.base.utils.os.OSVersionUtil;

/**
 * Checks of the Android and vendor OS versions.
 */
public final class OsVersionUtils {

    private OsVersionUtils() {
    }

    /** The Android SDK level of the device. */
    public static int getVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    /** True from Android 14 on, where the app can serve passkeys as a credential provider. */
    public static boolean isCredentialSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }

    /** True on the renamed vendor OS (11.0 and later), which sends the OPLUS broadcasts. */
    public static boolean isOplus() {
        return OSVersionUtil.getOSVersionCode() >= OSVersionUtil.OPLUS_OS_11_0;
    }
}

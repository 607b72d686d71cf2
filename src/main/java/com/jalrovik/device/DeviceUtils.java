package com.jalrovik.device;

import android.os.Build;

import com.jalrovik.account.id.AgeUtils;

/**
 * Device facts the storage and passkey code check before using a platform API.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * Build.getSerial() exists from Android 8.0 (API 26); older systems only have Build.SERIAL.
     */
    public static boolean canGetSerial() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * Whether the device runs the restricted (export) build, see {@link AgeUtils#isRestricted()}.
     */
    public static boolean isRestricted() {
        return AgeUtils.isRestricted();
    }
}

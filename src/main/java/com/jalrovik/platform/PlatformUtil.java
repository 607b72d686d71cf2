package com.jalrovik.platform;

import android.os.Build;

import java.util.Locale;

/**
 * Chip platform checks for the SIM and SMS helpers.
 */
public final class PlatformUtil {

    private PlatformUtil() {
    }

    /**
     * Whether the device runs on a MediaTek chip: its hardware name starts with "mt", or the
     * MediaTek telephony extension is present.
     */
    public static boolean isMtkPlatform() {
        String hardware = Build.HARDWARE;
        if (hardware != null && hardware.toLowerCase(Locale.ROOT).startsWith("mt")) {
            return true;
        }
        try {
            Class.forName("com.mediatek.telephony.TelephonyManagerEx");
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    /**
     * Whether the MediaTek Android 6.0 (API 23) SMS interface applies: a MediaTek device on
     * Android 6.0 or later.
     */
    public static boolean isMtk6Supported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isMtkPlatform();
    }
}

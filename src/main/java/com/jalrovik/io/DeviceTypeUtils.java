package com.jalrovik.io;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.platform.account.base.utils.os.DeviceUtil;

/**
 * What kind of device the app runs on: a tablet ("pad"), a foldable phone ("foldPhone") or a
 * plain phone ("phone"), and whether the current window is a large screen.
 */
public final class DeviceTypeUtils {
    public static final String TYPE_PAD = "pad";
    public static final String TYPE_FOLD_PHONE = "foldPhone";
    public static final String TYPE_PHONE = "phone";

    /** Smallest width (dp) from which a device is a tablet, and a window a large screen. */
    private static final int LARGE_WIDTH_DP = 600;

    private DeviceTypeUtils() {
    }

    private static Configuration configuration(Context context) {
        return context != null ? context.getResources().getConfiguration()
                : Resources.getSystem().getConfiguration();
    }

    /** True for a tablet: the smallest screen width is at least 600dp. */
    public static boolean isPad(Context context) {
        return configuration(context).smallestScreenWidthDp >= LARGE_WIDTH_DP;
    }

    /** True for a foldable phone: not a tablet, and the system keeps a folding mode for it. */
    public static boolean isFoldPhone(Context context) {
        return context != null && !isPad(context) && !DeviceUtil.getFoldMode(context).isEmpty();
    }

    /** "pad", "foldPhone" or "phone". */
    public static String getDeviceType(Context context) {
        if (isPad(context)) {
            return TYPE_PAD;
        }
        if (isFoldPhone(context)) {
            return TYPE_FOLD_PHONE;
        }
        return TYPE_PHONE;
    }

    /** True on the devices that have the large-screen layouts: tablets and foldable phones. */
    public static boolean isTargetDevice(Context context) {
        return isPad(context) || isFoldPhone(context);
    }

    /** True when the window of {@code context} is at least 600dp wide (tablet, unfolded phone). */
    public static boolean isLargeScreen(Context context) {
        return configuration(context).screenWidthDp >= LARGE_WIDTH_DP;
    }

    /** True when the device has no fingerprint sensor. */
    public static boolean isNoFingerprintDevice(Context context) {
        return !FingerprintManagerCompat.from(context).isHardwareDetected();
    }
}

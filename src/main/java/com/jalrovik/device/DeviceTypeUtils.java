package com.jalrovik.device;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Screen classes of the device, from the current window width: 0 small, 1 normal, 2 middle and
 * 3 large; and whether the device is a tablet.
 */
public final class DeviceTypeUtils {

    private static final int TYPE_SMALL = 0;
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_MIDDLE = 2;
    private static final int TYPE_LARGE = 3;

    private static final int SMALL_MAX_WIDTH_DP = 360;
    private static final int NORMAL_MAX_WIDTH_DP = 600;
    private static final int MIDDLE_MAX_WIDTH_DP = 840;
    private static final int PAD_SMALLEST_WIDTH_DP = 600;

    private DeviceTypeUtils() {
    }

    public static int getDeviceType(Context context) {
        int widthDp = configuration(context).screenWidthDp;
        if (widthDp < SMALL_MAX_WIDTH_DP) {
            return TYPE_SMALL;
        } else if (widthDp < NORMAL_MAX_WIDTH_DP) {
            return TYPE_NORMAL;
        } else if (widthDp < MIDDLE_MAX_WIDTH_DP) {
            return TYPE_MIDDLE;
        }
        return TYPE_LARGE;
    }

    public static boolean isLargeScreen(Context context) {
        return getDeviceType(context) == TYPE_LARGE;
    }

    /** A tablet: the smallest width of the screen is at least 600dp. */
    public static boolean isPad(Context context) {
        return configuration(context).smallestScreenWidthDp >= PAD_SMALLEST_WIDTH_DP;
    }

    private static Configuration configuration(Context context) {
        return context != null
                ? context.getResources().getConfiguration()
                : Resources.getSystem().getConfiguration();
    }
}

package com.jalrovik.device;

import android.content.Context;

/**
 * Whether the device is a tablet, see {@link DeviceTypeUtils#isPad(Context)}.
 */
public final class TabletUtil {

    private TabletUtil() {
    }

    public static boolean isTablet(Context context) {
        return DeviceTypeUtils.isPad(context);
    }
}

package com.jalrovik.device;

import android.content.Context;

import com.platform.account.base.utils.os.DeviceUtil;

/**
 * The folding state of a foldable device.
 */
public final class DeviceStateUtil {

    private DeviceStateUtil() {
    }

    /** The system folding mode: "1" unfolded, "0" folded, "" when the device does not fold. */
    public static String getFoldState(Context context) {
        return DeviceUtil.getFoldMode(context);
    }
}

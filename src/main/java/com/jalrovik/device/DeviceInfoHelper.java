package com.jalrovik.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * The two names a web page may show for this phone: the name the user gave the device in the
 * system settings, and the market (sales) name of the model.
 */
public final class DeviceInfoHelper {

    private DeviceInfoHelper() {
    }

    /**
     * The device name set in the system settings ("About phone"); the model when none is set or
     * the setting cannot be read.
     */
    public static String getDeviceName(Context context) {
        String name = null;
        if (context != null) {
            try {
                name = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
            } catch (Exception ignored) {
                // the setting is not readable here; fall back to the model below
            }
        }
        return TextUtils.isEmpty(name) ? Build.MODEL : name;
    }

    /** The market name of the model, falling back to the model. */
    public static String getMarketName() {
        return com.jalrovik.io.FoldUtils.getDeviceName();
    }
}

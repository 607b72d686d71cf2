/*
 * Decides large-screen layout: the wider layout applies in landscape on a tablet-class device
 * unless the configuration is in magic-windows mode.
 */
package com.platform.usercenter.utils;

import android.content.Context;

import com.jalrovik.device.DeviceTypeUtils;

public class AcThirdFoldScreenUtils {
    public static boolean isPad(Context context) {
        return (DeviceTypeUtils.isPad(context));
    }

    public static boolean isChangeLayoutWidth(Context context) {
        // The value 2 is Configuration.ORIENTATION_LANDSCAPE, so portrait always returns false.
        if (context.getResources().getConfiguration().orientation == 2) {
            return !isMagicWindows(context) && isPad(context);
        }
        return false;
    }

    public static boolean isMagicWindows(Context context) {
        // Magic-windows mode is detected by a substring of Configuration.toString() rather than by
        // a dedicated field.
        return context.getResources().getConfiguration().toString().contains("oplus-magic-windows");
    }
}

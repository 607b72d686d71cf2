/*
 * Static checks on window and device state: whether an activity is in a magic window, whether a
 * landscape tablet outside one needs a width change, and whether a foldable is unfolded.
 */
package com.platform.usercenter.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.platform.account.base.utils.AcScreenUtils;

import com.jalrovik.io.DeviceTypeUtils;
import com.jalrovik.io.FoldUtils;

public final class FoldScreenUtils {

    private static final String SCREEN_UNFOLD = "1";

    public static final FoldScreenUtils INSTANCE = new FoldScreenUtils();

    private FoldScreenUtils() {

    }

    /**
     * 系统13新分屏逻辑
     */
    public static final boolean isActivityEmbedded( Activity activity) {
        // True if either the OS13 check or the configuration-string check reports a magic window.
        return isMagicWindowsOS13(activity) || isMagicWindows(activity);
    }

    public static final boolean isChangeLayoutWidth(Context context) {
        // All three must hold, so a landscape tablet inside a magic window gives false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && !isMagicWindows(context)
                && isPad(context);
    }

    public static final boolean isMagicWindows(Context context) {
        // Detection matches a marker in the configuration's string form, not a typed field.
        String str = context.getResources().getConfiguration().toString();
        return str.contains("oplus-magic-windows");
    }

    public static final boolean isMagicWindowsOS13( Activity activity) {
        return AcScreenUtils.isMagicWindowsOS13(activity);
    }

    public static final boolean isPad( Context context) {
        return DeviceTypeUtils.isPad(context);
    }

    public static final boolean isScreenUnfold( Context context) {
        // Only the status "1" counts as unfolded, and any other value, null included, gives false.
        return SCREEN_UNFOLD.equals(FoldUtils.getFoldStatus(context));
    }
}

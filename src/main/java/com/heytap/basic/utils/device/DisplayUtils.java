/*
 * Reports screen size in pixels in two ways: the display pair subtracts system bar insets from the
 * current window bounds, and the real pair returns the full maximum window or physical display
 * size. Each method checks hasR() and uses WindowMetrics when it is true, or DisplayMetrics or
 * Display.getRealSize otherwise. The deprecated getters forward to the display pair, and no state
 * is kept between calls.
 */
package com.heytap.basic.utils.device;

import android.content.Context;
import android.graphics.Insets;
import android.graphics.Point;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import com.heytap.basic.utils.log.Logger;

/**
 * Screen size helpers; each result is in pixels and picks its API from the platform level that
 * com.platform.account.base.utils.os.OSVersionUtil.hasR() reports.
 */
public class DisplayUtils {
    @Deprecated
    public static int getScreenWidth(Context context) {
        return getScreenDisplayWidth(context);
    }

    @Deprecated
    public static int getScreenHeight(Context context) {
        return getScreenDisplayHeight(context);
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    public static int getScreenDisplayWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        int width = 0;
        if (com.platform.account.base.utils.os.OSVersionUtil.hasR()) {
            WindowMetrics metrics = windowManager.getCurrentWindowMetrics();
            // getInsetsIgnoringVisibility counts the system bars even while they are hidden, so
            // the result does not change when the bars show or hide.
            Insets insets = metrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            // Example: bounds 2340 wide in landscape with a 132-pixel left inset and no right
            // inset give 2340 - 132 - 0 = 2208.
            width = metrics.getBounds().width() - insets.left - insets.right;
        } else {
            // Without R, the width comes from the resources' DisplayMetrics rather than from
            // window bounds.
            width =context.getResources().getDisplayMetrics().widthPixels;
        }
        return width;
    }

    public static int getScreenDisplayHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        int height = 0;
        if (com.platform.account.base.utils.os.OSVersionUtil.hasR()) {
            WindowMetrics metrics = windowManager.getCurrentWindowMetrics();
            Insets insets = metrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            // Example: bounds 2400 tall with a status bar of 80 and a navigation bar of 48 give
            // 2400 - 48 - 80 = 2272.
            height = metrics.getBounds().height() - insets.bottom - insets.top;
        } else {
            height = context.getResources().getDisplayMetrics().heightPixels;
        }
        return height;
    }

    public static int getRealScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = 0;
        if (com.platform.account.base.utils.os.OSVersionUtil.hasR()) {
            // Maximum window bounds cover the whole display, and no insets are subtracted here.
            width = windowManager.getMaximumWindowMetrics().getBounds().width();
        } else {
            Point screenSize = new Point();
            // getRealSize fills the Point with the full display size, including the area the
            // system bars cover.
            windowManager.getDefaultDisplay().getRealSize(screenSize);
            width = screenSize.x;
        }
        // Logger.d prints only after Logger.setDebug(true).
        Logger.d(DisplayUtils.class.getSimpleName(), "realScreenWidth = " + width);
        return width;
    }

    public static int getRealScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int height = 0;
        if (com.platform.account.base.utils.os.OSVersionUtil.hasR()) {
            height = windowManager.getMaximumWindowMetrics().getBounds().height();
        } else {
            Point screenSize = new Point();
            windowManager.getDefaultDisplay().getRealSize(screenSize);
            height = screenSize.y;
        }
        Logger.d(DisplayUtils.class.getSimpleName(), "realScreenHeight = " + height);
        return height;
    }
}

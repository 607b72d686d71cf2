package com.platform.usercenter.account.uws.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers of the web pages. A "light" status bar is one with dark text and icons
 * (SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, or the vendor tint flag below Android 6.0).
 */
public final class UwsTranslucentBarUtil {

    /** Vendor flag bit that darkens the status bar icons on systems below M. */
    private static final int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00000010;

    private UwsTranslucentBarUtil() {
    }

    /** The status bar height in pixels, 0 when it cannot be found. */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /** True when the status bar currently shows dark text (a light status bar). */
    public static boolean isStatusBarTextColorLight(Window window) {
        if (window == null) {
            return false;
        }
        int vis = window.getDecorView().getSystemUiVisibility();
        int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
        return (vis & flag) != 0;
    }

    /**
     * @param light true for a light status bar (dark text), false for light text
     */
    public static void setStatusBarTextColor(Window window, boolean light) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
        int vis = window.getDecorView().getSystemUiVisibility();
        vis = light ? (vis | flag) : (vis & ~flag);
        window.getDecorView().setSystemUiVisibility(vis);
    }

    /**
     * Lets the page draw under a transparent status bar with light text; callers restore dark
     * text afterwards where the page needs it.
     */
    public static void generateTranslucentBar(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}

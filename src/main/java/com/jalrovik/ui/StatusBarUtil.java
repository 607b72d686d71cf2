package com.jalrovik.ui;

import android.os.Build;
import android.view.View;
import android.view.Window;

import com.platform.account.base.utils.ui.NavigationBarUtils;

/**
 * Status bar helpers of the web pages: the height of the status bar and its light mode (dark
 * icons on a light bar).
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    /** The system status bar height in pixels, 0 when it cannot be found. */
    public static int getStatusBarHeight() {
        return NavigationBarUtils.getStatusBarHeight();
    }

    /** True when the status bar shows dark icons (light mode); always false below Android 6.0. */
    public static boolean isLightMode(Window window) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        return (window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }

    /** Switches the status bar icons to dark (light mode) or light; needs Android 6.0. */
    public static void setLightMode(Window window, boolean lightMode) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = window.getDecorView();
        int vis = decorView.getSystemUiVisibility();
        if (lightMode) {
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(vis);
    }
}

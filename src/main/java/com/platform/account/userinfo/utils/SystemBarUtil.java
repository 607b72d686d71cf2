package com.platform.account.userinfo.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowInsetsControllerCompat;

import com.jalrovik.ui2.NavigationBarUtils;

/**
 * Status bar and navigation bar styling of a screen: bar colours, dark or light status bar icons,
 * and padding a content view clear of the system bars.
 */
public final class SystemBarUtil {

    private SystemBarUtil() {
    }

    /** Status bar icons and text dark (for a light background) or light (for a dark one). */
    public static void setStatusBarDarkFont(Activity activity, boolean darkFont) {
        Window window = activity.getWindow();
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(darkFont);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static void setNavigationBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(color);
    }

    /**
     * Pads the view by the system bar insets so its content stays clear of the navigation bar;
     * with statusBarPaddingTop the status bar height is added at the top as well.
     */
    public static void setFitsNavigationBar(View view, boolean statusBarPaddingTop) {
        NavigationBarUtils.applyPaddingInsets(view, statusBarPaddingTop);
    }
}

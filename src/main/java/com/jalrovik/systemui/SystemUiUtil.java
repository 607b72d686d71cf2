package com.jalrovik.systemui;

import android.app.Activity;
import android.view.Window;

import com.jalrovik.statusbar.StatusBarUtil;
import com.jalrovik.ym.StatusBarHelper;

/**
 * System bar set-up of the credits pages.
 */
public final class SystemUiUtil {

    private SystemUiUtil() {
    }

    /** Transparent status bar with the page laid out under it. */
    public static void setTranslucent(Activity activity) {
        StatusBarHelper.makeTranslucent(activity);
    }

    /** Dark status bar icons over a light page when {@code light}, light icons otherwise. */
    public static void setLightStatusBar(Window window, boolean light) {
        if (window != null) {
            StatusBarUtil.setStatusBarTextColor(window, light);
        }
    }
}

package com.jalrovik.statusbar;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.platform.usercenter.account.support.TranslucentBarUtil;

/**
 * Status bar helpers of the legacy user-center screens, on top of {@link TranslucentBarUtil}.
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    /** Height of the system status bar in pixels, 0 when unknown. */
    public static int getStatusBarHeight(Context context) {
        return TranslucentBarUtil.getStatusBarHeight(context);
    }

    /** Dark status bar text and icons when {@code statusTextDark}, light ones otherwise. */
    public static void setStatusBarTextColor(Window window, boolean statusTextDark) {
        TranslucentBarUtil.setStatusBarTextColor(window, statusTextDark);
    }

    /** Status bar icons for the current mode: light icons in night mode, dark ones by day. */
    public static void setStatusBarMode(Window window, boolean nightMode) {
        TranslucentBarUtil.setStatusBarTextColor(window, !nightMode);
    }

    /** Transparent status bar with the page drawn under it, its icons following the day/night mode. */
    public static void applyStatusBar(Window window, Context context) {
        if (window == null || context == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
        setStatusBarMode(window, (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES);
    }
}

package com.jalrovik.statusbar;

import android.content.Context;
import android.view.Window;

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
}

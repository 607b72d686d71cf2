/*
 * Makes an activity's status bar transparent with content drawn behind it and sets the navigation
 * bar color. It picks the status-bar icon flags from the SDK level, night mode and the shared
 * IS_STATUS_WHITE switch. It also reads the system status bar height.
 */
package com.platform.usercenter.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jalrovik.log.Logger2;

/**
 * 状态栏工具类
 *
 */
public class StatusBarUtil {

    private static final String TAG = "StatusBarUtil";

    public static final int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00000010;

    /**
     * Global switch read on API 23+ outside night mode: when true, dark status-bar icons are not
     * requested.
     */
    public static boolean IS_STATUS_WHITE = false;

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension; returns 0 when the resource is not
        // found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private static boolean isNightMode(Context context) {
        try {
            Configuration config = context.getResources().getConfiguration();
            // Keeps only the night bits of uiMode; any error is logged and treated as day mode.
            int mode = config.uiMode & Configuration.UI_MODE_NIGHT_MASK;
            return mode == Configuration.UI_MODE_NIGHT_YES;

        } catch (Exception e) {
            Logger2.warn(TAG, "isNightMode err:" + e.getMessage());
        }
        return false;
    }

    /**
     * 设置状态栏颜色
     *
     * @param activity
     * @param navColor 底部虚拟导航栏颜色
     */
    public static void setStatusBarTransparentAndBlackFont(Activity activity, int navColor) {
        Window window = activity.getWindow();
        final int sdkInt = Build.VERSION.SDK_INT;
        // Below Lollipop nothing is changed.
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            // This call replaces all earlier UI visibility flags, so the value read below starts
            // from LAYOUT_FULLSCREEN alone.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);

            window.setNavigationBarColor(navColor);

            View decorView = window.getDecorView();
            // Needed so the window draws the bar backgrounds and the colors set above show.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int visibility = decorView.getSystemUiVisibility();
            // Night mode on API 29+ clears the light-status-bar and
            // SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT flags so icons stay light. Day mode on API 23+
            // branches on IS_STATUS_WHITE, and API 21–22 only adds the custom tint flag.
            if (sdkInt >= Build.VERSION_CODES.Q && isNightMode(activity)) {
                //  APP跟随系统修改状态栏字体颜色
                visibility &= (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                visibility &= (~SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT);
                decorView.setSystemUiVisibility(visibility);
            } else if (sdkInt >= Build.VERSION_CODES.M) {
                if (!IS_STATUS_WHITE) {
                    // 设置状态栏图标为深色（黑色）
                    decorView.setSystemUiVisibility(visibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    // 状态栏图标保持浅色（白色）
                    decorView.setSystemUiVisibility(visibility | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
            } else {
                decorView.setSystemUiVisibility(visibility | SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT);
            }
        }
    }
}

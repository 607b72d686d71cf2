package com.jalrovik.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Dimension and display helpers: dp/px conversion with the context's display density, screen
 * size in pixels, and the night/light mode of the current configuration.
 */
public final class DimenUtil {

    private DimenUtil() {
    }

    private static float density(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** dp to px, rounded to the nearest pixel. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * density(context) + 0.5f);
    }

    public static int dp2pxInt(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dp2pxRounded(Context context, float dp) {
        return Math.round(dp * density(context));
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPxInt(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dp2px(context, dp);
    }

    /** px to dp, rounded to the nearest dp. */
    public static int px2dp(Context context, float px) {
        return (int) (px / density(context) + 0.5f);
    }

    /** Width of the current display in pixels. */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getDisplayWidth(Context context) {
        return getScreenWidth(context);
    }

    /** Height of the current display in pixels. */
    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /** Whether the configuration is in night (dark) mode. */
    public static boolean isNightMode(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    /** Whether the configuration is in light (day) mode. */
    public static boolean isLightMode(Context context) {
        return !isNightMode(context);
    }

    /** Whether the status bar should use dark content, i.e. the UI is in light mode. */
    public static boolean isLightStatus(Context context) {
        return isLightMode(context);
    }

    /**
     * Whether the status bar content adapts to a light page (dark icons and text), which is the
     * case in light mode.
     */
    public static boolean isStatusBarAdaption(Context context) {
        return isLightStatus(context);
    }
}

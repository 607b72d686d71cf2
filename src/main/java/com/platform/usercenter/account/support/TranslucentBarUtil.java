package com.platform.usercenter.account.support;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.platform.usercenter.account.base.R;

/**
 * Status bar helpers for the legacy account screens: translucent or tinted status bar, status bar
 * height, and the light/dark state of the status bar icons.
 */
public class TranslucentBarUtil {

    /**
     * Vendor flag bit that darkens the status bar icons on systems below M.
     */
    public static final int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00000010;

    /**
     * Lets the content draw under a transparent status bar; the icon tint follows the theme.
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
        setStatusBarTextColor(window, isThemeStatusBarIconDark(activity));
    }

    /**
     * Paints the status bar with the given color resource; zero or less gives a transparent bar.
     * The icon tint follows the theme.
     */
    public static void generateTintBar(Activity activity, int colorRes) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return;
        }
        Window window = activity.getWindow();
        setStatusBarTextColor(window, isThemeStatusBarIconDark(activity));
        int color = Color.TRANSPARENT;
        if (colorRes > 0) {
            try {
                color = activity.getResources().getColor(colorRes);
            } catch (Resources.NotFoundException e) {
                color = Color.TRANSPARENT;
            }
        }
        window.setStatusBarColor(color);
    }

    /**
     * Returns 0 when the platform dimension cannot be found.
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * @param statusTextDark true for dark status bar text and icons, false for light ones
     */
    public static void setStatusBarTextColor(Window window, boolean statusTextDark) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int vis = window.getDecorView().getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (statusTextDark) {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        } else {
            if (statusTextDark) {
                vis |= SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
            } else {
                vis &= ~SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
            }
        }
        window.getDecorView().setSystemUiVisibility(vis);
    }

    /**
     * Dark status bar icons in day mode, light ones in night mode.
     */
    public static void toStatusbarDark(Window window, Context context) {
        setStatusBarTextColor(window, context == null || !isNightMode(context));
    }

    private static boolean isThemeStatusBarIconDark(Context context) {
        if (isNightMode(context)) {
            return false;
        }
        try {
            return context.getResources().getInteger(R.integer.uc_theme_statusbar_icon_tint_boolean) == 1;
        } catch (Resources.NotFoundException e) {
            return true;
        }
    }

    private static boolean isNightMode(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}

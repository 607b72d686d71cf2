package com.platform.account.base.utils.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * Status bar and navigation bar helpers: bar heights, gesture navigation state, dark mode
 * status bar text, and drawing content behind the navigation bar.
 */
public final class NavigationBarUtils {
    private static final String TAG = "NavigationBarUtils";
    /** Settings.Secure key of the navigation mode; 2 is full-screen gestures. */
    private static final String NAVIGATION_MODE = "navigation_mode";
    private static final int NAVIGATION_MODE_GESTURE = 2;
    /** Settings.Secure key that hides the gesture hint bar; 1 hides it. */
    private static final String GESTURE_BAR_HIDE = "gesture_side_hide_bar_prevention_enable";

    private NavigationBarUtils() {
    }

    private static int systemDimen(String name) {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight() {
        return systemDimen("status_bar_height");
    }

    public static int getNavBarHeight() {
        return systemDimen("navigation_bar_height");
    }

    /** True when the user navigates with full-screen gestures instead of the button bar. */
    public static boolean isGestureNavMode(Context context) {
        if (context == null) {
            return false;
        }
        try {
            return Settings.Secure.getInt(context.getContentResolver(), NAVIGATION_MODE, 0) == NAVIGATION_MODE_GESTURE;
        } catch (Exception e) {
            Log.e(TAG, "isGestureNavMode error: " + e.getMessage());
            return false;
        }
    }

    /** True when the gesture hint bar at the bottom is hidden. */
    public static boolean isGuideBarHidden(Context context) {
        if (context == null) {
            return true;
        }
        try {
            ContentResolver cr = context.getContentResolver();
            return Settings.Secure.getInt(cr, GESTURE_BAR_HIDE, 1) == 1;
        } catch (Exception e) {
            Log.e(TAG, "isGuideBarHidden error: " + e.getMessage());
            return true;
        }
    }

    /** True when the UI runs in night (dark) mode. */
    public static boolean getDarkLightStatus(Context context) {
        if (context == null) {
            return false;
        }
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    /** Dark status bar text on a light UI, light text in dark mode. */
    public static void setStatusBarTextColor(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = decorView.getSystemUiVisibility();
        if (getDarkLightStatus(activity)) {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /** Lets the content draw behind the navigation bar, which gets the given color. */
    public static void immerseNavigation(Activity activity, int navigationBarColor) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        window.setNavigationBarColor(navigationBarColor);
    }

    /**
     * Keeps view clear of the navigation bar by adding the bar's inset to its bottom padding.
     * In the boot wizard the system shows no navigation bar over the page, so nothing is added.
     */
    public static void adapterNavigationBarHeight(View view, boolean fromBootGuide) {
        if (view == null || fromBootGuide) {
            return;
        }
        final int baseBottom = view.getPaddingBottom();
        view.setOnApplyWindowInsetsListener((v, insets) -> {
            int navInset = insets.getInsets(WindowInsets.Type.navigationBars()).bottom;
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), baseBottom + navInset);
            return insets;
        });
        view.requestApplyInsets();
    }
}

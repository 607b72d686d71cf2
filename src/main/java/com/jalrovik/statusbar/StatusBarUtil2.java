package com.jalrovik.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import com.jalrovik.app.AppContext;
import com.jalrovik.ui2.NavigationBarUtils;

/**
 * Pages of the member centre that draw under a transparent status bar: the decor view is laid out
 * full screen and the bar keeps no color of its own.
 */
public final class StatusBarUtil2 {

    private StatusBarUtil2() {
    }

    public static void setupDecorView(Activity activity, View decorView) {
        if (activity == null || decorView == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Same as {@link #setupDecorView(Activity, View)}. */
    public static void setStatusBar(Activity activity, View decorView) {
        setupDecorView(activity, decorView);
    }

    /** Whether the device shows a navigation bar (buttons or gesture bar) at the bottom. */
    public static boolean hasNavigationBar() {
        return !NavigationBarUtils.isNavigationBarHidden(AppContext.context);
    }

    /** Lays the page out under a transparent navigation bar. */
    public static void adaptNavigationBar(Activity activity, View decorView) {
        if (activity == null || decorView == null) {
            return;
        }
        activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** Same as {@link #setupDecorView(Activity, View)} with the activity's own decor view. */
    public static void setupStatusBar(Activity activity) {
        if (activity != null) {
            setupDecorView(activity, activity.getWindow().getDecorView());
        }
    }
}

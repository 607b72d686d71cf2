package com.jalrovik.systembar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Status bar helpers of the web pages. "Text light" means light (white) status bar icons and
 * text, for a dark page; the light status bar model is the opposite (dark icons on a light page).
 */
public final class StatusBarHelper {

    private StatusBarHelper() {
    }

    /** The status bar height in pixels, 0 when the system does not define one. */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** True when the status bar shows light (white) icons and text. */
    public static boolean isStatusBarTextLight(Window window) {
        if (window == null) {
            return false;
        }
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        return !controller.isAppearanceLightStatusBars();
    }

    /** Shows light (white) status bar icons and text when {@code light}, dark ones otherwise. */
    public static void setStatusBarTextLight(Window window, boolean light) {
        if (window == null) {
            return;
        }
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(!light);
    }

    /** Light page model: dark status bar icons and text. */
    public static void applyLightStatusBarModel(Window window) {
        setStatusBarTextLight(window, false);
    }

    /** Dark page model: light status bar icons and text. */
    public static void applyDarkStatusBarModel(Window window) {
        setStatusBarTextLight(window, true);
    }

    /** Makes the status bar transparent and lets the page draw behind it. */
    @SuppressWarnings("deprecation")
    public static void transparentStatusBar(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}

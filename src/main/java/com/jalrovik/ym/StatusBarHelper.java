package com.jalrovik.ym;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jalrovik.ui.StatusBarUtil;

/**
 * Pages whose own toolbar sits under a see-through status bar.
 */
public final class StatusBarHelper {

    private StatusBarHelper() {
    }

    /** Makes the status bar transparent and lays the page out under it. */
    public static void makeTranslucent(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Height of the status bar in pixels, 0 when unknown. */
    public static int getStatusBarHeight(Activity activity) {
        return StatusBarUtil.getStatusBarHeight();
    }
}

package com.jalrovik.kq;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jalrovik.ui.StatusBarUtil;
import com.jalrovik.util.DimenUtil;

/**
 * Status bar of the member centre's device pages: transparent, the page drawn under it, and its
 * icons dark in the day theme and light in the night theme.
 */
public final class StatusBarUtil2 {

    private StatusBarUtil2() {
    }

    public static void applyStatusBar(Activity activity) {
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
        StatusBarUtil.setLightMode(window, DimenUtil.isLightMode(activity));
    }
}

package com.jalrovik.ls;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

import java.lang.ref.WeakReference;

/**
 * Keeps the navigation bar of a tablet activity in step with the day/night mode: white with dark
 * buttons by day, black with light buttons by night.
 */
public class NavBarHelper {

    private final WeakReference<Activity> activityRef;

    public NavBarHelper(Activity activity) {
        activityRef = new WeakReference<>(activity);
        refresh();
    }

    public void refresh() {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Window window = activity.getWindow();
        boolean night = (activity.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        window.setNavigationBarColor(night ? Color.BLACK : Color.WHITE);
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (night) {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}

package com.jalrovik.ui;

import android.content.Context;
import android.view.Window;

import com.jalrovik.window.WindowStyleUtil;

/**
 * Sets the status and navigation bar icons of a window for the current day or night mode.
 */
public final class SystemBarHelper {

    public static final SystemBarHelper INSTANCE = new SystemBarHelper();

    private SystemBarHelper() {
    }

    public void setupSystemBars(Window window, Context context) {
        WindowStyleUtil.setStatusBarStyle(window, context);
        WindowStyleUtil.updateNavigationBarStyle(window, context);
    }
}

package com.jalrovik.window;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Status and navigation bar icons that follow the day/night mode: dark icons on a light page,
 * light icons on a dark one.
 */
public final class WindowStyleUtil {

    private WindowStyleUtil() {
    }

    private static boolean isNight(Context context) {
        return context != null && (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /** Status bar icons for the current mode of {@code context}. */
    public static void setStatusBarStyle(Window window, Context context) {
        if (window == null) {
            return;
        }
        WindowCompat.getInsetsController(window, window.getDecorView())
                .setAppearanceLightStatusBars(!isNight(context));
    }

    /** Navigation bar icons for a dark ({@code isDark}) or light page. */
    public static void setNavigationBarStyle(Window window, boolean isDark) {
        if (window == null) {
            return;
        }
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        controller.setAppearanceLightNavigationBars(!isDark);
    }

    /** Navigation bar icons for the current mode of {@code context}. */
    public static void updateNavigationBarStyle(Window window, Context context) {
        setNavigationBarStyle(window, isNight(context));
    }
}

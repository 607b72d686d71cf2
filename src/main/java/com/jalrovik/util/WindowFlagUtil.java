package com.jalrovik.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Keeps password and account pages out of screenshots and screen recordings: FLAG_SECURE is set on
 * the activity window while such a page is in the foreground (resume) and cleared again when it
 * leaves (pause), so other pages of the same activity can still be captured.
 */
public final class WindowFlagUtil {

    private WindowFlagUtil() {
    }

    public static void addSecureFlag(Activity activity) {
        Window window = windowOf(activity);
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public static void clearSecureFlag(Activity activity) {
        Window window = windowOf(activity);
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public static void setSecureFlag(Activity activity) {
        addSecureFlag(activity);
    }

    /** Page resumed: capture is blocked. */
    public static void onResume(Activity activity) {
        addSecureFlag(activity);
    }

    /** Page paused: capture is allowed again. */
    public static void onPause(Activity activity) {
        clearSecureFlag(activity);
    }

    public static void handleResume(Activity activity) {
        addSecureFlag(activity);
    }

    public static void handlePause(Activity activity) {
        clearSecureFlag(activity);
    }

    public static void onPageResume(Activity activity) {
        addSecureFlag(activity);
    }

    public static void onPagePause(Activity activity) {
        clearSecureFlag(activity);
    }

    public static void applyFlags(Activity activity) {
        addSecureFlag(activity);
    }

    public static void releaseFlags(Activity activity) {
        clearSecureFlag(activity);
    }

    private static Window windowOf(Activity activity) {
        return activity == null ? null : activity.getWindow();
    }
}

package com.jalrovik.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * FLAG_SECURE on the host activity's window of the password pages: set in onResume and cleared in
 * onPause, so the page is kept out of screenshots and the recent-apps preview only while it is in
 * the foreground. A null activity or window is skipped.
 */
public final class WindowFlagUtil {

    private WindowFlagUtil() {
    }

    private static Window window(Activity activity) {
        return activity == null ? null : activity.getWindow();
    }

    public static void setSecureFlag(Activity activity) {
        Window window = window(activity);
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public static void clearSecureFlag(Activity activity) {
        Window window = window(activity);
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public static void addSecureFlag(Activity activity) {
        setSecureFlag(activity);
    }

    public static void addFlags(Activity activity) {
        setSecureFlag(activity);
    }

    public static void apply(Activity activity) {
        setSecureFlag(activity);
    }

    public static void acquire(Activity activity) {
        setSecureFlag(activity);
    }

    public static void clearFlags(Activity activity) {
        clearSecureFlag(activity);
    }

    public static void clear(Activity activity) {
        clearSecureFlag(activity);
    }

    public static void release(Activity activity) {
        clearSecureFlag(activity);
    }

    public static void applyFlags(Activity activity) {
        setSecureFlag(activity);
    }

    public static void releaseFlags(Activity activity) {
        clearSecureFlag(activity);
    }

    /** Page resumed: capture is blocked. */
    public static void onResume(Activity activity) {
        setSecureFlag(activity);
    }

    /** Page paused: capture is allowed again. */
    public static void onPause(Activity activity) {
        clearSecureFlag(activity);
    }

    public static void handleResume(Activity activity) {
        setSecureFlag(activity);
    }

    public static void handlePause(Activity activity) {
        clearSecureFlag(activity);
    }

    public static void onPageResume(Activity activity) {
        setSecureFlag(activity);
    }

    public static void onPagePause(Activity activity) {
        clearSecureFlag(activity);
    }
}

package com.heytap.nearx.dynamicui.internal.assist.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Access to the main-thread handler of the dynamic UI engine.
 */
public final class HandlerUtils {

    private static volatile Handler sMainHandler;

    private HandlerUtils() {
    }

    public static Handler getMainHandler() {
        if (sMainHandler == null) {
            synchronized (HandlerUtils.class) {
                if (sMainHandler == null) {
                    sMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return sMainHandler;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Posts the task to the main thread; it runs after the tasks already queued there.
     */
    public static void postToUIThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        getMainHandler().post(runnable);
    }

    public static void postToUIThread(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        getMainHandler().postDelayed(runnable, Math.max(0, delayMillis));
    }

    /**
     * Runs the task at once when called on the main thread, else posts it there.
     */
    public static void runOnUIThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (isMainThread()) {
            runnable.run();
        } else {
            getMainHandler().post(runnable);
        }
    }

    public static void removeCallbacks(Runnable runnable) {
        if (runnable != null) {
            getMainHandler().removeCallbacks(runnable);
        }
    }
}

package com.jalrovik.utils;

import android.os.Looper;

/**
 * Guards for code that must run on the main thread (the capture pipeline's state is only touched
 * there).
 */
public final class ThreadChecks {

    private ThreadChecks() {
    }

    private static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * Throws IllegalStateException when called off the main thread.
     */
    public static void checkMainThread() {
        if (!isMainThread()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}

package com.jalrovik.thread;

import android.os.Looper;

/**
 * Guards for blocking work (file, database and provider access) that must not run on the main
 * thread.
 */
public final class ThreadChecker {

    private ThreadChecker() {
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * Throws IllegalStateException when called on the main thread.
     */
    public static void checkWorkerThread() {
        if (isMainThread()) {
            throw new IllegalStateException("Must not be called on the main thread");
        }
    }

    /** Same as {@link #checkWorkerThread()}. */
    public static void assertWorkThread() {
        checkWorkerThread();
    }
}

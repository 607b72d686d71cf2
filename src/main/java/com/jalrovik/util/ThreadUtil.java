package com.jalrovik.util;

import com.jalrovik.thread.ThreadChecker;

/**
 * Thread guards, see {@link ThreadChecker}.
 */
public final class ThreadUtil {

    private ThreadUtil() {
    }

    /** Throws IllegalStateException when called on the main thread. */
    public static void checkWorkerThread() {
        ThreadChecker.checkWorkerThread();
    }
}

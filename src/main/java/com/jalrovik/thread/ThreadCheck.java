package com.jalrovik.thread;

/**
 * The worker-thread guard ({@link ThreadChecker}) under the name the storage data sources use.
 */
public final class ThreadCheck {

    private ThreadCheck() {
    }

    /**
     * Throws IllegalStateException when called on the main thread.
     */
    public static void checkWorkerThread() {
        ThreadChecker.checkWorkerThread();
    }
}

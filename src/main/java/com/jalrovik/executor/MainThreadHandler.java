package com.jalrovik.executor;

import java.util.concurrent.Executor;

/**
 * Main-thread and background dispatch for UI helpers ({@link AppExecutors}): {@link #executor()}
 * and {@link #runOnMain(Runnable)} post to the main thread, {@link #runAsync(Runnable)} runs on the
 * io pool.
 */
public final class MainThreadHandler {

    private MainThreadHandler() {
    }

    /** Posts tasks to the main thread. */
    public static Executor executor() {
        return AppExecutors.getInstance().mainThread;
    }

    /** Posts the runnable to the main thread. */
    public static void runOnMain(Runnable runnable) {
        AppExecutors.getInstance().mainThread.execute(runnable);
    }

    /** Runs the runnable on the io pool. */
    public static void runAsync(Runnable runnable) {
        AppExecutors.getInstance().ioExecutor.execute(runnable);
    }
}

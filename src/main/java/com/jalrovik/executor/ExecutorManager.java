package com.jalrovik.executor;

import java.util.concurrent.Executor;

/**
 * Hands out the app's executors ({@link AppExecutors}): the main-thread executor for UI work,
 * the io pool for network and file work, and the single-thread disk executor.
 */
public final class ExecutorManager {

    private static final ExecutorManager INSTANCE = new ExecutorManager();

    private final AppExecutors executors = AppExecutors.getInstance();

    private ExecutorManager() {
    }

    public static ExecutorManager getInstance() {
        return INSTANCE;
    }

    /** The disk executor: one thread, tasks run in submission order. */
    public Executor getExecutor() {
        return executors.diskIO;
    }

    /** The io pool for background work. */
    public Executor getIoExecutor() {
        return executors.ioExecutor;
    }

    /** Posts tasks to the main thread. */
    public Executor getMainExecutor() {
        return executors.mainThread;
    }
}

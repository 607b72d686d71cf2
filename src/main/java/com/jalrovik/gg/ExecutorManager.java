package com.jalrovik.gg;

import com.jalrovik.executor.AppExecutors;

import java.util.concurrent.Executor;

/**
 * Hands out the app's executors ({@link AppExecutors}): the single-thread disk executor for
 * database and storage work, the io pool for other background work, and the main thread.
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
    public Executor diskExecutor() {
        return executors.diskIO;
    }

    /** Same as {@link #diskExecutor()} (the storage and database code uses it). */
    public Executor getExecutor() {
        return diskExecutor();
    }

    /** The io pool for background work. */
    public Executor ioExecutor() {
        return executors.ioExecutor;
    }

    public Executor getIoExecutor() {
        return ioExecutor();
    }

    /** The executor of the pages' UI work: the main thread. */
    public Executor getWorkExecutor() {
        return getMainExecutor();
    }

    /** Posts tasks to the main thread. */
    public Executor getMainExecutor() {
        return executors.mainThread;
    }

}

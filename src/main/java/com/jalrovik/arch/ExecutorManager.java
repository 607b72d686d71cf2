package com.jalrovik.arch;

import com.jalrovik.executor.AppExecutors;

import java.util.concurrent.Executor;

/**
 * Hands out the app's executors ({@link AppExecutors}) to the VIP and settings-service code: the
 * main thread, the io pool for background work, and the network pool for image loading.
 */
public final class ExecutorManager {

    private static final ExecutorManager INSTANCE = new ExecutorManager();

    private final AppExecutors executors = AppExecutors.getInstance();

    private ExecutorManager() {
    }

    public static ExecutorManager getInstance() {
        return INSTANCE;
    }

    /** The io pool for background work. */
    public Executor getExecutor() {
        return executors.ioExecutor;
    }

    /** Runs tasks on the main thread. */
    public Executor mainThread() {
        return executors.mainThread;
    }

    /** The io pool, for file and database work. */
    public Executor ioThread() {
        return executors.ioExecutor;
    }

    /** The io pool, for general background work. */
    public Executor workExecutor() {
        return executors.workExecutor;
    }

    /** The network pool, for downloading images. */
    public Executor imageExecutor() {
        return executors.networkIO;
    }
}

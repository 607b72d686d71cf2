package com.jalrovik.executor;

import com.platform.account.base.thread.AccountAppExecutors;

import java.util.concurrent.ExecutorService;

/**
 * Executors of the token refresh and verification tasks, taken from the shared pools of
 * {@link AccountAppExecutors}: {@link #primaryExecutor} for the general background tasks,
 * {@link #secondaryExecutor} for network requests.
 */
public final class TaskExecutors {
    /** General background pool. */
    public final ExecutorService primaryExecutor;
    /** Network pool. */
    public final ExecutorService secondaryExecutor;

    private TaskExecutors() {
        AccountAppExecutors executors = AccountAppExecutors.get();
        primaryExecutor = executors.backgroundThread();
        secondaryExecutor = executors.networkThread();
    }

    public static final class Holder {
        public static final TaskExecutors INSTANCE = new TaskExecutors();

        private Holder() {
        }
    }
}

package com.jalrovik.executor;

import com.platform.account.base.thread.AccountAppExecutors;

import java.util.concurrent.ExecutorService;

/**
 * Executors of the account providers, taken from the shared pools of {@link AccountAppExecutors}:
 * general, I/O and background work share its background pool, requests go to its network pool,
 * and work that must keep its order (the push message queue) goes to its single thread.
 */
public final class AcExecutors {
    /** General background work. */
    public final ExecutorService defaultExecutor;
    /** Disk and database work. */
    public final ExecutorService ioExecutor;
    /** Same pool as {@link #ioExecutor}. */
    public final ExecutorService io;
    /** Same pool as {@link #defaultExecutor}. */
    public final ExecutorService background;
    /** Network requests. */
    public final ExecutorService networkExecutor;
    /** Runs its tasks one after another in submission order. */
    public final ExecutorService queueExecutor;

    private AcExecutors() {
        AccountAppExecutors executors = AccountAppExecutors.get();
        defaultExecutor = executors.backgroundThread();
        ioExecutor = defaultExecutor;
        io = defaultExecutor;
        background = defaultExecutor;
        networkExecutor = executors.networkThread();
        queueExecutor = executors.singleThread();
    }

    public static final class Holder {
        public static final AcExecutors INSTANCE = new AcExecutors();
        public static final AcExecutors executors = INSTANCE;

        private Holder() {
        }
    }
}

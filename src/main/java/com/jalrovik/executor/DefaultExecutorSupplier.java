package com.jalrovik.executor;

import com.platform.account.base.thread.AccountAppExecutors;

import java.util.concurrent.ExecutorService;

/**
 * Executors for work off the main thread, taken from the shared pools of
 * {@link AccountAppExecutors}: requests and other long work go to {@link #backgroundWork}, short
 * follow-up work such as handing a response over goes to {@link #lightWeightWork}.
 */
public final class DefaultExecutorSupplier {
    /** Pool for requests and other long background work. */
    public final ExecutorService backgroundWork;
    /** Pool for short background work. */
    public final ExecutorService lightWeightWork;

    private DefaultExecutorSupplier() {
        AccountAppExecutors executors = AccountAppExecutors.get();
        backgroundWork = executors.networkThread();
        lightWeightWork = executors.backgroundThread();
    }

    public static final class Holder {
        public static final DefaultExecutorSupplier INSTANCE = new DefaultExecutorSupplier();

        private Holder() {
        }
    }
}

package com.jalrovik.fido;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The pool that FIDO tasks run on. One instance is made lazily by the first task that starts
 * (see BaseTask.start) and shared by all later tasks; idle threads end after a minute.
 */
public final class ThreadPoolManager {

    /** The shared instance; null until the first task starts. */
    public static volatile ThreadPoolManager instance;

    public final Executor executor;

    public ThreadPoolManager() {
        int cores = Math.max(2, Runtime.getRuntime().availableProcessors());
        AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = runnable -> {
            Thread thread = new Thread(runnable, "fido2-task-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
        ThreadPoolExecutor pool = new ThreadPoolExecutor(cores, cores, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), factory);
        pool.allowCoreThreadTimeOut(true);
        this.executor = pool;
    }
}

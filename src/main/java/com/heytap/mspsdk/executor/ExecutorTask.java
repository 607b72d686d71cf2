package com.heytap.mspsdk.executor;

import com.jalrovik.listener.NamedThreadFactory;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The MSP SDK's thread pool. Its threads are named "MSPSDK-Pool-" plus a running number that
 * {@link #threadCounter} hands out.
 */
public final class ExecutorTask {

    public final AtomicInteger threadCounter = new AtomicInteger();

    public final ThreadPoolExecutor pool;

    public ExecutorTask(int poolSize, long keepAliveSeconds) {
        pool = new ThreadPoolExecutor(poolSize, poolSize, keepAliveSeconds, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), new NamedThreadFactory(1, this));
        pool.allowCoreThreadTimeOut(true);
    }

    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}

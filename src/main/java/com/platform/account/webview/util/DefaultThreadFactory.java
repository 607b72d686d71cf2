package com.platform.account.webview.util;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the worker threads of the ThreadPool executors: each thread is named after its pool with a
 * running number ("ThreadPool.IOExecutor-1", ...), is not a daemon and runs at normal priority.
 */
public class DefaultThreadFactory implements ThreadFactory {

    private final String mPoolName;

    private final AtomicInteger mThreadNumber = new AtomicInteger(1);

    public DefaultThreadFactory(String poolName) {
        mPoolName = poolName;
    }

    @Override
    public Thread newThread(@NonNull Runnable runnable) {
        Thread thread = new Thread(runnable, mPoolName + "-" + mThreadNumber.getAndIncrement());
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        if (thread.getPriority() != Thread.NORM_PRIORITY) {
            thread.setPriority(Thread.NORM_PRIORITY);
        }
        return thread;
    }
}

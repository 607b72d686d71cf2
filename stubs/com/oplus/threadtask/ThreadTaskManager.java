/*
 * Stand-in for com.oplus.threadtask.ThreadTaskManager of the vendor thread-task library, which no
 * registry serves. Only what the project's code uses: a shared pool that runs a Callable with a
 * time limit and reports the outcome to a TaskCallback.
 */
package com.oplus.threadtask;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadTaskManager {
    private static final ThreadTaskManager INSTANCE = new ThreadTaskManager();

    private final AtomicInteger count = new AtomicInteger();
    private final ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "thread-task-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private volatile Handler mainHandler;

    private ThreadTaskManager() {
    }

    public static ThreadTaskManager getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the task on the pool. The callback gets SUCCESS with the result, FAIL with the error,
     * or TIMEOUT when the task has not finished after timeout (0 or less: no limit); it is called
     * once, on the worker thread, or on the main thread when callbackOnMainThread is set.
     */
    public <T> void execute(final Callable<T> task, final TaskCallback<T> callback, final boolean callbackOnMainThread,
                            long timeout, TimeUnit unit) {
        final AtomicBoolean reported = new AtomicBoolean(false);
        final ScheduledFuture<?>[] timeoutFuture = new ScheduledFuture<?>[1];
        if (timeout > 0 && unit != null) {
            timeoutFuture[0] = timer.schedule(new Runnable() {
                @Override
                public void run() {
                    report(reported, callbackOnMainThread, callback, ResultState.TIMEOUT, null, null, null);
                }
            }, timeout, unit);
        }
        pool.execute(new Runnable() {
            @Override
            public void run() {
                Thread current = Thread.currentThread();
                T result;
                try {
                    result = task.call();
                } catch (Throwable e) {
                    cancel(timeoutFuture[0]);
                    report(reported, callbackOnMainThread, callback, ResultState.FAIL, null, current, e);
                    return;
                }
                cancel(timeoutFuture[0]);
                report(reported, callbackOnMainThread, callback, ResultState.SUCCESS, result, current, null);
            }
        });
    }

    private static void cancel(ScheduledFuture<?> future) {
        if (future != null) {
            future.cancel(false);
        }
    }

    private <T> void report(AtomicBoolean reported, boolean onMain, final TaskCallback<T> callback,
                            final ResultState state, final T result, final Thread thread, final Throwable error) {
        if (callback == null || !reported.compareAndSet(false, true)) {
            return;
        }
        Runnable call = new Runnable() {
            @Override
            public void run() {
                callback.onResult(state, result, thread, error);
            }
        };
        if (onMain) {
            Handler handler = mainHandler;
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
                mainHandler = handler;
            }
            handler.post(call);
        } else {
            call.run();
        }
    }
}

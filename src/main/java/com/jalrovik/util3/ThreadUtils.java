/*
 * Runs work off the main thread on one shared, unbounded thread pool.
 */
package com.jalrovik.util3;

import android.os.Looper;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadUtils {

    public static final ThreadPoolExecutor executor;

    static {
        // A SynchronousQueue holds no tasks, so each execute hands the task to an idle thread or
        // starts a new one; idle threads end after 60 seconds.
        executor = new ThreadPoolExecutor(
                0,
                Integer.MAX_VALUE,
                60L, TimeUnit.SECONDS,
                new SynchronousQueue<>());
    }

    /**
     * 保证runnable在非主线程运行
     */
    public static void runAsync(Runnable r) {
        // On any other thread, including one with no Looper, the task runs inline on the caller.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executor.execute(r);
        } else {
            r.run();
        }
    }
}

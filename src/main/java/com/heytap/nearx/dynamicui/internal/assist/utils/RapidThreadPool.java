/*
 * Holds a lazily created, process-wide singleton with two thread pools and a thread for delayed
 * tasks. Plain tasks queue on the worker pool. Delayed tasks wait on a handler thread and are then
 * forwarded to the worker pool. IO tasks go to a second pool that hands each task straight to a
 * thread. Each task submitted through this class is wrapped, so a Throwable it throws is logged
 * instead of ending the thread.
 */
package com.heytap.nearx.dynamicui.internal.assist.utils;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Background threads of the dynamic UI engine: a shared worker pool for general work, a separate
 * pool for blocking IO (media, files), and a handler thread for delayed tasks.
 */
public final class RapidThreadPool {

    private static final String TAG = "RapidThreadPool";

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * Clamps CPU_COUNT - 1 into the range 2 to 4: 1 CPU gives max(2, min(0, 4)) = 2, 4 CPUs give
     * 3, and 8 CPUs give 4.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));

    private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;

    private static final long KEEP_ALIVE_SECONDS = 30L;

    /**
     * Volatile so that double-checked locking never hands another thread a partly constructed
     * instance.
     */
    private static volatile RapidThreadPool sInstance;

    private final ThreadPoolExecutor mExecutor;

    private final ThreadPoolExecutor mIOExecutor;

    private volatile Handler mDelayHandler;

    private RapidThreadPool() {
        // Work beyond the busy core threads waits in the unbounded LinkedBlockingQueue, which
        // ThreadPoolExecutor fills before it would start extra threads.
        mExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("rapid-worker"));
        // Lets even core threads end after 30 idle seconds, so an idle pool holds no threads.
        mExecutor.allowCoreThreadTimeOut(true);
        // A SynchronousQueue stores no tasks: each execute goes to an idle thread or starts a new
        // one, so IO work never waits in a queue. Idle threads end after 30 seconds.
        mIOExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS, new java.util.concurrent.SynchronousQueue<Runnable>(), new NamedThreadFactory("rapid-io"));
    }

    /**
     * The second null check inside the lock stops two racing first callers from both constructing
     * a pool pair.
     */
    public static RapidThreadPool get() {
        if (sInstance == null) {
            synchronized (RapidThreadPool.class) {
                if (sInstance == null) {
                    sInstance = new RapidThreadPool();
                }
            }
        }
        return sInstance;
    }

    /**
     * Tasks submitted directly to this executor bypass wrap, so a failure in them is not logged
     * here.
     */
    public ExecutorService getExecutor() {
        return mExecutor;
    }

    public void execute(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        mExecutor.execute(wrap(runnable));
    }

    /**
     * Runs the task on the worker pool after the given delay.
     */
    public void execute(final Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        // A zero or negative delay runs the task at once and does not start the delay thread.
        if (delayMillis <= 0) {
            execute(runnable);
            return;
        }
        // The handler only times the task; the task itself still runs on the worker pool, so long
        // work never blocks the single delay thread.
        getDelayHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                execute(runnable);
            }
        }, delayMillis);
    }

    /**
     * Runs blocking IO on its own threads, so it never waits behind queued work of the shared
     * pool.
     */
    public void forceExecuteIO(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        mIOExecutor.execute(wrap(runnable));
    }

    /**
     * Starts the handler thread on first use only, with the same double check as get;
     * mDelayHandler is volatile for that reason.
     */
    private Handler getDelayHandler() {
        if (mDelayHandler == null) {
            synchronized (this) {
                if (mDelayHandler == null) {
                    HandlerThread thread = new HandlerThread("rapid-delay");
                    thread.start();
                    mDelayHandler = new Handler(thread.getLooper());
                }
            }
        }
        return mDelayHandler;
    }

    /**
     * Catches Throwable, Errors included, so a failing task is logged and the pool thread keeps
     * running.
     */
    private static Runnable wrap(final Runnable runnable) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Throwable t) {
                    XLog.e(TAG, "task failed", t);
                }
            }
        };
    }

    private static final class NamedThreadFactory implements ThreadFactory {
        private final AtomicInteger mCount = new AtomicInteger(1);
        private final String mPrefix;

        NamedThreadFactory(String prefix) {
            mPrefix = prefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            // Gives names such as "rapid-worker-1" and "rapid-worker-2", counted from 1 per
            // factory.
            Thread thread = new Thread(r, mPrefix + "-" + mCount.getAndIncrement());
            // Set explicitly because a new Thread otherwise inherits the daemon flag of the thread
            // that creates it.
            thread.setDaemon(false);
            return thread;
        }
    }
}

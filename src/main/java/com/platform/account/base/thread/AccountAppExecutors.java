/*
 * Provides shared executors and handlers for the whole process through one lazily created
 * instance. The constructor builds two growable cached pools (background and network), a
 * single-thread executor that runs tasks one at a time in submission order, a main-thread poster,
 * and a HandlerThread whose looper backs a work handler for delayed or removable tasks. Pool
 * threads come from AcThreadFactory, which names them per pool and forces them to be non-daemon
 * threads at normal priority.
 */
package com.platform.account.base.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 所有使用的线程池都强制建议走这里,方便统一管理
 */
public class AccountAppExecutors {

    private ExecutorService backgroundThread;

    private ExecutorService networkThread;

    private ExecutorService singleThread;

    private MainThreadExecutor mainThread;

    private Handler workHandler;

    private HandlerThread looperThread;

    /**
     * The holder class is only loaded when get() first reads it, so class initialization builds
     * the single instance lazily and exactly once.
     */
    public static class SingletonHolder {
        public static AccountAppExecutors ACCOUNT_EXECUTOR = new AccountAppExecutors();
    }

    public static AccountAppExecutors get() {
        return SingletonHolder.ACCOUNT_EXECUTOR;
    }

    private static class AcThreadFactory implements ThreadFactory {
        private final String namePrefix;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        /**
         * The pool counter is static and shared by every factory, so each pool gets its own index;
         * with construction order background, network, single, the first threads are
         * Ac-1-background-thread-1, Ac-2-network-thread-1 and Ac-3-single-thread-1.
         */
        private static final AtomicInteger poolNumber = new AtomicInteger(1);

        AcThreadFactory(String poolName) {
            this.namePrefix = "Ac-" + poolNumber.getAndIncrement() +
                    "-" + poolName + "-thread-";
        }

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, namePrefix + threadNumber.getAndIncrement());
            // A new Thread inherits daemon status and priority from whichever thread created it,
            // so both are reset to keep pool threads independent of the submitter.
            if (thread.isDaemon())
                thread.setDaemon(false);
            if (thread.getPriority() != Thread.NORM_PRIORITY)
                thread.setPriority(Thread.NORM_PRIORITY);
            return thread;
        }
    }


    /**
     * Every runnable is posted to the main looper's queue, so it runs later on the UI thread even
     * when the caller is already on it.
     */
    public class MainThreadExecutor {

        private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        public void delayExecute(Runnable r, long time) {
            mainThreadHandler.postDelayed(r, time);
        }

        public void execute(Runnable r) {
            mainThreadHandler.post(r);
        }

        public Handler getMainHandler() {
            return mainThreadHandler;
        }

        public void remove(Runnable r) {
            mainThreadHandler.removeCallbacks(r);
        }
    }

    private AccountAppExecutors() {
        backgroundThread = Executors.newCachedThreadPool(new AcThreadFactory("background"));

        mainThread = new MainThreadExecutor();

        networkThread = Executors.newCachedThreadPool(new AcThreadFactory("network"));

        singleThread = Executors.newSingleThreadExecutor(new AcThreadFactory("single"));
        // The thread must be started before getLooper() is used, because the work handler below
        // needs its looper.
        looperThread = new HandlerThread("AccountAppExecutors");
        looperThread.start();
        workHandler = new Handler(getWorkLooper());
    }


    public ExecutorService backgroundThread() {
        return backgroundThread;
    }

    public Looper getWorkLooper() {
        return looperThread.getLooper();
    }

    /**
     * True only when the calling thread's looper is the main looper; threads without a looper get
     * false.
     */
    public boolean isMainThread() {
        return (Looper.myLooper() == Looper.getMainLooper());
    }

    public MainThreadExecutor mainThread() {
        return mainThread;
    }

    public ExecutorService networkThread() {
        return networkThread;
    }

    public void removeOnWorkHandler(Runnable runnable) {
        workHandler.removeCallbacks(runnable);
    }

    public void runOnWorkHandlerDelay(Runnable runnable, long period) {
        workHandler.postDelayed(runnable, period);
    }

    public ExecutorService singleThread() {
        return singleThread;
    }
}

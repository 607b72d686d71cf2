/*
 * Routes Runnables either to the main thread or to one of two fixed-size background pools, each
 * built lazily in its own holder class the first time it is used. The main-thread path runs a task
 * inline when it is already on the main looper and otherwise posts it to a shared main-looper
 * Handler. That same Handler also backs the explicit post, delayed post and remove calls.
 */
package com.platform.account.webview.util;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 全局多线程管理，在运行时的最好选用，每次做一个耗时操作时，优先参考这个类的API
 */
public class ThreadPool {

    /**
     * Read once when the class loads and used to size both pools. For example, 8 cores give 17 IO
     * threads and 9 work threads.
     */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    private ThreadPool() {
        throw new IllegalStateException("illegal to access this constructor method!");
    }

    /**
     * 是否需要在指定线程执行
     *
     * @param isUIThread 是否在UI线程
     * @param command    执行任务
     */
    public static void execute(boolean isUIThread, @NonNull Runnable command) {
        // A UI task here may run synchronously before execute returns, when the caller is already
        // on the main thread.
        if (isUIThread) {
            runOnUiThread(command);
        } else {
            runOnWorkThread(command);
        }
    }

    public static void post(boolean isUIThread, @NonNull Runnable command) {
        // Unlike execute, a UI task is always queued, so it runs after the current main-thread
        // message even when called from the main thread.
        if (isUIThread) {
            postOnUiThread(command);
        } else {
            runOnWorkThread(command);
        }
    }

    /**
     * 将任务放到主线程
     *
     * @param command 要执行的任务
     */
    public static void postOnUiThread(@NonNull Runnable command) {
        MainExecutorHolder.EXECUTOR.getHandler().post(command);
    }

    /**
     * 移除主线程中的某一任务
     *
     * @param command 要移除的任务
     */
    public static void removeOnUiThread(@NonNull Runnable command) {
        // This removes only pending posts of this same Runnable instance. A task that
        // runOnUiThread already ran inline cannot be removed.
        MainExecutorHolder.EXECUTOR.getHandler().removeCallbacks(command);
    }

    /**
     * 将任务放到IO线程
     *
     * @param command 要执行的任务
     */
    public static void runOnIOThread(@NonNull Runnable command) {
        IOExecutorHolder.EXECUTOR.execute(command);
    }

    private static final class IOExecutorHolder {
        private static final String THREAD_POOL_NAME = "ThreadPool.IOExecutor";
        /**
         * Core and maximum counts are equal, and the LinkedBlockingQueue has no capacity limit.
         */
        private static final int THREAD_COUNT = CPU_COUNT * 2 + 1;
        private static final Executor EXECUTOR = new DefaultThreadPoolExecutor(THREAD_COUNT, THREAD_COUNT, 0, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), new DefaultThreadFactory(THREAD_POOL_NAME));
    }

    /**
     * 将任务放到主线程
     *
     * @param command 要执行的任务
     */
    public static void runOnUiThread(@NonNull Runnable command) {
        MainExecutorHolder.EXECUTOR.execute(command);
    }

    /**
     * 将任务放到工作线程
     *
     * @param command 要执行的任务
     */
    public static void runOnWorkThread(@NonNull Runnable command) {
        WorkExecutorHolder.EXECUTOR.execute(command);
    }

    private static final class MainExecutorHolder {
        /**
         * The Handler and executor are created only when a main-thread method first touches this
         * holder.
         */
        private static final MainExecutor EXECUTOR = new MainExecutor();

        private static class MainExecutor implements Executor {
            @NonNull
            private final Handler mHandler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(@NonNull Runnable runnable) {
                // Comparing loopers detects the main thread. Running inline there avoids a post
                // and keeps the task in order with the caller's code.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    runnable.run();
                } else {
                    mHandler.post(runnable);
                }
            }

            @NonNull
            public Handler getHandler() {
                return mHandler;
            }
        }
    }

    private static final class WorkExecutorHolder {
        private static final String THREAD_POOL_NAME = "ThreadPool.WorkExecutor";
        private static final int THREAD_COUNT = CPU_COUNT + 1;
        private static final Executor EXECUTOR = new DefaultThreadPoolExecutor(THREAD_COUNT, THREAD_COUNT, 0, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), new DefaultThreadFactory(THREAD_POOL_NAME));
    }

    /**
     * 将任务放到主线程并延迟执行
     *
     * @param command 要执行的任务
     * @param delay   延迟时间
     */
    public static void postOnUiThread(@NonNull Runnable command, long delay) {
        // The delay is in milliseconds, as for Handler.postDelayed. The task can be cancelled with
        // removeOnUiThread until it runs.
        MainExecutorHolder.EXECUTOR.getHandler().postDelayed(command, delay);
    }
}

/*
 * Runs background work on one shared pool of three threads and hands tasks to the main thread. The
 * singleton is created lazily through a holder class. The main-thread Handler is built on first
 * need with double-checked locking on the class.
 */
package com.platform.usercenter.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadExecutor {

    /**
     * use it to manager all thread except UI one.
     */
    private volatile ExecutorService mExecutorService;
    private static volatile Handler sMainHandler;

    private ThreadExecutor() {
        // Fixed size: while three tasks are running, further ones wait in the pool's queue.
        mExecutorService = Executors.newFixedThreadPool(3);
    }

    public static ThreadExecutor getInstance() {
        return ThreadExecutorHolder.threadExecutor;
    }

    public void execute(Runnable runnable) {
        mExecutorService.execute(runnable);
    }

    /**
     * 懒加载主线程Handler
     */
    private static void initMainHandler() {
        if (null == sMainHandler) {
            synchronized (ThreadExecutor.class) {
                if (null == sMainHandler) {
                    sMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
    }

    /**
     * 是否是主线程
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Null is ignored; on the main thread the task runs immediately and synchronously, otherwise
     * it is posted and runs later.
     */
    public static void runOnMainThread(Runnable run) {
        if (null == run) {
            return;
        }
        if (isMainThread()) {
            run.run();
        } else {
            initMainHandler();
            sMainHandler.post(run);
        }
    }

    static class ThreadExecutorHolder {
        public static ThreadExecutor threadExecutor = new ThreadExecutor();
    }
}

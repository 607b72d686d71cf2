package com.jalrovik.thread;

import android.os.Handler;
import android.os.Looper;

import com.platform.account.base.thread.AccountAppExecutors;

import java.util.concurrent.Executor;

/**
 * Runs work on the main thread through one shared main-looper Handler. Background work and the
 * work looper come from {@link AccountAppExecutors}.
 */
public final class MainThreadHandler {

    private static final MainThreadHandler INSTANCE = new MainThreadHandler();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadHandler() {
    }

    public static MainThreadHandler getInstance() {
        return INSTANCE;
    }

    public static Handler getHandler() {
        return MAIN_HANDLER;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Queues the runnable on the main thread. */
    public static void post(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }

    public static void postOnUi(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }

    /** Queues the runnable on the main thread to run after delayMillis. */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }

    /** Removes pending posts of the runnable from the main thread queue. */
    public static void remove(Runnable runnable) {
        MAIN_HANDLER.removeCallbacks(runnable);
    }

    /** Queues the runnable on the main thread. */
    public static void execute(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }

    /** Runs the runnable at once when called on the main thread, otherwise queues it there. */
    public static void runOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    /** Runs the runnable on the shared background pool. */
    public static void runInBackground(Runnable runnable) {
        AccountAppExecutors.get().backgroundThread().execute(runnable);
    }

    /** The shared background pool. */
    public static Executor getExecutor() {
        return AccountAppExecutors.get().backgroundThread();
    }

    public static Executor executor() {
        return getExecutor();
    }

    /** Looper of the shared work thread, for handlers that must stay off the main thread. */
    public static Looper getWorkLooper() {
        return AccountAppExecutors.get().getWorkLooper();
    }

    public static Looper getLooper() {
        return getWorkLooper();
    }
}

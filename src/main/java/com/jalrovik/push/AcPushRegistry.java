package com.jalrovik.push;

import android.os.Handler;
import android.os.Looper;

import com.platform.account.base.thread.AccountAppExecutors;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Shared executors of the app. Background, disk and task work share the background pool of
 * {@link AccountAppExecutors}; network work uses its network pool, ordered work its single
 * thread. Main-thread work goes through one main-looper Handler.
 */
public final class AcPushRegistry {

    /** Background pool for general and disk work. */
    public final ExecutorService executor;
    public final ExecutorService executorService;
    public final ExecutorService backgroundExecutor;
    public final ExecutorService taskExecutor;
    public final ExecutorService ioExecutor;
    public final ExecutorService diskIO;
    /** Pool for network requests. */
    public final ExecutorService networkIO;
    /** Single thread that runs its tasks one after another in submission order. */
    public final ExecutorService workExecutor;

    /** Handler of the main looper. */
    public final Handler mainThread;
    public final Handler mainHandler;
    public final Handler handler;
    /** Executor that posts each task to the main thread. */
    public final Executor mainExecutor;

    private AcPushRegistry() {
        AccountAppExecutors executors = AccountAppExecutors.get();
        executor = executors.backgroundThread();
        executorService = executor;
        backgroundExecutor = executor;
        taskExecutor = executor;
        ioExecutor = executor;
        diskIO = executor;
        networkIO = executors.networkThread();
        workExecutor = executors.singleThread();
        mainThread = new Handler(Looper.getMainLooper());
        mainHandler = mainThread;
        handler = mainThread;
        mainExecutor = mainThread::post;
    }

    public static final class Holder {
        public static final AcPushRegistry INSTANCE = new AcPushRegistry();
        public static final AcPushRegistry instance = INSTANCE;
    }

    public static final class ExecutorHolder {
        public static final AcPushRegistry INSTANCE = Holder.INSTANCE;
        public static final AcPushRegistry instance = INSTANCE;
        public static final AcPushRegistry service = INSTANCE;
        public static final AcPushRegistry holder = INSTANCE;
        public static final AcPushRegistry pool = INSTANCE;
    }

    public static final class RegistryHolder {
        public static final AcPushRegistry REGISTRY = Holder.INSTANCE;
    }

    public static final class SingletonHolder {
        public static final AcPushRegistry INSTANCE = Holder.INSTANCE;
    }

    public static final class Pool {
        public static final AcPushRegistry INSTANCE = Holder.INSTANCE;
    }

    public static final class TaskHolder {
        public static final AcPushRegistry pool = Holder.INSTANCE;
    }
}

package com.jalrovik.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's thread pools: a disk pool of one thread (database and file work, run in order), a
 * network pool, and a general io/background pool; plus the main thread, to which work is handed
 * with {@code post} or {@code execute}.
 *
 * <p>The one instance is reachable as {@code Holder.INSTANCE}, {@code Holder.instance},
 * {@code Holder.executors}, {@code Provider.instance}, {@code Provider.executors}, {@code ExecutorHolder.INSTANCE}
 * and {@code Instance.executors}. Several field names stand for the same pool, as the callers name
 * them.
 */
public final class AppExecutors {

    /** A thread pool that can also be handed tasks with {@code submit}. */
    public static final class TaskExecutor extends ThreadPoolExecutor {
        TaskExecutor(String name, int coreThreads, int maxThreads) {
            super(coreThreads, maxThreads, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(),
                    new NamedThreadFactory(name));
            allowCoreThreadTimeOut(true);
        }
    }

    /** The main thread: a Handler on the main looper that is also an Executor. */
    public static final class MainThreadExecutor extends Handler implements Executor {
        MainThreadExecutor() {
            super(Looper.getMainLooper());
        }

        @Override
        public void execute(Runnable command) {
            if (Looper.myLooper() == getLooper()) {
                command.run();
            } else {
                post(command);
            }
        }
    }

    private static final class NamedThreadFactory implements ThreadFactory {
        private final String name;
        private final AtomicInteger count = new AtomicInteger();

        NamedThreadFactory(String name) {
            this.name = name;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
            thread.setDaemon(false);
            return thread;
        }
    }

    private static final int CPU_COUNT = Math.max(2, Runtime.getRuntime().availableProcessors());

    /** One thread: disk and database work, in submission order. */
    public final TaskExecutor diskIO = new TaskExecutor("ac-disk-io", 1, 1);

    /** Network requests. */
    public final TaskExecutor networkIO = new TaskExecutor("ac-network-io", 3, 3);

    /** General background work. */
    public final TaskExecutor ioExecutor = new TaskExecutor("ac-io", CPU_COUNT, CPU_COUNT);

    /** Same pool as {@link #ioExecutor}. */
    public final TaskExecutor io = ioExecutor;

    /** Same pool as {@link #ioExecutor}. */
    public final TaskExecutor executor = ioExecutor;

    /** Same pool as {@link #ioExecutor}. */
    public final TaskExecutor backgroundExecutor = ioExecutor;

    /** Same pool as {@link #ioExecutor}. */
    public final TaskExecutor workExecutor = ioExecutor;

    /** Same pool as {@link #ioExecutor}. */
    public final TaskExecutor background = ioExecutor;

    /** The main thread. */
    public final MainThreadExecutor mainThread = new MainThreadExecutor();

    /** Same as {@link #mainThread}. */
    public final MainThreadExecutor dispatcher = mainThread;

    /** Same as {@link #mainThread}. */
    public final MainThreadExecutor uiDispatcher = mainThread;

    private AppExecutors() {
    }

    public static AppExecutors getInstance() {
        return Holder.INSTANCE;
    }

    public static final class Holder {
        public static final AppExecutors INSTANCE = new AppExecutors();
        public static final AppExecutors instance = INSTANCE;
        public static final AppExecutors executors = INSTANCE;
    }

    public static final class Provider {
        public static final AppExecutors instance = Holder.INSTANCE;
        public static final AppExecutors executors = Holder.INSTANCE;
    }

    public static final class ExecutorHolder {
        public static final AppExecutors INSTANCE = Holder.INSTANCE;
    }

    public static final class Instance {
        public static final AppExecutors executors = Holder.INSTANCE;
    }
}

/*
 * Holds the app-wide executors, which ExecutorHolder builds once in its static initializer the
 * first time INSTANCE is used. There are two cached pools for background and network work, a
 * single-thread executor, a started HandlerThread with its Handler, and an executor that posts to
 * the main looper. Pool threads come from NamedThreadFactory, which names them and resets them to
 * non-daemon threads at normal priority.
 */
package com.jalrovik.executor3;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 全局通用线程池。
 */
public final class AcPushRegistry {
    public ExecutorService backgroundExecutor;
    public ExecutorService networkExecutor;
    public MainThreadExecutor mainThread;

    public ExecutorService singleExecutor;
    public HandlerThread workerThread;
    public Handler workerHandler;

    public static final class ExecutorHolder {
        public static final AcPushRegistry INSTANCE;

        static {
            AcPushRegistry registry = new AcPushRegistry();
            registry.backgroundExecutor = Executors.newCachedThreadPool(new NamedThreadFactory("background"));
            registry.networkExecutor = Executors.newCachedThreadPool(new NamedThreadFactory("network"));
            registry.mainThread = new MainThreadExecutor();
            registry.singleExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("single"));
            HandlerThread workerThread = new HandlerThread("AccountAppExecutors");
            registry.workerThread = workerThread;
            // getLooper() waits until the thread has created its looper, so start() must run
            // before the Handler is built.
            workerThread.start();
            registry.workerHandler = new Handler(workerThread.getLooper());
            INSTANCE = registry;
        }
    }

    public static final class MainThreadExecutor {
        public Handler handler = new Handler(Looper.getMainLooper());

        public final void execute(Runnable command) {
            // post only queues the command, so it runs later on the main thread even when execute
            // is called from the main thread.
            handler.post(command);
        }
    }

    public static final class NamedThreadFactory implements ThreadFactory {

        /**
         * Shared by all factories, so each factory gets its own number. For example, if no factory
         * was created before, the holder's factories get "Ac-1-background-thread-",
         * "Ac-2-network-thread-" and "Ac-3-single-thread-".
         */
        public static final AtomicInteger threadCounter = new AtomicInteger(1);
        /**
         * Numbers the threads of one factory from 1, so the first network thread in that example
         * is "Ac-2-network-thread-1".
         */
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final String namePrefix;

        public NamedThreadFactory(String threadType) {
            namePrefix = "Ac" + "-" + threadCounter.getAndIncrement() + "-" + threadType + "-thread-";
        }

        @Override
        public final Thread newThread(Runnable target) {
            Thread t = new Thread(target, namePrefix + this.threadNumber.getAndIncrement());
            // A new Thread inherits daemon status and priority from the thread that creates it, so
            // these resets keep pool threads independent of the caller.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }
    }
}

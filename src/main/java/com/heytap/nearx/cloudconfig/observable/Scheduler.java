package com.heytap.nearx.cloudconfig.observable;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Where observable work runs: {@link #main()} runs it on the main thread (at once when already
 * there), {@link #io()} on the shared IO executor. The IO executor can be replaced by the app.
 */
public final class Scheduler {
    private static final String TAG = "Scheduler";
    private static final AtomicInteger THREAD_COUNT = new AtomicInteger();

    private static volatile ExecutorService ioExecutor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "cloudconfig-io-" + THREAD_COUNT.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    });

    private static final Scheduler MAIN = new Scheduler(true);
    private static final Scheduler IO = new Scheduler(false);

    private final boolean mainThread;
    private volatile MainWorker mainWorker;

    private Scheduler(boolean mainThread) {
        this.mainThread = mainThread;
    }

    /** Runs work somewhere. */
    public interface Worker {
        void execute(Runnable action);
    }

    /** Runs work on the main thread: directly when called there, else posted to it. */
    public static final class MainWorker implements Worker {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable action) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                action.run();
            } else {
                handler.post(action);
            }
        }
    }

    /** Runs work on the IO executor. */
    public static final class IoWorker implements Worker {
        @Override
        public void execute(Runnable action) {
            executeIO(action);
        }
    }

    public Worker getWorker() {
        if (!mainThread) {
            return new IoWorker();
        }
        if (mainWorker == null) {
            synchronized (this) {
                if (mainWorker == null) {
                    mainWorker = new MainWorker();
                }
            }
        }
        return mainWorker;
    }

    public static Scheduler main() {
        return MAIN;
    }

    public static Scheduler io() {
        return IO;
    }

    /** Replaces the executor that IO work runs on (null is ignored). */
    public static void ioExecutor(ExecutorService executorService) {
        if (executorService != null) {
            ioExecutor = executorService;
        }
    }

    /** Runs the task on the IO executor; a failure is logged and does not reach the caller. */
    public static void executeIO(Runnable task) {
        ioExecutor.execute(() -> {
            try {
                task.run();
            } catch (Throwable throwable) {
                Log.w(TAG, "executeIO task failed on " + Thread.currentThread().getName(), throwable);
            }
        });
    }
}

/*
 * Lazily creates shared executors, one per kind of work (IO, logging, metadata, metadata
 * scheduling, network, default and statistics), and submits callers' tasks to them. Each execute
 * method builds its executor on first use with double-checked locking on the class, then wraps the
 * task in a PlainTask or FlaggedRunnable that hands a strict-thread flag to ThreadTracer on the
 * worker thread before running it. The rejection handlers unwrap those wrappers so tasks
 * implementing RejectedRunnable are told when they are dropped. FlaggedCallable and
 * CloudFutureTask carry the same flag for callables and futures.
 */
package com.jalrovik.cloud;

import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.jalrovik.tracing.ThreadTracer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressWarnings("unused")
public final class ThreadPoolUtil {

    /**
     * These fields are volatile so that a thread passing the unlocked null check in the execute
     * methods sees a fully constructed executor, which the double-checked locking depends on.
     */
    public static volatile CloudThreadPoolExecutor netExecutor;
    public static volatile CloudThreadPoolExecutor logExecutor;
    public static volatile CloudThreadPoolExecutor statExecutor;
    public static volatile CloudThreadPoolExecutor defaultExecutor;
    public static volatile CloudThreadPoolExecutor metaDataExecutor;
    public static volatile ExecutorService metaDataScheduler;
    public static volatile ExecutorService ioExecutor;

    /**
     * 通用IO任务线程池.
     * @param operationBlock operationBlock
     * @param strictThreadEnv strictThreadEnv
     */
    public static void executeIO(final Runnable operationBlock,final boolean strictThreadEnv) {
        // The outer check skips the lock once the executor exists; the inner check under the class
        // lock stops two racing threads from each creating an executor.
        if (ioExecutor == null) {
            synchronized (ThreadPoolUtil.class) {
                if (ioExecutor == null) {
                    // A single-thread executor runs IO tasks one at a time in submission order.
                    ioExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("IOScheduler"));
                }
            }
        }
        // The caller's strictThreadEnv value travels with the task and is applied on the worker
        // thread.
        FlaggedRunnable flagRunnable = new FlaggedRunnable(operationBlock,strictThreadEnv);
        ioExecutor.execute(flagRunnable);
    }

    /**
     * Cloudlog的执行线程.
     * @param operationBlock operationBlock
     */
    public static void executeLog(Runnable operationBlock) {
        if (logExecutor == null) {
            synchronized (ThreadPoolUtil.class) {
                if (logExecutor == null) {
                    // One thread and a queue of 99 means, with the thread busy, 99 tasks wait and
                    // the next submission is rejected; the silent handler then only calls
                    // onRejected if the task implements RejectedRunnable.
                    logExecutor = new CloudThreadPoolExecutor(1, 1,
                            TimeUnit.MILLISECONDS,
                            new LinkedBlockingQueue(99),
                            new NamedThreadFactory("CloudKitLogThread "),
                            new SilentRejectionHandler());
                }
            }
        }
        // PlainTask always sets the strict-thread flag to false before running the log task.
        PlainTask logRunnable = new PlainTask();
        logRunnable.task = operationBlock;
        logExecutor.execute(logRunnable);
    }

    /**
     * 元数据同步触发线程池.
     * @param operationBlock operationBlock
     */
    public static void executeMetaData(Runnable operationBlock) {
        if (metaDataExecutor == null) {
            synchronized (ThreadPoolUtil.class) {
                if (metaDataExecutor == null) {
                    // With 5 core threads, a queue of 99 and a maximum of 100, long-running
                    // submissions fill 5 threads, then 99 queue slots, then 95 extra threads; the
                    // 200th concurrent task is rejected and logged.
                    metaDataExecutor = new CloudThreadPoolExecutor(5, 100,
                            TimeUnit.MILLISECONDS,
                            new LinkedBlockingQueue(99),
                            new NamedThreadFactory("MetaData"),
                            new LoggingRejectionHandler());
                }
            }
        }
        // Tasks on this pool always run with the strict-thread flag set to true.
        FlaggedRunnable logRunnable = new FlaggedRunnable(operationBlock,true);
        metaDataExecutor.execute(logRunnable);
    }

    /**
     * 元数据调度单线程池，任务按提交顺序依次执行.
     * @param operationBlock operationBlock
     */
    public static void executeMetaDataScheduled(Runnable operationBlock) {
        if (metaDataScheduler == null) {
            synchronized (ThreadPoolUtil.class) {
                if (metaDataScheduler == null) {
                    // A single thread keeps scheduling tasks strictly in the order they were
                    // submitted.
                    metaDataScheduler = Executors.newSingleThreadExecutor(new NamedThreadFactory("MetaDataScheduler"));
                }
            }
        }
        FlaggedRunnable logRunnable = new FlaggedRunnable(operationBlock,true);
        metaDataScheduler.execute(logRunnable);
    }

    /**
     * 网络任务线程池.
     * @param operationBlock operationBlock
     */
    public static void executeNet(Runnable operationBlock) {
        if (netExecutor == null) {
            synchronized (ThreadPoolUtil.class) {
                if (netExecutor == null) {
                    // Same sizing as the metadata pool, so the same 199-task limit applies before
                    // rejection.
                    netExecutor = new CloudThreadPoolExecutor(5, 100,
                            TimeUnit.MILLISECONDS,
                            new LinkedBlockingQueue(99),
                            new NamedThreadFactory("Net"),
                            new LoggingRejectionHandler());
                }
            }
        }
        FlaggedRunnable logRunnable = new FlaggedRunnable(operationBlock,true);
        netExecutor.execute(logRunnable);
    }

    /**
     * 默认的线程池.
     * @param operationBlock operationBlock
     */
    public static void executeDefault(Runnable operationBlock) {
        if (defaultExecutor == null) {
            synchronized (ThreadPoolUtil.class) {
                if (defaultExecutor == null) {
                    // Same sizing as the metadata and network pools, with threads named with the
                    // Default prefix.
                    defaultExecutor = new CloudThreadPoolExecutor(5, 100,
                            TimeUnit.MILLISECONDS,
                            new LinkedBlockingQueue(99),
                            new NamedThreadFactory("Default"),
                            new LoggingRejectionHandler());
                }
            }
        }
        FlaggedRunnable logRunnable = new FlaggedRunnable(operationBlock,true);
        defaultExecutor.execute(logRunnable);
    }

    /**
     * 统计任务线程池，队列不限长度.
     * @param operationBlock 操作
     */
    public static void executeStat(Runnable operationBlock) {
        if (statExecutor == null) {
            synchronized (ThreadPoolUtil.class) {
                if (statExecutor == null) {
                    // The queue has no capacity given, so it effectively never fills; the pool
                    // therefore stays at 5 threads and does not grow toward 100.
                    statExecutor = new CloudThreadPoolExecutor(5, 100,
                            TimeUnit.MILLISECONDS,
                            new LinkedBlockingQueue(),
                            new NamedThreadFactory("Stat"),
                            new LoggingRejectionHandler());
                }
            }
        }
        FlaggedRunnable logRunnable = new FlaggedRunnable(operationBlock,true);
        statExecutor.execute(logRunnable);
    }

    /**
     * 少许自定义的扩展ThreadPoolExecutor.
     * 1. 限制默认线程数目为0
     */
    public static final class CloudThreadPoolExecutor extends ThreadPoolExecutor {

        public CloudThreadPoolExecutor(int corePoolSize, int maximumPoolSize,
                                       TimeUnit unit,
                                       BlockingQueue workQueue,
                                       NamedThreadFactory threadFactory,
                                       RejectedExecutionHandler handler) {
            // The keep-alive is fixed at 10 in the caller's unit (10 ms for every pool here), and
            // allowCoreThreadTimeOut lets core threads exit as well, so an idle pool shrinks to
            // zero threads.
            super(corePoolSize , maximumPoolSize,  10, unit, workQueue, threadFactory, handler);
            allowCoreThreadTimeOut(true);
        }
    }

    /**
     * Threads with meaning full names help debugging by allowing you to comprehend what threads mean to the program,
     * rather than just what functions they're running.
     */
    public static final class NamedThreadFactory implements ThreadFactory {
        /**
         * Each factory numbers its own threads from 1; the atomic counter gives distinct numbers
         * when threads are created concurrently.
         */
        public final AtomicInteger threadCounter;
        public final String namePrefix;

        public NamedThreadFactory(String name) {
            threadCounter = new AtomicInteger(1);
            namePrefix = name;
        }

        @Override
        public Thread newThread(Runnable r) {
            // For example, the Net pool's first thread is named "NetCloudThreadPool thread #1",
            // and the log pool's keeps the space from its prefix.
            String name = namePrefix + "CloudThreadPool thread #" + threadCounter.getAndIncrement();
            return new Thread(r, name);
        }
    }

    /**
     * A rejection handler which does nothing.
     */
    public static final class SilentRejectionHandler implements RejectedExecutionHandler {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor threadPoolExecutor) {
            // The rejected object is the wrapper that was submitted, so the caller's task is taken
            // out of a PlainTask before the hook is checked.
            Runnable task = r instanceof PlainTask ? ((PlainTask) r).task : r;
            if (task instanceof RejectedRunnable){
                ((RejectedRunnable)task).onRejected();
            }
        }
    }

    /**
     * A rejection handler which does just log a warning.
     */
    public static final class LoggingRejectionHandler implements RejectedExecutionHandler {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor threadPoolExecutor) {
            // The pools using this handler submit FlaggedRunnable wrappers, so the wrapper is
            // logged and then unwrapped to reach the caller's task.
            CloudKitLogUtil.warn("CloudThreadPoolUtil", "rejectedExecution Runnable:" + r
                    + " executor:" + threadPoolExecutor);
            Runnable task = r instanceof FlaggedRunnable ? ((FlaggedRunnable) r).task : r;
            if (task instanceof RejectedRunnable){
                ((RejectedRunnable)task).onRejected();
            }
        }
    }

    /**
     * Wrapper used by the log pool; the task is assigned through the field after construction
     * rather than through a constructor.
     */
    public static final class PlainTask implements Runnable {
        public Runnable task;
        @Override
        public void run() {
            ThreadTracer.getInstance().setStrictThreadEnv(false);
            task.run();
        }
    }

    /**
     * Wraps a task so the stored flag is passed to ThreadTracer on the running thread just before
     * the task runs; the constructor argument becomes that flag.
     */
    public static final class FlaggedRunnable implements Runnable {
        public final boolean flag;
        public final Runnable task;
        public FlaggedRunnable(Runnable task,boolean runOnMainThread) {
            this.flag = runOnMainThread;
            this.task = task;
        }
        @Override
        public void run() {
            ThreadTracer.getInstance().setStrictThreadEnv(flag);
            task.run();
        }
    }


    /**
     * Callable counterpart of FlaggedRunnable: it sets the flag, then returns the wrapped call's
     * result or lets its exception propagate.
     */
    public static final class FlaggedCallable<T> implements Callable<T>{
        public final boolean flag;
        public final Callable<T> task;
        public FlaggedCallable(Callable<T> task,boolean runOnMainThread) {
            this.flag = runOnMainThread;
            this.task = task;
        }
        @Override
        public T call() throws Exception {
            ThreadTracer.getInstance().setStrictThreadEnv(flag);
            return task.call();
        }
    }


    /**
     * The constructors do not set these public fields, so flag stays false unless the creator
     * assigns it before the task runs.
     */
    public static final class CloudFutureTask<V> extends FutureTask<V>{

        public boolean flag;
        public Runnable task;

        /**
         * Creates a {@code FutureTask} that will, upon running, execute the
         * given {@code Runnable}, and arrange that {@code get} will return the
         * given result on successful completion.
         *
         * @param runnable the runnable task
         * @param result   the result to return on successful completion. If
         *                 you don't need a particular result, consider using
         *                 constructions of the form:
         *                 {@code Future<?> f = new FutureTask<Void>(runnable, null)}
         * @throws NullPointerException if the runnable is null
         */
        public CloudFutureTask(Runnable runnable, V result) {
            super(runnable, result);
        }

        /**
         * Creates a {@code FutureTask} that will, upon running, execute the
         * given {@code Callable}.
         *
         * @param callable the callable task
         * @throws NullPointerException if the callable is null
         */
        public CloudFutureTask(Callable<V> callable) {
            super(callable);
        }

        @Override
        public void run() {
            ThreadTracer.getInstance().setStrictThreadEnv(flag);
            // Once super.run returns the future is complete, so get does not wait; it is called
            // only to bring out a failure that FutureTask would otherwise keep inside the future.
            super.run();
            try {
                get();
            } catch (ExecutionException e) {
                CloudKitLogUtil.error("CloudThreadPoolUtil","CloudFutureTask ExecutionException exception "+e.getMessage());
                // The wrapped cause goes to the default uncaught exception handler only when one
                // is installed and the cause is present; otherwise the failure is only logged.
                if (Thread.getDefaultUncaughtExceptionHandler()!=null && e.getCause()!=null){
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),e.getCause());
                }
            } catch (InterruptedException e) {
                CloudKitLogUtil.error("CloudThreadPoolUtil","CloudFutureTask InterruptedException "+e.getMessage());
            } catch (CancellationException e) {
                // A cancelled task has no result or failure to report.
            }
        }

    }

    /**
     * Tasks implementing this are notified through onRejected by both rejection handlers when a
     * pool refuses them, on the thread that tried to submit.
     */
    public interface RejectedRunnable{
        void onRejected();
    }
}

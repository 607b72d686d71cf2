/*
 * Dispatches file transfer runnables onto lazily created, shared thread pools, and removes them
 * again while they are still queued. Each file is routed by the same rule on both paths. Thumbnail
 * downloads go to one thumbnail pool, files whose module has no parallel config go to one default
 * pool, and the rest go to a pool per module-and-IO-type key held in a static map. Every pool
 * orders its waiting work with a priority queue built from the comparator passed on its first use.
 * A submission is refused with false when that pool's waiting queue already holds the configured
 * maximum.
 */
package com.heytap.cloudkit.libsync.io.scheduler;

import com.jalrovik.account.CommonHelper;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.jalrovik.cloud.ThreadPoolUtil.CloudThreadPoolExecutor;
import com.jalrovik.cloud.ThreadPoolUtil.LoggingRejectionHandler;
import com.jalrovik.cloud.ThreadPoolUtil.NamedThreadFactory;
import com.jalrovik.parallel.ParallelConfig;
import com.heytap.cloudkit.libcommon.bean.io.CloudIOType;
import com.heytap.cloudkit.libcommon.config.CloudConfig;
import com.heytap.cloudkit.libsync.io.CloudIOConfig;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Static-only holder for the pools; the private constructor keeps other code from creating
 * instances.
 */
public class CloudIOThreadPoolMgr {
    private static final String TAG = "CloudIOThreadPoolMgr";

    /**
     * Pools for modules that have a parallel config, keyed by module and IO type; each is created
     * on first submission and never removed here.
     */
    private static final Map<String, ThreadPoolExecutor> parallelFileThreadPool = new HashMap<>();

    /**
     * Shared pool for files whose module has no parallel config; it stays null until the first
     * such submission.
     */
    private static ThreadPoolExecutor defaultIoFileThreadExecutor;
    /**
     * Shared pool for thumbnail downloads; it stays null until the first thumbnail submission,
     * which is why the remove path checks for null.
     */
    private static ThreadPoolExecutor defaultThumbIoFileThreadExecutor;

    private CloudIOThreadPoolMgr() {
    }

    /**
     * Returns true when the runnable was handed to a pool and false when that pool's waiting queue
     * is full. The thumbnail route is checked first, so a thumbnail download never reaches a
     * module pool even if its module has a parallel config.
     */
    public static boolean executeIoFileRunnable(CloudIOFile cloudIOFile, Runnable runnable) {
        // A fresh comparator is built on each call, but it only shapes a pool's queue when this
        // call is the one that creates the pool.
        Comparator<? extends Runnable> comparator = new CloudIOComparator();
        ParallelConfig parallelConfig = CloudIOConfig.getCloudModuleParallelConfig(cloudIOFile);
        int maxWaitQueueFileCount = CloudIOConfig.getMaxWaitQueueFileCount(cloudIOFile);

        if (isDownloadThumb(cloudIOFile)) {
            return executeThumbIoFileRunnable(runnable, maxWaitQueueFileCount, comparator);
        } else if (parallelConfig == null) {
            return executeIoFileRunnableByDefault(runnable, CloudIOConfig.getMaxParallelFileCount(),
                    maxWaitQueueFileCount, comparator);
        } else {
            // The pool is built with the configured max parallel file count as core and max threads.
            ThreadPoolExecutor threadPoolExecutor =
                    getThreadPoolExecutor(cloudIOFile, CloudIOConfig.getMaxParallelFileCount(), comparator);
            int currentQueueSize = threadPoolExecutor.getQueue().size();
            // Only waiting tasks count, not running ones: with a limit of 10, a queue of 10
            // refuses the file and a queue of 9 accepts it.
            if (maxWaitQueueFileCount <= threadPoolExecutor.getQueue().size()) {
                CloudKitLogUtil.error(TAG, "executeIoRunnable module:"
                        + cloudIOFile.getModule()
                        + ", maxQueueCount:"
                        + maxWaitQueueFileCount
                        + "<= currentQueueSize:"
                        + currentQueueSize);
                return false;
            }

            threadPoolExecutor.execute(runnable);
            return true;
        }
    }

    /**
     * Applies the same queue-limit rule as the module path, but to the single default pool.
     */
    private static boolean executeIoFileRunnableByDefault(Runnable runnable, int maxParallelFileCount,
            int maxWaitQueueFileCount, Comparator<? extends Runnable> comparator) {
        // The parallel count only sizes the pool when this call creates it; a later change to the
        // configured count does not resize an existing pool.
        initIOExecutor(maxParallelFileCount, (Comparator<? super Runnable>) comparator);

        int currentQueueSize = defaultIoFileThreadExecutor.getQueue().size();
        if (maxWaitQueueFileCount <= defaultIoFileThreadExecutor.getQueue().size()) {
            CloudKitLogUtil.error(TAG, "executeIoRunnable maxQueueCount:" + maxWaitQueueFileCount
                    + "<= currentQueueSize:" + currentQueueSize);
            return false;
        }
        defaultIoFileThreadExecutor.execute(runnable);
        return true;
    }

    /**
     * Builds the thumbnail pool on first use and then applies the queue limit to it.
     */
    private static boolean executeThumbIoFileRunnable(Runnable runnable, int maxWaitQueueFileCount,
            Comparator<? extends Runnable> comparator) {
        if (defaultThumbIoFileThreadExecutor == null) {
            // Thread count used when no cloud config is set.
            int parallelFileCount = 2;
            CloudConfig cloudConfig = CommonHelper.cloudConfig;
            if (cloudConfig != null) {
                // The configured count is capped at the processor count: a configured 4 gives 2
                // threads on a 2-core device and 4 threads on an 8-core device.
                parallelFileCount =
                        Math.min(cloudConfig.getParallelThumbFileCount(), Runtime.getRuntime().availableProcessors());
            }
            CloudKitLogUtil.warn(TAG, "executeThumbIoFileRunnable threadCount:"
                    + parallelFileCount);
            // The same count is passed for both pool sizes. The 11 is only PriorityBlockingQueue's
            // initial capacity, since that queue grows without bound, so the wait limit comes
            // solely from the size check below.
            defaultThumbIoFileThreadExecutor = new CloudThreadPoolExecutor(parallelFileCount,
                    parallelFileCount, TimeUnit.SECONDS,
                    new PriorityBlockingQueue<>(11, (Comparator<? super Runnable>) comparator),
                    new NamedThreadFactory("ThumbIOFile"), new LoggingRejectionHandler());
        }

        int currentQueueSize = defaultThumbIoFileThreadExecutor.getQueue().size();
        if (maxWaitQueueFileCount <= defaultThumbIoFileThreadExecutor.getQueue().size()) {
            CloudKitLogUtil.error(TAG, "executeThumbIoFileRunnable maxQueueCount:"
                    + maxWaitQueueFileCount + "<= currentQueueSize:" + currentQueueSize);
            return false;
        }
        defaultThumbIoFileThreadExecutor.execute(runnable);
        return true;
    }

    /**
     * Looks up or creates the pool for this file's module-and-IO-type key, so each distinct key
     * gets its own pool and threads.
     */
    private static ThreadPoolExecutor getThreadPoolExecutor(CloudIOFile cloudIOFile,
            int maxParallelFileCount, Comparator<? extends Runnable> comparator) {
        String key = CloudConfig
                .getModuleAndIOTypeKey(cloudIOFile.getModule(), cloudIOFile.getType());
        ThreadPoolExecutor threadPoolExecutor = parallelFileThreadPool.get(key);
        if (threadPoolExecutor == null) {
            threadPoolExecutor = new CloudThreadPoolExecutor(maxParallelFileCount,
                    maxParallelFileCount, TimeUnit.SECONDS,
                    new PriorityBlockingQueue<>(11, (Comparator<? super Runnable>) comparator),
                    new NamedThreadFactory("ModuleIOFile"), new LoggingRejectionHandler());
            // Stored so that later files with the same key reuse this pool instead of creating
            // another one.
            parallelFileThreadPool.put(key, threadPoolExecutor);
        }

        return threadPoolExecutor;
    }

    /**
     * Creates the default pool only once; later calls leave it unchanged.
     */
    private static void initIOExecutor(int maxParallelFileCount,
            Comparator<? super Runnable> comparator) {
        if (defaultIoFileThreadExecutor == null) {
            defaultIoFileThreadExecutor = new CloudThreadPoolExecutor(maxParallelFileCount,
                    maxParallelFileCount, TimeUnit.SECONDS,
                    new PriorityBlockingQueue<>(11, comparator),
                    new NamedThreadFactory("IOFile"), new LoggingRejectionHandler());
        }
    }

    /**
     * True only for a download that carries non-empty thumbnail info; such files go to the
     * thumbnail pool.
     */
    public static boolean isDownloadThumb(CloudIOFile cloudIOFile) {
        return cloudIOFile.getType() == CloudIOType.DOWNLOAD.getType()
                && cloudIOFile.getCloudThumbInfo() != null
                && !cloudIOFile.getCloudThumbInfo().isEmpty();
    }

    /**
     * Routes by the same rule as executeIoFileRunnable, so the runnable is looked for in the pool
     * it was queued on. The result is false if that pool was never created or the runnable is not
     * in its queue.
     */
    public static boolean removeIoFileRunnable(CloudIOFile cloudIOFile, Runnable runnable) {
        ParallelConfig parallelConfig = CloudIOConfig.getCloudModuleParallelConfig(cloudIOFile);
        if (isDownloadThumb(cloudIOFile)) {
            return removeThumbIoFileRunnable(runnable);
        } else if (parallelConfig == null) {
            return removeIoFileRunnableByDefault(runnable);
        } else {
            return removeIoFileRunnableByModule(cloudIOFile, runnable);
        }
    }

    private static boolean removeIoFileRunnableByDefault(Runnable runnable) {
        if (defaultIoFileThreadExecutor == null) {
            return false;
        }

        return defaultIoFileThreadExecutor.remove(runnable);
    }

    /**
     * Uses the same key as getThreadPoolExecutor, but never creates a pool.
     */
    private static boolean removeIoFileRunnableByModule(CloudIOFile cloudIOFile, Runnable runnable) {
        String key = CloudConfig
                .getModuleAndIOTypeKey(cloudIOFile.getModule(), cloudIOFile.getType());
        ThreadPoolExecutor threadPoolExecutor = parallelFileThreadPool.get(key);
        if (threadPoolExecutor == null) {
            return false;
        }

        return threadPoolExecutor.remove(runnable);
    }

    private static boolean removeThumbIoFileRunnable(Runnable runnable) {
        if (defaultThumbIoFileThreadExecutor == null) {
            return false;
        }

        return defaultThumbIoFileThreadExecutor.remove(runnable);
    }
}

package com.platform.account.webview.util;

import com.platform.account.base.log.AccountLogUtil;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DefaultThreadPoolExecutor extends ThreadPoolExecutor {

  private static final String TAG = "DefaultThreadPoolExecutor";

  /**
   * Creates a new <tt>DefaultThreadPoolExecutor</tt> with the given initial parameters and default
   * rejected execution handler.
   *
   * @param corePoolSize the number of threads to keep in the pool, even if they are idle, unless
   * <tt>allowCoreThreadTimeOut</tt> is set
   * @param maximumPoolSize the maximum number of threads to allow in the pool
   * @param keepAliveTime when the number of threads is greater than the core, this is the maximum
   * time that excess idle threads will wait for new tasks before terminating.
   * @param unit the time unit for the <tt>keepAliveTime</tt> argument
   * @param workQueue the queue to use for holding tasks before they are executed. This queue will
   * hold only the <tt>Runnable</tt> tasks submitted by the <tt>execute</tt> method.
   * @param threadFactory the factory to use when the executor creates a new thread
   * @throws IllegalArgumentException if corePoolSize, or keepAliveTime less than zero, or if
   * maximumPoolSize less than or equal to zero, or if corePoolSize greater than maximumPoolSize
   * @throws NullPointerException if <tt>workQueue</tt> or <tt>threadFactory</tt> are null.
   */
  public DefaultThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
      TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
    super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
  }

  @Override
  protected void afterExecute(Runnable r, Throwable t) {
    super.afterExecute(r, t);
    // Tasks sent through submit() hold their exception inside the Future, so t is null; calling
    // get() brings it out here.
    if (t == null && r instanceof Future<?>) {
      // Safe to call without blocking because the task has already finished by the time
      // afterExecute runs.
      try {
        ((Future<?>) r).get();
      } catch (CancellationException ce) {
        t = ce;
      } catch (ExecutionException ee) {
        // The cause is logged, not the ExecutionException wrapper.
        t = ee.getCause();
      } catch (InterruptedException ie) {
        // The interrupt flag is restored, and no exception is recorded.
        Thread.currentThread().interrupt(); // ignore/reset
      }
    }
    // Failures are only logged; the worker thread goes on running.
    if (t != null) {
      AccountLogUtil.e(TAG, String.format(
          "Running thread appeared exception! Thread [%s], because [%s]",
          Thread.currentThread().getName(), t.getMessage()));
    }
  }
}

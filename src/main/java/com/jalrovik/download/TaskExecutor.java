/*
 * Holds a thread pool sized from the CPU count, plus an Executor that posts work to the main
 * thread.
 */
package com.jalrovik.download;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {
  public static final int corePoolSize;
  public static final int maxPoolSize;
  public static TaskExecutor INSTANCE;
  public final ThreadPoolExecutor executor;
  public final MainThreadExecutor mainExecutor;

  static {
    int processors = Runtime.getRuntime().availableProcessors();
    // For example, 4 processors give a core size of 5 and a maximum of 9.
    corePoolSize = processors + 1;
    maxPoolSize = processors * 2 + 1;
  }

  public TaskExecutor() {
    ThreadPoolExecutor poolExecutor =
        new ThreadPoolExecutor(corePoolSize, maxPoolSize, 1L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());
    // Idle core threads also exit after the 1-second keep-alive.
    poolExecutor.allowCoreThreadTimeOut(true);
    executor = poolExecutor;
    mainExecutor = new MainThreadExecutor();
  }

  public static final class MainThreadExecutor implements Executor {
    @Override
    public final void execute(Runnable runnable) {
      (new Handler(Looper.getMainLooper())).post(runnable);
    }
  }
}

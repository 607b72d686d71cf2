/*
 * Reports cached exception entities: when run on the main looper, it queues a job on the crash
 * handler's single-thread executor that takes cache batches one by one and reports each entity in
 * them.
 */
package com.jalrovik.crashreport;

import com.jalrovik.crashdb.ExceptionCacheStore;
import com.heytap.nearx.track.internal.db.ExceptionEntity;

import java.util.ArrayList;

/**
 * 缓存疏导任务
 */
public final class CacheDrainTask implements Runnable {

  public final CrashHandler crashHandler;

  public CacheDrainTask(CrashHandler crashHandler) {
    this.crashHandler = crashHandler;
  }

  @Override
  public final void run() {
    this.crashHandler.executor.execute(new Runnable() {
      @Override
      public final void run() {
        ExceptionCacheStore.BatchIterator batches = new ExceptionCacheStore.BatchIterator();
        while (batches.hasMore) {
          for (ExceptionEntity entity : (ArrayList<ExceptionEntity>) batches.next()) {
            ExceptionReporter.Holder.INSTANCE.report(entity);
          }
          // Called only after every entity in the batch has been passed to report, whatever each
          // call returned.
          batches.remove();
        }
      }
    });
  }
}

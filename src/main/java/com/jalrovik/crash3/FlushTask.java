/*
 * Uploads the exception cache when run. run() only hands the work to the CrashHandler's
 * single-thread executor, so the main-looper post that triggers it returns at once and uploads run
 * in series with crash saving.
 */
package com.jalrovik.crash3;

import com.jalrovik.crashdb.ExceptionCacheDao;
import com.jalrovik.crashdb.ExceptionEntry;

import java.util.ArrayList;

public final class FlushTask implements Runnable {
  public final CrashHandler handler;

  public FlushTask(CrashHandler handler) {
    this.handler = handler;
  }

  @Override
  public void run() {
    handler.executor.execute(new Runnable() {
      @Override
      public void run() {
        // uploads the cached exceptions batch by batch, removing each batch afterwards
        ExceptionCacheDao.ExceptionCacheIterator iterator = new ExceptionCacheDao.ExceptionCacheIterator();
        while (iterator.hasMore) {
          // Every entry in the batch is offered to the uploader, and the upload result is not
          // checked. remove() then discards that batch whatever the uploads returned.
          for (ExceptionEntry entry : (ArrayList<ExceptionEntry>) iterator.next()) {
            handler.uploader.upload(entry);
          }
          iterator.remove();
        }
      }
    });
  }
}

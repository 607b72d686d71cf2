/*
 * Uploads a cached exception by first offering it to ExceptionUploader.delegate, and falls back to
 * the shared DefaultExceptionUploader instance when no delegate is set or the delegate returns
 * false.
 */
package com.jalrovik.crash3;

import com.jalrovik.crashdb.ExceptionEntry;
import com.jalrovik.upload.ExceptionUploader;

public final class CrashUploader extends ExceptionUploader {
  public CrashUploader(boolean enabled) {
    super(enabled);
  }

  @Override
  public boolean upload(ExceptionEntry entry) {
    final ExceptionUploader delegate = ExceptionUploader.delegate;
    if (delegate != null && delegate.upload(entry)) {
      return true;
    }
    return DefaultExceptionUploader.Holder.INSTANCE.upload(entry);
  }
}

package com.jalrovik.crash3;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.jalrovik.crash2.CrashFilter;
import com.jalrovik.crash2.CrashHandlerRegistrar;
import com.jalrovik.crashdb.ExceptionCacheDao;
import com.jalrovik.crashdb.ExceptionDbHelper;
import com.jalrovik.crashdb.ExceptionEntry;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * Installs itself as the process-wide default uncaught-exception handler and caches crashes per
 * module before passing control to the previous handler.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
  public static volatile CrashHandler instance;
  public final CrashUploader uploader = new CrashUploader(false);
  public final HashSet<CrashHandlerRegistrar> records = new HashSet<>();
  public final ExecutorService executor = Executors.newSingleThreadExecutor();

  public final Handler mainHandler = new Handler(Looper.getMainLooper());
  public int crashCount = 0;
  public final Thread.UncaughtExceptionHandler defaultHandler;

  public CrashHandler() {
    // Captured before replacing it, so every crash is still forwarded to the prior handler.
    defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(this);
    // Schedules a first upload of cached exceptions five seconds after construction.
    mainHandler.postDelayed(new FlushTask(this), 5000);
  }

  @Override
  public void uncaughtException(final Thread crashThread, final Throwable crashThrowable) {
    final Thread.UncaughtExceptionHandler previousHandler = defaultHandler;
    // Snapshot of the registrations, so changes during crash handling do not affect this pass.
    final HashSet<CrashHandlerRegistrar> records;
    // register adds under this handler's monitor, so the copy takes the same lock.
    synchronized (this) {
      records = new HashSet<>(this.records);
    }
    FutureTask<Boolean> task =
        new FutureTask<>(
            new Callable<Boolean>() {

              @Override
              public Boolean call() {
                ArrayList<ExceptionRecord> entries = new ArrayList<>();
                for (CrashHandlerRegistrar record : records) {
                  entries.add(record.record);
                }

                HashMap<Long, ExceptionEntry> map = new HashMap<>();
                for (ExceptionRecord rawRecord : entries) {
                  // 2.填充异常信息
                  rawRecord.stackTrace = Log.getStackTraceString(crashThrowable);
                  // 3.检查是否需要上传
                  CrashFilter crashFilter = rawRecord.filter;
                  // Each registration's filter decides whether this crash belongs to its module.
                  boolean shouldUpload = crashFilter.filter(crashThread, crashThrowable);
                  if (shouldUpload) {
                    ExceptionEntry entry = new ExceptionEntry();
                    entry.moduleId = rawRecord.moduleId;
                    try {
                      // toJsonObject returns null for a null entry, so toString throws here and
                      // the catch leaves kvProperties unset.
                      String kvProperties = ExceptionRecord.toJsonObject(null).toString();
                      entry.kvProperties = kvProperties;
                    } catch (Exception ignored) {
                    }
                    entry.moduleVersion = crashFilter.getModuleVersion();
                    String stackTrace = rawRecord.stackTrace;
                    entry.exception = stackTrace;
                    String md5;
                    if (TextUtils.isEmpty(stackTrace)) {
                      md5 = "";
                    } else {
                      // The shared digest is used only on the single executor thread here;
                      // digest() also resets it for the next use.
                      MessageDigest digest = Md5Utils.DIGEST;
                      digest.update(stackTrace.getBytes());
                      byte[] hash = digest.digest();
                      StringBuffer buffer = new StringBuffer(hash.length * 2);
                      for (byte value : hash) {
                        // Each byte becomes two hex characters, high nibble first; for example
                        // 0x3A gives "3a" if HEX_DIGITS is lowercase.
                        buffer.append(Md5Utils.HEX_DIGITS[(value & 0xf0) >> 4]);
                        buffer.append(Md5Utils.HEX_DIGITS[value & 0xf]);
                      }
                      md5 = buffer.toString();
                    }
                    entry.md5 = md5;
                    entry.eventTime = System.currentTimeMillis();
                    // Only the first entry per module id is kept when several registrations share
                    // a module.
                    if (!map.containsKey(entry.moduleId)) {
                      map.put(entry.moduleId, entry);
                    }
                  }
                }

                ArrayList<ExceptionEntry> toBeSaveList = new ArrayList<>(map.values());
                if (!toBeSaveList.isEmpty()) {
                  // 4.写入异常缓存表
                  synchronized (ExceptionCacheDao.LOCK) {
                    SQLiteDatabase db = null;
                    Cursor cursor = null;
                    try {
                      db = ExceptionDbHelper.getDatabase();
                      db.beginTransaction();
                      ContentValues values = new ContentValues();
                      for (ExceptionEntry entry : toBeSaveList) {
                        // A row is matched by module and stack-trace hash, so a repeated crash
                        // updates the existing row instead of adding one.
                        String[] selectionArgs = {String.valueOf(entry.moduleId), entry.md5};
                        cursor = db.query("table_exception_cache", null,
                            "module_id =? AND md5 =? ", selectionArgs, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                          ExceptionCacheDao.fillValues(values, entry, ExceptionEntry.fromCursor(cursor));
                          db.update("table_exception_cache", values,
                              "module_id =? AND md5 =? ", selectionArgs);
                        } else {
                          ExceptionCacheDao.fillValues(values, entry, null);
                          db.insert("table_exception_cache", null, values);
                        }
                        // Closed on every iteration because the next query reassigns the cursor.
                        ExceptionCacheDao.closeCursor(cursor);
                      }
                      // Any exception skips this, so endTransaction rolls back every write in the
                      // batch.
                      db.setTransactionSuccessful();
                    } catch (Exception ignored) {
                    } finally {
                      ExceptionCacheDao.closeCursor(cursor);
                      ExceptionCacheDao.endTransaction(db);
                    }
                  }
                }

                // Only the executor thread touches crashCount, so the increment needs no lock.
                crashCount++;
                // Every fifth handled crash triggers an immediate flush of the cache.
                if (crashCount >= 5) {
                  crashCount = 0;
                  mainHandler.postDelayed(new FlushTask(CrashHandler.this), 0);
                }
                return true;
              }
            });

    executor.execute(task);
    try {
      // Blocks the crashing thread until the cache write finishes, so the record is stored before
      // the default handler can end the process.
      task.get();
    } catch (Exception ignored) {
      // ignore exception
    } finally {
      // 执行默认处理逻辑
      if (previousHandler != null) {
        // Runs in finally so the previous handler is reached even if the task fails or the wait is
        // interrupted.
        previousHandler.uncaughtException(crashThread, crashThrowable);
      }
    }
  }
}

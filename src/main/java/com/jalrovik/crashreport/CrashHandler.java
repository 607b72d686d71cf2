/*
 * Installs itself as the process-wide default uncaught-exception handler while keeping the handler
 * that was installed before it. On a crash it copies the registered trackers and, on its
 * single-thread executor, builds one ExceptionEntity per module id whose processor's filter
 * accepts the throwable, then writes those entities into table_exception_cache in one transaction
 * under the cache store lock. The crashing thread waits for that work, then hands the exception to
 * the earlier handler if there is one. A CacheDrainTask is posted to the main looper 5 s after
 * construction and after each fifth handled crash.
 */
package com.jalrovik.crashreport;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.jalrovik.crashdb.ExceptionCacheStore;
import com.jalrovik.crashdb.ExceptionDbHelper;
import com.jalrovik.track.ExceptionTracker;
import com.heytap.nearx.track.IExceptionProcess;
import com.heytap.nearx.track.internal.db.ExceptionEntity;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static volatile CrashHandler instance;
    public final DefaultCrashLayer crashLayer = new DefaultCrashLayer();
    public final HashSet<ExceptionTracker> trackers = new HashSet<>();
    /**
     * One worker thread, so crash persistence and cache drains run one after another in submission
     * order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public int crashCount = 0;
    // 在注册自身之前保存原有的默认处理器
    public final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    public CrashHandler() {
        // Field initializers run before this body, so defaultHandler already holds the earlier
        // handler; registering first would make it point at this instance and chain to itself.
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.mainHandler.postDelayed(new CacheDrainTask(this), 5000);
    }

    @Override
    public final void uncaughtException(final Thread thread, final Throwable ex) {
        // Null when nothing was installed before this handler; every exit path below then skips
        // chaining.
        Thread.UncaughtExceptionHandler handler = this.defaultHandler;
        final HashSet<ExceptionTracker> trackerSnapshot;
        // Trackers are added under this handler's monitor, so the copy takes the same lock.
        synchronized (this) {
            trackerSnapshot = new HashSet<>(this.trackers);
        }
        FutureTask<Object> futureTask = new FutureTask<>(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                ArrayList<ExceptionProcess> arrayList = new ArrayList<>();
                for (ExceptionTracker tracker : trackerSnapshot) {
                    arrayList.add(tracker.processor);
                }
                // Keyed by module id so only the first accepted entity per module survives: two
                // trackers with event id 7 that both accept give one entity.
                HashMap<Long, ExceptionEntity> hashMap = new HashMap<>();
                for (ExceptionProcess process : arrayList) {
                    // Written onto the shared processor before filter runs, so it is set even when
                    // the filter rejects this crash.
                    process.stackTrace = Log.getStackTraceString(ex);
                    IExceptionProcess exceptionProcess = process.process;
                    if (exceptionProcess.filter(thread, ex)) {
                        ExceptionEntity exceptionEntity = new ExceptionEntity();
                        exceptionEntity.moduleId = process.eventId;
                        // A failure while serialising properties is swallowed; the entity is still
                        // kept, with kvProperties unset.
                        try {
                            exceptionEntity.kvProperties =
                                    ExceptionProcess.toJson(exceptionProcess.getKvProperties()).toString();
                        } catch (Exception unused) {
                        }
                        exceptionEntity.moduleVersion = exceptionProcess.getModuleVersion();
                        String stackTrace = process.stackTrace;
                        exceptionEntity.exception = stackTrace;
                        // 计算堆栈信息的 MD5 十六进制摘要
                        String md5;
                        if (TextUtils.isEmpty(stackTrace)) {
                            md5 = "";
                        } else {
                            MessageDigest digest = Md5Helper.DIGEST;
                            // getBytes uses the platform default charset; digest() also resets the
                            // digest, so the next trace starts fresh.
                            digest.update(stackTrace.getBytes());
                            byte[] bytes = digest.digest();
                            StringBuffer buffer = new StringBuffer(bytes.length * 2);
                            // Each byte becomes two hex digits, high nibble first: byte 0x3A looks
                            // up HEX_DIGITS[3] then HEX_DIGITS[10], so a 16-byte MD5 gives 32
                            // characters.
                            for (byte value : bytes) {
                                char[] hexDigits = Md5Helper.HEX_DIGITS;
                                buffer.append(hexDigits[(value & 0xf0) >> 4]);
                                buffer.append(hexDigits[value & 0xf]);
                            }
                            md5 = buffer.toString();
                        }
                        exceptionEntity.md5 = md5;
                        exceptionEntity.eventTime = System.currentTimeMillis();
                        if (!hashMap.containsKey(exceptionEntity.moduleId)) {
                            hashMap.put(exceptionEntity.moduleId, exceptionEntity);
                        }
                    }
                }
                ArrayList<ExceptionEntity> arrayList2 = new ArrayList<>(hashMap.values());
                if (!arrayList2.isEmpty()) {
                    synchronized (ExceptionCacheStore.LOCK) {
                        Cursor cursor = null;
                        SQLiteDatabase db = null;
                        try {
                            db = ExceptionDbHelper.getDatabase();
                            db.beginTransaction();
                            ContentValues contentValues = new ContentValues();
                            Iterator<ExceptionEntity> it = arrayList2.iterator();
                            while (it.hasNext()) {
                                ExceptionEntity entity = it.next();
                                String[] args = new String[]{String.valueOf(entity.moduleId), entity.md5};
                                // A row with the same module id and md5 is updated, with the
                                // stored entity passed to fillValues; otherwise a new row is
                                // inserted, so a repeated trace updates rather than adds.
                                cursor = db.query("table_exception_cache", null, "module_id =? AND md5 =? ", args,
                                        null, null, null);
                                if (cursor != null && cursor.moveToFirst()) {
                                    ExceptionCacheStore.fillValues(contentValues, entity, ExceptionCacheStore.entityFromCursor(cursor));
                                    db.update("table_exception_cache", contentValues, "module_id =? AND md5 =? ", args);
                                } else {
                                    ExceptionCacheStore.fillValues(contentValues, entity, null);
                                    db.insert("table_exception_cache", null, contentValues);
                                }
                                // Closed on each pass because cursor is reassigned every loop; the
                                // finally block covers a throw before this point.
                                ExceptionCacheStore.closeCursor(cursor);
                            }
                            db.setTransactionSuccessful();
                        } catch (Exception unused2) {
                        } finally {
                            ExceptionCacheStore.closeCursor(cursor);
                            ExceptionCacheStore.endTransaction(db);
                        }
                    }
                }
                CrashHandler self = CrashHandler.this;
                // Counts 1 to 4 only increment; the fifth resets to 0 and posts an immediate
                // drain, even when no tracker accepted the crash.
                self.crashCount++;
                if (self.crashCount >= 5) {
                    self.crashCount = 0;
                    self.mainHandler.postDelayed(new CacheDrainTask(self), 0);
                }
                return Boolean.TRUE;
            }
        });
        this.executor.execute(futureTask);
        try {
            // The crashing thread blocks here, so rows are written before control passes to the
            // earlier handler.
            futureTask.get();
        } catch (Exception unused) {
            if (handler != null) {
                handler.uncaughtException(thread, ex);
            }
            return;
        } catch (Throwable th2) {
            if (handler != null) {
                handler.uncaughtException(thread, ex);
            }
            throw th2;
        }
        if (handler != null) {
            handler.uncaughtException(thread, ex);
        }
    }

}

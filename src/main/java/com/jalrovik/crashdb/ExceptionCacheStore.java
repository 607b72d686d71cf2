package com.jalrovik.crashdb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.heytap.nearx.track.internal.db.ExceptionEntity;

import java.util.ArrayList;

/**
 * The crash cache ("table_exception_cache" of {@link ExceptionDbHelper}) read and written as
 * track {@link ExceptionEntity} rows: the crash handler stores one row per module and stack md5
 * (counting repeats), the drain task reads the rows in batches, reports and deletes them. Shares
 * its lock with {@link ExceptionCacheDao}, which works on the same table.
 */
public final class ExceptionCacheStore {

    public static final Object LOCK = ExceptionCacheDao.LOCK;

    private ExceptionCacheStore() {
    }

    /**
     * Puts [entity] into [values]; when a row of the same module and md5 exists ([existing]), its
     * count goes up by one, otherwise the count starts at one.
     */
    public static void fillValues(ContentValues values, ExceptionEntity entity, ExceptionEntity existing) {
        values.clear();
        values.put(ExceptionEntry.COLUMN_MODULE_ID, entity.moduleId);
        values.put(ExceptionEntry.COLUMN_MODULE_VERSION, entity.moduleVersion);
        values.put(ExceptionEntry.COLUMN_MD5, entity.md5);
        values.put(ExceptionEntry.COLUMN_EXCEPTION, entity.exception);
        values.put(ExceptionEntry.COLUMN_KV_PROPERTIES, entity.kvProperties);
        values.put(ExceptionEntry.COLUMN_EVENT_TIME, entity.eventTime);
        int count = existing != null ? existing.count + 1 : Math.max(entity.count, 1);
        values.put(ExceptionEntry.COLUMN_COUNT, count);
    }

    /** The row under the cursor as an entity. */
    public static ExceptionEntity entityFromCursor(Cursor cursor) {
        ExceptionEntry entry = ExceptionEntry.fromCursor(cursor);
        ExceptionEntity entity = new ExceptionEntity();
        entity.moduleId = entry.moduleId;
        entity.moduleVersion = entry.moduleVersion;
        entity.md5 = entry.md5;
        entity.exception = entry.exception;
        entity.kvProperties = entry.kvProperties;
        entity.eventTime = entry.eventTime;
        entity.count = entry.count;
        return entity;
    }

    public static void closeCursor(Cursor cursor) {
        ExceptionCacheDao.closeCursor(cursor);
    }

    public static void endTransaction(SQLiteDatabase db) {
        ExceptionCacheDao.endTransaction(db);
    }

    /**
     * Walks the cache in batches, oldest rows first: {@link #next()} reads the next batch and
     * {@link #remove()} deletes the batch last read. {@link #hasMore} turns false once a batch
     * comes back smaller than the batch size or reading fails.
     */
    public static final class BatchIterator {
        public boolean hasMore = true;
        private final ArrayList<Long> lastIds = new ArrayList<>();

        public ArrayList<ExceptionEntity> next() {
            ArrayList<ExceptionEntity> batch = new ArrayList<>();
            lastIds.clear();
            synchronized (LOCK) {
                Cursor cursor = null;
                try {
                    SQLiteDatabase db = ExceptionDbHelper.getDatabase();
                    cursor = db.query(ExceptionDbHelper.TABLE_NAME, null, null, null, null, null,
                            ExceptionEntry.COLUMN_ID + " ASC", String.valueOf(ExceptionCacheDao.BATCH_SIZE));
                    while (cursor != null && cursor.moveToNext()) {
                        int idIndex = cursor.getColumnIndex(ExceptionEntry.COLUMN_ID);
                        if (idIndex >= 0) {
                            lastIds.add(cursor.getLong(idIndex));
                        }
                        batch.add(entityFromCursor(cursor));
                    }
                } catch (Exception e) {
                    hasMore = false;
                } finally {
                    closeCursor(cursor);
                }
            }
            if (batch.size() < ExceptionCacheDao.BATCH_SIZE) {
                hasMore = false;
            }
            return batch;
        }

        /** Deletes the rows of the batch returned by the last {@link #next()}. */
        public void remove() {
            if (lastIds.isEmpty()) {
                return;
            }
            synchronized (LOCK) {
                SQLiteDatabase db = null;
                try {
                    db = ExceptionDbHelper.getDatabase();
                    db.beginTransaction();
                    for (Long id : lastIds) {
                        db.delete(ExceptionDbHelper.TABLE_NAME, ExceptionEntry.COLUMN_ID + " = ?",
                                new String[]{String.valueOf(id)});
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    hasMore = false;
                } finally {
                    endTransaction(db);
                }
            }
            lastIds.clear();
        }
    }
}

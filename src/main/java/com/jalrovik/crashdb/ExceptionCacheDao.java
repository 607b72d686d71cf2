package com.jalrovik.crashdb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Reads and writes the crash cache table. Writers and the upload iterator synchronize on
 * {@link #LOCK}.
 */
public final class ExceptionCacheDao {
    public static final Object LOCK = new Object();

    /** Rows read per upload batch. */
    public static final int BATCH_SIZE = 20;

    private ExceptionCacheDao() {
    }

    /**
     * Fills the values of a row for the entry. With an existing row for the same crash, the count
     * goes up by one from the stored count; otherwise the entry's own count is used.
     */
    public static void fillValues(ContentValues values, ExceptionEntry entry, ExceptionEntry existing) {
        values.clear();
        values.put(ExceptionEntry.COLUMN_MODULE_ID, entry.moduleId);
        values.put(ExceptionEntry.COLUMN_MODULE_VERSION, entry.moduleVersion);
        values.put(ExceptionEntry.COLUMN_MD5, entry.md5);
        values.put(ExceptionEntry.COLUMN_EXCEPTION, entry.exception);
        values.put(ExceptionEntry.COLUMN_KV_PROPERTIES, entry.kvProperties);
        values.put(ExceptionEntry.COLUMN_EVENT_TIME, entry.eventTime);
        int count = existing != null ? existing.count + 1 : Math.max(entry.count, 1);
        values.put(ExceptionEntry.COLUMN_COUNT, count);
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            try {
                cursor.close();
            } catch (Exception ignored) {
                // closing a broken cursor must not hide the real error
            }
        }
    }

    /** Ends a transaction begun on db; a null db or a db not in a transaction is left alone. */
    public static void endTransaction(SQLiteDatabase db) {
        if (db != null) {
            try {
                if (db.inTransaction()) {
                    db.endTransaction();
                }
            } catch (Exception ignored) {
                // the database may already be closed
            }
        }
    }

    /**
     * Walks the cache in batches, oldest rows first: {@link #next()} reads the next batch and
     * {@link #remove()} deletes the batch last read. {@link #hasMore} turns false once a batch
     * comes back smaller than {@link #BATCH_SIZE} or reading fails.
     */
    public static final class ExceptionCacheIterator {
        public boolean hasMore = true;
        private final ArrayList<Long> lastIds = new ArrayList<>();

        public ArrayList<ExceptionEntry> next() {
            ArrayList<ExceptionEntry> batch = new ArrayList<>();
            lastIds.clear();
            synchronized (LOCK) {
                Cursor cursor = null;
                try {
                    SQLiteDatabase db = ExceptionDbHelper.getDatabase();
                    cursor = db.query(ExceptionDbHelper.TABLE_NAME, null, null, null, null, null,
                            ExceptionEntry.COLUMN_ID + " ASC", String.valueOf(BATCH_SIZE));
                    while (cursor != null && cursor.moveToNext()) {
                        ExceptionEntry entry = ExceptionEntry.fromCursor(cursor);
                        batch.add(entry);
                        lastIds.add(entry.id);
                    }
                } catch (Exception e) {
                    hasMore = false;
                } finally {
                    closeCursor(cursor);
                }
            }
            if (batch.size() < BATCH_SIZE) {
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
                    // rows that could not be deleted would be read again forever
                    hasMore = false;
                } finally {
                    endTransaction(db);
                }
            }
            lastIds.clear();
        }
    }
}

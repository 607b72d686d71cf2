/*
 * Packs three unrelated jobs into one class, and the variant tag set by each constructor decides
 * what its six fields hold. The CloudDataBase constructor fills the fields with Room statement
 * helpers. insertRecord, updateRecord, deleteById, deleteAll and findByKey cast those fields back
 * and run each statement in its own transaction. The TrackEventDao constructor fills them with
 * counters: handleEvent loads each counter from the track tables on first use and then adjusts it
 * by deltas, and notifyUpdate zeroes it. The fourth constructor stores font request strings and
 * certificate lists that only toString reads, and methods meant for one variant generally throw
 * ClassCastException on another, because their casts assume that variant's field types.
 */
package com.jalrovik.cloudslice;

import android.database.Cursor;
import android.util.Base64;

import androidx.room.RoomDatabase;

import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import com.jalrovik.listener.EventListener;
import com.jalrovik.trackevent.TrackEventDao;
import com.heytap.cloudkit.libcommon.db.CloudDataBase;
import com.oplus.nearx.track.internal.common.DataType;
import com.oplus.nearx.track.internal.common.UploadType;
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet;
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet;
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi;
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared holder whose fields mean different things per variant:
 * 0-3 are transfer record DAOs, 4 caches track event counts, 5 describes a font request.
 */
public final class TransferRecordDao implements EventListener {
    /**
     * Chosen by the constructor and read by every switch. For the database variants, any value
     * other than 1, 2 or 3 takes the default branch both in the constructor and in each database
     * method.
     */
    public final int variant;
    /**
     * Holds the RoomDatabase for the database variants, the non-TECH TIMING counter for variant 4,
     * and the provider authority string for variant 5.
     */
    public final Object database;
    /**
     * Holds the insert adapter for the database variants, the TECH TIMING counter for variant 4,
     * and the provider package string for variant 5.
     */
    public final Object counter;
    /**
     * Holds the shared update statement for the database variants, the non-TECH HASH counter for
     * variant 4, and the font query string for variant 5.
     */
    public final Object query;
    /**
     * Holds the delete-by-id statement for the database variants, the TECH HASH counter for
     * variant 4, and for variant 5 a list of lists of certificate byte arrays.
     */
    public final Object certificates;
    /**
     * Holds the statement that deleteAll runs for the database variants, the TrackEventDao
     * supplying stored counts for variant 4, and for variant 5 an identifier joined from
     * authority, package and query.
     */
    public final Object delegate;

    /**
     * Builds a database variant: the same CloudDataBase is kept for transactions and handed to
     * four statement helpers. Each helper gets a number, and types 1, 2 and 3 shift every helper's
     * number up by one per step from the default set.
     */
    public TransferRecordDao(CloudDataBase db, int type) {
        this.variant = type;
        switch(type) {
            case 1:
                this.database = db;
                this.counter = new CloudTransferRecordInsertAdapter(db, 2);
                this.query = new CloudTransferRecordUpdateQuery(db, 16);
                this.certificates = new CloudTransferRecordDeleteQuery(db, 17);
                this.delegate = new CloudIOFileUpdateQuery(db, 17);
                break;
            case 2:
                this.database = db;
                this.counter = new CloudTransferRecordInsertAdapter(db, 3);
                this.query = new CloudTransferRecordUpdateQuery(db, 17);
                this.certificates = new CloudTransferRecordDeleteQuery(db, 18);
                this.delegate = new CloudIOFileUpdateQuery(db, 18);
                break;
            case 3:
                this.database = db;
                this.counter = new CloudTransferRecordInsertAdapter(db, 4);
                this.query = new CloudTransferRecordUpdateQuery(db, 18);
                this.certificates = new CloudTransferRecordDeleteQuery(db, 19);
                this.delegate = new CloudIOFileUpdateQuery(db, 19);
                break;
            // Type 0 and every type not listed above use the default helper numbers while variant
            // keeps the passed value.
            default:
                this.database = db;
                this.counter = new CloudTransferRecordInsertAdapter(db, 1);
                this.query = new CloudTransferRecordUpdateQuery(db, 15);
                this.certificates = new CloudTransferRecordDeleteQuery(db, 16);
                this.delegate = new CloudIOFileUpdateQuery(db, 16);
        }

    }

    /**
     * Builds the counter variant. All four counters start unloaded, so the first handleEvent for
     * each data/upload pair reads its stored total instead of adding a delta.
     */
    public TransferRecordDao(TrackEventDao eventCounter) {
        this.variant = 4;
        // Cached counts per data/upload type; -1 means not loaded yet
        this.database = new AtomicInteger(-1);
        this.counter = new AtomicInteger(-1);
        this.query = new AtomicInteger(-1);
        this.certificates = new AtomicInteger(-1);
        // Queried only while the matching counter is still unloaded.
        this.delegate = eventCounter;
    }

    /**
     * Inserts one record through the insert adapter inside a transaction. Every branch does the
     * same work, since the variant only changed which adapter was built. It needs a database
     * variant: on variant 4 or 5, database is not a RoomDatabase and the cast throws
     * ClassCastException.
     */
    public void insertRecord(CloudTransferRecord record) {
        RoomDatabase db;
        CloudTransferRecordInsertAdapter adapter;
        switch(this.variant) {
            case 1:
                db = (RoomDatabase)this.database;
                // Room throws here if the call is made from inside a suspending transaction, so
                // the check runs before any transaction is opened.
                db.assertNotSuspendingTransaction();
                db.beginTransaction();

                // endTransaction in the finally block commits only if setTransactionSuccessful was
                // reached, so an insert that throws is rolled back and its exception still
                // propagates to the caller.
                try {
                    adapter = (CloudTransferRecordInsertAdapter)this.counter;
                    adapter.insert(record);
                    db.setTransactionSuccessful();
                    // Leaving through break still runs the finally block, so the transaction is
                    // always ended before the switch exits.
                    break;
                } finally {
                    db.endTransaction();
                }
            case 2:
                db = (RoomDatabase)this.database;
                db.assertNotSuspendingTransaction();
                db.beginTransaction();

                try {
                    adapter = (CloudTransferRecordInsertAdapter)this.counter;
                    adapter.insert(record);
                    db.setTransactionSuccessful();
                    break;
                } finally {
                    db.endTransaction();
                }
            case 3:
                db = (RoomDatabase)this.database;
                db.assertNotSuspendingTransaction();
                db.beginTransaction();

                try {
                    adapter = (CloudTransferRecordInsertAdapter)this.counter;
                    adapter.insert(record);
                    db.setTransactionSuccessful();
                    break;
                } finally {
                    db.endTransaction();
                }
            default:
                db = (RoomDatabase)this.database;
                db.assertNotSuspendingTransaction();
                db.beginTransaction();

                try {
                    adapter = (CloudTransferRecordInsertAdapter)this.counter;
                    adapter.insert(record);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
        }

    }

    /**
     * Runs the shared update statement with four bound arguments and returns the row count that
     * executeUpdateDelete reports. The binding order differs from the parameter order: data fills
     * slot 1, successCount slot 2, failCount slot 3 and key slot 4, so the placeholders of the
     * statement held in query are filled in that order.
     */
    public int updateRecord(int successCount, int failCount, long data, String key) {
        RoomDatabase db;
        SharedSQLiteStatement statementPool;
        SupportSQLiteStatement statement;
        SupportSQLiteStatement bindable;
        switch(this.variant) {
            case 1:
                db = (RoomDatabase)this.database;
                db.assertNotSuspendingTransaction();
                statementPool = (CloudTransferRecordUpdateQuery)this.query;
                statement = statementPool.acquire();
                bindable = statement;
                // Arguments are bound before the transaction opens, and slot numbers start at 1 as
                // in SQLite.
                bindable.bindLong(1, data);
                bindable.bindLong(2, successCount);
                bindable.bindLong(3, failCount);
                // A null key is bound as SQL NULL rather than handed to bindString.
                if (key == null) {
                    bindable.bindNull(4);
                } else {
                    bindable.bindString(4, key);
                }

                // The transaction wraps only the execution, so a failing update rolls back and the
                // exception propagates after cleanup.
                db.beginTransaction();

                int updated;
                try {
                    updated = statement.executeUpdateDelete();
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                    // The statement goes back to its SharedSQLiteStatement only after the
                    // transaction ends, so the next acquire can reuse the same compiled statement.
                    statementPool.release(statement);
                }

                return updated;
            case 2:
                db = (RoomDatabase)this.database;
                db.assertNotSuspendingTransaction();
                statementPool = (CloudTransferRecordUpdateQuery)this.query;
                statement = statementPool.acquire();
                bindable = statement;
                bindable.bindLong(1, data);
                bindable.bindLong(2, successCount);
                bindable.bindLong(3, failCount);
                if (key == null) {
                    bindable.bindNull(4);
                } else {
                    bindable.bindString(4, key);
                }

                db.beginTransaction();

                try {
                    updated = statement.executeUpdateDelete();
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                    statementPool.release(statement);
                }

                return updated;
            case 3:
                db = (RoomDatabase)this.database;
                db.assertNotSuspendingTransaction();
                statementPool = (CloudTransferRecordUpdateQuery)this.query;
                statement = statementPool.acquire();
                bindable = statement;
                bindable.bindLong(1, data);
                bindable.bindLong(2, successCount);
                bindable.bindLong(3, failCount);
                if (key == null) {
                    bindable.bindNull(4);
                } else {
                    bindable.bindString(4, key);
                }

                db.beginTransaction();

                try {
                    updated = statement.executeUpdateDelete();
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                    statementPool.release(statement);
                }

                return updated;
            default:
                db = (RoomDatabase)this.database;
                db.assertNotSuspendingTransaction();
                statementPool = (CloudTransferRecordUpdateQuery)this.query;
                statement = statementPool.acquire();
                bindable = statement;
                bindable.bindLong(1, data);
                bindable.bindLong(2, successCount);
                bindable.bindLong(3, failCount);
                if (key == null) {
                    bindable.bindNull(4);
                } else {
                    bindable.bindString(4, key);
                }

                db.beginTransaction();

                try {
                    updated = statement.executeUpdateDelete();
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                    statementPool.release(statement);
                }

                return updated;
        }
    }

    /**
     * Deletes through the statement held in certificates, with id bound to its single placeholder,
     * and returns the affected row count. It uses the same acquire, transaction and release order
     * as updateRecord.
     */
    public int deleteById(long id) {
        RoomDatabase db;
        SharedSQLiteStatement statementPool;
        SupportSQLiteStatement statement;
        SupportSQLiteStatement bindable;
        switch(this.variant) {
            case 1:
                db = (RoomDatabase)this.database;
                db.assertNotSuspendingTransaction();
                statementPool = (CloudTransferRecordDeleteQuery)this.certificates;
                statement = statementPool.acquire();
                bindable = statement;
                bindable.bindLong(1, id);
                db.beginTransaction();

                int deleted;
                try {
                    deleted = statement.executeUpdateDelete();
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                    statementPool.release(statement);
                }

                return deleted;
            case 2:
                db = (RoomDatabase)this.database;
                db.assertNotSuspendingTransaction();
                statementPool = (CloudTransferRecordDeleteQuery)this.certificates;
                statement = statementPool.acquire();
                bindable = statement;
                bindable.bindLong(1, id);
                db.beginTransaction();

                try {
                    deleted = statement.executeUpdateDelete();
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                    statementPool.release(statement);
                }

                return deleted;
            case 3:
                db = (RoomDatabase)this.database;
                db.assertNotSuspendingTransaction();
                statementPool = (CloudTransferRecordDeleteQuery)this.certificates;
                statement = statementPool.acquire();
                bindable = statement;
                bindable.bindLong(1, id);
                db.beginTransaction();

                try {
                    deleted = statement.executeUpdateDelete();
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                    statementPool.release(statement);
                }

                return deleted;
            default:
                db = (RoomDatabase)this.database;
                db.assertNotSuspendingTransaction();
                statementPool = (CloudTransferRecordDeleteQuery)this.certificates;
                statement = statementPool.acquire();
                bindable = statement;
                bindable.bindLong(1, id);
                db.beginTransaction();

                try {
                    deleted = statement.executeUpdateDelete();
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                    statementPool.release(statement);
                }

                return deleted;
        }
    }

    /**
     * Executes the statement held in delegate with nothing bound, so the rows it touches are fixed
     * by its SQL alone. Returns the affected row count, with the same transaction and release
     * order as the other writes.
     */
    public int deleteAll() {
        RoomDatabase db;
        SharedSQLiteStatement statementPool;
        SupportSQLiteStatement statement;
        switch(this.variant) {
            case 1:
                db = (RoomDatabase)this.database;
                db.assertNotSuspendingTransaction();
                statementPool = (CloudIOFileUpdateQuery)this.delegate;
                statement = statementPool.acquire();
                db.beginTransaction();

                int deleted;
                try {
                    deleted = statement.executeUpdateDelete();
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                    statementPool.release(statement);
                }

                return deleted;
            case 2:
                db = (RoomDatabase)this.database;
                db.assertNotSuspendingTransaction();
                statementPool = (CloudIOFileUpdateQuery)this.delegate;
                statement = statementPool.acquire();
                db.beginTransaction();

                try {
                    deleted = statement.executeUpdateDelete();
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                    statementPool.release(statement);
                }

                return deleted;
            case 3:
                db = (RoomDatabase)this.database;
                db.assertNotSuspendingTransaction();
                statementPool = (CloudIOFileUpdateQuery)this.delegate;
                statement = statementPool.acquire();
                db.beginTransaction();

                try {
                    deleted = statement.executeUpdateDelete();
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                    statementPool.release(statement);
                }

                return deleted;
            default:
                db = (RoomDatabase)this.database;
                db.assertNotSuspendingTransaction();
                statementPool = (CloudIOFileUpdateQuery)this.delegate;
                statement = statementPool.acquire();
                db.beginTransaction();

                try {
                    deleted = statement.executeUpdateDelete();
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                    statementPool.release(statement);
                }

                return deleted;
        }
    }

    /**
     * Returns every CloudTransferRecordEntity row whose _key equals key, each as a new
     * CloudTransferRecord, or an empty list when nothing matches. The four branches run the
     * identical query because the table name is written into the SQL text rather than taken from
     * the variant.
     */
    public ArrayList findByKey(String key) {
        RoomSQLiteQuery sqlQuery;
        RoomDatabase db;
        Cursor cursor;
        switch(this.variant) {
            case 1:
                // Takes a pooled query sized for one argument; the inner finally releases it back
                // to the pool even when reading fails.
                sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM CloudTransferRecordEntity WHERE _key=? ", 1);
                // A null key is bound as NULL, and because _key = NULL is never true in SQL, such
                // a call returns an empty list.
                if (key == null) {
                    sqlQuery.bindNull(1);
                } else {
                    sqlQuery.bindString(1, key);
                }

                db = (RoomDatabase)this.database;
                db.assertNotSuspendingTransaction();
                // The read runs in a transaction, which is marked successful only after every row
                // has been copied into the list.
                db.beginTransaction();

                ArrayList records;
                try {
                    cursor = DBUtil.query(db, sqlQuery, false);

                    try {
                        // Column positions are looked up by name once, before the loop.
                        // getColumnIndexOrThrow throws IllegalArgumentException if any column is
                        // missing, which ends the transaction without marking it successful.
                        int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_key");
                        int transferTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "transfer_type");
                        int fileSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_size");
                        int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data");
                        int successCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "success_count");
                        int failCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fail_count");
                        // The capacity is presized to the cursor's row count, so three matching
                        // rows give a list of capacity 3 that the loop fills exactly.
                        ArrayList list = new ArrayList(cursor.getCount());

                        while(cursor.moveToNext()) {
                            // Only _key is null-checked; the numeric columns are read directly, so
                            // a NULL stored there is not told apart from a value.
                            String recordKey = cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex);
                            int transferType = cursor.getInt(transferTypeIndex);
                            long fileSize = cursor.getLong(fileSizeIndex);
                            long data = cursor.getLong(dataIndex);
                            int successCount = cursor.getInt(successCountIndex);
                            int failCount = cursor.getInt(failCountIndex);
                            list.add(new CloudTransferRecord(recordKey, transferType, fileSize, data, successCount, failCount));
                        }

                        db.setTransactionSuccessful();
                        records = list;
                    } finally {
                        // The cursor and the pooled query are released before the outer finally
                        // ends the transaction, inner resources first.
                        cursor.close();
                        sqlQuery.release();
                    }
                } finally {
                    db.endTransaction();
                }

                return records;
            case 2:
                sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM CloudTransferRecordEntity WHERE _key=? ", 1);
                if (key == null) {
                    sqlQuery.bindNull(1);
                } else {
                    sqlQuery.bindString(1, key);
                }

                db = (RoomDatabase)this.database;
                db.assertNotSuspendingTransaction();
                db.beginTransaction();

                try {
                    cursor = DBUtil.query(db, sqlQuery, false);

                    try {
                        int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_key");
                        int transferTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "transfer_type");
                        int fileSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_size");
                        int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data");
                        int successCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "success_count");
                        int failCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fail_count");
                        ArrayList list = new ArrayList(cursor.getCount());

                        while(cursor.moveToNext()) {
                            String recordKey = cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex);
                            int transferType = cursor.getInt(transferTypeIndex);
                            long fileSize = cursor.getLong(fileSizeIndex);
                            long data = cursor.getLong(dataIndex);
                            int successCount = cursor.getInt(successCountIndex);
                            int failCount = cursor.getInt(failCountIndex);
                            list.add(new CloudTransferRecord(recordKey, transferType, fileSize, data, successCount, failCount));
                        }

                        db.setTransactionSuccessful();
                        records = list;
                    } finally {
                        cursor.close();
                        sqlQuery.release();
                    }
                } finally {
                    db.endTransaction();
                }

                return records;
            case 3:
                sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM CloudTransferRecordEntity WHERE _key=? ", 1);
                if (key == null) {
                    sqlQuery.bindNull(1);
                } else {
                    sqlQuery.bindString(1, key);
                }

                db = (RoomDatabase)this.database;
                db.assertNotSuspendingTransaction();
                db.beginTransaction();

                try {
                    cursor = DBUtil.query(db, sqlQuery, false);

                    try {
                        int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_key");
                        int transferTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "transfer_type");
                        int fileSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_size");
                        int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data");
                        int successCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "success_count");
                        int failCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fail_count");
                        ArrayList list = new ArrayList(cursor.getCount());

                        while(cursor.moveToNext()) {
                            String recordKey = cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex);
                            int transferType = cursor.getInt(transferTypeIndex);
                            long fileSize = cursor.getLong(fileSizeIndex);
                            long data = cursor.getLong(dataIndex);
                            int successCount = cursor.getInt(successCountIndex);
                            int failCount = cursor.getInt(failCountIndex);
                            list.add(new CloudTransferRecord(recordKey, transferType, fileSize, data, successCount, failCount));
                        }

                        db.setTransactionSuccessful();
                        records = list;
                    } finally {
                        cursor.close();
                        sqlQuery.release();
                    }
                } finally {
                    db.endTransaction();
                }

                return records;
            default:
                sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM CloudTransferRecordEntity WHERE _key=? ", 1);
                if (key == null) {
                    sqlQuery.bindNull(1);
                } else {
                    sqlQuery.bindString(1, key);
                }

                db = (RoomDatabase)this.database;
                db.assertNotSuspendingTransaction();
                db.beginTransaction();

                try {
                    cursor = DBUtil.query(db, sqlQuery, false);

                    try {
                        int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_key");
                        int transferTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "transfer_type");
                        int fileSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_size");
                        int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data");
                        int successCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "success_count");
                        int failCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fail_count");
                        ArrayList list = new ArrayList(cursor.getCount());

                        while(cursor.moveToNext()) {
                            String recordKey = cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex);
                            int transferType = cursor.getInt(transferTypeIndex);
                            long fileSize = cursor.getLong(fileSizeIndex);
                            long data = cursor.getLong(dataIndex);
                            int successCount = cursor.getInt(successCountIndex);
                            int failCount = cursor.getInt(failCountIndex);
                            list.add(new CloudTransferRecord(recordKey, transferType, fileSize, data, successCount, failCount));
                        }

                        db.setTransactionSuccessful();
                        records = list;
                    } finally {
                        cursor.close();
                        sqlQuery.release();
                    }
                } finally {
                    db.endTransaction();
                }

                return records;
        }
    }

    /**
     * Counter variant only: returns the running total for a data-type and upload-type pair,
     * loading it from the tables on first use and adding delta afterwards. The time argument is
     * not read.
     */
    @Override
    public int handleEvent(int dataType, int uploadType, int delta, long time) {
        if (dataType == DataType.TECH.value()) {
            if (uploadType == UploadType.TIMING.value()) {
                AtomicInteger count;
                // The first call returns the loaded total without adding its delta. For example, 3
                // TECH rows in TrackEventAllNet plus 2 in TrackEventWifi make it return 5, and a
                // following call with delta 1 returns 6.
                if (((AtomicInteger)this.counter).get() == -1) {
                    // First use: load the stored count from the track tables
                    count = (AtomicInteger)this.counter;
                    TrackEventDao allNetSource = (TrackEventDao)this.delegate;
                    int typeValue = DataType.TECH.value();
                    int allNetCount = allNetSource.queryEventCount(typeValue, TrackEventAllNet.class);
                    TrackEventDao wifiSource = (TrackEventDao)this.delegate;
                    typeValue = DataType.TECH.value();
                    // The TIMING total is the sum of the all-net and wifi tables for the TECH
                    // type.
                    int total = allNetCount + wifiSource.queryEventCount(typeValue, TrackEventWifi.class);
                    count.set(total);
                    return total;
                } else {
                    count = (AtomicInteger)this.counter;
                    // Once loaded, addAndGet applies delta atomically, so a negative delta lowers
                    // the count.
                    return count.addAndGet(delta);
                }
            } else if (uploadType == UploadType.HASH.value()) {
                // The TECH HASH counter follows the same load-then-add pattern but reads the hash
                // all-net and hash wifi tables.
                if (((AtomicInteger)this.certificates).get() == -1) {
                    AtomicInteger count = (AtomicInteger)this.certificates;
                    TrackEventDao allNetSource = (TrackEventDao)this.delegate;
                    int typeValue = DataType.TECH.value();
                    int allNetCount = allNetSource.queryEventCount(typeValue, TrackEventHashAllNet.class);
                    TrackEventDao wifiSource = (TrackEventDao)this.delegate;
                    typeValue = DataType.TECH.value();
                    int total = allNetCount + wifiSource.queryEventCount(typeValue, TrackEventHashWifi.class);
                    count.set(total);
                    return total;
                } else {
                    return ((AtomicInteger)this.certificates).addAndGet(delta);
                }
            } else {
                // Upload types other than TIMING and HASH are not counted: delta comes back
                // unchanged and no counter is touched.
                return delta;
            }
        } else {
            // Every data type other than TECH lands here and is loaded with the BIZ value, so all
            // such types share the counters held in database and query.
            AtomicInteger count;
            if (uploadType == UploadType.TIMING.value()) {
                if (((AtomicInteger)this.database).get() == -1) {
                    count = (AtomicInteger)this.database;
                    TrackEventDao allNetSource = (TrackEventDao)this.delegate;
                    int typeValue = DataType.BIZ.value();
                    int allNetCount = allNetSource.queryEventCount(typeValue, TrackEventAllNet.class);
                    TrackEventDao wifiSource = (TrackEventDao)this.delegate;
                    typeValue = DataType.BIZ.value();
                    int total = allNetCount + wifiSource.queryEventCount(typeValue, TrackEventWifi.class);
                    count.set(total);
                    return total;
                } else {
                    count = (AtomicInteger)this.database;
                    return count.addAndGet(delta);
                }
            } else if (uploadType == UploadType.HASH.value()) {
                // The BIZ HASH counter loads from the two hash tables on first use, the same way
                // as its TECH counterpart.
                if (((AtomicInteger)this.query).get() == -1) {
                    count = (AtomicInteger)this.query;
                    TrackEventDao allNetSource = (TrackEventDao)this.delegate;
                    int typeValue = DataType.BIZ.value();
                    int allNetCount = allNetSource.queryEventCount(typeValue, TrackEventHashAllNet.class);
                    TrackEventDao wifiSource = (TrackEventDao)this.delegate;
                    typeValue = DataType.BIZ.value();
                    int total = allNetCount + wifiSource.queryEventCount(typeValue, TrackEventHashWifi.class);
                    count.set(total);
                    return total;
                } else {
                    count = (AtomicInteger)this.query;
                    return count.addAndGet(delta);
                }
            } else {
                return delta;
            }
        }
    }

    /**
     * Resets the counter for the given pair to 0 rather than to the unloaded marker, so the next
     * handleEvent adds its delta to zero instead of reloading; after a reset, handleEvent with
     * delta 2 returns 2. The time argument is not read.
     */
    @Override
    public void notifyUpdate(int dataType, int uploadType, long time) {
        // Uses the same data-type split as handleEvent: TECH resets counter or certificates, any
        // other type resets database or query.
        if (dataType == DataType.TECH.value()) {
            // Upload types other than TIMING and HASH leave all four counters unchanged.
            if (uploadType == UploadType.TIMING.value()) {
                ((AtomicInteger)this.counter).set(0);
            } else if (uploadType == UploadType.HASH.value()) {
                ((AtomicInteger)this.certificates).set(0);
            }
        } else if (uploadType == UploadType.TIMING.value()) {
            ((AtomicInteger)this.database).set(0);
        } else if (uploadType == UploadType.HASH.value()) {
            ((AtomicInteger)this.query).set(0);
        }

    }

    /**
     * Only the font variant has a custom format. It prints authority, package and query, then each
     * certificate list in brackets with every byte array Base64-encoded in quotes, and then a
     * fixed mCertificatesArray suffix.
     */
    @Override
    public String toString() {
        switch(this.variant) {
            case 5:
                StringBuilder builder = new StringBuilder();
                // The casts assume the strings set by the font constructor; a null query prints as
                // the text null through string concatenation.
                builder.append("FontRequest {mProviderAuthority: " + (String)this.database + ", mProviderPackage: " + (String)this.counter + ", mQuery: " + (String)this.query + ", mCertificates:");

                // One bracketed group is written per inner list, so a list holding two arrays
                // prints as [ "…" "…" ], and an empty outer list prints no groups.
                for(int i = 0; i < ((List)this.certificates).size(); ++i) {
                    builder.append(" [");
                    List certificateSet = (List)((List)this.certificates).get(i);

                    for(int j = 0; j < certificateSet.size(); ++j) {
                        builder.append(" \"");
                        // Flag 0 is Base64.DEFAULT.
                        builder.append(Base64.encodeToString((byte[])certificateSet.get(j), 0));
                        builder.append("\"");
                    }

                    builder.append(" ]");
                }

                builder.append("}");
                // The closing brace is appended first, so this suffix ends up outside the braces,
                // with no separator before it.
                builder.append("mCertificatesArray: " + 0);
                return builder.toString();
            default:
                // Every other variant falls back to Object's form of class name, @ and hex hash
                // code.
                return super.toString();
        }
    }

    /**
     * Builds the font variant. Authority, package and certificate list must be non-null, while
     * fontQuery is stored without any check.
     */
    public TransferRecordDao(String providerAuthority, String providerPackage, List certificateList, String fontQuery) {
        this.variant = 5;
        // getClass() serves only as a null check here: it throws NullPointerException for a null
        // argument before the field is assigned.
        providerAuthority.getClass();
        this.database = providerAuthority;
        providerPackage.getClass();
        this.counter = providerPackage;
        this.query = fontQuery;
        certificateList.getClass();
        this.certificates = certificateList;
        // The identifier joins the three strings with hyphens: authority a, package b and query q
        // give a-b-q, and a null query gives a-b-null.
        this.delegate = providerAuthority + "-" + providerPackage + "-" + fontQuery;
    }
}

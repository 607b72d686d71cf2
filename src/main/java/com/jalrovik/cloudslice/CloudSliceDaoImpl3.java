/*
 * Room data access for CloudSliceFile slice rows, which are keyed by file task id and slice
 * number. Each write method follows the same order. It asserts it is not inside a suspending
 * transaction, takes the shared compiled statement, binds its arguments, and runs it in a
 * transaction. It then ends the transaction and releases the statement in a finally block, so the
 * statement is returned to its pool even when execution throws. Read methods run inside a
 * transaction too, and they close the cursor and release the query before the transaction ends.
 * Inserts go through CloudSliceFileInsertAdapter, so a slice written twice replaces the earlier
 * row.
 */
package com.jalrovik.cloudslice;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.List;

public final class CloudSliceDaoImpl3 implements CloudSliceDao {
    public final RoomDatabase database;
    public final CloudSliceFileInsertAdapter insertAdapter;
    public final UpdateErrorStatement updateErrorStatement;
    public final UpdateStatusStatement updateStatusStatement;
    public final UpdateByTaskAndStatusStatement updateByTaskAndStatusStatement;
    public final UpdateByTaskAndTwoStatusStatement updateByTaskAndTwoStatusStatement;
    public final UpdateStatusByTaskStatement updateStatusByTaskStatement;
    public final DeleteByTaskStatement deleteByTaskStatement;
    public final DeleteAllStatement deleteAllStatement;

    /**
     * Each statement helper is built once here and wraps the same database, so every call reuses
     * its compiled SQL.
     */
    public CloudSliceDaoImpl3(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new CloudSliceFileInsertAdapter(roomDatabase);
        this.updateErrorStatement = new UpdateErrorStatement(roomDatabase);
        this.updateStatusStatement = new UpdateStatusStatement(roomDatabase);
        this.updateByTaskAndStatusStatement = new UpdateByTaskAndStatusStatement(roomDatabase);
        this.updateByTaskAndTwoStatusStatement = new UpdateByTaskAndTwoStatusStatement(roomDatabase);
        this.updateStatusByTaskStatement = new UpdateStatusByTaskStatement(roomDatabase);
        new DeleteByTaskAndNumberStatement(roomDatabase);
        this.deleteByTaskStatement = new DeleteByTaskStatement(roomDatabase);
        this.deleteAllStatement = new DeleteAllStatement(roomDatabase);
    }

    @Override
    public final int count() {
        // The 0 passed to acquire is the number of bind arguments, and this query has none.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM CloudSliceFile", 0);
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(roomDatabase, query, false);
            try {
                // COUNT(*) returns one row; the 0 fallback only applies if the cursor unexpectedly
                // has no first row.
                int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                roomDatabase.setTransactionSuccessful();
                return count;
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public final int updateStatus(int status, int number, long taskId) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        SharedSQLiteStatement statementPool = this.updateStatusStatement;
        SupportSQLiteStatement acquire = statementPool.acquire();
        acquire.bindLong(1, (long) status);
        acquire.bindLong(2, taskId);
        acquire.bindLong(3, (long) number);
        roomDatabase.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            roomDatabase.endTransaction();
            statementPool.release(acquire);
        }
    }

    /**
     * The whole list is inserted inside one transaction, so a failure on any element rolls back
     * every row of this call. An empty list commits with no change.
     */
    @Override
    public final void insert(List<CloudSliceFile> list) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            this.insertAdapter.insert(list);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public final int deleteByTaskId(long taskId) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        SharedSQLiteStatement statementPool = this.deleteByTaskStatement;
        // The task id is the only argument, and the return value is how many slice rows were
        // removed.
        SupportSQLiteStatement acquire = statementPool.acquire();
        acquire.bindLong(1, taskId);
        roomDatabase.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            roomDatabase.endTransaction();
            statementPool.release(acquire);
        }
    }

    @Override
    public final int deleteAll() {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        SharedSQLiteStatement statementPool = this.deleteAllStatement;
        SupportSQLiteStatement acquire = statementPool.acquire();
        roomDatabase.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            roomDatabase.endTransaction();
            statementPool.release(acquire);
        }
    }

    @Override
    public final ArrayList getSlicesByTaskId(long taskId) {
        // ORDER BY number ASC returns slices in slice-number order; for example, stored numbers 2,
        // 0, 1 come back as 0, 1, 2.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM CloudSliceFile WHERE file_task_id=? ORDER BY number ASC", 1);
        query.bindLong(1, taskId);
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(roomDatabase, query, false);
            try {
                // Column positions are looked up by name once, before the loop, so SELECT * works
                // whatever the column order in the table.
                int taskIdIndex = CursorUtil.getColumnIndex(cursor, "file_task_id");
                int sizeIndex = CursorUtil.getColumnIndex(cursor, "size");
                int numberIndex = CursorUtil.getColumnIndex(cursor, "number");
                int chunkSizeIndex = CursorUtil.getColumnIndex(cursor, "chunk_size");
                int statusIndex = CursorUtil.getColumnIndex(cursor, "status");
                int errorCodeIndex = CursorUtil.getColumnIndex(cursor, "error_code");
                int errorMsgIndex = CursorUtil.getColumnIndex(cursor, "error_msg");
                // The cursor's row count is used only as the list's starting capacity.
                ArrayList arrayList = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    long sliceTaskId = cursor.getLong(taskIdIndex);
                    long size = cursor.getLong(sizeIndex);
                    int number = cursor.getInt(numberIndex);
                    long chunkSize = cursor.getLong(chunkSizeIndex);
                    // The constructor takes only task id, size, number and chunk size. Status,
                    // error code and message are copied onto the object afterwards.
                    CloudSliceFile cloudSliceFile = new CloudSliceFile(sliceTaskId, size, number, chunkSize);
                    cloudSliceFile.status = cursor.getInt(statusIndex);
                    cloudSliceFile.errorCode = cursor.getInt(errorCodeIndex);
                    // The isNull check keeps a stored NULL message as Java null instead of reading
                    // it as text.
                    cloudSliceFile.errorMsg = cursor.isNull(errorMsgIndex) ? null : cursor.getString(errorMsgIndex);
                    arrayList.add(cloudSliceFile);
                }
                roomDatabase.setTransactionSuccessful();
                return arrayList;
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public final int updateStatusByStatus(int status, int oldStatus, long taskId) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        SharedSQLiteStatement statementPool = this.updateByTaskAndStatusStatement;
        SupportSQLiteStatement acquire = statementPool.acquire();
        acquire.bindLong(1, (long) status);
        acquire.bindLong(2, 0);
        acquire.bindString(3, "");
        acquire.bindLong(4, taskId);
        acquire.bindLong(5, (long) oldStatus);
        roomDatabase.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            roomDatabase.endTransaction();
            statementPool.release(acquire);
        }
    }

    @Override
    public final int updateStatusByStatuses(int status, int firstStatus, int secondStatus, long taskId) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        SharedSQLiteStatement statementPool = this.updateByTaskAndTwoStatusStatement;
        SupportSQLiteStatement acquire = statementPool.acquire();
        acquire.bindLong(1, (long) status);
        acquire.bindLong(2, 0);
        acquire.bindString(3, "");
        acquire.bindLong(4, taskId);
        acquire.bindLong(5, (long) firstStatus);
        acquire.bindLong(6, (long) secondStatus);
        roomDatabase.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            roomDatabase.endTransaction();
            statementPool.release(acquire);
        }
    }

    @Override
    public final int updateStatusByTaskId(int status, long taskId) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        SharedSQLiteStatement statementPool = this.updateStatusByTaskStatement;
        SupportSQLiteStatement acquire = statementPool.acquire();
        acquire.bindLong(1, (long) status);
        acquire.bindLong(2, 0);
        acquire.bindString(3, "");
        acquire.bindLong(4, taskId);
        roomDatabase.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            roomDatabase.endTransaction();
            statementPool.release(acquire);
        }
    }

    @Override
    public final int updateStatusAndError(int status, int errorCode, String errorMsg, long taskId, int number) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        SharedSQLiteStatement statementPool = this.updateErrorStatement;
        SupportSQLiteStatement acquire = statementPool.acquire();
        acquire.bindLong(1, (long) status);
        acquire.bindLong(2, (long) errorCode);
        // A null message is written as SQL NULL through bindNull.
        if (errorMsg == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, errorMsg);
        }
        acquire.bindLong(4, taskId);
        acquire.bindLong(5, (long) number);
        roomDatabase.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            roomDatabase.endTransaction();
            statementPool.release(acquire);
        }
    }
}

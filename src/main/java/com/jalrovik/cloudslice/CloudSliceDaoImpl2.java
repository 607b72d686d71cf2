/*
 * Implements the CloudSliceDao reads and writes on the CloudSliceFile table, where each row is one
 * slice of a task, matched in queries by file_task_id and number. Writes go through shared
 * statements kept in fields: each method acquires its statement, binds the parameters, runs it
 * inside a transaction and releases it in a finally block. Inserts go through
 * CloudSliceInsertAdapter. The two reads, count and getSlicesByTaskId, take a pooled
 * RoomSQLiteQuery on each call and also run inside a transaction. Every method first asserts that
 * it is not being called from inside a suspending transaction.
 */
package com.jalrovik.cloudslice;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;

public final class CloudSliceDaoImpl2 implements CloudSliceDao {
    /**
     * The Room database that every method opens its transactions on, and that each statement below
     * was created against.
     */
    public final RoomDatabase database;
    public final CloudSliceInsertAdapter insertAdapter;
    /**
     * Each statement field wraps one fixed SQL string and is built once in the constructor. Every
     * call borrows it with acquire and hands it back with release, so the compiled statement can
     * be reused.
     */
    public final UpdateStatusByNumber updateStatusByNumberStatement;
    public final UpdateStatusErrorByNumber updateStatusErrorByNumberStatement;
    public final DeleteAll deleteAllStatement;
    public final DeleteByTask deleteByTaskStatement;
    public final UpdateStatusErrorByTask updateStatusErrorByTaskStatement;
    public final UpdateStatusErrorByTaskAndStatus updateStatusErrorByTaskAndStatusStatement;
    public final UpdateStatusErrorByTaskAndStatuses updateStatusErrorByTaskAndStatusesStatement;

    public CloudSliceDaoImpl2(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        insertAdapter = new CloudSliceInsertAdapter(roomDatabase);
        updateStatusErrorByNumberStatement = new UpdateStatusErrorByNumber(roomDatabase);
        updateStatusByNumberStatement = new UpdateStatusByNumber(roomDatabase);
        updateStatusErrorByTaskAndStatusStatement = new UpdateStatusErrorByTaskAndStatus(roomDatabase);
        updateStatusErrorByTaskAndStatusesStatement = new UpdateStatusErrorByTaskAndStatuses(roomDatabase);
        updateStatusErrorByTaskStatement = new UpdateStatusErrorByTask(roomDatabase);
        new DeleteByNumber(roomDatabase);
        deleteByTaskStatement = new DeleteByTask(roomDatabase);
        deleteAllStatement = new DeleteAll(roomDatabase);
    }

    @Override
    public final int count() {
        // Starting at 0 means a missing row leaves 0, though COUNT(*) without GROUP BY always
        // yields exactly one row.
        int count = 0;
        // The second argument to acquire is the number of bind slots, and this query has none.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM CloudSliceFile", 0);
        this.database.assertNotSuspendingTransaction();
        // The transaction is marked successful only after the value has been read, so if the
        // cursor throws, endTransaction closes it without a commit.
        this.database.beginTransaction();
        try {
            Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false);
            try {
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
                this.database.setTransactionSuccessful();
            } finally {
                // Closing the cursor and releasing the query in this inner finally returns the
                // query to Room's pool even when reading throws; the outer finally then ends the
                // transaction.
                cursor.close();
                query.release();
            }
        } finally {
            this.database.endTransaction();
        }
        return count;
    }

    @Override
    public final void insert(List<CloudSliceFile> list) {
        // The whole list is written in one transaction. If any row throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back the rows already
        // inserted in this call.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final int updateStatus(int i, int i2, long j) {
        this.database.assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement compileStatement = updateStatusByNumberStatement.acquire();
        androidx.sqlite.db.SupportSQLiteStatement sqlStatement = compileStatement;
        // Slots follow UpdateStatusByNumber's SQL: 1 is the new status i, 2 is the task id j and 3
        // is the slice number i2. For example, updateStatus(2, 5, 100) sets status 2 on slice 5 of
        // task 100.
        compileStatement.bindLong(1, (long) i);
        sqlStatement.bindLong(2, j);
        sqlStatement.bindLong(3, (long) i2);
        // Binding happens before the transaction begins, and only the execute runs inside it. The
        // result is the number of rows changed, which is 0 when no slice matches.
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = sqlStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            // Release follows endTransaction in the finally block, so the statement is handed back
            // whether the execute succeeds or throws.
            this.updateStatusByNumberStatement.release(sqlStatement);
        }
    }

    @Override
    public final int updateStatusAndError(int i, int i2, String str, long j, int i3) {
        this.database.assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement compileStatement = updateStatusErrorByNumberStatement.acquire();
        androidx.sqlite.db.SupportSQLiteStatement sqlStatement = compileStatement;
        // The slots are 1 status i, 2 error_code i2, 3 error_msg str, 4 task id j and 5 slice
        // number i3.
        compileStatement.bindLong(1, (long) i);
        sqlStatement.bindLong(2, (long) i2);
        // A null message is bound explicitly as SQL NULL rather than being passed to bindString.
        if (str == null) {
            sqlStatement.bindNull(3);
        } else {
            sqlStatement.bindString(3, str);
        }
        sqlStatement.bindLong(4, j);
        sqlStatement.bindLong(5, (long) i3);
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = sqlStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.updateStatusErrorByNumberStatement.release(sqlStatement);
        }
    }

    @Override
    public final int updateStatusByStatuses(int i, int i2, int i3, long j) {
        this.database.assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement compileStatement = updateStatusErrorByTaskAndStatusesStatement.acquire();
        androidx.sqlite.db.SupportSQLiteStatement sqlStatement = compileStatement;
        // Sets status i on every slice of task j whose current status is i2 or i3. It also resets
        // error_code to 0 and error_msg to an empty string rather than NULL. For example, (0, 3,
        // 4, 7) moves task 7's slices in status 3 or 4 to status 0.
        compileStatement.bindLong(1, (long) i);
        sqlStatement.bindLong(2, 0);
        sqlStatement.bindString(3, "");
        sqlStatement.bindLong(4, j);
        sqlStatement.bindLong(5, (long) i2);
        sqlStatement.bindLong(6, (long) i3);
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = sqlStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.updateStatusErrorByTaskAndStatusesStatement.release(sqlStatement);
        }
    }

    @Override
    public final int updateStatusByStatus(int i, int i2, long j) {
        this.database.assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement compileStatement = updateStatusErrorByTaskAndStatusStatement.acquire();
        androidx.sqlite.db.SupportSQLiteStatement sqlStatement = compileStatement;
        // Works like updateStatusByStatuses but matches only one status: slices of task j in
        // status i2 get status i, error code 0 and an empty message.
        compileStatement.bindLong(1, (long) i);
        sqlStatement.bindLong(2, 0);
        sqlStatement.bindString(3, "");
        sqlStatement.bindLong(4, j);
        sqlStatement.bindLong(5, (long) i2);
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = sqlStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.updateStatusErrorByTaskAndStatusStatement.release(sqlStatement);
        }
    }

    @Override
    public final int updateStatusByTaskId(int i, long j) {
        this.database.assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement compileStatement = updateStatusErrorByTaskStatement.acquire();
        androidx.sqlite.db.SupportSQLiteStatement sqlStatement = compileStatement;
        // Resets every slice of task j, whatever its current status, to status i with error code 0
        // and an empty message.
        compileStatement.bindLong(1, (long) i);
        sqlStatement.bindLong(2, 0);
        sqlStatement.bindString(3, "");
        sqlStatement.bindLong(4, j);
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = sqlStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.updateStatusErrorByTaskStatement.release(sqlStatement);
        }
    }

    @Override
    public final int deleteByTaskId(long j) {
        this.database.assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement compileStatement = deleteByTaskStatement.acquire();
        androidx.sqlite.db.SupportSQLiteStatement sqlStatement = compileStatement;
        // Removes all slices of task j and returns how many rows were deleted.
        compileStatement.bindLong(1, j);
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = sqlStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.deleteByTaskStatement.release(sqlStatement);
        }
    }

    @Override
    public final int deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // There are no parameters to bind, and the result is the number of rows removed from the
        // table.
        androidx.sqlite.db.SupportSQLiteStatement compileStatement = deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = compileStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(compileStatement);
        }
    }

    @Override
    public final ArrayList getSlicesByTaskId(long j) {
        // Slices come back in ascending number order, so callers receive them in slice order; the
        // one bind slot holds the task id.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM CloudSliceFile WHERE file_task_id=? ORDER BY number ASC", 1);
        query.bindLong(1, j);
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false);
            try {
                // Column indexes are looked up by name once, before the loop.
                // getColumnIndexOrThrow throws if a column is absent from the result instead of
                // reading the wrong one.
                int q = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_task_id");
                int q2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "size");
                int q3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "number");
                int q4 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "chunk_size");
                int q5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
                int q6 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "error_code");
                int q7 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "error_msg");
                // The list is presized to the row count, and a task with no slices yields an empty
                // list rather than null.
                ArrayList<CloudSliceFile> arrayList = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    long j3 = cursor.getLong(q);
                    long j4 = cursor.getLong(q2);
                    int i2 = cursor.getInt(q3);
                    long j5 = cursor.getLong(q4);
                    // The constructor takes the task id, size, number and chunk size in that
                    // order; status, error code and message are assigned as fields afterwards.
                    CloudSliceFile cloudSliceFile = new CloudSliceFile(j3, j4, i2, j5);
                    cloudSliceFile.status = cursor.getInt(q5);
                    cloudSliceFile.errorCode = cursor.getInt(q6);
                    // error_msg can be NULL, so isNull is checked first to keep a missing message
                    // as null instead of reading it with getString.
                    cloudSliceFile.errorMsg = cursor.isNull(q7) ? null : cursor.getString(q7);
                    arrayList.add(cloudSliceFile);
                }
                this.database.setTransactionSuccessful();
                return arrayList;
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }
}

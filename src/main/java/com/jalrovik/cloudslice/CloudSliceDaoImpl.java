/*
 * Implements the slice table's data access over Room, one method per query. The constructor builds
 * one reusable statement object per write. Each write method acquires its statement, binds values
 * in the SQL's placeholder order, runs it in a transaction, then ends the transaction and releases
 * the statement in finally. The two reads use a pooled RoomSQLiteQuery and a cursor, also inside a
 * transaction. Every method first runs Room's check against being called from within a suspending
 * transaction, which these blocking calls can't join, and the update and delete methods return the
 * number of rows changed.
 */
package com.jalrovik.cloudslice;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;

public final class CloudSliceDaoImpl implements CloudSliceDao {
    /**
     * Every method runs its statement on this database and wraps it in this database's
     * beginTransaction and endTransaction.
     */
    public final RoomDatabase database;

    /**
     * Used only by insert, where it binds and runs the INSERT OR REPLACE once per slice in the
     * list.
     */
    public final InsertAdapter insertAdapter;

    public final DeleteAllQuery deleteAllQuery;

    public final DeleteByTaskIdQuery deleteByTaskIdQuery;

    /**
     * Each query field from here down holds one update, and its method must bind exactly in the
     * order of that update's placeholders.
     */
    public final UpdateStatusQuery updateStatusQuery;

    public final UpdateStatusAndErrorQuery updateStatusAndErrorQuery;

    public final UpdateStatusByStatusQuery updateStatusByStatusQuery;

    public final UpdateStatusByStatusesQuery updateStatusByStatusesQuery;

    public final UpdateStatusByTaskIdQuery updateStatusByTaskIdQuery;

    /**
     * All statement objects share this database; a SharedSQLiteStatement compiles its SQL lazily,
     * on first acquire, not here.
     */
    public CloudSliceDaoImpl(RoomDatabase database) {
        this.database = database;
        insertAdapter = new InsertAdapter(database);
        updateStatusAndErrorQuery = new UpdateStatusAndErrorQuery(database);
        updateStatusQuery = new UpdateStatusQuery(database);
        updateStatusByStatusQuery = new UpdateStatusByStatusQuery(database);
        updateStatusByStatusesQuery = new UpdateStatusByStatusesQuery(database);
        // created but not kept; no method deletes a single slice
        new DeleteByTaskIdAndNumberQuery(database);
        updateStatusByTaskIdQuery = new UpdateStatusByTaskIdQuery(database);
        deleteByTaskIdQuery = new DeleteByTaskIdQuery(database);
        deleteAllQuery = new DeleteAllQuery(database);

    }

    @Override
    public int updateStatusByStatus(int taskStatus, int filterStatus, long taskId) {
        this.database.assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement stmt = updateStatusByStatusQuery.acquire();
        androidx.sqlite.db.SupportSQLiteProgram bindable = stmt;
        // The values bound here clear the error with code 0 and an empty string, not NULL, so
        // getSlicesByTaskId later reads the message back as "" rather than null.
        bindable.bindLong(1, taskStatus);
        bindable.bindLong(2, 0);
        bindable.bindString(3, "");
        bindable.bindLong(4, taskId);
        // The last value is the status a row must already have, so taskStatus 3, filterStatus 1,
        // taskId 7 moves only task 7's status-1 slices to 3.
        bindable.bindLong(5, filterStatus);
        // The transaction opens after binding; if executeUpdateDelete throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back.
        database.beginTransaction();
        try {
            final int _result = stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            // Ending the transaction before releasing the statement, both in finally, frees the
            // shared statement for the next acquire even when the update fails.
            this.database.endTransaction();
            updateStatusByStatusQuery.release(stmt);
        }
    }

    @Override
    public void insert(List<CloudSliceFile> infoList) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // All rows go in one transaction, so a failure on any slice rolls back the whole list,
            // and an empty list inserts nothing.
            insertAdapter.insert(infoList);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int deleteByTaskId(long taskId) {
        this.database.assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement stmt = deleteByTaskIdQuery.acquire();
        androidx.sqlite.db.SupportSQLiteProgram bindable = stmt;
        bindable.bindLong(1, taskId);
        database.beginTransaction();
        try {
            final int _result = stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            deleteByTaskIdQuery.release(stmt);
        }
    }

    @Override
    public int deleteAll() {
        this.database.assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement stmt = deleteAllQuery.acquire();
        database.beginTransaction();
        try {
            final int _result = stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            deleteAllQuery.release(stmt);
        }
    }

    @Override
    public ArrayList<CloudSliceFile> getSlicesByTaskId(long taskId) {
        // Rows come back sorted by slice number, ascending; a task with no slices yields an empty
        // list, not null.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM CloudSliceFile WHERE file_task_id=? ORDER BY number ASC", 1);
        query.bindLong(1, taskId);
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        ArrayList<CloudSliceFile> result;
        try {
            final Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false);
            try {
                // Column indexes are looked up once, before the loop, and getColumnIndexOrThrow
                // fails if the result set lacks any of these columns.
                final int columnIndexForTaskId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_task_id");
                final int columnIndexForSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "size");
                final int columnIndexForSliceNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "number");
                final int columnIndexForChunkSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "chunk_size");
                final int columnIndexForStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
                final int columnIndexForErrorCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "error_code");
                final int columnIndexForErrorMsg = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "error_msg");
                result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final long taskIdVal = cursor.getLong(columnIndexForTaskId);
                    final long sizeVal = cursor.getLong(columnIndexForSize);
                    final int sliceNumberVal = cursor.getInt(columnIndexForSliceNumber);
                    final long chunkSizeVal = cursor.getLong(columnIndexForChunkSize);
                    // Only task id, size, number and chunk size go through the constructor; status
                    // and the error pair are set on the object afterwards.
                    final CloudSliceFile info =
                            new CloudSliceFile(taskIdVal, sizeVal, sliceNumberVal, chunkSizeVal);
                    final int statusVal = cursor.getInt(columnIndexForStatus);
                    info.status = statusVal;
                    final int errorCodeVal = cursor.getInt(columnIndexForErrorCode);
                    info.errorCode = errorCodeVal;
                    final String errorMsgVal;
                    // error_msg can be NULL, which stays null here, while a message cleared by the
                    // status updates arrives as the empty string.
                    if (cursor.isNull(columnIndexForErrorMsg)) {
                        errorMsgVal = null;
                    } else {
                        errorMsgVal = cursor.getString(columnIndexForErrorMsg);
                    }
                    info.errorMsg = errorMsgVal;

                    result.add(info);
                }
                // Success is marked only after every row has been read, so an exception during the
                // loop leaves it unset and the outer finally rolls back.
                database.setTransactionSuccessful();
            } finally {
                cursor.close();
                // Releasing returns the query object to Room's pool, so it must not be used after
                // this point.
                query.release();
            }
        } finally {
            database.endTransaction();
        }

        return result;
    }

    @Override
    public int updateStatus(int taskStatus, int number, long taskId) {
        this.database.assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement stmt = updateStatusQuery.acquire();
        androidx.sqlite.db.SupportSQLiteProgram bindable = stmt;
        // The bind order is status, task id, number to match the SQL, which differs from this
        // method's parameter order of taskStatus, number, taskId.
        bindable.bindLong(1, taskStatus);
        bindable.bindLong(2, taskId);
        bindable.bindLong(3, number);
        database.beginTransaction();
        try {
            final int _result = stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            updateStatusQuery.release(stmt);
        }
    }

    @Override
    public int updateStatusAndError(int taskStatus, int code, String msg, long taskId, int number) {
        this.database.assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement stmt = updateStatusAndErrorQuery.acquire();
        androidx.sqlite.db.SupportSQLiteProgram bindable = stmt;
        bindable.bindLong(1, taskStatus);
        bindable.bindLong(2, code);
        // A null msg is stored as SQL NULL, and any other string, including empty, is stored as
        // given.
        if (msg == null) {
            bindable.bindNull(3);
        } else {
            bindable.bindString(3, msg);
        }
        bindable.bindLong(4, taskId);
        // Only the slice with this task id and number is matched, so the result is 0 when no such
        // slice exists.
        bindable.bindLong(5, number);
        database.beginTransaction();
        try {
            final int _result = stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            updateStatusAndErrorQuery.release(stmt);
        }
    }

    @Override
    public int updateStatusByTaskId(int taskStatus, long taskId) {
        this.database.assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement stmt = updateStatusByTaskIdQuery.acquire();
        androidx.sqlite.db.SupportSQLiteProgram bindable = stmt;
        // Every slice of the task gets the new status and a cleared error (code 0, empty message),
        // whatever status it has now.
        bindable.bindLong(1, taskStatus);
        bindable.bindLong(2,0);
        bindable.bindString(3,"");
        bindable.bindLong(4, taskId);
        database.beginTransaction();
        try {
            final int _result = stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            updateStatusByTaskIdQuery.release(stmt);
        }
    }

    @Override
    public int updateStatusByStatuses(int taskStatus, int filterStatus1, int filterStatus2, long taskId) {
        this.database.assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement stmt = updateStatusByStatusesQuery.acquire();
        androidx.sqlite.db.SupportSQLiteProgram bindable = stmt;
        bindable.bindLong(1, taskStatus);
        bindable.bindLong(2, 0);
        bindable.bindString(3, "");
        bindable.bindLong(4, taskId);
        // A slice qualifies if its status equals either filter, so passing the same value twice
        // behaves like updateStatusByStatus.
        bindable.bindLong(5, filterStatus1);
        bindable.bindLong(6, filterStatus2);
        database.beginTransaction();
        try {
            final int _result = stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            updateStatusByStatusesQuery.release(stmt);
        }
    }

    @Override
    public int count() {
        // Counts rows across every task, with no filter, so nothing is bound.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM CloudSliceFile", 0);
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false);
            try {
                final int _result;
                // COUNT(*) without GROUP BY yields exactly one row, so the fallback to 0 only
                // covers an empty cursor.
                if (cursor.moveToFirst()) {
                    _result = cursor.getInt(0);
                } else {
                    _result = 0;
                }
                database.setTransactionSuccessful();
                return _result;
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            database.endTransaction();
        }
    }
}

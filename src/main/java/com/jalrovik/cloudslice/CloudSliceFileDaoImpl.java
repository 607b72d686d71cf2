/*
 * Maps the CloudSliceFile table to and from Java objects through Room, using one shared prepared
 * statement per write query and pooled cursor queries for reads. The constructor creates each
 * statement holder on the same RoomDatabase. Every write method follows the same sequence: acquire
 * the holder's statement, bind arguments by position, run it inside its own transaction, then
 * release it in a finally block. Status updates bind a new status and a task id, plus a slice
 * number or one or two prior statuses. Deletes target one task or all rows. Reads build
 * CloudSliceFile objects column by column from the cursor.
 */
package com.jalrovik.cloudslice;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class CloudSliceFileDaoImpl  implements  CloudSliceDao {
  /**
   * The single database behind every statement holder and query; each method here begins and ends
   * its transaction on it.
   */
  public final RoomDatabase __db;

  /**
   * Writes lists of CloudSliceFile rows; insert calls it under a single transaction.
   */
  public final CloudSliceInsertAdapter __insertionAdapterOfCloudSliceFile;

  public final UpdateStatusQuery __preparedStmtOfUpdateStatus;

  public final UpdateStatusAndErrorQuery __preparedStmtOfUpdateStatusAndError;

  public final UpdateStatusByStatusQuery __preparedStmtOfUpdateStatusByStatus;

  public final UpdateStatusByStatusesQuery __preparedStmtOfUpdateStatusByStatuses;

  public final UpdateByTaskIdQuery __preparedStmtOfUpdateStatusByTaskId;

  public final DeleteByTaskIdQuery __preparedStmtOfDeleteByTaskId;

  public final DeleteAllQuery __preparedStmtOfDeleteAll;

  /**
   * The holders only store the database here; Room compiles a holder's SQL when its statement is
   * first acquired.
   */
  public CloudSliceFileDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCloudSliceFile = new CloudSliceInsertAdapter(__db);
    this.__preparedStmtOfUpdateStatus = new UpdateStatusQuery(__db);
    this.__preparedStmtOfUpdateStatusAndError = new UpdateStatusAndErrorQuery(__db);
    this.__preparedStmtOfUpdateStatusByStatus = new UpdateStatusByStatusQuery(__db);
    this.__preparedStmtOfUpdateStatusByStatuses = new UpdateStatusByStatusesQuery(__db);
    this.__preparedStmtOfUpdateStatusByTaskId = new UpdateByTaskIdQuery(__db);
    // Built but not kept; no method here uses it.
    new DeleteByTaskAndNumberQuery(__db);
    this.__preparedStmtOfDeleteByTaskId = new DeleteByTaskIdQuery(__db);
    this.__preparedStmtOfDeleteAll = new DeleteAllQuery(__db);
  }

  @Override
  public void insert(List<CloudSliceFile> sliceFiles) {
    // Rejects calls made from within a Room suspending transaction before any statement is touched
    // or any transaction is opened.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list: if any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row. A batch is therefore stored entirely or not
    // at all.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCloudSliceFile.insert(sliceFiles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateStatus(int status, int number, long fileTaskId) {
    __db.assertNotSuspendingTransaction();
    // acquire returns the holder's cached statement when it is free, otherwise a new one; the
    // release in finally hands it back so later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    final SupportSQLiteStatement _program = _stmt;
    // Arguments bind as status, fileTaskId, number, which is not the parameter order, so the
    // holder's placeholders must follow this bind order; updateStatus(2, 5, 77) binds 2, 77, 5.
    int _argIndex = 1;
    _program.bindLong(_argIndex, status);
    _argIndex = 2;
    _program.bindLong(_argIndex, fileTaskId);
    _argIndex = 3;
    _program.bindLong(_argIndex, number);
    __db.beginTransaction();
    try {
      // Returns how many rows changed, which is 0 when no row matches.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  @Override
  public int updateStatusAndError(int status, int errorCode, String errorMsg, long fileTaskId,
                                  int number) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatusAndError.acquire();
    final SupportSQLiteStatement _program = _stmt;
    int _argIndex = 1;
    _program.bindLong(_argIndex, status);
    _argIndex = 2;
    _program.bindLong(_argIndex, errorCode);
    _argIndex = 3;
    // A null message is stored as SQL NULL, because bindString does not accept null.
    if (errorMsg == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, errorMsg);
    }
    // The task id and slice number follow the error fields, here in the same order as the method's
    // parameters.
    _argIndex = 4;
    _program.bindLong(_argIndex, fileTaskId);
    _argIndex = 5;
    _program.bindLong(_argIndex, number);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatusAndError.release(_stmt);
    }
  }

  @Override
  public int updateStatusByStatus(int status, int fromStatus, long fileTaskId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatusByStatus.acquire();
    final SupportSQLiteStatement _program = _stmt;
    int _argIndex = 1;
    _program.bindLong(_argIndex, status);

    // Positions 2 and 3 always receive 0 and an empty string rather than caller values.
    _argIndex = 2;
    _program.bindLong(_argIndex, 0);
    _argIndex = 3;
    _program.bindString(_argIndex, "");

    _argIndex = 4;
    _program.bindLong(_argIndex, fileTaskId);
    _argIndex = 5;
    // With the prior status bound last, updateStatusByStatus(3, 1, 9) binds 3, 0, '', 9, 1.
    _program.bindLong(_argIndex, fromStatus);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatusByStatus.release(_stmt);
    }
  }

  @Override
  public int updateStatusByStatuses(int status, int fromStatus1, int fromStatus2, long fileTaskId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatusByStatuses.acquire();
    final SupportSQLiteStatement _program = _stmt;
    int _argIndex = 1;
    _program.bindLong(_argIndex, status);

    _argIndex = 2;
    _program.bindLong(_argIndex, 0);
    _argIndex = 3;
    _program.bindString(_argIndex, "");

    _argIndex = 4;
    _program.bindLong(_argIndex, fileTaskId);

    _argIndex = 5;
    // Both prior statuses bind after the task id; updateStatusByStatuses(4, 1, 2, 9) binds 4, 0,
    // '', 9, 1, 2.
    _program.bindLong(_argIndex, fromStatus1);
    _argIndex = 6;
    _program.bindLong(_argIndex, fromStatus2);

    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatusByStatuses.release(_stmt);
    }
  }

  @Override
  public int updateStatusByTaskId(int status, long fileTaskId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatusByTaskId.acquire();
    final SupportSQLiteStatement _program = _stmt;
    int _argIndex = 1;
    _program.bindLong(_argIndex, status);

    _argIndex = 2;
    // Per UpdateByTaskIdQuery's SQL, every slice of the task gets the new status, with error_code
    // set to 0 and error_msg set to an empty string rather than NULL.
    _program.bindLong(_argIndex, 0);
    _argIndex = 3;
    _program.bindString(_argIndex, "");

    _argIndex = 4;
    _program.bindLong(_argIndex, fileTaskId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatusByTaskId.release(_stmt);
    }
  }

  @Override
  public int deleteByTaskId(long fileTaskId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTaskId.acquire();
    int _argIndex = 1;
    // The result is the number of slices deleted for that task, which is 0 for an unknown id.
    _stmt.bindLong(_argIndex, fileTaskId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByTaskId.release(_stmt);
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // There are no arguments to bind; the result is the number of rows removed from the table.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM CloudSliceFile";
    // This is a pooled query with zero arguments; the release in the inner finally returns it to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    int _result = 0;
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false);
      try {
        // COUNT(*) yields one row even on an empty table, which gives 0 there; the initial 0 also
        // covers a cursor with no row.
        if(_cursor.moveToFirst()) {
          _result = _cursor.getInt(0);
        }
        __db.setTransactionSuccessful();
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
    return _result;
  }

  @Override
  public ArrayList<CloudSliceFile> getSlicesByTaskId(long fileTaskId) {
    // Slices come back in ascending number order for the given task; an unknown task id yields an
    // empty list.
    final String _sql = "SELECT * FROM CloudSliceFile WHERE file_task_id=? ORDER BY number ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fileTaskId);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false);
      try {
        // Column indexes are resolved once by name before the loop; getColumnIndexOrThrow throws
        // if any of these columns is absent from the result.
        final int _cursorIndexOfFileTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_task_id");
        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
        final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
        final int _cursorIndexOfChunkSize = CursorUtil.getColumnIndexOrThrow(_cursor, "chunk_size");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
        final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "error_msg");
        // The list is sized to the row count so it does not grow while filling.
        final ArrayList<CloudSliceFile> _result = new ArrayList<CloudSliceFile>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final long _tmpFileTaskId;
          _tmpFileTaskId = _cursor.getLong(_cursorIndexOfFileTaskId);
          final long _tmpSize;
          _tmpSize = _cursor.getLong(_cursorIndexOfSize);
          final int _tmpNumber;
          _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
          final long _tmpChunkSize;
          _tmpChunkSize = _cursor.getLong(_cursorIndexOfChunkSize);
          final CloudSliceFile _item;
          // Only four columns go through the constructor; status, error code and message are
          // assigned as fields afterwards.
          _item = new CloudSliceFile(_tmpFileTaskId,_tmpSize,_tmpNumber,_tmpChunkSize);
          final int _tmpStatus;
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
          _item.status = _tmpStatus;
          final int _tmpErrorCode;
          _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
          _item.errorCode = _tmpErrorCode;
          final String _tmpErrorMsg;
          // This is checked explicitly so a NULL error_msg becomes null on the object instead of
          // being read as a string.
          if (_cursor.isNull(_cursorIndexOfErrorMsg)) {
            _tmpErrorMsg = null;
          } else {
            _tmpErrorMsg = _cursor.getString(_cursorIndexOfErrorMsg);
          }
          _item.errorMsg = _tmpErrorMsg;
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }
}

/*
 * Holds the SQL that sets status, error code and error message on every CloudSliceFile row of one
 * task.
 */
package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class UpdateByTaskIdQuery extends SharedSQLiteStatement {
  public UpdateByTaskIdQuery(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "update CloudSliceFile set status=?, error_code=?, error_msg=? where file_task_id=?";
  }
}

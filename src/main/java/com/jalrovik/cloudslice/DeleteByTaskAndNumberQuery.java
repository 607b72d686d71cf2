/*
 * Holds the SQL that deletes the one CloudSliceFile row matching a task id and slice number, as a
 * Room shared statement.
 */
package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class DeleteByTaskAndNumberQuery extends SharedSQLiteStatement {
  public DeleteByTaskAndNumberQuery(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "delete from CloudSliceFile  where file_task_id=? AND number=?";
  }
}

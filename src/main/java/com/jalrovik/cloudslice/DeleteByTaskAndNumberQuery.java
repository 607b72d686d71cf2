package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

import com.jalrovik.database.StatementPool;

public final class DeleteByTaskAndNumberQuery extends StatementPool {
  public DeleteByTaskAndNumberQuery(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // Two placeholders, in order: file_task_id, then slice number.
    return "delete from CloudSliceFile  where file_task_id=? AND number=?";
  }
}

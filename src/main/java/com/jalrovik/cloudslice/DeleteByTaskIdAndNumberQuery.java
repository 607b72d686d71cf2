/*
 * Supplies the SQL for a reusable shared statement that deletes one slice, matched on both its
 * task id and its slice number.
 */
package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

public final class DeleteByTaskIdAndNumberQuery extends androidx.room.SharedSQLiteStatement {
    public DeleteByTaskIdAndNumberQuery(RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "delete from CloudSliceFile  where file_task_id=? AND number=?";
    }
}

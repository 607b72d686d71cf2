/*
 * Supplies the SQL that deletes all slice rows of one task; its single bind slot is the task id.
 */
package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

public final class DeleteByTask extends androidx.room.SharedSQLiteStatement {
    public DeleteByTask(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "delete from CloudSliceFile  where file_task_id=?";
    }
}

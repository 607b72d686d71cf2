/*
 * Supplies the SQL that deletes one slice row, matched by task id in slot 1 and slice number in
 * slot 2.
 */
package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

public final class DeleteByNumber extends androidx.room.SharedSQLiteStatement {
    public DeleteByNumber(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "delete from CloudSliceFile  where file_task_id=? AND number=?";
    }
}

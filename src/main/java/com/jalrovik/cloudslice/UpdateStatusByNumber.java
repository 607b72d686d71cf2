/*
 * Supplies the status update for one slice; the bind slots are 1 new status, 2 task id and 3 slice
 * number.
 */
package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

public final class UpdateStatusByNumber extends androidx.room.SharedSQLiteStatement {
    public UpdateStatusByNumber(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "update CloudSliceFile set status=? where file_task_id=? AND number=?";
    }
}

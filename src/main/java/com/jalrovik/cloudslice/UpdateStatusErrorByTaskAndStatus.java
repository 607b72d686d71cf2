/*
 * Supplies the update of status, error code and message for a task's slices whose current status
 * equals the value in slot 5.
 */
package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

public final class UpdateStatusErrorByTaskAndStatus extends androidx.room.SharedSQLiteStatement {
    public UpdateStatusErrorByTaskAndStatus(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "update CloudSliceFile set status=?, error_code=?, error_msg=? where file_task_id=? AND status =?";
    }
}

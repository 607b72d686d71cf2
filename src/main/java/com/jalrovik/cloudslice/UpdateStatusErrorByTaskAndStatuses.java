/*
 * Supplies the update of status, error code and message for slices of the task in slot 4 whose
 * status matches slot 5 or slot 6.
 */
package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

public final class UpdateStatusErrorByTaskAndStatuses extends androidx.room.SharedSQLiteStatement {
    public UpdateStatusErrorByTaskAndStatuses(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "update CloudSliceFile set status=?, error_code=?, error_msg=? where file_task_id=? AND (status =? or status =?)";
    }
}

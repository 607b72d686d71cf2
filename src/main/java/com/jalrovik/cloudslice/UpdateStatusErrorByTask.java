/*
 * Supplies the update that sets status, error code and message on every slice of the task whose id
 * is bound in slot 4.
 */
package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

public final class UpdateStatusErrorByTask extends androidx.room.SharedSQLiteStatement {
    public UpdateStatusErrorByTask(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "update CloudSliceFile set status=?, error_code=?, error_msg=? where file_task_id=?";
    }
}

/*
 * Supplies the update that sets status, error code and message on one slice, matched by task id in
 * slot 4 and number in slot 5.
 */
package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

public final class UpdateStatusErrorByNumber extends androidx.room.SharedSQLiteStatement {
    public UpdateStatusErrorByNumber(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "update CloudSliceFile set status=?, error_code=?, error_msg=? where file_task_id=? AND number=?";
    }
}

/*
 * Supplies a reusable statement that sets status, error code and error message on every slice of
 * one task, whatever its current status.
 */
package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

public final class UpdateStatusByTaskIdQuery extends androidx.room.SharedSQLiteStatement {
    public UpdateStatusByTaskIdQuery(RoomDatabase db) {
        super(db);
    }
    @Override
    public String createQuery() {
        return "update CloudSliceFile set status=?, error_code=?, error_msg=? where file_task_id=?";
    }
}

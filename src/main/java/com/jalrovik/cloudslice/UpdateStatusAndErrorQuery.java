package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class UpdateStatusAndErrorQuery extends SharedSQLiteStatement {
    public UpdateStatusAndErrorQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Touches only the slice with this task id and number, and sets its status and error
        // together. Placeholders in order: status, error_code, error_msg, file_task_id, number.
        return "update CloudSliceFile set status=?, error_code=?, error_msg=? where file_task_id=? AND number=?";
    }
}

package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class UpdateStatusByStatusesQuery extends SharedSQLiteStatement {
    public UpdateStatusByStatusesQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Placeholders five and six are the two current statuses that qualify a row for update.
        // The parentheses keep the OR inside the task filter so other tasks are never touched.
        return "update CloudSliceFile set status=?, error_code=?, error_msg=? where file_task_id=? AND (status =? or status =?)";
    }
}

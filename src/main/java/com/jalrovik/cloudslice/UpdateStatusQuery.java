package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class UpdateStatusQuery extends SharedSQLiteStatement {
    public UpdateStatusQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Changes only status, leaving any error_code and error_msg as they were.
        // Placeholders in order: status, file_task_id, number. This matches the bind order in
        // updateStatus.
        return "update CloudSliceFile set status=? where file_task_id=? AND number=?";
    }
}

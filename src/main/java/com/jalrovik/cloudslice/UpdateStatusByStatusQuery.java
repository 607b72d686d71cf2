package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class UpdateStatusByStatusQuery extends SharedSQLiteStatement {
    public UpdateStatusByStatusQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // The fifth placeholder is the current status that a row must have before it is updated;
        // slices of the task in other statuses are left as they are.
        return "update CloudSliceFile set status=?, error_code=?, error_msg=? where file_task_id=? AND status =?";
    }
}

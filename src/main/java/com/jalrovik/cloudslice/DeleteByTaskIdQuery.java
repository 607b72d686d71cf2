package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class DeleteByTaskIdQuery extends SharedSQLiteStatement {
    public DeleteByTaskIdQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Deletes all slices that share the given file_task_id and leaves slices of other tasks
        // in place.
        return "delete from CloudSliceFile  where file_task_id=?";
    }
}

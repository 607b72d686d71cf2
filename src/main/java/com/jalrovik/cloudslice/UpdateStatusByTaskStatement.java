/*
 * Holds a shared statement that sets status, error code and message on every slice of the task
 * bound at position 4, whatever their current status.
 */
package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class UpdateStatusByTaskStatement extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "update CloudSliceFile set status=?, error_code=?, error_msg=? where file_task_id=?";
    }

    public UpdateStatusByTaskStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}

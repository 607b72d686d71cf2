/*
 * Holds a shared statement that sets status, error code and message, then the task id, on that
 * task's rows in one given current status, in that bind order.
 */
package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class UpdateByTaskAndStatusStatement extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "update CloudSliceFile set status=?, error_code=?, error_msg=? where file_task_id=? AND status =?";
    }

    public UpdateByTaskAndStatusStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}

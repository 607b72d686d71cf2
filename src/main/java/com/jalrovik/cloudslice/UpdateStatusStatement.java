/*
 * Holds a shared statement that changes only the status of one slice. It binds status, then task
 * id, then slice number, and leaves the error columns unchanged.
 */
package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class UpdateStatusStatement extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "update CloudSliceFile set status=? where file_task_id=? AND number=?";
    }

    public UpdateStatusStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}

/*
 * Holds a shared statement that sets status, error code and message on one slice, with the task id
 * at position 4 and the slice number at position 5.
 */
package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class UpdateErrorStatement extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "update CloudSliceFile set status=?, error_code=?, error_msg=? where file_task_id=? AND number=?";
    }

    public UpdateErrorStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}

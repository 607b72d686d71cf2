/*
 * Holds a shared, reusable statement that deletes one slice row. Position 1 takes the task id and
 * position 2 takes the slice number.
 */
package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class DeleteByTaskAndNumberStatement extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "delete from CloudSliceFile  where file_task_id=? AND number=?";
    }

    public DeleteByTaskAndNumberStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}

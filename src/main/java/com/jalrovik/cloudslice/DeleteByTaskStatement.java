/*
 * Holds the shared, reusable statement that deletes all slice rows of one task, with its task id
 * bound at position 1.
 */
package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class DeleteByTaskStatement extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "delete from CloudSliceFile  where file_task_id=?";
    }

    public DeleteByTaskStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}

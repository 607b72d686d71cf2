/*
 * Holds the shared, reusable statement that deletes every row of the CloudSliceFile table for all
 * tasks, with no placeholders to bind.
 */
package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class DeleteAllStatement extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM CloudSliceFile";
    }

    public DeleteAllStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}

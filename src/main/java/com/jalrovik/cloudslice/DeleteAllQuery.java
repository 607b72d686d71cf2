package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class DeleteAllQuery extends SharedSQLiteStatement {
    public DeleteAllQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Takes no arguments and empties the table for every task; the row count deleted is
        // returned.
        return "DELETE FROM CloudSliceFile";
    }
}

package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

import com.jalrovik.database.StatementPool;

public final class DeleteAllQuery extends StatementPool {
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

package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

import com.jalrovik.dao.StatementPool;

public final class DeleteAllStatement extends StatementPool {
    @Override // com.jalrovik.dao.StatementPool
    public final String createQuery() {
        // No parameters. Empties the whole table; the caller gets the removed-row count.
        return "DELETE FROM CloudSliceFile";
    }

    public DeleteAllStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}

package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

public final class DeleteAllQuery extends com.jalrovik.h3.e {
    public DeleteAllQuery(RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        // Empties the table for every task; the row count deleted is returned.
        return "DELETE FROM CloudSliceFile";
    }
}

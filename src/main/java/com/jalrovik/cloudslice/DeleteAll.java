package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

/**
 * Empties the whole table, so it affects all tasks.
 */
public final class DeleteAll extends com.jalrovik.h3.e {
    public DeleteAll(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM CloudSliceFile";
    }
}

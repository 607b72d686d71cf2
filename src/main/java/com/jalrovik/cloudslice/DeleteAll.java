/*
 * Supplies the SQL that removes every CloudSliceFile row, which deleteAll runs as a shared
 * statement.
 */
package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

public final class DeleteAll extends androidx.room.SharedSQLiteStatement {
    public DeleteAll(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM CloudSliceFile";
    }
}

/*
 * Holds a shared statement like the single-status update, with the last two placeholders taking
 * two statuses. A row matches when its status equals either one.
 */
package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class UpdateByTaskAndTwoStatusStatement extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "update CloudSliceFile set status=?, error_code=?, error_msg=? where file_task_id=? AND (status =? or status =?)";
    }

    public UpdateByTaskAndTwoStatusStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}

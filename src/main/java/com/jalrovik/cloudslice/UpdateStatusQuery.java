package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

public final class UpdateStatusQuery extends com.jalrovik.h3.e {
    public UpdateStatusQuery(RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        // Changes only status, leaving any error_code and error_msg as they were.
        return "update CloudSliceFile set status=? where file_task_id=? AND number=?";
    }
}

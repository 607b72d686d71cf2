package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

public final class UpdateStatusByStatusQuery extends com.jalrovik.h3.e {
    public UpdateStatusByStatusQuery(RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        // Slices of the task in other statuses are left as they are.
        return "update CloudSliceFile set status=?, error_code=?, error_msg=? where file_task_id=? AND status =?";
    }
}

package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

public final class UpdateStatusByStatusesQuery extends com.jalrovik.h3.e {
    public UpdateStatusByStatusesQuery(RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        // The parentheses keep the OR inside the task filter so other tasks are never touched.
        return "update CloudSliceFile set status=?, error_code=?, error_msg=? where file_task_id=? AND (status =? or status =?)";
    }
}

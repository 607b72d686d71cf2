package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

public final class UpdateStatusAndErrorQuery extends com.jalrovik.h3.e {
    public UpdateStatusAndErrorQuery(RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        // Touches only the slice with this task id and number, and sets its status and error
        // together.
        return "update CloudSliceFile set status=?, error_code=?, error_msg=? where file_task_id=? AND number=?";
    }
}

package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

public final class DeleteByTaskIdQuery extends com.jalrovik.h3.e  {
    public DeleteByTaskIdQuery(RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        // Leaves slices of other tasks in place.
        return "delete from CloudSliceFile  where file_task_id=?";
    }
}

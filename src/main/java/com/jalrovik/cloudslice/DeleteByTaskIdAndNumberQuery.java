package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

public final class DeleteByTaskIdAndNumberQuery extends com.jalrovik.h3.e {
    public DeleteByTaskIdAndNumberQuery(RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        // Both task id and number must match, so at most the rows of one slice number are removed.
        return "delete from CloudSliceFile  where file_task_id=? AND number=?";
    }
}

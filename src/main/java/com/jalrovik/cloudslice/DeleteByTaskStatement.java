package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

import com.jalrovik.dao.StatementPool;

public final class DeleteByTaskStatement extends StatementPool {
    @Override // com.jalrovik.dao.StatementPool
    public final String createQuery() {
        // Single parameter: file_task_id. Removes every slice of that task.
        return "delete from CloudSliceFile  where file_task_id=?";
    }

    public DeleteByTaskStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}

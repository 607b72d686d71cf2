package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

/**
 * Binds one CloudSliceFile per row; the bind order must match the column list in createQuery.
 */
public final class InsertAdapter extends com.jalrovik.h3.a_2 {
    public InsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // OR REPLACE means inserting a slice whose key already exists replaces the stored row,
        // status and error included.
        return "INSERT OR REPLACE INTO `CloudSliceFile`"
                + " (`file_task_id`,`size`,`number`,`chunk_size`,`status`,`error_code`,`error_msg`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(com.jalrovik.l3.e stmt, Object item) {
        CloudSliceFile value = (CloudSliceFile) item;
        com.jalrovik.m3.d bindable = (com.jalrovik.m3.d) stmt;
        bindable.i(1, value.fileTaskId);
        bindable.i(2, value.sliceSize);
        bindable.i(3, value.sliceNumber);
        bindable.i(4, value.chunkSize);
        bindable.i(5, value.status);
        bindable.i(6, value.errorCode);
        String errorMsg = value.errorMsg;
        // Null errorMsg is written as SQL NULL so it reads back as null.
        if (errorMsg == null) {
            bindable.q(7);
        } else {
            bindable.t(7, errorMsg);
        }
    }
}

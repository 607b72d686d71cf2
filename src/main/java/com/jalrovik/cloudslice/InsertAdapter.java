/*
 * Writes slice objects into the CloudSliceFile table: Room's insertion adapter compiles the INSERT
 * OR REPLACE from createQuery and calls bind once per item, mapping each slice's seven fields onto
 * the placeholders in column order.
 */
package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

public final class InsertAdapter extends androidx.room.EntityInsertionAdapter {
    public InsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `CloudSliceFile`"
                + " (`file_task_id`,`size`,`number`,`chunk_size`,`status`,`error_code`,`error_msg`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Object item) {
        // Items must be CloudSliceFile; anything else fails with a ClassCastException.
        CloudSliceFile value = (CloudSliceFile) item;
        androidx.sqlite.db.SupportSQLiteProgram bindable = stmt;
        bindable.bindLong(1, value.fileTaskId);
        bindable.bindLong(2, value.sliceSize);
        bindable.bindLong(3, value.sliceNumber);
        bindable.bindLong(4, value.chunkSize);
        bindable.bindLong(5, value.status);
        bindable.bindLong(6, value.errorCode);
        String errorMsg = value.errorMsg;
        // A null errorMsg is bound as SQL NULL rather than as text.
        if (errorMsg == null) {
            bindable.bindNull(7);
        } else {
            bindable.bindString(7, errorMsg);
        }
    }
}

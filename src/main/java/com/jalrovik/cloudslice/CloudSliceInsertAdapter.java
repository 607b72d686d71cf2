package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Binds one CloudSliceFile to the seven-column INSERT OR REPLACE statement, with slot order
 * matching the column list in createQuery. Used per row for the batch insert of
 * CloudSliceFileDaoImpl.insert.
 */
public final class CloudSliceInsertAdapter extends EntityInsertionAdapter {
    public CloudSliceInsertAdapter(final RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE means a row that clashes with an existing key (a unique key) overwrites it
        // instead of failing the batch.
        return "INSERT OR REPLACE INTO `CloudSliceFile` (`file_task_id`,`size`,`number`,`chunk_size`,`status`,`error_code`,`error_msg`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object item) {
        CloudSliceFile value = (CloudSliceFile) item;
        SupportSQLiteStatement program = stmt;
        // Indexes 1 to 7 must match the column order in createQuery.
        program.bindLong(1, value.fileTaskId);
        program.bindLong(2, value.sliceSize);
        program.bindLong(3, value.sliceNumber);
        program.bindLong(4, value.chunkSize);
        program.bindLong(5, value.status);
        program.bindLong(6, value.errorCode);
        String errorMsg = value.errorMsg;
        // A null errorMsg is bound as SQL NULL, so it reads back as null.
        if (errorMsg == null) {
            program.bindNull(7);
        } else {
            program.bindString(7, errorMsg);
        }
    }
}

/*
 * Binds one CloudSliceFile row for Room's EntityInsertionAdapter, which compiles createQuery's SQL
 * and calls bind for each slice. The seven placeholders follow the column order of that SQL, and
 * INSERT OR REPLACE overwrites any existing row that conflicts with the new one.
 */
package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CloudSliceFileInsertAdapter extends EntityInsertionAdapter {
    /**
     * Positions 1 to 6 are always bound as integers, while the error message at position 7 becomes
     * SQL NULL when it is null.
     */
    @Override
    public final void bind(SupportSQLiteStatement sqlStatement, Object obj) {
        CloudSliceFile cloudSliceFile = (CloudSliceFile) obj;
        sqlStatement.bindLong(1, cloudSliceFile.fileTaskId);
        sqlStatement.bindLong(2, cloudSliceFile.sliceSize);
        sqlStatement.bindLong(3, (long) cloudSliceFile.sliceNumber);
        sqlStatement.bindLong(4, cloudSliceFile.chunkSize);
        sqlStatement.bindLong(5, (long) cloudSliceFile.status);
        sqlStatement.bindLong(6, (long) cloudSliceFile.errorCode);
        if (cloudSliceFile.errorMsg == null) {
            sqlStatement.bindNull(7);
        } else {
            sqlStatement.bindString(7, cloudSliceFile.errorMsg);
        }
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `CloudSliceFile` (`file_task_id`,`size`,`number`,`chunk_size`,`status`,`error_code`,`error_msg`) VALUES (?,?,?,?,?,?,?)";
    }

    public CloudSliceFileInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}

package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

/**
 * Binds one CloudSliceFile to the seven-column INSERT OR REPLACE statement, with slot order
 * matching the column list in createQuery.
 */
public final class CloudSliceInsertAdapter extends com.jalrovik.h3.a_2 {
    public CloudSliceInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE means a row that clashes with an existing key overwrites it instead of
        // failing the batch.
        return "INSERT OR REPLACE INTO `CloudSliceFile` (`file_task_id`,`size`,`number`,`chunk_size`,`status`,`error_code`,`error_msg`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(com.jalrovik.l3.e sqlStatement, Object obj) {
        CloudSliceFile cloudSliceFile = (CloudSliceFile) obj;
        com.jalrovik.l3.e sqlStatement2 = sqlStatement;
        ((com.jalrovik.m3.d) sqlStatement2).i(1, cloudSliceFile.fileTaskId);
        ((com.jalrovik.m3.d) sqlStatement2).i(2, cloudSliceFile.size);
        ((com.jalrovik.m3.d) sqlStatement2).i(3, (long) cloudSliceFile.number);
        ((com.jalrovik.m3.d) sqlStatement2).i(4, cloudSliceFile.chunkSize);
        ((com.jalrovik.m3.d) sqlStatement2).i(5, (long) cloudSliceFile.status);
        ((com.jalrovik.m3.d) sqlStatement2).i(6, (long) cloudSliceFile.errorCode);
        String str = cloudSliceFile.errorMsg;
        // A null errorMsg is bound as SQL NULL, so it reads back as null.
        if (str == null) {
            ((com.jalrovik.m3.d) sqlStatement2).q(7);
        } else {
            ((com.jalrovik.m3.d) sqlStatement2).t(7, str);
        }
    }
}

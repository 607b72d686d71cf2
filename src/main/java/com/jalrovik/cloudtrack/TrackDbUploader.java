package com.jalrovik.cloudtrack;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.jalrovik.service.CloudServiceFactory;
import androidx.room.util.CursorUtil;
import com.jalrovik.trackdb.TrackDaoImpl;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import com.heytap.cloudkit.libcommon.db.CloudDataBase;
import com.heytap.cloudkit.libcommon.db.CloudDataBaseType;
import com.heytap.cloudkit.libcommon.db.CloudPublicBase;
import com.heytap.cloudkit.libcommon.db.track.CloudTrackEntity;
import com.heytap.cloudkit.libcommon.netrequest.CloudHttpProxy;
import com.heytap.cloudkit.libcommon.track.CloudTrackType;

import java.util.ArrayList;

public final class TrackDbUploader {
    public boolean uploading;
    public volatile boolean mEnableRequestNet;

    /**
     * Uploads LOG-type tracks in batches of i2, deleting each batch only after a successful
     * upload.
     */
    public static void uploadTracks(int i2) {
        TrackDaoImpl queryDao = PublicDaoHolder.publicDao;
        int trackType = CloudTrackType.LOG.ordinal();
        RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("select * from CloudTrackEntity where track_type =? limit ?", 2);
        sqlQuery.bindLong(1, trackType);
        sqlQuery.bindLong(2, i2);
        // The read runs in its own transaction so the cursor sees one consistent snapshot.
        RoomDatabase queryDatabase = (RoomDatabase) queryDao.database;
        queryDatabase.assertNotSuspendingTransaction();
        queryDatabase.beginTransaction();
        int delete;
        ArrayList<CloudTrackEntity> query;
        try {
            delete = 0;
            Cursor cursor = DBUtil.query(queryDatabase, sqlQuery, false, null);
            try {
                int trackIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "track_id");
                int trackContentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "track_content");
                int trackTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "track_type");
                query = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    CloudTrackEntity entity = new CloudTrackEntity();
                    entity.setTrackId(cursor.getLong(trackIdIndex));
                    entity.setTrackContent(cursor.isNull(trackContentIndex) ? null : cursor.getString(trackContentIndex));
                    entity.setTrackType(cursor.getInt(trackTypeIndex));
                    query.add(entity);
                }
                // Marked successful inside the inner try so a failure while reading rolls the
                // transaction back.
                queryDatabase.setTransactionSuccessful();
            } finally {
                cursor.close();
                // The query object goes back to its pool with the cursor; it must not be used
                // after this.
                sqlQuery.release();
            }
        } finally {
            queryDatabase.endTransaction();
        }
        CloudKitLogUtil.debug("CloudTrack", "query size = " + query.size() + ",minTrackUploadCount = " + i2);
        if (query.isEmpty()) {
            return;
        }
        // The upload runs outside any transaction so no database lock is held during the network
        // call.
        boolean upload = upload(query);
        CloudKitLogUtil.debug("CloudTrack", "upload result = " + upload);
        // On failure the rows stay in the table and are retried on a later call.
        if (!upload) {
            return;
        }
        TrackDaoImpl deleteDao = PublicDaoHolder.publicDao;
        RoomDatabase deleteDatabase = (RoomDatabase) deleteDao.database;
        deleteDatabase.assertNotSuspendingTransaction();
        deleteDatabase.beginTransaction();
        try {
            SharedSQLiteStatement deleteStatement = deleteDao.deleteStatement;
            SupportSQLiteStatement statement = deleteStatement.acquire();
            try {
                // One pooled statement is rebound per row; all deletes commit together or not at
                // all.
                for (CloudTrackEntity entity : query) {
                    long trackId = entity.getTrackId();
                    statement.bindLong(1, trackId);
                    delete += statement.executeUpdateDelete();
                }
            } finally {
                deleteStatement.release(statement);
            }
            deleteDatabase.setTransactionSuccessful();
        } finally {
            deleteDatabase.endTransaction();
        }
        CloudKitLogUtil.debug("CloudTrack", "delete result = " + delete);
        // A full batch suggests more rows remain, so recurse; e.g. i2 = 50 and 50 read means try
        // again, 30 read means stop. Zero deletes also stops, avoiding an endless loop.
        if (delete > 0 && query.size() == i2) {
            uploadTracks(i2);
        }
    }

    /**
     * True only for HTTP code 200; any exception, including JSON parsing, counts as failure.
     */
    private static boolean upload(ArrayList<CloudTrackEntity> list) {
        boolean z2;
        try {
            if (CloudHttpProxy.execute(CloudServiceFactory.create(TrackReportApi.class).reportTrack(TrackUtils.toTrackInfoMap(list))).code == 200) {
                z2 = true;
            } else {
                z2 = false;
            }
            CloudKitLogUtil.debug("CloudTrackUtils", "upload track success = " + z2);
            return z2;
        } catch (Exception e2) {
            CloudKitLogUtil.error("CloudTrackUtils", "upload error e = " + e2);
            return false;
        }
    }

    /**
     * Holder class defers opening the public database until first use.
     */
    public static final class PublicDaoHolder {
        public static final TrackDaoImpl publicDao = ((CloudPublicBase) CloudDataBase.getInstance(CloudDataBaseType.PUBLIC)).getCloudConfigProvider();
    }
}

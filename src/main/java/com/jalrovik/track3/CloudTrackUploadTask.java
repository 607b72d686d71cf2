/*
 * A Runnable that runs one of two jobs, chosen by openFlags, which is fixed by the constructor
 * used. Flag 0 starts remote app-config handling on a RemoteAppConfigManager. Any other flag
 * decides whether to upload stored cloud tracks. dataGroup holds the target, and run casts it back
 * to the type its branch expects.
 */
package com.jalrovik.track3;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.jalrovik.account.CommonHelper;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.jalrovik.cloudtrack.TrackDbUploader;
import com.jalrovik.crash.LogTags;
import com.jalrovik.trackdb.TrackDaoImpl;
import kotlin.jvm.internal.Intrinsics;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudServerConfig;
import com.oplus.nearx.track.internal.remoteconfig.RemoteAppConfigManager;
import com.oplus.nearx.track.internal.utils.Logger;

public final class CloudTrackUploadTask implements Runnable {
    public final Object dataGroup;
    public final boolean isForceCommit;
    /**
     * 0 selects the config branch; any other value selects the track-upload branch.
     */
    public final int openFlags;

    public CloudTrackUploadTask(RemoteAppConfigManager remoteAppConfigManager, boolean forceCommit) {
        this.openFlags = 0;
        this.dataGroup = remoteAppConfigManager;
        this.isForceCommit = forceCommit;
    }

    public CloudTrackUploadTask(TrackDbUploader trackDbUploader) {
        this.openFlags = 1;
        this.dataGroup = trackDbUploader;
        // With isForceCommit fixed to false, tasks made by this constructor always count the
        // stored rows before uploading.
        this.isForceCommit = false;
    }

    @Override
    public final void run() {
        switch (this.openFlags) {
            case 0:
                RemoteAppConfigManager remoteAppConfigManager = (RemoteAppConfigManager) this.dataGroup;
                // Throws NullPointerException if the stored manager is null.
                Intrinsics.checkNotNullParameter(remoteAppConfigManager, "this$0");
                Logger.b(LogTags.logger, "RemoteConfigManager", "init appConfigControl starting... delay 3S", null, 12);
                remoteAppConfigManager.i(this.isForceCommit);
                return;
            default:
                TrackDbUploader trackDbUploader = (TrackDbUploader) this.dataGroup;
                boolean forceCommit = this.isForceCommit;
                CloudServerConfig cloudServerConfig = CommonHelper.serverConfig;
                // Uses the server's threshold when a config is loaded, and 300 otherwise.
                int minUploadCount = cloudServerConfig == null ? 300 : cloudServerConfig.minUploadCount;
                if (forceCommit) {
                    TrackDbUploader.uploadTracks(minUploadCount);
                    return;
                }
                TrackDaoImpl dao = TrackDbUploader.PublicDaoHolder.publicDao;
                int queryCount = 0;
                // A count query with no bind arguments, run through the track DAO's Room database.
                RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("select count(track_id) from CloudTrackEntity", 0);
                RoomDatabase roomDatabase = (RoomDatabase) dao.database;
                // Room throws here if called inside a suspending transaction, so the blocking read
                // below cannot run inside one.
                roomDatabase.assertNotSuspendingTransaction();
                roomDatabase.beginTransaction();
                try {
                    Cursor query = DBUtil.query(roomDatabase, sqlQuery, false);
                    try {
                        // An empty cursor leaves the count at 0.
                        if (query.moveToFirst()) {
                            queryCount = query.getInt(0);
                        }
                        roomDatabase.setTransactionSuccessful();
                    } finally {
                        // The cursor is closed and the query released before the transaction ends,
                        // even if reading fails.
                        query.close();
                        sqlQuery.release();
                    }
                } finally {
                    roomDatabase.endTransaction();
                }
                CloudKitLogUtil.debug("CloudTrack", "commit queryCount = " + queryCount + ",minTrackUploadCount = " + minUploadCount);
                // Example: with the default threshold of 300, 250 stored tracks give no upload,
                // while 300 or more trigger one.
                if (queryCount >= minUploadCount) {
                    TrackDbUploader.uploadTracks(minUploadCount);
                }
        }
    }
}

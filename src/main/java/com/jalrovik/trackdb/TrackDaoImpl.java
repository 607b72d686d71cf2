package com.jalrovik.trackdb;

import androidx.room.RoomDatabase;

import com.jalrovik.cloudslice.CloudFileTrackInsertAdapter;
import com.jalrovik.cloudslice.CloudIOFileMixedQuery;

/**
 * DAO of the CloudTrackEntity table of the public cloud database (CloudPublicBase
 * .getCloudConfigProvider). It holds the database and the two prepared statements; callers run
 * them inside their own transactions on database: the insert adapter writes a track row
 * (kind 1 = CloudTrackEntity), the delete statement removes one row by track_id.
 */
public final class TrackDaoImpl {

    public final RoomDatabase database;

    public final CloudFileTrackInsertAdapter insertionAdapter;

    public final CloudIOFileMixedQuery deleteStatement;

    public TrackDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new CloudFileTrackInsertAdapter(database, 1);
        // Every variant above 18 is "DELETE FROM CloudTrackEntity WHERE track_id = ?".
        this.deleteStatement = new CloudIOFileMixedQuery(database, 19);
    }
}

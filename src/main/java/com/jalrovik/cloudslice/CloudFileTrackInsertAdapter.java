/*
 * Turns Room entity objects into rows of one of two SQLite tables. The table is chosen once, by
 * the kind passed to the constructor. Room's EntityInsertionAdapter compiles the text from
 * createQuery and runs bind for each entity handed to its insert calls, filling the placeholders
 * before the statement executes. Both statements are INSERT OR REPLACE, so a row that clashes with
 * a stored one on a unique or primary key deletes and replaces it. Placeholder positions in bind
 * must follow the column order in createQuery exactly.
 */
package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.heytap.cloudkit.libcommon.db.track.CloudTrackEntity;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

/**
 * The base class is typed on Object, so the cast in bind is the only check that an entity matches
 * kind. A mismatched object fails there with ClassCastException.
 */
public final class CloudFileTrackInsertAdapter extends EntityInsertionAdapter<Object> {
    // 0 inserts CloudIOFile rows, any other value CloudTrackEntity rows
    public final int kind;

    /**
     * The database goes to Room's base class, which prepares statements from it. kind is set here
     * and is never reassigned.
     */
    public CloudFileTrackInsertAdapter(RoomDatabase database, int i) {
        super(database);
        this.kind = i;
    }

    @Override
    public final String createQuery() {
        // Switches on the same kind as bind, so the query and its bindings always describe the
        // same table.
        switch (kind) {
            case 0:
                // There are thirty-two placeholders. The seventeenth, for _id, is wrapped in
                // nullif, so a bound 0 is written as NULL and any other id is written unchanged.
                return "INSERT OR REPLACE INTO `CloudIOFile` (`record_id`,`module`,`zone`,`type`,`file_uri`,`md5`,`cloud_id`,`file_path`,`share_info`,`cache_uri`,`thumb_info`,`priority`,`extra`,`server_extra`,`check_payload`,`limit_type`,`_id`,`file_size`,`status`,`slice_rule_id`,`space_id`,`io_url`,`complete_url`,`error_code`,`sub_error_code`,`error_msg`,`update_time`,`ignore_space_logic`,`server_md5`,`sub_download_type`,`download_support_range`,`user_route`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            default:
                // track_id is wrapped in nullif, so a track id of 0 goes in as NULL.
                return "INSERT OR REPLACE INTO `CloudTrackEntity` (`track_id`,`track_content`,`track_type`) VALUES (nullif(?, 0),?,?)";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (kind) {
        case 0:
            // Each String getter is tested for null and bound with bindNull, so bindString never
            // receives null. Numeric getters go straight to bindLong with no null branch.
            CloudIOFile value = (CloudIOFile) entity;
            if (value.getRecordId() == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, value.getRecordId());
            }
            if (value.getModule() == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, value.getModule());
            }
            if (value.getZone() == null) {
                statement.bindNull(3);
            } else {
                statement.bindString(3, value.getZone());
            }
            // Index 4 is the type column. Every index from here on must match its column's
            // position in the case 0 query.
            statement.bindLong(4, value.getType());
            if (value.getFileUri() == null) {
                statement.bindNull(5);
            } else {
                statement.bindString(5, value.getFileUri());
            }
            if (value.getMd5() == null) {
                statement.bindNull(6);
            } else {
                statement.bindString(6, value.getMd5());
            }
            if (value.getCloudId() == null) {
                statement.bindNull(7);
            } else {
                statement.bindString(7, value.getCloudId());
            }
            if (value.getFilePath() == null) {
                statement.bindNull(8);
            } else {
                statement.bindString(8, value.getFilePath());
            }
            if (value.getShareInfo() == null) {
                statement.bindNull(9);
            } else {
                statement.bindString(9, value.getShareInfo());
            }
            if (value.getCacheUri() == null) {
                statement.bindNull(10);
            } else {
                statement.bindString(10, value.getCacheUri());
            }
            // The thumb info getter fills the thumb_info column at position 11.
            if (value.getCloudThumbInfo() == null) {
                statement.bindNull(11);
            } else {
                statement.bindString(11, value.getCloudThumbInfo());
            }
            statement.bindLong(12, value.getPriority());
            if (value.getExtra() == null) {
                statement.bindNull(13);
            } else {
                statement.bindString(13, value.getExtra());
            }
            if (value.getServerExtra() == null) {
                statement.bindNull(14);
            } else {
                statement.bindString(14, value.getServerExtra());
            }
            if (value.getCheckPayload() == null) {
                statement.bindNull(15);
            } else {
                statement.bindString(15, value.getCheckPayload());
            }
            statement.bindLong(16, value.getLimitType());
            // Position 17 feeds the nullif in the query. For example, id 42 is stored as 42, while
            // id 0 becomes NULL in _id.
            statement.bindLong(17, value.getId());
            statement.bindLong(18, value.getFileSize());
            statement.bindLong(19, value.getStatus());
            if (value.getSliceRuleId() == null) {
                statement.bindNull(20);
            } else {
                statement.bindString(20, value.getSliceRuleId());
            }
            if (value.getSpaceId() == null) {
                statement.bindNull(21);
            } else {
                statement.bindString(21, value.getSpaceId());
            }
            if (value.getIoUrl() == null) {
                statement.bindNull(22);
            } else {
                statement.bindString(22, value.getIoUrl());
            }
            if (value.getCompleteUrl() == null) {
                statement.bindNull(23);
            } else {
                statement.bindString(23, value.getCompleteUrl());
            }
            statement.bindLong(24, value.getErrorCode());
            statement.bindLong(25, value.getSubErrorCode());
            if (value.getErrorMsg() == null) {
                statement.bindNull(26);
            } else {
                statement.bindString(26, value.getErrorMsg());
            }
            statement.bindLong(27, value.getUpdateTime());
            statement.bindLong(28, value.getIgnoreSpaceLogic());
            if (value.getServerMd5() == null) {
                statement.bindNull(29);
            } else {
                statement.bindString(29, value.getServerMd5());
            }
            statement.bindLong(30, value.getSubDownloadType());
            // getIsSupportRange fills download_support_range, the thirty-first column.
            statement.bindLong(31, value.getIsSupportRange());
            if (value.getUserRoute() == null) {
                statement.bindNull(32);
                // Returns straight out of bind, so control never falls into the track-entity
                // branch below.
                return;
            } else {
                statement.bindString(32, value.getUserRoute());
                return;
            }
        default:
            // Every kind other than 0 reaches here, so the entity must be a CloudTrackEntity.
            CloudTrackEntity trackEntity = (CloudTrackEntity) entity;
            // A track id of 0 bound here is turned into NULL by the nullif in the track query.
            statement.bindLong(1, trackEntity.getTrackId());
            if (trackEntity.getTrackContent() == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, trackEntity.getTrackContent());
            }
            // Three parameters in all, matching track_id, track_content and track_type in order.
            statement.bindLong(3, trackEntity.getTrackType());
            return;
        }
    }
}

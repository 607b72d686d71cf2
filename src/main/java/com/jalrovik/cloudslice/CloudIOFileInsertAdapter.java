/*
 * Writes CloudIOFile objects into the CloudIOFile table through Room's insertion machinery. Room
 * prepares the statement from createQuery once. For each entity passed to the adapter's insert
 * calls, it runs bind to fill the thirty-two placeholders in column order, then executes the
 * statement. The statement is INSERT OR REPLACE, so an entity that clashes with an existing row on
 * a unique or primary key replaces that row instead of failing.
 */
package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

/**
 * Declared on the raw EntityInsertionAdapter type, so bind receives an Object and relies on its
 * cast to reject anything that is not a CloudIOFile.
 */
public final class CloudIOFileInsertAdapter extends EntityInsertionAdapter {
    public CloudIOFileInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        // The nullif on the seventeenth placeholder turns a bound id of 0 into NULL for _id. Every
        // other value is written unchanged.
        return "INSERT OR REPLACE INTO `CloudIOFile` (`record_id`,`module`,`zone`,`type`,`file_uri`,`md5`,`cloud_id`,`file_path`,`share_info`,`cache_uri`,`thumb_info`,`priority`,`extra`,`server_extra`,`check_payload`,`limit_type`,`_id`,`file_size`,`status`,`slice_rule_id`,`space_id`,`io_url`,`complete_url`,`error_code`,`sub_error_code`,`error_msg`,`update_time`,`ignore_space_logic`,`server_md5`,`sub_download_type`,`download_support_range`,`user_route`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement sqlStatement, Object entity) {
        // An argument that is not a CloudIOFile throws ClassCastException here, before any
        // parameter is bound.
        CloudIOFile value = (CloudIOFile) entity;
        // A local alias of the parameter; it does not change what gets bound.
        SupportSQLiteStatement statement = sqlStatement;
        // A text getter that returns null is bound with bindNull, otherwise with bindString. The
        // same pattern repeats for every text column below.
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
        // Numeric getters are bound directly with bindLong and have no null branch.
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
        // Position 17 is _id. A getId() of 0 binds 0, which the query stores as NULL, while a
        // getId() of 7 stores 7.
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
        // getIsSupportRange feeds the download_support_range column at position 31.
        statement.bindLong(31, value.getIsSupportRange());
        // user_route is the thirty-second and final parameter, which closes the query's column
        // list.
        if (value.getUserRoute() == null) {
            statement.bindNull(32);
        } else {
            statement.bindString(32, value.getUserRoute());
        }
    }
}

/*
 * Maps Room entities to rows of either the CloudIOFile table or the CloudTransferRecordEntity
 * table. The kind chosen at construction selects both the SQL text and the binding code. Room
 * compiles the createQuery text and, for each entity given to its insert calls, runs bind to fill
 * the placeholders in column order. Kind 0 targets CloudIOFile; every other kind produces the same
 * transfer-record statement and the same six bindings. Each statement is INSERT OR REPLACE, so a
 * row that clashes on a unique or primary key replaces the stored one.
 */
package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

/**
 * Raw base type: entities reach bind as Object, and the cast for the current kind is the only type
 * check.
 */
public final class CloudTransferRecordInsertAdapter extends EntityInsertionAdapter {
    // 0 inserts CloudIOFile rows, any other value CloudTransferRecordEntity rows
    public final int kind;

    /**
     * kind is stored once and read by both createQuery and bind, so they always agree on the
     * table.
     */
    public CloudTransferRecordInsertAdapter(RoomDatabase database, int i) {
        super(database);
        this.kind = i;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                // The seventeenth placeholder, for _id, is wrapped in nullif, so an id of 0 is
                // written as NULL.
                return "INSERT OR REPLACE INTO `CloudIOFile` (`record_id`,`module`,`zone`,`type`,`file_uri`,`md5`,`cloud_id`,`file_path`,`share_info`,`cache_uri`,`thumb_info`,`priority`,`extra`,`server_extra`,`check_payload`,`limit_type`,`_id`,`file_size`,`status`,`slice_rule_id`,`space_id`,`io_url`,`complete_url`,`error_code`,`sub_error_code`,`error_msg`,`update_time`,`ignore_space_logic`,`server_md5`,`sub_download_type`,`download_support_range`,`user_route`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 1:
                // There is no nullif here, so _key is written exactly as bound, including NULL
                // when the key is null.
                return "INSERT OR REPLACE INTO `CloudTransferRecordEntity` (`_key`,`transfer_type`,`file_size`,`data`,`success_count`,`fail_count`) VALUES (?,?,?,?,?,?)";
            case 2:
                return "INSERT OR REPLACE INTO `CloudTransferRecordEntity` (`_key`,`transfer_type`,`file_size`,`data`,`success_count`,`fail_count`) VALUES (?,?,?,?,?,?)";
            case 3:
                return "INSERT OR REPLACE INTO `CloudTransferRecordEntity` (`_key`,`transfer_type`,`file_size`,`data`,`success_count`,`fail_count`) VALUES (?,?,?,?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `CloudTransferRecordEntity` (`_key`,`transfer_type`,`file_size`,`data`,`success_count`,`fail_count`) VALUES (?,?,?,?,?,?)";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement sqlStatement, Object entity) {
        SupportSQLiteStatement statement = sqlStatement;
        switch (kind) {
        case 0:
            // A text getter that returns null binds SQL NULL, otherwise its string; numeric
            // getters go straight to bindLong.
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
            // Position 17 meets the nullif: id 0 is stored as NULL in _id, and id 9 is stored as
            // 9.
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
            // getIsSupportRange fills download_support_range at position 31.
            statement.bindLong(31, value.getIsSupportRange());
            if (value.getUserRoute() == null) {
                statement.bindNull(32);
            } else {
                statement.bindString(32, value.getUserRoute());
                // Both breaks leave the switch, so no transfer-record binding runs for a
                // CloudIOFile.
                break;
            }
            break;
        case 1:
            // Values come straight from the record's fields rather than from getters.
            CloudTransferRecord value2 = (CloudTransferRecord) entity;
            // key is the only value with a null branch. For example, a record with a null key and
            // fileSize 1024 binds NULL at 1 and 1024 at 3.
            if (value2.key == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, value2.key);
            }
            statement.bindLong(2, value2.transferType);
            statement.bindLong(3, value2.fileSize);
            // The transferData field fills the data column at position 4.
            statement.bindLong(4, value2.transferData);
            // success_count and fail_count take positions 5 and 6, the last of the six
            // placeholders.
            statement.bindLong(5, value2.successCount);
            statement.bindLong(6, value2.failCount);
            break;
        case 2:
            // Kind 2 binds exactly as kind 1 does, against the same statement.
            CloudTransferRecord value3 = (CloudTransferRecord) entity;
            if (value3.key == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, value3.key);
            }
            statement.bindLong(2, value3.transferType);
            statement.bindLong(3, value3.fileSize);
            statement.bindLong(4, value3.transferData);
            statement.bindLong(5, value3.successCount);
            statement.bindLong(6, value3.failCount);
            break;
        case 3:
            // Kind 3 binds the same six values in the same order.
            CloudTransferRecord value4 = (CloudTransferRecord) entity;
            if (value4.key == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, value4.key);
            }
            statement.bindLong(2, value4.transferType);
            statement.bindLong(3, value4.fileSize);
            statement.bindLong(4, value4.transferData);
            statement.bindLong(5, value4.successCount);
            statement.bindLong(6, value4.failCount);
            break;
        default:
            // Any kind outside 0 to 3 lands here, and its entity must still be a
            // CloudTransferRecord.
            CloudTransferRecord value5 = (CloudTransferRecord) entity;
            if (value5.key == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, value5.key);
            }
            statement.bindLong(2, value5.transferType);
            statement.bindLong(3, value5.fileSize);
            statement.bindLong(4, value5.transferData);
            statement.bindLong(5, value5.successCount);
            statement.bindLong(6, value5.failCount);
            break;
        }
    }
}

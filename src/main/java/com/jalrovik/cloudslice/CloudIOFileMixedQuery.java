/*
 * Gives Room's shared, reusable statement machinery one update or delete SQL string for the
 * cloudIOFile, CloudKeyValue or CloudTrackEntity tables, chosen by an integer fixed at
 * construction. Room calls createQuery when it first compiles the statement and then reuses the
 * compiled form for the life of the instance. Callers bind arguments by position before executing
 * through the base class.
 */
package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class CloudIOFileMixedQuery extends SharedSQLiteStatement {
    /**
     * Being final, the variant cannot change after Room has compiled its statement.
     */
    public final int variant;

    public CloudIOFileMixedQuery(RoomDatabase database, int variant) {
        super(database);
        this.variant = variant;
    }

    @Override // com.jalrovik.h3.StatementPool
    public final String createQuery() {
        // Placeholders are numbered left to right, SET values before WHERE keys; in variant 0,
        // index 1 is io_url, 2 is complete_url, and 3 to 8 are module through share_info.
        switch (this.variant) {
            case 0:
                return "UPDATE cloudIOFile SET io_url=?, complete_url=? WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 1:
                return "DELETE from cloudIOFile WHERE module=? AND zone=?  AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 2:
                return "DELETE from cloudIOFile";
            case 3:
                // Variant 3 takes 18 arguments. Variant 6 has the same shape without file_size, so
                // its match keys start at index 10 rather than 11.
                return "UPDATE cloudIOFile SET status=?, error_code=?, sub_error_code=?, error_msg=?, update_time=?, priority=?, extra=?, record_id=?, limit_type=?, file_size=? WHERE module=? AND zone=? AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 4:
                return "UPDATE cloudIOFile SET slice_rule_id=?, user_route=? WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 5:
                // Rows found by file_path must also match cloud_id and thumb_info, which makes
                // eight keys. The file_uri forms match on six.
                return "UPDATE cloudIOFile SET io_url=?, file_size=? WHERE module=? AND zone=? AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 6:
                return "UPDATE cloudIOFile SET status=?, error_code=?, sub_error_code=?, error_msg=?, update_time=?, priority=?, extra=?, record_id=?, limit_type=? WHERE module=? AND zone=? AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 7:
                return "UPDATE cloudIOFile SET cache_uri=? WHERE module=? AND zone=?  AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 8:
                // Variant 8 clears a module and zone pair, and variant 12 clears a whole module.
                return "DELETE from cloudIOFile WHERE module=? and zone=?";
            case 9:
                return "UPDATE cloudIOFile SET status=?, error_code=?, sub_error_code=?, error_msg=?, update_time=? WHERE module=? AND zone=? AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 10:
                return "UPDATE cloudIOFile SET cloud_id=?, check_payload=? WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 11:
                return "UPDATE cloudIOFile SET slice_rule_id=? WHERE module=? AND zone=?  AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 12:
                return "DELETE from cloudIOFile WHERE module=?";
            case 13:
                return "UPDATE cloudIOFile SET status=?, error_code=?, sub_error_code=?, error_msg=?, update_time=?, priority=?, extra=?, record_id=?, space_id=?, limit_type=?, ignore_space_logic=? WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 14:
                return "UPDATE cloudIOFile SET file_size=? WHERE module=? AND zone=?  AND type=? AND file_uri=? AND md5=? AND share_info=?";
            // The bound argument is treated as a literal, case-sensitive prefix of cloudkey.
            // It is compared exactly, with no wildcard characters.
            case 15:
                // ?1 appears twice but is a single binding, so one value at index 1 fills both.
                // Binding "ab" compares the first 2 characters, which matches "abc" but not "xab".
                return "delete from CloudKeyValue where substr(cloudkey, 1, length(?1)) = ?1";
            case 16:
                return "delete from CloudKeyValue where substr(cloudkey, 1, length(?1)) = ?1";
            case 17:
                return "delete from CloudKeyValue where substr(cloudkey, 1, length(?1)) = ?1";
            case 18:
                return "delete from CloudKeyValue where substr(cloudkey, 1, length(?1)) = ?1";
            default:
                // Any variant outside 0 to 18, including negatives, deletes one track row by its
                // id.
                return "DELETE FROM `CloudTrackEntity` WHERE `track_id` = ?";
        }
    }
}

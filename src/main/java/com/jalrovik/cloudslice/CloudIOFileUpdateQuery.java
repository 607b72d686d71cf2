/*
 * Maps a fixed integer variant to one SQL string for Room's SharedSQLiteStatement, which compiles
 * the string from createQuery, reuses it and binds arguments by 1-based position. Variants 0 to 14
 * rewrite or delete cloudIOFile rows. Those rows are keyed by path columns (module, zone, type,
 * file_path, md5, cloud_id, thumb_info, share_info) or by uri columns (module, zone, type,
 * file_uri, md5, share_info). Variant 15 empties CloudSliceRule, and 16 to 19 empty
 * CloudTransferRecordEntity. Any other value deletes the CloudKeyValue rows whose cloudkey equals
 * the single bound value.
 */
package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class CloudIOFileUpdateQuery extends SharedSQLiteStatement {
    /**
     * Set once at construction, so every statement Room compiles from this object uses the same
     * string.
     */
    public final int variant;

    public CloudIOFileUpdateQuery(RoomDatabase database, int variant) {
        super(database);
        this.variant = variant;
    }

    @Override // com.jalrovik.h3.StatementPool
    public final String createQuery() {
        // Values without a case, such as 24 or -1, go to default, which returns the same text as
        // cases 20 to 22.
        switch (this.variant) {
            case 0:
                // For example, slice_rule_id binds at index 1 and user_route at 2, then module at
                // 3 through share_info at 8.
                return "UPDATE cloudIOFile SET slice_rule_id=?, user_route=? WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 1:
                return "UPDATE cloudIOFile SET io_url=?, file_size=? WHERE module=? AND zone=? AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 2:
                return "UPDATE cloudIOFile SET status=?, error_code=?, sub_error_code=?, error_msg=?, update_time=?, priority=?, extra=?, record_id=?, limit_type=? WHERE module=? AND zone=? AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 3:
                return "UPDATE cloudIOFile SET cache_uri=? WHERE module=? AND zone=?  AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 4:
                // Lowercase and is the same operator as AND, so this clears every row for one
                // module and zone pair.
                return "DELETE from cloudIOFile WHERE module=? and zone=?";
            case 5:
                return "UPDATE cloudIOFile SET status=?, error_code=?, sub_error_code=?, error_msg=?, update_time=? WHERE module=? AND zone=? AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 6:
                return "UPDATE cloudIOFile SET cloud_id=?, check_payload=? WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 7:
                return "UPDATE cloudIOFile SET slice_rule_id=? WHERE module=? AND zone=?  AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 8:
                return "DELETE from cloudIOFile WHERE module=?";
            case 9:
                return "UPDATE cloudIOFile SET status=?, error_code=?, sub_error_code=?, error_msg=?, update_time=?, priority=?, extra=?, record_id=?, space_id=?, limit_type=?, ignore_space_logic=? WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 10:
                return "UPDATE cloudIOFile SET file_size=? WHERE module=? AND zone=?  AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 11:
                // Has fourteen placeholders: space_id at 1 through slice_rule_id at 8, then module
                // at 9 through share_info at 14.
                return "UPDATE cloudIOFile SET space_id=?, cloud_id=?, check_payload=?, io_url=?, complete_url=?, user_route=?, server_extra=?, slice_rule_id=? WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 12:
                // All eight path columns must match, so a row that differs only in thumb_info, for
                // example, is not deleted.
                return "DELETE from cloudIOFile WHERE module=? AND zone=? AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 13:
                // Finds the row by uri key instead of the path key used in variant 5, and sets the
                // same five status columns.
                return "UPDATE cloudIOFile SET status=?, error_code=?, sub_error_code=?, error_msg=?, update_time=?  WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 14:
                return "UPDATE cloudIOFile SET space_id=?, server_extra=? WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 15:
                // Removes every CloudSliceRule row and takes no arguments.
                return "DELETE FROM CloudSliceRule";
            case 16:
                // Variants 16 to 19 all return this unfiltered delete.
                return "DELETE FROM CloudTransferRecordEntity";
            case 17:
                return "DELETE FROM CloudTransferRecordEntity";
            case 18:
                return "DELETE FROM CloudTransferRecordEntity";
            case 19:
                return "DELETE FROM CloudTransferRecordEntity";
            case 20:
                // Matches cloudkey exactly, unlike the LIKE prefix deletes in
                // CloudIOFileMixedQuery; if no key equals the bound value, nothing is removed.
                return "delete from CloudKeyValue where cloudkey=?";
            case 21:
                return "delete from CloudKeyValue where cloudkey=?";
            case 22:
                return "delete from CloudKeyValue where cloudkey=?";
            default:
                return "delete from CloudKeyValue where cloudkey=?";
        }
    }
}

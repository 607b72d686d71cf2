/*
 * Returns SQL for a Room shared statement selected by a fixed variant; Room compiles the returned
 * string and reuses it, and callers bind values by 1-based position. Variants 0 to 15 update
 * cloudIOFile rows matched by the eight path columns or the six uri columns. They also delete
 * those rows by such a key, by module, by module and zone, or all at once. Any other variant,
 * including negative values, deletes CloudTransferRecordEntity rows whose data column is below the
 * single bound value.
 */
package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class CloudTransferRecordDeleteQuery extends SharedSQLiteStatement {
    /**
     * Fixed at construction, because Room may call createQuery again for a fresh statement and
     * each copy must get the same SQL.
     */
    public final int variant;

    public CloudTransferRecordDeleteQuery(RoomDatabase database, int variant) {
        super(database);
        this.variant = variant;
    }

    @Override // com.jalrovik.h3.StatementPool
    public final String createQuery() {
        // Values 16 and above without a case, and any negative value, go to default, which returns
        // the same data cutoff delete.
        switch (this.variant) {
            case 0:
                // The new cache_uri binds at index 1, then the path key at indexes 2 to 9.
                return "UPDATE cloudIOFile SET cache_uri=? WHERE module=? AND zone=?  AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 1:
                return "DELETE from cloudIOFile WHERE module=? and zone=?";
            case 2:
                return "UPDATE cloudIOFile SET status=?, error_code=?, sub_error_code=?, error_msg=?, update_time=? WHERE module=? AND zone=? AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 3:
                return "UPDATE cloudIOFile SET cloud_id=?, check_payload=? WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 4:
                return "UPDATE cloudIOFile SET slice_rule_id=? WHERE module=? AND zone=?  AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 5:
                return "DELETE from cloudIOFile WHERE module=?";
            case 6:
                // Has seventeen placeholders: eleven set values ending with ignore_space_logic,
                // then the six uri-key values.
                return "UPDATE cloudIOFile SET status=?, error_code=?, sub_error_code=?, error_msg=?, update_time=?, priority=?, extra=?, record_id=?, space_id=?, limit_type=?, ignore_space_logic=? WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 7:
                return "UPDATE cloudIOFile SET file_size=? WHERE module=? AND zone=?  AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 8:
                // Has fourteen placeholders: eight upload values, then the uri key at indexes 9 to
                // 14.
                return "UPDATE cloudIOFile SET space_id=?, cloud_id=?, check_payload=?, io_url=?, complete_url=?, user_route=?, server_extra=?, slice_rule_id=? WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 9:
                return "DELETE from cloudIOFile WHERE module=? AND zone=? AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 10:
                return "UPDATE cloudIOFile SET status=?, error_code=?, sub_error_code=?, error_msg=?, update_time=?  WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 11:
                return "UPDATE cloudIOFile SET space_id=?, server_extra=? WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 12:
                return "UPDATE cloudIOFile SET io_url=?, complete_url=? WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 13:
                return "DELETE from cloudIOFile WHERE module=? AND zone=?  AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 14:
                // Has no filter or arguments and removes every cloudIOFile row.
                return "DELETE from cloudIOFile";
            case 15:
                return "UPDATE cloudIOFile SET status=?, error_code=?, sub_error_code=?, error_msg=?, update_time=?, priority=?, extra=?, record_id=?, limit_type=?, file_size=? WHERE module=? AND zone=? AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 16:
                // The comparison is strictly less-than, so a row whose data equals the bound value
                // stays, and a row with NULL data never matches. For example, with integer data,
                // binding 100 removes 99 but keeps 100.
                return "DELETE FROM CloudTransferRecordEntity WHERE data < ? ";
            case 17:
                // Variants 16 to 18 and default all return this same cutoff delete.
                return "DELETE FROM CloudTransferRecordEntity WHERE data < ? ";
            case 18:
                return "DELETE FROM CloudTransferRecordEntity WHERE data < ? ";
            default:
                return "DELETE FROM CloudTransferRecordEntity WHERE data < ? ";
        }
    }
}

/*
 * Picks the SQL for a Room shared statement from a fixed integer variant; Room compiles what
 * createQuery returns and reuses it, with arguments bound by 1-based position. Variants 0 to 14
 * all work on cloudIOFile. They rewrite upload fields, status columns, cache_uri or file_size, or
 * delete rows by path key, by uri key, by module and zone, or across the whole table. Every
 * variant outside 0 to 14 clears the entire CloudKeyValue table and takes no arguments.
 */
package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class CloudKeyValueQuery extends SharedSQLiteStatement {
    /**
     * Read by createQuery, which Room may call again to build a new statement while the cached one
     * is busy, so it stays final.
     */
    public final int variant;

    public CloudKeyValueQuery(RoomDatabase database, int variant) {
        super(database);
        this.variant = variant;
    }

    @Override // com.jalrovik.h3.StatementPool
    public final String createQuery() {
        // Values above 17 or below 0 fall into default, which returns the same text as cases 15 to
        // 17.
        switch (this.variant) {
            case 0:
                // Takes eight upload values, then module, zone, type, file_uri, md5 and share_info
                // at indexes 9 to 14.
                return "UPDATE cloudIOFile SET space_id=?, cloud_id=?, check_payload=?, io_url=?, complete_url=?, user_route=?, server_extra=?, slice_rule_id=? WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 1:
                // Deletes only a row whose eight path columns all equal the bound values.
                return "DELETE from cloudIOFile WHERE module=? AND zone=? AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 2:
                // Sets only the five status columns on the row found by uri key.
                return "UPDATE cloudIOFile SET status=?, error_code=?, sub_error_code=?, error_msg=?, update_time=?  WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 3:
                return "UPDATE cloudIOFile SET space_id=?, server_extra=? WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 4:
                return "UPDATE cloudIOFile SET io_url=?, complete_url=? WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 5:
                // Deletes by uri key. Binding null for md5 or share_info matches no row, since =
                // with NULL is never true.
                return "DELETE from cloudIOFile WHERE module=? AND zone=?  AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 6:
                // Deletes every cloudIOFile row and takes no arguments.
                return "DELETE from cloudIOFile";
            case 7:
                // Has eighteen placeholders: ten set values ending with file_size, then the path
                // key at 11 to 18.
                return "UPDATE cloudIOFile SET status=?, error_code=?, sub_error_code=?, error_msg=?, update_time=?, priority=?, extra=?, record_id=?, limit_type=?, file_size=? WHERE module=? AND zone=? AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 8:
                return "UPDATE cloudIOFile SET slice_rule_id=?, user_route=? WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 9:
                return "UPDATE cloudIOFile SET io_url=?, file_size=? WHERE module=? AND zone=? AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 10:
                return "UPDATE cloudIOFile SET status=?, error_code=?, sub_error_code=?, error_msg=?, update_time=?, priority=?, extra=?, record_id=?, limit_type=? WHERE module=? AND zone=? AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 11:
                return "UPDATE cloudIOFile SET cache_uri=? WHERE module=? AND zone=?  AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 12:
                return "DELETE from cloudIOFile WHERE module=? and zone=?";
            case 13:
                return "UPDATE cloudIOFile SET status=?, error_code=?, sub_error_code=?, error_msg=?, update_time=? WHERE module=? AND zone=? AND type=? AND file_path=? AND md5=? AND cloud_id =? AND thumb_info=? AND share_info=?";
            case 14:
                return "UPDATE cloudIOFile SET cloud_id=?, check_payload=? WHERE module=? AND zone=? AND type=? AND file_uri=? AND md5=? AND share_info=?";
            case 15:
                // Has no WHERE clause, so every key-value row is removed.
                return "delete from CloudKeyValue";
            case 16:
                return "delete from CloudKeyValue";
            case 17:
                return "delete from CloudKeyValue";
            default:
                return "delete from CloudKeyValue";
        }
    }
}

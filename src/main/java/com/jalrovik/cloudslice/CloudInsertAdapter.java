/*
 * Writes CloudSliceRule rows or key/value rows through Room, with the kind fixed by the type given
 * at construction. EntityInsertionAdapter compiles the SQL returned by createQuery and then calls
 * bind once for each object it inserts. So both methods must take the same switch branch, and the
 * placeholder positions filled in bind must follow the column order in that SQL. Types 1, 2, 3 and
 * any other value take the same key/value path.
 */
package com.jalrovik.cloudslice;

import androidx.room.RoomDatabase;

import androidx.room.EntityInsertionAdapter;
import com.jalrovik.text.TextHolder;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.heytap.cloudkit.libcommon.db.io.CloudSliceRule;

public final class CloudInsertAdapter extends EntityInsertionAdapter {
    // 0 binds a CloudSliceRule, every other value binds a key/value pair
    public final int type;

    /**
     * The type decides both the SQL and the cast in bind. Objects passed to insert must be
     * CloudSliceRule for type 0 and TextHolder otherwise, or the cast throws ClassCastException.
     */
    public CloudInsertAdapter(RoomDatabase roomDatabase, int type) {
        super(roomDatabase);
        this.type = type;
    }

    @Override
    public final void bind(SupportSQLiteStatement sqlStatement, Object obj) {
        switch (this.type) {
            case 0: {
                CloudSliceRule cloudSliceRule = (CloudSliceRule) obj;
                // A null rule id is stored as SQL NULL through bindNull rather than being passed
                // to bindString.
                if (cloudSliceRule.getRuleId() == null) {
                    sqlStatement.bindNull(1);
                } else {
                    String ruleId = cloudSliceRule.getRuleId();
                    sqlStatement.bindString(1, ruleId);
                }
                sqlStatement.bindLong(2, cloudSliceRule.getSmallFileThreshold());
                // SQLite has no boolean type, so encryption is stored as the integer 1 for true
                // and 0 for false.
                sqlStatement.bindLong(3, cloudSliceRule.isEnableEncryption() ? 1 : 0);
                // The large file rules are kept as one JSON text column, and null is stored as SQL
                // NULL.
                if (cloudSliceRule.getLargeFileRulesJson() == null) {
                    sqlStatement.bindNull(4);
                } else {
                    sqlStatement.bindString(4, cloudSliceRule.getLargeFileRulesJson());
                }
                sqlStatement.bindLong(5, cloudSliceRule.getTime());
                return;
            }
            case 1: {
                // The holder's text field fills cloudkey at position 1 and its label field fills
                // cloudvalue at position 2, with null becoming SQL NULL in each case.
                TextHolder textHolder = (TextHolder) obj;
                String key = textHolder.text;
                if (key == null) {
                    sqlStatement.bindNull(1);
                } else {
                    sqlStatement.bindString(1, key);
                }
                String value = textHolder.label;
                if (value == null) {
                    sqlStatement.bindNull(2);
                    return;
                } else {
                    sqlStatement.bindString(2, value);
                    return;
                }
            }
            case 2: {
                TextHolder textHolder = (TextHolder) obj;
                String key = textHolder.text;
                if (key == null) {
                    sqlStatement.bindNull(1);
                } else {
                    sqlStatement.bindString(1, key);
                }
                String value = textHolder.label;
                if (value == null) {
                    sqlStatement.bindNull(2);
                    return;
                } else {
                    sqlStatement.bindString(2, value);
                    return;
                }
            }
            case 3: {
                TextHolder textHolder = (TextHolder) obj;
                String key = textHolder.text;
                if (key == null) {
                    sqlStatement.bindNull(1);
                } else {
                    sqlStatement.bindString(1, key);
                }
                String value = textHolder.label;
                if (value == null) {
                    sqlStatement.bindNull(2);
                    return;
                } else {
                    sqlStatement.bindString(2, value);
                    return;
                }
            }
            default: {
                TextHolder textHolder = (TextHolder) obj;
                String key = textHolder.text;
                if (key == null) {
                    sqlStatement.bindNull(1);
                } else {
                    sqlStatement.bindString(1, key);
                }
                String value = textHolder.label;
                if (value == null) {
                    sqlStatement.bindNull(2);
                    return;
                } else {
                    sqlStatement.bindString(2, value);
                    return;
                }
            }
        }
    }

    @Override
    public final String createQuery() {
        switch (this.type) {
            case 0:
                // INSERT OR IGNORE skips a rule row that would break a table constraint, so the
                // stored row is kept and no error is raised.
                return "INSERT OR IGNORE INTO `CloudSliceRule` (`rule_id`,`small_file_threshold`,`enable_encryption`,`large_file_rules`,`time`) VALUES (?,?,?,?,?)";
            case 1:
                // INSERT OR REPLACE removes any conflicting row before inserting, so writing an
                // existing key overwrites its value.
                return "INSERT OR REPLACE INTO `CloudKeyValue` (`cloudkey`,`cloudvalue`) VALUES (?,?)";
            case 2:
                return "INSERT OR REPLACE INTO `CloudKeyValue` (`cloudkey`,`cloudvalue`) VALUES (?,?)";
            case 3:
                return "INSERT OR REPLACE INTO `CloudKeyValue` (`cloudkey`,`cloudvalue`) VALUES (?,?)";
            default:
                return "INSERT OR REPLACE INTO `CloudKeyValue` (`cloudkey`,`cloudvalue`) VALUES (?,?)";
        }
    }
}

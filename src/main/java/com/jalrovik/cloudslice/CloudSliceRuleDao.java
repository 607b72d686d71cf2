package com.jalrovik.cloudslice;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.heytap.cloudkit.libcommon.db.io.CloudSliceRule;

/**
 * DAO of the CloudSliceRule table of the public cloud database (CloudPublicBase.getCloudSettings):
 * the slice rules the server hands out, keyed by rule_id, each stamped with the time it was saved.
 */
public final class CloudSliceRuleDao {

    private final RoomDatabase database;

    private final EntityInsertionAdapter<CloudSliceRule> insertAdapter;

    public CloudSliceRuleDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<CloudSliceRule>(database) {
            @Override
            public String createQuery() {
                // OR IGNORE: a rule already stored under the same id is kept.
                return "INSERT OR IGNORE INTO `CloudSliceRule` (`rule_id`,`small_file_threshold`,"
                        + "`enable_encryption`,`large_file_rules`,`time`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CloudSliceRule rule) {
                if (rule.getRuleId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, rule.getRuleId());
                }
                statement.bindLong(2, rule.getSmallFileThreshold());
                statement.bindLong(3, rule.isEnableEncryption() ? 1 : 0);
                if (rule.getLargeFileRulesJson() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, rule.getLargeFileRulesJson());
                }
                statement.bindLong(5, rule.getTime());
            }
        };
    }

    /** Stores the rule; returns its row id, or -1 when a rule with that id was already stored. */
    public long insertSliceRule(CloudSliceRule rule) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            long rowId = insertAdapter.insertAndReturnId(rule);
            database.setTransactionSuccessful();
            return rowId;
        } finally {
            database.endTransaction();
        }
    }

    /** The rule stored under ruleId, or null. */
    public CloudSliceRule querySliceRule(String ruleId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM CloudSliceRule WHERE rule_id = ?", 1);
        if (ruleId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, ruleId);
        }
        return queryOne(query);
    }

    /** The most recently saved rule, or null when none is stored. */
    public CloudSliceRule refresh() {
        return queryOne(RoomSQLiteQuery.acquire("SELECT * FROM CloudSliceRule ORDER BY time DESC LIMIT 1", 0));
    }

    private CloudSliceRule queryOne(RoomSQLiteQuery query) {
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            CloudSliceRule rule = new CloudSliceRule();
            rule.setRuleId(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "rule_id")));
            rule.setSmallFileThreshold(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "small_file_threshold")));
            rule.setEnableEncryption(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "enable_encryption")) != 0);
            rule.setLargeFileRulesJson(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "large_file_rules")));
            rule.setTime(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "time")));
            return rule;
        } finally {
            cursor.close();
            query.release();
        }
    }
}

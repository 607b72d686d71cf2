/*
 * Implements ConfigKeyValueDao over the given RoomDatabase using prepared adapters created once in
 * the constructor. Insert, update and delete each run in their own transaction and commit only if
 * the statement completes, so a failure rolls that call back. Reads go through a pooled
 * RoomSQLiteQuery and map at most one row into a ConfigKeyValuePo. Writes bind the same five
 * columns in a fixed order (id, key, value, version, extra), and that order must match the
 * placeholders in each SQL string.
 */
package com.platform.usercenter.account.configcenter.repository.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ConfigKeyValueDao_Impl implements ConfigKeyValueDao
{
    private final RoomDatabase __db;
    /**
     * Reused for every insert; it binds a ConfigKeyValuePo into the INSERT OR REPLACE statement.
     */
    private final EntityInsertionAdapter<ConfigKeyValuePo> __insertionAdapterOfConfigKeyValuePo;
    private final EntityDeletionOrUpdateAdapter<ConfigKeyValuePo> __updateAdapterOfConfigKeyValuePo;
    /**
     * One compiled delete statement that is borrowed and returned per call instead of being
     * recompiled.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByKey;
    
    public ConfigKeyValueDao_Impl(final RoomDatabase _db) {
        this.__db = _db;
        this.__insertionAdapterOfConfigKeyValuePo = new EntityInsertionAdapter<ConfigKeyValuePo>(_db) {
            @Override
            public void bind(final SupportSQLiteStatement supportSQLiteStatement, final ConfigKeyValuePo configKeyValuePo) {
                // The insert SQL wraps this value in nullif(?, 0), so id 0 becomes NULL and SQLite
                // assigns the next autoincrement id. For example, a new po with id 0 gets a fresh
                // row, while a po with id 7 replaces the existing row 7.
                supportSQLiteStatement.bindLong(1, (long)configKeyValuePo.getId());
                // Nullable text fields bind SQL NULL instead of failing on a null string.
                if (configKeyValuePo.key == null) {
                    supportSQLiteStatement.bindNull(2);
                }
                else {
                    supportSQLiteStatement.bindString(2, configKeyValuePo.key);
                }
                if (configKeyValuePo.value == null) {
                    supportSQLiteStatement.bindNull(3);
                }
                else {
                    supportSQLiteStatement.bindString(3, configKeyValuePo.value);
                }
                // version is a NOT NULL column, so it is always bound as a number.
                supportSQLiteStatement.bindLong(4, (long)configKeyValuePo.version);
                if (configKeyValuePo.extra == null) {
                    supportSQLiteStatement.bindNull(5);
                }
                else {
                    supportSQLiteStatement.bindString(5, configKeyValuePo.extra);
                }
            }
            
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `config_key_value_table` (`id`,`key`,`value`,`version`,`extra`) VALUES (nullif(?, 0),?,?,?,?)";
            }
        };
        this.__updateAdapterOfConfigKeyValuePo = new EntityDeletionOrUpdateAdapter<ConfigKeyValuePo>(_db) {
            @Override
            public void bind(final SupportSQLiteStatement supportSQLiteStatement, final ConfigKeyValuePo configKeyValuePo) {
                supportSQLiteStatement.bindLong(1, (long)configKeyValuePo.getId());
                if (configKeyValuePo.key == null) {
                    supportSQLiteStatement.bindNull(2);
                }
                else {
                    supportSQLiteStatement.bindString(2, configKeyValuePo.key);
                }
                if (configKeyValuePo.value == null) {
                    supportSQLiteStatement.bindNull(3);
                }
                else {
                    supportSQLiteStatement.bindString(3, configKeyValuePo.value);
                }
                supportSQLiteStatement.bindLong(4, (long)configKeyValuePo.version);
                if (configKeyValuePo.extra == null) {
                    supportSQLiteStatement.bindNull(5);
                }
                else {
                    supportSQLiteStatement.bindString(5, configKeyValuePo.extra);
                }
                // The sixth placeholder is the WHERE id, so the row is located by its current id
                // and the id column is rewritten with the same value.
                supportSQLiteStatement.bindLong(6, (long)configKeyValuePo.getId());
            }
            
            @Override
            public String createQuery() {
                // A po whose id matches no row changes nothing; a constraint failure aborts just
                // this statement.
                return "UPDATE OR ABORT `config_key_value_table` SET `id` = ?,`key` = ?,`value` = ?,`version` = ?,`extra` = ? WHERE `id` = ?";
            }
        };
        this.__preparedStmtOfDeleteByKey = new SharedSQLiteStatement(_db) {
            @Override
            public String createQuery() {
                return "delete from config_key_value_table where config_key_value_table.`key` == ?";
            }
        };
    }
    
    @Override
    public void deleteByKey(final String s) {
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is borrowed here and returned in finally, so later calls can reuse
        // it.
        final SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteByKey.acquire();
        // A null key binds NULL, and `key` == NULL is never true in SQL, so no rows are deleted in
        // that case.
        if (s == null) {
            acquire.bindNull(1);
        }
        else {
            acquire.bindString(1, s);
        }
        // If the delete throws, setTransactionSuccessful is skipped and endTransaction rolls back.
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteByKey.release(acquire);
        }
    }
    
    @Override
    public void insert(final ConfigKeyValuePo configKeyValuePo) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfConfigKeyValuePo.insert(configKeyValuePo);
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
        }
    }
    
    @Override
    public ConfigKeyValuePo selectByKey(final String s) {
        // Acquires a pooled query sized for one argument; it is released in finally.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from config_key_value_table where config_key_value_table.`key` == ?", 1);
        if (s == null) {
            acquire.bindNull(1);
        }
        else {
            acquire.bindString(1, s);
        }
        this.__db.assertNotSuspendingTransaction();
        final RoomDatabase _db = this.__db;
        ConfigKeyValuePo configKeyValuePo = null;
        // Runs without a cancellation signal and without copying the cursor.
        final Cursor query = DBUtil.query(_db, acquire, false, null);
        try {
            // Columns are looked up by name, so column order in the table does not matter; a
            // missing column throws.
            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "key");
            final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "value");
            final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "version");
            final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "extra");
            // Only the first matching row is read. Because key is not unique, other rows with the
            // same key are ignored, and no match returns null.
            if (query.moveToFirst()) {
                configKeyValuePo = new ConfigKeyValuePo();
                configKeyValuePo.setId(query.getInt(columnIndexOrThrow));
                configKeyValuePo.key = query.getString(columnIndexOrThrow2);
                configKeyValuePo.value = query.getString(columnIndexOrThrow3);
                configKeyValuePo.version = query.getInt(columnIndexOrThrow4);
                configKeyValuePo.extra = query.getString(columnIndexOrThrow5);
            }
        }
        finally {
            // The cursor is closed and the query returned to the pool even when mapping throws.
            query.close();
            acquire.release();
        }
        return configKeyValuePo;
    }
    
    @Override
    public void update(final ConfigKeyValuePo... array) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Updates each po in turn inside one transaction, so if one update fails, every
            // earlier update in this call is rolled back.
            this.__updateAdapterOfConfigKeyValuePo.handleMultiple(array);
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
        }
    }
}

/*
 * Implements AccountConfigDao against a RoomDatabase with hand-bound SQLite statements. Writes run
 * inside their own transactions, and the delete reuses one shared compiled statement. Reads map
 * the first matching row into an AccountConfig, either once on the caller's thread or repeatedly
 * through LiveData that reruns whenever account_config changes. insertOrUpdate opens an outer
 * transaction and calls back into this object's delete and insert, so both steps join it.
 */
package com.platform.usercenter.account.storage.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.platform.usercenter.account.storage.table.AccountConfig;

import java.util.concurrent.Callable;

public final class AccountConfigDao_Impl implements AccountConfigDao {
    private final RoomDatabase __db;
    /**
     * Built once in the constructor and reused for every insertConfig call.
     */
    private final EntityInsertionAdapter<AccountConfig> __insertionAdapterOfAccountConfig;
    /**
     * Shared compiled DELETE statement; it must be released after each use so that later calls can
     * acquire it again.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteConfigByKey;

    public AccountConfigDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAccountConfig = new EntityInsertionAdapter<AccountConfig>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) writes NULL instead of a uid of 0, so an AccountConfig whose uid is
                // still 0 is inserted with _uid NULL, while a uid of 5 is written as 5.
                return "INSERT OR REPLACE INTO `account_config` (`config_key`,`config_value`,`_uid`) VALUES (?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AccountConfig value) {
                if (value.getConfigKey() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getConfigKey());
                }
                if (value.getConfigValue() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getConfigValue());
                }
                // The uid is always bound, because nullif in the query decides whether it becomes
                // NULL.
                stmt.bindLong(3, value.getUid());
            }
        };
        this.__preparedStmtOfDeleteConfigByKey = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM account_config WHERE config_key = ?";
                return _query;
            }
        };
    }

    @Override
    public void insertConfig(final AccountConfig accountConfig) {
        // Blocking call: the database asserts that it is not inside a suspending transaction
        // before running the insert synchronously.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfAccountConfig.insert(accountConfig);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteConfigByKey(final String key) {
        __db.assertNotSuspendingTransaction();
        // The statement is rebound on every call, with NULL when key is null, so no value from a
        // previous call carries over.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteConfigByKey.acquire();
        if (key == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, key);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released only after endTransaction, so the shared statement is never handed out
            // while this delete is still running.
            __preparedStmtOfDeleteConfigByKey.release(_stmt);
        }
    }

    @Override
    public LiveData<AccountConfig> getConfigByKey(final String key) {
        final String _sql = "SELECT * FROM account_config WHERE config_key = ?";
        // The query holds one bind argument; a null key binds NULL, and "config_key = NULL"
        // matches no row.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        // The callable reruns each time account_config is invalidated while the LiveData is
        // active; false means the query is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"account_config"}, false, new Callable<AccountConfig>() {
            @Override
            public AccountConfig call() throws Exception {
                // The same bound statement is reused on every rerun, which is why it is released
                // in finalize rather than after the cursor is closed.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfConfigKey = CursorUtil.getColumnIndexOrThrow(_cursor, "config_key");
                    final int _cursorIndexOfConfigValue = CursorUtil.getColumnIndexOrThrow(_cursor, "config_value");
                    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "_uid");
                    final AccountConfig _result;
                    // Only the first row is read; when nothing matches, the LiveData emits null.
                    if (_cursor.moveToFirst()) {
                        final String _tmpConfigKey;
                        if (_cursor.isNull(_cursorIndexOfConfigKey)) {
                            _tmpConfigKey = null;
                        } else {
                            _tmpConfigKey = _cursor.getString(_cursorIndexOfConfigKey);
                        }
                        final String _tmpConfigValue;
                        if (_cursor.isNull(_cursorIndexOfConfigValue)) {
                            _tmpConfigValue = null;
                        } else {
                            _tmpConfigValue = _cursor.getString(_cursorIndexOfConfigValue);
                        }
                        _result = new AccountConfig(_tmpConfigKey,_tmpConfigValue);
                        // The uid is not a constructor parameter, so it is set after construction
                        // from the _uid column.
                        _result.setUid(_cursor.getInt(_cursorIndexOfUid));
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Releases the query only when the callable is garbage-collected, because earlier
                // reruns still need the bound argument.
                _statement.release();
            }
        });
    }

    @Override
    public void insertOrUpdate(final String key, final AccountConfig config) {
        // The delete and insert each begin their own transactions, which nest inside this one, so
        // both commit together or neither does.
        __db.beginTransaction();
        try {
            // Passes this object as the dao, so the helper's calls reach the transactional methods
            // above.
            AccountConfigDao.DefaultImpls.insertOrUpdate(AccountConfigDao_Impl.this, key, config);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public AccountConfig syncQuery(final String key) {
        final String _sql = "SELECT * FROM account_config WHERE config_key = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        // Runs the query on the calling thread and blocks until the row is read.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfConfigKey = CursorUtil.getColumnIndexOrThrow(_cursor, "config_key");
            final int _cursorIndexOfConfigValue = CursorUtil.getColumnIndexOrThrow(_cursor, "config_value");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "_uid");
            final AccountConfig _result;
            if (_cursor.moveToFirst()) {
                final String _tmpConfigKey;
                if (_cursor.isNull(_cursorIndexOfConfigKey)) {
                    _tmpConfigKey = null;
                } else {
                    _tmpConfigKey = _cursor.getString(_cursorIndexOfConfigKey);
                }
                final String _tmpConfigValue;
                if (_cursor.isNull(_cursorIndexOfConfigValue)) {
                    _tmpConfigValue = null;
                } else {
                    _tmpConfigValue = _cursor.getString(_cursorIndexOfConfigValue);
                }
                _result = new AccountConfig(_tmpConfigKey,_tmpConfigValue);
                _result.setUid(_cursor.getInt(_cursorIndexOfUid));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // The statement is used only once here, so it is released together with the cursor.
            _statement.release();
        }
    }
}

/*
 * Implements ComponentConfigDao on a RoomDatabase. The delete by biz uses a shared compiled
 * statement, the insert uses an insertion adapter, and each runs in its own transaction. The
 * LiveData lookup rebuilds a ComponentConfig from the first matching row each time
 * component_config changes. insertOrUpdate wraps the helper's delete and insert in one outer
 * transaction.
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

import com.platform.usercenter.account.storage.table.ComponentConfig;

import java.util.concurrent.Callable;

public final class ComponentConfigDao_Impl implements ComponentConfigDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<ComponentConfig> __insertionAdapterOfComponentConfig;
    /**
     * Shared compiled DELETE statement, acquired and released on every deleteComponentConfigByBiz
     * call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteComponentConfigByBiz;

    public ComponentConfigDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfComponentConfig = new EntityInsertionAdapter<ComponentConfig>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a ComponentConfig with id 0 is
                // stored with id NULL, while id 7 is stored as 7.
                return "INSERT OR REPLACE INTO `component_config` (`biz`,`configMap`,`updateTime`,`id`) VALUES (?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ComponentConfig value) {
                if (value.getBiz() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getBiz());
                }
                if (value.getConfigMap() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getConfigMap());
                }
                // updateTime is a primitive long and is always bound, with no null branch.
                stmt.bindLong(3, value.getUpdateTime());
                stmt.bindLong(4, value.getId());
            }
        };
        this.__preparedStmtOfDeleteComponentConfigByBiz = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM component_config WHERE biz = ?";
                return _query;
            }
        };
    }

    @Override
    public void insertComponentConfig(final ComponentConfig componentConfig) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfComponentConfig.insert(componentConfig);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteComponentConfigByBiz(final String biz) {
        // A blocking write: it must not run inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteComponentConfigByBiz.acquire();
        if (biz == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, biz);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The statement is returned to the shared holder only after the transaction ends.
            __preparedStmtOfDeleteComponentConfigByBiz.release(_stmt);
        }
    }

    @Override
    public LiveData<ComponentConfig> getComponentConfigByBiz(final String biz) {
        final String _sql = "SELECT * FROM component_config WHERE biz = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (biz == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, biz);
        }
        // The LiveData rerun is triggered by invalidations of component_config only.
        return __db.getInvalidationTracker().createLiveData(new String[]{"component_config"}, false, new Callable<ComponentConfig>() {
            @Override
            public ComponentConfig call() throws Exception {
                // The statement bound to biz is reused on each rerun of this callable.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfBiz = CursorUtil.getColumnIndexOrThrow(_cursor, "biz");
                    final int _cursorIndexOfConfigMap = CursorUtil.getColumnIndexOrThrow(_cursor, "configMap");
                    final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final ComponentConfig _result;
                    if (_cursor.moveToFirst()) {
                        final String _tmpBiz;
                        if (_cursor.isNull(_cursorIndexOfBiz)) {
                            _tmpBiz = null;
                        } else {
                            _tmpBiz = _cursor.getString(_cursorIndexOfBiz);
                        }
                        final String _tmpConfigMap;
                        if (_cursor.isNull(_cursorIndexOfConfigMap)) {
                            _tmpConfigMap = null;
                        } else {
                            _tmpConfigMap = _cursor.getString(_cursorIndexOfConfigMap);
                        }
                        final long _tmpUpdateTime;
                        // A NULL updateTime cannot be represented as a primitive long; the value
                        // is read directly with getLong.
                        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                        _result = new ComponentConfig(_tmpBiz,_tmpConfigMap,_tmpUpdateTime);
                        // The id is set after construction because the constructor takes only biz,
                        // configMap and updateTime.
                        _result.setId(_cursor.getInt(_cursorIndexOfId));
                    } else {
                        // An empty result makes the LiveData emit null rather than fail.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Releasing at finalization keeps the bound query alive for as long as the
                // LiveData can rerun it.
                _statement.release();
            }
        });
    }

    @Override
    public void insertOrUpdate(final ComponentConfig componentConfig) {
        // The outer transaction makes the delete by biz and the following insert commit as one
        // unit.
        __db.beginTransaction();
        try {
            ComponentConfigDao.DefaultImpls.insertOrUpdate(ComponentConfigDao_Impl.this, componentConfig);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}

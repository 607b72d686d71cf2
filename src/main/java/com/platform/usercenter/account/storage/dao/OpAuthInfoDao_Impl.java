/*
 * Implements OpAuthInfoDao over a RoomDatabase, mapping OpAuthInfo objects to rows of
 * op_auth_info_tb and back. The constructor builds one insertion adapter and two reusable delete
 * statements, and the write methods borrow these, each running in its own transaction that commits
 * only if no exception escapes. Reads come in two forms: queryByPackage returns LiveData that
 * re-runs its query whenever the table changes, while syncQuery runs once on the calling thread.
 * Both reads map only the first matching row and yield null when nothing matches, and the status
 * flag is stored and read back as 1 or 0.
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

import com.platform.usercenter.account.storage.table.OpAuthInfo;

import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class OpAuthInfoDao_Impl implements OpAuthInfoDao {

    /**
     * Database that every statement and transaction here runs against; the adapter and shared
     * statements are built on it too.
     */
    private final RoomDatabase __db;

    /**
     * Binds and runs the INSERT OR REPLACE statement for one object or a whole list, so a row that
     * clashes with an existing one replaces it instead of failing.
     */
    private final EntityInsertionAdapter<OpAuthInfo> __insertionAdapterOfOpAuthInfo;

    /**
     * Reusable compiled statement: acquire() hands it out and release() must follow, which the
     * delete methods do in finally so it is returned even when the delete throws.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    private final SharedSQLiteStatement __preparedStmtOfDeleteBySsoid;

    public OpAuthInfoDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfOpAuthInfo = new EntityInsertionAdapter<OpAuthInfo>(__db) {
                @Override
                public String createQuery() {
                    // nullif(?, 0) sends an id of 0 as NULL instead of 0, while any other id is
                    // written as given; OR REPLACE removes a row that conflicts on a key or unique
                    // column before inserting the new one.
                    return "INSERT OR REPLACE INTO `op_auth_info_tb` (`appPackage`,`id`,`status`,`ssoid`) VALUES (?,nullif(?, 0),?,?)";
                }

                // Bind positions 1 to 4 follow the column order in createQuery; changing one
                // without the other shifts values into the wrong columns.
                @Override
                public void bind(SupportSQLiteStatement stmt, OpAuthInfo value) {
                    if (value.getAppPackage() == null) {
                        stmt.bindNull(1);
                    } else {
                        stmt.bindString(1, value.getAppPackage());
                    }
                    stmt.bindLong(2, value.getId());
                    final int _tmp;
                    // The boolean status is stored as an integer: true binds 1 and false binds 0,
                    // and the reads below turn any nonzero value back into true.
                    _tmp = value.getStatus() ? 1 : 0;
                    stmt.bindLong(3, _tmp);
                    if (value.getSsoid() == null) {
                        stmt.bindNull(4);
                    } else {
                        stmt.bindString(4, value.getSsoid());
                    }
                }
            };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM op_auth_info_tb";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteBySsoid = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM op_auth_info_tb WHERE ssoid = ?";
                return _query;
            }
        };
    }

    @Override
    public void insert(final OpAuthInfo info) {
        // Fails fast if a suspending transaction is open, since this blocking write would
        // otherwise run inside it.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // endTransaction in finally commits only if setTransactionSuccessful was reached, so
            // an exception from insert rolls the row back.
            __insertionAdapterOfOpAuthInfo.insert(info);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertAll(final List<OpAuthInfo> infos) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All elements go in within one transaction, so a failure on any element leaves none
            // of the list stored.
            __insertionAdapterOfOpAuthInfo.insert(infos);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction opens and released after it ends, so the statement is
        // handed back even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void deleteBySsoid(final String ssoId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySsoid.acquire();
        // A null ssoId binds SQL NULL, and because ssoid = NULL is never true in SQL, such a call
        // deletes no rows.
        if (ssoId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, ssoId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteBySsoid.release(_stmt);
        }
    }

    @Override
    public void insertOrUpdate(final String ssoId, final List<OpAuthInfo> infos) {
        // Any writes that OpAuthInfoDao.DefaultImpls.insertOrUpdate makes through this DAO run
        // inside this one transaction, so they commit or roll back together; the transactions
        // opened by the inner insert and delete calls nest inside it.
        __db.beginTransaction();
        try {
            OpAuthInfoDao.DefaultImpls.insertOrUpdate(OpAuthInfoDao_Impl.this, ssoId, infos);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<OpAuthInfo> queryByPackage(final String pkg) {
        final String _sql = "SELECT * FROM op_auth_info_tb WHERE appPackage = ?";
        // The query is acquired once and kept for the LiveData's lifetime, because the callable
        // re-runs the same bound statement on every table change.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (pkg == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, pkg);
        }
        // Watching op_auth_info_tb means any write to that table through this database re-runs the
        // callable and pushes the new result to active observers; false runs the read outside a
        // transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"op_auth_info_tb"}, false, new Callable<OpAuthInfo>() {
            @Override
            public OpAuthInfo call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfAppPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "appPackage");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfSsoid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoid");
                    final OpAuthInfo _result;
                    // Only the first row is mapped, and with no ORDER BY, SQLite decides which row
                    // comes first when several share the package; an empty result yields null.
                    if(_cursor.moveToFirst()) {
                        final String _tmpAppPackage;
                        _tmpAppPackage = _cursor.getString(_cursorIndexOfAppPackage);
                        _result = new OpAuthInfo(_tmpAppPackage);
                        _result.setId(_cursor.getInt(_cursorIndexOfId));
                        final boolean _tmpStatus;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfStatus);
                        _tmpStatus = _tmp != 0;
                        _result.setStatus(_tmpStatus);
                        final String _tmpSsoid;
                        _tmpSsoid = _cursor.getString(_cursorIndexOfSsoid);
                        _result.setSsoid(_tmpSsoid);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The statement is released only when the callable is garbage collected, not after
            // each run, since every re-query reuses it.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public OpAuthInfo syncQuery(final String pkg, final String ssoId) {
        final String _sql = "SELECT * FROM op_auth_info_tb WHERE appPackage = ? AND ssoid = ?";
        // Two arguments: position 1 is the package and position 2 the ssoid, in the order of the ?
        // marks in the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (pkg == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, pkg);
        }
        _argIndex = 2;
        if (ssoId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, ssoId);
        }
        // This is a blocking read on the caller's thread and, unlike queryByPackage, it does not
        // follow later changes.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfAppPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "appPackage");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfSsoid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoid");
            final OpAuthInfo _result;
            if(_cursor.moveToFirst()) {
                final String _tmpAppPackage;
                _tmpAppPackage = _cursor.getString(_cursorIndexOfAppPackage);
                _result = new OpAuthInfo(_tmpAppPackage);
                _result.setId(_cursor.getInt(_cursorIndexOfId));
                final boolean _tmpStatus;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfStatus);
                _tmpStatus = _tmp != 0;
                _result.setStatus(_tmpStatus);
                final String _tmpSsoid;
                _tmpSsoid = _cursor.getString(_cursorIndexOfSsoid);
                _result.setSsoid(_tmpSsoid);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Released right after the single run, unlike queryByPackage, because the statement is
            // not reused.
            _statement.release();
        }
    }
}

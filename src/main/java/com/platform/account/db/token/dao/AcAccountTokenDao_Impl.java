/*
 * Stores and reads AcAccountToken rows in the account_token_tb table through a Room database. Each
 * entity maps to seven string columns, and the same column order is used when binding an insert
 * and when rebuilding an entity from a cursor. Writes (insert, delete) run inside their own
 * transaction so a failed statement is rolled back. Reads acquire a pooled query, walk a cursor
 * and always close the cursor and release the query, even when reading throws.
 */
package com.platform.account.db.token.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.room.util.CursorUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.platform.account.db.token.table.AcAccountToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Every public method first asserts it is not inside a suspending transaction, then works on the
 * single database handed to the constructor.
 */
public final class AcAccountTokenDao_Impl implements AcAccountTokenDao {
    private final RoomDatabase __db;

    /**
     * Reused for every insert; it compiles the INSERT OR REPLACE statement once and binds each
     * entity's fields into it.
     */
    private final EntityInsertionAdapter<AcAccountToken> __insertionAdapterOfAcAccountToken;

    /**
     * Holds one compiled DELETE statement that delete borrows with acquire and must hand back with
     * release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public AcAccountTokenDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAcAccountToken = new EntityInsertionAdapter<AcAccountToken>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that clashes with an existing row on a primary or unique
                // key overwrites it instead of failing, so inserting the same token twice updates
                // it rather than throwing.
                return "INSERT OR REPLACE INTO `account_token_tb` (`ssoid`,`idToken`,`accessToken`,`refreshToken`,`alive`,`loginStatus`,`expiredCauseCode`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AcAccountToken value) {
                if (value.getSsoid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getSsoid());
                }
                if (value.getIdToken() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getIdToken());
                }
                if (value.getAccessToken() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getAccessToken());
                }
                if (value.getRefreshToken() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getRefreshToken());
                }
                if (value.getAlive() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getAlive());
                }
                if (value.getLoginStatus() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getLoginStatus());
                }
                if (value.getExpiredCauseCode() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getExpiredCauseCode());
                }
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches only by ssoid; a null argument binds NULL, and since NULL = NULL is
                // never true in SQL, nothing is deleted.
                final String _query = "DELETE FROM account_token_tb WHERE ssoid = ?";
                return _query;
            }
        };
    }

    @Override
    public int delete(String ssoid) {
        // Throws if called from within a suspending transaction, keeping this blocking call off
        // that path.
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is borrowed here and returned in the finally block; skipping
        // release would keep later delete calls from reusing it.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDelete.acquire();
        {
            int _argIndex = 1;
            if (ssoid == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, ssoid);
            }
        }
        // If executeUpdateDelete throws, setTransactionSuccessful is never reached and
        // endTransaction rolls the delete back.
        this.__db.beginTransaction();
        try {
            // The row count removed, so 0 when no row has that ssoid and 1 when a single row
            // matches.
            final int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public long insert(AcAccountToken accountTokenList) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Returns the SQLite rowid of the written row; with OR REPLACE a replaced row gets the
            // id of the new row.
            long _result = this.__insertionAdapterOfAcAccountToken.insertAndReturnId(accountTokenList);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public AcAccountToken queryAccountToken(String key) {
        // Looks up by ssoid; a null key binds NULL and therefore matches nothing, so the method
        // returns null.
        final String _sql = "SELECT * FROM account_token_tb WHERE ssoid = ?";
        // Takes a query object from a shared pool sized for one argument; it is returned to the
        // pool by release in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        this.__db.assertNotSuspendingTransaction();
        // The null second argument means the query cannot be cancelled.
        final Cursor _cursor = this.__db.query(_statement, null);
        try {
            // Column positions are resolved by name, so SELECT * works whatever the physical
            // order; a missing column throws IllegalArgumentException instead of reading the wrong
            // field.
            final int _cursorIndexOfSsoid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoid");
            final int _cursorIndexOfIdToken = CursorUtil.getColumnIndexOrThrow(_cursor, "idToken");
            final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
            final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshToken");
            final int _cursorIndexOfAlive = CursorUtil.getColumnIndexOrThrow(_cursor, "alive");
            final int _cursorIndexOfLoginStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "loginStatus");
            final int _cursorIndexOfExpiredCauseCode = CursorUtil.getColumnIndexOrThrow(_cursor, "expiredCauseCode");
            final AcAccountToken _result;
            // Only the first matching row is read; an empty result yields null, so callers must
            // handle a null token.
            if (_cursor.moveToFirst()) {
                final String _tmpSsoid = _cursor.getString(_cursorIndexOfSsoid);
                final String _tmpIdToken = _cursor.getString(_cursorIndexOfIdToken);
                final String _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
                final String _tmpRefreshToken = _cursor.getString(_cursorIndexOfRefreshToken);
                final String _tmpAlive = _cursor.getString(_cursorIndexOfAlive);
                final String _tmpLoginStatus = _cursor.getString(_cursorIndexOfLoginStatus);
                final String _tmpExpiredCauseCode = _cursor.getString(_cursorIndexOfExpiredCauseCode);
                // Getters return null for SQL NULL cells, so any of the seven fields may come back
                // null.
                _result = new AcAccountToken(_tmpSsoid, _tmpIdToken, _tmpAccessToken, _tmpRefreshToken, _tmpAlive, _tmpLoginStatus, _tmpExpiredCauseCode);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public AcAccountToken queryAccountTokenByAlive(String alive) {
        // Several rows can share an alive value and there is no ORDER BY, so which row comes back
        // first is not fixed by this query.
        final String _sql = "SELECT * FROM account_token_tb WHERE alive = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (alive == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, alive);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = this.__db.query(_statement, null);
        try {
            final int _cursorIndexOfSsoid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoid");
            final int _cursorIndexOfIdToken = CursorUtil.getColumnIndexOrThrow(_cursor, "idToken");
            final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
            final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshToken");
            final int _cursorIndexOfAlive = CursorUtil.getColumnIndexOrThrow(_cursor, "alive");
            final int _cursorIndexOfLoginStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "loginStatus");
            final int _cursorIndexOfExpiredCauseCode = CursorUtil.getColumnIndexOrThrow(_cursor, "expiredCauseCode");
            final AcAccountToken _result;
            // Like queryAccountToken, any rows after the first are ignored and no match gives
            // null.
            if (_cursor.moveToFirst()) {
                final String _tmpSsoid = _cursor.getString(_cursorIndexOfSsoid);
                final String _tmpIdToken = _cursor.getString(_cursorIndexOfIdToken);
                final String _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
                final String _tmpRefreshToken = _cursor.getString(_cursorIndexOfRefreshToken);
                final String _tmpAlive = _cursor.getString(_cursorIndexOfAlive);
                final String _tmpLoginStatus = _cursor.getString(_cursorIndexOfLoginStatus);
                final String _tmpExpiredCauseCode = _cursor.getString(_cursorIndexOfExpiredCauseCode);
                _result = new AcAccountToken(_tmpSsoid, _tmpIdToken, _tmpAccessToken, _tmpRefreshToken, _tmpAlive, _tmpLoginStatus, _tmpExpiredCauseCode);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<AcAccountToken> queryAllAccountToken() {
        // No WHERE clause and no arguments, hence the pool is asked for a query with zero bind
        // slots.
        final String _sql = "SELECT * FROM account_token_tb ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = this.__db.query(_statement, null);
        try {
            final int _cursorIndexOfSsoid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoid");
            final int _cursorIndexOfIdToken = CursorUtil.getColumnIndexOrThrow(_cursor, "idToken");
            final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
            final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshToken");
            final int _cursorIndexOfAlive = CursorUtil.getColumnIndexOrThrow(_cursor, "alive");
            final int _cursorIndexOfLoginStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "loginStatus");
            final int _cursorIndexOfExpiredCauseCode = CursorUtil.getColumnIndexOrThrow(_cursor, "expiredCauseCode");
            // Sized from the row count up front; an empty table yields an empty list, never null.
            final List<AcAccountToken> _result = new ArrayList<AcAccountToken>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row once, for
            // example three stored tokens give a three-element list in cursor order.
            while (_cursor.moveToNext()) {
                final AcAccountToken _item;
                final String _tmpSsoid = _cursor.getString(_cursorIndexOfSsoid);
                final String _tmpIdToken = _cursor.getString(_cursorIndexOfIdToken);
                final String _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
                final String _tmpRefreshToken = _cursor.getString(_cursorIndexOfRefreshToken);
                final String _tmpAlive = _cursor.getString(_cursorIndexOfAlive);
                final String _tmpLoginStatus = _cursor.getString(_cursorIndexOfLoginStatus);
                final String _tmpExpiredCauseCode = _cursor.getString(_cursorIndexOfExpiredCauseCode);
                _item = new AcAccountToken(_tmpSsoid, _tmpIdToken, _tmpAccessToken, _tmpRefreshToken, _tmpAlive, _tmpLoginStatus, _tmpExpiredCauseCode);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled query happen even if building an entity
            // throws, so neither leaks.
            _cursor.close();
            _statement.release();
        }
    }
}

/*
 * Stores, replaces, deletes and reads account token rows of the SQLite table user_tb through the
 * Room database passed to the constructor. Writes use one insertion statement and one shared
 * delete statement, both built in the constructor. Each write runs in a transaction that commits
 * only if the statement finishes without throwing. Reads bind their arguments, look up the sixteen
 * columns by name, build AcPrimaryTokenInfo objects, and close the cursor and release the query in
 * finally blocks, except queryCursorForAccountStatus, which hands its open cursor to the caller. A
 * null argument is bound as SQL NULL, and since "= NULL" never matches, such lookups find nothing.
 */
package com.platform.account.db.token.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements AcPrimaryTokenDao over a single RoomDatabase; the instance keeps no row data of its
 * own, only the database and the two reusable statements.
 */
public final class AcPrimaryTokenDao_Impl implements AcPrimaryTokenDao {
    /**
     * Database used by every call; all transactions, queries and statement objects below are tied
     * to it.
     */
    private final RoomDatabase __db;

    /**
     * Builds and binds the INSERT OR REPLACE statement for a whole AcPrimaryTokenInfo;
     * insertOrUpdatePrimaryToken and insertAll both use it.
     */
    private final EntityInsertionAdapter<AcPrimaryTokenInfo> __insertionAdapterOfAcPrimaryTokenInfo;

    /**
     * Reusable delete-by-ssoid statement; each acquire must be paired with a release, so
     * deleteAccountById hands it back in a finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAccountById;

    public AcPrimaryTokenDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The column list and placeholders must stay in the same order as the bind indexes below:
        // position 1 is ssoid and position 16 is expiredCauseCode, so reordering one side without
        // the other stores values in the wrong columns.
        this.__insertionAdapterOfAcPrimaryTokenInfo = new EntityInsertionAdapter<AcPrimaryTokenInfo>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that breaks a unique or primary-key constraint of user_tb
                // is deleted and the new row inserted, so writing the same account twice
                // overwrites it instead of failing.
                return "INSERT OR REPLACE INTO `user_tb` (`ssoid`,`primaryToken`,`refreshTicket`,`userName`,`country`,`isNeed2Bind`,`isNameModified`,`autoTokenExpirationTime`,`avatar`,`deviceId`,`accountName`,`alive`,`loginStatus`,`userTime`,`json`,`expiredCauseCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Copies every property into its numbered placeholder; a null string is bound as SQL
            // NULL rather than skipped, so every one of the sixteen slots is set before execution.
            @Override
            public void bind(SupportSQLiteStatement statement, AcPrimaryTokenInfo value) {
                if (value.getSsoid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getSsoid());
                }
                if (value.getPrimaryToken() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getPrimaryToken());
                }
                if (value.getRefreshTicket() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getRefreshTicket());
                }
                if (value.getUserName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getUserName());
                }
                if (value.getCountry() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getCountry());
                }
                // The three numeric properties are bound with bindLong and need no null check; the
                // two int values widen to long, so an isNeed2Bind of 1 is stored as the integer 1.
                statement.bindLong(6, value.getIsNeed2Bind());
                statement.bindLong(7, value.getIsNameModified());
                statement.bindLong(8, value.getAutoTokenExpirationTime());
                if (value.getAvatar() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getAvatar());
                }
                if (value.getDeviceId() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getDeviceId());
                }
                if (value.getAccountName() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getAccountName());
                }
                if (value.getAlive() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getAlive());
                }
                if (value.getLoginStatus() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getLoginStatus());
                }
                if (value.getUserTime() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getUserTime());
                }
                if (value.getJson() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getJson());
                }
                if (value.getExpiredCauseCode() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getExpiredCauseCode());
                }
            }
        };
        // Single-placeholder delete; the ssoid value is bound on each call in deleteAccountById.
        this.__preparedStmtOfDeleteAccountById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM user_tb WHERE ssoid = ?";
                return _query;
            }
        };
    }

    /**
     * Inserts or replaces one row inside its own transaction and returns the SQLite row id of the
     * written row; if binding or insertion throws, the transaction ends without being marked
     * successful and nothing is kept.
     */
    @Override
    public long insertOrUpdatePrimaryToken(AcPrimaryTokenInfo primaryTokenInfo) {
        // Room guard that rejects this blocking call while a suspending transaction is in
        // progress.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfAcPrimaryTokenInfo.insertAndReturnId(primaryTokenInfo);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // endTransaction always runs; it commits only when setTransactionSuccessful was
            // reached, otherwise the write is rolled back.
            __db.endTransaction();
        }
    }

    /**
     * Writes the whole list in one transaction and returns the row ids in list order; if the third
     * of three items throws, the first two are rolled back as well and no ids are returned. An
     * empty list writes nothing and returns an empty list.
     */
    @Override
    public List<Long> insertAll(List<AcPrimaryTokenInfo> primaryTokenInfos) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            List<Long> _result = __insertionAdapterOfAcPrimaryTokenInfo.insertAndReturnIdsList(primaryTokenInfos);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes rows whose ssoid equals tokenId and returns how many were removed, for example 1
     * when one row matches and 0 when none does. A null tokenId is bound as NULL, and because
     * ssoid = NULL is never true in SQL, it deletes nothing and returns 0.
     */
    @Override
    public int deleteAccountById(String tokenId) {
        __db.assertNotSuspendingTransaction();
        // Binding happens before the transaction starts; the shared statement is released in
        // finally so the next call can acquire it again.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAccountById.acquire();
        int _argIndex = 1;
        if (tokenId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, tokenId);
        }
        __db.beginTransaction();
        try {
            // executeUpdateDelete reports the number of changed rows, which becomes the return
            // value.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            // Released after the transaction ends, also when the delete throws.
            __preparedStmtOfDeleteAccountById.release(_stmt);
        }
    }

    /**
     * Reads every row of user_tb into a list, which is empty when the table is empty; row order is
     * whatever SQLite returns, since the query has no ORDER BY.
     */
    @Override
    public List<AcPrimaryTokenInfo> queryAllPrimaryToken() {
        final String _sql = "SELECT * FROM user_tb";
        // Zero bind arguments, since the query has no placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // Runs with a null cancellation signal and outside any transaction begun here.
        final Cursor _cursor = __db.query(_statement, null);
        try {
            // Column positions are looked up once by name, so the mapping does not depend on the
            // physical column order behind SELECT *; a missing column throws before any row is
            // read.
            final int _cursorIndexOfSsoid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoid");
            final int _cursorIndexOfPrimaryToken = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryToken");
            final int _cursorIndexOfRefreshTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshTicket");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            final int _cursorIndexOfIsNeed2Bind = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeed2Bind");
            final int _cursorIndexOfIsNameModified = CursorUtil.getColumnIndexOrThrow(_cursor, "isNameModified");
            final int _cursorIndexOfAutoTokenExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "autoTokenExpirationTime");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
            final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "accountName");
            final int _cursorIndexOfAlive = CursorUtil.getColumnIndexOrThrow(_cursor, "alive");
            final int _cursorIndexOfLoginStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "loginStatus");
            final int _cursorIndexOfUserTime = CursorUtil.getColumnIndexOrThrow(_cursor, "userTime");
            final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
            final int _cursorIndexOfExpiredCauseCode = CursorUtil.getColumnIndexOrThrow(_cursor, "expiredCauseCode");
            // getCount sizes the list up front; three rows give an initial capacity of three.
            final List<AcPrimaryTokenInfo> _result = new ArrayList<AcPrimaryTokenInfo>(_cursor.getCount());
            // Each row becomes a new AcPrimaryTokenInfo through its sixteen-argument constructor,
            // with arguments in the same order as the insert columns.
            while (_cursor.moveToNext()) {
                final AcPrimaryTokenInfo _item;
                final String _tmpSsoid;
                _tmpSsoid = _cursor.getString(_cursorIndexOfSsoid);
                final String _tmpPrimaryToken;
                _tmpPrimaryToken = _cursor.getString(_cursorIndexOfPrimaryToken);
                final String _tmpRefreshTicket;
                _tmpRefreshTicket = _cursor.getString(_cursorIndexOfRefreshTicket);
                final String _tmpUserName;
                _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                final String _tmpCountry;
                _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                // On an Android cursor, getInt and getLong return 0 for a NULL column while
                // getString returns null, so the numeric fields never come back null.
                final int _tmpIsNeed2Bind;
                _tmpIsNeed2Bind = _cursor.getInt(_cursorIndexOfIsNeed2Bind);
                final int _tmpIsNameModified;
                _tmpIsNameModified = _cursor.getInt(_cursorIndexOfIsNameModified);
                final long _tmpAutoTokenExpirationTime;
                _tmpAutoTokenExpirationTime = _cursor.getLong(_cursorIndexOfAutoTokenExpirationTime);
                final String _tmpAvatar;
                _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                final String _tmpDeviceId;
                _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
                final String _tmpAccountName;
                _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
                final String _tmpAlive;
                _tmpAlive = _cursor.getString(_cursorIndexOfAlive);
                final String _tmpLoginStatus;
                _tmpLoginStatus = _cursor.getString(_cursorIndexOfLoginStatus);
                final String _tmpUserTime;
                _tmpUserTime = _cursor.getString(_cursorIndexOfUserTime);
                final String _tmpJson;
                _tmpJson = _cursor.getString(_cursorIndexOfJson);
                final String _tmpExpiredCauseCode;
                _tmpExpiredCauseCode = _cursor.getString(_cursorIndexOfExpiredCauseCode);
                _item = new AcPrimaryTokenInfo(_tmpSsoid,_tmpPrimaryToken,_tmpRefreshTicket,_tmpUserName,_tmpCountry,_tmpIsNeed2Bind,_tmpIsNameModified,_tmpAutoTokenExpirationTime,_tmpAvatar,_tmpDeviceId,_tmpAccountName,_tmpAlive,_tmpLoginStatus,_tmpUserTime,_tmpJson,_tmpExpiredCauseCode);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released even when mapping throws, which returns
            // the query object to Room's pool.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the first row whose ssoid matches, or null when none does; a null ssoid never
     * matches, so it also yields null.
     */
    @Override
    public AcPrimaryTokenInfo queryPrimaryTokenBySsoid(String ssoid) {
        final String _sql = "SELECT * FROM user_tb WHERE ssoid = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (ssoid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, ssoid);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement, null);
        try {
            // These are the same sixteen lookups as in queryAllPrimaryToken; a new table column
            // has to be added to all three mapping blocks and to the insert.
            final int _cursorIndexOfSsoid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoid");
            final int _cursorIndexOfPrimaryToken = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryToken");
            final int _cursorIndexOfRefreshTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshTicket");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            final int _cursorIndexOfIsNeed2Bind = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeed2Bind");
            final int _cursorIndexOfIsNameModified = CursorUtil.getColumnIndexOrThrow(_cursor, "isNameModified");
            final int _cursorIndexOfAutoTokenExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "autoTokenExpirationTime");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
            final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "accountName");
            final int _cursorIndexOfAlive = CursorUtil.getColumnIndexOrThrow(_cursor, "alive");
            final int _cursorIndexOfLoginStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "loginStatus");
            final int _cursorIndexOfUserTime = CursorUtil.getColumnIndexOrThrow(_cursor, "userTime");
            final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
            final int _cursorIndexOfExpiredCauseCode = CursorUtil.getColumnIndexOrThrow(_cursor, "expiredCauseCode");
            final AcPrimaryTokenInfo _result;
            // moveToFirst is false on an empty result, which selects the null result; any further
            // matching rows are ignored.
            if (_cursor.moveToFirst()) {
                final String _tmpSsoid;
                _tmpSsoid = _cursor.getString(_cursorIndexOfSsoid);
                final String _tmpPrimaryToken;
                _tmpPrimaryToken = _cursor.getString(_cursorIndexOfPrimaryToken);
                final String _tmpRefreshTicket;
                _tmpRefreshTicket = _cursor.getString(_cursorIndexOfRefreshTicket);
                final String _tmpUserName;
                _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                final String _tmpCountry;
                _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                final int _tmpIsNeed2Bind;
                _tmpIsNeed2Bind = _cursor.getInt(_cursorIndexOfIsNeed2Bind);
                final int _tmpIsNameModified;
                _tmpIsNameModified = _cursor.getInt(_cursorIndexOfIsNameModified);
                final long _tmpAutoTokenExpirationTime;
                _tmpAutoTokenExpirationTime = _cursor.getLong(_cursorIndexOfAutoTokenExpirationTime);
                final String _tmpAvatar;
                _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                final String _tmpDeviceId;
                _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
                final String _tmpAccountName;
                _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
                final String _tmpAlive;
                _tmpAlive = _cursor.getString(_cursorIndexOfAlive);
                final String _tmpLoginStatus;
                _tmpLoginStatus = _cursor.getString(_cursorIndexOfLoginStatus);
                final String _tmpUserTime;
                _tmpUserTime = _cursor.getString(_cursorIndexOfUserTime);
                final String _tmpJson;
                _tmpJson = _cursor.getString(_cursorIndexOfJson);
                final String _tmpExpiredCauseCode;
                _tmpExpiredCauseCode = _cursor.getString(_cursorIndexOfExpiredCauseCode);
                _result = new AcPrimaryTokenInfo(_tmpSsoid,_tmpPrimaryToken,_tmpRefreshTicket,_tmpUserName,_tmpCountry,_tmpIsNeed2Bind,_tmpIsNameModified,_tmpAutoTokenExpirationTime,_tmpAvatar,_tmpDeviceId,_tmpAccountName,_tmpAlive,_tmpLoginStatus,_tmpUserTime,_tmpJson,_tmpExpiredCauseCode);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same mapping as queryPrimaryTokenBySsoid but filtered on the alive column; when several rows
     * share that alive value, only the first one the cursor yields is returned.
     */
    @Override
    public AcPrimaryTokenInfo queryPrimaryTokenByAlive(String alive) {
        final String _sql = "SELECT * FROM user_tb WHERE alive = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (alive == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, alive);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement, null);
        try {
            final int _cursorIndexOfSsoid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoid");
            final int _cursorIndexOfPrimaryToken = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryToken");
            final int _cursorIndexOfRefreshTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshTicket");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            final int _cursorIndexOfIsNeed2Bind = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeed2Bind");
            final int _cursorIndexOfIsNameModified = CursorUtil.getColumnIndexOrThrow(_cursor, "isNameModified");
            final int _cursorIndexOfAutoTokenExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "autoTokenExpirationTime");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
            final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "accountName");
            final int _cursorIndexOfAlive = CursorUtil.getColumnIndexOrThrow(_cursor, "alive");
            final int _cursorIndexOfLoginStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "loginStatus");
            final int _cursorIndexOfUserTime = CursorUtil.getColumnIndexOrThrow(_cursor, "userTime");
            final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
            final int _cursorIndexOfExpiredCauseCode = CursorUtil.getColumnIndexOrThrow(_cursor, "expiredCauseCode");
            final AcPrimaryTokenInfo _result;
            // With no matching row the method returns null, so callers must check before use.
            if (_cursor.moveToFirst()) {
                final String _tmpSsoid;
                _tmpSsoid = _cursor.getString(_cursorIndexOfSsoid);
                final String _tmpPrimaryToken;
                _tmpPrimaryToken = _cursor.getString(_cursorIndexOfPrimaryToken);
                final String _tmpRefreshTicket;
                _tmpRefreshTicket = _cursor.getString(_cursorIndexOfRefreshTicket);
                final String _tmpUserName;
                _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                final String _tmpCountry;
                _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                final int _tmpIsNeed2Bind;
                _tmpIsNeed2Bind = _cursor.getInt(_cursorIndexOfIsNeed2Bind);
                final int _tmpIsNameModified;
                _tmpIsNameModified = _cursor.getInt(_cursorIndexOfIsNameModified);
                final long _tmpAutoTokenExpirationTime;
                _tmpAutoTokenExpirationTime = _cursor.getLong(_cursorIndexOfAutoTokenExpirationTime);
                final String _tmpAvatar;
                _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                final String _tmpDeviceId;
                _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
                final String _tmpAccountName;
                _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
                final String _tmpAlive;
                _tmpAlive = _cursor.getString(_cursorIndexOfAlive);
                final String _tmpLoginStatus;
                _tmpLoginStatus = _cursor.getString(_cursorIndexOfLoginStatus);
                final String _tmpUserTime;
                _tmpUserTime = _cursor.getString(_cursorIndexOfUserTime);
                final String _tmpJson;
                _tmpJson = _cursor.getString(_cursorIndexOfJson);
                final String _tmpExpiredCauseCode;
                _tmpExpiredCauseCode = _cursor.getString(_cursorIndexOfExpiredCauseCode);
                _result = new AcPrimaryTokenInfo(_tmpSsoid,_tmpPrimaryToken,_tmpRefreshTicket,_tmpUserName,_tmpCountry,_tmpIsNeed2Bind,_tmpIsNameModified,_tmpAutoTokenExpirationTime,_tmpAvatar,_tmpDeviceId,_tmpAccountName,_tmpAlive,_tmpLoginStatus,_tmpUserTime,_tmpJson,_tmpExpiredCauseCode);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an open cursor with one column named accountStatus, holding the loginStatus of each
     * row whose alive column equals appId. Nothing here closes the cursor, so the caller owns it
     * and must close it.
     */
    @Override
    public Cursor queryCursorForAccountStatus(String appId) {
        // The alias means callers read the value under the name accountStatus, not loginStatus.
        final String _sql = "SELECT loginStatus as accountStatus FROM user_tb WHERE alive = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (appId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, appId);
        }
        return __db.query(_statement);
    }

    /**
     * Returns the number of rows whose alive equals the argument rather than a boolean; two such
     * rows give 2, so callers test for a value above 0.
     */
    @Override
    public int hasPrimaryTokenByAlive(String alive) {
        // count(1) always yields exactly one row, holding 0 when nothing matches, so a null alive
        // gives 0.
        final String _sql = "SELECT count(1) FROM user_tb WHERE alive = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (alive == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, alive);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement, null);
        try {
            final int _result;
            // The else branch only covers a cursor with no rows, which this aggregate query does
            // not produce; it also returns 0.
            if (_cursor.moveToFirst()) {
                final int _tmp;
                // The count is the only column, at index 0, so no lookup by name is needed.
                _tmp = _cursor.getInt(0);
                _result = _tmp;
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}

/*
 * Stores and reads per-package secondary token rows in secondary_token_tb, either as token objects
 * or as raw cursors joined with user_tb. Writes go through an insert-or-replace adapter or a
 * shared delete statement, each wrapped in a transaction that commits only if the statement
 * finishes. The combined lookups read secondary rows first, collect their userId values into a
 * map, and then fill that map from user_tb in a second query. That query is split into chunks when
 * there are too many keys. Both reads run in one transaction, so the token pair comes from one
 * consistent view of the database.
 */
package com.platform.account.db.token.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.room.util.CursorUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.jalrovik.account.FindPhoneCallbacks;
import com.platform.account.db.token.table.AcPrimaryAndSecondaryToken;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.token.table.AcSecondaryTokenInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Every public method binds its arguments by 1-based position; a null argument becomes SQL NULL
 * instead of a string.
 */
public final class AcSecondaryTokenDao_Impl extends AcSecondaryTokenDao {
  /**
   * The database every statement, query and transaction in this class runs against.
   */
  private final RoomDatabase __db;

  /**
   * Turns an AcSecondaryTokenInfo into one bound INSERT OR REPLACE row; insert and insertAll both
   * use it.
   */
  private final EntityInsertionAdapter<AcSecondaryTokenInfo> __insertionAdapterOfAcSecondaryTokenInfo;

  /**
   * A compiled DELETE statement that deleteAll reuses across calls. Each acquire must be matched
   * by a release so the cached statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds the insertion adapter and the delete statement once, against the database passed in;
   * later calls only bind values and execute.
   */
  public AcSecondaryTokenDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAcSecondaryTokenInfo = new EntityInsertionAdapter<AcSecondaryTokenInfo>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that collides with an existing row on a primary key or unique
        // constraint replaces that row instead of failing the insert.
        return "INSERT OR REPLACE INTO `secondary_token_tb` (`userId`,`pkg`,`pkgSign`,`secondaryToken`,`userTime`,`json`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AcSecondaryTokenInfo value) {
        // Positions 1 to 6 follow the column list in the INSERT text, so reordering either side
        // alone would store values in the wrong columns.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getPkg() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPkg());
        }
        if (value.getPkgSign() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPkgSign());
        }
        if (value.getSecondaryToken() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSecondaryToken());
        }
        if (value.getUserTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserTime());
        }
        if (value.getJson() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getJson());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row whose userId equals the bound value, not the whole table. A NULL value
        // matches nothing, because NULL = NULL is not true in SQL.
        final String _query = "DELETE FROM secondary_token_tb  WHERE userId = ?";
        return _query;
      }
    };
  }

  /**
   * Writes a single token row inside its own transaction.
   */
  @Override
  public void insert(final AcSecondaryTokenInfo acSecondaryTokenInfo) {
    // Room throws here if the call is made from inside a suspending transaction, where a blocking
    // call would be wrong.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAcSecondaryTokenInfo.insert(acSecondaryTokenInfo);
      // Unless this line is reached, endTransaction rolls the insert back, so an exception in
      // insert leaves the table unchanged.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All rows in the list commit together or none do; if one insert throws partway, the rows
   * already written are rolled back.
   */
  @Override
  public void insertAll(final List<AcSecondaryTokenInfo> acSecondaryTokenInfos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAcSecondaryTokenInfo.insert(acSecondaryTokenInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the inherited implementation inside a transaction. Whatever inserts and deletes it
   * performs therefore commit or roll back as one unit.
   */
  @Override
  public void insertAndDeleteInTransaction(final List<AcSecondaryTokenInfo> acSecondaryTokenInfos) {
    __db.beginTransaction();
    try {
      super.insertAndDeleteInTransaction(acSecondaryTokenInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes all token rows for one userId in a transaction. The shared statement is always
   * released in the finally block, even when execute throws.
   */
  @Override
  public void deleteAll(final String userId) {
    __db.assertNotSuspendingTransaction();
    // Acquire hands back the cached compiled statement; the binding below overwrites any value
    // left from an earlier call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    // Passing null binds NULL, which deletes nothing for the reason given in the SQL comment
    // above.
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.execute();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing after endTransaction makes the statement available to the next deleteAll call.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns every token row for one userId as new objects. The list is empty, never null, when
   * nothing matches or when userId is null.
   */
  @Override
  public List<AcSecondaryTokenInfo> queryAll(final String userId) {
    final String _sql = "SELECT * FROM secondary_token_tb WHERE userId = ?";
    // The statement holds one argument slot, matching the single placeholder in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // Column positions are looked up once before the loop. A column missing from the table makes
      // this throw instead of silently reading the wrong data.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "pkg");
      final int _cursorIndexOfPkgSign = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgSign");
      final int _cursorIndexOfSecondaryToken = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryToken");
      final int _cursorIndexOfUserTime = CursorUtil.getColumnIndexOrThrow(_cursor, "userTime");
      final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
      // Sizing the list from getCount avoids regrowing the list while the rows are added.
      final List<AcSecondaryTokenInfo> _result = new ArrayList<AcSecondaryTokenInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AcSecondaryTokenInfo _item;
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpPkg;
        _tmpPkg = _cursor.getString(_cursorIndexOfPkg);
        final String _tmpPkgSign;
        _tmpPkgSign = _cursor.getString(_cursorIndexOfPkgSign);
        final String _tmpSecondaryToken;
        _tmpSecondaryToken = _cursor.getString(_cursorIndexOfSecondaryToken);
        final String _tmpUserTime;
        _tmpUserTime = _cursor.getString(_cursorIndexOfUserTime);
        final String _tmpJson;
        _tmpJson = _cursor.getString(_cursorIndexOfJson);
        // The constructor arguments follow the table's column order: userId, pkg, pkgSign,
        // secondaryToken, userTime, json.
        _item = new AcSecondaryTokenInfo(_tmpUserId,_tmpPkg,_tmpPkgSign,_tmpSecondaryToken,_tmpUserTime,_tmpJson);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are both released whether mapping succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an open cursor over the joined account data for a package, without mapping it. The
   * caller owns the cursor and must close it.
   */
  @Override
  public Cursor querySecondaryTokenCursorByPkg(final String pkg) {
    // The AS aliases give the caller fixed column names such as ssoid and authToken. The INNER
    // JOIN drops any token row with no user_tb row whose ssoid equals its userId.
    final String _sql = "SELECT userName as accountName, userId as ssoid, isNeed2Bind, isNameModified, avatar, country,"
            + " secondaryToken as authToken, deviceId, accountName as showUserName FROM secondary_token_tb "
            + "INNER JOIN user_tb ON secondary_token_tb.userId = user_tb.ssoid WHERE  pkg = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pkg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkg);
    }
    // There is no try/finally here, because the cursor stays open after the method returns.
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }

  /**
   * Returns a cursor with login-related columns for a package; as with the other cursor methods,
   * the caller must close it.
   */
  @Override
  public Cursor querySecondaryTokenCursorForDbLogin(final String pkg) {
    // pkg and alive come back renamed as loginPackageName and loginAppCode. Only rows with a
    // matching user_tb ssoid appear.
    final String _sql = "SELECT userId as ssoid, userName as accountName, pkg as loginPackageName, alive as loginAppCode "
        + "FROM secondary_token_tb INNER JOIN user_tb ON secondary_token_tb.userId = user_tb.ssoid WHERE  pkg = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pkg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkg);
    }
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }

  /**
   * Same columns as the single-argument version, but a row must also match the package signature.
   * Passing null for either argument matches no rows.
   */
  @Override
  public Cursor querySecondaryTokenCursorByPkg(final String pkg, final String pkgSign) {
    final String _sql = "SELECT userName as accountName, userId as ssoid, isNeed2Bind, isNameModified, avatar, country,"
        + " secondaryToken as authToken, deviceId, accountName as showUserName FROM secondary_token_tb "
            + "INNER JOIN user_tb ON secondary_token_tb.userId = user_tb.ssoid WHERE  pkg = ? AND pkgSign = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (pkg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkg);
    }
    // The second placeholder, pkgSign, goes in slot 2, after pkg in slot 1, because that is the
    // order of the ? marks in the SQL.
    _argIndex = 2;
    if (pkgSign == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkgSign);
    }
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }

  /**
   * Same login columns as the single-argument version, further restricted to rows whose pkgSign
   * matches.
   */
  @Override
  public Cursor querySecondaryTokenCursorForDbLogin(final String pkg, final String pkgSign) {
    final String _sql = "SELECT userId as ssoid, userName as accountName, pkg as loginPackageName, alive as loginAppCode FROM secondary_token_tb INNER JOIN user_tb ON secondary_token_tb.userId = user_tb.ssoid WHERE  pkg = ? AND pkgSign = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (pkg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkg);
    }
    _argIndex = 2;
    if (pkgSign == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkgSign);
    }
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }

  /**
   * Reads only user_tb, returning loginStatus as accountStatus for every user row whose alive
   * column equals the argument.
   */
  @Override
  public Cursor queryPrimaryTokenAccountStatusCursor(final String alive) {
    final String _sql = "SELECT loginStatus as accountStatus FROM user_tb WHERE alive = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (alive == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, alive);
    }
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }

  /**
   * Returns the first secondary row matching package and signature, paired with its user_tb row.
   * It returns null when no row matches.
   */
  @Override
  public AcPrimaryAndSecondaryToken queryPrimaryAndSecondaryTokenByPkg(final String pkg,
      final String pkgSign) {
    final String _sql = "SELECT * FROM secondary_token_tb WHERE pkg = ? AND pkgSign = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (pkg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkg);
    }
    _argIndex = 2;
    if (pkgSign == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkgSign);
    }
    __db.assertNotSuspendingTransaction();
    // Both the secondary query and the user_tb lookup run inside this transaction, so the pairing
    // comes from one consistent view of the database.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true);
      try {
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
        final int _cursorIndexOfPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "pkg");
        final int _cursorIndexOfPkgSign = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgSign");
        final int _cursorIndexOfSecondaryToken = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryToken");
        final int _cursorIndexOfUserTime = CursorUtil.getColumnIndexOrThrow(_cursor, "userTime");
        final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
        // The map's keys are the distinct userIds to look up. Their values start as null and are
        // filled in by the fetch below.
        final HashMap<String, AcPrimaryTokenInfo> _collectionAcPrimaryTokenInfo = new HashMap<String, AcPrimaryTokenInfo>();
        // The first pass over all matching rows only gathers keys. Rows with a null userId are
        // skipped, because they cannot join to a user row.
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfUserId)) {
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfUserId);
            _collectionAcPrimaryTokenInfo.put(_tmpKey, null);
          }
        }
        // Position -1 puts the cursor back before the first row, undoing the scan above before the
        // rows are read again.
        _cursor.moveToPosition(-1);
        // Fills the map in place; keys with no user_tb row keep their null value.
        __fetchRelationshipuserTbAscomPlatformAccountDbTokenTableAcPrimaryTokenInfo(_collectionAcPrimaryTokenInfo);
        final AcPrimaryAndSecondaryToken _result;
        // Only the first row becomes the result. The other matching rows only contributed keys to
        // the lookup.
        if (_cursor.moveToFirst()) {
          final AcSecondaryTokenInfo _tmpSecondaryTokenInfo;
          // A row with all six columns null yields a null secondary part instead of an object full
          // of nulls.
          if (_cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfPkg) && _cursor.isNull(_cursorIndexOfPkgSign) && _cursor.isNull(_cursorIndexOfSecondaryToken) && _cursor.isNull(_cursorIndexOfUserTime) && _cursor.isNull(_cursorIndexOfJson)) {
            _tmpSecondaryTokenInfo = null;
          } else {
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpPkg;
            _tmpPkg = _cursor.getString(_cursorIndexOfPkg);
            final String _tmpPkgSign;
            _tmpPkgSign = _cursor.getString(_cursorIndexOfPkgSign);
            final String _tmpSecondaryToken;
            _tmpSecondaryToken = _cursor.getString(_cursorIndexOfSecondaryToken);
            final String _tmpUserTime;
            _tmpUserTime = _cursor.getString(_cursorIndexOfUserTime);
            final String _tmpJson;
            _tmpJson = _cursor.getString(_cursorIndexOfJson);
            _tmpSecondaryTokenInfo = new AcSecondaryTokenInfo(_tmpUserId,_tmpPkg,_tmpPkgSign,_tmpSecondaryToken,_tmpUserTime,_tmpJson);
          }
          final AcPrimaryTokenInfo _tmpAcPrimaryTokenInfo;
          final String _tmpKey_1;
          // For example, a first row with userId "u1" gets whatever the fetch stored under "u1",
          // which is null if user_tb has no ssoid "u1".
          if (!_cursor.isNull(_cursorIndexOfUserId)) {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfUserId);
            _tmpAcPrimaryTokenInfo = _collectionAcPrimaryTokenInfo.get(_tmpKey_1);
          } else {
            _tmpAcPrimaryTokenInfo = null;
          }
          _result = new AcPrimaryAndSecondaryToken();
          _result.setSecondaryTokenInfo(_tmpSecondaryTokenInfo);
          _result.setAcPrimaryTokenInfo(_tmpAcPrimaryTokenInfo);
        } else {
          // No matching row at all gives a null result rather than an empty pair.
          _result = null;
        }
        // Marking success before returning commits the read transaction in the outer finally
        // block.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same as the two-argument version but matches on pkg alone. Without an ORDER BY, which of
   * several matching rows counts as the first is up to SQLite.
   */
  @Override
  public AcPrimaryAndSecondaryToken queryPrimaryAndSecondaryTokenByPkg(final String pkg) {
    final String _sql = "SELECT * FROM secondary_token_tb WHERE pkg = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pkg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkg);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true);
      try {
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
        final int _cursorIndexOfPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "pkg");
        final int _cursorIndexOfPkgSign = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgSign");
        final int _cursorIndexOfSecondaryToken = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryToken");
        final int _cursorIndexOfUserTime = CursorUtil.getColumnIndexOrThrow(_cursor, "userTime");
        final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
        final HashMap<String, AcPrimaryTokenInfo> _collectionAcPrimaryTokenInfo = new HashMap<String, AcPrimaryTokenInfo>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfUserId)) {
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfUserId);
            _collectionAcPrimaryTokenInfo.put(_tmpKey, null);
          }
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipuserTbAscomPlatformAccountDbTokenTableAcPrimaryTokenInfo(_collectionAcPrimaryTokenInfo);
        final AcPrimaryAndSecondaryToken _result;
        if (_cursor.moveToFirst()) {
          final AcSecondaryTokenInfo _tmpSecondaryTokenInfo;
          if (_cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfPkg) && _cursor.isNull(_cursorIndexOfPkgSign) && _cursor.isNull(_cursorIndexOfSecondaryToken) && _cursor.isNull(_cursorIndexOfUserTime) && _cursor.isNull(_cursorIndexOfJson)) {
            _tmpSecondaryTokenInfo = null;
          } else {
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpPkg;
            _tmpPkg = _cursor.getString(_cursorIndexOfPkg);
            final String _tmpPkgSign;
            _tmpPkgSign = _cursor.getString(_cursorIndexOfPkgSign);
            final String _tmpSecondaryToken;
            _tmpSecondaryToken = _cursor.getString(_cursorIndexOfSecondaryToken);
            final String _tmpUserTime;
            _tmpUserTime = _cursor.getString(_cursorIndexOfUserTime);
            final String _tmpJson;
            _tmpJson = _cursor.getString(_cursorIndexOfJson);
            _tmpSecondaryTokenInfo = new AcSecondaryTokenInfo(_tmpUserId,_tmpPkg,_tmpPkgSign,_tmpSecondaryToken,_tmpUserTime,_tmpJson);
          }
          final AcPrimaryTokenInfo _tmpAcPrimaryTokenInfo;
          final String _tmpKey_1;
          if (!_cursor.isNull(_cursorIndexOfUserId)) {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfUserId);
            _tmpAcPrimaryTokenInfo = _collectionAcPrimaryTokenInfo.get(_tmpKey_1);
          } else {
            _tmpAcPrimaryTokenInfo = null;
          }
          _result = new AcPrimaryAndSecondaryToken();
          _result.setSecondaryTokenInfo(_tmpSecondaryTokenInfo);
          _result.setAcPrimaryTokenInfo(_tmpAcPrimaryTokenInfo);
        } else {
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Replaces each null value in the map with the user_tb row whose ssoid equals the key. Keys with
   * no such row keep null.
   */
  private void __fetchRelationshipuserTbAscomPlatformAccountDbTokenTableAcPrimaryTokenInfo(
      final HashMap<String, AcPrimaryTokenInfo> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty key set returns at once, which avoids building an invalid IN () clause.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // More than 999 keys are split up, to stay within SQLite's default limit of 999 bound
    // parameters in one statement. For example, 2500 keys run as chunks of 999, 999 and 502;
    // exactly 999 keys use the single-query path below.
    if (_map.size() > 999) {
      // Fetch in chunks of at most 999 keys.
      HashMap<String, AcPrimaryTokenInfo> _tmpInnerMap = new HashMap<String, AcPrimaryTokenInfo>(999);
      int _tmpIndex = 0;
      for (String _mapKey : __mapKeySet) {
        _tmpInnerMap.put(_mapKey, null);
        _tmpIndex++;
        if (_tmpIndex == 999) {
          // Each chunk has at most 999 keys, so this recursive call takes the single-query path
          // and never splits again.
          __fetchRelationshipuserTbAscomPlatformAccountDbTokenTableAcPrimaryTokenInfo(_tmpInnerMap);
          // The chunk's keys are already in the outer map, so putAll only overwrites their values.
          // No keys are added, so iterating the key set can continue.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new HashMap<String, AcPrimaryTokenInfo>(999);
          _tmpIndex = 0;
        }
      }
      // Flushes the last, partial chunk; it is skipped only when the key count is an exact
      // multiple of 999.
      if (_tmpIndex > 0) {
        __fetchRelationshipuserTbAscomPlatformAccountDbTokenTableAcPrimaryTokenInfo(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    // The IN list is left open here; the placeholders and the closing parenthesis are appended
    // below.
    final StringBuilder _stringBuilder = FindPhoneCallbacks.createStringBuilder("SELECT `ssoid`,`primaryToken`,`refreshTicket`,`userName`,`country`,`isNeed2Bind`,`isNameModified`,`autoTokenExpirationTime`,`avatar`,`deviceId`,`accountName`,`alive`,`loginStatus`,`userTime`,`json`,`expiredCauseCode` FROM `user_tb` WHERE `ssoid` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one ? per key, comma separated; for three keys the clause becomes IN (?,?,?).
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the key set's iteration order, from slot 1 up. Every key gets a slot, and
    // the map is not changed before the query runs.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = __db.query(_stmt, null);
    try {
      // This lookup returns -1 instead of throwing. If the ssoid key column is absent, the method
      // returns and leaves every value null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "ssoid");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Every field uses the tolerant lookup. A missing column leaves its field null for strings
      // and 0 for the int and long fields, rather than failing the whole fetch.
      final int _cursorIndexOfSsoid = CursorUtil.getColumnIndex(_cursor, "ssoid");
      final int _cursorIndexOfPrimaryToken = CursorUtil.getColumnIndex(_cursor, "primaryToken");
      final int _cursorIndexOfRefreshTicket = CursorUtil.getColumnIndex(_cursor, "refreshTicket");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndex(_cursor, "userName");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndex(_cursor, "country");
      final int _cursorIndexOfIsNeed2Bind = CursorUtil.getColumnIndex(_cursor, "isNeed2Bind");
      final int _cursorIndexOfIsNameModified = CursorUtil.getColumnIndex(_cursor, "isNameModified");
      final int _cursorIndexOfAutoTokenExpirationTime = CursorUtil.getColumnIndex(_cursor, "autoTokenExpirationTime");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndex(_cursor, "avatar");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndex(_cursor, "deviceId");
      final int _cursorIndexOfAccountName = CursorUtil.getColumnIndex(_cursor, "accountName");
      final int _cursorIndexOfAlive = CursorUtil.getColumnIndex(_cursor, "alive");
      final int _cursorIndexOfLoginStatus = CursorUtil.getColumnIndex(_cursor, "loginStatus");
      final int _cursorIndexOfUserTime = CursorUtil.getColumnIndex(_cursor, "userTime");
      final int _cursorIndexOfJson = CursorUtil.getColumnIndex(_cursor, "json");
      final int _cursorIndexOfExpiredCauseCode = CursorUtil.getColumnIndex(_cursor, "expiredCauseCode");
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_itemKeyIndex);
          // Rows whose ssoid is not one of the requested keys are ignored, so the map never gains
          // keys.
          if (_map.containsKey(_tmpKey)) {
            final AcPrimaryTokenInfo _item_1;
            final String _tmpSsoid;
            if (_cursorIndexOfSsoid == -1) {
              _tmpSsoid = null;
            } else {
              _tmpSsoid = _cursor.getString(_cursorIndexOfSsoid);
            }
            final String _tmpPrimaryToken;
            if (_cursorIndexOfPrimaryToken == -1) {
              _tmpPrimaryToken = null;
            } else {
              _tmpPrimaryToken = _cursor.getString(_cursorIndexOfPrimaryToken);
            }
            final String _tmpRefreshTicket;
            if (_cursorIndexOfRefreshTicket == -1) {
              _tmpRefreshTicket = null;
            } else {
              _tmpRefreshTicket = _cursor.getString(_cursorIndexOfRefreshTicket);
            }
            final String _tmpUserName;
            if (_cursorIndexOfUserName == -1) {
              _tmpUserName = null;
            } else {
              _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            }
            final String _tmpCountry;
            if (_cursorIndexOfCountry == -1) {
              _tmpCountry = null;
            } else {
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            }
            // isNeed2Bind and isNameModified are read as ints, not strings; 0 is used when the
            // column is absent.
            final int _tmpIsNeed2Bind;
            if (_cursorIndexOfIsNeed2Bind == -1) {
              _tmpIsNeed2Bind = 0;
            } else {
              _tmpIsNeed2Bind = _cursor.getInt(_cursorIndexOfIsNeed2Bind);
            }
            final int _tmpIsNameModified;
            if (_cursorIndexOfIsNameModified == -1) {
              _tmpIsNameModified = 0;
            } else {
              _tmpIsNameModified = _cursor.getInt(_cursorIndexOfIsNameModified);
            }
            // The expiration time is read as a long. Reading it as an int could cut off large
            // values.
            final long _tmpAutoTokenExpirationTime;
            if (_cursorIndexOfAutoTokenExpirationTime == -1) {
              _tmpAutoTokenExpirationTime = 0;
            } else {
              _tmpAutoTokenExpirationTime = _cursor.getLong(_cursorIndexOfAutoTokenExpirationTime);
            }
            final String _tmpAvatar;
            if (_cursorIndexOfAvatar == -1) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            }
            final String _tmpDeviceId;
            if (_cursorIndexOfDeviceId == -1) {
              _tmpDeviceId = null;
            } else {
              _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            }
            final String _tmpAccountName;
            if (_cursorIndexOfAccountName == -1) {
              _tmpAccountName = null;
            } else {
              _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
            }
            final String _tmpAlive;
            if (_cursorIndexOfAlive == -1) {
              _tmpAlive = null;
            } else {
              _tmpAlive = _cursor.getString(_cursorIndexOfAlive);
            }
            final String _tmpLoginStatus;
            if (_cursorIndexOfLoginStatus == -1) {
              _tmpLoginStatus = null;
            } else {
              _tmpLoginStatus = _cursor.getString(_cursorIndexOfLoginStatus);
            }
            final String _tmpUserTime;
            if (_cursorIndexOfUserTime == -1) {
              _tmpUserTime = null;
            } else {
              _tmpUserTime = _cursor.getString(_cursorIndexOfUserTime);
            }
            final String _tmpJson;
            if (_cursorIndexOfJson == -1) {
              _tmpJson = null;
            } else {
              _tmpJson = _cursor.getString(_cursorIndexOfJson);
            }
            final String _tmpExpiredCauseCode;
            if (_cursorIndexOfExpiredCauseCode == -1) {
              _tmpExpiredCauseCode = null;
            } else {
              _tmpExpiredCauseCode = _cursor.getString(_cursorIndexOfExpiredCauseCode);
            }
            // The sixteen constructor arguments follow the SELECT column order, from ssoid through
            // expiredCauseCode.
            _item_1 = new AcPrimaryTokenInfo(_tmpSsoid,_tmpPrimaryToken,_tmpRefreshTicket,_tmpUserName,_tmpCountry,_tmpIsNeed2Bind,_tmpIsNameModified,_tmpAutoTokenExpirationTime,_tmpAvatar,_tmpDeviceId,_tmpAccountName,_tmpAlive,_tmpLoginStatus,_tmpUserTime,_tmpJson,_tmpExpiredCauseCode);
            // Replaces the key's null value with the row just read. If two rows shared one ssoid,
            // the later row would win.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      // Only the cursor is closed here; the query built above is never passed to release in this
      // method.
      _cursor.close();
    }
  }
}

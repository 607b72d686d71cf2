/*
 * Stores and reads rows of secondary_token_tb through a Room database, where each row ties a
 * userId to a pkg/pkgSign pair and is linked to user_tb by userId = ssoid. The constructor builds
 * three reusable statements: insert-or-replace, update matched on pkg and pkgSign, and delete-all.
 * Each write method wraps its statement in a transaction. Reads come in three forms: LiveData that
 * Room reruns when the watched tables change, blocking calls that return lists or joined objects,
 * and raw Cursors over an inner join with user_tb. The joined lookups read token rows first and
 * collect their userIds as keys of a map. __fetchRelationshipUserTbAccountInfo then fills that map
 * from user_tb, and the first token row is paired with its account.
 */
package com.platform.usercenter.account.storage.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.account.storage.table.SecondaryTokenInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public final class SecondaryTokenDao_Impl implements SecondaryTokenDao {
  /**
   * Every statement, query and transaction in this class runs against this one database, so nested
   * begin/end calls made through it join the same transaction.
   */
  private final RoomDatabase __db;

  /**
   * Binds all six columns in table order; the OR REPLACE clause makes a row that clashes with an
   * existing key replace that row instead of failing the insert.
   */
  private final EntityInsertionAdapter<SecondaryTokenInfo> __insertionAdapterOfSecondaryTokenInfo;

  /**
   * Binds eight parameters: the six new column values, then pkg and pkgSign again for the WHERE
   * clause, so an object updates the row carrying its own pkg and pkgSign.
   */
  private final EntityDeletionOrUpdateAdapter<SecondaryTokenInfo> __updateAdapterOfSecondaryTokenInfo;

  /**
   * Holds one compiled DELETE that is acquired and released around each use rather than recompiled
   * per call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SecondaryTokenDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSecondaryTokenInfo = new EntityInsertionAdapter<SecondaryTokenInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `secondary_token_tb` (`userId`,`pkg`,`pkgSign`,`secondaryToken`,`userTime`,`json`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SecondaryTokenInfo value) {
        // Each nullable getter is checked so that only non-null values go to bindString; a null
        // field is stored as SQL NULL through bindNull.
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
    this.__updateAdapterOfSecondaryTokenInfo = new EntityDeletionOrUpdateAdapter<SecondaryTokenInfo>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT rolls back just this statement on a constraint violation and raises it to the
        // caller; if no row has the given pkg and pkgSign, nothing changes and no error is raised.
        return "UPDATE OR ABORT `secondary_token_tb` SET `userId` = ?,`pkg` = ?,`pkgSign` = ?,`secondaryToken` = ?,`userTime` = ?,`json` = ? WHERE `pkg` = ? AND `pkgSign` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SecondaryTokenInfo value) {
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
        // Positions 7 and 8 repeat pkg and pkgSign for the WHERE clause, e.g. an object with pkg
        // "a" and pkgSign "s" rewrites the row where pkg = 'a' AND pkgSign = 's'. A null here
        // binds NULL, and pkg = NULL matches no row in SQL, so such an object updates nothing.
        if (value.getPkg() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPkg());
        }
        if (value.getPkgSign() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPkgSign());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM secondary_token_tb";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    // Room check that this blocking write is not made from inside a suspending transaction; it
    // runs before anything is acquired so a failed check leaks nothing.
    __db.assertNotSuspendingTransaction();
    // The statement is acquired outside the try, and the finally block both ends the transaction
    // and hands the statement back, even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Must come after the delete and before endTransaction; if an exception skips it,
      // endTransaction rolls the delete back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void insert(SecondaryTokenInfo secondaryTokenInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Any exception from the insert skips setTransactionSuccessful, so the finally block rolls
      // back and the exception reaches the caller.
      __insertionAdapterOfSecondaryTokenInfo.insert(secondaryTokenInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<SecondaryTokenInfo> secondaryTokenInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items are written inside one transaction, so if any insert throws, none of the list is
      // kept; an empty list commits an empty transaction.
      __insertionAdapterOfSecondaryTokenInfo.insert(secondaryTokenInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAndDeleteInTransaction(List<SecondaryTokenInfo> secondaryTokenInfo) {
    // The default body from the interface is run with this DAO as receiver. Any DAO calls it makes
    // open nested transactions inside this one, so the whole sequence commits together or rolls
    // back together.
    __db.beginTransaction();
    try {
      SecondaryTokenDao.DefaultImpls.insertAndDeleteInTransaction(this, secondaryTokenInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(SecondaryTokenInfo... secondaryTokenInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per element in argument order inside the one
      // transaction; an empty argument list changes nothing, and the count of rows changed is
      // discarded.
      __updateAdapterOfSecondaryTokenInfo.handleMultiple(secondaryTokenInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<SecondaryTokenInfo>> queryAll() {
    final String _sql = "SELECT * FROM secondary_token_tb";
    // No arguments are bound, so the statement is acquired with zero parameters and reused on each
    // rerun of the LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Callable runs off the main thread when the LiveData becomes active and again whenever
    // secondary_token_tb is invalidated; false means it is not wrapped in a transaction because it
    // reads a single table.
    return __db.getInvalidationTracker().createLiveData(new String[] {"secondary_token_tb"}, false, new Callable<List<SecondaryTokenInfo>>() {
      @Override
      public List<SecondaryTokenInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved once per run by name, and a missing column throws, which
          // stops the run before any row is read.
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "pkg");
          final int _cursorIndexOfPkgSign = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgSign");
          final int _cursorIndexOfSecondaryToken = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryToken");
          final int _cursorIndexOfUserTime = CursorUtil.getColumnIndexOrThrow(_cursor, "userTime");
          final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
          // Presized to the row count; an empty table yields an empty list, never null.
          final List<SecondaryTokenInfo> _result = new ArrayList<SecondaryTokenInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SecondaryTokenInfo _item;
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
            _item = new SecondaryTokenInfo(_tmpUserId,_tmpPkg,_tmpPkgSign,_tmpSecondaryToken,_tmpUserTime,_tmpJson);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object is released only when the Callable is collected, because the LiveData may
      // run it many times over its life.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<AccountAndSecondaryToken> queryInfoByPkg(final String pkg, final String pkgSign) {
    final String _sql = "SELECT * FROM secondary_token_tb WHERE pkg = ? AND pkgSign = ?";
    // Two parameters are bound once here and kept for every rerun of the LiveData below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument binds NULL, and pkg = NULL matches no row in SQL, so the LiveData then emits
    // null.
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
    // Both tables are watched because the emitted value also carries user_tb data; true makes the
    // Callable run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"user_tb","secondary_token_tb"}, true, new Callable<AccountAndSecondaryToken>() {
      @Override
      public AccountAndSecondaryToken call() throws Exception {
        // The token query and the user_tb query below run in one transaction, so both see the same
        // database state.
        __db.beginTransaction();
        try {
          final AccountAndSecondaryToken _result;
          // The true argument lets Room copy the cursor into memory, and this cursor is walked
          // twice: once for keys, once for the result.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "pkg");
            final int _cursorIndexOfPkgSign = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgSign");
            final int _cursorIndexOfSecondaryToken = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryToken");
            final int _cursorIndexOfUserTime = CursorUtil.getColumnIndexOrThrow(_cursor, "userTime");
            final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
            // Keys are the distinct userIds of all matching rows, with null placeholders as
            // values; duplicate userIds collapse into one key, so each user is fetched only once.
            final ArrayMap<String, com.platform.usercenter.account.storage.table.AccountInfo> _collectionAccountInfoUserTb = new ArrayMap<String, com.platform.usercenter.account.storage.table.AccountInfo>();
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfUserId);
              _collectionAccountInfoUserTb.put(_tmpKey, null);
            }
            // Rewinds after the key pass so the cursor no longer sits past the last row before it
            // is read again.
            _cursor.moveToPosition(-1);
            // Must run after every key is collected and before the result is built, since the
            // lookup below reads the values it fills in.
            __fetchRelationshipUserTbAccountInfo(_collectionAccountInfoUserTb);
            // Only the first matching row becomes the result even if several rows share this pkg
            // and pkgSign; no matching row gives a null result.
            if (_cursor.moveToFirst()) {
              final SecondaryTokenInfo _tmpSecondaryTokenInfo;
              // A row whose six columns are all NULL gives a null token object instead of an
              // object full of nulls.
              if (!(_cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfPkg) && _cursor.isNull(_cursorIndexOfPkgSign) && _cursor.isNull(_cursorIndexOfSecondaryToken) && _cursor.isNull(_cursorIndexOfUserTime) && _cursor.isNull(_cursorIndexOfJson))) {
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
                _tmpSecondaryTokenInfo = new SecondaryTokenInfo(_tmpUserId,_tmpPkg,_tmpPkgSign,_tmpSecondaryToken,_tmpUserTime,_tmpJson);
              }  else  {
                _tmpSecondaryTokenInfo = null;
              }
              final com.platform.usercenter.account.storage.table.AccountInfo _tmpAccountInfoUserTb;
              final String _tmpKey_1;
              // The account is looked up by the same userId used as a map key, so it is null when
              // no user_tb row has that ssoid.
              _tmpKey_1 = _cursor.getString(_cursorIndexOfUserId);
              _tmpAccountInfoUserTb = _collectionAccountInfoUserTb.get(_tmpKey_1);
              _result = new AccountAndSecondaryToken(_tmpSecondaryTokenInfo,_tmpAccountInfoUserTb);
            } else {
              _result = null;
            }
            // Marked successful only after the result is built; an exception skips this and the
            // read-only transaction is rolled back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public AccountAndSecondaryToken syncQueryInfoByPkg(final String pkg, final String pkgSign) {
    // Same steps as the LiveData variant, but run at once on the caller's thread, and the query
    // object is released as soon as it is used.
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
    // The check comes after binding but before the transaction, so a failed check leaves no
    // transaction open.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final AccountAndSecondaryToken _result;
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
        final int _cursorIndexOfPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "pkg");
        final int _cursorIndexOfPkgSign = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgSign");
        final int _cursorIndexOfSecondaryToken = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryToken");
        final int _cursorIndexOfUserTime = CursorUtil.getColumnIndexOrThrow(_cursor, "userTime");
        final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
        final ArrayMap<String, com.platform.usercenter.account.storage.table.AccountInfo> _collectionAccountInfoUserTb = new ArrayMap<String, com.platform.usercenter.account.storage.table.AccountInfo>();
        while (_cursor.moveToNext()) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_cursorIndexOfUserId);
          _collectionAccountInfoUserTb.put(_tmpKey, null);
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipUserTbAccountInfo(_collectionAccountInfoUserTb);
        if (_cursor.moveToFirst()) {
          final SecondaryTokenInfo _tmpSecondaryTokenInfo;
          if (!(_cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfPkg) && _cursor.isNull(_cursorIndexOfPkgSign) && _cursor.isNull(_cursorIndexOfSecondaryToken) && _cursor.isNull(_cursorIndexOfUserTime) && _cursor.isNull(_cursorIndexOfJson))) {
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
            _tmpSecondaryTokenInfo = new SecondaryTokenInfo(_tmpUserId,_tmpPkg,_tmpPkgSign,_tmpSecondaryToken,_tmpUserTime,_tmpJson);
          }  else  {
            _tmpSecondaryTokenInfo = null;
          }
          final com.platform.usercenter.account.storage.table.AccountInfo _tmpAccountInfoUserTb;
          final String _tmpKey_1;
          _tmpKey_1 = _cursor.getString(_cursorIndexOfUserId);
          _tmpAccountInfoUserTb = _collectionAccountInfoUserTb.get(_tmpKey_1);
          _result = new AccountAndSecondaryToken(_tmpSecondaryTokenInfo,_tmpAccountInfoUserTb);
        } else {
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // Released in the inner finally so the pooled query object returns even when reading
        // throws; the transaction still ends in the outer finally.
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SecondaryTokenInfo> syncQueryAll() {
    // Single-table read with no transaction, returning a fresh list each call; an empty table
    // gives an empty list.
    final String _sql = "SELECT * FROM secondary_token_tb";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "pkg");
      final int _cursorIndexOfPkgSign = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgSign");
      final int _cursorIndexOfSecondaryToken = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryToken");
      final int _cursorIndexOfUserTime = CursorUtil.getColumnIndexOrThrow(_cursor, "userTime");
      final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
      final List<SecondaryTokenInfo> _result = new ArrayList<SecondaryTokenInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SecondaryTokenInfo _item;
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
        _item = new SecondaryTokenInfo(_tmpUserId,_tmpPkg,_tmpPkgSign,_tmpSecondaryToken,_tmpUserTime,_tmpJson);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Cursor queryCursorByPkg(final String pkg, final String pkgSign) {
    // The inner join keeps only token rows whose userId has a user_tb row. Aliases rename columns
    // for the caller, e.g. userId comes back as ssoid and secondaryToken as authToken.
    final String _sql = "SELECT userName as accountName, userId as ssoid, isNeed2Bind, isNameModified, avatar, country, secondaryToken as authToken, deviceId, accountName as showUserName FROM secondary_token_tb INNER JOIN user_tb ON secondary_token_tb.userId = user_tb.ssoid WHERE pkg = ? AND pkgSign = ?";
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
    // Runs without a transaction and hands the open Cursor to the caller, who must close it.
    return __db.query(_statement);
  }

  @Override
  public Cursor queryCursorForDbLogin(final String pkg, final String pkgSign) {
    // Same join and filter as queryCursorByPkg, but returns only four columns renamed for login
    // use, e.g. pkg as loginPackageName and alive as loginAppCode.
    final String _sql = "SELECT userId as ssoid, userName as accountName, pkg as loginPackageName, alive as loginAppCode FROM secondary_token_tb INNER JOIN user_tb ON secondary_token_tb.userId = user_tb.ssoid WHERE pkg = ? AND pkgSign = ?";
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
    return __db.query(_statement);
  }

  @Override
  public Cursor queryCursorByPkg(final String pkg) {
    // Filters on pkg alone, so rows for every pkgSign stored under that package can come back.
    final String _sql = "SELECT userName as accountName, userId as ssoid, isNeed2Bind, isNameModified, avatar, country, secondaryToken as authToken, deviceId, accountName as showUserName FROM secondary_token_tb INNER JOIN user_tb ON secondary_token_tb.userId = user_tb.ssoid WHERE pkg = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pkg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkg);
    }
    return __db.query(_statement);
  }

  @Override
  public Cursor queryCursorForDbLogin(final String pkg) {
    // One-argument form of the login query; like the one above, it can return rows for several
    // signatures of the same pkg.
    final String _sql = "SELECT userId as ssoid, userName as accountName, pkg as loginPackageName, alive as loginAppCode FROM secondary_token_tb INNER JOIN user_tb ON secondary_token_tb.userId = user_tb.ssoid WHERE pkg = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pkg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkg);
    }
    return __db.query(_statement);
  }

  @Override
  public LiveData<AccountAndSecondaryToken> queryInfoByPkg(final String pkg) {
    // Filters on pkg alone, and several rows may match; only the first, in whatever order SQLite
    // returns them, becomes the emitted value.
    final String _sql = "SELECT * FROM secondary_token_tb WHERE pkg = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pkg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkg);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"user_tb","secondary_token_tb"}, true, new Callable<AccountAndSecondaryToken>() {
      @Override
      public AccountAndSecondaryToken call() throws Exception {
        __db.beginTransaction();
        try {
          final AccountAndSecondaryToken _result;
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "pkg");
            final int _cursorIndexOfPkgSign = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgSign");
            final int _cursorIndexOfSecondaryToken = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryToken");
            final int _cursorIndexOfUserTime = CursorUtil.getColumnIndexOrThrow(_cursor, "userTime");
            final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
            final ArrayMap<String, com.platform.usercenter.account.storage.table.AccountInfo> _collectionAccountInfoUserTb = new ArrayMap<String, com.platform.usercenter.account.storage.table.AccountInfo>();
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfUserId);
              _collectionAccountInfoUserTb.put(_tmpKey, null);
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipUserTbAccountInfo(_collectionAccountInfoUserTb);
            if (_cursor.moveToFirst()) {
              final SecondaryTokenInfo _tmpSecondaryTokenInfo;
              if (!(_cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfPkg) && _cursor.isNull(_cursorIndexOfPkgSign) && _cursor.isNull(_cursorIndexOfSecondaryToken) && _cursor.isNull(_cursorIndexOfUserTime) && _cursor.isNull(_cursorIndexOfJson))) {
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
                _tmpSecondaryTokenInfo = new SecondaryTokenInfo(_tmpUserId,_tmpPkg,_tmpPkgSign,_tmpSecondaryToken,_tmpUserTime,_tmpJson);
              }  else  {
                _tmpSecondaryTokenInfo = null;
              }
              final com.platform.usercenter.account.storage.table.AccountInfo _tmpAccountInfoUserTb;
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(_cursorIndexOfUserId);
              _tmpAccountInfoUserTb = _collectionAccountInfoUserTb.get(_tmpKey_1);
              _result = new AccountAndSecondaryToken(_tmpSecondaryTokenInfo,_tmpAccountInfoUserTb);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public AccountAndSecondaryToken syncQueryInfoByPkg(final String pkg) {
    // Blocking form of the pkg-only lookup; it applies the same first-row rule and returns null
    // when no row has this pkg.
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
      final AccountAndSecondaryToken _result;
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
        final int _cursorIndexOfPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "pkg");
        final int _cursorIndexOfPkgSign = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgSign");
        final int _cursorIndexOfSecondaryToken = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryToken");
        final int _cursorIndexOfUserTime = CursorUtil.getColumnIndexOrThrow(_cursor, "userTime");
        final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
        final ArrayMap<String, com.platform.usercenter.account.storage.table.AccountInfo> _collectionAccountInfoUserTb = new ArrayMap<String, com.platform.usercenter.account.storage.table.AccountInfo>();
        while (_cursor.moveToNext()) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_cursorIndexOfUserId);
          _collectionAccountInfoUserTb.put(_tmpKey, null);
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipUserTbAccountInfo(_collectionAccountInfoUserTb);
        if (_cursor.moveToFirst()) {
          final SecondaryTokenInfo _tmpSecondaryTokenInfo;
          if (!(_cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfPkg) && _cursor.isNull(_cursorIndexOfPkgSign) && _cursor.isNull(_cursorIndexOfSecondaryToken) && _cursor.isNull(_cursorIndexOfUserTime) && _cursor.isNull(_cursorIndexOfJson))) {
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
            _tmpSecondaryTokenInfo = new SecondaryTokenInfo(_tmpUserId,_tmpPkg,_tmpPkgSign,_tmpSecondaryToken,_tmpUserTime,_tmpJson);
          }  else  {
            _tmpSecondaryTokenInfo = null;
          }
          final com.platform.usercenter.account.storage.table.AccountInfo _tmpAccountInfoUserTb;
          final String _tmpKey_1;
          _tmpKey_1 = _cursor.getString(_cursorIndexOfUserId);
          _tmpAccountInfoUserTb = _collectionAccountInfoUserTb.get(_tmpKey_1);
          _result = new AccountAndSecondaryToken(_tmpSecondaryTokenInfo,_tmpAccountInfoUserTb);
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
   * Replaces each key's null placeholder with the AccountInfo whose ssoid equals that key; keys
   * with no user_tb row keep null. The caller's map is both the input and the output.
   */
  private void __fetchRelationshipUserTbAccountInfo(final ArrayMap<String, com.platform.usercenter.account.storage.table.AccountInfo> _map) {
    Set<String> __mapKeySet = _map.keySet();
    // Returning early on no keys also avoids building an IN () clause with an empty list.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite caps the number of bound parameters per statement. With a cap of 999, for example,
    // 2100 keys are fetched in chunks of 999, 999 and 102.
    if (_map.size() > androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // check if the size is too big, if so divide;
      ArrayMap<String, com.platform.usercenter.account.storage.table.AccountInfo> _tmpInnerMap = new ArrayMap<String, com.platform.usercenter.account.storage.table.AccountInfo>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The chunk copies the current values along with the keys; each recursive call writes
        // results into the chunk map, which is then copied into _map, the map callers read.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is queried and merged back at once, then replaced by a fresh map so each
        // recursive call sees at most the cap.
        if (_tmpIndex == androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipUserTbAccountInfo(_tmpInnerMap);
          _map.putAll((java.util.Map<String, com.platform.usercenter.account.storage.table.AccountInfo>) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, com.platform.usercenter.account.storage.table.AccountInfo>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial chunk; with an exact multiple of the cap, _tmpIndex is zero here
      // and no empty query is made.
      if(_tmpIndex > 0) {
        __fetchRelationshipUserTbAccountInfo(_tmpInnerMap);
        _map.putAll((java.util.Map<String, com.platform.usercenter.account.storage.table.AccountInfo>) _tmpInnerMap);
      }
      // Every key was handled through the chunks, so the single-query path below must not run for
      // the oversized map.
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Columns are listed in the order the AccountInfo constructor takes them below.
    _stringBuilder.append("SELECT `ssoid`,`primaryToken`,`refreshTicket`,`userName`,`country`,`isNeed2Bind`,`isNameModified`,`autoTokenExpirationTime`,`avatar`,`deviceId`,`accountName`,`alive`,`loginStatus`,`userTime`,`json` FROM `user_tb` WHERE `ssoid` IN (");
    final int _inputSize = __mapKeySet.size();
    // Adds one placeholder per key, e.g. three keys give IN (?,?,?), so the argument count below
    // matches the placeholders.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set iteration order to positions 1 through n, matching the
    // placeholders one for one.
    for (String _item : __mapKeySet) {
      // A null userId key binds NULL, which IN never matches, so that key keeps its null value.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // No transaction is opened here; the callers shown already hold one that covers both queries.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "ssoid");
      // If the result has no ssoid column, rows cannot be matched to keys, so the method returns
      // and every value stays null.
      if (_itemKeyIndex == -1) {
        return;
      }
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
      while(_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // Only rows whose ssoid was asked for are stored, so the map never gains keys the caller
        // did not put in.
        if (_map.containsKey(_tmpKey)) {
          final com.platform.usercenter.account.storage.table.AccountInfo _item_1;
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
          _item_1 = new com.platform.usercenter.account.storage.table.AccountInfo(_tmpSsoid,_tmpPrimaryToken,_tmpRefreshTicket,_tmpUserName,_tmpCountry,_tmpIsNeed2Bind,_tmpIsNameModified,_tmpAutoTokenExpirationTime,_tmpAvatar,_tmpDeviceId,_tmpAccountName,_tmpAlive,_tmpLoginStatus,_tmpUserTime,_tmpJson);
          // Overwrites the placeholder for this key; if user_tb held two rows with the same ssoid,
          // the later row read wins.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}

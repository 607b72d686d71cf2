/*
 * Stores and reads account rows in the SQLite table user_tb through Room, converting between
 * AccountInfo objects and fifteen columns. Writes take one of three routes: an insertion adapter
 * that replaces conflicting rows, nine update adapters that each rewrite a fixed group of columns
 * for the row matched by ssoid, and two shared statements for deleting by ssoid and renaming an
 * ssoid. Every write method runs its work inside its own transaction, which commits only if no
 * exception is thrown. Reads come in two forms: LiveData queries that re-run whenever user_tb is
 * invalidated, and sync methods that run once on the calling thread and close their cursor and
 * release their query before returning. queryCursorForAccountStatus is neither; it hands its open
 * cursor to the caller.
 */
package com.platform.usercenter.account.storage.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.account.storage.table.UpdateAccountInfo;
import com.platform.usercenter.account.storage.table.UpdateAccountName;
import com.platform.usercenter.account.storage.table.UpdateAvatar;
import com.platform.usercenter.account.storage.table.UpdateDeviceId;
import com.platform.usercenter.account.storage.table.UpdateJson;
import com.platform.usercenter.account.storage.table.UpdateLoginStatus;
import com.platform.usercenter.account.storage.table.UpdatePrimaryTokenAndTicket;
import com.platform.usercenter.account.storage.table.UpdateTokenTime;
import com.platform.usercenter.account.storage.table.UpdateUserName;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements AccountDao against one RoomDatabase. The constructor creates every write adapter and
 * shared statement once. Read methods instead acquire a pooled RoomSQLiteQuery on each call.
 */
public final class AccountDao_Impl implements AccountDao {
  /**
   * Database that all adapters, statements and queries run against. It also provides the
   * transaction calls used by every write method and the invalidation tracker that drives the
   * LiveData results.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole AccountInfo with INSERT OR REPLACE. Its compiled statement is reused across
   * calls, so bind must set all fifteen placeholders every time or a value from an earlier row
   * could remain bound.
   */
  private final EntityInsertionAdapter<AccountInfo> __insertionAdapterOfAccountInfo;

  /**
   * Each update adapter holds one UPDATE that sets ssoid plus a few columns for the row whose
   * ssoid matches. The entity passed in supplies both the new values and the key.
   */
  private final EntityDeletionOrUpdateAdapter<UpdateLoginStatus> __updateAdapterOfUpdateLoginStatus;

  private final EntityDeletionOrUpdateAdapter<UpdateUserName> __updateAdapterOfUpdateUserName;

  private final EntityDeletionOrUpdateAdapter<UpdateJson> __updateAdapterOfUpdateJson;

  private final EntityDeletionOrUpdateAdapter<UpdateAvatar> __updateAdapterOfUpdateAvatar;

  private final EntityDeletionOrUpdateAdapter<UpdateAccountName> __updateAdapterOfUpdateAccountName;

  private final EntityDeletionOrUpdateAdapter<UpdateTokenTime> __updateAdapterOfUpdateTokenTime;

  private final EntityDeletionOrUpdateAdapter<UpdateDeviceId> __updateAdapterOfUpdateDeviceId;

  private final EntityDeletionOrUpdateAdapter<UpdateAccountInfo> __updateAdapterOfUpdateAccountInfo;

  private final EntityDeletionOrUpdateAdapter<UpdatePrimaryTokenAndTicket> __updateAdapterOfUpdatePrimaryTokenAndTicket;

  /**
   * Shared statement for deleting by ssoid. Each acquire must be paired with a release, which
   * deleteAccountById does in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAccountById;

  /**
   * Shared statement that sets a new ssoid and userTime on the row that has the old ssoid. Unlike
   * the update adapters, the old and new ssoid are separate arguments here.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSsoid;

  /**
   * Only builds adapter and statement objects. None of them touches the database until a DAO
   * method acquires and executes one.
   */
  public AccountDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccountInfo = new EntityInsertionAdapter<AccountInfo>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that a row breaking a unique or primary key constraint is deleted and
        // the new row inserted in its place. Inserting an account that already exists therefore
        // overwrites all fifteen columns instead of failing. The column order here fixes the bind
        // indexes below: ssoid is 1, country 5, avatar 9, json 15.
        return "INSERT OR REPLACE INTO `user_tb` (`ssoid`,`primaryToken`,`refreshTicket`,`userName`,`country`,`isNeed2Bind`,`isNameModified`,`autoTokenExpirationTime`,`avatar`,`deviceId`,`accountName`,`alive`,`loginStatus`,`userTime`,`json`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccountInfo value) {
        if (value.getSsoid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSsoid());
        }
        if (value.getPrimaryToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPrimaryToken());
        }
        if (value.getRefreshTicket() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRefreshTicket());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserName());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCountry());
        }
        // isNeed2Bind and isNameModified are widened to long for binding. The read paths below
        // take them back with getInt.
        stmt.bindLong(6, value.isNeed2Bind());
        stmt.bindLong(7, value.isNameModified());
        // autoTokenExpirationTime is bound as a long without conversion, and read back with
        // getLong.
        stmt.bindLong(8, value.getAutoTokenExpirationTime());
        if (value.getAvatar() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAvatar());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDeviceId());
        }
        if (value.getAccountName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAccountName());
        }
        if (value.getAlive() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAlive());
        }
        if (value.getLoginStatus() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLoginStatus());
        }
        if (value.getUserTime() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUserTime());
        }
        if (value.getJson() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getJson());
        }
      }
    };
    // Writes loginStatus for one row. It has three placeholders: the ssoid to set, loginStatus,
    // and the ssoid to match.
    this.__updateAdapterOfUpdateLoginStatus = new EntityDeletionOrUpdateAdapter<UpdateLoginStatus>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation abort this statement and throw. The caller's
        // transaction then rolls back, because setTransactionSuccessful is never reached. ssoid is
        // both set and matched with the same value, so the key stays as it was.
        return "UPDATE OR ABORT `user_tb` SET `ssoid` = ?,`loginStatus` = ? WHERE `ssoid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateLoginStatus value) {
        // Placeholder 1 is the SET value of ssoid and placeholder 3 is the WHERE key. Both come
        // from getSsoid. A null ssoid binds NULL to the WHERE clause, and ssoid = NULL is never
        // true in SQL, so nothing is updated and no error is raised.
        if (value.getSsoid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSsoid());
        }
        if (value.getLoginStatus() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLoginStatus());
        }
        if (value.getSsoid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSsoid());
        }
      }
    };
    // Changes userName and isNameModified together for one row. There are four placeholders:
    // ssoid, userName, isNameModified, then ssoid again as the key.
    this.__updateAdapterOfUpdateUserName = new EntityDeletionOrUpdateAdapter<UpdateUserName>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `user_tb` SET `ssoid` = ?,`userName` = ?,`isNameModified` = ? WHERE `ssoid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateUserName value) {
        if (value.getSsoid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSsoid());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserName());
        }
        // Uses index 3 here, not the 7 used by the insertion adapter. Indexes follow this
        // adapter's own query string, so reordering its SET list means renumbering these binds.
        stmt.bindLong(3, value.isNameModified());
        if (value.getSsoid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSsoid());
        }
      }
    };
    // Replaces the json column of one row. An entity whose json is null clears the column to NULL
    // instead of leaving it unchanged.
    this.__updateAdapterOfUpdateJson = new EntityDeletionOrUpdateAdapter<UpdateJson>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `user_tb` SET `ssoid` = ?,`json` = ? WHERE `ssoid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateJson value) {
        if (value.getSsoid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSsoid());
        }
        if (value.getJson() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getJson());
        }
        if (value.getSsoid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSsoid());
        }
      }
    };
    // Replaces only avatar for one row. A null avatar is written as NULL, so this adapter also
    // serves to clear the column.
    this.__updateAdapterOfUpdateAvatar = new EntityDeletionOrUpdateAdapter<UpdateAvatar>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `user_tb` SET `ssoid` = ?,`avatar` = ? WHERE `ssoid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateAvatar value) {
        if (value.getSsoid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSsoid());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAvatar());
        }
        if (value.getSsoid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSsoid());
        }
      }
    };
    // Couples accountName with isNeed2Bind. Every call overwrites isNeed2Bind as well, since the
    // int field has no null case that could skip it.
    this.__updateAdapterOfUpdateAccountName = new EntityDeletionOrUpdateAdapter<UpdateAccountName>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `user_tb` SET `ssoid` = ?,`accountName` = ?,`isNeed2Bind` = ? WHERE `ssoid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateAccountName value) {
        if (value.getSsoid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSsoid());
        }
        if (value.getAccountName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAccountName());
        }
        stmt.bindLong(3, value.isNeed2Bind());
        if (value.getSsoid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSsoid());
        }
      }
    };
    // Writes only the expiration time, plus ssoid set to its own value.
    this.__updateAdapterOfUpdateTokenTime = new EntityDeletionOrUpdateAdapter<UpdateTokenTime>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `user_tb` SET `ssoid` = ?,`autoTokenExpirationTime` = ? WHERE `ssoid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateTokenTime value) {
        if (value.getSsoid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSsoid());
        }
        // Bound as a long at position 2, between the two ssoid binds.
        stmt.bindLong(2, value.getAutoTokenExpirationTime());
        if (value.getSsoid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSsoid());
        }
      }
    };
    // Replaces deviceId for one row. The same three-placeholder pattern as the avatar and json
    // adapters applies.
    this.__updateAdapterOfUpdateDeviceId = new EntityDeletionOrUpdateAdapter<UpdateDeviceId>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `user_tb` SET `ssoid` = ?,`deviceId` = ? WHERE `ssoid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateDeviceId value) {
        if (value.getSsoid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSsoid());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceId());
        }
        if (value.getSsoid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSsoid());
        }
      }
    };
    // Widest update: six SET columns and the key, so seven placeholders. For ssoid "a",
    // accountName "n", isNeed2Bind 1, userName "u", isNameModified 0 and a null avatar, the bound
    // values are a, n, 1, u, 0, NULL, a.
    this.__updateAdapterOfUpdateAccountInfo = new EntityDeletionOrUpdateAdapter<UpdateAccountInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `user_tb` SET `ssoid` = ?,`accountName` = ?,`isNeed2Bind` = ?,`userName` = ?,`isNameModified` = ?,`avatar` = ? WHERE `ssoid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateAccountInfo value) {
        if (value.getSsoid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSsoid());
        }
        if (value.getAccountName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAccountName());
        }
        stmt.bindLong(3, value.isNeed2Bind());
        if (value.getUserName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserName());
        }
        stmt.bindLong(5, value.isNameModified());
        if (value.getAvatar() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAvatar());
        }
        if (value.getSsoid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSsoid());
        }
      }
    };
    // Writes primaryToken and refreshTicket in one statement, so the two always change together
    // for the matched row.
    this.__updateAdapterOfUpdatePrimaryTokenAndTicket = new EntityDeletionOrUpdateAdapter<UpdatePrimaryTokenAndTicket>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `user_tb` SET `ssoid` = ?,`primaryToken` = ?,`refreshTicket` = ? WHERE `ssoid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpdatePrimaryTokenAndTicket value) {
        if (value.getSsoid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSsoid());
        }
        if (value.getPrimaryToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPrimaryToken());
        }
        if (value.getRefreshTicket() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRefreshTicket());
        }
        if (value.getSsoid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSsoid());
        }
      }
    };
    // DELETE with one placeholder. The SQL is fixed text, and the ssoid is only ever bound as a
    // parameter.
    this.__preparedStmtOfDeleteAccountById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_tb WHERE ssoid = ?";
        return _query;
      }
    };
    // A plain UPDATE uses SQLite's default conflict resolution, which is ABORT. On a constraint
    // failure it behaves like the adapters' OR ABORT.
    this.__preparedStmtOfUpdateSsoid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user_tb SET ssoid=?, userTime=? WHERE ssoid=?";
        return _query;
      }
    };
  }

  /**
   * Deletes every row whose ssoid equals the argument. A null or unmatched ssoid deletes nothing
   * and does not throw.
   */
  @Override
  public void deleteAccountById(String ssoid) {
    // Room's check that this blocking call is not made from inside a coroutine-based transaction.
    // In that case it throws instead of running.
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, and the finally block below gives it back.
    // Skipping release would leave the statement marked as in use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAccountById.acquire();
    int _argIndex = 1;
    if (ssoid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ssoid);
    }
    // Binding happens before the transaction opens, so a failure while binding never leaves a
    // transaction open.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAccountById.release(_stmt);
    }
  }

  /**
   * Inserts or replaces one account in its own transaction. Because of OR REPLACE, an existing row
   * with the same key is overwritten instead of raising a constraint error.
   */
  @Override
  public void insertAccount(AccountInfo account) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAccountInfo.insert(account);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All rows are written under one transaction, so a failure on any element rolls back the rows
   * already written from this list. An empty list commits an empty transaction. If two elements
   * conflict on a unique key, the later one in list order replaces the earlier.
   */
  @Override
  public void insertAllAccount(List<AccountInfo> accountList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAccountInfo.insert(accountList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns a LiveData whose callable Room runs on its query executor while the LiveData is
   * observed. The callable runs again each time user_tb is invalidated, and each run emits the row
   * with the given ssoid, or null.
   */
  @Override
  public LiveData<AccountInfo> queryAccountById(String ssoid) {
    final String _sql = "SELECT * FROM user_tb WHERE ssoid = ?";
    // The pooled query is acquired and bound once here. Every later run of the callable reuses
    // this same bound statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ssoid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ssoid);
    }
    // The table list names what the invalidation tracker watches, so writes to other tables do not
    // trigger a re-run. false means the callable is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"user_tb"}, false, new Callable<AccountInfo>() {
      @Override
      public AccountInfo call() throws Exception {
        // Arguments are maybeCopy false and no cancellation signal. The cursor is read in place
        // and closed in the finally block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name on each run. getColumnIndexOrThrow throws
          // IllegalArgumentException if a name is absent, so user_tb must expose all fifteen
          // column names.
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
          final AccountInfo _result;
          // Only the first row is read. If ssoid matched more than one row, the rest are ignored.
          // No row gives null, which observers receive as the emitted value.
          if(_cursor.moveToFirst()) {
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
            // Read as int to match the int parameters of the AccountInfo constructor, which takes
            // all fifteen values in the same order as the insert's column list.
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
            // The constructor arguments follow the same fifteen-column order as the insertion
            // adapter's query. A new column must be added in both places, and in every read
            // method.
            _result = new AccountInfo(_tmpSsoid,_tmpPrimaryToken,_tmpRefreshTicket,_tmpUserName,_tmpCountry,_tmpIsNeed2Bind,_tmpIsNameModified,_tmpAutoTokenExpirationTime,_tmpAvatar,_tmpDeviceId,_tmpAccountName,_tmpAlive,_tmpLoginStatus,_tmpUserTime,_tmpJson);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released only when this callable is garbage-collected. The LiveData
      // may run the callable again after any later invalidation, so the statement cannot be handed
      // back after a single run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * LiveData of every row in user_tb, recomputed after each invalidation of the table.
   */
  @Override
  public LiveData<List<AccountInfo>> queryAllAccount() {
    final String _sql = "SELECT * FROM user_tb";
    // The query has zero arguments, so nothing is bound before the callable runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"user_tb"}, false, new Callable<List<AccountInfo>>() {
      @Override
      public List<AccountInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
          // The list is sized to the cursor's row count up front. With no rows the result is an
          // empty list, never null.
          final List<AccountInfo> _result = new ArrayList<AccountInfo>(_cursor.getCount());
          // Starting before the first row, moveToNext visits each row once, in the order SQLite
          // returns them. There is no ORDER BY, so that order is not guaranteed.
          while(_cursor.moveToNext()) {
            final AccountInfo _item;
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
            _item = new AccountInfo(_tmpSsoid,_tmpPrimaryToken,_tmpRefreshTicket,_tmpUserName,_tmpCountry,_tmpIsNeed2Bind,_tmpIsNameModified,_tmpAutoTokenExpirationTime,_tmpAvatar,_tmpDeviceId,_tmpAccountName,_tmpAlive,_tmpLoginStatus,_tmpUserTime,_tmpJson);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the raw cursor, with one column named accountStatus holding loginStatus for rows whose
   * alive equals aliveId. The caller owns the cursor and must close it, because this method
   * neither reads nor closes it.
   */
  @Override
  public Cursor queryCursorForAccountStatus(String aliveId) {
    // The alias renames the output column, so callers must look up accountStatus, not loginStatus.
    final String _sql = "SELECT loginStatus as accountStatus FROM user_tb WHERE alive = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (aliveId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, aliveId);
    }
    // The query runs on the calling thread and returns immediately with the open cursor. No
    // LiveData or invalidation tracking is involved.
    return __db.query(_statement);
  }

  /**
   * Same row mapping, null result and re-run behaviour as queryAccountById, but the match is on
   * the alive column instead of ssoid.
   */
  @Override
  public LiveData<AccountInfo> queryInfoAliveId(String aliveId) {
    final String _sql = "SELECT * FROM user_tb WHERE alive = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (aliveId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, aliveId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"user_tb"}, false, new Callable<AccountInfo>() {
      @Override
      public AccountInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
          final AccountInfo _result;
          // If several rows share the alive value, only the first one the query yields is emitted.
          // Without an ORDER BY, which row that is is not fixed.
          if(_cursor.moveToFirst()) {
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
            _result = new AccountInfo(_tmpSsoid,_tmpPrimaryToken,_tmpRefreshTicket,_tmpUserName,_tmpCountry,_tmpIsNeed2Bind,_tmpIsNameModified,_tmpAutoTokenExpirationTime,_tmpAvatar,_tmpDeviceId,_tmpAccountName,_tmpAlive,_tmpLoginStatus,_tmpUserTime,_tmpJson);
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
        // Released here for the same reason as in queryAccountById: the callable may be run again
        // until it is collected.
        _statement.release();
      }
    });
  }

  /**
   * Blocking variant of queryInfoAliveId. It runs once on the calling thread and returns the first
   * row with the given alive value, or null.
   */
  @Override
  public AccountInfo syncDefaultQueryInfo(String aliveId) {
    final String _sql = "SELECT * FROM user_tb WHERE alive = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (aliveId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, aliveId);
    }
    // The check runs after binding but before any cursor is opened, so a throw here leaves no
    // cursor to close. The already-acquired query is not released on that path.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
      final AccountInfo _result;
      // The same mapping as the LiveData version, done inline. No row matching aliveId yields
      // null.
      if(_cursor.moveToFirst()) {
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
        _result = new AccountInfo(_tmpSsoid,_tmpPrimaryToken,_tmpRefreshTicket,_tmpUserName,_tmpCountry,_tmpIsNeed2Bind,_tmpIsNameModified,_tmpAutoTokenExpirationTime,_tmpAvatar,_tmpDeviceId,_tmpAccountName,_tmpAlive,_tmpLoginStatus,_tmpUserTime,_tmpJson);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, on both a normal return and an
      // exception.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Blocking read of every row. It returns an empty list when the table is empty, never null.
   */
  @Override
  public List<AccountInfo> syncQueryAll() {
    final String _sql = "SELECT * FROM user_tb";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
      // The list is sized from getCount, which makes the cursor count its rows before the loop
      // starts.
      final List<AccountInfo> _result = new ArrayList<AccountInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AccountInfo _item;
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
        _item = new AccountInfo(_tmpSsoid,_tmpPrimaryToken,_tmpRefreshTicket,_tmpUserName,_tmpCountry,_tmpIsNeed2Bind,_tmpIsNameModified,_tmpAutoTokenExpirationTime,_tmpAvatar,_tmpDeviceId,_tmpAccountName,_tmpAlive,_tmpLoginStatus,_tmpUserTime,_tmpJson);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The query is returned to the pool immediately after use, because there is no LiveData that
      // could re-run it.
      _statement.release();
    }
  }

  /**
   * Blocking lookup by ssoid that returns the first matching row or null. A null ssoid binds NULL,
   * which matches no row, so the result is null.
   */
  @Override
  public AccountInfo syncQueryInfoById(String ssoid) {
    final String _sql = "SELECT * FROM user_tb WHERE ssoid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ssoid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ssoid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
      final AccountInfo _result;
      if(_cursor.moveToFirst()) {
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
        _result = new AccountInfo(_tmpSsoid,_tmpPrimaryToken,_tmpRefreshTicket,_tmpUserName,_tmpCountry,_tmpIsNeed2Bind,_tmpIsNameModified,_tmpAutoTokenExpirationTime,_tmpAvatar,_tmpDeviceId,_tmpAccountName,_tmpAlive,_tmpLoginStatus,_tmpUserTime,_tmpJson);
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
   * Projects only ssoid, so the value is read at position 0 instead of by name lookup. It returns
   * null both when no row matches and when the matched row's ssoid is NULL.
   */
  @Override
  public String syncQuerySsid(String aliveId) {
    final String _sql = "SELECT ssoid FROM user_tb WHERE alive = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (aliveId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, aliveId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Only the first matching row is consulted, even if several rows share the alive value.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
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
   * Rewrites accountName, isNeed2Bind, userName, isNameModified and avatar for the row with the
   * entity's ssoid, in one transaction. The row count from handle is discarded, so an ssoid with
   * no matching row does nothing and is not reported.
   */
  @Override
  public void updateAccountInfo(UpdateAccountInfo accountInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUpdateAccountInfo.handle(accountInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates accountName and isNeed2Bind through their adapter. An unmatched or null ssoid changes
   * nothing, and a constraint failure rolls the transaction back.
   */
  @Override
  public void updateAccountName(UpdateAccountName updateAccountName) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUpdateAccountName.handle(updateAccountName);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Single-column avatar update in its own transaction. Observers of the LiveData queries are
   * notified through invalidation of user_tb.
   */
  @Override
  public void updateAvatar(UpdateAvatar updateAvatar) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUpdateAvatar.handle(updateAvatar);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Replaces deviceId for the row keyed by the entity's ssoid. It follows the same begin, handle,
   * mark successful, end sequence as the other adapter-based updates.
   */
  @Override
  public void updateDeviceId(UpdateDeviceId updateDeviceId) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUpdateDeviceId.handle(updateDeviceId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Replaces the json column. A null json in the entity stores NULL instead of keeping the old
   * value.
   */
  @Override
  public void updateJson(UpdateJson updateJson) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUpdateJson.handle(updateJson);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes loginStatus for the entity's ssoid. This is the column that queryCursorForAccountStatus
   * later exposes as accountStatus.
   */
  @Override
  public void updateLoginStatus(UpdateLoginStatus updateLoginStatus) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUpdateLoginStatus.handle(updateLoginStatus);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates both tokens together in one statement and transaction, so a reader never sees one
   * changed without the other.
   */
  @Override
  public void updatePrimaryTokenAndTicket(UpdatePrimaryTokenAndTicket primaryTokenAndTicket) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUpdatePrimaryTokenAndTicket.handle(primaryTokenAndTicket);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Binds the values before opening the transaction and applies them to the row of oldSsoid.
   */
  @Override
  public void updateSsoid(String ssoid, String userTime, String oldSsoid) {
    // Example: updateSsoid("B", "t1", "A") binds 1 = B, 2 = t1 and 3 = A, so the row keyed A
    // becomes key B with userTime t1. If no row has ssoid A, nothing changes, and a null oldSsoid
    // never matches.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSsoid.acquire();
    int _argIndex = 1;
    if (ssoid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ssoid);
    }
    // _argIndex is assigned, not incremented, so each argument's index is tied to its position in
    // the query text.
    _argIndex = 2;
    if (userTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userTime);
    }
    _argIndex = 3;
    if (oldSsoid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, oldSsoid);
    }
    // A constraint failure caused by the new ssoid throws out of executeUpdateDelete.
    // endTransaction then rolls back, and the statement is still released.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSsoid.release(_stmt);
    }
  }

  /**
   * Writes autoTokenExpirationTime for the entity's ssoid. The long value is stored as given, with
   * no conversion.
   */
  @Override
  public void updateTokenTime(UpdateTokenTime updateTokenTime) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUpdateTokenTime.handle(updateTokenTime);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes userName and isNameModified together. The flag is always overwritten along with the
   * name, since its int value has no null case that could skip it.
   */
  @Override
  public void updateUserName(UpdateUserName updateUserName) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUpdateUserName.handle(updateUserName);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}

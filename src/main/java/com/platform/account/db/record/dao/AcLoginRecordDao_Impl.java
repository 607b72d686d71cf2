/*
 * Stores, deletes and reads login records in the SQLite table account_login_record_tb through
 * Room. The constructor builds one insertion adapter and five reusable delete statements against
 * the supplied RoomDatabase. Every write acquires its statement, binds arguments, runs inside a
 * transaction and releases the statement in a finally block. Every read binds its arguments to a
 * pooled RoomSQLiteQuery, walks the cursor, and turns each row into an AcLoginRecord: ssoid and
 * bindType go into the constructor and the other eight columns are set through setters. Each
 * method first asserts that it is not inside a suspending transaction, because all of them block
 * the calling thread.
 */
package com.platform.account.db.record.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.jalrovik.account.FindPhoneCallbacks;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;
import com.platform.account.db.record.table.AcLoginRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements AcLoginRecordDao. All instances of the adapter and the statements are tied to the one
 * database passed in, so an instance is only valid for that database.
 */
public final class AcLoginRecordDao_Impl implements AcLoginRecordDao {
  /**
   * Database that runs every query, transaction and statement in this class.
   */
  private final RoomDatabase __db;

  /**
   * Writes one AcLoginRecord or a list of them as INSERT OR REPLACE rows, using the ten columns in
   * the order listed in createQuery.
   */
  private final EntityInsertionAdapter<AcLoginRecord> __insertionAdapterOfAcLoginRecord;

  /**
   * Reusable statement that empties the table; each call acquires it and hands it back with
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable statement that deletes rows matching both ssoid and bindType.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteLoginRecordByIdAndType;

  /**
   * Reusable statement that deletes every row with a given ssoid, whatever its bindType.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Reusable statement that deletes every row with a given bindType, across all ssoids.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteLoginRecordByBindType;

  /**
   * Reusable statement that deletes rows matching both ssoid and the accountId column.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteLoginRecordByIdAndInput;

  public AcLoginRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE means a new row that collides with an existing row on a key or unique constraint
    // replaces the old row instead of making the insert fail.
    this.__insertionAdapterOfAcLoginRecord = new EntityInsertionAdapter<AcLoginRecord>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes used below, 1 for ssoid through 10 for
        // validType. Adding or reordering a column means changing both places together.
        return "INSERT OR REPLACE INTO `account_login_record_tb` (`ssoid`,`bindType`,`initializationVector`,`encryptData`,`bindTime`,`country`,`accountId`,`avatarUrl`,`userNameMask`,`validType`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AcLoginRecord value) {
        if (value.getSsoid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSsoid());
        }
        if (value.getBindType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBindType());
        }
        if (value.getInitializationVector() == null) {
          stmt.bindNull(3);
        } else {
          // The initialization vector is the only field stored as a blob; every other reference
          // field is bound as text.
          stmt.bindBlob(3, value.getInitializationVector());
        }
        if (value.getEncryptData() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEncryptData());
        }
        // bindTime is a primitive long, so it is always bound as a value and the column never
        // receives NULL from this adapter.
        stmt.bindLong(5, value.getBindTime());
        if (value.getCountry() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCountry());
        }
        if (value.getAccountId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAccountId());
        }
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAvatarUrl());
        }
        if (value.getUserNameMask() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUserNameMask());
        }
        if (value.getValidType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getValidType());
        }
      }
    };
    // Has no parameters, so acquire needs no binding before execute.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM account_login_record_tb";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteLoginRecordByIdAndType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A null argument is bound as NULL, and ssoid = NULL is never true in SQL, so a null
        // argument deletes nothing.
        final String _query = "DELETE FROM account_login_record_tb WHERE ssoid=? AND bindType = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM account_login_record_tb WHERE ssoid=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteLoginRecordByBindType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes the rows of one bind type across all ssoids, not one account's rows only.
        final String _query = "DELETE FROM account_login_record_tb WHERE bindType=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteLoginRecordByIdAndInput = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The second parameter is compared against accountId, which is the column the callers pass
        // as input.
        final String _query = "DELETE FROM account_login_record_tb WHERE ssoid=? AND accountId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final AcLoginRecord record) {
    // Room raises an error here if this blocking write is called from inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    // The insert runs between beginTransaction and endTransaction. Only setTransactionSuccessful
    // marks it for commit, so an exception from the adapter skips that call and the finally block
    // rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAcLoginRecord.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertList(final List<AcLoginRecord> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction: if any element fails, no rows from the list
      // are kept. An empty list commits without any change.
      __insertionAdapterOfAcLoginRecord.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens and released only after
    // endTransaction in the finally block, so it goes back to the pool whether the delete succeeds
    // or throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // execute returns no count, so deleteAll gives the caller no way to tell how many rows were
      // removed.
      _stmt.execute();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int deleteLoginRecordByIdAndType(final String ssoid, final String bindType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLoginRecordByIdAndType.acquire();
    // Index 1 matches the ssoid placeholder and index 2 matches the bindType placeholder, the
    // order they appear in the WHERE clause.
    int _argIndex = 1;
    if (ssoid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ssoid);
    }
    _argIndex = 2;
    if (bindType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bindType);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports rows affected. The value is kept in a local so it can be
      // returned after the transaction is committed.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteLoginRecordByIdAndType.release(_stmt);
    }
  }

  @Override
  public int deleteById(final String ssoid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    if (ssoid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ssoid);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public int deleteLoginRecordByBindType(final String bindType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLoginRecordByBindType.acquire();
    int _argIndex = 1;
    if (bindType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bindType);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteLoginRecordByBindType.release(_stmt);
    }
  }

  @Override
  public void deleteLoginRecordByIdAndInput(final String ssoid, final String input) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLoginRecordByIdAndInput.acquire();
    int _argIndex = 1;
    if (ssoid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ssoid);
    }
    _argIndex = 2;
    if (input == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, input);
    }
    __db.beginTransaction();
    try {
      _stmt.execute();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteLoginRecordByIdAndInput.release(_stmt);
    }
  }

  @Override
  public List<AcLoginRecord> getLoginRecordListByInputData(final String input, final String bindType) {
    final String _sql = "SELECT * FROM account_login_record_tb WHERE accountId = ? AND bindType=? ORDER BY bindTime DESC";
    // The pooled query is sized for two arguments. It must be released after the cursor is closed,
    // which the finally block does in that order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (input == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, input);
    }
    _argIndex = 2;
    if (bindType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bindType);
    }
    __db.assertNotSuspendingTransaction();
    // Runs without a cancellation signal, so the query cannot be cancelled once started.
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws at
      // once instead of misreading rows.
      final int _cursorIndexOfSsoid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoid");
      final int _cursorIndexOfBindType = CursorUtil.getColumnIndexOrThrow(_cursor, "bindType");
      final int _cursorIndexOfInitializationVector = CursorUtil.getColumnIndexOrThrow(_cursor, "initializationVector");
      final int _cursorIndexOfEncryptData = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptData");
      final int _cursorIndexOfBindTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bindTime");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
      final int _cursorIndexOfUserNameMask = CursorUtil.getColumnIndexOrThrow(_cursor, "userNameMask");
      final int _cursorIndexOfValidType = CursorUtil.getColumnIndexOrThrow(_cursor, "validType");
      // The list is pre-sized from the cursor row count so it does not grow while rows are added.
      final List<AcLoginRecord> _result = new ArrayList<AcLoginRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AcLoginRecord _item;
        final String _tmpSsoid;
        _tmpSsoid = _cursor.getString(_cursorIndexOfSsoid);
        final String _tmpBindType;
        _tmpBindType = _cursor.getString(_cursorIndexOfBindType);
        // ssoid and bindType are the only fields passed to the constructor; each remaining column
        // is copied through its setter.
        _item = new AcLoginRecord(_tmpSsoid,_tmpBindType);
        final byte[] _tmpInitializationVector;
        // getBlob gives null for a NULL column, so a record stored without an initialization
        // vector comes back with a null one.
        _tmpInitializationVector = _cursor.getBlob(_cursorIndexOfInitializationVector);
        _item.setInitializationVector(_tmpInitializationVector);
        final String _tmpEncryptData;
        _tmpEncryptData = _cursor.getString(_cursorIndexOfEncryptData);
        _item.setEncryptData(_tmpEncryptData);
        final long _tmpBindTime;
        // bindTime is read as a long to match the primitive bound on insert.
        _tmpBindTime = _cursor.getLong(_cursorIndexOfBindTime);
        _item.setBindTime(_tmpBindTime);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _item.setCountry(_tmpCountry);
        final String _tmpAccountId;
        _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        _item.setAccountId(_tmpAccountId);
        final String _tmpAvatarUrl;
        _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        _item.setAvatarUrl(_tmpAvatarUrl);
        final String _tmpUserNameMask;
        _tmpUserNameMask = _cursor.getString(_cursorIndexOfUserNameMask);
        _item.setUserNameMask(_tmpUserNameMask);
        final String _tmpValidType;
        _tmpValidType = _cursor.getString(_cursorIndexOfValidType);
        _item.setValidType(_tmpValidType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, even when mapping throws partway
      // through the rows.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AcLoginRecord> getLoginRecordListByType(final String bindType) {
    final String _sql = "SELECT * FROM account_login_record_tb WHERE bindType = ? ORDER BY bindTime DESC";
    // One placeholder only, so the query is acquired with an argument count of 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bindType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bindType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfSsoid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoid");
      final int _cursorIndexOfBindType = CursorUtil.getColumnIndexOrThrow(_cursor, "bindType");
      final int _cursorIndexOfInitializationVector = CursorUtil.getColumnIndexOrThrow(_cursor, "initializationVector");
      final int _cursorIndexOfEncryptData = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptData");
      final int _cursorIndexOfBindTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bindTime");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
      final int _cursorIndexOfUserNameMask = CursorUtil.getColumnIndexOrThrow(_cursor, "userNameMask");
      final int _cursorIndexOfValidType = CursorUtil.getColumnIndexOrThrow(_cursor, "validType");
      // Rows are mapped exactly as in getLoginRecordListByInputData; any change to the column set
      // must be repeated in every read method.
      final List<AcLoginRecord> _result = new ArrayList<AcLoginRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AcLoginRecord _item;
        final String _tmpSsoid;
        _tmpSsoid = _cursor.getString(_cursorIndexOfSsoid);
        final String _tmpBindType;
        _tmpBindType = _cursor.getString(_cursorIndexOfBindType);
        _item = new AcLoginRecord(_tmpSsoid,_tmpBindType);
        final byte[] _tmpInitializationVector;
        _tmpInitializationVector = _cursor.getBlob(_cursorIndexOfInitializationVector);
        _item.setInitializationVector(_tmpInitializationVector);
        final String _tmpEncryptData;
        _tmpEncryptData = _cursor.getString(_cursorIndexOfEncryptData);
        _item.setEncryptData(_tmpEncryptData);
        final long _tmpBindTime;
        _tmpBindTime = _cursor.getLong(_cursorIndexOfBindTime);
        _item.setBindTime(_tmpBindTime);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _item.setCountry(_tmpCountry);
        final String _tmpAccountId;
        _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        _item.setAccountId(_tmpAccountId);
        final String _tmpAvatarUrl;
        _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        _item.setAvatarUrl(_tmpAvatarUrl);
        final String _tmpUserNameMask;
        _tmpUserNameMask = _cursor.getString(_cursorIndexOfUserNameMask);
        _item.setUserNameMask(_tmpUserNameMask);
        final String _tmpValidType;
        _tmpValidType = _cursor.getString(_cursorIndexOfValidType);
        _item.setValidType(_tmpValidType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AcLoginRecord> getLoginRecordListByConfig(final List<String> configList,
      final int limitNum) {
    // The SQL is built at call time because the number of IN placeholders depends on the list
    // length.
    StringBuilder _stringBuilder = FindPhoneCallbacks.createStringBuilder("SELECT * FROM account_login_record_tb WHERE bindType IN (");
    final int _inputSize = configList.size();
    // Appends one comma-separated placeholder per list element. With an empty list nothing is
    // appended, the clause becomes IN (), and SQLite matches no rows, so the result is an empty
    // list.
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The subquery repeats the same bind type filter so the ssoids it picks have a record of a
    // requested type.
    _stringBuilder.append(") AND ssoid IN (SELECT ssoid FROM account_login_record_tb WHERE bindType IN (");
    final int _inputSize_1 = configList.size();
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    // GROUP BY ssoid collapses each account to one row before the LIMIT, so the limit counts
    // accounts, not records.
    _stringBuilder.append(") GROUP BY ssoid ORDER BY bindTime DESC LIMIT ");
    _stringBuilder.append("?");
    _stringBuilder.append(") ORDER BY bindTime DESC");
    final String _sql = _stringBuilder.toString();
    // Total placeholders are two copies of the list plus the limit. For configList ["a","b"] and
    // limitNum 3 this gives 1 + 2 + 2 = 5 arguments.
    final int _argCount = 1 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // The first pass fills indexes 1 to size. In the example, "a" goes to 1 and "b" to 2 for the
    // outer IN.
    for (String _item : configList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The second pass starts right after the first. In the example, "a" goes to 3 and "b" to 4 for
    // the subquery IN; null elements bind as NULL and match nothing.
    _argIndex = 1 + _inputSize;
    for (String _item_1 : configList) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item_1);
      }
      _argIndex++;
    }
    // The limit takes the last index, 5 in the example. A negative limitNum is treated by SQLite
    // as no upper bound.
    _argIndex = 1 + _inputSize + _inputSize_1;
    _statement.bindLong(_argIndex, limitNum);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfSsoid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoid");
      final int _cursorIndexOfBindType = CursorUtil.getColumnIndexOrThrow(_cursor, "bindType");
      final int _cursorIndexOfInitializationVector = CursorUtil.getColumnIndexOrThrow(_cursor, "initializationVector");
      final int _cursorIndexOfEncryptData = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptData");
      final int _cursorIndexOfBindTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bindTime");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
      final int _cursorIndexOfUserNameMask = CursorUtil.getColumnIndexOrThrow(_cursor, "userNameMask");
      final int _cursorIndexOfValidType = CursorUtil.getColumnIndexOrThrow(_cursor, "validType");
      // The mapping below is the same column-by-column copy as the other list reads.
      final List<AcLoginRecord> _result = new ArrayList<AcLoginRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AcLoginRecord _item_2;
        final String _tmpSsoid;
        _tmpSsoid = _cursor.getString(_cursorIndexOfSsoid);
        final String _tmpBindType;
        _tmpBindType = _cursor.getString(_cursorIndexOfBindType);
        _item_2 = new AcLoginRecord(_tmpSsoid,_tmpBindType);
        final byte[] _tmpInitializationVector;
        _tmpInitializationVector = _cursor.getBlob(_cursorIndexOfInitializationVector);
        _item_2.setInitializationVector(_tmpInitializationVector);
        final String _tmpEncryptData;
        _tmpEncryptData = _cursor.getString(_cursorIndexOfEncryptData);
        _item_2.setEncryptData(_tmpEncryptData);
        final long _tmpBindTime;
        _tmpBindTime = _cursor.getLong(_cursorIndexOfBindTime);
        _item_2.setBindTime(_tmpBindTime);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _item_2.setCountry(_tmpCountry);
        final String _tmpAccountId;
        _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        _item_2.setAccountId(_tmpAccountId);
        final String _tmpAvatarUrl;
        _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        _item_2.setAvatarUrl(_tmpAvatarUrl);
        final String _tmpUserNameMask;
        _tmpUserNameMask = _cursor.getString(_cursorIndexOfUserNameMask);
        _item_2.setUserNameMask(_tmpUserNameMask);
        final String _tmpValidType;
        _tmpValidType = _cursor.getString(_cursorIndexOfValidType);
        _item_2.setValidType(_tmpValidType);
        _result.add(_item_2);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AcLoginRecord> getLoginRecordListBySsoid(final String ssoid) {
    final String _sql = "SELECT * FROM account_login_record_tb WHERE ssoid = ? ORDER BY bindTime DESC";
    // Acquired with one argument for the single ssoid placeholder; released together with the
    // cursor in the finally block.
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
      final int _cursorIndexOfSsoid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoid");
      final int _cursorIndexOfBindType = CursorUtil.getColumnIndexOrThrow(_cursor, "bindType");
      final int _cursorIndexOfInitializationVector = CursorUtil.getColumnIndexOrThrow(_cursor, "initializationVector");
      final int _cursorIndexOfEncryptData = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptData");
      final int _cursorIndexOfBindTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bindTime");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
      final int _cursorIndexOfUserNameMask = CursorUtil.getColumnIndexOrThrow(_cursor, "userNameMask");
      final int _cursorIndexOfValidType = CursorUtil.getColumnIndexOrThrow(_cursor, "validType");
      final List<AcLoginRecord> _result = new ArrayList<AcLoginRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AcLoginRecord _item;
        final String _tmpSsoid;
        _tmpSsoid = _cursor.getString(_cursorIndexOfSsoid);
        final String _tmpBindType;
        _tmpBindType = _cursor.getString(_cursorIndexOfBindType);
        _item = new AcLoginRecord(_tmpSsoid,_tmpBindType);
        final byte[] _tmpInitializationVector;
        _tmpInitializationVector = _cursor.getBlob(_cursorIndexOfInitializationVector);
        _item.setInitializationVector(_tmpInitializationVector);
        final String _tmpEncryptData;
        _tmpEncryptData = _cursor.getString(_cursorIndexOfEncryptData);
        _item.setEncryptData(_tmpEncryptData);
        final long _tmpBindTime;
        _tmpBindTime = _cursor.getLong(_cursorIndexOfBindTime);
        _item.setBindTime(_tmpBindTime);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _item.setCountry(_tmpCountry);
        final String _tmpAccountId;
        _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        _item.setAccountId(_tmpAccountId);
        final String _tmpAvatarUrl;
        _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        _item.setAvatarUrl(_tmpAvatarUrl);
        final String _tmpUserNameMask;
        _tmpUserNameMask = _cursor.getString(_cursorIndexOfUserNameMask);
        _item.setUserNameMask(_tmpUserNameMask);
        final String _tmpValidType;
        _tmpValidType = _cursor.getString(_cursorIndexOfValidType);
        _item.setValidType(_tmpValidType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AcLoginRecord getLoginRecordById(final String ssoid, final String bindType) {
    final String _sql = "SELECT * FROM account_login_record_tb WHERE ssoid = ? AND bindType = ?";
    // Two arguments, bound in WHERE-clause order: ssoid at 1, bindType at 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (ssoid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ssoid);
    }
    _argIndex = 2;
    if (bindType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bindType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfSsoid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoid");
      final int _cursorIndexOfBindType = CursorUtil.getColumnIndexOrThrow(_cursor, "bindType");
      final int _cursorIndexOfInitializationVector = CursorUtil.getColumnIndexOrThrow(_cursor, "initializationVector");
      final int _cursorIndexOfEncryptData = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptData");
      final int _cursorIndexOfBindTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bindTime");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
      final int _cursorIndexOfUserNameMask = CursorUtil.getColumnIndexOrThrow(_cursor, "userNameMask");
      final int _cursorIndexOfValidType = CursorUtil.getColumnIndexOrThrow(_cursor, "validType");
      final AcLoginRecord _result;
      // Only the first row is read; moveToFirst is false on an empty cursor, which leads to the
      // null result.
      if(_cursor.moveToFirst()) {
        final String _tmpSsoid;
        _tmpSsoid = _cursor.getString(_cursorIndexOfSsoid);
        final String _tmpBindType;
        _tmpBindType = _cursor.getString(_cursorIndexOfBindType);
        _result = new AcLoginRecord(_tmpSsoid,_tmpBindType);
        final byte[] _tmpInitializationVector;
        _tmpInitializationVector = _cursor.getBlob(_cursorIndexOfInitializationVector);
        _result.setInitializationVector(_tmpInitializationVector);
        final String _tmpEncryptData;
        _tmpEncryptData = _cursor.getString(_cursorIndexOfEncryptData);
        _result.setEncryptData(_tmpEncryptData);
        final long _tmpBindTime;
        _tmpBindTime = _cursor.getLong(_cursorIndexOfBindTime);
        _result.setBindTime(_tmpBindTime);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _result.setCountry(_tmpCountry);
        final String _tmpAccountId;
        _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        _result.setAccountId(_tmpAccountId);
        final String _tmpAvatarUrl;
        _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        _result.setAvatarUrl(_tmpAvatarUrl);
        final String _tmpUserNameMask;
        _tmpUserNameMask = _cursor.getString(_cursorIndexOfUserNameMask);
        _result.setUserNameMask(_tmpUserNameMask);
        final String _tmpValidType;
        _tmpValidType = _cursor.getString(_cursorIndexOfValidType);
        _result.setValidType(_tmpValidType);
      } else {
        _result = null;
      }
      // Callers must handle a null return, which also occurs whenever either argument is null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AcLoginRecord getLastLoginRecordData(final String bindType) {
    // LIMIT 1 after the descending sort keeps only the newest row. When several rows share the top
    // bindTime, SQL does not fix which one is returned.
    final String _sql = "SELECT * FROM account_login_record_tb WHERE bindType = ? ORDER BY bindTime DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bindType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bindType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfSsoid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoid");
      final int _cursorIndexOfBindType = CursorUtil.getColumnIndexOrThrow(_cursor, "bindType");
      final int _cursorIndexOfInitializationVector = CursorUtil.getColumnIndexOrThrow(_cursor, "initializationVector");
      final int _cursorIndexOfEncryptData = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptData");
      final int _cursorIndexOfBindTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bindTime");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
      final int _cursorIndexOfUserNameMask = CursorUtil.getColumnIndexOrThrow(_cursor, "userNameMask");
      final int _cursorIndexOfValidType = CursorUtil.getColumnIndexOrThrow(_cursor, "validType");
      final AcLoginRecord _result;
      // Same single-row mapping as getLoginRecordById; an empty result leaves _result null.
      if(_cursor.moveToFirst()) {
        final String _tmpSsoid;
        _tmpSsoid = _cursor.getString(_cursorIndexOfSsoid);
        final String _tmpBindType;
        _tmpBindType = _cursor.getString(_cursorIndexOfBindType);
        _result = new AcLoginRecord(_tmpSsoid,_tmpBindType);
        final byte[] _tmpInitializationVector;
        _tmpInitializationVector = _cursor.getBlob(_cursorIndexOfInitializationVector);
        _result.setInitializationVector(_tmpInitializationVector);
        final String _tmpEncryptData;
        _tmpEncryptData = _cursor.getString(_cursorIndexOfEncryptData);
        _result.setEncryptData(_tmpEncryptData);
        final long _tmpBindTime;
        _tmpBindTime = _cursor.getLong(_cursorIndexOfBindTime);
        _result.setBindTime(_tmpBindTime);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _result.setCountry(_tmpCountry);
        final String _tmpAccountId;
        _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        _result.setAccountId(_tmpAccountId);
        final String _tmpAvatarUrl;
        _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        _result.setAvatarUrl(_tmpAvatarUrl);
        final String _tmpUserNameMask;
        _tmpUserNameMask = _cursor.getString(_cursorIndexOfUserNameMask);
        _result.setUserNameMask(_tmpUserNameMask);
        final String _tmpValidType;
        _tmpValidType = _cursor.getString(_cursorIndexOfValidType);
        _result.setValidType(_tmpValidType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Releasing the query returns it to Room's pool so later reads can reuse it.
      _cursor.close();
      _statement.release();
    }
  }
}

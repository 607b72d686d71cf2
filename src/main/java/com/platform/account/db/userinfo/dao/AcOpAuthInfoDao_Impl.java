/*
 * Stores and reads per-account, per-app authorization rows in the op_auth_info_tb table through
 * Room. The constructor prepares one insert adapter and two reusable delete statements. Each write
 * method wraps its statement in a database transaction, and the deletes hand their shared
 * statement back afterwards. syncQuery builds a pooled query and maps the first matching row into
 * an AcOpAuthInfo, or returns null when none matches.
 */
package com.platform.account.db.userinfo.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.room.util.CursorUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.platform.account.db.userinfo.table.AcOpAuthInfo;

import java.util.List;

public final class AcOpAuthInfoDao_Impl extends AcOpAuthInfoDao {
  private final RoomDatabase db;

  /**
   * Turns an AcOpAuthInfo into one INSERT OR REPLACE row; shared by insert and insertAll.
   */
  private final EntityInsertionAdapter<AcOpAuthInfo> __insertionAdapterOfAcOpAuthInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBySsoid;

  public AcOpAuthInfoDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfAcOpAuthInfo = new EntityInsertionAdapter<AcOpAuthInfo>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE removes a row that clashes on a unique key and writes the new one.
        // nullif sends an id of 0 as NULL, so when id is an integer primary key SQLite picks a
        // fresh key instead of storing 0.
        return "INSERT OR REPLACE INTO `op_auth_info_tb` (`id`,`status`,`ssoid`,`appPackage`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AcOpAuthInfo entity) {
        final SupportSQLiteStatement program = statement;
        program.bindLong(1, entity.getId());
        // The boolean status is stored as 1 or 0; syncQuery reads any non-zero value back as true.
        final int _tmp = entity.isStatus() ? 1 : 0;
        program.bindLong(2, _tmp);
        if (entity.getSsoid() == null) {
          program.bindNull(3);
        } else {
          program.bindString(3, entity.getSsoid());
        }
        if (entity.getAppPackage() == null) {
          program.bindNull(4);
        } else {
          program.bindString(4, entity.getAppPackage());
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
  public void deleteAll() {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    db.beginTransaction();
    try {
      // If this throws, setTransactionSuccessful is skipped and endTransaction rolls the delete
      // back. release sits in finally, so the shared statement is returned either way.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteBySsoid(final String ssoid) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySsoid.acquire();
    int _argIndex = 1;
    // Binding NULL makes the WHERE read ssoid = NULL, which SQL never treats as true, so a null
    // ssoid deletes nothing.
    if (ssoid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ssoid);
    }
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteBySsoid.release(_stmt);
    }
  }

  @Override
  public void insert(AcOpAuthInfo info) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfAcOpAuthInfo.insert(info);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<AcOpAuthInfo> info) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The adapter binds and executes each element in turn inside this one transaction, so a
      // failure part way also rolls back the earlier inserts. An empty list writes nothing.
      __insertionAdapterOfAcOpAuthInfo.insert(info);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final String ssoid, final List<AcOpAuthInfo> info) {
    db.beginTransaction();
    try {
      // The inherited method's writes commit together only if it returns normally; an exception
      // rolls all of them back.
      super.insertOrUpdate(ssoid, info);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public AcOpAuthInfo syncQuery(String appPackage, String ssoid) {
    final String _sql = "SELECT * FROM op_auth_info_tb WHERE appPackage = ? AND ssoid = ?";
    // Takes a pooled query sized for two arguments; it goes back to the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (appPackage == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appPackage);
    }
    _argIndex = 2;
    if (ssoid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ssoid);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = db.query(_statement, null);
    try {
      // Columns are found by name, so the table's column order does not matter; a missing column
      // throws IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSsoid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoid");
      final int _cursorIndexOfAppPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "appPackage");
      final AcOpAuthInfo _result;
      // Only the first matching row is mapped. No row, including when either argument is null,
      // yields null.
      if (_cursor.moveToFirst()) {
        final String _tmpAppPackage;
        _tmpAppPackage = _cursor.getString(_cursorIndexOfAppPackage);
        _result = new AcOpAuthInfo(_tmpAppPackage);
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
      _statement.release();
    }
  }
}

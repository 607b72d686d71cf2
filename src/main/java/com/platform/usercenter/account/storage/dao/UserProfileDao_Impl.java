/*
 * Stores and reads UserProfileInfo rows in the SQLite table user_profileinfo through a
 * RoomDatabase. The constructor builds three reusable statement holders: an insert-or-replace
 * adapter, an update-or-replace adapter keyed by id, and a delete-all statement. Each write method
 * wraps one of them in its own transaction. Reads come in two forms: sync methods that query on
 * the calling thread and free their pooled statement at once, and LiveData methods whose query
 * reruns whenever the table is invalidated. Each read maps only the first cursor row to an object
 * and yields null when there is none, and booleans travel as 0/1 integers in both directions.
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

import com.platform.usercenter.account.storage.table.UserProfileInfo;

import java.util.concurrent.Callable;

/**
 * Implements UserProfileDao against one RoomDatabase instance; all statement helpers are created
 * once per DAO object and shared by every call made on it, so the column lists in the SQL strings,
 * the bind indices and the cursor reads below must be kept in step whenever a column is added or
 * renamed.
 */
@SuppressWarnings("unchecked")
public final class UserProfileDao_Impl implements UserProfileDao {
  /**
   * Database handle that every method goes through: it supplies the transactions, the compiled
   * statements and the invalidation tracker that drives the LiveData queries.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE text and knows how to bind one UserProfileInfo into its 27
   * placeholders; used only by insert.
   */
  private final EntityInsertionAdapter<UserProfileInfo> __insertionAdapterOfUserProfileInfo;

  /**
   * Holds the UPDATE OR REPLACE text plus a 28th placeholder for the WHERE clause; used only by
   * update.
   */
  private final EntityDeletionOrUpdateAdapter<UserProfileInfo> __updateAdapterOfUserProfileInfo;

  /**
   * Reusable statement that empties the whole table; acquired and released by delete.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Only wraps the database in the three helpers; the SQL returned by each createQuery is compiled
   * when a helper first acquires its statement, so a typo in a query string surfaces on first use
   * rather than here.
   */
  public UserProfileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserProfileInfo = new EntityInsertionAdapter<UserProfileInfo>(__db) {
      // The column order listed here fixes the meaning of each placeholder index used in bind just
      // below.
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes on a unique or primary key is removed and this one
        // written in its place; the second value goes through nullif so an id of 0 reaches the
        // table as NULL, e.g. getId() returning 0 stores NULL, while 7 stores 7.
        return "INSERT OR REPLACE INTO `user_profileinfo` (`ssoid`,`id`,`accountName`,`country`,`userName`,`avatarUrl`,`realName`,`lastName`,`childNum`,`classifyByAge`,`firstName`,`birthday`,`sex`,`maskedMobile`,`maskedEmail`,`status`,`nameHasModified`,`emergencyContactHasRebind`,`rebindMobileAuditStatus`,`latestLoginRecordStamp`,`deviceId`,`privacyAuthorizationStatus`,`unbindContact`,`mobileConflictResolvingUrl`,`emailConflictResolvingUrl`,`omojiVideoUrl`,`omojiVideoSize`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one entity into the insert statement, index n matching the n-th column of the list
      // above; the statement is reused, so every index from 1 to 27 is written on each call to
      // overwrite the previous row's values.
      @Override
      public void bind(SupportSQLiteStatement stmt, UserProfileInfo value) {
        // bindString does not accept null, so each nullable text field chooses between bindNull
        // and bindString; ssoid is index 1 because it is the first listed column.
        if (value.getSsoid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSsoid());
        }
        // Bound as a plain number with no null branch; turning 0 into NULL is left to the nullif
        // in the SQL text.
        stmt.bindLong(2, value.getId());
        if (value.getAccountName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAccountName());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCountry());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserName());
        }
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAvatarUrl());
        }
        if (value.getRealName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRealName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLastName());
        }
        // childNum is a text column even though its name suggests a count, so it follows the same
        // null-or-string pattern as the other text fields.
        if (value.getChildNum() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getChildNum());
        }
        if (value.getClassifyByAge() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getClassifyByAge());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFirstName());
        }
        if (value.getBirthday() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBirthday());
        }
        if (value.getSex() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSex());
        }
        if (value.getMaskedMobile() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMaskedMobile());
        }
        if (value.getMaskedEmail() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getMaskedEmail());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getStatus());
        }
        // SQLite has no boolean type, so the flag is stored as an integer: true becomes 1 and
        // false becomes 0, and the read path turns any nonzero value back into true.
        final int _tmp;
        _tmp = value.getNameHasModified() ? 1 : 0;
        stmt.bindLong(17, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getEmergencyContactHasRebind() ? 1 : 0;
        stmt.bindLong(18, _tmp_1);
        if (value.getRebindMobileAuditStatus() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getRebindMobileAuditStatus());
        }
        // A primitive long with no null case; whatever the getter returns, 0 included, is written
        // as is.
        stmt.bindLong(20, value.getLatestLoginRecordStamp());
        if (value.getDeviceId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getDeviceId());
        }
        // Read back later with getInt, so a value outside the int range would not survive a round
        // trip even though it is bound as a long here.
        stmt.bindLong(22, value.getPrivacyAuthorizationStatus());
        if (value.getUnbindContact() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getUnbindContact());
        }
        if (value.getMobileConflictResolvingUrl() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getMobileConflictResolvingUrl());
        }
        if (value.getEmailConflictResolvingUrl() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getEmailConflictResolvingUrl());
        }
        if (value.getOmojiVideoUrl() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getOmojiVideoUrl());
        }
        // Index 27 is the last placeholder, matching the 27 columns named in the INSERT text; a
        // missing index would leave the value from the previous insert bound in the reused
        // statement.
        stmt.bindLong(27, value.getOmojiVideoSize());
      }
    };
    this.__updateAdapterOfUserProfileInfo = new EntityDeletionOrUpdateAdapter<UserProfileInfo>(__db) {
      // Same 27 assignments in the same order as the insert list, followed by a WHERE on id, which
      // is why this statement has 28 placeholders.
      @Override
      public String createQuery() {
        // OR REPLACE here means that if the new values collide with another row's unique key, the
        // colliding row is removed so this update can go through.
        return "UPDATE OR REPLACE `user_profileinfo` SET `ssoid` = ?,`id` = ?,`accountName` = ?,`country` = ?,`userName` = ?,`avatarUrl` = ?,`realName` = ?,`lastName` = ?,`childNum` = ?,`classifyByAge` = ?,`firstName` = ?,`birthday` = ?,`sex` = ?,`maskedMobile` = ?,`maskedEmail` = ?,`status` = ?,`nameHasModified` = ?,`emergencyContactHasRebind` = ?,`rebindMobileAuditStatus` = ?,`latestLoginRecordStamp` = ?,`deviceId` = ?,`privacyAuthorizationStatus` = ?,`unbindContact` = ?,`mobileConflictResolvingUrl` = ?,`emailConflictResolvingUrl` = ?,`omojiVideoUrl` = ?,`omojiVideoSize` = ? WHERE `id` = ?";
      }

      // Fills indices 1 to 27 exactly as the insert binding does, then index 28 with the id that
      // selects the row to change.
      @Override
      public void bind(SupportSQLiteStatement stmt, UserProfileInfo value) {
        if (value.getSsoid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSsoid());
        }
        // Unlike the insert, the id is not passed through nullif here, so an entity whose id is 0
        // matches only a stored row whose id really is 0 and typically changes nothing.
        stmt.bindLong(2, value.getId());
        if (value.getAccountName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAccountName());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCountry());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserName());
        }
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAvatarUrl());
        }
        if (value.getRealName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRealName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLastName());
        }
        if (value.getChildNum() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getChildNum());
        }
        if (value.getClassifyByAge() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getClassifyByAge());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFirstName());
        }
        if (value.getBirthday() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBirthday());
        }
        if (value.getSex() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSex());
        }
        if (value.getMaskedMobile() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMaskedMobile());
        }
        if (value.getMaskedEmail() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getMaskedEmail());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getStatus());
        }
        // Same 1/0 encoding as the insert path, so rows written by either statement read back
        // identically.
        final int _tmp;
        _tmp = value.getNameHasModified() ? 1 : 0;
        stmt.bindLong(17, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getEmergencyContactHasRebind() ? 1 : 0;
        stmt.bindLong(18, _tmp_1);
        if (value.getRebindMobileAuditStatus() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getRebindMobileAuditStatus());
        }
        // Timestamp is copied verbatim; the update sets every column, so a 0 in the entity
        // overwrites the stored value rather than keeping it.
        stmt.bindLong(20, value.getLatestLoginRecordStamp());
        if (value.getDeviceId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getDeviceId());
        }
        stmt.bindLong(22, value.getPrivacyAuthorizationStatus());
        if (value.getUnbindContact() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getUnbindContact());
        }
        if (value.getMobileConflictResolvingUrl() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getMobileConflictResolvingUrl());
        }
        if (value.getEmailConflictResolvingUrl() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getEmailConflictResolvingUrl());
        }
        if (value.getOmojiVideoUrl() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getOmojiVideoUrl());
        }
        stmt.bindLong(27, value.getOmojiVideoSize());
        // Index 28 feeds the WHERE clause; with the same id also assigned at index 2 the row keeps
        // its key, e.g. id 7 runs SET id = 7 ... WHERE id = 7.
        stmt.bindLong(28, value.getId());
      }
    };
    // A shared statement is compiled once and then handed out by acquire and returned by release,
    // instead of being compiled again on every delete.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so each call removes every profile row, not just the current
        // account's.
        final String _query = "DELETE FROM user_profileinfo";
        return _query;
      }
    };
  }

  /**
   * Writes one profile inside its own transaction; if the insert throws, setTransactionSuccessful
   * is skipped and endTransaction rolls the work back.
   */
  @Override
  public void insert(final UserProfileInfo info) {
    // Room's check that this blocking call is not being made from inside a suspending transaction;
    // it runs before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter acquires its statement, runs bind for this entity, executes the insert and
      // releases the statement; the new row id it produces is not returned to the caller.
      __insertionAdapterOfUserProfileInfo.insert(info);
      // Without this mark, endTransaction would roll back even though the insert succeeded.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on exception alike, so the transaction opened above is always closed
      // and the database is never left mid-transaction.
      __db.endTransaction();
    }
  }

  /**
   * Rewrites the row whose id equals info's id; if no row matches, nothing changes and no error is
   * raised.
   */
  @Override
  public void update(final UserProfileInfo info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity, runs the UPDATE and returns the count of rows changed; that count
      // is dropped here, so callers cannot tell a match from a miss.
      __updateAdapterOfUserProfileInfo.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the interface's default insertOrUpdate logic inside one outer transaction, so every write
   * it makes through this DAO either commits together or rolls back together.
   */
  @Override
  public void insertOrUpdate(final UserProfileInfo info) {
    __db.beginTransaction();
    try {
      // Passing this makes the default logic call back into the methods of this class; their own
      // begin/end pairs nest inside the outer transaction opened above, and a failure in any of
      // them makes the whole transaction roll back.
      UserProfileDao.DefaultImpls.insertOrUpdate(this, info);
      // Reached only if the delegated logic returned without throwing; an exception skips it and
      // the finally block rolls everything back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Clears the table inside a transaction, using the shared DELETE statement.
   */
  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken from the holder before the transaction begins and handed back only
    // after it ends, so it is never returned while still in use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of rows removed, which is ignored; an already empty table is not an
      // error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Must follow endTransaction in the finally block so the shared statement is returned even
      // when the delete throws, letting the next delete reuse it.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Returns a LiveData that holds the first row of the table, or null when the table is empty, and
   * reloads it every time user_profileinfo changes.
   */
  @Override
  public LiveData<UserProfileInfo> query() {
    // Neither WHERE nor ORDER BY is used, so if the table ever holds several rows, which one
    // counts as first is up to SQLite.
    final String _sql = "SELECT * FROM user_profileinfo";
    // Taken from Room's pool with zero arguments; it is kept for the LiveData's whole life and
    // released only from the finalize method below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name array tells the invalidation tracker which writes should rerun the Callable;
    // false means each rerun is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"user_profileinfo"}, false, new Callable<UserProfileInfo>() {
      // Called by Room off the main thread when the LiveData becomes active and again after each
      // invalidation; whatever it returns becomes the posted value.
      @Override
      public UserProfileInfo call() throws Exception {
        // Runs the pooled statement; false asks for no copy of the cursor, and null means the
        // query cannot be cancelled.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name rather than by position, so the order SELECT * returns them
          // in does not matter; a missing column throws before any row is read.
          final int _cursorIndexOfSsoid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoid");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "accountName");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "realName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfChildNum = CursorUtil.getColumnIndexOrThrow(_cursor, "childNum");
          final int _cursorIndexOfClassifyByAge = CursorUtil.getColumnIndexOrThrow(_cursor, "classifyByAge");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
          final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
          final int _cursorIndexOfMaskedMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "maskedMobile");
          final int _cursorIndexOfMaskedEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "maskedEmail");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfNameHasModified = CursorUtil.getColumnIndexOrThrow(_cursor, "nameHasModified");
          final int _cursorIndexOfEmergencyContactHasRebind = CursorUtil.getColumnIndexOrThrow(_cursor, "emergencyContactHasRebind");
          final int _cursorIndexOfRebindMobileAuditStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "rebindMobileAuditStatus");
          final int _cursorIndexOfLatestLoginRecordStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "latestLoginRecordStamp");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfPrivacyAuthorizationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "privacyAuthorizationStatus");
          final int _cursorIndexOfUnbindContact = CursorUtil.getColumnIndexOrThrow(_cursor, "unbindContact");
          final int _cursorIndexOfMobileConflictResolvingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileConflictResolvingUrl");
          final int _cursorIndexOfEmailConflictResolvingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "emailConflictResolvingUrl");
          final int _cursorIndexOfOmojiVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "omojiVideoUrl");
          final int _cursorIndexOfOmojiVideoSize = CursorUtil.getColumnIndexOrThrow(_cursor, "omojiVideoSize");
          final UserProfileInfo _result;
          // moveToFirst is false on an empty result, which leads to a null value; when it is true
          // only this one row is mapped and the rest are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpSsoid;
            _tmpSsoid = _cursor.getString(_cursorIndexOfSsoid);
            // ssoid is the one value passed through the constructor; every other field is set
            // afterwards by its setter.
            _result = new UserProfileInfo(_tmpSsoid);
            // getInt on a NULL column yields 0, so a row whose id was stored as NULL by the
            // insert's nullif comes back as id 0.
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            final String _tmpAccountName;
            _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
            _result.setAccountName(_tmpAccountName);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            _result.setCountry(_tmpCountry);
            final String _tmpUserName;
            _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            _result.setUserName(_tmpUserName);
            final String _tmpAvatarUrl;
            _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            _result.setAvatarUrl(_tmpAvatarUrl);
            final String _tmpRealName;
            _tmpRealName = _cursor.getString(_cursorIndexOfRealName);
            _result.setRealName(_tmpRealName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            _result.setLastName(_tmpLastName);
            final String _tmpChildNum;
            _tmpChildNum = _cursor.getString(_cursorIndexOfChildNum);
            _result.setChildNum(_tmpChildNum);
            final String _tmpClassifyByAge;
            _tmpClassifyByAge = _cursor.getString(_cursorIndexOfClassifyByAge);
            _result.setClassifyByAge(_tmpClassifyByAge);
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            _result.setFirstName(_tmpFirstName);
            final String _tmpBirthday;
            _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
            _result.setBirthday(_tmpBirthday);
            final String _tmpSex;
            _tmpSex = _cursor.getString(_cursorIndexOfSex);
            _result.setSex(_tmpSex);
            final String _tmpMaskedMobile;
            _tmpMaskedMobile = _cursor.getString(_cursorIndexOfMaskedMobile);
            _result.setMaskedMobile(_tmpMaskedMobile);
            final String _tmpMaskedEmail;
            _tmpMaskedEmail = _cursor.getString(_cursorIndexOfMaskedEmail);
            _result.setMaskedEmail(_tmpMaskedEmail);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _result.setStatus(_tmpStatus);
            final boolean _tmpNameHasModified;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfNameHasModified);
            // Reverses the 1/0 encoding: 0 gives false and any other number, 1 or otherwise, gives
            // true.
            _tmpNameHasModified = _tmp != 0;
            _result.setNameHasModified(_tmpNameHasModified);
            final boolean _tmpEmergencyContactHasRebind;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfEmergencyContactHasRebind);
            _tmpEmergencyContactHasRebind = _tmp_1 != 0;
            _result.setEmergencyContactHasRebind(_tmpEmergencyContactHasRebind);
            final String _tmpRebindMobileAuditStatus;
            _tmpRebindMobileAuditStatus = _cursor.getString(_cursorIndexOfRebindMobileAuditStatus);
            _result.setRebindMobileAuditStatus(_tmpRebindMobileAuditStatus);
            final long _tmpLatestLoginRecordStamp;
            // Read as a long to match the type it was written with, so large timestamps keep their
            // full value.
            _tmpLatestLoginRecordStamp = _cursor.getLong(_cursorIndexOfLatestLoginRecordStamp);
            _result.setLatestLoginRecordStamp(_tmpLatestLoginRecordStamp);
            final String _tmpDeviceId;
            _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            _result.setDeviceId(_tmpDeviceId);
            final int _tmpPrivacyAuthorizationStatus;
            _tmpPrivacyAuthorizationStatus = _cursor.getInt(_cursorIndexOfPrivacyAuthorizationStatus);
            _result.setPrivacyAuthorizationStatus(_tmpPrivacyAuthorizationStatus);
            final String _tmpUnbindContact;
            _tmpUnbindContact = _cursor.getString(_cursorIndexOfUnbindContact);
            _result.setUnbindContact(_tmpUnbindContact);
            final String _tmpMobileConflictResolvingUrl;
            _tmpMobileConflictResolvingUrl = _cursor.getString(_cursorIndexOfMobileConflictResolvingUrl);
            _result.setMobileConflictResolvingUrl(_tmpMobileConflictResolvingUrl);
            final String _tmpEmailConflictResolvingUrl;
            _tmpEmailConflictResolvingUrl = _cursor.getString(_cursorIndexOfEmailConflictResolvingUrl);
            _result.setEmailConflictResolvingUrl(_tmpEmailConflictResolvingUrl);
            final String _tmpOmojiVideoUrl;
            _tmpOmojiVideoUrl = _cursor.getString(_cursorIndexOfOmojiVideoUrl);
            _result.setOmojiVideoUrl(_tmpOmojiVideoUrl);
            final long _tmpOmojiVideoSize;
            _tmpOmojiVideoSize = _cursor.getLong(_cursorIndexOfOmojiVideoSize);
            _result.setOmojiVideoSize(_tmpOmojiVideoSize);
          } else {
            // An empty table gives null, which observers receive as the LiveData value.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after each run, but the statement stays alive because the next
          // invalidation runs it again.
          _cursor.close();
        }
      }

      // The pooled statement is only returned to Room's pool once the Callable itself is garbage
      // collected, since every rerun needs it until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads the first row on the calling thread and returns it straight away, or null for an empty
   * table, with no observation of later changes.
   */
  @Override
  public UserProfileInfo syncQuery() {
    final String _sql = "SELECT * FROM user_profileinfo";
    // Acquired from the pool with no arguments, and always released in the finally block below
    // once the cursor has been read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Blocks the caller until SQLite answers, so it belongs on a background thread like the other
    // sync methods.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSsoid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "accountName");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
      final int _cursorIndexOfRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "realName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfChildNum = CursorUtil.getColumnIndexOrThrow(_cursor, "childNum");
      final int _cursorIndexOfClassifyByAge = CursorUtil.getColumnIndexOrThrow(_cursor, "classifyByAge");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfMaskedMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "maskedMobile");
      final int _cursorIndexOfMaskedEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "maskedEmail");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfNameHasModified = CursorUtil.getColumnIndexOrThrow(_cursor, "nameHasModified");
      final int _cursorIndexOfEmergencyContactHasRebind = CursorUtil.getColumnIndexOrThrow(_cursor, "emergencyContactHasRebind");
      final int _cursorIndexOfRebindMobileAuditStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "rebindMobileAuditStatus");
      final int _cursorIndexOfLatestLoginRecordStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "latestLoginRecordStamp");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfPrivacyAuthorizationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "privacyAuthorizationStatus");
      final int _cursorIndexOfUnbindContact = CursorUtil.getColumnIndexOrThrow(_cursor, "unbindContact");
      final int _cursorIndexOfMobileConflictResolvingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileConflictResolvingUrl");
      final int _cursorIndexOfEmailConflictResolvingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "emailConflictResolvingUrl");
      final int _cursorIndexOfOmojiVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "omojiVideoUrl");
      final int _cursorIndexOfOmojiVideoSize = CursorUtil.getColumnIndexOrThrow(_cursor, "omojiVideoSize");
      final UserProfileInfo _result;
      // Only the first row is turned into an object; with several rows in the table the rest are
      // skipped.
      if(_cursor.moveToFirst()) {
        final String _tmpSsoid;
        _tmpSsoid = _cursor.getString(_cursorIndexOfSsoid);
        _result = new UserProfileInfo(_tmpSsoid);
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        final String _tmpAccountName;
        _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
        _result.setAccountName(_tmpAccountName);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _result.setCountry(_tmpCountry);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        _result.setUserName(_tmpUserName);
        final String _tmpAvatarUrl;
        _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        _result.setAvatarUrl(_tmpAvatarUrl);
        final String _tmpRealName;
        _tmpRealName = _cursor.getString(_cursorIndexOfRealName);
        _result.setRealName(_tmpRealName);
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        _result.setLastName(_tmpLastName);
        final String _tmpChildNum;
        _tmpChildNum = _cursor.getString(_cursorIndexOfChildNum);
        _result.setChildNum(_tmpChildNum);
        final String _tmpClassifyByAge;
        _tmpClassifyByAge = _cursor.getString(_cursorIndexOfClassifyByAge);
        _result.setClassifyByAge(_tmpClassifyByAge);
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        _result.setFirstName(_tmpFirstName);
        final String _tmpBirthday;
        _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
        _result.setBirthday(_tmpBirthday);
        final String _tmpSex;
        _tmpSex = _cursor.getString(_cursorIndexOfSex);
        _result.setSex(_tmpSex);
        final String _tmpMaskedMobile;
        _tmpMaskedMobile = _cursor.getString(_cursorIndexOfMaskedMobile);
        _result.setMaskedMobile(_tmpMaskedMobile);
        final String _tmpMaskedEmail;
        _tmpMaskedEmail = _cursor.getString(_cursorIndexOfMaskedEmail);
        _result.setMaskedEmail(_tmpMaskedEmail);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final boolean _tmpNameHasModified;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNameHasModified);
        _tmpNameHasModified = _tmp != 0;
        _result.setNameHasModified(_tmpNameHasModified);
        final boolean _tmpEmergencyContactHasRebind;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfEmergencyContactHasRebind);
        _tmpEmergencyContactHasRebind = _tmp_1 != 0;
        _result.setEmergencyContactHasRebind(_tmpEmergencyContactHasRebind);
        final String _tmpRebindMobileAuditStatus;
        _tmpRebindMobileAuditStatus = _cursor.getString(_cursorIndexOfRebindMobileAuditStatus);
        _result.setRebindMobileAuditStatus(_tmpRebindMobileAuditStatus);
        final long _tmpLatestLoginRecordStamp;
        _tmpLatestLoginRecordStamp = _cursor.getLong(_cursorIndexOfLatestLoginRecordStamp);
        _result.setLatestLoginRecordStamp(_tmpLatestLoginRecordStamp);
        final String _tmpDeviceId;
        _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        _result.setDeviceId(_tmpDeviceId);
        final int _tmpPrivacyAuthorizationStatus;
        _tmpPrivacyAuthorizationStatus = _cursor.getInt(_cursorIndexOfPrivacyAuthorizationStatus);
        _result.setPrivacyAuthorizationStatus(_tmpPrivacyAuthorizationStatus);
        final String _tmpUnbindContact;
        _tmpUnbindContact = _cursor.getString(_cursorIndexOfUnbindContact);
        _result.setUnbindContact(_tmpUnbindContact);
        final String _tmpMobileConflictResolvingUrl;
        _tmpMobileConflictResolvingUrl = _cursor.getString(_cursorIndexOfMobileConflictResolvingUrl);
        _result.setMobileConflictResolvingUrl(_tmpMobileConflictResolvingUrl);
        final String _tmpEmailConflictResolvingUrl;
        _tmpEmailConflictResolvingUrl = _cursor.getString(_cursorIndexOfEmailConflictResolvingUrl);
        _result.setEmailConflictResolvingUrl(_tmpEmailConflictResolvingUrl);
        final String _tmpOmojiVideoUrl;
        _tmpOmojiVideoUrl = _cursor.getString(_cursorIndexOfOmojiVideoUrl);
        _result.setOmojiVideoUrl(_tmpOmojiVideoUrl);
        final long _tmpOmojiVideoSize;
        _tmpOmojiVideoSize = _cursor.getLong(_cursorIndexOfOmojiVideoSize);
        _result.setOmojiVideoSize(_tmpOmojiVideoSize);
      } else {
        // The empty case, which callers must handle because the method can return null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor is closed, which returns the statement to Room's pool for reuse
      // by later queries.
      _statement.release();
    }
  }

  /**
   * Reads only the status column of one row, returning null both when the table is empty and when
   * the stored status is NULL, so callers cannot tell those two cases apart.
   */
  @Override
  public String syncQueryStatus() {
    // LIMIT 1 stops SQLite after the first row, which is all the code below reads.
    final String _sql = "SELECT status FROM user_profileinfo limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // Index 0 is safe because the query selects exactly one column, so no name lookup is
        // needed.
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor closes, matching the order used in syncQuery.
      _statement.release();
    }
  }

  /**
   * Like query, but limited to rows whose accountName equals the argument; the LiveData holds the
   * first match or null when none exists.
   */
  @Override
  public LiveData<UserProfileInfo> queryByAccountName(final String accountName) {
    final String _sql = "SELECT * FROM user_profileinfo where accountName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null argument is bound as NULL, and in SQL the test accountName = NULL is never true, so a
    // null name always yields null rather than rows whose accountName is NULL.
    if (accountName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, accountName);
    }
    // The argument is bound once, before the LiveData exists, so every rerun after an invalidation
    // searches for the same account name.
    return __db.getInvalidationTracker().createLiveData(new String[]{"user_profileinfo"}, false, new Callable<UserProfileInfo>() {
      @Override
      public UserProfileInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSsoid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoid");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "accountName");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "realName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfChildNum = CursorUtil.getColumnIndexOrThrow(_cursor, "childNum");
          final int _cursorIndexOfClassifyByAge = CursorUtil.getColumnIndexOrThrow(_cursor, "classifyByAge");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
          final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
          final int _cursorIndexOfMaskedMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "maskedMobile");
          final int _cursorIndexOfMaskedEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "maskedEmail");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfNameHasModified = CursorUtil.getColumnIndexOrThrow(_cursor, "nameHasModified");
          final int _cursorIndexOfEmergencyContactHasRebind = CursorUtil.getColumnIndexOrThrow(_cursor, "emergencyContactHasRebind");
          final int _cursorIndexOfRebindMobileAuditStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "rebindMobileAuditStatus");
          final int _cursorIndexOfLatestLoginRecordStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "latestLoginRecordStamp");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfPrivacyAuthorizationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "privacyAuthorizationStatus");
          final int _cursorIndexOfUnbindContact = CursorUtil.getColumnIndexOrThrow(_cursor, "unbindContact");
          final int _cursorIndexOfMobileConflictResolvingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileConflictResolvingUrl");
          final int _cursorIndexOfEmailConflictResolvingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "emailConflictResolvingUrl");
          final int _cursorIndexOfOmojiVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "omojiVideoUrl");
          final int _cursorIndexOfOmojiVideoSize = CursorUtil.getColumnIndexOrThrow(_cursor, "omojiVideoSize");
          final UserProfileInfo _result;
          // A row exists only when some stored accountName equals the argument; the mapping that
          // follows is the same field-by-field copy used by the other queries.
          if(_cursor.moveToFirst()) {
            final String _tmpSsoid;
            _tmpSsoid = _cursor.getString(_cursorIndexOfSsoid);
            _result = new UserProfileInfo(_tmpSsoid);
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            final String _tmpAccountName;
            _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
            _result.setAccountName(_tmpAccountName);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            _result.setCountry(_tmpCountry);
            final String _tmpUserName;
            _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            _result.setUserName(_tmpUserName);
            final String _tmpAvatarUrl;
            _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            _result.setAvatarUrl(_tmpAvatarUrl);
            final String _tmpRealName;
            _tmpRealName = _cursor.getString(_cursorIndexOfRealName);
            _result.setRealName(_tmpRealName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            _result.setLastName(_tmpLastName);
            final String _tmpChildNum;
            _tmpChildNum = _cursor.getString(_cursorIndexOfChildNum);
            _result.setChildNum(_tmpChildNum);
            final String _tmpClassifyByAge;
            _tmpClassifyByAge = _cursor.getString(_cursorIndexOfClassifyByAge);
            _result.setClassifyByAge(_tmpClassifyByAge);
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            _result.setFirstName(_tmpFirstName);
            final String _tmpBirthday;
            _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
            _result.setBirthday(_tmpBirthday);
            final String _tmpSex;
            _tmpSex = _cursor.getString(_cursorIndexOfSex);
            _result.setSex(_tmpSex);
            final String _tmpMaskedMobile;
            _tmpMaskedMobile = _cursor.getString(_cursorIndexOfMaskedMobile);
            _result.setMaskedMobile(_tmpMaskedMobile);
            final String _tmpMaskedEmail;
            _tmpMaskedEmail = _cursor.getString(_cursorIndexOfMaskedEmail);
            _result.setMaskedEmail(_tmpMaskedEmail);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _result.setStatus(_tmpStatus);
            final boolean _tmpNameHasModified;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfNameHasModified);
            _tmpNameHasModified = _tmp != 0;
            _result.setNameHasModified(_tmpNameHasModified);
            final boolean _tmpEmergencyContactHasRebind;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfEmergencyContactHasRebind);
            _tmpEmergencyContactHasRebind = _tmp_1 != 0;
            _result.setEmergencyContactHasRebind(_tmpEmergencyContactHasRebind);
            final String _tmpRebindMobileAuditStatus;
            _tmpRebindMobileAuditStatus = _cursor.getString(_cursorIndexOfRebindMobileAuditStatus);
            _result.setRebindMobileAuditStatus(_tmpRebindMobileAuditStatus);
            final long _tmpLatestLoginRecordStamp;
            _tmpLatestLoginRecordStamp = _cursor.getLong(_cursorIndexOfLatestLoginRecordStamp);
            _result.setLatestLoginRecordStamp(_tmpLatestLoginRecordStamp);
            final String _tmpDeviceId;
            _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            _result.setDeviceId(_tmpDeviceId);
            final int _tmpPrivacyAuthorizationStatus;
            _tmpPrivacyAuthorizationStatus = _cursor.getInt(_cursorIndexOfPrivacyAuthorizationStatus);
            _result.setPrivacyAuthorizationStatus(_tmpPrivacyAuthorizationStatus);
            final String _tmpUnbindContact;
            _tmpUnbindContact = _cursor.getString(_cursorIndexOfUnbindContact);
            _result.setUnbindContact(_tmpUnbindContact);
            final String _tmpMobileConflictResolvingUrl;
            _tmpMobileConflictResolvingUrl = _cursor.getString(_cursorIndexOfMobileConflictResolvingUrl);
            _result.setMobileConflictResolvingUrl(_tmpMobileConflictResolvingUrl);
            final String _tmpEmailConflictResolvingUrl;
            _tmpEmailConflictResolvingUrl = _cursor.getString(_cursorIndexOfEmailConflictResolvingUrl);
            _result.setEmailConflictResolvingUrl(_tmpEmailConflictResolvingUrl);
            final String _tmpOmojiVideoUrl;
            _tmpOmojiVideoUrl = _cursor.getString(_cursorIndexOfOmojiVideoUrl);
            _result.setOmojiVideoUrl(_tmpOmojiVideoUrl);
            final long _tmpOmojiVideoSize;
            _tmpOmojiVideoSize = _cursor.getLong(_cursorIndexOfOmojiVideoSize);
            _result.setOmojiVideoSize(_tmpOmojiVideoSize);
          } else {
            // No row has this account name, so observers see null until a matching row is written.
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the bound statement is kept so that later reruns still
          // carry the account name.
          _cursor.close();
        }
      }
      // Returns the bound statement to the pool only when the Callable is collected, because each
      // rerun still needs the account name bound to it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same as queryByAccountName but filtered on ssoid; yields the first row whose ssoid equals the
   * argument, or null when none does.
   */
  @Override
  public LiveData<UserProfileInfo> queryBySsoid(final String ssoid) {
    final String _sql = "SELECT * FROM user_profileinfo where ssoid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // As with the account name, a null ssoid is bound as NULL, and ssoid = NULL matches nothing,
    // so the LiveData then only ever holds null.
    if (ssoid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, ssoid);
    }
    // Any write to user_profileinfo reruns the lookup, including writes to rows with other ssoids,
    // so observers may see the same value posted again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"user_profileinfo"}, false, new Callable<UserProfileInfo>() {
      @Override
      public UserProfileInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSsoid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoid");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "accountName");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "realName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfChildNum = CursorUtil.getColumnIndexOrThrow(_cursor, "childNum");
          final int _cursorIndexOfClassifyByAge = CursorUtil.getColumnIndexOrThrow(_cursor, "classifyByAge");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
          final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
          final int _cursorIndexOfMaskedMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "maskedMobile");
          final int _cursorIndexOfMaskedEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "maskedEmail");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfNameHasModified = CursorUtil.getColumnIndexOrThrow(_cursor, "nameHasModified");
          final int _cursorIndexOfEmergencyContactHasRebind = CursorUtil.getColumnIndexOrThrow(_cursor, "emergencyContactHasRebind");
          final int _cursorIndexOfRebindMobileAuditStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "rebindMobileAuditStatus");
          final int _cursorIndexOfLatestLoginRecordStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "latestLoginRecordStamp");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfPrivacyAuthorizationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "privacyAuthorizationStatus");
          final int _cursorIndexOfUnbindContact = CursorUtil.getColumnIndexOrThrow(_cursor, "unbindContact");
          final int _cursorIndexOfMobileConflictResolvingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileConflictResolvingUrl");
          final int _cursorIndexOfEmailConflictResolvingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "emailConflictResolvingUrl");
          final int _cursorIndexOfOmojiVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "omojiVideoUrl");
          final int _cursorIndexOfOmojiVideoSize = CursorUtil.getColumnIndexOrThrow(_cursor, "omojiVideoSize");
          final UserProfileInfo _result;
          // A miss on the ssoid leaves moveToFirst false, and the method falls through to the null
          // result below.
          if(_cursor.moveToFirst()) {
            final String _tmpSsoid;
            _tmpSsoid = _cursor.getString(_cursorIndexOfSsoid);
            _result = new UserProfileInfo(_tmpSsoid);
            // A NULL id is read as 0 here, as in the other readers, since getInt turns NULL into
            // 0.
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            final String _tmpAccountName;
            _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
            _result.setAccountName(_tmpAccountName);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            _result.setCountry(_tmpCountry);
            final String _tmpUserName;
            _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            _result.setUserName(_tmpUserName);
            final String _tmpAvatarUrl;
            _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            _result.setAvatarUrl(_tmpAvatarUrl);
            final String _tmpRealName;
            _tmpRealName = _cursor.getString(_cursorIndexOfRealName);
            _result.setRealName(_tmpRealName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            _result.setLastName(_tmpLastName);
            final String _tmpChildNum;
            _tmpChildNum = _cursor.getString(_cursorIndexOfChildNum);
            _result.setChildNum(_tmpChildNum);
            final String _tmpClassifyByAge;
            _tmpClassifyByAge = _cursor.getString(_cursorIndexOfClassifyByAge);
            _result.setClassifyByAge(_tmpClassifyByAge);
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            _result.setFirstName(_tmpFirstName);
            final String _tmpBirthday;
            _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
            _result.setBirthday(_tmpBirthday);
            final String _tmpSex;
            _tmpSex = _cursor.getString(_cursorIndexOfSex);
            _result.setSex(_tmpSex);
            final String _tmpMaskedMobile;
            _tmpMaskedMobile = _cursor.getString(_cursorIndexOfMaskedMobile);
            _result.setMaskedMobile(_tmpMaskedMobile);
            final String _tmpMaskedEmail;
            _tmpMaskedEmail = _cursor.getString(_cursorIndexOfMaskedEmail);
            _result.setMaskedEmail(_tmpMaskedEmail);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _result.setStatus(_tmpStatus);
            final boolean _tmpNameHasModified;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfNameHasModified);
            _tmpNameHasModified = _tmp != 0;
            _result.setNameHasModified(_tmpNameHasModified);
            final boolean _tmpEmergencyContactHasRebind;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfEmergencyContactHasRebind);
            _tmpEmergencyContactHasRebind = _tmp_1 != 0;
            _result.setEmergencyContactHasRebind(_tmpEmergencyContactHasRebind);
            final String _tmpRebindMobileAuditStatus;
            _tmpRebindMobileAuditStatus = _cursor.getString(_cursorIndexOfRebindMobileAuditStatus);
            _result.setRebindMobileAuditStatus(_tmpRebindMobileAuditStatus);
            final long _tmpLatestLoginRecordStamp;
            _tmpLatestLoginRecordStamp = _cursor.getLong(_cursorIndexOfLatestLoginRecordStamp);
            _result.setLatestLoginRecordStamp(_tmpLatestLoginRecordStamp);
            final String _tmpDeviceId;
            _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            _result.setDeviceId(_tmpDeviceId);
            final int _tmpPrivacyAuthorizationStatus;
            _tmpPrivacyAuthorizationStatus = _cursor.getInt(_cursorIndexOfPrivacyAuthorizationStatus);
            _result.setPrivacyAuthorizationStatus(_tmpPrivacyAuthorizationStatus);
            final String _tmpUnbindContact;
            _tmpUnbindContact = _cursor.getString(_cursorIndexOfUnbindContact);
            _result.setUnbindContact(_tmpUnbindContact);
            final String _tmpMobileConflictResolvingUrl;
            _tmpMobileConflictResolvingUrl = _cursor.getString(_cursorIndexOfMobileConflictResolvingUrl);
            _result.setMobileConflictResolvingUrl(_tmpMobileConflictResolvingUrl);
            final String _tmpEmailConflictResolvingUrl;
            _tmpEmailConflictResolvingUrl = _cursor.getString(_cursorIndexOfEmailConflictResolvingUrl);
            _result.setEmailConflictResolvingUrl(_tmpEmailConflictResolvingUrl);
            final String _tmpOmojiVideoUrl;
            _tmpOmojiVideoUrl = _cursor.getString(_cursorIndexOfOmojiVideoUrl);
            _result.setOmojiVideoUrl(_tmpOmojiVideoUrl);
            final long _tmpOmojiVideoSize;
            _tmpOmojiVideoSize = _cursor.getLong(_cursorIndexOfOmojiVideoSize);
            // Last of the 27 fields copied, mirroring index 27 in the write statements; a new
            // column needs a read step here and in each of the other three readers.
            _result.setOmojiVideoSize(_tmpOmojiVideoSize);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor after each run frees its rows, while the finally block still lets
          // exceptions from the mapping reach Room.
          _cursor.close();
        }
      }
      @Override
      protected void finalize() {
        // Releases the statement that still holds the bound ssoid, which happens only when the
        // Callable is collected.
        _statement.release();
      }
    });
  }
}

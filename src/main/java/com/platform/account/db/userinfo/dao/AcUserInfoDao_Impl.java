/*
 * Writes, reads and deletes user profile rows in the user_profileinfo table through Room, mapping
 * each row to and from AcUserInfo. The constructor builds an insert adapter covering all 33
 * columns and a reusable delete-by-ssoid statement. insert writes a row and returns its row id,
 * and delete removes the rows for an ssoid and returns how many went. getBySsoid reads one row
 * back into a new AcUserInfo or returns null. delete, insert and insertOrUpdate each bracket their
 * work in beginTransaction and endTransaction; the read runs without an explicit transaction.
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
import com.platform.account.db.userinfo.table.AcUserInfo;

public final class AcUserInfoDao_Impl extends AcUserInfoDao {
  /**
   * Database that owns the transactions and compiles the statements used below.
   */
  private final RoomDatabase db;

  /**
   * Binds an AcUserInfo into the 33-placeholder INSERT OR REPLACE; used by insert.
   */
  private final EntityInsertionAdapter<AcUserInfo> __insertionAdapterOfAcUserInfo;

  /**
   * One compiled delete statement reused across calls to delete; each acquire must be paired with
   * a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public AcUserInfoDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfAcUserInfo = new EntityInsertionAdapter<AcUserInfo>(__db) {
      @Override
      public String createQuery() {
        // Column names and placeholders line up by position, so a new column must go into this
        // list, into the VALUES count and into bind at the same index. INSERT OR REPLACE swaps out
        // a row that clashes on a unique key. nullif turns an id of 0 into NULL, so SQLite can
        // pick the key when id is an integer primary key.
        return "INSERT OR REPLACE INTO `user_profileinfo` (`id`,`ssoid`,`accountName`,`country`,`userName`,`avatarUrl`,`originalAvatarUrl`,`avatarSet`,`realName`,`lastName`,`childNum`,`classifyByAge`,`firstName`,`birthday`,`sex`,`maskedMobile`,`maskedEmail`,`status`,`nameHasModified`,`emergencyContactHasRebind`,`rebindMobileAuditStatus`,`latestLoginRecordStamp`,`deviceId`,`privacyAuthorizationStatus`,`unbindContact`,`mobileConflictResolvingUrl`,`emailConflictResolvingUrl`,`omojiVideoUrl`,`omojiVideoSize`,`registerTime`,`extraInfoJson`,`maskRealName`,`maskIdNumber`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AcUserInfo value) {
        final SupportSQLiteStatement program = statement;
        // The id is bound as a number even when it is 0; the nullif in the SQL handles that case.
        program.bindLong(1, value.getId());
        // Each nullable string is bound as NULL when absent, because SQLiteProgram.bindString
        // rejects a null value.
        if (value.getSsoid() == null) {
          program.bindNull(2);
        } else {
          program.bindString(2, value.getSsoid());
        }
        if (value.getAccountName() == null) {
          program.bindNull(3);
        } else {
          program.bindString(3, value.getAccountName());
        }
        if (value.getCountry() == null) {
          program.bindNull(4);
        } else {
          program.bindString(4, value.getCountry());
        }
        if (value.getUserName() == null) {
          program.bindNull(5);
        } else {
          program.bindString(5, value.getUserName());
        }
        if (value.getAvatarUrl() == null) {
          program.bindNull(6);
        } else {
          program.bindString(6, value.getAvatarUrl());
        }
        if (value.getOriginalAvatarUrl() == null) {
          program.bindNull(7);
        } else {
          program.bindString(7, value.getOriginalAvatarUrl());
        }
        // Booleans are stored as 1 or 0 and read back in getBySsoid as true for any non-zero
        // value. avatarSet, nameHasModified and emergencyContactHasRebind all follow this rule.
        final int _tmp = value.isAvatarSet() ? 1 : 0;
        program.bindLong(8, _tmp);
        if (value.getRealName() == null) {
          program.bindNull(9);
        } else {
          program.bindString(9, value.getRealName());
        }
        if (value.getLastName() == null) {
          program.bindNull(10);
        } else {
          program.bindString(10, value.getLastName());
        }
        if (value.getChildNum() == null) {
          program.bindNull(11);
        } else {
          program.bindString(11, value.getChildNum());
        }
        if (value.getClassifyByAge() == null) {
          program.bindNull(12);
        } else {
          program.bindString(12, value.getClassifyByAge());
        }
        if (value.getFirstName() == null) {
          program.bindNull(13);
        } else {
          program.bindString(13, value.getFirstName());
        }
        if (value.getBirthday() == null) {
          program.bindNull(14);
        } else {
          program.bindString(14, value.getBirthday());
        }
        if (value.getSex() == null) {
          program.bindNull(15);
        } else {
          program.bindString(15, value.getSex());
        }
        if (value.getMaskedMobile() == null) {
          program.bindNull(16);
        } else {
          program.bindString(16, value.getMaskedMobile());
        }
        if (value.getMaskedEmail() == null) {
          program.bindNull(17);
        } else {
          program.bindString(17, value.getMaskedEmail());
        }
        // Here status is a string column, unlike the boolean status of the authorization table.
        if (value.getStatus() == null) {
          program.bindNull(18);
        } else {
          program.bindString(18, value.getStatus());
        }
        final int _tmp_1 = value.isNameHasModified() ? 1 : 0;
        program.bindLong(19, _tmp_1);
        final int _tmp_2 = value.isEmergencyContactHasRebind() ? 1 : 0;
        program.bindLong(20, _tmp_2);
        if (value.getRebindMobileAuditStatus() == null) {
          program.bindNull(21);
        } else {
          program.bindString(21, value.getRebindMobileAuditStatus());
        }
        // Primitive numbers such as this timestamp, the privacy authorization status and the video
        // size are bound directly. This adapter therefore never writes NULL into those columns.
        program.bindLong(22, value.getLatestLoginRecordStamp());
        if (value.getDeviceId() == null) {
          program.bindNull(23);
        } else {
          program.bindString(23, value.getDeviceId());
        }
        program.bindLong(24, value.getPrivacyAuthorizationStatus());
        if (value.getUnbindContact() == null) {
          program.bindNull(25);
        } else {
          program.bindString(25, value.getUnbindContact());
        }
        if (value.getMobileConflictResolvingUrl() == null) {
          program.bindNull(26);
        } else {
          program.bindString(26, value.getMobileConflictResolvingUrl());
        }
        if (value.getEmailConflictResolvingUrl() == null) {
          program.bindNull(27);
        } else {
          program.bindString(27, value.getEmailConflictResolvingUrl());
        }
        if (value.getOmojiVideoUrl() == null) {
          program.bindNull(28);
        } else {
          program.bindString(28, value.getOmojiVideoUrl());
        }
        program.bindLong(29, value.getOmojiVideoSize());
        if (value.getRegisterTime() == null) {
          program.bindNull(30);
        } else {
          program.bindString(30, value.getRegisterTime());
        }
        if (value.getExtraInfoJson() == null) {
          program.bindNull(31);
        } else {
          program.bindString(31, value.getExtraInfoJson());
        }
        if (value.getMaskRealName() == null) {
          program.bindNull(32);
        } else {
          program.bindString(32, value.getMaskRealName());
        }
        // Last placeholder; its index, 33, must equal the number of question marks in the VALUES
        // clause.
        if (value.getMaskIdNumber() == null) {
          program.bindNull(33);
        } else {
          program.bindString(33, value.getMaskIdNumber());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A NULL bound here never matches, because ssoid = NULL is not true in SQL.
        final String _query = "DELETE FROM user_profileinfo  where ssoid = ? ";
        return _query;
      }
    };
  }

  /**
   * Returns a count rather than a flag, so callers can tell an absent ssoid, which gives 0, from
   * one that removed rows.
   */
  @Override
  public int delete(final String ssoid) {
    db.assertNotSuspendingTransaction();
    // Taken here and returned in the finally block, even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    if (ssoid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ssoid);
    }
    db.beginTransaction();
    try {
      // executeUpdateDelete gives the number of rows removed, for example 0 for an unknown or null
      // ssoid and 2 if two rows shared it. The finally block still ends the transaction before the
      // caller receives the count.
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public AcUserInfo getBySsoid(String ssoid) {
    final String _sql = "SELECT * FROM user_profileinfo where ssoid = ?";
    // Pooled query sized for one argument; released in the finally so the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ssoid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ssoid);
    }
    // Blocking read; Room checks that it is not issued from inside a suspending transaction.
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = db.query(_statement, null);
    try {
      // Every column index is looked up by name before the first row is read. A table lacking any
      // of these 33 columns therefore throws IllegalArgumentException even when no row matches.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSsoid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoid");
      final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "accountName");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
      final int _cursorIndexOfOriginalAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "originalAvatarUrl");
      final int _cursorIndexOfAvatarSet = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarSet");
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
      final int _cursorIndexOfRegisterTime = CursorUtil.getColumnIndexOrThrow(_cursor, "registerTime");
      final int _cursorIndexOfExtraInfoJson = CursorUtil.getColumnIndexOrThrow(_cursor, "extraInfoJson");
      final int _cursorIndexOfMaskRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "maskRealName");
      final int _cursorIndexOfMaskIdNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "maskIdNumber");
      final AcUserInfo _result;
      // Only the first matching row is used; an empty result yields null rather than an empty
      // AcUserInfo.
      if (_cursor.moveToFirst()) {
        // The no-argument constructor is followed by one setter per column, in the same order as
        // the insert binds them.
        _result = new AcUserInfo();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpSsoid;
        _tmpSsoid = _cursor.getString(_cursorIndexOfSsoid);
        _result.setSsoid(_tmpSsoid);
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
        final String _tmpOriginalAvatarUrl;
        _tmpOriginalAvatarUrl = _cursor.getString(_cursorIndexOfOriginalAvatarUrl);
        _result.setOriginalAvatarUrl(_tmpOriginalAvatarUrl);
        // Read as an int and compared with 0, mirroring the 1/0 encoding in bind.
        final boolean _tmpAvatarSet;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAvatarSet);
        _tmpAvatarSet = _tmp != 0;
        _result.setAvatarSet(_tmpAvatarSet);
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
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfNameHasModified);
        _tmpNameHasModified = _tmp_1 != 0;
        _result.setNameHasModified(_tmpNameHasModified);
        final boolean _tmpEmergencyContactHasRebind;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfEmergencyContactHasRebind);
        _tmpEmergencyContactHasRebind = _tmp_2 != 0;
        _result.setEmergencyContactHasRebind(_tmpEmergencyContactHasRebind);
        final String _tmpRebindMobileAuditStatus;
        _tmpRebindMobileAuditStatus = _cursor.getString(_cursorIndexOfRebindMobileAuditStatus);
        _result.setRebindMobileAuditStatus(_tmpRebindMobileAuditStatus);
        final long _tmpLatestLoginRecordStamp;
        // Read with getLong to keep the full 64-bit value that bindLong stored.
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
        // Read as a long to match the bindLong used when the row was written.
        _tmpOmojiVideoSize = _cursor.getLong(_cursorIndexOfOmojiVideoSize);
        _result.setOmojiVideoSize(_tmpOmojiVideoSize);
        final String _tmpRegisterTime;
        _tmpRegisterTime = _cursor.getString(_cursorIndexOfRegisterTime);
        _result.setRegisterTime(_tmpRegisterTime);
        final String _tmpExtraInfoJson;
        _tmpExtraInfoJson = _cursor.getString(_cursorIndexOfExtraInfoJson);
        _result.setExtraInfoJson(_tmpExtraInfoJson);
        final String _tmpMaskRealName;
        _tmpMaskRealName = _cursor.getString(_cursorIndexOfMaskRealName);
        _result.setMaskRealName(_tmpMaskRealName);
        final String _tmpMaskIdNumber;
        _tmpMaskIdNumber = _cursor.getString(_cursorIndexOfMaskIdNumber);
        // Last column mapped; a new column needs its own index lookup above and a setter call
        // here.
        _result.setMaskIdNumber(_tmpMaskIdNumber);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(AcUserInfo info) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // insertAndReturnId gives the new row's id, or -1 when the insert fails without throwing.
      // With REPLACE, a clashing row is removed first, so the id is that of the replacement row.
      final long _result = __insertionAdapterOfAcUserInfo.insertAndReturnId(info);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public long insertOrUpdate(final AcUserInfo info) {
    db.beginTransaction();
    try {
      // The inherited method's writes commit together. If it throws, endTransaction rolls them all
      // back and no result is returned.
      final long _result = super.insertOrUpdate(info);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }
}

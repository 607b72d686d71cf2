/*
 * Reads and writes rows of the CloudIOFile table through Room to implement CloudIOFileDao. Most
 * write methods bind values by position into one of nineteen statement holders, which the
 * constructor creates once and keeps in final fields. Two writes work differently:
 * clearUploadSpaceIds compiles a statement on each call because its placeholder count follows the
 * list size, and insertFile goes through insertAdapter. Read methods build a RoomSQLiteQuery from
 * inline SQL, map each cursor row onto a new CloudIOFile by looking up every column by name, and
 * return an ArrayList, or an int for count. Each public method opens a transaction, marks it
 * successful only after its work completes and ends it in a finally block, so an exception leaves
 * no partial change. Strings are bound after an explicit null test, and SQL equality never holds
 * against NULL, so a null filter value in any shown query returns an empty list.
 */
package com.jalrovik.cloudslice;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import com.heytap.cloudkit.libcommon.db.CloudDataBase;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no mutable state: every field is final and set in the constructor. Exactly one method of
 * this class acquires and releases each statement field, and the field's comment names that
 * method. Repeated calls to one method therefore reuse the same holder, while different methods
 * never share one.
 */
public final class CloudIOFileDao2 implements CloudIOFileDao {
  /**
   * The CloudDataBase given to the constructor, kept as its RoomDatabase supertype. Every method
   * checks it with assertNotSuspendingTransaction and opens and ends its transaction on it, and
   * the list queries read through it with DBUtil.query.
   */
  public final RoomDatabase database;

  /**
   * Used only by insertFile, which calls insertAndReturnId inside its own transaction and returns
   * that value unchanged.
   */
  public final CloudIOFileInsertAdapter insertAdapter;

  /**
   * Acquired only by updateFileStatus, which binds eleven values: five status fields followed by
   * module, zone, type, fileUri, md5 and shareInfo.
   */
  public final CloudTransferRecordUpdateQuery updateStatusByUriStatement;

  /**
   * Acquired only by updateExitInfo, which binds seventeen values and places spaceId, limitType
   * and ignoreSpaceLogic between the status fields and the identity values.
   */
  public final CloudTransferRecordDeleteQuery updateDownloadByUriStatement;

  /**
   * Acquired only by updateFileErrorState, which binds thirteen values: the same five status
   * fields as updateFileStatus, then the eight path-style identity values.
   */
  public final CloudIOFileUpdateQuery updateStatusByPathStatement;

  /**
   * Acquired only by updateCloudIOFile, which binds seventeen values in a layout that differs from
   * updateExitInfo's despite the equal count.
   */
  public final CloudIOFileMixedQuery updateUploadByPathStatement;

  /**
   * Acquired only by update, which binds eighteen values, the largest binding count in this class.
   */
  public final CloudKeyValueQuery updateTransferByPathStatement;

  /**
   * Acquired only by updateFileSpace, which binds eight values with spaceId and serverExtra first.
   */
  public final CloudTransferRecordUpdateQuery updateExtraByUriStatement;

  /**
   * Acquired only by updateFileSize, which binds seven values with fileSize first.
   */
  public final CloudTransferRecordDeleteQuery updateTimeByUriStatement;

  /**
   * Acquired only by updateFileCheckPayload, which binds eight values with cloudId and
   * checkPayload first.
   */
  public final CloudIOFileUpdateQuery updateSpaceByUriStatement;

  /**
   * Acquired only by updateSliceRuleIdAndUserRoute, which binds eight values with sliceRuleId and
   * userRoute first.
   */
  public final CloudIOFileMixedQuery updateCacheByUriStatement;

  /**
   * Acquired only by updateFileCompleteUrl, which binds eight values with ioUrl and completeUrl
   * first.
   */
  public final CloudKeyValueQuery updateCloudInfoByUriStatement;

  /**
   * Acquired only by updateInitInfo, which binds fourteen values, starting with eight nullable
   * Strings.
   */
  public final CloudTransferRecordUpdateQuery updateInfoByUriStatement;

  /**
   * Acquired only by updateSliceRuleId, which binds nine values: sliceRuleId first, then the eight
   * path-style identity values.
   */
  public final CloudTransferRecordDeleteQuery updateSpaceIdByPathStatement;

  /**
   * Acquired only by updateFileCacheUri, which binds nine values: cacheUri first, then the same
   * eight values as updateSliceRuleId.
   */
  public final CloudIOFileUpdateQuery updateCacheUriByPathStatement;

  /**
   * Acquired only by saveCloudIOFile, which binds ten values with ioUrl and fileSize first.
   */
  public final CloudIOFileMixedQuery updateServerMd5ByPathStatement;

  /**
   * Acquired only by deleteByUri, which binds six values.
   */
  public final CloudKeyValueQuery deleteByUriStatement;

  /**
   * Acquired only by deleteByPath, which binds eight values.
   */
  public final CloudTransferRecordUpdateQuery deleteByPathStatement;

  /**
   * Acquired only by deleteByModule, which binds one value, module.
   */
  public final CloudTransferRecordDeleteQuery deleteByModuleStatement;

  /**
   * Acquired only by deleteByModuleZone, which binds two values, module and zone.
   */
  public final CloudIOFileUpdateQuery deleteByModuleAndZoneStatement;

  /**
   * Acquired only by deleteAll, which binds nothing before executing.
   */
  public final CloudKeyValueQuery deleteAllStatement;

  /**
   * Builds every holder eagerly, so later calls only acquire, bind, execute and release. Five
   * holder classes cover the nineteen fields: CloudIOFileMixedQuery backs three and each of the
   * other four classes backs four. Within one class the instances differ only in the second
   * constructor argument. No holder is shared between fields.
   */
  public CloudIOFileDao2(final CloudDataBase __db) {
    // The same database object goes to the insert adapter and to every holder below, so all of
    // them work on the database this class opens its transactions on.
    this.database = __db;
    this.insertAdapter = new CloudIOFileInsertAdapter(__db);
    this.updateStatusByUriStatement = new CloudTransferRecordUpdateQuery(__db, 6);
    this.updateDownloadByUriStatement = new CloudTransferRecordDeleteQuery(__db, 6);
    this.updateStatusByPathStatement = new CloudIOFileUpdateQuery(__db, 5);
    this.updateUploadByPathStatement = new CloudIOFileMixedQuery(__db, 6);
    this.updateTransferByPathStatement = new CloudKeyValueQuery(__db, 7);
    this.updateExtraByUriStatement = new CloudTransferRecordUpdateQuery(__db, 7);
    this.updateTimeByUriStatement = new CloudTransferRecordDeleteQuery(__db, 7);
    this.updateSpaceByUriStatement = new CloudIOFileUpdateQuery(__db, 6);
    this.updateCacheByUriStatement = new CloudIOFileMixedQuery(__db, 4);
    this.updateCloudInfoByUriStatement = new CloudKeyValueQuery(__db, 4);
    this.updateInfoByUriStatement = new CloudTransferRecordUpdateQuery(__db, 4);
    this.updateSpaceIdByPathStatement = new CloudTransferRecordDeleteQuery(__db, 4);
    this.updateCacheUriByPathStatement = new CloudIOFileUpdateQuery(__db, 3);
    this.updateServerMd5ByPathStatement = new CloudIOFileMixedQuery(__db, 5);
    this.deleteByUriStatement = new CloudKeyValueQuery(__db, 5);
    this.deleteByPathStatement = new CloudTransferRecordUpdateQuery(__db, 5);
    this.deleteByModuleStatement = new CloudTransferRecordDeleteQuery(__db, 5);
    this.deleteByModuleAndZoneStatement = new CloudIOFileUpdateQuery(__db, 4);
    // Last assignment; once the constructor returns, every final field is set and none changes for
    // the life of the object.
    this.deleteAllStatement = new CloudKeyValueQuery(__db, 6);
  }

  /**
   * Binds sliceRuleId at index 1 and module, zone, type, filePath, md5, cloudId, thumbInfo and
   * shareInfo at 2 to 9 into the statement from updateSpaceIdByPathStatement. It then returns the
   * row count that executeUpdateDelete reports. Here the parameter order and the index order
   * agree, which is not true of every method in this class, so a new parameter must be bound at
   * the index of its placeholder and not at its position in the signature.
   */
  @Override
  public int updateSliceRuleId(String sliceRuleId, String module, String zone, int type,
      String filePath, String md5, String cloudId, String thumbInfo, String shareInfo) {
    // Runs Room's suspending-transaction check first, so if it throws, the shared statement has
    // not yet been acquired.
    database.assertNotSuspendingTransaction();
    // From here until release in the finally block, all binding and the execution go through this
    // one statement.
    final SupportSQLiteStatement _stmt = updateSpaceIdByPathStatement.acquire();
    // _program is only a second name for _stmt: binds go through _program and execution through
    // _stmt, but both act on one object.
    final SupportSQLiteStatement _program = _stmt;
    int _argIndex = 1;
    // Each nullable String is tested first because a null must be bound with bindNull. The same
    // two-way branch repeats for every String below.
    if (sliceRuleId == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, sliceRuleId);
    }
    _argIndex = 2;
    if (module == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, module);
    }
    _argIndex = 3;
    if (zone == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, zone);
    }
    _argIndex = 4;
    // type is an int widened to long for bindLong, so every int value, negative ones included, is
    // bound exactly.
    _program.bindLong(_argIndex, type);
    _argIndex = 5;
    if (filePath == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, filePath);
    }
    _argIndex = 6;
    if (md5 == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, md5);
    }
    _argIndex = 7;
    if (cloudId == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, cloudId);
    }
    _argIndex = 8;
    if (thumbInfo == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, thumbInfo);
    }
    _argIndex = 9;
    if (shareInfo == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, shareInfo);
    }
    // The transaction begins only after all nine binds, so it covers just the execution.
    database.beginTransaction();
    try {
      // executeUpdateDelete returns how many rows the statement changed; 0 means none did.
      final int _result = _stmt.executeUpdateDelete();
      // Reached only when execution returns normally. If it throws, this line is skipped, and
      // endTransaction below then rolls the transaction back.
      database.setTransactionSuccessful();
      return _result;
    } finally {
      // Ends the transaction before release, on the normal path and on the exception path alike.
      database.endTransaction();
      // Hands the statement back to its holder whether or not executeUpdateDelete threw.
      updateSpaceIdByPathStatement.release(_stmt);
    }
  }

  /**
   * Eighteen bindings. Indices 1 to 10 carry status, error fields, update time, priority, extra,
   * record id, limit type and file size. Indices 11 to 18 are module, zone, type, file path, md5,
   * cloud id, thumb info and share info.
   */
  @Override
  public int update(int status, int errorCode, int subErrorCode, String errorMsg,
      long updateTime, int priority, String extra, String recordId, int limitType, long fileSize,
      String module, String zone, int type, String filePath, String md5, String cloudId,
      String thumbInfo, String shareInfo) {
    // Follows the same check, acquire, bind, execute and release sequence as updateSliceRuleId,
    // using updateTransferByPathStatement.
    database.assertNotSuspendingTransaction();
    // No other method acquires this holder, so a change to its binding layout concerns update
    // alone.
    final SupportSQLiteStatement _stmt = updateTransferByPathStatement.acquire();
    final SupportSQLiteStatement _program = _stmt;
    // Indices 1 to 3 take the three int codes, each widened to long, so negative codes keep their
    // sign.
    int _argIndex = 1;
    _program.bindLong(_argIndex, status);
    _argIndex = 2;
    _program.bindLong(_argIndex, errorCode);
    _argIndex = 3;
    _program.bindLong(_argIndex, subErrorCode);
    _argIndex = 4;
    // errorMsg at index 4 binds NULL when null, not an empty string.
    if (errorMsg == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, errorMsg);
    }
    _argIndex = 5;
    // updateTime is already a long and is bound without conversion at index 5.
    _program.bindLong(_argIndex, updateTime);
    _argIndex = 6;
    // priority is an int widened to long at index 6; the list queries read it back with getInt.
    _program.bindLong(_argIndex, priority);
    _argIndex = 7;
    if (extra == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, extra);
    }
    _argIndex = 8;
    // recordId at index 8 is nullable, like extra at index 7.
    if (recordId == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, recordId);
    }
    _argIndex = 9;
    // limitType at index 9 is an int widened to long, with no range check.
    _program.bindLong(_argIndex, limitType);
    _argIndex = 10;
    // fileSize is a long at index 10, so a size such as 3000000000, above Integer.MAX_VALUE, is
    // bound whole.
    _program.bindLong(_argIndex, fileSize);
    // From here the eight identity values take indices 11 to 18, in the same order
    // updateSliceRuleId binds them at 2 to 9.
    _argIndex = 11;
    if (module == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, module);
    }
    _argIndex = 12;
    if (zone == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, zone);
    }
    _argIndex = 13;
    // type is the only non-String among the eight identity values and is bound with bindLong at
    // index 13.
    _program.bindLong(_argIndex, type);
    _argIndex = 14;
    if (filePath == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, filePath);
    }
    _argIndex = 15;
    if (md5 == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, md5);
    }
    _argIndex = 16;
    if (cloudId == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, cloudId);
    }
    _argIndex = 17;
    if (thumbInfo == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, thumbInfo);
    }
    _argIndex = 18;
    if (shareInfo == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, shareInfo);
    }
    // All eighteen indices are bound before the transaction starts.
    database.beginTransaction();
    try {
      // The returned count is whatever executeUpdateDelete reports; 0 means no row changed.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      // Ends the transaction first and then releases the statement, the order that every
      // shared-statement method here keeps.
      database.endTransaction();
      updateTransferByPathStatement.release(_stmt);
    }
  }

  /**
   * Lists rows of one module whose status is not status, whose type is type and whose space_id is
   * neither empty nor NULL. Example: status 2, type 1 and module "m" return a row with status 0,
   * type 1 and space_id "s". They leave out a row with status 2, and rows whose space_id is "" or
   * NULL. queryReleaseFiles drops the module test, and queryReleaseFilesByModuleZone adds a zone
   * test.
   */
  @Override
  public ArrayList<CloudIOFile> queryReleaseFilesByModule(int status, int type, String module) {
    // The ? marks run module, status, type, space_id, while the Java parameters run status, type,
    // module. Each bind below follows the SQL order.
    final String _sql = "select * from CloudIOFile where module=? and status !=? and type=? and space_id !=?";
    // acquire is given the SQL and 4, one slot per ? mark. The query object goes back to Room's
    // pool through release in the inner finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // A null module binds NULL, and module=NULL is never true, so the list comes back empty.
    if (module == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, module);
    }
    _argIndex = 2;
    // Because the test is !=, the query leaves out rows whose status equals status, and also rows
    // whose status is NULL.
    _statement.bindLong(_argIndex, status);
    _argIndex = 3;
    // type is compared with =, so each call lists exactly one type value.
    _statement.bindLong(_argIndex, type);
    _argIndex = 4;
    // The fourth slot always gets the empty string, not an argument. Together with != it leaves
    // out rows whose space_id is empty or NULL.
    _statement.bindString(_argIndex, "");
    // In the list queries the suspending-transaction check comes after binding, unlike the update
    // methods, but it still runs before the transaction and the query.
    database.assertNotSuspendingTransaction();
    // Even this read opens a transaction, and the transaction is marked successful only after
    // every row is mapped.
    database.beginTransaction();
    try {
      // DBUtil.query opens the cursor, and the inner try closes it whatever happens while mapping.
      final Cursor _cursor = DBUtil.query(database, _statement, false);
      try {
        // Every column index is looked up once by name before the loop, so the mapping does not
        // depend on the column order that select * produces.
        final int _cursorIndexOfRecordId = CursorUtil.getColumnIndex(_cursor, "record_id");
        final int _cursorIndexOfModule = CursorUtil.getColumnIndex(_cursor, "module");
        final int _cursorIndexOfZone = CursorUtil.getColumnIndex(_cursor, "zone");
        final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
        final int _cursorIndexOfFileUri = CursorUtil.getColumnIndex(_cursor, "file_uri");
        final int _cursorIndexOfMd5 = CursorUtil.getColumnIndex(_cursor, "md5");
        final int _cursorIndexOfCloudId = CursorUtil.getColumnIndex(_cursor, "cloud_id");
        final int _cursorIndexOfFilePath = CursorUtil.getColumnIndex(_cursor, "file_path");
        final int _cursorIndexOfShareInfo = CursorUtil.getColumnIndex(_cursor, "share_info");
        final int _cursorIndexOfCacheUri = CursorUtil.getColumnIndex(_cursor, "cache_uri");
        final int _cursorIndexOfCloudThumbInfo = CursorUtil.getColumnIndex(_cursor, "thumb_info");
        final int _cursorIndexOfPriority = CursorUtil.getColumnIndex(_cursor, "priority");
        final int _cursorIndexOfExtra = CursorUtil.getColumnIndex(_cursor, "extra");
        final int _cursorIndexOfServerExtra = CursorUtil.getColumnIndex(_cursor, "server_extra");
        final int _cursorIndexOfCheckPayload = CursorUtil.getColumnIndex(_cursor, "check_payload");
        final int _cursorIndexOfLimitType = CursorUtil.getColumnIndex(_cursor, "limit_type");
        // _id is looked up like any other column and is later read with getLong.
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "_id");
        final int _cursorIndexOfFileSize = CursorUtil.getColumnIndex(_cursor, "file_size");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
        final int _cursorIndexOfSliceRuleId = CursorUtil.getColumnIndex(_cursor, "slice_rule_id");
        final int _cursorIndexOfSpaceId = CursorUtil.getColumnIndex(_cursor, "space_id");
        final int _cursorIndexOfIoUrl = CursorUtil.getColumnIndex(_cursor, "io_url");
        final int _cursorIndexOfCompleteUrl = CursorUtil.getColumnIndex(_cursor, "complete_url");
        final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndex(_cursor, "error_code");
        final int _cursorIndexOfSubErrorCode = CursorUtil.getColumnIndex(_cursor, "sub_error_code");
        final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndex(_cursor, "error_msg");
        final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndex(_cursor, "update_time");
        final int _cursorIndexOfIgnoreSpaceLogic = CursorUtil.getColumnIndex(_cursor, "ignore_space_logic");
        final int _cursorIndexOfServerMd5 = CursorUtil.getColumnIndex(_cursor, "server_md5");
        final int _cursorIndexOfSubDownloadType = CursorUtil.getColumnIndex(_cursor, "sub_download_type");
        // The download_support_range column is located here and later passed to setIsSupportRange.
        // The column name and the setter name differ, so a rename on either side must be matched
        // by hand.
        final int _cursorIndexOfIsSupportRange = CursorUtil.getColumnIndex(_cursor, "download_support_range");
        final int _cursorIndexOfUserRoute = CursorUtil.getColumnIndex(_cursor, "user_route");
        // Sized to the cursor's row count, so adding every row does not grow the list.
        final ArrayList<CloudIOFile> _result = new ArrayList<CloudIOFile>(_cursor.getCount());
        // moveToNext advances from before the first row, so each pass reads one row. With no
        // matching rows the loop body never runs and an empty list is returned.
        while(_cursor.moveToNext()) {
          final CloudIOFile _item;
          // A new CloudIOFile for each row, filled only through its setters, in the order the
          // columns were looked up.
          _item = new CloudIOFile();
          final String _tmpRecordId;
          // Text columns are tested with isNull first, so a stored NULL reaches the setter as null
          // instead of going through getString.
          if (_cursor.isNull(_cursorIndexOfRecordId)) {
            _tmpRecordId = null;
          } else {
            _tmpRecordId = _cursor.getString(_cursorIndexOfRecordId);
          }
          _item.setRecordId(_tmpRecordId);
          final String _tmpModule;
          if (_cursor.isNull(_cursorIndexOfModule)) {
            _tmpModule = null;
          } else {
            _tmpModule = _cursor.getString(_cursorIndexOfModule);
          }
          _item.setModule(_tmpModule);
          final String _tmpZone;
          if (_cursor.isNull(_cursorIndexOfZone)) {
            _tmpZone = null;
          } else {
            _tmpZone = _cursor.getString(_cursorIndexOfZone);
          }
          _item.setZone(_tmpZone);
          final int _tmpType;
          // Integer columns skip the null test; on Android's SQLite cursor a NULL in such a column
          // reads as 0.
          _tmpType = _cursor.getInt(_cursorIndexOfType);
          _item.setType(_tmpType);
          final String _tmpFileUri;
          if (_cursor.isNull(_cursorIndexOfFileUri)) {
            _tmpFileUri = null;
          } else {
            _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
          }
          _item.setFileUri(_tmpFileUri);
          final String _tmpMd5;
          if (_cursor.isNull(_cursorIndexOfMd5)) {
            _tmpMd5 = null;
          } else {
            _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
          }
          _item.setMd5(_tmpMd5);
          final String _tmpCloudId;
          if (_cursor.isNull(_cursorIndexOfCloudId)) {
            _tmpCloudId = null;
          } else {
            _tmpCloudId = _cursor.getString(_cursorIndexOfCloudId);
          }
          _item.setCloudId(_tmpCloudId);
          final String _tmpFilePath;
          if (_cursor.isNull(_cursorIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
          }
          _item.setFilePath(_tmpFilePath);
          final String _tmpShareInfo;
          if (_cursor.isNull(_cursorIndexOfShareInfo)) {
            _tmpShareInfo = null;
          } else {
            _tmpShareInfo = _cursor.getString(_cursorIndexOfShareInfo);
          }
          _item.setShareInfo(_tmpShareInfo);
          final String _tmpCacheUri;
          if (_cursor.isNull(_cursorIndexOfCacheUri)) {
            _tmpCacheUri = null;
          } else {
            _tmpCacheUri = _cursor.getString(_cursorIndexOfCacheUri);
          }
          _item.setCacheUri(_tmpCacheUri);
          final String _tmpCloudThumbInfo;
          if (_cursor.isNull(_cursorIndexOfCloudThumbInfo)) {
            _tmpCloudThumbInfo = null;
          } else {
            _tmpCloudThumbInfo = _cursor.getString(_cursorIndexOfCloudThumbInfo);
          }
          _item.setCloudThumbInfo(_tmpCloudThumbInfo);
          final int _tmpPriority;
          // priority is read as an int, the width that update binds it from.
          _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
          _item.setPriority(_tmpPriority);
          final String _tmpExtra;
          if (_cursor.isNull(_cursorIndexOfExtra)) {
            _tmpExtra = null;
          } else {
            _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
          }
          _item.setExtra(_tmpExtra);
          final String _tmpServerExtra;
          if (_cursor.isNull(_cursorIndexOfServerExtra)) {
            _tmpServerExtra = null;
          } else {
            _tmpServerExtra = _cursor.getString(_cursorIndexOfServerExtra);
          }
          _item.setServerExtra(_tmpServerExtra);
          final String _tmpCheckPayload;
          if (_cursor.isNull(_cursorIndexOfCheckPayload)) {
            _tmpCheckPayload = null;
          } else {
            _tmpCheckPayload = _cursor.getString(_cursorIndexOfCheckPayload);
          }
          _item.setCheckPayload(_tmpCheckPayload);
          final int _tmpLimitType;
          _tmpLimitType = _cursor.getInt(_cursorIndexOfLimitType);
          _item.setLimitType(_tmpLimitType);
          final long _tmpId;
          // _id is read as a long; queryUnSuccessUploadFiles compares this column against its long
          // lastId.
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _item.setId(_tmpId);
          final long _tmpFileSize;
          // file_size is read as a long, matching the long fileSize parameters of update,
          // saveCloudIOFile and updateFileSize.
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmpFileSize);
          final int _tmpStatus;
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
          _item.setStatus(_tmpStatus);
          final String _tmpSliceRuleId;
          if (_cursor.isNull(_cursorIndexOfSliceRuleId)) {
            _tmpSliceRuleId = null;
          } else {
            _tmpSliceRuleId = _cursor.getString(_cursorIndexOfSliceRuleId);
          }
          _item.setSliceRuleId(_tmpSliceRuleId);
          final String _tmpSpaceId;
          // The space_id filter has already removed NULL values, so in this query the null branch
          // is never taken and each item gets a non-empty space_id.
          if (_cursor.isNull(_cursorIndexOfSpaceId)) {
            _tmpSpaceId = null;
          } else {
            _tmpSpaceId = _cursor.getString(_cursorIndexOfSpaceId);
          }
          _item.setSpaceId(_tmpSpaceId);
          final String _tmpIoUrl;
          if (_cursor.isNull(_cursorIndexOfIoUrl)) {
            _tmpIoUrl = null;
          } else {
            _tmpIoUrl = _cursor.getString(_cursorIndexOfIoUrl);
          }
          _item.setIoUrl(_tmpIoUrl);
          final String _tmpCompleteUrl;
          if (_cursor.isNull(_cursorIndexOfCompleteUrl)) {
            _tmpCompleteUrl = null;
          } else {
            _tmpCompleteUrl = _cursor.getString(_cursorIndexOfCompleteUrl);
          }
          _item.setCompleteUrl(_tmpCompleteUrl);
          final int _tmpErrorCode;
          _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
          _item.setErrorCode(_tmpErrorCode);
          final int _tmpSubErrorCode;
          _tmpSubErrorCode = _cursor.getInt(_cursorIndexOfSubErrorCode);
          _item.setSubErrorCode(_tmpSubErrorCode);
          final String _tmpErrorMsg;
          if (_cursor.isNull(_cursorIndexOfErrorMsg)) {
            _tmpErrorMsg = null;
          } else {
            _tmpErrorMsg = _cursor.getString(_cursorIndexOfErrorMsg);
          }
          _item.setErrorMsg(_tmpErrorMsg);
          final long _tmpUpdateTime;
          // update_time is read as a long, the type that queryExpiredFiles compares against.
          _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
          _item.setUpdateTime(_tmpUpdateTime);
          final int _tmpIgnoreSpaceLogic;
          _tmpIgnoreSpaceLogic = _cursor.getInt(_cursorIndexOfIgnoreSpaceLogic);
          _item.setIgnoreSpaceLogic(_tmpIgnoreSpaceLogic);
          final String _tmpServerMd5;
          if (_cursor.isNull(_cursorIndexOfServerMd5)) {
            _tmpServerMd5 = null;
          } else {
            _tmpServerMd5 = _cursor.getString(_cursorIndexOfServerMd5);
          }
          _item.setServerMd5(_tmpServerMd5);
          final int _tmpSubDownloadType;
          _tmpSubDownloadType = _cursor.getInt(_cursorIndexOfSubDownloadType);
          _item.setSubDownloadType(_tmpSubDownloadType);
          final int _tmpIsSupportRange;
          // Read as an int with no null test, so a NULL stored here becomes 0 on the item.
          _tmpIsSupportRange = _cursor.getInt(_cursorIndexOfIsSupportRange);
          _item.setIsSupportRange(_tmpIsSupportRange);
          final String _tmpUserRoute;
          if (_cursor.isNull(_cursorIndexOfUserRoute)) {
            _tmpUserRoute = null;
          } else {
            _tmpUserRoute = _cursor.getString(_cursorIndexOfUserRoute);
          }
          _item.setUserRoute(_tmpUserRoute);
          // Items are appended in the order the cursor returns them.
          _result.add(_item);
        }
        // Marked successful only after the loop finishes. An exception while mapping skips this,
        // and since the transaction only read rows, rolling it back changes no data.
        database.setTransactionSuccessful();
        return _result;
      } finally {
        // Closes the cursor and releases the query on both paths, before the outer finally ends
        // the transaction.
        _cursor.close();
        _statement.release();
      }
    } finally {
      // Runs last, after the cursor is closed, whether the method returned or threw.
      database.endTransaction();
    }
  }

  /**
   * Seventeen bindings. Indices 1 to 8 match update. spaceId, limitType and
   * ignoreSpaceLogic follow at 9 to 11. The identity values module, zone, type, fileUri, md5
   * and shareInfo take 12 to 17.
   */
  @Override
  public int updateExitInfo(int status, int errorCode, int subErrorCode, String errorMsg,
      long updateTime, int priority, String extra, String recordId, String spaceId,
      int limitType, int ignoreSpaceLogic, String module, String zone, int type,
      String fileUri, String md5, String shareInfo) {
    // Same check, acquire, bind and execute sequence as update, through
    // updateDownloadByUriStatement.
    database.assertNotSuspendingTransaction();
    // updateCloudIOFile also binds seventeen values but to a different layout, so neither method's
    // binds can be reused for the other's statement.
    final SupportSQLiteStatement _stmt = updateDownloadByUriStatement.acquire();
    final SupportSQLiteStatement _program = _stmt;
    int _argIndex = 1;
    _program.bindLong(_argIndex, status);
    _argIndex = 2;
    _program.bindLong(_argIndex, errorCode);
    _argIndex = 3;
    _program.bindLong(_argIndex, subErrorCode);
    _argIndex = 4;
    if (errorMsg == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, errorMsg);
    }
    _argIndex = 5;
    _program.bindLong(_argIndex, updateTime);
    _argIndex = 6;
    _program.bindLong(_argIndex, priority);
    _argIndex = 7;
    if (extra == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, extra);
    }
    _argIndex = 8;
    if (recordId == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, recordId);
    }
    // spaceId at index 9 binds NULL when null, rather than the empty string that
    // clearUploadSpaceIds writes.
    _argIndex = 9;
    if (spaceId == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, spaceId);
    }
    _argIndex = 10;
    // limitType and ignoreSpaceLogic are ints widened to long. No range check is made.
    _program.bindLong(_argIndex, limitType);
    _argIndex = 11;
    _program.bindLong(_argIndex, ignoreSpaceLogic);
    // The identity part here has six values instead of update's eight: fileUri stands where update
    // binds filePath, and cloudId and thumbInfo are absent.
    _argIndex = 12;
    if (module == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, module);
    }
    _argIndex = 13;
    if (zone == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, zone);
    }
    _argIndex = 14;
    // type at index 14 sits between zone and fileUri, as in the other methods that take fileUri.
    _program.bindLong(_argIndex, type);
    _argIndex = 15;
    if (fileUri == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, fileUri);
    }
    _argIndex = 16;
    if (md5 == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, md5);
    }
    _argIndex = 17;
    if (shareInfo == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, shareInfo);
    }
    // The transaction covers only executeUpdateDelete; all seventeen binds are already on the
    // statement.
    database.beginTransaction();
    try {
      // The returned count is the number of changed rows reported for this one execution.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction runs before release here as well, on both paths.
      database.endTransaction();
      updateDownloadByUriStatement.release(_stmt);
    }
  }

  /**
   * Lists every row whose update_time is strictly below updateTime, across all modules, statuses
   * and types. Example: updateTime 1000 returns rows stamped 999 or lower and leaves out a row
   * stamped exactly 1000. Rows with a NULL update_time are left out too.
   */
  @Override
  public ArrayList<CloudIOFile> queryExpiredFiles(long updateTime) {
    // The only filter is on update_time and there is no limit, so every older row comes back in
    // one list.
    final String _sql = "SELECT * FROM CloudIOFile WHERE update_time < ?";
    // One ? mark, so acquire gets 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The cutoff binds as a long, the same width the mapping below uses to read update_time.
    _statement.bindLong(_argIndex, updateTime);
    // Checked after binding and before the transaction, as in the other list queries.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // From here the body is the same cursor-to-CloudIOFile mapping as queryReleaseFilesByModule;
      // only the WHERE clause above differs.
      final Cursor _cursor = DBUtil.query(database, _statement, false);
      try {
        // Column indexes are resolved once by name, so reordering the table's columns does not
        // disturb the mapping.
        final int _cursorIndexOfRecordId = CursorUtil.getColumnIndex(_cursor, "record_id");
        final int _cursorIndexOfModule = CursorUtil.getColumnIndex(_cursor, "module");
        final int _cursorIndexOfZone = CursorUtil.getColumnIndex(_cursor, "zone");
        final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
        final int _cursorIndexOfFileUri = CursorUtil.getColumnIndex(_cursor, "file_uri");
        final int _cursorIndexOfMd5 = CursorUtil.getColumnIndex(_cursor, "md5");
        final int _cursorIndexOfCloudId = CursorUtil.getColumnIndex(_cursor, "cloud_id");
        final int _cursorIndexOfFilePath = CursorUtil.getColumnIndex(_cursor, "file_path");
        final int _cursorIndexOfShareInfo = CursorUtil.getColumnIndex(_cursor, "share_info");
        final int _cursorIndexOfCacheUri = CursorUtil.getColumnIndex(_cursor, "cache_uri");
        final int _cursorIndexOfCloudThumbInfo = CursorUtil.getColumnIndex(_cursor, "thumb_info");
        final int _cursorIndexOfPriority = CursorUtil.getColumnIndex(_cursor, "priority");
        final int _cursorIndexOfExtra = CursorUtil.getColumnIndex(_cursor, "extra");
        final int _cursorIndexOfServerExtra = CursorUtil.getColumnIndex(_cursor, "server_extra");
        final int _cursorIndexOfCheckPayload = CursorUtil.getColumnIndex(_cursor, "check_payload");
        final int _cursorIndexOfLimitType = CursorUtil.getColumnIndex(_cursor, "limit_type");
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "_id");
        final int _cursorIndexOfFileSize = CursorUtil.getColumnIndex(_cursor, "file_size");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
        final int _cursorIndexOfSliceRuleId = CursorUtil.getColumnIndex(_cursor, "slice_rule_id");
        final int _cursorIndexOfSpaceId = CursorUtil.getColumnIndex(_cursor, "space_id");
        final int _cursorIndexOfIoUrl = CursorUtil.getColumnIndex(_cursor, "io_url");
        final int _cursorIndexOfCompleteUrl = CursorUtil.getColumnIndex(_cursor, "complete_url");
        final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndex(_cursor, "error_code");
        final int _cursorIndexOfSubErrorCode = CursorUtil.getColumnIndex(_cursor, "sub_error_code");
        final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndex(_cursor, "error_msg");
        final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndex(_cursor, "update_time");
        final int _cursorIndexOfIgnoreSpaceLogic = CursorUtil.getColumnIndex(_cursor, "ignore_space_logic");
        final int _cursorIndexOfServerMd5 = CursorUtil.getColumnIndex(_cursor, "server_md5");
        final int _cursorIndexOfSubDownloadType = CursorUtil.getColumnIndex(_cursor, "sub_download_type");
        final int _cursorIndexOfIsSupportRange = CursorUtil.getColumnIndex(_cursor, "download_support_range");
        final int _cursorIndexOfUserRoute = CursorUtil.getColumnIndex(_cursor, "user_route");
        // An empty result gives an empty list, never null.
        final ArrayList<CloudIOFile> _result = new ArrayList<CloudIOFile>(_cursor.getCount());
        // One pass for each row older than the cutoff.
        while(_cursor.moveToNext()) {
          final CloudIOFile _item;
          _item = new CloudIOFile();
          final String _tmpRecordId;
          if (_cursor.isNull(_cursorIndexOfRecordId)) {
            _tmpRecordId = null;
          } else {
            _tmpRecordId = _cursor.getString(_cursorIndexOfRecordId);
          }
          _item.setRecordId(_tmpRecordId);
          final String _tmpModule;
          if (_cursor.isNull(_cursorIndexOfModule)) {
            _tmpModule = null;
          } else {
            _tmpModule = _cursor.getString(_cursorIndexOfModule);
          }
          _item.setModule(_tmpModule);
          final String _tmpZone;
          if (_cursor.isNull(_cursorIndexOfZone)) {
            _tmpZone = null;
          } else {
            _tmpZone = _cursor.getString(_cursorIndexOfZone);
          }
          _item.setZone(_tmpZone);
          final int _tmpType;
          _tmpType = _cursor.getInt(_cursorIndexOfType);
          _item.setType(_tmpType);
          final String _tmpFileUri;
          if (_cursor.isNull(_cursorIndexOfFileUri)) {
            _tmpFileUri = null;
          } else {
            _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
          }
          _item.setFileUri(_tmpFileUri);
          final String _tmpMd5;
          if (_cursor.isNull(_cursorIndexOfMd5)) {
            _tmpMd5 = null;
          } else {
            _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
          }
          _item.setMd5(_tmpMd5);
          final String _tmpCloudId;
          if (_cursor.isNull(_cursorIndexOfCloudId)) {
            _tmpCloudId = null;
          } else {
            _tmpCloudId = _cursor.getString(_cursorIndexOfCloudId);
          }
          _item.setCloudId(_tmpCloudId);
          final String _tmpFilePath;
          if (_cursor.isNull(_cursorIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
          }
          _item.setFilePath(_tmpFilePath);
          final String _tmpShareInfo;
          if (_cursor.isNull(_cursorIndexOfShareInfo)) {
            _tmpShareInfo = null;
          } else {
            _tmpShareInfo = _cursor.getString(_cursorIndexOfShareInfo);
          }
          _item.setShareInfo(_tmpShareInfo);
          final String _tmpCacheUri;
          if (_cursor.isNull(_cursorIndexOfCacheUri)) {
            _tmpCacheUri = null;
          } else {
            _tmpCacheUri = _cursor.getString(_cursorIndexOfCacheUri);
          }
          _item.setCacheUri(_tmpCacheUri);
          final String _tmpCloudThumbInfo;
          if (_cursor.isNull(_cursorIndexOfCloudThumbInfo)) {
            _tmpCloudThumbInfo = null;
          } else {
            _tmpCloudThumbInfo = _cursor.getString(_cursorIndexOfCloudThumbInfo);
          }
          _item.setCloudThumbInfo(_tmpCloudThumbInfo);
          final int _tmpPriority;
          _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
          _item.setPriority(_tmpPriority);
          final String _tmpExtra;
          if (_cursor.isNull(_cursorIndexOfExtra)) {
            _tmpExtra = null;
          } else {
            _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
          }
          _item.setExtra(_tmpExtra);
          final String _tmpServerExtra;
          if (_cursor.isNull(_cursorIndexOfServerExtra)) {
            _tmpServerExtra = null;
          } else {
            _tmpServerExtra = _cursor.getString(_cursorIndexOfServerExtra);
          }
          _item.setServerExtra(_tmpServerExtra);
          final String _tmpCheckPayload;
          if (_cursor.isNull(_cursorIndexOfCheckPayload)) {
            _tmpCheckPayload = null;
          } else {
            _tmpCheckPayload = _cursor.getString(_cursorIndexOfCheckPayload);
          }
          _item.setCheckPayload(_tmpCheckPayload);
          final int _tmpLimitType;
          _tmpLimitType = _cursor.getInt(_cursorIndexOfLimitType);
          _item.setLimitType(_tmpLimitType);
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          // _id is read as a long with no null test.
          _item.setId(_tmpId);
          final long _tmpFileSize;
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmpFileSize);
          final int _tmpStatus;
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
          _item.setStatus(_tmpStatus);
          final String _tmpSliceRuleId;
          if (_cursor.isNull(_cursorIndexOfSliceRuleId)) {
            _tmpSliceRuleId = null;
          } else {
            _tmpSliceRuleId = _cursor.getString(_cursorIndexOfSliceRuleId);
          }
          _item.setSliceRuleId(_tmpSliceRuleId);
          final String _tmpSpaceId;
          if (_cursor.isNull(_cursorIndexOfSpaceId)) {
            _tmpSpaceId = null;
          } else {
            _tmpSpaceId = _cursor.getString(_cursorIndexOfSpaceId);
          }
          _item.setSpaceId(_tmpSpaceId);
          final String _tmpIoUrl;
          if (_cursor.isNull(_cursorIndexOfIoUrl)) {
            _tmpIoUrl = null;
          } else {
            _tmpIoUrl = _cursor.getString(_cursorIndexOfIoUrl);
          }
          _item.setIoUrl(_tmpIoUrl);
          final String _tmpCompleteUrl;
          if (_cursor.isNull(_cursorIndexOfCompleteUrl)) {
            _tmpCompleteUrl = null;
          } else {
            _tmpCompleteUrl = _cursor.getString(_cursorIndexOfCompleteUrl);
          }
          _item.setCompleteUrl(_tmpCompleteUrl);
          final int _tmpErrorCode;
          _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
          _item.setErrorCode(_tmpErrorCode);
          final int _tmpSubErrorCode;
          _tmpSubErrorCode = _cursor.getInt(_cursorIndexOfSubErrorCode);
          _item.setSubErrorCode(_tmpSubErrorCode);
          final String _tmpErrorMsg;
          if (_cursor.isNull(_cursorIndexOfErrorMsg)) {
            _tmpErrorMsg = null;
          } else {
            _tmpErrorMsg = _cursor.getString(_cursorIndexOfErrorMsg);
          }
          _item.setErrorMsg(_tmpErrorMsg);
          final long _tmpUpdateTime;
          _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
          // Each item's updateTime is below the bound cutoff, since only such rows pass the WHERE
          // clause.
          _item.setUpdateTime(_tmpUpdateTime);
          final int _tmpIgnoreSpaceLogic;
          _tmpIgnoreSpaceLogic = _cursor.getInt(_cursorIndexOfIgnoreSpaceLogic);
          _item.setIgnoreSpaceLogic(_tmpIgnoreSpaceLogic);
          final String _tmpServerMd5;
          if (_cursor.isNull(_cursorIndexOfServerMd5)) {
            _tmpServerMd5 = null;
          } else {
            _tmpServerMd5 = _cursor.getString(_cursorIndexOfServerMd5);
          }
          _item.setServerMd5(_tmpServerMd5);
          final int _tmpSubDownloadType;
          _tmpSubDownloadType = _cursor.getInt(_cursorIndexOfSubDownloadType);
          _item.setSubDownloadType(_tmpSubDownloadType);
          final int _tmpIsSupportRange;
          _tmpIsSupportRange = _cursor.getInt(_cursorIndexOfIsSupportRange);
          _item.setIsSupportRange(_tmpIsSupportRange);
          final String _tmpUserRoute;
          if (_cursor.isNull(_cursorIndexOfUserRoute)) {
            _tmpUserRoute = null;
          } else {
            _tmpUserRoute = _cursor.getString(_cursorIndexOfUserRoute);
          }
          _item.setUserRoute(_tmpUserRoute);
          _result.add(_item);
        }
        // Marked successful after the loop; the transaction only read rows.
        database.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed before the pooled query is released.
        _cursor.close();
        _statement.release();
      }
    } finally {
      // Ends the read transaction after the cursor is closed.
      database.endTransaction();
    }
  }

  /**
   * Returns the number of rows in CloudIOFile, read inside a transaction like the list queries.
   */
  @Override
  public int count() {
    // There is no WHERE clause, so every row is counted whatever its module, status or type.
    final String _sql = "select count(*) from CloudIOFile";
    // No ? marks, so acquire gets 0 and nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The cursor holds a single row, with the count in column 0.
      final Cursor _cursor = DBUtil.query(database, _statement, false);
      try {
        final int _result;
        // count(*) always yields one row, even for an empty table, so moveToFirst succeeds and
        // column 0 holds the count; an empty table gives 0.
        if(_cursor.moveToFirst()) {
          _result = _cursor.getInt(0);
        } else {
          // Fallback for a cursor with no row, so the method returns 0 instead of reading an empty
          // cursor.
          _result = 0;
        }
        // Marked successful once the value has been read.
        database.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor and the query are closed before the transaction ends.
        _cursor.close();
        _statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Sets space_id to the empty string on every row whose space_id appears in spaceIds, and returns
   * how many rows changed. Example: spaceIds ["a", "b", "c"] builds UPDATE cloudIOFile SET
   * space_id=? WHERE space_id in (?,?,?). It binds "" at index 1 and "a", "b" and "c" at 2 to 4,
   * so rows with space_id "a" or "c" change and a row with "d" does not. Afterwards the release
   * queries leave those rows out, because their space_id is now empty.
   */
  @Override
  public int clearUploadSpaceIds(List spaceIds) {
    // The check comes before the SQL is built and compiled.
    database.assertNotSuspendingTransaction();
    // The SQL text is assembled on each call because its placeholder count depends on the list
    // size, which is why this method has no shared statement field.
    StringBuilder _stringBuilder = new StringBuilder();
    // The placeholder for the SET value comes first in the text, so its binding index is 1 and the
    // list starts at 2.
    _stringBuilder.append("UPDATE cloudIOFile SET space_id=? WHERE space_id in (");
    // A null list throws NullPointerException here, before anything is compiled.
    final int _inputSize = spaceIds.size();
    // appendPlaceholders writes _inputSize question marks separated by commas. With an empty list
    // the text ends in in (), which SQLite accepts and which matches no row, so the method returns
    // 0.
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Closes the IN list; for three ids the finished text ends in (?,?,?).
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // A fresh statement is compiled from the built text; it belongs to this call and is closed in
    // the finally block.
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    final SupportSQLiteStatement _program = _stmt;
    int _argIndex = 1;
    // Index 1 gets the empty string, the value written into space_id.
    _program.bindString(_argIndex, "");
    _argIndex = 2;
    // The raw List is cast to List<String>. An element of another type throws ClassCastException
    // when the loop reaches it, before the transaction starts.
    for (String _item : (List<String>) spaceIds) {
      // A null entry binds NULL, which IN never matches, so it changes no row.
      if (_item == null) {
        _program.bindNull(_argIndex);
      } else {
        _program.bindString(_argIndex, _item);
      }
      // The index advances once per element and ends at the list size plus 2.
      _argIndex++;
    }
    // The transaction begins only after every value is bound.
    database.beginTransaction();
    try {
      // A row whose space_id equals several entries, as with a list that holds "a" twice, is still
      // changed and counted once.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      // Ends the transaction before the statement is closed.
      database.endTransaction();
      try {
        // close is declared to throw IOException. It is caught and ignored, so it cannot replace
        // the returned count or an exception already leaving the try block.
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }

  /**
   * type is the first Java parameter but the fifth binding. sliceRuleId and userRoute come first, then
   * module and zone, then type, then fileUri, md5 and shareInfo.
   */
  @Override
  public int updateSliceRuleIdAndUserRoute(int type, String sliceRuleId, String userRoute, String module,
      String zone, String fileUri, String md5, String shareInfo) {
    // updateFileCompleteUrl, updateFileCheckPayload and updateFileSpace bind the same eight-slot
    // layout: two values to set, then module, zone, type, fileUri, md5 and shareInfo. Only the
    // statement holder and the two leading values differ.
    database.assertNotSuspendingTransaction();
    // Acquired from updateCacheByUriStatement, which no other method uses.
    final SupportSQLiteStatement _stmt = updateCacheByUriStatement.acquire();
    final SupportSQLiteStatement _program = _stmt;
    // Index 1 is sliceRuleId, even though sliceRuleId is the second Java parameter.
    int _argIndex = 1;
    if (sliceRuleId == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, sliceRuleId);
    }
    _argIndex = 2;
    // userRoute at index 2 binds NULL when null.
    if (userRoute == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, userRoute);
    }
    _argIndex = 3;
    if (module == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, module);
    }
    _argIndex = 4;
    if (zone == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, zone);
    }
    _argIndex = 5;
    _program.bindLong(_argIndex, type);
    _argIndex = 6;
    if (fileUri == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, fileUri);
    }
    _argIndex = 7;
    if (md5 == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, md5);
    }
    _argIndex = 8;
    if (shareInfo == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, shareInfo);
    }
    // The transaction begins only after all eight binds.
    database.beginTransaction();
    try {
      // Returns the changed-row count, which is 0 when nothing changed.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      // Released after the transaction ends, on both paths.
      updateCacheByUriStatement.release(_stmt);
    }
  }

  /**
   * Returns one page of rows whose status is not status, whose type is type, whose space_id is
   * non-empty and whose _id is greater than lastId, capped at limit rows. Example: status 2, type
   * 1, limit 50 and lastId 120 return up to 50 such rows, each with an _id of 121 or more.
   */
  @Override
  public ArrayList<CloudIOFile> queryUnSuccessUploadFiles(int status, int type, int limit, long lastId) {
    // The parameters in the SQL run status, type, space_id, lastId, limit. limit comes before
    // lastId in the Java signature but binds after it.
    final String _sql = "select * from CloudIOFile where status !=? and type=? and space_id !=? and _id > (?) LIMIT (?)";
    // Five slots, one per ? mark.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // As in queryReleaseFiles, != leaves out rows whose status equals status and rows whose status
    // is NULL.
    _statement.bindLong(_argIndex, status);
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    _argIndex = 3;
    // The fixed empty string at index 3 leaves out rows with an empty or NULL space_id, as in the
    // release queries.
    _statement.bindString(_argIndex, "");
    _argIndex = 4;
    // lastId at index 4 is an exclusive lower bound on _id; passing 0 admits every positive _id.
    _statement.bindLong(_argIndex, lastId);
    _argIndex = 5;
    // limit at index 5 caps the row count: 0 returns an empty list, and in SQLite a negative limit
    // means no cap.
    _statement.bindLong(_argIndex, limit);
    // Checked only after all five slots are bound.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The same row mapping as the other list queries follows.
      final Cursor _cursor = DBUtil.query(database, _statement, false);
      try {
        final int _cursorIndexOfRecordId = CursorUtil.getColumnIndex(_cursor, "record_id");
        final int _cursorIndexOfModule = CursorUtil.getColumnIndex(_cursor, "module");
        final int _cursorIndexOfZone = CursorUtil.getColumnIndex(_cursor, "zone");
        final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
        final int _cursorIndexOfFileUri = CursorUtil.getColumnIndex(_cursor, "file_uri");
        final int _cursorIndexOfMd5 = CursorUtil.getColumnIndex(_cursor, "md5");
        final int _cursorIndexOfCloudId = CursorUtil.getColumnIndex(_cursor, "cloud_id");
        final int _cursorIndexOfFilePath = CursorUtil.getColumnIndex(_cursor, "file_path");
        final int _cursorIndexOfShareInfo = CursorUtil.getColumnIndex(_cursor, "share_info");
        final int _cursorIndexOfCacheUri = CursorUtil.getColumnIndex(_cursor, "cache_uri");
        final int _cursorIndexOfCloudThumbInfo = CursorUtil.getColumnIndex(_cursor, "thumb_info");
        final int _cursorIndexOfPriority = CursorUtil.getColumnIndex(_cursor, "priority");
        final int _cursorIndexOfExtra = CursorUtil.getColumnIndex(_cursor, "extra");
        final int _cursorIndexOfServerExtra = CursorUtil.getColumnIndex(_cursor, "server_extra");
        final int _cursorIndexOfCheckPayload = CursorUtil.getColumnIndex(_cursor, "check_payload");
        final int _cursorIndexOfLimitType = CursorUtil.getColumnIndex(_cursor, "limit_type");
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "_id");
        final int _cursorIndexOfFileSize = CursorUtil.getColumnIndex(_cursor, "file_size");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
        final int _cursorIndexOfSliceRuleId = CursorUtil.getColumnIndex(_cursor, "slice_rule_id");
        final int _cursorIndexOfSpaceId = CursorUtil.getColumnIndex(_cursor, "space_id");
        final int _cursorIndexOfIoUrl = CursorUtil.getColumnIndex(_cursor, "io_url");
        final int _cursorIndexOfCompleteUrl = CursorUtil.getColumnIndex(_cursor, "complete_url");
        final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndex(_cursor, "error_code");
        final int _cursorIndexOfSubErrorCode = CursorUtil.getColumnIndex(_cursor, "sub_error_code");
        final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndex(_cursor, "error_msg");
        final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndex(_cursor, "update_time");
        final int _cursorIndexOfIgnoreSpaceLogic = CursorUtil.getColumnIndex(_cursor, "ignore_space_logic");
        final int _cursorIndexOfServerMd5 = CursorUtil.getColumnIndex(_cursor, "server_md5");
        final int _cursorIndexOfSubDownloadType = CursorUtil.getColumnIndex(_cursor, "sub_download_type");
        final int _cursorIndexOfIsSupportRange = CursorUtil.getColumnIndex(_cursor, "download_support_range");
        final int _cursorIndexOfUserRoute = CursorUtil.getColumnIndex(_cursor, "user_route");
        // Sized to the page; with a positive limit it never holds more than limit items.
        final ArrayList<CloudIOFile> _result = new ArrayList<CloudIOFile>(_cursor.getCount());
        // One pass for each row of this page.
        while(_cursor.moveToNext()) {
          final CloudIOFile _item;
          _item = new CloudIOFile();
          final String _tmpRecordId;
          if (_cursor.isNull(_cursorIndexOfRecordId)) {
            _tmpRecordId = null;
          } else {
            _tmpRecordId = _cursor.getString(_cursorIndexOfRecordId);
          }
          _item.setRecordId(_tmpRecordId);
          final String _tmpModule;
          if (_cursor.isNull(_cursorIndexOfModule)) {
            _tmpModule = null;
          } else {
            _tmpModule = _cursor.getString(_cursorIndexOfModule);
          }
          _item.setModule(_tmpModule);
          final String _tmpZone;
          if (_cursor.isNull(_cursorIndexOfZone)) {
            _tmpZone = null;
          } else {
            _tmpZone = _cursor.getString(_cursorIndexOfZone);
          }
          _item.setZone(_tmpZone);
          final int _tmpType;
          _tmpType = _cursor.getInt(_cursorIndexOfType);
          _item.setType(_tmpType);
          final String _tmpFileUri;
          if (_cursor.isNull(_cursorIndexOfFileUri)) {
            _tmpFileUri = null;
          } else {
            _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
          }
          _item.setFileUri(_tmpFileUri);
          final String _tmpMd5;
          if (_cursor.isNull(_cursorIndexOfMd5)) {
            _tmpMd5 = null;
          } else {
            _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
          }
          _item.setMd5(_tmpMd5);
          final String _tmpCloudId;
          if (_cursor.isNull(_cursorIndexOfCloudId)) {
            _tmpCloudId = null;
          } else {
            _tmpCloudId = _cursor.getString(_cursorIndexOfCloudId);
          }
          _item.setCloudId(_tmpCloudId);
          final String _tmpFilePath;
          if (_cursor.isNull(_cursorIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
          }
          _item.setFilePath(_tmpFilePath);
          final String _tmpShareInfo;
          if (_cursor.isNull(_cursorIndexOfShareInfo)) {
            _tmpShareInfo = null;
          } else {
            _tmpShareInfo = _cursor.getString(_cursorIndexOfShareInfo);
          }
          _item.setShareInfo(_tmpShareInfo);
          final String _tmpCacheUri;
          if (_cursor.isNull(_cursorIndexOfCacheUri)) {
            _tmpCacheUri = null;
          } else {
            _tmpCacheUri = _cursor.getString(_cursorIndexOfCacheUri);
          }
          _item.setCacheUri(_tmpCacheUri);
          final String _tmpCloudThumbInfo;
          if (_cursor.isNull(_cursorIndexOfCloudThumbInfo)) {
            _tmpCloudThumbInfo = null;
          } else {
            _tmpCloudThumbInfo = _cursor.getString(_cursorIndexOfCloudThumbInfo);
          }
          _item.setCloudThumbInfo(_tmpCloudThumbInfo);
          final int _tmpPriority;
          _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
          _item.setPriority(_tmpPriority);
          final String _tmpExtra;
          if (_cursor.isNull(_cursorIndexOfExtra)) {
            _tmpExtra = null;
          } else {
            _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
          }
          _item.setExtra(_tmpExtra);
          final String _tmpServerExtra;
          if (_cursor.isNull(_cursorIndexOfServerExtra)) {
            _tmpServerExtra = null;
          } else {
            _tmpServerExtra = _cursor.getString(_cursorIndexOfServerExtra);
          }
          _item.setServerExtra(_tmpServerExtra);
          final String _tmpCheckPayload;
          if (_cursor.isNull(_cursorIndexOfCheckPayload)) {
            _tmpCheckPayload = null;
          } else {
            _tmpCheckPayload = _cursor.getString(_cursorIndexOfCheckPayload);
          }
          _item.setCheckPayload(_tmpCheckPayload);
          final int _tmpLimitType;
          _tmpLimitType = _cursor.getInt(_cursorIndexOfLimitType);
          _item.setLimitType(_tmpLimitType);
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          // A caller can pass the _id read here as lastId for the next page. For example, when ids
          // 121 to 170 come back, passing 170 asks for rows above 170.
          _item.setId(_tmpId);
          final long _tmpFileSize;
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmpFileSize);
          final int _tmpStatus;
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
          _item.setStatus(_tmpStatus);
          final String _tmpSliceRuleId;
          if (_cursor.isNull(_cursorIndexOfSliceRuleId)) {
            _tmpSliceRuleId = null;
          } else {
            _tmpSliceRuleId = _cursor.getString(_cursorIndexOfSliceRuleId);
          }
          _item.setSliceRuleId(_tmpSliceRuleId);
          final String _tmpSpaceId;
          if (_cursor.isNull(_cursorIndexOfSpaceId)) {
            _tmpSpaceId = null;
          } else {
            _tmpSpaceId = _cursor.getString(_cursorIndexOfSpaceId);
          }
          // Never null or empty in this query, because of the space_id filter.
          _item.setSpaceId(_tmpSpaceId);
          final String _tmpIoUrl;
          if (_cursor.isNull(_cursorIndexOfIoUrl)) {
            _tmpIoUrl = null;
          } else {
            _tmpIoUrl = _cursor.getString(_cursorIndexOfIoUrl);
          }
          _item.setIoUrl(_tmpIoUrl);
          final String _tmpCompleteUrl;
          if (_cursor.isNull(_cursorIndexOfCompleteUrl)) {
            _tmpCompleteUrl = null;
          } else {
            _tmpCompleteUrl = _cursor.getString(_cursorIndexOfCompleteUrl);
          }
          _item.setCompleteUrl(_tmpCompleteUrl);
          final int _tmpErrorCode;
          _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
          _item.setErrorCode(_tmpErrorCode);
          final int _tmpSubErrorCode;
          _tmpSubErrorCode = _cursor.getInt(_cursorIndexOfSubErrorCode);
          _item.setSubErrorCode(_tmpSubErrorCode);
          final String _tmpErrorMsg;
          if (_cursor.isNull(_cursorIndexOfErrorMsg)) {
            _tmpErrorMsg = null;
          } else {
            _tmpErrorMsg = _cursor.getString(_cursorIndexOfErrorMsg);
          }
          _item.setErrorMsg(_tmpErrorMsg);
          final long _tmpUpdateTime;
          _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
          _item.setUpdateTime(_tmpUpdateTime);
          final int _tmpIgnoreSpaceLogic;
          _tmpIgnoreSpaceLogic = _cursor.getInt(_cursorIndexOfIgnoreSpaceLogic);
          _item.setIgnoreSpaceLogic(_tmpIgnoreSpaceLogic);
          final String _tmpServerMd5;
          if (_cursor.isNull(_cursorIndexOfServerMd5)) {
            _tmpServerMd5 = null;
          } else {
            _tmpServerMd5 = _cursor.getString(_cursorIndexOfServerMd5);
          }
          _item.setServerMd5(_tmpServerMd5);
          final int _tmpSubDownloadType;
          _tmpSubDownloadType = _cursor.getInt(_cursorIndexOfSubDownloadType);
          _item.setSubDownloadType(_tmpSubDownloadType);
          final int _tmpIsSupportRange;
          _tmpIsSupportRange = _cursor.getInt(_cursorIndexOfIsSupportRange);
          _item.setIsSupportRange(_tmpIsSupportRange);
          final String _tmpUserRoute;
          if (_cursor.isNull(_cursorIndexOfUserRoute)) {
            _tmpUserRoute = null;
          } else {
            _tmpUserRoute = _cursor.getString(_cursorIndexOfUserRoute);
          }
          _item.setUserRoute(_tmpUserRoute);
          _result.add(_item);
        }
        // Marked successful after the whole page is mapped.
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      // Ends the read transaction after the cursor is closed.
      database.endTransaction();
    }
  }

  /**
   * Executes the statement from deleteAllStatement with nothing bound, inside a transaction, and
   * returns the row count that executeUpdateDelete reports.
   */
  @Override
  public int deleteAll() {
    database.assertNotSuspendingTransaction();
    // With no values to bind, acquire is followed straight by the transaction.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      // A failure here skips setTransactionSuccessful, so endTransaction rolls back and the rows
      // stay as they were.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      // Released after endTransaction, on both paths.
      deleteAllStatement.release(_stmt);
    }
  }

  /**
   * Eight bindings. ioUrl and completeUrl are first, module and zone follow, then type at index 5,
   * then fileUri, md5 and shareInfo.
   */
  @Override
  public int updateFileCompleteUrl(int type, String ioUrl, String completeUrl, String module,
      String zone, String fileUri, String md5, String shareInfo) {
    // Same check, acquire, bind and execute sequence as updateSliceRuleIdAndUserRoute, with
    // updateCloudInfoByUriStatement.
    database.assertNotSuspendingTransaction();
    // No other method acquires updateCloudInfoByUriStatement, so a change to its layout affects
    // only this method.
    final SupportSQLiteStatement _stmt = updateCloudInfoByUriStatement.acquire();
    final SupportSQLiteStatement _program = _stmt;
    int _argIndex = 1;
    // ioUrl at index 1 binds NULL when null; saveCloudIOFile also binds an ioUrl value, at its own
    // index 1.
    if (ioUrl == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, ioUrl);
    }
    _argIndex = 2;
    if (completeUrl == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, completeUrl);
    }
    _argIndex = 3;
    if (module == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, module);
    }
    _argIndex = 4;
    if (zone == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, zone);
    }
    _argIndex = 5;
    // type binds with bindLong; every other slot here is a nullable String.
    _program.bindLong(_argIndex, type);
    _argIndex = 6;
    if (fileUri == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, fileUri);
    }
    _argIndex = 7;
    if (md5 == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, md5);
    }
    _argIndex = 8;
    if (shareInfo == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, shareInfo);
    }
    // All eight slots are bound before the transaction begins.
    database.beginTransaction();
    try {
      // The result is the changed-row count for this one execution.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      updateCloudInfoByUriStatement.release(_stmt);
    }
  }

  /**
   * Nine bindings, with cacheUri at index 1. The remaining eight follow the same order as
   * updateSliceRuleId: module, zone, type, file path, md5, cloud id, thumb info, share info.
   */
  @Override
  public int updateFileCacheUri(String cacheUri, String module, String zone, int type,
      String filePath, String md5, String cloudId, String thumbInfo, String shareInfo) {
    // Same sequence as updateSliceRuleId, through updateCacheUriByPathStatement. The two methods
    // share their layout except for the value at index 1.
    database.assertNotSuspendingTransaction();
    // Acquired by no other method, so its binding layout concerns only this one.
    final SupportSQLiteStatement _stmt = updateCacheUriByPathStatement.acquire();
    final SupportSQLiteStatement _program = _stmt;
    int _argIndex = 1;
    // cacheUri binds NULL when null.
    if (cacheUri == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, cacheUri);
    }
    _argIndex = 2;
    if (module == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, module);
    }
    _argIndex = 3;
    if (zone == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, zone);
    }
    _argIndex = 4;
    // type binds as a long at index 4, between zone and filePath.
    _program.bindLong(_argIndex, type);
    _argIndex = 5;
    if (filePath == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, filePath);
    }
    _argIndex = 6;
    if (md5 == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, md5);
    }
    _argIndex = 7;
    if (cloudId == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, cloudId);
    }
    _argIndex = 8;
    if (thumbInfo == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, thumbInfo);
    }
    _argIndex = 9;
    if (shareInfo == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, shareInfo);
    }
    // The transaction wraps only the execution.
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      // Released after the transaction ends, on both paths.
      updateCacheUriByPathStatement.release(_stmt);
    }
  }

  /**
   * Lists rows equal to all eight arguments at once: module, zone, type, file_path, md5, cloud_id,
   * thumb_info and share_info. A null in any of the seven String arguments, or a NULL stored in
   * any of those columns, keeps a row out, since = never holds against NULL. Example: filePath
   * "/a" with thumbInfo null returns an empty list, even for a row that has file_path "/a" and
   * thumb_info NULL.
   */
  @Override
  public ArrayList<CloudIOFile> queryFilesByPath(int type, String module, String zone,
      String filePath, String md5, String cloudId, String thumbInfo, String shareInfo) {
    // The ? marks run module, zone, type, file_path, md5, cloud_id, thumb_info, share_info. type
    // is the first Java parameter but binds at index 3.
    final String _sql = "select * from CloudIOFile where module=? and zone=? and type=? and file_path=? and md5=? and cloud_id=? and thumb_info=? and share_info=?";
    // Eight slots, one per ? mark.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    int _argIndex = 1;
    if (module == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, module);
    }
    _argIndex = 2;
    if (zone == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, zone);
    }
    _argIndex = 3;
    // type at index 3 is the only integer comparison in this query.
    _statement.bindLong(_argIndex, type);
    _argIndex = 4;
    if (filePath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filePath);
    }
    _argIndex = 5;
    if (md5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, md5);
    }
    _argIndex = 6;
    if (cloudId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cloudId);
    }
    _argIndex = 7;
    // thumbInfo at index 7 follows the same null branch; a null here alone is enough to empty the
    // result.
    if (thumbInfo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, thumbInfo);
    }
    _argIndex = 8;
    if (shareInfo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, shareInfo);
    }
    // Checked after binding and before the transaction.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The mapping below is the same as in queryReleaseFilesByModule.
      final Cursor _cursor = DBUtil.query(database, _statement, false);
      try {
        final int _cursorIndexOfRecordId = CursorUtil.getColumnIndex(_cursor, "record_id");
        final int _cursorIndexOfModule = CursorUtil.getColumnIndex(_cursor, "module");
        final int _cursorIndexOfZone = CursorUtil.getColumnIndex(_cursor, "zone");
        final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
        final int _cursorIndexOfFileUri = CursorUtil.getColumnIndex(_cursor, "file_uri");
        final int _cursorIndexOfMd5 = CursorUtil.getColumnIndex(_cursor, "md5");
        final int _cursorIndexOfCloudId = CursorUtil.getColumnIndex(_cursor, "cloud_id");
        final int _cursorIndexOfFilePath = CursorUtil.getColumnIndex(_cursor, "file_path");
        final int _cursorIndexOfShareInfo = CursorUtil.getColumnIndex(_cursor, "share_info");
        final int _cursorIndexOfCacheUri = CursorUtil.getColumnIndex(_cursor, "cache_uri");
        final int _cursorIndexOfCloudThumbInfo = CursorUtil.getColumnIndex(_cursor, "thumb_info");
        final int _cursorIndexOfPriority = CursorUtil.getColumnIndex(_cursor, "priority");
        final int _cursorIndexOfExtra = CursorUtil.getColumnIndex(_cursor, "extra");
        final int _cursorIndexOfServerExtra = CursorUtil.getColumnIndex(_cursor, "server_extra");
        final int _cursorIndexOfCheckPayload = CursorUtil.getColumnIndex(_cursor, "check_payload");
        final int _cursorIndexOfLimitType = CursorUtil.getColumnIndex(_cursor, "limit_type");
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "_id");
        final int _cursorIndexOfFileSize = CursorUtil.getColumnIndex(_cursor, "file_size");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
        final int _cursorIndexOfSliceRuleId = CursorUtil.getColumnIndex(_cursor, "slice_rule_id");
        final int _cursorIndexOfSpaceId = CursorUtil.getColumnIndex(_cursor, "space_id");
        final int _cursorIndexOfIoUrl = CursorUtil.getColumnIndex(_cursor, "io_url");
        final int _cursorIndexOfCompleteUrl = CursorUtil.getColumnIndex(_cursor, "complete_url");
        final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndex(_cursor, "error_code");
        final int _cursorIndexOfSubErrorCode = CursorUtil.getColumnIndex(_cursor, "sub_error_code");
        final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndex(_cursor, "error_msg");
        final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndex(_cursor, "update_time");
        final int _cursorIndexOfIgnoreSpaceLogic = CursorUtil.getColumnIndex(_cursor, "ignore_space_logic");
        final int _cursorIndexOfServerMd5 = CursorUtil.getColumnIndex(_cursor, "server_md5");
        final int _cursorIndexOfSubDownloadType = CursorUtil.getColumnIndex(_cursor, "sub_download_type");
        final int _cursorIndexOfIsSupportRange = CursorUtil.getColumnIndex(_cursor, "download_support_range");
        final int _cursorIndexOfUserRoute = CursorUtil.getColumnIndex(_cursor, "user_route");
        // Sized to the matching row count; more than one row can match when several rows hold the
        // same eight values.
        final ArrayList<CloudIOFile> _result = new ArrayList<CloudIOFile>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final CloudIOFile _item;
          _item = new CloudIOFile();
          final String _tmpRecordId;
          if (_cursor.isNull(_cursorIndexOfRecordId)) {
            _tmpRecordId = null;
          } else {
            _tmpRecordId = _cursor.getString(_cursorIndexOfRecordId);
          }
          _item.setRecordId(_tmpRecordId);
          final String _tmpModule;
          if (_cursor.isNull(_cursorIndexOfModule)) {
            _tmpModule = null;
          } else {
            _tmpModule = _cursor.getString(_cursorIndexOfModule);
          }
          _item.setModule(_tmpModule);
          final String _tmpZone;
          if (_cursor.isNull(_cursorIndexOfZone)) {
            _tmpZone = null;
          } else {
            _tmpZone = _cursor.getString(_cursorIndexOfZone);
          }
          _item.setZone(_tmpZone);
          final int _tmpType;
          _tmpType = _cursor.getInt(_cursorIndexOfType);
          _item.setType(_tmpType);
          final String _tmpFileUri;
          if (_cursor.isNull(_cursorIndexOfFileUri)) {
            _tmpFileUri = null;
          } else {
            _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
          }
          _item.setFileUri(_tmpFileUri);
          final String _tmpMd5;
          if (_cursor.isNull(_cursorIndexOfMd5)) {
            _tmpMd5 = null;
          } else {
            _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
          }
          _item.setMd5(_tmpMd5);
          final String _tmpCloudId;
          if (_cursor.isNull(_cursorIndexOfCloudId)) {
            _tmpCloudId = null;
          } else {
            _tmpCloudId = _cursor.getString(_cursorIndexOfCloudId);
          }
          _item.setCloudId(_tmpCloudId);
          final String _tmpFilePath;
          if (_cursor.isNull(_cursorIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
          }
          // Each item's filePath equals the filePath argument, since only such rows pass the WHERE
          // clause.
          _item.setFilePath(_tmpFilePath);
          final String _tmpShareInfo;
          if (_cursor.isNull(_cursorIndexOfShareInfo)) {
            _tmpShareInfo = null;
          } else {
            _tmpShareInfo = _cursor.getString(_cursorIndexOfShareInfo);
          }
          _item.setShareInfo(_tmpShareInfo);
          final String _tmpCacheUri;
          if (_cursor.isNull(_cursorIndexOfCacheUri)) {
            _tmpCacheUri = null;
          } else {
            _tmpCacheUri = _cursor.getString(_cursorIndexOfCacheUri);
          }
          // cache_uri is mapped although it takes no part in the filter.
          _item.setCacheUri(_tmpCacheUri);
          final String _tmpCloudThumbInfo;
          if (_cursor.isNull(_cursorIndexOfCloudThumbInfo)) {
            _tmpCloudThumbInfo = null;
          } else {
            _tmpCloudThumbInfo = _cursor.getString(_cursorIndexOfCloudThumbInfo);
          }
          _item.setCloudThumbInfo(_tmpCloudThumbInfo);
          final int _tmpPriority;
          _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
          _item.setPriority(_tmpPriority);
          final String _tmpExtra;
          if (_cursor.isNull(_cursorIndexOfExtra)) {
            _tmpExtra = null;
          } else {
            _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
          }
          _item.setExtra(_tmpExtra);
          final String _tmpServerExtra;
          if (_cursor.isNull(_cursorIndexOfServerExtra)) {
            _tmpServerExtra = null;
          } else {
            _tmpServerExtra = _cursor.getString(_cursorIndexOfServerExtra);
          }
          _item.setServerExtra(_tmpServerExtra);
          final String _tmpCheckPayload;
          if (_cursor.isNull(_cursorIndexOfCheckPayload)) {
            _tmpCheckPayload = null;
          } else {
            _tmpCheckPayload = _cursor.getString(_cursorIndexOfCheckPayload);
          }
          _item.setCheckPayload(_tmpCheckPayload);
          final int _tmpLimitType;
          _tmpLimitType = _cursor.getInt(_cursorIndexOfLimitType);
          _item.setLimitType(_tmpLimitType);
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _item.setId(_tmpId);
          final long _tmpFileSize;
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmpFileSize);
          final int _tmpStatus;
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
          _item.setStatus(_tmpStatus);
          final String _tmpSliceRuleId;
          if (_cursor.isNull(_cursorIndexOfSliceRuleId)) {
            _tmpSliceRuleId = null;
          } else {
            _tmpSliceRuleId = _cursor.getString(_cursorIndexOfSliceRuleId);
          }
          _item.setSliceRuleId(_tmpSliceRuleId);
          final String _tmpSpaceId;
          if (_cursor.isNull(_cursorIndexOfSpaceId)) {
            _tmpSpaceId = null;
          } else {
            _tmpSpaceId = _cursor.getString(_cursorIndexOfSpaceId);
          }
          _item.setSpaceId(_tmpSpaceId);
          final String _tmpIoUrl;
          if (_cursor.isNull(_cursorIndexOfIoUrl)) {
            _tmpIoUrl = null;
          } else {
            _tmpIoUrl = _cursor.getString(_cursorIndexOfIoUrl);
          }
          _item.setIoUrl(_tmpIoUrl);
          final String _tmpCompleteUrl;
          if (_cursor.isNull(_cursorIndexOfCompleteUrl)) {
            _tmpCompleteUrl = null;
          } else {
            _tmpCompleteUrl = _cursor.getString(_cursorIndexOfCompleteUrl);
          }
          _item.setCompleteUrl(_tmpCompleteUrl);
          final int _tmpErrorCode;
          _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
          _item.setErrorCode(_tmpErrorCode);
          final int _tmpSubErrorCode;
          _tmpSubErrorCode = _cursor.getInt(_cursorIndexOfSubErrorCode);
          _item.setSubErrorCode(_tmpSubErrorCode);
          final String _tmpErrorMsg;
          if (_cursor.isNull(_cursorIndexOfErrorMsg)) {
            _tmpErrorMsg = null;
          } else {
            _tmpErrorMsg = _cursor.getString(_cursorIndexOfErrorMsg);
          }
          _item.setErrorMsg(_tmpErrorMsg);
          final long _tmpUpdateTime;
          _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
          _item.setUpdateTime(_tmpUpdateTime);
          final int _tmpIgnoreSpaceLogic;
          _tmpIgnoreSpaceLogic = _cursor.getInt(_cursorIndexOfIgnoreSpaceLogic);
          _item.setIgnoreSpaceLogic(_tmpIgnoreSpaceLogic);
          final String _tmpServerMd5;
          if (_cursor.isNull(_cursorIndexOfServerMd5)) {
            _tmpServerMd5 = null;
          } else {
            _tmpServerMd5 = _cursor.getString(_cursorIndexOfServerMd5);
          }
          _item.setServerMd5(_tmpServerMd5);
          final int _tmpSubDownloadType;
          _tmpSubDownloadType = _cursor.getInt(_cursorIndexOfSubDownloadType);
          _item.setSubDownloadType(_tmpSubDownloadType);
          final int _tmpIsSupportRange;
          _tmpIsSupportRange = _cursor.getInt(_cursorIndexOfIsSupportRange);
          _item.setIsSupportRange(_tmpIsSupportRange);
          final String _tmpUserRoute;
          if (_cursor.isNull(_cursorIndexOfUserRoute)) {
            _tmpUserRoute = null;
          } else {
            _tmpUserRoute = _cursor.getString(_cursorIndexOfUserRoute);
          }
          _item.setUserRoute(_tmpUserRoute);
          _result.add(_item);
        }
        // Marked successful after all matches are mapped.
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Binds module at index 1 of the statement from deleteByModuleStatement and returns the row
   * count that executeUpdateDelete reports. deleteByModuleZone is the two-value counterpart.
   */
  @Override
  public int deleteByModule(String module) {
    database.assertNotSuspendingTransaction();
    // Acquired only here.
    final SupportSQLiteStatement _stmt = deleteByModuleStatement.acquire();
    final SupportSQLiteStatement _program = _stmt;
    int _argIndex = 1;
    // A null module binds NULL rather than skipping the bind.
    if (module == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, module);
    }
    database.beginTransaction();
    try {
      // 0 means the statement changed no row.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      deleteByModuleStatement.release(_stmt);
    }
  }

  /**
   * Inserts one CloudIOFile through insertAdapter and returns the long that insertAndReturnId
   * gives back, inside a transaction like every other method here.
   */
  @Override
  public long insertFile(CloudIOFile file) {
    // No statement is acquired here; the adapter does the insert.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // If the insert throws, the next line is skipped and endTransaction rolls the transaction
      // back.
      long result = insertAdapter.insertAndReturnId(file);
      // Marked successful only after the insert returns.
      database.setTransactionSuccessful();
      return result;
    } finally {
      // Ends the transaction on both paths; nothing else needs releasing.
      database.endTransaction();
    }
  }

  /**
   * Eight bindings. cloudId and checkPayload come first, then module and zone, then type at index
   * 5, then fileUri, md5 and shareInfo.
   */
  @Override
  public int updateFileCheckPayload(int type, String cloudId, String checkPayload, String module,
      String zone, String fileUri, String md5, String shareInfo) {
    // Same sequence and eight-slot layout as updateFileSpace, through updateSpaceByUriStatement.
    database.assertNotSuspendingTransaction();
    // No other method acquires updateSpaceByUriStatement.
    final SupportSQLiteStatement _stmt = updateSpaceByUriStatement.acquire();
    final SupportSQLiteStatement _program = _stmt;
    int _argIndex = 1;
    if (cloudId == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, cloudId);
    }
    _argIndex = 2;
    // checkPayload at index 2 binds NULL when null.
    if (checkPayload == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, checkPayload);
    }
    _argIndex = 3;
    if (module == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, module);
    }
    _argIndex = 4;
    if (zone == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, zone);
    }
    _argIndex = 5;
    // type binds as a long; all the other slots are nullable Strings.
    _program.bindLong(_argIndex, type);
    _argIndex = 6;
    if (fileUri == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, fileUri);
    }
    _argIndex = 7;
    if (md5 == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, md5);
    }
    _argIndex = 8;
    if (shareInfo == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, shareInfo);
    }
    database.beginTransaction();
    try {
      // Returns the changed-row count from this execution.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      updateSpaceByUriStatement.release(_stmt);
    }
  }

  /**
   * All rows of one module. Unlike queryReleaseFilesByModule, there is no filter on status, type or
   * space_id. A null module matches nothing, so the list is empty.
   */
  @Override
  public ArrayList<CloudIOFile> queryFilesByModule(String module) {
    // queryFilesByLimit tests module the same way but caps the count; this query returns every
    // matching row.
    final String _sql = "select * from CloudIOFile where module=?";
    // One slot for the single ? mark.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (module == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, module);
    }
    // Checked after binding and before the transaction.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Same mapping as queryReleaseFilesByModule follows.
      final Cursor _cursor = DBUtil.query(database, _statement, false);
      try {
        final int _cursorIndexOfRecordId = CursorUtil.getColumnIndex(_cursor, "record_id");
        final int _cursorIndexOfModule = CursorUtil.getColumnIndex(_cursor, "module");
        final int _cursorIndexOfZone = CursorUtil.getColumnIndex(_cursor, "zone");
        final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
        final int _cursorIndexOfFileUri = CursorUtil.getColumnIndex(_cursor, "file_uri");
        final int _cursorIndexOfMd5 = CursorUtil.getColumnIndex(_cursor, "md5");
        final int _cursorIndexOfCloudId = CursorUtil.getColumnIndex(_cursor, "cloud_id");
        final int _cursorIndexOfFilePath = CursorUtil.getColumnIndex(_cursor, "file_path");
        final int _cursorIndexOfShareInfo = CursorUtil.getColumnIndex(_cursor, "share_info");
        final int _cursorIndexOfCacheUri = CursorUtil.getColumnIndex(_cursor, "cache_uri");
        final int _cursorIndexOfCloudThumbInfo = CursorUtil.getColumnIndex(_cursor, "thumb_info");
        final int _cursorIndexOfPriority = CursorUtil.getColumnIndex(_cursor, "priority");
        final int _cursorIndexOfExtra = CursorUtil.getColumnIndex(_cursor, "extra");
        final int _cursorIndexOfServerExtra = CursorUtil.getColumnIndex(_cursor, "server_extra");
        final int _cursorIndexOfCheckPayload = CursorUtil.getColumnIndex(_cursor, "check_payload");
        final int _cursorIndexOfLimitType = CursorUtil.getColumnIndex(_cursor, "limit_type");
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "_id");
        final int _cursorIndexOfFileSize = CursorUtil.getColumnIndex(_cursor, "file_size");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
        final int _cursorIndexOfSliceRuleId = CursorUtil.getColumnIndex(_cursor, "slice_rule_id");
        final int _cursorIndexOfSpaceId = CursorUtil.getColumnIndex(_cursor, "space_id");
        final int _cursorIndexOfIoUrl = CursorUtil.getColumnIndex(_cursor, "io_url");
        final int _cursorIndexOfCompleteUrl = CursorUtil.getColumnIndex(_cursor, "complete_url");
        final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndex(_cursor, "error_code");
        final int _cursorIndexOfSubErrorCode = CursorUtil.getColumnIndex(_cursor, "sub_error_code");
        final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndex(_cursor, "error_msg");
        final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndex(_cursor, "update_time");
        final int _cursorIndexOfIgnoreSpaceLogic = CursorUtil.getColumnIndex(_cursor, "ignore_space_logic");
        final int _cursorIndexOfServerMd5 = CursorUtil.getColumnIndex(_cursor, "server_md5");
        final int _cursorIndexOfSubDownloadType = CursorUtil.getColumnIndex(_cursor, "sub_download_type");
        final int _cursorIndexOfIsSupportRange = CursorUtil.getColumnIndex(_cursor, "download_support_range");
        final int _cursorIndexOfUserRoute = CursorUtil.getColumnIndex(_cursor, "user_route");
        // Sized to the module's full row count.
        final ArrayList<CloudIOFile> _result = new ArrayList<CloudIOFile>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final CloudIOFile _item;
          _item = new CloudIOFile();
          final String _tmpRecordId;
          if (_cursor.isNull(_cursorIndexOfRecordId)) {
            _tmpRecordId = null;
          } else {
            _tmpRecordId = _cursor.getString(_cursorIndexOfRecordId);
          }
          _item.setRecordId(_tmpRecordId);
          final String _tmpModule;
          if (_cursor.isNull(_cursorIndexOfModule)) {
            _tmpModule = null;
          } else {
            _tmpModule = _cursor.getString(_cursorIndexOfModule);
          }
          // Each item's module equals the argument.
          _item.setModule(_tmpModule);
          final String _tmpZone;
          if (_cursor.isNull(_cursorIndexOfZone)) {
            _tmpZone = null;
          } else {
            _tmpZone = _cursor.getString(_cursorIndexOfZone);
          }
          _item.setZone(_tmpZone);
          final int _tmpType;
          _tmpType = _cursor.getInt(_cursorIndexOfType);
          _item.setType(_tmpType);
          final String _tmpFileUri;
          if (_cursor.isNull(_cursorIndexOfFileUri)) {
            _tmpFileUri = null;
          } else {
            _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
          }
          _item.setFileUri(_tmpFileUri);
          final String _tmpMd5;
          if (_cursor.isNull(_cursorIndexOfMd5)) {
            _tmpMd5 = null;
          } else {
            _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
          }
          _item.setMd5(_tmpMd5);
          final String _tmpCloudId;
          if (_cursor.isNull(_cursorIndexOfCloudId)) {
            _tmpCloudId = null;
          } else {
            _tmpCloudId = _cursor.getString(_cursorIndexOfCloudId);
          }
          _item.setCloudId(_tmpCloudId);
          final String _tmpFilePath;
          if (_cursor.isNull(_cursorIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
          }
          _item.setFilePath(_tmpFilePath);
          final String _tmpShareInfo;
          if (_cursor.isNull(_cursorIndexOfShareInfo)) {
            _tmpShareInfo = null;
          } else {
            _tmpShareInfo = _cursor.getString(_cursorIndexOfShareInfo);
          }
          _item.setShareInfo(_tmpShareInfo);
          final String _tmpCacheUri;
          if (_cursor.isNull(_cursorIndexOfCacheUri)) {
            _tmpCacheUri = null;
          } else {
            _tmpCacheUri = _cursor.getString(_cursorIndexOfCacheUri);
          }
          _item.setCacheUri(_tmpCacheUri);
          final String _tmpCloudThumbInfo;
          if (_cursor.isNull(_cursorIndexOfCloudThumbInfo)) {
            _tmpCloudThumbInfo = null;
          } else {
            _tmpCloudThumbInfo = _cursor.getString(_cursorIndexOfCloudThumbInfo);
          }
          _item.setCloudThumbInfo(_tmpCloudThumbInfo);
          final int _tmpPriority;
          _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
          _item.setPriority(_tmpPriority);
          final String _tmpExtra;
          if (_cursor.isNull(_cursorIndexOfExtra)) {
            _tmpExtra = null;
          } else {
            _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
          }
          _item.setExtra(_tmpExtra);
          final String _tmpServerExtra;
          if (_cursor.isNull(_cursorIndexOfServerExtra)) {
            _tmpServerExtra = null;
          } else {
            _tmpServerExtra = _cursor.getString(_cursorIndexOfServerExtra);
          }
          _item.setServerExtra(_tmpServerExtra);
          final String _tmpCheckPayload;
          if (_cursor.isNull(_cursorIndexOfCheckPayload)) {
            _tmpCheckPayload = null;
          } else {
            _tmpCheckPayload = _cursor.getString(_cursorIndexOfCheckPayload);
          }
          _item.setCheckPayload(_tmpCheckPayload);
          final int _tmpLimitType;
          _tmpLimitType = _cursor.getInt(_cursorIndexOfLimitType);
          _item.setLimitType(_tmpLimitType);
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _item.setId(_tmpId);
          final long _tmpFileSize;
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmpFileSize);
          final int _tmpStatus;
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
          _item.setStatus(_tmpStatus);
          final String _tmpSliceRuleId;
          if (_cursor.isNull(_cursorIndexOfSliceRuleId)) {
            _tmpSliceRuleId = null;
          } else {
            _tmpSliceRuleId = _cursor.getString(_cursorIndexOfSliceRuleId);
          }
          _item.setSliceRuleId(_tmpSliceRuleId);
          final String _tmpSpaceId;
          if (_cursor.isNull(_cursorIndexOfSpaceId)) {
            _tmpSpaceId = null;
          } else {
            _tmpSpaceId = _cursor.getString(_cursorIndexOfSpaceId);
          }
          // Unlike in the release queries, space_id may be null or empty here, since this query
          // does not filter on it.
          _item.setSpaceId(_tmpSpaceId);
          final String _tmpIoUrl;
          if (_cursor.isNull(_cursorIndexOfIoUrl)) {
            _tmpIoUrl = null;
          } else {
            _tmpIoUrl = _cursor.getString(_cursorIndexOfIoUrl);
          }
          _item.setIoUrl(_tmpIoUrl);
          final String _tmpCompleteUrl;
          if (_cursor.isNull(_cursorIndexOfCompleteUrl)) {
            _tmpCompleteUrl = null;
          } else {
            _tmpCompleteUrl = _cursor.getString(_cursorIndexOfCompleteUrl);
          }
          _item.setCompleteUrl(_tmpCompleteUrl);
          final int _tmpErrorCode;
          _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
          _item.setErrorCode(_tmpErrorCode);
          final int _tmpSubErrorCode;
          _tmpSubErrorCode = _cursor.getInt(_cursorIndexOfSubErrorCode);
          _item.setSubErrorCode(_tmpSubErrorCode);
          final String _tmpErrorMsg;
          if (_cursor.isNull(_cursorIndexOfErrorMsg)) {
            _tmpErrorMsg = null;
          } else {
            _tmpErrorMsg = _cursor.getString(_cursorIndexOfErrorMsg);
          }
          _item.setErrorMsg(_tmpErrorMsg);
          final long _tmpUpdateTime;
          _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
          _item.setUpdateTime(_tmpUpdateTime);
          final int _tmpIgnoreSpaceLogic;
          _tmpIgnoreSpaceLogic = _cursor.getInt(_cursorIndexOfIgnoreSpaceLogic);
          _item.setIgnoreSpaceLogic(_tmpIgnoreSpaceLogic);
          final String _tmpServerMd5;
          if (_cursor.isNull(_cursorIndexOfServerMd5)) {
            _tmpServerMd5 = null;
          } else {
            _tmpServerMd5 = _cursor.getString(_cursorIndexOfServerMd5);
          }
          _item.setServerMd5(_tmpServerMd5);
          final int _tmpSubDownloadType;
          _tmpSubDownloadType = _cursor.getInt(_cursorIndexOfSubDownloadType);
          _item.setSubDownloadType(_tmpSubDownloadType);
          final int _tmpIsSupportRange;
          _tmpIsSupportRange = _cursor.getInt(_cursorIndexOfIsSupportRange);
          _item.setIsSupportRange(_tmpIsSupportRange);
          final String _tmpUserRoute;
          if (_cursor.isNull(_cursorIndexOfUserRoute)) {
            _tmpUserRoute = null;
          } else {
            _tmpUserRoute = _cursor.getString(_cursorIndexOfUserRoute);
          }
          _item.setUserRoute(_tmpUserRoute);
          _result.add(_item);
        }
        // Marked successful after the loop.
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Ten bindings. ioUrl at index 1 and fileSize at index 2 come before the eight identity
   * values.
   */
  @Override
  public int saveCloudIOFile(String ioUrl, long fileSize, String module, String zone,
      int type, String filePath, String md5, String cloudId, String thumbInfo, String shareInfo) {
    // Same sequence as updateFileCacheUri, through updateServerMd5ByPathStatement. From index 3 on
    // it binds the same eight values that updateFileCacheUri binds from index 2, shifted by one.
    database.assertNotSuspendingTransaction();
    // Acquired by no other method.
    final SupportSQLiteStatement _stmt = updateServerMd5ByPathStatement.acquire();
    final SupportSQLiteStatement _program = _stmt;
    int _argIndex = 1;
    // ioUrl binds NULL when null.
    if (ioUrl == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, ioUrl);
    }
    _argIndex = 2;
    // fileSize binds as a long without conversion, so 5000000000 stays whole.
    _program.bindLong(_argIndex, fileSize);
    _argIndex = 3;
    if (module == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, module);
    }
    _argIndex = 4;
    if (zone == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, zone);
    }
    _argIndex = 5;
    // type at index 5 is the only other non-String slot.
    _program.bindLong(_argIndex, type);
    _argIndex = 6;
    if (filePath == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, filePath);
    }
    _argIndex = 7;
    if (md5 == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, md5);
    }
    _argIndex = 8;
    if (cloudId == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, cloudId);
    }
    _argIndex = 9;
    if (thumbInfo == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, thumbInfo);
    }
    _argIndex = 10;
    if (shareInfo == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, shareInfo);
    }
    database.beginTransaction();
    try {
      // Returns the changed-row count.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      updateServerMd5ByPathStatement.release(_stmt);
    }
  }

  /**
   * Eight bindings. spaceId and serverExtra come first, then module and zone, then type at index 5,
   * then fileUri, md5 and shareInfo.
   */
  @Override
  public int updateFileSpace(int type, String spaceId, String serverExtra, String module,
      String zone, String fileUri, String md5, String shareInfo) {
    // Same sequence as updateSliceRuleIdAndUserRoute, through updateExtraByUriStatement.
    database.assertNotSuspendingTransaction();
    // No other method acquires updateExtraByUriStatement.
    final SupportSQLiteStatement _stmt = updateExtraByUriStatement.acquire();
    final SupportSQLiteStatement _program = _stmt;
    int _argIndex = 1;
    // A null spaceId binds NULL, not an empty string.
    if (spaceId == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, spaceId);
    }
    _argIndex = 2;
    // serverExtra at index 2 binds NULL when null.
    if (serverExtra == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, serverExtra);
    }
    _argIndex = 3;
    if (module == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, module);
    }
    _argIndex = 4;
    if (zone == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, zone);
    }
    _argIndex = 5;
    _program.bindLong(_argIndex, type);
    _argIndex = 6;
    if (fileUri == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, fileUri);
    }
    _argIndex = 7;
    if (md5 == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, md5);
    }
    _argIndex = 8;
    if (shareInfo == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, shareInfo);
    }
    database.beginTransaction();
    try {
      // Returns the changed-row count for this execution.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      updateExtraByUriStatement.release(_stmt);
    }
  }

  /**
   * Seven bindings. fileSize comes first, then module, zone, type, fileUri, md5 and shareInfo.
   */
  @Override
  public int updateFileSize(long fileSize, String module, String zone, int type,
      String fileUri, String md5, String shareInfo) {
    // Same sequence as the other updates, through updateTimeByUriStatement. With seven values it
    // has the shortest layout of the update methods that take fileUri.
    database.assertNotSuspendingTransaction();
    // Acquired by no other method.
    final SupportSQLiteStatement _stmt = updateTimeByUriStatement.acquire();
    final SupportSQLiteStatement _program = _stmt;
    int _argIndex = 1;
    // fileSize binds as a long at index 1, so 5000000000 stays whole.
    _program.bindLong(_argIndex, fileSize);
    _argIndex = 2;
    if (module == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, module);
    }
    _argIndex = 3;
    if (zone == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, zone);
    }
    _argIndex = 4;
    // type binds at index 4, after zone.
    _program.bindLong(_argIndex, type);
    _argIndex = 5;
    if (fileUri == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, fileUri);
    }
    _argIndex = 6;
    if (md5 == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, md5);
    }
    _argIndex = 7;
    if (shareInfo == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, shareInfo);
    }
    database.beginTransaction();
    try {
      // Returns the changed-row count.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      updateTimeByUriStatement.release(_stmt);
    }
  }

  /**
   * Seventeen bindings. Indices 1 to 8 match update, and index 9 carries
   * limitType. The eight identity values take indices 10 to 17.
   */
  @Override
  public int updateCloudIOFile(int status, int errorCode, int subErrorCode, String errorMsg,
      long updateTime, int priority, String extra, String recordId, int limitType,
      String module, String zone, int type, String filePath, String md5, String cloudId,
      String thumbInfo, String shareInfo) {
    // Same sequence as update, through updateUploadByPathStatement. It binds no fileSize, so the
    // eight identity values start at index 10 instead of 11.
    database.assertNotSuspendingTransaction();
    // Acquired by no other method.
    final SupportSQLiteStatement _stmt = updateUploadByPathStatement.acquire();
    final SupportSQLiteStatement _program = _stmt;
    int _argIndex = 1;
    // status and the two error codes fill indices 1 to 3 as longs.
    _program.bindLong(_argIndex, status);
    _argIndex = 2;
    _program.bindLong(_argIndex, errorCode);
    _argIndex = 3;
    _program.bindLong(_argIndex, subErrorCode);
    _argIndex = 4;
    if (errorMsg == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, errorMsg);
    }
    _argIndex = 5;
    _program.bindLong(_argIndex, updateTime);
    _argIndex = 6;
    _program.bindLong(_argIndex, priority);
    _argIndex = 7;
    if (extra == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, extra);
    }
    _argIndex = 8;
    // recordId at index 8 binds NULL when null.
    if (recordId == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, recordId);
    }
    _argIndex = 9;
    // limitType is an int widened to long, with no range check.
    _program.bindLong(_argIndex, limitType);
    // module begins the eight identity values at index 10.
    _argIndex = 10;
    if (module == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, module);
    }
    _argIndex = 11;
    if (zone == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, zone);
    }
    _argIndex = 12;
    _program.bindLong(_argIndex, type);
    _argIndex = 13;
    if (filePath == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, filePath);
    }
    _argIndex = 14;
    if (md5 == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, md5);
    }
    _argIndex = 15;
    if (cloudId == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, cloudId);
    }
    _argIndex = 16;
    if (thumbInfo == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, thumbInfo);
    }
    _argIndex = 17;
    if (shareInfo == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, shareInfo);
    }
    // All seventeen slots are bound before the transaction starts.
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      updateUploadByPathStatement.release(_stmt);
    }
  }

  /**
   * Like queryReleaseFilesByModule with an added zone test. Null module or null zone matches nothing, and
   * rows with an empty or NULL space_id are left out.
   */
  @Override
  public ArrayList<CloudIOFile> queryReleaseFilesByModuleZone(int status, int type, String module,
      String zone) {
    // The ? marks run module, zone, status, type, space_id, while the Java parameters run status,
    // type, module, zone.
    final String _sql = "select * from CloudIOFile where module=? and zone=? and status !=? and type=? and space_id !=?";
    // Five slots, one per ? mark.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (module == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, module);
    }
    _argIndex = 2;
    // zone binds NULL when null.
    if (zone == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, zone);
    }
    _argIndex = 3;
    // status at index 3 is used with !=, so rows equal to it or NULL are dropped.
    _statement.bindLong(_argIndex, status);
    _argIndex = 4;
    _statement.bindLong(_argIndex, type);
    _argIndex = 5;
    // The last slot always gets the empty string, not an argument.
    _statement.bindString(_argIndex, "");
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Same mapping as queryReleaseFilesByModule follows.
      final Cursor _cursor = DBUtil.query(database, _statement, false);
      try {
        final int _cursorIndexOfRecordId = CursorUtil.getColumnIndex(_cursor, "record_id");
        final int _cursorIndexOfModule = CursorUtil.getColumnIndex(_cursor, "module");
        final int _cursorIndexOfZone = CursorUtil.getColumnIndex(_cursor, "zone");
        final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
        final int _cursorIndexOfFileUri = CursorUtil.getColumnIndex(_cursor, "file_uri");
        final int _cursorIndexOfMd5 = CursorUtil.getColumnIndex(_cursor, "md5");
        final int _cursorIndexOfCloudId = CursorUtil.getColumnIndex(_cursor, "cloud_id");
        final int _cursorIndexOfFilePath = CursorUtil.getColumnIndex(_cursor, "file_path");
        final int _cursorIndexOfShareInfo = CursorUtil.getColumnIndex(_cursor, "share_info");
        final int _cursorIndexOfCacheUri = CursorUtil.getColumnIndex(_cursor, "cache_uri");
        final int _cursorIndexOfCloudThumbInfo = CursorUtil.getColumnIndex(_cursor, "thumb_info");
        final int _cursorIndexOfPriority = CursorUtil.getColumnIndex(_cursor, "priority");
        final int _cursorIndexOfExtra = CursorUtil.getColumnIndex(_cursor, "extra");
        final int _cursorIndexOfServerExtra = CursorUtil.getColumnIndex(_cursor, "server_extra");
        final int _cursorIndexOfCheckPayload = CursorUtil.getColumnIndex(_cursor, "check_payload");
        final int _cursorIndexOfLimitType = CursorUtil.getColumnIndex(_cursor, "limit_type");
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "_id");
        final int _cursorIndexOfFileSize = CursorUtil.getColumnIndex(_cursor, "file_size");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
        final int _cursorIndexOfSliceRuleId = CursorUtil.getColumnIndex(_cursor, "slice_rule_id");
        final int _cursorIndexOfSpaceId = CursorUtil.getColumnIndex(_cursor, "space_id");
        final int _cursorIndexOfIoUrl = CursorUtil.getColumnIndex(_cursor, "io_url");
        final int _cursorIndexOfCompleteUrl = CursorUtil.getColumnIndex(_cursor, "complete_url");
        final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndex(_cursor, "error_code");
        final int _cursorIndexOfSubErrorCode = CursorUtil.getColumnIndex(_cursor, "sub_error_code");
        final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndex(_cursor, "error_msg");
        final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndex(_cursor, "update_time");
        final int _cursorIndexOfIgnoreSpaceLogic = CursorUtil.getColumnIndex(_cursor, "ignore_space_logic");
        final int _cursorIndexOfServerMd5 = CursorUtil.getColumnIndex(_cursor, "server_md5");
        final int _cursorIndexOfSubDownloadType = CursorUtil.getColumnIndex(_cursor, "sub_download_type");
        final int _cursorIndexOfIsSupportRange = CursorUtil.getColumnIndex(_cursor, "download_support_range");
        final int _cursorIndexOfUserRoute = CursorUtil.getColumnIndex(_cursor, "user_route");
        // Sized to the matching row count.
        final ArrayList<CloudIOFile> _result = new ArrayList<CloudIOFile>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final CloudIOFile _item;
          _item = new CloudIOFile();
          final String _tmpRecordId;
          if (_cursor.isNull(_cursorIndexOfRecordId)) {
            _tmpRecordId = null;
          } else {
            _tmpRecordId = _cursor.getString(_cursorIndexOfRecordId);
          }
          _item.setRecordId(_tmpRecordId);
          final String _tmpModule;
          if (_cursor.isNull(_cursorIndexOfModule)) {
            _tmpModule = null;
          } else {
            _tmpModule = _cursor.getString(_cursorIndexOfModule);
          }
          _item.setModule(_tmpModule);
          final String _tmpZone;
          if (_cursor.isNull(_cursorIndexOfZone)) {
            _tmpZone = null;
          } else {
            _tmpZone = _cursor.getString(_cursorIndexOfZone);
          }
          // Each item's zone equals the zone argument.
          _item.setZone(_tmpZone);
          final int _tmpType;
          _tmpType = _cursor.getInt(_cursorIndexOfType);
          _item.setType(_tmpType);
          final String _tmpFileUri;
          if (_cursor.isNull(_cursorIndexOfFileUri)) {
            _tmpFileUri = null;
          } else {
            _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
          }
          _item.setFileUri(_tmpFileUri);
          final String _tmpMd5;
          if (_cursor.isNull(_cursorIndexOfMd5)) {
            _tmpMd5 = null;
          } else {
            _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
          }
          _item.setMd5(_tmpMd5);
          final String _tmpCloudId;
          if (_cursor.isNull(_cursorIndexOfCloudId)) {
            _tmpCloudId = null;
          } else {
            _tmpCloudId = _cursor.getString(_cursorIndexOfCloudId);
          }
          _item.setCloudId(_tmpCloudId);
          final String _tmpFilePath;
          if (_cursor.isNull(_cursorIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
          }
          _item.setFilePath(_tmpFilePath);
          final String _tmpShareInfo;
          if (_cursor.isNull(_cursorIndexOfShareInfo)) {
            _tmpShareInfo = null;
          } else {
            _tmpShareInfo = _cursor.getString(_cursorIndexOfShareInfo);
          }
          _item.setShareInfo(_tmpShareInfo);
          final String _tmpCacheUri;
          if (_cursor.isNull(_cursorIndexOfCacheUri)) {
            _tmpCacheUri = null;
          } else {
            _tmpCacheUri = _cursor.getString(_cursorIndexOfCacheUri);
          }
          _item.setCacheUri(_tmpCacheUri);
          final String _tmpCloudThumbInfo;
          if (_cursor.isNull(_cursorIndexOfCloudThumbInfo)) {
            _tmpCloudThumbInfo = null;
          } else {
            _tmpCloudThumbInfo = _cursor.getString(_cursorIndexOfCloudThumbInfo);
          }
          _item.setCloudThumbInfo(_tmpCloudThumbInfo);
          final int _tmpPriority;
          _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
          _item.setPriority(_tmpPriority);
          final String _tmpExtra;
          if (_cursor.isNull(_cursorIndexOfExtra)) {
            _tmpExtra = null;
          } else {
            _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
          }
          _item.setExtra(_tmpExtra);
          final String _tmpServerExtra;
          if (_cursor.isNull(_cursorIndexOfServerExtra)) {
            _tmpServerExtra = null;
          } else {
            _tmpServerExtra = _cursor.getString(_cursorIndexOfServerExtra);
          }
          _item.setServerExtra(_tmpServerExtra);
          final String _tmpCheckPayload;
          if (_cursor.isNull(_cursorIndexOfCheckPayload)) {
            _tmpCheckPayload = null;
          } else {
            _tmpCheckPayload = _cursor.getString(_cursorIndexOfCheckPayload);
          }
          _item.setCheckPayload(_tmpCheckPayload);
          final int _tmpLimitType;
          _tmpLimitType = _cursor.getInt(_cursorIndexOfLimitType);
          _item.setLimitType(_tmpLimitType);
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _item.setId(_tmpId);
          final long _tmpFileSize;
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmpFileSize);
          final int _tmpStatus;
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
          _item.setStatus(_tmpStatus);
          final String _tmpSliceRuleId;
          if (_cursor.isNull(_cursorIndexOfSliceRuleId)) {
            _tmpSliceRuleId = null;
          } else {
            _tmpSliceRuleId = _cursor.getString(_cursorIndexOfSliceRuleId);
          }
          _item.setSliceRuleId(_tmpSliceRuleId);
          final String _tmpSpaceId;
          if (_cursor.isNull(_cursorIndexOfSpaceId)) {
            _tmpSpaceId = null;
          } else {
            _tmpSpaceId = _cursor.getString(_cursorIndexOfSpaceId);
          }
          // Never null or empty here, because of the space_id filter.
          _item.setSpaceId(_tmpSpaceId);
          final String _tmpIoUrl;
          if (_cursor.isNull(_cursorIndexOfIoUrl)) {
            _tmpIoUrl = null;
          } else {
            _tmpIoUrl = _cursor.getString(_cursorIndexOfIoUrl);
          }
          _item.setIoUrl(_tmpIoUrl);
          final String _tmpCompleteUrl;
          if (_cursor.isNull(_cursorIndexOfCompleteUrl)) {
            _tmpCompleteUrl = null;
          } else {
            _tmpCompleteUrl = _cursor.getString(_cursorIndexOfCompleteUrl);
          }
          _item.setCompleteUrl(_tmpCompleteUrl);
          final int _tmpErrorCode;
          _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
          _item.setErrorCode(_tmpErrorCode);
          final int _tmpSubErrorCode;
          _tmpSubErrorCode = _cursor.getInt(_cursorIndexOfSubErrorCode);
          _item.setSubErrorCode(_tmpSubErrorCode);
          final String _tmpErrorMsg;
          if (_cursor.isNull(_cursorIndexOfErrorMsg)) {
            _tmpErrorMsg = null;
          } else {
            _tmpErrorMsg = _cursor.getString(_cursorIndexOfErrorMsg);
          }
          _item.setErrorMsg(_tmpErrorMsg);
          final long _tmpUpdateTime;
          _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
          _item.setUpdateTime(_tmpUpdateTime);
          final int _tmpIgnoreSpaceLogic;
          _tmpIgnoreSpaceLogic = _cursor.getInt(_cursorIndexOfIgnoreSpaceLogic);
          _item.setIgnoreSpaceLogic(_tmpIgnoreSpaceLogic);
          final String _tmpServerMd5;
          if (_cursor.isNull(_cursorIndexOfServerMd5)) {
            _tmpServerMd5 = null;
          } else {
            _tmpServerMd5 = _cursor.getString(_cursorIndexOfServerMd5);
          }
          _item.setServerMd5(_tmpServerMd5);
          final int _tmpSubDownloadType;
          _tmpSubDownloadType = _cursor.getInt(_cursorIndexOfSubDownloadType);
          _item.setSubDownloadType(_tmpSubDownloadType);
          final int _tmpIsSupportRange;
          _tmpIsSupportRange = _cursor.getInt(_cursorIndexOfIsSupportRange);
          _item.setIsSupportRange(_tmpIsSupportRange);
          final String _tmpUserRoute;
          if (_cursor.isNull(_cursorIndexOfUserRoute)) {
            _tmpUserRoute = null;
          } else {
            _tmpUserRoute = _cursor.getString(_cursorIndexOfUserRoute);
          }
          _item.setUserRoute(_tmpUserRoute);
          _result.add(_item);
        }
        // Marked successful after the loop.
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Lists rows from every module whose status is not status, whose type is type and whose space_id
   * is neither empty nor NULL. Example: status 2 and type 1 return rows of type 1 in any module
   * that have a status other than 2 and a non-empty space_id.
   */
  @Override
  public ArrayList<CloudIOFile> queryReleaseFiles(int status, int type) {
    // Here the ? marks run status, type, space_id, the same order as the Java parameters.
    final String _sql = "select * from CloudIOFile where status !=? and type=? and space_id !=?";
    // Three slots, one per ? mark.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Rows whose status is NULL are dropped along with those equal to status.
    _statement.bindLong(_argIndex, status);
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    _argIndex = 3;
    // The fixed empty string is what leaves out rows without a space_id.
    _statement.bindString(_argIndex, "");
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Same mapping as queryReleaseFilesByModule follows.
      final Cursor _cursor = DBUtil.query(database, _statement, false);
      try {
        final int _cursorIndexOfRecordId = CursorUtil.getColumnIndex(_cursor, "record_id");
        final int _cursorIndexOfModule = CursorUtil.getColumnIndex(_cursor, "module");
        final int _cursorIndexOfZone = CursorUtil.getColumnIndex(_cursor, "zone");
        final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
        final int _cursorIndexOfFileUri = CursorUtil.getColumnIndex(_cursor, "file_uri");
        final int _cursorIndexOfMd5 = CursorUtil.getColumnIndex(_cursor, "md5");
        final int _cursorIndexOfCloudId = CursorUtil.getColumnIndex(_cursor, "cloud_id");
        final int _cursorIndexOfFilePath = CursorUtil.getColumnIndex(_cursor, "file_path");
        final int _cursorIndexOfShareInfo = CursorUtil.getColumnIndex(_cursor, "share_info");
        final int _cursorIndexOfCacheUri = CursorUtil.getColumnIndex(_cursor, "cache_uri");
        final int _cursorIndexOfCloudThumbInfo = CursorUtil.getColumnIndex(_cursor, "thumb_info");
        final int _cursorIndexOfPriority = CursorUtil.getColumnIndex(_cursor, "priority");
        final int _cursorIndexOfExtra = CursorUtil.getColumnIndex(_cursor, "extra");
        final int _cursorIndexOfServerExtra = CursorUtil.getColumnIndex(_cursor, "server_extra");
        final int _cursorIndexOfCheckPayload = CursorUtil.getColumnIndex(_cursor, "check_payload");
        final int _cursorIndexOfLimitType = CursorUtil.getColumnIndex(_cursor, "limit_type");
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "_id");
        final int _cursorIndexOfFileSize = CursorUtil.getColumnIndex(_cursor, "file_size");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
        final int _cursorIndexOfSliceRuleId = CursorUtil.getColumnIndex(_cursor, "slice_rule_id");
        final int _cursorIndexOfSpaceId = CursorUtil.getColumnIndex(_cursor, "space_id");
        final int _cursorIndexOfIoUrl = CursorUtil.getColumnIndex(_cursor, "io_url");
        final int _cursorIndexOfCompleteUrl = CursorUtil.getColumnIndex(_cursor, "complete_url");
        final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndex(_cursor, "error_code");
        final int _cursorIndexOfSubErrorCode = CursorUtil.getColumnIndex(_cursor, "sub_error_code");
        final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndex(_cursor, "error_msg");
        final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndex(_cursor, "update_time");
        final int _cursorIndexOfIgnoreSpaceLogic = CursorUtil.getColumnIndex(_cursor, "ignore_space_logic");
        final int _cursorIndexOfServerMd5 = CursorUtil.getColumnIndex(_cursor, "server_md5");
        final int _cursorIndexOfSubDownloadType = CursorUtil.getColumnIndex(_cursor, "sub_download_type");
        final int _cursorIndexOfIsSupportRange = CursorUtil.getColumnIndex(_cursor, "download_support_range");
        final int _cursorIndexOfUserRoute = CursorUtil.getColumnIndex(_cursor, "user_route");
        // Sized to the matching row count across all modules.
        final ArrayList<CloudIOFile> _result = new ArrayList<CloudIOFile>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final CloudIOFile _item;
          _item = new CloudIOFile();
          final String _tmpRecordId;
          if (_cursor.isNull(_cursorIndexOfRecordId)) {
            _tmpRecordId = null;
          } else {
            _tmpRecordId = _cursor.getString(_cursorIndexOfRecordId);
          }
          _item.setRecordId(_tmpRecordId);
          final String _tmpModule;
          if (_cursor.isNull(_cursorIndexOfModule)) {
            _tmpModule = null;
          } else {
            _tmpModule = _cursor.getString(_cursorIndexOfModule);
          }
          // module varies from item to item here, since no module test applies.
          _item.setModule(_tmpModule);
          final String _tmpZone;
          if (_cursor.isNull(_cursorIndexOfZone)) {
            _tmpZone = null;
          } else {
            _tmpZone = _cursor.getString(_cursorIndexOfZone);
          }
          _item.setZone(_tmpZone);
          final int _tmpType;
          _tmpType = _cursor.getInt(_cursorIndexOfType);
          _item.setType(_tmpType);
          final String _tmpFileUri;
          if (_cursor.isNull(_cursorIndexOfFileUri)) {
            _tmpFileUri = null;
          } else {
            _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
          }
          _item.setFileUri(_tmpFileUri);
          final String _tmpMd5;
          if (_cursor.isNull(_cursorIndexOfMd5)) {
            _tmpMd5 = null;
          } else {
            _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
          }
          _item.setMd5(_tmpMd5);
          final String _tmpCloudId;
          if (_cursor.isNull(_cursorIndexOfCloudId)) {
            _tmpCloudId = null;
          } else {
            _tmpCloudId = _cursor.getString(_cursorIndexOfCloudId);
          }
          _item.setCloudId(_tmpCloudId);
          final String _tmpFilePath;
          if (_cursor.isNull(_cursorIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
          }
          _item.setFilePath(_tmpFilePath);
          final String _tmpShareInfo;
          if (_cursor.isNull(_cursorIndexOfShareInfo)) {
            _tmpShareInfo = null;
          } else {
            _tmpShareInfo = _cursor.getString(_cursorIndexOfShareInfo);
          }
          _item.setShareInfo(_tmpShareInfo);
          final String _tmpCacheUri;
          if (_cursor.isNull(_cursorIndexOfCacheUri)) {
            _tmpCacheUri = null;
          } else {
            _tmpCacheUri = _cursor.getString(_cursorIndexOfCacheUri);
          }
          _item.setCacheUri(_tmpCacheUri);
          final String _tmpCloudThumbInfo;
          if (_cursor.isNull(_cursorIndexOfCloudThumbInfo)) {
            _tmpCloudThumbInfo = null;
          } else {
            _tmpCloudThumbInfo = _cursor.getString(_cursorIndexOfCloudThumbInfo);
          }
          _item.setCloudThumbInfo(_tmpCloudThumbInfo);
          final int _tmpPriority;
          _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
          _item.setPriority(_tmpPriority);
          final String _tmpExtra;
          if (_cursor.isNull(_cursorIndexOfExtra)) {
            _tmpExtra = null;
          } else {
            _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
          }
          _item.setExtra(_tmpExtra);
          final String _tmpServerExtra;
          if (_cursor.isNull(_cursorIndexOfServerExtra)) {
            _tmpServerExtra = null;
          } else {
            _tmpServerExtra = _cursor.getString(_cursorIndexOfServerExtra);
          }
          _item.setServerExtra(_tmpServerExtra);
          final String _tmpCheckPayload;
          if (_cursor.isNull(_cursorIndexOfCheckPayload)) {
            _tmpCheckPayload = null;
          } else {
            _tmpCheckPayload = _cursor.getString(_cursorIndexOfCheckPayload);
          }
          _item.setCheckPayload(_tmpCheckPayload);
          final int _tmpLimitType;
          _tmpLimitType = _cursor.getInt(_cursorIndexOfLimitType);
          _item.setLimitType(_tmpLimitType);
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _item.setId(_tmpId);
          final long _tmpFileSize;
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmpFileSize);
          final int _tmpStatus;
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
          _item.setStatus(_tmpStatus);
          final String _tmpSliceRuleId;
          if (_cursor.isNull(_cursorIndexOfSliceRuleId)) {
            _tmpSliceRuleId = null;
          } else {
            _tmpSliceRuleId = _cursor.getString(_cursorIndexOfSliceRuleId);
          }
          _item.setSliceRuleId(_tmpSliceRuleId);
          final String _tmpSpaceId;
          if (_cursor.isNull(_cursorIndexOfSpaceId)) {
            _tmpSpaceId = null;
          } else {
            _tmpSpaceId = _cursor.getString(_cursorIndexOfSpaceId);
          }
          // Never null or empty here, because of the space_id filter.
          _item.setSpaceId(_tmpSpaceId);
          final String _tmpIoUrl;
          if (_cursor.isNull(_cursorIndexOfIoUrl)) {
            _tmpIoUrl = null;
          } else {
            _tmpIoUrl = _cursor.getString(_cursorIndexOfIoUrl);
          }
          _item.setIoUrl(_tmpIoUrl);
          final String _tmpCompleteUrl;
          if (_cursor.isNull(_cursorIndexOfCompleteUrl)) {
            _tmpCompleteUrl = null;
          } else {
            _tmpCompleteUrl = _cursor.getString(_cursorIndexOfCompleteUrl);
          }
          _item.setCompleteUrl(_tmpCompleteUrl);
          final int _tmpErrorCode;
          _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
          _item.setErrorCode(_tmpErrorCode);
          final int _tmpSubErrorCode;
          _tmpSubErrorCode = _cursor.getInt(_cursorIndexOfSubErrorCode);
          _item.setSubErrorCode(_tmpSubErrorCode);
          final String _tmpErrorMsg;
          if (_cursor.isNull(_cursorIndexOfErrorMsg)) {
            _tmpErrorMsg = null;
          } else {
            _tmpErrorMsg = _cursor.getString(_cursorIndexOfErrorMsg);
          }
          _item.setErrorMsg(_tmpErrorMsg);
          final long _tmpUpdateTime;
          _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
          _item.setUpdateTime(_tmpUpdateTime);
          final int _tmpIgnoreSpaceLogic;
          _tmpIgnoreSpaceLogic = _cursor.getInt(_cursorIndexOfIgnoreSpaceLogic);
          _item.setIgnoreSpaceLogic(_tmpIgnoreSpaceLogic);
          final String _tmpServerMd5;
          if (_cursor.isNull(_cursorIndexOfServerMd5)) {
            _tmpServerMd5 = null;
          } else {
            _tmpServerMd5 = _cursor.getString(_cursorIndexOfServerMd5);
          }
          _item.setServerMd5(_tmpServerMd5);
          final int _tmpSubDownloadType;
          _tmpSubDownloadType = _cursor.getInt(_cursorIndexOfSubDownloadType);
          _item.setSubDownloadType(_tmpSubDownloadType);
          final int _tmpIsSupportRange;
          _tmpIsSupportRange = _cursor.getInt(_cursorIndexOfIsSupportRange);
          _item.setIsSupportRange(_tmpIsSupportRange);
          final String _tmpUserRoute;
          if (_cursor.isNull(_cursorIndexOfUserRoute)) {
            _tmpUserRoute = null;
          } else {
            _tmpUserRoute = _cursor.getString(_cursorIndexOfUserRoute);
          }
          _item.setUserRoute(_tmpUserRoute);
          _result.add(_item);
        }
        // Marked successful after the loop.
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns at most limit rows of one module, with no other filter. Example: limit 10 and module
   * "m" return up to 10 rows whose module is "m". Limit 0 returns none, and so does a null module.
   */
  @Override
  public ArrayList<CloudIOFile> queryFilesByLimit(int limit, String module) {
    // limit is the first Java parameter but binds at index 2, after module.
    final String _sql = "SELECT * FROM CloudIOFile WHERE module =? limit ?";
    // Two slots, one per ? mark.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null module binds NULL and matches no row.
    if (module == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, module);
    }
    _argIndex = 2;
    // In SQLite a negative limit means no cap, so -1 returns every row of the module.
    _statement.bindLong(_argIndex, limit);
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Same mapping as queryReleaseFilesByModule follows.
      final Cursor _cursor = DBUtil.query(database, _statement, false);
      try {
        final int _cursorIndexOfRecordId = CursorUtil.getColumnIndex(_cursor, "record_id");
        final int _cursorIndexOfModule = CursorUtil.getColumnIndex(_cursor, "module");
        final int _cursorIndexOfZone = CursorUtil.getColumnIndex(_cursor, "zone");
        final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
        final int _cursorIndexOfFileUri = CursorUtil.getColumnIndex(_cursor, "file_uri");
        final int _cursorIndexOfMd5 = CursorUtil.getColumnIndex(_cursor, "md5");
        final int _cursorIndexOfCloudId = CursorUtil.getColumnIndex(_cursor, "cloud_id");
        final int _cursorIndexOfFilePath = CursorUtil.getColumnIndex(_cursor, "file_path");
        final int _cursorIndexOfShareInfo = CursorUtil.getColumnIndex(_cursor, "share_info");
        final int _cursorIndexOfCacheUri = CursorUtil.getColumnIndex(_cursor, "cache_uri");
        final int _cursorIndexOfCloudThumbInfo = CursorUtil.getColumnIndex(_cursor, "thumb_info");
        final int _cursorIndexOfPriority = CursorUtil.getColumnIndex(_cursor, "priority");
        final int _cursorIndexOfExtra = CursorUtil.getColumnIndex(_cursor, "extra");
        final int _cursorIndexOfServerExtra = CursorUtil.getColumnIndex(_cursor, "server_extra");
        final int _cursorIndexOfCheckPayload = CursorUtil.getColumnIndex(_cursor, "check_payload");
        final int _cursorIndexOfLimitType = CursorUtil.getColumnIndex(_cursor, "limit_type");
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "_id");
        final int _cursorIndexOfFileSize = CursorUtil.getColumnIndex(_cursor, "file_size");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
        final int _cursorIndexOfSliceRuleId = CursorUtil.getColumnIndex(_cursor, "slice_rule_id");
        final int _cursorIndexOfSpaceId = CursorUtil.getColumnIndex(_cursor, "space_id");
        final int _cursorIndexOfIoUrl = CursorUtil.getColumnIndex(_cursor, "io_url");
        final int _cursorIndexOfCompleteUrl = CursorUtil.getColumnIndex(_cursor, "complete_url");
        final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndex(_cursor, "error_code");
        final int _cursorIndexOfSubErrorCode = CursorUtil.getColumnIndex(_cursor, "sub_error_code");
        final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndex(_cursor, "error_msg");
        final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndex(_cursor, "update_time");
        final int _cursorIndexOfIgnoreSpaceLogic = CursorUtil.getColumnIndex(_cursor, "ignore_space_logic");
        final int _cursorIndexOfServerMd5 = CursorUtil.getColumnIndex(_cursor, "server_md5");
        final int _cursorIndexOfSubDownloadType = CursorUtil.getColumnIndex(_cursor, "sub_download_type");
        final int _cursorIndexOfIsSupportRange = CursorUtil.getColumnIndex(_cursor, "download_support_range");
        final int _cursorIndexOfUserRoute = CursorUtil.getColumnIndex(_cursor, "user_route");
        // With a positive limit the list never holds more than limit items.
        final ArrayList<CloudIOFile> _result = new ArrayList<CloudIOFile>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final CloudIOFile _item;
          _item = new CloudIOFile();
          final String _tmpRecordId;
          if (_cursor.isNull(_cursorIndexOfRecordId)) {
            _tmpRecordId = null;
          } else {
            _tmpRecordId = _cursor.getString(_cursorIndexOfRecordId);
          }
          _item.setRecordId(_tmpRecordId);
          final String _tmpModule;
          if (_cursor.isNull(_cursorIndexOfModule)) {
            _tmpModule = null;
          } else {
            _tmpModule = _cursor.getString(_cursorIndexOfModule);
          }
          // Each item's module equals the argument.
          _item.setModule(_tmpModule);
          final String _tmpZone;
          if (_cursor.isNull(_cursorIndexOfZone)) {
            _tmpZone = null;
          } else {
            _tmpZone = _cursor.getString(_cursorIndexOfZone);
          }
          _item.setZone(_tmpZone);
          final int _tmpType;
          _tmpType = _cursor.getInt(_cursorIndexOfType);
          _item.setType(_tmpType);
          final String _tmpFileUri;
          if (_cursor.isNull(_cursorIndexOfFileUri)) {
            _tmpFileUri = null;
          } else {
            _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
          }
          _item.setFileUri(_tmpFileUri);
          final String _tmpMd5;
          if (_cursor.isNull(_cursorIndexOfMd5)) {
            _tmpMd5 = null;
          } else {
            _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
          }
          _item.setMd5(_tmpMd5);
          final String _tmpCloudId;
          if (_cursor.isNull(_cursorIndexOfCloudId)) {
            _tmpCloudId = null;
          } else {
            _tmpCloudId = _cursor.getString(_cursorIndexOfCloudId);
          }
          _item.setCloudId(_tmpCloudId);
          final String _tmpFilePath;
          if (_cursor.isNull(_cursorIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
          }
          _item.setFilePath(_tmpFilePath);
          final String _tmpShareInfo;
          if (_cursor.isNull(_cursorIndexOfShareInfo)) {
            _tmpShareInfo = null;
          } else {
            _tmpShareInfo = _cursor.getString(_cursorIndexOfShareInfo);
          }
          _item.setShareInfo(_tmpShareInfo);
          final String _tmpCacheUri;
          if (_cursor.isNull(_cursorIndexOfCacheUri)) {
            _tmpCacheUri = null;
          } else {
            _tmpCacheUri = _cursor.getString(_cursorIndexOfCacheUri);
          }
          _item.setCacheUri(_tmpCacheUri);
          final String _tmpCloudThumbInfo;
          if (_cursor.isNull(_cursorIndexOfCloudThumbInfo)) {
            _tmpCloudThumbInfo = null;
          } else {
            _tmpCloudThumbInfo = _cursor.getString(_cursorIndexOfCloudThumbInfo);
          }
          _item.setCloudThumbInfo(_tmpCloudThumbInfo);
          final int _tmpPriority;
          _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
          _item.setPriority(_tmpPriority);
          final String _tmpExtra;
          if (_cursor.isNull(_cursorIndexOfExtra)) {
            _tmpExtra = null;
          } else {
            _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
          }
          _item.setExtra(_tmpExtra);
          final String _tmpServerExtra;
          if (_cursor.isNull(_cursorIndexOfServerExtra)) {
            _tmpServerExtra = null;
          } else {
            _tmpServerExtra = _cursor.getString(_cursorIndexOfServerExtra);
          }
          _item.setServerExtra(_tmpServerExtra);
          final String _tmpCheckPayload;
          if (_cursor.isNull(_cursorIndexOfCheckPayload)) {
            _tmpCheckPayload = null;
          } else {
            _tmpCheckPayload = _cursor.getString(_cursorIndexOfCheckPayload);
          }
          _item.setCheckPayload(_tmpCheckPayload);
          final int _tmpLimitType;
          _tmpLimitType = _cursor.getInt(_cursorIndexOfLimitType);
          _item.setLimitType(_tmpLimitType);
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _item.setId(_tmpId);
          final long _tmpFileSize;
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmpFileSize);
          final int _tmpStatus;
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
          _item.setStatus(_tmpStatus);
          final String _tmpSliceRuleId;
          if (_cursor.isNull(_cursorIndexOfSliceRuleId)) {
            _tmpSliceRuleId = null;
          } else {
            _tmpSliceRuleId = _cursor.getString(_cursorIndexOfSliceRuleId);
          }
          _item.setSliceRuleId(_tmpSliceRuleId);
          final String _tmpSpaceId;
          if (_cursor.isNull(_cursorIndexOfSpaceId)) {
            _tmpSpaceId = null;
          } else {
            _tmpSpaceId = _cursor.getString(_cursorIndexOfSpaceId);
          }
          _item.setSpaceId(_tmpSpaceId);
          final String _tmpIoUrl;
          if (_cursor.isNull(_cursorIndexOfIoUrl)) {
            _tmpIoUrl = null;
          } else {
            _tmpIoUrl = _cursor.getString(_cursorIndexOfIoUrl);
          }
          _item.setIoUrl(_tmpIoUrl);
          final String _tmpCompleteUrl;
          if (_cursor.isNull(_cursorIndexOfCompleteUrl)) {
            _tmpCompleteUrl = null;
          } else {
            _tmpCompleteUrl = _cursor.getString(_cursorIndexOfCompleteUrl);
          }
          _item.setCompleteUrl(_tmpCompleteUrl);
          final int _tmpErrorCode;
          _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
          _item.setErrorCode(_tmpErrorCode);
          final int _tmpSubErrorCode;
          _tmpSubErrorCode = _cursor.getInt(_cursorIndexOfSubErrorCode);
          _item.setSubErrorCode(_tmpSubErrorCode);
          final String _tmpErrorMsg;
          if (_cursor.isNull(_cursorIndexOfErrorMsg)) {
            _tmpErrorMsg = null;
          } else {
            _tmpErrorMsg = _cursor.getString(_cursorIndexOfErrorMsg);
          }
          _item.setErrorMsg(_tmpErrorMsg);
          final long _tmpUpdateTime;
          _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
          _item.setUpdateTime(_tmpUpdateTime);
          final int _tmpIgnoreSpaceLogic;
          _tmpIgnoreSpaceLogic = _cursor.getInt(_cursorIndexOfIgnoreSpaceLogic);
          _item.setIgnoreSpaceLogic(_tmpIgnoreSpaceLogic);
          final String _tmpServerMd5;
          if (_cursor.isNull(_cursorIndexOfServerMd5)) {
            _tmpServerMd5 = null;
          } else {
            _tmpServerMd5 = _cursor.getString(_cursorIndexOfServerMd5);
          }
          _item.setServerMd5(_tmpServerMd5);
          final int _tmpSubDownloadType;
          _tmpSubDownloadType = _cursor.getInt(_cursorIndexOfSubDownloadType);
          _item.setSubDownloadType(_tmpSubDownloadType);
          final int _tmpIsSupportRange;
          _tmpIsSupportRange = _cursor.getInt(_cursorIndexOfIsSupportRange);
          _item.setIsSupportRange(_tmpIsSupportRange);
          final String _tmpUserRoute;
          if (_cursor.isNull(_cursorIndexOfUserRoute)) {
            _tmpUserRoute = null;
          } else {
            _tmpUserRoute = _cursor.getString(_cursorIndexOfUserRoute);
          }
          _item.setUserRoute(_tmpUserRoute);
          _result.add(_item);
        }
        // Marked successful after the loop.
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Eight String values to set come first, then module and zone at 9 and 10, then type, fileUri,
   * md5 and shareInfo at indices 11 to 14.
   */
  @Override
  public int updateInitInfo(String spaceId, String cloudId, String checkPayload, String ioUrl,
      String completeUrl, String userRoute, String serverExtra, String sliceRuleId, String module,
      String zone, int type, String fileUri, String md5, String shareInfo) {
    // Same sequence as the other updates, through updateInfoByUriStatement, with eight nullable
    // Strings ahead of the six identity values.
    database.assertNotSuspendingTransaction();
    // Acquired by no other method.
    final SupportSQLiteStatement _stmt = updateInfoByUriStatement.acquire();
    final SupportSQLiteStatement _program = _stmt;
    int _argIndex = 1;
    // Each of the eight leading Strings has its own null branch, so any of them can be NULL
    // independently of the others.
    if (spaceId == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, spaceId);
    }
    _argIndex = 2;
    if (cloudId == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, cloudId);
    }
    _argIndex = 3;
    if (checkPayload == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, checkPayload);
    }
    _argIndex = 4;
    if (ioUrl == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, ioUrl);
    }
    _argIndex = 5;
    if (completeUrl == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, completeUrl);
    }
    // userRoute binds at index 6 here; updateSliceRuleIdAndUserRoute binds its userRoute at index
    // 2 instead.
    _argIndex = 6;
    if (userRoute == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, userRoute);
    }
    _argIndex = 7;
    if (serverExtra == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, serverExtra);
    }
    // sliceRuleId binds at index 8 here, while updateSliceRuleId and updateSliceRuleIdAndUserRoute
    // bind theirs at index 1.
    _argIndex = 8;
    if (sliceRuleId == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, sliceRuleId);
    }
    // module at index 9 starts the identity values.
    _argIndex = 9;
    if (module == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, module);
    }
    _argIndex = 10;
    if (zone == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, zone);
    }
    _argIndex = 11;
    // type binds as a long at index 11, the only non-String slot.
    _program.bindLong(_argIndex, type);
    _argIndex = 12;
    if (fileUri == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, fileUri);
    }
    _argIndex = 13;
    if (md5 == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, md5);
    }
    _argIndex = 14;
    if (shareInfo == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, shareInfo);
    }
    database.beginTransaction();
    try {
      // Returns the changed-row count.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      updateInfoByUriStatement.release(_stmt);
    }
  }

  /**
   * Binds module, zone, type, filePath, md5, cloudId, thumbInfo and shareInfo at indices 1 to 8 of
   * the statement from deleteByPathStatement. It returns the row count that executeUpdateDelete
   * reports. It takes the same arguments as queryFilesByPath and binds them in the same order.
   */
  @Override
  public int deleteByPath(int type, String module, String zone, String filePath, String md5,
      String cloudId, String thumbInfo, String shareInfo) {
    database.assertNotSuspendingTransaction();
    // Acquired by no other method.
    final SupportSQLiteStatement _stmt = deleteByPathStatement.acquire();
    final SupportSQLiteStatement _program = _stmt;
    int _argIndex = 1;
    // A null module binds NULL.
    if (module == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, module);
    }
    _argIndex = 2;
    if (zone == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, zone);
    }
    _argIndex = 3;
    // type, the first Java parameter, binds at index 3.
    _program.bindLong(_argIndex, type);
    _argIndex = 4;
    if (filePath == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, filePath);
    }
    _argIndex = 5;
    if (md5 == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, md5);
    }
    _argIndex = 6;
    if (cloudId == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, cloudId);
    }
    _argIndex = 7;
    if (thumbInfo == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, thumbInfo);
    }
    _argIndex = 8;
    if (shareInfo == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, shareInfo);
    }
    database.beginTransaction();
    try {
      // 0 means the statement changed no row.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      deleteByPathStatement.release(_stmt);
    }
  }

  /**
   * Lists rows equal to all six arguments: module, zone, type, file_uri, md5 and share_info.
   * Unlike queryFilesByPath, it does not compare file_path, cloud_id or thumb_info, so rows that
   * differ only in those columns all come back. A null in any String argument gives an empty list.
   */
  @Override
  public ArrayList<CloudIOFile> queryFilesByUri(int type, String module, String zone,
      String fileUri, String md5, String shareInfo) {
    // The ? marks follow the order in which deleteByUri binds: module, zone, type, file_uri, md5,
    // share_info.
    final String _sql = "select * from CloudIOFile where module=? and zone=? and type=? and file_uri=? and md5=? and share_info=?";
    // Six slots, one per ? mark.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (module == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, module);
    }
    _argIndex = 2;
    if (zone == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, zone);
    }
    _argIndex = 3;
    // type, the first Java parameter, binds at index 3.
    _statement.bindLong(_argIndex, type);
    _argIndex = 4;
    if (fileUri == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileUri);
    }
    _argIndex = 5;
    if (md5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, md5);
    }
    _argIndex = 6;
    if (shareInfo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, shareInfo);
    }
    // Checked after binding and before the transaction.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Same mapping as queryReleaseFilesByModule follows.
      final Cursor _cursor = DBUtil.query(database, _statement, false);
      try {
        final int _cursorIndexOfRecordId = CursorUtil.getColumnIndex(_cursor, "record_id");
        final int _cursorIndexOfModule = CursorUtil.getColumnIndex(_cursor, "module");
        final int _cursorIndexOfZone = CursorUtil.getColumnIndex(_cursor, "zone");
        final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
        final int _cursorIndexOfFileUri = CursorUtil.getColumnIndex(_cursor, "file_uri");
        final int _cursorIndexOfMd5 = CursorUtil.getColumnIndex(_cursor, "md5");
        final int _cursorIndexOfCloudId = CursorUtil.getColumnIndex(_cursor, "cloud_id");
        final int _cursorIndexOfFilePath = CursorUtil.getColumnIndex(_cursor, "file_path");
        final int _cursorIndexOfShareInfo = CursorUtil.getColumnIndex(_cursor, "share_info");
        final int _cursorIndexOfCacheUri = CursorUtil.getColumnIndex(_cursor, "cache_uri");
        final int _cursorIndexOfCloudThumbInfo = CursorUtil.getColumnIndex(_cursor, "thumb_info");
        final int _cursorIndexOfPriority = CursorUtil.getColumnIndex(_cursor, "priority");
        final int _cursorIndexOfExtra = CursorUtil.getColumnIndex(_cursor, "extra");
        final int _cursorIndexOfServerExtra = CursorUtil.getColumnIndex(_cursor, "server_extra");
        final int _cursorIndexOfCheckPayload = CursorUtil.getColumnIndex(_cursor, "check_payload");
        final int _cursorIndexOfLimitType = CursorUtil.getColumnIndex(_cursor, "limit_type");
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "_id");
        final int _cursorIndexOfFileSize = CursorUtil.getColumnIndex(_cursor, "file_size");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
        final int _cursorIndexOfSliceRuleId = CursorUtil.getColumnIndex(_cursor, "slice_rule_id");
        final int _cursorIndexOfSpaceId = CursorUtil.getColumnIndex(_cursor, "space_id");
        final int _cursorIndexOfIoUrl = CursorUtil.getColumnIndex(_cursor, "io_url");
        final int _cursorIndexOfCompleteUrl = CursorUtil.getColumnIndex(_cursor, "complete_url");
        final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndex(_cursor, "error_code");
        final int _cursorIndexOfSubErrorCode = CursorUtil.getColumnIndex(_cursor, "sub_error_code");
        final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndex(_cursor, "error_msg");
        final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndex(_cursor, "update_time");
        final int _cursorIndexOfIgnoreSpaceLogic = CursorUtil.getColumnIndex(_cursor, "ignore_space_logic");
        final int _cursorIndexOfServerMd5 = CursorUtil.getColumnIndex(_cursor, "server_md5");
        final int _cursorIndexOfSubDownloadType = CursorUtil.getColumnIndex(_cursor, "sub_download_type");
        final int _cursorIndexOfIsSupportRange = CursorUtil.getColumnIndex(_cursor, "download_support_range");
        final int _cursorIndexOfUserRoute = CursorUtil.getColumnIndex(_cursor, "user_route");
        // Sized to the matching row count; several rows can match.
        final ArrayList<CloudIOFile> _result = new ArrayList<CloudIOFile>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final CloudIOFile _item;
          _item = new CloudIOFile();
          final String _tmpRecordId;
          if (_cursor.isNull(_cursorIndexOfRecordId)) {
            _tmpRecordId = null;
          } else {
            _tmpRecordId = _cursor.getString(_cursorIndexOfRecordId);
          }
          _item.setRecordId(_tmpRecordId);
          final String _tmpModule;
          if (_cursor.isNull(_cursorIndexOfModule)) {
            _tmpModule = null;
          } else {
            _tmpModule = _cursor.getString(_cursorIndexOfModule);
          }
          _item.setModule(_tmpModule);
          final String _tmpZone;
          if (_cursor.isNull(_cursorIndexOfZone)) {
            _tmpZone = null;
          } else {
            _tmpZone = _cursor.getString(_cursorIndexOfZone);
          }
          _item.setZone(_tmpZone);
          final int _tmpType;
          _tmpType = _cursor.getInt(_cursorIndexOfType);
          _item.setType(_tmpType);
          final String _tmpFileUri;
          if (_cursor.isNull(_cursorIndexOfFileUri)) {
            _tmpFileUri = null;
          } else {
            _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
          }
          // Each item's fileUri equals the fileUri argument.
          _item.setFileUri(_tmpFileUri);
          final String _tmpMd5;
          if (_cursor.isNull(_cursorIndexOfMd5)) {
            _tmpMd5 = null;
          } else {
            _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
          }
          _item.setMd5(_tmpMd5);
          final String _tmpCloudId;
          if (_cursor.isNull(_cursorIndexOfCloudId)) {
            _tmpCloudId = null;
          } else {
            _tmpCloudId = _cursor.getString(_cursorIndexOfCloudId);
          }
          _item.setCloudId(_tmpCloudId);
          final String _tmpFilePath;
          if (_cursor.isNull(_cursorIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
          }
          // file_path is mapped but takes no part in the filter, so it can differ between items.
          _item.setFilePath(_tmpFilePath);
          final String _tmpShareInfo;
          if (_cursor.isNull(_cursorIndexOfShareInfo)) {
            _tmpShareInfo = null;
          } else {
            _tmpShareInfo = _cursor.getString(_cursorIndexOfShareInfo);
          }
          _item.setShareInfo(_tmpShareInfo);
          final String _tmpCacheUri;
          if (_cursor.isNull(_cursorIndexOfCacheUri)) {
            _tmpCacheUri = null;
          } else {
            _tmpCacheUri = _cursor.getString(_cursorIndexOfCacheUri);
          }
          _item.setCacheUri(_tmpCacheUri);
          final String _tmpCloudThumbInfo;
          if (_cursor.isNull(_cursorIndexOfCloudThumbInfo)) {
            _tmpCloudThumbInfo = null;
          } else {
            _tmpCloudThumbInfo = _cursor.getString(_cursorIndexOfCloudThumbInfo);
          }
          _item.setCloudThumbInfo(_tmpCloudThumbInfo);
          final int _tmpPriority;
          _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
          _item.setPriority(_tmpPriority);
          final String _tmpExtra;
          if (_cursor.isNull(_cursorIndexOfExtra)) {
            _tmpExtra = null;
          } else {
            _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
          }
          _item.setExtra(_tmpExtra);
          final String _tmpServerExtra;
          if (_cursor.isNull(_cursorIndexOfServerExtra)) {
            _tmpServerExtra = null;
          } else {
            _tmpServerExtra = _cursor.getString(_cursorIndexOfServerExtra);
          }
          _item.setServerExtra(_tmpServerExtra);
          final String _tmpCheckPayload;
          if (_cursor.isNull(_cursorIndexOfCheckPayload)) {
            _tmpCheckPayload = null;
          } else {
            _tmpCheckPayload = _cursor.getString(_cursorIndexOfCheckPayload);
          }
          _item.setCheckPayload(_tmpCheckPayload);
          final int _tmpLimitType;
          _tmpLimitType = _cursor.getInt(_cursorIndexOfLimitType);
          _item.setLimitType(_tmpLimitType);
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _item.setId(_tmpId);
          final long _tmpFileSize;
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmpFileSize);
          final int _tmpStatus;
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
          _item.setStatus(_tmpStatus);
          final String _tmpSliceRuleId;
          if (_cursor.isNull(_cursorIndexOfSliceRuleId)) {
            _tmpSliceRuleId = null;
          } else {
            _tmpSliceRuleId = _cursor.getString(_cursorIndexOfSliceRuleId);
          }
          _item.setSliceRuleId(_tmpSliceRuleId);
          final String _tmpSpaceId;
          if (_cursor.isNull(_cursorIndexOfSpaceId)) {
            _tmpSpaceId = null;
          } else {
            _tmpSpaceId = _cursor.getString(_cursorIndexOfSpaceId);
          }
          _item.setSpaceId(_tmpSpaceId);
          final String _tmpIoUrl;
          if (_cursor.isNull(_cursorIndexOfIoUrl)) {
            _tmpIoUrl = null;
          } else {
            _tmpIoUrl = _cursor.getString(_cursorIndexOfIoUrl);
          }
          _item.setIoUrl(_tmpIoUrl);
          final String _tmpCompleteUrl;
          if (_cursor.isNull(_cursorIndexOfCompleteUrl)) {
            _tmpCompleteUrl = null;
          } else {
            _tmpCompleteUrl = _cursor.getString(_cursorIndexOfCompleteUrl);
          }
          _item.setCompleteUrl(_tmpCompleteUrl);
          final int _tmpErrorCode;
          _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
          _item.setErrorCode(_tmpErrorCode);
          final int _tmpSubErrorCode;
          _tmpSubErrorCode = _cursor.getInt(_cursorIndexOfSubErrorCode);
          _item.setSubErrorCode(_tmpSubErrorCode);
          final String _tmpErrorMsg;
          if (_cursor.isNull(_cursorIndexOfErrorMsg)) {
            _tmpErrorMsg = null;
          } else {
            _tmpErrorMsg = _cursor.getString(_cursorIndexOfErrorMsg);
          }
          _item.setErrorMsg(_tmpErrorMsg);
          final long _tmpUpdateTime;
          _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
          _item.setUpdateTime(_tmpUpdateTime);
          final int _tmpIgnoreSpaceLogic;
          _tmpIgnoreSpaceLogic = _cursor.getInt(_cursorIndexOfIgnoreSpaceLogic);
          _item.setIgnoreSpaceLogic(_tmpIgnoreSpaceLogic);
          final String _tmpServerMd5;
          if (_cursor.isNull(_cursorIndexOfServerMd5)) {
            _tmpServerMd5 = null;
          } else {
            _tmpServerMd5 = _cursor.getString(_cursorIndexOfServerMd5);
          }
          _item.setServerMd5(_tmpServerMd5);
          final int _tmpSubDownloadType;
          _tmpSubDownloadType = _cursor.getInt(_cursorIndexOfSubDownloadType);
          _item.setSubDownloadType(_tmpSubDownloadType);
          final int _tmpIsSupportRange;
          _tmpIsSupportRange = _cursor.getInt(_cursorIndexOfIsSupportRange);
          _item.setIsSupportRange(_tmpIsSupportRange);
          final String _tmpUserRoute;
          if (_cursor.isNull(_cursorIndexOfUserRoute)) {
            _tmpUserRoute = null;
          } else {
            _tmpUserRoute = _cursor.getString(_cursorIndexOfUserRoute);
          }
          _item.setUserRoute(_tmpUserRoute);
          _result.add(_item);
        }
        // Marked successful after the loop.
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Binds status, errorCode, subErrorCode, errorMsg and updateTime at 1 to 5, then module, zone,
   * type, fileUri, md5 and shareInfo at 6 to 11, into the statement from
   * updateStatusByUriStatement. It returns the row count that executeUpdateDelete reports.
   * updateFileErrorState binds the same first five values, followed by the eight path-style
   * identity values.
   */
  @Override
  public int updateFileStatus(int status, int errorCode, int subErrorCode, String errorMsg,
      long updateTime, String module, String zone, int type, String fileUri, String md5,
      String shareInfo) {
    database.assertNotSuspendingTransaction();
    // Acquired by no other method.
    final SupportSQLiteStatement _stmt = updateStatusByUriStatement.acquire();
    final SupportSQLiteStatement _program = _stmt;
    int _argIndex = 1;
    // The three codes bind as longs at indices 1 to 3.
    _program.bindLong(_argIndex, status);
    _argIndex = 2;
    _program.bindLong(_argIndex, errorCode);
    _argIndex = 3;
    _program.bindLong(_argIndex, subErrorCode);
    _argIndex = 4;
    // errorMsg binds NULL when null.
    if (errorMsg == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, errorMsg);
    }
    _argIndex = 5;
    // Unlike in update, no priority, extra or recordId follow updateTime, so the identity values
    // begin at index 6.
    _program.bindLong(_argIndex, updateTime);
    _argIndex = 6;
    if (module == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, module);
    }
    _argIndex = 7;
    if (zone == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, zone);
    }
    _argIndex = 8;
    _program.bindLong(_argIndex, type);
    _argIndex = 9;
    if (fileUri == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, fileUri);
    }
    _argIndex = 10;
    if (md5 == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, md5);
    }
    _argIndex = 11;
    if (shareInfo == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, shareInfo);
    }
    database.beginTransaction();
    try {
      // Returns the changed-row count.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      updateStatusByUriStatement.release(_stmt);
    }
  }

  /**
   * Binds module at index 1 and zone at index 2 of the statement from
   * deleteByModuleAndZoneStatement and returns the row count that executeUpdateDelete reports.
   */
  @Override
  public int deleteByModuleZone(String module, String zone) {
    database.assertNotSuspendingTransaction();
    // Acquired by no other method.
    final SupportSQLiteStatement _stmt = deleteByModuleAndZoneStatement.acquire();
    final SupportSQLiteStatement _program = _stmt;
    int _argIndex = 1;
    // A null module binds NULL.
    if (module == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, module);
    }
    _argIndex = 2;
    // A null zone binds NULL.
    if (zone == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, zone);
    }
    database.beginTransaction();
    try {
      // 0 means the statement changed no row.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      deleteByModuleAndZoneStatement.release(_stmt);
    }
  }

  /**
   * Binds the same five status values as updateFileStatus at 1 to 5, then module, zone, type,
   * filePath, md5, cloudId, thumbInfo and shareInfo at 6 to 13, into the statement from
   * updateStatusByPathStatement. It returns the row count that executeUpdateDelete reports.
   */
  @Override
  public int updateFileErrorState(int status, int errorCode, int subErrorCode, String errorMsg,
      long updateTime, String module, String zone, int type, String filePath, String md5,
      String cloudId, String thumbInfo, String shareInfo) {
    database.assertNotSuspendingTransaction();
    // Acquired by no other method.
    final SupportSQLiteStatement _stmt = updateStatusByPathStatement.acquire();
    final SupportSQLiteStatement _program = _stmt;
    int _argIndex = 1;
    // The three codes bind as longs at indices 1 to 3.
    _program.bindLong(_argIndex, status);
    _argIndex = 2;
    _program.bindLong(_argIndex, errorCode);
    _argIndex = 3;
    _program.bindLong(_argIndex, subErrorCode);
    _argIndex = 4;
    if (errorMsg == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, errorMsg);
    }
    _argIndex = 5;
    // updateTime binds as a long at index 5.
    _program.bindLong(_argIndex, updateTime);
    _argIndex = 6;
    // The eight identity values start with module at index 6.
    if (module == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, module);
    }
    _argIndex = 7;
    if (zone == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, zone);
    }
    _argIndex = 8;
    _program.bindLong(_argIndex, type);
    _argIndex = 9;
    if (filePath == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, filePath);
    }
    _argIndex = 10;
    if (md5 == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, md5);
    }
    _argIndex = 11;
    // cloudId binds at index 11; updateFileStatus has no such slot.
    if (cloudId == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, cloudId);
    }
    _argIndex = 12;
    if (thumbInfo == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, thumbInfo);
    }
    _argIndex = 13;
    if (shareInfo == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, shareInfo);
    }
    database.beginTransaction();
    try {
      // Returns the changed-row count.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      updateStatusByPathStatement.release(_stmt);
    }
  }

  /**
   * Binds module, zone, type, fileUri, md5 and shareInfo at indices 1 to 6 of the statement from
   * deleteByUriStatement, the same values and order that queryFilesByUri uses. It returns the row
   * count that executeUpdateDelete reports.
   */
  @Override
  public int deleteByUri(int type, String module, String zone, String fileUri, String md5,
      String shareInfo) {
    database.assertNotSuspendingTransaction();
    // Acquired by no other method.
    final SupportSQLiteStatement _stmt = deleteByUriStatement.acquire();
    final SupportSQLiteStatement _program = _stmt;
    int _argIndex = 1;
    // A null module binds NULL.
    if (module == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, module);
    }
    _argIndex = 2;
    if (zone == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, zone);
    }
    _argIndex = 3;
    // type, the first Java parameter, binds at index 3.
    _program.bindLong(_argIndex, type);
    _argIndex = 4;
    if (fileUri == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, fileUri);
    }
    _argIndex = 5;
    if (md5 == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, md5);
    }
    _argIndex = 6;
    if (shareInfo == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, shareInfo);
    }
    database.beginTransaction();
    try {
      // 0 means the statement changed no row.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      deleteByUriStatement.release(_stmt);
    }
  }

  /**
   * Lists every row of one module and zone, with no status, type or space_id filter;
   * queryReleaseFilesByModuleZone adds those filters. A null module or a null zone returns an
   * empty list.
   */
  @Override
  public ArrayList<CloudIOFile> queryFilesByModuleZone(String module, String zone) {
    // Two ? marks, module then zone, in the same order as the Java parameters.
    final String _sql = "select * from CloudIOFile where module=? and zone=?";
    // Two slots, one per ? mark.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (module == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, module);
    }
    _argIndex = 2;
    // A null zone binds NULL and matches no row.
    if (zone == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, zone);
    }
    // Checked after binding and before the transaction.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Same mapping as queryReleaseFilesByModule follows.
      final Cursor _cursor = DBUtil.query(database, _statement, false);
      try {
        final int _cursorIndexOfRecordId = CursorUtil.getColumnIndex(_cursor, "record_id");
        final int _cursorIndexOfModule = CursorUtil.getColumnIndex(_cursor, "module");
        final int _cursorIndexOfZone = CursorUtil.getColumnIndex(_cursor, "zone");
        final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
        final int _cursorIndexOfFileUri = CursorUtil.getColumnIndex(_cursor, "file_uri");
        final int _cursorIndexOfMd5 = CursorUtil.getColumnIndex(_cursor, "md5");
        final int _cursorIndexOfCloudId = CursorUtil.getColumnIndex(_cursor, "cloud_id");
        final int _cursorIndexOfFilePath = CursorUtil.getColumnIndex(_cursor, "file_path");
        final int _cursorIndexOfShareInfo = CursorUtil.getColumnIndex(_cursor, "share_info");
        final int _cursorIndexOfCacheUri = CursorUtil.getColumnIndex(_cursor, "cache_uri");
        final int _cursorIndexOfCloudThumbInfo = CursorUtil.getColumnIndex(_cursor, "thumb_info");
        final int _cursorIndexOfPriority = CursorUtil.getColumnIndex(_cursor, "priority");
        final int _cursorIndexOfExtra = CursorUtil.getColumnIndex(_cursor, "extra");
        final int _cursorIndexOfServerExtra = CursorUtil.getColumnIndex(_cursor, "server_extra");
        final int _cursorIndexOfCheckPayload = CursorUtil.getColumnIndex(_cursor, "check_payload");
        final int _cursorIndexOfLimitType = CursorUtil.getColumnIndex(_cursor, "limit_type");
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "_id");
        final int _cursorIndexOfFileSize = CursorUtil.getColumnIndex(_cursor, "file_size");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
        final int _cursorIndexOfSliceRuleId = CursorUtil.getColumnIndex(_cursor, "slice_rule_id");
        final int _cursorIndexOfSpaceId = CursorUtil.getColumnIndex(_cursor, "space_id");
        final int _cursorIndexOfIoUrl = CursorUtil.getColumnIndex(_cursor, "io_url");
        final int _cursorIndexOfCompleteUrl = CursorUtil.getColumnIndex(_cursor, "complete_url");
        final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndex(_cursor, "error_code");
        final int _cursorIndexOfSubErrorCode = CursorUtil.getColumnIndex(_cursor, "sub_error_code");
        final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndex(_cursor, "error_msg");
        final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndex(_cursor, "update_time");
        final int _cursorIndexOfIgnoreSpaceLogic = CursorUtil.getColumnIndex(_cursor, "ignore_space_logic");
        final int _cursorIndexOfServerMd5 = CursorUtil.getColumnIndex(_cursor, "server_md5");
        final int _cursorIndexOfSubDownloadType = CursorUtil.getColumnIndex(_cursor, "sub_download_type");
        final int _cursorIndexOfIsSupportRange = CursorUtil.getColumnIndex(_cursor, "download_support_range");
        final int _cursorIndexOfUserRoute = CursorUtil.getColumnIndex(_cursor, "user_route");
        // Sized to the matching row count.
        final ArrayList<CloudIOFile> _result = new ArrayList<CloudIOFile>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final CloudIOFile _item;
          _item = new CloudIOFile();
          final String _tmpRecordId;
          if (_cursor.isNull(_cursorIndexOfRecordId)) {
            _tmpRecordId = null;
          } else {
            _tmpRecordId = _cursor.getString(_cursorIndexOfRecordId);
          }
          _item.setRecordId(_tmpRecordId);
          final String _tmpModule;
          if (_cursor.isNull(_cursorIndexOfModule)) {
            _tmpModule = null;
          } else {
            _tmpModule = _cursor.getString(_cursorIndexOfModule);
          }
          // Each item's module equals the module argument.
          _item.setModule(_tmpModule);
          final String _tmpZone;
          if (_cursor.isNull(_cursorIndexOfZone)) {
            _tmpZone = null;
          } else {
            _tmpZone = _cursor.getString(_cursorIndexOfZone);
          }
          // Each item's zone equals the zone argument.
          _item.setZone(_tmpZone);
          final int _tmpType;
          _tmpType = _cursor.getInt(_cursorIndexOfType);
          _item.setType(_tmpType);
          final String _tmpFileUri;
          if (_cursor.isNull(_cursorIndexOfFileUri)) {
            _tmpFileUri = null;
          } else {
            _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
          }
          _item.setFileUri(_tmpFileUri);
          final String _tmpMd5;
          if (_cursor.isNull(_cursorIndexOfMd5)) {
            _tmpMd5 = null;
          } else {
            _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
          }
          _item.setMd5(_tmpMd5);
          final String _tmpCloudId;
          if (_cursor.isNull(_cursorIndexOfCloudId)) {
            _tmpCloudId = null;
          } else {
            _tmpCloudId = _cursor.getString(_cursorIndexOfCloudId);
          }
          _item.setCloudId(_tmpCloudId);
          final String _tmpFilePath;
          if (_cursor.isNull(_cursorIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
          }
          _item.setFilePath(_tmpFilePath);
          final String _tmpShareInfo;
          if (_cursor.isNull(_cursorIndexOfShareInfo)) {
            _tmpShareInfo = null;
          } else {
            _tmpShareInfo = _cursor.getString(_cursorIndexOfShareInfo);
          }
          _item.setShareInfo(_tmpShareInfo);
          final String _tmpCacheUri;
          if (_cursor.isNull(_cursorIndexOfCacheUri)) {
            _tmpCacheUri = null;
          } else {
            _tmpCacheUri = _cursor.getString(_cursorIndexOfCacheUri);
          }
          _item.setCacheUri(_tmpCacheUri);
          final String _tmpCloudThumbInfo;
          if (_cursor.isNull(_cursorIndexOfCloudThumbInfo)) {
            _tmpCloudThumbInfo = null;
          } else {
            _tmpCloudThumbInfo = _cursor.getString(_cursorIndexOfCloudThumbInfo);
          }
          _item.setCloudThumbInfo(_tmpCloudThumbInfo);
          final int _tmpPriority;
          _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
          _item.setPriority(_tmpPriority);
          final String _tmpExtra;
          if (_cursor.isNull(_cursorIndexOfExtra)) {
            _tmpExtra = null;
          } else {
            _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
          }
          _item.setExtra(_tmpExtra);
          final String _tmpServerExtra;
          if (_cursor.isNull(_cursorIndexOfServerExtra)) {
            _tmpServerExtra = null;
          } else {
            _tmpServerExtra = _cursor.getString(_cursorIndexOfServerExtra);
          }
          _item.setServerExtra(_tmpServerExtra);
          final String _tmpCheckPayload;
          if (_cursor.isNull(_cursorIndexOfCheckPayload)) {
            _tmpCheckPayload = null;
          } else {
            _tmpCheckPayload = _cursor.getString(_cursorIndexOfCheckPayload);
          }
          _item.setCheckPayload(_tmpCheckPayload);
          final int _tmpLimitType;
          _tmpLimitType = _cursor.getInt(_cursorIndexOfLimitType);
          _item.setLimitType(_tmpLimitType);
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _item.setId(_tmpId);
          final long _tmpFileSize;
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmpFileSize);
          final int _tmpStatus;
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
          _item.setStatus(_tmpStatus);
          final String _tmpSliceRuleId;
          if (_cursor.isNull(_cursorIndexOfSliceRuleId)) {
            _tmpSliceRuleId = null;
          } else {
            _tmpSliceRuleId = _cursor.getString(_cursorIndexOfSliceRuleId);
          }
          _item.setSliceRuleId(_tmpSliceRuleId);
          final String _tmpSpaceId;
          if (_cursor.isNull(_cursorIndexOfSpaceId)) {
            _tmpSpaceId = null;
          } else {
            _tmpSpaceId = _cursor.getString(_cursorIndexOfSpaceId);
          }
          _item.setSpaceId(_tmpSpaceId);
          final String _tmpIoUrl;
          if (_cursor.isNull(_cursorIndexOfIoUrl)) {
            _tmpIoUrl = null;
          } else {
            _tmpIoUrl = _cursor.getString(_cursorIndexOfIoUrl);
          }
          _item.setIoUrl(_tmpIoUrl);
          final String _tmpCompleteUrl;
          if (_cursor.isNull(_cursorIndexOfCompleteUrl)) {
            _tmpCompleteUrl = null;
          } else {
            _tmpCompleteUrl = _cursor.getString(_cursorIndexOfCompleteUrl);
          }
          _item.setCompleteUrl(_tmpCompleteUrl);
          final int _tmpErrorCode;
          _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
          _item.setErrorCode(_tmpErrorCode);
          final int _tmpSubErrorCode;
          _tmpSubErrorCode = _cursor.getInt(_cursorIndexOfSubErrorCode);
          _item.setSubErrorCode(_tmpSubErrorCode);
          final String _tmpErrorMsg;
          if (_cursor.isNull(_cursorIndexOfErrorMsg)) {
            _tmpErrorMsg = null;
          } else {
            _tmpErrorMsg = _cursor.getString(_cursorIndexOfErrorMsg);
          }
          _item.setErrorMsg(_tmpErrorMsg);
          final long _tmpUpdateTime;
          _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
          _item.setUpdateTime(_tmpUpdateTime);
          final int _tmpIgnoreSpaceLogic;
          _tmpIgnoreSpaceLogic = _cursor.getInt(_cursorIndexOfIgnoreSpaceLogic);
          _item.setIgnoreSpaceLogic(_tmpIgnoreSpaceLogic);
          final String _tmpServerMd5;
          if (_cursor.isNull(_cursorIndexOfServerMd5)) {
            _tmpServerMd5 = null;
          } else {
            _tmpServerMd5 = _cursor.getString(_cursorIndexOfServerMd5);
          }
          _item.setServerMd5(_tmpServerMd5);
          final int _tmpSubDownloadType;
          _tmpSubDownloadType = _cursor.getInt(_cursorIndexOfSubDownloadType);
          _item.setSubDownloadType(_tmpSubDownloadType);
          final int _tmpIsSupportRange;
          _tmpIsSupportRange = _cursor.getInt(_cursorIndexOfIsSupportRange);
          _item.setIsSupportRange(_tmpIsSupportRange);
          final String _tmpUserRoute;
          if (_cursor.isNull(_cursorIndexOfUserRoute)) {
            _tmpUserRoute = null;
          } else {
            _tmpUserRoute = _cursor.getString(_cursorIndexOfUserRoute);
          }
          _item.setUserRoute(_tmpUserRoute);
          _result.add(_item);
        }
        // Marked successful after the loop.
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      // Ends the read transaction after the cursor is closed.
      database.endTransaction();
    }
  }
}

/*
 * Stores, changes and reads rows of the CloudIOFile table through one Room database, as the
 * hand-written implementation of CloudIOFileDao. New rows go through an insertion adapter.
 * Fixed-shape updates and deletes go through statement holders that the constructor builds once
 * and each method acquires and releases per call. Selects acquire a pooled RoomSQLiteQuery, bind
 * it, walk the cursor and copy each row column by column into a new CloudIOFile. Every method does
 * its work inside its own beginTransaction and endTransaction pair on the shared database field
 * and marks success only after the work has finished, so a failure rolls that call back. The
 * interface decides which arguments arrive, while the bind position numbers here decide which
 * placeholder each one fills.
 */
package com.jalrovik.cloudslice;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.RoomDatabase;

import com.heytap.cloudkit.libcommon.db.CloudDataBase;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * All fields are final and assigned once in the constructor. Anything that differs between calls,
 * such as bound values, cursors and result lists, lives in locals of the method that needs it, so
 * no call passes data to a later call through this object.
 */
public final class CloudFileDaoImpl2 implements CloudIOFileDao {
   /**
    * Typed as RoomDatabase, although the constructor only accepts a CloudDataBase, which therefore
    * has to be a RoomDatabase subtype for the assignment to compile. Every method opens, marks and
    * ends its transaction on this object. When a caller has already opened a transaction on the
    * same database, the calls here nest inside it and commit only when that outer transaction
    * does.
    */
   public final RoomDatabase database;

   /**
    * Only insertFile calls it, and the long that insertAndReturnId returns goes straight back to
    * insertFile's caller. It is built on the same database whose transaction insertFile opens
    * around the call.
    */
   public final CloudTransferRecordInsertAdapter insertAdapter;

   /**
    * Each of the statement fields below is used by exactly one method, and the field names do not
    * follow those methods. For example, updateSliceRuleId uses updateSpaceIdStatement and
    * updateFileSpace uses updateTypeStatement. Read the method body before changing or
    * reusing a field.
    */
   public final CloudTransferRecordDeleteQuery updateFileInfoStatement;

   /**
    * Acquired and released only by updateExitInfo, which fills seventeen positions: eight from int
    * or long arguments and nine from nullable strings. The SQL this holder carries must take its
    * parameters in that same order, because the method binds by position number alone.
    */
   public final CloudIOFileUpdateQuery updateStatusStatement;

   /**
    * Serves updateFileErrorState, which fills thirteen positions. Positions 1, 2, 3, 5 and 8 come
    * from numbers and the other eight from nullable strings.
    */
   public final CloudIOFileMixedQuery updateSpaceStatement;

   /**
    * Serves updateCloudIOFile, which fills seventeen positions. The numbers sit at 1, 2, 3, 5, 6,
    * 9 and 12, and the long fileSize is the one at 5.
    */
   public final CloudKeyValueQuery updateUrlStatement;

   /**
    * Serves update, the widest writer here at eighteen positions. Its two long arguments land at
    * positions 5 and 10.
    */
   public final CloudTransferRecordUpdateQuery updateTaskStatement;

   /**
    * Filled with eight positions: one int at position 5 and nullable strings at the other seven.
    */
   public final CloudTransferRecordDeleteQuery updateTypeStatement;

   /**
    * Serves updateFileSize, which fills seven positions: a long at position 1, an int at position
    * 4 and strings elsewhere.
    */
   public final CloudIOFileUpdateQuery updateRouteStatement;

   /**
    * Serves updateFileCheckPayload, which fills eight positions with the int at position 5.
    */
   public final CloudIOFileMixedQuery updateMd5Statement;

   /**
    * Serves updateSliceRuleIdAndUserRoute, which fills eight positions with the int at position 5.
    */
   public final CloudKeyValueQuery updateZoneStatement;

   /**
    * Serves updateFileCompleteUrl, which fills eight positions: the int at position 5 and nullable
    * strings elsewhere.
    */
   public final CloudTransferRecordUpdateQuery updateModuleStatement;

   /**
    * Serves updateInitInfo, which fills fourteen positions. Only position 11 is numeric.
    */
   public final CloudTransferRecordDeleteQuery updateCloudIdStatement;

   /**
    * Filled with nine positions. The int at position 4 is the only number; the rest are nullable
    * strings.
    */
   public final CloudIOFileUpdateQuery updateSpaceIdStatement;

   /**
    * Serves updateFileCacheUri, which fills nine positions with the int at position 4.
    */
   public final CloudIOFileMixedQuery updateErrorStatement;

   /**
    * Serves saveCloudIOFile, which fills ten positions: a long at position 2, an int at position 5
    * and strings elsewhere.
    */
   public final CloudKeyValueQuery updateRecordStatement;

   /**
    * Serves deleteByUri, which fills six positions with the int at position 3.
    */
   public final CloudTransferRecordUpdateQuery updateLimitStatement;

   /**
    * Serves deleteByPath, which fills eight positions with the int at position 3.
    */
   public final CloudTransferRecordDeleteQuery updateExtraStatement;

   /**
    * Serves deleteByModule, which binds a single string position.
    */
   public final CloudIOFileUpdateQuery deleteByModuleStatement;

   /**
    * Serves deleteByModuleZone, which binds two string positions.
    */
   public final CloudIOFileMixedQuery deleteBySpaceStatement;

   /**
    * Serves deleteAll, which binds nothing before executing.
    */
   public final CloudTransferRecordUpdateQuery deleteAllStatement;

  /**
   * Builds the insertion adapter and all nineteen statement holders up front on the one database.
   * No method creates a holder lazily, and each holder lasts as long as this DAO. Every holder
   * receives the database and an int; this class only passes the int along and never reads it
   * afterwards.
   */
  public CloudFileDaoImpl2(@NonNull final CloudDataBase __db) {
    this.database = __db;
    this.insertAdapter = new CloudTransferRecordInsertAdapter(__db, 0);
    // This is the holder updateFileStatus acquires. It fills eleven positions, with numbers at 1,
    // 2, 3, 5 and 8.
    this.updateFileInfoStatement = new CloudTransferRecordDeleteQuery(__db, 10);
    this.updateStatusStatement = new CloudIOFileUpdateQuery(__db, 9);
    this.updateSpaceStatement = new CloudIOFileMixedQuery(__db, 9);
    this.updateUrlStatement = new CloudKeyValueQuery(__db, 10);
    this.updateTaskStatement = new CloudTransferRecordUpdateQuery(__db, 11);
    this.updateTypeStatement = new CloudTransferRecordDeleteQuery(__db, 11);
    this.updateRouteStatement = new CloudIOFileUpdateQuery(__db, 10);
    this.updateMd5Statement = new CloudIOFileMixedQuery(__db, 10);
    this.updateZoneStatement = new CloudKeyValueQuery(__db, 8);
    this.updateModuleStatement = new CloudTransferRecordUpdateQuery(__db, 8);
    this.updateCloudIdStatement = new CloudTransferRecordDeleteQuery(__db, 8);
    this.updateSpaceIdStatement = new CloudIOFileUpdateQuery(__db, 7);
    this.updateErrorStatement = new CloudIOFileMixedQuery(__db, 7);
    this.updateRecordStatement = new CloudKeyValueQuery(__db, 9);
    this.updateLimitStatement = new CloudTransferRecordUpdateQuery(__db, 9);
    this.updateExtraStatement = new CloudTransferRecordDeleteQuery(__db, 9);
    this.deleteByModuleStatement = new CloudIOFileUpdateQuery(__db, 8);
    this.deleteBySpaceStatement = new CloudIOFileMixedQuery(__db, 8);
    this.deleteAllStatement = new CloudTransferRecordUpdateQuery(__db, 10);
  }

  /**
   * Inserts one CloudIOFile through the adapter and returns the long id the adapter reports for
   * it. The insert runs in its own transaction. If the adapter throws, the success mark is never
   * set, endTransaction rolls the insert back, and the exception reaches the caller with no id
   * returned.
   */
  @Override
  public long insertFile(@NonNull final CloudIOFile record) {
    // Room throws IllegalStateException here when the call comes from a coroutine context
    // inherited from a suspending transaction that this blocking call cannot join. Doing the check
    // before anything else means a failing call has opened no transaction and changed nothing.
    this.database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      final long _result = this.insertAdapter.insertAndReturnId(record);
      // The id is held in a local before success is marked, so the finally can end the transaction
      // and the id still reaches the caller. Without setTransactionSuccessful, endTransaction
      // would discard the new row.
      database.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both paths, so the transaction opened above is closed whether the insert returned
      // or threw.
      database.endTransaction();
    }
  }

  /**
   * Runs the held statement once with nine bound values and returns the count that
   * executeUpdateDelete reports, which is 0 when no row is affected. Strings are bound through a
   * null check and the single int goes in through bindLong. The position number next to each value
   * decides which placeholder it fills, not the parameter name, so editing the order here rebinds
   * columns without any compile error.
   */
  @Override
  public int updateSliceRuleId(@Nullable final String info, @Nullable final String zone,
      @Nullable final String module, final int type, @Nullable final String fileUri,
      @Nullable final String startTime, @Nullable final String cloudId,
      @Nullable final String md5, @Nullable final String share_info) {
    this.database.assertNotSuspendingTransaction();
    // The statement belongs to the holder. It is used only between this acquire and the release in
    // the finally below, and no reference to it should be kept past that release.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.updateSpaceIdStatement.acquire();
    // The same object seen as a SupportSQLiteProgram, the interface that carries the bind methods.
    // Values bound through it stay on _stmt and are used by the executeUpdateDelete below.
    final androidx.sqlite.db.SupportSQLiteProgram _program = _stmt;
    int _argIndex = 1;
    // A null string is bound as SQL NULL instead of being skipped, so every position receives a
    // value and later positions keep their numbers. Android's SQLite binding rejects a null passed
    // to bindString with an IllegalArgumentException, which is why each string goes through this
    // check.
    if (info == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, info);
    }
    _argIndex = 2;
    if (zone == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, zone);
    }
    _argIndex = 3;
    if (module == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, module);
    }
    _argIndex = 4;
    // The int widens to long because bindLong is the integer binder that SQLite offers. For
    // example, type 3 is stored at position 4 as the INTEGER 3.
    _program.bindLong(_argIndex, type);
    _argIndex = 5;
    if (fileUri == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, fileUri);
    }
    _argIndex = 6;
    if (startTime == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, startTime);
    }
    _argIndex = 7;
    if (cloudId == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, cloudId);
    }
    _argIndex = 8;
    if (md5 == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, md5);
    }
    _argIndex = 9;
    if (share_info == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, share_info);
    }
    // The transaction starts only once all nine values are bound, so the binding above touches no
    // table data.
    database.beginTransaction();
    try {
      // The count covers only the rows this execution changed. For example, if the held WHERE
      // clause matches two rows, the caller gets 2.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      // Handing the statement back after endTransaction means the holder receives it only once
      // both the execution and its transaction have finished.
      this.updateSpaceIdStatement.release(_stmt);
    }
  }

  /**
   * Fills seventeen positions and returns the affected-row count. Eight arguments are numbers and
   * can never become NULL; the nine strings become NULL when null. With this many same-typed
   * neighbours, swapping two string parameters still compiles and silently writes each value into
   * the other's placeholder, so check the position numbers against the held SQL when editing.
   */
  @Override
  public int updateExitInfo(final int id, final int errorMsg, final int limitType,
      @Nullable final String endTime, final long urls, final int progress,
      @Nullable final String startTime, @Nullable final String cloudId, @Nullable final String md5,
      final int cloudThumbInfo, final int status, @Nullable final String shareInfo,
      @Nullable final String zone, final int type, @Nullable final String module,
      @Nullable final String payRoute, @Nullable final String extra) {
    this.database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.updateStatusStatement.acquire();
    final androidx.sqlite.db.SupportSQLiteProgram _program = _stmt;
    int _argIndex = 1;
    // The first of eight numeric bindings. Ints such as this one reach SQLite as 64-bit integers
    // with the same value.
    _program.bindLong(_argIndex, id);
    _argIndex = 2;
    _program.bindLong(_argIndex, errorMsg);
    _argIndex = 3;
    _program.bindLong(_argIndex, limitType);
    _argIndex = 4;
    if (endTime == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, endTime);
    }
    _argIndex = 5;
    // urls is a long, so values beyond int range keep every bit. For example, 5000000000 is bound
    // unchanged at position 5, which an int parameter could not carry.
    _program.bindLong(_argIndex, urls);
    _argIndex = 6;
    _program.bindLong(_argIndex, progress);
    _argIndex = 7;
    if (startTime == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, startTime);
    }
    _argIndex = 8;
    if (cloudId == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, cloudId);
    }
    _argIndex = 9;
    if (md5 == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, md5);
    }
    _argIndex = 10;
    _program.bindLong(_argIndex, cloudThumbInfo);
    _argIndex = 11;
    // status at position 11 is an int. Negative values bind as negative INTEGERs, with no
    // clamping.
    _program.bindLong(_argIndex, status);
    _argIndex = 12;
    if (shareInfo == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, shareInfo);
    }
    _argIndex = 13;
    if (zone == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, zone);
    }
    _argIndex = 14;
    _program.bindLong(_argIndex, type);
    _argIndex = 15;
    if (module == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, module);
    }
    _argIndex = 16;
    if (payRoute == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, payRoute);
    }
    _argIndex = 17;
    if (extra == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, extra);
    }
    // If executing the held SQL throws, for instance on a constraint failure, the success mark
    // below is skipped and endTransaction rolls back. The caller then sees the exception rather
    // than a 0.
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      this.updateStatusStatement.release(_stmt);
    }
  }

  /**
   * Returns every row whose update_time is strictly below the long passed as statusStr, each
   * copied into a new CloudIOFile, in the order SQLite produces them. For example, rows at 100,
   * 200 and 300 with a threshold of 200 give one item, the row at 100; the row exactly at 200 is
   * left out. No match gives an empty list, and the method never returns null.
   */
  @Override
  public ArrayList<CloudIOFile> queryExpiredFiles(final long statusStr) {
    // The 1 passed with the SQL equals the number of ? in it. Change both together, as every query
    // below does (count passes 0 for none).
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM CloudIOFile WHERE update_time < ?", 1);
    int _argIndex = 1;
    // Bound with bindLong, so thresholds beyond int range keep full precision. update_time is read
    // back below with getLong for the same reason.
    _statement.bindLong(_argIndex, statusStr);
    this.database.assertNotSuspendingTransaction();
    // Even this read runs in a transaction, which keeps every row the cursor hands out drawn from
    // one database state while the loop below walks it.
    this.database.beginTransaction();
    try {
      // The Cursor itself is the local named _cursorIndexOfRecordId. The int locals named
      // cursorIndexOf... below are column positions within it, and the two families differ only by
      // the leading underscore.
      final Cursor _cursorIndexOfRecordId = androidx.room.util.DBUtil.query(this.database, _statement, false);
      try {
        // Each column position is looked up by name once, before the loop, so every row is then
        // read by index. getColumnIndexOrThrow throws IllegalArgumentException for a column the
        // result lacks, which turns a schema mismatch into an error instead of silent nulls. In
        // that case the transaction ends without its success mark.
        final int cursorIndexOfRecordId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "record_id");
        final int cursorIndexOfModule = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "module");
        final int cursorIndexOfZone = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "zone");
        final int cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "type");
        final int cursorIndexOfFileUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "file_uri");
        final int cursorIndexOfMd5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "md5");
        final int cursorIndexOfCloudId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "cloud_id");
        final int cursorIndexOfFilePath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "file_path");
        final int cursorIndexOfShareInfo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "share_info");
        final int cursorIndexOfCacheUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "cache_uri");
        // The thumb_info column feeds setCloudThumbInfo. The column and the setter are spelled
        // differently, so rename both together.
        final int cursorIndexOfCloudThumbInfo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "thumb_info");
        final int cursorIndexOfPriority = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "priority");
        final int cursorIndexOfExtra = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "extra");
        final int cursorIndexOfServerExtra = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "server_extra");
        final int cursorIndexOfCheckPayload = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "check_payload");
        final int cursorIndexOfLimitType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "limit_type");
        // _id is the column later copied into setId with getLong. queryUnSuccessUploadFiles
        // filters on the same column with _id > ?.
        final int cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "_id");
        final int cursorIndexOfFileSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "file_size");
        final int cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "status");
        final int cursorIndexOfSliceRuleId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "slice_rule_id");
        final int cursorIndexOfSpaceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "space_id");
        final int cursorIndexOfIoUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "io_url");
        final int cursorIndexOfCompleteUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "complete_url");
        final int cursorIndexOfErrorCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "error_code");
        final int cursorIndexOfSubErrorCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "sub_error_code");
        final int cursorIndexOfErrorMsg = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "error_msg");
        final int cursorIndexOfUpdateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "update_time");
        final int cursorIndexOfIgnoreSpaceLogic = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "ignore_space_logic");
        final int cursorIndexOfServerMd5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "server_md5");
        final int cursorIndexOfSubDownloadType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "sub_download_type");
        // download_support_range is read into setIsSupportRange. The column name and the setter
        // name do not match word for word.
        final int cursorIndexOfIsSupportRange = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "download_support_range");
        final int cursorIndexOfUserRoute = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "user_route");
        // Sized to the row count so that adding items never regrows the backing array. On an
        // SQLite cursor, getCount makes the cursor count every matching row before the loop
        // begins.
        final ArrayList<CloudIOFile> _result = new ArrayList<CloudIOFile>(_cursorIndexOfRecordId.getCount());
        // The cursor starts before the first row, so the body runs exactly once per row. For an
        // empty result it never runs, and the empty list is returned.
        while(_cursorIndexOfRecordId.moveToNext()) {
          final CloudIOFile _item;
          // A fresh object is created per row. Items share no instance with each other or with
          // earlier calls, so a caller can change one without affecting the rest.
          _item = new CloudIOFile();
          final String _tmpRecordId;
          // Text columns are checked with isNull first, so a SQL NULL becomes a Java null. The
          // same check-then-getString pair repeats for every String field below, and a new text
          // column needs the same pair.
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfRecordId)) {
            _tmpRecordId = null;
          } else {
            _tmpRecordId = _cursorIndexOfRecordId.getString(cursorIndexOfRecordId);
          }
          _item.setRecordId(_tmpRecordId);
          final String _tmpModule;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfModule)) {
            _tmpModule = null;
          } else {
            _tmpModule = _cursorIndexOfRecordId.getString(cursorIndexOfModule);
          }
          _item.setModule(_tmpModule);
          final String _tmpZone;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfZone)) {
            _tmpZone = null;
          } else {
            _tmpZone = _cursorIndexOfRecordId.getString(cursorIndexOfZone);
          }
          _item.setZone(_tmpZone);
          // Numeric columns are read directly with getInt or getLong and get no isNull check. A
          // NULL stored there arrives as whatever value the cursor returns for it, which is 0 on
          // Android's SQLite cursor, not as a null.
          _item.setType(_cursorIndexOfRecordId.getInt(cursorIndexOfType));
          final String _tmpFileUri;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfFileUri)) {
            _tmpFileUri = null;
          } else {
            _tmpFileUri = _cursorIndexOfRecordId.getString(cursorIndexOfFileUri);
          }
          _item.setFileUri(_tmpFileUri);
          final String _tmpMd5;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfMd5)) {
            _tmpMd5 = null;
          } else {
            _tmpMd5 = _cursorIndexOfRecordId.getString(cursorIndexOfMd5);
          }
          _item.setMd5(_tmpMd5);
          final String _tmpCloudId;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCloudId)) {
            _tmpCloudId = null;
          } else {
            _tmpCloudId = _cursorIndexOfRecordId.getString(cursorIndexOfCloudId);
          }
          _item.setCloudId(_tmpCloudId);
          final String _tmpFilePath;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = _cursorIndexOfRecordId.getString(cursorIndexOfFilePath);
          }
          _item.setFilePath(_tmpFilePath);
          final String _tmpShareInfo;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfShareInfo)) {
            _tmpShareInfo = null;
          } else {
            _tmpShareInfo = _cursorIndexOfRecordId.getString(cursorIndexOfShareInfo);
          }
          _item.setShareInfo(_tmpShareInfo);
          final String _tmpCacheUri;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCacheUri)) {
            _tmpCacheUri = null;
          } else {
            _tmpCacheUri = _cursorIndexOfRecordId.getString(cursorIndexOfCacheUri);
          }
          _item.setCacheUri(_tmpCacheUri);
          final String _tmpCloudThumbInfo;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCloudThumbInfo)) {
            _tmpCloudThumbInfo = null;
          } else {
            _tmpCloudThumbInfo = _cursorIndexOfRecordId.getString(cursorIndexOfCloudThumbInfo);
          }
          _item.setCloudThumbInfo(_tmpCloudThumbInfo);
          _item.setPriority(_cursorIndexOfRecordId.getInt(cursorIndexOfPriority));
          final String _tmpExtra;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfExtra)) {
            _tmpExtra = null;
          } else {
            _tmpExtra = _cursorIndexOfRecordId.getString(cursorIndexOfExtra);
          }
          _item.setExtra(_tmpExtra);
          final String _tmpServerExtra;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfServerExtra)) {
            _tmpServerExtra = null;
          } else {
            _tmpServerExtra = _cursorIndexOfRecordId.getString(cursorIndexOfServerExtra);
          }
          _item.setServerExtra(_tmpServerExtra);
          final String _tmpCheckPayload;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCheckPayload)) {
            _tmpCheckPayload = null;
          } else {
            _tmpCheckPayload = _cursorIndexOfRecordId.getString(cursorIndexOfCheckPayload);
          }
          _item.setCheckPayload(_tmpCheckPayload);
          _item.setLimitType(_cursorIndexOfRecordId.getInt(cursorIndexOfLimitType));
          // _id and file_size are read as longs. status, priority, limit_type, type and the two
          // error codes are read as ints, so those columns must hold values within int range to be
          // read back unchanged.
          _item.setId(_cursorIndexOfRecordId.getLong(cursorIndexOfId));
          _item.setFileSize(_cursorIndexOfRecordId.getLong(cursorIndexOfFileSize));
          _item.setStatus(_cursorIndexOfRecordId.getInt(cursorIndexOfStatus));
          final String _tmpSliceRuleId;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfSliceRuleId)) {
            _tmpSliceRuleId = null;
          } else {
            _tmpSliceRuleId = _cursorIndexOfRecordId.getString(cursorIndexOfSliceRuleId);
          }
          _item.setSliceRuleId(_tmpSliceRuleId);
          final String _tmpSpaceId;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfSpaceId)) {
            _tmpSpaceId = null;
          } else {
            _tmpSpaceId = _cursorIndexOfRecordId.getString(cursorIndexOfSpaceId);
          }
          _item.setSpaceId(_tmpSpaceId);
          final String _tmpIoUrl;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfIoUrl)) {
            _tmpIoUrl = null;
          } else {
            _tmpIoUrl = _cursorIndexOfRecordId.getString(cursorIndexOfIoUrl);
          }
          _item.setIoUrl(_tmpIoUrl);
          final String _tmpCompleteUrl;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCompleteUrl)) {
            _tmpCompleteUrl = null;
          } else {
            _tmpCompleteUrl = _cursorIndexOfRecordId.getString(cursorIndexOfCompleteUrl);
          }
          _item.setCompleteUrl(_tmpCompleteUrl);
          _item.setErrorCode(_cursorIndexOfRecordId.getInt(cursorIndexOfErrorCode));
          _item.setSubErrorCode(_cursorIndexOfRecordId.getInt(cursorIndexOfSubErrorCode));
          final String _tmpErrorMsg;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfErrorMsg)) {
            _tmpErrorMsg = null;
          } else {
            _tmpErrorMsg = _cursorIndexOfRecordId.getString(cursorIndexOfErrorMsg);
          }
          _item.setErrorMsg(_tmpErrorMsg);
          // update_time, the column this query filters on, comes back with getLong. Each returned
          // item therefore holds the exact value that compared below the threshold.
          _item.setUpdateTime(_cursorIndexOfRecordId.getLong(cursorIndexOfUpdateTime));
          _item.setIgnoreSpaceLogic(_cursorIndexOfRecordId.getInt(cursorIndexOfIgnoreSpaceLogic));
          final String _tmpServerMd5;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfServerMd5)) {
            _tmpServerMd5 = null;
          } else {
            _tmpServerMd5 = _cursorIndexOfRecordId.getString(cursorIndexOfServerMd5);
          }
          _item.setServerMd5(_tmpServerMd5);
          _item.setSubDownloadType(_cursorIndexOfRecordId.getInt(cursorIndexOfSubDownloadType));
          _item.setIsSupportRange(_cursorIndexOfRecordId.getInt(cursorIndexOfIsSupportRange));
          final String _tmpUserRoute;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfUserRoute)) {
            _tmpUserRoute = null;
          } else {
            _tmpUserRoute = _cursorIndexOfRecordId.getString(cursorIndexOfUserRoute);
          }
          _item.setUserRoute(_tmpUserRoute);
          _result.add(_item);
        }
        // Reaching this line means every row mapped without an exception. Only then is the read
        // transaction marked successful.
        database.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the query object released in this inner finally, before the
        // outer finally ends the transaction. No cursor stays open once the transaction it read
        // under has ended.
        _cursorIndexOfRecordId.close();
        // release returns the object to Room's shared pool of RoomSQLiteQuery instances, where
        // another query may take it. _statement must not be touched after this line.
        _statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns rows whose module equals the given module, no more than the int passed as zone allows.
   * For example, five matching rows with zone 3 give three of them, and zone 0 gives an empty
   * list. A negative zone removes the cap, since SQLite treats a negative LIMIT as no limit. A
   * null module binds NULL, and module = NULL is never true, so the result is then empty even for
   * rows whose module is NULL.
   */
  @Override
  public ArrayList<CloudIOFile> queryFilesByLimit(final int zone, @Nullable final String module) {
    // Two placeholders: the first compares module and the second is the LIMIT value.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM CloudIOFile WHERE module =? limit ?", 2);
    int _argIndex = 1;
    if (module == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, module);
    }
    _argIndex = 2;
    // Bound as an integer, so LIMIT gets a plain number rather than text. For example, 10 allows
    // up to ten rows.
    _statement.bindLong(_argIndex, zone);
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // The row mapping below is the same as in queryExpiredFiles. A column added to the entity has
      // to be added in every query method.
      final Cursor _cursorIndexOfRecordId = androidx.room.util.DBUtil.query(this.database, _statement, false);
      try {
        // Thirty-two column positions are looked up. If SELECT * returns a column that is not in
        // this list, nothing reads that column and its value is dropped.
        final int cursorIndexOfRecordId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "record_id");
        final int cursorIndexOfModule = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "module");
        final int cursorIndexOfZone = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "zone");
        final int cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "type");
        final int cursorIndexOfFileUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "file_uri");
        final int cursorIndexOfMd5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "md5");
        final int cursorIndexOfCloudId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "cloud_id");
        final int cursorIndexOfFilePath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "file_path");
        final int cursorIndexOfShareInfo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "share_info");
        final int cursorIndexOfCacheUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "cache_uri");
        final int cursorIndexOfCloudThumbInfo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "thumb_info");
        final int cursorIndexOfPriority = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "priority");
        final int cursorIndexOfExtra = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "extra");
        final int cursorIndexOfServerExtra = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "server_extra");
        final int cursorIndexOfCheckPayload = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "check_payload");
        final int cursorIndexOfLimitType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "limit_type");
        final int cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "_id");
        final int cursorIndexOfFileSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "file_size");
        final int cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "status");
        final int cursorIndexOfSliceRuleId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "slice_rule_id");
        final int cursorIndexOfSpaceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "space_id");
        final int cursorIndexOfIoUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "io_url");
        final int cursorIndexOfCompleteUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "complete_url");
        final int cursorIndexOfErrorCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "error_code");
        final int cursorIndexOfSubErrorCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "sub_error_code");
        final int cursorIndexOfErrorMsg = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "error_msg");
        final int cursorIndexOfUpdateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "update_time");
        final int cursorIndexOfIgnoreSpaceLogic = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "ignore_space_logic");
        final int cursorIndexOfServerMd5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "server_md5");
        final int cursorIndexOfSubDownloadType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "sub_download_type");
        final int cursorIndexOfIsSupportRange = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "download_support_range");
        final int cursorIndexOfUserRoute = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "user_route");
        // With a LIMIT in place, this count never exceeds the bound limit when that value is zero
        // or more, so the list stays small even for a large table.
        final ArrayList<CloudIOFile> _result = new ArrayList<CloudIOFile>(_cursorIndexOfRecordId.getCount());
        while(_cursorIndexOfRecordId.moveToNext()) {
          final CloudIOFile _item;
          _item = new CloudIOFile();
          final String _tmpRecordId;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfRecordId)) {
            _tmpRecordId = null;
          } else {
            _tmpRecordId = _cursorIndexOfRecordId.getString(cursorIndexOfRecordId);
          }
          _item.setRecordId(_tmpRecordId);
          final String _tmpModule;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfModule)) {
            _tmpModule = null;
          } else {
            _tmpModule = _cursorIndexOfRecordId.getString(cursorIndexOfModule);
          }
          // Every returned module equals the bound module text. SQLite compares text with binary
          // collation unless the column declares another, so "A" and "a" count as different
          // modules.
          _item.setModule(_tmpModule);
          final String _tmpZone;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfZone)) {
            _tmpZone = null;
          } else {
            _tmpZone = _cursorIndexOfRecordId.getString(cursorIndexOfZone);
          }
          _item.setZone(_tmpZone);
          // type is read with getInt. The rows here were not filtered by type, so items may carry
          // different types.
          _item.setType(_cursorIndexOfRecordId.getInt(cursorIndexOfType));
          final String _tmpFileUri;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfFileUri)) {
            _tmpFileUri = null;
          } else {
            _tmpFileUri = _cursorIndexOfRecordId.getString(cursorIndexOfFileUri);
          }
          _item.setFileUri(_tmpFileUri);
          final String _tmpMd5;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfMd5)) {
            _tmpMd5 = null;
          } else {
            _tmpMd5 = _cursorIndexOfRecordId.getString(cursorIndexOfMd5);
          }
          _item.setMd5(_tmpMd5);
          final String _tmpCloudId;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCloudId)) {
            _tmpCloudId = null;
          } else {
            _tmpCloudId = _cursorIndexOfRecordId.getString(cursorIndexOfCloudId);
          }
          _item.setCloudId(_tmpCloudId);
          final String _tmpFilePath;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = _cursorIndexOfRecordId.getString(cursorIndexOfFilePath);
          }
          _item.setFilePath(_tmpFilePath);
          final String _tmpShareInfo;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfShareInfo)) {
            _tmpShareInfo = null;
          } else {
            _tmpShareInfo = _cursorIndexOfRecordId.getString(cursorIndexOfShareInfo);
          }
          _item.setShareInfo(_tmpShareInfo);
          final String _tmpCacheUri;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCacheUri)) {
            _tmpCacheUri = null;
          } else {
            _tmpCacheUri = _cursorIndexOfRecordId.getString(cursorIndexOfCacheUri);
          }
          _item.setCacheUri(_tmpCacheUri);
          final String _tmpCloudThumbInfo;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCloudThumbInfo)) {
            _tmpCloudThumbInfo = null;
          } else {
            _tmpCloudThumbInfo = _cursorIndexOfRecordId.getString(cursorIndexOfCloudThumbInfo);
          }
          _item.setCloudThumbInfo(_tmpCloudThumbInfo);
          // priority is an int column copied as it is. Nothing in this query sorts by it, so the
          // list order does not follow priority.
          _item.setPriority(_cursorIndexOfRecordId.getInt(cursorIndexOfPriority));
          final String _tmpExtra;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfExtra)) {
            _tmpExtra = null;
          } else {
            _tmpExtra = _cursorIndexOfRecordId.getString(cursorIndexOfExtra);
          }
          _item.setExtra(_tmpExtra);
          final String _tmpServerExtra;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfServerExtra)) {
            _tmpServerExtra = null;
          } else {
            _tmpServerExtra = _cursorIndexOfRecordId.getString(cursorIndexOfServerExtra);
          }
          _item.setServerExtra(_tmpServerExtra);
          final String _tmpCheckPayload;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCheckPayload)) {
            _tmpCheckPayload = null;
          } else {
            _tmpCheckPayload = _cursorIndexOfRecordId.getString(cursorIndexOfCheckPayload);
          }
          _item.setCheckPayload(_tmpCheckPayload);
          _item.setLimitType(_cursorIndexOfRecordId.getInt(cursorIndexOfLimitType));
          _item.setId(_cursorIndexOfRecordId.getLong(cursorIndexOfId));
          _item.setFileSize(_cursorIndexOfRecordId.getLong(cursorIndexOfFileSize));
          _item.setStatus(_cursorIndexOfRecordId.getInt(cursorIndexOfStatus));
          final String _tmpSliceRuleId;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfSliceRuleId)) {
            _tmpSliceRuleId = null;
          } else {
            _tmpSliceRuleId = _cursorIndexOfRecordId.getString(cursorIndexOfSliceRuleId);
          }
          _item.setSliceRuleId(_tmpSliceRuleId);
          final String _tmpSpaceId;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfSpaceId)) {
            _tmpSpaceId = null;
          } else {
            _tmpSpaceId = _cursorIndexOfRecordId.getString(cursorIndexOfSpaceId);
          }
          _item.setSpaceId(_tmpSpaceId);
          final String _tmpIoUrl;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfIoUrl)) {
            _tmpIoUrl = null;
          } else {
            _tmpIoUrl = _cursorIndexOfRecordId.getString(cursorIndexOfIoUrl);
          }
          _item.setIoUrl(_tmpIoUrl);
          final String _tmpCompleteUrl;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCompleteUrl)) {
            _tmpCompleteUrl = null;
          } else {
            _tmpCompleteUrl = _cursorIndexOfRecordId.getString(cursorIndexOfCompleteUrl);
          }
          _item.setCompleteUrl(_tmpCompleteUrl);
          // error_code and, on the next line, sub_error_code are both ints read without a null
          // check.
          _item.setErrorCode(_cursorIndexOfRecordId.getInt(cursorIndexOfErrorCode));
          _item.setSubErrorCode(_cursorIndexOfRecordId.getInt(cursorIndexOfSubErrorCode));
          final String _tmpErrorMsg;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfErrorMsg)) {
            _tmpErrorMsg = null;
          } else {
            _tmpErrorMsg = _cursorIndexOfRecordId.getString(cursorIndexOfErrorMsg);
          }
          _item.setErrorMsg(_tmpErrorMsg);
          _item.setUpdateTime(_cursorIndexOfRecordId.getLong(cursorIndexOfUpdateTime));
          _item.setIgnoreSpaceLogic(_cursorIndexOfRecordId.getInt(cursorIndexOfIgnoreSpaceLogic));
          final String _tmpServerMd5;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfServerMd5)) {
            _tmpServerMd5 = null;
          } else {
            _tmpServerMd5 = _cursorIndexOfRecordId.getString(cursorIndexOfServerMd5);
          }
          _item.setServerMd5(_tmpServerMd5);
          _item.setSubDownloadType(_cursorIndexOfRecordId.getInt(cursorIndexOfSubDownloadType));
          _item.setIsSupportRange(_cursorIndexOfRecordId.getInt(cursorIndexOfIsSupportRange));
          final String _tmpUserRoute;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfUserRoute)) {
            _tmpUserRoute = null;
          } else {
            _tmpUserRoute = _cursorIndexOfRecordId.getString(cursorIndexOfUserRoute);
          }
          // user_route is the last of the thirty-two mapped columns. The item is added to the list
          // only after all of them are set, so no half-filled item is ever returned.
          _item.setUserRoute(_tmpUserRoute);
          _result.add(_item);
        }
        // The read is marked successful only after the last row is in the list. An exception
        // during mapping skips this, and the partly built list is discarded.
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursorIndexOfRecordId.close();
        _statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns rows that pass four filters and a cap: status differs from one bound value, type
   * equals another, space_id is neither empty nor NULL, _id is above a bound id, and LIMIT bounds
   * the count. For example, an id of 12 leaves out rows with _id 12 and below, so rows from 13
   * onward are the candidates. No match gives an empty list.
   */
  @Override
  public ArrayList<CloudIOFile> queryUnSuccessUploadFiles(final int status, final int limit,
      final int type, final long id) {
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("select * from CloudIOFile where status !=? and type=? and space_id !=? and _id > (?) LIMIT (?)", 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, status);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    // Position 3 takes an empty-string literal rather than an argument. space_id != '' drops rows
    // whose space_id is empty, and because any comparison with NULL is not true, rows whose
    // space_id is NULL are dropped as well.
    _statement.bindString(_argIndex, "");
    _argIndex = 4;
    // _id > (?) is a strict comparison, and the parentheses around the placeholder change nothing.
    // For example, 12 keeps _id 13 and above.
    _statement.bindLong(_argIndex, id);
    _argIndex = 5;
    // The fifth value is the LIMIT. A value of 0 gives an empty list, and a negative value removes
    // the cap.
    _statement.bindLong(_argIndex, type);
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      final Cursor _cursorIndexOfRecordId = androidx.room.util.DBUtil.query(this.database, _statement, false);
      try {
        final int cursorIndexOfRecordId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "record_id");
        final int cursorIndexOfModule = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "module");
        final int cursorIndexOfZone = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "zone");
        final int cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "type");
        final int cursorIndexOfFileUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "file_uri");
        final int cursorIndexOfMd5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "md5");
        final int cursorIndexOfCloudId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "cloud_id");
        final int cursorIndexOfFilePath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "file_path");
        final int cursorIndexOfShareInfo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "share_info");
        final int cursorIndexOfCacheUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "cache_uri");
        final int cursorIndexOfCloudThumbInfo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "thumb_info");
        final int cursorIndexOfPriority = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "priority");
        final int cursorIndexOfExtra = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "extra");
        final int cursorIndexOfServerExtra = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "server_extra");
        final int cursorIndexOfCheckPayload = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "check_payload");
        final int cursorIndexOfLimitType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "limit_type");
        final int cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "_id");
        final int cursorIndexOfFileSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "file_size");
        final int cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "status");
        final int cursorIndexOfSliceRuleId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "slice_rule_id");
        final int cursorIndexOfSpaceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "space_id");
        final int cursorIndexOfIoUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "io_url");
        final int cursorIndexOfCompleteUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "complete_url");
        final int cursorIndexOfErrorCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "error_code");
        final int cursorIndexOfSubErrorCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "sub_error_code");
        final int cursorIndexOfErrorMsg = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "error_msg");
        final int cursorIndexOfUpdateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "update_time");
        final int cursorIndexOfIgnoreSpaceLogic = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "ignore_space_logic");
        final int cursorIndexOfServerMd5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "server_md5");
        final int cursorIndexOfSubDownloadType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "sub_download_type");
        final int cursorIndexOfIsSupportRange = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "download_support_range");
        final int cursorIndexOfUserRoute = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "user_route");
        // The list is never larger than the LIMIT value when that value is zero or more, because
        // SQLite stops producing rows there.
        final ArrayList<CloudIOFile> _result = new ArrayList<CloudIOFile>(_cursorIndexOfRecordId.getCount());
        while(_cursorIndexOfRecordId.moveToNext()) {
          final CloudIOFile _item;
          _item = new CloudIOFile();
          final String _tmpRecordId;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfRecordId)) {
            _tmpRecordId = null;
          } else {
            _tmpRecordId = _cursorIndexOfRecordId.getString(cursorIndexOfRecordId);
          }
          _item.setRecordId(_tmpRecordId);
          final String _tmpModule;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfModule)) {
            _tmpModule = null;
          } else {
            _tmpModule = _cursorIndexOfRecordId.getString(cursorIndexOfModule);
          }
          _item.setModule(_tmpModule);
          final String _tmpZone;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfZone)) {
            _tmpZone = null;
          } else {
            _tmpZone = _cursorIndexOfRecordId.getString(cursorIndexOfZone);
          }
          _item.setZone(_tmpZone);
          // type was tested for equality in the WHERE clause, so every item carries the same type
          // value.
          _item.setType(_cursorIndexOfRecordId.getInt(cursorIndexOfType));
          final String _tmpFileUri;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfFileUri)) {
            _tmpFileUri = null;
          } else {
            _tmpFileUri = _cursorIndexOfRecordId.getString(cursorIndexOfFileUri);
          }
          _item.setFileUri(_tmpFileUri);
          final String _tmpMd5;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfMd5)) {
            _tmpMd5 = null;
          } else {
            _tmpMd5 = _cursorIndexOfRecordId.getString(cursorIndexOfMd5);
          }
          _item.setMd5(_tmpMd5);
          final String _tmpCloudId;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCloudId)) {
            _tmpCloudId = null;
          } else {
            _tmpCloudId = _cursorIndexOfRecordId.getString(cursorIndexOfCloudId);
          }
          _item.setCloudId(_tmpCloudId);
          final String _tmpFilePath;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = _cursorIndexOfRecordId.getString(cursorIndexOfFilePath);
          }
          _item.setFilePath(_tmpFilePath);
          final String _tmpShareInfo;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfShareInfo)) {
            _tmpShareInfo = null;
          } else {
            _tmpShareInfo = _cursorIndexOfRecordId.getString(cursorIndexOfShareInfo);
          }
          _item.setShareInfo(_tmpShareInfo);
          final String _tmpCacheUri;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCacheUri)) {
            _tmpCacheUri = null;
          } else {
            _tmpCacheUri = _cursorIndexOfRecordId.getString(cursorIndexOfCacheUri);
          }
          _item.setCacheUri(_tmpCacheUri);
          final String _tmpCloudThumbInfo;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCloudThumbInfo)) {
            _tmpCloudThumbInfo = null;
          } else {
            _tmpCloudThumbInfo = _cursorIndexOfRecordId.getString(cursorIndexOfCloudThumbInfo);
          }
          _item.setCloudThumbInfo(_tmpCloudThumbInfo);
          _item.setPriority(_cursorIndexOfRecordId.getInt(cursorIndexOfPriority));
          final String _tmpExtra;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfExtra)) {
            _tmpExtra = null;
          } else {
            _tmpExtra = _cursorIndexOfRecordId.getString(cursorIndexOfExtra);
          }
          _item.setExtra(_tmpExtra);
          final String _tmpServerExtra;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfServerExtra)) {
            _tmpServerExtra = null;
          } else {
            _tmpServerExtra = _cursorIndexOfRecordId.getString(cursorIndexOfServerExtra);
          }
          _item.setServerExtra(_tmpServerExtra);
          final String _tmpCheckPayload;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCheckPayload)) {
            _tmpCheckPayload = null;
          } else {
            _tmpCheckPayload = _cursorIndexOfRecordId.getString(cursorIndexOfCheckPayload);
          }
          _item.setCheckPayload(_tmpCheckPayload);
          _item.setLimitType(_cursorIndexOfRecordId.getInt(cursorIndexOfLimitType));
          _item.setId(_cursorIndexOfRecordId.getLong(cursorIndexOfId));
          _item.setFileSize(_cursorIndexOfRecordId.getLong(cursorIndexOfFileSize));
          // Every item's status differs from the value bound at position 1, because the status !=
          // ? filter removed the equal rows.
          _item.setStatus(_cursorIndexOfRecordId.getInt(cursorIndexOfStatus));
          final String _tmpSliceRuleId;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfSliceRuleId)) {
            _tmpSliceRuleId = null;
          } else {
            _tmpSliceRuleId = _cursorIndexOfRecordId.getString(cursorIndexOfSliceRuleId);
          }
          _item.setSliceRuleId(_tmpSliceRuleId);
          final String _tmpSpaceId;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfSpaceId)) {
            _tmpSpaceId = null;
          } else {
            _tmpSpaceId = _cursorIndexOfRecordId.getString(cursorIndexOfSpaceId);
          }
          // Every item here carries a non-empty, non-null space_id, since the WHERE clause removed
          // both empty and NULL values.
          _item.setSpaceId(_tmpSpaceId);
          final String _tmpIoUrl;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfIoUrl)) {
            _tmpIoUrl = null;
          } else {
            _tmpIoUrl = _cursorIndexOfRecordId.getString(cursorIndexOfIoUrl);
          }
          _item.setIoUrl(_tmpIoUrl);
          final String _tmpCompleteUrl;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCompleteUrl)) {
            _tmpCompleteUrl = null;
          } else {
            _tmpCompleteUrl = _cursorIndexOfRecordId.getString(cursorIndexOfCompleteUrl);
          }
          _item.setCompleteUrl(_tmpCompleteUrl);
          _item.setErrorCode(_cursorIndexOfRecordId.getInt(cursorIndexOfErrorCode));
          _item.setSubErrorCode(_cursorIndexOfRecordId.getInt(cursorIndexOfSubErrorCode));
          final String _tmpErrorMsg;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfErrorMsg)) {
            _tmpErrorMsg = null;
          } else {
            _tmpErrorMsg = _cursorIndexOfRecordId.getString(cursorIndexOfErrorMsg);
          }
          _item.setErrorMsg(_tmpErrorMsg);
          // update_time is copied for every item, although this query does not filter on it.
          _item.setUpdateTime(_cursorIndexOfRecordId.getLong(cursorIndexOfUpdateTime));
          _item.setIgnoreSpaceLogic(_cursorIndexOfRecordId.getInt(cursorIndexOfIgnoreSpaceLogic));
          final String _tmpServerMd5;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfServerMd5)) {
            _tmpServerMd5 = null;
          } else {
            _tmpServerMd5 = _cursorIndexOfRecordId.getString(cursorIndexOfServerMd5);
          }
          _item.setServerMd5(_tmpServerMd5);
          _item.setSubDownloadType(_cursorIndexOfRecordId.getInt(cursorIndexOfSubDownloadType));
          _item.setIsSupportRange(_cursorIndexOfRecordId.getInt(cursorIndexOfIsSupportRange));
          final String _tmpUserRoute;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfUserRoute)) {
            _tmpUserRoute = null;
          } else {
            _tmpUserRoute = _cursorIndexOfRecordId.getString(cursorIndexOfUserRoute);
          }
          _item.setUserRoute(_tmpUserRoute);
          _result.add(_item);
        }
        // Success is marked after the loop, so an exception while copying any row leaves the
        // result unreturned and the transaction unmarked.
        database.setTransactionSuccessful();
        return _result;
      } finally {
        // The pooled query object goes back only after the cursor has closed. Every read in this
        // class keeps this cursor-then-release order.
        _cursorIndexOfRecordId.close();
        _statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Binds eight values into the held statement and returns the number executeUpdateDelete reports,
   * which counts changed and removed rows alike. Seven positions take nullable strings, and
   * position 3 takes the int status.
   */
  @Override
  public int deleteByPath(final int status, @Nullable final String id,
      @Nullable final String module, @Nullable final String type, @Nullable final String zone,
      @Nullable final String symbol, @Nullable final String urls, @Nullable final String cloudId) {
    this.database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.updateExtraStatement.acquire();
    final androidx.sqlite.db.SupportSQLiteProgram _program = _stmt;
    int _argIndex = 1;
    if (id == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, id);
    }
    _argIndex = 2;
    if (module == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, module);
    }
    _argIndex = 3;
    // The only numeric binding, placed between the string positions 2 and 4. Swapping it with a
    // string neighbour would still compile, so the number beside each bind is what decides its
    // placeholder.
    _program.bindLong(_argIndex, status);
    _argIndex = 4;
    if (type == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, type);
    }
    _argIndex = 5;
    if (zone == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, zone);
    }
    _argIndex = 6;
    if (symbol == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, symbol);
    }
    _argIndex = 7;
    if (urls == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, urls);
    }
    _argIndex = 8;
    if (cloudId == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, cloudId);
    }
    // Opened after binding, so the transaction covers only the execution. The count is taken
    // before success is marked.
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      // The statement returns to its holder after the transaction closes, whether the execution
      // succeeded or threw.
      this.updateExtraStatement.release(_stmt);
    }
  }

  /**
   * Fills thirteen positions and returns the affected-row count. The numbers sit at 1, 2, 3, 5 and
   * 8, and the other positions take nullable strings.
   */
  @Override
  public int updateFileErrorState(final int limit, final int status, final int errorCode,
      @Nullable final String type, final long urls, @Nullable final String fileUri,
      @Nullable final String info, final int priority, @Nullable final String module,
      @Nullable final String md5, @Nullable final String cloudId, @Nullable final String zone,
      @Nullable final String id) {
    this.database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.updateSpaceStatement.acquire();
    final androidx.sqlite.db.SupportSQLiteProgram _program = _stmt;
    int _argIndex = 1;
    _program.bindLong(_argIndex, limit);
    _argIndex = 2;
    _program.bindLong(_argIndex, status);
    _argIndex = 3;
    _program.bindLong(_argIndex, errorCode);
    _argIndex = 4;
    if (type == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, type);
    }
    _argIndex = 5;
    // urls is a long bound at full width at position 5. Its numeric neighbours at 3 and 8 are ints
    // widened to long.
    _program.bindLong(_argIndex, urls);
    _argIndex = 6;
    if (fileUri == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, fileUri);
    }
    _argIndex = 7;
    if (info == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, info);
    }
    _argIndex = 8;
    // priority is an int at position 8, between two string positions.
    _program.bindLong(_argIndex, priority);
    _argIndex = 9;
    if (module == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, module);
    }
    _argIndex = 10;
    if (md5 == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, md5);
    }
    _argIndex = 11;
    if (cloudId == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, cloudId);
    }
    _argIndex = 12;
    if (zone == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, zone);
    }
    _argIndex = 13;
    if (id == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, id);
    }
    // Binding comes first, then one transaction around the single executeUpdateDelete.
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      this.updateSpaceStatement.release(_stmt);
    }
  }

  /**
   * Returns every row whose status differs from the first bound value, whose type equals the
   * second, and whose space_id is neither empty nor NULL. There is no LIMIT, so every matching row
   * is copied into memory in one list.
   */
  @Override
  public ArrayList<CloudIOFile> queryReleaseFiles(final int type, final int state) {
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("select * from CloudIOFile where status !=? and type=? and space_id !=?", 3);
    int _argIndex = 1;
    // Both ints are bound with bindLong. The status test uses !=, so rows with any other status
    // pass, including zero or negative values.
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    _statement.bindLong(_argIndex, state);
    _argIndex = 3;
    // The same empty-string guard on space_id as in queryUnSuccessUploadFiles, here as the third
    // and last placeholder.
    _statement.bindString(_argIndex, "");
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      final Cursor _cursorIndexOfRecordId = androidx.room.util.DBUtil.query(this.database, _statement, false);
      try {
        final int cursorIndexOfRecordId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "record_id");
        final int cursorIndexOfModule = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "module");
        final int cursorIndexOfZone = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "zone");
        final int cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "type");
        final int cursorIndexOfFileUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "file_uri");
        final int cursorIndexOfMd5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "md5");
        final int cursorIndexOfCloudId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "cloud_id");
        final int cursorIndexOfFilePath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "file_path");
        final int cursorIndexOfShareInfo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "share_info");
        final int cursorIndexOfCacheUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "cache_uri");
        final int cursorIndexOfCloudThumbInfo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "thumb_info");
        final int cursorIndexOfPriority = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "priority");
        final int cursorIndexOfExtra = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "extra");
        final int cursorIndexOfServerExtra = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "server_extra");
        final int cursorIndexOfCheckPayload = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "check_payload");
        final int cursorIndexOfLimitType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "limit_type");
        final int cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "_id");
        final int cursorIndexOfFileSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "file_size");
        final int cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "status");
        final int cursorIndexOfSliceRuleId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "slice_rule_id");
        final int cursorIndexOfSpaceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "space_id");
        final int cursorIndexOfIoUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "io_url");
        final int cursorIndexOfCompleteUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "complete_url");
        final int cursorIndexOfErrorCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "error_code");
        final int cursorIndexOfSubErrorCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "sub_error_code");
        final int cursorIndexOfErrorMsg = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "error_msg");
        final int cursorIndexOfUpdateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "update_time");
        final int cursorIndexOfIgnoreSpaceLogic = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "ignore_space_logic");
        final int cursorIndexOfServerMd5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "server_md5");
        final int cursorIndexOfSubDownloadType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "sub_download_type");
        final int cursorIndexOfIsSupportRange = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "download_support_range");
        final int cursorIndexOfUserRoute = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "user_route");
        // With no LIMIT, getCount reports the whole match count up front and the list is sized for
        // all of it.
        final ArrayList<CloudIOFile> _result = new ArrayList<CloudIOFile>(_cursorIndexOfRecordId.getCount());
        while(_cursorIndexOfRecordId.moveToNext()) {
          final CloudIOFile _item;
          _item = new CloudIOFile();
          final String _tmpRecordId;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfRecordId)) {
            _tmpRecordId = null;
          } else {
            _tmpRecordId = _cursorIndexOfRecordId.getString(cursorIndexOfRecordId);
          }
          _item.setRecordId(_tmpRecordId);
          final String _tmpModule;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfModule)) {
            _tmpModule = null;
          } else {
            _tmpModule = _cursorIndexOfRecordId.getString(cursorIndexOfModule);
          }
          _item.setModule(_tmpModule);
          final String _tmpZone;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfZone)) {
            _tmpZone = null;
          } else {
            _tmpZone = _cursorIndexOfRecordId.getString(cursorIndexOfZone);
          }
          _item.setZone(_tmpZone);
          // type was compared for equality in the WHERE clause, so every item here carries the
          // same type value.
          _item.setType(_cursorIndexOfRecordId.getInt(cursorIndexOfType));
          final String _tmpFileUri;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfFileUri)) {
            _tmpFileUri = null;
          } else {
            _tmpFileUri = _cursorIndexOfRecordId.getString(cursorIndexOfFileUri);
          }
          _item.setFileUri(_tmpFileUri);
          final String _tmpMd5;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfMd5)) {
            _tmpMd5 = null;
          } else {
            _tmpMd5 = _cursorIndexOfRecordId.getString(cursorIndexOfMd5);
          }
          _item.setMd5(_tmpMd5);
          final String _tmpCloudId;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCloudId)) {
            _tmpCloudId = null;
          } else {
            _tmpCloudId = _cursorIndexOfRecordId.getString(cursorIndexOfCloudId);
          }
          // cloud_id was not filtered, so items may carry a null cloud id when the column holds
          // NULL.
          _item.setCloudId(_tmpCloudId);
          final String _tmpFilePath;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = _cursorIndexOfRecordId.getString(cursorIndexOfFilePath);
          }
          _item.setFilePath(_tmpFilePath);
          final String _tmpShareInfo;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfShareInfo)) {
            _tmpShareInfo = null;
          } else {
            _tmpShareInfo = _cursorIndexOfRecordId.getString(cursorIndexOfShareInfo);
          }
          _item.setShareInfo(_tmpShareInfo);
          final String _tmpCacheUri;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCacheUri)) {
            _tmpCacheUri = null;
          } else {
            _tmpCacheUri = _cursorIndexOfRecordId.getString(cursorIndexOfCacheUri);
          }
          _item.setCacheUri(_tmpCacheUri);
          final String _tmpCloudThumbInfo;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCloudThumbInfo)) {
            _tmpCloudThumbInfo = null;
          } else {
            _tmpCloudThumbInfo = _cursorIndexOfRecordId.getString(cursorIndexOfCloudThumbInfo);
          }
          _item.setCloudThumbInfo(_tmpCloudThumbInfo);
          _item.setPriority(_cursorIndexOfRecordId.getInt(cursorIndexOfPriority));
          final String _tmpExtra;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfExtra)) {
            _tmpExtra = null;
          } else {
            _tmpExtra = _cursorIndexOfRecordId.getString(cursorIndexOfExtra);
          }
          _item.setExtra(_tmpExtra);
          final String _tmpServerExtra;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfServerExtra)) {
            _tmpServerExtra = null;
          } else {
            _tmpServerExtra = _cursorIndexOfRecordId.getString(cursorIndexOfServerExtra);
          }
          _item.setServerExtra(_tmpServerExtra);
          final String _tmpCheckPayload;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCheckPayload)) {
            _tmpCheckPayload = null;
          } else {
            _tmpCheckPayload = _cursorIndexOfRecordId.getString(cursorIndexOfCheckPayload);
          }
          // check_payload is a text column and goes through the same null check as the other
          // strings.
          _item.setCheckPayload(_tmpCheckPayload);
          _item.setLimitType(_cursorIndexOfRecordId.getInt(cursorIndexOfLimitType));
          _item.setId(_cursorIndexOfRecordId.getLong(cursorIndexOfId));
          _item.setFileSize(_cursorIndexOfRecordId.getLong(cursorIndexOfFileSize));
          _item.setStatus(_cursorIndexOfRecordId.getInt(cursorIndexOfStatus));
          final String _tmpSliceRuleId;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfSliceRuleId)) {
            _tmpSliceRuleId = null;
          } else {
            _tmpSliceRuleId = _cursorIndexOfRecordId.getString(cursorIndexOfSliceRuleId);
          }
          _item.setSliceRuleId(_tmpSliceRuleId);
          final String _tmpSpaceId;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfSpaceId)) {
            _tmpSpaceId = null;
          } else {
            _tmpSpaceId = _cursorIndexOfRecordId.getString(cursorIndexOfSpaceId);
          }
          // By the same filter, space_id is never empty or null on the items returned here.
          _item.setSpaceId(_tmpSpaceId);
          final String _tmpIoUrl;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfIoUrl)) {
            _tmpIoUrl = null;
          } else {
            _tmpIoUrl = _cursorIndexOfRecordId.getString(cursorIndexOfIoUrl);
          }
          _item.setIoUrl(_tmpIoUrl);
          final String _tmpCompleteUrl;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCompleteUrl)) {
            _tmpCompleteUrl = null;
          } else {
            _tmpCompleteUrl = _cursorIndexOfRecordId.getString(cursorIndexOfCompleteUrl);
          }
          _item.setCompleteUrl(_tmpCompleteUrl);
          // error_code is copied as an int. A row with no stored code reads as whatever the cursor
          // gives for NULL.
          _item.setErrorCode(_cursorIndexOfRecordId.getInt(cursorIndexOfErrorCode));
          _item.setSubErrorCode(_cursorIndexOfRecordId.getInt(cursorIndexOfSubErrorCode));
          final String _tmpErrorMsg;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfErrorMsg)) {
            _tmpErrorMsg = null;
          } else {
            _tmpErrorMsg = _cursorIndexOfRecordId.getString(cursorIndexOfErrorMsg);
          }
          _item.setErrorMsg(_tmpErrorMsg);
          _item.setUpdateTime(_cursorIndexOfRecordId.getLong(cursorIndexOfUpdateTime));
          _item.setIgnoreSpaceLogic(_cursorIndexOfRecordId.getInt(cursorIndexOfIgnoreSpaceLogic));
          final String _tmpServerMd5;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfServerMd5)) {
            _tmpServerMd5 = null;
          } else {
            _tmpServerMd5 = _cursorIndexOfRecordId.getString(cursorIndexOfServerMd5);
          }
          _item.setServerMd5(_tmpServerMd5);
          _item.setSubDownloadType(_cursorIndexOfRecordId.getInt(cursorIndexOfSubDownloadType));
          _item.setIsSupportRange(_cursorIndexOfRecordId.getInt(cursorIndexOfIsSupportRange));
          final String _tmpUserRoute;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfUserRoute)) {
            _tmpUserRoute = null;
          } else {
            _tmpUserRoute = _cursorIndexOfRecordId.getString(cursorIndexOfUserRoute);
          }
          _item.setUserRoute(_tmpUserRoute);
          _result.add(_item);
        }
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursorIndexOfRecordId.close();
        _statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Binds ten values into the held statement and returns the affected-row count from
   * executeUpdateDelete. It writes only through that statement and does not use insertAdapter, so
   * it adds no row through the adapter.
   */
  @Override
  public int saveCloudIOFile(@Nullable final String module, final long type,
      @Nullable final String zone, @Nullable final String id, final int urls,
      @Nullable final String state, @Nullable final String md5, @Nullable final String info,
      @Nullable final String cloudId, @Nullable final String fileUri) {
    this.database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.updateRecordStatement.acquire();
    final androidx.sqlite.db.SupportSQLiteProgram _program = _stmt;
    int _argIndex = 1;
    if (module == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, module);
    }
    _argIndex = 2;
    // type is a long here and is bound at full width at position 2.
    _program.bindLong(_argIndex, type);
    _argIndex = 3;
    if (zone == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, zone);
    }
    _argIndex = 4;
    if (id == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, id);
    }
    _argIndex = 5;
    // urls is an int at position 5, unlike the long urls parameters of updateExitInfo and
    // updateFileErrorState.
    _program.bindLong(_argIndex, urls);
    _argIndex = 6;
    if (state == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, state);
    }
    _argIndex = 7;
    if (md5 == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, md5);
    }
    _argIndex = 8;
    if (info == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, info);
    }
    _argIndex = 9;
    if (cloudId == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, cloudId);
    }
    _argIndex = 10;
    if (fileUri == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, fileUri);
    }
    // All ten positions are bound before the transaction starts.
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      this.updateRecordStatement.release(_stmt);
    }
  }

  /**
   * Fills seventeen positions and returns the affected-row count. The numbers sit at 1, 2, 3, 5,
   * 6, 9 and 12, with the long fileSize at position 5; the other ten positions are nullable
   * strings.
   */
  @Override
  public int updateCloudIOFile(final int urls, final int errorCode, final int limitType,
      @Nullable final String ioUrl, final long fileSize, final int priority,
      @Nullable final String module, @Nullable final String zone, final int type,
      @Nullable final String md5, @Nullable final String cloudId, final int subErrorCode,
      @Nullable final String info, @Nullable final String id, @Nullable final String extra,
      @Nullable final String cacheUri, @Nullable final String thumbInfo) {
    this.database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.updateUrlStatement.acquire();
    final androidx.sqlite.db.SupportSQLiteProgram _program = _stmt;
    int _argIndex = 1;
    _program.bindLong(_argIndex, urls);
    _argIndex = 2;
    _program.bindLong(_argIndex, errorCode);
    _argIndex = 3;
    _program.bindLong(_argIndex, limitType);
    _argIndex = 4;
    if (ioUrl == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, ioUrl);
    }
    _argIndex = 5;
    // fileSize is bound as a long, so sizes beyond int range keep their value. For example,
    // 3000000000 binds unchanged.
    _program.bindLong(_argIndex, fileSize);
    _argIndex = 6;
    _program.bindLong(_argIndex, priority);
    _argIndex = 7;
    if (module == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, module);
    }
    _argIndex = 8;
    if (zone == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, zone);
    }
    _argIndex = 9;
    _program.bindLong(_argIndex, type);
    _argIndex = 10;
    if (md5 == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, md5);
    }
    _argIndex = 11;
    if (cloudId == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, cloudId);
    }
    _argIndex = 12;
    // subErrorCode sits at position 12, between the strings at 11 and 13.
    _program.bindLong(_argIndex, subErrorCode);
    _argIndex = 13;
    if (info == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, info);
    }
    _argIndex = 14;
    if (id == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, id);
    }
    _argIndex = 15;
    if (extra == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, extra);
    }
    _argIndex = 16;
    if (cacheUri == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, cacheUri);
    }
    _argIndex = 17;
    if (thumbInfo == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, thumbInfo);
    }
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      this.updateUrlStatement.release(_stmt);
    }
  }

  /**
   * Binds six values into the held statement and returns the affected-row count: five nullable
   * strings and the int status at position 3.
   */
  @Override
  public int deleteByUri(final int status, @Nullable final String info,
      @Nullable final String cloudId, @Nullable final String module, @Nullable final String id,
      @Nullable final String extra) {
    this.database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.updateLimitStatement.acquire();
    final androidx.sqlite.db.SupportSQLiteProgram _program = _stmt;
    int _argIndex = 1;
    if (info == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, info);
    }
    _argIndex = 2;
    if (cloudId == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, cloudId);
    }
    _argIndex = 3;
    // status is the only number among the six bindings.
    _program.bindLong(_argIndex, status);
    _argIndex = 4;
    if (module == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, module);
    }
    _argIndex = 5;
    if (id == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, id);
    }
    _argIndex = 6;
    if (extra == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, extra);
    }
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      this.updateLimitStatement.release(_stmt);
    }
  }

  /**
   * Executes the held statement once with nothing bound and returns the count that
   * executeUpdateDelete reports. For example, a statement that removes every row of a 40-row table
   * returns 40, and an already empty table gives 0.
   */
  @Override
  public int deleteAll() {
    this.database.assertNotSuspendingTransaction();
    // No SupportSQLiteProgram view is taken, because nothing is bound.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      this.deleteAllStatement.release(_stmt);
    }
  }

  /**
   * Binds the single module value and returns the affected-row count. A null module is bound as
   * SQL NULL rather than rejected.
   */
  @Override
  public int deleteByModule(@Nullable final String module) {
    this.database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.deleteByModuleStatement.acquire();
    final androidx.sqlite.db.SupportSQLiteProgram _program = _stmt;
    int _argIndex = 1;
    if (module == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, module);
    }
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      this.deleteByModuleStatement.release(_stmt);
    }
  }

  /**
   * Returns rows that match four filters: module equal to the string bound first, status different
   * from the second value, type equal to the third, and space_id neither empty nor NULL. A null
   * string argument binds NULL to module=?, which no row satisfies, so the list is then empty. No
   * LIMIT applies.
   */
  @Override
  public ArrayList<CloudIOFile> queryReleaseFilesByModule(final int type, final int zone,
      @Nullable final String state) {
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("select * from CloudIOFile where module=? and status !=? and type=? and space_id !=?", 4);
    int _argIndex = 1;
    if (state == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, state);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    _argIndex = 3;
    _statement.bindLong(_argIndex, zone);
    _argIndex = 4;
    // The fourth position takes the empty-string literal for the space_id guard.
    _statement.bindString(_argIndex, "");
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      final Cursor _cursorIndexOfRecordId = androidx.room.util.DBUtil.query(this.database, _statement, false);
      try {
        final int cursorIndexOfRecordId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "record_id");
        final int cursorIndexOfModule = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "module");
        final int cursorIndexOfZone = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "zone");
        final int cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "type");
        final int cursorIndexOfFileUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "file_uri");
        final int cursorIndexOfMd5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "md5");
        final int cursorIndexOfCloudId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "cloud_id");
        final int cursorIndexOfFilePath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "file_path");
        final int cursorIndexOfShareInfo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "share_info");
        final int cursorIndexOfCacheUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "cache_uri");
        final int cursorIndexOfCloudThumbInfo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "thumb_info");
        final int cursorIndexOfPriority = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "priority");
        final int cursorIndexOfExtra = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "extra");
        final int cursorIndexOfServerExtra = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "server_extra");
        final int cursorIndexOfCheckPayload = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "check_payload");
        final int cursorIndexOfLimitType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "limit_type");
        final int cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "_id");
        final int cursorIndexOfFileSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "file_size");
        final int cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "status");
        final int cursorIndexOfSliceRuleId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "slice_rule_id");
        final int cursorIndexOfSpaceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "space_id");
        final int cursorIndexOfIoUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "io_url");
        final int cursorIndexOfCompleteUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "complete_url");
        final int cursorIndexOfErrorCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "error_code");
        final int cursorIndexOfSubErrorCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "sub_error_code");
        final int cursorIndexOfErrorMsg = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "error_msg");
        final int cursorIndexOfUpdateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "update_time");
        final int cursorIndexOfIgnoreSpaceLogic = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "ignore_space_logic");
        final int cursorIndexOfServerMd5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "server_md5");
        final int cursorIndexOfSubDownloadType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "sub_download_type");
        final int cursorIndexOfIsSupportRange = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "download_support_range");
        final int cursorIndexOfUserRoute = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "user_route");
        final ArrayList<CloudIOFile> _result = new ArrayList<CloudIOFile>(_cursorIndexOfRecordId.getCount());
        while(_cursorIndexOfRecordId.moveToNext()) {
          final CloudIOFile _item;
          _item = new CloudIOFile();
          final String _tmpRecordId;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfRecordId)) {
            _tmpRecordId = null;
          } else {
            _tmpRecordId = _cursorIndexOfRecordId.getString(cursorIndexOfRecordId);
          }
          _item.setRecordId(_tmpRecordId);
          final String _tmpModule;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfModule)) {
            _tmpModule = null;
          } else {
            _tmpModule = _cursorIndexOfRecordId.getString(cursorIndexOfModule);
          }
          // module on every item equals the bound string, because rows whose module differs or is
          // NULL were filtered out.
          _item.setModule(_tmpModule);
          final String _tmpZone;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfZone)) {
            _tmpZone = null;
          } else {
            _tmpZone = _cursorIndexOfRecordId.getString(cursorIndexOfZone);
          }
          _item.setZone(_tmpZone);
          // type is shared by every item, since the third placeholder tested it for equality.
          _item.setType(_cursorIndexOfRecordId.getInt(cursorIndexOfType));
          final String _tmpFileUri;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfFileUri)) {
            _tmpFileUri = null;
          } else {
            _tmpFileUri = _cursorIndexOfRecordId.getString(cursorIndexOfFileUri);
          }
          _item.setFileUri(_tmpFileUri);
          final String _tmpMd5;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfMd5)) {
            _tmpMd5 = null;
          } else {
            _tmpMd5 = _cursorIndexOfRecordId.getString(cursorIndexOfMd5);
          }
          _item.setMd5(_tmpMd5);
          final String _tmpCloudId;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCloudId)) {
            _tmpCloudId = null;
          } else {
            _tmpCloudId = _cursorIndexOfRecordId.getString(cursorIndexOfCloudId);
          }
          _item.setCloudId(_tmpCloudId);
          final String _tmpFilePath;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = _cursorIndexOfRecordId.getString(cursorIndexOfFilePath);
          }
          _item.setFilePath(_tmpFilePath);
          final String _tmpShareInfo;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfShareInfo)) {
            _tmpShareInfo = null;
          } else {
            _tmpShareInfo = _cursorIndexOfRecordId.getString(cursorIndexOfShareInfo);
          }
          _item.setShareInfo(_tmpShareInfo);
          final String _tmpCacheUri;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCacheUri)) {
            _tmpCacheUri = null;
          } else {
            _tmpCacheUri = _cursorIndexOfRecordId.getString(cursorIndexOfCacheUri);
          }
          _item.setCacheUri(_tmpCacheUri);
          final String _tmpCloudThumbInfo;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCloudThumbInfo)) {
            _tmpCloudThumbInfo = null;
          } else {
            _tmpCloudThumbInfo = _cursorIndexOfRecordId.getString(cursorIndexOfCloudThumbInfo);
          }
          _item.setCloudThumbInfo(_tmpCloudThumbInfo);
          _item.setPriority(_cursorIndexOfRecordId.getInt(cursorIndexOfPriority));
          final String _tmpExtra;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfExtra)) {
            _tmpExtra = null;
          } else {
            _tmpExtra = _cursorIndexOfRecordId.getString(cursorIndexOfExtra);
          }
          _item.setExtra(_tmpExtra);
          final String _tmpServerExtra;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfServerExtra)) {
            _tmpServerExtra = null;
          } else {
            _tmpServerExtra = _cursorIndexOfRecordId.getString(cursorIndexOfServerExtra);
          }
          // server_extra is a text column and may come back null on any item.
          _item.setServerExtra(_tmpServerExtra);
          final String _tmpCheckPayload;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCheckPayload)) {
            _tmpCheckPayload = null;
          } else {
            _tmpCheckPayload = _cursorIndexOfRecordId.getString(cursorIndexOfCheckPayload);
          }
          _item.setCheckPayload(_tmpCheckPayload);
          _item.setLimitType(_cursorIndexOfRecordId.getInt(cursorIndexOfLimitType));
          _item.setId(_cursorIndexOfRecordId.getLong(cursorIndexOfId));
          _item.setFileSize(_cursorIndexOfRecordId.getLong(cursorIndexOfFileSize));
          _item.setStatus(_cursorIndexOfRecordId.getInt(cursorIndexOfStatus));
          final String _tmpSliceRuleId;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfSliceRuleId)) {
            _tmpSliceRuleId = null;
          } else {
            _tmpSliceRuleId = _cursorIndexOfRecordId.getString(cursorIndexOfSliceRuleId);
          }
          _item.setSliceRuleId(_tmpSliceRuleId);
          final String _tmpSpaceId;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfSpaceId)) {
            _tmpSpaceId = null;
          } else {
            _tmpSpaceId = _cursorIndexOfRecordId.getString(cursorIndexOfSpaceId);
          }
          // space_id is again non-empty and non-null on every item.
          _item.setSpaceId(_tmpSpaceId);
          final String _tmpIoUrl;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfIoUrl)) {
            _tmpIoUrl = null;
          } else {
            _tmpIoUrl = _cursorIndexOfRecordId.getString(cursorIndexOfIoUrl);
          }
          _item.setIoUrl(_tmpIoUrl);
          final String _tmpCompleteUrl;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCompleteUrl)) {
            _tmpCompleteUrl = null;
          } else {
            _tmpCompleteUrl = _cursorIndexOfRecordId.getString(cursorIndexOfCompleteUrl);
          }
          _item.setCompleteUrl(_tmpCompleteUrl);
          _item.setErrorCode(_cursorIndexOfRecordId.getInt(cursorIndexOfErrorCode));
          _item.setSubErrorCode(_cursorIndexOfRecordId.getInt(cursorIndexOfSubErrorCode));
          final String _tmpErrorMsg;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfErrorMsg)) {
            _tmpErrorMsg = null;
          } else {
            _tmpErrorMsg = _cursorIndexOfRecordId.getString(cursorIndexOfErrorMsg);
          }
          _item.setErrorMsg(_tmpErrorMsg);
          _item.setUpdateTime(_cursorIndexOfRecordId.getLong(cursorIndexOfUpdateTime));
          _item.setIgnoreSpaceLogic(_cursorIndexOfRecordId.getInt(cursorIndexOfIgnoreSpaceLogic));
          final String _tmpServerMd5;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfServerMd5)) {
            _tmpServerMd5 = null;
          } else {
            _tmpServerMd5 = _cursorIndexOfRecordId.getString(cursorIndexOfServerMd5);
          }
          _item.setServerMd5(_tmpServerMd5);
          _item.setSubDownloadType(_cursorIndexOfRecordId.getInt(cursorIndexOfSubDownloadType));
          _item.setIsSupportRange(_cursorIndexOfRecordId.getInt(cursorIndexOfIsSupportRange));
          final String _tmpUserRoute;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfUserRoute)) {
            _tmpUserRoute = null;
          } else {
            _tmpUserRoute = _cursorIndexOfRecordId.getString(cursorIndexOfUserRoute);
          }
          _item.setUserRoute(_tmpUserRoute);
          _result.add(_item);
        }
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursorIndexOfRecordId.close();
        _statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Binds fourteen values into the held statement and returns the affected-row count: thirteen
   * nullable strings and the int thumbInfo at position 11.
   */
  @Override
  public int updateInitInfo(@Nullable final String module, @Nullable final String format,
      @Nullable final String zone, @Nullable final String md5, @Nullable final String cloudId,
      @Nullable final String info, @Nullable final String id, @Nullable final String fileUri,
      @Nullable final String shareInfo, @Nullable final String extra, final int thumbInfo,
      @Nullable final String cacheUri, @Nullable final String spaceId,
      @Nullable final String recordId) {
    this.database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.updateCloudIdStatement.acquire();
    final androidx.sqlite.db.SupportSQLiteProgram _program = _stmt;
    int _argIndex = 1;
    if (module == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, module);
    }
    _argIndex = 2;
    if (format == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, format);
    }
    _argIndex = 3;
    if (zone == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, zone);
    }
    _argIndex = 4;
    if (md5 == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, md5);
    }
    _argIndex = 5;
    if (cloudId == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, cloudId);
    }
    _argIndex = 6;
    if (info == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, info);
    }
    _argIndex = 7;
    if (id == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, id);
    }
    _argIndex = 8;
    if (fileUri == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, fileUri);
    }
    _argIndex = 9;
    if (shareInfo == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, shareInfo);
    }
    _argIndex = 10;
    if (extra == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, extra);
    }
    _argIndex = 11;
    // The only numeric binding among the fourteen.
    _program.bindLong(_argIndex, thumbInfo);
    _argIndex = 12;
    if (cacheUri == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, cacheUri);
    }
    _argIndex = 13;
    if (spaceId == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, spaceId);
    }
    _argIndex = 14;
    if (recordId == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, recordId);
    }
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      this.updateCloudIdStatement.release(_stmt);
    }
  }

  /**
   * Returns rows whose eight columns module, zone, type, file_path, md5, cloud_id, thumb_info and
   * share_info all equal the bound values. Any null argument binds NULL, its comparison is never
   * true, and the result is then empty, so a row can only be matched when every string argument is
   * non-null.
   */
  @Override
  public ArrayList<CloudIOFile> queryFilesByPath(final int limit, @Nullable final String state,
      @Nullable final String format, @Nullable final String cloudId, @Nullable final String type,
      @Nullable final String thumbInfo, @Nullable final String md5, @Nullable final String info) {
    // Eight placeholders, all equality tests joined by and. Adding a filter means adding both a
    // placeholder and its bind with the next position number.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("select * from CloudIOFile where module=? and zone=? and type=? and file_path=? and md5=? and cloud_id=? and thumb_info=? and share_info=?", 8);
    int _argIndex = 1;
    if (state == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, state);
    }
    _argIndex = 2;
    if (format == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, format);
    }
    _argIndex = 3;
    // The only numeric binding, at position 3. All the other positions take strings or NULL.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 4;
    if (cloudId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cloudId);
    }
    _argIndex = 5;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    _argIndex = 6;
    if (thumbInfo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, thumbInfo);
    }
    _argIndex = 7;
    if (md5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, md5);
    }
    _argIndex = 8;
    if (info == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, info);
    }
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      final Cursor _cursorIndexOfRecordId = androidx.room.util.DBUtil.query(this.database, _statement, false);
      try {
        final int cursorIndexOfRecordId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "record_id");
        final int cursorIndexOfModule = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "module");
        final int cursorIndexOfZone = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "zone");
        final int cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "type");
        final int cursorIndexOfFileUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "file_uri");
        final int cursorIndexOfMd5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "md5");
        final int cursorIndexOfCloudId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "cloud_id");
        final int cursorIndexOfFilePath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "file_path");
        final int cursorIndexOfShareInfo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "share_info");
        final int cursorIndexOfCacheUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "cache_uri");
        final int cursorIndexOfCloudThumbInfo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "thumb_info");
        final int cursorIndexOfPriority = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "priority");
        final int cursorIndexOfExtra = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "extra");
        final int cursorIndexOfServerExtra = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "server_extra");
        final int cursorIndexOfCheckPayload = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "check_payload");
        final int cursorIndexOfLimitType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "limit_type");
        final int cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "_id");
        final int cursorIndexOfFileSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "file_size");
        final int cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "status");
        final int cursorIndexOfSliceRuleId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "slice_rule_id");
        final int cursorIndexOfSpaceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "space_id");
        final int cursorIndexOfIoUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "io_url");
        final int cursorIndexOfCompleteUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "complete_url");
        final int cursorIndexOfErrorCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "error_code");
        final int cursorIndexOfSubErrorCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "sub_error_code");
        final int cursorIndexOfErrorMsg = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "error_msg");
        final int cursorIndexOfUpdateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "update_time");
        final int cursorIndexOfIgnoreSpaceLogic = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "ignore_space_logic");
        final int cursorIndexOfServerMd5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "server_md5");
        final int cursorIndexOfSubDownloadType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "sub_download_type");
        final int cursorIndexOfIsSupportRange = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "download_support_range");
        final int cursorIndexOfUserRoute = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "user_route");
        final ArrayList<CloudIOFile> _result = new ArrayList<CloudIOFile>(_cursorIndexOfRecordId.getCount());
        while(_cursorIndexOfRecordId.moveToNext()) {
          final CloudIOFile _item;
          _item = new CloudIOFile();
          final String _tmpRecordId;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfRecordId)) {
            _tmpRecordId = null;
          } else {
            _tmpRecordId = _cursorIndexOfRecordId.getString(cursorIndexOfRecordId);
          }
          _item.setRecordId(_tmpRecordId);
          final String _tmpModule;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfModule)) {
            _tmpModule = null;
          } else {
            _tmpModule = _cursorIndexOfRecordId.getString(cursorIndexOfModule);
          }
          _item.setModule(_tmpModule);
          final String _tmpZone;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfZone)) {
            _tmpZone = null;
          } else {
            _tmpZone = _cursorIndexOfRecordId.getString(cursorIndexOfZone);
          }
          _item.setZone(_tmpZone);
          _item.setType(_cursorIndexOfRecordId.getInt(cursorIndexOfType));
          final String _tmpFileUri;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfFileUri)) {
            _tmpFileUri = null;
          } else {
            _tmpFileUri = _cursorIndexOfRecordId.getString(cursorIndexOfFileUri);
          }
          _item.setFileUri(_tmpFileUri);
          final String _tmpMd5;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfMd5)) {
            _tmpMd5 = null;
          } else {
            _tmpMd5 = _cursorIndexOfRecordId.getString(cursorIndexOfMd5);
          }
          _item.setMd5(_tmpMd5);
          final String _tmpCloudId;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCloudId)) {
            _tmpCloudId = null;
          } else {
            _tmpCloudId = _cursorIndexOfRecordId.getString(cursorIndexOfCloudId);
          }
          // cloud_id was matched exactly, so every item's cloud id equals the bound value and is
          // never null.
          _item.setCloudId(_tmpCloudId);
          final String _tmpFilePath;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = _cursorIndexOfRecordId.getString(cursorIndexOfFilePath);
          }
          // file_path is one of the columns the WHERE clause matched exactly, so every item's file
          // path equals the bound value.
          _item.setFilePath(_tmpFilePath);
          final String _tmpShareInfo;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfShareInfo)) {
            _tmpShareInfo = null;
          } else {
            _tmpShareInfo = _cursorIndexOfRecordId.getString(cursorIndexOfShareInfo);
          }
          _item.setShareInfo(_tmpShareInfo);
          final String _tmpCacheUri;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCacheUri)) {
            _tmpCacheUri = null;
          } else {
            _tmpCacheUri = _cursorIndexOfRecordId.getString(cursorIndexOfCacheUri);
          }
          _item.setCacheUri(_tmpCacheUri);
          final String _tmpCloudThumbInfo;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCloudThumbInfo)) {
            _tmpCloudThumbInfo = null;
          } else {
            _tmpCloudThumbInfo = _cursorIndexOfRecordId.getString(cursorIndexOfCloudThumbInfo);
          }
          // thumb_info, matched exactly above, goes into setCloudThumbInfo.
          _item.setCloudThumbInfo(_tmpCloudThumbInfo);
          _item.setPriority(_cursorIndexOfRecordId.getInt(cursorIndexOfPriority));
          final String _tmpExtra;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfExtra)) {
            _tmpExtra = null;
          } else {
            _tmpExtra = _cursorIndexOfRecordId.getString(cursorIndexOfExtra);
          }
          _item.setExtra(_tmpExtra);
          final String _tmpServerExtra;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfServerExtra)) {
            _tmpServerExtra = null;
          } else {
            _tmpServerExtra = _cursorIndexOfRecordId.getString(cursorIndexOfServerExtra);
          }
          _item.setServerExtra(_tmpServerExtra);
          final String _tmpCheckPayload;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCheckPayload)) {
            _tmpCheckPayload = null;
          } else {
            _tmpCheckPayload = _cursorIndexOfRecordId.getString(cursorIndexOfCheckPayload);
          }
          _item.setCheckPayload(_tmpCheckPayload);
          _item.setLimitType(_cursorIndexOfRecordId.getInt(cursorIndexOfLimitType));
          _item.setId(_cursorIndexOfRecordId.getLong(cursorIndexOfId));
          _item.setFileSize(_cursorIndexOfRecordId.getLong(cursorIndexOfFileSize));
          _item.setStatus(_cursorIndexOfRecordId.getInt(cursorIndexOfStatus));
          final String _tmpSliceRuleId;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfSliceRuleId)) {
            _tmpSliceRuleId = null;
          } else {
            _tmpSliceRuleId = _cursorIndexOfRecordId.getString(cursorIndexOfSliceRuleId);
          }
          _item.setSliceRuleId(_tmpSliceRuleId);
          final String _tmpSpaceId;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfSpaceId)) {
            _tmpSpaceId = null;
          } else {
            _tmpSpaceId = _cursorIndexOfRecordId.getString(cursorIndexOfSpaceId);
          }
          // space_id is not filtered here, unlike the release queries, so it may be empty or null.
          _item.setSpaceId(_tmpSpaceId);
          final String _tmpIoUrl;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfIoUrl)) {
            _tmpIoUrl = null;
          } else {
            _tmpIoUrl = _cursorIndexOfRecordId.getString(cursorIndexOfIoUrl);
          }
          _item.setIoUrl(_tmpIoUrl);
          final String _tmpCompleteUrl;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCompleteUrl)) {
            _tmpCompleteUrl = null;
          } else {
            _tmpCompleteUrl = _cursorIndexOfRecordId.getString(cursorIndexOfCompleteUrl);
          }
          _item.setCompleteUrl(_tmpCompleteUrl);
          _item.setErrorCode(_cursorIndexOfRecordId.getInt(cursorIndexOfErrorCode));
          _item.setSubErrorCode(_cursorIndexOfRecordId.getInt(cursorIndexOfSubErrorCode));
          final String _tmpErrorMsg;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfErrorMsg)) {
            _tmpErrorMsg = null;
          } else {
            _tmpErrorMsg = _cursorIndexOfRecordId.getString(cursorIndexOfErrorMsg);
          }
          _item.setErrorMsg(_tmpErrorMsg);
          _item.setUpdateTime(_cursorIndexOfRecordId.getLong(cursorIndexOfUpdateTime));
          _item.setIgnoreSpaceLogic(_cursorIndexOfRecordId.getInt(cursorIndexOfIgnoreSpaceLogic));
          final String _tmpServerMd5;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfServerMd5)) {
            _tmpServerMd5 = null;
          } else {
            _tmpServerMd5 = _cursorIndexOfRecordId.getString(cursorIndexOfServerMd5);
          }
          _item.setServerMd5(_tmpServerMd5);
          _item.setSubDownloadType(_cursorIndexOfRecordId.getInt(cursorIndexOfSubDownloadType));
          _item.setIsSupportRange(_cursorIndexOfRecordId.getInt(cursorIndexOfIsSupportRange));
          final String _tmpUserRoute;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfUserRoute)) {
            _tmpUserRoute = null;
          } else {
            _tmpUserRoute = _cursorIndexOfRecordId.getString(cursorIndexOfUserRoute);
          }
          _item.setUserRoute(_tmpUserRoute);
          _result.add(_item);
        }
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursorIndexOfRecordId.close();
        _statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Binds nine values into the held statement and returns the affected-row count: eight nullable
   * strings and the int status at position 4.
   */
  @Override
  public int updateFileCacheUri(@Nullable final String limitType, @Nullable final String urls,
      @Nullable final String url, final int status, @Nullable final String operation,
      @Nullable final String extra, @Nullable final String zone, @Nullable final String module,
      @Nullable final String cloudId) {
    this.database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.updateErrorStatement.acquire();
    final androidx.sqlite.db.SupportSQLiteProgram _program = _stmt;
    int _argIndex = 1;
    if (limitType == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, limitType);
    }
    _argIndex = 2;
    if (urls == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, urls);
    }
    _argIndex = 3;
    if (url == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, url);
    }
    _argIndex = 4;
    // status is the only number, at position 4.
    _program.bindLong(_argIndex, status);
    _argIndex = 5;
    if (operation == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, operation);
    }
    _argIndex = 6;
    if (extra == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, extra);
    }
    _argIndex = 7;
    if (zone == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, zone);
    }
    _argIndex = 8;
    if (module == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, module);
    }
    _argIndex = 9;
    if (cloudId == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, cloudId);
    }
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      this.updateErrorStatement.release(_stmt);
    }
  }

  /**
   * Binds two nullable strings, type at position 1 and module at position 2, and returns the
   * affected-row count.
   */
  @Override
  public int deleteByModuleZone(@Nullable final String type, @Nullable final String module) {
    this.database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.deleteBySpaceStatement.acquire();
    final androidx.sqlite.db.SupportSQLiteProgram _program = _stmt;
    int _argIndex = 1;
    if (type == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, type);
    }
    _argIndex = 2;
    if (module == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, module);
    }
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      this.deleteBySpaceStatement.release(_stmt);
    }
  }

  /**
   * Returns rows that match module and zone exactly, with status different from one bound value,
   * type equal to another, and space_id neither empty nor NULL. A null for either of the first two
   * strings gives an empty result, because its equality test cannot be true. No LIMIT applies.
   */
  @Override
  public ArrayList<CloudIOFile> queryReleaseFilesByModuleZone(final int state, final int type,
      @Nullable final String fileUri, @Nullable final String updateTime) {
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("select * from CloudIOFile where module=? and zone=? and status !=? and type=? and space_id !=?", 5);
    int _argIndex = 1;
    // A null here binds NULL to the first placeholder, and no row can satisfy that test.
    if (fileUri == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileUri);
    }
    _argIndex = 2;
    if (updateTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, updateTime);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, state);
    _argIndex = 4;
    _statement.bindLong(_argIndex, type);
    _argIndex = 5;
    // The fifth position takes the empty-string literal for the space_id guard.
    _statement.bindString(_argIndex, "");
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      final Cursor _cursorIndexOfRecordId = androidx.room.util.DBUtil.query(this.database, _statement, false);
      try {
        final int cursorIndexOfRecordId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "record_id");
        final int cursorIndexOfModule = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "module");
        final int cursorIndexOfZone = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "zone");
        final int cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "type");
        final int cursorIndexOfFileUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "file_uri");
        final int cursorIndexOfMd5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "md5");
        final int cursorIndexOfCloudId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "cloud_id");
        final int cursorIndexOfFilePath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "file_path");
        final int cursorIndexOfShareInfo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "share_info");
        final int cursorIndexOfCacheUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "cache_uri");
        final int cursorIndexOfCloudThumbInfo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "thumb_info");
        final int cursorIndexOfPriority = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "priority");
        final int cursorIndexOfExtra = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "extra");
        final int cursorIndexOfServerExtra = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "server_extra");
        final int cursorIndexOfCheckPayload = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "check_payload");
        final int cursorIndexOfLimitType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "limit_type");
        final int cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "_id");
        final int cursorIndexOfFileSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "file_size");
        final int cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "status");
        final int cursorIndexOfSliceRuleId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "slice_rule_id");
        final int cursorIndexOfSpaceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "space_id");
        final int cursorIndexOfIoUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "io_url");
        final int cursorIndexOfCompleteUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "complete_url");
        final int cursorIndexOfErrorCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "error_code");
        final int cursorIndexOfSubErrorCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "sub_error_code");
        final int cursorIndexOfErrorMsg = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "error_msg");
        final int cursorIndexOfUpdateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "update_time");
        final int cursorIndexOfIgnoreSpaceLogic = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "ignore_space_logic");
        final int cursorIndexOfServerMd5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "server_md5");
        final int cursorIndexOfSubDownloadType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "sub_download_type");
        final int cursorIndexOfIsSupportRange = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "download_support_range");
        final int cursorIndexOfUserRoute = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "user_route");
        final ArrayList<CloudIOFile> _result = new ArrayList<CloudIOFile>(_cursorIndexOfRecordId.getCount());
        while(_cursorIndexOfRecordId.moveToNext()) {
          final CloudIOFile _item;
          _item = new CloudIOFile();
          final String _tmpRecordId;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfRecordId)) {
            _tmpRecordId = null;
          } else {
            _tmpRecordId = _cursorIndexOfRecordId.getString(cursorIndexOfRecordId);
          }
          _item.setRecordId(_tmpRecordId);
          final String _tmpModule;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfModule)) {
            _tmpModule = null;
          } else {
            _tmpModule = _cursorIndexOfRecordId.getString(cursorIndexOfModule);
          }
          _item.setModule(_tmpModule);
          final String _tmpZone;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfZone)) {
            _tmpZone = null;
          } else {
            _tmpZone = _cursorIndexOfRecordId.getString(cursorIndexOfZone);
          }
          // zone was matched exactly, so every item carries the same zone string.
          _item.setZone(_tmpZone);
          _item.setType(_cursorIndexOfRecordId.getInt(cursorIndexOfType));
          final String _tmpFileUri;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfFileUri)) {
            _tmpFileUri = null;
          } else {
            _tmpFileUri = _cursorIndexOfRecordId.getString(cursorIndexOfFileUri);
          }
          _item.setFileUri(_tmpFileUri);
          final String _tmpMd5;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfMd5)) {
            _tmpMd5 = null;
          } else {
            _tmpMd5 = _cursorIndexOfRecordId.getString(cursorIndexOfMd5);
          }
          _item.setMd5(_tmpMd5);
          final String _tmpCloudId;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCloudId)) {
            _tmpCloudId = null;
          } else {
            _tmpCloudId = _cursorIndexOfRecordId.getString(cursorIndexOfCloudId);
          }
          _item.setCloudId(_tmpCloudId);
          final String _tmpFilePath;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = _cursorIndexOfRecordId.getString(cursorIndexOfFilePath);
          }
          _item.setFilePath(_tmpFilePath);
          final String _tmpShareInfo;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfShareInfo)) {
            _tmpShareInfo = null;
          } else {
            _tmpShareInfo = _cursorIndexOfRecordId.getString(cursorIndexOfShareInfo);
          }
          _item.setShareInfo(_tmpShareInfo);
          final String _tmpCacheUri;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCacheUri)) {
            _tmpCacheUri = null;
          } else {
            _tmpCacheUri = _cursorIndexOfRecordId.getString(cursorIndexOfCacheUri);
          }
          _item.setCacheUri(_tmpCacheUri);
          final String _tmpCloudThumbInfo;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCloudThumbInfo)) {
            _tmpCloudThumbInfo = null;
          } else {
            _tmpCloudThumbInfo = _cursorIndexOfRecordId.getString(cursorIndexOfCloudThumbInfo);
          }
          _item.setCloudThumbInfo(_tmpCloudThumbInfo);
          _item.setPriority(_cursorIndexOfRecordId.getInt(cursorIndexOfPriority));
          final String _tmpExtra;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfExtra)) {
            _tmpExtra = null;
          } else {
            _tmpExtra = _cursorIndexOfRecordId.getString(cursorIndexOfExtra);
          }
          _item.setExtra(_tmpExtra);
          final String _tmpServerExtra;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfServerExtra)) {
            _tmpServerExtra = null;
          } else {
            _tmpServerExtra = _cursorIndexOfRecordId.getString(cursorIndexOfServerExtra);
          }
          _item.setServerExtra(_tmpServerExtra);
          final String _tmpCheckPayload;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCheckPayload)) {
            _tmpCheckPayload = null;
          } else {
            _tmpCheckPayload = _cursorIndexOfRecordId.getString(cursorIndexOfCheckPayload);
          }
          _item.setCheckPayload(_tmpCheckPayload);
          _item.setLimitType(_cursorIndexOfRecordId.getInt(cursorIndexOfLimitType));
          _item.setId(_cursorIndexOfRecordId.getLong(cursorIndexOfId));
          _item.setFileSize(_cursorIndexOfRecordId.getLong(cursorIndexOfFileSize));
          // status on every item differs from the value bound at position 3.
          _item.setStatus(_cursorIndexOfRecordId.getInt(cursorIndexOfStatus));
          final String _tmpSliceRuleId;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfSliceRuleId)) {
            _tmpSliceRuleId = null;
          } else {
            _tmpSliceRuleId = _cursorIndexOfRecordId.getString(cursorIndexOfSliceRuleId);
          }
          _item.setSliceRuleId(_tmpSliceRuleId);
          final String _tmpSpaceId;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfSpaceId)) {
            _tmpSpaceId = null;
          } else {
            _tmpSpaceId = _cursorIndexOfRecordId.getString(cursorIndexOfSpaceId);
          }
          _item.setSpaceId(_tmpSpaceId);
          final String _tmpIoUrl;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfIoUrl)) {
            _tmpIoUrl = null;
          } else {
            _tmpIoUrl = _cursorIndexOfRecordId.getString(cursorIndexOfIoUrl);
          }
          _item.setIoUrl(_tmpIoUrl);
          final String _tmpCompleteUrl;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCompleteUrl)) {
            _tmpCompleteUrl = null;
          } else {
            _tmpCompleteUrl = _cursorIndexOfRecordId.getString(cursorIndexOfCompleteUrl);
          }
          _item.setCompleteUrl(_tmpCompleteUrl);
          _item.setErrorCode(_cursorIndexOfRecordId.getInt(cursorIndexOfErrorCode));
          _item.setSubErrorCode(_cursorIndexOfRecordId.getInt(cursorIndexOfSubErrorCode));
          final String _tmpErrorMsg;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfErrorMsg)) {
            _tmpErrorMsg = null;
          } else {
            _tmpErrorMsg = _cursorIndexOfRecordId.getString(cursorIndexOfErrorMsg);
          }
          _item.setErrorMsg(_tmpErrorMsg);
          _item.setUpdateTime(_cursorIndexOfRecordId.getLong(cursorIndexOfUpdateTime));
          _item.setIgnoreSpaceLogic(_cursorIndexOfRecordId.getInt(cursorIndexOfIgnoreSpaceLogic));
          final String _tmpServerMd5;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfServerMd5)) {
            _tmpServerMd5 = null;
          } else {
            _tmpServerMd5 = _cursorIndexOfRecordId.getString(cursorIndexOfServerMd5);
          }
          _item.setServerMd5(_tmpServerMd5);
          _item.setSubDownloadType(_cursorIndexOfRecordId.getInt(cursorIndexOfSubDownloadType));
          _item.setIsSupportRange(_cursorIndexOfRecordId.getInt(cursorIndexOfIsSupportRange));
          final String _tmpUserRoute;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfUserRoute)) {
            _tmpUserRoute = null;
          } else {
            _tmpUserRoute = _cursorIndexOfRecordId.getString(cursorIndexOfUserRoute);
          }
          _item.setUserRoute(_tmpUserRoute);
          _result.add(_item);
        }
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursorIndexOfRecordId.close();
        _statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns every row whose module and zone equal the two bound strings, with no LIMIT and no
   * other filter. A null for either string yields an empty list.
   */
  @Override
  public ArrayList<CloudIOFile> queryFilesByModuleZone(@Nullable final String module,
      @Nullable final String zone) {
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("select * from CloudIOFile where module=? and zone=?", 2);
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
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      final Cursor _cursorIndexOfRecordId = androidx.room.util.DBUtil.query(this.database, _statement, false);
      try {
        final int cursorIndexOfRecordId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "record_id");
        final int cursorIndexOfModule = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "module");
        final int cursorIndexOfZone = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "zone");
        final int cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "type");
        final int cursorIndexOfFileUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "file_uri");
        final int cursorIndexOfMd5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "md5");
        final int cursorIndexOfCloudId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "cloud_id");
        final int cursorIndexOfFilePath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "file_path");
        final int cursorIndexOfShareInfo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "share_info");
        final int cursorIndexOfCacheUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "cache_uri");
        final int cursorIndexOfCloudThumbInfo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "thumb_info");
        final int cursorIndexOfPriority = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "priority");
        final int cursorIndexOfExtra = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "extra");
        final int cursorIndexOfServerExtra = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "server_extra");
        final int cursorIndexOfCheckPayload = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "check_payload");
        final int cursorIndexOfLimitType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "limit_type");
        final int cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "_id");
        final int cursorIndexOfFileSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "file_size");
        final int cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "status");
        final int cursorIndexOfSliceRuleId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "slice_rule_id");
        final int cursorIndexOfSpaceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "space_id");
        final int cursorIndexOfIoUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "io_url");
        final int cursorIndexOfCompleteUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "complete_url");
        final int cursorIndexOfErrorCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "error_code");
        final int cursorIndexOfSubErrorCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "sub_error_code");
        final int cursorIndexOfErrorMsg = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "error_msg");
        final int cursorIndexOfUpdateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "update_time");
        final int cursorIndexOfIgnoreSpaceLogic = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "ignore_space_logic");
        final int cursorIndexOfServerMd5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "server_md5");
        final int cursorIndexOfSubDownloadType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "sub_download_type");
        final int cursorIndexOfIsSupportRange = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "download_support_range");
        final int cursorIndexOfUserRoute = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "user_route");
        final ArrayList<CloudIOFile> _result = new ArrayList<CloudIOFile>(_cursorIndexOfRecordId.getCount());
        while(_cursorIndexOfRecordId.moveToNext()) {
          final CloudIOFile _item;
          _item = new CloudIOFile();
          final String _tmpRecordId;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfRecordId)) {
            _tmpRecordId = null;
          } else {
            _tmpRecordId = _cursorIndexOfRecordId.getString(cursorIndexOfRecordId);
          }
          _item.setRecordId(_tmpRecordId);
          final String _tmpModule;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfModule)) {
            _tmpModule = null;
          } else {
            _tmpModule = _cursorIndexOfRecordId.getString(cursorIndexOfModule);
          }
          // module is never null on the items returned here, because a NULL module fails the
          // equality test.
          _item.setModule(_tmpModule);
          final String _tmpZone;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfZone)) {
            _tmpZone = null;
          } else {
            _tmpZone = _cursorIndexOfRecordId.getString(cursorIndexOfZone);
          }
          // zone is never null on these items, for the same reason as module.
          _item.setZone(_tmpZone);
          _item.setType(_cursorIndexOfRecordId.getInt(cursorIndexOfType));
          final String _tmpFileUri;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfFileUri)) {
            _tmpFileUri = null;
          } else {
            _tmpFileUri = _cursorIndexOfRecordId.getString(cursorIndexOfFileUri);
          }
          _item.setFileUri(_tmpFileUri);
          final String _tmpMd5;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfMd5)) {
            _tmpMd5 = null;
          } else {
            _tmpMd5 = _cursorIndexOfRecordId.getString(cursorIndexOfMd5);
          }
          _item.setMd5(_tmpMd5);
          final String _tmpCloudId;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCloudId)) {
            _tmpCloudId = null;
          } else {
            _tmpCloudId = _cursorIndexOfRecordId.getString(cursorIndexOfCloudId);
          }
          _item.setCloudId(_tmpCloudId);
          final String _tmpFilePath;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = _cursorIndexOfRecordId.getString(cursorIndexOfFilePath);
          }
          _item.setFilePath(_tmpFilePath);
          final String _tmpShareInfo;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfShareInfo)) {
            _tmpShareInfo = null;
          } else {
            _tmpShareInfo = _cursorIndexOfRecordId.getString(cursorIndexOfShareInfo);
          }
          _item.setShareInfo(_tmpShareInfo);
          final String _tmpCacheUri;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCacheUri)) {
            _tmpCacheUri = null;
          } else {
            _tmpCacheUri = _cursorIndexOfRecordId.getString(cursorIndexOfCacheUri);
          }
          _item.setCacheUri(_tmpCacheUri);
          final String _tmpCloudThumbInfo;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCloudThumbInfo)) {
            _tmpCloudThumbInfo = null;
          } else {
            _tmpCloudThumbInfo = _cursorIndexOfRecordId.getString(cursorIndexOfCloudThumbInfo);
          }
          _item.setCloudThumbInfo(_tmpCloudThumbInfo);
          _item.setPriority(_cursorIndexOfRecordId.getInt(cursorIndexOfPriority));
          final String _tmpExtra;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfExtra)) {
            _tmpExtra = null;
          } else {
            _tmpExtra = _cursorIndexOfRecordId.getString(cursorIndexOfExtra);
          }
          _item.setExtra(_tmpExtra);
          final String _tmpServerExtra;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfServerExtra)) {
            _tmpServerExtra = null;
          } else {
            _tmpServerExtra = _cursorIndexOfRecordId.getString(cursorIndexOfServerExtra);
          }
          _item.setServerExtra(_tmpServerExtra);
          final String _tmpCheckPayload;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCheckPayload)) {
            _tmpCheckPayload = null;
          } else {
            _tmpCheckPayload = _cursorIndexOfRecordId.getString(cursorIndexOfCheckPayload);
          }
          _item.setCheckPayload(_tmpCheckPayload);
          _item.setLimitType(_cursorIndexOfRecordId.getInt(cursorIndexOfLimitType));
          _item.setId(_cursorIndexOfRecordId.getLong(cursorIndexOfId));
          _item.setFileSize(_cursorIndexOfRecordId.getLong(cursorIndexOfFileSize));
          _item.setStatus(_cursorIndexOfRecordId.getInt(cursorIndexOfStatus));
          final String _tmpSliceRuleId;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfSliceRuleId)) {
            _tmpSliceRuleId = null;
          } else {
            _tmpSliceRuleId = _cursorIndexOfRecordId.getString(cursorIndexOfSliceRuleId);
          }
          _item.setSliceRuleId(_tmpSliceRuleId);
          final String _tmpSpaceId;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfSpaceId)) {
            _tmpSpaceId = null;
          } else {
            _tmpSpaceId = _cursorIndexOfRecordId.getString(cursorIndexOfSpaceId);
          }
          _item.setSpaceId(_tmpSpaceId);
          final String _tmpIoUrl;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfIoUrl)) {
            _tmpIoUrl = null;
          } else {
            _tmpIoUrl = _cursorIndexOfRecordId.getString(cursorIndexOfIoUrl);
          }
          _item.setIoUrl(_tmpIoUrl);
          final String _tmpCompleteUrl;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCompleteUrl)) {
            _tmpCompleteUrl = null;
          } else {
            _tmpCompleteUrl = _cursorIndexOfRecordId.getString(cursorIndexOfCompleteUrl);
          }
          _item.setCompleteUrl(_tmpCompleteUrl);
          _item.setErrorCode(_cursorIndexOfRecordId.getInt(cursorIndexOfErrorCode));
          _item.setSubErrorCode(_cursorIndexOfRecordId.getInt(cursorIndexOfSubErrorCode));
          final String _tmpErrorMsg;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfErrorMsg)) {
            _tmpErrorMsg = null;
          } else {
            _tmpErrorMsg = _cursorIndexOfRecordId.getString(cursorIndexOfErrorMsg);
          }
          _item.setErrorMsg(_tmpErrorMsg);
          _item.setUpdateTime(_cursorIndexOfRecordId.getLong(cursorIndexOfUpdateTime));
          _item.setIgnoreSpaceLogic(_cursorIndexOfRecordId.getInt(cursorIndexOfIgnoreSpaceLogic));
          final String _tmpServerMd5;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfServerMd5)) {
            _tmpServerMd5 = null;
          } else {
            _tmpServerMd5 = _cursorIndexOfRecordId.getString(cursorIndexOfServerMd5);
          }
          _item.setServerMd5(_tmpServerMd5);
          _item.setSubDownloadType(_cursorIndexOfRecordId.getInt(cursorIndexOfSubDownloadType));
          _item.setIsSupportRange(_cursorIndexOfRecordId.getInt(cursorIndexOfIsSupportRange));
          final String _tmpUserRoute;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfUserRoute)) {
            _tmpUserRoute = null;
          } else {
            _tmpUserRoute = _cursorIndexOfRecordId.getString(cursorIndexOfUserRoute);
          }
          _item.setUserRoute(_tmpUserRoute);
          _result.add(_item);
        }
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursorIndexOfRecordId.close();
        _statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns every row whose module equals the bound string, with no cap; queryFilesByLimit runs
   * the same filter with a LIMIT. A null module yields an empty list.
   */
  @Override
  public ArrayList<CloudIOFile> queryFilesByModule(@Nullable final String module) {
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("select * from CloudIOFile where module=?", 1);
    int _argIndex = 1;
    if (module == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, module);
    }
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      final Cursor _cursorIndexOfRecordId = androidx.room.util.DBUtil.query(this.database, _statement, false);
      try {
        final int cursorIndexOfRecordId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "record_id");
        final int cursorIndexOfModule = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "module");
        final int cursorIndexOfZone = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "zone");
        final int cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "type");
        final int cursorIndexOfFileUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "file_uri");
        final int cursorIndexOfMd5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "md5");
        final int cursorIndexOfCloudId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "cloud_id");
        final int cursorIndexOfFilePath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "file_path");
        final int cursorIndexOfShareInfo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "share_info");
        final int cursorIndexOfCacheUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "cache_uri");
        final int cursorIndexOfCloudThumbInfo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "thumb_info");
        final int cursorIndexOfPriority = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "priority");
        final int cursorIndexOfExtra = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "extra");
        final int cursorIndexOfServerExtra = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "server_extra");
        final int cursorIndexOfCheckPayload = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "check_payload");
        final int cursorIndexOfLimitType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "limit_type");
        final int cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "_id");
        final int cursorIndexOfFileSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "file_size");
        final int cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "status");
        final int cursorIndexOfSliceRuleId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "slice_rule_id");
        final int cursorIndexOfSpaceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "space_id");
        final int cursorIndexOfIoUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "io_url");
        final int cursorIndexOfCompleteUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "complete_url");
        final int cursorIndexOfErrorCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "error_code");
        final int cursorIndexOfSubErrorCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "sub_error_code");
        final int cursorIndexOfErrorMsg = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "error_msg");
        final int cursorIndexOfUpdateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "update_time");
        final int cursorIndexOfIgnoreSpaceLogic = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "ignore_space_logic");
        final int cursorIndexOfServerMd5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "server_md5");
        final int cursorIndexOfSubDownloadType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "sub_download_type");
        final int cursorIndexOfIsSupportRange = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "download_support_range");
        final int cursorIndexOfUserRoute = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "user_route");
        final ArrayList<CloudIOFile> _result = new ArrayList<CloudIOFile>(_cursorIndexOfRecordId.getCount());
        while(_cursorIndexOfRecordId.moveToNext()) {
          final CloudIOFile _item;
          _item = new CloudIOFile();
          final String _tmpRecordId;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfRecordId)) {
            _tmpRecordId = null;
          } else {
            _tmpRecordId = _cursorIndexOfRecordId.getString(cursorIndexOfRecordId);
          }
          _item.setRecordId(_tmpRecordId);
          final String _tmpModule;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfModule)) {
            _tmpModule = null;
          } else {
            _tmpModule = _cursorIndexOfRecordId.getString(cursorIndexOfModule);
          }
          // module on each item equals the bound string exactly.
          _item.setModule(_tmpModule);
          final String _tmpZone;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfZone)) {
            _tmpZone = null;
          } else {
            _tmpZone = _cursorIndexOfRecordId.getString(cursorIndexOfZone);
          }
          _item.setZone(_tmpZone);
          _item.setType(_cursorIndexOfRecordId.getInt(cursorIndexOfType));
          final String _tmpFileUri;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfFileUri)) {
            _tmpFileUri = null;
          } else {
            _tmpFileUri = _cursorIndexOfRecordId.getString(cursorIndexOfFileUri);
          }
          _item.setFileUri(_tmpFileUri);
          final String _tmpMd5;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfMd5)) {
            _tmpMd5 = null;
          } else {
            _tmpMd5 = _cursorIndexOfRecordId.getString(cursorIndexOfMd5);
          }
          _item.setMd5(_tmpMd5);
          final String _tmpCloudId;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCloudId)) {
            _tmpCloudId = null;
          } else {
            _tmpCloudId = _cursorIndexOfRecordId.getString(cursorIndexOfCloudId);
          }
          _item.setCloudId(_tmpCloudId);
          final String _tmpFilePath;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = _cursorIndexOfRecordId.getString(cursorIndexOfFilePath);
          }
          _item.setFilePath(_tmpFilePath);
          final String _tmpShareInfo;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfShareInfo)) {
            _tmpShareInfo = null;
          } else {
            _tmpShareInfo = _cursorIndexOfRecordId.getString(cursorIndexOfShareInfo);
          }
          _item.setShareInfo(_tmpShareInfo);
          final String _tmpCacheUri;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCacheUri)) {
            _tmpCacheUri = null;
          } else {
            _tmpCacheUri = _cursorIndexOfRecordId.getString(cursorIndexOfCacheUri);
          }
          _item.setCacheUri(_tmpCacheUri);
          final String _tmpCloudThumbInfo;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCloudThumbInfo)) {
            _tmpCloudThumbInfo = null;
          } else {
            _tmpCloudThumbInfo = _cursorIndexOfRecordId.getString(cursorIndexOfCloudThumbInfo);
          }
          _item.setCloudThumbInfo(_tmpCloudThumbInfo);
          _item.setPriority(_cursorIndexOfRecordId.getInt(cursorIndexOfPriority));
          final String _tmpExtra;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfExtra)) {
            _tmpExtra = null;
          } else {
            _tmpExtra = _cursorIndexOfRecordId.getString(cursorIndexOfExtra);
          }
          _item.setExtra(_tmpExtra);
          final String _tmpServerExtra;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfServerExtra)) {
            _tmpServerExtra = null;
          } else {
            _tmpServerExtra = _cursorIndexOfRecordId.getString(cursorIndexOfServerExtra);
          }
          _item.setServerExtra(_tmpServerExtra);
          final String _tmpCheckPayload;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCheckPayload)) {
            _tmpCheckPayload = null;
          } else {
            _tmpCheckPayload = _cursorIndexOfRecordId.getString(cursorIndexOfCheckPayload);
          }
          _item.setCheckPayload(_tmpCheckPayload);
          _item.setLimitType(_cursorIndexOfRecordId.getInt(cursorIndexOfLimitType));
          _item.setId(_cursorIndexOfRecordId.getLong(cursorIndexOfId));
          _item.setFileSize(_cursorIndexOfRecordId.getLong(cursorIndexOfFileSize));
          _item.setStatus(_cursorIndexOfRecordId.getInt(cursorIndexOfStatus));
          final String _tmpSliceRuleId;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfSliceRuleId)) {
            _tmpSliceRuleId = null;
          } else {
            _tmpSliceRuleId = _cursorIndexOfRecordId.getString(cursorIndexOfSliceRuleId);
          }
          _item.setSliceRuleId(_tmpSliceRuleId);
          final String _tmpSpaceId;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfSpaceId)) {
            _tmpSpaceId = null;
          } else {
            _tmpSpaceId = _cursorIndexOfRecordId.getString(cursorIndexOfSpaceId);
          }
          _item.setSpaceId(_tmpSpaceId);
          final String _tmpIoUrl;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfIoUrl)) {
            _tmpIoUrl = null;
          } else {
            _tmpIoUrl = _cursorIndexOfRecordId.getString(cursorIndexOfIoUrl);
          }
          _item.setIoUrl(_tmpIoUrl);
          final String _tmpCompleteUrl;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCompleteUrl)) {
            _tmpCompleteUrl = null;
          } else {
            _tmpCompleteUrl = _cursorIndexOfRecordId.getString(cursorIndexOfCompleteUrl);
          }
          _item.setCompleteUrl(_tmpCompleteUrl);
          _item.setErrorCode(_cursorIndexOfRecordId.getInt(cursorIndexOfErrorCode));
          _item.setSubErrorCode(_cursorIndexOfRecordId.getInt(cursorIndexOfSubErrorCode));
          final String _tmpErrorMsg;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfErrorMsg)) {
            _tmpErrorMsg = null;
          } else {
            _tmpErrorMsg = _cursorIndexOfRecordId.getString(cursorIndexOfErrorMsg);
          }
          _item.setErrorMsg(_tmpErrorMsg);
          _item.setUpdateTime(_cursorIndexOfRecordId.getLong(cursorIndexOfUpdateTime));
          _item.setIgnoreSpaceLogic(_cursorIndexOfRecordId.getInt(cursorIndexOfIgnoreSpaceLogic));
          final String _tmpServerMd5;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfServerMd5)) {
            _tmpServerMd5 = null;
          } else {
            _tmpServerMd5 = _cursorIndexOfRecordId.getString(cursorIndexOfServerMd5);
          }
          _item.setServerMd5(_tmpServerMd5);
          _item.setSubDownloadType(_cursorIndexOfRecordId.getInt(cursorIndexOfSubDownloadType));
          _item.setIsSupportRange(_cursorIndexOfRecordId.getInt(cursorIndexOfIsSupportRange));
          final String _tmpUserRoute;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfUserRoute)) {
            _tmpUserRoute = null;
          } else {
            _tmpUserRoute = _cursorIndexOfRecordId.getString(cursorIndexOfUserRoute);
          }
          _item.setUserRoute(_tmpUserRoute);
          _result.add(_item);
        }
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursorIndexOfRecordId.close();
        _statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Binds eight values into the held statement and returns the affected-row count: seven nullable
   * strings and the int progress at position 5.
   */
  @Override
  public int updateFileCompleteUrl(final int progress, @Nullable final String limitType,
      @Nullable final String errorMsg, @Nullable final String status, @Nullable final String info,
      @Nullable final String zone, @Nullable final String module, @Nullable final String endTime) {
    this.database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.updateModuleStatement.acquire();
    final androidx.sqlite.db.SupportSQLiteProgram _program = _stmt;
    int _argIndex = 1;
    if (limitType == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, limitType);
    }
    _argIndex = 2;
    if (errorMsg == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, errorMsg);
    }
    _argIndex = 3;
    if (status == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, status);
    }
    _argIndex = 4;
    if (info == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, info);
    }
    _argIndex = 5;
    _program.bindLong(_argIndex, progress);
    _argIndex = 6;
    if (zone == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, zone);
    }
    _argIndex = 7;
    if (module == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, module);
    }
    _argIndex = 8;
    if (endTime == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, endTime);
    }
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      this.updateModuleStatement.release(_stmt);
    }
  }

  /**
   * Binds eight values into the held statement and returns the affected-row count: seven nullable
   * strings and the int info at position 5.
   */
  @Override
  public int updateFileCheckPayload(final int info, @Nullable final String zone,
      @Nullable final String limitType, @Nullable final String module,
      @Nullable final String errorMsg, @Nullable final String spaceId,
      @Nullable final String fileUri, @Nullable final String cloudId) {
    this.database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.updateMd5Statement.acquire();
    final androidx.sqlite.db.SupportSQLiteProgram _program = _stmt;
    int _argIndex = 1;
    if (zone == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, zone);
    }
    _argIndex = 2;
    if (limitType == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, limitType);
    }
    _argIndex = 3;
    if (module == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, module);
    }
    _argIndex = 4;
    if (errorMsg == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, errorMsg);
    }
    _argIndex = 5;
    _program.bindLong(_argIndex, info);
    _argIndex = 6;
    if (spaceId == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, spaceId);
    }
    _argIndex = 7;
    if (fileUri == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, fileUri);
    }
    _argIndex = 8;
    if (cloudId == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, cloudId);
    }
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      this.updateMd5Statement.release(_stmt);
    }
  }

  /**
   * Binds eight values into the held statement and returns the affected-row count: seven nullable
   * strings and the int thumbInfo at position 5.
   */
  @Override
  public int updateFileSpace(final int thumbInfo, @Nullable final String state,
      @Nullable final String type, @Nullable final String id, @Nullable final String warehouseInfo,
      @Nullable final String cloudId, @Nullable final String info, @Nullable final String zone) {
    this.database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.updateTypeStatement.acquire();
    final androidx.sqlite.db.SupportSQLiteProgram _program = _stmt;
    int _argIndex = 1;
    if (state == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, state);
    }
    _argIndex = 2;
    if (type == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, type);
    }
    _argIndex = 3;
    if (id == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, id);
    }
    _argIndex = 4;
    if (warehouseInfo == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, warehouseInfo);
    }
    _argIndex = 5;
    _program.bindLong(_argIndex, thumbInfo);
    _argIndex = 6;
    if (cloudId == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, cloudId);
    }
    _argIndex = 7;
    if (info == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, info);
    }
    _argIndex = 8;
    if (zone == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, zone);
    }
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      this.updateTypeStatement.release(_stmt);
    }
  }

  /**
   * Binds eight values into the held statement and returns the affected-row count: seven nullable
   * strings and the int zone at position 5.
   */
  @Override
  public int updateSliceRuleIdAndUserRoute(final int zone, @Nullable final String state,
      @Nullable final String info, @Nullable final String module, @Nullable final String symbol,
      @Nullable final String space, @Nullable final String fileUri, @Nullable final String tag) {
    this.database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.updateZoneStatement.acquire();
    final androidx.sqlite.db.SupportSQLiteProgram _program = _stmt;
    int _argIndex = 1;
    if (state == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, state);
    }
    _argIndex = 2;
    if (info == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, info);
    }
    _argIndex = 3;
    if (module == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, module);
    }
    _argIndex = 4;
    if (symbol == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, symbol);
    }
    _argIndex = 5;
    _program.bindLong(_argIndex, zone);
    _argIndex = 6;
    if (space == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, space);
    }
    _argIndex = 7;
    if (fileUri == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, fileUri);
    }
    _argIndex = 8;
    if (tag == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, tag);
    }
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      this.updateZoneStatement.release(_stmt);
    }
  }

  /**
   * Returns rows whose module, zone, type, file_uri, md5 and share_info all equal the six bound
   * values. A null argument makes its test never true and so empties the result.
   */
  @Override
  public ArrayList<CloudIOFile> queryFilesByUri(final int state,
      @Nullable final String module, @Nullable final String zone, @Nullable final String type,
      @Nullable final String share_info, @Nullable final String thumb_info) {
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("select * from CloudIOFile where module=? and zone=? and type=? and file_uri=? and md5=? and share_info=?", 6);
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
    // The only numeric binding, at position 3.
    _statement.bindLong(_argIndex, state);
    _argIndex = 4;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    _argIndex = 5;
    if (share_info == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, share_info);
    }
    _argIndex = 6;
    if (thumb_info == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, thumb_info);
    }
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      final Cursor _cursorIndexOfRecordId = androidx.room.util.DBUtil.query(this.database, _statement, false);
      try {
        final int cursorIndexOfRecordId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "record_id");
        final int cursorIndexOfModule = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "module");
        final int cursorIndexOfZone = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "zone");
        final int cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "type");
        final int cursorIndexOfFileUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "file_uri");
        final int cursorIndexOfMd5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "md5");
        final int cursorIndexOfCloudId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "cloud_id");
        final int cursorIndexOfFilePath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "file_path");
        final int cursorIndexOfShareInfo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "share_info");
        final int cursorIndexOfCacheUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "cache_uri");
        final int cursorIndexOfCloudThumbInfo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "thumb_info");
        final int cursorIndexOfPriority = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "priority");
        final int cursorIndexOfExtra = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "extra");
        final int cursorIndexOfServerExtra = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "server_extra");
        final int cursorIndexOfCheckPayload = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "check_payload");
        final int cursorIndexOfLimitType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "limit_type");
        final int cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "_id");
        final int cursorIndexOfFileSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "file_size");
        final int cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "status");
        final int cursorIndexOfSliceRuleId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "slice_rule_id");
        final int cursorIndexOfSpaceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "space_id");
        final int cursorIndexOfIoUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "io_url");
        final int cursorIndexOfCompleteUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "complete_url");
        final int cursorIndexOfErrorCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "error_code");
        final int cursorIndexOfSubErrorCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "sub_error_code");
        final int cursorIndexOfErrorMsg = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "error_msg");
        final int cursorIndexOfUpdateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "update_time");
        final int cursorIndexOfIgnoreSpaceLogic = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "ignore_space_logic");
        final int cursorIndexOfServerMd5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "server_md5");
        final int cursorIndexOfSubDownloadType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "sub_download_type");
        final int cursorIndexOfIsSupportRange = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "download_support_range");
        final int cursorIndexOfUserRoute = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursorIndexOfRecordId, "user_route");
        final ArrayList<CloudIOFile> _result = new ArrayList<CloudIOFile>(_cursorIndexOfRecordId.getCount());
        while(_cursorIndexOfRecordId.moveToNext()) {
          final CloudIOFile _item;
          _item = new CloudIOFile();
          final String _tmpRecordId;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfRecordId)) {
            _tmpRecordId = null;
          } else {
            _tmpRecordId = _cursorIndexOfRecordId.getString(cursorIndexOfRecordId);
          }
          _item.setRecordId(_tmpRecordId);
          final String _tmpModule;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfModule)) {
            _tmpModule = null;
          } else {
            _tmpModule = _cursorIndexOfRecordId.getString(cursorIndexOfModule);
          }
          _item.setModule(_tmpModule);
          final String _tmpZone;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfZone)) {
            _tmpZone = null;
          } else {
            _tmpZone = _cursorIndexOfRecordId.getString(cursorIndexOfZone);
          }
          _item.setZone(_tmpZone);
          _item.setType(_cursorIndexOfRecordId.getInt(cursorIndexOfType));
          final String _tmpFileUri;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfFileUri)) {
            _tmpFileUri = null;
          } else {
            _tmpFileUri = _cursorIndexOfRecordId.getString(cursorIndexOfFileUri);
          }
          // file_uri was matched exactly, so every item's file uri equals the bound value.
          _item.setFileUri(_tmpFileUri);
          final String _tmpMd5;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfMd5)) {
            _tmpMd5 = null;
          } else {
            _tmpMd5 = _cursorIndexOfRecordId.getString(cursorIndexOfMd5);
          }
          // md5 was matched exactly as well and is never null on these items.
          _item.setMd5(_tmpMd5);
          final String _tmpCloudId;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCloudId)) {
            _tmpCloudId = null;
          } else {
            _tmpCloudId = _cursorIndexOfRecordId.getString(cursorIndexOfCloudId);
          }
          _item.setCloudId(_tmpCloudId);
          final String _tmpFilePath;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = _cursorIndexOfRecordId.getString(cursorIndexOfFilePath);
          }
          _item.setFilePath(_tmpFilePath);
          final String _tmpShareInfo;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfShareInfo)) {
            _tmpShareInfo = null;
          } else {
            _tmpShareInfo = _cursorIndexOfRecordId.getString(cursorIndexOfShareInfo);
          }
          _item.setShareInfo(_tmpShareInfo);
          final String _tmpCacheUri;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCacheUri)) {
            _tmpCacheUri = null;
          } else {
            _tmpCacheUri = _cursorIndexOfRecordId.getString(cursorIndexOfCacheUri);
          }
          _item.setCacheUri(_tmpCacheUri);
          final String _tmpCloudThumbInfo;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCloudThumbInfo)) {
            _tmpCloudThumbInfo = null;
          } else {
            _tmpCloudThumbInfo = _cursorIndexOfRecordId.getString(cursorIndexOfCloudThumbInfo);
          }
          _item.setCloudThumbInfo(_tmpCloudThumbInfo);
          _item.setPriority(_cursorIndexOfRecordId.getInt(cursorIndexOfPriority));
          final String _tmpExtra;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfExtra)) {
            _tmpExtra = null;
          } else {
            _tmpExtra = _cursorIndexOfRecordId.getString(cursorIndexOfExtra);
          }
          _item.setExtra(_tmpExtra);
          final String _tmpServerExtra;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfServerExtra)) {
            _tmpServerExtra = null;
          } else {
            _tmpServerExtra = _cursorIndexOfRecordId.getString(cursorIndexOfServerExtra);
          }
          _item.setServerExtra(_tmpServerExtra);
          final String _tmpCheckPayload;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCheckPayload)) {
            _tmpCheckPayload = null;
          } else {
            _tmpCheckPayload = _cursorIndexOfRecordId.getString(cursorIndexOfCheckPayload);
          }
          _item.setCheckPayload(_tmpCheckPayload);
          _item.setLimitType(_cursorIndexOfRecordId.getInt(cursorIndexOfLimitType));
          _item.setId(_cursorIndexOfRecordId.getLong(cursorIndexOfId));
          _item.setFileSize(_cursorIndexOfRecordId.getLong(cursorIndexOfFileSize));
          _item.setStatus(_cursorIndexOfRecordId.getInt(cursorIndexOfStatus));
          final String _tmpSliceRuleId;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfSliceRuleId)) {
            _tmpSliceRuleId = null;
          } else {
            _tmpSliceRuleId = _cursorIndexOfRecordId.getString(cursorIndexOfSliceRuleId);
          }
          _item.setSliceRuleId(_tmpSliceRuleId);
          final String _tmpSpaceId;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfSpaceId)) {
            _tmpSpaceId = null;
          } else {
            _tmpSpaceId = _cursorIndexOfRecordId.getString(cursorIndexOfSpaceId);
          }
          _item.setSpaceId(_tmpSpaceId);
          final String _tmpIoUrl;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfIoUrl)) {
            _tmpIoUrl = null;
          } else {
            _tmpIoUrl = _cursorIndexOfRecordId.getString(cursorIndexOfIoUrl);
          }
          _item.setIoUrl(_tmpIoUrl);
          final String _tmpCompleteUrl;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfCompleteUrl)) {
            _tmpCompleteUrl = null;
          } else {
            _tmpCompleteUrl = _cursorIndexOfRecordId.getString(cursorIndexOfCompleteUrl);
          }
          _item.setCompleteUrl(_tmpCompleteUrl);
          _item.setErrorCode(_cursorIndexOfRecordId.getInt(cursorIndexOfErrorCode));
          _item.setSubErrorCode(_cursorIndexOfRecordId.getInt(cursorIndexOfSubErrorCode));
          final String _tmpErrorMsg;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfErrorMsg)) {
            _tmpErrorMsg = null;
          } else {
            _tmpErrorMsg = _cursorIndexOfRecordId.getString(cursorIndexOfErrorMsg);
          }
          _item.setErrorMsg(_tmpErrorMsg);
          _item.setUpdateTime(_cursorIndexOfRecordId.getLong(cursorIndexOfUpdateTime));
          _item.setIgnoreSpaceLogic(_cursorIndexOfRecordId.getInt(cursorIndexOfIgnoreSpaceLogic));
          final String _tmpServerMd5;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfServerMd5)) {
            _tmpServerMd5 = null;
          } else {
            _tmpServerMd5 = _cursorIndexOfRecordId.getString(cursorIndexOfServerMd5);
          }
          _item.setServerMd5(_tmpServerMd5);
          _item.setSubDownloadType(_cursorIndexOfRecordId.getInt(cursorIndexOfSubDownloadType));
          _item.setIsSupportRange(_cursorIndexOfRecordId.getInt(cursorIndexOfIsSupportRange));
          final String _tmpUserRoute;
          if (_cursorIndexOfRecordId.isNull(cursorIndexOfUserRoute)) {
            _tmpUserRoute = null;
          } else {
            _tmpUserRoute = _cursorIndexOfRecordId.getString(cursorIndexOfUserRoute);
          }
          _item.setUserRoute(_tmpUserRoute);
          _result.add(_item);
        }
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursorIndexOfRecordId.close();
        _statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Sets space_id to the empty string on every row whose current space_id is in ids, and returns
   * how many rows changed. For example, ids ["s1", "s2"] builds "UPDATE cloudIOFile SET space_id=?
   * WHERE space_id in (?,?)" with "" at position 1 and the ids at positions 2 and 3. Rows cleared
   * this way fail the space_id != '' guard, so queryUnSuccessUploadFiles and the queryReleaseFiles
   * family stop returning them.
   */
  @Override
  public int clearUploadSpaceIds(@NonNull final List<String> ids) {
    this.database.assertNotSuspendingTransaction();
    // The SQL is built on each call because the IN list grows with ids.size(). It is compiled
    // fresh here, not taken from a pooled holder, which is why the finally closes it instead of
    // releasing it.
    final StringBuilder _stringBuilder = new StringBuilder();
    // SQLite table names are case-insensitive, so cloudIOFile names the same table as CloudIOFile
    // in the selects.
    _stringBuilder.append("UPDATE cloudIOFile SET space_id=? WHERE space_id in (");
    final int _inputSize = ids.size();
    // appendPlaceholders writes one ? per id with commas between, so the placeholder count always
    // equals ids.size(). An empty list produces "in ()", which SQLite accepts as an empty set, so
    // the update matches nothing and returns 0.
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // SQLite limits how many host parameters one statement may carry, so a very large ids list can
    // make this compile step throw.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
    final androidx.sqlite.db.SupportSQLiteProgram _program = _stmt;
    int _argIndex = 1;
    // Position 1 holds the new value, the empty string. The ids start at position 2, which is why
    // _argIndex is set to 2 before the loop.
    _program.bindString(_argIndex, "");
    _argIndex = 2;
    // Each id takes the next position in list order. Duplicates do no harm, because a row matches
    // once however many times its id appears. A null id binds NULL, and space_id in (NULL) never
    // matches a row.
    for (String _item : ids) {
      if (_item == null) {
        _program.bindNull(_argIndex);
      } else {
        _program.bindString(_argIndex, _item);
      }
      // After the loop, _argIndex equals ids.size() + 2, one past the last placeholder.
      _argIndex++;
    }
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      try {
        // close frees the compiled statement. An IOException from close is swallowed, so the row
        // count already computed still reaches the caller.
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }

  /**
   * Fills eighteen positions, the most of any writer here, and returns the affected-row count. The
   * numbers sit at 1, 2, 3, 5, 6, 9, 10 and 13, with longs at 5 and 10; the other ten positions
   * are nullable strings.
   */
  @Override
  public int update(final int type, final int errorCode, final int limitType,
      @Nullable final String ioUrl, final long completeUrl, final int action,
      @Nullable final String dest, @Nullable final String md5, final int operation,
      final long time, @Nullable final String cloudId, @Nullable final String extra,
      final int priority, @Nullable final String zone, @Nullable final String limitExtra,
      @Nullable final String space, @Nullable final String module,
      @Nullable final String warehouseInfo) {
    this.database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.updateTaskStatement.acquire();
    final androidx.sqlite.db.SupportSQLiteProgram _program = _stmt;
    int _argIndex = 1;
    _program.bindLong(_argIndex, type);
    _argIndex = 2;
    _program.bindLong(_argIndex, errorCode);
    _argIndex = 3;
    _program.bindLong(_argIndex, limitType);
    _argIndex = 4;
    if (ioUrl == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, ioUrl);
    }
    _argIndex = 5;
    // completeUrl is a long and is bound at full width.
    _program.bindLong(_argIndex, completeUrl);
    _argIndex = 6;
    _program.bindLong(_argIndex, action);
    _argIndex = 7;
    if (dest == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, dest);
    }
    _argIndex = 8;
    if (md5 == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, md5);
    }
    _argIndex = 9;
    _program.bindLong(_argIndex, operation);
    _argIndex = 10;
    // time is the second long, at position 10.
    _program.bindLong(_argIndex, time);
    _argIndex = 11;
    if (cloudId == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, cloudId);
    }
    _argIndex = 12;
    if (extra == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, extra);
    }
    _argIndex = 13;
    _program.bindLong(_argIndex, priority);
    _argIndex = 14;
    if (zone == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, zone);
    }
    _argIndex = 15;
    if (limitExtra == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, limitExtra);
    }
    _argIndex = 16;
    if (space == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, space);
    }
    _argIndex = 17;
    if (module == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, module);
    }
    _argIndex = 18;
    if (warehouseInfo == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, warehouseInfo);
    }
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      this.updateTaskStatement.release(_stmt);
    }
  }

  /**
   * Fills eleven positions and returns the affected-row count. The numbers sit at 1, 2, 3, 5 and
   * 8, with the long progress at 5.
   */
  @Override
  public int updateFileStatus(final int module, final int operation, final int status,
      @Nullable final String endTime, final long progress, @Nullable final String type,
      @Nullable final String zone, final int priority, @Nullable final String fileUri,
      @Nullable final String id, @Nullable final String cloudId) {
    this.database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.updateFileInfoStatement.acquire();
    final androidx.sqlite.db.SupportSQLiteProgram _program = _stmt;
    int _argIndex = 1;
    _program.bindLong(_argIndex, module);
    _argIndex = 2;
    _program.bindLong(_argIndex, operation);
    _argIndex = 3;
    _program.bindLong(_argIndex, status);
    _argIndex = 4;
    if (endTime == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, endTime);
    }
    _argIndex = 5;
    // progress is a long, so values beyond int range bind unchanged.
    _program.bindLong(_argIndex, progress);
    _argIndex = 6;
    if (type == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, type);
    }
    _argIndex = 7;
    if (zone == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, zone);
    }
    _argIndex = 8;
    _program.bindLong(_argIndex, priority);
    _argIndex = 9;
    if (fileUri == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, fileUri);
    }
    _argIndex = 10;
    if (id == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, id);
    }
    _argIndex = 11;
    if (cloudId == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, cloudId);
    }
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      this.updateFileInfoStatement.release(_stmt);
    }
  }

  /**
   * Fills seven positions and returns the affected-row count: a long at 1, the int status at 4 and
   * five nullable strings.
   */
  @Override
  public int updateFileSize(final long info, @Nullable final String payRoute,
      @Nullable final String type, final int status, @Nullable final String zone,
      @Nullable final String fileUri, @Nullable final String id) {
    this.database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.updateRouteStatement.acquire();
    final androidx.sqlite.db.SupportSQLiteProgram _program = _stmt;
    int _argIndex = 1;
    // info is a long bound at full width at position 1.
    _program.bindLong(_argIndex, info);
    _argIndex = 2;
    if (payRoute == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, payRoute);
    }
    _argIndex = 3;
    if (type == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, type);
    }
    _argIndex = 4;
    _program.bindLong(_argIndex, status);
    _argIndex = 5;
    if (zone == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, zone);
    }
    _argIndex = 6;
    if (fileUri == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, fileUri);
    }
    _argIndex = 7;
    if (id == null) {
      _program.bindNull(_argIndex);
    } else {
      _program.bindString(_argIndex, id);
    }
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      this.updateRouteStatement.release(_stmt);
    }
  }

  /**
   * Returns the number of rows in CloudIOFile. count(*) without GROUP BY yields exactly one row,
   * so moveToFirst finds it and getInt(0) reads the total; the else branch gives 0 if the cursor
   * has no row. For example, a table of 7 rows returns 7.
   */
  @Override
  public int count() {
    // Zero arguments, matching the SQL, which has no ? to bind.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("select count(*) from CloudIOFile", 0);
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      int _result;
      final Cursor _cursorIndexOfRecordId = androidx.room.util.DBUtil.query(this.database, _statement, false);
      try {
        if (_cursorIndexOfRecordId.moveToFirst()) {
          // Reads column 0 by index, since the result has only the single count column.
          _result = _cursorIndexOfRecordId.getInt(0);
        } else {
          _result = 0;
        }
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursorIndexOfRecordId.close();
        _statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }
}

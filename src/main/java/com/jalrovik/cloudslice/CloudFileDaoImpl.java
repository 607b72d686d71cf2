/*
 * Reads and writes CloudIOFile objects in the CloudIOFile table through Room's runtime helpers, as
 * the implementation of CloudIOFileDao. The constructor builds one statement holder per write
 * operation, all on the same CloudDataBase. Each write method acquires its holder's statement,
 * binds its arguments by position, runs it inside a transaction and hands it back in a finally
 * block. Each read method instead builds a pooled RoomSQLiteQuery from inline SQL, walks the
 * cursor inside a transaction and copies the same fixed set of columns into a fresh CloudIOFile
 * per row. The only shared state is the database and the holders, all set in the constructor; no
 * method calls another, so calls need no particular order.
 */
package com.jalrovik.cloudslice;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.heytap.cloudkit.libcommon.db.CloudDataBase;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Every public method stands alone. It checks for a suspending transaction, opens its own
 * transaction, and commits only when its statement or cursor walk finishes without throwing, so a
 * failing call rolls back whatever it began. Write methods return the row count from
 * executeUpdateDelete, insertFile returns the long from its insert helper, and query methods
 * return a raw ArrayList of CloudIOFile that is never null.
 */
public final class CloudFileDaoImpl implements CloudIOFileDao {
    /**
     * Shared by every method for transactions and cursor queries, and by clearUploadSpaceIds to
     * compile a one-off statement. It is declared as RoomDatabase, but the constructor only ever
     * receives a CloudDataBase.
     */
    public final RoomDatabase database;
    /**
     * Insert helper used only by insertFile; it supplies insertAndReturnId, whose long result
     * insertFile passes straight back to the caller.
     */
    public final CloudFileTrackInsertAdapter insertAdapter;
    /**
     * Used only by updateFileStatus, which binds eleven values to the statement this holder hands
     * out.
     */
    public final CloudKeyValueQuery updateTaskAdapter;
    /**
     * Used only by updateExitInfo, which binds seventeen values, integers and strings interleaved.
     */
    public final CloudTransferRecordUpdateQuery deleteTaskAdapter;
    /**
     * Used only by updateFileErrorState, which binds thirteen values with integers at positions 1,
     * 2, 3, 5 and 8.
     */
    public final CloudTransferRecordDeleteQuery updateZoneAdapter;
    /**
     * Used only by updateCloudIOFile, which binds seventeen values in the same order as its
     * parameter list.
     */
    public final CloudIOFileUpdateQuery insertReplaceAdapter;
    /**
     * Used only by update, the widest write here with eighteen bound values.
     */
    public final CloudIOFileMixedQuery updateStatusAdapter;
    /**
     * Used only by updateFileSpace, which binds eight values with its one integer at position 5.
     */
    public final CloudKeyValueQuery updateSliceAdapter;
    /**
     * Used only by updateFileSize, which binds seven values with integers at positions 1 and 4.
     */
    public final CloudTransferRecordUpdateQuery deleteSliceAdapter;
    /**
     * Used only by updateFileCheckPayload, which binds eight values with its one integer at
     * position 5.
     */
    public final CloudTransferRecordDeleteQuery updateCloudIdAdapter;
    /**
     * Used only by updateSliceRuleIdAndUserRoute, which binds eight values with its one integer at
     * position 5.
     */
    public final CloudIOFileUpdateQuery updateSpaceAdapter;
    /**
     * Used only by updateFileCompleteUrl, which binds eight values with its one integer at
     * position 5.
     */
    public final CloudIOFileMixedQuery updateModuleAdapter;
    /**
     * Used only by updateInitInfo, which binds fourteen values; its only integer sits at position
     * 11.
     */
    public final CloudKeyValueQuery updateTypeAdapter;
    /**
     * Used only by updateSliceRuleId, which binds nine values with its one integer at position 4.
     */
    public final CloudTransferRecordUpdateQuery updateAttributeAdapter;
    /**
     * Used only by updateFileCacheUri, which binds nine values with its one integer at position 4.
     */
    public final CloudTransferRecordDeleteQuery updateDetailAdapter;
    /**
     * Used only by saveCloudIOFile, which binds ten values with integers at positions 2 and 5.
     */
    public final CloudIOFileUpdateQuery updatePathAdapter;
    /**
     * Used only by deleteByUri, which binds six values with its one integer at position 3.
     */
    public final CloudIOFileMixedQuery updateUriAdapter;
    /**
     * Used only by deleteByPath, which binds eight values with its one integer at position 3.
     */
    public final CloudKeyValueQuery updateRouteAdapter;
    /**
     * Used only by deleteByModule, which binds a single string or NULL.
     */
    public final CloudTransferRecordUpdateQuery updateLimitAdapter;
    /**
     * Used only by deleteByModuleZone, which binds two strings or NULLs.
     */
    public final CloudTransferRecordDeleteQuery updateFileAdapter;
    /**
     * Used only by deleteAll, the one write in this class that binds nothing before executing.
     */
    public final CloudIOFileMixedQuery deleteAllAdapter;

    /**
     * Builds every holder before any method can run, so each later acquire works against the
     * database passed here. Holders of the same class differ only in the integer argument given
     * below. Each method binds a different count and layout of values to its own field, for
     * example eighteen for updateStatusAdapter and one for updateLimitAdapter. A field must
     * therefore stay paired with the class and argument it gets here, and with the one method that
     * uses it.
     */
    public CloudFileDaoImpl(CloudDataBase __db) {
        // Stored first, so the field is set before any holder exists. Every holder below receives
        // the same __db reference.
        this.database = __db;
        this.insertAdapter = new CloudFileTrackInsertAdapter(__db, 0);
        this.updateTaskAdapter = new CloudKeyValueQuery(__db, 2);
        this.deleteTaskAdapter = new CloudTransferRecordUpdateQuery(__db, 2);
        this.updateZoneAdapter = new CloudTransferRecordDeleteQuery(__db, 2);
        this.insertReplaceAdapter = new CloudIOFileUpdateQuery(__db, 2);
        this.updateStatusAdapter = new CloudIOFileMixedQuery(__db, 3);
        this.updateSliceAdapter = new CloudKeyValueQuery(__db, 3);
        this.deleteSliceAdapter = new CloudTransferRecordUpdateQuery(__db, 3);
        this.updateCloudIdAdapter = new CloudTransferRecordDeleteQuery(__db, 3);
        this.updateSpaceAdapter = new CloudIOFileUpdateQuery(__db, 0);
        this.updateModuleAdapter = new CloudIOFileMixedQuery(__db, 0);
        this.updateTypeAdapter = new CloudKeyValueQuery(__db, 0);
        this.updateAttributeAdapter = new CloudTransferRecordUpdateQuery(__db, 0);
        this.updateDetailAdapter = new CloudTransferRecordDeleteQuery(__db, 0);
        this.updatePathAdapter = new CloudIOFileUpdateQuery(__db, 1);
        this.updateUriAdapter = new CloudIOFileMixedQuery(__db, 1);
        this.updateRouteAdapter = new CloudKeyValueQuery(__db, 1);
        this.updateLimitAdapter = new CloudTransferRecordUpdateQuery(__db, 1);
        this.updateFileAdapter = new CloudTransferRecordDeleteQuery(__db, 1);
        this.deleteAllAdapter = new CloudIOFileMixedQuery(__db, 2);
    }

    /**
     * Wraps a single insertAndReturnId call in a transaction. The long result is returned only
     * after the transaction is marked successful. If the insert throws, the finally block ends the
     * transaction without commit and the exception reaches the caller, so no value is returned.
     */
    @Override // com.jalrovik.cloudslice.CloudIOFileDao
    public long insertFile(CloudIOFile file) {
        // Room's check that this blocking call is not made from inside a suspending (coroutine)
        // transaction context. It runs before any transaction is opened, so a misuse throws
        // without touching the database.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The whole CloudIOFile object goes to the insert helper. Which of its properties are
            // written is decided by CloudFileTrackInsertAdapter, not here.
            long j = this.insertAdapter.insertAndReturnId(file);
            // Marks the transaction for commit. Without this line, endTransaction would roll the
            // insert back even though no exception occurred.
            this.database.setTransactionSuccessful();
            return j;
        } finally {
            // Runs on both the normal and the exceptional path. It commits only if
            // setTransactionSuccessful ran, otherwise it rolls back.
            this.database.endTransaction();
        }
    }

    /**
     * Binds seven values to deleteSliceAdapter's statement, at positions 1 to 7 in parameter
     * order. id and zoneStatus go in as integers, and the five strings go in as text or NULL. The
     * method adds no filtering of its own. It returns whatever row count executeUpdateDelete
     * reports, so 0 means nothing matched and is not raised as an error.
     */
    @Override // com.jalrovik.cloudslice.CloudIOFileDao
    public int updateFileSize(long id, String recordId, String regex, int zoneStatus, String checkPayload, String limitType, String extra) {
        this.database.assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement statement = this.deleteSliceAdapter.acquire();
        // The same object as statement, seen through SupportSQLiteProgram, which declares the bind
        // methods. Binds through either name land on the one statement, and later methods mix both
        // names the same way.
        androidx.sqlite.db.SupportSQLiteProgram bindableStatement = statement;
        bindableStatement.bindLong(1, id);
        // A null argument is bound as SQL NULL instead of being skipped, so each of the seven
        // placeholders receives a value on every call.
        if (recordId == null) {
            bindableStatement.bindNull(2);
        } else {
            bindableStatement.bindString(2, recordId);
        }
        if (regex == null) {
            bindableStatement.bindNull(3);
        } else {
            bindableStatement.bindString(3, regex);
        }
        // zoneStatus is widened from int to long for bindLong; every int fits, so no range check
        // is needed.
        bindableStatement.bindLong(4, zoneStatus);
        if (checkPayload == null) {
            bindableStatement.bindNull(5);
        } else {
            bindableStatement.bindString(5, checkPayload);
        }
        if (limitType == null) {
            bindableStatement.bindNull(6);
        } else {
            bindableStatement.bindString(6, limitType);
        }
        if (extra == null) {
            bindableStatement.bindNull(7);
        } else {
            bindableStatement.bindString(7, extra);
        }
        // The transaction opens only after all seven binds have run, so binding does its work
        // outside the transaction.
        this.database.beginTransaction();
        try {
            // Reports how many rows the UPDATE or DELETE in the holder's SQL changed; the count is
            // returned unchanged.
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            // The transaction is ended before the statement goes back to the holder, so the
            // statement is only handed back once its work is committed or rolled back.
            this.database.endTransaction();
            this.deleteSliceAdapter.release(statement);
        }
    }

    /**
     * Binds spaceId at position 1 and spaceIdList at position 2 to updateFileAdapter's statement
     * and returns the affected row count. spaceIdList is a single String here, bound as one value,
     * unlike the List taken by clearUploadSpaceIds.
     */
    @Override // com.jalrovik.cloudslice.CloudIOFileDao
    public int deleteByModuleZone(String spaceId, String spaceIdList) {
        this.database.assertNotSuspendingTransaction();
        // Both binds below go through statement directly, because no integer is bound and the
        // SupportSQLiteProgram alias is not needed.
        androidx.sqlite.db.SupportSQLiteStatement statement = this.updateFileAdapter.acquire();
        // A null spaceId binds NULL. Any "= ?" test against NULL in the holder's SQL matches no
        // row, so such a call returns 0 unless that SQL tests for NULL another way.
        if (spaceId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, spaceId);
        }
        if (spaceIdList == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, spaceIdList);
        }
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.updateFileAdapter.release(statement);
        }
    }

    /**
     * Binds eighteen values to updateStatusAdapter's statement, exactly in parameter order from 1
     * to 18. The integers status, extra, errorCode, updateTime, subErrorCode, count, priority and
     * id go through bindLong; the ten strings go in as text or NULL. Because positions follow the
     * parameter list one to one, reordering this method's parameters changes which value each
     * placeholder of the holder's SQL receives.
     */
    @Override // com.jalrovik.cloudslice.CloudIOFileDao
    public int update(int status, int extra, int errorCode, String serverExtra, long updateTime, int subErrorCode, String user, String shareInfo, int count, long priority, String fileUri, String cloudId, int id, String cacheUri, String fileSize, String str, String str2, String str3) {
        this.database.assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement statement = this.updateStatusAdapter.acquire();
        // Every bind in this method goes through the SupportSQLiteProgram view; statement itself
        // is used only to execute and release.
        androidx.sqlite.db.SupportSQLiteProgram bindableStatement = statement;
        bindableStatement.bindLong(1, status);
        bindableStatement.bindLong(2, extra);
        bindableStatement.bindLong(3, errorCode);
        if (serverExtra == null) {
            bindableStatement.bindNull(4);
        } else {
            bindableStatement.bindString(4, serverExtra);
        }
        // updateTime is already a long and is bound without widening, unlike the int values around
        // it.
        bindableStatement.bindLong(5, updateTime);
        bindableStatement.bindLong(6, subErrorCode);
        if (user == null) {
            bindableStatement.bindNull(7);
        } else {
            bindableStatement.bindString(7, user);
        }
        if (shareInfo == null) {
            bindableStatement.bindNull(8);
        } else {
            bindableStatement.bindString(8, shareInfo);
        }
        bindableStatement.bindLong(9, count);
        bindableStatement.bindLong(10, priority);
        if (fileUri == null) {
            bindableStatement.bindNull(11);
        } else {
            bindableStatement.bindString(11, fileUri);
        }
        if (cloudId == null) {
            bindableStatement.bindNull(12);
        } else {
            bindableStatement.bindString(12, cloudId);
        }
        // id is bound at position 13, in the middle of the string values, not first. The holder's
        // SQL must expect it at that position.
        bindableStatement.bindLong(13, id);
        if (cacheUri == null) {
            bindableStatement.bindNull(14);
        } else {
            bindableStatement.bindString(14, cacheUri);
        }
        // fileSize arrives as a String here and is bound as text. updateCloudIOFile and
        // updateFileStatus take a long fileSize and bind it as an integer.
        if (fileSize == null) {
            bindableStatement.bindNull(15);
        } else {
            bindableStatement.bindString(15, fileSize);
        }
        if (str == null) {
            bindableStatement.bindNull(16);
        } else {
            bindableStatement.bindString(16, str);
        }
        if (str2 == null) {
            bindableStatement.bindNull(17);
        } else {
            bindableStatement.bindString(17, str2);
        }
        if (str3 == null) {
            bindableStatement.bindNull(18);
        } else {
            bindableStatement.bindString(18, str3);
        }
        // The transaction covers only the one executeUpdateDelete, since all eighteen values are
        // already bound.
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.updateStatusAdapter.release(statement);
        }
    }

    /**
     * Binds ten values to updatePathAdapter's statement in parameter order: spaceId at 1, recordId
     * as an integer at 2, i as an integer at 5, and the seven other strings as text or NULL. It
     * returns the affected row count, despite the "save" in its name. Nothing is inserted here
     * unless the holder's SQL does so.
     */
    @Override // com.jalrovik.cloudslice.CloudIOFileDao
    public int saveCloudIOFile(String spaceId, long recordId, String cacheUri, String str, int i, String str2, String str3, String str4, String str5, String str6) {
        this.database.assertNotSuspendingTransaction();
        // Acquired before any bind. The release at the end of the finally block returns it to
        // updatePathAdapter after the transaction ends.
        androidx.sqlite.db.SupportSQLiteStatement statement = this.updatePathAdapter.acquire();
        if (spaceId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, spaceId);
        }
        // Position 1 was bound through statement and the rest go through this alias. Both are the
        // same object, so the split does not change what is bound.
        androidx.sqlite.db.SupportSQLiteProgram bindableStatement = statement;
        // recordId is a long bound as an integer. The query methods in this class read the
        // record_id column with getString, so a caller comparing the two sides must account for
        // the type.
        bindableStatement.bindLong(2, recordId);
        if (cacheUri == null) {
            bindableStatement.bindNull(3);
        } else {
            bindableStatement.bindString(3, cacheUri);
        }
        if (str == null) {
            bindableStatement.bindNull(4);
        } else {
            bindableStatement.bindString(4, str);
        }
        // i is widened to long and bound at position 5, between the cacheUri and str2 values.
        bindableStatement.bindLong(5, i);
        if (str2 == null) {
            bindableStatement.bindNull(6);
        } else {
            bindableStatement.bindString(6, str2);
        }
        if (str3 == null) {
            bindableStatement.bindNull(7);
        } else {
            bindableStatement.bindString(7, str3);
        }
        if (str4 == null) {
            bindableStatement.bindNull(8);
        } else {
            bindableStatement.bindString(8, str4);
        }
        if (str5 == null) {
            bindableStatement.bindNull(9);
        } else {
            bindableStatement.bindString(9, str5);
        }
        if (str6 == null) {
            bindableStatement.bindNull(10);
        } else {
            bindableStatement.bindString(10, str6);
        }
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.updatePathAdapter.release(statement);
        }
    }

    /**
     * Pages through rows by _id with a keyset bound. It returns at most limitTypeIndex rows whose
     * _id is above offset, whose status differs from status, whose type equals type, and whose
     * space_id differs from the literal at position 3. For example, status 3, type 1, offset 100
     * and limitTypeIndex 20 returns up to 20 rows with _id 101 or more, type 1 and status other
     * than 3. The SQL has no ORDER BY, so which qualifying rows fill the limit is left to SQLite.
     */
    @Override // com.jalrovik.cloudslice.CloudIOFileDao
    public ArrayList queryUnSuccessUploadFiles(int status, int type, int limitTypeIndex, long offset) {
        // The second argument to RoomSQLiteQuery.acquire is the placeholder count, here 5. It must
        // cover every "?" in the SQL, because positions 1 to 5 are bound below.
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("select * from CloudIOFile where status !=? and type=? and space_id !=? and _id > (?) LIMIT (?)", 5);
        _statement.bindLong(1, status);
        _statement.bindLong(2, type);
        // A fixed literal, so callers cannot vary this condition. Because "!=" with a NULL operand
        // is not true in SQL, rows whose space_id is NULL are also left out, as are rows with a
        // NULL status.
        _statement.bindString(3, "");
        // offset feeds the "_id > (?)" bound, not an SQL OFFSET. Passing the largest _id from the
        // previous page continues after it, and because the bound is strict, that row is not
        // returned again.
        _statement.bindLong(4, offset);
        // The parameter named limitTypeIndex is what fills LIMIT. In SQLite a negative LIMIT
        // removes the cap, and 0 returns no rows.
        _statement.bindLong(5, limitTypeIndex);
        // The check runs after the query is acquired and bound, but still before the transaction
        // begins.
        this.database.assertNotSuspendingTransaction();
        // The cursor walk runs inside a transaction, so all rows are read against one view of the
        // table, and the column lookups and row copies see the same data.
        this.database.beginTransaction();
        try {
            // Runs the bound query on the database and returns its cursor; the cursor is closed in
            // the inner finally.
            Cursor cursor = androidx.room.util.DBUtil.query(this.database, _statement, false);
            try {
                // Column positions are looked up once by name before the loop.
                // getColumnIndexOrThrow throws if any of the 32 names is missing from the result,
                // so a table lacking one of these columns fails the whole call rather than
                // returning partly filled objects.
                int recordIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "record_id");
                int moduleIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "module");
                int zoneIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "zone");
                int typeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "type");
                int fileUriIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_uri");
                int md5Index = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "md5");
                int cloudIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "cloud_id");
                int filePathIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_path");
                int shareInfoIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "share_info");
                int cacheUriIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "cache_uri");
                int cloudThumbInfoIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "thumb_info");
                int priorityIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "priority");
                int extraIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "extra");
                int serverExtraIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "server_extra");
                int checkPayloadIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "check_payload");
                // Named limitTypeIndex2 because the parameter limitTypeIndex already holds the
                // LIMIT value. This one is the position of the limit_type column.
                int limitTypeIndex2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "limit_type");
                int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                int fileSizeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_size");
                int statusIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
                int sliceRuleIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "slice_rule_id");
                int spaceIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "space_id");
                int ioUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "io_url");
                int completeUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "complete_url");
                int errorCodeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "error_code");
                int subErrorCodeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sub_error_code");
                int errorMsgIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "error_msg");
                int updateTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
                int ignoreSpaceLogicIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "ignore_space_logic");
                int serverMd5Index = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "server_md5");
                int subDownloadTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sub_download_type");
                int isSupportRangeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "download_support_range");
                int userRouteIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "user_route");
                // Sized from the cursor's row count so the list does not grow while rows are
                // added.
                ArrayList arrayList = new ArrayList(cursor.getCount());
                // The cursor starts before the first row, so moveToNext visits each row once. An
                // empty result skips the loop and yields an empty list.
                while (cursor.moveToNext()) {
                    CloudIOFile item = new CloudIOFile();
                    // Text columns are checked with isNull first, so SQL NULL becomes Java null.
                    // Integer and long columns are read directly with getInt or getLong, so what a
                    // NULL there produces is left to the cursor.
                    item.setRecordId(cursor.isNull(recordIndex) ? null : cursor.getString(recordIndex));
                    item.setModule(cursor.isNull(moduleIndex) ? null : cursor.getString(moduleIndex));
                    item.setZone(cursor.isNull(zoneIndex) ? null : cursor.getString(zoneIndex));
                    // type, priority, limit_type, status, error_code, sub_error_code,
                    // ignore_space_logic, sub_download_type and download_support_range are read as
                    // int; _id, file_size and update_time are read as long.
                    item.setType(cursor.getInt(typeIndex));
                    item.setFileUri(cursor.isNull(fileUriIndex) ? null : cursor.getString(fileUriIndex));
                    item.setMd5(cursor.isNull(md5Index) ? null : cursor.getString(md5Index));
                    item.setCloudId(cursor.isNull(cloudIdIndex) ? null : cursor.getString(cloudIdIndex));
                    item.setFilePath(cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex));
                    item.setShareInfo(cursor.isNull(shareInfoIndex) ? null : cursor.getString(shareInfoIndex));
                    item.setCacheUri(cursor.isNull(cacheUriIndex) ? null : cursor.getString(cacheUriIndex));
                    // The thumb_info column is stored through setCloudThumbInfo. A change to
                    // either the column or the setter has to keep this pairing in every query
                    // method.
                    item.setCloudThumbInfo(cursor.isNull(cloudThumbInfoIndex) ? null : cursor.getString(cloudThumbInfoIndex));
                    item.setPriority(cursor.getInt(priorityIndex));
                    item.setExtra(cursor.isNull(extraIndex) ? null : cursor.getString(extraIndex));
                    item.setServerExtra(cursor.isNull(serverExtraIndex) ? null : cursor.getString(serverExtraIndex));
                    item.setCheckPayload(cursor.isNull(checkPayloadIndex) ? null : cursor.getString(checkPayloadIndex));
                    item.setLimitType(cursor.getInt(limitTypeIndex2));
                    // _id comes back as a long, which is the value the "_id > (?)" bound in this
                    // query compares against.
                    item.setId(cursor.getLong(idIndex));
                    item.setFileSize(cursor.getLong(fileSizeIndex));
                    item.setStatus(cursor.getInt(statusIndex));
                    item.setSliceRuleId(cursor.isNull(sliceRuleIdIndex) ? null : cursor.getString(sliceRuleIdIndex));
                    item.setSpaceId(cursor.isNull(spaceIdIndex) ? null : cursor.getString(spaceIdIndex));
                    item.setIoUrl(cursor.isNull(ioUrlIndex) ? null : cursor.getString(ioUrlIndex));
                    item.setCompleteUrl(cursor.isNull(completeUrlIndex) ? null : cursor.getString(completeUrlIndex));
                    item.setErrorCode(cursor.getInt(errorCodeIndex));
                    item.setSubErrorCode(cursor.getInt(subErrorCodeIndex));
                    item.setErrorMsg(cursor.isNull(errorMsgIndex) ? null : cursor.getString(errorMsgIndex));
                    item.setUpdateTime(cursor.getLong(updateTimeIndex));
                    item.setIgnoreSpaceLogic(cursor.getInt(ignoreSpaceLogicIndex));
                    item.setServerMd5(cursor.isNull(serverMd5Index) ? null : cursor.getString(serverMd5Index));
                    item.setSubDownloadType(cursor.getInt(subDownloadTypeIndex));
                    // The download_support_range column is stored through setIsSupportRange; the
                    // column name and setter name differ.
                    item.setIsSupportRange(cursor.getInt(isSupportRangeIndex));
                    item.setUserRoute(cursor.isNull(userRouteIndex) ? null : cursor.getString(userRouteIndex));
                    arrayList.add(item);
                }
                // Commit is marked only after the whole list is built. An exception while mapping
                // any row skips this line, and the read transaction ends without commit.
                this.database.setTransactionSuccessful();
                return arrayList;
            } finally {
                // The cursor is closed and the pooled query released before the outer finally ends
                // the transaction. After release, Room may hand the query object to another call,
                // so _statement must not be touched afterwards.
                cursor.close();
                _statement.release();
            }
        } finally {
            // The outer finally ends the transaction even when DBUtil.query itself throws, before
            // any cursor exists.
            this.database.endTransaction();
        }
    }

    /**
     * Binds module at position 1 to updateLimitAdapter's statement and returns the affected row
     * count; a null module binds NULL.
     */
    @Override // com.jalrovik.cloudslice.CloudIOFileDao
    public int deleteByModule(String module) {
        this.database.assertNotSuspendingTransaction();
        // The only holder here that takes exactly one value. Adding a bind would require the
        // holder's SQL to have a matching placeholder.
        androidx.sqlite.db.SupportSQLiteStatement statement = this.updateLimitAdapter.acquire();
        // A null module is bound as NULL. Under SQL "=" semantics that matches no row, so 0 comes
        // back unless the holder's SQL handles NULL another way.
        if (module == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, module);
        }
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.updateLimitAdapter.release(statement);
        }
    }

    /**
     * Sets space_id to the literal bound at position 1 for every row whose space_id equals one of
     * the strings in spaceIdList. It returns the number of rows changed. That literal is the same
     * one the space_id "!=" queries in this class bind, so rows changed here drop out of
     * queryUnSuccessUploadFiles, queryReleaseFiles, queryReleaseFilesByModule and
     * queryReleaseFilesByModuleZone. The table name is written as cloudIOFile, which SQLite
     * resolves to the same CloudIOFile table because identifiers are case-insensitive.
     */
    @Override // com.jalrovik.cloudslice.CloudIOFileDao
    public int clearUploadSpaceIds(List spaceIdList) {
        this.database.assertNotSuspendingTransaction();
        // The SQL is built per call because the number of IN placeholders depends on the list
        // size, so a statement prepared ahead of time cannot be used.
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("UPDATE cloudIOFile SET space_id=? WHERE space_id in (");
        // Appends one "?" per list element, separated by commas. For three ids the SQL becomes
        // "UPDATE cloudIOFile SET space_id=? WHERE space_id in (?,?,?)". spaceIdList must not be
        // null, since size() is called on it here. An empty list appends nothing and leaves "in
        // ()".
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, spaceIdList.size());
        _stringBuilder.append(")");
        // Position 1 is reserved for the SET value, so list elements start at 2. With three ids
        // they fill positions 2, 3 and 4.
        int _argIndex = 2;
        // Compiled fresh on each call instead of being acquired from an adapter, so the finally
        // block below closes it instead of releasing it.
        androidx.sqlite.db.SupportSQLiteStatement _stmt = this.database.compileStatement(_stringBuilder.toString());
        // Bound before the loop so the SET placeholder gets the literal whatever the list holds.
        _stmt.bindString(1, "");
        // The raw List is cast to List<String>. An element that is not a String throws
        // ClassCastException here, before any transaction starts.
        for (String _item : (List<String>) spaceIdList) {
            // A null element binds NULL inside the IN list. Under SQL comparison, NULL equals
            // nothing, so that slot matches no row.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The transaction starts only once all binds are done, so the single UPDATE runs as one
        // unit that either commits or rolls back.
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            // close() declares IOException through Closeable. The exception is swallowed so that a
            // failure while closing cannot replace the returned count or an exception already in
            // flight.
            try {
                _stmt.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Binds thirteen values to updateZoneAdapter's statement in parameter order. subErrorCode,
     * errorCode, errorMsg, priority and extra are integers at positions 1, 2, 3, 5 and 8; the
     * eight strings go in as text or NULL. It returns the affected row count. errorMsg is an int
     * here, although the query methods read the error_msg column as text.
     */
    @Override // com.jalrovik.cloudslice.CloudIOFileDao
    public int updateFileErrorState(int subErrorCode, int errorCode, int errorMsg, String str, long priority, String module, String shareInfo, int extra, String defaultZone, String md5, String str1, String cacheUri, String ioUrl) {
        this.database.assertNotSuspendingTransaction();
        // Acquired before binding and returned to updateZoneAdapter in the finally block once the
        // transaction has ended.
        androidx.sqlite.db.SupportSQLiteStatement statement = this.updateZoneAdapter.acquire();
        androidx.sqlite.db.SupportSQLiteProgram bindableStatement = statement;
        bindableStatement.bindLong(1, subErrorCode);
        bindableStatement.bindLong(2, errorCode);
        // errorMsg is widened and bound as an integer at position 3, right after the two error
        // codes.
        bindableStatement.bindLong(3, errorMsg);
        if (str == null) {
            bindableStatement.bindNull(4);
        } else {
            bindableStatement.bindString(4, str);
        }
        // priority is a long here and is bound unchanged at position 5, between str and module.
        bindableStatement.bindLong(5, priority);
        if (module == null) {
            bindableStatement.bindNull(6);
        } else {
            bindableStatement.bindString(6, module);
        }
        if (shareInfo == null) {
            bindableStatement.bindNull(7);
        } else {
            bindableStatement.bindString(7, shareInfo);
        }
        // extra is an int here and is bound as an integer. Elsewhere, for example in update, extra
        // at a different position is also an int, while in updateFileSize and updateExitInfo a
        // String named extra is bound as text.
        bindableStatement.bindLong(8, extra);
        if (defaultZone == null) {
            bindableStatement.bindNull(9);
        } else {
            bindableStatement.bindString(9, defaultZone);
        }
        if (md5 == null) {
            bindableStatement.bindNull(10);
        } else {
            bindableStatement.bindString(10, md5);
        }
        if (str1 == null) {
            bindableStatement.bindNull(11);
        } else {
            bindableStatement.bindString(11, str1);
        }
        if (cacheUri == null) {
            bindableStatement.bindNull(12);
        } else {
            bindableStatement.bindString(12, cacheUri);
        }
        if (ioUrl == null) {
            bindableStatement.bindNull(13);
        } else {
            bindableStatement.bindString(13, ioUrl);
        }
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.updateZoneAdapter.release(statement);
        }
    }

    /**
     * Binds six values to updateUriAdapter's statement: code at 1, reason at 2, status at 3, then
     * str, str2 and str3 at 4 to 6. status comes first in the parameter list but is bound third,
     * so the parameter list does not give the bind order. It returns the affected row count.
     */
    @Override // com.jalrovik.cloudslice.CloudIOFileDao
    public int deleteByUri(int status, String code, String reason, String str, String str2, String str3) {
        this.database.assertNotSuspendingTransaction();
        // The first two binds go through statement and the rest through the SupportSQLiteProgram
        // alias. Both refer to one object.
        androidx.sqlite.db.SupportSQLiteStatement statement = this.updateUriAdapter.acquire();
        if (code == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, code);
        }
        if (reason == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, reason);
        }
        androidx.sqlite.db.SupportSQLiteProgram bindableStatement = statement;
        // status is the only integer in this method, widened to long and bound at position 3.
        bindableStatement.bindLong(3, status);
        if (str == null) {
            bindableStatement.bindNull(4);
        } else {
            bindableStatement.bindString(4, str);
        }
        if (str2 == null) {
            bindableStatement.bindNull(5);
        } else {
            bindableStatement.bindString(5, str2);
        }
        if (str3 == null) {
            bindableStatement.bindNull(6);
        } else {
            bindableStatement.bindString(6, str3);
        }
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.updateUriAdapter.release(statement);
        }
    }

    /**
     * Binds nine values to updateDetailAdapter's statement in parameter order: str, str2 and str3
     * at 1 to 3, type as an integer at 4, then eType, spaceId, userRoute, cloudId and id at 5 to
     * 9. It returns the affected row count. Its layout matches updateSliceRuleId.
     */
    @Override // com.jalrovik.cloudslice.CloudIOFileDao
    public int updateFileCacheUri(String str, String str2, String str3, int type, String eType, String spaceId, String userRoute, String cloudId, String id) {
        this.database.assertNotSuspendingTransaction();
        // This holder's statement must have nine placeholders with an integer expected at position
        // 4 to match the binds below.
        androidx.sqlite.db.SupportSQLiteStatement statement = this.updateDetailAdapter.acquire();
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        if (str2 == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str2);
        }
        if (str3 == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, str3);
        }
        androidx.sqlite.db.SupportSQLiteProgram bindableStatement = statement;
        // type is the only integer bound here. Every other value, id included, goes in as text or
        // NULL.
        bindableStatement.bindLong(4, type);
        if (eType == null) {
            bindableStatement.bindNull(5);
        } else {
            bindableStatement.bindString(5, eType);
        }
        if (spaceId == null) {
            bindableStatement.bindNull(6);
        } else {
            bindableStatement.bindString(6, spaceId);
        }
        if (userRoute == null) {
            bindableStatement.bindNull(7);
        } else {
            bindableStatement.bindString(7, userRoute);
        }
        if (cloudId == null) {
            bindableStatement.bindNull(8);
        } else {
            bindableStatement.bindString(8, cloudId);
        }
        // id is a String in this method and is bound as text. Other methods here take id as an int
        // and bind it as an integer.
        if (id == null) {
            bindableStatement.bindNull(9);
        } else {
            bindableStatement.bindString(9, id);
        }
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.updateDetailAdapter.release(statement);
        }
    }

    /**
     * Binds nine values to updateAttributeAdapter's statement in parameter order: three strings,
     * type as an integer at 4, then five strings at 5 to 9. It returns the affected row count. The
     * layout is the same as updateFileCacheUri, but the statement comes from a different holder.
     */
    @Override // com.jalrovik.cloudslice.CloudIOFileDao
    public int updateSliceRuleId(String str, String str2, String str3, int type, String str4, String str5, String str6, String str7, String str8) {
        this.database.assertNotSuspendingTransaction();
        // Acquired from updateAttributeAdapter and returned to it in the finally block; no other
        // method in this class uses that holder.
        androidx.sqlite.db.SupportSQLiteStatement statement = this.updateAttributeAdapter.acquire();
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        if (str2 == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str2);
        }
        if (str3 == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, str3);
        }
        androidx.sqlite.db.SupportSQLiteProgram bindableStatement = statement;
        // type is widened to long for position 4. Every other position here takes text or NULL.
        bindableStatement.bindLong(4, type);
        if (str4 == null) {
            bindableStatement.bindNull(5);
        } else {
            bindableStatement.bindString(5, str4);
        }
        if (str5 == null) {
            bindableStatement.bindNull(6);
        } else {
            bindableStatement.bindString(6, str5);
        }
        if (str6 == null) {
            bindableStatement.bindNull(7);
        } else {
            bindableStatement.bindString(7, str6);
        }
        if (str7 == null) {
            bindableStatement.bindNull(8);
        } else {
            bindableStatement.bindString(8, str7);
        }
        if (str8 == null) {
            bindableStatement.bindNull(9);
        } else {
            bindableStatement.bindString(9, str8);
        }
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.updateAttributeAdapter.release(statement);
        }
    }

    /**
     * Binds seventeen values to deleteTaskAdapter's statement in parameter order. id, priority,
     * errorCode, retryCount, subErrorCode, count, status and type are integers at positions 1, 2,
     * 3, 5, 6, 10, 11 and 14; the nine strings go in as text or NULL. It returns the affected row
     * count. ignoreSpaceLogic is a String here, although the query methods read the
     * ignore_space_logic column with getInt.
     */
    @Override // com.jalrovik.cloudslice.CloudIOFileDao
    public int updateExitInfo(int id, int priority, int errorCode, String cloudId, long retryCount, int subErrorCode, String extra, String serverExtra, String ioUrl, int count, int status, String userRoute, String fileUri, int type, String ignoreSpaceLogic, String serverMd5, String th2) {
        this.database.assertNotSuspendingTransaction();
        // Acquired before binding. The release in the finally block returns it to
        // deleteTaskAdapter after the transaction has ended.
        androidx.sqlite.db.SupportSQLiteStatement statement = this.deleteTaskAdapter.acquire();
        androidx.sqlite.db.SupportSQLiteProgram bindableStatement = statement;
        bindableStatement.bindLong(1, id);
        bindableStatement.bindLong(2, priority);
        bindableStatement.bindLong(3, errorCode);
        if (cloudId == null) {
            bindableStatement.bindNull(4);
        } else {
            bindableStatement.bindString(4, cloudId);
        }
        // retryCount is the only long parameter and is bound unchanged at position 5.
        bindableStatement.bindLong(5, retryCount);
        bindableStatement.bindLong(6, subErrorCode);
        if (extra == null) {
            bindableStatement.bindNull(7);
        } else {
            bindableStatement.bindString(7, extra);
        }
        if (serverExtra == null) {
            bindableStatement.bindNull(8);
        } else {
            bindableStatement.bindString(8, serverExtra);
        }
        if (ioUrl == null) {
            bindableStatement.bindNull(9);
        } else {
            bindableStatement.bindString(9, ioUrl);
        }
        bindableStatement.bindLong(10, count);
        bindableStatement.bindLong(11, status);
        if (userRoute == null) {
            bindableStatement.bindNull(12);
        } else {
            bindableStatement.bindString(12, userRoute);
        }
        if (fileUri == null) {
            bindableStatement.bindNull(13);
        } else {
            bindableStatement.bindString(13, fileUri);
        }
        bindableStatement.bindLong(14, type);
        // ignoreSpaceLogic is bound as text, or NULL when null, at position 15.
        if (ignoreSpaceLogic == null) {
            bindableStatement.bindNull(15);
        } else {
            bindableStatement.bindString(15, ignoreSpaceLogic);
        }
        if (serverMd5 == null) {
            bindableStatement.bindNull(16);
        } else {
            bindableStatement.bindString(16, serverMd5);
        }
        if (th2 == null) {
            bindableStatement.bindNull(17);
        } else {
            bindableStatement.bindString(17, th2);
        }
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.deleteTaskAdapter.release(statement);
        }
    }

    /**
     * Returns every row whose module equals module and whose zone equals zone, with no limit and
     * no ordering. A null for either argument binds NULL, and "= NULL" matches no row, so the list
     * comes back empty.
     */
    @Override // com.jalrovik.cloudslice.CloudIOFileDao
    public ArrayList queryFilesByModuleZone(String module, String zone) {
        // Two placeholders, matching the two binds below.
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("select * from CloudIOFile where module=? and zone=?", 2);
        // Binding NULL instead of a string keeps both placeholders set. The result is still empty
        // for a null argument, because SQL "=" never matches NULL.
        if (module == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, module);
        }
        if (zone == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, zone);
        }
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The same read pattern as queryUnSuccessUploadFiles applies: one transaction around the
            // cursor walk, and column positions resolved once.
            Cursor cursor = androidx.room.util.DBUtil.query(this.database, _statement, false);
            try {
                int recordIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "record_id");
                int moduleIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "module");
                int zoneIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "zone");
                int typeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "type");
                int fileUriIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_uri");
                int md5Index = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "md5");
                int cloudIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "cloud_id");
                int filePathIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_path");
                int shareInfoIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "share_info");
                int cacheUriIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "cache_uri");
                int cloudThumbInfoIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "thumb_info");
                int priorityIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "priority");
                int extraIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "extra");
                int serverExtraIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "server_extra");
                int checkPayloadIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "check_payload");
                int limitTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "limit_type");
                int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                int fileSizeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_size");
                int statusIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
                int sliceRuleIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "slice_rule_id");
                int spaceIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "space_id");
                int ioUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "io_url");
                int completeUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "complete_url");
                int errorCodeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "error_code");
                int subErrorCodeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sub_error_code");
                int errorMsgIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "error_msg");
                int updateTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
                int ignoreSpaceLogicIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "ignore_space_logic");
                int serverMd5Index = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "server_md5");
                int subDownloadTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sub_download_type");
                int isSupportRangeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "download_support_range");
                int userRouteIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "user_route");
                // Same presizing and row copy as the other query methods. The setter and column
                // pairing must stay identical across all of them, or the same row would come back
                // differently depending on the query used.
                ArrayList arrayList = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    CloudIOFile item = new CloudIOFile();
                    item.setRecordId(cursor.isNull(recordIndex) ? null : cursor.getString(recordIndex));
                    item.setModule(cursor.isNull(moduleIndex) ? null : cursor.getString(moduleIndex));
                    item.setZone(cursor.isNull(zoneIndex) ? null : cursor.getString(zoneIndex));
                    item.setType(cursor.getInt(typeIndex));
                    item.setFileUri(cursor.isNull(fileUriIndex) ? null : cursor.getString(fileUriIndex));
                    item.setMd5(cursor.isNull(md5Index) ? null : cursor.getString(md5Index));
                    item.setCloudId(cursor.isNull(cloudIdIndex) ? null : cursor.getString(cloudIdIndex));
                    item.setFilePath(cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex));
                    item.setShareInfo(cursor.isNull(shareInfoIndex) ? null : cursor.getString(shareInfoIndex));
                    item.setCacheUri(cursor.isNull(cacheUriIndex) ? null : cursor.getString(cacheUriIndex));
                    item.setCloudThumbInfo(cursor.isNull(cloudThumbInfoIndex) ? null : cursor.getString(cloudThumbInfoIndex));
                    item.setPriority(cursor.getInt(priorityIndex));
                    item.setExtra(cursor.isNull(extraIndex) ? null : cursor.getString(extraIndex));
                    item.setServerExtra(cursor.isNull(serverExtraIndex) ? null : cursor.getString(serverExtraIndex));
                    item.setCheckPayload(cursor.isNull(checkPayloadIndex) ? null : cursor.getString(checkPayloadIndex));
                    item.setLimitType(cursor.getInt(limitTypeIndex));
                    item.setId(cursor.getLong(idIndex));
                    item.setFileSize(cursor.getLong(fileSizeIndex));
                    item.setStatus(cursor.getInt(statusIndex));
                    item.setSliceRuleId(cursor.isNull(sliceRuleIdIndex) ? null : cursor.getString(sliceRuleIdIndex));
                    item.setSpaceId(cursor.isNull(spaceIdIndex) ? null : cursor.getString(spaceIdIndex));
                    item.setIoUrl(cursor.isNull(ioUrlIndex) ? null : cursor.getString(ioUrlIndex));
                    item.setCompleteUrl(cursor.isNull(completeUrlIndex) ? null : cursor.getString(completeUrlIndex));
                    item.setErrorCode(cursor.getInt(errorCodeIndex));
                    item.setSubErrorCode(cursor.getInt(subErrorCodeIndex));
                    item.setErrorMsg(cursor.isNull(errorMsgIndex) ? null : cursor.getString(errorMsgIndex));
                    item.setUpdateTime(cursor.getLong(updateTimeIndex));
                    item.setIgnoreSpaceLogic(cursor.getInt(ignoreSpaceLogicIndex));
                    item.setServerMd5(cursor.isNull(serverMd5Index) ? null : cursor.getString(serverMd5Index));
                    item.setSubDownloadType(cursor.getInt(subDownloadTypeIndex));
                    item.setIsSupportRange(cursor.getInt(isSupportRangeIndex));
                    item.setUserRoute(cursor.isNull(userRouteIndex) ? null : cursor.getString(userRouteIndex));
                    arrayList.add(item);
                }
                // Marked successful only after the loop finishes, so an exception while mapping
                // any row ends the read transaction without commit.
                this.database.setTransactionSuccessful();
                return arrayList;
            } finally {
                cursor.close();
                _statement.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns every row whose module equals sliceId, whose status differs from state, whose type
     * equals eType, and whose space_id differs from the fixed literal. There is no limit. It is
     * queryReleaseFiles narrowed to one module. The parameter named sliceId is what fills the
     * module condition.
     */
    @Override // com.jalrovik.cloudslice.CloudIOFileDao
    public ArrayList queryReleaseFilesByModule(int state, int eType, String sliceId) {
        // Four placeholders, bound in SQL order: module, status, type, space_id.
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("select * from CloudIOFile where module=? and status !=? and type=? and space_id !=?", 4);
        // sliceId goes to the module column. A null here binds NULL and returns an empty list,
        // because "module=NULL" matches no row.
        if (sliceId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, sliceId);
        }
        // state fills "status !=". Rows whose status is NULL are excluded as well, because "!="
        // with NULL is not true.
        _statement.bindLong(2, state);
        _statement.bindLong(3, eType);
        // The same fixed comparison string as in queryUnSuccessUploadFiles, so both queries leave out the
        // same space_id value.
        _statement.bindString(4, "");
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            Cursor cursor = androidx.room.util.DBUtil.query(this.database, _statement, false);
            try {
                int recordIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "record_id");
                int moduleIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "module");
                int zoneIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "zone");
                int typeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "type");
                int fileUriIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_uri");
                int md5Index = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "md5");
                int cloudIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "cloud_id");
                int filePathIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_path");
                int shareInfoIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "share_info");
                int cacheUriIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "cache_uri");
                int cloudThumbInfoIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "thumb_info");
                int priorityIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "priority");
                int extraIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "extra");
                int serverExtraIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "server_extra");
                int checkPayloadIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "check_payload");
                int limitTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "limit_type");
                int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                int fileSizeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_size");
                int statusIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
                int sliceRuleIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "slice_rule_id");
                int spaceIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "space_id");
                int ioUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "io_url");
                int completeUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "complete_url");
                int errorCodeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "error_code");
                int subErrorCodeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sub_error_code");
                int errorMsgIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "error_msg");
                int updateTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
                int ignoreSpaceLogicIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "ignore_space_logic");
                int serverMd5Index = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "server_md5");
                int subDownloadTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sub_download_type");
                int isSupportRangeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "download_support_range");
                int userRouteIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "user_route");
                ArrayList arrayList = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    CloudIOFile item = new CloudIOFile();
                    item.setRecordId(cursor.isNull(recordIndex) ? null : cursor.getString(recordIndex));
                    item.setModule(cursor.isNull(moduleIndex) ? null : cursor.getString(moduleIndex));
                    item.setZone(cursor.isNull(zoneIndex) ? null : cursor.getString(zoneIndex));
                    item.setType(cursor.getInt(typeIndex));
                    item.setFileUri(cursor.isNull(fileUriIndex) ? null : cursor.getString(fileUriIndex));
                    item.setMd5(cursor.isNull(md5Index) ? null : cursor.getString(md5Index));
                    item.setCloudId(cursor.isNull(cloudIdIndex) ? null : cursor.getString(cloudIdIndex));
                    item.setFilePath(cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex));
                    item.setShareInfo(cursor.isNull(shareInfoIndex) ? null : cursor.getString(shareInfoIndex));
                    item.setCacheUri(cursor.isNull(cacheUriIndex) ? null : cursor.getString(cacheUriIndex));
                    item.setCloudThumbInfo(cursor.isNull(cloudThumbInfoIndex) ? null : cursor.getString(cloudThumbInfoIndex));
                    item.setPriority(cursor.getInt(priorityIndex));
                    item.setExtra(cursor.isNull(extraIndex) ? null : cursor.getString(extraIndex));
                    item.setServerExtra(cursor.isNull(serverExtraIndex) ? null : cursor.getString(serverExtraIndex));
                    item.setCheckPayload(cursor.isNull(checkPayloadIndex) ? null : cursor.getString(checkPayloadIndex));
                    item.setLimitType(cursor.getInt(limitTypeIndex));
                    item.setId(cursor.getLong(idIndex));
                    item.setFileSize(cursor.getLong(fileSizeIndex));
                    item.setStatus(cursor.getInt(statusIndex));
                    item.setSliceRuleId(cursor.isNull(sliceRuleIdIndex) ? null : cursor.getString(sliceRuleIdIndex));
                    item.setSpaceId(cursor.isNull(spaceIdIndex) ? null : cursor.getString(spaceIdIndex));
                    item.setIoUrl(cursor.isNull(ioUrlIndex) ? null : cursor.getString(ioUrlIndex));
                    item.setCompleteUrl(cursor.isNull(completeUrlIndex) ? null : cursor.getString(completeUrlIndex));
                    item.setErrorCode(cursor.getInt(errorCodeIndex));
                    item.setSubErrorCode(cursor.getInt(subErrorCodeIndex));
                    item.setErrorMsg(cursor.isNull(errorMsgIndex) ? null : cursor.getString(errorMsgIndex));
                    item.setUpdateTime(cursor.getLong(updateTimeIndex));
                    item.setIgnoreSpaceLogic(cursor.getInt(ignoreSpaceLogicIndex));
                    item.setServerMd5(cursor.isNull(serverMd5Index) ? null : cursor.getString(serverMd5Index));
                    item.setSubDownloadType(cursor.getInt(subDownloadTypeIndex));
                    item.setIsSupportRange(cursor.getInt(isSupportRangeIndex));
                    item.setUserRoute(cursor.isNull(userRouteIndex) ? null : cursor.getString(userRouteIndex));
                    arrayList.add(item);
                }
                this.database.setTransactionSuccessful();
                return arrayList;
            } finally {
                cursor.close();
                _statement.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns every row whose update_time is strictly below month, with no limit. For example,
     * month 1000 returns a row with update_time 999 but not one with 1000. The units of
     * update_time are whatever callers store; this method only compares numbers.
     */
    @Override // com.jalrovik.cloudslice.CloudIOFileDao
    public ArrayList queryExpiredFiles(long month) {
        // A single placeholder; the comparison is "<", so a row whose update_time equals the bound
        // is kept out.
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM CloudIOFile WHERE update_time < ?", 1);
        // month is already a long and is bound unchanged against the update_time column, which the
        // mapping below reads with getLong.
        _statement.bindLong(1, month);
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            Cursor cursor = androidx.room.util.DBUtil.query(this.database, _statement, false);
            try {
                int recordIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "record_id");
                int moduleIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "module");
                int zoneIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "zone");
                int typeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "type");
                int fileUriIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_uri");
                int md5Index = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "md5");
                int cloudIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "cloud_id");
                int filePathIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_path");
                int shareInfoIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "share_info");
                int cacheUriIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "cache_uri");
                int cloudThumbInfoIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "thumb_info");
                int priorityIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "priority");
                int extraIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "extra");
                int serverExtraIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "server_extra");
                int checkPayloadIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "check_payload");
                int limitTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "limit_type");
                int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                int fileSizeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_size");
                int statusIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
                int sliceRuleIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "slice_rule_id");
                int spaceIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "space_id");
                int ioUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "io_url");
                int completeUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "complete_url");
                int errorCodeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "error_code");
                int subErrorCodeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sub_error_code");
                int errorMsgIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "error_msg");
                int updateTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
                int ignoreSpaceLogicIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "ignore_space_logic");
                int serverMd5Index = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "server_md5");
                int subDownloadTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sub_download_type");
                int isSupportRangeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "download_support_range");
                int userRouteIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "user_route");
                // An empty result returns an empty list, not null. Each qualifying row becomes its
                // own new CloudIOFile.
                ArrayList arrayList = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    CloudIOFile item = new CloudIOFile();
                    item.setRecordId(cursor.isNull(recordIndex) ? null : cursor.getString(recordIndex));
                    item.setModule(cursor.isNull(moduleIndex) ? null : cursor.getString(moduleIndex));
                    item.setZone(cursor.isNull(zoneIndex) ? null : cursor.getString(zoneIndex));
                    item.setType(cursor.getInt(typeIndex));
                    item.setFileUri(cursor.isNull(fileUriIndex) ? null : cursor.getString(fileUriIndex));
                    item.setMd5(cursor.isNull(md5Index) ? null : cursor.getString(md5Index));
                    item.setCloudId(cursor.isNull(cloudIdIndex) ? null : cursor.getString(cloudIdIndex));
                    item.setFilePath(cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex));
                    item.setShareInfo(cursor.isNull(shareInfoIndex) ? null : cursor.getString(shareInfoIndex));
                    item.setCacheUri(cursor.isNull(cacheUriIndex) ? null : cursor.getString(cacheUriIndex));
                    item.setCloudThumbInfo(cursor.isNull(cloudThumbInfoIndex) ? null : cursor.getString(cloudThumbInfoIndex));
                    item.setPriority(cursor.getInt(priorityIndex));
                    item.setExtra(cursor.isNull(extraIndex) ? null : cursor.getString(extraIndex));
                    item.setServerExtra(cursor.isNull(serverExtraIndex) ? null : cursor.getString(serverExtraIndex));
                    item.setCheckPayload(cursor.isNull(checkPayloadIndex) ? null : cursor.getString(checkPayloadIndex));
                    item.setLimitType(cursor.getInt(limitTypeIndex));
                    item.setId(cursor.getLong(idIndex));
                    item.setFileSize(cursor.getLong(fileSizeIndex));
                    item.setStatus(cursor.getInt(statusIndex));
                    item.setSliceRuleId(cursor.isNull(sliceRuleIdIndex) ? null : cursor.getString(sliceRuleIdIndex));
                    item.setSpaceId(cursor.isNull(spaceIdIndex) ? null : cursor.getString(spaceIdIndex));
                    item.setIoUrl(cursor.isNull(ioUrlIndex) ? null : cursor.getString(ioUrlIndex));
                    item.setCompleteUrl(cursor.isNull(completeUrlIndex) ? null : cursor.getString(completeUrlIndex));
                    item.setErrorCode(cursor.getInt(errorCodeIndex));
                    item.setSubErrorCode(cursor.getInt(subErrorCodeIndex));
                    item.setErrorMsg(cursor.isNull(errorMsgIndex) ? null : cursor.getString(errorMsgIndex));
                    item.setUpdateTime(cursor.getLong(updateTimeIndex));
                    item.setIgnoreSpaceLogic(cursor.getInt(ignoreSpaceLogicIndex));
                    item.setServerMd5(cursor.isNull(serverMd5Index) ? null : cursor.getString(serverMd5Index));
                    item.setSubDownloadType(cursor.getInt(subDownloadTypeIndex));
                    item.setIsSupportRange(cursor.getInt(isSupportRangeIndex));
                    item.setUserRoute(cursor.isNull(userRouteIndex) ? null : cursor.getString(userRouteIndex));
                    arrayList.add(item);
                }
                this.database.setTransactionSuccessful();
                return arrayList;
            } finally {
                cursor.close();
                _statement.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns at most limit rows whose module equals module. There is no ORDER BY, so which rows
     * fill the limit is left to SQLite. For example, limit 10 and module "a" returns up to 10 rows
     * with module "a".
     */
    @Override // com.jalrovik.cloudslice.CloudIOFileDao
    public ArrayList queryFilesByLimit(int limit, String module) {
        // The placeholders are module at 1 and limit at 2, which is the reverse of the parameter
        // order.
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM CloudIOFile WHERE module =? limit ?", 2);
        // A null module binds NULL, so "module =NULL" matches no row and the list comes back empty
        // whatever the limit.
        if (module == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, module);
        }
        // limit fills the SQL LIMIT. In SQLite a negative value removes the cap, and 0 returns no
        // rows.
        _statement.bindLong(2, limit);
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            Cursor cursor = androidx.room.util.DBUtil.query(this.database, _statement, false);
            try {
                int recordIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "record_id");
                int moduleIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "module");
                int zoneIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "zone");
                int typeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "type");
                int fileUriIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_uri");
                int md5Index = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "md5");
                int cloudIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "cloud_id");
                int filePathIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_path");
                int shareInfoIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "share_info");
                int cacheUriIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "cache_uri");
                int cloudThumbInfoIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "thumb_info");
                int priorityIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "priority");
                int extraIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "extra");
                int serverExtraIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "server_extra");
                int checkPayloadIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "check_payload");
                int limitTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "limit_type");
                int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                int fileSizeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_size");
                int statusIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
                int sliceRuleIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "slice_rule_id");
                int spaceIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "space_id");
                int ioUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "io_url");
                int completeUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "complete_url");
                int errorCodeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "error_code");
                int subErrorCodeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sub_error_code");
                int errorMsgIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "error_msg");
                int updateTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
                int ignoreSpaceLogicIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "ignore_space_logic");
                int serverMd5Index = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "server_md5");
                int subDownloadTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sub_download_type");
                int isSupportRangeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "download_support_range");
                int userRouteIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "user_route");
                ArrayList arrayList = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    CloudIOFile item = new CloudIOFile();
                    item.setRecordId(cursor.isNull(recordIndex) ? null : cursor.getString(recordIndex));
                    item.setModule(cursor.isNull(moduleIndex) ? null : cursor.getString(moduleIndex));
                    item.setZone(cursor.isNull(zoneIndex) ? null : cursor.getString(zoneIndex));
                    item.setType(cursor.getInt(typeIndex));
                    item.setFileUri(cursor.isNull(fileUriIndex) ? null : cursor.getString(fileUriIndex));
                    item.setMd5(cursor.isNull(md5Index) ? null : cursor.getString(md5Index));
                    item.setCloudId(cursor.isNull(cloudIdIndex) ? null : cursor.getString(cloudIdIndex));
                    item.setFilePath(cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex));
                    item.setShareInfo(cursor.isNull(shareInfoIndex) ? null : cursor.getString(shareInfoIndex));
                    item.setCacheUri(cursor.isNull(cacheUriIndex) ? null : cursor.getString(cacheUriIndex));
                    item.setCloudThumbInfo(cursor.isNull(cloudThumbInfoIndex) ? null : cursor.getString(cloudThumbInfoIndex));
                    item.setPriority(cursor.getInt(priorityIndex));
                    item.setExtra(cursor.isNull(extraIndex) ? null : cursor.getString(extraIndex));
                    item.setServerExtra(cursor.isNull(serverExtraIndex) ? null : cursor.getString(serverExtraIndex));
                    item.setCheckPayload(cursor.isNull(checkPayloadIndex) ? null : cursor.getString(checkPayloadIndex));
                    item.setLimitType(cursor.getInt(limitTypeIndex));
                    item.setId(cursor.getLong(idIndex));
                    item.setFileSize(cursor.getLong(fileSizeIndex));
                    item.setStatus(cursor.getInt(statusIndex));
                    item.setSliceRuleId(cursor.isNull(sliceRuleIdIndex) ? null : cursor.getString(sliceRuleIdIndex));
                    item.setSpaceId(cursor.isNull(spaceIdIndex) ? null : cursor.getString(spaceIdIndex));
                    item.setIoUrl(cursor.isNull(ioUrlIndex) ? null : cursor.getString(ioUrlIndex));
                    item.setCompleteUrl(cursor.isNull(completeUrlIndex) ? null : cursor.getString(completeUrlIndex));
                    item.setErrorCode(cursor.getInt(errorCodeIndex));
                    item.setSubErrorCode(cursor.getInt(subErrorCodeIndex));
                    item.setErrorMsg(cursor.isNull(errorMsgIndex) ? null : cursor.getString(errorMsgIndex));
                    item.setUpdateTime(cursor.getLong(updateTimeIndex));
                    item.setIgnoreSpaceLogic(cursor.getInt(ignoreSpaceLogicIndex));
                    item.setServerMd5(cursor.isNull(serverMd5Index) ? null : cursor.getString(serverMd5Index));
                    item.setSubDownloadType(cursor.getInt(subDownloadTypeIndex));
                    item.setIsSupportRange(cursor.getInt(isSupportRangeIndex));
                    item.setUserRoute(cursor.isNull(userRouteIndex) ? null : cursor.getString(userRouteIndex));
                    arrayList.add(item);
                }
                this.database.setTransactionSuccessful();
                return arrayList;
            } finally {
                cursor.close();
                _statement.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns every row matching module and zone whose status differs from status, whose type
     * equals type, and whose space_id differs from the fixed literal. There is no limit. It is
     * queryReleaseFilesByModule with an extra zone condition. The parameter named sliceId fills
     * module, and the one named spaceId fills zone.
     */
    @Override // com.jalrovik.cloudslice.CloudIOFileDao
    public ArrayList queryReleaseFilesByModuleZone(int status, int type, String sliceId, String spaceId) {
        // Five placeholders, bound in SQL order: module, zone, status, type, space_id.
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("select * from CloudIOFile where module=? and zone=? and status !=? and type=? and space_id !=?", 5);
        // sliceId goes to module and spaceId to zone. A null in either binds NULL and empties the
        // result, because SQL "=" never matches NULL.
        if (sliceId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, sliceId);
        }
        if (spaceId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, spaceId);
        }
        // status fills "status !=", so rows with that status, and rows whose status is NULL, are
        // left out.
        _statement.bindLong(3, status);
        _statement.bindLong(4, type);
        // The same literal as the other space_id "!=" queries. Rows whose space_id is NULL are
        // excluded too, because "!=" with NULL is not true.
        _statement.bindString(5, "");
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            Cursor cursor = androidx.room.util.DBUtil.query(this.database, _statement, false);
            try {
                int recordIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "record_id");
                int moduleIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "module");
                int zoneIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "zone");
                int typeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "type");
                int fileUriIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_uri");
                int md5Index = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "md5");
                int cloudIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "cloud_id");
                int filePathIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_path");
                int shareInfoIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "share_info");
                int cacheUriIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "cache_uri");
                int cloudThumbInfoIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "thumb_info");
                int priorityIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "priority");
                int extraIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "extra");
                int serverExtraIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "server_extra");
                int checkPayloadIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "check_payload");
                int limitTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "limit_type");
                int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                int fileSizeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_size");
                int statusIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
                int sliceRuleIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "slice_rule_id");
                int spaceIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "space_id");
                int ioUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "io_url");
                int completeUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "complete_url");
                int errorCodeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "error_code");
                int subErrorCodeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sub_error_code");
                int errorMsgIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "error_msg");
                int updateTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
                int ignoreSpaceLogicIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "ignore_space_logic");
                int serverMd5Index = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "server_md5");
                int subDownloadTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sub_download_type");
                int isSupportRangeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "download_support_range");
                int userRouteIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "user_route");
                ArrayList arrayList = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    CloudIOFile item = new CloudIOFile();
                    item.setRecordId(cursor.isNull(recordIndex) ? null : cursor.getString(recordIndex));
                    item.setModule(cursor.isNull(moduleIndex) ? null : cursor.getString(moduleIndex));
                    item.setZone(cursor.isNull(zoneIndex) ? null : cursor.getString(zoneIndex));
                    item.setType(cursor.getInt(typeIndex));
                    item.setFileUri(cursor.isNull(fileUriIndex) ? null : cursor.getString(fileUriIndex));
                    item.setMd5(cursor.isNull(md5Index) ? null : cursor.getString(md5Index));
                    item.setCloudId(cursor.isNull(cloudIdIndex) ? null : cursor.getString(cloudIdIndex));
                    item.setFilePath(cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex));
                    item.setShareInfo(cursor.isNull(shareInfoIndex) ? null : cursor.getString(shareInfoIndex));
                    item.setCacheUri(cursor.isNull(cacheUriIndex) ? null : cursor.getString(cacheUriIndex));
                    item.setCloudThumbInfo(cursor.isNull(cloudThumbInfoIndex) ? null : cursor.getString(cloudThumbInfoIndex));
                    item.setPriority(cursor.getInt(priorityIndex));
                    item.setExtra(cursor.isNull(extraIndex) ? null : cursor.getString(extraIndex));
                    item.setServerExtra(cursor.isNull(serverExtraIndex) ? null : cursor.getString(serverExtraIndex));
                    item.setCheckPayload(cursor.isNull(checkPayloadIndex) ? null : cursor.getString(checkPayloadIndex));
                    item.setLimitType(cursor.getInt(limitTypeIndex));
                    item.setId(cursor.getLong(idIndex));
                    item.setFileSize(cursor.getLong(fileSizeIndex));
                    item.setStatus(cursor.getInt(statusIndex));
                    item.setSliceRuleId(cursor.isNull(sliceRuleIdIndex) ? null : cursor.getString(sliceRuleIdIndex));
                    item.setSpaceId(cursor.isNull(spaceIdIndex) ? null : cursor.getString(spaceIdIndex));
                    item.setIoUrl(cursor.isNull(ioUrlIndex) ? null : cursor.getString(ioUrlIndex));
                    item.setCompleteUrl(cursor.isNull(completeUrlIndex) ? null : cursor.getString(completeUrlIndex));
                    item.setErrorCode(cursor.getInt(errorCodeIndex));
                    item.setSubErrorCode(cursor.getInt(subErrorCodeIndex));
                    item.setErrorMsg(cursor.isNull(errorMsgIndex) ? null : cursor.getString(errorMsgIndex));
                    item.setUpdateTime(cursor.getLong(updateTimeIndex));
                    item.setIgnoreSpaceLogic(cursor.getInt(ignoreSpaceLogicIndex));
                    item.setServerMd5(cursor.isNull(serverMd5Index) ? null : cursor.getString(serverMd5Index));
                    item.setSubDownloadType(cursor.getInt(subDownloadTypeIndex));
                    item.setIsSupportRange(cursor.getInt(isSupportRangeIndex));
                    item.setUserRoute(cursor.isNull(userRouteIndex) ? null : cursor.getString(userRouteIndex));
                    arrayList.add(item);
                }
                this.database.setTransactionSuccessful();
                return arrayList;
            } finally {
                cursor.close();
                _statement.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns every row whose status differs from state, whose type equals limitType, and whose
     * space_id differs from the fixed string at position 3. It is queryUnSuccessUploadFiles without the
     * _id bound and without LIMIT.
     */
    @Override // com.jalrovik.cloudslice.CloudIOFileDao
    public ArrayList queryReleaseFiles(int state, int limitType) {
        // Three placeholders, bound in SQL order: status, type, space_id.
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("select * from CloudIOFile where status !=? and type=? and space_id !=?", 3);
        _statement.bindLong(1, state);
        _statement.bindLong(2, limitType);
        // The same literal that clearUploadSpaceIds writes into space_id, so rows it changed are
        // not returned here.
        _statement.bindString(3, "");
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            Cursor cursor = androidx.room.util.DBUtil.query(this.database, _statement, false);
            try {
                int recordIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "record_id");
                int moduleIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "module");
                int zoneIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "zone");
                int typeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "type");
                int fileUriIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_uri");
                int md5Index = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "md5");
                int cloudIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "cloud_id");
                int filePathIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_path");
                int shareInfoIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "share_info");
                int cacheUriIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "cache_uri");
                int cloudThumbInfoIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "thumb_info");
                int priorityIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "priority");
                int extraIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "extra");
                int serverExtraIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "server_extra");
                int checkPayloadIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "check_payload");
                int limitTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "limit_type");
                int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                int fileSizeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_size");
                int statusIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
                int sliceRuleIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "slice_rule_id");
                int spaceIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "space_id");
                int ioUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "io_url");
                int completeUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "complete_url");
                int errorCodeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "error_code");
                int subErrorCodeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sub_error_code");
                int errorMsgIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "error_msg");
                int updateTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
                int ignoreSpaceLogicIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "ignore_space_logic");
                int serverMd5Index = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "server_md5");
                int subDownloadTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sub_download_type");
                int isSupportRangeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "download_support_range");
                int userRouteIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "user_route");
                // Presized from the cursor count. An empty result yields an empty list, never
                // null.
                ArrayList arrayList = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    CloudIOFile item = new CloudIOFile();
                    item.setRecordId(cursor.isNull(recordIndex) ? null : cursor.getString(recordIndex));
                    item.setModule(cursor.isNull(moduleIndex) ? null : cursor.getString(moduleIndex));
                    item.setZone(cursor.isNull(zoneIndex) ? null : cursor.getString(zoneIndex));
                    item.setType(cursor.getInt(typeIndex));
                    item.setFileUri(cursor.isNull(fileUriIndex) ? null : cursor.getString(fileUriIndex));
                    item.setMd5(cursor.isNull(md5Index) ? null : cursor.getString(md5Index));
                    item.setCloudId(cursor.isNull(cloudIdIndex) ? null : cursor.getString(cloudIdIndex));
                    item.setFilePath(cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex));
                    item.setShareInfo(cursor.isNull(shareInfoIndex) ? null : cursor.getString(shareInfoIndex));
                    item.setCacheUri(cursor.isNull(cacheUriIndex) ? null : cursor.getString(cacheUriIndex));
                    item.setCloudThumbInfo(cursor.isNull(cloudThumbInfoIndex) ? null : cursor.getString(cloudThumbInfoIndex));
                    item.setPriority(cursor.getInt(priorityIndex));
                    item.setExtra(cursor.isNull(extraIndex) ? null : cursor.getString(extraIndex));
                    item.setServerExtra(cursor.isNull(serverExtraIndex) ? null : cursor.getString(serverExtraIndex));
                    item.setCheckPayload(cursor.isNull(checkPayloadIndex) ? null : cursor.getString(checkPayloadIndex));
                    item.setLimitType(cursor.getInt(limitTypeIndex));
                    item.setId(cursor.getLong(idIndex));
                    item.setFileSize(cursor.getLong(fileSizeIndex));
                    item.setStatus(cursor.getInt(statusIndex));
                    item.setSliceRuleId(cursor.isNull(sliceRuleIdIndex) ? null : cursor.getString(sliceRuleIdIndex));
                    item.setSpaceId(cursor.isNull(spaceIdIndex) ? null : cursor.getString(spaceIdIndex));
                    item.setIoUrl(cursor.isNull(ioUrlIndex) ? null : cursor.getString(ioUrlIndex));
                    item.setCompleteUrl(cursor.isNull(completeUrlIndex) ? null : cursor.getString(completeUrlIndex));
                    item.setErrorCode(cursor.getInt(errorCodeIndex));
                    item.setSubErrorCode(cursor.getInt(subErrorCodeIndex));
                    item.setErrorMsg(cursor.isNull(errorMsgIndex) ? null : cursor.getString(errorMsgIndex));
                    item.setUpdateTime(cursor.getLong(updateTimeIndex));
                    item.setIgnoreSpaceLogic(cursor.getInt(ignoreSpaceLogicIndex));
                    item.setServerMd5(cursor.isNull(serverMd5Index) ? null : cursor.getString(serverMd5Index));
                    item.setSubDownloadType(cursor.getInt(subDownloadTypeIndex));
                    item.setIsSupportRange(cursor.getInt(isSupportRangeIndex));
                    item.setUserRoute(cursor.isNull(userRouteIndex) ? null : cursor.getString(userRouteIndex));
                    arrayList.add(item);
                }
                this.database.setTransactionSuccessful();
                return arrayList;
            } finally {
                cursor.close();
                _statement.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the number of rows in the table inside a read transaction. An empty table gives 0.
     */
    @Override // com.jalrovik.cloudslice.CloudIOFileDao
    public int count() {
        // Zero arguments, so the pooled query needs no binds before it runs.
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("select count(*) from CloudIOFile", 0);
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            Cursor cursor = androidx.room.util.DBUtil.query(this.database, _statement, false);
            try {
                // count(*) yields one row, but moveToFirst is still checked. A cursor with no row
                // gives 0 instead of throwing on getInt.
                int _result = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                this.database.setTransactionSuccessful();
                return _result;
            } finally {
                cursor.close();
                _statement.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Binds eight values to updateCloudIdAdapter's statement. priority, regex, currentTask and
     * spaceId are strings at 1 to 4, errorCode is an integer at 5, and tempInfo, extra and sizeTip
     * are strings at 6 to 8. errorCode comes first in the parameter list but is bound fifth.
     * priority is a String in this method, bound as text. It returns the affected row count.
     */
    @Override // com.jalrovik.cloudslice.CloudIOFileDao
    public int updateFileCheckPayload(int errorCode, String priority, String regex, String currentTask, String spaceId, String tempInfo, String extra, String sizeTip) {
        this.database.assertNotSuspendingTransaction();
        // Acquired before binding and returned to updateCloudIdAdapter in the finally block after
        // the transaction ends.
        androidx.sqlite.db.SupportSQLiteStatement statement = this.updateCloudIdAdapter.acquire();
        if (priority == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, priority);
        }
        if (regex == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, regex);
        }
        if (currentTask == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, currentTask);
        }
        if (spaceId == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, spaceId);
        }
        androidx.sqlite.db.SupportSQLiteProgram bindableStatement = statement;
        // errorCode is the only integer here, widened to long for position 5.
        bindableStatement.bindLong(5, errorCode);
        if (tempInfo == null) {
            bindableStatement.bindNull(6);
        } else {
            bindableStatement.bindString(6, tempInfo);
        }
        if (extra == null) {
            bindableStatement.bindNull(7);
        } else {
            bindableStatement.bindString(7, extra);
        }
        if (sizeTip == null) {
            bindableStatement.bindNull(8);
        } else {
            bindableStatement.bindString(8, sizeTip);
        }
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.updateCloudIdAdapter.release(statement);
        }
    }

    /**
     * Executes deleteAllAdapter's statement with no binds and returns the number of rows it
     * reports, 0 on an empty table.
     */
    @Override // com.jalrovik.cloudslice.CloudIOFileDao
    public int deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // No arguments are bound, so the statement runs exactly as the holder prepared it.
        androidx.sqlite.db.SupportSQLiteStatement statement = this.deleteAllAdapter.acquire();
        this.database.beginTransaction();
        try {
            // Inside the transaction, so if execution throws, the rollback leaves every row in
            // place.
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.deleteAllAdapter.release(statement);
        }
    }

    /**
     * Binds eight values to updateSliceAdapter's statement. spaceId, module, str and str2 are
     * strings at 1 to 4, status is an integer at 5, and zone, str3 and str4 are strings at 6 to 8.
     * status comes first in the parameter list but is bound fifth. It returns the affected row
     * count. This layout matches updateFileCheckPayload, updateFileCompleteUrl and
     * updateSliceRuleIdAndUserRoute.
     */
    @Override // com.jalrovik.cloudslice.CloudIOFileDao
    public int updateFileSpace(int status, String spaceId, String module, String str, String str2, String zone, String str3, String str4) {
        this.database.assertNotSuspendingTransaction();
        // Acquired before binding; the release after endTransaction returns it to
        // updateSliceAdapter.
        androidx.sqlite.db.SupportSQLiteStatement statement = this.updateSliceAdapter.acquire();
        if (spaceId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, spaceId);
        }
        if (module == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, module);
        }
        if (str == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, str);
        }
        if (str2 == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, str2);
        }
        androidx.sqlite.db.SupportSQLiteProgram bindableStatement = statement;
        // status is widened to long for position 5; every other position here takes text or NULL.
        bindableStatement.bindLong(5, status);
        if (zone == null) {
            bindableStatement.bindNull(6);
        } else {
            bindableStatement.bindString(6, zone);
        }
        if (str3 == null) {
            bindableStatement.bindNull(7);
        } else {
            bindableStatement.bindString(7, str3);
        }
        if (str4 == null) {
            bindableStatement.bindNull(8);
        } else {
            bindableStatement.bindString(8, str4);
        }
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.updateSliceAdapter.release(statement);
        }
    }

    /**
     * Binds seventeen values to insertReplaceAdapter's statement, exactly in parameter order from
     * 1 to 17. type, limitType, status, fileSize, priority, count and id are integers at positions
     * 1, 2, 3, 5, 6, 9 and 12; the ten strings go in as text or NULL. It returns the affected row
     * count from executeUpdateDelete, not an inserted row id.
     */
    @Override // com.jalrovik.cloudslice.CloudIOFileDao
    public int updateCloudIOFile(int type, int limitType, int status, String fileUri, long fileSize, int priority, String spaceId, String thumbInfo, int count, String module, String cacheUri, int id, String cloudId, String md5, String str, String cloudThumbInfo, String userRoute) {
        this.database.assertNotSuspendingTransaction();
        // Acquired before binding and returned to insertReplaceAdapter in the finally block once
        // the transaction ends.
        androidx.sqlite.db.SupportSQLiteStatement statement = this.insertReplaceAdapter.acquire();
        androidx.sqlite.db.SupportSQLiteProgram bindableStatement = statement;
        bindableStatement.bindLong(1, type);
        bindableStatement.bindLong(2, limitType);
        bindableStatement.bindLong(3, status);
        if (fileUri == null) {
            bindableStatement.bindNull(4);
        } else {
            bindableStatement.bindString(4, fileUri);
        }
        // fileSize is a long here and is bound unchanged at position 5. The first five positions
        // follow the same order as updateFileStatus.
        bindableStatement.bindLong(5, fileSize);
        bindableStatement.bindLong(6, priority);
        if (spaceId == null) {
            bindableStatement.bindNull(7);
        } else {
            bindableStatement.bindString(7, spaceId);
        }
        if (thumbInfo == null) {
            bindableStatement.bindNull(8);
        } else {
            bindableStatement.bindString(8, thumbInfo);
        }
        bindableStatement.bindLong(9, count);
        if (module == null) {
            bindableStatement.bindNull(10);
        } else {
            bindableStatement.bindString(10, module);
        }
        if (cacheUri == null) {
            bindableStatement.bindNull(11);
        } else {
            bindableStatement.bindString(11, cacheUri);
        }
        // id is an int bound at position 12, between cacheUri and cloudId.
        bindableStatement.bindLong(12, id);
        if (cloudId == null) {
            bindableStatement.bindNull(13);
        } else {
            bindableStatement.bindString(13, cloudId);
        }
        if (md5 == null) {
            bindableStatement.bindNull(14);
        } else {
            bindableStatement.bindString(14, md5);
        }
        if (str == null) {
            bindableStatement.bindNull(15);
        } else {
            bindableStatement.bindString(15, str);
        }
        if (cloudThumbInfo == null) {
            bindableStatement.bindNull(16);
        } else {
            bindableStatement.bindString(16, cloudThumbInfo);
        }
        if (userRoute == null) {
            bindableStatement.bindNull(17);
        } else {
            bindableStatement.bindString(17, userRoute);
        }
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.insertReplaceAdapter.release(statement);
        }
    }

    /**
     * Binds eight values to updateModuleAdapter's statement. status, eTag, serverExtra and module
     * are strings at 1 to 4, type is an integer at 5, and zone, md5 and th are strings at 6 to 8.
     * status is a String in this method and is bound as text. It returns the affected row count.
     */
    @Override // com.jalrovik.cloudslice.CloudIOFileDao
    public int updateFileCompleteUrl(int type, String status, String eTag, String serverExtra, String module, String zone, String md5, String th) {
        this.database.assertNotSuspendingTransaction();
        // Acquired before binding and returned to updateModuleAdapter after the transaction ends.
        androidx.sqlite.db.SupportSQLiteStatement statement = this.updateModuleAdapter.acquire();
        if (status == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, status);
        }
        if (eTag == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, eTag);
        }
        if (serverExtra == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, serverExtra);
        }
        if (module == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, module);
        }
        androidx.sqlite.db.SupportSQLiteProgram bindableStatement = statement;
        // type is the only integer, bound at position 5 after the four leading strings.
        bindableStatement.bindLong(5, type);
        if (zone == null) {
            bindableStatement.bindNull(6);
        } else {
            bindableStatement.bindString(6, zone);
        }
        if (md5 == null) {
            bindableStatement.bindNull(7);
        } else {
            bindableStatement.bindString(7, md5);
        }
        if (th == null) {
            bindableStatement.bindNull(8);
        } else {
            bindableStatement.bindString(8, th);
        }
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.updateModuleAdapter.release(statement);
        }
    }

    /**
     * Runs the statement held by updateSpaceAdapter. The layout matches updateFileCompleteUrl: four
     * strings at 1 to 4, type at 5, and three strings at 6 to 8.
     */
    @Override // com.jalrovik.cloudslice.CloudIOFileDao
    public int updateSliceRuleIdAndUserRoute(int type, String str, String str2, String str3, String str4, String str5, String str6, String str7) {
        this.database.assertNotSuspendingTransaction();
        // Acquired from updateSpaceAdapter, not from updateSliceAdapter or updateAttributeAdapter,
        // and returned to it in the finally block.
        androidx.sqlite.db.SupportSQLiteStatement statement = this.updateSpaceAdapter.acquire();
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        if (str2 == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str2);
        }
        if (str3 == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, str3);
        }
        if (str4 == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, str4);
        }
        androidx.sqlite.db.SupportSQLiteProgram bindableStatement = statement;
        // type is widened to long for position 5, the only integer position in this statement.
        bindableStatement.bindLong(5, type);
        if (str5 == null) {
            bindableStatement.bindNull(6);
        } else {
            bindableStatement.bindString(6, str5);
        }
        if (str6 == null) {
            bindableStatement.bindNull(7);
        } else {
            bindableStatement.bindString(7, str6);
        }
        if (str7 == null) {
            bindableStatement.bindNull(8);
        } else {
            bindableStatement.bindString(8, str7);
        }
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.updateSpaceAdapter.release(statement);
        }
    }

    /**
     * Binds eleven values to updateTaskAdapter's statement, exactly in parameter order. type,
     * limitType, status, fileSize and priority are integers at positions 1, 2, 3, 5 and 8; the six
     * strings go in as text or NULL. It returns the affected row count.
     */
    @Override // com.jalrovik.cloudslice.CloudIOFileDao
    public int updateFileStatus(int type, int limitType, int status, String fileUri, long fileSize, String md5, String spaceId, int priority, String cacheUri, String cloudId, String userRoute) {
        this.database.assertNotSuspendingTransaction();
        // Acquired before binding and returned to updateTaskAdapter in the finally block after the
        // transaction ends.
        androidx.sqlite.db.SupportSQLiteStatement statement = this.updateTaskAdapter.acquire();
        androidx.sqlite.db.SupportSQLiteProgram bindableStatement = statement;
        bindableStatement.bindLong(1, type);
        bindableStatement.bindLong(2, limitType);
        bindableStatement.bindLong(3, status);
        if (fileUri == null) {
            bindableStatement.bindNull(4);
        } else {
            bindableStatement.bindString(4, fileUri);
        }
        // fileSize is a long bound unchanged at position 5, as in updateCloudIOFile.
        bindableStatement.bindLong(5, fileSize);
        if (md5 == null) {
            bindableStatement.bindNull(6);
        } else {
            bindableStatement.bindString(6, md5);
        }
        if (spaceId == null) {
            bindableStatement.bindNull(7);
        } else {
            bindableStatement.bindString(7, spaceId);
        }
        bindableStatement.bindLong(8, priority);
        if (cacheUri == null) {
            bindableStatement.bindNull(9);
        } else {
            bindableStatement.bindString(9, cacheUri);
        }
        if (cloudId == null) {
            bindableStatement.bindNull(10);
        } else {
            bindableStatement.bindString(10, cloudId);
        }
        if (userRoute == null) {
            bindableStatement.bindNull(11);
        } else {
            bindableStatement.bindString(11, userRoute);
        }
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.updateTaskAdapter.release(statement);
        }
    }

    /**
     * Binds eight values to updateRouteAdapter's statement. spaceId and cloudId are strings at 1
     * and 2, id is an integer at 3, and zone, md5, eTag, userRoute and spaceIdList are strings at
     * 4 to 8. id comes first in the parameter list but is bound third. spaceIdList is a single
     * String bound as one value. It returns the affected row count.
     */
    @Override // com.jalrovik.cloudslice.CloudIOFileDao
    public int deleteByPath(int id, String spaceId, String cloudId, String zone, String md5, String eTag, String userRoute, String spaceIdList) {
        this.database.assertNotSuspendingTransaction();
        // Acquired before binding; released to updateRouteAdapter after endTransaction.
        androidx.sqlite.db.SupportSQLiteStatement statement = this.updateRouteAdapter.acquire();
        if (spaceId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, spaceId);
        }
        if (cloudId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, cloudId);
        }
        androidx.sqlite.db.SupportSQLiteProgram bindableStatement = statement;
        // id is the only integer here, widened to long for position 3.
        bindableStatement.bindLong(3, id);
        if (zone == null) {
            bindableStatement.bindNull(4);
        } else {
            bindableStatement.bindString(4, zone);
        }
        if (md5 == null) {
            bindableStatement.bindNull(5);
        } else {
            bindableStatement.bindString(5, md5);
        }
        if (eTag == null) {
            bindableStatement.bindNull(6);
        } else {
            bindableStatement.bindString(6, eTag);
        }
        if (userRoute == null) {
            bindableStatement.bindNull(7);
        } else {
            bindableStatement.bindString(7, userRoute);
        }
        if (spaceIdList == null) {
            bindableStatement.bindNull(8);
        } else {
            bindableStatement.bindString(8, spaceIdList);
        }
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.updateRouteAdapter.release(statement);
        }
    }

    /**
     * Binds fourteen values to updateTypeAdapter's statement in parameter order. Positions 1 to 10
     * are strings, count is an integer at 11, and md5, zone and thumbInfo are strings at 12 to 14.
     * It returns the affected row count.
     */
    @Override // com.jalrovik.cloudslice.CloudIOFileDao
    public int updateInitInfo(String str, String str2, String str3, String eTag, String serverExtra, String cloudId, String spaceId, String th, String userRoute, String spaceIdList, int count, String md5, String zone, String thumbInfo) {
        this.database.assertNotSuspendingTransaction();
        // Acquired before binding and returned to updateTypeAdapter after the transaction ends.
        androidx.sqlite.db.SupportSQLiteStatement statement = this.updateTypeAdapter.acquire();
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        if (str2 == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str2);
        }
        if (str3 == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, str3);
        }
        if (eTag == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, eTag);
        }
        if (serverExtra == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, serverExtra);
        }
        if (cloudId == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, cloudId);
        }
        if (spaceId == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, spaceId);
        }
        if (th == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, th);
        }
        if (userRoute == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, userRoute);
        }
        if (spaceIdList == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, spaceIdList);
        }
        // The first ten binds went through statement and the rest go through this alias; both are
        // one object.
        androidx.sqlite.db.SupportSQLiteProgram bindableStatement = statement;
        // count is the only integer in this method, bound at position 11.
        bindableStatement.bindLong(11, count);
        if (md5 == null) {
            bindableStatement.bindNull(12);
        } else {
            bindableStatement.bindString(12, md5);
        }
        if (zone == null) {
            bindableStatement.bindNull(13);
        } else {
            bindableStatement.bindString(13, zone);
        }
        if (thumbInfo == null) {
            bindableStatement.bindNull(14);
        } else {
            bindableStatement.bindString(14, thumbInfo);
        }
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.updateTypeAdapter.release(statement);
        }
    }

    /**
     * Returns every row matching eight equality tests at once. The parameters map to columns by
     * position, not by name: state goes to module, cloudId to zone, type to type, constants to
     * file_path, thumbInfo to md5, md5 to cloud_id, subtask to thumb_info and subtype to
     * share_info. Any null argument binds NULL, and because "=" never matches NULL, that alone
     * makes the result empty.
     */
    @Override // com.jalrovik.cloudslice.CloudIOFileDao
    public ArrayList queryFilesByPath(int type, String state, String cloudId, String constants, String thumbInfo, String md5, String subtask, String subtype) {
        // Eight placeholders, bound in SQL order, so the bind index, not the parameter name,
        // decides which column each value is compared with.
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("select * from CloudIOFile where module=? and zone=? and type=? and file_path=? and md5=? and cloud_id=? and thumb_info=? and share_info=?", 8);
        if (state == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, state);
        }
        if (cloudId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, cloudId);
        }
        // type is the only integer and is compared with the type column at position 3.
        _statement.bindLong(3, type);
        if (constants == null) {
            _statement.bindNull(4);
        } else {
            _statement.bindString(4, constants);
        }
        if (thumbInfo == null) {
            _statement.bindNull(5);
        } else {
            _statement.bindString(5, thumbInfo);
        }
        if (md5 == null) {
            _statement.bindNull(6);
        } else {
            _statement.bindString(6, md5);
        }
        if (subtask == null) {
            _statement.bindNull(7);
        } else {
            _statement.bindString(7, subtask);
        }
        if (subtype == null) {
            _statement.bindNull(8);
        } else {
            _statement.bindString(8, subtype);
        }
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            Cursor cursor = androidx.room.util.DBUtil.query(this.database, _statement, false);
            try {
                int recordIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "record_id");
                int moduleIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "module");
                int zoneIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "zone");
                int typeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "type");
                int fileUriIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_uri");
                int md5Index = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "md5");
                int cloudIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "cloud_id");
                int filePathIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_path");
                int shareInfoIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "share_info");
                int cacheUriIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "cache_uri");
                int cloudThumbInfoIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "thumb_info");
                int priorityIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "priority");
                int extraIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "extra");
                int serverExtraIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "server_extra");
                int checkPayloadIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "check_payload");
                int limitTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "limit_type");
                int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                int fileSizeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_size");
                int statusIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
                int sliceRuleIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "slice_rule_id");
                int spaceIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "space_id");
                int ioUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "io_url");
                int completeUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "complete_url");
                int errorCodeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "error_code");
                int subErrorCodeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sub_error_code");
                int errorMsgIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "error_msg");
                int updateTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
                int ignoreSpaceLogicIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "ignore_space_logic");
                int serverMd5Index = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "server_md5");
                int subDownloadTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sub_download_type");
                int isSupportRangeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "download_support_range");
                int userRouteIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "user_route");
                ArrayList arrayList = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    CloudIOFile item = new CloudIOFile();
                    item.setRecordId(cursor.isNull(recordIndex) ? null : cursor.getString(recordIndex));
                    item.setModule(cursor.isNull(moduleIndex) ? null : cursor.getString(moduleIndex));
                    item.setZone(cursor.isNull(zoneIndex) ? null : cursor.getString(zoneIndex));
                    item.setType(cursor.getInt(typeIndex));
                    item.setFileUri(cursor.isNull(fileUriIndex) ? null : cursor.getString(fileUriIndex));
                    item.setMd5(cursor.isNull(md5Index) ? null : cursor.getString(md5Index));
                    item.setCloudId(cursor.isNull(cloudIdIndex) ? null : cursor.getString(cloudIdIndex));
                    item.setFilePath(cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex));
                    item.setShareInfo(cursor.isNull(shareInfoIndex) ? null : cursor.getString(shareInfoIndex));
                    item.setCacheUri(cursor.isNull(cacheUriIndex) ? null : cursor.getString(cacheUriIndex));
                    item.setCloudThumbInfo(cursor.isNull(cloudThumbInfoIndex) ? null : cursor.getString(cloudThumbInfoIndex));
                    item.setPriority(cursor.getInt(priorityIndex));
                    item.setExtra(cursor.isNull(extraIndex) ? null : cursor.getString(extraIndex));
                    item.setServerExtra(cursor.isNull(serverExtraIndex) ? null : cursor.getString(serverExtraIndex));
                    item.setCheckPayload(cursor.isNull(checkPayloadIndex) ? null : cursor.getString(checkPayloadIndex));
                    item.setLimitType(cursor.getInt(limitTypeIndex));
                    item.setId(cursor.getLong(idIndex));
                    item.setFileSize(cursor.getLong(fileSizeIndex));
                    item.setStatus(cursor.getInt(statusIndex));
                    item.setSliceRuleId(cursor.isNull(sliceRuleIdIndex) ? null : cursor.getString(sliceRuleIdIndex));
                    item.setSpaceId(cursor.isNull(spaceIdIndex) ? null : cursor.getString(spaceIdIndex));
                    item.setIoUrl(cursor.isNull(ioUrlIndex) ? null : cursor.getString(ioUrlIndex));
                    item.setCompleteUrl(cursor.isNull(completeUrlIndex) ? null : cursor.getString(completeUrlIndex));
                    item.setErrorCode(cursor.getInt(errorCodeIndex));
                    item.setSubErrorCode(cursor.getInt(subErrorCodeIndex));
                    item.setErrorMsg(cursor.isNull(errorMsgIndex) ? null : cursor.getString(errorMsgIndex));
                    item.setUpdateTime(cursor.getLong(updateTimeIndex));
                    item.setIgnoreSpaceLogic(cursor.getInt(ignoreSpaceLogicIndex));
                    item.setServerMd5(cursor.isNull(serverMd5Index) ? null : cursor.getString(serverMd5Index));
                    item.setSubDownloadType(cursor.getInt(subDownloadTypeIndex));
                    item.setIsSupportRange(cursor.getInt(isSupportRangeIndex));
                    item.setUserRoute(cursor.isNull(userRouteIndex) ? null : cursor.getString(userRouteIndex));
                    arrayList.add(item);
                }
                this.database.setTransactionSuccessful();
                return arrayList;
            } finally {
                cursor.close();
                _statement.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns every row matching six equality tests. The parameters map by position: user goes to
     * module, cloudId to zone, type to type, userRoute to file_uri, fileSize to md5 and zone to
     * share_info. A null argument binds NULL and empties the result, since SQL "=" never matches
     * NULL.
     */
    @Override // com.jalrovik.cloudslice.CloudIOFileDao
    public ArrayList queryFilesByUri(int type, String user, String cloudId, String userRoute, String fileSize, String zone) {
        // Six placeholders, bound in SQL order: module, zone, type, file_uri, md5, share_info.
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("select * from CloudIOFile where module=? and zone=? and type=? and file_uri=? and md5=? and share_info=?", 6);
        if (user == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, user);
        }
        if (cloudId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, cloudId);
        }
        // type is bound as an integer at position 3, compared with the type column.
        _statement.bindLong(3, type);
        if (userRoute == null) {
            _statement.bindNull(4);
        } else {
            _statement.bindString(4, userRoute);
        }
        if (fileSize == null) {
            _statement.bindNull(5);
        } else {
            _statement.bindString(5, fileSize);
        }
        if (zone == null) {
            _statement.bindNull(6);
        } else {
            _statement.bindString(6, zone);
        }
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            Cursor cursor = androidx.room.util.DBUtil.query(this.database, _statement, false);
            try {
                int recordIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "record_id");
                int moduleIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "module");
                int zoneIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "zone");
                int typeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "type");
                int fileUriIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_uri");
                int md5Index = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "md5");
                int cloudIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "cloud_id");
                int filePathIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_path");
                int shareInfoIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "share_info");
                int cacheUriIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "cache_uri");
                int cloudThumbInfoIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "thumb_info");
                int priorityIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "priority");
                int extraIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "extra");
                int serverExtraIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "server_extra");
                int checkPayloadIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "check_payload");
                int limitTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "limit_type");
                int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                int fileSizeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_size");
                int statusIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
                int sliceRuleIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "slice_rule_id");
                int spaceIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "space_id");
                int ioUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "io_url");
                int completeUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "complete_url");
                int errorCodeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "error_code");
                int subErrorCodeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sub_error_code");
                int errorMsgIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "error_msg");
                int updateTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
                int ignoreSpaceLogicIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "ignore_space_logic");
                int serverMd5Index = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "server_md5");
                int subDownloadTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sub_download_type");
                int isSupportRangeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "download_support_range");
                int userRouteIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "user_route");
                ArrayList arrayList = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    CloudIOFile item = new CloudIOFile();
                    item.setRecordId(cursor.isNull(recordIndex) ? null : cursor.getString(recordIndex));
                    item.setModule(cursor.isNull(moduleIndex) ? null : cursor.getString(moduleIndex));
                    item.setZone(cursor.isNull(zoneIndex) ? null : cursor.getString(zoneIndex));
                    item.setType(cursor.getInt(typeIndex));
                    item.setFileUri(cursor.isNull(fileUriIndex) ? null : cursor.getString(fileUriIndex));
                    item.setMd5(cursor.isNull(md5Index) ? null : cursor.getString(md5Index));
                    item.setCloudId(cursor.isNull(cloudIdIndex) ? null : cursor.getString(cloudIdIndex));
                    item.setFilePath(cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex));
                    item.setShareInfo(cursor.isNull(shareInfoIndex) ? null : cursor.getString(shareInfoIndex));
                    item.setCacheUri(cursor.isNull(cacheUriIndex) ? null : cursor.getString(cacheUriIndex));
                    item.setCloudThumbInfo(cursor.isNull(cloudThumbInfoIndex) ? null : cursor.getString(cloudThumbInfoIndex));
                    item.setPriority(cursor.getInt(priorityIndex));
                    item.setExtra(cursor.isNull(extraIndex) ? null : cursor.getString(extraIndex));
                    item.setServerExtra(cursor.isNull(serverExtraIndex) ? null : cursor.getString(serverExtraIndex));
                    item.setCheckPayload(cursor.isNull(checkPayloadIndex) ? null : cursor.getString(checkPayloadIndex));
                    item.setLimitType(cursor.getInt(limitTypeIndex));
                    item.setId(cursor.getLong(idIndex));
                    item.setFileSize(cursor.getLong(fileSizeIndex));
                    item.setStatus(cursor.getInt(statusIndex));
                    item.setSliceRuleId(cursor.isNull(sliceRuleIdIndex) ? null : cursor.getString(sliceRuleIdIndex));
                    item.setSpaceId(cursor.isNull(spaceIdIndex) ? null : cursor.getString(spaceIdIndex));
                    item.setIoUrl(cursor.isNull(ioUrlIndex) ? null : cursor.getString(ioUrlIndex));
                    item.setCompleteUrl(cursor.isNull(completeUrlIndex) ? null : cursor.getString(completeUrlIndex));
                    item.setErrorCode(cursor.getInt(errorCodeIndex));
                    item.setSubErrorCode(cursor.getInt(subErrorCodeIndex));
                    item.setErrorMsg(cursor.isNull(errorMsgIndex) ? null : cursor.getString(errorMsgIndex));
                    item.setUpdateTime(cursor.getLong(updateTimeIndex));
                    item.setIgnoreSpaceLogic(cursor.getInt(ignoreSpaceLogicIndex));
                    item.setServerMd5(cursor.isNull(serverMd5Index) ? null : cursor.getString(serverMd5Index));
                    item.setSubDownloadType(cursor.getInt(subDownloadTypeIndex));
                    item.setIsSupportRange(cursor.getInt(isSupportRangeIndex));
                    item.setUserRoute(cursor.isNull(userRouteIndex) ? null : cursor.getString(userRouteIndex));
                    arrayList.add(item);
                }
                this.database.setTransactionSuccessful();
                return arrayList;
            } finally {
                cursor.close();
                _statement.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns every row whose module equals the argument, with no limit or order. The single
     * parameter, named fileUri, is compared with the module column, not with file_uri. A null
     * argument binds NULL and returns an empty list.
     */
    @Override // com.jalrovik.cloudslice.CloudIOFileDao
    public ArrayList queryFilesByModule(String fileUri) {
        // One placeholder, filled below with the fileUri argument against module.
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("select * from CloudIOFile where module=?", 1);
        // Binding NULL for a null argument still yields an empty list, because "module=NULL"
        // matches no row.
        if (fileUri == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, fileUri);
        }
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            Cursor cursor = androidx.room.util.DBUtil.query(this.database, _statement, false);
            try {
                int recordIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "record_id");
                int moduleIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "module");
                int zoneIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "zone");
                int typeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "type");
                int fileUriIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_uri");
                int md5Index = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "md5");
                int cloudIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "cloud_id");
                int filePathIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_path");
                int shareInfoIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "share_info");
                int cacheUriIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "cache_uri");
                int cloudThumbInfoIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "thumb_info");
                int priorityIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "priority");
                int extraIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "extra");
                int serverExtraIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "server_extra");
                int checkPayloadIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "check_payload");
                int limitTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "limit_type");
                int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                int fileSizeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_size");
                int statusIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
                int sliceRuleIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "slice_rule_id");
                int spaceIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "space_id");
                int ioUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "io_url");
                int completeUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "complete_url");
                int errorCodeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "error_code");
                int subErrorCodeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sub_error_code");
                int errorMsgIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "error_msg");
                int updateTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
                int ignoreSpaceLogicIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "ignore_space_logic");
                int serverMd5Index = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "server_md5");
                int subDownloadTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sub_download_type");
                int isSupportRangeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "download_support_range");
                int userRouteIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "user_route");
                // Presized from the cursor count; each row becomes its own new CloudIOFile, and an
                // empty result gives an empty list.
                ArrayList arrayList = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    CloudIOFile item = new CloudIOFile();
                    item.setRecordId(cursor.isNull(recordIndex) ? null : cursor.getString(recordIndex));
                    item.setModule(cursor.isNull(moduleIndex) ? null : cursor.getString(moduleIndex));
                    item.setZone(cursor.isNull(zoneIndex) ? null : cursor.getString(zoneIndex));
                    item.setType(cursor.getInt(typeIndex));
                    item.setFileUri(cursor.isNull(fileUriIndex) ? null : cursor.getString(fileUriIndex));
                    item.setMd5(cursor.isNull(md5Index) ? null : cursor.getString(md5Index));
                    item.setCloudId(cursor.isNull(cloudIdIndex) ? null : cursor.getString(cloudIdIndex));
                    item.setFilePath(cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex));
                    item.setShareInfo(cursor.isNull(shareInfoIndex) ? null : cursor.getString(shareInfoIndex));
                    item.setCacheUri(cursor.isNull(cacheUriIndex) ? null : cursor.getString(cacheUriIndex));
                    item.setCloudThumbInfo(cursor.isNull(cloudThumbInfoIndex) ? null : cursor.getString(cloudThumbInfoIndex));
                    item.setPriority(cursor.getInt(priorityIndex));
                    item.setExtra(cursor.isNull(extraIndex) ? null : cursor.getString(extraIndex));
                    item.setServerExtra(cursor.isNull(serverExtraIndex) ? null : cursor.getString(serverExtraIndex));
                    item.setCheckPayload(cursor.isNull(checkPayloadIndex) ? null : cursor.getString(checkPayloadIndex));
                    item.setLimitType(cursor.getInt(limitTypeIndex));
                    item.setId(cursor.getLong(idIndex));
                    item.setFileSize(cursor.getLong(fileSizeIndex));
                    item.setStatus(cursor.getInt(statusIndex));
                    item.setSliceRuleId(cursor.isNull(sliceRuleIdIndex) ? null : cursor.getString(sliceRuleIdIndex));
                    item.setSpaceId(cursor.isNull(spaceIdIndex) ? null : cursor.getString(spaceIdIndex));
                    item.setIoUrl(cursor.isNull(ioUrlIndex) ? null : cursor.getString(ioUrlIndex));
                    item.setCompleteUrl(cursor.isNull(completeUrlIndex) ? null : cursor.getString(completeUrlIndex));
                    item.setErrorCode(cursor.getInt(errorCodeIndex));
                    item.setSubErrorCode(cursor.getInt(subErrorCodeIndex));
                    item.setErrorMsg(cursor.isNull(errorMsgIndex) ? null : cursor.getString(errorMsgIndex));
                    item.setUpdateTime(cursor.getLong(updateTimeIndex));
                    item.setIgnoreSpaceLogic(cursor.getInt(ignoreSpaceLogicIndex));
                    item.setServerMd5(cursor.isNull(serverMd5Index) ? null : cursor.getString(serverMd5Index));
                    item.setSubDownloadType(cursor.getInt(subDownloadTypeIndex));
                    item.setIsSupportRange(cursor.getInt(isSupportRangeIndex));
                    item.setUserRoute(cursor.isNull(userRouteIndex) ? null : cursor.getString(userRouteIndex));
                    arrayList.add(item);
                }
                // Marked successful only once all rows are copied, so an exception while mapping
                // any row ends the read transaction without commit.
                this.database.setTransactionSuccessful();
                return arrayList;
            } finally {
                cursor.close();
                _statement.release();
            }
        } finally {
            // Ends the transaction after the cursor and pooled query were released in the inner
            // finally, closing out the last query method in the same order as the others.
            this.database.endTransaction();
        }
    }
}

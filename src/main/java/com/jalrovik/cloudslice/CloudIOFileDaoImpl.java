/*
 * Implements CloudIOFileDao over the CloudIOFile table of the CloudDataBase passed to the
 * constructor. Reads build a RoomSQLiteQuery from inline SQL, bind arguments by position, run it
 * through DBUtil inside a transaction and turn every cursor row into a new CloudIOFile, finding
 * columns by name. Writes other than insertFile borrow a prepared statement from one adapter
 * field, bind values, call executeUpdateDelete inside a transaction and hand the statement back.
 * clearUploadSpaceIds compiles its own statement instead, because its placeholder count depends on
 * the list size. Each public method opens and ends its own transaction, so calls need no set
 * order; the only shared state is the database and the adapters built once in the constructor.
 */
package com.jalrovik.cloudslice;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import com.heytap.cloudkit.libcommon.db.CloudDataBase;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class CloudIOFileDaoImpl implements CloudIOFileDao {
    /**
     * Every method copies this into a local named database before asserting, beginning and ending
     * its transaction; clearUploadSpaceIds also compiles its ad hoc statement through it.
     */
    public final RoomDatabase db;
    /**
     * Used only by insertFile, whose insertAndReturnId call supplies the long that insertFile
     * returns.
     */
    public final CloudIOFileUpsertAdapter insertAdapter;
    /**
     * Used only by updateFileStatus, which binds 11 values in the same order as its Java
     * parameters.
     */
    public final CloudIOFileUpdateQuery updateWithExtraAdapter;
    /**
     * Used only by updateExitInfo, which binds 17 values in the same order as its Java parameters.
     */
    public final CloudIOFileMixedQuery updateByRecordAdapter;
    /**
     * Used only by updateFileErrorState, which binds 13 values in the same order as its Java
     * parameters.
     */
    public final CloudKeyValueQuery updateByZoneAdapter;
    /**
     * Used only by updateCloudIOFile, which binds 17 values in the same order as its Java
     * parameters.
     */
    public final CloudTransferRecordUpdateQuery updateFullAdapter;
    /**
     * Used only by update, which binds 18 values in the same order as its Java parameters.
     */
    public final CloudTransferRecordDeleteQuery updateByIdentityAdapter;
    /**
     * Used only by updateFileSpace, which binds 8 values; its first Java parameter, status, goes
     * into slot 5.
     */
    public final CloudIOFileUpdateQuery updateBySpaceAdapter;
    /**
     * Used only by updateFileSize, which binds 7 values in the same order as its Java parameters.
     */
    public final CloudIOFileMixedQuery updateAfterTimeAdapter;
    /**
     * Used only by updateFileCheckPayload, which binds 8 values; its first Java parameter, status,
     * goes into slot 5.
     */
    public final CloudKeyValueQuery updateByRouteAdapter;
    /**
     * Used only by updateSliceRuleIdAndUserRoute, which binds 8 values; its first Java parameter,
     * state, goes into slot 5.
     */
    public final CloudTransferRecordUpdateQuery updateByCloudAdapter;
    /**
     * Used only by updateFileCompleteUrl, which binds 8 values; its first Java parameter, status,
     * goes into slot 5.
     */
    public final CloudTransferRecordDeleteQuery updateByRecordKeyAdapter;
    /**
     * Used only by updateInitInfo, which binds 14 values in the same order as its Java parameters.
     */
    public final CloudIOFileUpdateQuery updateByFileKeyAdapter;
    /**
     * Used only by updateSliceRuleId, which binds 9 values in the same order as its Java
     * parameters.
     */
    public final CloudIOFileMixedQuery updateByMd5Adapter;
    /**
     * Used only by updateFileCacheUri, which binds 9 values in the same order as its Java
     * parameters.
     */
    public final CloudKeyValueQuery updateByPathAdapter;
    /**
     * Used only by saveCloudIOFile, which binds 10 values in the same order as its Java
     * parameters.
     */
    public final CloudTransferRecordUpdateQuery updateByModuleAdapter;
    /**
     * Used only by deleteByUri, which binds 6 values; its first Java parameter, type, goes into
     * slot 3.
     */
    public final CloudTransferRecordDeleteQuery updateByStatusAdapter;
    /**
     * Used only by deleteByPath, which binds 8 values; its first Java parameter, type, goes into
     * slot 3.
     */
    public final CloudIOFileUpdateQuery updateByUriAdapter;
    /**
     * Used only by deleteByModule, which binds a single value.
     */
    public final CloudIOFileMixedQuery updateByCacheAdapter;
    /**
     * Used only by deleteByModuleZone, which binds two values, spaceId then recordId.
     */
    public final CloudKeyValueQuery updateByThumbAdapter;
    /**
     * Used only by deleteAll, which binds nothing before executing.
     */
    public final CloudTransferRecordDeleteQuery deleteAllAdapter;

    /**
     * Builds all twenty adapters once, against the same database, so each call reuses an adapter
     * instead of constructing one. None of the DAO methods create adapters, which means any new
     * statement needs a new final field set here.
     */
    public CloudIOFileDaoImpl(CloudDataBase database) {
        // Assigning the CloudDataBase to a RoomDatabase field requires CloudDataBase to be a
        // RoomDatabase subtype; every transaction and query below runs against this one object.
        this.db = database;
        // The upsert adapter takes only the database, unlike the others, which also take an
        // integer.
        this.insertAdapter = new CloudIOFileUpsertAdapter(database);
        // Five adapter classes are each built three or four times, with a different integer each
        // time. In this code nothing else tells, for example, updateWithExtraAdapter (13) apart
        // from updateBySpaceAdapter (14), both of class CloudIOFileUpdateQuery. Keep each number
        // paired with the field it builds, and check the adapter class before changing one.
        this.updateWithExtraAdapter = new CloudIOFileUpdateQuery(database, 13);
        this.updateByRecordAdapter = new CloudIOFileMixedQuery(database, 13);
        this.updateByZoneAdapter = new CloudKeyValueQuery(database, 13);
        // CloudTransferRecordUpdateQuery is built three times here, with 14, 12 and 13;
        // CloudTransferRecordDeleteQuery is built four times, with 15, 12, 13 and 14.
        this.updateFullAdapter = new CloudTransferRecordUpdateQuery(database, 14);
        this.updateByIdentityAdapter = new CloudTransferRecordDeleteQuery(database, 15);
        this.updateBySpaceAdapter = new CloudIOFileUpdateQuery(database, 14);
        this.updateAfterTimeAdapter = new CloudIOFileMixedQuery(database, 14);
        this.updateByRouteAdapter = new CloudKeyValueQuery(database, 14);
        this.updateByCloudAdapter = new CloudTransferRecordUpdateQuery(database, 12);
        this.updateByRecordKeyAdapter = new CloudTransferRecordDeleteQuery(database, 12);
        this.updateByFileKeyAdapter = new CloudIOFileUpdateQuery(database, 11);
        this.updateByMd5Adapter = new CloudIOFileMixedQuery(database, 11);
        this.updateByPathAdapter = new CloudKeyValueQuery(database, 11);
        this.updateByModuleAdapter = new CloudTransferRecordUpdateQuery(database, 13);
        this.updateByStatusAdapter = new CloudTransferRecordDeleteQuery(database, 13);
        this.updateByUriAdapter = new CloudIOFileUpdateQuery(database, 12);
        this.updateByCacheAdapter = new CloudIOFileMixedQuery(database, 12);
        this.updateByThumbAdapter = new CloudKeyValueQuery(database, 12);
        // deleteAllAdapter is the fourth CloudTransferRecordDeleteQuery, distinguished from the
        // other three only by its integer.
        this.deleteAllAdapter = new CloudTransferRecordDeleteQuery(database, 14);
    }

    /**
     * Returns every row with the given module and type, a status other than the given one and a
     * space_id other than the bound empty string. It returns a new list, empty when nothing
     * matches, and never null.
     */
    @Override
    public final ArrayList queryReleaseFilesByModule(int status, int type, String module) {
        // The 4 passed to acquire is the number of bind slots and must equal the count of ? in the
        // SQL. acquire draws from Room's shared query pool, which is why the query must be
        // released after the cursor is closed.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from CloudIOFile where module=? and status !=? and type=? and space_id !=?", 4);
        // A null module is bound as SQL NULL. Because module=NULL is never true in SQL, a null
        // module yields an empty list rather than the rows whose module is NULL.
        if (module == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, module);
        }
        // The Java parameters arrive as status, type, module, but the slots follow the SQL: module
        // 1, status 2, type 3. Each int widens to long for bindLong.
        query.bindLong(2, status);
        query.bindLong(3, type);
        // Slot 4 is a fixed empty string for space_id !=, so rows whose space_id is that empty
        // string are left out. A NULL space_id also fails != in SQL and is left out too.
        // clearUploadSpaceIds writes the same empty string, so rows it changes drop out of this
        // query.
        query.bindString(4, "");
        RoomDatabase database = this.db;
        // This is Room's guard that throws when a blocking DAO call is made from inside a
        // suspending, coroutine-based Room transaction.
        database.assertNotSuspendingTransaction();
        // The read runs inside its own transaction, so the count used to size the list and the
        // rows then read come from one consistent view. If the caller already holds a transaction
        // on this database, this one nests inside it, and the outer one decides the final commit.
        database.beginTransaction();
        try {
            // The false argument tells DBUtil not to copy the cursor into memory first, so rows
            // come straight from the database cursor. That cursor must be closed on every path
            // below.
            Cursor cursor = DBUtil.query(database, query, false);
            try {
                // Columns are found by name, so the column order that select * returns does not
                // matter. Renaming a column in the schema needs the matching string changed here
                // and in every other query method.
                int indexRecordId = CursorUtil.getColumnIndex(cursor, "record_id");
                int indexModule = CursorUtil.getColumnIndex(cursor, "module");
                int indexZone = CursorUtil.getColumnIndex(cursor, "zone");
                int indexType = CursorUtil.getColumnIndex(cursor, "type");
                int indexFileUri = CursorUtil.getColumnIndex(cursor, "file_uri");
                int indexMd5 = CursorUtil.getColumnIndex(cursor, "md5");
                int indexCloudId = CursorUtil.getColumnIndex(cursor, "cloud_id");
                int indexFilePath = CursorUtil.getColumnIndex(cursor, "file_path");
                int indexShareInfo = CursorUtil.getColumnIndex(cursor, "share_info");
                int indexCacheUri = CursorUtil.getColumnIndex(cursor, "cache_uri");
                int indexThumbInfo = CursorUtil.getColumnIndex(cursor, "thumb_info");
                int indexPriority = CursorUtil.getColumnIndex(cursor, "priority");
                int indexExtra = CursorUtil.getColumnIndex(cursor, "extra");
                int indexServerExtra = CursorUtil.getColumnIndex(cursor, "server_extra");
                int indexCheckPayload = CursorUtil.getColumnIndex(cursor, "check_payload");
                int indexLimitType = CursorUtil.getColumnIndex(cursor, "limit_type");
                int indexId = CursorUtil.getColumnIndex(cursor, "_id");
                int indexFileSize = CursorUtil.getColumnIndex(cursor, "file_size");
                int indexStatus = CursorUtil.getColumnIndex(cursor, "status");
                int indexSliceRuleId = CursorUtil.getColumnIndex(cursor, "slice_rule_id");
                int indexSpaceId = CursorUtil.getColumnIndex(cursor, "space_id");
                int indexIoUrl = CursorUtil.getColumnIndex(cursor, "io_url");
                int indexCompleteUrl = CursorUtil.getColumnIndex(cursor, "complete_url");
                int indexErrorCode = CursorUtil.getColumnIndex(cursor, "error_code");
                int indexSubErrorCode = CursorUtil.getColumnIndex(cursor, "sub_error_code");
                int indexErrorMsg = CursorUtil.getColumnIndex(cursor, "error_msg");
                int indexUpdateTime = CursorUtil.getColumnIndex(cursor, "update_time");
                int indexIgnoreSpaceLogic = CursorUtil.getColumnIndex(cursor, "ignore_space_logic");
                int indexServerMd5 = CursorUtil.getColumnIndex(cursor, "server_md5");
                int indexSubDownloadType = CursorUtil.getColumnIndex(cursor, "sub_download_type");
                int indexDownloadSupportRange = CursorUtil.getColumnIndex(cursor, "download_support_range");
                int indexUserRoute = CursorUtil.getColumnIndex(cursor, "user_route");
                // The list is presized to the cursor's row count; with no match that count is 0
                // and an empty list is returned.
                ArrayList list = new ArrayList(cursor.getCount());
                // The cursor starts before the first row, so moveToNext visits each row once and
                // returns false after the last one.
                while (cursor.moveToNext()) {
                    // Each row gets its own new entity, so two rows with identical values still
                    // produce two separate objects in the list.
                    CloudIOFile entity = new CloudIOFile();
                    // Text columns are checked with isNull first, so a SQL NULL becomes a Java
                    // null through an explicit branch.
                    entity.setRecordId(cursor.isNull(indexRecordId) ? null : cursor.getString(indexRecordId));
                    entity.setModule(cursor.isNull(indexModule) ? null : cursor.getString(indexModule));
                    entity.setZone(cursor.isNull(indexZone) ? null : cursor.getString(indexZone));
                    // Numeric columns such as type are read with getInt or getLong and no isNull
                    // check, unlike the text columns around them.
                    entity.setType(cursor.getInt(indexType));
                    entity.setFileUri(cursor.isNull(indexFileUri) ? null : cursor.getString(indexFileUri));
                    entity.setMd5(cursor.isNull(indexMd5) ? null : cursor.getString(indexMd5));
                    entity.setCloudId(cursor.isNull(indexCloudId) ? null : cursor.getString(indexCloudId));
                    entity.setFilePath(cursor.isNull(indexFilePath) ? null : cursor.getString(indexFilePath));
                    entity.setShareInfo(cursor.isNull(indexShareInfo) ? null : cursor.getString(indexShareInfo));
                    entity.setCacheUri(cursor.isNull(indexCacheUri) ? null : cursor.getString(indexCacheUri));
                    // The thumb_info column feeds setCloudThumbInfo; the column and setter names
                    // differ, so keep them paired when editing the mapping.
                    entity.setCloudThumbInfo(cursor.isNull(indexThumbInfo) ? null : cursor.getString(indexThumbInfo));
                    entity.setPriority(cursor.getInt(indexPriority));
                    entity.setExtra(cursor.isNull(indexExtra) ? null : cursor.getString(indexExtra));
                    entity.setServerExtra(cursor.isNull(indexServerExtra) ? null : cursor.getString(indexServerExtra));
                    entity.setCheckPayload(cursor.isNull(indexCheckPayload) ? null : cursor.getString(indexCheckPayload));
                    entity.setLimitType(cursor.getInt(indexLimitType));
                    // _id is read as a long; it is the same column that queryUnSuccessUploadFiles
                    // compares against its lastId argument.
                    entity.setId(cursor.getLong(indexId));
                    entity.setFileSize(cursor.getLong(indexFileSize));
                    entity.setStatus(cursor.getInt(indexStatus));
                    entity.setSliceRuleId(cursor.isNull(indexSliceRuleId) ? null : cursor.getString(indexSliceRuleId));
                    entity.setSpaceId(cursor.isNull(indexSpaceId) ? null : cursor.getString(indexSpaceId));
                    entity.setIoUrl(cursor.isNull(indexIoUrl) ? null : cursor.getString(indexIoUrl));
                    entity.setCompleteUrl(cursor.isNull(indexCompleteUrl) ? null : cursor.getString(indexCompleteUrl));
                    entity.setErrorCode(cursor.getInt(indexErrorCode));
                    entity.setSubErrorCode(cursor.getInt(indexSubErrorCode));
                    entity.setErrorMsg(cursor.isNull(indexErrorMsg) ? null : cursor.getString(indexErrorMsg));
                    entity.setUpdateTime(cursor.getLong(indexUpdateTime));
                    entity.setIgnoreSpaceLogic(cursor.getInt(indexIgnoreSpaceLogic));
                    entity.setServerMd5(cursor.isNull(indexServerMd5) ? null : cursor.getString(indexServerMd5));
                    entity.setSubDownloadType(cursor.getInt(indexSubDownloadType));
                    // download_support_range is stored through setIsSupportRange; the setter name
                    // does not echo the column name, so keep the pairing when editing.
                    entity.setIsSupportRange(cursor.getInt(indexDownloadSupportRange));
                    entity.setUserRoute(cursor.isNull(indexUserRoute) ? null : cursor.getString(indexUserRoute));
                    list.add(entity);
                }
                // Marking success before endTransaction makes endTransaction commit. Without it
                // the transaction rolls back, and when it is nested, that failure also makes the
                // caller's outer transaction roll back.
                database.setTransactionSuccessful();
                // On success the cursor is closed and the query returned to the pool before the
                // transaction ends, so no open cursor outlives the transaction.
                cursor.close();
                query.release();
                database.endTransaction();
                return list;
            } catch (Throwable th) {
                cursor.close();
                query.release();
                throw th;
            }
        } catch (Throwable th2) {
            // The outer catch also covers a failure in DBUtil.query itself, so endTransaction runs
            // on every failing path after beginTransaction.
            database.endTransaction();
            throw th2;
        }
    }

    /**
     * Returns a page of rows with a status other than the given one, the given type and a space_id
     * other than the empty string. Only rows with _id strictly greater than lastId come back, at
     * most limit of them. For lastId 100 and limit 20, at most 20 rows are returned, each with an
     * _id of 101 or more.
     */
    @Override
    public final ArrayList queryUnSuccessUploadFiles(int status, int type, int limit, long lastId) {
        // The parenthesised placeholders in _id > (?) and LIMIT (?) act like bare ones. In SQLite
        // a negative LIMIT means no upper bound and a LIMIT of 0 returns no rows.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from CloudIOFile where status !=? and type=? and space_id !=? and _id > (?) LIMIT (?)", 5);
        // status goes into slot 1 and type into slot 2, matching their order in both the signature
        // and the SQL.
        query.bindLong(1, status);
        query.bindLong(2, type);
        // Slot 3 is the same empty string used by the other space_id filters, so rows cleared by
        // clearUploadSpaceIds are skipped here as well.
        query.bindString(3, "");
        // lastId is bound to slot 4 and limit to slot 5, although limit comes before lastId in the
        // Java signature; swapping these binds would swap the page start and the page size.
        query.bindLong(4, lastId);
        query.bindLong(5, limit);
        RoomDatabase database = this.db;
        database.assertNotSuspendingTransaction();
        // The page is read in its own transaction; two calls for consecutive pages run in separate
        // transactions, so rows can change between them.
        database.beginTransaction();
        try {
            // The cursor is read directly, as in the other list queries, and closed on both the
            // success and failure paths below.
            Cursor cursor = DBUtil.query(database, query, false);
            try {
                // Column indexes are looked up once per call, before the loop, so each row only
                // pays for the getter calls.
                int indexRecordId = CursorUtil.getColumnIndex(cursor, "record_id");
                int indexModule = CursorUtil.getColumnIndex(cursor, "module");
                int indexZone = CursorUtil.getColumnIndex(cursor, "zone");
                int indexType = CursorUtil.getColumnIndex(cursor, "type");
                int indexFileUri = CursorUtil.getColumnIndex(cursor, "file_uri");
                int indexMd5 = CursorUtil.getColumnIndex(cursor, "md5");
                int indexCloudId = CursorUtil.getColumnIndex(cursor, "cloud_id");
                int indexFilePath = CursorUtil.getColumnIndex(cursor, "file_path");
                int indexShareInfo = CursorUtil.getColumnIndex(cursor, "share_info");
                int indexCacheUri = CursorUtil.getColumnIndex(cursor, "cache_uri");
                int indexThumbInfo = CursorUtil.getColumnIndex(cursor, "thumb_info");
                int indexPriority = CursorUtil.getColumnIndex(cursor, "priority");
                int indexExtra = CursorUtil.getColumnIndex(cursor, "extra");
                int indexServerExtra = CursorUtil.getColumnIndex(cursor, "server_extra");
                int indexCheckPayload = CursorUtil.getColumnIndex(cursor, "check_payload");
                int indexLimitType = CursorUtil.getColumnIndex(cursor, "limit_type");
                int indexId = CursorUtil.getColumnIndex(cursor, "_id");
                int indexFileSize = CursorUtil.getColumnIndex(cursor, "file_size");
                int indexStatus = CursorUtil.getColumnIndex(cursor, "status");
                int indexSliceRuleId = CursorUtil.getColumnIndex(cursor, "slice_rule_id");
                int indexSpaceId = CursorUtil.getColumnIndex(cursor, "space_id");
                int indexIoUrl = CursorUtil.getColumnIndex(cursor, "io_url");
                int indexCompleteUrl = CursorUtil.getColumnIndex(cursor, "complete_url");
                int indexErrorCode = CursorUtil.getColumnIndex(cursor, "error_code");
                int indexSubErrorCode = CursorUtil.getColumnIndex(cursor, "sub_error_code");
                int indexErrorMsg = CursorUtil.getColumnIndex(cursor, "error_msg");
                int indexUpdateTime = CursorUtil.getColumnIndex(cursor, "update_time");
                int indexIgnoreSpaceLogic = CursorUtil.getColumnIndex(cursor, "ignore_space_logic");
                int indexServerMd5 = CursorUtil.getColumnIndex(cursor, "server_md5");
                int indexSubDownloadType = CursorUtil.getColumnIndex(cursor, "sub_download_type");
                int indexDownloadSupportRange = CursorUtil.getColumnIndex(cursor, "download_support_range");
                int indexUserRoute = CursorUtil.getColumnIndex(cursor, "user_route");
                // At most limit entities are added, since the LIMIT bounds the cursor's row count.
                ArrayList list = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    CloudIOFile entity = new CloudIOFile();
                    entity.setRecordId(cursor.isNull(indexRecordId) ? null : cursor.getString(indexRecordId));
                    entity.setModule(cursor.isNull(indexModule) ? null : cursor.getString(indexModule));
                    entity.setZone(cursor.isNull(indexZone) ? null : cursor.getString(indexZone));
                    entity.setType(cursor.getInt(indexType));
                    entity.setFileUri(cursor.isNull(indexFileUri) ? null : cursor.getString(indexFileUri));
                    entity.setMd5(cursor.isNull(indexMd5) ? null : cursor.getString(indexMd5));
                    entity.setCloudId(cursor.isNull(indexCloudId) ? null : cursor.getString(indexCloudId));
                    entity.setFilePath(cursor.isNull(indexFilePath) ? null : cursor.getString(indexFilePath));
                    entity.setShareInfo(cursor.isNull(indexShareInfo) ? null : cursor.getString(indexShareInfo));
                    entity.setCacheUri(cursor.isNull(indexCacheUri) ? null : cursor.getString(indexCacheUri));
                    entity.setCloudThumbInfo(cursor.isNull(indexThumbInfo) ? null : cursor.getString(indexThumbInfo));
                    entity.setPriority(cursor.getInt(indexPriority));
                    entity.setExtra(cursor.isNull(indexExtra) ? null : cursor.getString(indexExtra));
                    entity.setServerExtra(cursor.isNull(indexServerExtra) ? null : cursor.getString(indexServerExtra));
                    entity.setCheckPayload(cursor.isNull(indexCheckPayload) ? null : cursor.getString(indexCheckPayload));
                    entity.setLimitType(cursor.getInt(indexLimitType));
                    // This _id value is what a caller compares with lastId; rows with an _id equal
                    // to lastId are excluded by the strict > in the SQL.
                    entity.setId(cursor.getLong(indexId));
                    entity.setFileSize(cursor.getLong(indexFileSize));
                    entity.setStatus(cursor.getInt(indexStatus));
                    entity.setSliceRuleId(cursor.isNull(indexSliceRuleId) ? null : cursor.getString(indexSliceRuleId));
                    entity.setSpaceId(cursor.isNull(indexSpaceId) ? null : cursor.getString(indexSpaceId));
                    entity.setIoUrl(cursor.isNull(indexIoUrl) ? null : cursor.getString(indexIoUrl));
                    entity.setCompleteUrl(cursor.isNull(indexCompleteUrl) ? null : cursor.getString(indexCompleteUrl));
                    entity.setErrorCode(cursor.getInt(indexErrorCode));
                    entity.setSubErrorCode(cursor.getInt(indexSubErrorCode));
                    entity.setErrorMsg(cursor.isNull(indexErrorMsg) ? null : cursor.getString(indexErrorMsg));
                    entity.setUpdateTime(cursor.getLong(indexUpdateTime));
                    entity.setIgnoreSpaceLogic(cursor.getInt(indexIgnoreSpaceLogic));
                    entity.setServerMd5(cursor.isNull(indexServerMd5) ? null : cursor.getString(indexServerMd5));
                    entity.setSubDownloadType(cursor.getInt(indexSubDownloadType));
                    entity.setIsSupportRange(cursor.getInt(indexDownloadSupportRange));
                    entity.setUserRoute(cursor.isNull(indexUserRoute) ? null : cursor.getString(indexUserRoute));
                    list.add(entity);
                }
                // Committing a read-only transaction changes no data; it keeps a nested
                // transaction from rolling back the caller's.
                database.setTransactionSuccessful();
                cursor.close();
                query.release();
                database.endTransaction();
                return list;
            } catch (Throwable th) {
                // The failure path closes and releases before the outer catch ends the
                // transaction.
                cursor.close();
                query.release();
                throw th;
            }
        } catch (Throwable th2) {
            database.endTransaction();
            throw th2;
        }
    }

    /**
     * Returns every row whose update_time is strictly below updateTime, with no filter on module,
     * zone, type, status or space_id.
     */
    @Override
    public final ArrayList queryExpiredFiles(long updateTime) {
        // For updateTime 1000, a row with update_time 999 is returned but one with 1000 is not. A
        // row with a NULL update_time is not returned, because the comparison is not true for
        // NULL.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM CloudIOFile WHERE update_time < ?", 1);
        // The long argument is bound as is, with no widening.
        query.bindLong(1, updateTime);
        RoomDatabase database = this.db;
        database.assertNotSuspendingTransaction();
        // Like every read here, the query runs inside a transaction begun just before it and ended
        // on both paths.
        database.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(database, query, false);
            try {
                // Same by-name column lookup as the other list queries; update_time, the column in
                // the WHERE clause, is looked up among them.
                int indexRecordId = CursorUtil.getColumnIndex(cursor, "record_id");
                int indexModule = CursorUtil.getColumnIndex(cursor, "module");
                int indexZone = CursorUtil.getColumnIndex(cursor, "zone");
                int indexType = CursorUtil.getColumnIndex(cursor, "type");
                int indexFileUri = CursorUtil.getColumnIndex(cursor, "file_uri");
                int indexMd5 = CursorUtil.getColumnIndex(cursor, "md5");
                int indexCloudId = CursorUtil.getColumnIndex(cursor, "cloud_id");
                int indexFilePath = CursorUtil.getColumnIndex(cursor, "file_path");
                int indexShareInfo = CursorUtil.getColumnIndex(cursor, "share_info");
                int indexCacheUri = CursorUtil.getColumnIndex(cursor, "cache_uri");
                int indexThumbInfo = CursorUtil.getColumnIndex(cursor, "thumb_info");
                int indexPriority = CursorUtil.getColumnIndex(cursor, "priority");
                int indexExtra = CursorUtil.getColumnIndex(cursor, "extra");
                int indexServerExtra = CursorUtil.getColumnIndex(cursor, "server_extra");
                int indexCheckPayload = CursorUtil.getColumnIndex(cursor, "check_payload");
                int indexLimitType = CursorUtil.getColumnIndex(cursor, "limit_type");
                int indexId = CursorUtil.getColumnIndex(cursor, "_id");
                int indexFileSize = CursorUtil.getColumnIndex(cursor, "file_size");
                int indexStatus = CursorUtil.getColumnIndex(cursor, "status");
                int indexSliceRuleId = CursorUtil.getColumnIndex(cursor, "slice_rule_id");
                int indexSpaceId = CursorUtil.getColumnIndex(cursor, "space_id");
                int indexIoUrl = CursorUtil.getColumnIndex(cursor, "io_url");
                int indexCompleteUrl = CursorUtil.getColumnIndex(cursor, "complete_url");
                int indexErrorCode = CursorUtil.getColumnIndex(cursor, "error_code");
                int indexSubErrorCode = CursorUtil.getColumnIndex(cursor, "sub_error_code");
                int indexErrorMsg = CursorUtil.getColumnIndex(cursor, "error_msg");
                int indexUpdateTime = CursorUtil.getColumnIndex(cursor, "update_time");
                int indexIgnoreSpaceLogic = CursorUtil.getColumnIndex(cursor, "ignore_space_logic");
                int indexServerMd5 = CursorUtil.getColumnIndex(cursor, "server_md5");
                int indexSubDownloadType = CursorUtil.getColumnIndex(cursor, "sub_download_type");
                int indexDownloadSupportRange = CursorUtil.getColumnIndex(cursor, "download_support_range");
                int indexUserRoute = CursorUtil.getColumnIndex(cursor, "user_route");
                // An empty list comes back when every row has an update_time at or above the
                // argument.
                ArrayList list = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    CloudIOFile entity = new CloudIOFile();
                    entity.setRecordId(cursor.isNull(indexRecordId) ? null : cursor.getString(indexRecordId));
                    entity.setModule(cursor.isNull(indexModule) ? null : cursor.getString(indexModule));
                    entity.setZone(cursor.isNull(indexZone) ? null : cursor.getString(indexZone));
                    entity.setType(cursor.getInt(indexType));
                    entity.setFileUri(cursor.isNull(indexFileUri) ? null : cursor.getString(indexFileUri));
                    entity.setMd5(cursor.isNull(indexMd5) ? null : cursor.getString(indexMd5));
                    entity.setCloudId(cursor.isNull(indexCloudId) ? null : cursor.getString(indexCloudId));
                    entity.setFilePath(cursor.isNull(indexFilePath) ? null : cursor.getString(indexFilePath));
                    entity.setShareInfo(cursor.isNull(indexShareInfo) ? null : cursor.getString(indexShareInfo));
                    entity.setCacheUri(cursor.isNull(indexCacheUri) ? null : cursor.getString(indexCacheUri));
                    entity.setCloudThumbInfo(cursor.isNull(indexThumbInfo) ? null : cursor.getString(indexThumbInfo));
                    entity.setPriority(cursor.getInt(indexPriority));
                    entity.setExtra(cursor.isNull(indexExtra) ? null : cursor.getString(indexExtra));
                    entity.setServerExtra(cursor.isNull(indexServerExtra) ? null : cursor.getString(indexServerExtra));
                    entity.setCheckPayload(cursor.isNull(indexCheckPayload) ? null : cursor.getString(indexCheckPayload));
                    entity.setLimitType(cursor.getInt(indexLimitType));
                    entity.setId(cursor.getLong(indexId));
                    entity.setFileSize(cursor.getLong(indexFileSize));
                    entity.setStatus(cursor.getInt(indexStatus));
                    entity.setSliceRuleId(cursor.isNull(indexSliceRuleId) ? null : cursor.getString(indexSliceRuleId));
                    entity.setSpaceId(cursor.isNull(indexSpaceId) ? null : cursor.getString(indexSpaceId));
                    entity.setIoUrl(cursor.isNull(indexIoUrl) ? null : cursor.getString(indexIoUrl));
                    entity.setCompleteUrl(cursor.isNull(indexCompleteUrl) ? null : cursor.getString(indexCompleteUrl));
                    entity.setErrorCode(cursor.getInt(indexErrorCode));
                    entity.setSubErrorCode(cursor.getInt(indexSubErrorCode));
                    entity.setErrorMsg(cursor.isNull(indexErrorMsg) ? null : cursor.getString(indexErrorMsg));
                    // update_time is read back with getLong, the same column the WHERE clause
                    // compared.
                    entity.setUpdateTime(cursor.getLong(indexUpdateTime));
                    entity.setIgnoreSpaceLogic(cursor.getInt(indexIgnoreSpaceLogic));
                    entity.setServerMd5(cursor.isNull(indexServerMd5) ? null : cursor.getString(indexServerMd5));
                    entity.setSubDownloadType(cursor.getInt(indexSubDownloadType));
                    entity.setIsSupportRange(cursor.getInt(indexDownloadSupportRange));
                    entity.setUserRoute(cursor.isNull(indexUserRoute) ? null : cursor.getString(indexUserRoute));
                    list.add(entity);
                }
                // The transaction is marked successful only after every row has been mapped, so a
                // failure partway through rolls it back.
                database.setTransactionSuccessful();
                cursor.close();
                query.release();
                database.endTransaction();
                return list;
            } catch (Throwable th) {
                // On failure the partially filled list is discarded; only the exception reaches
                // the caller.
                cursor.close();
                query.release();
                throw th;
            }
        } catch (Throwable th2) {
            database.endTransaction();
            throw th2;
        }
    }

    /**
     * Inserts one entity through insertAdapter inside its own transaction and returns the long
     * that insertAndReturnId gives back.
     */
    @Override
    public final long insertFile(CloudIOFile file) {
        RoomDatabase database = this.db;
        // The assertion runs before the transaction starts, so a misuse from a suspending
        // transaction throws before anything is written.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // If the insert throws, setTransactionSuccessful is skipped and the finally block
            // rolls back, so a failed insert leaves no partial row.
            long rowId = this.insertAdapter.insertAndReturnId(file);
            database.setTransactionSuccessful();
            return rowId;
        } finally {
            // endTransaction in finally runs on both paths: it commits when success was marked and
            // rolls back otherwise.
            database.endTransaction();
        }
    }

    /**
     * Runs updateByCloudAdapter's statement with eight bound values and returns the number of rows
     * it changed, which is 0 when no row matches.
     */
    @Override
    public final int updateSliceRuleIdAndUserRoute(int state, String cloudId, String cloudName, String syncId, String filePath, String fileName, String cloudInfo, String category) {
        RoomDatabase database = this.db;
        database.assertNotSuspendingTransaction();
        // The statement is borrowed from the adapter. acquired and statement are the same object,
        // and only acquired is handed back in finally.
        SupportSQLiteStatement acquired = this.updateByCloudAdapter.acquire();
        SupportSQLiteStatement statement = acquired;
        // Each null text argument is bound as SQL NULL. In a WHERE equality NULL matches no row;
        // in a SET it writes NULL.
        if (cloudId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, cloudId);
        }
        if (cloudName == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, cloudName);
        }
        if (syncId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, syncId);
        }
        if (filePath == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, filePath);
        }
        // state is the first Java parameter but fills slot 5, between filePath and fileName; keep
        // this pairing if either the signature or the statement is reordered.
        statement.bindLong(5, state);
        if (fileName == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, fileName);
        }
        if (cloudInfo == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, cloudInfo);
        }
        if (category == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, category);
        }
        // The transaction begins only after binding, so exceptions while binding are thrown before
        // it starts.
        database.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows the UPDATE or DELETE changed.
            int rowsAffected = acquired.executeUpdateDelete();
            database.setTransactionSuccessful();
            return rowsAffected;
        } finally {
            // The transaction ends before the statement is released, and both steps run even when
            // the update throws.
            database.endTransaction();
            this.updateByCloudAdapter.release(acquired);
        }
    }

    /**
     * Binds nine values to updateByPathAdapter's statement in the same order as the Java
     * parameters (three strings, one int, then five strings) and returns the changed-row count.
     */
    @Override
    public final int updateFileCacheUri(
            String s, String s2, String s3, int i, String s4, String s5, String s6, String s7,
            String s8) {
        RoomDatabase database = this.db;
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquired = this.updateByPathAdapter.acquire();
        SupportSQLiteStatement statement = acquired;
        // s through s3 fill slots 1 to 3, with NULL for any null string.
        if (s == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, s);
        }
        if (s2 == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, s2);
        }
        if (s3 == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, s3);
        }
        // i is the only numeric argument; it fills slot 4 and widens to long.
        statement.bindLong(4, i);
        // s4 through s8 fill slots 5 to 9, each shifted one slot past its string index because of
        // the int in slot 4.
        if (s4 == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, s4);
        }
        if (s5 == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, s5);
        }
        if (s6 == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, s6);
        }
        if (s7 == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, s7);
        }
        if (s8 == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, s8);
        }
        // Only executeUpdateDelete runs inside the transaction; binding finished before it began.
        database.beginTransaction();
        try {
            int rowsAffected = acquired.executeUpdateDelete();
            database.setTransactionSuccessful();
            return rowsAffected;
        } finally {
            database.endTransaction();
            // Releasing after endTransaction hands the statement back once it is no longer in use
            // by the transaction.
            this.updateByPathAdapter.release(acquired);
        }
    }

    /**
     * Returns rows that match all eight values exactly: module, zone, type, file_path, md5,
     * cloud_id, thumb_info and share_info.
     */
    @Override
    public final ArrayList queryFilesByPath(int type, String module, String zone, String filePath
            , String md5, String cloudId, String thumbInfo, String shareInfo) {
        // Every condition is an = comparison, so a null string argument, bound as NULL, makes the
        // query return an empty list, even for rows whose column is NULL.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from CloudIOFile where module=? and zone=? and type=? and file_path=? and md5=? and cloud_id=? and thumb_info=? and share_info=?", 8);
        if (module == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, module);
        }
        if (zone == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, zone);
        }
        // type is the first Java parameter but slot 3 in the SQL, after module and zone; the
        // string arguments keep their relative order.
        query.bindLong(3, type);
        if (filePath == null) {
            query.bindNull(4);
        } else {
            query.bindString(4, filePath);
        }
        if (md5 == null) {
            query.bindNull(5);
        } else {
            query.bindString(5, md5);
        }
        if (cloudId == null) {
            query.bindNull(6);
        } else {
            query.bindString(6, cloudId);
        }
        // thumb_info fills slot 7 and share_info slot 8, the last two match columns.
        if (thumbInfo == null) {
            query.bindNull(7);
        } else {
            query.bindString(7, thumbInfo);
        }
        if (shareInfo == null) {
            query.bindNull(8);
        } else {
            query.bindString(8, shareInfo);
        }
        RoomDatabase database = this.db;
        database.assertNotSuspendingTransaction();
        // The read transaction is begun after all eight values are bound.
        database.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(database, query, false);
            try {
                // Columns are found by name, the same way as in the other list queries.
                int indexRecordId = CursorUtil.getColumnIndex(cursor, "record_id");
                int indexModule = CursorUtil.getColumnIndex(cursor, "module");
                int indexZone = CursorUtil.getColumnIndex(cursor, "zone");
                int indexType = CursorUtil.getColumnIndex(cursor, "type");
                int indexFileUri = CursorUtil.getColumnIndex(cursor, "file_uri");
                int indexMd5 = CursorUtil.getColumnIndex(cursor, "md5");
                int indexCloudId = CursorUtil.getColumnIndex(cursor, "cloud_id");
                int indexFilePath = CursorUtil.getColumnIndex(cursor, "file_path");
                int indexShareInfo = CursorUtil.getColumnIndex(cursor, "share_info");
                int indexCacheUri = CursorUtil.getColumnIndex(cursor, "cache_uri");
                int indexThumbInfo = CursorUtil.getColumnIndex(cursor, "thumb_info");
                int indexPriority = CursorUtil.getColumnIndex(cursor, "priority");
                int indexExtra = CursorUtil.getColumnIndex(cursor, "extra");
                int indexServerExtra = CursorUtil.getColumnIndex(cursor, "server_extra");
                int indexCheckPayload = CursorUtil.getColumnIndex(cursor, "check_payload");
                int indexLimitType = CursorUtil.getColumnIndex(cursor, "limit_type");
                int indexId = CursorUtil.getColumnIndex(cursor, "_id");
                int indexFileSize = CursorUtil.getColumnIndex(cursor, "file_size");
                int indexStatus = CursorUtil.getColumnIndex(cursor, "status");
                int indexSliceRuleId = CursorUtil.getColumnIndex(cursor, "slice_rule_id");
                int indexSpaceId = CursorUtil.getColumnIndex(cursor, "space_id");
                int indexIoUrl = CursorUtil.getColumnIndex(cursor, "io_url");
                int indexCompleteUrl = CursorUtil.getColumnIndex(cursor, "complete_url");
                int indexErrorCode = CursorUtil.getColumnIndex(cursor, "error_code");
                int indexSubErrorCode = CursorUtil.getColumnIndex(cursor, "sub_error_code");
                int indexErrorMsg = CursorUtil.getColumnIndex(cursor, "error_msg");
                int indexUpdateTime = CursorUtil.getColumnIndex(cursor, "update_time");
                int indexIgnoreSpaceLogic = CursorUtil.getColumnIndex(cursor, "ignore_space_logic");
                int indexServerMd5 = CursorUtil.getColumnIndex(cursor, "server_md5");
                int indexSubDownloadType = CursorUtil.getColumnIndex(cursor, "sub_download_type");
                int indexDownloadSupportRange = CursorUtil.getColumnIndex(cursor, "download_support_range");
                int indexUserRoute = CursorUtil.getColumnIndex(cursor, "user_route");
                // With eight equality filters this list is often empty or small, but nothing here
                // limits it to a single row.
                ArrayList list = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    CloudIOFile entity = new CloudIOFile();
                    entity.setRecordId(cursor.isNull(indexRecordId) ? null : cursor.getString(indexRecordId));
                    entity.setModule(cursor.isNull(indexModule) ? null : cursor.getString(indexModule));
                    entity.setZone(cursor.isNull(indexZone) ? null : cursor.getString(indexZone));
                    entity.setType(cursor.getInt(indexType));
                    entity.setFileUri(cursor.isNull(indexFileUri) ? null : cursor.getString(indexFileUri));
                    entity.setMd5(cursor.isNull(indexMd5) ? null : cursor.getString(indexMd5));
                    entity.setCloudId(cursor.isNull(indexCloudId) ? null : cursor.getString(indexCloudId));
                    entity.setFilePath(cursor.isNull(indexFilePath) ? null : cursor.getString(indexFilePath));
                    entity.setShareInfo(cursor.isNull(indexShareInfo) ? null : cursor.getString(indexShareInfo));
                    entity.setCacheUri(cursor.isNull(indexCacheUri) ? null : cursor.getString(indexCacheUri));
                    // thumb_info, one of the match columns, is copied into the entity through
                    // setCloudThumbInfo.
                    entity.setCloudThumbInfo(cursor.isNull(indexThumbInfo) ? null : cursor.getString(indexThumbInfo));
                    entity.setPriority(cursor.getInt(indexPriority));
                    entity.setExtra(cursor.isNull(indexExtra) ? null : cursor.getString(indexExtra));
                    entity.setServerExtra(cursor.isNull(indexServerExtra) ? null : cursor.getString(indexServerExtra));
                    entity.setCheckPayload(cursor.isNull(indexCheckPayload) ? null : cursor.getString(indexCheckPayload));
                    entity.setLimitType(cursor.getInt(indexLimitType));
                    entity.setId(cursor.getLong(indexId));
                    entity.setFileSize(cursor.getLong(indexFileSize));
                    entity.setStatus(cursor.getInt(indexStatus));
                    entity.setSliceRuleId(cursor.isNull(indexSliceRuleId) ? null : cursor.getString(indexSliceRuleId));
                    entity.setSpaceId(cursor.isNull(indexSpaceId) ? null : cursor.getString(indexSpaceId));
                    entity.setIoUrl(cursor.isNull(indexIoUrl) ? null : cursor.getString(indexIoUrl));
                    entity.setCompleteUrl(cursor.isNull(indexCompleteUrl) ? null : cursor.getString(indexCompleteUrl));
                    entity.setErrorCode(cursor.getInt(indexErrorCode));
                    entity.setSubErrorCode(cursor.getInt(indexSubErrorCode));
                    entity.setErrorMsg(cursor.isNull(indexErrorMsg) ? null : cursor.getString(indexErrorMsg));
                    entity.setUpdateTime(cursor.getLong(indexUpdateTime));
                    entity.setIgnoreSpaceLogic(cursor.getInt(indexIgnoreSpaceLogic));
                    entity.setServerMd5(cursor.isNull(indexServerMd5) ? null : cursor.getString(indexServerMd5));
                    entity.setSubDownloadType(cursor.getInt(indexSubDownloadType));
                    entity.setIsSupportRange(cursor.getInt(indexDownloadSupportRange));
                    entity.setUserRoute(cursor.isNull(indexUserRoute) ? null : cursor.getString(indexUserRoute));
                    list.add(entity);
                }
                // Success is marked only after the last row is mapped.
                database.setTransactionSuccessful();
                cursor.close();
                query.release();
                database.endTransaction();
                return list;
            } catch (Throwable th) {
                // Cleanup on failure mirrors the success path except that the transaction is ended
                // by the outer catch.
                cursor.close();
                query.release();
                throw th;
            }
        } catch (Throwable th2) {
            database.endTransaction();
            throw th2;
        }
    }

    /**
     * Runs updateByRecordKeyAdapter's statement with eight values and returns the changed-row
     * count.
     */
    @Override
    public final int updateFileCompleteUrl(int status, String filePath, String errorMsg, String localId, String checksum, String cloudId, String errorMessage, String category) {
        RoomDatabase database = this.db;
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquired = this.updateByRecordKeyAdapter.acquire();
        SupportSQLiteStatement statement = acquired;
        // filePath, errorMsg, localId and checksum fill slots 1 to 4 in signature order, shifted
        // one place because status is bound later.
        if (filePath == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, filePath);
        }
        if (errorMsg == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, errorMsg);
        }
        if (localId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, localId);
        }
        if (checksum == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, checksum);
        }
        // status is the first Java parameter but is widened here and bound to slot 5, after
        // checksum.
        long statusValue = status;
        statement.bindLong(5, statusValue);
        if (cloudId == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, cloudId);
        }
        // The two string parameters named errorMsg and errorMessage go to slots 2 and 7, so
        // swapping them changes which placeholder each value reaches.
        if (errorMessage == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, errorMessage);
        }
        if (category == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, category);
        }
        // The transaction wraps only the execution step.
        database.beginTransaction();
        try {
            int rowsAffected = acquired.executeUpdateDelete();
            database.setTransactionSuccessful();
            return rowsAffected;
        } finally {
            database.endTransaction();
            // The statement goes back to updateByRecordKeyAdapter after the transaction ends,
            // whether or not the update succeeded.
            this.updateByRecordKeyAdapter.release(acquired);
        }
    }

    /**
     * Binds nine values to updateByMd5Adapter's statement in the same order as the Java parameters
     * and returns the changed-row count.
     */
    @Override
    public final int updateSliceRuleId(
            String cloudId, String cloudName, String syncId, int status, String filePath,
            String fileName, String cloudInfo, String category, String checksum) {
        RoomDatabase database = this.db;
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquired = this.updateByMd5Adapter.acquire();
        SupportSQLiteStatement statement = acquired;
        if (cloudId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, cloudId);
        }
        if (cloudName == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, cloudName);
        }
        if (syncId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, syncId);
        }
        // status is fourth in both the signature and the bind order; it is widened to long first.
        long statusValue = status;
        statement.bindLong(4, statusValue);
        if (filePath == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, filePath);
        }
        if (fileName == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, fileName);
        }
        if (cloudInfo == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, cloudInfo);
        }
        if (category == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, category);
        }
        // checksum, the last parameter, fills slot 9.
        if (checksum == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, checksum);
        }
        // Binding is done; only the execution sits inside the transaction.
        database.beginTransaction();
        try {
            int rowsAffected = acquired.executeUpdateDelete();
            database.setTransactionSuccessful();
            return rowsAffected;
        } finally {
            database.endTransaction();
            // Released in finally, so the adapter gets its statement back even on failure.
            this.updateByMd5Adapter.release(acquired);
        }
    }

    /**
     * Binds seventeen values to updateByRecordAdapter's statement in the same order as the Java
     * parameters; ints and the long recordId use bindLong, strings use bindString or bindNull.
     */
    @Override
    public final int updateExitInfo(int status, int limit, int extraInfo, String startKey, long recordId, int state, String localId, String endKey, String fileType, int myRelease, int deviceId, String groupId, String checksum, int metadataFlag, String cloudTime, String lastSync, String modifyTime) {
        RoomDatabase database = this.db;
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquired = this.updateByRecordAdapter.acquire();
        SupportSQLiteStatement statement = acquired;
        // status, limit and extraInfo fill slots 1 to 3 as numbers.
        statement.bindLong(1, status);
        statement.bindLong(2, limit);
        statement.bindLong(3, extraInfo);
        if (startKey == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, startKey);
        }
        // recordId is a long bound to slot 5 without narrowing, and state follows it in slot 6.
        statement.bindLong(5, recordId);
        statement.bindLong(6, state);
        // localId is a string here in slot 7; in update() a parameter of the same name is an int
        // in slot 6.
        if (localId == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, localId);
        }
        if (endKey == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, endKey);
        }
        if (fileType == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, fileType);
        }
        // myRelease and deviceId are ints in slots 10 and 11; in update() a deviceId parameter is
        // a long in slot 10.
        statement.bindLong(10, myRelease);
        statement.bindLong(11, deviceId);
        if (groupId == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, groupId);
        }
        if (checksum == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, checksum);
        }
        // metadataFlag is the last numeric value, in slot 14; slots 15 to 17 are the strings
        // cloudTime, lastSync and modifyTime.
        statement.bindLong(14, metadataFlag);
        if (cloudTime == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, cloudTime);
        }
        if (lastSync == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, lastSync);
        }
        if (modifyTime == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, modifyTime);
        }
        // Only the execution step runs inside the transaction.
        database.beginTransaction();
        try {
            int rowsAffected = acquired.executeUpdateDelete();
            database.setTransactionSuccessful();
            return rowsAffected;
        } finally {
            database.endTransaction();
            // The statement goes back to updateByRecordAdapter after the transaction ends.
            this.updateByRecordAdapter.release(acquired);
        }
    }

    /**
     * Binds eighteen values to updateByIdentityAdapter's statement in the same order as the Java
     * parameters and returns the changed-row count.
     */
    @Override
    public final int update(
            int status, int state, int limit, String startKey, long recordId, int localId, String endKey,
            String fileType, int myRelease, long deviceId, String groupId, String checksum, int metadataFlag,
            String cloudTime, String lastSync, String modifyTime, String owner, String group) {
        RoomDatabase database = this.db;
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquired = this.updateByIdentityAdapter.acquire();
        SupportSQLiteStatement statement = acquired;
        // status, state and limit fill slots 1 to 3 as numbers.
        statement.bindLong(1, status);
        statement.bindLong(2, state);
        statement.bindLong(3, limit);
        if (startKey == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, startKey);
        }
        // recordId (a long) and localId (an int) fill slots 5 and 6, both through bindLong.
        statement.bindLong(5, recordId);
        statement.bindLong(6, localId);
        if (endKey == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, endKey);
        }
        if (fileType == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, fileType);
        }
        statement.bindLong(9, myRelease);
        // deviceId is declared long here, so it is bound without widening.
        statement.bindLong(10, deviceId);
        if (groupId == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, groupId);
        }
        if (checksum == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, checksum);
        }
        // metadataFlag fills slot 13; cloudTime, lastSync and modifyTime follow in slots 14 to 16.
        statement.bindLong(13, metadataFlag);
        if (cloudTime == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, cloudTime);
        }
        if (lastSync == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, lastSync);
        }
        if (modifyTime == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, modifyTime);
        }
        // owner and group fill the last two slots, 17 and 18.
        if (owner == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, owner);
        }
        if (group == null) {
            statement.bindNull(18);
        } else {
            statement.bindString(18, group);
        }
        // The transaction covers only executeUpdateDelete.
        database.beginTransaction();
        try {
            int rowsAffected = acquired.executeUpdateDelete();
            database.setTransactionSuccessful();
            return rowsAffected;
        } finally {
            database.endTransaction();
            // The statement is released to updateByIdentityAdapter on both success and failure.
            this.updateByIdentityAdapter.release(acquired);
        }
    }

    /**
     * Returns every row for one module, with no status, type, zone or space_id filter. A null
     * module returns an empty list, because module=NULL is never true.
     */
    @Override
    public final ArrayList queryFilesByModule(String module) {
        // One bind slot, matching the single ?.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from CloudIOFile where module=?", 1);
        if (module == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, module);
        }
        RoomDatabase database = this.db;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The cursor is read directly and closed on every path.
            Cursor cursor = DBUtil.query(database, query, false);
            try {
                // Columns are looked up by name before the loop.
                int indexRecordId = CursorUtil.getColumnIndex(cursor, "record_id");
                int indexModule = CursorUtil.getColumnIndex(cursor, "module");
                int indexZone = CursorUtil.getColumnIndex(cursor, "zone");
                int indexType = CursorUtil.getColumnIndex(cursor, "type");
                int indexFileUri = CursorUtil.getColumnIndex(cursor, "file_uri");
                int indexMd5 = CursorUtil.getColumnIndex(cursor, "md5");
                int indexCloudId = CursorUtil.getColumnIndex(cursor, "cloud_id");
                int indexFilePath = CursorUtil.getColumnIndex(cursor, "file_path");
                int indexShareInfo = CursorUtil.getColumnIndex(cursor, "share_info");
                int indexCacheUri = CursorUtil.getColumnIndex(cursor, "cache_uri");
                int indexThumbInfo = CursorUtil.getColumnIndex(cursor, "thumb_info");
                int indexPriority = CursorUtil.getColumnIndex(cursor, "priority");
                int indexExtra = CursorUtil.getColumnIndex(cursor, "extra");
                int indexServerExtra = CursorUtil.getColumnIndex(cursor, "server_extra");
                int indexCheckPayload = CursorUtil.getColumnIndex(cursor, "check_payload");
                int indexLimitType = CursorUtil.getColumnIndex(cursor, "limit_type");
                int indexId = CursorUtil.getColumnIndex(cursor, "_id");
                int indexFileSize = CursorUtil.getColumnIndex(cursor, "file_size");
                int indexStatus = CursorUtil.getColumnIndex(cursor, "status");
                int indexSliceRuleId = CursorUtil.getColumnIndex(cursor, "slice_rule_id");
                int indexSpaceId = CursorUtil.getColumnIndex(cursor, "space_id");
                int indexIoUrl = CursorUtil.getColumnIndex(cursor, "io_url");
                int indexCompleteUrl = CursorUtil.getColumnIndex(cursor, "complete_url");
                int indexErrorCode = CursorUtil.getColumnIndex(cursor, "error_code");
                int indexSubErrorCode = CursorUtil.getColumnIndex(cursor, "sub_error_code");
                int indexErrorMsg = CursorUtil.getColumnIndex(cursor, "error_msg");
                int indexUpdateTime = CursorUtil.getColumnIndex(cursor, "update_time");
                int indexIgnoreSpaceLogic = CursorUtil.getColumnIndex(cursor, "ignore_space_logic");
                int indexServerMd5 = CursorUtil.getColumnIndex(cursor, "server_md5");
                int indexSubDownloadType = CursorUtil.getColumnIndex(cursor, "sub_download_type");
                int indexDownloadSupportRange = CursorUtil.getColumnIndex(cursor, "download_support_range");
                int indexUserRoute = CursorUtil.getColumnIndex(cursor, "user_route");
                // The list holds every row of the module, so its size grows with the number of
                // rows stored for that module.
                ArrayList list = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    CloudIOFile entity = new CloudIOFile();
                    entity.setRecordId(cursor.isNull(indexRecordId) ? null : cursor.getString(indexRecordId));
                    entity.setModule(cursor.isNull(indexModule) ? null : cursor.getString(indexModule));
                    entity.setZone(cursor.isNull(indexZone) ? null : cursor.getString(indexZone));
                    entity.setType(cursor.getInt(indexType));
                    entity.setFileUri(cursor.isNull(indexFileUri) ? null : cursor.getString(indexFileUri));
                    entity.setMd5(cursor.isNull(indexMd5) ? null : cursor.getString(indexMd5));
                    entity.setCloudId(cursor.isNull(indexCloudId) ? null : cursor.getString(indexCloudId));
                    entity.setFilePath(cursor.isNull(indexFilePath) ? null : cursor.getString(indexFilePath));
                    entity.setShareInfo(cursor.isNull(indexShareInfo) ? null : cursor.getString(indexShareInfo));
                    entity.setCacheUri(cursor.isNull(indexCacheUri) ? null : cursor.getString(indexCacheUri));
                    entity.setCloudThumbInfo(cursor.isNull(indexThumbInfo) ? null : cursor.getString(indexThumbInfo));
                    entity.setPriority(cursor.getInt(indexPriority));
                    entity.setExtra(cursor.isNull(indexExtra) ? null : cursor.getString(indexExtra));
                    entity.setServerExtra(cursor.isNull(indexServerExtra) ? null : cursor.getString(indexServerExtra));
                    entity.setCheckPayload(cursor.isNull(indexCheckPayload) ? null : cursor.getString(indexCheckPayload));
                    entity.setLimitType(cursor.getInt(indexLimitType));
                    entity.setId(cursor.getLong(indexId));
                    entity.setFileSize(cursor.getLong(indexFileSize));
                    entity.setStatus(cursor.getInt(indexStatus));
                    entity.setSliceRuleId(cursor.isNull(indexSliceRuleId) ? null : cursor.getString(indexSliceRuleId));
                    entity.setSpaceId(cursor.isNull(indexSpaceId) ? null : cursor.getString(indexSpaceId));
                    entity.setIoUrl(cursor.isNull(indexIoUrl) ? null : cursor.getString(indexIoUrl));
                    entity.setCompleteUrl(cursor.isNull(indexCompleteUrl) ? null : cursor.getString(indexCompleteUrl));
                    entity.setErrorCode(cursor.getInt(indexErrorCode));
                    entity.setSubErrorCode(cursor.getInt(indexSubErrorCode));
                    entity.setErrorMsg(cursor.isNull(indexErrorMsg) ? null : cursor.getString(indexErrorMsg));
                    entity.setUpdateTime(cursor.getLong(indexUpdateTime));
                    entity.setIgnoreSpaceLogic(cursor.getInt(indexIgnoreSpaceLogic));
                    entity.setServerMd5(cursor.isNull(indexServerMd5) ? null : cursor.getString(indexServerMd5));
                    entity.setSubDownloadType(cursor.getInt(indexSubDownloadType));
                    entity.setIsSupportRange(cursor.getInt(indexDownloadSupportRange));
                    entity.setUserRoute(cursor.isNull(indexUserRoute) ? null : cursor.getString(indexUserRoute));
                    list.add(entity);
                }
                // Success is marked after the whole module has been mapped.
                database.setTransactionSuccessful();
                cursor.close();
                query.release();
                database.endTransaction();
                return list;
            } catch (Throwable th) {
                // On failure the cursor and query are cleaned up before the rethrow.
                cursor.close();
                query.release();
                throw th;
            }
        } catch (Throwable th2) {
            database.endTransaction();
            throw th2;
        }
    }

    /**
     * Returns the number of rows in CloudIOFile, or 0 if the cursor has no first row.
     */
    @Override
    public final int count() {
        // i starts at 0 and is the value returned if no row is read.
        int i = 0;
        // The SQL has no placeholders, so acquire is called with capacity 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select count(*) from CloudIOFile", 0);
        RoomDatabase database = this.db;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(database, query, false);
            try {
                // count(*) yields a single row whose first column is read with getInt; moveToFirst
                // guards that read.
                if (cursor.moveToFirst()) {
                    i = cursor.getInt(0);
                }
                // Success is marked before returning; the return value is computed before the
                // finally blocks run.
                database.setTransactionSuccessful();
                return i;
            } finally {
                // Unlike the list queries, cleanup here uses nested finally blocks: the cursor is
                // closed and the query released first, then the outer finally ends the
                // transaction, on success and failure alike.
                cursor.close();
                query.release();
            }
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Binds one value to updateByCacheAdapter's statement, NULL when str is null, and returns the
     * number of rows the statement changed.
     */
    @Override
    public final int deleteByModule(String str) {
        RoomDatabase database = this.db;
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquired = this.updateByCacheAdapter.acquire();
        SupportSQLiteStatement statement = acquired;
        // A null str is bound as NULL; in an equality test NULL matches no row.
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        // The transaction wraps the single execution.
        database.beginTransaction();
        try {
            int rowsAffected = acquired.executeUpdateDelete();
            database.setTransactionSuccessful();
            return rowsAffected;
        } finally {
            database.endTransaction();
            // The statement goes back to updateByCacheAdapter after the transaction ends.
            this.updateByCacheAdapter.release(acquired);
        }
    }

    /**
     * Sets space_id to the empty string on every row whose space_id is in spaceIds and returns how
     * many rows changed. After that, the four queries with a space_id != filter no longer return
     * those rows.
     */
    @Override
    public final int clearUploadSpaceIds(List spaceIds) {
        RoomDatabase database = this.db;
        database.assertNotSuspendingTransaction();
        StringBuilder builder = new StringBuilder();
        // The table is written cloudIOFile here; SQLite table names are case-insensitive, so this
        // is the same CloudIOFile table the queries read.
        builder.append("UPDATE cloudIOFile SET space_id=? WHERE space_id in (");
        // appendPlaceholders adds one ? per element, comma-separated. For three ids the SQL ends
        // in in (?,?,?), and four slots are bound in total.
        androidx.room.util.StringUtil.appendPlaceholders(builder, spaceIds.size());
        // With an empty list the SQL ends in in (), which SQLite accepts and which matches no row,
        // so 0 is returned.
        builder.append(")");
        // The statement is compiled on every call because its placeholder count depends on the
        // list size, so no fixed adapter can supply it.
        SupportSQLiteStatement acquired = database.compileStatement(builder.toString());
        SupportSQLiteStatement statement = acquired;
        // Slot 1 is the new space_id value. Ids start at slot 2, and index advances after each
        // bind: for two ids, the first goes to slot 2 and the second to slot 3.
        statement.bindString(1, "");
        int index = 2;
        // The raw List is cast to List<String>, so a non-String element throws ClassCastException
        // in this loop. A null element is bound as NULL, which no space_id matches in IN.
        for (String spaceId : (List<String>) spaceIds) {
            if (spaceId == null) {
                statement.bindNull(index);
            } else {
                statement.bindString(index, spaceId);
            }
            index++;
        }
        // The transaction begins only after the statement is compiled and fully bound.
        database.beginTransaction();
        try {
            int rowsAffected = acquired.executeUpdateDelete();
            database.setTransactionSuccessful();
            return rowsAffected;
        } finally {
            // The transaction ends before the statement is closed, on both paths.
            database.endTransaction();
            try {
                // The statement is closed rather than released, since no adapter owns it; close
                // can throw IOException, which is ignored here.
                acquired.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Binds eleven values to updateWithExtraAdapter's statement in the same order as the Java
     * parameters and returns the changed-row count.
     */
    @Override
    public final int updateFileStatus(int status, int errorCode, int subErrorCode, String errorMsg, long updateTime
            , String ioUrl, String completeUrl, int type, String module, String zone, String recordId) {
        RoomDatabase database = this.db;
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquired = this.updateWithExtraAdapter.acquire();
        SupportSQLiteStatement statement = acquired;
        // status, errorCode and subErrorCode fill slots 1 to 3 as numbers, and errorMsg fills slot
        // 4.
        statement.bindLong(1, status);
        statement.bindLong(2, errorCode);
        statement.bindLong(3, subErrorCode);
        if (errorMsg == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, errorMsg);
        }
        // updateTime is a long bound to slot 5 without narrowing.
        statement.bindLong(5, updateTime);
        if (ioUrl == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, ioUrl);
        }
        if (completeUrl == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, completeUrl);
        }
        // type fills slot 8, ahead of the strings module, zone and recordId in slots 9 to 11.
        statement.bindLong(8, type);
        if (module == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, module);
        }
        if (zone == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, zone);
        }
        if (recordId == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, recordId);
        }
        // Only the execution runs inside the transaction.
        database.beginTransaction();
        try {
            int rowsAffected = acquired.executeUpdateDelete();
            database.setTransactionSuccessful();
            return rowsAffected;
        } finally {
            database.endTransaction();
            // The statement goes back to updateWithExtraAdapter after the transaction ends.
            this.updateWithExtraAdapter.release(acquired);
        }
    }

    /**
     * Runs deleteAllAdapter's statement with no bound values and returns the number of rows it
     * changed.
     */
    @Override
    public final int deleteAll() {
        RoomDatabase database = this.db;
        database.assertNotSuspendingTransaction();
        // With nothing to bind, the transaction begins right after the statement is acquired.
        SupportSQLiteStatement acquired = this.deleteAllAdapter.acquire();
        database.beginTransaction();
        try {
            int rowsAffected = acquired.executeUpdateDelete();
            database.setTransactionSuccessful();
            return rowsAffected;
        } finally {
            database.endTransaction();
            // Released in finally, so a failed execution still returns the statement to its
            // adapter.
            this.deleteAllAdapter.release(acquired);
        }
    }

    /**
     * Binds eight values to updateByRouteAdapter's statement and returns the changed-row count.
     */
    @Override
    public final int updateFileCheckPayload(int status, String recordId, String module, String zone, String spaceId,
            String fileUri, String md5, String shareInfo) {
        RoomDatabase database = this.db;
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquired = this.updateByRouteAdapter.acquire();
        SupportSQLiteStatement statement = acquired;
        // recordId, module, zone and spaceId fill slots 1 to 4 in signature order.
        if (recordId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, recordId);
        }
        if (module == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, module);
        }
        if (zone == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, zone);
        }
        if (spaceId == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, spaceId);
        }
        // status is the first Java parameter but is widened and bound to slot 5, after spaceId.
        long statusValue = status;
        statement.bindLong(5, statusValue);
        // fileUri, md5 and shareInfo fill slots 6 to 8.
        if (fileUri == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, fileUri);
        }
        if (md5 == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, md5);
        }
        if (shareInfo == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, shareInfo);
        }
        // The transaction wraps only the execution.
        database.beginTransaction();
        try {
            int rowsAffected = acquired.executeUpdateDelete();
            database.setTransactionSuccessful();
            return rowsAffected;
        } finally {
            database.endTransaction();
            // The statement goes back to updateByRouteAdapter on both success and failure.
            this.updateByRouteAdapter.release(acquired);
        }
    }

    /**
     * Binds ten values to updateByModuleAdapter's statement in the same order as the Java
     * parameters and returns the changed-row count; the name says save, but the statement runs
     * through executeUpdateDelete, not an insert.
     */
    @Override
    public final int saveCloudIOFile(String spaceId, long updateTime, String ioUrl, String completeUrl,
            int type, String module, String zone, String fileUri, String md5, String shareInfo) {
        RoomDatabase database = this.db;
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquired = this.updateByModuleAdapter.acquire();
        SupportSQLiteStatement statement = acquired;
        if (spaceId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, spaceId);
        }
        // updateTime is a long in slot 2, right after spaceId.
        statement.bindLong(2, updateTime);
        if (ioUrl == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, ioUrl);
        }
        if (completeUrl == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, completeUrl);
        }
        // type is the only int, in slot 5; module, zone, fileUri, md5 and shareInfo follow in
        // slots 6 to 10.
        statement.bindLong(5, type);
        if (module == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, module);
        }
        if (zone == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, zone);
        }
        if (fileUri == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, fileUri);
        }
        if (md5 == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, md5);
        }
        if (shareInfo == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, shareInfo);
        }
        // Binding is complete before the transaction starts.
        database.beginTransaction();
        try {
            int rowsAffected = acquired.executeUpdateDelete();
            database.setTransactionSuccessful();
            return rowsAffected;
        } finally {
            database.endTransaction();
            // The statement goes back to updateByModuleAdapter after the transaction ends.
            this.updateByModuleAdapter.release(acquired);
        }
    }

    /**
     * Binds eight values to updateBySpaceAdapter's statement and returns the changed-row count.
     */
    @Override
    public final int updateFileSpace(int status, String recordId, String module, String zone, String cloudId,
            String filePath, String md5, String thumbInfo) {
        RoomDatabase database = this.db;
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquired = this.updateBySpaceAdapter.acquire();
        SupportSQLiteStatement statement = acquired;
        // recordId, module, zone and cloudId fill slots 1 to 4 in signature order.
        if (recordId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, recordId);
        }
        if (module == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, module);
        }
        if (zone == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, zone);
        }
        if (cloudId == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, cloudId);
        }
        // status is the first Java parameter but is widened and bound to slot 5.
        long statusValue = status;
        statement.bindLong(5, statusValue);
        // filePath, md5 and thumbInfo fill slots 6 to 8.
        if (filePath == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, filePath);
        }
        if (md5 == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, md5);
        }
        if (thumbInfo == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, thumbInfo);
        }
        // Only the execution runs inside the transaction.
        database.beginTransaction();
        try {
            int rowsAffected = acquired.executeUpdateDelete();
            database.setTransactionSuccessful();
            return rowsAffected;
        } finally {
            database.endTransaction();
            // The statement goes back to updateBySpaceAdapter on both paths.
            this.updateBySpaceAdapter.release(acquired);
        }
    }

    /**
     * Binds seven values to updateAfterTimeAdapter's statement in the same order as the Java
     * parameters and returns the changed-row count.
     */
    @Override
    public final int updateFileSize(long updateTime, String spaceId, String errorMsg, int type, String module,
            String zone, String recordId) {
        RoomDatabase database = this.db;
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquired = this.updateAfterTimeAdapter.acquire();
        SupportSQLiteStatement statement = acquired;
        // updateTime is a long in slot 1; spaceId and errorMsg follow in slots 2 and 3.
        statement.bindLong(1, updateTime);
        if (spaceId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, spaceId);
        }
        if (errorMsg == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, errorMsg);
        }
        // type fills slot 4, before module, zone and recordId in slots 5 to 7.
        statement.bindLong(4, type);
        if (module == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, module);
        }
        if (zone == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, zone);
        }
        if (recordId == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, recordId);
        }
        // The transaction wraps only the execution.
        database.beginTransaction();
        try {
            int rowsAffected = acquired.executeUpdateDelete();
            database.setTransactionSuccessful();
            return rowsAffected;
        } finally {
            database.endTransaction();
            // The statement goes back to updateAfterTimeAdapter after the transaction ends.
            this.updateAfterTimeAdapter.release(acquired);
        }
    }

    /**
     * Binds seventeen values to updateFullAdapter's statement in the same order as the Java
     * parameters and returns the changed-row count.
     */
    @Override
    public final int updateCloudIOFile(int status, int errorCode, int subErrorCode, String errorMsg,
            long updateTime, int priority, String ioUrl, String completeUrl, int limitType, String module,
            String zone, int type, String fileUri, String md5, String shareInfo, String cloudId, String recordId) {
        RoomDatabase database = this.db;
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquired = this.updateFullAdapter.acquire();
        SupportSQLiteStatement statement = acquired;
        // status, errorCode and subErrorCode fill slots 1 to 3, and errorMsg fills slot 4.
        statement.bindLong(1, status);
        statement.bindLong(2, errorCode);
        statement.bindLong(3, subErrorCode);
        if (errorMsg == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, errorMsg);
        }
        // updateTime (a long) and priority fill slots 5 and 6.
        statement.bindLong(5, updateTime);
        statement.bindLong(6, priority);
        if (ioUrl == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, ioUrl);
        }
        if (completeUrl == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, completeUrl);
        }
        // limitType fills slot 9, between completeUrl and module.
        statement.bindLong(9, limitType);
        if (module == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, module);
        }
        if (zone == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, zone);
        }
        // type fills slot 12, after module and zone; fileUri, md5, shareInfo, cloudId and recordId
        // take slots 13 to 17.
        statement.bindLong(12, type);
        if (fileUri == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, fileUri);
        }
        if (md5 == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, md5);
        }
        if (shareInfo == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, shareInfo);
        }
        if (cloudId == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, cloudId);
        }
        if (recordId == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, recordId);
        }
        // Only the execution runs inside the transaction.
        database.beginTransaction();
        try {
            int rowsAffected = acquired.executeUpdateDelete();
            database.setTransactionSuccessful();
            return rowsAffected;
        } finally {
            database.endTransaction();
            // The statement goes back to updateFullAdapter on both success and failure.
            this.updateFullAdapter.release(acquired);
        }
    }

    /**
     * Returns rows with the given module, zone and type, a status other than the given one and a
     * space_id other than the empty string; it narrows queryReleaseFilesByModule by also matching
     * zone.
     */
    @Override
    public final ArrayList queryReleaseFilesByModuleZone(int status, int type, String module, String zone) {
        // Five slots match the five ? in the SQL.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from CloudIOFile where module=? and zone=? and status !=? and type=? and space_id !=?", 5);
        // A null module or zone is bound as NULL and makes the result empty, because = never
        // matches NULL.
        if (module == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, module);
        }
        if (zone == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, zone);
        }
        // status and type are the first two Java parameters but fill slots 3 and 4, after module
        // and zone.
        query.bindLong(3, status);
        query.bindLong(4, type);
        // Slot 5 is the fixed empty string for space_id !=, the value clearUploadSpaceIds writes.
        query.bindString(5, "");
        RoomDatabase database = this.db;
        database.assertNotSuspendingTransaction();
        // The read transaction begins after all five values are bound.
        database.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(database, query, false);
            try {
                // Columns are found by name, so the mapping does not depend on the column order.
                int indexRecordId = CursorUtil.getColumnIndex(cursor, "record_id");
                int indexModule = CursorUtil.getColumnIndex(cursor, "module");
                int indexZone = CursorUtil.getColumnIndex(cursor, "zone");
                int indexType = CursorUtil.getColumnIndex(cursor, "type");
                int indexFileUri = CursorUtil.getColumnIndex(cursor, "file_uri");
                int indexMd5 = CursorUtil.getColumnIndex(cursor, "md5");
                int indexCloudId = CursorUtil.getColumnIndex(cursor, "cloud_id");
                int indexFilePath = CursorUtil.getColumnIndex(cursor, "file_path");
                int indexShareInfo = CursorUtil.getColumnIndex(cursor, "share_info");
                int indexCacheUri = CursorUtil.getColumnIndex(cursor, "cache_uri");
                int indexThumbInfo = CursorUtil.getColumnIndex(cursor, "thumb_info");
                int indexPriority = CursorUtil.getColumnIndex(cursor, "priority");
                int indexExtra = CursorUtil.getColumnIndex(cursor, "extra");
                int indexServerExtra = CursorUtil.getColumnIndex(cursor, "server_extra");
                int indexCheckPayload = CursorUtil.getColumnIndex(cursor, "check_payload");
                int indexLimitType = CursorUtil.getColumnIndex(cursor, "limit_type");
                int indexId = CursorUtil.getColumnIndex(cursor, "_id");
                int indexFileSize = CursorUtil.getColumnIndex(cursor, "file_size");
                int indexStatus = CursorUtil.getColumnIndex(cursor, "status");
                int indexSliceRuleId = CursorUtil.getColumnIndex(cursor, "slice_rule_id");
                int indexSpaceId = CursorUtil.getColumnIndex(cursor, "space_id");
                int indexIoUrl = CursorUtil.getColumnIndex(cursor, "io_url");
                int indexCompleteUrl = CursorUtil.getColumnIndex(cursor, "complete_url");
                int indexErrorCode = CursorUtil.getColumnIndex(cursor, "error_code");
                int indexSubErrorCode = CursorUtil.getColumnIndex(cursor, "sub_error_code");
                int indexErrorMsg = CursorUtil.getColumnIndex(cursor, "error_msg");
                int indexUpdateTime = CursorUtil.getColumnIndex(cursor, "update_time");
                int indexIgnoreSpaceLogic = CursorUtil.getColumnIndex(cursor, "ignore_space_logic");
                int indexServerMd5 = CursorUtil.getColumnIndex(cursor, "server_md5");
                int indexSubDownloadType = CursorUtil.getColumnIndex(cursor, "sub_download_type");
                int indexDownloadSupportRange = CursorUtil.getColumnIndex(cursor, "download_support_range");
                int indexUserRoute = CursorUtil.getColumnIndex(cursor, "user_route");
                // Presized to the matching row count.
                ArrayList list = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    CloudIOFile entity = new CloudIOFile();
                    entity.setRecordId(cursor.isNull(indexRecordId) ? null : cursor.getString(indexRecordId));
                    entity.setModule(cursor.isNull(indexModule) ? null : cursor.getString(indexModule));
                    entity.setZone(cursor.isNull(indexZone) ? null : cursor.getString(indexZone));
                    entity.setType(cursor.getInt(indexType));
                    entity.setFileUri(cursor.isNull(indexFileUri) ? null : cursor.getString(indexFileUri));
                    entity.setMd5(cursor.isNull(indexMd5) ? null : cursor.getString(indexMd5));
                    entity.setCloudId(cursor.isNull(indexCloudId) ? null : cursor.getString(indexCloudId));
                    entity.setFilePath(cursor.isNull(indexFilePath) ? null : cursor.getString(indexFilePath));
                    entity.setShareInfo(cursor.isNull(indexShareInfo) ? null : cursor.getString(indexShareInfo));
                    entity.setCacheUri(cursor.isNull(indexCacheUri) ? null : cursor.getString(indexCacheUri));
                    entity.setCloudThumbInfo(cursor.isNull(indexThumbInfo) ? null : cursor.getString(indexThumbInfo));
                    entity.setPriority(cursor.getInt(indexPriority));
                    entity.setExtra(cursor.isNull(indexExtra) ? null : cursor.getString(indexExtra));
                    entity.setServerExtra(cursor.isNull(indexServerExtra) ? null : cursor.getString(indexServerExtra));
                    entity.setCheckPayload(cursor.isNull(indexCheckPayload) ? null : cursor.getString(indexCheckPayload));
                    entity.setLimitType(cursor.getInt(indexLimitType));
                    entity.setId(cursor.getLong(indexId));
                    entity.setFileSize(cursor.getLong(indexFileSize));
                    entity.setStatus(cursor.getInt(indexStatus));
                    entity.setSliceRuleId(cursor.isNull(indexSliceRuleId) ? null : cursor.getString(indexSliceRuleId));
                    entity.setSpaceId(cursor.isNull(indexSpaceId) ? null : cursor.getString(indexSpaceId));
                    entity.setIoUrl(cursor.isNull(indexIoUrl) ? null : cursor.getString(indexIoUrl));
                    entity.setCompleteUrl(cursor.isNull(indexCompleteUrl) ? null : cursor.getString(indexCompleteUrl));
                    entity.setErrorCode(cursor.getInt(indexErrorCode));
                    entity.setSubErrorCode(cursor.getInt(indexSubErrorCode));
                    entity.setErrorMsg(cursor.isNull(indexErrorMsg) ? null : cursor.getString(indexErrorMsg));
                    entity.setUpdateTime(cursor.getLong(indexUpdateTime));
                    entity.setIgnoreSpaceLogic(cursor.getInt(indexIgnoreSpaceLogic));
                    entity.setServerMd5(cursor.isNull(indexServerMd5) ? null : cursor.getString(indexServerMd5));
                    entity.setSubDownloadType(cursor.getInt(indexSubDownloadType));
                    entity.setIsSupportRange(cursor.getInt(indexDownloadSupportRange));
                    entity.setUserRoute(cursor.isNull(indexUserRoute) ? null : cursor.getString(indexUserRoute));
                    list.add(entity);
                }
                // Success is marked only after every row has been mapped.
                database.setTransactionSuccessful();
                cursor.close();
                query.release();
                database.endTransaction();
                return list;
            } catch (Throwable th) {
                // The failure path closes and releases before the outer catch rolls back.
                cursor.close();
                query.release();
                throw th;
            }
        } catch (Throwable th2) {
            database.endTransaction();
            throw th2;
        }
    }

    /**
     * Returns rows of the given type, with a status other than the given one and a space_id other
     * than the empty string, across all modules and zones. For status 3, only rows whose status is
     * exactly 3 are excluded.
     */
    @Override
    public final ArrayList queryReleaseFiles(int status, int type) {
        // Three slots match the three ? in the SQL.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from CloudIOFile where status !=? and type=? and space_id !=?", 3);
        // status and type fill slots 1 and 2 in signature order.
        query.bindLong(1, status);
        query.bindLong(2, type);
        // Slot 3 is the fixed empty string for space_id !=, the same value bound by the other
        // release queries.
        query.bindString(3, "");
        RoomDatabase database = this.db;
        database.assertNotSuspendingTransaction();
        // Like the other reads, the query runs in its own transaction.
        database.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(database, query, false);
            try {
                // Columns are looked up by name once, before the loop.
                int indexRecordId = CursorUtil.getColumnIndex(cursor, "record_id");
                int indexModule = CursorUtil.getColumnIndex(cursor, "module");
                int indexZone = CursorUtil.getColumnIndex(cursor, "zone");
                int indexType = CursorUtil.getColumnIndex(cursor, "type");
                int indexFileUri = CursorUtil.getColumnIndex(cursor, "file_uri");
                int indexMd5 = CursorUtil.getColumnIndex(cursor, "md5");
                int indexCloudId = CursorUtil.getColumnIndex(cursor, "cloud_id");
                int indexFilePath = CursorUtil.getColumnIndex(cursor, "file_path");
                int indexShareInfo = CursorUtil.getColumnIndex(cursor, "share_info");
                int indexCacheUri = CursorUtil.getColumnIndex(cursor, "cache_uri");
                int indexThumbInfo = CursorUtil.getColumnIndex(cursor, "thumb_info");
                int indexPriority = CursorUtil.getColumnIndex(cursor, "priority");
                int indexExtra = CursorUtil.getColumnIndex(cursor, "extra");
                int indexServerExtra = CursorUtil.getColumnIndex(cursor, "server_extra");
                int indexCheckPayload = CursorUtil.getColumnIndex(cursor, "check_payload");
                int indexLimitType = CursorUtil.getColumnIndex(cursor, "limit_type");
                int indexId = CursorUtil.getColumnIndex(cursor, "_id");
                int indexFileSize = CursorUtil.getColumnIndex(cursor, "file_size");
                int indexStatus = CursorUtil.getColumnIndex(cursor, "status");
                int indexSliceRuleId = CursorUtil.getColumnIndex(cursor, "slice_rule_id");
                int indexSpaceId = CursorUtil.getColumnIndex(cursor, "space_id");
                int indexIoUrl = CursorUtil.getColumnIndex(cursor, "io_url");
                int indexCompleteUrl = CursorUtil.getColumnIndex(cursor, "complete_url");
                int indexErrorCode = CursorUtil.getColumnIndex(cursor, "error_code");
                int indexSubErrorCode = CursorUtil.getColumnIndex(cursor, "sub_error_code");
                int indexErrorMsg = CursorUtil.getColumnIndex(cursor, "error_msg");
                int indexUpdateTime = CursorUtil.getColumnIndex(cursor, "update_time");
                int indexIgnoreSpaceLogic = CursorUtil.getColumnIndex(cursor, "ignore_space_logic");
                int indexServerMd5 = CursorUtil.getColumnIndex(cursor, "server_md5");
                int indexSubDownloadType = CursorUtil.getColumnIndex(cursor, "sub_download_type");
                int indexDownloadSupportRange = CursorUtil.getColumnIndex(cursor, "download_support_range");
                int indexUserRoute = CursorUtil.getColumnIndex(cursor, "user_route");
                // With no module filter, the list can cover every stored row of the type.
                ArrayList list = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    CloudIOFile entity = new CloudIOFile();
                    entity.setRecordId(cursor.isNull(indexRecordId) ? null : cursor.getString(indexRecordId));
                    entity.setModule(cursor.isNull(indexModule) ? null : cursor.getString(indexModule));
                    entity.setZone(cursor.isNull(indexZone) ? null : cursor.getString(indexZone));
                    entity.setType(cursor.getInt(indexType));
                    entity.setFileUri(cursor.isNull(indexFileUri) ? null : cursor.getString(indexFileUri));
                    entity.setMd5(cursor.isNull(indexMd5) ? null : cursor.getString(indexMd5));
                    entity.setCloudId(cursor.isNull(indexCloudId) ? null : cursor.getString(indexCloudId));
                    entity.setFilePath(cursor.isNull(indexFilePath) ? null : cursor.getString(indexFilePath));
                    entity.setShareInfo(cursor.isNull(indexShareInfo) ? null : cursor.getString(indexShareInfo));
                    entity.setCacheUri(cursor.isNull(indexCacheUri) ? null : cursor.getString(indexCacheUri));
                    entity.setCloudThumbInfo(cursor.isNull(indexThumbInfo) ? null : cursor.getString(indexThumbInfo));
                    entity.setPriority(cursor.getInt(indexPriority));
                    entity.setExtra(cursor.isNull(indexExtra) ? null : cursor.getString(indexExtra));
                    entity.setServerExtra(cursor.isNull(indexServerExtra) ? null : cursor.getString(indexServerExtra));
                    entity.setCheckPayload(cursor.isNull(indexCheckPayload) ? null : cursor.getString(indexCheckPayload));
                    entity.setLimitType(cursor.getInt(indexLimitType));
                    entity.setId(cursor.getLong(indexId));
                    entity.setFileSize(cursor.getLong(indexFileSize));
                    entity.setStatus(cursor.getInt(indexStatus));
                    entity.setSliceRuleId(cursor.isNull(indexSliceRuleId) ? null : cursor.getString(indexSliceRuleId));
                    entity.setSpaceId(cursor.isNull(indexSpaceId) ? null : cursor.getString(indexSpaceId));
                    entity.setIoUrl(cursor.isNull(indexIoUrl) ? null : cursor.getString(indexIoUrl));
                    entity.setCompleteUrl(cursor.isNull(indexCompleteUrl) ? null : cursor.getString(indexCompleteUrl));
                    entity.setErrorCode(cursor.getInt(indexErrorCode));
                    entity.setSubErrorCode(cursor.getInt(indexSubErrorCode));
                    entity.setErrorMsg(cursor.isNull(indexErrorMsg) ? null : cursor.getString(indexErrorMsg));
                    entity.setUpdateTime(cursor.getLong(indexUpdateTime));
                    entity.setIgnoreSpaceLogic(cursor.getInt(indexIgnoreSpaceLogic));
                    entity.setServerMd5(cursor.isNull(indexServerMd5) ? null : cursor.getString(indexServerMd5));
                    entity.setSubDownloadType(cursor.getInt(indexSubDownloadType));
                    entity.setIsSupportRange(cursor.getInt(indexDownloadSupportRange));
                    entity.setUserRoute(cursor.isNull(indexUserRoute) ? null : cursor.getString(indexUserRoute));
                    list.add(entity);
                }
                // Success is marked after the last row is mapped.
                database.setTransactionSuccessful();
                cursor.close();
                query.release();
                database.endTransaction();
                return list;
            } catch (Throwable th) {
                // On failure the cursor and query are cleaned up before the rethrow.
                cursor.close();
                query.release();
                throw th;
            }
        } catch (Throwable th2) {
            database.endTransaction();
            throw th2;
        }
    }

    /**
     * Returns at most limit rows for one module, with no other filter. In SQLite a limit of 0
     * gives an empty list and a negative limit gives every row of the module.
     */
    @Override
    public final ArrayList queryFilesByLimit(int limit, String module) {
        // Keywords are case-insensitive in SQL, so the lowercase limit here works the same as
        // LIMIT elsewhere.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM CloudIOFile WHERE module =? limit ?", 2);
        // module fills slot 1 even though it is the second Java parameter; a null module gives an
        // empty list.
        if (module == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, module);
        }
        // limit, the first Java parameter, fills slot 2 after widening to long.
        query.bindLong(2, limit);
        RoomDatabase database = this.db;
        database.assertNotSuspendingTransaction();
        // The read transaction begins after both values are bound.
        database.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(database, query, false);
            try {
                // Column lookup by name, as in the other list queries.
                int indexRecordId = CursorUtil.getColumnIndex(cursor, "record_id");
                int indexModule = CursorUtil.getColumnIndex(cursor, "module");
                int indexZone = CursorUtil.getColumnIndex(cursor, "zone");
                int indexType = CursorUtil.getColumnIndex(cursor, "type");
                int indexFileUri = CursorUtil.getColumnIndex(cursor, "file_uri");
                int indexMd5 = CursorUtil.getColumnIndex(cursor, "md5");
                int indexCloudId = CursorUtil.getColumnIndex(cursor, "cloud_id");
                int indexFilePath = CursorUtil.getColumnIndex(cursor, "file_path");
                int indexShareInfo = CursorUtil.getColumnIndex(cursor, "share_info");
                int indexCacheUri = CursorUtil.getColumnIndex(cursor, "cache_uri");
                int indexThumbInfo = CursorUtil.getColumnIndex(cursor, "thumb_info");
                int indexPriority = CursorUtil.getColumnIndex(cursor, "priority");
                int indexExtra = CursorUtil.getColumnIndex(cursor, "extra");
                int indexServerExtra = CursorUtil.getColumnIndex(cursor, "server_extra");
                int indexCheckPayload = CursorUtil.getColumnIndex(cursor, "check_payload");
                int indexLimitType = CursorUtil.getColumnIndex(cursor, "limit_type");
                int indexId = CursorUtil.getColumnIndex(cursor, "_id");
                int indexFileSize = CursorUtil.getColumnIndex(cursor, "file_size");
                int indexStatus = CursorUtil.getColumnIndex(cursor, "status");
                int indexSliceRuleId = CursorUtil.getColumnIndex(cursor, "slice_rule_id");
                int indexSpaceId = CursorUtil.getColumnIndex(cursor, "space_id");
                int indexIoUrl = CursorUtil.getColumnIndex(cursor, "io_url");
                int indexCompleteUrl = CursorUtil.getColumnIndex(cursor, "complete_url");
                int indexErrorCode = CursorUtil.getColumnIndex(cursor, "error_code");
                int indexSubErrorCode = CursorUtil.getColumnIndex(cursor, "sub_error_code");
                int indexErrorMsg = CursorUtil.getColumnIndex(cursor, "error_msg");
                int indexUpdateTime = CursorUtil.getColumnIndex(cursor, "update_time");
                int indexIgnoreSpaceLogic = CursorUtil.getColumnIndex(cursor, "ignore_space_logic");
                int indexServerMd5 = CursorUtil.getColumnIndex(cursor, "server_md5");
                int indexSubDownloadType = CursorUtil.getColumnIndex(cursor, "sub_download_type");
                int indexDownloadSupportRange = CursorUtil.getColumnIndex(cursor, "download_support_range");
                int indexUserRoute = CursorUtil.getColumnIndex(cursor, "user_route");
                // The presized capacity never exceeds limit when limit is zero or positive, since
                // the cursor is capped by it.
                ArrayList list = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    CloudIOFile entity = new CloudIOFile();
                    entity.setRecordId(cursor.isNull(indexRecordId) ? null : cursor.getString(indexRecordId));
                    entity.setModule(cursor.isNull(indexModule) ? null : cursor.getString(indexModule));
                    entity.setZone(cursor.isNull(indexZone) ? null : cursor.getString(indexZone));
                    entity.setType(cursor.getInt(indexType));
                    entity.setFileUri(cursor.isNull(indexFileUri) ? null : cursor.getString(indexFileUri));
                    entity.setMd5(cursor.isNull(indexMd5) ? null : cursor.getString(indexMd5));
                    entity.setCloudId(cursor.isNull(indexCloudId) ? null : cursor.getString(indexCloudId));
                    entity.setFilePath(cursor.isNull(indexFilePath) ? null : cursor.getString(indexFilePath));
                    entity.setShareInfo(cursor.isNull(indexShareInfo) ? null : cursor.getString(indexShareInfo));
                    entity.setCacheUri(cursor.isNull(indexCacheUri) ? null : cursor.getString(indexCacheUri));
                    entity.setCloudThumbInfo(cursor.isNull(indexThumbInfo) ? null : cursor.getString(indexThumbInfo));
                    entity.setPriority(cursor.getInt(indexPriority));
                    entity.setExtra(cursor.isNull(indexExtra) ? null : cursor.getString(indexExtra));
                    entity.setServerExtra(cursor.isNull(indexServerExtra) ? null : cursor.getString(indexServerExtra));
                    entity.setCheckPayload(cursor.isNull(indexCheckPayload) ? null : cursor.getString(indexCheckPayload));
                    entity.setLimitType(cursor.getInt(indexLimitType));
                    entity.setId(cursor.getLong(indexId));
                    entity.setFileSize(cursor.getLong(indexFileSize));
                    entity.setStatus(cursor.getInt(indexStatus));
                    entity.setSliceRuleId(cursor.isNull(indexSliceRuleId) ? null : cursor.getString(indexSliceRuleId));
                    entity.setSpaceId(cursor.isNull(indexSpaceId) ? null : cursor.getString(indexSpaceId));
                    entity.setIoUrl(cursor.isNull(indexIoUrl) ? null : cursor.getString(indexIoUrl));
                    entity.setCompleteUrl(cursor.isNull(indexCompleteUrl) ? null : cursor.getString(indexCompleteUrl));
                    entity.setErrorCode(cursor.getInt(indexErrorCode));
                    entity.setSubErrorCode(cursor.getInt(indexSubErrorCode));
                    entity.setErrorMsg(cursor.isNull(indexErrorMsg) ? null : cursor.getString(indexErrorMsg));
                    entity.setUpdateTime(cursor.getLong(indexUpdateTime));
                    entity.setIgnoreSpaceLogic(cursor.getInt(indexIgnoreSpaceLogic));
                    entity.setServerMd5(cursor.isNull(indexServerMd5) ? null : cursor.getString(indexServerMd5));
                    entity.setSubDownloadType(cursor.getInt(indexSubDownloadType));
                    entity.setIsSupportRange(cursor.getInt(indexDownloadSupportRange));
                    entity.setUserRoute(cursor.isNull(indexUserRoute) ? null : cursor.getString(indexUserRoute));
                    list.add(entity);
                }
                // Success is marked after mapping.
                database.setTransactionSuccessful();
                cursor.close();
                query.release();
                database.endTransaction();
                return list;
            } catch (Throwable th) {
                // The cursor and query are released on failure before the rethrow.
                cursor.close();
                query.release();
                throw th;
            }
        } catch (Throwable th2) {
            database.endTransaction();
            throw th2;
        }
    }

    /**
     * Binds fourteen values to updateByFileKeyAdapter's statement in the same order as the Java
     * parameters and returns the changed-row count.
     */
    @Override
    public final int updateInitInfo(String recordId, String cloudId, String fileUri, String md5, String filePath,
            String shareInfo, String thumbInfo, String serverExtra, String module, String zone, int type,
            String spaceId, String cacheUri, String extra) {
        RoomDatabase database = this.db;
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquired = this.updateByFileKeyAdapter.acquire();
        SupportSQLiteStatement statement = acquired;
        // recordId through serverExtra fill slots 1 to 8, each as a string or NULL.
        if (recordId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, recordId);
        }
        if (cloudId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, cloudId);
        }
        if (fileUri == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, fileUri);
        }
        if (md5 == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, md5);
        }
        if (filePath == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, filePath);
        }
        if (shareInfo == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, shareInfo);
        }
        if (thumbInfo == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, thumbInfo);
        }
        if (serverExtra == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, serverExtra);
        }
        // module and zone fill slots 9 and 10.
        if (module == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, module);
        }
        if (zone == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, zone);
        }
        // type is the only numeric value, in slot 11.
        statement.bindLong(11, type);
        // spaceId, cacheUri and extra fill the last three slots, 12 to 14.
        if (spaceId == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, spaceId);
        }
        if (cacheUri == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, cacheUri);
        }
        if (extra == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, extra);
        }
        // Only the execution runs inside the transaction.
        database.beginTransaction();
        try {
            int rowsAffected = acquired.executeUpdateDelete();
            database.setTransactionSuccessful();
            return rowsAffected;
        } finally {
            database.endTransaction();
            // The statement goes back to updateByFileKeyAdapter on both paths.
            this.updateByFileKeyAdapter.release(acquired);
        }
    }

    /**
     * Binds eight values to updateByUriAdapter's statement and returns the number of rows changed.
     */
    @Override
    public final int deleteByPath(int type, String module, String zone, String fileUri, String md5,
            String shareInfo, String spaceId, String recordId) {
        RoomDatabase database = this.db;
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquired = this.updateByUriAdapter.acquire();
        SupportSQLiteStatement statement = acquired;
        // module and zone fill slots 1 and 2, ahead of type even though type is the first Java
        // parameter.
        if (module == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, module);
        }
        if (zone == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, zone);
        }
        // type is widened and bound to slot 3.
        long typeValue = type;
        statement.bindLong(3, typeValue);
        // fileUri, md5, shareInfo, spaceId and recordId fill slots 4 to 8 in signature order.
        if (fileUri == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, fileUri);
        }
        if (md5 == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, md5);
        }
        if (shareInfo == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, shareInfo);
        }
        if (spaceId == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, spaceId);
        }
        if (recordId == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, recordId);
        }
        // Binding is complete before the transaction begins.
        database.beginTransaction();
        try {
            int rowsAffected = acquired.executeUpdateDelete();
            database.setTransactionSuccessful();
            return rowsAffected;
        } finally {
            database.endTransaction();
            // The statement goes back to updateByUriAdapter after the transaction ends.
            this.updateByUriAdapter.release(acquired);
        }
    }

    /**
     * Returns rows that match module, zone, type, file_uri, md5 and share_info exactly; any null
     * string argument makes the result empty, because = never matches NULL.
     */
    @Override
    public final ArrayList queryFilesByUri(int type, String module, String zone, String fileUri, String md5,
            String shareInfo) {
        // Six slots match the six ? in the SQL.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from CloudIOFile where module=? and zone=? and type=? and file_uri=? and md5=? and share_info=?", 6);
        if (module == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, module);
        }
        if (zone == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, zone);
        }
        // type is the first Java parameter but slot 3, after module and zone.
        query.bindLong(3, type);
        // fileUri, md5 and shareInfo fill slots 4 to 6.
        if (fileUri == null) {
            query.bindNull(4);
        } else {
            query.bindString(4, fileUri);
        }
        if (md5 == null) {
            query.bindNull(5);
        } else {
            query.bindString(5, md5);
        }
        if (shareInfo == null) {
            query.bindNull(6);
        } else {
            query.bindString(6, shareInfo);
        }
        RoomDatabase database = this.db;
        database.assertNotSuspendingTransaction();
        // The read transaction begins after all six values are bound.
        database.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(database, query, false);
            try {
                // Columns are found by name before the loop.
                int indexRecordId = CursorUtil.getColumnIndex(cursor, "record_id");
                int indexModule = CursorUtil.getColumnIndex(cursor, "module");
                int indexZone = CursorUtil.getColumnIndex(cursor, "zone");
                int indexType = CursorUtil.getColumnIndex(cursor, "type");
                int indexFileUri = CursorUtil.getColumnIndex(cursor, "file_uri");
                int indexMd5 = CursorUtil.getColumnIndex(cursor, "md5");
                int indexCloudId = CursorUtil.getColumnIndex(cursor, "cloud_id");
                int indexFilePath = CursorUtil.getColumnIndex(cursor, "file_path");
                int indexShareInfo = CursorUtil.getColumnIndex(cursor, "share_info");
                int indexCacheUri = CursorUtil.getColumnIndex(cursor, "cache_uri");
                int indexThumbInfo = CursorUtil.getColumnIndex(cursor, "thumb_info");
                int indexPriority = CursorUtil.getColumnIndex(cursor, "priority");
                int indexExtra = CursorUtil.getColumnIndex(cursor, "extra");
                int indexServerExtra = CursorUtil.getColumnIndex(cursor, "server_extra");
                int indexCheckPayload = CursorUtil.getColumnIndex(cursor, "check_payload");
                int indexLimitType = CursorUtil.getColumnIndex(cursor, "limit_type");
                int indexId = CursorUtil.getColumnIndex(cursor, "_id");
                int indexFileSize = CursorUtil.getColumnIndex(cursor, "file_size");
                int indexStatus = CursorUtil.getColumnIndex(cursor, "status");
                int indexSliceRuleId = CursorUtil.getColumnIndex(cursor, "slice_rule_id");
                int indexSpaceId = CursorUtil.getColumnIndex(cursor, "space_id");
                int indexIoUrl = CursorUtil.getColumnIndex(cursor, "io_url");
                int indexCompleteUrl = CursorUtil.getColumnIndex(cursor, "complete_url");
                int indexErrorCode = CursorUtil.getColumnIndex(cursor, "error_code");
                int indexSubErrorCode = CursorUtil.getColumnIndex(cursor, "sub_error_code");
                int indexErrorMsg = CursorUtil.getColumnIndex(cursor, "error_msg");
                int indexUpdateTime = CursorUtil.getColumnIndex(cursor, "update_time");
                int indexIgnoreSpaceLogic = CursorUtil.getColumnIndex(cursor, "ignore_space_logic");
                int indexServerMd5 = CursorUtil.getColumnIndex(cursor, "server_md5");
                int indexSubDownloadType = CursorUtil.getColumnIndex(cursor, "sub_download_type");
                int indexDownloadSupportRange = CursorUtil.getColumnIndex(cursor, "download_support_range");
                int indexUserRoute = CursorUtil.getColumnIndex(cursor, "user_route");
                // Nothing caps the number of matches, so the list can hold several rows with the
                // same six values.
                ArrayList list = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    CloudIOFile entity = new CloudIOFile();
                    entity.setRecordId(cursor.isNull(indexRecordId) ? null : cursor.getString(indexRecordId));
                    entity.setModule(cursor.isNull(indexModule) ? null : cursor.getString(indexModule));
                    entity.setZone(cursor.isNull(indexZone) ? null : cursor.getString(indexZone));
                    entity.setType(cursor.getInt(indexType));
                    entity.setFileUri(cursor.isNull(indexFileUri) ? null : cursor.getString(indexFileUri));
                    entity.setMd5(cursor.isNull(indexMd5) ? null : cursor.getString(indexMd5));
                    entity.setCloudId(cursor.isNull(indexCloudId) ? null : cursor.getString(indexCloudId));
                    entity.setFilePath(cursor.isNull(indexFilePath) ? null : cursor.getString(indexFilePath));
                    entity.setShareInfo(cursor.isNull(indexShareInfo) ? null : cursor.getString(indexShareInfo));
                    entity.setCacheUri(cursor.isNull(indexCacheUri) ? null : cursor.getString(indexCacheUri));
                    entity.setCloudThumbInfo(cursor.isNull(indexThumbInfo) ? null : cursor.getString(indexThumbInfo));
                    entity.setPriority(cursor.getInt(indexPriority));
                    entity.setExtra(cursor.isNull(indexExtra) ? null : cursor.getString(indexExtra));
                    entity.setServerExtra(cursor.isNull(indexServerExtra) ? null : cursor.getString(indexServerExtra));
                    entity.setCheckPayload(cursor.isNull(indexCheckPayload) ? null : cursor.getString(indexCheckPayload));
                    entity.setLimitType(cursor.getInt(indexLimitType));
                    entity.setId(cursor.getLong(indexId));
                    entity.setFileSize(cursor.getLong(indexFileSize));
                    entity.setStatus(cursor.getInt(indexStatus));
                    entity.setSliceRuleId(cursor.isNull(indexSliceRuleId) ? null : cursor.getString(indexSliceRuleId));
                    entity.setSpaceId(cursor.isNull(indexSpaceId) ? null : cursor.getString(indexSpaceId));
                    entity.setIoUrl(cursor.isNull(indexIoUrl) ? null : cursor.getString(indexIoUrl));
                    entity.setCompleteUrl(cursor.isNull(indexCompleteUrl) ? null : cursor.getString(indexCompleteUrl));
                    entity.setErrorCode(cursor.getInt(indexErrorCode));
                    entity.setSubErrorCode(cursor.getInt(indexSubErrorCode));
                    entity.setErrorMsg(cursor.isNull(indexErrorMsg) ? null : cursor.getString(indexErrorMsg));
                    entity.setUpdateTime(cursor.getLong(indexUpdateTime));
                    entity.setIgnoreSpaceLogic(cursor.getInt(indexIgnoreSpaceLogic));
                    entity.setServerMd5(cursor.isNull(indexServerMd5) ? null : cursor.getString(indexServerMd5));
                    entity.setSubDownloadType(cursor.getInt(indexSubDownloadType));
                    entity.setIsSupportRange(cursor.getInt(indexDownloadSupportRange));
                    entity.setUserRoute(cursor.isNull(indexUserRoute) ? null : cursor.getString(indexUserRoute));
                    list.add(entity);
                }
                // Success is marked after mapping.
                database.setTransactionSuccessful();
                cursor.close();
                query.release();
                database.endTransaction();
                return list;
            } catch (Throwable th) {
                // The failure path closes the cursor and releases the query before the rethrow.
                cursor.close();
                query.release();
                throw th;
            }
        } catch (Throwable th2) {
            database.endTransaction();
            throw th2;
        }
    }

    /**
     * Binds spaceId to slot 1 and recordId to slot 2 of updateByThumbAdapter's statement and
     * returns the number of rows changed.
     */
    @Override
    public final int deleteByModuleZone(String spaceId, String recordId) {
        RoomDatabase database = this.db;
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquired = this.updateByThumbAdapter.acquire();
        SupportSQLiteStatement statement = acquired;
        // A null argument is bound as NULL rather than skipped, so both slots are always filled.
        if (spaceId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, spaceId);
        }
        if (recordId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, recordId);
        }
        // The transaction wraps only the execution.
        database.beginTransaction();
        try {
            int rowsAffected = acquired.executeUpdateDelete();
            database.setTransactionSuccessful();
            return rowsAffected;
        } finally {
            database.endTransaction();
            // The statement goes back to updateByThumbAdapter on both paths.
            this.updateByThumbAdapter.release(acquired);
        }
    }

    /**
     * Binds thirteen values to updateByZoneAdapter's statement in the same order as the Java
     * parameters and returns the changed-row count.
     */
    @Override
    public final int updateFileErrorState(int status, int errorCode, int subErrorCode, String errorMsg,
            long updateTime, String ioUrl, String completeUrl, int type, String module, String zone, String fileUri,
            String md5, String shareInfo) {
        RoomDatabase database = this.db;
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquired = this.updateByZoneAdapter.acquire();
        SupportSQLiteStatement statement = acquired;
        // status, errorCode and subErrorCode fill slots 1 to 3, errorMsg slot 4 and the long
        // updateTime slot 5.
        statement.bindLong(1, status);
        statement.bindLong(2, errorCode);
        statement.bindLong(3, subErrorCode);
        if (errorMsg == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, errorMsg);
        }
        statement.bindLong(5, updateTime);
        if (ioUrl == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, ioUrl);
        }
        if (completeUrl == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, completeUrl);
        }
        // type fills slot 8, after ioUrl and completeUrl and before module, zone, fileUri, md5 and
        // shareInfo in slots 9 to 13.
        statement.bindLong(8, type);
        if (module == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, module);
        }
        if (zone == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, zone);
        }
        if (fileUri == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, fileUri);
        }
        if (md5 == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, md5);
        }
        if (shareInfo == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, shareInfo);
        }
        // Only the execution runs inside the transaction.
        database.beginTransaction();
        try {
            int rowsAffected = acquired.executeUpdateDelete();
            database.setTransactionSuccessful();
            return rowsAffected;
        } finally {
            database.endTransaction();
            // The statement goes back to updateByZoneAdapter after the transaction ends.
            this.updateByZoneAdapter.release(acquired);
        }
    }

    /**
     * Binds six values to updateByStatusAdapter's statement and returns the number of rows
     * changed.
     */
    @Override
    public final int deleteByUri(int type, String module, String zone, String fileUri, String md5,
            String shareInfo) {
        RoomDatabase database = this.db;
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquired = this.updateByStatusAdapter.acquire();
        SupportSQLiteStatement statement = acquired;
        // module and zone fill slots 1 and 2, ahead of type.
        if (module == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, module);
        }
        if (zone == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, zone);
        }
        // type, the first Java parameter, is widened and bound to slot 3.
        long typeValue = type;
        statement.bindLong(3, typeValue);
        // fileUri, md5 and shareInfo fill slots 4 to 6.
        if (fileUri == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, fileUri);
        }
        if (md5 == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, md5);
        }
        if (shareInfo == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, shareInfo);
        }
        // Binding is complete before the transaction starts.
        database.beginTransaction();
        try {
            int rowsAffected = acquired.executeUpdateDelete();
            database.setTransactionSuccessful();
            return rowsAffected;
        } finally {
            database.endTransaction();
            // The statement goes back to updateByStatusAdapter on both success and failure.
            this.updateByStatusAdapter.release(acquired);
        }
    }

    /**
     * Returns every row for one module and zone, with no status, type or space_id filter; a null
     * module or zone gives an empty list.
     */
    @Override
    public final ArrayList queryFilesByModuleZone(String module, String zone) {
        // Two slots match the two ? in the SQL.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from CloudIOFile where module=? and zone=?", 2);
        if (module == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, module);
        }
        if (zone == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, zone);
        }
        RoomDatabase database = this.db;
        database.assertNotSuspendingTransaction();
        // The read transaction begins after both values are bound.
        database.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(database, query, false);
            try {
                // Columns are looked up by name before the loop.
                int indexRecordId = CursorUtil.getColumnIndex(cursor, "record_id");
                int indexModule = CursorUtil.getColumnIndex(cursor, "module");
                int indexZone = CursorUtil.getColumnIndex(cursor, "zone");
                int indexType = CursorUtil.getColumnIndex(cursor, "type");
                int indexFileUri = CursorUtil.getColumnIndex(cursor, "file_uri");
                int indexMd5 = CursorUtil.getColumnIndex(cursor, "md5");
                int indexCloudId = CursorUtil.getColumnIndex(cursor, "cloud_id");
                int indexFilePath = CursorUtil.getColumnIndex(cursor, "file_path");
                int indexShareInfo = CursorUtil.getColumnIndex(cursor, "share_info");
                int indexCacheUri = CursorUtil.getColumnIndex(cursor, "cache_uri");
                int indexThumbInfo = CursorUtil.getColumnIndex(cursor, "thumb_info");
                int indexPriority = CursorUtil.getColumnIndex(cursor, "priority");
                int indexExtra = CursorUtil.getColumnIndex(cursor, "extra");
                int indexServerExtra = CursorUtil.getColumnIndex(cursor, "server_extra");
                int indexCheckPayload = CursorUtil.getColumnIndex(cursor, "check_payload");
                int indexLimitType = CursorUtil.getColumnIndex(cursor, "limit_type");
                int indexId = CursorUtil.getColumnIndex(cursor, "_id");
                int indexFileSize = CursorUtil.getColumnIndex(cursor, "file_size");
                int indexStatus = CursorUtil.getColumnIndex(cursor, "status");
                int indexSliceRuleId = CursorUtil.getColumnIndex(cursor, "slice_rule_id");
                int indexSpaceId = CursorUtil.getColumnIndex(cursor, "space_id");
                int indexIoUrl = CursorUtil.getColumnIndex(cursor, "io_url");
                int indexCompleteUrl = CursorUtil.getColumnIndex(cursor, "complete_url");
                int indexErrorCode = CursorUtil.getColumnIndex(cursor, "error_code");
                int indexSubErrorCode = CursorUtil.getColumnIndex(cursor, "sub_error_code");
                int indexErrorMsg = CursorUtil.getColumnIndex(cursor, "error_msg");
                int indexUpdateTime = CursorUtil.getColumnIndex(cursor, "update_time");
                int indexIgnoreSpaceLogic = CursorUtil.getColumnIndex(cursor, "ignore_space_logic");
                int indexServerMd5 = CursorUtil.getColumnIndex(cursor, "server_md5");
                int indexSubDownloadType = CursorUtil.getColumnIndex(cursor, "sub_download_type");
                int indexDownloadSupportRange = CursorUtil.getColumnIndex(cursor, "download_support_range");
                int indexUserRoute = CursorUtil.getColumnIndex(cursor, "user_route");
                // Presized to the cursor's row count, 0 when the module and zone have no rows.
                ArrayList list = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    CloudIOFile entity = new CloudIOFile();
                    entity.setRecordId(cursor.isNull(indexRecordId) ? null : cursor.getString(indexRecordId));
                    entity.setModule(cursor.isNull(indexModule) ? null : cursor.getString(indexModule));
                    entity.setZone(cursor.isNull(indexZone) ? null : cursor.getString(indexZone));
                    entity.setType(cursor.getInt(indexType));
                    entity.setFileUri(cursor.isNull(indexFileUri) ? null : cursor.getString(indexFileUri));
                    entity.setMd5(cursor.isNull(indexMd5) ? null : cursor.getString(indexMd5));
                    entity.setCloudId(cursor.isNull(indexCloudId) ? null : cursor.getString(indexCloudId));
                    entity.setFilePath(cursor.isNull(indexFilePath) ? null : cursor.getString(indexFilePath));
                    entity.setShareInfo(cursor.isNull(indexShareInfo) ? null : cursor.getString(indexShareInfo));
                    entity.setCacheUri(cursor.isNull(indexCacheUri) ? null : cursor.getString(indexCacheUri));
                    entity.setCloudThumbInfo(cursor.isNull(indexThumbInfo) ? null : cursor.getString(indexThumbInfo));
                    entity.setPriority(cursor.getInt(indexPriority));
                    entity.setExtra(cursor.isNull(indexExtra) ? null : cursor.getString(indexExtra));
                    entity.setServerExtra(cursor.isNull(indexServerExtra) ? null : cursor.getString(indexServerExtra));
                    entity.setCheckPayload(cursor.isNull(indexCheckPayload) ? null : cursor.getString(indexCheckPayload));
                    entity.setLimitType(cursor.getInt(indexLimitType));
                    entity.setId(cursor.getLong(indexId));
                    entity.setFileSize(cursor.getLong(indexFileSize));
                    entity.setStatus(cursor.getInt(indexStatus));
                    entity.setSliceRuleId(cursor.isNull(indexSliceRuleId) ? null : cursor.getString(indexSliceRuleId));
                    entity.setSpaceId(cursor.isNull(indexSpaceId) ? null : cursor.getString(indexSpaceId));
                    entity.setIoUrl(cursor.isNull(indexIoUrl) ? null : cursor.getString(indexIoUrl));
                    entity.setCompleteUrl(cursor.isNull(indexCompleteUrl) ? null : cursor.getString(indexCompleteUrl));
                    entity.setErrorCode(cursor.getInt(indexErrorCode));
                    entity.setSubErrorCode(cursor.getInt(indexSubErrorCode));
                    entity.setErrorMsg(cursor.isNull(indexErrorMsg) ? null : cursor.getString(indexErrorMsg));
                    entity.setUpdateTime(cursor.getLong(indexUpdateTime));
                    entity.setIgnoreSpaceLogic(cursor.getInt(indexIgnoreSpaceLogic));
                    entity.setServerMd5(cursor.isNull(indexServerMd5) ? null : cursor.getString(indexServerMd5));
                    entity.setSubDownloadType(cursor.getInt(indexSubDownloadType));
                    entity.setIsSupportRange(cursor.getInt(indexDownloadSupportRange));
                    entity.setUserRoute(cursor.isNull(indexUserRoute) ? null : cursor.getString(indexUserRoute));
                    list.add(entity);
                }
                // Success is marked after every row is mapped.
                database.setTransactionSuccessful();
                cursor.close();
                query.release();
                database.endTransaction();
                return list;
            } catch (Throwable th) {
                // On failure the cursor and query are cleaned up here, and the outer catch ends
                // the transaction without success.
                cursor.close();
                query.release();
                throw th;
            }
        } catch (Throwable th2) {
            // endTransaction runs on the failing path, so no transaction stays open after an
            // exception.
            database.endTransaction();
            throw th2;
        }
    }
}

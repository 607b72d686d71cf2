/*
 * Defines the SQLite schema of four tables, checks an existing file against that schema when it is
 * opened, and hands out DAO objects bound to this database. createOpenHelper builds a
 * RoomOpenHelper whose delegate creates, drops and validates the tables and passes create, open
 * and destructive-migration events on to registered callbacks; Room drives those hooks when the
 * file is created, upgraded or opened. The same four table names appear in createAllTables,
 * dropAllTables, createInvalidationTracker and clearAllTables, so they must stay in step. Each DAO
 * getter creates its object once and caches it in a volatile field shared by all threads.
 */
package com.heytap.cloudkit.libcommon.db;

import com.jalrovik.cloudslice.CloudIOFileDao;
import com.jalrovik.cloudslice.CloudIOFileDao2;
import com.jalrovik.cloudslice.CloudSliceDao;
import com.jalrovik.cloudslice.CloudSliceDaoImpl2;
import com.jalrovik.cloudslice.TransferRecordDao;
import com.jalrovik.dialog.CallbackHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;
import com.jalrovik.notification.HttpDnsUpdateTask;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database whose schema hooks are supplied through createOpenHelper and whose DAO getters
 * each return one shared, lazily created instance.
 */
public final class CloudPrivateBase_Impl extends CloudPrivateBase {

    /**
     * Each DAO field stays null until its getter's first call; volatile lets the unlocked first
     * check in the getter see a fully built instance published by another thread.
     */
    public volatile CloudIOFileDao2 ioFileDao;
    public volatile HttpDnsUpdateTask sliceFileDao;
    public volatile CloudSliceDaoImpl2 transferRecordDao;
    public volatile TransferRecordDao keyValueDao;

    /**
     * Empties all four tables in one transaction and then shrinks the file; the first step
     * enforces that it is never run on the main thread.
     */
    @Override
    public final void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // If any DELETE throws, setTransactionSuccessful is skipped, so endTransaction rolls back
        // and no table is left half cleared.
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `" + "CloudIOFile" + "`");
            _db.execSQL("DELETE FROM `" + "CloudKeyValue" + "`");
            _db.execSQL("DELETE FROM `" + "CloudSliceFile" + "`");
            _db.execSQL("DELETE FROM `" + "CloudTransferRecordEntity" + "`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A FULL checkpoint moves the write-ahead log into the main file before VACUUM
            // rebuilds it, so the freed pages can be released; the cursor is closed at once
            // because only the side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open on this connection, such as when clearAllTables runs
            // inside another transaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * No shadow tables or views exist, so both maps are empty and the tracker watches just the
     * four listed tables; a table missing from this list would not notify observers when its rows
     * change.
     */
    @Override
    public final androidx.room.InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "CloudIOFile","CloudKeyValue","CloudSliceFile","CloudTransferRecordEntity");
    }

    /**
     * The cast requires config.sqliteOpenHelperFactory to be a FrameworkSQLiteOpenHelperFactory;
     * any other factory type throws ClassCastException.
     */
    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration config) {
        // Delegate(4) sets schema version 4, so opening a file with a lower version makes Room
        // migrate it; the identity hash passed at the end is checked against the one stored in
        // room_master_table.
        final androidx.room.RoomOpenHelper _openCallback = new androidx.room.RoomOpenHelper(config, new androidx.room.RoomOpenHelper.Delegate(4) {
            // Runs on a new file and after a destructive drop; IF NOT EXISTS keeps a repeated run
            // from failing on tables that already exist.
            @Override
            public final void createAllTables(SupportSQLiteDatabase _db) {
                // TEXT columns default to '' and may hold null, and _id autoincrements, so a row
                // inserted without _id gets the next unused id; every clause here must agree with
                // the CloudIOFile map in onValidateSchema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CloudIOFile` (`record_id` TEXT DEFAULT '', `module` TEXT DEFAULT '', `zone` TEXT DEFAULT '', `type` INTEGER NOT NULL, `file_uri` TEXT DEFAULT '', `md5` TEXT DEFAULT '', `cloud_id` TEXT DEFAULT '', `file_path` TEXT DEFAULT '', `share_info` TEXT DEFAULT '', `cache_uri` TEXT DEFAULT '', `thumb_info` TEXT DEFAULT '', `priority` INTEGER NOT NULL DEFAULT 0, `extra` TEXT DEFAULT '', `server_extra` TEXT DEFAULT '', `check_payload` TEXT DEFAULT '', `limit_type` INTEGER NOT NULL DEFAULT 0, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `file_size` INTEGER NOT NULL, `status` INTEGER NOT NULL, `slice_rule_id` TEXT DEFAULT '', `space_id` TEXT DEFAULT '', `io_url` TEXT DEFAULT '', `complete_url` TEXT DEFAULT '', `error_code` INTEGER NOT NULL, `sub_error_code` INTEGER NOT NULL, `error_msg` TEXT DEFAULT '', `update_time` INTEGER NOT NULL DEFAULT 0, `ignore_space_logic` INTEGER NOT NULL DEFAULT 0, `server_md5` TEXT DEFAULT '', `sub_download_type` INTEGER NOT NULL DEFAULT 0, `download_support_range` INTEGER NOT NULL DEFAULT 0, `user_route` TEXT DEFAULT '')");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CloudKeyValue` (`cloudkey` TEXT NOT NULL DEFAULT '', `cloudvalue` TEXT DEFAULT '', PRIMARY KEY(`cloudkey`))");
                // The composite key allows one row per slice number within a task; inserting the
                // same (file_task_id, number) pair twice violates it.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CloudSliceFile` (`file_task_id` INTEGER NOT NULL, `size` INTEGER NOT NULL, `number` INTEGER NOT NULL, `chunk_size` INTEGER NOT NULL, `status` INTEGER NOT NULL DEFAULT 0, `error_code` INTEGER NOT NULL DEFAULT 0, `error_msg` TEXT DEFAULT '', PRIMARY KEY(`file_task_id`, `number`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CloudTransferRecordEntity` (`_key` TEXT NOT NULL, `transfer_type` INTEGER NOT NULL, `file_size` INTEGER NOT NULL DEFAULT 0, `data` INTEGER NOT NULL, `success_count` INTEGER NOT NULL, `fail_count` INTEGER NOT NULL, PRIMARY KEY(`_key`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The identity hash stored under id 42 must equal the first hash passed to
                // RoomOpenHelper below, otherwise Room refuses to open the file.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7999c3ed1c4cc084f34886c910feeff8')");
            }

            // Used when Room discards the schema instead of migrating; after the drops each
            // registered callback hears onDestructiveMigration, and a null callback list skips
            // that step.
            @Override
            public final void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `CloudIOFile`");
                _db.execSQL("DROP TABLE IF EXISTS `CloudKeyValue`");
                _db.execSQL("DROP TABLE IF EXISTS `CloudSliceFile`");
                _db.execSQL("DROP TABLE IF EXISTS `CloudTransferRecordEntity`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Only notifies callbacks; the tables themselves are made by createAllTables.
            @Override
            public final void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // mDatabase is set before the invalidation tracker is initialised on this connection,
            // and callbacks run last so they see a fully set-up database.
            @Override
            public final void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Room's DBUtil removes its full-text sync triggers before any migration step runs.
            @Override
            public final void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // No work follows a migration; Room still checks the result through onValidateSchema.
            @Override
            public final void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // For each table, builds the expected TableInfo, reads the real one with
            // TableInfo.read, and returns a failed result holding both descriptions at the first
            // table that differs; success comes back only when all four match.
            @Override
            public final androidx.room.RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Column arguments are name, declared type, not-null flag, position in the primary
                // key (0 when outside it) and default text; a null default stands for a column
                // with no DEFAULT clause, as for type and file_size, and capacity 32 matches the
                // 32 columns of the CREATE statement.
                final HashMap<String, Column> _columnsCloudIOFile = new HashMap<String, Column>(32);
                _columnsCloudIOFile.put("record_id", new Column("record_id", "TEXT", false, 0, "''", 1));
                _columnsCloudIOFile.put("module", new Column("module", "TEXT", false, 0, "''", 1));
                _columnsCloudIOFile.put("zone", new Column("zone", "TEXT", false, 0, "''", 1));
                _columnsCloudIOFile.put("type", new Column("type", "INTEGER", true, 0, null, 1));
                _columnsCloudIOFile.put("file_uri", new Column("file_uri", "TEXT", false, 0, "''", 1));
                _columnsCloudIOFile.put("md5", new Column("md5", "TEXT", false, 0, "''", 1));
                _columnsCloudIOFile.put("cloud_id", new Column("cloud_id", "TEXT", false, 0, "''", 1));
                _columnsCloudIOFile.put("file_path", new Column("file_path", "TEXT", false, 0, "''", 1));
                _columnsCloudIOFile.put("share_info", new Column("share_info", "TEXT", false, 0, "''", 1));
                _columnsCloudIOFile.put("cache_uri", new Column("cache_uri", "TEXT", false, 0, "''", 1));
                _columnsCloudIOFile.put("thumb_info", new Column("thumb_info", "TEXT", false, 0, "''", 1));
                _columnsCloudIOFile.put("priority", new Column("priority", "INTEGER", true, 0, "0", 1));
                _columnsCloudIOFile.put("extra", new Column("extra", "TEXT", false, 0, "''", 1));
                _columnsCloudIOFile.put("server_extra", new Column("server_extra", "TEXT", false, 0, "''", 1));
                _columnsCloudIOFile.put("check_payload", new Column("check_payload", "TEXT", false, 0, "''", 1));
                _columnsCloudIOFile.put("limit_type", new Column("limit_type", "INTEGER", true, 0, "0", 1));
                _columnsCloudIOFile.put("_id", new Column("_id", "INTEGER", true, 1, null, 1));
                _columnsCloudIOFile.put("file_size", new Column("file_size", "INTEGER", true, 0, null, 1));
                _columnsCloudIOFile.put("status", new Column("status", "INTEGER", true, 0, null, 1));
                _columnsCloudIOFile.put("slice_rule_id", new Column("slice_rule_id", "TEXT", false, 0, "''", 1));
                _columnsCloudIOFile.put("space_id", new Column("space_id", "TEXT", false, 0, "''", 1));
                _columnsCloudIOFile.put("io_url", new Column("io_url", "TEXT", false, 0, "''", 1));
                _columnsCloudIOFile.put("complete_url", new Column("complete_url", "TEXT", false, 0, "''", 1));
                _columnsCloudIOFile.put("error_code", new Column("error_code", "INTEGER", true, 0, null, 1));
                _columnsCloudIOFile.put("sub_error_code", new Column("sub_error_code", "INTEGER", true, 0, null, 1));
                _columnsCloudIOFile.put("error_msg", new Column("error_msg", "TEXT", false, 0, "''", 1));
                _columnsCloudIOFile.put("update_time", new Column("update_time", "INTEGER", true, 0, "0", 1));
                _columnsCloudIOFile.put("ignore_space_logic", new Column("ignore_space_logic", "INTEGER", true, 0, "0", 1));
                _columnsCloudIOFile.put("server_md5", new Column("server_md5", "TEXT", false, 0, "''", 1));
                _columnsCloudIOFile.put("sub_download_type", new Column("sub_download_type", "INTEGER", true, 0, "0", 1));
                _columnsCloudIOFile.put("download_support_range", new Column("download_support_range", "INTEGER", true, 0, "0", 1));
                // The last column of each table is passed to CallbackHelper.putAndCreateSet, whose
                // returned set serves as the expected foreign keys; the index sets are empty
                // because the schema creates no index.
                final HashSet _foreignKeysCloudIOFile = CallbackHelper.putAndCreateSet(_columnsCloudIOFile, "user_route", new Column("user_route", "TEXT", false, 0, "''", 1), 0);
                final HashSet _indicesCloudIOFile = new HashSet(0);
                final TableInfo _infoCloudIOFile = new TableInfo("CloudIOFile", _columnsCloudIOFile, _foreignKeysCloudIOFile, _indicesCloudIOFile);
                final TableInfo _existingCloudIOFile = TableInfo.read(_db, "CloudIOFile");
                // Example: a column added to the CREATE but not to this map gives a found table of
                // 33 columns against 32 expected, so equals fails and this branch returns the
                // Expected/Found text.
                if (!_infoCloudIOFile.equals(_existingCloudIOFile)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, com.jalrovik.text.StringUtils2.concat("CloudIOFile(com.heytap.cloudkit.libsync.service.CloudIOFile).\n"
                            + " Expected:\n", _infoCloudIOFile, "\n"
                            + " Found:\n", _existingCloudIOFile));
                }
                final HashMap<String, Column> _columnsCloudKeyValue = new HashMap<String, Column>(2);
                _columnsCloudKeyValue.put("cloudkey", new Column("cloudkey", "TEXT", true, 1, "''", 1));
                final HashSet _foreignKeysCloudKeyValue = CallbackHelper.putAndCreateSet(_columnsCloudKeyValue, "cloudvalue", new Column("cloudvalue", "TEXT", false, 0, "''", 1), 0);
                final HashSet _indicesCloudKeyValue = new HashSet(0);
                final TableInfo _infoCloudKeyValue = new TableInfo("CloudKeyValue", _columnsCloudKeyValue, _foreignKeysCloudKeyValue, _indicesCloudKeyValue);
                final TableInfo _existingCloudKeyValue = TableInfo.read(_db, "CloudKeyValue");
                if (!_infoCloudKeyValue.equals(_existingCloudKeyValue)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, com.jalrovik.text.StringUtils2.concat("CloudKeyValue(com.heytap.cloudkit.libcommon.db.kv.CloudKeyValue).\n"
                            + " Expected:\n", _infoCloudKeyValue, "\n"
                            + " Found:\n", _existingCloudKeyValue));
                }
                final HashMap<String, Column> _columnsCloudSliceFile = new HashMap<String, Column>(7);
                // Key positions 1 and 2 for file_task_id and number record their order in PRIMARY
                // KEY(file_task_id, number).
                _columnsCloudSliceFile.put("file_task_id", new Column("file_task_id", "INTEGER", true, 1, null, 1));
                _columnsCloudSliceFile.put("size", new Column("size", "INTEGER", true, 0, null, 1));
                _columnsCloudSliceFile.put("number", new Column("number", "INTEGER", true, 2, null, 1));
                _columnsCloudSliceFile.put("chunk_size", new Column("chunk_size", "INTEGER", true, 0, null, 1));
                _columnsCloudSliceFile.put("status", new Column("status", "INTEGER", true, 0, "0", 1));
                _columnsCloudSliceFile.put("error_code", new Column("error_code", "INTEGER", true, 0, "0", 1));
                final HashSet _foreignKeysCloudSliceFile = CallbackHelper.putAndCreateSet(_columnsCloudSliceFile, "error_msg", new Column("error_msg", "TEXT", false, 0, "''", 1), 0);
                final HashSet _indicesCloudSliceFile = new HashSet(0);
                final TableInfo _infoCloudSliceFile = new TableInfo("CloudSliceFile", _columnsCloudSliceFile, _foreignKeysCloudSliceFile, _indicesCloudSliceFile);
                final TableInfo _existingCloudSliceFile = TableInfo.read(_db, "CloudSliceFile");
                if (!_infoCloudSliceFile.equals(_existingCloudSliceFile)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, com.jalrovik.text.StringUtils2.concat("CloudSliceFile(com.heytap.cloudkit.libcommon.db.io.CloudSliceFile).\n"
                            + " Expected:\n", _infoCloudSliceFile, "\n"
                            + " Found:\n", _existingCloudSliceFile));
                }
                final HashMap<String, Column> _columnsCloudTransferRecordEntity = new HashMap<String, Column>(6);
                _columnsCloudTransferRecordEntity.put("_key", new Column("_key", "TEXT", true, 1, null, 1));
                _columnsCloudTransferRecordEntity.put("transfer_type", new Column("transfer_type", "INTEGER", true, 0, null, 1));
                _columnsCloudTransferRecordEntity.put("file_size", new Column("file_size", "INTEGER", true, 0, "0", 1));
                _columnsCloudTransferRecordEntity.put("data", new Column("data", "INTEGER", true, 0, null, 1));
                _columnsCloudTransferRecordEntity.put("success_count", new Column("success_count", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysCloudTransferRecordEntity = CallbackHelper.putAndCreateSet(_columnsCloudTransferRecordEntity, "fail_count", new Column("fail_count", "INTEGER", true, 0, null, 1), 0);
                final HashSet _indicesCloudTransferRecordEntity = new HashSet(0);
                final TableInfo _infoCloudTransferRecordEntity = new TableInfo("CloudTransferRecordEntity", _columnsCloudTransferRecordEntity, _foreignKeysCloudTransferRecordEntity, _indicesCloudTransferRecordEntity);
                final TableInfo _existingCloudTransferRecordEntity = TableInfo.read(_db, "CloudTransferRecordEntity");
                if (!_infoCloudTransferRecordEntity.equals(_existingCloudTransferRecordEntity)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, com.jalrovik.text.StringUtils2.concat("CloudTransferRecordEntity(com.heytap.cloudkit.libcommon.db.io.CloudTransferRecordEntity).\n"
                            + " Expected:\n", _infoCloudTransferRecordEntity, "\n"
                            + " Found:\n", _existingCloudTransferRecordEntity));
                }
                return new androidx.room.RoomOpenHelper.ValidationResult(true, null);
            }
        }, "7999c3ed1c4cc084f34886c910feeff8", "d11ccfb34d6647af47cafebd68c9c579");
        // The RoomOpenHelper becomes the platform helper's callback, so the platform's create,
        // upgrade and open events reach the delegate above.
        final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
        _sqliteConfigBuilder.name(config.name);
        _sqliteConfigBuilder.callback(_openCallback);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
        return ((FrameworkSQLiteOpenHelperFactory) config.sqliteOpenHelperFactory).create(_sqliteConfig);
    }

    /**
     * Double-checked locking: the unlocked read serves every call after the first, and the second
     * check inside synchronized(this) keeps two racing threads from each building a
     * CloudIOFileDao2, so all callers share one instance.
     */
    @Override
    public final CloudIOFileDao getCloudIOFileDao() {
        if (ioFileDao != null) {
            return ioFileDao;
        } else {
            synchronized(this) {
                if(ioFileDao == null) {
                    ioFileDao = new CloudIOFileDao2(this);
                }
                return ioFileDao;
            }
        }
    }

    /**
     * Same lazy single-instance pattern as getCloudIOFileDao, building a HttpDnsUpdateTask on this
     * database at the first call.
     */
    @Override
    public final HttpDnsUpdateTask getTaskDao() {
        if (sliceFileDao != null) {
            return sliceFileDao;
        } else {
            synchronized(this) {
                if(sliceFileDao == null) {
                    sliceFileDao = new HttpDnsUpdateTask(this, 2);
                }
                return sliceFileDao;
            }
        }
    }

    /**
     * Same lazy single-instance pattern, building a CloudSliceDaoImpl2 on this database at the
     * first call.
     */
    @Override
    public final CloudSliceDao getRecordDao() {
        if (transferRecordDao != null) {
            return transferRecordDao;
        } else {
            synchronized(this) {
                if(transferRecordDao == null) {
                    transferRecordDao = new CloudSliceDaoImpl2(this);
                }
                return transferRecordDao;
            }
        }
    }

    /**
     * Same lazy single-instance pattern, building a TransferRecordDao on this database at the
     * first call.
     */
    @Override
    public final TransferRecordDao getSettingsDao() {
        if (keyValueDao != null) {
            return keyValueDao;
        } else {
            synchronized(this) {
                if(keyValueDao == null) {
                    keyValueDao = new TransferRecordDao(this, 1);
                }
                return keyValueDao;
            }
        }
    }
}

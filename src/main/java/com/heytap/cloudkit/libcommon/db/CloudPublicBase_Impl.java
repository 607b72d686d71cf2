/*
 * Defines the Room database behind CloudPublicBase over six SQLite tables: CloudIOFile,
 * CloudSliceRule, CloudKeyValue, CloudSliceFile, CloudTransferRecordEntity and CloudTrackEntity.
 * It creates, drops, validates and clears those tables, and hands out one lazily built DAO object
 * per getter. createOpenHelper puts an anonymous RoomOpenHelper.Delegate inside a framework SQLite
 * open helper, so table creation, schema validation and the create, open and destructive-migration
 * callbacks all run when the file is first opened. The SQL in createAllTables and the TableInfo
 * expectations in onValidateSchema must describe the same columns, or an existing file fails
 * validation. Each DAO getter caches its object in a volatile field guarded by synchronized(this),
 * so all callers share one DAO per getter.
 */
package com.heytap.cloudkit.libcommon.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import com.jalrovik.cloudslice.CloudFileDaoImpl2;
import com.jalrovik.cloudslice.CloudIOFileDao;
import com.jalrovik.cloudslice.CloudSliceDao;
import com.jalrovik.cloudslice.CloudSliceFileDaoImpl;
import com.jalrovik.cloudslice.TransferRecordDao;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import com.jalrovik.cloudslice.CloudSliceRuleDao;
import com.jalrovik.trackdb.TrackDaoImpl;
import com.jalrovik.notification.HttpDnsUpdateTask;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;
import com.jalrovik.text.StringUtils2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete subclass of CloudPublicBase that supplies the open helper, the invalidation tracker,
 * table clearing and the DAO accessors.
 */
public final class CloudPublicBase_Impl extends CloudPublicBase {
    /**
     * Cache for getCloudSettings. It stays null until the first call and is volatile, so a thread
     * that skips the lock still sees a fully built object.
     */
    public volatile CloudSliceRuleDao transferRecordDao;
    /**
     * Cache for getCloudConfigProvider, filled on the first call under the same lock as the other
     * DAO fields.
     */
    public volatile TrackDaoImpl trackDao;

    /**
     * Cache for getCloudIOFileDao.
     */
    public volatile CloudFileDaoImpl2 ioFileDao;
    /**
     * Cache for getRecordDao.
     */
    public volatile CloudSliceFileDaoImpl recordDao;
    /**
     * Cache for getSettingsDao.
     */
    public volatile TransferRecordDao settingsDao;
    /**
     * Cache for getTaskDao.
     */
    public volatile HttpDnsUpdateTask taskDao;

    /** {@inheritDoc} */
    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
        // 4 is the schema version this delegate describes. The two hash strings passed after the
        // delegate are the identities RoomOpenHelper checks against room_master_table on open, and
        // the first must equal the value that createAllTables inserts.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
            @Override
            public final void createAllTables(final SupportSQLiteDatabase _db) {
                // Every TEXT column defaults to '' and several INTEGER columns default to 0, so an
                // insert that omits them stores empty values, not NULL. type, file_size, status,
                // error_code and sub_error_code are NOT NULL with no default, so every insert must
                // supply them. Any edit here needs the matching TableInfo.Column in
                // onValidateSchema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CloudIOFile` (`record_id` TEXT DEFAULT '', `module` TEXT DEFAULT '', `zone` TEXT DEFAULT '', `type` INTEGER NOT NULL, `file_uri` TEXT DEFAULT '', `md5` TEXT DEFAULT '', `cloud_id` TEXT DEFAULT '', `file_path` TEXT DEFAULT '', `share_info` TEXT DEFAULT '', `cache_uri` TEXT DEFAULT '', `thumb_info` TEXT DEFAULT '', `priority` INTEGER NOT NULL DEFAULT 0, `extra` TEXT DEFAULT '', `server_extra` TEXT DEFAULT '', `check_payload` TEXT DEFAULT '', `limit_type` INTEGER NOT NULL DEFAULT 0, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `file_size` INTEGER NOT NULL, `status` INTEGER NOT NULL, `slice_rule_id` TEXT DEFAULT '', `space_id` TEXT DEFAULT '', `io_url` TEXT DEFAULT '', `complete_url` TEXT DEFAULT '', `error_code` INTEGER NOT NULL, `sub_error_code` INTEGER NOT NULL, `error_msg` TEXT DEFAULT '', `update_time` INTEGER NOT NULL DEFAULT 0, `ignore_space_logic` INTEGER NOT NULL DEFAULT 0, `server_md5` TEXT DEFAULT '', `sub_download_type` INTEGER NOT NULL DEFAULT 0, `download_support_range` INTEGER NOT NULL DEFAULT 0, `user_route` TEXT DEFAULT '')");
                // rule_id is a TEXT primary key, so there is one row per rule id.
                // enable_encryption defaults to the literal false, and validation expects that
                // same default text.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CloudSliceRule` (`rule_id` TEXT NOT NULL DEFAULT '', `small_file_threshold` INTEGER NOT NULL, `enable_encryption` INTEGER NOT NULL DEFAULT false, `large_file_rules` TEXT DEFAULT '', `time` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`rule_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CloudKeyValue` (`cloudkey` TEXT NOT NULL DEFAULT '', `cloudvalue` TEXT DEFAULT '', PRIMARY KEY(`cloudkey`))");
                // The composite key (file_task_id, number) allows one row per numbered slice of a
                // task. For example, task 7 can hold slices 0, 1 and 2, but a second row for (7,
                // 1) breaks the key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CloudSliceFile` (`file_task_id` INTEGER NOT NULL, `size` INTEGER NOT NULL, `number` INTEGER NOT NULL, `chunk_size` INTEGER NOT NULL, `status` INTEGER NOT NULL DEFAULT 0, `error_code` INTEGER NOT NULL DEFAULT 0, `error_msg` TEXT DEFAULT '', PRIMARY KEY(`file_task_id`, `number`))");
                // _key is the only key column and has no default, so every record needs an
                // explicit key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CloudTransferRecordEntity` (`_key` TEXT NOT NULL, `transfer_type` INTEGER NOT NULL, `file_size` INTEGER NOT NULL DEFAULT 0, `data` INTEGER NOT NULL, `success_count` INTEGER NOT NULL, `fail_count` INTEGER NOT NULL, PRIMARY KEY(`_key`))");
                // track_content is the only column in this table that may be NULL with no default.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CloudTrackEntity` (`track_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `track_content` TEXT, `track_type` INTEGER NOT NULL)");
                // room_master_table holds a single row with id 42 that stores the identity hash.
                // INSERT OR REPLACE keeps it at one row even if this runs again.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3e0a4a988fcaca9080953e0a52af299a')");
            }

            @Override
            public final void dropAllTables(final SupportSQLiteDatabase _db) {
                // Drops use IF EXISTS, so a missing table does not abort the rest of the drops.
                _db.execSQL("DROP TABLE IF EXISTS `CloudIOFile`");
                _db.execSQL("DROP TABLE IF EXISTS `CloudSliceRule`");
                _db.execSQL("DROP TABLE IF EXISTS `CloudKeyValue`");
                _db.execSQL("DROP TABLE IF EXISTS `CloudSliceFile`");
                _db.execSQL("DROP TABLE IF EXISTS `CloudTransferRecordEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `CloudTrackEntity`");
                // A null mCallbacks gives size 0 and skips the loop. Callbacks hear about the
                // destructive migration only after every table is gone.
                final int _size = CloudPublicBase_Impl.this.mCallbacks != null ? CloudPublicBase_Impl.this.mCallbacks.size() : 0;
                for (int _i = 0; _i < _size; _i++) {
                    ((RoomDatabase.Callback) CloudPublicBase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                }
            }

            @Override
            public final void onCreate(final SupportSQLiteDatabase _db) {
                // Only forwards onCreate to the registered callbacks. The tables themselves come
                // from createAllTables.
                final int _size = CloudPublicBase_Impl.this.mCallbacks != null ? CloudPublicBase_Impl.this.mCallbacks.size() : 0;
                for (int _i = 0; _i < _size; _i++) {
                    ((RoomDatabase.Callback) CloudPublicBase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                }
            }

            @Override
            public final void onOpen(final SupportSQLiteDatabase _db) {
                // mDatabase is set first so that invalidation tracker setup and any callback that
                // queries through this database see the open connection.
                CloudPublicBase_Impl.this.mDatabase = _db;
                // The tracker is initialised before user callbacks run, so writes made in an
                // onOpen callback can already be observed.
                CloudPublicBase_Impl.this.internalInitInvalidationTracker(_db);
                final int _size = CloudPublicBase_Impl.this.mCallbacks != null ? CloudPublicBase_Impl.this.mCallbacks.size() : 0;
                for (int _i = 0; _i < _size; _i++) {
                    ((RoomDatabase.Callback) CloudPublicBase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                }
            }

            @Override
            public final void onPreMigrate(final SupportSQLiteDatabase _db) {
                // Removes Room's FTS sync triggers before any migration step runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Nothing is needed after migration. Validation follows through onValidateSchema.
            @Override
            public final void onPostMigrate(final SupportSQLiteDatabase _db) {
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
                // Tables are checked in a fixed order, and the first mismatch returns at once
                // without checking the rest. The capacity 32 equals the number of CloudIOFile
                // columns added below.
                final HashMap<String, TableInfo.Column> _columnsCloudIOFile = new HashMap<String, TableInfo.Column>(32);
                // Column arguments are name, affinity, notNull, primary-key position (0 means not
                // in the key), default SQL text and a source marker. Here record_id is TEXT,
                // nullable, not a key column, with default ''.
                _columnsCloudIOFile.put("record_id", new TableInfo.Column("record_id", "TEXT", false, 0, "''", 1));
                _columnsCloudIOFile.put("module", new TableInfo.Column("module", "TEXT", false, 0, "''", 1));
                _columnsCloudIOFile.put("zone", new TableInfo.Column("zone", "TEXT", false, 0, "''", 1));
                _columnsCloudIOFile.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                _columnsCloudIOFile.put("file_uri", new TableInfo.Column("file_uri", "TEXT", false, 0, "''", 1));
                _columnsCloudIOFile.put("md5", new TableInfo.Column("md5", "TEXT", false, 0, "''", 1));
                _columnsCloudIOFile.put("cloud_id", new TableInfo.Column("cloud_id", "TEXT", false, 0, "''", 1));
                _columnsCloudIOFile.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, "''", 1));
                _columnsCloudIOFile.put("share_info", new TableInfo.Column("share_info", "TEXT", false, 0, "''", 1));
                _columnsCloudIOFile.put("cache_uri", new TableInfo.Column("cache_uri", "TEXT", false, 0, "''", 1));
                _columnsCloudIOFile.put("thumb_info", new TableInfo.Column("thumb_info", "TEXT", false, 0, "''", 1));
                _columnsCloudIOFile.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, "0", 1));
                _columnsCloudIOFile.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, "''", 1));
                _columnsCloudIOFile.put("server_extra", new TableInfo.Column("server_extra", "TEXT", false, 0, "''", 1));
                _columnsCloudIOFile.put("check_payload", new TableInfo.Column("check_payload", "TEXT", false, 0, "''", 1));
                _columnsCloudIOFile.put("limit_type", new TableInfo.Column("limit_type", "INTEGER", true, 0, "0", 1));
                // _id is key position 1 and the only key column, which matches INTEGER PRIMARY KEY
                // AUTOINCREMENT in the CREATE statement.
                _columnsCloudIOFile.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                _columnsCloudIOFile.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, null, 1));
                _columnsCloudIOFile.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                _columnsCloudIOFile.put("slice_rule_id", new TableInfo.Column("slice_rule_id", "TEXT", false, 0, "''", 1));
                _columnsCloudIOFile.put("space_id", new TableInfo.Column("space_id", "TEXT", false, 0, "''", 1));
                _columnsCloudIOFile.put("io_url", new TableInfo.Column("io_url", "TEXT", false, 0, "''", 1));
                _columnsCloudIOFile.put("complete_url", new TableInfo.Column("complete_url", "TEXT", false, 0, "''", 1));
                _columnsCloudIOFile.put("error_code", new TableInfo.Column("error_code", "INTEGER", true, 0, null, 1));
                _columnsCloudIOFile.put("sub_error_code", new TableInfo.Column("sub_error_code", "INTEGER", true, 0, null, 1));
                _columnsCloudIOFile.put("error_msg", new TableInfo.Column("error_msg", "TEXT", false, 0, "''", 1));
                _columnsCloudIOFile.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, "0", 1));
                _columnsCloudIOFile.put("ignore_space_logic", new TableInfo.Column("ignore_space_logic", "INTEGER", true, 0, "0", 1));
                _columnsCloudIOFile.put("server_md5", new TableInfo.Column("server_md5", "TEXT", false, 0, "''", 1));
                _columnsCloudIOFile.put("sub_download_type", new TableInfo.Column("sub_download_type", "INTEGER", true, 0, "0", 1));
                _columnsCloudIOFile.put("download_support_range", new TableInfo.Column("download_support_range", "INTEGER", true, 0, "0", 1));
                _columnsCloudIOFile.put("user_route", new TableInfo.Column("user_route", "TEXT", false, 0, "''", 1));
                // Empty sets mean no foreign keys or indices are expected. An index added only in
                // SQL would make the comparison fail.
                final HashSet _foreignKeysCloudIOFile = new HashSet<>(0);
                final HashSet _indicesCloudIOFile = new HashSet<>(0);
                final TableInfo _infoCloudIOFile = new TableInfo("CloudIOFile", _columnsCloudIOFile, _foreignKeysCloudIOFile, _indicesCloudIOFile);
                // Reads the table's actual columns, keys and indices from the open file so they
                // can be compared with the expectation built above.
                final TableInfo _existingCloudIOFile = TableInfo.read(_db, "CloudIOFile");
                if (!_infoCloudIOFile.equals(_existingCloudIOFile)) {
                    // The label names the entity class and table, and
                    // StringUtils2.describeMismatch turns the expected and found TableInfo into
                    // the failure message. Returning false stops validation for the remaining
                    // tables.
                    return new RoomOpenHelper.ValidationResult(false, StringUtils2.describeMismatch("CloudIOFile(com.heytap.cloudkit.libsync.service.CloudIOFile).\n Expected:\n",
                            _infoCloudIOFile, "\n Found:\n", _existingCloudIOFile));
                }
                final HashMap<String, TableInfo.Column> _columnsCloudSliceRule = new HashMap<String, TableInfo.Column>(5);
                _columnsCloudSliceRule.put("rule_id", new TableInfo.Column("rule_id", "TEXT", true, 1, "''", 1));
                _columnsCloudSliceRule.put("small_file_threshold", new TableInfo.Column("small_file_threshold", "INTEGER", true, 0, null, 1));
                // The default is compared as text, so it must stay "false" to match the CREATE
                // statement.
                _columnsCloudSliceRule.put("enable_encryption", new TableInfo.Column("enable_encryption", "INTEGER", true, 0, "false", 1));
                _columnsCloudSliceRule.put("large_file_rules", new TableInfo.Column("large_file_rules", "TEXT", false, 0, "''", 1));
                _columnsCloudSliceRule.put("time", new TableInfo.Column("time", "INTEGER", true, 0, "0", 1));
                final HashSet _foreignKeysCloudSliceRule = new HashSet<>(0);
                final HashSet _indicesCloudSliceRule = new HashSet<>(0);
                final TableInfo _infoCloudSliceRule = new TableInfo("CloudSliceRule", _columnsCloudSliceRule, _foreignKeysCloudSliceRule, _indicesCloudSliceRule);
                final TableInfo _existingCloudSliceRule = TableInfo.read(_db, "CloudSliceRule");
                if (!_infoCloudSliceRule.equals(_existingCloudSliceRule)) {
                    return new RoomOpenHelper.ValidationResult(false, StringUtils2.describeMismatch("CloudSliceRule(com.heytap.cloudkit.libcommon.db.io.CloudSliceRule).\n Expected:\n",
                            _infoCloudSliceRule, "\n Found:\n", _existingCloudSliceRule));
                }
                final HashMap<String, TableInfo.Column> _columnsCloudKeyValue = new HashMap<String, TableInfo.Column>(2);
                // cloudkey is NOT NULL key position 1, yet it still carries the '' default from
                // the SQL.
                _columnsCloudKeyValue.put("cloudkey", new TableInfo.Column("cloudkey", "TEXT", true, 1, "''", 1));
                _columnsCloudKeyValue.put("cloudvalue", new TableInfo.Column("cloudvalue", "TEXT", false, 0, "''", 1));
                final HashSet _foreignKeysCloudKeyValue = new HashSet<>(0);
                final HashSet _indicesCloudKeyValue = new HashSet<>(0);
                final TableInfo _infoCloudKeyValue = new TableInfo("CloudKeyValue", _columnsCloudKeyValue, _foreignKeysCloudKeyValue, _indicesCloudKeyValue);
                final TableInfo _existingCloudKeyValue = TableInfo.read(_db, "CloudKeyValue");
                if (!_infoCloudKeyValue.equals(_existingCloudKeyValue)) {
                    return new RoomOpenHelper.ValidationResult(false, StringUtils2.describeMismatch("CloudKeyValue(com.heytap.cloudkit.libcommon.db.kv.CloudKeyValue).\n Expected:\n",
                            _infoCloudKeyValue, "\n Found:\n", _existingCloudKeyValue));
                }
                final HashMap<String, TableInfo.Column> _columnsCloudSliceFile = new HashMap<String, TableInfo.Column>(7);
                // file_task_id is key position 1 and number (below) is position 2. Swapping the
                // positions would no longer match PRIMARY KEY(file_task_id, number).
                _columnsCloudSliceFile.put("file_task_id", new TableInfo.Column("file_task_id", "INTEGER", true, 1, null, 1));
                _columnsCloudSliceFile.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
                _columnsCloudSliceFile.put("number", new TableInfo.Column("number", "INTEGER", true, 2, null, 1));
                _columnsCloudSliceFile.put("chunk_size", new TableInfo.Column("chunk_size", "INTEGER", true, 0, null, 1));
                _columnsCloudSliceFile.put("status", new TableInfo.Column("status", "INTEGER", true, 0, "0", 1));
                _columnsCloudSliceFile.put("error_code", new TableInfo.Column("error_code", "INTEGER", true, 0, "0", 1));
                _columnsCloudSliceFile.put("error_msg", new TableInfo.Column("error_msg", "TEXT", false, 0, "''", 1));
                final HashSet _foreignKeysCloudSliceFile = new HashSet<>(0);
                final HashSet _indicesCloudSliceFile = new HashSet<>(0);
                final TableInfo _infoCloudSliceFile = new TableInfo("CloudSliceFile", _columnsCloudSliceFile, _foreignKeysCloudSliceFile, _indicesCloudSliceFile);
                final TableInfo _existingCloudSliceFile = TableInfo.read(_db, "CloudSliceFile");
                if (!_infoCloudSliceFile.equals(_existingCloudSliceFile)) {
                    return new RoomOpenHelper.ValidationResult(false, StringUtils2.describeMismatch("CloudSliceFile(com.heytap.cloudkit.libcommon.db.io.CloudSliceFile).\n Expected:\n",
                            _infoCloudSliceFile, "\n Found:\n", _existingCloudSliceFile));
                }
                final HashMap<String, TableInfo.Column> _columnsCloudTransferRecordEntity = new HashMap<String, TableInfo.Column>(6);
                // _key has a null default because the SQL gives it none.
                _columnsCloudTransferRecordEntity.put("_key", new TableInfo.Column("_key", "TEXT", true, 1, null, 1));
                _columnsCloudTransferRecordEntity.put("transfer_type", new TableInfo.Column("transfer_type", "INTEGER", true, 0, null, 1));
                _columnsCloudTransferRecordEntity.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, "0", 1));
                _columnsCloudTransferRecordEntity.put("data", new TableInfo.Column("data", "INTEGER", true, 0, null, 1));
                _columnsCloudTransferRecordEntity.put("success_count", new TableInfo.Column("success_count", "INTEGER", true, 0, null, 1));
                _columnsCloudTransferRecordEntity.put("fail_count", new TableInfo.Column("fail_count", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysCloudTransferRecordEntity = new HashSet<>(0);
                final HashSet _indicesCloudTransferRecordEntity = new HashSet<>(0);
                final TableInfo _infoCloudTransferRecordEntity = new TableInfo("CloudTransferRecordEntity", _columnsCloudTransferRecordEntity, _foreignKeysCloudTransferRecordEntity, _indicesCloudTransferRecordEntity);
                final TableInfo _existingCloudTransferRecordEntity = TableInfo.read(_db, "CloudTransferRecordEntity");
                if (!_infoCloudTransferRecordEntity.equals(_existingCloudTransferRecordEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, StringUtils2.describeMismatch("CloudTransferRecordEntity(com.heytap.cloudkit.libcommon.db.io.CloudTransferRecordEntity).\n Expected:\n",
                            _infoCloudTransferRecordEntity, "\n Found:\n", _existingCloudTransferRecordEntity));
                }
                final HashMap<String, TableInfo.Column> _columnsCloudTrackEntity = new HashMap<String, TableInfo.Column>(3);
                _columnsCloudTrackEntity.put("track_id", new TableInfo.Column("track_id", "INTEGER", true, 1, null, 1));
                // A null default with notNull false matches the bare TEXT column in the SQL.
                _columnsCloudTrackEntity.put("track_content", new TableInfo.Column("track_content", "TEXT", false, 0, null, 1));
                _columnsCloudTrackEntity.put("track_type", new TableInfo.Column("track_type", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysCloudTrackEntity = new HashSet<>(0);
                final HashSet _indicesCloudTrackEntity = new HashSet<>(0);
                final TableInfo _infoCloudTrackEntity = new TableInfo("CloudTrackEntity", _columnsCloudTrackEntity, _foreignKeysCloudTrackEntity, _indicesCloudTrackEntity);
                final TableInfo _existingCloudTrackEntity = TableInfo.read(_db, "CloudTrackEntity");
                if (!_infoCloudTrackEntity.equals(_existingCloudTrackEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, StringUtils2.describeMismatch("CloudTrackEntity(com.heytap.cloudkit.libcommon.db.track.CloudTrackEntity).\n Expected:\n",
                            _infoCloudTrackEntity, "\n Found:\n", _existingCloudTrackEntity));
                }
                // Reached only when all six tables compared equal.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "3e0a4a988fcaca9080953e0a52af299a", "be413e246b0da32368c1837ba92b47c6");
        // The helper configuration gets the context and file name from Room's config, plus the
        // RoomOpenHelper built above as its callback.
        final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
        _sqliteConfigBuilder.name(config.name);
        _sqliteConfigBuilder.callback(_openCallback);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
        // The cast requires the configured factory to be a FrameworkSQLiteOpenHelperFactory; any
        // other factory type throws ClassCastException here.
        final SupportSQLiteOpenHelper _helper = ((FrameworkSQLiteOpenHelperFactory) config.sqliteOpenHelperFactory).create(_sqliteConfig);
        return _helper;
    }

    /** {@inheritDoc} */
    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty: no FTS shadow tables and no views are tracked. Only the six listed
        // tables raise invalidation notices.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CloudIOFile", "CloudSliceRule", "CloudKeyValue", "CloudSliceFile", "CloudTransferRecordEntity", "CloudTrackEntity");
    }

    /** {@inheritDoc} */
    @Override
    public final void clearAllTables() {
        // Rejects calls from the main thread, because the deletes, checkpoint and VACUUM below all
        // do blocking disk work.
        super.assertNotMainThread();
        // The database is opened before the try, so a failure to open it skips the finally block
        // entirely.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All six deletes share one transaction. If any DELETE throws,
            // setTransactionSuccessful is skipped and endTransaction rolls every table back.
            super.beginTransaction();
            // The delete order carries no constraint, since validation expects no foreign keys
            // between these tables.
            _db.execSQL("DELETE FROM `CloudIOFile`");
            _db.execSQL("DELETE FROM `CloudSliceRule`");
            _db.execSQL("DELETE FROM `CloudKeyValue`");
            _db.execSQL("DELETE FROM `CloudSliceFile`");
            _db.execSQL("DELETE FROM `CloudTransferRecordEntity`");
            _db.execSQL("DELETE FROM `CloudTrackEntity`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs only after endTransaction, and runs on failure too. A FULL checkpoint copies
            // write-ahead log pages into the main file; the cursor is closed at once because its
            // rows are unused.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM runs only when no outer transaction is still open. It rewrites the file to
            // drop the freed pages.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public final CloudIOFileDao getCloudIOFileDao() {
        // Fast path without the lock once the DAO exists.
        if (this.ioFileDao != null) {
            return this.ioFileDao;
        } else {
            synchronized (this) {
                // Checked again inside the lock, so two threads that both saw null build only one
                // object.
                if (this.ioFileDao == null) {
                    this.ioFileDao = new CloudFileDaoImpl2(this);
                }
                return this.ioFileDao;
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public final HttpDnsUpdateTask getTaskDao() {
        // Same double-checked caching as getCloudIOFileDao.
        if (this.taskDao != null) {
            return this.taskDao;
        } else {
            synchronized (this) {
                if (this.taskDao == null) {
                    // Built with this database and the argument 3, passed through unchanged.
                    this.taskDao = new HttpDnsUpdateTask(this, 3);
                }
                return this.taskDao;
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public final CloudSliceDao getRecordDao() {
        // Returns the CloudSliceFileDaoImpl cached in recordDao, built once under the lock.
        if (this.recordDao != null) {
            return this.recordDao;
        } else {
            synchronized (this) {
                if (this.recordDao == null) {
                    this.recordDao = new CloudSliceFileDaoImpl(this);
                }
                return this.recordDao;
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public final TransferRecordDao getSettingsDao() {
        // Same double-checked caching, with settingsDao as the cache.
        if (this.settingsDao != null) {
            return this.settingsDao;
        } else {
            synchronized (this) {
                if (this.settingsDao == null) {
                    // Built with this database and the argument 2, passed through unchanged.
                    this.settingsDao = new TransferRecordDao(this, 2);
                }
                return this.settingsDao;
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public final CloudSliceRuleDao getCloudSettings() {
        // Returns the CloudSliceRuleDao cached in transferRecordDao, built once under the lock.
        if (this.transferRecordDao != null) {
            return this.transferRecordDao;
        } else {
            synchronized (this) {
                if (this.transferRecordDao == null) {
                    this.transferRecordDao = new CloudSliceRuleDao(this);
                }
                return this.transferRecordDao;
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public final TrackDaoImpl getCloudConfigProvider() {
        // Returns the TrackDaoImpl cached in trackDao, built once under the lock.
        if (this.trackDao != null) {
            return this.trackDao;
        } else {
            synchronized (this) {
                if (this.trackDao == null) {
                    this.trackDao = new TrackDaoImpl(this);
                }
                return this.trackDao;
            }
        }
    }
}

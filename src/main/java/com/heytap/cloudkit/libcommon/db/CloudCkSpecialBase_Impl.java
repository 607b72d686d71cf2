/*
 * Room database implementation over four tables: CloudIOFile, CloudKeyValue, CloudSliceFile and
 * CloudTransferRecordEntity. createOpenHelper wraps a RoomOpenHelper in the framework SQLite
 * helper; its delegate creates, drops, opens and validates those tables at schema version 2.
 * clearAllTables empties the same four tables in one transaction and then compacts the file, and
 * the invalidation tracker watches those same table names. Four getters each build one DAO lazily
 * and cache it in a volatile field, so every caller of this database instance shares that DAO.
 */
package com.heytap.cloudkit.libcommon.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import com.jalrovik.cloudslice.CloudFileDaoImpl;
import com.jalrovik.cloudslice.CloudIOFileDao;
import com.jalrovik.cloudslice.CloudSliceDao;
import com.jalrovik.cloudslice.CloudSliceDaoImpl;
import com.jalrovik.cloudslice.TransferRecordDao;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import com.jalrovik.dialog.CallbackHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;
import com.jalrovik.notification.HttpDnsUpdateTask;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import com.jalrovik.text.StringUtils2;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Every DAO built here receives this instance, so all of them share its open helper, transactions
 * and invalidation tracker.
 */
public final class CloudCkSpecialBase_Impl extends CloudCkSpecialBase {

    /**
     * Cache for getTaskDao. It is volatile so the unlocked first read in the getter never sees a
     * half-built object; it stays null until the first call.
     */
    public volatile HttpDnsUpdateTask ioFileDao;

    /**
     * Cache for getCloudIOFileDao, filled on first call under the same locking scheme.
     */
    public volatile CloudFileDaoImpl keyValueDao;

    /**
     * Cache for getRecordDao.
     */
    public volatile CloudSliceDaoImpl sliceFileDao;

    /**
     * Cache for getSettingsDao.
     */
    public volatile TransferRecordDao transferRecordDao;

    @Override
    public final void clearAllTables() {
        // Room forbids this on the main thread, and this line enforces that before any SQL runs.
        super.assertNotMainThread();
        // The handle is fetched before the try, so the finally block can always use it for the
        // checkpoint and VACUUM.
        final SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // All four DELETEs run in one transaction, so a failure part way leaves every table as
            // it was rather than partly cleared.
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `CloudIOFile`");
            writableDatabase.execSQL("DELETE FROM `CloudKeyValue`");
            writableDatabase.execSQL("DELETE FROM `CloudSliceFile`");
            writableDatabase.execSQL("DELETE FROM `CloudTransferRecordEntity`");
            // Without this mark, endTransaction in the finally block rolls back all four deletes.
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full WAL checkpoint copies pending pages into the main file before VACUUM rebuilds
            // it. The returned cursor is closed at once because only the side effect matters.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, which is why it comes after endTransaction;
            // it runs only when no outer transaction is still open.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean no shadow tables and no views. Only the four listed tables
        // notify observers, so a new entity table must also be added here.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "CloudIOFile", "CloudKeyValue", "CloudSliceFile", "CloudTransferRecordEntity");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 2 is the schema version. RoomOpenHelper compares it with the stored version to pick
        // create, migrate or destructive drop.
        final RoomOpenHelper onCreate = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase database) {
                // Each column's type, NOT NULL flag, default and key position must match the
                // CloudIOFile entry built in onValidateSchema, or validation reports a mismatch.
                // IF NOT EXISTS makes a repeat run harmless.
                database.execSQL("CREATE TABLE IF NOT EXISTS `CloudIOFile` (`record_id` TEXT DEFAULT '', `module` TEXT DEFAULT '', `zone` TEXT DEFAULT '', `type` INTEGER NOT NULL, `file_uri` TEXT DEFAULT '', `md5` TEXT DEFAULT '', `cloud_id` TEXT DEFAULT '', `file_path` TEXT DEFAULT '', `share_info` TEXT DEFAULT '', `cache_uri` TEXT DEFAULT '', `thumb_info` TEXT DEFAULT '', `priority` INTEGER NOT NULL DEFAULT 0, `extra` TEXT DEFAULT '', `server_extra` TEXT DEFAULT '', `check_payload` TEXT DEFAULT '', `limit_type` INTEGER NOT NULL DEFAULT 0, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `file_size` INTEGER NOT NULL, `status` INTEGER NOT NULL, `slice_rule_id` TEXT DEFAULT '', `space_id` TEXT DEFAULT '', `io_url` TEXT DEFAULT '', `complete_url` TEXT DEFAULT '', `error_code` INTEGER NOT NULL, `sub_error_code` INTEGER NOT NULL, `error_msg` TEXT DEFAULT '', `update_time` INTEGER NOT NULL DEFAULT 0, `ignore_space_logic` INTEGER NOT NULL DEFAULT 0, `server_md5` TEXT DEFAULT '', `sub_download_type` INTEGER NOT NULL DEFAULT 0, `download_support_range` INTEGER NOT NULL DEFAULT 0, `user_route` TEXT DEFAULT '')");
                database.execSQL("CREATE TABLE IF NOT EXISTS `CloudKeyValue` (`cloudkey` TEXT NOT NULL DEFAULT '', `cloudvalue` TEXT DEFAULT '', PRIMARY KEY(`cloudkey`))");
                // The composite key (file_task_id, number) allows one row per numbered slice of a
                // task. A second insert of the same pair hits the key constraint.
                database.execSQL("CREATE TABLE IF NOT EXISTS `CloudSliceFile` (`file_task_id` INTEGER NOT NULL, `size` INTEGER NOT NULL, `number` INTEGER NOT NULL, `chunk_size` INTEGER NOT NULL, `status` INTEGER NOT NULL DEFAULT 0, `error_code` INTEGER NOT NULL DEFAULT 0, `error_msg` TEXT DEFAULT '', PRIMARY KEY(`file_task_id`, `number`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS `CloudTransferRecordEntity` (`_key` TEXT NOT NULL, `transfer_type` INTEGER NOT NULL, `file_size` INTEGER NOT NULL DEFAULT 0, `data` INTEGER NOT NULL, `success_count` INTEGER NOT NULL, `fail_count` INTEGER NOT NULL, PRIMARY KEY(`_key`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 holds the identity string that RoomOpenHelper checks against the first
                // string given to its constructor. INSERT OR REPLACE keeps a single row in that
                // table.
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \'7999c3ed1c4cc084f34886c910feeff8\')");
            }
            @Override
            public final void dropAllTables(final SupportSQLiteDatabase supportDatabase) {
                // Runs when the version changes with no migration path and destructive fallback is
                // allowed. IF EXISTS keeps it working on a partly built schema.
                supportDatabase.execSQL("DROP TABLE IF EXISTS `CloudIOFile`");
                supportDatabase.execSQL("DROP TABLE IF EXISTS `CloudKeyValue`");
                supportDatabase.execSQL("DROP TABLE IF EXISTS `CloudSliceFile`");
                supportDatabase.execSQL("DROP TABLE IF EXISTS `CloudTransferRecordEntity`");
                // mCallbacks may be null when no callbacks were registered, so the loop is
                // guarded. Callbacks run after the drop, in registration order.
                if (mCallbacks != null) {
                    final int size = mCallbacks.size();
                    for (int i = 0; i < size; ++i) {
                        mCallbacks.get(i).onDestructiveMigration(supportDatabase);
                    }
                }
            }
            @Override
            public final void onCreate(final SupportSQLiteDatabase supportDatabase) {
                // Runs once, right after createAllTables on a brand-new file, and forwards to each
                // registered callback in order.
                if (mCallbacks != null) {
                    final int size = mCallbacks.size();
                    for (int i = 0; i < size; ++i) {
                        mCallbacks.get(i).onCreate(supportDatabase);
                    }
                }
            }
            @Override
            public final void onOpen(final SupportSQLiteDatabase supportDatabase) {
                // mDatabase and the invalidation tracker are set up before any user callback runs,
                // so a callback that queries or observes sees a working database.
                mDatabase = supportDatabase;
                internalInitInvalidationTracker(supportDatabase);
                if (mCallbacks != null) {
                    final int size = mCallbacks.size();
                    for (int i = 0; i < size; ++i) {
                        mCallbacks.get(i).onOpen(supportDatabase);
                    }
                }
            }
            @Override
            public final void onPostMigrate(final SupportSQLiteDatabase supportDatabase) {
            }
            @Override
            public final void onPreMigrate(final SupportSQLiteDatabase supportDatabase) {
                // FTS sync triggers are removed before migrations run, so that migration SQL does
                // not fire them.
                DBUtil.dropFtsSyncTriggers(supportDatabase);
            }
            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase supportDatabase) {
                // The map is sized for the 32 columns of CloudIOFile. Each Column takes name,
                // type, NOT NULL flag, primary-key position (0 means not in the key) and default
                // value. For example, _id has position 1 and no default, matching its INTEGER
                // PRIMARY KEY AUTOINCREMENT NOT NULL declaration.
                final HashMap<String, TableInfo.Column> obj = new HashMap<String, TableInfo.Column>(32);
                obj.put("record_id", new TableInfo.Column("record_id", "TEXT", false, 0, "''", 1));
                obj.put("module", new TableInfo.Column("module", "TEXT", false, 0, "''", 1));
                obj.put("zone", new TableInfo.Column("zone", "TEXT", false, 0, "''", 1));
                obj.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                obj.put("file_uri", new TableInfo.Column("file_uri", "TEXT", false, 0, "''", 1));
                obj.put("md5", new TableInfo.Column("md5", "TEXT", false, 0, "''", 1));
                obj.put("cloud_id", new TableInfo.Column("cloud_id", "TEXT", false, 0, "''", 1));
                obj.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, "''", 1));
                obj.put("share_info", new TableInfo.Column("share_info", "TEXT", false, 0, "''", 1));
                obj.put("cache_uri", new TableInfo.Column("cache_uri", "TEXT", false, 0, "''", 1));
                obj.put("thumb_info", new TableInfo.Column("thumb_info", "TEXT", false, 0, "''", 1));
                obj.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, "0", 1));
                obj.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, "''", 1));
                obj.put("server_extra", new TableInfo.Column("server_extra", "TEXT", false, 0, "''", 1));
                obj.put("check_payload", new TableInfo.Column("check_payload", "TEXT", false, 0, "''", 1));
                obj.put("limit_type", new TableInfo.Column("limit_type", "INTEGER", true, 0, "0", 1));
                obj.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                obj.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, null, 1));
                obj.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                obj.put("slice_rule_id", new TableInfo.Column("slice_rule_id", "TEXT", false, 0, "''", 1));
                obj.put("space_id", new TableInfo.Column("space_id", "TEXT", false, 0, "''", 1));
                obj.put("io_url", new TableInfo.Column("io_url", "TEXT", false, 0, "''", 1));
                obj.put("complete_url", new TableInfo.Column("complete_url", "TEXT", false, 0, "''", 1));
                obj.put("error_code", new TableInfo.Column("error_code", "INTEGER", true, 0, null, 1));
                obj.put("sub_error_code", new TableInfo.Column("sub_error_code", "INTEGER", true, 0, null, 1));
                obj.put("error_msg", new TableInfo.Column("error_msg", "TEXT", false, 0, "''", 1));
                obj.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, "0", 1));
                obj.put("ignore_space_logic", new TableInfo.Column("ignore_space_logic", "INTEGER", true, 0, "0", 1));
                obj.put("server_md5", new TableInfo.Column("server_md5", "TEXT", false, 0, "''", 1));
                obj.put("sub_download_type", new TableInfo.Column("sub_download_type", "INTEGER", true, 0, "0", 1));
                obj.put("download_support_range", new TableInfo.Column("download_support_range", "INTEGER", true, 0, "0", 1));
                // The last column goes through CallbackHelper.putAndNewSet, and its result becomes
                // the table's foreign-key set. The next empty set stands for no indices.
                final HashSet set = CallbackHelper.putAndNewSet(obj, "user_route", new TableInfo.Column("user_route", "TEXT", false, 0, "''", 1), 0);
                final HashSet set2 = new HashSet<>(0);
                final TableInfo tableInfo = new TableInfo("CloudIOFile", obj, set, set2);
                // TableInfo.read builds the actual layout from the live file. equals compares it
                // field by field with the expected layout above.
                final TableInfo read = TableInfo.read(supportDatabase, "CloudIOFile");
                if (!tableInfo.equals(read)) {
                    // Checking stops at the first table that differs. The message pairs the
                    // expected and found layouts, so a missing or retyped column shows up in its
                    // Expected/Found text.
                    return new RoomOpenHelper.ValidationResult(false, StringUtils2.describeMismatch("CloudIOFile(com.heytap.cloudkit.libsync.service.CloudIOFile).\n Expected:\n", tableInfo, "\n Found:\n", read));
                }
                final HashMap<String, TableInfo.Column> obj2 = new HashMap<String, TableInfo.Column>(2);
                // cloudkey is key position 1 and NOT NULL, so each key string maps to at most one
                // value row.
                obj2.put("cloudkey", new TableInfo.Column("cloudkey", "TEXT", true, 1, "''", 1));
                final HashSet set3 = CallbackHelper.putAndNewSet(obj2, "cloudvalue", new TableInfo.Column("cloudvalue", "TEXT", false, 0, "''", 1), 0);
                final HashSet set4 = new HashSet<>(0);
                final TableInfo tableInfo2 = new TableInfo("CloudKeyValue", obj2, set3, set4);
                final TableInfo read2 = TableInfo.read(supportDatabase, "CloudKeyValue");
                if (!tableInfo2.equals(read2)) {
                    return new RoomOpenHelper.ValidationResult(false, StringUtils2.describeMismatch("CloudKeyValue(com.heytap.cloudkit.libcommon.db.kv.CloudKeyValue).\n Expected:\n", tableInfo2, "\n Found:\n", read2));
                }
                final HashMap<String, TableInfo.Column> obj3 = new HashMap<String, TableInfo.Column>(7);
                obj3.put("file_task_id", new TableInfo.Column("file_task_id", "INTEGER", true, 1, null, 1));
                obj3.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
                // Position 2 makes number the second part of the composite key after file_task_id.
                // This matches PRIMARY KEY(file_task_id, number) in createAllTables.
                obj3.put("number", new TableInfo.Column("number", "INTEGER", true, 2, null, 1));
                obj3.put("chunk_size", new TableInfo.Column("chunk_size", "INTEGER", true, 0, null, 1));
                obj3.put("status", new TableInfo.Column("status", "INTEGER", true, 0, "0", 1));
                obj3.put("error_code", new TableInfo.Column("error_code", "INTEGER", true, 0, "0", 1));
                final HashSet set5 = CallbackHelper.putAndNewSet(obj3, "error_msg", new TableInfo.Column("error_msg", "TEXT", false, 0, "''", 1), 0);
                final HashSet set6 = new HashSet<>(0);
                final TableInfo tableInfo3 = new TableInfo("CloudSliceFile", obj3, set5, set6);
                final TableInfo read3 = TableInfo.read(supportDatabase, "CloudSliceFile");
                if (!tableInfo3.equals(read3)) {
                    return new RoomOpenHelper.ValidationResult(false, StringUtils2.describeMismatch("CloudSliceFile(com.heytap.cloudkit.libcommon.db.io.CloudSliceFile).\n Expected:\n", tableInfo3, "\n Found:\n", read3));
                }
                final HashMap<String, TableInfo.Column> obj4 = new HashMap<String, TableInfo.Column>(6);
                // _key is the sole primary key; the other five columns carry no key position.
                obj4.put("_key", new TableInfo.Column("_key", "TEXT", true, 1, null, 1));
                obj4.put("transfer_type", new TableInfo.Column("transfer_type", "INTEGER", true, 0, null, 1));
                obj4.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, "0", 1));
                obj4.put("data", new TableInfo.Column("data", "INTEGER", true, 0, null, 1));
                obj4.put("success_count", new TableInfo.Column("success_count", "INTEGER", true, 0, null, 1));
                final HashSet set7 = CallbackHelper.putAndNewSet(obj4, "fail_count", new TableInfo.Column("fail_count", "INTEGER", true, 0, null, 1), 0);
                final HashSet set8 = new HashSet<>(0);
                final TableInfo tableInfo4 = new TableInfo("CloudTransferRecordEntity", obj4, set7, set8);
                final TableInfo read4 = TableInfo.read(supportDatabase, "CloudTransferRecordEntity");
                if (!tableInfo4.equals(read4)) {
                    return new RoomOpenHelper.ValidationResult(false, StringUtils2.describeMismatch("CloudTransferRecordEntity(com.heytap.cloudkit.libcommon.db.io.CloudTransferRecordEntity).\n Expected:\n", tableInfo4, "\n Found:\n", read4));
                }
                // Only reached when all four tables match. A null message signals success.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "7999c3ed1c4cc084f34886c910feeff8", "d11ccfb34d6647af47cafebd68c9c579");
        // The support configuration carries only context, name and the RoomOpenHelper as callback,
        // so all create, upgrade and open events route through the delegate above.
        final SupportSQLiteOpenHelper.Configuration.Builder supportDatabaseConfigurationBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        supportDatabaseConfigurationBuilder.name(configuration.name);
        supportDatabaseConfigurationBuilder.callback(onCreate);
        // The cast requires the configured factory to be FrameworkSQLiteOpenHelperFactory; any
        // other factory type throws ClassCastException here.
        return ((FrameworkSQLiteOpenHelperFactory) configuration.sqliteOpenHelperFactory).create(supportDatabaseConfigurationBuilder.build());
    }

    @Override
    public final CloudIOFileDao getCloudIOFileDao() {
        // Fast path: once the cached field is set, every later call returns it without taking the
        // lock.
        if (this.keyValueDao != null) {
            return this.keyValueDao;
        }
        synchronized (this) {
            // This second check inside the lock stops two threads that both saw null from building
            // two instances.
            if (this.keyValueDao == null) {
                this.keyValueDao = new CloudFileDaoImpl(this);
            }
            return this.keyValueDao;
        }
    }

    @Override
    public final HttpDnsUpdateTask getTaskDao() {
        // Same double-checked pattern as getCloudIOFileDao, but it caches an HttpDnsUpdateTask
        // built with this database and the value 1.
        if (this.ioFileDao != null) {
            return this.ioFileDao;
        }
        synchronized (this) {
            if (this.ioFileDao == null) {
                this.ioFileDao = new HttpDnsUpdateTask(this, 1);
            }
            return this.ioFileDao;
        }
    }

    @Override
    public final CloudSliceDao getRecordDao() {
        // Same double-checked pattern, returning one shared CloudSliceDaoImpl per database
        // instance.
        if (this.sliceFileDao != null) {
            return this.sliceFileDao;
        }
        synchronized (this) {
            if (this.sliceFileDao == null) {
                this.sliceFileDao = new CloudSliceDaoImpl(this);
            }
            return this.sliceFileDao;
        }
    }

    @Override
    public final TransferRecordDao getSettingsDao() {
        // Same double-checked pattern. The TransferRecordDao is built with this database and the
        // value 0, then reused on every later call.
        if (this.transferRecordDao != null) {
            return this.transferRecordDao;
        }
        synchronized (this) {
            if (this.transferRecordDao == null) {
                this.transferRecordDao = new TransferRecordDao(this, 0);
            }
            return this.transferRecordDao;
        }
    }
}

/*
 * Defines the Room database behind four tables, CloudIOFile, CloudKeyValue, CloudSliceFile and
 * CloudTransferRecordEntity, at schema version 2. createOpenHelper wraps a RoomOpenHelper delegate
 * that creates, drops, opens and validates those tables, and hands it to the framework SQLite
 * helper factory so that Room drives creation and migration. Each of the four DAO getters builds
 * its object on first use and caches it in a volatile field, passing this database to the new
 * instance. clearAllTables and the invalidation tracker both work over the same four table names.
 */
package com.heytap.cloudkit.libcommon.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import com.jalrovik.cloudslice.CloudIOFileDao;
import com.jalrovik.cloudslice.CloudIOFileDaoImpl;
import com.jalrovik.cloudslice.CloudSliceDao;
import com.jalrovik.cloudslice.CloudSliceDaoImpl3;
import com.jalrovik.cloudslice.TransferRecordDao;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.notification.HttpDnsUpdateTask;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;
import com.jalrovik.text.StringUtils2;

import java.util.HashMap;
import java.util.HashSet;

public final class CloudShareBase_Impl extends CloudShareBase {

    /**
     * Each volatile field caches the object returned by one getter: ioFileDao for getTaskDao,
     * keyValueDao for getCloudIOFileDao, transferRecordDao for getRecordDao and sliceFileDao for
     * getSettingsDao. Each stays null until that getter's first call.
     */
    public volatile HttpDnsUpdateTask ioFileDao;
    public volatile CloudIOFileDaoImpl keyValueDao;
    public volatile CloudSliceDaoImpl3 transferRecordDao;
    public volatile TransferRecordDao sliceFileDao;

    @Override
    public final void clearAllTables() {
        // Deleting through the writable database blocks, so a call from the main thread is
        // rejected before any work starts.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // All four deletes share one transaction, so either every table is emptied or, if a
            // statement throws, none is. setTransactionSuccessful is reached only after the last
            // delete.
            super.beginTransaction();
            db.execSQL("DELETE FROM `CloudIOFile`");
            db.execSQL("DELETE FROM `CloudKeyValue`");
            db.execSQL("DELETE FROM `CloudSliceFile`");
            db.execSQL("DELETE FROM `CloudTransferRecordEntity`");
            super.setTransactionSuccessful();
        } finally {
            // This runs even when a delete throws, and then rolls the batch back because success
            // was never marked.
            super.endTransaction();
            // Checkpoint the WAL and reclaim space once the tables are emptied.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. If the caller already held an outer
            // transaction, endTransaction above only closes the nested one, inTransaction stays
            // true and the vacuum is skipped.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, so no table is backed by a shadow table and no view is tracked.
        // Observers are notified only for the four table names that follow.
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "CloudIOFile", "CloudKeyValue", "CloudSliceFile", "CloudTransferRecordEntity");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The delegate's argument is the schema version, 2. The two hash strings after the
        // delegate are compared by RoomOpenHelper with the identity stored in room_master_table,
        // to detect a file built from a different schema.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(2) {

            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                // IF NOT EXISTS keeps this step idempotent. Columns declared TEXT DEFAULT '' may
                // be null, while INTEGER NOT NULL columns without a DEFAULT, such as type,
                // file_size and status, must be supplied on every insert.
                db.execSQL("CREATE TABLE IF NOT EXISTS `CloudIOFile` (`record_id` TEXT DEFAULT '', `module` TEXT DEFAULT '', `zone` TEXT DEFAULT '', `type` INTEGER NOT NULL, `file_uri` TEXT DEFAULT '', `md5` TEXT DEFAULT '', `cloud_id` TEXT DEFAULT '', `file_path` TEXT DEFAULT '', `share_info` TEXT DEFAULT '', `cache_uri` TEXT DEFAULT '', `thumb_info` TEXT DEFAULT '', `priority` INTEGER NOT NULL DEFAULT 0, `extra` TEXT DEFAULT '', `server_extra` TEXT DEFAULT '', `check_payload` TEXT DEFAULT '', `limit_type` INTEGER NOT NULL DEFAULT 0, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `file_size` INTEGER NOT NULL, `status` INTEGER NOT NULL, `slice_rule_id` TEXT DEFAULT '', `space_id` TEXT DEFAULT '', `io_url` TEXT DEFAULT '', `complete_url` TEXT DEFAULT '', `error_code` INTEGER NOT NULL, `sub_error_code` INTEGER NOT NULL, `error_msg` TEXT DEFAULT '', `update_time` INTEGER NOT NULL DEFAULT 0, `ignore_space_logic` INTEGER NOT NULL DEFAULT 0, `server_md5` TEXT DEFAULT '', `sub_download_type` INTEGER NOT NULL DEFAULT 0, `download_support_range` INTEGER NOT NULL DEFAULT 0, `user_route` TEXT DEFAULT '')");
                db.execSQL("CREATE TABLE IF NOT EXISTS `CloudKeyValue` (`cloudkey` TEXT NOT NULL DEFAULT '', `cloudvalue` TEXT DEFAULT '', PRIMARY KEY(`cloudkey`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `CloudSliceFile` (`file_task_id` INTEGER NOT NULL, `size` INTEGER NOT NULL, `number` INTEGER NOT NULL, `chunk_size` INTEGER NOT NULL, `status` INTEGER NOT NULL DEFAULT 0, `error_code` INTEGER NOT NULL DEFAULT 0, `error_msg` TEXT DEFAULT '', PRIMARY KEY(`file_task_id`, `number`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `CloudTransferRecordEntity` (`_key` TEXT NOT NULL, `transfer_type` INTEGER NOT NULL, `file_size` INTEGER NOT NULL DEFAULT 0, `data` INTEGER NOT NULL, `success_count` INTEGER NOT NULL, `fail_count` INTEGER NOT NULL, PRIMARY KEY(`_key`))");
                // The row written next holds the identity hash; it must match the first hash
                // passed to RoomOpenHelper, or a later open fails its identity check.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7999c3ed1c4cc084f34886c910feeff8')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                // Room calls this during destructive migration and then runs createAllTables
                // again, so every row is lost. The registered callbacks learn of that loss through
                // onDestructiveMigration.
                db.execSQL("DROP TABLE IF EXISTS `CloudIOFile`");
                db.execSQL("DROP TABLE IF EXISTS `CloudKeyValue`");
                db.execSQL("DROP TABLE IF EXISTS `CloudSliceFile`");
                db.execSQL("DROP TABLE IF EXISTS `CloudTransferRecordEntity`");
                if (mCallbacks != null) {
                    int size = mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                // Runs after createAllTables on a fresh file and forwards to every registered
                // callback in list order.
                if (mCallbacks != null) {
                    int size = mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set before the invalidation tracker is initialised and before the
                // callbacks run, so both see the opened database.
                mDatabase = db;
                CloudShareBase_Impl.this.internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    int size = mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase db) {
                // Room's FTS sync triggers are removed before any migration step touches the
                // tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each expected column gives its name, SQL type, not-null flag, primary-key
                // position (0 when the column is not part of the key), default text and a source
                // flag. The capacity of 32 matches the 32 columns of CloudIOFile.
                HashMap hashMap = new HashMap(32);
                hashMap.put("record_id", new TableInfo.Column("record_id", "TEXT", false, 0, "''", 1));
                hashMap.put("module", new TableInfo.Column("module", "TEXT", false, 0, "''", 1));
                hashMap.put("zone", new TableInfo.Column("zone", "TEXT", false, 0, "''", 1));
                hashMap.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                hashMap.put("file_uri", new TableInfo.Column("file_uri", "TEXT", false, 0, "''", 1));
                hashMap.put("md5", new TableInfo.Column("md5", "TEXT", false, 0, "''", 1));
                hashMap.put("cloud_id", new TableInfo.Column("cloud_id", "TEXT", false, 0, "''", 1));
                hashMap.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, "''", 1));
                hashMap.put("share_info", new TableInfo.Column("share_info", "TEXT", false, 0, "''", 1));
                hashMap.put("cache_uri", new TableInfo.Column("cache_uri", "TEXT", false, 0, "''", 1));
                hashMap.put("thumb_info", new TableInfo.Column("thumb_info", "TEXT", false, 0, "''", 1));
                hashMap.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, "0", 1));
                hashMap.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, "''", 1));
                hashMap.put("server_extra", new TableInfo.Column("server_extra", "TEXT", false, 0, "''", 1));
                hashMap.put("check_payload", new TableInfo.Column("check_payload", "TEXT", false, 0, "''", 1));
                hashMap.put("limit_type", new TableInfo.Column("limit_type", "INTEGER", true, 0, "0", 1));
                // _id is the only key column, at position 1; the AUTOINCREMENT keyword from the
                // CREATE statement is not part of this comparison.
                hashMap.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                hashMap.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, null, 1));
                hashMap.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                hashMap.put("slice_rule_id", new TableInfo.Column("slice_rule_id", "TEXT", false, 0, "''", 1));
                hashMap.put("space_id", new TableInfo.Column("space_id", "TEXT", false, 0, "''", 1));
                hashMap.put("io_url", new TableInfo.Column("io_url", "TEXT", false, 0, "''", 1));
                hashMap.put("complete_url", new TableInfo.Column("complete_url", "TEXT", false, 0, "''", 1));
                hashMap.put("error_code", new TableInfo.Column("error_code", "INTEGER", true, 0, null, 1));
                hashMap.put("sub_error_code", new TableInfo.Column("sub_error_code", "INTEGER", true, 0, null, 1));
                hashMap.put("error_msg", new TableInfo.Column("error_msg", "TEXT", false, 0, "''", 1));
                hashMap.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, "0", 1));
                hashMap.put("ignore_space_logic", new TableInfo.Column("ignore_space_logic", "INTEGER", true, 0, "0", 1));
                hashMap.put("server_md5", new TableInfo.Column("server_md5", "TEXT", false, 0, "''", 1));
                hashMap.put("sub_download_type", new TableInfo.Column("sub_download_type", "INTEGER", true, 0, "0", 1));
                hashMap.put("download_support_range", new TableInfo.Column("download_support_range", "INTEGER", true, 0, "0", 1));
                // The final column, user_route, goes to CallbackHelper.putAndNewSet together with
                // the map. The trailing empty HashSet means that no indices are expected on the
                // table.
                TableInfo tableInfo = new TableInfo("CloudIOFile", hashMap, CallbackHelper.putAndNewSet(hashMap, "user_route", new TableInfo.Column("user_route", "TEXT", false, 0, "''", 1), 0), new HashSet(0));
                // TableInfo.read reads the schema of the live table. A difference from the
                // expected layout fails validation.
                TableInfo read = TableInfo.read(db, "CloudIOFile");
                // Tables are checked in a fixed order, and the first mismatch returns at once. The
                // message names only that table, with its expected and found layouts, and the
                // tables after it go unchecked.
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, StringUtils2.concat("CloudIOFile(com.heytap.cloudkit.libsync.service.CloudIOFile).\n Expected:\n", tableInfo, "\n Found:\n", read));
                }
                HashMap hashMap2 = new HashMap(2);
                // cloudkey is both NOT NULL and the sole key, so each key string maps to at most
                // one stored value.
                hashMap2.put("cloudkey", new TableInfo.Column("cloudkey", "TEXT", true, 1, "''", 1));
                TableInfo tableInfo2 = new TableInfo("CloudKeyValue", hashMap2, CallbackHelper.putAndNewSet(hashMap2, "cloudvalue", new TableInfo.Column("cloudvalue", "TEXT", false, 0, "''", 1), 0), new HashSet(0));
                TableInfo read2 = TableInfo.read(db, "CloudKeyValue");
                if (!tableInfo2.equals(read2)) {
                    return new RoomOpenHelper.ValidationResult(false, StringUtils2.concat("CloudKeyValue(com.heytap.cloudkit.libcommon.db.kv.CloudKeyValue).\n Expected:\n", tableInfo2, "\n Found:\n", read2));
                }
                HashMap hashMap3 = new HashMap(7);
                // file_task_id at key position 1 and number at position 2 mirror PRIMARY
                // KEY(file_task_id, number). There is one row per slice number of a task, so
                // inserting task 7, slice 3 twice hits the same key.
                hashMap3.put("file_task_id", new TableInfo.Column("file_task_id", "INTEGER", true, 1, null, 1));
                hashMap3.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
                hashMap3.put("number", new TableInfo.Column("number", "INTEGER", true, 2, null, 1));
                hashMap3.put("chunk_size", new TableInfo.Column("chunk_size", "INTEGER", true, 0, null, 1));
                hashMap3.put("status", new TableInfo.Column("status", "INTEGER", true, 0, "0", 1));
                hashMap3.put("error_code", new TableInfo.Column("error_code", "INTEGER", true, 0, "0", 1));
                TableInfo tableInfo3 = new TableInfo("CloudSliceFile", hashMap3, CallbackHelper.putAndNewSet(hashMap3, "error_msg", new TableInfo.Column("error_msg", "TEXT", false, 0, "''", 1), 0), new HashSet(0));
                TableInfo read3 = TableInfo.read(db, "CloudSliceFile");
                if (!tableInfo3.equals(read3)) {
                    return new RoomOpenHelper.ValidationResult(false, StringUtils2.concat("CloudSliceFile(com.heytap.cloudkit.libcommon.db.io.CloudSliceFile).\n Expected:\n", tableInfo3, "\n Found:\n", read3));
                }
                HashMap hashMap4 = new HashMap(6);
                // _key is TEXT NOT NULL at key position 1, so each key string holds at most one
                // transfer record row.
                hashMap4.put("_key", new TableInfo.Column("_key", "TEXT", true, 1, null, 1));
                hashMap4.put("transfer_type", new TableInfo.Column("transfer_type", "INTEGER", true, 0, null, 1));
                hashMap4.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, "0", 1));
                hashMap4.put("data", new TableInfo.Column("data", "INTEGER", true, 0, null, 1));
                hashMap4.put("success_count", new TableInfo.Column("success_count", "INTEGER", true, 0, null, 1));
                TableInfo tableInfo4 = new TableInfo("CloudTransferRecordEntity", hashMap4, CallbackHelper.putAndNewSet(hashMap4, "fail_count", new TableInfo.Column("fail_count", "INTEGER", true, 0, null, 1), 0), new HashSet(0));
                TableInfo read4 = TableInfo.read(db, "CloudTransferRecordEntity");
                if (!tableInfo4.equals(read4)) {
                    return new RoomOpenHelper.ValidationResult(false, StringUtils2.concat("CloudTransferRecordEntity(com.heytap.cloudkit.libcommon.db.io.CloudTransferRecordEntity).\n Expected:\n", tableInfo4, "\n Found:\n", read4));
                }
                // Reached only when all four tables match their expected layouts.
                return new RoomOpenHelper.ValidationResult(true, null);
            }

        }, "7999c3ed1c4cc084f34886c910feeff8", "d11ccfb34d6647af47cafebd68c9c579");
        // The open helper takes the configured database name and uses roomOpenHelper as its
        // callback, so SQLite lifecycle events reach the delegate above.
        SupportSQLiteOpenHelper.Configuration.Builder builderC = SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context);
        builderC.name(databaseConfiguration.name);
        builderC.callback(roomOpenHelper);
        // The cast requires the configuration to carry a FrameworkSQLiteOpenHelperFactory; any
        // other factory type throws ClassCastException here.
        return ((FrameworkSQLiteOpenHelperFactory) databaseConfiguration.sqliteOpenHelperFactory).create(builderC.build());
    }

    @Override
    public final CloudIOFileDao getCloudIOFileDao() {
        CloudIOFileDaoImpl cloudIOFileDaoImpl;
        // This is the fast path without a lock: once any thread has published the DAO, the
        // volatile read sees it fully built.
        if (this.keyValueDao != null) {
            return this.keyValueDao;
        }
        // The second check under the lock stops two racing threads from each building an instance.
        // The thread that enters second returns the one already stored.
        synchronized (this) {
            if (this.keyValueDao == null) {
                this.keyValueDao = new CloudIOFileDaoImpl(this);
            }
            cloudIOFileDaoImpl = this.keyValueDao;
        }
        return cloudIOFileDaoImpl;
    }

    @Override
    public final HttpDnsUpdateTask getTaskDao() {
        HttpDnsUpdateTask httpDnsUpdateTaskG;
        if (this.ioFileDao != null) {
            return this.ioFileDao;
        }
        synchronized (this) {
            if (this.ioFileDao == null) {
                // Built with this database and the argument 4, using the same double-checked
                // pattern as the other getters.
                this.ioFileDao = new HttpDnsUpdateTask(this, 4);
            }
            httpDnsUpdateTaskG = this.ioFileDao;
        }
        return httpDnsUpdateTaskG;
    }

    @Override
    public final CloudSliceDao getRecordDao() {
        CloudSliceDaoImpl3 cloudSliceDaoImpl3;
        if (this.transferRecordDao != null) {
            return this.transferRecordDao;
        }
        synchronized (this) {
            if (this.transferRecordDao == null) {
                // The instance is created once with this database and is then returned by every
                // later call.
                this.transferRecordDao = new CloudSliceDaoImpl3(this);
            }
            cloudSliceDaoImpl3 = this.transferRecordDao;
        }
        return cloudSliceDaoImpl3;
    }

    @Override
    public final TransferRecordDao getSettingsDao() {
        TransferRecordDao transferRecordDao;
        if (this.sliceFileDao != null) {
            return this.sliceFileDao;
        }
        synchronized (this) {
            if (this.sliceFileDao == null) {
                // Built with this database and the argument 3. The value is stored in sliceFileDao
                // before the lock is released.
                this.sliceFileDao = new TransferRecordDao(this, 3);
            }
            transferRecordDao = this.sliceFileDao;
        }
        return transferRecordDao;
    }
}

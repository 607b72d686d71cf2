/*
 * Keeps an SQLite database of four tables: user profiles, per-app authorization rows, account
 * tokens keyed by ssoid, and login records keyed by ssoid plus bind type. createOpenHelper sets up
 * a RoomOpenHelper delegate that creates, drops, validates and opens the schema, and
 * createInvalidationTracker names the same four tables for change notification. The four DAO
 * getters each build their DAO lazily, once per database instance, and pass this object in as its
 * database handle. The table names are repeated in clearAllTables, createInvalidationTracker,
 * createAllTables, dropAllTables and onValidateSchema, so a schema change must update all of them
 * and the identity hash together.
 */
package com.platform.account.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import com.platform.account.db.record.dao.AcLoginRecordDao;
import com.platform.account.db.record.dao.AcLoginRecordDao_Impl;
import com.platform.account.db.token.dao.AcAccountTokenDao;
import com.platform.account.db.token.dao.AcAccountTokenDao_Impl;
import com.platform.account.db.userinfo.dao.AcOpAuthInfoDao;
import com.platform.account.db.userinfo.dao.AcOpAuthInfoDao_Impl;
import com.platform.account.db.userinfo.dao.AcUserInfoDao;
import com.platform.account.db.userinfo.dao.AcUserInfoDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete subclass of the abstract AcCoreDataBase; callers get DAOs through the four getter
 * overrides instead of building the DAO implementations themselves.
 */
public final class AcCoreDataBase_Impl extends AcCoreDataBase {
    /**
     * Cached DAO instances stay null until first requested; volatile lets the unlocked null check
     * in each getter see an instance fully published by another thread.
     */
    private volatile AcAccountTokenDao _acAccountTokenDao;
    private volatile AcLoginRecordDao _acLoginRecordDao;
    private volatile AcOpAuthInfoDao _acOpAuthInfoDao;
    private volatile AcUserInfoDao _acUserInfoDao;

    /**
     * Double-checked locking: once the field is set, the fast path returns without locking;
     * otherwise the lock on this lets only one of two racing threads create the
     * AcAccountTokenDao_Impl, and the method returns the local copy taken inside the lock.
     */
    @Override
    public AcAccountTokenDao accountTokenDao() {
        AcAccountTokenDao acAccountTokenDao;
        if (this._acAccountTokenDao != null) {
            return this._acAccountTokenDao;
        }
        synchronized (this) {
            if (this._acAccountTokenDao == null) {
                this._acAccountTokenDao = new AcAccountTokenDao_Impl(this);
            }
            acAccountTokenDao = this._acAccountTokenDao;
        }
        return acAccountTokenDao;
    }

    /**
     * Deletes every row of the four tables in one transaction, so either all four are emptied or,
     * if a delete throws, none are.
     */
    @Override
    public void clearAllTables() {
        // Room's check throws when this runs on the main thread (unless main-thread queries were
        // allowed), since the deletes, checkpoint and VACUUM below block on disk I/O.
        super.assertNotMainThread();
        androidx.sqlite.db.SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // The delete order carries no foreign-key meaning: onValidateSchema expects no foreign
            // keys on any of these tables.
            db.execSQL("DELETE FROM `user_profileinfo`");
            db.execSQL("DELETE FROM `op_auth_info_tb`");
            db.execSQL("DELETE FROM `account_token_tb`");
            db.execSQL("DELETE FROM `account_login_record_tb`");
            super.setTransactionSuccessful();
        } finally {
            // The finally block runs even when a delete fails, so the transaction always ends
            // (rolled back if setTransactionSuccessful was never reached) and the checkpoint still
            // runs.
            super.endTransaction();
            // A full WAL checkpoint moves logged changes back into the main database file before
            // compaction; the cursor is closed at once because only the side effect matters.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside an open transaction, so it is skipped while an outer
            // transaction on this connection is still active, for example when clearAllTables was
            // called inside another transaction and endTransaction closed only the nested level.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Lists the tables whose writes notify observers. The empty maps mean there are no FTS shadow
     * tables and no views. A table added to the schema but left out here would never refresh the
     * queries observing it.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_profileinfo", "op_auth_info_tb", "account_token_tb", "account_login_record_tb");
    }

    /**
     * Builds the open helper. The delegate carries schema version 911000, and the two hash strings
     * are the identity and legacy hashes that RoomOpenHelper compares with the value stored in
     * room_master_table to detect a schema mismatch.
     */
    @Override
    public androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(911000) {
            // Runs only for a brand-new database file; IF NOT EXISTS keeps a rerun from failing on
            // tables that already exist.
            @Override
            public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `user_profileinfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ssoid` TEXT, `accountName` TEXT, `country` TEXT, `userName` TEXT, `avatarUrl` TEXT, `originalAvatarUrl` TEXT, `avatarSet` INTEGER NOT NULL, `realName` TEXT, `lastName` TEXT, `childNum` TEXT, `classifyByAge` TEXT, `firstName` TEXT, `birthday` TEXT, `sex` TEXT, `maskedMobile` TEXT, `maskedEmail` TEXT, `status` TEXT, `nameHasModified` INTEGER NOT NULL, `emergencyContactHasRebind` INTEGER NOT NULL, `rebindMobileAuditStatus` TEXT, `latestLoginRecordStamp` INTEGER NOT NULL, `deviceId` TEXT, `privacyAuthorizationStatus` INTEGER NOT NULL, `unbindContact` TEXT, `mobileConflictResolvingUrl` TEXT, `emailConflictResolvingUrl` TEXT, `omojiVideoUrl` TEXT, `omojiVideoSize` INTEGER NOT NULL, `registerTime` TEXT, `extraInfoJson` TEXT, `maskRealName` TEXT, `maskIdNumber` TEXT)");
                // The index is unique while ssoid itself is nullable. SQLite treats NULLs as
                // distinct, so several rows with a null ssoid can coexist, but two rows with the
                // same non-null ssoid cannot.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_user_profileinfo_ssoid` ON `user_profileinfo` (`ssoid`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `op_auth_info_tb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `status` INTEGER NOT NULL, `ssoid` TEXT, `appPackage` TEXT NOT NULL)");
                // ssoid is the only primary key, so each account has at most one token row; all
                // three token columns are NOT NULL, and an insert missing any of them fails.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `account_token_tb` (`ssoid` TEXT NOT NULL, `idToken` TEXT NOT NULL, `accessToken` TEXT NOT NULL, `refreshToken` TEXT NOT NULL, `alive` TEXT, `loginStatus` TEXT, `expiredCauseCode` TEXT, PRIMARY KEY(`ssoid`))");
                // Composite key with one row per (ssoid, bindType) pair. Rows ("a", "x") and ("a",
                // "y") can both exist, but a second ("a", "x") collides with the first.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `account_login_record_tb` (`ssoid` TEXT NOT NULL, `bindType` TEXT NOT NULL, `initializationVector` BLOB, `encryptData` TEXT, `bindTime` INTEGER NOT NULL, `country` TEXT, `accountId` TEXT, `avatarUrl` TEXT, `userNameMask` TEXT, `validType` TEXT, PRIMARY KEY(`ssoid`, `bindType`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id keeps exactly one hash row. This literal must
                // equal the identity hash passed to RoomOpenHelper below, or the next open reports
                // a mismatch.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f5d0ceff687dce6b6e69776461a6ddbd')");
            }

            // Used when destructive fallback replaces a migration: it drops the four tables, then
            // calls onDestructiveMigration on each registered callback, reading the list size once
            // before the loop.
            @Override
            public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `user_profileinfo`");
                _db.execSQL("DROP TABLE IF EXISTS `op_auth_info_tb`");
                _db.execSQL("DROP TABLE IF EXISTS `account_token_tb`");
                _db.execSQL("DROP TABLE IF EXISTS `account_login_record_tb`");
                // mCallbacks is null when no RoomDatabase.Callback was registered, so the loop is
                // skipped instead of throwing.
                if (AcCoreDataBase_Impl.this.mCallbacks != null) {
                    int _size = AcCoreDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) AcCoreDataBase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            // Called after createAllTables for a new file; its only work is forwarding onCreate to
            // each registered callback.
            @Override
            public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                if (AcCoreDataBase_Impl.this.mCallbacks != null) {
                    int _size = AcCoreDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) AcCoreDataBase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // mDatabase is set and the invalidation tracker initialised before user callbacks
                // run, so a callback that queries or observes tables finds the database ready.
                AcCoreDataBase_Impl.this.mDatabase = _db;
                AcCoreDataBase_Impl.this.internalInitInvalidationTracker(_db);
                if (AcCoreDataBase_Impl.this.mCallbacks != null) {
                    int _size = AcCoreDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) AcCoreDataBase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Removes any FTS synchronisation triggers before migrations run; onPostMigrate
                // below has nothing to restore.
                androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
            }

            // Compares the four expected tables in a fixed order with what TableInfo.read finds in
            // the file. It returns a failure at the first mismatch, naming that table and showing
            // both descriptions; success comes only when all four match.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                HashMap<String, androidx.room.util.TableInfo.Column> _columnsUserProfileinfo = new HashMap<>(33);
                // Column arguments are name, SQL type, not-null flag, primary-key position (0 for
                // none, otherwise 1-based), default value and origin; here id is not null and
                // first in the key.
                _columnsUserProfileinfo.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsUserProfileinfo.put("ssoid", new androidx.room.util.TableInfo.Column("ssoid", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("accountName", new androidx.room.util.TableInfo.Column("accountName", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("country", new androidx.room.util.TableInfo.Column("country", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("userName", new androidx.room.util.TableInfo.Column("userName", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("avatarUrl", new androidx.room.util.TableInfo.Column("avatarUrl", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("originalAvatarUrl", new androidx.room.util.TableInfo.Column("originalAvatarUrl", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("avatarSet", new androidx.room.util.TableInfo.Column("avatarSet", "INTEGER", true, 0, null, 1));
                _columnsUserProfileinfo.put("realName", new androidx.room.util.TableInfo.Column("realName", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("lastName", new androidx.room.util.TableInfo.Column("lastName", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("childNum", new androidx.room.util.TableInfo.Column("childNum", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("classifyByAge", new androidx.room.util.TableInfo.Column("classifyByAge", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("firstName", new androidx.room.util.TableInfo.Column("firstName", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("birthday", new androidx.room.util.TableInfo.Column("birthday", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("sex", new androidx.room.util.TableInfo.Column("sex", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("maskedMobile", new androidx.room.util.TableInfo.Column("maskedMobile", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("maskedEmail", new androidx.room.util.TableInfo.Column("maskedEmail", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("status", new androidx.room.util.TableInfo.Column("status", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("nameHasModified", new androidx.room.util.TableInfo.Column("nameHasModified", "INTEGER", true, 0, null, 1));
                _columnsUserProfileinfo.put("emergencyContactHasRebind", new androidx.room.util.TableInfo.Column("emergencyContactHasRebind", "INTEGER", true, 0, null, 1));
                _columnsUserProfileinfo.put("rebindMobileAuditStatus", new androidx.room.util.TableInfo.Column("rebindMobileAuditStatus", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("latestLoginRecordStamp", new androidx.room.util.TableInfo.Column("latestLoginRecordStamp", "INTEGER", true, 0, null, 1));
                _columnsUserProfileinfo.put("deviceId", new androidx.room.util.TableInfo.Column("deviceId", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("privacyAuthorizationStatus", new androidx.room.util.TableInfo.Column("privacyAuthorizationStatus", "INTEGER", true, 0, null, 1));
                _columnsUserProfileinfo.put("unbindContact", new androidx.room.util.TableInfo.Column("unbindContact", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("mobileConflictResolvingUrl", new androidx.room.util.TableInfo.Column("mobileConflictResolvingUrl", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("emailConflictResolvingUrl", new androidx.room.util.TableInfo.Column("emailConflictResolvingUrl", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("omojiVideoUrl", new androidx.room.util.TableInfo.Column("omojiVideoUrl", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("omojiVideoSize", new androidx.room.util.TableInfo.Column("omojiVideoSize", "INTEGER", true, 0, null, 1));
                _columnsUserProfileinfo.put("registerTime", new androidx.room.util.TableInfo.Column("registerTime", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("extraInfoJson", new androidx.room.util.TableInfo.Column("extraInfoJson", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("maskRealName", new androidx.room.util.TableInfo.Column("maskRealName", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("maskIdNumber", new androidx.room.util.TableInfo.Column("maskIdNumber", "TEXT", false, 0, null, 1));
                // No foreign keys are expected, so any foreign key found on the live table makes
                // the comparison fail.
                HashSet _foreignKeysUserProfileinfo = new HashSet<>(0);
                HashSet<androidx.room.util.TableInfo.Index> _indicesUserProfileinfo = new HashSet<>(1);
                // The expected index is unique and covers only ssoid, matching the CREATE UNIQUE
                // INDEX in createAllTables.
                _indicesUserProfileinfo.add(new androidx.room.util.TableInfo.Index("index_user_profileinfo_ssoid", true, Arrays.asList("ssoid")));
                androidx.room.util.TableInfo _infoUserProfileinfo = new androidx.room.util.TableInfo("user_profileinfo", _columnsUserProfileinfo, _foreignKeysUserProfileinfo, _indicesUserProfileinfo);
                androidx.room.util.TableInfo _existingUserProfileinfo = androidx.room.util.TableInfo.read(_db, "user_profileinfo");
                if (!_infoUserProfileinfo.equals(_existingUserProfileinfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "user_profileinfo(com.platform.account.db.userinfo.table.AcUserInfo).\n Expected:\n" + _infoUserProfileinfo + "\n Found:\n" + _existingUserProfileinfo);
                }
                HashMap<String, androidx.room.util.TableInfo.Column> _columnsOpAuthInfoTb = new HashMap<>(4);
                _columnsOpAuthInfoTb.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsOpAuthInfoTb.put("status", new androidx.room.util.TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                _columnsOpAuthInfoTb.put("ssoid", new androidx.room.util.TableInfo.Column("ssoid", "TEXT", false, 0, null, 1));
                _columnsOpAuthInfoTb.put("appPackage", new androidx.room.util.TableInfo.Column("appPackage", "TEXT", true, 0, null, 1));
                HashSet _foreignKeysOpAuthInfoTb = new HashSet<>(0);
                HashSet<androidx.room.util.TableInfo.Index> _indicesOpAuthInfoTb = new HashSet<>(0);
                androidx.room.util.TableInfo _infoOpAuthInfoTb = new androidx.room.util.TableInfo("op_auth_info_tb", _columnsOpAuthInfoTb, _foreignKeysOpAuthInfoTb, _indicesOpAuthInfoTb);
                androidx.room.util.TableInfo _existingOpAuthInfoTb = androidx.room.util.TableInfo.read(_db, "op_auth_info_tb");
                if (!_infoOpAuthInfoTb.equals(_existingOpAuthInfoTb)) {
                    return new RoomOpenHelper.ValidationResult(false, "op_auth_info_tb(com.platform.account.db.userinfo.table.AcOpAuthInfo).\n Expected:\n" + _infoOpAuthInfoTb + "\n Found:\n" + _existingOpAuthInfoTb);
                }
                HashMap<String, androidx.room.util.TableInfo.Column> _columnsAccountTokenTb = new HashMap<>(7);
                _columnsAccountTokenTb.put("ssoid", new androidx.room.util.TableInfo.Column("ssoid", "TEXT", true, 1, null, 1));
                _columnsAccountTokenTb.put("idToken", new androidx.room.util.TableInfo.Column("idToken", "TEXT", true, 0, null, 1));
                _columnsAccountTokenTb.put("accessToken", new androidx.room.util.TableInfo.Column("accessToken", "TEXT", true, 0, null, 1));
                _columnsAccountTokenTb.put("refreshToken", new androidx.room.util.TableInfo.Column("refreshToken", "TEXT", true, 0, null, 1));
                _columnsAccountTokenTb.put("alive", new androidx.room.util.TableInfo.Column("alive", "TEXT", false, 0, null, 1));
                _columnsAccountTokenTb.put("loginStatus", new androidx.room.util.TableInfo.Column("loginStatus", "TEXT", false, 0, null, 1));
                _columnsAccountTokenTb.put("expiredCauseCode", new androidx.room.util.TableInfo.Column("expiredCauseCode", "TEXT", false, 0, null, 1));
                HashSet _foreignKeysAccountTokenTb = new HashSet<>(0);
                HashSet<androidx.room.util.TableInfo.Index> _indicesAccountTokenTb = new HashSet<>(0);
                androidx.room.util.TableInfo _infoAccountTokenTb = new androidx.room.util.TableInfo("account_token_tb", _columnsAccountTokenTb, _foreignKeysAccountTokenTb, _indicesAccountTokenTb);
                androidx.room.util.TableInfo _existingAccountTokenTb = androidx.room.util.TableInfo.read(_db, "account_token_tb");
                if (!_infoAccountTokenTb.equals(_existingAccountTokenTb)) {
                    return new RoomOpenHelper.ValidationResult(false, "account_token_tb(com.platform.account.db.token.table.AcAccountToken).\n Expected:\n" + _infoAccountTokenTb + "\n Found:\n" + _existingAccountTokenTb);
                }
                HashMap<String, androidx.room.util.TableInfo.Column> _columnsAccountLoginRecordTb = new HashMap<>(10);
                // Positions 1 and 2 describe the composite key (ssoid, bindType). Swapping them
                // would no longer match the PRIMARY KEY(`ssoid`, `bindType`) clause, and
                // validation would fail.
                _columnsAccountLoginRecordTb.put("ssoid", new androidx.room.util.TableInfo.Column("ssoid", "TEXT", true, 1, null, 1));
                _columnsAccountLoginRecordTb.put("bindType", new androidx.room.util.TableInfo.Column("bindType", "TEXT", true, 2, null, 1));
                _columnsAccountLoginRecordTb.put("initializationVector", new androidx.room.util.TableInfo.Column("initializationVector", "BLOB", false, 0, null, 1));
                _columnsAccountLoginRecordTb.put("encryptData", new androidx.room.util.TableInfo.Column("encryptData", "TEXT", false, 0, null, 1));
                _columnsAccountLoginRecordTb.put("bindTime", new androidx.room.util.TableInfo.Column("bindTime", "INTEGER", true, 0, null, 1));
                _columnsAccountLoginRecordTb.put("country", new androidx.room.util.TableInfo.Column("country", "TEXT", false, 0, null, 1));
                _columnsAccountLoginRecordTb.put("accountId", new androidx.room.util.TableInfo.Column("accountId", "TEXT", false, 0, null, 1));
                _columnsAccountLoginRecordTb.put("avatarUrl", new androidx.room.util.TableInfo.Column("avatarUrl", "TEXT", false, 0, null, 1));
                _columnsAccountLoginRecordTb.put("userNameMask", new androidx.room.util.TableInfo.Column("userNameMask", "TEXT", false, 0, null, 1));
                _columnsAccountLoginRecordTb.put("validType", new androidx.room.util.TableInfo.Column("validType", "TEXT", false, 0, null, 1));
                HashSet _foreignKeysAccountLoginRecordTb = new HashSet<>(0);
                HashSet<androidx.room.util.TableInfo.Index> _indicesAccountLoginRecordTb = new HashSet<>(0);
                androidx.room.util.TableInfo _infoAccountLoginRecordTb = new androidx.room.util.TableInfo("account_login_record_tb", _columnsAccountLoginRecordTb, _foreignKeysAccountLoginRecordTb, _indicesAccountLoginRecordTb);
                androidx.room.util.TableInfo _existingAccountLoginRecordTb = androidx.room.util.TableInfo.read(_db, "account_login_record_tb");
                // This last check is written the other way round: a match here means all four
                // tables passed, so it returns success; otherwise it returns the failure for this
                // table.
                if (_infoAccountLoginRecordTb.equals(_existingAccountLoginRecordTb)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "account_login_record_tb(com.platform.account.db.record.table.AcLoginRecord).\n Expected:\n" + _infoAccountLoginRecordTb + "\n Found:\n" + _existingAccountLoginRecordTb);
            }
        }, "f5d0ceff687dce6b6e69776461a6ddbd", "e367cc11a2b5dac2fc82858e441d468d");
        // The file name comes from the configuration, and the configuration's factory chooses the
        // concrete SQLite helper that receives the open callback.
        androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    /**
     * Same double-checked lazy creation as accountTokenDao, keeping one AcLoginRecordDao_Impl per
     * database instance.
     */
    @Override
    public AcLoginRecordDao loginRecordDao() {
        AcLoginRecordDao acLoginRecordDao;
        if (this._acLoginRecordDao != null) {
            return this._acLoginRecordDao;
        }
        synchronized (this) {
            if (this._acLoginRecordDao == null) {
                this._acLoginRecordDao = new AcLoginRecordDao_Impl(this);
            }
            acLoginRecordDao = this._acLoginRecordDao;
        }
        return acLoginRecordDao;
    }

    /**
     * Same double-checked lazy creation, keeping one AcOpAuthInfoDao_Impl per database instance.
     */
    @Override
    public AcOpAuthInfoDao opAuthInfoDao() {
        AcOpAuthInfoDao acOpAuthInfoDao;
        if (this._acOpAuthInfoDao != null) {
            return this._acOpAuthInfoDao;
        }
        synchronized (this) {
            if (this._acOpAuthInfoDao == null) {
                this._acOpAuthInfoDao = new AcOpAuthInfoDao_Impl(this);
            }
            acOpAuthInfoDao = this._acOpAuthInfoDao;
        }
        return acOpAuthInfoDao;
    }

    /**
     * Same double-checked lazy creation, keeping one AcUserInfoDao_Impl per database instance.
     */
    @Override
    public AcUserInfoDao userInfoDao() {
        AcUserInfoDao acUserInfoDao;
        if (this._acUserInfoDao != null) {
            return this._acUserInfoDao;
        }
        synchronized (this) {
            if (this._acUserInfoDao == null) {
                this._acUserInfoDao = new AcUserInfoDao_Impl(this);
            }
            acUserInfoDao = this._acUserInfoDao;
        }
        return acUserInfoDao;
    }
}

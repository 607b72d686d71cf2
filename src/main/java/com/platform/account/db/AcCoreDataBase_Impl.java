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
 * Room database over four tables: user_profileinfo, op_auth_info_tb, account_token_tb and
 * account_login_record_tb. Each DAO is created lazily, at most once per instance, and then shared.
 */
public final class AcCoreDataBase_Impl extends AcCoreDataBase {
    private volatile AcAccountTokenDao _acAccountTokenDao;
    private volatile AcLoginRecordDao _acLoginRecordDao;
    private volatile AcOpAuthInfoDao _acOpAuthInfoDao;
    private volatile AcUserInfoDao _acUserInfoDao;

    @Override
    public AcAccountTokenDao accountTokenDao() {
        AcAccountTokenDao acAccountTokenDao;
        // Fast path without the lock; the fields are volatile so a DAO published by another thread
        // is seen fully built.
        if (this._acAccountTokenDao != null) {
            return this._acAccountTokenDao;
        }
        // Second check under the lock keeps two racing threads from each building a DAO; the loser
        // returns the winner's instance.
        synchronized (this) {
            if (this._acAccountTokenDao == null) {
                this._acAccountTokenDao = new AcAccountTokenDao_Impl(this);
            }
            acAccountTokenDao = this._acAccountTokenDao;
        }
        return acAccountTokenDao;
    }

    @Override
    public void clearAllTables() {
        // Deleting every row does blocking disk work, so calling this from the main thread fails
        // at once.
        super.assertNotMainThread();
        com.jalrovik.l3.a_2 db = super.getOpenHelper().M();
        try {
            // All four deletes share one transaction, so a failure part way leaves every table as
            // it was rather than half cleared.
            super.beginTransaction();
            db.p("DELETE FROM `user_profileinfo`");
            db.p("DELETE FROM `op_auth_info_tb`");
            db.p("DELETE FROM `account_token_tb`");
            db.p("DELETE FROM `account_login_record_tb`");
            super.setTransactionSuccessful();
        } finally {
            // The transaction is ended even when a delete throws, so the connection is never left
            // inside an open transaction.
            super.endTransaction();
            // The checkpoint and VACUUM run after the transaction ends because VACUUM cannot run
            // inside one. The checkpoint cursor is closed straight away since only the side effect
            // matters.
            db.N("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM is skipped while a transaction is still active on this connection, which can
            // happen when the caller opened an outer one.
            if (!db.e0()) {
                db.p("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables and no views, so both maps stay empty and only the four base
        // tables are tracked.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_profileinfo", "op_auth_info_tb", "account_token_tb", "account_login_record_tb");
    }

    @Override
    public com.jalrovik.l3.b createOpenHelper(DatabaseConfiguration configuration) {
        // 911000 is the schema version. Raising it without a matching migration leads Room to its
        // migration or destructive fallback path on upgrade.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(911000) {
            @Override
            public void createAllTables(com.jalrovik.l3.a_2 _db) {
                // The column list, types and NOT NULL flags must match what onValidateSchema
                // expects. Any difference makes validation fail on open.
                _db.p("CREATE TABLE IF NOT EXISTS `user_profileinfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ssoid` TEXT, `accountName` TEXT, `country` TEXT, `userName` TEXT, `avatarUrl` TEXT, `originalAvatarUrl` TEXT, `avatarSet` INTEGER NOT NULL, `realName` TEXT, `lastName` TEXT, `childNum` TEXT, `classifyByAge` TEXT, `firstName` TEXT, `birthday` TEXT, `sex` TEXT, `maskedMobile` TEXT, `maskedEmail` TEXT, `status` TEXT, `nameHasModified` INTEGER NOT NULL, `emergencyContactHasRebind` INTEGER NOT NULL, `rebindMobileAuditStatus` TEXT, `latestLoginRecordStamp` INTEGER NOT NULL, `deviceId` TEXT, `privacyAuthorizationStatus` INTEGER NOT NULL, `unbindContact` TEXT, `mobileConflictResolvingUrl` TEXT, `emailConflictResolvingUrl` TEXT, `omojiVideoUrl` TEXT, `omojiVideoSize` INTEGER NOT NULL, `registerTime` TEXT, `extraInfoJson` TEXT, `maskRealName` TEXT, `maskIdNumber` TEXT)");
                // Unique index: two profile rows with the same non-null ssoid are rejected, while
                // several rows with a null ssoid are still allowed.
                _db.p("CREATE UNIQUE INDEX IF NOT EXISTS `index_user_profileinfo_ssoid` ON `user_profileinfo` (`ssoid`)");
                _db.p("CREATE TABLE IF NOT EXISTS `op_auth_info_tb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `status` INTEGER NOT NULL, `ssoid` TEXT, `appPackage` TEXT NOT NULL)");
                // ssoid is the primary key, so each account holds exactly one token row and a new
                // insert has to replace or update it.
                _db.p("CREATE TABLE IF NOT EXISTS `account_token_tb` (`ssoid` TEXT NOT NULL, `idToken` TEXT NOT NULL, `accessToken` TEXT NOT NULL, `refreshToken` TEXT NOT NULL, `alive` TEXT, `loginStatus` TEXT, `expiredCauseCode` TEXT, PRIMARY KEY(`ssoid`))");
                // Composite key: one account can hold one record per bindType, for example two
                // rows for the same ssoid with different bindType values.
                _db.p("CREATE TABLE IF NOT EXISTS `account_login_record_tb` (`ssoid` TEXT NOT NULL, `bindType` TEXT NOT NULL, `initializationVector` BLOB, `encryptData` TEXT, `bindTime` INTEGER NOT NULL, `country` TEXT, `accountId` TEXT, `avatarUrl` TEXT, `userNameMask` TEXT, `validType` TEXT, PRIMARY KEY(`ssoid`, `bindType`))");
                _db.p("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The identity hash written here must equal the first hash passed to
                // RoomOpenHelper below. A mismatch on a later open is treated as a schema change.
                _db.p("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f5d0ceff687dce6b6e69776461a6ddbd')");
            }

            @Override
            public void dropAllTables(com.jalrovik.l3.a_2 _db) {
                _db.p("DROP TABLE IF EXISTS `user_profileinfo`");
                _db.p("DROP TABLE IF EXISTS `op_auth_info_tb`");
                _db.p("DROP TABLE IF EXISTS `account_token_tb`");
                _db.p("DROP TABLE IF EXISTS `account_login_record_tb`");
                // Callbacks are told after the tables are gone, so they see the database already
                // emptied by a destructive migration.
                if (AcCoreDataBase_Impl.this.mCallbacks != null) {
                    int _size = AcCoreDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) AcCoreDataBase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(com.jalrovik.l3.a_2 _db) {
                if (AcCoreDataBase_Impl.this.mCallbacks != null) {
                    int _size = AcCoreDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) AcCoreDataBase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(com.jalrovik.l3.a_2 _db) {
                // The database handle is stored before the invalidation tracker is set up and
                // before user callbacks run, so the callbacks can already use this database.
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
            public void onPreMigrate(com.jalrovik.l3.a_2 _db) {
                // Runs before any migration step, ahead of the schema being changed.
                androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(com.jalrovik.l3.a_2 _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(com.jalrovik.l3.a_2 _db) {
                // Each column entry gives name, declared type, not-null flag and position within
                // the primary key (0 means not part of it). It must mirror the CREATE statement
                // above exactly.
                HashMap<String, com.jalrovik.j3.b.a_2> _columnsUserProfileinfo = new HashMap<>(33);
                _columnsUserProfileinfo.put("id", new com.jalrovik.j3.b.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsUserProfileinfo.put("ssoid", new com.jalrovik.j3.b.a_2("ssoid", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("accountName", new com.jalrovik.j3.b.a_2("accountName", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("country", new com.jalrovik.j3.b.a_2("country", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("userName", new com.jalrovik.j3.b.a_2("userName", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("avatarUrl", new com.jalrovik.j3.b.a_2("avatarUrl", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("originalAvatarUrl", new com.jalrovik.j3.b.a_2("originalAvatarUrl", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("avatarSet", new com.jalrovik.j3.b.a_2("avatarSet", "INTEGER", true, 0, null, 1));
                _columnsUserProfileinfo.put("realName", new com.jalrovik.j3.b.a_2("realName", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("lastName", new com.jalrovik.j3.b.a_2("lastName", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("childNum", new com.jalrovik.j3.b.a_2("childNum", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("classifyByAge", new com.jalrovik.j3.b.a_2("classifyByAge", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("firstName", new com.jalrovik.j3.b.a_2("firstName", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("birthday", new com.jalrovik.j3.b.a_2("birthday", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("sex", new com.jalrovik.j3.b.a_2("sex", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("maskedMobile", new com.jalrovik.j3.b.a_2("maskedMobile", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("maskedEmail", new com.jalrovik.j3.b.a_2("maskedEmail", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("status", new com.jalrovik.j3.b.a_2("status", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("nameHasModified", new com.jalrovik.j3.b.a_2("nameHasModified", "INTEGER", true, 0, null, 1));
                _columnsUserProfileinfo.put("emergencyContactHasRebind", new com.jalrovik.j3.b.a_2("emergencyContactHasRebind", "INTEGER", true, 0, null, 1));
                _columnsUserProfileinfo.put("rebindMobileAuditStatus", new com.jalrovik.j3.b.a_2("rebindMobileAuditStatus", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("latestLoginRecordStamp", new com.jalrovik.j3.b.a_2("latestLoginRecordStamp", "INTEGER", true, 0, null, 1));
                _columnsUserProfileinfo.put("deviceId", new com.jalrovik.j3.b.a_2("deviceId", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("privacyAuthorizationStatus", new com.jalrovik.j3.b.a_2("privacyAuthorizationStatus", "INTEGER", true, 0, null, 1));
                _columnsUserProfileinfo.put("unbindContact", new com.jalrovik.j3.b.a_2("unbindContact", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("mobileConflictResolvingUrl", new com.jalrovik.j3.b.a_2("mobileConflictResolvingUrl", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("emailConflictResolvingUrl", new com.jalrovik.j3.b.a_2("emailConflictResolvingUrl", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("omojiVideoUrl", new com.jalrovik.j3.b.a_2("omojiVideoUrl", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("omojiVideoSize", new com.jalrovik.j3.b.a_2("omojiVideoSize", "INTEGER", true, 0, null, 1));
                _columnsUserProfileinfo.put("registerTime", new com.jalrovik.j3.b.a_2("registerTime", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("extraInfoJson", new com.jalrovik.j3.b.a_2("extraInfoJson", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("maskRealName", new com.jalrovik.j3.b.a_2("maskRealName", "TEXT", false, 0, null, 1));
                _columnsUserProfileinfo.put("maskIdNumber", new com.jalrovik.j3.b.a_2("maskIdNumber", "TEXT", false, 0, null, 1));
                HashSet _foreignKeysUserProfileinfo = new HashSet<>(0);
                HashSet<com.jalrovik.j3.b.d> _indicesUserProfileinfo = new HashSet<>(1);
                _indicesUserProfileinfo.add(new com.jalrovik.j3.b.d("index_user_profileinfo_ssoid", Arrays.asList("ssoid"), true));
                com.jalrovik.j3.b _infoUserProfileinfo = new com.jalrovik.j3.b("user_profileinfo", _columnsUserProfileinfo, _foreignKeysUserProfileinfo, _indicesUserProfileinfo);
                com.jalrovik.j3.b _existingUserProfileinfo = com.jalrovik.j3.b.a(_db, "user_profileinfo");
                // Tables are checked in a fixed order and the first mismatch ends validation. The
                // message names the table and shows both the expected and the found schema.
                if (!_infoUserProfileinfo.equals(_existingUserProfileinfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "user_profileinfo(com.platform.account.db.userinfo.table.AcUserInfo).\n Expected:\n" + _infoUserProfileinfo + "\n Found:\n" + _existingUserProfileinfo);
                }
                HashMap<String, com.jalrovik.j3.b.a_2> _columnsOpAuthInfoTb = new HashMap<>(4);
                _columnsOpAuthInfoTb.put("id", new com.jalrovik.j3.b.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsOpAuthInfoTb.put("status", new com.jalrovik.j3.b.a_2("status", "INTEGER", true, 0, null, 1));
                _columnsOpAuthInfoTb.put("ssoid", new com.jalrovik.j3.b.a_2("ssoid", "TEXT", false, 0, null, 1));
                _columnsOpAuthInfoTb.put("appPackage", new com.jalrovik.j3.b.a_2("appPackage", "TEXT", true, 0, null, 1));
                HashSet _foreignKeysOpAuthInfoTb = new HashSet<>(0);
                HashSet<com.jalrovik.j3.b.d> _indicesOpAuthInfoTb = new HashSet<>(0);
                com.jalrovik.j3.b _infoOpAuthInfoTb = new com.jalrovik.j3.b("op_auth_info_tb", _columnsOpAuthInfoTb, _foreignKeysOpAuthInfoTb, _indicesOpAuthInfoTb);
                com.jalrovik.j3.b _existingOpAuthInfoTb = com.jalrovik.j3.b.a(_db, "op_auth_info_tb");
                if (!_infoOpAuthInfoTb.equals(_existingOpAuthInfoTb)) {
                    return new RoomOpenHelper.ValidationResult(false, "op_auth_info_tb(com.platform.account.db.userinfo.table.AcOpAuthInfo).\n Expected:\n" + _infoOpAuthInfoTb + "\n Found:\n" + _existingOpAuthInfoTb);
                }
                HashMap<String, com.jalrovik.j3.b.a_2> _columnsAccountTokenTb = new HashMap<>(7);
                _columnsAccountTokenTb.put("ssoid", new com.jalrovik.j3.b.a_2("ssoid", "TEXT", true, 1, null, 1));
                _columnsAccountTokenTb.put("idToken", new com.jalrovik.j3.b.a_2("idToken", "TEXT", true, 0, null, 1));
                _columnsAccountTokenTb.put("accessToken", new com.jalrovik.j3.b.a_2("accessToken", "TEXT", true, 0, null, 1));
                _columnsAccountTokenTb.put("refreshToken", new com.jalrovik.j3.b.a_2("refreshToken", "TEXT", true, 0, null, 1));
                _columnsAccountTokenTb.put("alive", new com.jalrovik.j3.b.a_2("alive", "TEXT", false, 0, null, 1));
                _columnsAccountTokenTb.put("loginStatus", new com.jalrovik.j3.b.a_2("loginStatus", "TEXT", false, 0, null, 1));
                _columnsAccountTokenTb.put("expiredCauseCode", new com.jalrovik.j3.b.a_2("expiredCauseCode", "TEXT", false, 0, null, 1));
                HashSet _foreignKeysAccountTokenTb = new HashSet<>(0);
                HashSet<com.jalrovik.j3.b.d> _indicesAccountTokenTb = new HashSet<>(0);
                com.jalrovik.j3.b _infoAccountTokenTb = new com.jalrovik.j3.b("account_token_tb", _columnsAccountTokenTb, _foreignKeysAccountTokenTb, _indicesAccountTokenTb);
                com.jalrovik.j3.b _existingAccountTokenTb = com.jalrovik.j3.b.a(_db, "account_token_tb");
                if (!_infoAccountTokenTb.equals(_existingAccountTokenTb)) {
                    return new RoomOpenHelper.ValidationResult(false, "account_token_tb(com.platform.account.db.token.table.AcAccountToken).\n Expected:\n" + _infoAccountTokenTb + "\n Found:\n" + _existingAccountTokenTb);
                }
                HashMap<String, com.jalrovik.j3.b.a_2> _columnsAccountLoginRecordTb = new HashMap<>(10);
                _columnsAccountLoginRecordTb.put("ssoid", new com.jalrovik.j3.b.a_2("ssoid", "TEXT", true, 1, null, 1));
                // bindType is position 2 of the primary key, after ssoid at position 1; this
                // matches PRIMARY KEY(`ssoid`, `bindType`).
                _columnsAccountLoginRecordTb.put("bindType", new com.jalrovik.j3.b.a_2("bindType", "TEXT", true, 2, null, 1));
                _columnsAccountLoginRecordTb.put("initializationVector", new com.jalrovik.j3.b.a_2("initializationVector", "BLOB", false, 0, null, 1));
                _columnsAccountLoginRecordTb.put("encryptData", new com.jalrovik.j3.b.a_2("encryptData", "TEXT", false, 0, null, 1));
                _columnsAccountLoginRecordTb.put("bindTime", new com.jalrovik.j3.b.a_2("bindTime", "INTEGER", true, 0, null, 1));
                _columnsAccountLoginRecordTb.put("country", new com.jalrovik.j3.b.a_2("country", "TEXT", false, 0, null, 1));
                _columnsAccountLoginRecordTb.put("accountId", new com.jalrovik.j3.b.a_2("accountId", "TEXT", false, 0, null, 1));
                _columnsAccountLoginRecordTb.put("avatarUrl", new com.jalrovik.j3.b.a_2("avatarUrl", "TEXT", false, 0, null, 1));
                _columnsAccountLoginRecordTb.put("userNameMask", new com.jalrovik.j3.b.a_2("userNameMask", "TEXT", false, 0, null, 1));
                _columnsAccountLoginRecordTb.put("validType", new com.jalrovik.j3.b.a_2("validType", "TEXT", false, 0, null, 1));
                HashSet _foreignKeysAccountLoginRecordTb = new HashSet<>(0);
                HashSet<com.jalrovik.j3.b.d> _indicesAccountLoginRecordTb = new HashSet<>(0);
                com.jalrovik.j3.b _infoAccountLoginRecordTb = new com.jalrovik.j3.b("account_login_record_tb", _columnsAccountLoginRecordTb, _foreignKeysAccountLoginRecordTb, _indicesAccountLoginRecordTb);
                com.jalrovik.j3.b _existingAccountLoginRecordTb = com.jalrovik.j3.b.a(_db, "account_login_record_tb");
                // This is the last table, so a match here means all four tables passed validation.
                if (_infoAccountLoginRecordTb.equals(_existingAccountLoginRecordTb)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "account_login_record_tb(com.platform.account.db.record.table.AcLoginRecord).\n Expected:\n" + _infoAccountLoginRecordTb + "\n Found:\n" + _existingAccountLoginRecordTb);
            }
        }, "f5d0ceff687dce6b6e69776461a6ddbd", "e367cc11a2b5dac2fc82858e441d468d");
        // The name and open callback come from the configuration, and the factory it carries
        // builds the helper that actually opens the file.
        com.jalrovik.l3.b.b_2.a_2 _sqliteConfigBuilder = com.jalrovik.l3.b.b_2.a(configuration.b);
        _sqliteConfigBuilder.b = configuration.c;
        _sqliteConfigBuilder.c = _openCallback;
        return ((com.jalrovik.m3.c) configuration.a).a(_sqliteConfigBuilder.a());
    }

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

package com.platform.account.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import com.platform.account.db.token.dao.AcPrimaryTokenDao;
import com.platform.account.db.token.dao.AcPrimaryTokenDao_Impl;
import com.platform.account.db.token.dao.AcSecondaryTokenDao;
import com.platform.account.db.token.dao.AcSecondaryTokenDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room implementation of AcUserCenterDataBase over user_tb and secondary_token_tb; each DAO is
 * created once per instance.
 */
public final class AcUserCenterDataBase_Impl extends AcUserCenterDataBase {
    private static final String IDENTITY_HASH = "3f1c2a7e9b5d4e60a8c7b2d1f0e9a6c5";
    private volatile AcPrimaryTokenDao _acPrimaryTokenDao;
    private volatile AcSecondaryTokenDao _acSecondaryTokenDao;

    @Override
    public AcPrimaryTokenDao primaryTokenDao() {
        if (this._acPrimaryTokenDao != null) {
            return this._acPrimaryTokenDao;
        }
        synchronized (this) {
            if (this._acPrimaryTokenDao == null) {
                this._acPrimaryTokenDao = new AcPrimaryTokenDao_Impl(this);
            }
            return this._acPrimaryTokenDao;
        }
    }

    @Override
    public AcSecondaryTokenDao secondaryTokenDao() {
        if (this._acSecondaryTokenDao != null) {
            return this._acSecondaryTokenDao;
        }
        synchronized (this) {
            if (this._acSecondaryTokenDao == null) {
                this._acSecondaryTokenDao = new AcSecondaryTokenDao_Impl(this);
            }
            return this._acSecondaryTokenDao;
        }
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        androidx.sqlite.db.SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            db.execSQL("DELETE FROM `secondary_token_tb`");
            db.execSQL("DELETE FROM `user_tb`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_tb", "secondary_token_tb");
    }

    @Override
    public androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(VERSION) {
            @Override
            public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                createTokenTables(_db);
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `secondary_token_tb`");
                _db.execSQL("DROP TABLE IF EXISTS `user_tb`");
                if (AcUserCenterDataBase_Impl.this.mCallbacks != null) {
                    int _size = AcUserCenterDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) AcUserCenterDataBase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                if (AcUserCenterDataBase_Impl.this.mCallbacks != null) {
                    int _size = AcUserCenterDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) AcUserCenterDataBase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                AcUserCenterDataBase_Impl.this.mDatabase = _db;
                _db.execSQL("PRAGMA foreign_keys = ON");
                AcUserCenterDataBase_Impl.this.internalInitInvalidationTracker(_db);
                if (AcUserCenterDataBase_Impl.this.mCallbacks != null) {
                    int _size = AcUserCenterDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) AcUserCenterDataBase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                HashMap<String, androidx.room.util.TableInfo.Column> _columnsUserTb = new HashMap<>(16);
                _columnsUserTb.put("ssoid", new androidx.room.util.TableInfo.Column("ssoid", "TEXT", true, 1, null, 1));
                _columnsUserTb.put("primaryToken", new androidx.room.util.TableInfo.Column("primaryToken", "TEXT", true, 0, null, 1));
                _columnsUserTb.put("refreshTicket", new androidx.room.util.TableInfo.Column("refreshTicket", "TEXT", false, 0, null, 1));
                _columnsUserTb.put("userName", new androidx.room.util.TableInfo.Column("userName", "TEXT", true, 0, null, 1));
                _columnsUserTb.put("country", new androidx.room.util.TableInfo.Column("country", "TEXT", false, 0, null, 1));
                _columnsUserTb.put("isNeed2Bind", new androidx.room.util.TableInfo.Column("isNeed2Bind", "INTEGER", true, 0, null, 1));
                _columnsUserTb.put("isNameModified", new androidx.room.util.TableInfo.Column("isNameModified", "INTEGER", true, 0, null, 1));
                _columnsUserTb.put("autoTokenExpirationTime", new androidx.room.util.TableInfo.Column("autoTokenExpirationTime", "INTEGER", true, 0, null, 1));
                _columnsUserTb.put("avatar", new androidx.room.util.TableInfo.Column("avatar", "TEXT", false, 0, null, 1));
                _columnsUserTb.put("deviceId", new androidx.room.util.TableInfo.Column("deviceId", "TEXT", false, 0, null, 1));
                _columnsUserTb.put("accountName", new androidx.room.util.TableInfo.Column("accountName", "TEXT", true, 0, null, 1));
                _columnsUserTb.put("alive", new androidx.room.util.TableInfo.Column("alive", "TEXT", true, 0, null, 1));
                _columnsUserTb.put("loginStatus", new androidx.room.util.TableInfo.Column("loginStatus", "TEXT", true, 0, null, 1));
                _columnsUserTb.put("userTime", new androidx.room.util.TableInfo.Column("userTime", "TEXT", true, 0, null, 1));
                _columnsUserTb.put("json", new androidx.room.util.TableInfo.Column("json", "TEXT", false, 0, null, 1));
                _columnsUserTb.put("expiredCauseCode", new androidx.room.util.TableInfo.Column("expiredCauseCode", "TEXT", false, 0, null, 1));
                HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysUserTb = new HashSet<>(0);
                HashSet<androidx.room.util.TableInfo.Index> _indicesUserTb = new HashSet<>(0);
                androidx.room.util.TableInfo _infoUserTb = new androidx.room.util.TableInfo("user_tb", _columnsUserTb, _foreignKeysUserTb, _indicesUserTb);
                androidx.room.util.TableInfo _existingUserTb = androidx.room.util.TableInfo.read(_db, "user_tb");
                if (!_infoUserTb.equals(_existingUserTb)) {
                    return new RoomOpenHelper.ValidationResult(false, "user_tb(com.platform.account.db.token.table.AcPrimaryTokenInfo).\n Expected:\n" + _infoUserTb + "\n Found:\n" + _existingUserTb);
                }
                HashMap<String, androidx.room.util.TableInfo.Column> _columnsSecondaryTokenTb = new HashMap<>(6);
                _columnsSecondaryTokenTb.put("userId", new androidx.room.util.TableInfo.Column("userId", "TEXT", true, 0, null, 1));
                _columnsSecondaryTokenTb.put("pkg", new androidx.room.util.TableInfo.Column("pkg", "TEXT", true, 1, null, 1));
                _columnsSecondaryTokenTb.put("pkgSign", new androidx.room.util.TableInfo.Column("pkgSign", "TEXT", true, 2, null, 1));
                _columnsSecondaryTokenTb.put("secondaryToken", new androidx.room.util.TableInfo.Column("secondaryToken", "TEXT", true, 0, null, 1));
                _columnsSecondaryTokenTb.put("userTime", new androidx.room.util.TableInfo.Column("userTime", "TEXT", true, 0, null, 1));
                _columnsSecondaryTokenTb.put("json", new androidx.room.util.TableInfo.Column("json", "TEXT", false, 0, null, 1));
                HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysSecondaryTokenTb = new HashSet<>(1);
                _foreignKeysSecondaryTokenTb.add(new androidx.room.util.TableInfo.ForeignKey("user_tb", "CASCADE", "CASCADE", Arrays.asList("userId"), Arrays.asList("ssoid")));
                HashSet<androidx.room.util.TableInfo.Index> _indicesSecondaryTokenTb = new HashSet<>(2);
                _indicesSecondaryTokenTb.add(new androidx.room.util.TableInfo.Index("index_secondary_token_tb_pkg_pkgSign", true, Arrays.asList("pkg", "pkgSign"), Arrays.asList("ASC", "ASC")));
                _indicesSecondaryTokenTb.add(new androidx.room.util.TableInfo.Index("index_secondary_token_tb_userId", false, Arrays.asList("userId"), Arrays.asList("ASC")));
                androidx.room.util.TableInfo _infoSecondaryTokenTb = new androidx.room.util.TableInfo("secondary_token_tb", _columnsSecondaryTokenTb, _foreignKeysSecondaryTokenTb, _indicesSecondaryTokenTb);
                androidx.room.util.TableInfo _existingSecondaryTokenTb = androidx.room.util.TableInfo.read(_db, "secondary_token_tb");
                if (!_infoSecondaryTokenTb.equals(_existingSecondaryTokenTb)) {
                    return new RoomOpenHelper.ValidationResult(false, "secondary_token_tb(com.platform.account.db.token.table.AcSecondaryTokenInfo).\n Expected:\n" + _infoSecondaryTokenTb + "\n Found:\n" + _existingSecondaryTokenTb);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }
}

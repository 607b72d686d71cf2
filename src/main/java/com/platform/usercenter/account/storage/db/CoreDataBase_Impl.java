package com.platform.usercenter.account.storage.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;
import com.platform.usercenter.account.storage.dao.AccountConfigDao;
import com.platform.usercenter.account.storage.dao.AccountConfigDao_Impl;
import com.platform.usercenter.account.storage.dao.ComponentConfigDao;
import com.platform.usercenter.account.storage.dao.ComponentConfigDao_Impl;
import com.platform.usercenter.account.storage.dao.OpAuthInfoDao;
import com.platform.usercenter.account.storage.dao.OpAuthInfoDao_Impl;
import com.platform.usercenter.account.storage.dao.UserProfileDao;
import com.platform.usercenter.account.storage.dao.UserProfileDao_Impl;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.annotation.processing.Generated;

/**
 * Written by androidx.room:room-compiler:2.4.2 (javac -proc:only) from CoreDataBase and its four entities, with two
 * changes for the 2.5.0 runtime and this tree: onCreate and onValidateSchema are public, as RoomOpenHelper.Delegate
 * declares them since 2.5.0, and the DAO entries of getRequiredTypeConverters are the empty list that the DAO _Impl
 * classes' getRequiredConverters() would return (the tree's DAO _Impl classes do not have that method).
 */
@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class CoreDataBase_Impl extends CoreDataBase {
  private volatile UserProfileDao _userProfileDao;

  private volatile AccountConfigDao _accountConfigDao;

  private volatile ComponentConfigDao _componentConfigDao;

  private volatile OpAuthInfoDao _opAuthInfoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_profileinfo` (`ssoid` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accountName` TEXT, `country` TEXT, `userName` TEXT, `avatarUrl` TEXT, `realName` TEXT, `lastName` TEXT, `firstName` TEXT, `birthday` TEXT, `sex` TEXT, `maskedMobile` TEXT, `maskedEmail` TEXT, `status` TEXT, `nameHasModified` INTEGER NOT NULL, `emergencyContactHasRebind` INTEGER NOT NULL, `rebindMobileAuditStatus` TEXT, `latestLoginRecordStamp` INTEGER NOT NULL, `deviceId` TEXT, `privacyAuthorizationStatus` INTEGER NOT NULL, `unbindContact` TEXT, `emailConflictResolvingUrl` TEXT, `mobileConflictResolvingUrl` TEXT, `omojiVideoUrl` TEXT, `omojiVideoSize` INTEGER NOT NULL, `childNum` TEXT, `classifyByAge` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_user_profileinfo_ssoid` ON `user_profileinfo` (`ssoid`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `account_config` (`_uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `config_key` TEXT NOT NULL, `config_value` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `component_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `biz` TEXT NOT NULL, `configMap` TEXT NOT NULL, `updateTime` INTEGER NOT NULL DEFAULT 0)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `op_auth_info_tb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appPackage` TEXT NOT NULL, `ssoid` TEXT, `status` INTEGER NOT NULL DEFAULT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0f9d72957178a0a3fac82cd98c60bf9f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `user_profileinfo`");
        _db.execSQL("DROP TABLE IF EXISTS `account_config`");
        _db.execSQL("DROP TABLE IF EXISTS `component_config`");
        _db.execSQL("DROP TABLE IF EXISTS `op_auth_info_tb`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsUserProfileinfo = new HashMap<String, TableInfo.Column>(27);
        _columnsUserProfileinfo.put("ssoid", new TableInfo.Column("ssoid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("accountName", new TableInfo.Column("accountName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("avatarUrl", new TableInfo.Column("avatarUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("realName", new TableInfo.Column("realName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("birthday", new TableInfo.Column("birthday", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("sex", new TableInfo.Column("sex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("maskedMobile", new TableInfo.Column("maskedMobile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("maskedEmail", new TableInfo.Column("maskedEmail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("nameHasModified", new TableInfo.Column("nameHasModified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("emergencyContactHasRebind", new TableInfo.Column("emergencyContactHasRebind", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("rebindMobileAuditStatus", new TableInfo.Column("rebindMobileAuditStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("latestLoginRecordStamp", new TableInfo.Column("latestLoginRecordStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("privacyAuthorizationStatus", new TableInfo.Column("privacyAuthorizationStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("unbindContact", new TableInfo.Column("unbindContact", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("emailConflictResolvingUrl", new TableInfo.Column("emailConflictResolvingUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("mobileConflictResolvingUrl", new TableInfo.Column("mobileConflictResolvingUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("omojiVideoUrl", new TableInfo.Column("omojiVideoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("omojiVideoSize", new TableInfo.Column("omojiVideoSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("childNum", new TableInfo.Column("childNum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("classifyByAge", new TableInfo.Column("classifyByAge", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserProfileinfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserProfileinfo = new HashSet<TableInfo.Index>(1);
        _indicesUserProfileinfo.add(new TableInfo.Index("index_user_profileinfo_ssoid", true, Arrays.asList("ssoid"), Arrays.asList("ASC")));
        final TableInfo _infoUserProfileinfo = new TableInfo("user_profileinfo", _columnsUserProfileinfo, _foreignKeysUserProfileinfo, _indicesUserProfileinfo);
        final TableInfo _existingUserProfileinfo = TableInfo.read(_db, "user_profileinfo");
        if (! _infoUserProfileinfo.equals(_existingUserProfileinfo)) {
          return new RoomOpenHelper.ValidationResult(false, "user_profileinfo(com.platform.usercenter.account.storage.table.UserProfileInfo).\n"
                  + " Expected:\n" + _infoUserProfileinfo + "\n"
                  + " Found:\n" + _existingUserProfileinfo);
        }
        final HashMap<String, TableInfo.Column> _columnsAccountConfig = new HashMap<String, TableInfo.Column>(3);
        _columnsAccountConfig.put("_uid", new TableInfo.Column("_uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountConfig.put("config_key", new TableInfo.Column("config_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountConfig.put("config_value", new TableInfo.Column("config_value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccountConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccountConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccountConfig = new TableInfo("account_config", _columnsAccountConfig, _foreignKeysAccountConfig, _indicesAccountConfig);
        final TableInfo _existingAccountConfig = TableInfo.read(_db, "account_config");
        if (! _infoAccountConfig.equals(_existingAccountConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "account_config(com.platform.usercenter.account.storage.table.AccountConfig).\n"
                  + " Expected:\n" + _infoAccountConfig + "\n"
                  + " Found:\n" + _existingAccountConfig);
        }
        final HashMap<String, TableInfo.Column> _columnsComponentConfig = new HashMap<String, TableInfo.Column>(4);
        _columnsComponentConfig.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComponentConfig.put("biz", new TableInfo.Column("biz", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComponentConfig.put("configMap", new TableInfo.Column("configMap", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComponentConfig.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysComponentConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesComponentConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoComponentConfig = new TableInfo("component_config", _columnsComponentConfig, _foreignKeysComponentConfig, _indicesComponentConfig);
        final TableInfo _existingComponentConfig = TableInfo.read(_db, "component_config");
        if (! _infoComponentConfig.equals(_existingComponentConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "component_config(com.platform.usercenter.account.storage.table.ComponentConfig).\n"
                  + " Expected:\n" + _infoComponentConfig + "\n"
                  + " Found:\n" + _existingComponentConfig);
        }
        final HashMap<String, TableInfo.Column> _columnsOpAuthInfoTb = new HashMap<String, TableInfo.Column>(4);
        _columnsOpAuthInfoTb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOpAuthInfoTb.put("appPackage", new TableInfo.Column("appPackage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOpAuthInfoTb.put("ssoid", new TableInfo.Column("ssoid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOpAuthInfoTb.put("status", new TableInfo.Column("status", "INTEGER", true, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOpAuthInfoTb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOpAuthInfoTb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOpAuthInfoTb = new TableInfo("op_auth_info_tb", _columnsOpAuthInfoTb, _foreignKeysOpAuthInfoTb, _indicesOpAuthInfoTb);
        final TableInfo _existingOpAuthInfoTb = TableInfo.read(_db, "op_auth_info_tb");
        if (! _infoOpAuthInfoTb.equals(_existingOpAuthInfoTb)) {
          return new RoomOpenHelper.ValidationResult(false, "op_auth_info_tb(com.platform.usercenter.account.storage.table.OpAuthInfo).\n"
                  + " Expected:\n" + _infoOpAuthInfoTb + "\n"
                  + " Found:\n" + _existingOpAuthInfoTb);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "0f9d72957178a0a3fac82cd98c60bf9f", "2f5a7dafbd9313fec1580a3ebbe15008");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_profileinfo","account_config","component_config","op_auth_info_tb");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user_profileinfo`");
      _db.execSQL("DELETE FROM `account_config`");
      _db.execSQL("DELETE FROM `component_config`");
      _db.execSQL("DELETE FROM `op_auth_info_tb`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserProfileDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AccountConfigDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ComponentConfigDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(OpAuthInfoDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public UserProfileDao userProfileDao() {
    if (_userProfileDao != null) {
      return _userProfileDao;
    } else {
      synchronized(this) {
        if(_userProfileDao == null) {
          _userProfileDao = new UserProfileDao_Impl(this);
        }
        return _userProfileDao;
      }
    }
  }

  @Override
  public AccountConfigDao accountConfigDao() {
    if (_accountConfigDao != null) {
      return _accountConfigDao;
    } else {
      synchronized(this) {
        if(_accountConfigDao == null) {
          _accountConfigDao = new AccountConfigDao_Impl(this);
        }
        return _accountConfigDao;
      }
    }
  }

  @Override
  public ComponentConfigDao componentConfigDao() {
    if (_componentConfigDao != null) {
      return _componentConfigDao;
    } else {
      synchronized(this) {
        if(_componentConfigDao == null) {
          _componentConfigDao = new ComponentConfigDao_Impl(this);
        }
        return _componentConfigDao;
      }
    }
  }

  @Override
  public OpAuthInfoDao opAuthInfoDao() {
    if (_opAuthInfoDao != null) {
      return _opAuthInfoDao;
    } else {
      synchronized(this) {
        if(_opAuthInfoDao == null) {
          _opAuthInfoDao = new OpAuthInfoDao_Impl(this);
        }
        return _opAuthInfoDao;
      }
    }
  }
}

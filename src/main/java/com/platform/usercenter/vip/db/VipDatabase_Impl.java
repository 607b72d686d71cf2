/*
 * Implements VipDatabase on Room's runtime. createOpenHelper wires a RoomOpenHelper delegate that
 * creates, drops and validates the five tables of schema version 5. The delegate also records the
 * schema identity in room_master_table. createInvalidationTracker lists the same tables so writes
 * to them reach observers. onOpen stores the connection and starts that tracking before any
 * registered callback runs. Each DAO getter lazily builds one DAO bound to this database and
 * returns it on every later call. clearAllTables empties every table in a single transaction.
 */
package com.platform.usercenter.vip.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.jalrovik.dao.HomeServiceDao;
import com.jalrovik.dao.HomeServiceDao_Impl;
import com.jalrovik.dao.ServiceGroupDao;
import com.jalrovik.dao.ServiceGroupDao_Impl;
import com.jalrovik.dao.TabConfigDao;
import com.jalrovik.dao.TabConfigDao_Impl;
import com.jalrovik.dao.UserProfileDao;
import com.jalrovik.dao.UserProfileDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class VipDatabase_Impl extends VipDatabase {
  /**
   * Each DAO field stays null until its getter first runs. After that it holds the single DAO that
   * every caller of this database shares.
   */
  private volatile TabConfigDao tabConfigDao;

  private volatile HomeServiceDao homeServiceDao;

  private volatile UserProfileDao userProfileDao;

  private volatile ServiceGroupDao serviceGroupDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 5 passed to the delegate must match the @Database version. RoomOpenHelper compares it
    // with the stored version to choose between create, migrate, or drop-and-recreate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types, NOT NULL flags and primary keys here must agree exactly with
        // onValidateSchema. For example, adding a column to this statement without adding it to
        // _columnsAppConfigs makes every later open fail validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_configs` (`tabType` TEXT NOT NULL, `tabLinkType` TEXT, `displayIcon` TEXT, `clickIcon` TEXT, `tabName` TEXT, `link` TEXT, `appVersion` INTEGER, `downloadLinkUrl` TEXT, `packageName` TEXT, PRIMARY KEY(`tabType`))");
        // VipDatabase's migration declares the key inline ("TEXT PRIMARY KEY NOT NULL") while this
        // uses a table constraint. TableInfo compares each column's name, type, nullability and
        // primary-key position, and both forms produce the same values.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `home_service` (`content` TEXT NOT NULL, PRIMARY KEY(`content`))");
        // AUTOINCREMENT stops SQLite from reusing the id of a deleted row. The NOT NULL INTEGER
        // columns are exactly the four that validation expects with notNull true.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_profileinfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `avatarUrl` TEXT, `realName` TEXT, `lastName` TEXT, `firstName` TEXT, `accountName` TEXT, `country` TEXT, `userName` TEXT, `ssoid` TEXT, `birthday` TEXT, `sex` TEXT, `maskedMobile` TEXT, `maskedEmail` TEXT, `status` TEXT, `nameHasModified` INTEGER NOT NULL, `emergencyContactHasRebind` INTEGER NOT NULL, `rebindMobileAuditStatus` TEXT, `latestLoginRecordStamp` INTEGER NOT NULL, `deviceId` TEXT, `privacyAuthorizationStatus` INTEGER NOT NULL, `unbindContact` TEXT, `findPhoneOpen` TEXT, `supportCloud` INTEGER, `supprotFamilyShare` INTEGER, `findPhoneIcon` INTEGER, `cloudIcon` INTEGER, `familyShareIcon` INTEGER)");
        // Both payload columns are plain nullable TEXT, and validation checks them only as such.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_infoappendinfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `identityInfo` TEXT, `propertyInfo` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `service_groups` (`content` TEXT NOT NULL, PRIMARY KEY(`content`))");
        // room_master_table lives outside the entity list, so dropAllTables and clearAllTables
        // never touch it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row. Its hash must equal the first
        // string passed to RoomOpenHelper below, or opening reports a schema identity mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9b1926fc44215b3cf6e93ef40fb8538f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the five entity tables are dropped. During destructive migration RoomOpenHelper
        // follows this with createAllTables, which recreates them empty.
        _db.execSQL("DROP TABLE IF EXISTS `app_configs`");
        _db.execSQL("DROP TABLE IF EXISTS `home_service`");
        _db.execSQL("DROP TABLE IF EXISTS `user_profileinfo`");
        _db.execSQL("DROP TABLE IF EXISTS `user_infoappendinfo`");
        _db.execSQL("DROP TABLE IF EXISTS `service_groups`");
        // mCallbacks is null when no callback was added to the builder, so each loop in this
        // delegate is guarded the same way.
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
        // The connection is stored and invalidation tracking is set up on it before user callbacks
        // run. A callback that queries in onOpen therefore meets a fully initialised database.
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
        // Any FTS synchronisation triggers are removed before migration SQL alters tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // For each table in turn, this builds the expected TableInfo and reads the actual one from
      // SQLite. It returns failure at the first mismatch, naming the table, its entity class, and
      // both descriptions. RoomOpenHelper turns a failed result into an exception when the
      // database opens or upgrades.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column takes a name, a type, notNull, the primary-key position (1 for the first key
        // column, 0 for none) and a null default. The map capacity, 9, equals the column count.
        final HashMap<String, TableInfo.Column> _columnsAppConfigs = new HashMap<String, TableInfo.Column>(9);
        _columnsAppConfigs.put("tabType", new TableInfo.Column("tabType", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfigs.put("tabLinkType", new TableInfo.Column("tabLinkType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfigs.put("displayIcon", new TableInfo.Column("displayIcon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfigs.put("clickIcon", new TableInfo.Column("clickIcon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfigs.put("tabName", new TableInfo.Column("tabName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfigs.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfigs.put("appVersion", new TableInfo.Column("appVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfigs.put("downloadLinkUrl", new TableInfo.Column("downloadLinkUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfigs.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected sets are empty, so an index or foreign key found on the real table makes
        // equals fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppConfigs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppConfigs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppConfigs = new TableInfo("app_configs", _columnsAppConfigs, _foreignKeysAppConfigs, _indicesAppConfigs);
        final TableInfo _existingAppConfigs = TableInfo.read(_db, "app_configs");
        // For example, if appVersion is absent from the file, the two column maps differ and this
        // returns false before any later table is checked.
        if (! _infoAppConfigs.equals(_existingAppConfigs)) {
          return new RoomOpenHelper.ValidationResult(false, "app_configs(com.platform.usercenter.vip.db.entity.TabConfigEntity).\n"
                  + " Expected:\n" + _infoAppConfigs + "\n"
                  + " Found:\n" + _existingAppConfigs);
        }
        final HashMap<String, TableInfo.Column> _columnsHomeService = new HashMap<String, TableInfo.Column>(1);
        _columnsHomeService.put("content", new TableInfo.Column("content", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHomeService = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHomeService = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHomeService = new TableInfo("home_service", _columnsHomeService, _foreignKeysHomeService, _indicesHomeService);
        final TableInfo _existingHomeService = TableInfo.read(_db, "home_service");
        if (! _infoHomeService.equals(_existingHomeService)) {
          return new RoomOpenHelper.ValidationResult(false, "home_service(com.platform.usercenter.vip.db.entity.HomeServiceEntity).\n"
                  + " Expected:\n" + _infoHomeService + "\n"
                  + " Found:\n" + _existingHomeService);
        }
        // The capacity of 27 matches the 27 columns in the CREATE statement for user_profileinfo.
        final HashMap<String, TableInfo.Column> _columnsUserProfileinfo = new HashMap<String, TableInfo.Column>(27);
        _columnsUserProfileinfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("avatarUrl", new TableInfo.Column("avatarUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("realName", new TableInfo.Column("realName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("accountName", new TableInfo.Column("accountName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("ssoid", new TableInfo.Column("ssoid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("birthday", new TableInfo.Column("birthday", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("sex", new TableInfo.Column("sex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("maskedMobile", new TableInfo.Column("maskedMobile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("maskedEmail", new TableInfo.Column("maskedEmail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull is true here, matching "INTEGER NOT NULL" in createAllTables; flipping either
        // side alone breaks validation.
        _columnsUserProfileinfo.put("nameHasModified", new TableInfo.Column("nameHasModified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("emergencyContactHasRebind", new TableInfo.Column("emergencyContactHasRebind", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("rebindMobileAuditStatus", new TableInfo.Column("rebindMobileAuditStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("latestLoginRecordStamp", new TableInfo.Column("latestLoginRecordStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("privacyAuthorizationStatus", new TableInfo.Column("privacyAuthorizationStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("unbindContact", new TableInfo.Column("unbindContact", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("findPhoneOpen", new TableInfo.Column("findPhoneOpen", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("supportCloud", new TableInfo.Column("supportCloud", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("supprotFamilyShare", new TableInfo.Column("supprotFamilyShare", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("findPhoneIcon", new TableInfo.Column("findPhoneIcon", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("cloudIcon", new TableInfo.Column("cloudIcon", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("familyShareIcon", new TableInfo.Column("familyShareIcon", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserProfileinfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserProfileinfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserProfileinfo = new TableInfo("user_profileinfo", _columnsUserProfileinfo, _foreignKeysUserProfileinfo, _indicesUserProfileinfo);
        final TableInfo _existingUserProfileinfo = TableInfo.read(_db, "user_profileinfo");
        if (! _infoUserProfileinfo.equals(_existingUserProfileinfo)) {
          return new RoomOpenHelper.ValidationResult(false, "user_profileinfo(com.platform.usercenter.vip.data.entity.UserProfileInfo).\n"
                  + " Expected:\n" + _infoUserProfileinfo + "\n"
                  + " Found:\n" + _existingUserProfileinfo);
        }
        final HashMap<String, TableInfo.Column> _columnsUserInfoappendinfo = new HashMap<String, TableInfo.Column>(3);
        // id is the sole key column, so its position is 1.
        _columnsUserInfoappendinfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoappendinfo.put("identityInfo", new TableInfo.Column("identityInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoappendinfo.put("propertyInfo", new TableInfo.Column("propertyInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfoappendinfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserInfoappendinfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserInfoappendinfo = new TableInfo("user_infoappendinfo", _columnsUserInfoappendinfo, _foreignKeysUserInfoappendinfo, _indicesUserInfoappendinfo);
        final TableInfo _existingUserInfoappendinfo = TableInfo.read(_db, "user_infoappendinfo");
        if (! _infoUserInfoappendinfo.equals(_existingUserInfoappendinfo)) {
          return new RoomOpenHelper.ValidationResult(false, "user_infoappendinfo(com.platform.usercenter.vip.db.entity.UserInfoAppendInfoList).\n"
                  + " Expected:\n" + _infoUserInfoappendinfo + "\n"
                  + " Found:\n" + _existingUserInfoappendinfo);
        }
        final HashMap<String, TableInfo.Column> _columnsServiceGroups = new HashMap<String, TableInfo.Column>(1);
        // service_groups has the same one-column shape as home_service but is checked against
        // MineServicePo.
        _columnsServiceGroups.put("content", new TableInfo.Column("content", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServiceGroups = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesServiceGroups = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoServiceGroups = new TableInfo("service_groups", _columnsServiceGroups, _foreignKeysServiceGroups, _indicesServiceGroups);
        final TableInfo _existingServiceGroups = TableInfo.read(_db, "service_groups");
        if (! _infoServiceGroups.equals(_existingServiceGroups)) {
          return new RoomOpenHelper.ValidationResult(false, "service_groups(com.platform.usercenter.vip.db.entity.MineServicePo).\n"
                  + " Expected:\n" + _infoServiceGroups + "\n"
                  + " Found:\n" + _existingServiceGroups);
        }
        // This is reached only when all five tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9b1926fc44215b3cf6e93ef40fb8538f", "1170a58440181a4ec80e4057a3d744f3");
    // configuration.name carries the "ucvip.db" name given to the builder, so the helper opens
    // that file with the callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder's configuration. The helper it returns is what
    // getOpenHelper exposes, including to the WAL setting in VipDatabase.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema declares no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Writes to any of these five tables are reported to observers registered with the tracker. A
    // table left off this list would change without notifying them.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "app_configs","home_service","user_profileinfo","user_infoappendinfo","service_groups");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Going through RoomDatabase instead of _db lets the invalidation tracker take part in the
      // transaction and report the cleared tables.
      super.beginTransaction();
      // DELETE removes rows but keeps the tables and schema, unlike dropAllTables.
      _db.execSQL("DELETE FROM `app_configs`");
      _db.execSQL("DELETE FROM `home_service`");
      _db.execSQL("DELETE FROM `user_profileinfo`");
      _db.execSQL("DELETE FROM `user_infoappendinfo`");
      _db.execSQL("DELETE FROM `service_groups`");
      super.setTransactionSuccessful();
    } finally {
      // If any DELETE throws, setTransactionSuccessful was skipped, so ending here rolls back all
      // five deletes. The checkpoint and VACUUM still run afterward.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. When the caller already holds an outer
      // transaction, the nested end above leaves it open and this step is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking on this instance: the volatile read avoids the lock once the DAO
   * exists, and the second check inside the lock stops two threads from each constructing one.
   */
  @Override
  public TabConfigDao getTabConfigDao() {
    if (tabConfigDao != null) {
      return tabConfigDao;
    } else {
      synchronized(this) {
        if(tabConfigDao == null) {
          tabConfigDao = new TabConfigDao_Impl(this);
        }
        return tabConfigDao;
      }
    }
  }

  /**
   * Same lazy, locked creation as getTabConfigDao, but for the home_service DAO.
   */
  @Override
  public HomeServiceDao getHomeServiceDao() {
    if (homeServiceDao != null) {
      return homeServiceDao;
    } else {
      synchronized(this) {
        if(homeServiceDao == null) {
          homeServiceDao = new HomeServiceDao_Impl(this);
        }
        return homeServiceDao;
      }
    }
  }

  /**
   * Same lazy, locked creation, for the DAO over the user profile tables.
   */
  @Override
  public UserProfileDao getUserProfileDao() {
    if (userProfileDao != null) {
      return userProfileDao;
    } else {
      synchronized(this) {
        if(userProfileDao == null) {
          userProfileDao = new UserProfileDao_Impl(this);
        }
        return userProfileDao;
      }
    }
  }

  /**
   * Same lazy, locked creation, for the DAO over service_groups.
   */
  @Override
  public ServiceGroupDao getServiceGroupDao() {
    if (serviceGroupDao != null) {
      return serviceGroupDao;
    } else {
      synchronized(this) {
        if(serviceGroupDao == null) {
          serviceGroupDao = new ServiceGroupDao_Impl(this);
        }
        return serviceGroupDao;
      }
    }
  }
}

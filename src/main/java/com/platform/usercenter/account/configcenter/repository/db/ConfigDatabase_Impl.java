/*
 * Implements ConfigDatabase on top of Room. An open-helper delegate creates, drops and validates
 * the single config_key_value_table and relays lifecycle events to any registered callbacks. The
 * same table is the only one watched for invalidation and the only one wiped by clearAllTables.
 * The DAO is created on first request and then reused for the life of the database object.
 */
package com.platform.usercenter.account.configcenter.repository.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class ConfigDatabase_Impl extends ConfigDatabase
{
    /**
     * Volatile to support the double-checked creation in getKeyValueDao.
     */
    private volatile ConfigKeyValueDao _configKeyValueDao;
    
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the delete and VACUUM below block on disk
        // I/O.
        super.assertNotMainThread();
        final SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `config_key_value_table`");
            super.setTransactionSuccessful();
        }
        finally {
            super.endTransaction();
            // Runs after endTransaction in every case, so the delete is checkpointed even if it
            // failed part way.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so it only runs when no outer
            // transaction is still open on this connection.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }
    
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The empty maps mean there are no views and no shadow tables, so only changes to
        // config_key_value_table notify observers.
        return new InvalidationTracker((RoomDatabase)this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), new String[] { "config_key_value_table" });
    }
    
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration databaseConfiguration) {
        // The version 1 passed here must match the @Database version. The first hash must equal
        // the identity hash written into room_master_table, or Room treats the stored schema as
        // different.
        final RoomOpenHelper openHelper = new RoomOpenHelper(databaseConfiguration, (RoomOpenHelper.Delegate)new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `config_key_value_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT, `value` TEXT, `version` INTEGER NOT NULL, `extra` TEXT)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single identity row, even if table creation is run
                // again.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '403357f8e494c540668024ed72ae9717')");
            }
            
            @Override
            public void dropAllTables(final SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `config_key_value_table`");
                // Callbacks learn of a destructive migration only after the table has already been
                // dropped.
                if (ConfigDatabase_Impl.this.mCallbacks != null) {
                    for (int size = ConfigDatabase_Impl.this.mCallbacks.size(), i = 0; i < size; ++i) {
                        ((RoomDatabase.Callback) ConfigDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }
            
            @Override
            public void onCreate(final SupportSQLiteDatabase supportSQLiteDatabase) {
                if (ConfigDatabase_Impl.this.mCallbacks != null) {
                    for (int size = ConfigDatabase_Impl.this.mCallbacks.size(), i = 0; i < size; ++i) {
                        ((RoomDatabase.Callback) ConfigDatabase_Impl.this.mCallbacks.get(i)).onCreate(supportSQLiteDatabase);
                    }
                }
            }
            
            @Override
            public void onOpen(final SupportSQLiteDatabase mDatabase) {
                // The database is stored before the tracker and callbacks run, so they all work
                // against the open connection.
                ConfigDatabase_Impl.this.mDatabase = mDatabase;
                ConfigDatabase_Impl.this.internalInitInvalidationTracker(mDatabase);
                if (ConfigDatabase_Impl.this.mCallbacks != null) {
                    for (int size = ConfigDatabase_Impl.this.mCallbacks.size(), i = 0; i < size; ++i) {
                        ((RoomDatabase.Callback) ConfigDatabase_Impl.this.mCallbacks.get(i)).onOpen(mDatabase);
                    }
                }
            }
            
            @Override
            public void onPostMigrate(final SupportSQLiteDatabase supportSQLiteDatabase) {
            }
            
            @Override
            public void onPreMigrate(final SupportSQLiteDatabase supportSQLiteDatabase) {
                // Any FTS sync triggers are removed before a migration changes tables.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }
            
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase supportSQLiteDatabase) {
                // Column arguments are name, type, not-null, primary-key position, default value
                // and origin. For example, id is NOT NULL with key position 1, while key is
                // nullable with position 0, meaning it is not part of the key.
                final HashMap<String, TableInfo.Column> hashMap = new HashMap<String, TableInfo.Column>(5);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String)null, 1));
                hashMap.put("key", new TableInfo.Column("key", "TEXT", false, 0, (String)null, 1));
                hashMap.put("value", new TableInfo.Column("value", "TEXT", false, 0, (String)null, 1));
                hashMap.put("version", new TableInfo.Column("version", "INTEGER", true, 0, (String)null, 1));
                hashMap.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, (String)null, 1));
                final TableInfo tableInfo = new TableInfo("config_key_value_table", hashMap, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo read = TableInfo.read(supportSQLiteDatabase, "config_key_value_table");
                // Any difference in a column's type, nullability or key position fails validation.
                // The message lists the expected and the found table so the mismatch can be seen.
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "config_key_value_table(com.platform.usercenter.account.configcenter.repository.db.ConfigKeyValuePo).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                return new RoomOpenHelper.ValidationResult(true, (String)null);
            }
        }, "403357f8e494c540668024ed72ae9717", "f2c21e45f121054ea1a749f70d651160");
        // The helper is built by the factory from the configuration, under the configured database
        // name.
        final SupportSQLiteOpenHelper.Configuration.Builder name = SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name);
        // RoomOpenHelper is the callback, so creation, migration and opening all pass through the
        // delegate above.
        name.callback((SupportSQLiteOpenHelper.Callback)openHelper);
        return databaseConfiguration.sqliteOpenHelperFactory.create(name.build());
    }
    
    @Override
    public ConfigKeyValueDao getKeyValueDao() {
        // Fast path without locking once the DAO exists. The check is repeated inside the lock so
        // two threads never create two DAOs.
        if (this._configKeyValueDao != null) {
            return this._configKeyValueDao;
        }
        synchronized (this) {
            if (this._configKeyValueDao == null) {
                this._configKeyValueDao = (ConfigKeyValueDao)new ConfigKeyValueDao_Impl(this);
            }
            return this._configKeyValueDao;
        }
    }
}

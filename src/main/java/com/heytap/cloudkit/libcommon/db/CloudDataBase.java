/*
 * Provides one Room database per CloudDataBaseType for cloud file transfer data, cached in a
 * shared map. getInstance builds a missing database through buildDatabase, which registers the
 * migration chain for that type and allows destructive migration when no chain applies. Each
 * Migration object logs and then calls a static helper that alters the CloudIOFile table; the
 * helpers catch SQLiteException and only log it. getDbHelper lazily creates a CloudDbHelper from
 * the stored dataBaseType, so that field has to be set before the helper is first requested, which
 * getInstance does right after building.
 */
package com.heytap.cloudkit.libcommon.db;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.jalrovik.account.CommonHelper;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.jalrovik.cloudslice.CloudIOFileDao;
import com.jalrovik.cloudslice.CloudSliceDao;
import com.jalrovik.cloudslice.TransferRecordDao;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import com.jalrovik.notification.HttpDnsUpdateTask;
import com.heytap.cloudkit.libsync.service.CloudDataType;

import java.util.HashMap;

public abstract class CloudDataBase extends RoomDatabase {

    private static final String TAG = "CloudDataBase";

    /**
     * Plain HashMap: reads and writes happen only inside synchronized (instances) in getInstance.
     */
    public static final HashMap<CloudDataBaseType, CloudDataBase> instances = new HashMap<>();
    /**
     * Volatile so the unlocked null check in getDbHelper sees a helper that another thread has
     * fully built under the lock.
     */
    public volatile CloudDbHelper dbHelper = null;
    /**
     * Assigned by getInstance after the build, not by buildDatabase; getDbHelper passes this value
     * into the CloudDbHelper it creates.
     */
    public CloudDataBaseType dataBaseType;

    // 公有云db从1升到2--增加ignore_space_logic字段
    public static final Migration publicMigration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            CloudKitLogUtil.info(TAG, "PUBLIC_DB_1_MIGRATION_2 migrate");
            upgradeCloudIOFile1To2(database);
        }
    };

    // 私有云db从1升到2--增加ignore_space_logic字段
    public static final Migration privateMigration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            CloudKitLogUtil.info(TAG, "PRIVATE_DB_1_MIGRATION_2 migrate");
            upgradeCloudIOFile1To2(database);
        }
    };

    // 公有云db从2升到3--增加server_md5、sub_download_type、download_support_range字段
    public static final Migration publicMigration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            CloudKitLogUtil.info(TAG, "PUBLIC_DB_2_MIGRATION_3 migrate");
            upgradeCloudIOFile2To3(database);
        }
    };

    // 私有云db从2升到3--增加server_md5、sub_download_type、download_support_range字段
    public static final Migration privateMigration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            CloudKitLogUtil.info(TAG, "PRIVATE_DB_2_MIGRATION_3 migrate");
            upgradeCloudIOFile2To3(database);
        }
    };

    // 公有云db从3升到4--增加user_route字段
    public static final Migration publicMigration3To4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            CloudKitLogUtil.info(TAG, "PUBLIC_DB_3_MIGRATION_4 migrate");
            upgradeCloudIOFile3To4(database);

        }
    };

    // 私有云db从3升到4--增加user_route字段
    public static final Migration privateMigration3To4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            CloudKitLogUtil.info(TAG, "PRIVATE_DB_3_MIGRATION_4 migrate");
            upgradeCloudIOFile3To4(database);
        }
    };

    // 分享db从1升到2--增加user_route字段
    public static final Migration shareMigration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            CloudKitLogUtil.info(TAG, "SHARE_DB_1_MIGRATION_2 migrate");
            // The share database's version 1 to 2 step uses the same helper as the 3 to 4 step of
            // the other types, so it adds only the user_route column.
            upgradeCloudIOFile3To4(database);
        }
    };

    public static void upgradeCloudIOFile1To2(SupportSQLiteDatabase database) {
        // If the ALTER fails, the table is dropped and recreated in its full version-2 shape, so
        // existing rows are lost; if recreation also fails, that error is only logged and the
        // migration still returns normally.
        try {
            // 在表中增加不走空间逻辑字段
            database.execSQL("ALTER TABLE CloudIOFile"
                    + "  ADD COLUMN ignore_space_logic INTEGER NOT NULL DEFAULT 0");
        } catch (SQLiteException e) {
            CloudKitLogUtil.error(TAG, "migrateCloudIOFile_1_2 e:" + e.getMessage());
            try {
                database.execSQL("DROP TABLE IF EXISTS CloudIOFile");
                // The recreated schema already has ignore_space_logic, so the table matches
                // version 2 and the later 2 to 3 and 3 to 4 helpers can add their columns on top
                // of it.
                database.execSQL("CREATE TABLE `CloudIOFile` (`record_id` TEXT DEFAULT '', "
                        + "`module` TEXT DEFAULT '', `zone` TEXT DEFAULT '',"
                        + " `type` INTEGER NOT NULL, `file_uri` TEXT DEFAULT '', "
                        + "`md5` TEXT DEFAULT '', `cloud_id` TEXT DEFAULT '',"
                        + " `file_path` TEXT DEFAULT '', `share_info` TEXT DEFAULT '', "
                        + "`cache_uri` TEXT DEFAULT '', `thumb_info` TEXT DEFAULT '',"
                        + " `priority` INTEGER NOT NULL DEFAULT 0, `extra` TEXT DEFAULT '', "
                        + "`server_extra` TEXT DEFAULT '', `check_payload` TEXT DEFAULT '',"
                        + " `limit_type` INTEGER NOT NULL DEFAULT 0, "
                        + "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + " `file_size` INTEGER NOT NULL, `status` INTEGER NOT NULL,"
                        + " `slice_rule_id` TEXT DEFAULT '', "
                        + "`space_id` TEXT DEFAULT '', `io_url` TEXT DEFAULT '', "
                        + "`complete_url` TEXT DEFAULT '', `error_code` INTEGER NOT NULL, "
                        + "`sub_error_code` INTEGER NOT NULL, `error_msg` TEXT DEFAULT '', "
                        + "`update_time` INTEGER NOT NULL DEFAULT 0, "
                        + "`ignore_space_logic` INTEGER NOT NULL DEFAULT 0)");
            } catch (SQLiteException e2) {
                CloudKitLogUtil.error(TAG, "reCreateTable e:" + e2.getMessage());
            }

        }
    }

    public static void upgradeCloudIOFile2To3(SupportSQLiteDatabase database) {
        // All three ALTERs share one try block, so if the first fails the other two are skipped;
        // the exception is only logged and the version step still counts as done.
        try {
            database.execSQL("ALTER TABLE `CloudIOFile` ADD COLUMN `server_md5` TEXT DEFAULT ''");
            database.execSQL("ALTER TABLE `CloudIOFile` "
                    + "ADD COLUMN `sub_download_type` INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE `CloudIOFile` "
                    + "ADD COLUMN `download_support_range` INTEGER NOT NULL DEFAULT 0");
        } catch (SQLiteException e) {
            CloudKitLogUtil.error(TAG, "migrateCloudIOFile_2_3 e:" + e.getMessage());
        }

    }

    public static void upgradeCloudIOFile3To4(SupportSQLiteDatabase database) {
        try {
            // A failure here is logged and swallowed, so the upgrade continues without the
            // user_route column.
            database.execSQL("ALTER TABLE `CloudIOFile` ADD COLUMN `user_route` TEXT DEFAULT ''");
        } catch (SQLiteException e) {
            CloudKitLogUtil.error(TAG, "migrateCloudIOFile_3_4 e:" + e.getMessage());
        }
    }

    public static CloudDataBase buildDatabase(CloudDataBaseType dataBaseType) {

        // Relies on CommonHelper.appContext having been set before any database is requested.
        Context context = CommonHelper.appContext;
        RoomDatabase.Builder<? extends CloudDataBase> builder = Room.databaseBuilder(context,
                dataBaseType.cloudDataBaseClass, dataBaseType.getDbName());

        // Migrations chain by version, so a public database at version 1 upgraded to 4 runs
        // publicMigration1To2, then 2To3, then 3To4, in that order.
        switch (dataBaseType) {
            case PRIVATE:
                CloudKitLogUtil.info(TAG, "build PRIVATE addMigrations " + dataBaseType.getDbName());
                builder.addMigrations(privateMigration1To2);
                builder.addMigrations(privateMigration2To3);
                builder.addMigrations(privateMigration3To4);
                break;
            case PUBLIC:
                Log.i(TAG, "build PUBLIC addMigrations " + dataBaseType.getDbName());
                builder.addMigrations(publicMigration1To2);
                builder.addMigrations(publicMigration2To3);
                builder.addMigrations(publicMigration3To4);
                break;
            case SHARE:
                CloudKitLogUtil.info(TAG, "build SHARE addMigrations " + dataBaseType.getDbName());
                builder.addMigrations(shareMigration1To2);
                break;
            // Types without a case get no migrations, so any version change for them goes through
            // the destructive fallback below.
            default:
                break;
        }
        // When no registered path covers the old and new versions, Room drops and recreates the
        // tables instead of failing to open; for example, a share database jumping from 1 to 3
        // would lose its data.
        builder.fallbackToDestructiveMigration();
        // The builder's class is a wildcard subtype, so the result is cast back to the base type.
        return (CloudDataBase) builder.build();
    }

    /**
     * Creation under the instances lock: at most one database per type. A get inside the lock picks
     * up an instance that another thread built while this one waited.
     */
    public static CloudDataBase getInstance(CloudDataBaseType dataBaseType) {
        CloudDataBase instance;
        synchronized (instances) {
            instance = instances.get(dataBaseType);
            if (instance == null) {
                if (instances.get(dataBaseType) == null) {
                    instance = buildDatabase(dataBaseType);
                    // Set before the instance goes into the map, so any caller that gets it from
                    // getInstance can call getDbHelper with a non-null type.
                    instance.dataBaseType = dataBaseType;
                    instances.put(dataBaseType, instance);
                } else {
                    instance = instances.get(dataBaseType);
                }
            }
        }
        return instance;
    }

    public static CloudDataBase getInstanceForDataType(CloudDataType dataType) {
        // Maps the data type to its database type first, so data types that map to the same
        // database type share one cached instance.
        return getInstance(CloudDataBaseType.getCloudDataBaseType(dataType));
    }

    /**
     * Uses double-checked locking on CloudDataBase.class, a single lock shared by all database
     * instances, so helper creation for different types is serialized.
     */
    public final CloudDbHelper getDbHelper() {
        if (dbHelper == null) {
            synchronized (CloudDataBase.class) {
                if (dbHelper == null) {
                    dbHelper = new CloudDbHelper(dataBaseType);
                }
            }
        }
        return dbHelper;
    }

    /**
     * Room's generated subclass implements these DAO accessors; the method names do not match the
     * returned DAO types, so callers should go by the return type.
     */
    public abstract CloudIOFileDao getCloudIOFileDao();

    public abstract CloudSliceDao getRecordDao();

    public abstract TransferRecordDao getSettingsDao();

    public abstract HttpDnsUpdateTask getTaskDao();
}

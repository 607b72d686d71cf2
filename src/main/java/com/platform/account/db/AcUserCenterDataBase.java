package com.platform.account.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.jalrovik.log.Logger2;
import com.jalrovik.push.AcPushRegistry;
import com.platform.account.db.token.dao.AcPrimaryTokenDao;
import com.platform.account.db.token.dao.AcSecondaryTokenDao;

/**
 * The token database "usercenter.db" of the former user center: primary tokens in user_tb and
 * secondary tokens in secondary_token_tb. The file may still hold the old sqlite account tables
 * (NewDBAccountEntity, DBAccountEntity), which the migrations keep for the restore data sources;
 * a migration tells the registered IAcDataMigratedCallback once it has run.
 */
public abstract class AcUserCenterDataBase extends RoomDatabase {
    public static final String TAG = "AcUserCenterDataBase";
    public static final String DB_NAME = "usercenter.db";
    public static final int VERSION = 10;

    static final String SQL_CREATE_USER_TB = "CREATE TABLE IF NOT EXISTS `user_tb` (`ssoid` TEXT NOT NULL, `primaryToken` TEXT NOT NULL, `refreshTicket` TEXT, `userName` TEXT NOT NULL, `country` TEXT, `isNeed2Bind` INTEGER NOT NULL, `isNameModified` INTEGER NOT NULL, `autoTokenExpirationTime` INTEGER NOT NULL, `avatar` TEXT, `deviceId` TEXT, `accountName` TEXT NOT NULL, `alive` TEXT NOT NULL, `loginStatus` TEXT NOT NULL, `userTime` TEXT NOT NULL, `json` TEXT, `expiredCauseCode` TEXT, PRIMARY KEY(`ssoid`))";
    static final String SQL_CREATE_SECONDARY_TOKEN_TB = "CREATE TABLE IF NOT EXISTS `secondary_token_tb` (`userId` TEXT NOT NULL, `pkg` TEXT NOT NULL, `pkgSign` TEXT NOT NULL, `secondaryToken` TEXT NOT NULL, `userTime` TEXT NOT NULL, `json` TEXT, PRIMARY KEY(`pkg`, `pkgSign`), FOREIGN KEY(`userId`) REFERENCES `user_tb`(`ssoid`) ON UPDATE CASCADE ON DELETE CASCADE )";
    static final String SQL_CREATE_INDEX_PKG_SIGN = "CREATE UNIQUE INDEX IF NOT EXISTS `index_secondary_token_tb_pkg_pkgSign` ON `secondary_token_tb` (`pkg`, `pkgSign`)";
    static final String SQL_CREATE_INDEX_USER_ID = "CREATE INDEX IF NOT EXISTS `index_secondary_token_tb_userId` ON `secondary_token_tb` (`userId`)";

    public static volatile AcUserCenterDataBase INSTANCE;

    private volatile IAcDataMigratedCallback callback;

    private volatile boolean migrated;

    public abstract AcPrimaryTokenDao primaryTokenDao();

    public abstract AcSecondaryTokenDao secondaryTokenDao();

    /**
     * A callback set after a migration already ran in this process is told at once.
     */
    public void setCallback(IAcDataMigratedCallback callback) {
        this.callback = callback;
        if (callback != null && migrated) {
            callback.onDataMigrated();
        }
    }

    void onMigrated() {
        migrated = true;
        IAcDataMigratedCallback current = callback;
        if (current != null) {
            current.onDataMigrated();
        }
    }

    static void createTokenTables(SupportSQLiteDatabase db) {
        db.execSQL(SQL_CREATE_USER_TB);
        if (!AcCoreDataBase.isColumnExist(db, "user_tb", "expiredCauseCode")) {
            db.execSQL("ALTER TABLE `user_tb` ADD COLUMN `expiredCauseCode` TEXT");
        }
        db.execSQL(SQL_CREATE_SECONDARY_TOKEN_TB);
        db.execSQL(SQL_CREATE_INDEX_PKG_SIGN);
        db.execSQL(SQL_CREATE_INDEX_USER_ID);
    }

    /** Brings any earlier version of the file to the token tables of VERSION. */
    private static Migration tokenMigration(int startVersion) {
        return new Migration(startVersion, VERSION) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
                Logger2.info(TAG, "migrate " + startVersion + " -> " + endVersion);
                createTokenTables(database);
                AcUserCenterDataBase instance = INSTANCE;
                if (instance != null) {
                    instance.onMigrated();
                }
            }
        };
    }

    public static AcUserCenterDataBase getDataBase(Context context) {
        if (INSTANCE == null) {
            synchronized (AcUserCenterDataBase.class) {
                if (INSTANCE == null) {
                    RoomDatabase.Builder<AcUserCenterDataBase> builder = androidx.room.Room.databaseBuilder(
                            context.getApplicationContext(), AcUserCenterDataBase.class, DB_NAME);
                    builder.allowMainThreadQueries();
                    builder.setQueryExecutor(AcPushRegistry.ExecutorHolder.INSTANCE.executor);
                    for (int version = 1; version < VERSION; version++) {
                        builder.addMigrations(tokenMigration(version));
                    }
                    INSTANCE = builder.build();
                }
            }
        }
        return INSTANCE;
    }
}

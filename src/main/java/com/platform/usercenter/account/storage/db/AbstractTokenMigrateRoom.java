/*
 * Upgrades the database schema for the token tables: on its first run it creates `user_tb` and
 * `secondary_token_tb` with their indexes and drops four older tables. It then logs the version
 * pair, reports a trace and posts `ON_MIGRATION` on the `ac_data_migrating` channel of DataHub.
 * Subclasses pass only the version range, and `migrate` is shared. A flag read and set through
 * `UserCenterDataBaseKt` keeps the block from running again when several of these migrations run
 * in one upgrade.
 */
package com.platform.usercenter.account.storage.db;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.jalrovik.log.Logger2;
import com.jalrovik.ul.DataHub;
import com.jalrovik.trace.TraceReporter;
import com.platform.usercenter.account.base.StorageTechnologyTrace;

abstract class AbstractTokenMigrateRoom extends Migration {
    /**
     * Creates a new migration between {@code startVersion} and {@code endVersion}.
     *
     * @param startVersion The start version of the database.
     * @param endVersion   The end version of the database after this migration is applied.
     */
    public AbstractTokenMigrateRoom(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // the token tables are created only by the first migration that runs
        if (!UserCenterDataBaseKt.getMIsMigrated()) {
            // The flag is set before any statement runs. Later migrations in the same chain
            // therefore skip this block even if a statement below throws.
            UserCenterDataBaseKt.setMIsMigrated(true);
            database.execSQL("CREATE TABLE IF NOT EXISTS `user_tb` (`ssoid` TEXT NOT NULL, `primaryToken` TEXT NOT NULL, `refreshTicket` TEXT, `userName` TEXT NOT NULL, `country` TEXT, `isNeed2Bind` INTEGER NOT NULL, `isNameModified` INTEGER NOT NULL, `autoTokenExpirationTime` INTEGER NOT NULL, `avatar` TEXT, `deviceId` TEXT, `accountName` TEXT NOT NULL, `alive` TEXT NOT NULL, `loginStatus` TEXT NOT NULL, `userTime` TEXT NOT NULL, `json` TEXT, PRIMARY KEY(`ssoid`))");
            // Rows are keyed by the (`pkg`, `pkgSign`) pair and point at `user_tb.ssoid`. The
            // cascade clauses make a change or delete of a user's ssoid carry over to its
            // secondary tokens.
            database.execSQL("CREATE TABLE IF NOT EXISTS `secondary_token_tb` (`userId` TEXT NOT NULL, `pkg` TEXT NOT NULL, `pkgSign` TEXT NOT NULL, `secondaryToken` TEXT NOT NULL, `userTime` TEXT NOT NULL, `json` TEXT, PRIMARY KEY(`pkg`, `pkgSign`), FOREIGN KEY(`userId`) REFERENCES `user_tb`(`ssoid`) ON UPDATE CASCADE ON DELETE CASCADE )");
            // Index names follow Room's `index_<table>_<columns>` naming, so they match what Room
            // expects for the entity.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_secondary_token_tb_pkg_pkgSign` ON `secondary_token_tb` (`pkg`, `pkgSign`)");
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_secondary_token_tb_userId` ON `secondary_token_tb` (`userId`)");
            database.execSQL("DROP TABLE IF EXISTS `DBAccountStatusEntity`");
            database.execSQL("DROP TABLE IF EXISTS `DBLoginEntity`");
            database.execSQL("DROP TABLE IF EXISTS `DBProvinceCityEntity`");
            database.execSQL("DROP TABLE IF EXISTS `DBRemindEntity`");
            Logger2.info("dispatch_db", "trigger sqlite to room migrate " + startVersion + ", " + endVersion);
            TraceReporter.INSTANCE.report(StorageTechnologyTrace.migrate("startVersion is " + startVersion + ", endVersion is " + endVersion,"AbstractTokenMigrateRoom"));
            // `postValue` can be called from the migration thread. Observers get the value later
            // on the main thread, and if several posts happen before delivery, only the last is
            // delivered.
            MutableLiveData<DataMigratedType> mutableLiveData = DataHub.Companion.get().with("ac_data_migrating", DataMigratedType.class);
            mutableLiveData.postValue(DataMigratedType.ON_MIGRATION);
        }
    }
}

/*
 * Defines the six Room migrations that take the core database from version 1 to version 7, one
 * step each, with public getters used by the `CoreDataBase` builder. Room chains them by version.
 * A file at version 3, for example, runs 3→4, 4→5, 5→6 and then 6→7, in that order. Each step only
 * adds columns or creates a table, so existing rows are kept.
 */
package com.platform.usercenter.account.storage.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class CoreDataBaseKt {
    private static final String TAG = "CoreDataBase";

    @NonNull
    private static final Migration MIGRATION1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Added TEXT columns have no default, so every existing row gets NULL in them.
            database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `mobileConflictResolvingUrl` TEXT");
            database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `emailConflictResolvingUrl` TEXT");
        }
    };

    @NonNull
    public static final Migration getMIGRATION1_2() {
        return MIGRATION1_2;
    }

    @NonNull
    private static final Migration MIGRATION2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // `_uid` autoincrements, so rows are never keyed by `config_key`. Duplicate keys are
            // not blocked by the schema.
            database.execSQL("CREATE TABLE IF NOT EXISTS `account_config` (`_uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `config_key` TEXT NOT NULL, `config_value` TEXT NOT NULL)");
        }
    };

    @NonNull
    public static final Migration getMIGRATION2_3() {
        return MIGRATION2_3;
    }

    @NonNull
    private static final Migration MIGRATION3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `omojiVideoUrl` TEXT");
            // SQLite requires a DEFAULT for a NOT NULL column added with ALTER TABLE. Here
            // existing rows get 0.
            database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `omojiVideoSize` INTEGER NOT NULL DEFAULT 0");
        }
    };

    @NonNull
    public static final Migration getMIGRATION3_4() {
        return MIGRATION3_4;
    }

    @NonNull
    private static final Migration MIGRATION4_5 = new Migration(4, 5) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // `IF NOT EXISTS` makes the step a no-op on a file that already has the table.
            // Existing rows get an `updateTime` of 0 only if the table already existed without it,
            // which this statement does not change.
            database.execSQL("CREATE TABLE IF NOT EXISTS `component_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `biz` TEXT NOT NULL, `configMap` TEXT NOT NULL, `updateTime` INTEGER NOT NULL DEFAULT 0)");
        }
    };

    @NonNull
    public static final Migration getMIGRATION4_5() {
        return MIGRATION4_5;
    }

    @NonNull
    private static final Migration MIGRATION5_6 = new Migration(5, 6) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Both columns are nullable TEXT, so profiles stored before version 6 read back NULL
            // for them.
            database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `childNum` TEXT");
            database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `classifyByAge` TEXT");
        }
    };

    @NonNull
    public static final Migration getMIGRATION5_6() {
        return MIGRATION5_6;
    }

    @NonNull
    private static final Migration MIGRATION6_7 = new Migration(6, 7) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // After this step Room compares the new table with the `OpAuthInfo` entity. Any column
            // or type mismatch makes the open fail with an exception.
            String sql =
                    "CREATE TABLE IF NOT EXISTS `op_auth_info_tb` (`id`" +
                            " INTEGER PRIMARY KEY " +
                            "AUTOINCREMENT NOT NULL, `appPackage` TEXT NOT NULL " +
                            ",`ssoid` TEXT,`status` INTEGER NOT NULL DEFAULT NULL)";
            database.execSQL(sql);
        }
    };

    @NonNull
    public static final Migration getMIGRATION6_7() {
        return MIGRATION6_7;
    }
}

/*
 * Defines the Room database behind the account data, kept as one process-wide instance, together
 * with the chain of schema migrations it registers. getDataBase builds that instance once under a
 * class lock, opens the file Users.db and hands Room twelve migrations running from version 1 up
 * to 911000. Room runs whichever consecutive ones bridge the file's stored version and the target
 * version. Later migrations rely on two sqlite_master lookups, checkColumnExist and
 * checkTableExistData, so that adding a column or copying from an old table is skipped when the
 * schema already matches or the source table is gone. The 9 to 900000 step also rewrites token
 * rows read through AcTokenDbManager and moves the biometric bind list out of account_config, and
 * the 900000 to 906000 step then moves those rows into the login record table.
 */
package com.platform.account.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import com.jalrovik.crypto.CipherUtils;
import com.jalrovik.crypto.Md5Util;
import com.jalrovik.crypto.XorStrings;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.log.Logger2;
import com.jalrovik.logging.ExceptionLogHelper;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import java.nio.charset.StandardCharsets;
import com.jalrovik.util.JsonUtils;
import com.platform.account.db.record.dao.AcLoginRecordDao;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.dao.AcAccountTokenDao;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.userinfo.dao.AcOpAuthInfoDao;
import com.platform.account.db.userinfo.dao.AcUserInfoDao;

import java.util.List;

/**
 * 用户数据库 单例
 */
public abstract class AcCoreDataBase extends RoomDatabase {
    /**
     * Written only inside the synchronized block of getDataBase; volatile lets the unlocked first
     * null check in other threads see a fully built instance rather than a partly published one.
     */
    public static volatile AcCoreDataBase INSTANCE;
    public static final String TAG = "AcCoreDataBase";

    /**
     * Answers whether the table's stored CREATE text contains the column name. sqlite_master keeps
     * each CREATE statement in its sql column, and ALTER TABLE ADD COLUMN rewrites that text, so
     * added columns are found as well. The test is a LIKE substring match on the whole statement,
     * not a parsed column list. Any exception is logged and reported as false, which callers read
     * as "column absent".
     */
    private static boolean checkColumnExist(SupportSQLiteDatabase db, String table, String column) {
        Cursor cursor = null;
        boolean result = false;

        try {
            cursor = db.query("select * from sqlite_master where name = ? and sql like ?",
                    new String[]{table, "%" + column + "%"});
            if (cursor != null && cursor.moveToFirst()) {
                result = true;
            }
        } catch (Exception e) {
            Logger2.logError(TAG, "checkColumnExists2..." + e.getMessage());
        } finally {
            // Closed in finally so the cursor is released on the exception path as well.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * True when sqlite_master has an entry of type table with exactly this name; an index or view
     * with that name does not count, and a query failure is logged and yields false.
     */
    private static boolean checkTableExistData(SupportSQLiteDatabase db, String table) {
        Cursor cursor = null;
        boolean result = false;

        try {
            cursor = db.query("select * from sqlite_master where name = ? and type='table'",
                    new String[]{table});
            if (cursor != null && cursor.moveToFirst()) {
                result = true;
            }
        } catch (Exception e) {
            Logger2.logError(TAG, "checkTableExistData..." + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Room generates the implementations of these DAO accessors for the built database; callers
     * reach the tables through them after getDataBase.
     */
    public abstract AcUserInfoDao userInfoDao();

    public abstract AcLoginRecordDao loginRecordDao();

    public abstract AcOpAuthInfoDao opAuthInfoDao();

    public abstract AcAccountTokenDao accountTokenDao();

    /**
     * Adds two nullable TEXT columns with no existence check first. Like the other migrations up
     * to 8_9, it relies on Room running it only on a file that is actually at its start version.
     */
    private static final Migration MIGRATION1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `mobileConflictResolvingUrl` TEXT");
            db.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `emailConflictResolvingUrl` TEXT");
        }
    };

    private static final Migration MIGRATION2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            // Creates the key/value table from which migration 9_900000 later reads the biometric
            // bind list before dropping it.
            db.execSQL("CREATE TABLE IF NOT EXISTS `account_config` (`_uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`config_key` TEXT NOT NULL, `config_value` TEXT NOT NULL)");
        }
    };

    private static final Migration MIGRATION3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `omojiVideoUrl` TEXT");
            // SQLite accepts ADD COLUMN with NOT NULL only when a non-null default is given, so
            // existing rows get 0 here.
            db.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `omojiVideoSize` INTEGER NOT NULL DEFAULT 0");
        }
    };

    private static final Migration MIGRATION4_5 = new Migration(4, 5) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS `component_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT " +
                    "NULL, "
                    + "`biz` TEXT NOT NULL, `configMap` TEXT NOT NULL, `updateTime` INTEGER NOT NULL DEFAULT 0)");
        }
    };

    private static final Migration MIGRATION5_6 = new Migration(5, 6) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `childNum` TEXT");
            db.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `classifyByAge` TEXT");
        }
    };

    private static final Migration MIGRATION6_7 = new Migration(6, 7) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS `op_auth_info_tb` (`id` INTEGER PRIMARY KEY " +
                    "AUTOINCREMENT NOT NULL, `appPackage` TEXT NOT NULL ,`ssoid`" +
                    " TEXT,`status` INTEGER NOT NULL DEFAULT NULL)");
        }
    };

    private static final Migration MIGRATION7_8 = new Migration(7, 8) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            // ssoid is the primary key, so this token table holds at most one row per account.
            db.execSQL("CREATE TABLE IF NOT EXISTS `account_token_tb` (`ssoid` TEXT PRIMARY KEY" +
                    " NOT NULL, `idToken` TEXT NOT NULL , `accessToken` TEXT NOT NULL " +
                    ",`refreshToken` TEXT NOT NULL )");
        }
    };
    private static final Migration MIGRATION8_9 = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `registerTime` TEXT");
        }
    };

    /**
     * Runs three steps whose failures are handled differently. The DROP in step 1, and the table
     * create and final DROP in step 3, sit outside any try, so their exceptions escape migrate.
     * Step 2 and the copying in step 3 catch and log their errors and carry on.
     */
    public static final Migration MIGRATION9_900000 = new Migration(9, 900000) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // step1: 删除component_config表
            database.execSQL("DROP TABLE IF EXISTS `component_config`");
            // step2: 为token表新增字段
            try {
                // Only alive is probed; when it is present, the other two columns are assumed
                // present as well and no ALTER runs.
                if (!isColumnExist(database, "account_token_tb", "alive")) {
                    database.execSQL("ALTER TABLE `account_token_tb` ADD COLUMN `alive` TEXT");
                    database.execSQL("ALTER TABLE `account_token_tb` ADD COLUMN `loginStatus` TEXT");
                    database.execSQL("ALTER TABLE `account_token_tb` ADD COLUMN `expiredCauseCode` TEXT");
                }

                // The columns must exist before this loop because each UPDATE names them. Every
                // primary token from AcTokenDbManager is written back row by row, keyed by ssoid.
                List<AcPrimaryTokenInfo> acPrimaryTokenInfos = AcTokenDbManager.queryAllPrimaryToken();
                for (AcPrimaryTokenInfo info : acPrimaryTokenInfos) {
                    // A null expiredCauseCode is stored as an empty string, whereas a null alive
                    // or loginStatus goes through toSqlLiteral and becomes SQL NULL.
                    String expiredCauseCode = info.getExpiredCauseCode() == null ? "" : info.getExpiredCauseCode();
                    String updateSql = "UPDATE `account_token_tb` SET " +
                            " alive = " + toSqlLiteral(info.getAlive()) +
                            ", loginStatus = " + toSqlLiteral(info.getLoginStatus()) +
                            ", expiredCauseCode = " + toSqlLiteral(expiredCauseCode) +
                            " WHERE ssoid = " + toSqlLiteral(info.getSsoid());
                    Logger2.logDebug(TAG, "updateSql=" + updateSql);
                    database.execSQL(updateSql);
                }
            } catch (Exception e) {
                // Catching here means a failed ALTER or UPDATE does not stop step 3; token rows
                // after a failing one are left without their update.
                ExceptionLogHelper.appendAndLog(e, new StringBuilder("account_token_tb SQLException..."), TAG);
            }

            // step3: 移动原有生物认证表数据到新表account_biometric_bind_tb，并删除原有account_config表
            migrateBiometricBindInfo(database);
        }

        // Copies the bind list held in account_config into account_biometric_bind_tb, keyed by
        // (ssoid, bindType).
        private void migrateBiometricBindInfo(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `account_biometric_bind_tb` " +
                    "(`ssoid` TEXT NOT NULL, `bindType` TEXT NOT NULL , `initializationVector` BLOB " +
                    "NOT NULL,`encryptData` TEXT NOT NULL, `bindTime` INTERGER NOT NULL, PRIMARY KEY(`ssoid`, " +
                    "`bindType`))");

            String key = "biometric_bind_login_register";
            // config_key holds the hex MD5 digest of the plain key name rather than the name
            // itself, so the lookup must hash it the same way.
            String md5Key = Md5Util.md5Hex(key.getBytes(StandardCharsets.UTF_8));
            try {
                String query = "SELECT * FROM `account_config` WHERE `config_key` = '" + md5Key + "'";
                Cursor cursor = database.query(query);
                int columnIndex = cursor.getColumnIndex("config_value");
                // Only the first matching row is read. A missing config_value column or no
                // matching row leaves the new table empty, and control falls through to the drop.
                if (columnIndex >= 0 && cursor.moveToFirst()) {
                    // The stored value is encrypted JSON; it is decrypted with CipherUtils and
                    // then parsed into a list of AcLoginRecord.
                    String bindListJson = CipherUtils.decryptAesWithIv(cursor.getString(columnIndex), "",
                            XorStrings.xorDecode(""));
                    List<AcLoginRecord> records = JsonUtils.parseList(AcLoginRecord.class, bindListJson);
                    if (null != records) {
                        for (AcLoginRecord record : records) {
                            ContentValues values = new ContentValues();
                            String ssoid = record.getSsoid();
                            // The prefix is 11 characters long, so for example LOCKSCREEN_123
                            // becomes 123.
                            if (ssoid.startsWith("LOCKSCREEN_")) {
                                ssoid = ssoid.substring(11);
                            }
                            values.put("ssoid", ssoid);
                            values.put("bindType", record.getBindType());
                            values.put("initializationVector", record.getInitializationVector());
                            values.put("encryptData", record.getEncryptData());
                            values.put("bindTime", record.getBindTime());
                            // With CONFLICT_REPLACE, two records that reduce to the same ssoid and
                            // bindType overwrite each other, and the later one in the list wins.
                            // For example, LOCKSCREEN_123 and 123 with the same bind type end up
                            // as one row.
                            database.insert("account_biometric_bind_tb",
                                    SQLiteDatabase.CONFLICT_REPLACE, values);
                        }
                    } else {
                        Logger2.logError(TAG, "query old list error");
                    }
                }
            } catch (Exception e) {
                // Any exception, including one from a record with a null ssoid, ends the copy at
                // that record, and rows already inserted stay. The account_config drop that
                // follows still runs, so anything not copied is gone after this migration.
                ExceptionLogHelper.logWithMessage(e, "migrateBiometricBindInfo error: ", TAG);
            }
            // step4: 删除原有account_config表
            database.execSQL("DROP TABLE IF EXISTS `account_config`");
        }
    };

    /**
     * Moves biometric binds into the wider login record table. Its extra columns (country,
     * accountId, avatarUrl, userNameMask, validType) are nullable, so copied rows can leave them
     * empty.
     */
    public static final Migration MIGRATION900000_906000 = new Migration(900000, 906000) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // step1: 创建登录记录表
            String sql_create_tb = "CREATE TABLE IF NOT EXISTS `account_login_record_tb` " +
                    "(`ssoid` TEXT NOT NULL, `bindType` TEXT NOT NULL, `initializationVector` BLOB, `encryptData`" +
                    " TEXT, `bindTime` INTEGER NOT NULL, `country` TEXT, `accountId` TEXT, `avatarUrl` TEXT, " +
                    "`userNameMask` TEXT, `validType` TEXT, PRIMARY KEY(`ssoid`, `bindType`))";
            database.execSQL(sql_create_tb);

            // step2: 把旧的account_biometric_bind_tb表插入到新表，并删除原有account_biometric_bind_tb表
            try {
                // The check keeps the INSERT ... SELECT from failing when
                // account_biometric_bind_tb is absent.
                if (isBiometricBindTableExist(database)) {
                    // Only rows whose bindType is biometrics or BIND_BIOMETRIC, passed as bound
                    // arguments, are copied. Rows with other bind types are not carried over and
                    // disappear with the drop below. INSERT OR REPLACE keeps one row per (ssoid,
                    // bindType).
                    database.execSQL("INSERT OR REPLACE INTO `account_login_record_tb` (`ssoid`, `bindType`, `initializationVector`, `encryptData`, `bindTime`) SELECT `ssoid`, `bindType`, `initializationVector`, `encryptData`, `bindTime` FROM `account_biometric_bind_tb` WHERE `bindType` IN (?, ?)", new String[]{"biometrics", "BIND_BIOMETRIC"});
                }
                // The drop sits inside the try, so if the copy throws, the old table stays in
                // place and the error is only logged.
                database.execSQL("DROP TABLE IF EXISTS `account_biometric_bind_tb`");
            } catch (Exception e) {
                Logger2.logError(TAG, "insert or replace old error.");
            }
        }
    };

    /**
     * Public wrapper so the anonymous Migration classes and other callers use checkColumnExist's
     * substring test.
     */
    public static boolean isColumnExist(SupportSQLiteDatabase database, String tableName, String columnName) {
        return checkColumnExist(database, tableName, columnName);
    }

    public static boolean isBiometricBindTableExist(SupportSQLiteDatabase db) {
        return checkTableExistData(db, "account_biometric_bind_tb");
    }

    /**
     * Turns a value into an SQL literal for statements built as strings. null becomes the keyword
     * NULL; anything else goes through String.valueOf and sqlEscapeString, which wraps it in
     * single quotes and doubles inner ones. For example, O'Neil becomes 'O''Neil' and the number 5
     * becomes '5'.
     */
    private static String toSqlLiteral(Object value) {
        return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Each column is probed before its ALTER, so a file that already has some of them only logs
     * and moves on. All three share one try, so an exception from an earlier ALTER skips the later
     * columns.
     */
    public static final Migration MIGRATION906000_910000 = new Migration(906000, 910000) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            try {
                if (!isColumnExist(database, "user_profileinfo", "originalAvatarUrl")) {
                    database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `originalAvatarUrl` TEXT");
                } else {
                    Logger2.logError(TAG, "add column avatarSet in user_profileinfo, but originalAvatarUrl isExist = " +
                            "true");
                }

                if (!isColumnExist(database, "user_profileinfo", "avatarSet")) {
                    database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `avatarSet` INTEGER NOT NULL " +
                            "DEFAULT 0");
                } else {
                    Logger2.logError(TAG, "add column avatarSet in user_profileinfo, but avatarSet isExist = true");
                }

                if (!isColumnExist(database, "user_profileinfo", "extraInfoJson")) {
                    database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `extraInfoJson` TEXT");
                } else {
                    Logger2.logError(TAG, "add column extraInfoJson in user_profileinfo, but extraInfoJson isExist = " +
                            "true");
                }
            } catch (Exception e) {
                ExceptionLogHelper.appendAndLog(e,
                        new StringBuilder("MIGRATION906000_910000 user_profileinfo add column error: "), TAG);
            }
        }
    };

    /**
     * Built on TrySafeMigration and overrides trySafeMigrate instead of migrate. Unlike
     * 906000_910000, its body has no try of its own; each column is again probed before its ALTER.
     */
    public static final Migration MIGRATION910000_911000 = new TrySafeMigration(910000, 911000) {
        @Override
        public void trySafeMigrate(@NonNull SupportSQLiteDatabase database) {
            if (!isColumnExist(database, "user_profileinfo", "maskRealName")) {
                database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `maskRealName` TEXT");
            } else {
                Logger2.logError(TAG, "add column maskRealName in user_profileinfo, but maskRealName isExist = true");
            }

            if (!isColumnExist(database, "user_profileinfo", "maskIdNumber")) {
                database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `maskIdNumber` TEXT");
            } else {
                Logger2.logError(TAG, "add column maskIdNumber in user_profileinfo, but maskIdNumber isExist = true");
            }
        }

    };

    /**
     * Double-checked locking: the unlocked check keeps later calls cheap, and the second check
     * inside the lock stops two threads that both saw null from building two databases.
     */
    public static AcCoreDataBase getDataBase(Context context) {
        if (INSTANCE == null) {
            synchronized (AcCoreDataBase.class) {
                if (INSTANCE == null) {
                    // 构建数据库并注册全部迁移
                    RoomDatabase.Builder<AcCoreDataBase> builder = androidx.room.Room.databaseBuilder(context.getApplicationContext(),
                            AcCoreDataBase.class, "Users.db");
                    // The application context is passed so the long-lived singleton holds no
                    // Activity. Main-thread queries are allowed, so DAO calls made on the UI
                    // thread run there rather than failing.
                    builder.allowMainThreadQueries();
                    // Room's query work runs on the executor held by AcPushRegistry.ExecutorHolder
                    // instead of Room's default one.
                    builder.setQueryExecutor(AcPushRegistry.ExecutorHolder.INSTANCE.executor);
                    // Room chains these by start and end version. For example, a file at version 8
                    // opened for 910000 runs 8_9, 9_900000, 900000_906000 and 906000_910000 in
                    // that order.
                    builder.addMigrations(MIGRATION1_2, MIGRATION2_3, MIGRATION3_4,
                            MIGRATION4_5, MIGRATION5_6, MIGRATION6_7, MIGRATION7_8, MIGRATION8_9,
                            MIGRATION9_900000, MIGRATION900000_906000, MIGRATION906000_910000, MIGRATION910000_911000);
                    // multi-instance invalidation stays off and migrations stay required: the builder's defaults
                    INSTANCE = builder.build();
                }
            }
        }
        return INSTANCE;
    }
}

/*
 * Moves account data out of tables left in the user-center Room database by an earlier schema and
 * into an AcRestoreData object. restore queries the account table, trying NewDBAccountEntity first
 * and then DBAccountEntity, and also reads the secondary-token table. It converts both JSON arrays
 * with AcTransformsUtil.transformOldDbData2RestoreData and drops the old tables through
 * deleteOldTb only when that conversion yields data. backup and clean do nothing and return fixed
 * error results.
 */
package com.platform.account.backup.restore.datasource;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.platform.account.backup.restore.bean.AcBackupResult;
import com.platform.account.backup.restore.bean.AcCleanResult;
import com.platform.account.backup.restore.bean.AcRestoreData;
import com.platform.account.backup.restore.bean.AcRestoreResult;
import com.platform.account.backup.restore.utils.AcCursorMigrateUtil;
import com.platform.account.backup.restore.utils.AcTransformsUtil;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.db.AcDbDaoManager;
import com.platform.account.db.AcUserCenterDataBase;

import org.json.JSONArray;

public class AcSqlite2RoomDataSource implements IDataSource {

    public static final String TAG = "bs_AcSqlite2RoomDataSource";

    /**
     * Runs a raw query and converts the cursor with AcCursorMigrateUtil.migrate, which closes it.
     * Returns null on any exception, for example a missing table, and also when the cursor has no
     * rows, so callers treat a missing table and an empty table the same way.
     */
    private JSONArray readSql(AcUserCenterDataBase dataBase, String sql) {
        JSONArray jsonArray = null;
        try {
            Cursor cursor = dataBase.query(sql, null);
            jsonArray = AcCursorMigrateUtil.migrate(cursor);
        } catch (Exception exception) {
            AccountLogUtil.e(TAG, " exception = " + exception.getMessage());
        }
        return jsonArray;
    }

    @Override
    public AcBackupResult backup() {
        return AcBackupResult.createError(-321001, "ota doNot backup");
    }

    @Override
    public AcCleanResult clean() {
        return AcCleanResult.createError(-321001, "ota doNot clean");
    }

    /**
     * Every drop uses IF EXISTS, so calling this when some or all of the tables are already gone
     * does not throw. It runs on the writable database of the same helper the reads used.
     */
    public void deleteOldTb(AcUserCenterDataBase dataBase) {
        SupportSQLiteDatabase supportSqLiteDatabase = dataBase.getOpenHelper().getWritableDatabase();
        supportSqLiteDatabase.execSQL("DROP TABLE IF EXISTS `NewDBAccountEntity`");
        supportSqLiteDatabase.execSQL("DROP TABLE IF EXISTS `DBAccountEntity`");
        supportSqLiteDatabase.execSQL("DROP TABLE IF EXISTS `DBSecondaryTokenEntity`");
        supportSqLiteDatabase.execSQL("DROP TABLE IF EXISTS `DBAccountStatusEntity`");
        supportSqLiteDatabase.execSQL("DROP TABLE IF EXISTS `DBLoginEntity`");
        supportSqLiteDatabase.execSQL("DROP TABLE IF EXISTS `DBProvinceCityEntity`");
        supportSqLiteDatabase.execSQL("DROP TABLE IF EXISTS `DBRemindEntity`");
    }

    @Override
    public AcRestoreResult restore() {
        AccountLogUtil.i(TAG, "start restore");
        AcRestoreData restoreData;

        AcUserCenterDataBase dataBase = AcDbDaoManager.getUserCenterDataBase();

        String allSql = "select * from NewDBAccountEntity";
        JSONArray oldAccountJsonArray = readSql(dataBase, allSql);
        // A null from the first table, whether it is missing or empty, triggers the query on the
        // second table.
        if (oldAccountJsonArray == null) {
            allSql = "select * from DBAccountEntity";
            oldAccountJsonArray = readSql(dataBase, allSql);
        }
        if (oldAccountJsonArray == null) {
            AccountLogUtil.i(TAG, " old db data null ");
            return AcRestoreResult.createError(-321046, "old db data null");
        }

        // Secondary tokens are optional: a null array is passed on as an empty string instead of
        // ending the restore.
        allSql = "select * from DBSecondaryTokenEntity";
        JSONArray oldSecondaryTokenInfoJsonArray = readSql(dataBase, allSql);

        restoreData = AcTransformsUtil.transformOldDbData2RestoreData(
                oldAccountJsonArray.toString(), oldSecondaryTokenInfoJsonArray == null ? "" : oldSecondaryTokenInfoJsonArray.toString());

        if (restoreData == null) {
            AccountLogUtil.w(TAG, "restoreData is null");
            return AcRestoreResult.createError(-321035, "restoreData is null");
        }
        // Tables are dropped only after restoreData has been built, so a failed conversion leaves
        // the old rows untouched.
        deleteOldTb(dataBase);
        AccountLogUtil.i(TAG, "end restore");

        return AcRestoreResult.createSuccess(restoreData);
    }

    @Override
    public String getName() {
        return TAG;
    }
}

/*
 * Restores accounts during a database upgrade by reading the old SQLite account and
 * secondary-token tables through Room's database, converting the rows to restore data, and then
 * dropping the old tables. clean() and backup() always refuse with -321001, so this source works
 * only in the restore direction. querySqlToJson turns any query failure into null, and restore()
 * relies on that null to fall back from one old account table to the other and to detect missing
 * data.
 */
package com.jalrovik.backup;

import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.account4.AccountUtils;
import com.platform.account.backup.restore.utils.AcCursorMigrateUtil;
import com.jalrovik.log.Logger2;
import androidx.sqlite.db.SupportSQLiteDatabase;
import com.jalrovik.util.JsonUtils;
import com.platform.account.backup.restore.bean.AcBackupResult;
import com.platform.account.backup.restore.bean.AcCleanResult;
import com.platform.account.backup.restore.bean.AcOldDbAccountEntity;
import com.platform.account.backup.restore.bean.AcRestoreData;
import com.platform.account.backup.restore.bean.AcRestoreResult;
import com.platform.account.db.AcDbDaoManager;
import com.platform.account.db.AcUserCenterDataBase;
import com.platform.account.db.token.table.AcSecondaryTokenInfo;

import java.util.List;

import org.json.JSONArray;

public final class Sqlite2RoomDataSource implements BackupDataSource {

    /**
     * sql数据转json数组
     */
    public static JSONArray querySqlToJson(AcUserCenterDataBase dataBase, String sql) {
        // Null is the failure signal: any exception from the query or the cursor migration is
        // logged and swallowed, so callers must check for null rather than catch anything.
        JSONArray jsonArray = null;
        try {
            jsonArray = AcCursorMigrateUtil.migrate(dataBase.query(sql, null));
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder(" exception = ");
            FindPhoneCallbacks.logErrorFromException(e, sb, "bs_AcSqlite2RoomDataSource");
        }
        return jsonArray;
    }

    @Override
    public final AcCleanResult clean() {
        //doNot clean
        return AcCleanResult.createError(-321001, "ota doNot clean");
    }

    @Override
    public final AcBackupResult backup() {
        //doNot backup
        return AcBackupResult.createError(-321001, "ota doNot backup");
    }

    @Override
    public final AcRestoreResult restore() {
        Logger2.info("bs_AcSqlite2RoomDataSource", "start restore");
        AcRestoreData restoreData;
        AcUserCenterDataBase dataBase = AcDbDaoManager.getUserCenterDataBase();
        // The newer account table is tried first; a null result, for example when the query throws
        // on a missing table, triggers the fallback to the older table.
        JSONArray oldDataJson = querySqlToJson(dataBase, "select * from NewDBAccountEntity");
        if (oldDataJson == null) {
            oldDataJson = querySqlToJson(dataBase, "select * from DBAccountEntity");
        }
        if (oldDataJson == null) {
            Logger2.info("bs_AcSqlite2RoomDataSource", " old db data null ");
            return AcRestoreResult.createError(-321046, "old db data null");
        }
        //旧DBSecondaryTokenEntity 数据
        JSONArray tokenDataJson = querySqlToJson(dataBase, "select * from DBSecondaryTokenEntity");

        // oldDataJson is never null at this point because of the earlier return; only
        // tokenDataJson can really take the empty-string branch.
        String oldDataJsonStr = oldDataJson != null ? oldDataJson.toString() : "";
        String tokenDataJsonStr = tokenDataJson != null ? tokenDataJson.toString() : "";


        List<AcOldDbAccountEntity> oldDbAccountEntityList = JsonUtils.parseList(AcOldDbAccountEntity.class, oldDataJsonStr);
        List<AcSecondaryTokenInfo> tokenEntityList = JsonUtils.parseList(AcSecondaryTokenInfo.class, tokenDataJsonStr);
        // A null account list short-circuits to null restore data instead of calling the
        // transform.
        restoreData = oldDbAccountEntityList == null ? null : AccountUtils.transform2DecryptResult(oldDbAccountEntityList, tokenEntityList);

        // The old tables are dropped only after usable restore data exists, so a failed parse or
        // transform leaves the source rows in place for another attempt.
        if (restoreData == null) {
            Logger2.warn("bs_AcSqlite2RoomDataSource", "restoreData is null");
            return AcRestoreResult.createError(-321035, "restoreData is null");
        }
        //            迁移后执行sql语句
        SupportSQLiteDatabase database = dataBase.getOpenHelper().getWritableDatabase();
        // Every old table is dropped, including ones this method never read, so none of that data
        // remains once the restore succeeds.
        database.execSQL("DROP TABLE IF EXISTS `NewDBAccountEntity`");
        database.execSQL("DROP TABLE IF EXISTS `DBAccountEntity`");
        database.execSQL("DROP TABLE IF EXISTS `DBSecondaryTokenEntity`");
        database.execSQL("DROP TABLE IF EXISTS `DBAccountStatusEntity`");
        database.execSQL("DROP TABLE IF EXISTS `DBLoginEntity`");
        database.execSQL("DROP TABLE IF EXISTS `DBProvinceCityEntity`");
        database.execSQL("DROP TABLE IF EXISTS `DBRemindEntity`");
        Logger2.info("bs_AcSqlite2RoomDataSource", "end restore");
        // The parsed data is returned only after the drops; an exception from execSQL would
        // propagate before success is reported.
        return AcRestoreResult.createSuccess(restoreData);
    }

    @Override
    public final String getName() {
        return "bs_AcSqlite2RoomDataSource";
    }
}

/*
 * Moves account data out of old SQLite tables and hands it on for decoding. restore runs the steps
 * in order: transJson reads the old tables into one JSON object through readSql, deleteOldTb drops
 * the tables, and the JSON string goes to OtaSqliteDataHandle.decrypt. Each cursor is turned into
 * a JSONArray by CursorMigrateHelper.
 */
package com.platform.usercenter.account.storage.datahandle

import androidx.annotation.WorkerThread
import com.jalrovik.log.Logger2
import com.jalrovik.util.ThreadUtil
import com.platform.account.db.AcUserCenterDataBase
import org.json.JSONArray
import org.json.JSONObject

class SQLiteToRoomDataSource(private val dataBase: AcUserCenterDataBase) : IDataSource {
    private val mOtaBase64DataHandle by lazy {
        OtaSqliteDataHandle()
    }

    private fun deleteOldTb() {
        dataBase.openHelper.writableDatabase.apply {
            execSQL("DROP TABLE IF EXISTS `NewDBAccountEntity`")
            execSQL("DROP TABLE IF EXISTS `DBAccountEntity`")
            execSQL("DROP TABLE IF EXISTS `DBSecondaryTokenEntity`")
            execSQL("DROP TABLE IF EXISTS `DBAccountStatusEntity`")
            execSQL("DROP TABLE IF EXISTS `DBLoginEntity`")
            execSQL("DROP TABLE IF EXISTS `DBProvinceCityEntity`")
            execSQL("DROP TABLE IF EXISTS `DBRemindEntity`")
        }
    }

    /**
     * Calls result only when the cursor converts to a non-null array. Any exception is logged and
     * swallowed, so a missing table just leaves its key out of the JSON.
     */
    private fun readSql(sql: String, result: (JSONArray) -> Unit) {
        try {
            dataBase.query(sql, null).use {
                CursorMigrateHelper.INSTANCE.migrate(it)?.apply {
                    result(this)
                }
            }
        } catch (e: Exception) {
            Logger2.e("SQLiteToRoomDataSource", e.message)
        }
    }

    private fun transJson(): JSONObject {
        val dbJson = JSONObject()
        readSql("select * from NewDBAccountEntity") {
            dbJson.put("user_tb", it)
        }
        // The DBAccountEntity table is read only when NewDBAccountEntity gave no array, whether
        // its query threw or its conversion returned null.
        if (!dbJson.has("user_tb")) {
            readSql("select * from DBAccountEntity") {
                dbJson.put("user_tb", it)
            }
        }
        readSql("select * from DBSecondaryTokenEntity") {
            dbJson.put("second_tb", it)
        }
        return dbJson
    }

    override fun name(): String {
        return "SQLiteToRoomDataSource"
    }

    @WorkerThread
    override fun restore(): RestoreResult {
        ThreadUtil.checkWorkerThread()
        val dbJson = transJson()
        // If every read failed, the object is empty and decrypt receives null instead of "{}".
        val json = if (dbJson.length() > 0) {
            dbJson.toString()
        } else null

        // The old tables are dropped before decrypt runs, so they are gone whatever decrypt
        // returns.
        deleteOldTb()
        val result = mOtaBase64DataHandle.decrypt(json)

        // Success is judged only by whether transformData is non-null.
        return if (result.transformData != null) {
            RestoreResult("restore success", result.transformData)
        } else {
            RestoreResult(result.failResult)
        }
    }
}

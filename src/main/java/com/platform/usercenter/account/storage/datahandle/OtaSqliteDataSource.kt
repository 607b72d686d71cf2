/*
 * Reads an account database into one JSONObject: "user_tb" comes from NewDBAccountEntity, or from
 * DBAccountEntity only when the first read added nothing, and "second_tb" comes from
 * DBSecondaryTokenEntity, while getDataHandle gives the base class a lazily built
 * OtaSqliteDataHandle.
 */
package com.platform.usercenter.account.storage.datahandle

import android.database.sqlite.SQLiteDatabase

import org.json.JSONObject

class OtaSqliteDataSource(flag: Boolean, mTempDb: String) : AbstractOtaDataSource(flag, mTempDb) {

    private val mOtaBase64DataHandle: OtaSqliteDataHandle by lazy {
        OtaSqliteDataHandle()
    }

    override fun getDataHandle(): IDataHandle {
        return mOtaBase64DataHandle
    }

    override fun transJson(dataBase: SQLiteDatabase): JSONObject {
        val allDataJson = JSONObject()
        readSql(dataBase, "select * from NewDBAccountEntity") {
            allDataJson.put("user_tb", it)
        }
        // has() is false only when the first callback never put a value, so the older table is
        // read only in that case.
        if (!allDataJson.has("user_tb")) {
            readSql(dataBase, "select * from DBAccountEntity") {
                allDataJson.put("user_tb", it)
            }
        }
        readSql(dataBase, "select * from DBSecondaryTokenEntity") {
            allDataJson.put("second_tb", it)
        }
        return allDataJson
    }

    override fun name(): String {
        return "OtaSqliteDataSource"
    }
}

package com.platform.usercenter.account.storage.datahandle

import android.database.sqlite.SQLiteDatabase

import org.json.JSONObject

/**
 * Restores accounts from the Room-format account database an OTA update left behind: the
 * account rows (user_tb) and the secondary tokens (secondary_token_tb), decrypted by
 * [OtaRoomDataHandle].
 */
class OtaRoomDataSource(flag: Boolean, mTempDb: String) : AbstractOtaDataSource(flag, mTempDb) {

    private val mOtaRoomDataHandle: OtaRoomDataHandle by lazy {
        OtaRoomDataHandle()
    }

    override fun getDataHandle(): IDataHandle {
        return mOtaRoomDataHandle
    }

    override fun transJson(dataBase: SQLiteDatabase): JSONObject {
        val allDataJson = JSONObject()
        readSql(dataBase, "select * from user_tb") {
            allDataJson.put(OtaEntityKt.USER_TB, it)
        }
        readSql(dataBase, "select * from secondary_token_tb") {
            allDataJson.put(OtaEntityKt.SECOND_TB, it)
        }
        return allDataJson
    }

    override fun name(): String {
        return "OtaRoomDataSource"
    }
}

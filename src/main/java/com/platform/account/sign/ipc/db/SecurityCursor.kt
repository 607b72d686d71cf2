/*
 * Wraps a database cursor so that each string read is decrypted with a key derived from the
 * account ssoid. Null values and columns named in the ignore list are returned exactly as stored.
 */
package com.platform.account.sign.ipc.db

import android.database.Cursor
import android.database.CursorWrapper

import androidx.annotation.Keep

import com.platform.account.db.token.algorithm.AcRoomAlgorithm
import com.platform.account.db.token.table.AcPrimaryTokenInfo
import com.platform.account.db.token.table.AcSecondaryTokenInfo

/**
 * 查询数据库后的游标，查询后对数据解密.
 */
@Keep
internal class SecurityCursor(cursor: Cursor, private val ssoid: String) : CursorWrapper(cursor)  {

    /**
     * Column names that are never decrypted: both token tables' ignoreEncrypt lists plus
     * authToken, matched by exact column name.
     */
    private val ignoreField = AcPrimaryTokenInfo.ignoreEncrypt +
            AcSecondaryTokenInfo.ignoreEncrypt +
            arrayOf("authToken")

    override fun getString(columnIndex: Int): String? {
        val value = super.getString(columnIndex)
        if (value == null) {
            return null
        } else if (getColumnName(columnIndex) in ignoreField) {
            //忽略字段
            return value
        } else {
            // The key is the decimal text of ssoid.hashCode(), so every read on this cursor uses
            // the same key.
            return AcRoomAlgorithm.decrypt(ssoid.hashCode().toString(), value)
        }
    }

}

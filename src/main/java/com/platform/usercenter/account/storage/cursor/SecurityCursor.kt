/*
 * Wraps a database cursor so string reads come back decrypted. Each non-null value from getString
 * is passed through a MyCoderAlgorithm built from the ssoid, unless its column is in the ignore
 * list. Other getters pass through unchanged.
 */
package com.platform.usercenter.account.storage.cursor

import android.database.Cursor
import android.database.CursorWrapper
import com.platform.usercenter.account.storage.table.AccountInfo
import com.platform.usercenter.account.storage.table.SecondaryTokenInfo
import com.platform.usercenter.basic.annotation.Keep

/**
 * 设置解密
 */
@Keep
class SecurityCursor(cursor: Cursor, ssoid: String) : CursorWrapper(cursor) {
    /**
     * Column names whose values are returned as stored, matched by exact name: both tables' lists
     * plus authToken.
     */
    private val ignoreField = (AccountInfo.ignoreEncrypt + SecondaryTokenInfo.ignoreEncrypt + arrayOf("authToken"))
    /**
     * Built on the first value that needs decrypting, so a cursor whose strings are all null or
     * ignored never creates it.
     */
    private val mAlgorithm: MyCoderAlgorithm by lazy { MyCoderAlgorithm(ssoid) }
    override fun getString(columnIndex: Int): String? {
        val string = super.getString(columnIndex)
        if (string != null) {
            val columnName: String = getColumnName(columnIndex)
            return if (!ignoreField.contains(columnName)) {
                mAlgorithm.decrypt(string)
            } else {
                string
            }
        }
        return null
    }
}

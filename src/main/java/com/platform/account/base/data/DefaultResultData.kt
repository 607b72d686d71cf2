/*
 * Holds one result as an integer code, an optional message and an optional string payload; create
 * sets all three on a fresh instance, whose fields otherwise start at 0 and null.
 */
package com.platform.account.base.data

import androidx.annotation.Keep

@Keep
class DefaultResultData {

    var code: Int = 0

    var message: String? = null

    var resultData: String? = null

    companion object {

        const val DEFAULT_RESULT_TYPE = "default_result_type"

        @JvmStatic
        fun create(
            code: Int, message: String?,
            resultData: String?
        ): DefaultResultData {
            val data = DefaultResultData()
            data.code = code
            data.message = message
            data.resultData = resultData
            return data
        }
    }
}

package com.platform.usercenter.sdk.verifysystembasic.utils

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.jalrovik.log.Logger2

/**
 * JSON conversion of the verification SDK results (Gson).
 */
object JsonUtils {
    private const val TAG = "JsonUtils"
    private val gson = Gson()

    /** The JSON text of the object; "" when it cannot be converted. */
    @JvmStatic
    fun toJson(obj: Any?): String {
        return try {
            gson.toJson(obj)
        } catch (e: RuntimeException) {
            Logger2.error(TAG, "toJson: " + e.message)
            ""
        }
    }

    /** The object of the given class parsed from the JSON text; null when it cannot be parsed. */
    @JvmStatic
    fun <T> stringToClass(json: String?, clazz: Class<T>): T? {
        if (json.isNullOrEmpty()) {
            return null
        }
        return try {
            gson.fromJson(json, clazz)
        } catch (e: JsonSyntaxException) {
            Logger2.error(TAG, "stringToClass: " + e.message)
            null
        }
    }
}

/*
 * Reads the whole response body as a string and parses it with Gson into the given type; a parse
 * failure is logged and turned into null, and the body is closed once parsing ends.
 */
package com.heytap.cloudsdk.netrequest.converter

import androidx.annotation.Keep
import com.google.gson.Gson
import com.jalrovik.cloudlog.CloudKitLogUtil
import okhttp3.ResponseBody
import retrofit2.Converter
import java.lang.reflect.Type

@Keep
open class CloudAppGsonRespBodyConverter<T>(
    private val gson: Gson,
    private val type: Type
) : Converter<ResponseBody, T> {

    companion object {
        private const val TAG = "CloudGsonResponseBodyConverter"
    }

    override fun convert(value: ResponseBody): T? {
        // This read happens outside the try, so an I/O error while reading reaches the caller
        // instead of becoming null.
        val response = value.string()
        return try {
            gson.fromJson<T>(response, type)
        } catch (e: Exception) {
            CloudKitLogUtil.error(TAG, "convert Exception ${e.message}")
            null
        } finally {
            value.close()
        }
    }
}

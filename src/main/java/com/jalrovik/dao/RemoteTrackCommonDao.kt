/*
 * Implements TrackCommonDao by forwarding each save or query to a content provider through
 * ContentResolver.call. A method string names the operation, and the data travels in a Bundle.
 * Save calls send entities as JSON strings, and queries read a long array or a JSON string back
 * from the returned Bundle. Every call is wrapped in runCatching, so provider errors are only
 * logged under TAG. A failed save becomes a no-op, and a failed query returns null.
 */
package com.jalrovik.dao

import android.content.Context
import android.os.Bundle
import com.jalrovik.crash.LogTags
import com.jalrovik.provider.ProviderUris
import com.jalrovik.utils.getLongArraySafely
import com.jalrovik.utils.getStringSafely
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds
import org.json.JSONObject

class RemoteTrackCommonDao(val context: Context) : TrackCommonDao {
    companion object {
        private const val TAG = "TrackCommonDaoRemoteProxy"
    }

    override fun saveAppIds(appIds: AppIds) {
        runCatching {
            context.contentResolver.call(
                ProviderUris.uri,
                "saveAppIds", null, Bundle().apply {
                    // The AppIds entity is flattened into a JSON object string stored under the
                    // appIds key, carrying its ids and both timestamps.
                    putString("appIds", JSONObject().apply {
                        put("", appIds._id)
                        put("appId", appIds.appId)
                        put("createTime", appIds.createTime)
                        put("updateTime", appIds.updateTime)
                    }.toString())
                }
            )
        }.onFailure {
            LogTags.tag.b(TAG, "saveAppIds: error=$it")
        }
    }

    override fun queryAppIds(): Array<Long>? =
        runCatching {
            context.contentResolver.call(
                ProviderUris.uri,
                "queryAppIds", null, null
            )?.let {
                // A null reply Bundle or a missing array both yield null. Otherwise the primitive
                // long array is boxed into Array<Long>.
                it.getLongArraySafely("appIdsArray")?.toTypedArray()
            }
        }.onFailure {
            LogTags.tag.b(TAG, "queryAppIds: error=$it")
        }.getOrNull()

    override fun saveCustomHead(appConfig: AppConfig) {
        runCatching {
            context.contentResolver.call(
                ProviderUris.uri,
                "saveCustomHead", null, Bundle().apply {
                    putString("appConfig", AppConfig.b(appConfig).toString())
                }
            )
        }.onFailure {
            LogTags.tag.b(TAG, "saveCustomHead: error=$it")
        }
    }

    override fun saveAppConfig(appConfig: AppConfig) {
        runCatching {
            context.contentResolver.call(
                ProviderUris.uri,
                "saveAppConfig", null, Bundle().apply {
                    putString("appConfig", AppConfig.b(appConfig).toString())
                }
            )
        }.onFailure {
            LogTags.tag.b(TAG, "saveAppConfig: error=$it")
        }
    }

    override fun queryAppConfig(appId: Long): AppConfig? =
        runCatching {
            context.contentResolver.call(
                ProviderUris.uri,
                "queryAppConfig", null, Bundle().apply {
                    // The provider uses this appId to pick the config. The appConfig string in the
                    // reply is passed to AppConfig.a, and a null reply or missing string gives
                    // null.
                    putLong("appId", appId)
                }
            )?.let {
                it.getStringSafely("appConfig")?.let { appConfig ->
                    AppConfig.a(appConfig)
                }
            }
        }.onFailure {
            LogTags.tag.b(TAG, "queryAppConfig: error=$it")
        }.getOrNull()
}

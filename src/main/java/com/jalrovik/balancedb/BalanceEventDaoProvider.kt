/*
 * Implements the balance store by forwarding each operation to a content provider through
 * ContentResolver.call. Each call passes a method name plus a Bundle holding the appId and the
 * arguments. The write methods send primitive values, and removeBalance turns each record into a
 * JSON string. The three query methods read back a string list and parse each entry through
 * AppHelper. Every call is wrapped in runCatching, so provider or parsing failures are logged and
 * swallowed rather than thrown, and queries then return null. Beyond the appId and Context fixed
 * at construction, no state is kept between calls.
 */
package com.jalrovik.balancedb

import android.content.Context
import android.os.Bundle
import com.jalrovik.zm.EventRecord
import com.jalrovik.helper.AppHelper
import com.jalrovik.log.LogHolder
import com.jalrovik.provider.BalanceContract
import com.jalrovik.utils.getStringArrayListSafely
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness
import com.oplus.nearx.track.internal.utils.Logger
import org.json.JSONObject

/**
 * Accesses the balance tables through the content provider.
 */
internal class BalanceEventDaoProvider(private val appId: Long, private val context: Context) : BalanceEventDao {



    /**
     * Sends the created count under insertBalanceCreateCount. The returned Bundle is ignored, so
     * callers get no confirmation, and any exception is only logged.
     */
    override fun insertCreateCount(eventTime: Long, num: Long, uploadType: Int) {
        kotlin.runCatching {
            context.contentResolver.call(BalanceContract.contentUri, "insertBalanceCreateCount", null, Bundle().apply {
                putLong("appId", appId)
                putLong("eventTime", eventTime)
                putLong("num", num)
                putInt("uploadType", uploadType)
            })
        }.onFailure {
            Logger.b(LogHolder.logger, "Track.BalanceEventDaoProviderImpl", "appId=[$appId] insertBalanceCreateCount: error=$it", null, 12)
        }
    }

    /**
     * Only the appId is sent, so the cleanup request applies to this app's rows as a whole.
     */
    override fun cleanOverdue() {
        kotlin.runCatching {
            context.contentResolver.call(BalanceContract.contentUri, "cleanOverdueBalance", null, Bundle().apply {
                putLong("appId", appId)
            })
        }.onFailure {
            Logger.d(LogHolder.logger, "Track.BalanceEventDaoProviderImpl", "appId=[$appId] cleanOverdueBalance: error=$it", null, 12)
        }
    }

    /**
     * Returns null for a null Bundle, an empty list or an exception. A non-empty list yields only
     * the entries AppHelper could parse. For example, three strings with one unparseable give two
     * items, and if every entry fails the result is an empty list, not null.
     */
    override fun queryRealtimeCompleteness(): List<BalanceRealtimeCompleteness>? {
        kotlin.runCatching {
            val result = context.contentResolver.call(BalanceContract.contentUri, "queryBalanceRCompleteness", null, Bundle().apply {
                putLong("appId", appId)
            })

            if (result != null) {
                // The return inside let leaves the whole function because runCatching and let are
                // inline. Control falls through to the final return null only when the Bundle or
                // its list is null.
                result.getStringArrayListSafely("queryBalanceRCompletenessData")?.let { data ->
                    return if (data.isEmpty()) {
                        null
                    } else {
                        ArrayList<BalanceRealtimeCompleteness>().also {  list ->
                            data.forEach {
                                AppHelper.parseRealtimeCompleteness(it)?.let { item ->
                                    list.add(item)
                                }
                            }
                        }

                    }
                }
            }
        }.onFailure {
            Logger.d(LogHolder.logger, "Track.BalanceEventDaoProviderImpl", "appId=[$appId] queryBalanceRCompleteness: error=$it", null, 12)
        }

        // Reached when the Bundle or its string list is null, or after a logged failure.
        return null
    }

    /**
     * Follows the same flow as queryRealtimeCompleteness, using method queryBalanceCompleteness,
     * key queryBalanceCompletenessData and AppHelper.parseCompleteness.
     */
    override fun queryCompleteness(): List<BalanceCompleteness>? {
        kotlin.runCatching {
            val result = context.contentResolver.call(BalanceContract.contentUri, "queryBalanceCompleteness", null, Bundle().apply {
                putLong("appId", appId)
            })

            if (result != null) {
                result.getStringArrayListSafely("queryBalanceCompletenessData")?.let { data ->
                    return if (data.isEmpty()) {
                        null
                    } else {
                        ArrayList<BalanceCompleteness>().also {  list ->
                            data.forEach {
                                // Entries that fail to parse are dropped silently, so the list can
                                // be shorter than the data.
                                AppHelper.parseCompleteness(it)?.let { item ->
                                    list.add(item)
                                }
                            }
                        }

                    }
                }
            }
        }.onFailure {
            Logger.d(LogHolder.logger, "Track.BalanceEventDaoProviderImpl", "appId=[$appId] queryBalanceCompleteness: error=$it", null, 12)
        }

        return null
    }

    /**
     * A null or empty list makes no provider call at all. Otherwise every record becomes one JSON
     * string, and all of them go together in a single call under balanceList.
     */
    override fun removeBalance(event: List<EventRecord>?) {
        if (!event.isNullOrEmpty()) {
            kotlin.runCatching {

                // The list is built inside runCatching, so a JSON serialisation error is also
                // logged instead of propagating.
                val data = ArrayList<String>().also { list ->
                    event.forEach { record ->
                        JSONObject().apply {
                            /**
                             * The receiving side must read these exact key names when it decodes
                             * each string.
                             */
                            put("_id", record._id)
                            put("eventTime", record.eventTime)
                            put("createNum", record.createNum)
                            put("uploadNum", record.uploadNum)
                            put("sequenceId", record.sequenceId)
                        }.also {
                            list.add(it.toString())
                        }

                    }
                }

                // The returned Bundle is ignored, so callers cannot tell how many rows, if any,
                // were removed.
                context.contentResolver.call(BalanceContract.contentUri, "removeBalance", null, Bundle().apply {
                    putLong("appId", appId)
                    putStringArrayList("balanceList", data)
                })
            }.onFailure {
                Logger.d(LogHolder.logger, "Track.BalanceEventDaoProviderImpl", "appId=[$appId] removeBalance: error=$it", null, 12)
            }
        }
    }

    /**
     * Follows the same flow as the other queries, with method queryBalanceHashCompleteness, key
     * queryBalanceHashCompletenessData and AppHelper.parseHashCompleteness.
     */
    override fun queryHashCompleteness(): List<BalanceHashCompleteness>? {
        kotlin.runCatching {
            val result = context.contentResolver.call(BalanceContract.contentUri, "queryBalanceHashCompleteness", null, Bundle().apply {
                putLong("appId", appId)
            })

            if (result != null) {
                result.getStringArrayListSafely("queryBalanceHashCompletenessData")?.let { data ->
                    return if (data.isEmpty()) {
                        null
                    } else {
                        ArrayList<BalanceHashCompleteness>().also {  list ->
                            data.forEach {
                                AppHelper.parseHashCompleteness(it)?.let { item ->
                                    list.add(item)
                                }
                            }
                        }

                    }
                }
            }
        }.onFailure {
            Logger.d(LogHolder.logger, "Track.BalanceEventDaoProviderImpl", "appId=[$appId] queryBalanceHashCompleteness: error=$it", null, 12)
        }

        return null
    }

    /**
     * Mirrors insertCreateCount for uploaded counts, sent as insertBalanceUploadCount with the
     * same four Bundle keys.
     */
    override fun insertUploadCount(eventTime: Long, num: Long, uploadType: Int) {
        kotlin.runCatching {
            context.contentResolver.call(BalanceContract.contentUri, "insertBalanceUploadCount", null, Bundle().apply {
                putLong("appId", appId)
                putLong("eventTime", eventTime)
                putLong("num", num)
                putInt("uploadType", uploadType)
            })
        }.onFailure {
            Logger.d(LogHolder.logger, "Track.BalanceEventDaoProviderImpl", "appId=[$appId] insertBalanceUploadCount: error=$it", null, 12)
        }
    }
}

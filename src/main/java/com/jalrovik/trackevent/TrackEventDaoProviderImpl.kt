/*
 * Implements the same event store operations by forwarding each one to a ContentProvider through
 * ContentResolver.call on TrackProviderUri.uri, naming the operation by a method string and
 * passing arguments in a Bundle. Events cross the boundary as JSON strings from
 * AppUtils.eventToJson and are parsed back with AppUtils.parseTrackEvent. A bean class is sent as
 * the eventNetType and uploadType ints that AppUtils derives from it. Results are read from a
 * "count" key, or "queryData" for queries, and any exception is logged and turned into 0 or null,
 * so callers cannot tell a failure from an empty result.
 */
package com.jalrovik.trackevent

import android.content.Context
import android.os.Bundle
import com.jalrovik.account4.AccountUtils as BundleUtils
import com.jalrovik.common.AppUtils
import com.jalrovik.crash.LogTags
import com.jalrovik.trackmeta.TrackMetaBean
import com.jalrovik.trackprovider.TrackProviderUri

class TrackEventDaoProviderImpl(
    private val appId: Long,
    private val context: Context

) : TrackEventDao {

    override fun updateEventCacheStatus(
        eventIds: List<Long>,
        eventCacheStatus: Int,
        dataType: Int,
        clazz: Class<out TrackMetaBean>
    ): Int {
        try {
            val bundleWrapper =
                context.contentResolver.call(TrackProviderUri.uri, "updateEventCacheStatus", null, Bundle().apply {
                    // Ids go as a long array, and the class is sent as the net and upload type
                    // ints rather than by name.
                    putLongArray("_id", eventIds.toLongArray())
                    putInt("dataType", dataType)
                    putInt("eventCacheStatus", eventCacheStatus)
                    putInt("eventNetType", AppUtils.getNetTypeForClass(clazz))
                    putInt("uploadType", AppUtils.getUploadTypeForClass(clazz))
                })
            // A null reply or a missing "count" key gives 0.
            return if (bundleWrapper != null) BundleUtils.getIntSafely(bundleWrapper, 0, "count") else 0
        } catch (throwable: Throwable) {
            LogTags.TRACK_TAG.b(
                "TrackEventDaoProviderImpl",
                "updateEventCacheStatus: error=$throwable"
            )
        }
        return 0
    }

    override fun queryEventCount(dataType: Int, clazz: Class<out TrackMetaBean>?): Int {
        try {
            val bundle = Bundle().apply {
                putLong("appId", appId)
                putInt("dataType", dataType)
                // clazz may be null here and is handed to AppUtils as is.
                putInt("eventNetType", AppUtils.getNetTypeForClass(clazz))
                putInt("uploadType", AppUtils.getUploadTypeForClass(clazz))
            }
            val bundleWrapper =
                context.contentResolver.call(TrackProviderUri.uri, "queryEventCount", null, bundle)
            return if (bundleWrapper != null) BundleUtils.getIntSafely(bundleWrapper, 0, "count") else 0
        } catch (throwable: Throwable) {
            LogTags.TRACK_TAG.b(
                "TrackEventDaoProviderImpl",
                "queryEventCount: error=$throwable"
            )
        }
        return 0
    }

    override fun removeEvent(
        data: List<TrackMetaBean>
    ): Int {
        try {
            val dataStringList = ArrayList<String>()
            for (t in data) {
                // Whole events are serialized to JSON rather than sending only their ids.
                dataStringList.add(AppUtils.eventToJson(t).toString())
            }

            val bundle = Bundle()
            bundle.putLong("appId", appId)
            bundle.putStringArrayList("eventList", dataStringList)
            val bundleWrapper =
                context.contentResolver.call(TrackProviderUri.uri, "removeEvent", null, bundle)
            return if (bundleWrapper != null) BundleUtils.getIntSafely(bundleWrapper, 0, "count") else 0
        } catch (throwable: Throwable) {
            LogTags.TRACK_TAG.b(
                "TrackEventDaoProviderImpl", "removeEvent: error=$throwable"
            )
        }
        return 0
    }

    override fun insertEvent(
        list: ArrayList<TrackMetaBean>
    ): Int {
        // Serialization happens inside the try, so a bean that fails to convert is logged and the
        // whole batch reports 0.
        try {
            val dataStringList = ArrayList<String>()
            for (t in list) {
                dataStringList.add(AppUtils.eventToJson(t).toString())
            }
            val bundleWrapper =
                context.contentResolver.call(TrackProviderUri.uri, "insertEvent", null, Bundle().apply {
                    putLong("appId", appId)
                    putStringArrayList("eventList", dataStringList)
                })
            return if (bundleWrapper != null) BundleUtils.getIntSafely(bundleWrapper, 0, "count") else 0
        } catch (throwable: Throwable) {
            LogTags.TRACK_TAG.b(
                "TrackEventDaoProviderImpl", "insertEvent: error=$throwable"
            )
        }
        return 0
    }

    override fun queryEvent(
        startIndex: Long,
        limit: Int,
        dataType: Int,
        eventCacheStatus: Int,
        clazz: Class<*>
    ): ArrayList<TrackMetaBean>? {
        try {
            val bundleWrapper =
                context.contentResolver.call(TrackProviderUri.uri, "queryEvent", null, Bundle().apply {
                    putLong("appId", appId)
                    putLong("startIndex", startIndex)
                    putInt("limit", limit)
                    putInt("dataType", dataType)
                    putInt("eventNetType", AppUtils.getNetTypeForClass(clazz))
                    putInt("uploadType", AppUtils.getUploadTypeForClass(clazz))
                    putInt("eventCacheStatus", eventCacheStatus)
                }) ?: return null

            // A null reply has already returned null; an absent or empty queryData list also
            // returns null, never an empty list.
            val dataStringList = BundleUtils.getStringArrayListSafely(bundleWrapper, "queryData")

            if (dataStringList.isNullOrEmpty()) {
                return null
            }
            val trackMetaList = ArrayList<TrackMetaBean>()

            for (str in dataStringList) {
                val trackMeta = AppUtils.parseTrackEvent(str)

                // Strings that AppUtils cannot parse are dropped, so the result can be shorter
                // than the list the provider sent.
                if (trackMeta != null) {
                    trackMetaList.add(trackMeta)
                }
            }
            return trackMetaList

        } catch (throwable: Throwable) {
            LogTags.TRACK_TAG.b(
                "TrackEventDaoProviderImpl",
                "queryEvent: error=$throwable"
            )
        }
        return null
    }

    override fun queryEventsAnyDataType(
        startIndex: Long,
        limit: Int,
        eventCacheStatus: Int,
        clazz: Class<*>
    ): ArrayList<TrackMetaBean>? {
        // Sends dataType -1, the same value the local implementation treats as any data type.
        return queryEvent(startIndex, limit, -1, eventCacheStatus, clazz)
    }
}

/*
 * Builds a one-shot event from chained add calls that fill a JSON object. commit serializes it on
 * an IO task once NtpHelper delivers a time, and passes it to TrackRecordManager with the event
 * type and id.
 */
package com.heytap.nearx.track.event

import com.heytap.nearx.track.TrackContext
import com.heytap.nearx.track.event.dao.ITrack
import com.heytap.nearx.track.internal.common.ntp.NtpHelper
import com.heytap.nearx.track.internal.extension.executeIO
import com.heytap.nearx.track.internal.extension.toStringFormat
import com.heytap.nearx.track.internal.record.TrackBean
import com.heytap.nearx.track.internal.record.TrackRecordManager
import com.heytap.nearx.track.internal.utils.TrackParseUtil
import com.heytap.nearx.visulization_assist.TrackSerializable
import org.json.JSONObject

internal open class TrackEvent<T : ITrack>(
    private val eventType: String,
    private val eventId: String) : ITrack {

    internal val jsonData: JSONObject = JSONObject()

    override fun add(target: TrackSerializable): T {
        TrackParseUtil.convertToJsonByTrackField(target, jsonData)
        return this as T
    }

    override fun commit(context: TrackContext) {
        // The JSON is serialized inside the callback, so values added after commit but before the
        // callback runs may still be included.
        executeIO {
            NtpHelper.getTimeAsync {
                TrackRecordManager.track(
                    context,
                    TrackBean(eventType, eventId, it, jsonData.toStringFormat())
                )
            }
        }
    }

    override fun add(key: String, value: Any?): T {
        // Null values are skipped, so the key stays absent rather than being written.
        value?.let { jsonData.put(key, it) }
        return this as T
    }
}

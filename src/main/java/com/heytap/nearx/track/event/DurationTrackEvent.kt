/*
 * Collects properties for an event that measures elapsed time, then records it once ended. Callers
 * chain start, then any add calls into a shared JSON object, then endCommit. endCommit writes the
 * elapsed milliseconds under the DURATION key. It then hands a string snapshot to
 * TrackRecordManager on an IO task after NtpHelper supplies a time.
 */
package com.heytap.nearx.track.event

import android.os.SystemClock
import com.heytap.nearx.track.TrackContext
import com.heytap.nearx.track.event.dao.IDurationTrack
import com.heytap.nearx.track.internal.common.ntp.NtpHelper
import com.heytap.nearx.track.internal.extension.executeIO
import com.heytap.nearx.track.internal.extension.toStringFormat
import com.heytap.nearx.track.internal.record.TrackBean
import com.heytap.nearx.track.internal.record.TrackRecordManager
import com.heytap.nearx.track.internal.utils.TrackParseUtil
import com.heytap.nearx.visulization_assist.TrackSerializable
import org.json.JSONObject

internal open class DurationTrackEvent<T : IDurationTrack>(
    private val eventType: String,
    private val eventId: String) : IDurationTrack {
    /**
     * Null until start runs; without start the reported duration is 0.
     */
    private var startTime: Long? = null
    private val jsonData: JSONObject = JSONObject()

    override fun add(target: TrackSerializable): T {
        TrackParseUtil.convertToJsonByTrackField(target, jsonData)
        return this as T
    }

    override fun endCommit(context: TrackContext) {
        val data: String
        // The snapshot is taken under the lock before the IO hop, so adds made after endCommit do
        // not reach the recorded data.
        synchronized(jsonData) {
            data = jsonData.put(DURATION, duration).toStringFormat()
        }
        executeIO {
            NtpHelper.getTimeAsync {
                TrackRecordManager.track(context, TrackBean(eventType, eventId, it, data))
            }
        }
    }

    override fun start(): T {
        startTime = SystemClock.elapsedRealtime()
        return this as T
    }

    override fun add(key: String, value: Any?): T {
        jsonData.put(key, value)
        return this as T
    }

    /**
     * Uses elapsedRealtime, so wall-clock changes do not affect it: start at 1000 and endCommit at
     * 3500 gives 2500.
     */
    private val duration: Long
        get() {
            return startTime?.run {
                SystemClock.elapsedRealtime() - this
            } ?: 0
        }

    companion object {
        const val DURATION = "\$duration"
    }
}

/*
 * Defines the storage operations for tracked events. Two implementations follow: one works on a
 * local TapDatabase and one forwards each call to a ContentProvider.
 */
package com.jalrovik.trackevent

import com.jalrovik.trackmeta.TrackMetaBean

interface TrackEventDao {

    fun updateEventCacheStatus(
        eventIds: List<Long>,
        eventCacheStatus: Int,
        dataType: Int,
        clazz: Class<out TrackMetaBean>
    ): Int

    fun queryEventCount(dataType: Int, clazz: Class<out TrackMetaBean>?): Int

    fun removeEvent(data: List<TrackMetaBean>): Int

    fun insertEvent(list: ArrayList<TrackMetaBean>): Int

    /**
     * Both implementations treat a dataType of -1 as no data_type filter.
     */
    fun queryEvent(startIndex: Long, limit: Int, dataType: Int, eventCacheStatus: Int, clazz: Class<*>): ArrayList<TrackMetaBean>?

    fun queryEventsAnyDataType(startIndex: Long, limit: Int, eventCacheStatus: Int, clazz: Class<*>): ArrayList<TrackMetaBean>?

}

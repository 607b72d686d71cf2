/*
 * Stores and reads tracking events for one appId in a local TapDatabase, using the bean class to
 * pick the table each call works on. Every public method except queryEventsAnyDataType wraps its
 * database work in one lock, and queryEventsAnyDataType only delegates to queryEvent. insertEvent
 * first checks the database file size. If the file is at or over the limit, trimOldestEvents
 * removes up to 100 oldest events, TECH before BIZ, through deleteOldest and removeEvent. Only
 * then does insertEvents write the batch, grouped by class. queryEvent pages rows by ascending _id
 * with an optional data_type filter.
 */
package com.jalrovik.trackevent

import android.content.ContentValues
import android.os.SystemClock
import com.jalrovik.crash.LogTags
import com.heytap.baselib.database.param.QueryParam
import com.jalrovik.trackmeta.TrackMetaBean
import com.heytap.baselib.database.ITapDatabase
import com.heytap.baselib.database.TapDatabase
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.content.ContextManager
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventRealTime
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi
import java.io.File

internal class TrackEventDaoImpl(
    private val appId: Long,
    private val database: TapDatabase,
    private val databaseFile: File
) : TrackEventDao {

    /**
     * Shared monitor for every database call on this instance. removeEvent takes it again while
     * insertEvent already holds it, which works because JVM monitors are reentrant.
     */
    private val lock = Any()

    companion object {

        // Splits a mixed batch by runtime class so each group can be inserted into its own table,
        // keeping the order in which each class first appears; for example [A1, B1, A2] becomes
        // {A: [A1, A2], B: [B1]}.
        private fun groupByClass(list: ArrayList<TrackMetaBean>): LinkedHashMap<Class<*>, ArrayList<TrackMetaBean>> {
            val result = linkedMapOf<Class<*>, ArrayList<TrackMetaBean>>()
            for (index in list) {
                val aClass = index.javaClass
                if (result.containsKey(aClass)) {
                    result[aClass]!!.add(index)
                } else {
                    val arrayList = arrayListOf<TrackMetaBean>()
                    arrayList.add(index)
                    result[aClass] = arrayList
                }
            }
            return result
        }

    }

    override fun updateEventCacheStatus(
        eventIds: List<Long>,
        eventCacheStatus: Int,
        dataType: Int,
        clazz: Class<out TrackMetaBean>
    ): Int {
        synchronized(lock) {
            try {
                val idStringBuilder = StringBuilder()
                for (eventId in eventIds) {
                    idStringBuilder.append(eventId)
                    idStringBuilder.append(",")
                }

                // Drops the trailing comma, e.g. ids 3 and 7 build "3,7," and become "3,7" for the
                // IN clause.
                val idString = idStringBuilder.substring(0, idStringBuilder.length - 1)

                val contentValues = ContentValues()
                contentValues.put("event_cache_status", eventCacheStatus)
                database.update(contentValues, "_id in ($idString)", clazz)
            } catch (throwable: Throwable) {
                // failures are reported as 0, same as success
            }
        }
        return 0
    }

    override fun queryEventCount(dataType: Int, clazz: Class<out TrackMetaBean>?): Int {
        // Counts rows in the class's table whose data_type equals the argument; unlike the other
        // methods, any database exception here reaches the caller.
        synchronized(lock) { return database.count2(clazz, "data_type=$dataType") }
    }

    override fun removeEvent(data: List<TrackMetaBean>): Int {
        // Empty input returns 0 before the lock is taken.
        if (data.isNullOrEmpty()) {
            LogTags.TRACK_TAG.b("TrackRecord", "appId=[$appId], delete event data is null or empty.")
            return 0
        }
        synchronized(lock) {
            try {
                val idStringBuilder = StringBuilder()
                for (index in data) {
                    idStringBuilder.append(index.get_id())
                    idStringBuilder.append(",")
                }

                val idString = idStringBuilder.substring(0, idStringBuilder.length - 1)
                (database.delete(data[0]::class.java, "_id in ($idString)"))

                // Reports the number of beans passed in, not a row count from the database.
                return data.size
            } catch (throwable: Throwable) {
                // a failed delete counts as nothing removed
            }
        }
        return 0
    }

    override fun insertEvent(list: ArrayList<TrackMetaBean>): Int {
        LogTags.TRACK_TAG.h("Track.TrackEventDaoImpl", "insert ITrackEventList:" + list.size)
        // An empty batch returns -1 without touching the database or the lock.
        if (list.isEmpty()) return -1
        synchronized(lock) {

            return if (isStorageFull()) {
                LogTags.TRACK_TAG.h(
                    "Track.TrackEventDaoImpl",
                    "There is not enough space left on the device to store events, so will delete 100 oldest events"
                )
                //delete the oldest 100 events of all dataType. then insert events.
                val deletedCount = trimOldestEvents(list)
                // The batch is written only if trimming freed at least one event; otherwise
                // insertEvent returns -1 and nothing is inserted.
                if (deletedCount > 0) {
                    insertEvents(list)
                } else {
                    -1
                }

            } else {
                insertEvents(list)

            }
        }
    }

    override fun queryEvent(
        startIndex: Long,
        limit: Int,
        dataType: Int,
        eventCacheStatus: Int,
        clazz: Class<*>
    ): ArrayList<TrackMetaBean>? {
        LogTags.TRACK_TAG.b(
            "Track.TrackEventDaoImpl",
            "appId[" + appId + "]  queryTrackMetaBeanList start, clazz=" + clazz.simpleName + ", eventCacheStatus:" + eventCacheStatus + " , dataType:" + dataType
        )
        synchronized(lock) {
            val selection = StringBuilder()
            selection.append("_id >= $startIndex")
            selection.append(" AND ")
            selection.append("event_cache_status=$eventCacheStatus")
            // -1 means any data type and leaves the data_type clause out, e.g. startIndex 10,
            // status 0 and dataType 2 give "_id >= 10 AND event_cache_status=0 AND data_type=2".
            if (dataType != -1) {
                selection.append(" AND ")
                selection.append("data_type=$dataType")
            }

            // Rows come back in ascending _id order, capped at limit rows.
            val query = QueryParam(
                false, null, selection.toString(),
                null, null, null,
                "_id ASC",
                limit.toString()
            )
            // The cast assumes clazz is a TrackMetaBean subclass; a null result is passed through
            // as null.
            return database.query(query, clazz) as ArrayList<TrackMetaBean>?
        }
    }

    override fun queryEventsAnyDataType(
        startIndex: Long,
        limit: Int,
        eventCacheStatus: Int,
        clazz: Class<*>
    ): ArrayList<TrackMetaBean>? {
        // Passing -1 makes queryEvent drop the data_type filter.
        return queryEvent(startIndex, limit, -1, eventCacheStatus, clazz)
    }

    /**
     * Compares the database file's length in bytes against the limit ContextManager gives for this
     * appId; a file that does not exist counts as not full, and the log divides by 1048576 to show
     * megabytes.
     */
    private fun isStorageFull(): Boolean {
        if (databaseFile.exists()) {
            LogTags.TRACK_TAG.b(
                "Track.TrackEventDaoImpl",
                "database size is:" + databaseFile.length() / 1048576.0f + "M"
            )
            return databaseFile.length() >= ContextManager.a.a(appId).p_2
        }
        return false
    }

    private fun deleteOldest(clazz: Class<*>?, whereClause: String, deleteCount: Int): Int {
        try {
            val query = QueryParam(
                false, null, whereClause,
                null, null, null,
                "event_time ASC",
                deleteCount.toString()
            )
            // Selects up to deleteCount rows matching whereClause, oldest event_time first, and
            // deletes them through removeEvent, whose return is the number of beans fetched; a
            // null query result or any exception gives 0.
            val deleteData = database.query(query, clazz!!) as List<TrackMetaBean>? ?: return 0

            return removeEvent(deleteData)

        } catch (e: Throwable) {
            // a failed delete counts as nothing removed
        }
        return 0
    }

    private fun trimOldestEvents(list: ArrayList<TrackMetaBean>): Int {
        // Tables searched after the batch's own table, in this fixed order; the batch's class is
        // skipped when met here because it was already tried first.
        val tableClassList = listOf(
            TrackEventHashWifi::class.java,
            TrackEventHashAllNet::class.java,
            TrackEventWifi::class.java,
            TrackEventAllNet::class.java,
            TrackEventRealTime::class.java
        )

        // Total number of events to free; the TECH and BIZ phases share this one budget.
        val deleteTechCount = 100
        var deletedCount = 0

        val startTime = SystemClock.elapsedRealtime()
        val techWhereClause = "data_type = ${DataType.TECH.value()}"
        // Each call asks only for what is still missing, e.g. after 60 are deleted the next table
        // is asked for 40, and no more tables are queried once 100 is reached.
        deletedCount += deleteOldest(list[0].javaClass, techWhereClause, deleteTechCount - deletedCount)
        for (index in 0 until tableClassList.size) {
            if (deletedCount < deleteTechCount && tableClassList[index] != list[0]::class.java) {
                deletedCount += deleteOldest(tableClassList[index], techWhereClause, deleteTechCount - deletedCount)
            }
        }

        LogTags.TRACK_TAG.b(
            "TrackRecord",
            "appId=[$appId], deleted [$deletedCount] TECH oldest events. 耗时:${SystemClock.elapsedRealtime() - startTime} ms"
        )

        // BIZ events are removed only if TECH events alone did not reach 100; the value returned
        // is the total from both phases.
        if (deletedCount < deleteTechCount) {
            val startTime2 = SystemClock.elapsedRealtime()
            val bizWhereClause = "data_type = ${DataType.BIZ.value()}"
            deletedCount += deleteOldest(list[0].javaClass, bizWhereClause, deleteTechCount - deletedCount)
            for (index in 0 until tableClassList.size) {
                if (deletedCount < deleteTechCount && tableClassList[index] != list[0]::class.java) {
                    deletedCount += deleteOldest(tableClassList[index], bizWhereClause, deleteTechCount - deletedCount)
                }
            }

            LogTags.TRACK_TAG.b(
                "TrackRecord",
                "appId=[$appId], deleted [$deletedCount] BIZ oldest events. 耗时:${SystemClock.elapsedRealtime() - startTime2} ms"
            )
        }
        return deletedCount
    }

    private fun insertEvents(list: ArrayList<TrackMetaBean>): Int {
        // Any exception in the block falls through to return -1; the returns inside leave
        // insertEvents directly because runCatching is inline.
        kotlin.runCatching {
            val trackGroup = groupByClass(list)
            var array: Array<Long?>? = null
            for (class_item in trackGroup.values) {
                // Conflicting rows are skipped instead of failing the whole insert.
                array = database.insert(class_item, ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT)
                LogTags.TRACK_TAG.b(
                    "Track.TrackEventDaoImpl",
                    "appId[" + appId + "] insertTrackMetaBean array=" + if (array == null) null else array[0]
                )
            }
            // Only the array from the last group inserted decides the result: -1 in its first slot
            // yields -1, otherwise the full batch size is reported.
            return if (array == null || array[0] == -1L) {
                -1
            } else {
                list.size
            }
        }
        return -1
    }
}

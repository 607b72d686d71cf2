/*
 * Keeps tracking events and account upload statistics in an SQLite database named by an id, with
 * one table per bean class, through TapDatabase. Most interface methods wrap their work in a
 * TaskRunnable posted to a QueueTask, hand results back through callbacks, and call endTask() once
 * the work is finished, inside the NtpHelper callback when they need the current time. Plain
 * overloads of the query, cleanup and take-out methods do the same work directly on the caller's
 * thread and take the NTP time as an argument. Account rows are matched on start_time, end_time
 * and fail_request_reason, and the reason goes through failReasonClause and failReasonArgs so that
 * a null reason still matches.
 */
package com.heytap.nearx.track.internal.storage.db

import android.content.ContentValues
import com.heytap.baselib.database.DbConfig
import com.heytap.baselib.database.ITapDatabase
import com.heytap.baselib.database.TapDatabase
import com.heytap.baselib.database.param.QueryParam
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper
import com.heytap.nearx.track.internal.common.ntp.NtpHelper
import com.heytap.nearx.track.internal.common.queuetask.QueueTask
import com.heytap.nearx.track.internal.storage.data.ITrackMetaBean
import com.heytap.nearx.track.internal.storage.data.TrackAccountData
import com.heytap.nearx.track.internal.storage.data.TrackCoreAllNetBean
import com.heytap.nearx.track.internal.storage.data.TrackCoreWifiBean
import com.heytap.nearx.track.internal.storage.data.TrackNotCoreBean
import com.heytap.nearx.track.internal.storage.data.TrackRealTimeBean
import com.heytap.nearx.track.internal.storage.db.dao.ITrackDataDbIO

/**
 * The dbId becomes part of the database name, "track_db_<dbId>", so each id gets its own database
 * file.
 */
internal class TrackDataDbMainIO(dbId: Long) : ITrackDataDbIO {

    /**
     * Each TaskRunnable posted here calls endTask() when its work is done, including the tasks
     * that wait for an NTP time first.
     */
    private val queueTask = QueueTask()
    /**
     * Internal rather than private because the update-try-count closure is given this instance and
     * works through it.
     */
    internal val tapDatabase: TapDatabase

    init {
        // The five bean classes listed here become the tables, and DB_VERSION is the schema
        // version handed to DbConfig.
        tapDatabase = TapDatabase(GlobalConfigHelper.application, DbConfig("track_db_$dbId", DB_VERSION,
            arrayOf(
                TrackRealTimeBean::class.java,
                TrackCoreAllNetBean::class.java,
                TrackCoreWifiBean::class.java,
                TrackNotCoreBean::class.java,
                TrackAccountData::class.java)
        ))
        //关闭wal
        tapDatabase.mDbHelper.setWriteAheadLoggingEnabled(false)
    }



    /**
     * Closing is posted as a task like the reads and writes, instead of closing the database
     * directly on the calling thread.
     */
    override fun close() {
        queueTask.post(object : QueueTask.TaskRunnable() {
            override fun run() {
                tapDatabase.close()
                endTask()
            }
        })
    }

    /**
     * Merges counts into an existing row for the same time window and fail reason, or inserts the
     * bean as a new row. For example, a stored postCount of 3 plus an incoming 2 is written back
     * as 5.
     */
    override fun insertOrUpdateAccount(trackAccountData: TrackAccountData) {
        queueTask.post(object : QueueTask.TaskRunnable() {
            override fun run() {
                // The times are numbers written straight into the clause, while a non-null reason
                // is bound through the "?" placeholder.
                val where = ("start_time=" + trackAccountData.startTime
                        + " AND end_time=" + trackAccountData.endTime
                        + " AND " + failReasonClause(trackAccountData.failRequestReason))
                val accountDatalist = tapDatabase.query(QueryParam(false, null, where, failReasonArgs(trackAccountData.failRequestReason), null, null, null, null), TrackAccountData::class.java)

                // A null or empty result means no row exists for this window and reason yet, so
                // the bean is inserted whole.
                if (accountDatalist.isNullOrEmpty()) {
                    tapDatabase.insert(listOf(trackAccountData),
                        ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT)
                } else {
                    // Only the first matching row is added to the incoming counts.
                    var trackAccountData1: TrackAccountData = accountDatalist[0]
                    val contentValues = ContentValues().apply {
                        put("post_count", trackAccountData.postCount + trackAccountData1.postCount)
                        put("success_request_count", trackAccountData.successRequestCount + trackAccountData1.successRequestCount)
                        put("fail_request_count", trackAccountData.failRequestCount + trackAccountData1.failRequestCount)
                    }
                    // The update reuses the lookup's clause and arguments, so it writes the summed
                    // values to every row that matched.
                    tapDatabase.update(contentValues, where, TrackAccountData::class.java,
                        failReasonArgs(trackAccountData.failRequestReason))
                }
                endTask()
            }
        })
    }

    /**
     * Groups the beans by class so that each table gets a single batch insert, and runs all of the
     * inserts in one transaction.
     */
    override fun insertTrackMetaBeanList(beanList: List<ITrackMetaBean>, callBack: ((Int) -> Unit)?) {
        queueTask.post(object : QueueTask.TaskRunnable() {
            override fun run() {
                var succCount = 0
                try {
                    tapDatabase.doTransaction { db ->
                        classify(beanList).forEach {
                            //插入主表
                            db.insert(it.value, ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT)
                        }
                        true
                    }
                    // Reached only if the transaction did not throw. It reports the full list size
                    // even when ignore-on-conflict skipped some rows, and any exception leaves the
                    // count at 0.
                    succCount = beanList.size
                } catch (e: Throwable) {
                }

                callBack?.invoke(succCount)
                endTask()
            }
        })
    }

    /**
     * Groups beans by their runtime class, keeping each class's beans in list order. For example,
     * [A1, B1, A2] gives {A: [A1, A2], B: [B1]}.
     */
    internal fun classify(list: List<ITrackMetaBean>): Map<out Class<out ITrackMetaBean>, MutableList<ITrackMetaBean>> {
        val map = mutableMapOf<Class<out ITrackMetaBean>, MutableList<ITrackMetaBean>>()
        list.forEach {
            val key = it::class.java

            // If no list exists for the class yet, a new one is created, the bean is added, and
            // the list is stored under that class.
            map[key] = (map[key] ?: mutableListOf()).apply {
                add(it)
            }
        }

        return map
    }


    /**
     * Returns up to limit rows of the given class with _id at least startIndex, in ascending _id
     * order, so a caller can page by passing the next id as the start.
     */
    override fun <T : ITrackMetaBean> queryTrackMetaBeanList(startIndex: Long, limit: Int, clazz: Class<T>, callBack: (List<T>?) -> Unit) {
        queueTask.post(object : QueueTask.TaskRunnable() {
            override fun run() {
                val whereStr: String = ("_id >= " + startIndex)
                val orderByStr: String = "_id ASC"
                val limitStr = limit.toString()
                // The query result can be null, and it goes to the callback unchanged.
                val trackList = tapDatabase.query(QueryParam(false, null, whereStr, null, null, null, orderByStr, limitStr), clazz)
                callBack(trackList)
                endTask()
            }
        })
    }

    /**
     * Deletes each bean by its sequence_id from the table of its own runtime class, with all of
     * the deletes in one transaction.
     */
    override fun removeTrackMetaBeanList(beanList: List<ITrackMetaBean>, callBack: ((Int) -> Unit)?) {
        queueTask.post(object : QueueTask.TaskRunnable() {
            override fun run() {
                var succCount = 0
                try {
                    tapDatabase.doTransaction { db ->
                        beanList.forEach { bean: ITrackMetaBean ->
                            db.delete(
                                "sequence_id='" + bean.sequenceId + "'",
                                bean::class.java
                            )
                        }
                        true
                    }
                    // As with inserts, the count is the list size after the transaction succeeds,
                    // or 0 if anything threw.
                    succCount = beanList.size
                } catch (e: Throwable) {
                }
                callBack?.invoke(succCount)
                endTask()
            }
        })
    }

    /**
     * Hands out account rows whose end_time is no later than the current NTP time, oldest first
     * and at most limit of them, and deletes those rows in the same step, so each row is returned
     * only once.
     */
    override fun takeoutAccountToUpload(limit: Int, callBack: (MutableList<TrackAccountData>?) -> Unit) {
        queueTask.post(object : QueueTask.TaskRunnable() {
            override fun run() {
                // The task ends only after the NTP time arrives, because endTask() is called
                // inside this callback.
                NtpHelper.getTimeAsync {
                    var ntpTime = it

                    val whereStr: String = "end_time <= " + ntpTime
                    val orderByStr = "end_time ASC"
                    val limitStr = limit.toString()

                    val trackList = tapDatabase.query(QueryParam(false, null, whereStr, null, null, null, orderByStr, limitStr), TrackAccountData::class.java)

                    // When the query returns null, nothing is deleted and the callback gets null.
                    trackList?.let { list ->
                        tapDatabase.doTransaction { db ->
                            list.forEach {
                                // Rows are deleted by their start_time/end_time pair together
                                // with their fail_request_reason.
                                db.delete("start_time=" + it.startTime
                                        + " AND end_time=" + it.endTime
                                        + " AND " + failReasonClause(it.failRequestReason), TrackAccountData::class.java,
                                failReasonArgs(it.failRequestReason))
                            }
                            true
                        }
                    }

                    callBack(trackList)
                    endTask()
                }
            }
        })
    }

    override fun updateUploadtryCount(beanList: List<ITrackMetaBean>, callBack: ((Int) -> Unit)?) {
        // The update work runs in a separate closure class that receives this instance, the beans
        // and the callback.
        queueTask.post(TrackDataDbMainIOUpdateUploadtryCountInlinedExecuteClosure(this, beanList, callBack))
    }

    /**
     * Deletes events older than the NTP time minus overdueTime from the real-time, all-network and
     * wifi tables. For example, an NTP time of 1000 with overdueTime 300 deletes rows whose
     * event_time is below 700.
     */
    override fun clearOverdueData(overdueTime: Long, callBack: ((Int) -> Unit)?) {
        queueTask.post(object : QueueTask.TaskRunnable() {
            override fun run() {
                NtpHelper.getTimeAsync {
                    var ntpTime = it
                    val effectTime: Long = ntpTime - overdueTime
                    var counter = 0

                    try {
                       tapDatabase.doTransaction { db ->
                            //删除实时数据
                            counter += db.delete("event_time<" + effectTime, TrackRealTimeBean::class.java)

                            //删除包含联网的数据
                            counter += db.delete("event_time<" + effectTime, TrackCoreAllNetBean::class.java)

                            //删除包含wifi的数据
                            counter += db.delete("event_time<" + effectTime, TrackCoreWifiBean::class.java)
                            true
                       }

                    } catch (e: Throwable) {

                    }

                    callBack?.invoke(counter)
                    endTask()
                }
            }
        })
    }

    /**
     * 清除非核心数据, 时间:[overdueTime]
     *
     * @param overdueTime Long
     * @param callBack ((Int) -> Unit)?
     */
    override fun clearOverdueNotCoreData(overdueTime: Long, callBack: ((Int) -> Unit)?) {
        queueTask.post(object : QueueTask.TaskRunnable() {
            override fun run() {
                NtpHelper.getTimeAsync {
                    var ntpTime = it
                    val effectTime: Long = ntpTime - overdueTime
                    var counter = 0

                    try {
                        tapDatabase.doTransaction { db ->
                            //删除非核心数据
                            counter = db.delete("event_time<" + effectTime, TrackNotCoreBean::class.java)
                            true
                        }

                    } catch (e: Throwable) {

                    }
                    callBack?.invoke(counter)
                    endTask()
                }
            }
        })
    }

    /**
     * Works like the callback version but runs on the caller's thread and returns the list, which
     * may be null.
     */
    fun <T : ITrackMetaBean> queryTrackMetaBeanList(startIndex: Long, limit: Int, clazz: Class<T>): List<T>? {
        val whereStr: String = ("_id >= " + startIndex)
        val orderByStr: String = "_id ASC"
        val limitStr = limit.toString()

        return  tapDatabase.query(QueryParam(false, null, whereStr, null, null, null, orderByStr, limitStr), clazz)

    }

    /**
     * Runs on the caller's thread with a caller-supplied NTP time. It returns the number of
     * deleted rows, summed over the tables.
     */
    fun clearOverdueData(overdueTime: Long, ntpTime: Long): Int {
        var counter = 0
        val effectTime: Long = ntpTime - overdueTime
        try {
            tapDatabase.doTransaction { db ->
                //删除
                val whereStr: String = ("event_time<" + effectTime)
                // These are the same three tables as in the queued version; the not-core table is
                // handled by clearOverdueNotCoreData.
                arrayOf(TrackRealTimeBean::class.java, TrackCoreAllNetBean::class.java, TrackCoreWifiBean::class.java).forEach {
                    counter += db.delete(whereStr, it)
                }
                true
            }
        } catch (e: Throwable) {
        }
        return counter
    }

    /**
     * Clears only the not-core table, using the same cutoff of ntpTime minus overdueTime.
     */
    fun clearOverdueNotCoreData(overdueTime: Long, ntpTime: Long): Int {
        var counter = 0
        val effectTime: Long = ntpTime - overdueTime
        try {
            tapDatabase.doTransaction { db ->
                //删除
                val whereStr: String = ("event_time<" + effectTime)

                counter += db.delete(whereStr, TrackNotCoreBean::class.java)

                true
            }
        } catch (e: Throwable) {

        }

        return counter
    }

    /**
     * Like the queued take-out, but runs on the caller's thread with no try block, so exceptions
     * from the query or the transaction reach the caller.
     */
    fun takeoutAccountToUpload(limit: Int, ntpTime: Long): List<TrackAccountData>? {

        val whereStr: String = "end_time <= " + ntpTime
        val orderByStr: String = "end_time ASC"
        val limitStr: String = limit.toString()

        var trackList = tapDatabase.query(QueryParam(false, null, whereStr, null, null, null, orderByStr, limitStr), TrackAccountData::class.java)

        trackList?.let { list ->
            tapDatabase.doTransaction { db ->
                list.forEach {
                    db.delete("start_time=" + it.startTime
                            + " AND end_time=" + it.endTime
                            + " AND " + failReasonClause(it.failRequestReason), TrackAccountData::class.java,
                            failReasonArgs(it.failRequestReason))
                }
                true
            }
        }

        return trackList


    }

    // A null reason is matched with IS NULL; any other reason is bound as the clause's parameter.
    private fun failReasonClause(reason: String?): String =
        if (reason == null) "fail_request_reason IS NULL" else "fail_request_reason=?"

    /**
     * A null reason yields null arguments, which pairs with the IS NULL clause that has no
     * placeholder. A non-null reason yields a one-element array for the single "?".
     */
    private fun failReasonArgs(reason: String?): Array<String>? = reason?.let { arrayOf(it) }

    companion object {
        /**
         * Passed to DbConfig as the schema version for every database this class opens.
         */
        const val DB_VERSION = 2
    }
}

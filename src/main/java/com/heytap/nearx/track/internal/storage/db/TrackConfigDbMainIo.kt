/*
 * Keeps per-module configuration and module-id records in a local database, running each read and
 * write as a task posted to one QueueTask. Every task calls endTask() only after its callback has
 * run. Module ids can also be served from an in-memory set. queryModuleIds fills that set from a
 * full table read, and insertOrUpdateModuleIdData adds ids to it once it exists.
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
import com.heytap.nearx.track.internal.storage.data.ModuleConfig
import com.heytap.nearx.track.internal.storage.data.ModuleIdData
import com.heytap.nearx.track.internal.storage.db.dao.ITrackConfigDbIo

class TrackConfigDbMainIo : ITrackConfigDbIo {

    /**
     * Created on first access. One database holds tables for both ModuleConfig and ModuleIdData.
     */
    internal val tapDatabase by lazy {
        TapDatabase(
            GlobalConfigHelper.application,
            DbConfig(
                "track_db_common",
                DB_VERSION,
                arrayOf(ModuleConfig::class.java, ModuleIdData::class.java)
            )
        )
    }
    /**
     * Stays null until queryModuleIds loads it from the database. After that, writers change it
     * only while holding the set's own lock.
     */
    internal var moduleIdsCache: HashSet<Long>? = null
    private val queueTask = QueueTask()

    override fun insertOrUpdateModuleConfig(config: ModuleConfig, callBack: (() -> Unit)?) {
        queueTask.post(object : QueueTask.TaskRunnable() {
            override fun run() {
                val modules = tapDatabase.query(
                    QueryParam(false, null, "module_id=${config.moduleId}", null, null, null, null, null), ModuleConfig::class.java
                )
                // Works as an upsert keyed on module_id. An existing row has only its url,
                // head_property, event_property and channel columns overwritten. A missing row is
                // inserted, and a conflicting insert is ignored.
                if (!modules.isNullOrEmpty()) {
                    tapDatabase.update(ContentValues().apply {
                        put("url", config.url)
                        put("head_property", config.headProperty)
                        put("event_property", config.eventProperty)
                        put("channel", config.channel)
                    }, "module_id=${config.moduleId}", config::class.java)
                } else {
                    tapDatabase.insert(
                        listOf(config),
                        ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT
                    )
                }

                callBack?.invoke()
                endTask()
            }
        })
    }

    override fun insertOrUpdateModuleIdData(idData: ModuleIdData, callBack: (() -> Unit)?) {
        queueTask.post(object : QueueTask.TaskRunnable() {
            override fun run() {
                // The lookup, the write and endTask() all run inside the time callback, so the
                // task is not ended until a time value arrives.
                NtpHelper.getTimeAsync {
                    val modules = tapDatabase.query(
                        QueryParam(false, null, "module_id=${idData.moduleId}", null, null, null, null, null), ModuleIdData::class.java
                    )
                    // An existing row has only update_time changed. A new row gets createTime and
                    // updateTime set to the same obtained time.
                    if (!modules.isNullOrEmpty()) {
                        //设置更新时间
                        tapDatabase.update(
                            ContentValues().apply {
                                put(
                                    "update_time",
                                    it
                                )
                            },
                            "module_id=${idData.moduleId}", idData::class.java
                        )
                    } else {
                        //设置创建时间
                        tapDatabase.insert(
                            listOf(idData.apply { createTime = it;updateTime = createTime }),
                            ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT
                        )
                    }
                    // The set is changed only if it is already loaded. While it is null, the next
                    // queryModuleIds reads the table, which by then includes this row.
                    moduleIdsCache?.let { synchronized(it) { it.add(idData.moduleId) } }
                    callBack?.invoke()
                    endTask()
                }
            }
        })
    }

    override fun queryModuleConfig(moduleId: Long, callBack: ((ModuleConfig?) -> Unit)?) {
        queueTask.post(object : QueueTask.TaskRunnable() {
            override fun run() {
                callBack?.invoke(
                    tapDatabase.query(
                        QueryParam(false, null, "module_id=\'$moduleId\'", null, null, null, null, null),
                        ModuleConfig::class.java
                    )?.run {
                        // Gives the first matching row, or null when no rows match or the query
                        // itself returns null.
                        if (isNotEmpty()) this[0] else null
                    }
                )
                endTask()
            }
        })
    }

    override fun queryModuleIds(callBack: (Set<Long>?) -> Unit) {
        // With the set loaded, the callback runs at once on the caller's thread and receives a
        // copy taken under the lock. Without it, all ModuleIdData rows are read on the queue
        // instead.
        moduleIdsCache?.apply {
            callBack.invoke(synchronized(this) { HashSet(this) })
        } ?: queueTask.post(object : QueueTask.TaskRunnable() {
            override fun run() {
                callBack.invoke(
                    tapDatabase.query(QueryParam(), ModuleIdData::class.java)?.run {
                        map { it.moduleId }.toSet().apply {
                            // The cache is set only when the query returns rows. A null result
                            // passes null to the callback and leaves the cache null, so the next
                            // call queries the table again.
                            moduleIdsCache = HashSet(this)
                        }
                    })
                endTask()
            }
        })
    }

    companion object {
        const val DB_VERSION = 1
    }

}

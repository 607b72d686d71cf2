/*
 * Keeps one TrackContext per module id in a lazily built singleton, creating a context the first
 * time its id is asked for and writing that id to the config database at that moment. Config and
 * module-id lookups are handed on with asynchronous callbacks.
 */
package com.heytap.nearx.track.internal.common.content

import com.heytap.nearx.track.TrackContext
import com.heytap.nearx.track.internal.storage.TrackDbManager
import com.heytap.nearx.track.internal.storage.data.ModuleConfig
import com.heytap.nearx.track.internal.storage.data.ModuleIdData
import java.util.concurrent.ConcurrentHashMap

class ContextManager {

    companion object {
        val instance: ContextManager by lazy { ContextManager() }
    }

    private val trackContextMap: ConcurrentHashMap<Long, TrackContext> = ConcurrentHashMap<Long, TrackContext>()

    @Synchronized
    private fun generateTrackContext(moduleId: Long): TrackContext {
        // The check is repeated inside the synchronized method so that two threads that both
        // missed in getTrackContext create and store the context only once.
        if (trackContextMap[moduleId] == null) {
            val trackContext = TrackContext(moduleId)
            trackContextMap.putIfAbsent(moduleId, trackContext)

            // 初始化moduleIdData
            TrackDbManager.instance.trackConfigDbIo
                .insertOrUpdateModuleIdData(ModuleIdData(0, moduleId))
        }
        return trackContextMap[moduleId] ?: throw NullPointerException()
    }

    internal fun dropOverDueModuleId() {
    }

    /**
     * Lock-free fast path: only a miss takes the lock in generateTrackContext.
     */
    internal fun getTrackContext(moduleId: Long): TrackContext =
            trackContextMap[moduleId] ?: generateTrackContext(moduleId)

    internal fun getTrackContextConfig(moduleId: Long, callback: (ModuleConfig?) -> Unit) {
        getTrackContext(moduleId).getConfig {
            callback(it)
        }
    }

    internal fun getTrackModuleIdList(callback: (Set<Long>?) -> Unit) {
        TrackDbManager.instance.trackConfigDbIo.queryModuleIds {
            callback(it)
        }
    }
}

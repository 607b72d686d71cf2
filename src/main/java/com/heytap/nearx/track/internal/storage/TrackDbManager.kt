/*
 * Hands out the tracking database access objects for the current process: one per-module data
 * store for each module id, and one config store. In the main process these are direct SQLite
 * objects; in other processes they are cross-process proxies. The two internal getters return an
 * empty implementation while the user is locked and re-check this on each call. Per-module objects
 * are cached by module id, so repeated calls for one id return the same object.
 */
package com.heytap.nearx.track.internal.storage

import com.heytap.nearx.track.internal.extension.isUserUnlocked
import com.heytap.nearx.track.internal.storage.db.EmptyTrackConfigDbIo
import com.heytap.nearx.track.internal.storage.db.EmptyTrackDataDbIO
import com.heytap.nearx.track.internal.storage.db.TrackConfigDbMainIo
import com.heytap.nearx.track.internal.storage.db.TrackConfigDbProcessIoProxy
import com.heytap.nearx.track.internal.storage.db.TrackDataDbMainIO
import com.heytap.nearx.track.internal.storage.db.TrackDataDbProcessIOProxy
import com.heytap.nearx.track.internal.storage.db.dao.ITrackConfigDbIo
import com.heytap.nearx.track.internal.storage.db.dao.ITrackDataDbIO
import com.heytap.nearx.track.internal.utils.ProcessUtil
import java.util.concurrent.ConcurrentHashMap

internal class TrackDbManager private constructor() {


    companion object {
        val instance: TrackDbManager by lazy { TrackDbManager() }
    }

    private val trackConfigMainDb by lazy { TrackConfigDbMainIo() }
    private val trackConfigProcessDb by lazy { TrackConfigDbProcessIoProxy() }

    /**
     * The process type is checked once, on first access, and the chosen object is kept for all
     * later calls.
     */
    private val trackConfigDb: ITrackConfigDbIo by lazy {
        if (ProcessUtil.isMainProcess) trackConfigMainDb else trackConfigProcessDb
    }

    private val tapDatabaseMainMap: ConcurrentHashMap<Long, TrackDataDbMainIO> =
        ConcurrentHashMap<Long, TrackDataDbMainIO>(2)


    private val moduleTrackDbIOMap: ConcurrentHashMap<Long, ITrackDataDbIO> =
        ConcurrentHashMap<Long, ITrackDataDbIO>()

    /**
     * Synchronized so two threads missing the same module id do not both build an object. Example:
     * in the main process, a miss for module 5 calls getModuleTrackDbMainIO(5), and its result is
     * stored here under 5 and returned.
     */
    @Synchronized
    private fun generateTrackDbIOTrack(moduleId: Long) =
        moduleTrackDbIOMap.apply {
            if (moduleTrackDbIOMap[moduleId] == null) {
                moduleTrackDbIOMap.putIfAbsent(moduleId,
                        if (ProcessUtil.isMainProcess) getModuleTrackDbMainIO(moduleId) else TrackDataDbProcessIOProxy(
                                moduleId))
            }
        }[moduleId]!!


    /**
     * 会根据运行的进程自动选择不同的TrackDb*DbIo
     * 如果 {ProcessUtil.isMainProcess} = true （主进程），返回 能直接操作sqlite的dbIO
     * 否则 返回 跨进程代理的dbIO
     * 用户未解锁时返回空实现
     */
    internal fun getModuleTrackDbIO(retryId: Long): ITrackDataDbIO {
        return if (isUserUnlocked()) {
            // Reads the cache without taking the lock; only a miss enters the synchronized
            // builder.
            moduleTrackDbIOMap?.get(retryId) ?: generateTrackDbIOTrack(retryId)
        } else {
            EmptyTrackDataDbIO.instance
        }
    }

    /**
     * 获取指定模块的主进程dbIO，不存在时创建并缓存
     */
    fun getModuleTrackDbMainIO(moduleId: Long): TrackDataDbMainIO {
        // Also reached from generateTrackDbIOTrack, so in the main process this map and
        // moduleTrackDbIOMap hold the same object for a module.
        var trackDataDbMainIO = tapDatabaseMainMap[moduleId]
        if (trackDataDbMainIO == null) {
            trackDataDbMainIO = TrackDataDbMainIO(moduleId)
            tapDatabaseMainMap[moduleId] = trackDataDbMainIO
        }
        return trackDataDbMainIO
    }

    /**
     * 会根据运行的进程自动选择不同的TrackDb*DbIo
     * 如果 {ProcessUtil.isMainProcess} = true （主进程），返回 能直接操作sqlite的trackConfigDbIO
     * 否则 返回 跨进程代理的trackConfigDbIO
     * 用户未解锁时返回空实现
     */
    internal val trackConfigDbIo: ITrackConfigDbIo get() {
        return if (isUserUnlocked()) trackConfigDb else EmptyTrackConfigDbIo.instance
    }


    /**
     * Returns the main-process config object directly, skipping the unlock check and the process
     * choice made by trackConfigDbIo.
     */
    internal val trackConfigDbMainIo: TrackConfigDbMainIo get() {

        return trackConfigMainDb
    }

}

/*
 * Schedules upload work for tracking modules. Each module id gets its own set of four queues, one
 * per upload category (realtime, core, sub-core and not-core). A module's set is created on first
 * use and is never removed here. The companion's public entry points forward to the single
 * instance. The instance resets each module's record counters, then posts one task per category
 * for each module. A listener on the app lifecycle runs the same full upload for every known
 * module whenever the app goes to the background.
 */
package com.heytap.nearx.track.internal.upload

import com.heytap.nearx.track.TrackContext
import com.heytap.nearx.track.internal.common.AppLifeManager
import com.heytap.nearx.track.internal.common.IGoBackGroundListener
import com.heytap.nearx.track.internal.common.content.ContextManager
import com.heytap.nearx.track.internal.common.queuetask.QueueTask
import com.heytap.nearx.track.internal.extension.isCtaOpen
import com.heytap.nearx.track.internal.extension.printLogForAnalysis
import com.heytap.nearx.track.internal.upload.task.CoreUploadTask
import com.heytap.nearx.track.internal.upload.task.NotCoreUploadTask
import com.heytap.nearx.track.internal.upload.task.RealtimeUploadTask
import com.heytap.nearx.track.internal.upload.task.SubCoreUploadTask
import com.heytap.nearx.track.internal.upload.task.dao.BaseUploadTask
import java.util.concurrent.ConcurrentHashMap

internal class TrackUploadManager private constructor() {

    /**
     * Holds one queue per upload category, so each category of a module is posted to its own
     * queue.
     */
    class UploadTaskQueue {
        val realtimeQueueTask: QueueTask = QueueTask()
        val coreQueueTask: QueueTask = QueueTask()
        val subCoreQueueTask: QueueTask = QueueTask()
        val notCoreQueueTask: QueueTask = QueueTask()
    }

    companion object {
        /**
         * Keyed by module id. Entries are added only by generateUploadTaskQueue and are never
         * removed in this class.
         */
        private val queuesMap = ConcurrentHashMap<Long, UploadTaskQueue>()

        val instance: TrackUploadManager = TrackUploadManager()

        /**
         * Reads the map first without a lock. Only a miss goes through the synchronized creator,
         * so concurrent callers for the same new id end up with the same queue set.
         */
        private fun getUploadTaskQueue(moduleId: Long): UploadTaskQueue {
            val utq = queuesMap[moduleId]
            return if (utq == null) {
                generateUploadTaskQueue(moduleId)
            } else {
                utq
            }
        }

        private fun <T : BaseUploadTask<*>> execute(task: T) {
            val queueTask = getUploadTaskQueue(task.moduleId)
            // Dispatch compares the exact runtime class. A subclass of one of the four task types
            // does not match and falls into the exception branch.
            when (task::class.java) {
                RealtimeUploadTask::class.java -> {
                    queueTask.realtimeQueueTask.post(task)
                }
                CoreUploadTask::class.java -> {
                    queueTask.coreQueueTask.post(task)
                }
                SubCoreUploadTask::class.java -> {
                    queueTask.subCoreQueueTask.post(task)
                }
                NotCoreUploadTask::class.java -> {
                    queueTask.notCoreQueueTask.post(task)
                }
                else -> {
                    throw IllegalArgumentException("Not exists the task of ${task::class.java.name}")
                }
            }
        }

        /**
         * Synchronized on the companion and re-checked inside, so two threads that both missed in
         * getUploadTaskQueue still share one UploadTaskQueue. putIfAbsent keeps the first entry if
         * one appears anyway.
         */
        @Synchronized
        private fun generateUploadTaskQueue(moduleId: Long): UploadTaskQueue {
            if (queuesMap[moduleId] == null) {
                queuesMap.putIfAbsent(moduleId, UploadTaskQueue())
            }
            return queuesMap[moduleId]!!
        }

        fun addGotoBackgroundListener() {
            instance.addGotoBackgroundListener()
        }

        fun uploadModule(moduleIds: Iterable<Long>) {
            instance.uploadModule(moduleIds)
        }

        fun uploadModuleRealtime(moduleIds: Iterable<Long>) {
            instance.uploadModuleRealtime(moduleIds)
        }
    }

    private fun addGotoBackgroundListener() {
        // When the app moves to the background, every module id that ContextManager reports is
        // uploaded through uploadModule.
        AppLifeManager.instance.addListener(object : IGoBackGroundListener {
            override fun gotoBackground() {
                uploadAll()
            }
        })
    }

    private fun resetRecordCountAndTime(moduleIds: Iterable<Long>) {
        // Duplicate ids are reset only once, because the list is turned into a set first.
        moduleIds.toSet().forEach { TrackContext.get(it).resetRecordCountAndTime() }
    }

    private fun uploadAll() {
        // The id list arrives through a callback. A null set means nothing is uploaded.
        ContextManager.instance.getTrackModuleIdList { moduleList: Set<Long>? ->
            if (moduleList != null) {
                uploadModule(moduleList)
            }
        }
    }

    /**
     * Counters are reset before any task is queued. The reset runs even when isCtaOpen() is false,
     * while the four category methods then return without posting anything. Tasks are posted in
     * the order realtime, core, sub-core, not-core, each to its module's own queue.
     */
    private fun uploadModule(moduleList: Iterable<Long>) {
        resetRecordCountAndTime(moduleList)
        uploadModuleRealtime(moduleList)
        uploadModuleCore(moduleList)
        uploadModuleSubCore(moduleList)
        uploadModuleNotCore(moduleList)
    }

    private fun uploadModuleCore(moduleList: Iterable<Long>) {
        // Each category method has this gate: nothing is posted unless isCtaOpen() returns true.
        if (!isCtaOpen()) {
            return
        }
        // toSet drops duplicates, so moduleList [3, 3, 5] posts one core task for 3 and one for 5.
        moduleList.toSet().forEach {
            "moduleId=[${it}], uploadModuleCore".printLogForAnalysis("UploadTaskStart")
            val coreTask = CoreUploadTask(it)
            execute(coreTask)
        }
    }

    private fun uploadModuleNotCore(moduleList: Iterable<Long>) {
        if (!isCtaOpen()) {
            return
        }
        moduleList.toSet().forEach {
            "moduleId=[${it}], uploadModuleNotCore".printLogForAnalysis("UploadTaskStart")
            val nonCoreTask = NotCoreUploadTask(it)
            execute(nonCoreTask)
        }
    }

    private fun uploadModuleRealtime(moduleList: Iterable<Long>) {
        if (!isCtaOpen()) {
            return
        }
        // The companion's uploadModuleRealtime also reaches this method directly, which skips the
        // counter reset done in uploadModule.
        moduleList.toSet().forEach {
            "moduleId=[${it}], uploadModuleRealtime".printLogForAnalysis("UploadTaskStart")
            val realtimeTask = RealtimeUploadTask(it)
            execute(realtimeTask)
        }
    }

    private fun uploadModuleSubCore(moduleList: Iterable<Long>) {
        if (!isCtaOpen()) {
            return
        }
        moduleList.toSet().forEach {
            "moduleId=[${it}], uploadModuleSubCore".printLogForAnalysis("UploadTaskStart")
            val subCoreTask = SubCoreUploadTask(it)

            execute(subCoreTask)
        }
    }
}

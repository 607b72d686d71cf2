/*
 * Stores tracked events for one module and starts uploads from what the store reports back. Both
 * companion entry points go to one lazily created instance, which holds NearxTrackHelper.lock and
 * passes the event list through the black-list rule service and then the event rule service. The
 * event rule callback fetches the module config, maps each event to a storage bean chosen by its
 * level, and inserts the batch into the module's database. Once the insert reports a count, the
 * main process starts an upload itself, while other processes pass the count and a realtime flag
 * to a content provider.
 */
package com.heytap.nearx.track.internal.record

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri
import com.heytap.nearx.track.NearxTrackHelper
import com.heytap.nearx.track.TrackContext
import com.heytap.nearx.track.internal.cloudctrl.EventLevel
import com.heytap.nearx.track.internal.common.OverdueDataHelper
import com.heytap.nearx.track.internal.common.TimeoutObserver
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper
import com.heytap.nearx.track.internal.extension.logger
import com.heytap.nearx.track.internal.extension.printLogForAnalysis
import com.heytap.nearx.track.internal.storage.TrackDbManager
import com.heytap.nearx.track.internal.storage.data.ITrackMetaBean
import com.heytap.nearx.track.internal.storage.data.ModuleConfig
import com.heytap.nearx.track.internal.storage.data.TrackCoreAllNetBean
import com.heytap.nearx.track.internal.storage.data.TrackCoreWifiBean
import com.heytap.nearx.track.internal.storage.data.TrackNotCoreBean
import com.heytap.nearx.track.internal.storage.data.TrackRealTimeBean
import com.heytap.nearx.track.internal.storage.db.TrackProviderKey
import com.heytap.nearx.track.internal.upload.TrackUploadManager
import com.heytap.nearx.track.internal.utils.NetworkUtil
import com.heytap.nearx.track.internal.utils.PhoneMsgUtil
import com.heytap.nearx.track.internal.utils.ProcessUtil

internal class TrackRecordManager private constructor() {

    companion object {
        const val TAG = "TrackRecordManager"

        /**
         * Wraps a single event in a one-element list, so single and batch calls take the same
         * path.
         */
        fun track(trackContext: TrackContext, trackBean: TrackBean) {
            instance.track(trackContext, listOf(trackBean))
        }

        fun track(trackContext: TrackContext, trackBeanList: List<TrackBean>) {
            instance.track(trackContext, trackBeanList)
        }

        /**
         * Built on first use, so the content resolver below is not read until the first track
         * call.
         */
        private val instance: TrackRecordManager by lazy {
            TrackRecordManager()
        }
    }

    /**
     * Read once, when the instance is built, so GlobalConfigHelper must already hold the
     * application by the first track call.
     */
    private val contentResolver: ContentResolver = GlobalConfigHelper.getApplication().contentResolver

    private fun track(context: TrackContext, list: List<TrackBean>) {
        synchronized(NearxTrackHelper.lock) {
            val moduleId = context.moduleId
            context.blackEventRuleService.filterEvent(object :
                TimeoutObserver<MutableList<TrackBean>?>(list as MutableList<TrackBean>) {
                override fun call(tBeans: MutableList<TrackBean>?) {
                }
            })

            context.eventRuleService.filterEvent(object : TimeoutObserver<List<TrackBean>>(list) {
                override fun call(tBeans: List<TrackBean>) {
                    // Returns early when filtering leaves no events, so nothing is inserted and no
                    // upload starts.
                    if (tBeans == null || tBeans.isEmpty()) return

                    // Set during mapping when any event becomes a TrackRealTimeBean; the insert
                    // callback reads it afterwards to decide on a realtime upload.
                    var isContainRealtime = false
                    context.getConfig {
                        try {
                            // The config reaches this block as `it`, and each event's own
                            // eventLevel picks its bean type; that level defaults to CORE_DATA in
                            // TrackBean.
                            val trackData = tBeans
                                .asSequence()
                                .map { track ->
                                    val trackMetaBean =
                                        convertToTrackMetaBean(track, it,track.eventLevel)
                                    if (trackMetaBean is TrackRealTimeBean) {
                                        isContainRealtime = true
                                    }
                                    trackMetaBean
                                }.toList()
                            printLogForAnalysis(
                                "moduleId=[$moduleId" +
                                        "], trackData=[$trackData" +
                                        "], size=[${trackData.size}]",
                                logTag = "TrackRecord"
                            )

                            // The insert callback gets trackNum, which is then checked against the
                            // module's upload threshold.
                            TrackDbManager.instance
                                .getModuleTrackDbIO(moduleId)
                                .insertTrackMetaBeanList(trackData) { trackNum ->
                                    if (ProcessUtil.isMainProcess) {
                                        /**
                                         * 上报
                                         */
                                        if (context.isNeedUpload(trackNum)){
                                            // Overdue data is cleared before a full upload, and
                                            // the early return stops a realtime upload from also
                                            // starting in the same call.
                                            OverdueDataHelper.clearOverdueData()
                                            context.startUpload()
                                            return@insertTrackMetaBeanList
                                        }

                                        // For example, a batch below the threshold that holds one
                                        // REALTIME_DATA event starts a realtime upload for this
                                        // module only.
                                        if (isContainRealtime) {
                                            printLogForAnalysis(
                                                "moduleId=[$moduleId" +
                                                        "], realTimeData, upload soon",
                                                logTag = "RealTimeDataReceiver"
                                            )
                                            TrackUploadManager.uploadModuleRealtime(listOf(moduleId))
                                        }
                                    } else {
                                        // In other processes the count and realtime flag travel as
                                        // ContentValues through the provider's update, with the
                                        // method name in the URI path.
                                        invokeDataProvider(
                                            moduleId.toString(),
                                            "startUpload",
                                            ContentValues().apply {
                                                put("TrackNum", trackNum)
                                                put(
                                                    "isContainRealtime",
                                                    isContainRealtime
                                                )
                                            })
                                    }
                                }
                        } catch (ex: Exception) {
                            // Failures in mapping or inserting are only logged, and the caller is
                            // not told.
                            logger.e(TAG, ex.toString())
                        }
                    }
                }
            })
        }
    }


    /**
     * change event bean to db bean
     */
    fun convertToTrackMetaBean(
        trackBean: TrackBean,
        moduleConfig: ModuleConfig?,
        eventLevel: EventLevel
    ): ITrackMetaBean {
        // Each level maps to its own bean type, for example SUB_CORE_DATA to TrackCoreWifiBean and
        // NO_CORE_DATA to TrackNotCoreBean.
        val tB = when (eventLevel) {
            EventLevel.REALTIME_DATA -> TrackRealTimeBean()
            EventLevel.CORE_DATA -> TrackCoreAllNetBean()
            EventLevel.SUB_CORE_DATA -> TrackCoreWifiBean()
            EventLevel.NO_CORE_DATA -> TrackNotCoreBean()
        }.apply {
            eventType = trackBean.eventType
            eventId = trackBean.eventId
            eventTime = trackBean.eventTime
            eventCount = trackBean.eventCount
            // App version and network type are read when the event is converted, not when it
            // happened, and uploadTryCount starts at zero.
            appVersion = PhoneMsgUtil.versionCode.toString()
            access = NetworkUtil.getNetworkType(GlobalConfigHelper.getApplication())
            sequenceId = trackBean.sequenceId
            uploadTryCount = 0
            sessionId = trackBean.sessionId
            eventInfo = trackBean.eventInfo
            // Becomes an empty string when there is no config or it has no eventProperty.
            eventExtField = moduleConfig?.eventProperty ?: ""
        }

        return tB
    }


    fun invokeDataProvider(moduleID: String, method: String, value: ContentValues) {
        // For example, module "100" and method "startUpload" give dataProviderURI +
        // "/100/startUpload".
        val uri = TrackProviderKey.dataProviderURI + "/$moduleID/$method"
        // No selection is passed, and the returned row count is not used.
        contentResolver.update(Uri.parse(uri), value, null, null)
    }
}

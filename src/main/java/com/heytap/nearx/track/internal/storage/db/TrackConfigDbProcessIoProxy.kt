/*
 * Forwards module config reads and writes to a content provider through ContentResolver.update,
 * and gets their results back through a ContentObserver on the same provider URI. Each call
 * registers its callback with callbackInvokeManager and sends only the returned integer id as
 * "callbackID". The notification that carries the answer names that id, a type name and a Base64
 * payload in its path. Result handling runs on queueTask, where each TaskRunnable calls endTask()
 * when it finishes, and callbacks are queued as tasks of their own. Results for the module id
 * query also refresh moduleIdsCache, which later id inserts extend.
 */
package com.heytap.nearx.track.internal.storage.db

import android.content.ContentResolver
import android.content.ContentValues
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.util.Log
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper
import com.heytap.nearx.track.internal.common.queuetask.QueueTask
import com.heytap.nearx.track.internal.extension.printLogForAnalysis
import com.heytap.nearx.track.internal.storage.data.ModuleConfig
import com.heytap.nearx.track.internal.storage.data.ModuleIdData
import com.heytap.nearx.track.internal.storage.db.dao.ITrackConfigDbIo
import com.heytap.nearx.track.internal.utils.Base64Util
import com.heytap.nearx.track.internal.utils.DataTransformUtil
import com.heytap.nearx.track.internal.utils.ProcessUtil

internal class TrackConfigDbProcessIoProxy: ITrackConfigDbIo {

    internal val queueTask = QueueTask()
    internal val callbackInvokeManager: CallbackInvokeManager by lazy { CallbackInvokeManager() }
    /**
     * Stays null until a Set result arrives through the observer, and until then
     * insertOrUpdateModuleIdData does not add to it.
     */
    internal var moduleIdsCache: HashSet<Long>? = null
    private val contentResolver: ContentResolver
    private val contentObserver: ContentObserver

    init {
        contentResolver = GlobalConfigHelper.getApplication().contentResolver
        //监听内容提供者的变化，其他进程调用insertOrUpdate的时候，通过内容提供者触发onchange回调给当前进程
        contentObserver =  object : ContentObserver(Handler(GlobalConfigHelper.getApplication().mainLooper)) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                super.onChange(selfChange, uri)
                ("TrackDataDbIO  onChange  isMainProcess :" + ProcessUtil.isMainProcess
                        + " and uri is " + uri + " ").printLogForAnalysis("ProcessData")
                uri?.apply {
                    val pathSegments = pathSegments
                    // The third path segment is the callback id, the fourth the result type name
                    // and the fifth the Base64 payload; for example a path ending in
                    // 7/Set/<payload> feeds callback 7 with a Set<Long>.
                    val callbackId = pathSegments[2].toInt()
                    queueTask.post(object : QueueTask.TaskRunnable() {
                        override fun run() {
                            val value = Base64Util.INSTANCE.base64Decode(pathSegments[4])
                            when (pathSegments[3]){
                                ModuleConfig::class.java.simpleName ->{
                                    // The decoded text "unknown" means no config was found, and it
                                    // is passed on to the callback as null.
                                    val bean = if (value == "unknown") null else DataTransformUtil.json2ITrackMetaBean<ModuleConfig>(value) as ModuleConfig
                                    val argumentTask = callbackInvokeManager.getArgumentTaskMap<ModuleConfig?>(callbackId)
                                    queueTask.post(object : QueueTask.TaskRunnable() {
                                        override fun run() {
                                            argumentTask?.invoke(bean)
                                            endTask()
                                        }
                                    })
                                    // This ends the decoding task here, and the callback runs
                                    // afterwards as the separately posted task above.
                                    endTask()
                                }
                                Set::class.java.simpleName -> {
                                    val bean = DataTransformUtil.string2Set(value)
                                    // A received id set replaces the whole cache rather than being
                                    // merged into it.
                                    moduleIdsCache = bean
                                    val argumentTask = callbackInvokeManager.getArgumentTaskMap<Set<Long>?>(callbackId)
                                    queueTask.post(object : QueueTask.TaskRunnable() {
                                        override fun run() {
                                            argumentTask?.invoke(bean)
                                            endTask()
                                        }
                                    })
                                    endTask()
                                }

                                else ->{
                                    // Any other type name is treated as the completion of a write,
                                    // whose callback takes no argument.
                                    val task = callbackInvokeManager.getTask(callbackId)
                                    task?.invoke()
                                    endTask()
                                }
                            }
                        }
                    })
                }
            }
        }
        // notifyForDescendants is true, so notifications on any path below the config URI reach
        // this observer.
        contentResolver.registerContentObserver(Uri.parse(TrackProviderKey.configProviderURI), true, contentObserver)
    }

    /**
     * Work is sent as an update on "<provider URI>/<moduleId>/<method>", for example
     * ".../42/queryModuleConfig". On failure the error is logged and the registered callback is
     * taken back and invoked, with null as the result for queries.
     */
    private fun invokeConfigProvider (moduleId:String, method:String, values:ContentValues){
        val uri = TrackProviderKey.configProviderURI + "/" + moduleId + "/" + method
        try {
            contentResolver.update(Uri.parse(uri), values, null, null)
        } catch (e: Exception) {
            ("invokeConfigProvider $uri" + "  and  exception is " + Log.getStackTraceString(e))
                    .printLogForAnalysis("ProcessData")
            // The id the caller put into the values is read back, so the waiting callback is still
            // answered when the provider call throws.
            val callbackId = values.getAsInteger("callbackID")
            if (callbackId != null) {
                queueTask.post(object : QueueTask.TaskRunnable() {
                    override fun run() {
                        when (method) {
                            "queryModuleConfig" -> callbackInvokeManager.getArgumentTaskMap<ModuleConfig?>(callbackId)?.invoke(null)
                            "queryModuleIds" -> callbackInvokeManager.getArgumentTaskMap<Set<Long>?>(callbackId)?.invoke(null)
                            else -> callbackInvokeManager.getTask(callbackId)?.invoke()
                        }
                        endTask()
                    }
                })
            }
        }

    }

    override fun insertOrUpdateModuleConfig(config: ModuleConfig, callBack: (() -> Unit)?) {
        val transformModuleConfig = DataTransformUtil.transformModuleConfig(config)
        // Only the integer id crosses to the provider, while the lambda itself stays in
        // callbackInvokeManager.
        transformModuleConfig.put("callbackID",callbackInvokeManager.joinTaskMap(callBack))
        invokeConfigProvider(config.moduleId.toString(), "insertOrUpdateModuleConfig", transformModuleConfig)
    }

    override fun insertOrUpdateModuleIdData(idData: ModuleIdData, callBack: (() -> Unit)?) {
        // Adds the id to the local cache at once, but only when a query has already filled it.
        moduleIdsCache?.add(idData.moduleId)
        val transformModuleData = DataTransformUtil.transformModuleData(idData)
        transformModuleData.put("callbackID",callbackInvokeManager.joinTaskMap(callBack))
        invokeConfigProvider(idData.moduleId.toString(), "insertOrUpdateModuleIdData", transformModuleData)
    }

    override fun queryModuleConfig(moduleId: Long, callBack: ((ModuleConfig?) -> Unit)?) {
        val value = ContentValues()
        value.put("callbackID",callbackInvokeManager.joinArgumentTaskMap(callBack))
        invokeConfigProvider(moduleId.toString(), "queryModuleConfig", value)
    }

    override fun queryModuleIds(callBack: (Set<Long>?) -> Unit) {
        val value = ContentValues()
        value.put("callbackID",callbackInvokeManager.joinArgumentTaskMap(callBack))
        // No module id applies to this query, so the literal "moduleId" fills that path segment.
        invokeConfigProvider("moduleId", "queryModuleIds", value)

    }
}

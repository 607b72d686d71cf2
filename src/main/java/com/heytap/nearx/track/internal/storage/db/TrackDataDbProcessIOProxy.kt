/*
 * Carries one module's track-database operations across processes through a content provider. Each
 * operation either calls update on a URI of the form provider base, module id and operation name,
 * with its arguments packed into ContentValues, or reads a cursor through query. Results come back
 * later as change notifications under the provider URI; the observer reads a callback id from the
 * path and runs the callback that CallbackInvokeManager stored under that id. Operations except
 * insertOrUpdateAccount run as tasks on one QueueTask, and each task calls endTask() once its
 * work, including any asynchronous step, is done.
 */
package com.heytap.nearx.track.internal.storage.db

import android.content.ContentResolver
import android.content.ContentValues
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper
import com.heytap.nearx.track.internal.common.ntp.NtpHelper
import com.heytap.nearx.track.internal.common.queuetask.QueueTask
import com.heytap.nearx.track.internal.extension.printLogForAnalysis
import com.heytap.nearx.track.internal.storage.data.ITrackMetaBean
import com.heytap.nearx.track.internal.storage.data.TrackAccountData
import com.heytap.nearx.track.internal.storage.data.TrackCoreAllNetBean
import com.heytap.nearx.track.internal.storage.data.TrackCoreWifiBean
import com.heytap.nearx.track.internal.storage.data.TrackNotCoreBean
import com.heytap.nearx.track.internal.storage.data.TrackRealTimeBean
import com.heytap.nearx.track.internal.storage.db.dao.ITrackDataDbIO
import com.heytap.nearx.track.internal.utils.Base64Util
import com.heytap.nearx.track.internal.utils.DataTransformUtil
import com.heytap.nearx.track.internal.utils.ProcessUtil
import com.heytap.nearx.track.internal.utils.TrackParseUtil
import org.json.JSONObject

internal class TrackDataDbProcessIOProxy(val moduleId: Long) : ITrackDataDbIO {

    /**
     * Shared by all operations and by the observer, so result dispatch and outgoing calls all run
     * as tasks on this one queue.
     */
    private val queueTask = QueueTask()
    /**
     * Holds the callbacks registered under numeric ids; an id put in "callbackID" is the one the
     * provider echoes back in a notification path.
     */
    private val callbackInvokeManager by lazy { CallbackInvokeManager() }
    /**
     * Internal rather than private, so code elsewhere in this module can reach it.
     */
    internal val contentResolver: ContentResolver =
        GlobalConfigHelper.getApplication().contentResolver
    private val contentObserver by lazy {
        // The Handler on the main looper makes onChange run on the main thread; only the callback
        // id is parsed there, and decoding and the callback run later on queueTask.
        object : ContentObserver(Handler(GlobalConfigHelper.getApplication().mainLooper)) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                super.onChange(selfChange, uri)
                printLogForAnalysis(
                    "TrackDataDbIO  onChange  isMainProcess :${ProcessUtil.isMainProcess} and uri is $uri ",
                    "ProcessData"
                )
                if (uri != null) {
                    // path segments: [2] callback id, [3] result type, [4] base64 encoded result
                    val list = uri.pathSegments
                    // The path must have at least five segments; for example segments with "7" at
                    // index 2, "Int" at index 3 and an encoded "3" at index 4 end in callback 7
                    // receiving 3.
                    val callBackID = list[2].toInt()
                    queueTask.post(object : QueueTask.TaskRunnable() {
                        override fun run() {
                            val paramBase64 = Base64Util.INSTANCE.base64Decode(list[4])
                            when (list[3]) {
                                "Int" -> {
                                    var result: Int? = null
                                    // An empty decoded value or the text "unknown" leaves result
                                    // null, so an Int callback can receive null instead of a
                                    // count.
                                    if (!TextUtils.isEmpty(paramBase64) && paramBase64 != "unknown") {
                                        result = paramBase64.toInt()
                                    }
                                    callbackInvokeManager.getArgumentTaskMap<Int?>(callBackID)?.invoke(
                                        result
                                    )
                                }
                                else -> {
                                    // Any result type other than "Int" is treated as a completion
                                    // signal and runs the no-argument task stored under the id.
                                    callbackInvokeManager.getTask(callBackID)?.invoke()
                                }
                            }
                            endTask()
                        }
                    })

                }
            }
        }
    }


    init {
        // Passing true for notifyForDescendants lets notifications on any child path of the
        // provider URI, such as the result paths, reach the observer; this also creates the lazy
        // observer when the proxy is constructed.
        contentResolver.registerContentObserver(
            Uri.parse(TrackProviderKey.dataProviderURI),
            true,
            contentObserver
        )
    }

    private fun invokeDataProvider(moduleField: String, func: String, value: ContentValues) {
        // With moduleId 5 and func "close" this gives the provider base followed by "/5/close";
        // the provider routes on these two trailing segments.
        val uriString = "${TrackProviderKey.dataProviderURI}/$moduleField/$func"

        // On failure the error is logged and the registered callback is taken back and invoked
        // with a count of 0.
        try {
            contentResolver.update(Uri.parse(uriString), value, null, null)
        } catch (e: Exception) {
            printLogForAnalysis(
                "invokeDataProvider $uriString  and  exception is ${Log.getStackTraceString(
                    e
                )}", "ProcessData"
            )
            // Only operations that put a "callbackID" get this fallback; close sends empty values,
            // so a failed close is only logged.
            val callbackId = value.getAsInteger("callbackID")
            if (callbackId != null) {
                queueTask.post(object : QueueTask.TaskRunnable() {
                    override fun run() {
                        callbackInvokeManager.getArgumentTaskMap<Int>(callbackId)?.invoke(0)
                        endTask()
                    }
                })
            }
        }
    }


    override fun clearOverdueData(
        overdueTime: Long,
         callBack: ((Int) -> Unit)?
    ) {
        queueTask.post(object : QueueTask.TaskRunnable() {
            override fun run() {
                // endTask() is called inside the NTP callback, so this task is not marked done
                // until the time has arrived and the provider has been called.
                NtpHelper.getTimeAsync { ntpTime ->
                    val value = ContentValues()
                    // Registering the callback before the provider call ensures the id is known
                    // when the result notification or the failure fallback looks it up.
                    val clearOverdueDataID = callbackInvokeManager.joinArgumentTaskMap(callBack)
                    value.put("ntpTime", ntpTime)
                    value.put("overdueTime", overdueTime)
                    value.put("callbackID", clearOverdueDataID)
                    // The NTP time goes with the request, so the provider process compares
                    // overdueTime against this time and not its own clock.
                    invokeDataProvider(moduleId.toString(), "clearOverdueData", value)
                    endTask()
                }
            }
        })


    }

    override fun clearOverdueNotCoreData(
        overdueTime: Long,
      callBack: ((Int) -> Unit)?
    ) {
        queueTask.post(object : QueueTask.TaskRunnable() {
            override fun run() {
                // Same flow as clearOverdueData, sent under a different operation name.
                NtpHelper.getTimeAsync { ntpTime ->
                    val value = ContentValues()
                    val clearOverdueNotCoreDataID =
                        callbackInvokeManager.joinArgumentTaskMap(callBack)
                    value.put("ntpTime", ntpTime)
                    value.put("overdueTime", overdueTime)
                    value.put("callbackID", clearOverdueNotCoreDataID)
                    invokeDataProvider(moduleId.toString(), "clearOverdueNotCoreData", value)
                    endTask()

                }
            }
        })


    }

    override fun close() {
        queueTask.post(object : QueueTask.TaskRunnable() {
            override fun run() {
                // Carries no callback id, so nothing is notified back to this proxy when closing
                // finishes.
                invokeDataProvider(moduleId.toString(), "close", ContentValues())
                endTask()
            }
        })


    }

    override fun insertOrUpdateAccount(trackAccountData: TrackAccountData) {
        // Runs directly on the caller's thread without queueing, and no callback is registered, so
        // the caller cannot learn the outcome.
        invokeDataProvider(
            moduleId.toString(),
            "insertOrUpdateAccount",
            DataTransformUtil.transformTrackAccountData(trackAccountData)
        )
    }

    override fun insertTrackMetaBeanList(
        beanList: List<ITrackMetaBean>,
        callBack: ((Int) -> Unit)?
    ) {
        queueTask.post(object : QueueTask.TaskRunnable() {
            override fun run() {
                val value = ContentValues()
                val insertCoreDataID = callbackInvokeManager.joinArgumentTaskMap(callBack)
                // The list is flattened into numbered keys: two beans give size 2 plus keys "0"
                // and "1" holding each bean's JSON; an empty list sends size 0 and no numbered
                // keys.
                value.put("size", beanList.size)
                for (i in 0 until beanList.size) {
                    value.put(i.toString(), DataTransformUtil.coverITrackMetaBean2Json(beanList[i]))
                }
                value.put("callbackID", insertCoreDataID)
                invokeDataProvider(moduleId.toString(), "insertTrackMetaBeanList", value)
                endTask()
            }
        })


    }

    override fun <T : ITrackMetaBean> queryTrackMetaBeanList(
        startIndex: Long,
        limit: Int,
        clazz: Class<T>,
        callBack: (List<T>?) -> Unit
    ) {
        queueTask.post(object : QueueTask.TaskRunnable() {
            override fun run() {
                // The query path puts the operation name before the module id, unlike the update
                // paths, and adds the start index, limit and the requested class name.
                val uriString =
                    "${TrackProviderKey.dataProviderURI}/queryTrackMetaBeanList/$moduleId/$startIndex/$limit/${clazz.name}"
                val cursor = contentResolver.query(Uri.parse(uriString), null, null, null, null)
                printLogForAnalysis(
                    "TrackDataDbIO  queryTrackMetaBeanList  isMainProcess :${ProcessUtil.isMainProcess} and cursor is $cursor ",
                    "ProcessData"
                )
                // When the query returns a null cursor, callBack receives null, and endTask()
                // still runs.
                if (null != cursor) {
                    var trackMetaBean: T
                    val list = mutableListOf<T>()
                    // Column positions are fixed, so the provider's cursor must return the twelve
                    // columns in exactly this order for the JSON keys to line up.
                    while (cursor.moveToNext()) {
                        val columnJsonObject = JSONObject().apply {
                            put("_id", cursor.getLong(0))
                            put("eventType", cursor.getString(1))
                            put("eventId", cursor.getString(2))
                            put("eventTime", cursor.getLong(3))
                            put("eventCount", cursor.getLong(4))
                            put("appVersion", cursor.getString(5))
                            put("access", cursor.getString(6))
                            put("sequenceId", cursor.getString(7))
                            put("uploadTryCount", cursor.getLong(8))
                            put("sessionId", cursor.getString(9))
                            put("eventInfo", cursor.getString(10))
                            put("eventExtField", cursor.getString(11))
                        }

                        // Only the three listed classes map to themselves; any other requested
                        // class is built as TrackNotCoreBean and cast to T.
                        trackMetaBean = when (clazz) {
                            TrackCoreWifiBean::class.java -> {
                                TrackParseUtil.convertToClassInstanceByField(columnJsonObject.toString(), TrackCoreWifiBean::class.java) as T
                            }
                            TrackCoreAllNetBean::class.java -> {
                                TrackParseUtil.convertToClassInstanceByField(columnJsonObject.toString(), TrackCoreAllNetBean::class.java) as T
                            }
                            TrackRealTimeBean::class.java -> {
                                TrackParseUtil.convertToClassInstanceByField(columnJsonObject.toString(), TrackRealTimeBean::class.java) as T
                            }
                            else -> {
                                TrackParseUtil.convertToClassInstanceByField(columnJsonObject.toString(), TrackNotCoreBean::class.java) as T
                            }
                        }
                        list += trackMetaBean
                    }
                    // The cursor is closed before the callback runs, so the callback only gets the
                    // finished list.
                    cursor.close()
                    callBack(list)
                } else {
                    callBack(null)
                }
                endTask()
            }
        })

    }

    override fun removeTrackMetaBeanList(
        beanList: List<ITrackMetaBean>,
       callBack: ((Int) -> Unit)?
    ) {
        queueTask.post(object : QueueTask.TaskRunnable() {
            override fun run() {
                val value = ContentValues()
                val removeCoreData = callbackInvokeManager.joinArgumentTaskMap(callBack)
                // Uses the same numbered-key layout as insertTrackMetaBeanList, so the provider
                // can decode the beans with the same code.
                value.put("size", beanList.size)
                for (i in 0 until beanList.size) {
                    value.put(i.toString(), DataTransformUtil.coverITrackMetaBean2Json(beanList[i]))
                }
                value.put("callbackID", removeCoreData)
                invokeDataProvider(moduleId.toString(), "removeTrackMetaBeanList", value)
                endTask()
            }
        })


    }

    override fun takeoutAccountToUpload(
        limit: Int,
      callBack: (MutableList<TrackAccountData>?) -> Unit
    ) {
        // Delegates to a separate task class that receives this proxy, the limit and the callback,
        // and queues it like the other operations.
        queueTask.post(TrackDataDbProcessIOProxyTakeoutAccountToUploadClosure(this, limit, callBack))
    }

    override fun updateUploadtryCount(
        beanList: List<ITrackMetaBean>,
         callBack: ((Int) -> Unit)?
    ) {
        queueTask.post(object : QueueTask.TaskRunnable() {
            override fun run() {
                val value = ContentValues()
                val updateUploadtryCount = callbackInvokeManager.joinArgumentTaskMap(callBack)
                // Same packing as the insert and remove calls; the provider decides how the upload
                // try count changes.
                value.put("size", beanList.size)
                for (i in 0 until beanList.size) {
                    value.put(i.toString(), DataTransformUtil.coverITrackMetaBean2Json(beanList[i]))
                }
                value.put("callbackID", updateUploadtryCount)
                invokeDataProvider(moduleId.toString(), "updateUploadtryCount", value)
                endTask()
            }
        })


    }
}

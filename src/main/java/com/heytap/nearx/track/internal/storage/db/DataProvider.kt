/*
 * Exposes each module's track database to other processes through content URIs. query builds an
 * in-memory cursor from stored beans or account rows. update reads the operation name from the
 * path, unpacks the ContentValues and calls the matching method on the module's TrackDataDbMainIO.
 * A write reports its result by sending notifyChange on a URI that carries the module, the method
 * name, the callback id, the result type and the Base64-encoded result. close,
 * updateUploadtryCount and removeTrackMetaBeanList go through queueTask, while the other
 * operations run directly in the calling thread.
 */
package com.heytap.nearx.track.internal.storage.db

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.AbstractWindowedCursor
import android.database.Cursor
import android.database.CursorWindow
import android.net.Uri
import com.heytap.nearx.track.NearxTrackHelper
import com.heytap.nearx.track.TrackContext
import com.heytap.nearx.track.internal.common.OverdueDataHelper
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper
import com.heytap.nearx.track.internal.common.queuetask.QueueTask
import com.heytap.nearx.track.internal.extension.printLogForAnalysis
import com.heytap.nearx.track.internal.storage.TrackDbManager
import com.heytap.nearx.track.internal.storage.data.ITrackMetaBean
import com.heytap.nearx.track.internal.upload.TrackUploadManager
import com.heytap.nearx.track.internal.utils.Base64Util
import com.heytap.nearx.track.internal.utils.DataTransformUtil
import com.heytap.nearx.track.internal.utils.DataTransformUtil.json2ITrackMetaBean

/**
 * @Description: 提供给外部进程的数据ContentProvider
 */
class DataProvider : ContentProvider() {

    /**
     * Every runnable posted here ends by calling endTask() as the last step of its run().
     */
    private val queueTask = QueueTask()

    /**
     * Read-only cursor over a CursorWindow that createITrackMetaBeanCursor has already filled. The
     * order of the column names must match the column indices 0 to 11 written there, so adding a
     * column means changing both places.
     */
    class ITrackMetaBeanWindowedCursor(window: CursorWindow) : AbstractWindowedCursor() {

        init {
            this.window = window
        }

        override fun getColumnNames(): Array<String> {
            return arrayOf(
                    "_id",
                    "eventType",
                    "eventId",
                    "eventTime",
                    "eventCount",
                    "appVersion",
                    "access",
                    "sequenceId",
                    "uploadTryCount",
                    "sessionId",
                    "eventInfo",
                    "eventExtField"
            )
        }

        // The count is the number of rows allocated in the window, so an empty bean list gives a
        // cursor with zero rows, not a null cursor.
        override fun getCount(): Int = this.window.numRows
    }

    /**
     * Same pattern as the bean cursor, with seven columns whose order must match the indices 0 to
     * 6 written in createTrackAccountDataCursor.
     */
    class TrackAccountDataWindowedCursor(window: CursorWindow) : AbstractWindowedCursor() {

        init {
            this.window = window
        }

        override fun getColumnNames(): Array<String> {
            return arrayOf(
                    "_id",
                    "startTime",
                    "endTime",
                    "postCount",
                    "successRequestCount",
                    "failRequestCount",
                    "failRequestReason"
            )
        }

        override fun getCount(): Int = this.window.numRows
    }

    override fun onCreate(): Boolean {
        return true
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    /**
     * The first path segment names the query. Any other name returns null, and a URI with no path
     * segments fails when pathSegments[0] is read.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        printLogForAnalysis("DataProvider  query   Uri is " + uri, "ProcessData")
        val pathSegments = uri.pathSegments
        val fn = pathSegments[0]
        var cursor: Cursor? = null
        when (fn) {
            "queryTrackMetaBeanList" -> cursor = createITrackMetaBeanCursor(pathSegments)
            "takeoutAccountToUpload" -> cursor = createTrackAccountDataCursor(pathSegments)
        }
        return cursor
    }

    /**
     * The path must be moduleId/operation. The return value is always 0, and real results reach
     * the caller only through invokeCallBackInfo.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        printLogForAnalysis("DataProvider  update   Uri is $uri and value is $values ", "ProcessData")

        val pathSegments = uri.pathSegments
        val moduleId = pathSegments[0]
        val fn = pathSegments[1]

        // A null values object stops the call before any dispatch, even for close, which does not
        // read values.
        if (values == null) return 0

        // Before dispatch, sets the helper's application from this provider's context when the
        // helper reports it is not yet initialised.
        if (!NearxTrackHelper.hasInit) {
            context?.let {
                NearxTrackHelper.application = it.applicationContext as Application
            }
        }

        when (fn) {
            "clearOverdueData" -> clearOverdueData(moduleId, values)
            "clearOverdueNotCoreData" -> clearOverdueNotCoreData(moduleId, values)
            "close" -> close(moduleId)
            "insertOrUpdateAccount" -> insertOrUpdateAccount(moduleId, values)
            "insertTrackMetaBeanList" -> insertTrackMetaBeanList(moduleId, values)
            "removeTrackMetaBeanList" -> removeTrackMetaBeanList(moduleId, values)
            "updateUploadtryCount" -> updateUploadtryCount(moduleId, values)
            "startUpload" -> {
                // hasInit is checked again after the assignment above. If it is still false, the
                // upload request is dropped with no callback.
                if (NearxTrackHelper.hasInit) {
                    startUpload(moduleId, values)
                }
            }
        }
        return 0
    }

    /**
     * Deletion is not supported through this provider and always reports 0 rows.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun getType(uri: Uri): String? = null

    /**
     * Synchronized on the provider instance, so binder threads and queued tasks look up module IO
     * one at a time. A non-numeric moduleId throws NumberFormatException from toLong.
     */
    @Synchronized
    internal fun getTrackDataDbMainIO(moduleId: String): TrackDataDbMainIO {
        return TrackDbManager.instance.getModuleTrackDbMainIO(moduleId.toLong())
    }

    /**
     * If isNeedUpload(trackNum) is true, overdue data is cleared first and then the module's full
     * upload starts. Otherwise, only a true isContainRealtime triggers an upload of this module's
     * realtime data. For example, with isNeedUpload false and isContainRealtime true, the call is
     * uploadModuleRealtime(listOf(moduleId)).
     */
    private fun startUpload(moduleId: String, value: ContentValues) {
        val isContainRealtime = value.getAsBoolean("isContainRealtime")
        val trackNum = value.getAsInteger("TrackNum")
        val trackContext = TrackContext.get(moduleId.toLong())
        printLogForAnalysis("Not main process need upload  moduleID $moduleId trackNum $trackNum  isContainRealtime  $isContainRealtime  ", "RealTimeDataReceiver")
        if (trackContext.isNeedUpload(trackNum)) {
            OverdueDataHelper.clearOverdueData()
            trackContext.startUpload()
        } else if (isContainRealtime) {
            printLogForAnalysis("moduleId=[$moduleId], realTimeData, upload soon inMainProcess", "RealTimeDataReceiver")
            TrackUploadManager.uploadModuleRealtime(listOf(moduleId.toLong()))
        }
    }

    /**
     * Writes synchronously and sends no callback to the caller.
     */
    private fun insertOrUpdateAccount(moduleId: String, value: ContentValues) {
        val trackAccountData = DataTransformUtil.value2TrackAccountData(value)
        getTrackDataDbMainIO(moduleId).insertOrUpdateAccount(trackAccountData)
    }

    /**
     * Passes overdueTime and ntpTime straight to the database and sends the returned value back
     * tagged as type "Int".
     */
    private fun clearOverdueData(moduleId: String, value: ContentValues) {
        val trackDataDbIO = getTrackDataDbMainIO(moduleId)
        val result = trackDataDbIO.clearOverdueData(
                value.getAsLong("overdueTime"),
                value.getAsLong("ntpTime"))
        invokeCallBackInfo(moduleId, value, "Int", result, "clearOverdueData")
    }

    private fun clearOverdueNotCoreData(moduleId: String, value: ContentValues) {
        val trackDataDbIO = getTrackDataDbMainIO(moduleId)
        val result = trackDataDbIO.clearOverdueNotCoreData(
                value.getAsLong("overdueTime"),
                value.getAsLong("ntpTime"))
        invokeCallBackInfo(moduleId, value, "Int", result, "clearOverdueNotCoreData")
    }

    /**
     * Closing is posted to the same queueTask as the queued update and remove tasks, not run in
     * the calling thread.
     */
    private fun close(moduleId: String) {
        queueTask.post(object : QueueTask.TaskRunnable() {
            override fun run() {
                getTrackDataDbMainIO(moduleId).close()
                endTask()
            }
        })
    }

    /**
     * Expects values to hold the count under "size" as a string and the beans as JSON strings
     * under keys "0" to "size-1".
     */
    private fun updateUploadtryCount(moduleId: String, value: ContentValues) {
        queueTask.post(object : QueueTask.TaskRunnable() {
            override fun run() {
                val size = value.getAsString("size").toInt()
                val arrayList = ArrayList<ITrackMetaBean>()
                for (i in 0 until size) {
                    // Entries for which json2ITrackMetaBean returns null are skipped. For example,
                    // with size "3" and only key "1" yielding null, two beans are sent.
                    val iTrackMetaBean: ITrackMetaBean? = value.getAsString("$i").json2ITrackMetaBean()
                    iTrackMetaBean?.let {
                        arrayList.add(iTrackMetaBean)
                    }
                }
                getTrackDataDbMainIO(moduleId).updateUploadtryCount(arrayList) { result ->
                    invokeCallBackInfo(moduleId, value, "Int", result, "updateUploadtryCount")
                }
                // endTask is called once updateUploadtryCount returns, not from inside its result
                // callback.
                endTask()
            }
        })
    }

    private fun removeTrackMetaBeanList(moduleId: String, value: ContentValues) {
        queueTask.post(object : QueueTask.TaskRunnable() {
            override fun run() {
                // Uses the same "size" and indexed-key layout as updateUploadtryCount, and entries
                // that parse to null are likewise dropped.
                val size = value.getAsString("size").toInt()
                val arrayList = ArrayList<ITrackMetaBean>()
                for (i in 0 until size) {
                    val iTrackMetaBean: ITrackMetaBean? = value.getAsString("$i").json2ITrackMetaBean()
                    iTrackMetaBean?.let {
                        arrayList.add(iTrackMetaBean)
                    }
                }
                getTrackDataDbMainIO(moduleId).removeTrackMetaBeanList(arrayList) { result ->
                    invokeCallBackInfo(moduleId, value, "Int", result, "removeTrackMetaBeanList")
                }
                endTask()
            }
        })
    }

    /**
     * Uses the same indexed-key layout, but runs in the calling thread rather than through
     * queueTask.
     */
    private fun insertTrackMetaBeanList(moduleId: String, value: ContentValues) {
        val size = value.getAsString("size").toInt()
        val arrayList = ArrayList<ITrackMetaBean>()
        for (i in 0 until size) {
            val s = value.getAsString("" + i)
            val iTrackMetaBean: ITrackMetaBean? = s.json2ITrackMetaBean()
            iTrackMetaBean?.let {
                arrayList.add(iTrackMetaBean)
            }
        }
        getTrackDataDbMainIO(moduleId).insertTrackMetaBeanList(arrayList) { value2 -> invokeCallBackInfo(moduleId, value, "Int", value2, "insertTrackMetaBeanList") }
    }

    /**
     * Path layout is name/moduleId/long/int/className. Segments 2 and 3 go to
     * queryTrackMetaBeanList in that order, and segment 4 is loaded as the bean class.
     */
    private fun createITrackMetaBeanCursor(pathSegments: List<String>): Cursor? {

        var clazz: Class<ITrackMetaBean>? = null
        try {
            @Suppress("UNCHECKED_CAST")
            clazz = Class.forName(pathSegments[4].toString()) as Class<ITrackMetaBean>
        } catch (e: Exception) {
        }
        // If Class.forName threw, the exception has been swallowed and the query returns null
        // without touching the database.
        return if (clazz != null) {
            val trackBeanList = getTrackDataDbMainIO(pathSegments[1]).queryTrackMetaBeanList(pathSegments[2].toLong(), pathSegments[3].toInt(), clazz)
            if (trackBeanList == null) {
                null
            } else {
                val cursorWindow = CursorWindow("TrackAccountData")
                // Twelve columns, matching ITrackMetaBeanWindowedCursor.getColumnNames.
                cursorWindow.setNumColumns(12)
                val size = trackBeanList.size
                for (row in 0 until size) {
                    // A row must be allocated before its cells are written. The row index equals
                    // the list index, so cursor position n is bean n.
                    cursorWindow.allocRow()
                    val data = trackBeanList[row]
                    cursorWindow.putLong(data._id, row, 0)
                    cursorWindow.putString(data.eventType, row, 1)
                    cursorWindow.putString(data.eventId, row, 2)
                    cursorWindow.putLong(data.eventTime, row, 3)
                    cursorWindow.putLong(data.eventCount, row, 4)
                    cursorWindow.putString(data.appVersion, row, 5)
                    cursorWindow.putString(data.access, row, 6)
                    cursorWindow.putString(data.sequenceId, row, 7)
                    cursorWindow.putLong(data.uploadTryCount, row, 8)
                    cursorWindow.putString(data.sessionId, row, 9)
                    cursorWindow.putString(data.eventInfo, row, 10)
                    cursorWindow.putString(data.eventExtField, row, 11)
                }
                ITrackMetaBeanWindowedCursor(cursorWindow)
            }
        } else null
    }

    private fun createTrackAccountDataCursor(pathSegments: List<String>): Cursor? {
        // Segment 3 is passed first as an Int and segment 2 second as a Long, the reverse of the
        // order used in createITrackMetaBeanCursor.
        val accountDataList = getTrackDataDbMainIO(pathSegments[1]).takeoutAccountToUpload(pathSegments[3].toInt(), pathSegments[2].toLong())

        return if (accountDataList == null) {
            null
        } else {
            val cursorWindow = CursorWindow("TrackAccountData")
            // Seven columns, matching TrackAccountDataWindowedCursor.getColumnNames.
            cursorWindow.setNumColumns(7)
            val size = accountDataList.size
            for (row in 0 until size) {
                cursorWindow.allocRow()
                val data = accountDataList[row]
                cursorWindow.putLong(data._id, row, 0)
                cursorWindow.putLong(data.startTime, row, 1)
                cursorWindow.putLong(data.endTime, row, 2)
                cursorWindow.putLong(data.postCount, row, 3)
                cursorWindow.putLong(data.successRequestCount, row, 4)
                cursorWindow.putLong(data.failRequestCount, row, 5)
                cursorWindow.putString(data.failRequestReason, row, 6)
            }
            TrackAccountDataWindowedCursor(cursorWindow)
        }
    }

    /**
     * Builds dataProviderURI/moduleId/methodName/callbackID/type/base64(result) and calls
     * notifyChange on it. For example, module 1001, clearOverdueData, callbackID "7" and result 3
     * give .../1001/clearOverdueData/7/Int/ followed by the Base64 of "3".
     */
    internal fun invokeCallBackInfo(
            moduleId: String, value: ContentValues, typeString: String?, result: Any?, methodName: String) {
        val contentResolver = GlobalConfigHelper.application.contentResolver
        // If there is no resolver, no notification is sent and the caller gets no result.
        if (contentResolver != null) {
            val typeS = typeString ?: "unknown"
            // A null result or type is sent as the text "unknown". A missing callbackID is
            // appended by StringBuilder as "null".
            val resultS = result?.toString() ?: "unknown"
            val parse =
                    Uri.parse(StringBuilder().append(TrackProviderKey.dataProviderURI).append('/').append(moduleId).append('/').append(methodName).append('/').append(value.getAsString("callbackID")).append('/').append(typeS).append('/').append(Base64Util.INSTANCE.base64Encode(resultS)).toString())
            contentResolver.notifyChange(parse, null)
        }
    }
}

/*
 * Queued task that asks a content provider, possibly in another process, for account records due
 * for upload. It first waits for the network-synced time. It then queries a URI built from the
 * module id, that time and the limit, and maps each row into a TrackAccountData list for the
 * callback.
 */
package com.heytap.nearx.track.internal.storage.db

import android.net.Uri
import com.heytap.nearx.track.internal.common.ntp.NtpHelper
import com.heytap.nearx.track.internal.common.queuetask.QueueTask
import com.heytap.nearx.track.internal.extension.printLogForAnalysis
import com.heytap.nearx.track.internal.storage.data.TrackAccountData
import com.heytap.nearx.track.internal.utils.ProcessUtil

internal class TrackDataDbProcessIOProxyTakeoutAccountToUploadClosure(private val proxy: TrackDataDbProcessIOProxy,
                                          private val limit: Int,
                                          private val callBack: (MutableList<TrackAccountData>?) -> Unit) : QueueTask.TaskRunnable() {

    override fun run() {
        // The URI carries the time delivered to this lambda, so the query and callback run only
        // once the time arrives, not before run() returns.
        NtpHelper.getTimeAsync {
            val uri = Uri.parse("${TrackProviderKey.dataProviderURI}/takeoutAccountToUpload/${proxy.moduleId}/$it/$limit")
            val cursor = proxy.contentResolver.query(uri, null, null, null, null)

            "TrackDataDbIO  takeoutAccountToUpload  isMainProcess :${ProcessUtil.isMainProcess} and cursor is $cursor ".printLogForAnalysis("ProcessData")
            // A null cursor gives callBack null.
            cursor?.let {
                val list = mutableListOf<TrackAccountData>()
                while (it.moveToNext()) {
                    // Columns are read by position 0–6, so the provider must keep this row order.
                    val uniqueId = it.getLong(0)
                    val moduleId = it.getLong(1)
                    val startTime = it.getLong(2)
                    val endTime = it.getLong(3)
                    val tryUploadCount = it.getLong(4)
                    val waitTime = it.getLong(5)
                    val extra = it.getString(6)
                    val item = TrackAccountData(uniqueId, moduleId, startTime, endTime, tryUploadCount, waitTime, extra)
                    list.add(item)
                }
                // An empty cursor still yields an empty list, not null.
                it.close()
                callBack.invoke(list)
            } ?: callBack.invoke(null)
        }
    }

}

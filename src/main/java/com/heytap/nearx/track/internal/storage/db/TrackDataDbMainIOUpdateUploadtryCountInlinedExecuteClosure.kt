/*
 * Runs on the task queue, adding one to the upload try count of every listed bean in a single
 * transaction, then passing a count to the callback and ending the task.
 */
package com.heytap.nearx.track.internal.storage.db

import com.heytap.nearx.track.internal.common.queuetask.QueueTask
import com.heytap.nearx.track.internal.storage.data.ITrackMetaBean

internal class TrackDataDbMainIOUpdateUploadtryCountInlinedExecuteClosure(
    private val io: TrackDataDbMainIO,
    val beanList: List<ITrackMetaBean>,
    private val callBack: ((Int) -> Unit)?
) : QueueTask.TaskRunnable() {

    override fun run() {
        var count = 0
        try {
            io.tapDatabase.doTransaction(UpdateUploadtryCountCallback(this))
            count = beanList.size
        } catch (ignored: Throwable) {
        }
        // The callback gets the list size if the transaction returned, or 0 if it threw.
        callBack?.invoke(count)
        endTask()
    }

}

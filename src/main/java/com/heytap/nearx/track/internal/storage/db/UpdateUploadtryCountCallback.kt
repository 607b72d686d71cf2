/*
 * Holds the transaction body for the queued try-count task, reading that task's bean list and
 * updating each row by its sequence id.
 */
package com.heytap.nearx.track.internal.storage.db

import android.content.ContentValues
import com.heytap.baselib.database.IDbTransactionCallback
import com.heytap.baselib.database.ITapDatabase

/**
 * Increments the upload try count of every bean of the task inside one transaction.
 */
internal class UpdateUploadtryCountCallback(private val task: TrackDataDbMainIOUpdateUploadtryCountInlinedExecuteClosure) :
    IDbTransactionCallback {

    override fun onTransaction(db: ITapDatabase): Boolean {
        val values = ContentValues()
        for (b in task.beanList) {
            // The single ContentValues is reused across beans, so it is cleared to hold only this
            // bean's count.
            values.clear()
            // The bean is changed in memory first, e.g. 2 becomes 3, and that value is written.
            b.uploadTryCount += 1
            values.put("upload_try_count", b.uploadTryCount)
            db.update(
                values,
                "sequence_id='" + b.sequenceId + "'",
                b.javaClass
            )
        }
        return true
    }
}

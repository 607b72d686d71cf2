/*
 * Follows the same backup flow as ExternalDataSource, but with one fixed file in a system data
 * directory. It is guarded by a custom permission instead of READ_EXTERNAL_STORAGE and has no
 * legacy copies or migration. backUp encrypts through MyCodeDataHandle and writes the file,
 * hasBackUpData checks for it, clean deletes it, and restore reads nothing.
 */
package com.platform.usercenter.account.storage.datahandle

import android.content.pm.PackageManager
import androidx.annotation.WorkerThread
import androidx.core.content.ContextCompat
import com.jalrovik.app.AppContext
import com.jalrovik.thread.ThreadChecker
import com.jalrovik.io.FileUtils2
import java.io.ByteArrayInputStream
import java.io.File

internal class ExternalDataSourceForS : IDataSource {
    private val mBackUpFileName by lazy { File("/data/oplus/os/usercenter", ".backup") }
    private val mDataHandle by lazy { MyCodeDataHandle() }

    @WorkerThread
    override fun backUp(src: String): BackResult {
        ThreadChecker.checkWorkerThread()
        // Without the custom permission, both backUp and hasBackUpData fail early.
        if (ContextCompat.checkSelfPermission(AppContext.context, "oplus.permission.DATA_RESERVE") != PackageManager.PERMISSION_GRANTED) {
            return BackResult(false, "custom permission is not granted")
        }
        // A null from encrypt, or any exception while preparing or writing the file, yields a
        // failed BackResult. Success is reported only after the write returns.
        return mDataHandle.encrypt(src)?.run {
            runCatching {
                FileUtils2.prepareFile(mBackUpFileName)
                FileUtils2.writeStream(mBackUpFileName, ByteArrayInputStream(toByteArray()))
                BackResult(true, "ExternalDataSourceForS")
            }.getOrElse {
                BackResult(false, it.message ?: "encrypt data is exception is null")
            }
        } ?: BackResult(false, "encrypt data is null")
    }

    override fun clean(): String {
        ThreadChecker.checkWorkerThread()
        FileUtils2.deleteFile(mBackUpFileName)
        return "clean success"
    }

    fun hasBackUpData(): Boolean {
        // Unlike ExternalDataSource's version, this one also runs the worker-thread check before
        // the permission check.
        ThreadChecker.checkWorkerThread()
        if (ContextCompat.checkSelfPermission(AppContext.context, "oplus.permission.DATA_RESERVE") != PackageManager.PERMISSION_GRANTED) {
            return false
        }
        FileUtils2.prepareFile(mBackUpFileName)
        return if (!mBackUpFileName.exists()) {
            false
        } else {
            true
        }
    }

    /**
     * Returns only a message; the backup file is not read here.
     */
    @WorkerThread
    override fun restore(): RestoreResult {
        return RestoreResult("ExternalDataSourceForS use new way restore ")
    }

    override fun name(): String = "ExternalDataSourceForS"
}

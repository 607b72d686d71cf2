/*
 * Keeps a backup string in one fixed absolute file, used only while a custom data-reserve
 * permission is granted. backUp stores the caller's string as UTF-8 bytes with no encryption step
 * of its own. restore reads the file back and passes it through
 * Transforms.transform2DecryptResult. backUp, restore and clean each call
 * ThreadCheck.checkWorkerThread first.
 */
package com.platform.usercenter.account.storage.datahandle

import android.content.pm.PackageManager
import androidx.annotation.WorkerThread
import androidx.core.content.ContextCompat
import com.jalrovik.app.AppContext
import com.jalrovik.file.FileUtils
import com.jalrovik.thread.ThreadCheck

import java.io.ByteArrayInputStream
import java.io.File

/**
 * 备份到系统数据保留目录，该目录需要申请自定义权限 DATA_RESERVE
 */
class NewExternalDataSourceForS : IDataSource {
    /**
     * Built lazily; the path is absolute and does not depend on the app context.
     */
    private val mBackUpFileName by lazy {
        File("/data/oplus/os/usercenter", ".newbackup")
    }

    @WorkerThread
    override fun backUp(src: String): BackResult {
        ThreadCheck.checkWorkerThread()
        // The permission is checked by its string name, and when it is denied nothing on disk is
        // touched.
        if (ContextCompat.checkSelfPermission(
                AppContext.context,
                "oplus.permission.DATA_RESERVE"
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return BackResult(false, "custom permission is not granted")
        }

        return try {
            FileUtils.createParentDirs(mBackUpFileName)
            FileUtils.writeToFile(mBackUpFileName, ByteArrayInputStream(src.toByteArray(Charsets.UTF_8)))
            BackResult(true, "NewExternalDataSourceForS")
        } catch (th: Throwable) {
            BackResult(false, th.message ?: "encrypt data is exception is null")
        }
    }

    override fun clean(): String {
        ThreadCheck.checkWorkerThread()
        FileUtils.deleteFile(mBackUpFileName)
        return "clean success"
    }

    @WorkerThread
    override fun restore(): RestoreResult {
        ThreadCheck.checkWorkerThread()
        if (ContextCompat.checkSelfPermission(
                AppContext.context,
                "oplus.permission.DATA_RESERVE"
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return RestoreResult("custom permission is not granted")
        }
        // This call sits outside the try below, so an exception from it reaches the caller instead
        // of becoming a RestoreResult.
        FileUtils.createParentDirs(mBackUpFileName)
        if (!mBackUpFileName.exists()) {
            return RestoreResult("backup file is not exist")
        }

        return try {
            // The whole file is read as one string. A null transformData returns its failResult,
            // an exception returns its message, and a success is tagged with this source's name.
            val result = Transforms.transform2DecryptResult(FileUtils.readStringFromFile(mBackUpFileName.path))
            val transformData = result.transformData
            if (transformData != null) {
                RestoreResult("NewExternalDataSourceForS", transformData)
            } else {
                RestoreResult(result.failResult)
            }
        } catch (e: Throwable) {
            RestoreResult(e.message ?: "restore fail:")
        }
    }

    override fun name(): String {
        return "NewExternalDataSourceForS"
    }
}

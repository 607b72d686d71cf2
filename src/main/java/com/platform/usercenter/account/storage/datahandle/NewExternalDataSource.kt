/*
 * Stores an encrypted copy of a string as a .newbackup file under HTO_PATH and reads it back.
 * backUp encrypts with NewMyCodeDataHandle and writes the ciphertext there, and also to the
 * COLO_PATH file when running under the old package name. restore first copies a COLO_PATH or
 * USER_CENTER_PATH backup folder across via moveFile, then reads and decrypts the HTO_PATH file.
 * backUp, clean and restore check that they run on a worker thread, and backUp and restore fail
 * early unless READ_EXTERNAL_STORAGE is granted.
 */
package com.platform.usercenter.account.storage.datahandle

import android.Manifest
import android.content.pm.PackageManager
import androidx.annotation.WorkerThread
import androidx.core.content.ContextCompat
import com.jalrovik.app.AppContext
import com.jalrovik.file.FileUtils
import com.jalrovik.log.Logger
import com.jalrovik.thread.ThreadCheck
import com.jalrovik.jg.StringHelper
import com.platform.usercenter.account.storage.datahandle.NewExternalDataSourceKt.COLO_PATH
import com.platform.usercenter.account.storage.datahandle.NewExternalDataSourceKt.HTO_PATH
import com.platform.usercenter.account.storage.datahandle.NewExternalDataSourceKt.USER_CENTER_PATH
import com.platform.usercenter.account.storage.utils.FileCopyUtils
import com.platform.usercenter.account.storage.utils.FileOperation

import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException

/**
 * 备份到外部存储上。加密存储
 */
class NewExternalDataSource : IDataSource {
    /**
     * mBackUpPath is the folder restore reads. The other two are only migrated from by restore,
     * and mClOsPath is also written by backUp for the old package.
     */
    private val mBackUpPath = File("$HTO_PATH/.backup")
    private val mClOsPath = File("$COLO_PATH/.backup")
    private val mOldBackPath = File("$USER_CENTER_PATH/.backup")
    private val mBackUpFileName = File(mBackUpPath, ".newbackup")
    private val mClOsFileName = File(mClOsPath, ".newbackup")
    private val mUcFileName = File(mOldBackPath, ".newbackup")
    /**
     * The handler is built on first use, so a call that only cleans never creates it.
     */
    private val mDataHandle by lazy { NewMyCodeDataHandle() }

    private fun isOldPkg(): Boolean {
        return AppContext.context.packageName == StringHelper.getOldPackageName()
    }

    /**
     * Copies the folder into the HTO_PATH destination. If the destination still cannot be resolved
     * after creating the directory, nothing happens. Outside the old package, the source and
     * COLO_PATH are deleted only when the copy completed.
     */
    private fun moveFile(file: File) {
        val context = AppContext.context
        var destFile = FileOperation.INSTANCE.getDestFile(context, HTO_PATH)
        // A null destination is retried once, after HTO_PATH has been created.
        if (destFile == null) {
            FileUtils.createDirs(HTO_PATH)
            destFile = FileOperation.INSTANCE.getDestFile(context, HTO_PATH)
        }
        if (destFile == null) {
            return
        }
        if (file.exists()) {
            Logger.info("NewExternalDataSource", "sourceFile = " + file.absolutePath)
            Logger.info("NewExternalDataSource", "mDestFile = " + destFile.absolutePath)
            try {
                FileCopyUtils.copyDirectoryToDirectory(file, destFile)
            } catch (e: IOException) {
                Logger.warn("NewExternalDataSource", "moveFile " + e.message)
                return
            }
            // The old package keeps its COLO_PATH folder, which backUp still writes to.
            if (!isOldPkg()) {
                Logger.info("NewExternalDataSource", "isNewPkg = true")
                FileOperation.INSTANCE.deleteFile(context, file)
                val colorFile = File(COLO_PATH)
                FileOperation.INSTANCE.deleteFile(context, colorFile)
                FileUtils.deleteFile(colorFile)
            }
        }
    }

    @WorkerThread
    override fun backUp(src: String): BackResult {
        ThreadCheck.checkWorkerThread()
        if (ContextCompat.checkSelfPermission(
                AppContext.context,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            return BackResult(false, "external is not granted")
        }

        // A null ciphertext skips every write and falls through to the failure result below.
        val result = mDataHandle.encrypt(src)
        if (result != null) {
            try {
                // The COLO_PATH copy is written first, so if it throws, the HTO_PATH file is not
                // updated and the throwable's message is returned.
                if (isOldPkg()) {
                    FileUtils.createParentDirs(mClOsFileName)
                    FileUtils.writeToFile(mClOsFileName, ByteArrayInputStream(result.toByteArray(Charsets.UTF_8)))
                }
                FileUtils.createParentDirs(mBackUpFileName)
                FileUtils.writeToFile(mBackUpFileName, ByteArrayInputStream(result.toByteArray(Charsets.UTF_8)))
                return BackResult(true, "NewExternalDataSource")
            } catch (th: Throwable) {
                return BackResult(false, th.message ?: "encrypt data is exception is null")
            }
        }
        return BackResult(false, "encrypt data is null")
    }

    override fun clean(): String {
        ThreadCheck.checkWorkerThread()
        // Only the three files are deleted and their folders stay. The same string is returned
        // whatever the deletes do.
        FileUtils.deleteFile(mBackUpFileName)
        FileUtils.deleteFile(mClOsFileName)
        FileUtils.deleteFile(mUcFileName)
        return "clean success"
    }

    @WorkerThread
    override fun restore(): RestoreResult {
        ThreadCheck.checkWorkerThread()
        if (ContextCompat.checkSelfPermission(
                AppContext.context,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return RestoreResult("restore external is not granted")
        }
        // Creating mBackUpPath here also creates HTO_PATH before moveFile looks it up.
        FileUtils.createParentDirs(mBackUpFileName)
        // The COLO_PATH backup takes precedence over the USER_CENTER_PATH one, and at most one
        // folder is migrated per call. A failed copy still lets an existing HTO_PATH file be read
        // below.
        if (mClOsFileName.exists()) {
            Logger.info("dispatch_restore", "NewExternalDataSource movie mClOsFileName to mBackUpFileName")
            moveFile(mClOsPath)
        } else if (mUcFileName.exists()) {
            Logger.info("dispatch_restore", "NewExternalDataSource movie mUcFileName to mBackUpFileName")
            moveFile(mOldBackPath)
        }
        if (!mBackUpFileName.exists()) {
            return RestoreResult("backup file is not exist")
        }

        return try {
            val content = FileUtils.readStringFromFile(mBackUpFileName.path)
            // An empty file is passed to decrypt as null, so decrypt decides the failure message.
            val result = mDataHandle.decrypt(if (content.isEmpty()) null else content)
            val transformData = result.transformData
            if (transformData != null) {
                RestoreResult("NewExternalDataSource", transformData)
            } else {
                RestoreResult(result.failResult)
            }
        } catch (e: Throwable) {
            RestoreResult(e.message ?: "restore fail:")
        }
    }

    override fun name(): String {
        return "NewExternalDataSource"
    }
}

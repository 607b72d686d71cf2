/*
 * Writes encrypted backups to a .backup file on shared storage and finds them again, migrating
 * copies left in two legacy directories. backUp encrypts through MyCodeDataHandle and writes the
 * current file, plus the mClOsFileName copy when running as the old package. hasBackUpData moves a
 * legacy directory into HTO_PATH before checking the current file, and clean deletes all three
 * files. backUp and hasBackUpData both return failure without the READ_EXTERNAL_STORAGE grant, and
 * restore reads nothing here.
 */
package com.platform.usercenter.account.storage.datahandle

import android.Manifest
import android.content.pm.PackageManager
import androidx.annotation.WorkerThread
import androidx.core.content.ContextCompat
import com.jalrovik.app.AppContext
import com.jalrovik.thread.ThreadChecker
import com.jalrovik.jg.StringHelper
import com.jalrovik.io.FileUtils2
import com.jalrovik.log.Logger2
import com.platform.usercenter.account.storage.datahandle.ExternalDataSourceKt.COLO_PATH
import com.platform.usercenter.account.storage.datahandle.ExternalDataSourceKt.HTO_PATH
import com.platform.usercenter.account.storage.datahandle.ExternalDataSourceKt.USER_CENTER_PATH
import com.platform.usercenter.account.storage.utils.FileCopyUtils
import com.platform.usercenter.account.storage.utils.FileOperation
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException

internal class ExternalDataSource : IDataSource {
    /**
     * Each location is a .backup directory holding a .backup file. mBackUpPath is the current one;
     * the other two are legacy places that hasBackUpData migrates from and clean removes.
     */
    private val mBackUpPath = File("$HTO_PATH/.backup")
    private val mClOsPath = File("$COLO_PATH/.backup")
    private val mOldBackPath = File("${USER_CENTER_PATH}/.backup")
    private val mBackUpFileName = File(mBackUpPath, ".backup")
    private val mClOsFileName = File(mClOsPath, ".backup")
    private val mUcFileName = File(mOldBackPath, ".backup")
    private val mDataHandle by lazy { MyCodeDataHandle() }

    /**
     * True when the running app's package name equals StringHelper's old package name. This
     * controls the extra backup copy in backUp and whether moveFile deletes its source.
     */
    private fun isOldPkg(): Boolean {
        return AppContext.context.packageName == StringHelper.getOldPackageName()
    }

    /**
     * Copies sourceFile's directory into the destination that FileOperation gives for HTO_PATH. If
     * none is given, HTO_PATH is created and the lookup is repeated once; a second null means
     * nothing is moved.
     */
    private fun moveFile(sourceFile: File) {
        val context = AppContext.context
        var mDestFile = FileOperation.INSTANCE.getDestFile(context, HTO_PATH)
        if (mDestFile == null) {
            FileUtils2.createDir(HTO_PATH)
            mDestFile = FileOperation.INSTANCE.getDestFile(context, HTO_PATH)
        }
        mDestFile?.let { destFile ->
            if (sourceFile.exists()) {
                Logger2.info("ExternalDataSource", "sourceFile = ${sourceFile.absolutePath}")
                Logger2.info("ExternalDataSource", "mDestFile = ${destFile.absolutePath}")
                try {
                    // A failed copy is logged and the source is kept.
                    FileCopyUtils.copyDirectoryToDirectory(sourceFile, destFile)
                } catch (e: IOException) {
                    Logger2.error("ExternalDataSource", "moveFile ${e.message}")
                    return
                }
                // Only the new package removes the source and the whole COLO_PATH tree after a
                // copy. The old package copies only, leaving the legacy files, which its backUp
                // also writes.
                if (!isOldPkg()) {
                    Logger2.info("ExternalDataSource", "isNewPkg = true")
                    FileOperation.INSTANCE.deleteFile(context, sourceFile)
                    val mFile = File(COLO_PATH)
                    FileOperation.INSTANCE.deleteFile(context, mFile)
                    FileUtils2.deleteFile(mFile)
                }
            }
        }
    }

    @WorkerThread
    override fun backUp(src: String): BackResult {
        // The worker-thread check runs before the permission check or any file access.
        ThreadChecker.checkWorkerThread()
        if (ContextCompat.checkSelfPermission(AppContext.context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return BackResult(false, "external is not granted")
        }
        // A null from encrypt gives "encrypt data is null". Any exception while preparing or
        // writing becomes a failed BackResult carrying its message. In the old package the
        // mClOsFileName copy is written first, so it can remain even when the current file's write
        // then fails.
        return mDataHandle.encrypt(src)?.run {
            runCatching {
                if (isOldPkg()) {
                    FileUtils2.prepareFile(mClOsFileName)
                    FileUtils2.writeStream(mClOsFileName, ByteArrayInputStream(toByteArray()))
                }
                FileUtils2.prepareFile(mBackUpFileName)
                FileUtils2.writeStream(mBackUpFileName, ByteArrayInputStream(toByteArray()))
                BackResult(true, "ExternalDataSource")
            }.getOrElse {
                BackResult(false, it.message ?: "encrypt data is exception is null")
            }
        } ?: BackResult(false, "encrypt data is null")
    }

    /**
     * Passes only the three file paths to deleteFile and returns the same text whatever those
     * deletes do.
     */
    override fun clean(): String {
        ThreadChecker.checkWorkerThread()
        FileUtils2.deleteFile(mBackUpFileName)
        FileUtils2.deleteFile(mClOsFileName)
        FileUtils2.deleteFile(mUcFileName)
        return "clean success"
    }

    /**
     * Not part of IDataSource, so callers need the concrete type. Without the permission it
     * returns false and migrates nothing.
     */
    fun hasBackUpData(): Boolean {
        if (ContextCompat.checkSelfPermission(AppContext.context, Manifest.permission.READ_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            return false
        }
        // Prepares the current file's path first. Then at most one legacy directory is moved per
        // call, with mClOsPath taking precedence over mOldBackPath when both hold a file.
        FileUtils2.prepareFile(mBackUpFileName)
        // Move a backup left in a legacy location into the current backup directory
        if (mClOsFileName.exists()) {
            Logger2.info("dispatch_restore", "ExternalDataSource movie mClOsFileName to mBackUpFileName")
            moveFile(mClOsPath)
        } else if (mUcFileName.exists()) {
            Logger2.info("dispatch_restore", "ExternalDataSource movie mUcFileName to mBackUpFileName")
            moveFile(mOldBackPath)
        }
        // Reports only whether the current file exists after any move.
        return if (!mBackUpFileName.exists()) {
            false
        } else {
            true
        }
    }

    /**
     * Reads no file and returns a RestoreResult carrying only this message, so any restore of this
     * backup happens outside this method.
     */
    @WorkerThread
    override fun restore(): RestoreResult {
        return RestoreResult("ExternalDataSource use new way restore ")
    }

    override fun name(): String = "ExternalDataSource"
}

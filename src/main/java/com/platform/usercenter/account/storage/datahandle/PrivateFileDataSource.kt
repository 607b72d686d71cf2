/*
 * Keeps one encrypted backup string as a file in the shared Downloads collection through
 * MediaStore, and works only on Android R and above. backUp encrypts the input, looks up existing
 * entries under a fixed relative path, deletes any entry it finds, inserts a fresh entry and
 * writes the text through the content resolver. hasBackUpData reads the first matching file back
 * and checks that it is not empty, and clean removes every entry under the path. Every provider
 * query, insert and delete goes through IPCInjector with the same fixed tag arguments. restore
 * does not touch the file and only returns a message.
 */
package com.platform.usercenter.account.storage.datahandle

import android.annotation.TargetApi
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils

import androidx.annotation.RequiresApi
import androidx.annotation.WorkerThread

import com.jalrovik.app.AppContext
import com.jalrovik.log.Logger2
import com.jalrovik.thread.ThreadChecker
import com.jalrovik.trace.TraceReporter
import com.platform.usercenter.account.base.StorageTechnologyTrace
import com.platform.usercenter.tracker.inject.IPCInjector

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.InputStreamReader
import java.io.OutputStreamWriter

/**
 * 私有文件
 */
@Suppress("MagicNumber")
class PrivateFileDataSource : IDataSource {

    /**
     * Both inserts and queries use this path, and cursorByMedia compares against it with a
     * trailing "/" appended, which is the form MediaStore keeps RELATIVE_PATH in.
     */
    private val mRelativePath: String =
            Environment.DIRECTORY_DOWNLOADS + "/com_heytap_usercenter"
    private val mBackUpResolver: ContentResolver = AppContext.context.contentResolver
    /**
     * Created on first use, so the encrypting handler exists only once backUp has passed its early
     * checks.
     */
    private val mDataHandle: MyCodeDataHandle by lazy {
        MyCodeDataHandle()
    }

    @TargetApi(Build.VERSION_CODES.Q)
    private fun createFileDescription(): ContentValues {
        // DATE_TAKEN is in milliseconds, while DATE_ADDED and DATE_MODIFIED are divided by 1000
        // because MediaStore keeps those two in seconds.
        val values = ContentValues()
        values.put(
            MediaStore.Downloads.DATE_TAKEN, System.currentTimeMillis()
        ) // 时间
        values.put(MediaStore.Downloads.DISPLAY_NAME, "heytap_backup") // 文件名字
        values.put(MediaStore.Downloads.RELATIVE_PATH, mRelativePath) // 文件保存路径
        values.put(MediaStore.Downloads.TITLE, "heytap_backup") // 文件名
        values.put(MediaStore.Downloads.DATE_ADDED, System.currentTimeMillis() / 1000) // 增加时间
        values.put(MediaStore.Downloads.DATE_MODIFIED, System.currentTimeMillis() / 1000) // 修改时间
        return values
    }

    /**
     * android 10 查询备份文件
     * @return quary result
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun cursorByMedia(): Cursor? {
        // Only _ID is projected, and rows are matched by relative path alone, not by name or
        // title, so any file in that folder counts as a backup entry.
        return IPCInjector.injectProviderQueryWithoutSignal(
            mBackUpResolver,
            MediaStore.Downloads.EXTERNAL_CONTENT_URI,
            arrayOf(
                MediaStore.Downloads._ID,
            ),
            MediaStore.Downloads.RELATIVE_PATH + " =?",
            arrayOf("$mRelativePath/"),
            null,
            "Account",
            "Common",
            "PrivateFileDataSource",
            false
        )
    }

    @TargetApi(Build.VERSION_CODES.Q)
    private fun deleteAll(): String {
        try {
            // A null cursor skips this block and ends at "clean fail:", while an empty cursor
            // returns early with its own message.
            cursorByMedia()?.use { cursor ->
                if (cursor.count == 0) return "delete uri is null"
                // All IDs are collected before any delete is sent, so the cursor is fully read
                // first.
                val deleteUris = ArrayList<Uri>()
                while (cursor.moveToNext()) {
                    val fileId =
                        cursor.getLong(cursor.getColumnIndex(MediaStore.Downloads._ID))
                    Logger2.info("PrivateFileDataSource", "fileId is $fileId")
                    deleteUris.add(ContentUris.withAppendedId(
                        MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                        fileId
                    ))
                }
                deleteUris.forEach { deleteUri ->
                    IPCInjector.injectProviderDelete(
                        mBackUpResolver, deleteUri, null, null,
                        "Account", "Common", "PrivateFileDataSource", false
                    )
                }
                // Reported as success whatever the individual delete calls returned.
                return "clean success"
            }
            return "clean fail:"
        } catch (e: Exception) {
            return "delete is exception ${e.message}"
        }
    }

    /**
     * 根据文件名查询文件的 uri
     * @param isDeleteExternalFile
     * @return [UriResult]
     */
    @TargetApi(Build.VERSION_CODES.Q)
    private fun queryDatumUriByTitle(isDeleteExternalFile: Boolean): UriResult {
        Logger2.info("PrivateFileDataSource", "queryDatumUriByTitle")
        return try {
            // use works on the nullable cursor, and each branch checks for null itself.
            cursorByMedia().use { cursor ->
                if (cursor != null && cursor.count > 2 && isDeleteExternalFile) {
                    // With three or more rows and deletion allowed, for example three stale files
                    // during backUp, all of them are removed and an empty UriResult is returned.
                    // With deletion off, as in hasBackUpData, the first row is used instead.
                    deleteAll()
                    //如果有三个以上的备份文件，说明程序出错了，需要清理
                    TraceReporter.INSTANCE.report(StorageTechnologyTrace.priClean("file size ${cursor.count}", name()))
                    UriResult()
                } else if (cursor != null && cursor.moveToFirst()) {
                    val fileId =
                        cursor.getLong(cursor.getColumnIndex(MediaStore.Downloads._ID))
                    Logger2.info("PrivateFileDataSource", "queryDatumUriByTitle uri is not null fileId:$fileId")
                    val uri: Uri = ContentUris.withAppendedId(
                        MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                        fileId
                    )
                    UriResult("query_success", uri)
                } else {
                    Logger2.info("PrivateFileDataSource", "queryDatumUriByTitle uri is null")
                    UriResult()
                }
            }
        } catch (e: Exception) {
            Logger2.error("PrivateFileDataSource", e.message)
            UriResult("exception ${e.message}")
        }
    }

    /**
     * 备份操作，备份文件存放在系统公共目录
     * @param src 数据源
     * @return 数据备份件 json[BackResult]
     */
    @WorkerThread
    override fun backUp(src: String): BackResult {
        ThreadChecker.assertWorkThread()
        // The guard is R even though the MediaStore helpers are marked for Q.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return BackResult(false, "android version lower R")
        Logger2.info("PrivateFileDataSource", "backUp start")
        if (TextUtils.isEmpty(src)) return BackResult(false, "backUp data is null")
        val encrypt = mDataHandle.encrypt(src)
            ?: return BackResult(false, "encrypt data is null")
        // Passing true lets an overfull folder be wiped before the new entry is written.
        val result = queryDatumUriByTitle(true)
        val uri: Uri = try {
            // Only "query_success" and "query_fail" go on to an insert, and any other message,
            // such as an exception text, is returned as the failure.
            when (result.failResult) {
                //文件存在，先将已写好的文件删除，再新建文件
                "query_success" -> {
                    // In this class, "query_success" is built only together with a uri, which the
                    // !! relies on.
                    val deleteUri = result.uri!!
                    IPCInjector.injectProviderDelete(
                        mBackUpResolver, deleteUri, null, null,
                        "Account", "Common", "PrivateFileDataSource", false
                    )
                    // A null insert result leaves backUp at once, and the old entry is already
                    // deleted by then.
                    IPCInjector.injectProviderInsertWithoutBundle(
                        mBackUpResolver,
                        MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                        createFileDescription(),
                        "Account",
                        "Common",
                        "PrivateFileDataSource",
                        false
                    ) ?: return BackResult(false, "uri is null")
                }
                //文件不存在，新建一个文件
                "query_fail" -> {
                    IPCInjector.injectProviderInsertWithoutBundle(
                        mBackUpResolver,
                        MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                        createFileDescription(),
                        "Account",
                        "Common",
                        "PrivateFileDataSource",
                        false
                    ) ?: return BackResult(false, "insert uri is null")
                }
                else -> {
                    //出错了，不需要尝试
                    return BackResult(false, result.failResult)
                }
            }
        } catch (e: java.lang.Exception) {
            return BackResult(false, e.message ?: "query uri exception")
        }

        //写入数据
        return kotlin.runCatching {
            mBackUpResolver.openOutputStream(uri).use { outputStream ->
                //绑定字节流
                BufferedWriter(OutputStreamWriter(BufferedOutputStream(outputStream))).use { writer ->
                    //写入数据
                    writer.write(encrypt)
                    //刷新缓存
                    writer.flush()
                    // The success path reports true with the source name as the message.
                    BackResult(true, name())
                }
            }
        }.onFailure {
            return BackResult(false, it.message ?: "backup fail:")
        }.let {
            return it.getOrThrow()
        }
    }

    /**
     * Every entry under the path is deleted, including more than one, and the returned text only
     * describes the outcome.
     */
    @WorkerThread
    override fun clean(): String {
        ThreadChecker.assertWorkThread()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return "restore android version lower R"
        return deleteAll()
    }

    /**
     * Passes false so a check never deletes files. It returns false below R, when no entry exists,
     * on any read error, and when the file has no characters other than line breaks.
     */
    fun hasBackUpData(): Boolean {
        ThreadChecker.assertWorkThread()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return false
        val uri = queryDatumUriByTitle(false).uri ?: return false
        //读取文件
        return kotlin.runCatching {
            mBackUpResolver.openInputStream(uri).use {
                BufferedReader(InputStreamReader(BufferedInputStream(it))).use { bufferedReader ->
                    val sb = StringBuilder()
                    var line: String?
                    while (bufferedReader.readLine().also { lineString -> line = lineString } != null) {
                        sb.append(line)
                    }
                    sb.isNotEmpty()
                }
            }
        }.getOrElse {
           false
        }
    }

    @WorkerThread
    override fun restore(): RestoreResult {
        // Nothing is read from the file, and callers get only this message.
        return RestoreResult("PrivateFileDataSource use new way restore ")
    }

    /**
     * The same name doubles as the success message of backUp and the source label in the clean
     * trace report.
     */
    override fun name(): String {
        return "PrivateFileDataSource"
    }
}

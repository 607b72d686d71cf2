/*
 * Backs up a string to one entry in the shared Downloads collection through MediaStore and reads
 * it back, on Android R and later. backUp encrypts the input with NewMyCodeDataHandle and looks up
 * entries in the fixed relative path with queryDatumUriByTitle. It deletes the entry it finds,
 * inserts a new one described by createFileDescription and writes the cipher text to it. restore
 * finds the first entry in the same path, joins its lines and decrypts them, while clean removes
 * every entry there. All resolver queries, inserts and deletes go through IPCInjector, and backUp,
 * clean and restore each call ThreadCheck.checkWorkerThread first.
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
import com.jalrovik.thread.ThreadCheck
import com.jalrovik.log.Logger2
import com.jalrovik.tracker.TrackerHelper
import com.platform.usercenter.account.base.StorageTechnologyTrace
import com.platform.usercenter.tracker.inject.IPCInjector
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.InputStreamReader
import java.io.OutputStreamWriter

/**
 * 数据加密后存储到公共下载目录
 */

private const val TAG = "NewPrivateFileDataSource"

/**
 * Used as both the display name and the title of each inserted entry; lookups match on the
 * relative path only, not on this name.
 */
private const val N_TITLE = "new_heytap_backup"

class NewPrivateFileDataSource : IDataSource {
    /**
     * Folder under Downloads that holds the backup; every query, insert and delete here is scoped
     * to it.
     */
    private val mRelativePath: String = Environment.DIRECTORY_DOWNLOADS + "/" + "com_heytap_usercenter_new"
    /**
     * Shared resolver for every MediaStore call and for the streams that write and read the entry.
     */
    private val mBackUpResolver: ContentResolver = AppContext.context.contentResolver
    /**
     * Created on first use, so the handle is only built once backUp or restore reaches encryption
     * or decryption.
     */
    private val mDataHandle: NewMyCodeDataHandle by lazy { NewMyCodeDataHandle() }

    /**
     * 文件描述
     */
    @TargetApi(Build.VERSION_CODES.Q)
    private fun createFileDescription(): ContentValues {
        // Builds the row that backUp inserts. DATE_TAKEN is stored in milliseconds, while
        // DATE_ADDED and DATE_MODIFIED are divided down to seconds, so 3500 ms becomes 3.
        return ContentValues().apply {
            put(MediaStore.Downloads.DATE_TAKEN, System.currentTimeMillis())
            put(MediaStore.Downloads.DISPLAY_NAME, N_TITLE)
            put(MediaStore.Downloads.RELATIVE_PATH, mRelativePath)
            put(MediaStore.Downloads.TITLE, N_TITLE)
            put(MediaStore.Downloads.DATE_ADDED, System.currentTimeMillis() / 1000L)
            put(MediaStore.Downloads.DATE_MODIFIED, System.currentTimeMillis() / 1000L)
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun cursorByMedia(): Cursor? {
        // Selects only the _ID of Downloads rows whose RELATIVE_PATH equals the folder plus a
        // trailing slash, the form MediaStore stores relative paths in. The null sort order leaves
        // row order to the provider.
        return IPCInjector.injectProviderQueryWithoutSignal(
            mBackUpResolver,
            MediaStore.Downloads.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Downloads._ID),
            MediaStore.Downloads.RELATIVE_PATH + " =?",
            arrayOf("$mRelativePath/"),
            null,
            "Account",
            "Common",
            "NewPrivateFileDataSource",
            false
        )
    }


    @TargetApi(Build.VERSION_CODES.Q)
    private fun deleteAll(): String {
        try {
            cursorByMedia()?.use {
                // A null cursor and an empty cursor give different texts: "delete uri is null"
                // here and "clean fail:" below.
                return if (it.count == 0) {
                    "delete uri is null"
                } else {

                    // All ids are read into the list before any delete runs, so the cursor is
                    // fully walked first; any exception in the loop or in the deletes lands in the
                    // catch.
                    val uriList = mutableListOf<Uri>()
                    while (it.moveToNext()) {
                        val fileId: Long =
                            it.getLong(it.getColumnIndex(MediaStore.Downloads._ID))
                        Logger2.info(TAG, "fileId is $fileId")
                        uriList.add(
                            ContentUris.withAppendedId(
                                MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                                fileId
                            )
                        )
                    }

                    // Delete results are not checked, so "clean success" only means every delete
                    // call returned without throwing.
                    uriList.forEach { uri ->
                        IPCInjector.injectProviderDelete(
                            mBackUpResolver,
                            uri,
                            null,
                            null,
                            "Account",
                            "Common",
                            "NewPrivateFileDataSource",
                            false
                        )
                    }
                    "clean success"
                }
            }
            // Reached only when cursorByMedia returns null.
            return "clean fail:"
        } catch (e: Exception) {
            return "delete is exception ${e.message}"
        }
    }


    @TargetApi(Build.VERSION_CODES.Q)
    private fun queryDatumUriByTitle(isBackUp: Boolean): UriResult {
        Logger2.info(TAG, "queryDatumUriByTitle")
        try {
            cursorByMedia()?.use {
                //备份时文件数超过2个则全部清除 否则取第一个
                 if (it.count > 2 && isBackUp) {
                     // deleteAll runs its own query while this cursor is still open, and the
                     // reported count comes from this earlier cursor. With three entries, all are
                     // removed, the trace says "file size 3" and an empty UriResult is returned.
                     deleteAll()
                     TrackerHelper.report(
                         StorageTechnologyTrace.priClean(
                             "file size ${it.count}",
                             TAG
                         )
                     )
                     return UriResult()
                 } else {
                     // One or two matches during backup, or any number during restore, yield the
                     // first row. With two matches, backUp deletes only this first one and inserts
                     // a new one, so two remain.
                     if (it.moveToFirst()) {
                         val fileId: Long =
                             it.getLong(it.getColumnIndex(MediaStore.Downloads._ID))
                         Logger2.info(TAG, "queryDatumUriByTitle uri is not null fileId:$fileId")
                         return UriResult(
                             "query_success",
                             ContentUris.withAppendedId(
                                 MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                                 fileId
                             )
                         )
                     }
                 }
            }
            //游标为null或为空
            Logger2.info(TAG, "queryDatumUriByTitle uri is null")
            // Both a null cursor and an empty cursor end here with an empty UriResult.
            return UriResult()
        } catch (e: Exception) {
            Logger2.error(TAG, e.message)
            // The failResult starts with "exception", which backUp passes back through its else
            // branch.
            return UriResult("exception ${e.message}")
        }
    }

    /**
     * 备份数据到下载目录
     */
    @WorkerThread
    override fun backUp(src: String): BackResult {
        ThreadCheck.checkWorkerThread()
        // The MediaStore work runs only on R or later; older versions get a failure result without
        // touching storage.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //首先查询是否存在已有uri
            Logger2.info(TAG, "backUp start")
            if (TextUtils.isEmpty(src)) {
                BackResult(false, "backUp data is null")
            } else {
                //已排除空字符无需判空
                // Encryption runs before the old entry is deleted, so a null result keeps it.
                val dataString = mDataHandle.encrypt(src)
                    ?: return BackResult(false, "encrypt data is null")
                // true lets the lookup clear the folder when it holds more than two entries.
                val uriResult = queryDatumUriByTitle(true)
                // The lookup's failResult text picks the path: "query_success" carries the
                // existing uri, "query_fail" means create, and any other text is returned as the
                // failure.
                val createDownloadUri: Uri = when (uriResult.failResult) {
                    //存在 先删除再insert
                    "query_success" -> {
                        try {
                            // The delete comes before the insert, so a null insert returns "uri is
                            // null" after the old entry has already been removed.
                            IPCInjector.injectProviderDelete(
                                mBackUpResolver,
                                uriResult.uri!!,
                                null,
                                null,
                                "Account",
                                "Common",
                                "NewPrivateFileDataSource",
                                false
                            )
                            // The inserted uri becomes the write target; a null uri ends backUp
                            // early through the elvis return.
                            IPCInjector.injectProviderInsertWithoutBundle(
                                mBackUpResolver, MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                                createFileDescription(),
                                "Account",
                                "Common",
                                "NewPrivateFileDataSource",
                                false
                            ) ?: return BackResult(false, "uri is null")
                        } catch (e: Exception) {
                            return BackResult(false, e.message ?: "query uri exception")
                        }

                    }
                    //不存在 create
                    "query_fail" -> {
                        try {
                            // Same insert as above, with its own text for a null uri.
                            IPCInjector.injectProviderInsertWithoutBundle(
                                mBackUpResolver, MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                                createFileDescription(),
                                "Account",
                                "Common",
                                "NewPrivateFileDataSource",
                                false
                            ) ?: return BackResult(false, "insert uri is null")
                        } catch (e: Exception) {
                            return BackResult(false, e.message ?: "query uri exception")
                        }
                    }

                    //异常特殊处理
                    else -> return BackResult(false, uriResult.failResult)
                }
                // Any exception from opening or writing the stream is caught here, and its
                // message, or "backup fail:", becomes the failure result.
                kotlin.runCatching {
                    mBackUpResolver.openOutputStream(createDownloadUri).use { oStream ->
                        BufferedWriter(OutputStreamWriter(BufferedOutputStream(oStream))).use { writer ->
                            writer.write(dataString)
                            writer.flush()
                        }
                    }
                    // On success the message is the source name, the same text name() returns.
                    BackResult(true, "NewPrivateFileDataSource")
                }.getOrElse { BackResult(false, "${it.message ?: "backup fail:"}") }
            }
        } else {
            BackResult(false, "android version lower R")
        }
    }

    /**
     * 清空历史数据
     */
    @WorkerThread
    override fun clean(): String {
        ThreadCheck.checkWorkerThread()
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Returns the status text from deleteAll: "clean success", "clean fail:", "delete uri
            // is null" or an exception message.
            deleteAll()
        } else {
            "restore android version lower R"
        }
    }

    @WorkerThread
    override fun restore(): RestoreResult {
        ThreadCheck.checkWorkerThread()
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // false never triggers the clearing, so restore only ever reads the first match.
            val uriResult = queryDatumUriByTitle(false)
            if (uriResult.uri != null) {
                kotlin.runCatching {
                    mBackUpResolver.openInputStream(uriResult.uri).use { iStream ->
                        BufferedReader(InputStreamReader(BufferedInputStream(iStream))).use { reader ->
                            //不考虑多行个数较多的情况
                            val builder = StringBuilder()
                            // Lines are appended without separators, so stored text "ab\ncd" is
                            // read back as "abcd".
                            var dataLine = reader.readLine()
                            while (dataLine != null) {
                                builder.append(dataLine)
                                dataLine = reader.readLine()
                            }
                            // An empty file gives a failure result without calling decrypt.
                            if (builder.isEmpty()) {
                                RestoreResult("input stream date is empty")
                            } else {
                                // This return leaves restore directly from inside use and
                                // runCatching; a null transformData passes decrypt's failResult on
                                // instead.
                                val decryptResult = mDataHandle.decrypt(builder.toString())
                                return decryptResult.transformData?.let { transformData ->
                                    RestoreResult("restore success", transformData)
                                } ?: RestoreResult(decryptResult.failResult)
                            }
                        }
                    }

                }.getOrElse {
                    // The text embeds the throwable's toString, which carries its class name as
                    // well as its message.
                    if (it.message != null) {
                        RestoreResult("exception msg is $it")
                    } else {
                        RestoreResult("exception msg is null")
                    }
                }
            } else {
                // Without a uri, the lookup's failure text is returned, whether it came from a
                // null or empty cursor or from an exception.
                RestoreResult(uriResult.failResult)
            }
        } else {
            RestoreResult("restore android version lower R")
        }
    }

    /**
     * Same text that backUp puts in a successful BackResult.
     */
    override fun name(): String {
        return "NewPrivateFileDataSource"
    }
}

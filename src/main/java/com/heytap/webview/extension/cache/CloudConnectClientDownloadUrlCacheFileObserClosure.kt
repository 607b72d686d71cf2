/*
 * Callback that receives a downloaded resource file, reads its whole content as text, and compares
 * that text, ignoring case, with the URL held by the given UrlConfig, logging when the two differ.
 */
package com.heytap.webview.extension.cache

import androidx.activity.t_2
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException

internal class CloudConnectClientDownloadUrlCacheFileObserClosure(private val urlConfig: UrlConfig) : (File) -> Unit {
    override fun invoke(file: File) {
        t_2.D("保存资源文件到本地")
        // A missing or empty file, a FileNotFoundException at open time or running out of memory
        // while reading all yield an empty string instead of an exception.
        val sourceUrl: String =
            if (file.exists() && file.length() > 0) {
                var inputStream: BufferedInputStream? = null

                try {
                    inputStream = BufferedInputStream(FileInputStream(file))
                    FileUtils.readStreamToString(inputStream)
                } catch (e: FileNotFoundException) {
                    ""
                } catch (e: OutOfMemoryError) {
                    ""
                } finally {
                    // The stream is closed in finally on every path, and an IOException from close
                    // is ignored so it cannot hide the value read.
                    try {
                        inputStream?.close()
                    } catch (e: IOException) {
                    }
                }
            } else {
                ""
            }

        if (!sourceUrl.equals(urlConfig.url, ignoreCase = true)) {
            t_2.D(
                ""
            )
        }
        throw UninitializedPropertyAccessException("lateinit property cacheFilePath has not been initialized")
    }
}

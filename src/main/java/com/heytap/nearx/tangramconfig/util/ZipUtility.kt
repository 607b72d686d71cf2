package com.heytap.nearx.tangramconfig.util

import com.heytap.nearx.tangramconfig.bean.toBuffer
import com.heytap.nearx.tangramconfig.bean.toSink
import com.heytap.nearx.tangramconfig.bean.toSource
import okio.GzipSink
import java.io.File

/**
 * Packs a config written from inline content into the gzip form that the file, database and
 * plugin steps read back (they open the temp file through a GzipSource).
 */
object ZipUtility {

    /** Writes [source] gzip-compressed to [destPath], replacing any file there. */
    @JvmStatic
    fun zipFile(source: File, destPath: String) {
        val dest = File(destPath)
        dest.parentFile?.mkdirs()
        source.toSource().use { input ->
            GzipSink(dest.toSink()).toBuffer().use { output ->
                output.writeAll(input)
                output.flush()
            }
        }
    }
}

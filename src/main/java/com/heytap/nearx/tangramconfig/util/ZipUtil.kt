package com.heytap.nearx.tangramconfig.util

import com.heytap.nearx.tangramconfig.stat.TaskStat
import java.io.File
import java.io.IOException
import java.util.zip.ZipInputStream

/**
 * Unpacks the zip archive [zipFile] into [outputDir]. Entries that would land outside
 * [outputDir] are refused. On failure the exception goes to [stat] and false is returned.
 */
fun unzip(zipFile: File, outputDir: File, stat: TaskStat? = null): Boolean {
    return try {
        if (!outputDir.exists() && !outputDir.mkdirs()) {
            throw IOException("cannot create $outputDir")
        }
        val root = outputDir.canonicalPath + File.separator
        ZipInputStream(zipFile.inputStream().buffered()).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val target = File(outputDir, entry.name)
                if (!target.canonicalPath.startsWith(root)) {
                    throw IOException("zip entry ${entry.name} is outside $outputDir")
                }
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    target.parentFile?.mkdirs()
                    target.outputStream().use { out -> zip.copyTo(out) }
                }
                zip.closeEntry()
                entry = zip.nextEntry
            }
        }
        true
    } catch (e: Exception) {
        stat?.onException(e)
        false
    }
}

/*
 * Reads and writes text files. readFile joins a regular file's lines with CRLF, or returns null
 * for any other path. writeFile creates missing folders and the file, then appends or overwrites,
 * returning false on IOException.
 */
package com.heytap.nearx.cloudconfig.device

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.charset.Charset

private fun getFolderName(filePath: String): String {
    if (filePath.isEmpty()) {
        return filePath
    } else {
        // With "/" as the separator, "a/b/c.txt" gives "a/b"; a bare "c.txt" gives "", so makeDirs
        // returns false.
        val filePos = filePath.lastIndexOf(File.separator)
        return if (filePos == -1) "" else filePath.substring(0, filePos)
    }
}

private fun makeDirs(filePath: String): Boolean {
    val folderName = getFolderName(filePath)
    if (folderName.isEmpty()) {
        return false
    } else {
        val folder = File(folderName)
        return folder.exists() || folder.mkdirs()
    }
}

@Throws(FileNotFoundException::class)
internal fun readFile(filePath: String, charsetName: String): StringBuilder? {
    val resultBuilder = StringBuilder("")
    val sourceFile = File(filePath)
    if (sourceFile.isFile) {
        sourceFile.readLines(Charset.forName(charsetName)).forEach {
            // Every line, the last included, gets "\r\n", so a file holding "x" yields "x\r\n".
            resultBuilder.append(it).append("\r\n")
        }
        return resultBuilder
    } else {
        return null
    }
}

internal fun writeFile(filePath: String, content: String, append: Boolean): Boolean {
    // Empty content returns false without touching the file.
    if (content.isEmpty()) {
        return false
    } else {
        try {
            makeDirs(filePath)
            val file = File(filePath)
            if (!file.exists()) {
                file.createNewFile()
            }
            if (append) file.appendText(content) else file.writeText(content)
        } catch (e: IOException) {
            return false
        }
        return true
    }
}

/*
 * Provides file helpers: reading text from streams, files and assets, saving streams and bitmaps
 * to files, copying, Base64-encoding and deleting files and directory trees. Directory removal is
 * a mutual recursion: deleteDirectory empties a folder through cleanDirectory, which calls
 * forceDelete on each entry, and forceDelete returns to deleteDirectory for subfolders. Encoded
 * assets are read in two steps: decodeInputStream XORs each byte into a temporary file, then
 * readStringFromFile reads that file back before it is removed. Errors are logged through
 * AccountLogUtil and then either rethrown or turned into null, false or empty results, depending
 * on the method.
 */
package com.platform.account.base.utils.os

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import androidx.annotation.WorkerThread
import com.platform.account.base.log.AccountLogUtil
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.channels.FileChannel
import java.nio.charset.StandardCharsets

object FileUtil {
    val TAG: String = FileUtil::class.java.simpleName
    /**
     * Each byte of an encoded asset is XORed with this value, and XOR applied twice restores a
     * byte, so the same constant both encodes and decodes.
     */
    private const val NUM_OF_ENC_DEC = 0x99
    private const val ONE_KB = 1024L
    private const val ONE_MB = ONE_KB * ONE_KB
    /**
     * 30 × 1,048,576 = 31,457,280 bytes, the most doCopyFile asks a single transferFrom call to
     * move.
     */
    private const val FILE_COPY_BUFFER_SIZE = ONE_MB * 30

    @Throws(IOException::class)
    private fun cleanDirectory(directory: File?) {
        // A missing path or a non-directory fails with IllegalArgumentException from require, and
        // a null argument fails at the !! check.
        require(directory!!.exists()) { "$directory does not exist" }
        require(directory.isDirectory) { "$directory is not a directory" }
        // listFiles returns null when the directory cannot be read, which is reported as an
        // IOException.
        val files = directory.listFiles() ?: throw IOException("Failed to list contents of $directory")
        var exception: IOException? = null
        // Deletion carries on after a failed entry so that as much as possible is removed; only
        // the last failure is rethrown.
        for (file in files) {
            try {
                forceDelete(file)
            } catch (ioe: IOException) {
                exception = ioe
            }
        }
        if (null != exception) {
            throw exception
        }
    }

    @Throws(IOException::class)
    private fun close(closeable: Closeable?, quietly: Boolean) {
        if (closeable != null) {
            closeable.close()
            // With quietly true, an IOException caught from this call is logged as a warning and
            // swallowed; otherwise it propagates.
            try {
                closeable.close()
            } catch (ioe: IOException) {
                if (!quietly) {
                    throw ioe
                }
                AccountLogUtil.w(TAG, "IOException thrown while closing Closeable.${ioe.message}")
            }
        }
    }

    /**
     * Passes quietly as true and logs, as an error, any IOException that still escapes close.
     */
    private fun closeQuietly(closeable: Closeable?) {
        try {
            close(closeable, true)
        } catch (ioe: IOException) {
            AccountLogUtil.e(TAG, "IOException should not have been thrown.${ioe.message}")
        }
    }

    /**
     * Convert InputStream to String
     */
    @JvmStatic
    @Throws(IOException::class)
    fun convertStreamToString(inputStream: InputStream): String {
        val reader = BufferedReader(InputStreamReader(inputStream))
        val sb = StringBuilder()
        var line: String?
        try {
            while (reader.readLine().also { line = it } != null) {
                // Each line is trimmed and appended with no separator, so line breaks and edge
                // whitespace are lost. A read error is logged and rethrown to the caller.
                sb.append(line!!.trim())
            }
        } catch (e: IOException) {
            AccountLogUtil.e(TAG, e)
            throw e
        } finally {
            // Closes with quietly false, so a close failure reaches the caller as an IOException.
            close(inputStream, false)
        }
        return sb.toString()
    }

    @Throws(Exception::class)
    private fun decodeInputStream(inputStream: InputStream, tmpTargetFile: File) {
        // FileOutputStream truncates an existing file, so earlier contents are replaced rather
        // than appended to.
        if (!tmpTargetFile.exists()) {
            tmpTargetFile.createNewFile()
        }
        try {
            FileOutputStream(tmpTargetFile).use { outputStream ->
                var data: Int
                // read returns a byte as 0 to 255, or -1 at end of stream, which ends the loop.
                while (inputStream.read().also { data = it.toInt() } > -1) {
                    outputStream.write(data xor NUM_OF_ENC_DEC)
                }
                outputStream.flush()
            }
        } catch (e: Exception) {
            AccountLogUtil.e(e.message)
        }
    }

    @JvmStatic
    @WorkerThread
   fun decodeUriAsFile(uri: Uri?, activity: Activity, filePath: String?): File? {
        // An empty or null path or a null uri returns null before anything is opened.
        if (uri == null || TextUtils.isEmpty(filePath)) {
            AccountLogUtil.e(TAG, "decodeUriAsFile fail, uri or filePath is null.")
            return null
        }
        val file = File(filePath)
        // Missing parent directories are created so that saveToFile can open the target.
        if (file.parentFile?.exists() == false) {
            file.parentFile.mkdirs()
        }
        var psInput: InputStream? = null
        try {
            psInput = activity.contentResolver.openInputStream(uri)
            // The file is returned only when the whole copy completed; any exception falls through
            // to the null return.
            saveToFile(file, psInput)
            return file
        } catch (e: FileNotFoundException) {
            AccountLogUtil.e(TAG, "catch FileNotFoundException = " + e.message)
        } catch (e: Exception) {
            AccountLogUtil.e(TAG, "catch Exception = " + e.message)
        } finally {
            if (psInput != null) {
                try {
                    psInput.close()
                } catch (e: IOException) {
                    AccountLogUtil.e(TAG, "decodeUriAsFile error, e = $e")
                }
            }
        }
        return null
    }

    @Throws(IOException::class)
   private fun deleteDirectory(directory: File?) {
        // A missing directory counts as already deleted.
        if (!directory!!.exists()) {
            return
        }
        // The contents are removed first because File.delete only removes an empty directory.
        cleanDirectory(directory)
        if (!directory.delete()) {
            val message = "Unable to delete directory $directory."
            throw IOException(message)
        }
    }

    /**
     * Delete File
     *
     * @param file file
     * @return is success
     */
    @JvmStatic
    fun deleteFile(file: File?): Boolean {
        // A null or missing file counts as already deleted and returns true.
        if (file == null || !file.exists()) {
            return true
        }
        if (file!!.isDirectory) {
            // Returns true only when the whole tree is gone; an IOException, or a
            // StackOverflowError from recursing through a very deep tree, yields false.
            try {
                deleteDirectory(file)
                return true
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: StackOverflowError) {
                e.printStackTrace()
                return false
            }
            return false
        }
        return file.delete()
    }

    @JvmStatic
    @Throws(IOException::class)
    fun doCopyFile(srcFile: File, destFile: File, preserveFileDate: Boolean) {
        // A directory at the destination is rejected before any stream is opened.
        if (destFile.exists() && destFile.isDirectory) {
            throw IOException("Destination '$destFile' exists but is a directory")
        }
        var fis: FileInputStream? = null
        var fos: FileOutputStream? = null
        var input: FileChannel? = null
        var output: FileChannel? = null
        try {
            fis = FileInputStream(srcFile)
            fos = FileOutputStream(destFile)
            input = fis.channel
            output = fos.channel
            val size = input.size()
            var pos: Long = 0
            var count: Long
            // Each pass asks for at most 30 MB and advances pos by the bytes actually moved; a 70
            // MB file takes passes of 30, 30 and 10 MB.
            while (pos < size) {
                count = if (size - pos > FILE_COPY_BUFFER_SIZE) FILE_COPY_BUFFER_SIZE else size - pos
                pos += output.transferFrom(input, pos, count)
            }
        } finally {
            // Streams are closed quietly in the reverse of their opening order, so one failed
            // close does not stop the others.
            closeQuietly(output)
            closeQuietly(fos)
            closeQuietly(input)
            closeQuietly(fis)
        }
        // The lengths are compared after closing, so a short copy is reported as an IOException.
        if (srcFile.length() != destFile.length()) {
            throw IOException("Failed to copy full contents from '" + srcFile + "' to '" + destFile + "'")
        }
        if (preserveFileDate) {
            destFile.setLastModified(srcFile.lastModified())
        }
    }

    @JvmStatic
    fun fileExists(filePath: String?): Boolean {
        // Returns true only for a regular file; a directory at the path gives false.
        return filePath != null && File(filePath).isFile
    }

    @JvmStatic
    fun fileToBase64(file: File): String? {
        if (!file.exists()) {
            return null
        }
        try {
            FileInputStream(file).use { fileInputStream ->
                val bytes = ByteArray(file.length().toInt())
                fileInputStream.read(bytes)
                // Base64.DEFAULT inserts line breaks into long output.
                return Base64.encodeToString(bytes, Base64.DEFAULT)
            }
        } catch (e: Exception) {
            AccountLogUtil.e(TAG, "fileToBase64 error, e = $e")
        }
        return null
    }

    @Throws(IOException::class)
    private fun forceDelete(file: File) {
        if (file.isDirectory) {
            deleteDirectory(file)
        } else {
            // Existence is checked before deleting so that a failure can be reported as either a
            // missing file or an undeletable one.
            val filePresent = file.exists()
            if (!file.delete()) {
                if (!filePresent) {
                    throw FileNotFoundException("File does not exist: $file")
                }
                val message = "Unable to delete file: $file"
                throw IOException(message)
            }
        }
    }

    /**
     * make sure the file does not exist
     */
    @JvmStatic
    fun makeSureFileDelete(file: File?): Boolean {
        if (file == null) {
            return false
        }
        if (file.isFile) {
            file.delete()
        }
        // Returns true whenever no regular file remains, including when a directory sits at the
        // path.
        return !file.isFile
    }

    @JvmStatic
    fun makeSureFileExist(filePath: String?): Boolean {
        return filePath != null && makeSureFileExist(File(filePath))
    }

    @JvmStatic
    fun makeSureFileExist(file: File?): Boolean {
        if (file == null) {
            return false
        }
        // Parent directories are made before createNewFile; a creation failure is logged and
        // reflected in the isFile result.
        if (!file.isFile) {
            val parent = file.parentFile
            if (parent != null && !parent.isDirectory) {
                parent.mkdirs()
            }
            try {
                file.createNewFile()
            } catch (e: IOException) {
                AccountLogUtil.e(TAG, e)
            }
        }
        return file.isFile
    }

    /**
     * Read string from a file
     *
     * @param file file，String file type
     * @return the read content
     */
    @JvmStatic
    @Throws(IOException::class)
    fun readStringFromFile(file: File?): String {
        // The file is read as UTF-8 and its lines are joined with no separator, so line breaks are
        // lost.
        val sb = StringBuilder()
        var lineTxt: String?
        val inputStream = FileInputStream(file)
        try {
            // Closing the reader through use also closes the underlying FileInputStream.
            BufferedReader(InputStreamReader(inputStream, "UTF-8")).use { bufferedReader ->
                while (bufferedReader.readLine().also { lineTxt = it } != null) {
                    sb.append(lineTxt)
                }
            }
        } catch (e: Exception) {
            AccountLogUtil.e(e.message)
            throw e
        }
        return sb.toString()
    }

    /**
     * Read string from a assets file
     *
     * @param context      context
     * @param fileFullName assets file name，such as: test.txt
     * @return the content from assets
     */
    @JvmStatic
    @Throws(IOException::class)
    fun readStringFromAssert(context: Context, fileFullName: String?): String {
        var str: String?
        val stringBuilder = StringBuilder()
        val assetManager = context.resources.assets
        val bf = BufferedReader(
            InputStreamReader(
                assetManager.open(fileFullName!!),
                StandardCharsets.UTF_8
            )
        )
        // Lines are concatenated without separators, as in readStringFromFile.
        while (bf.readLine().also { str = it } != null) {
            stringBuilder.append(str)
        }
        bf.close()
        return stringBuilder.toString()
    }

    @JvmStatic
    @Throws(Exception::class)
    fun readStringFromAssetDecFile(context: Context, fileName: String?, tmpTargetFile: File): String {
        // Any failure is logged and content is returned as it stands, empty if reading never
        // finished.
        var content = ""
        try {
            val inputStream = context.resources.assets.open(fileName!!)
            inputStream.use { inputStream1 ->
                decodeInputStream(inputStream1, tmpTargetFile)
                content = readStringFromFile(tmpTargetFile)
                // The temporary file is deleted after reading so the decoded text is not left on
                // disk.
                if (tmpTargetFile.exists()) {
                    tmpTargetFile.delete()
                }
            }
        } catch (e: Exception) {
            AccountLogUtil.e(e.message)
        }
        return content
    }

    @JvmStatic
    @Throws(IOException::class)
    fun readStringFromFile(filePath: String): String {
        return readStringFromFile(File(filePath))
    }

    @JvmStatic
    @Throws(IOException::class)
    fun saveBitmapToFile(
        bitmap: Bitmap?,
        targetFilePath: String?,
        bitmapQuality: Int
    ): Boolean {
        // A null bitmap or path writes nothing and returns false.
        if (null != bitmap && null != targetFilePath) {
            val targetFile = File(targetFilePath)
            // An existing target is removed before the new image is written.
            if (targetFile.exists()) {
                targetFile.delete()
            }
            val parentFile = targetFile.parentFile
            if (null != parentFile && !parentFile.exists()) {
                // mkdir creates only the immediate parent, not missing directories above it.
                parentFile.mkdir()
            }
            var bitmapCompressSuccess = false
            var bufferedOutputStream: BufferedOutputStream?
            try {
                bufferedOutputStream = BufferedOutputStream(FileOutputStream(targetFile))
                bufferedOutputStream.use {
                    // The image is always written as PNG, and Bitmap.compress ignores the quality
                    // setting for this lossless format.
                    bitmapCompressSuccess =
                        bitmap.compress(Bitmap.CompressFormat.PNG, bitmapQuality, it)
                    it.flush()
                }
            } catch (e: Exception) {
                // Any exception is logged and the method returns false, since
                // bitmapCompressSuccess is still false.
                AccountLogUtil.e(TAG, e)
            }
            return bitmapCompressSuccess
        }
        return false
    }

    /**
     * Save file from the InputStream
     *
     * @param file  file
     * @param input inputStream，Can't be empty
     */
    @JvmStatic
    @Throws(IOException::class)
    fun saveToFile(file: File?, input: InputStream?) {
        // Read and write errors are logged and then rethrown to the caller.
        val buf = ByteArray(4096)
        var len: Int
        try {
            // Both streams are closed by use when copying ends, which also closes the caller's
            // input stream.
            BufferedInputStream(input).use { bufferedInputStream ->
                FileOutputStream(file).use { fileOutputStream ->
                    while (bufferedInputStream.read(buf).also { len = it } != -1) {
                        // Only len bytes are written because the last read may fill only part of
                        // the 4096-byte buffer.
                        fileOutputStream.write(buf, 0, len)
                    }
                }
            }
        } catch (e: Exception) {
            AccountLogUtil.e(TAG, e)
            throw e
        }
    }
}

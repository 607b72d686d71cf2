/*
 * Utility object for Android file and stream work: reading text from streams, assets and files,
 * copying between files, content URIs and streams, saving and JPEG-compressing bitmaps, creating
 * files, and deleting files or directory trees. decodeUriAsFile opens a content stream and passes
 * it to copyStreamToFile, which closes it. deleteRecursively and deleteFileOrDirectory call each
 * other to walk a directory tree, and deleteSilently wraps them so failures are only printed. The
 * text readers join lines with no separator. The only shared state is TAG, the log tag.
 */
package com.jalrovik.account.id

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import com.jalrovik.text.StringUtils2
import com.jalrovik.log.Logger2
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

/**
 * 文件操作辅助类
 */
object FileUtils {

    /**
     * Simple class name, used as the tag for this object's log calls.
     */
    @JvmField
    val TAG = FileUtils::class.java.simpleName

    /**
     * A null argument is ignored; an IOException from close is not caught and reaches the caller,
     * as in readTextStream's finally block.
     */
    @Throws(IOException::class)
    fun closeQuietly(closeable: Closeable?) {
        if (closeable != null) {
            closeable.close()
        }
    }

    @JvmStatic
    fun compressBitmap(bitmap: Bitmap): ByteArray {
        // Sizes below are in kilobytes by integer division by 1024, measured on a first encoding
        // at quality 100.
        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        Logger2.infoWithTag("compress", "压缩前图片大小$bitmap--" + baos.size() / 1024)
        // 循环判断如果压缩后图片是否大于3000kb,大于继续压缩
        if (baos.toByteArray().size / 1024 < 3000) { // 判断如果图片大于3000kb,更改压缩质量
            // Below 3000 KB the quality-100 bytes are returned; for example, 2,900,000 bytes gives
            // 2832 KB. A result of exactly 3000 KB also fails the loop test below, so those bytes
            // are returned as well.
            return baos.toByteArray()
        }
        // Each pass re-encodes the original bitmap, not the last output, at 80, 70, down to 10. If
        // the quality-10 result is still over 3000 KB, the loop ends at quality 0 and those bytes
        // are returned.
        var quality = 80
        while (quality > 0 && baos.toByteArray().size / 1024 > 3000) {
            // 重置baos即清空baos
            baos.reset()
            // 这里压缩quality%，把压缩后的数据存放到baos中
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)
            // 每次都减少10
            quality -= 10
        }
        Logger2.infoWithTag("compress", "压缩后图片大小$bitmap--" + baos.size() / 1024)
        return baos.toByteArray()
    }

    /**
     * 从流中读取文本
     */
    @JvmStatic
    @Throws(IOException::class)
    fun readTextStream(assetsInputStream: InputStream): String {
        // No charset is given, so the platform default charset decodes the bytes.
        val bufferedReader = BufferedReader(InputStreamReader(assetsInputStream))
        val stringBuilder = StringBuilder()
        try {
            while (true) {
                val line: String = bufferedReader.readLine() ?: break
                // Lines are trimmed and joined with no separator, so " a \n b " becomes "ab".
                stringBuilder.append(line.trim())
            }
        } catch (e: IOException) {
            // Read errors are logged and rethrown to the caller.
            Logger2.errorWithException(TAG, e)
            throw e
        } finally {
            // Runs on success and failure, so the caller's stream is always closed here.
            closeQuietly(assetsInputStream)
        }
        return stringBuilder.toString()
    }

    /**
     * 文件转URI
     */
    @JvmStatic
    fun copyUriToFile(context: Context, targetUri: Uri?, file: File): Boolean {
        // Returns false, without throwing, when the source file is missing or any exception
        // occurs, including a null targetUri rejected by the non-null assertion.
        if (!file.exists()) {
            StringUtils2.logWithTag("File does not exist: ", file.absolutePath, TAG)
            return false
        }
        try {
            FileInputStream(file).use { fileInputStream ->
                context.contentResolver.openOutputStream(targetUri!!).use { outputStream ->
                    val buffer = ByteArray(8192)
                    var bytesRead: Int
                    // Copies in 8 KB chunks until read reports end of stream.
                    while ((fileInputStream.read(buffer).also { bytesRead = it }) > 0) {
                        outputStream?.write(buffer, 0, bytesRead)
                    }
                }
            }
            return true
        } catch (e: Exception) {
            StringUtils2.logWithTag("Error copying file: ", e.message, TAG)
            return false
        }
    }

    /**
     * 流转文件
     */
    @JvmStatic
    fun decodeUriAsFile(context: Context, uri: Uri?, filePath: String?): File? {
        // A null uri, or a null or empty path, returns null before any storage is touched.
        if (uri == null || TextUtils.isEmpty(filePath)) {
            Logger2.errorTagged(TAG, "decodeUriAsFile fail, uri or filePath is null.")
            return null
        }
        val photoFile: File = File(filePath)
        // The parent directory chain is created so that copyStreamToFile can open the output file.
        if (photoFile.parentFile?.exists() == false) {
            photoFile.parentFile.mkdirs()
        }
        var inputStream: InputStream? = null
        try {
            // 步骤1:根据Uri获取输入流
            inputStream = context.contentResolver.openInputStream(uri)

            // 步骤2:将字节流写入文件
            copyStreamToFile(photoFile, inputStream)
            // The file is returned only after the whole copy finishes; any failure is logged and
            // falls through to the null return.
            return photoFile
        } catch (e: FileNotFoundException) {
            Logger2.errorTagged(TAG, "catch FileNotFoundException = " + e.message)
        } catch (e: Exception) {
            Logger2.errorTagged(TAG, "catch Exception = " + e.message)
        } finally {
            // 步骤3:关闭资源
            inputStream?.let {
                // Covers the case where opening succeeded but the stream was not closed by
                // copyStreamToFile; errors from close are logged, not thrown.
                try {
                    it.close()
                } catch (e: IOException) {
                    Logger2.errorTagged(TAG, "decodeUriAsFile error, e = $e")
                }
            }
        }
        return null
    }

    /**
     * 删除文件
     */
    @Throws(IOException::class)
    fun deleteRecursively(rootFile: File) {
        // A missing root returns silently; an existing non-directory is rejected with
        // IllegalArgumentException.
        if (!rootFile.exists()) {
            return
        }
        if (!rootFile.exists()) {
            throw IllegalArgumentException("$rootFile does not exist")
        }
        if (!rootFile.isDirectory) {
            throw IllegalArgumentException("$rootFile is not a directory")
        }
        // listFiles returns null when the directory cannot be read, and that is turned into an
        // IOException.
        val files: Array<File> = rootFile.listFiles()
            ?: throw IOException("Failed to list contents of $rootFile")
        // Every child is tried even after a failure. Only the last IOException is kept and thrown
        // after the loop, and in that case the root itself is not deleted.
        var savedException: IOException? = null
        for (file in files) {
            try {
                deleteFileOrDirectory(file)
            } catch (e: IOException) {
                savedException = e
            }
        }
        if (savedException != null) {
            throw savedException
        }
        // The directory is deleted last because delete fails on a directory that still has
        // entries.
        if (!rootFile.delete()) {
            throw IOException("Unable to delete directory $rootFile.")
        }
    }

    /**
     * 安全删除
     */
    @JvmStatic
    fun deleteSilently(file: File) {
        // Nothing is thrown from here: directory errors are printed and a plain file's delete
        // result is ignored.
        if (!file.exists()) {
            return
        }
        if (file.isDirectory) {
            try {
                deleteRecursively(file)
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: StackOverflowError) {
                // Catches overflow from very deep trees, since each directory level adds recursive
                // calls.
                e.printStackTrace()
            }
            return
        }
        file.delete()
    }

    /**
     * 文件是否存在
     */
    @JvmStatic
    fun isExistingFile(pathName: String?): Boolean {
        // True only for an existing regular file; a directory or a null path gives false.
        return pathName?.let { File(it).isFile } ?: false
    }

    /**
     * 删除文件
     */
    @Throws(IOException::class)
    fun deleteFileOrDirectory(file: File) {
        if (file.isDirectory) {
            deleteRecursively(file)
        } else {
            // Existence is checked before delete so that a failure can be reported as
            // FileNotFoundException for a missing file, or as IOException for one that could not
            // be removed.
            val fileExisted = file.exists()
            if (!file.delete()) {
                if (!fileExisted) throw FileNotFoundException("File does not exist: $file")
                throw IOException("Unable to delete file: $file")
            }
        }
    }

    /**
     * 创建文件
     */
    @JvmStatic
    fun createFileIfMissing(file: File?): Boolean {
        // Returns the final isFile state, so an existing file gives true and a creation error is
        // logged, then reported as false.
        if (file == null) return false
        if (!file.isFile) {
            val parent: File? = file.parentFile
            if (parent != null && !parent.isDirectory) {
                parent.mkdirs()
            }
            try {
                file.createNewFile()
            } catch (e: IOException) {
                Logger2.errorWithException(TAG, e)
            }
        }
        return file.isFile
    }

    /**
     * 创建文件
     */
    @JvmStatic
    fun createFileIfMissingPath(filePath: String?): Boolean {
        // A null path gives false; otherwise the work is delegated to createFileIfMissing.
        return filePath?.let { createFileIfMissing(File(it)) } ?: false
    }

    /**
     * 获取asset目录文件
     */
    @JvmStatic
    @Throws(IOException::class)
    fun readAssetConfig(context: Context): String {
        // Reads a fixed asset name as UTF-8 and joins lines untrimmed, with no separator.
        val stringBuilder = StringBuilder()
        val assetManager = context.resources.assets
        val bf = BufferedReader(
            InputStreamReader(
                assetManager.open("app_req_feq_config.json"),
                StandardCharsets.UTF_8
            )
        )
        while (true) {
            val line: String = bf.readLine() ?: break
            stringBuilder.append(line)
        }
        bf.close()
        return stringBuilder.toString()
    }

    /**
     * 读取文件
     */
    @JvmStatic
    @Throws(IOException::class)
    fun readFileText(file: File): String {
        val fileStrBuilder = StringBuilder()
        // Opened outside the try, so a missing file throws FileNotFoundException; later read
        // errors are logged and rethrown.
        val inputStream: InputStream = FileInputStream(file)
        // use closes the reader and the file stream; errors are logged with their message and then
        // rethrown.
        try {
            BufferedReader(
                InputStreamReader(inputStream, "UTF-8")
            ).use { buffReader ->
                var strTmp: String? = buffReader.readLine()
                while (strTmp != null) {
                    fileStrBuilder.append(strTmp)
                    strTmp = buffReader.readLine()
                }
            }
        } catch (e: Exception) {
            Logger2.errorMessage(e.message)
            throw e
        }
        return fileStrBuilder.toString()
    }

    /**
     * 保存Bitmap
     */
    @JvmStatic
    @Throws(IOException::class)
    fun saveBitmapAsPng(outputPath: String?, bitmap: Bitmap) {
        // A null path does nothing.
        outputPath?.let {
            val file: File = File(it)
            val exist = file.exists()
            // Any existing file at the path is deleted before writing.
            if (exist) file.delete()

            val outputDir: File? = file.parentFile
            if (outputDir != null && !outputDir.exists()) {
                // mkdir creates only the immediate parent directory, not missing ancestors.
                outputDir.mkdir()
            }

            try {
                // PNG output ignores the quality value; write errors are logged and not passed to
                // the caller.
                BufferedOutputStream(FileOutputStream(file)).use { out ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                    out.flush()
                }
            } catch (e: Exception) {
                Logger2.errorWithException(TAG, e)
            }
        }
    }

    /**
     * 流写入文件
     */
    @JvmStatic
    @Throws(IOException::class)
    fun copyStreamToFile(outFile: File, inputStream: InputStream?) {
        // Copies until read returns -1; errors are logged and rethrown, leaving any partly written
        // file in place.
        try {
            // Closing the buffered wrapper through use also closes the caller's stream, so callers
            // must not reuse it.
            BufferedInputStream(inputStream).use { inputStream1 ->
                FileOutputStream(outFile).use { outputStream ->
                    var bytesRead: Int
                    val buffer = ByteArray(4096)
                    while (inputStream1.read(buffer).also { bytesRead = it } != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                    }
                }
            }
        } catch (e: Exception) {
            Logger2.errorWithException(TAG, e)
            throw e
        }
    }
}

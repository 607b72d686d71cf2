/*
 * Resolves local files named by a Uri, to delete them, test whether they exist, read their size or
 * modification time, and compute an MD5 digest. A file Uri is handled directly through File, and
 * other Uris go through the Context's ContentResolver. Each method is static and keeps no state
 * between calls. Most methods catch failures, log them and return a fallback (false, 0 or a
 * READ_FAIL result). getMd5 instead logs and rethrows, and it stops with InterruptedException if
 * its thread is interrupted between reads.
 */
package com.heytap.cloudkit.libsync.io.file;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.jalrovik.account.CommonHelper;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.jalrovik.util.Md5Util;
import com.heytap.cloudkit.libsync.io.CloudIOLogger;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CloudFileIOUtil {

    private static final String TAG = "CloudFileIOUtil";
    /**
     * Default upload buffer size of 32 × 1024 = 32768 bytes, used when the configured size is not
     * positive.
     */
    public static final int TRANSFER_SIZE = 32 * 1024;

    private CloudFileIOUtil() {
    }

    /**
     * 安静的关闭流。
     *
     * @param closeable 实现closeable的类
     */
    private static void closeQuietly(AutoCloseable closeable) {
        // A null argument is skipped, so resolveUri can pass a cursor that was never assigned. A
        // close failure is only logged and never replaces the caller's return value.
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception ioe) {
            CloudKitLogUtil.error(TAG, "closeQuietly close ");
        }
    }

    public static boolean deleteFile(Context context, CloudIOFile ioFile) {
        boolean response = false;
        // An empty cache Uri returns false without touching anything; otherwise the file Uri, a
        // separate field, decides what gets deleted.
        if (TextUtils.isEmpty(ioFile.getCacheUri())) {
            return response;
        }
        try {
            Uri fileUri = Uri.parse(ioFile.getFileUri());
            // A file Uri is deleted on disk and a content Uri through the ContentResolver; any
            // other scheme leaves response false.
            if (ContentResolver.SCHEME_FILE.equals(fileUri.getScheme())) {
                File file = new File(fileUri.getPath());
                if (file.exists()) {
                    response = file.delete();
                }
            } else if (ContentResolver.SCHEME_CONTENT.equals(fileUri.getScheme())) {
                int result = context.getContentResolver().delete(fileUri, null, null);
                // delete reports how many rows it removed, so any count above zero is taken as
                // success.
                if (result > 0) {
                    response = true;
                }
            }
        } catch (Exception e) {
            CloudIOLogger.e(TAG, "deleteFile exception " + e.getMessage());
        }
        return response;
    }

    public static long getLastModifiedFromUri(Context context, Uri fileUri) {
        // Stays 0 when nothing can be read: an empty path, a query with no rows, or a query that
        // throws.
        long lastModified = 0;
        if (ContentResolver.SCHEME_FILE.equals(fileUri.getScheme())) {
            String realPath = fileUri.getPath();
            if (!TextUtils.isEmpty(realPath)) {
                File file = new File(realPath);
                lastModified = file.lastModified();
            }
        } else {
            // For non-file Uris the value is the DATE_MODIFIED column of the first row.
            // getColumnIndexOrThrow raises if that column is absent, and the catch then leaves the
            // result at 0.
            String[] projection = {MediaStore.MediaColumns.DATE_MODIFIED};
            try (Cursor cursor =
                         context.getContentResolver().query(fileUri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    lastModified = cursor.getLong(
                            cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED));
                }
            } catch (Exception e) {
                CloudIOLogger.e(TAG,
                    "getRealPathFromUri fileUri exception " + e + "," + e.getMessage());
            }
        }
        return lastModified;
    }

    /**
     * 计算uri的md5值 。
     * <p>
     *
     * @param uri1 uri
     * @return md5值
     * @throws InterruptedException     任务取消异常
     * @throws IOException              读取文件流异常
     * @throws NoSuchAlgorithmException 读取文件md5不存在异常
     */
    public static String getMd5(Context context, Uri uri1)
        throws InterruptedException, IOException, NoSuchAlgorithmException {

        // A file Uri is read as a plain stream, and any other scheme through an
        // AssetFileDescriptor. In both branches try-with-resources closes the stream, and errors
        // are logged and then rethrown to the caller.
        if (ContentResolver.SCHEME_FILE.equals(uri1.getScheme())) {
            File file = new File(uri1.getPath());
            try (InputStream in = new FileInputStream(file)) {
                return getMd5(in);
            } catch (IOException | NoSuchAlgorithmException e) {
                CloudIOLogger.e(TAG,
                        "getMd5 SCHEME_FILE exception " + e.getMessage() + " uri1:" + uri1);
                throw e;
            }
        }
        try (AssetFileDescriptor fd = context.getContentResolver().openAssetFileDescriptor(
            uri1, "r");
            InputStream in = fd.createInputStream()) {
            return getMd5(in);
        } catch (IOException | NoSuchAlgorithmException e) {
            CloudIOLogger.e(TAG,
                    "getMd5 exception " + e.getMessage() + " uri1:" + uri1);
            throw e;
        }
    }

    private static String getMd5(InputStream in)
            throws InterruptedException, IOException, NoSuchAlgorithmException {

        MessageDigest md5 = MessageDigest.getInstance("MD5");
        // The stream is read in 8 KiB chunks, so a 20000-byte file takes reads of 8192, 8192 and
        // 3616 bytes before read returns -1 and the loop ends.
        byte[] buffer = new byte[8 * 1024];
        int numRead = in.read(buffer, 0, buffer.length);

        while (numRead > 0) {
            // Checking once per chunk lets a long hash be cancelled between reads.
            // Thread.interrupted also clears the interrupt flag, so the cancel shows only as this
            // exception.
            if (Thread.interrupted()) {
                throw new InterruptedException("interrupted cancel md5");
            }
            md5.update(buffer, 0, numRead);
            numRead = in.read(buffer, 0, buffer.length);
        }

        return Md5Util.toHexString(md5.digest());
    }

    public static boolean isExist(Context context, Uri fileUri) {
        // For a file Uri, existence means File.exists. For other Uris, opening a read descriptor
        // without an exception counts as existing, and the descriptor is closed right away.
        if (ContentResolver.SCHEME_FILE.equals(fileUri.getScheme())) {
            File file = new File(fileUri.getPath());
            return file.exists();
        } else {
            AssetFileDescriptor fd;
            try {
                fd = context.getContentResolver().openAssetFileDescriptor(fileUri, "r");
            } catch (Exception e) {
                CloudIOLogger.e(TAG,
                        "isExist exception uri:" + fileUri + " not e:" + e.getMessage());
                return false;
            }
            if (fd != null) {
                try {
                    // A close failure is only logged; the Uri still counts as existing.
                    fd.close();
                } catch (IOException e) {
                    CloudIOLogger.e(TAG,
                            "isExist close exception uri:" + fileUri + " not e:" + e.getMessage());
                }
            }
        }
        return true;
    }

    public static boolean isExist(Context context, CloudIOFile ioFile) {
        Uri fileUri = Uri.parse(ioFile.getFileUri());
        return isExist(context, fileUri);
    }

    public static boolean resolveUri(Context context, Uri uri, String authority) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            // Queries the Uri with a one-column projection named by the authority argument and
            // reports whether any row comes back. Any exception gives false, and the finally block
            // closes the cursor either way.
            cursor = resolver.query(uri, new String[]{authority}, null, null, null);
            return cursor.getCount() > 0;
        } catch (Exception e) {
            CloudIOLogger.w(TAG, "resolveUri uri:" + uri + " " + e.getMessage());
            return false;
        } finally {
            closeQuietly(cursor);
        }
    }

    public static ReadFileSizeResult readFileSize(Context context, String fileUri) {
        try {
            // Uri.parse and the Uri overload are both inside this try, so an exception from either
            // becomes a READ_FAIL result carrying its message.
            return readFileSize(context, Uri.parse(fileUri));
        } catch (Exception exception) {
            CloudIOLogger.e(TAG,
                    "readFileSize fileUri:" + fileUri + " exception " + exception.getMessage());
            return new ReadFileSizeResult(ReadFileSizeResult.READ_FAIL, exception.getMessage());
        }
    }

    public static ReadFileSizeResult readFileSize(Context context, Uri fileUri) {
        try {
            try {
                // A missing file gives NO_LOCAL_FILE with an empty message; otherwise the size is
                // File.length. This inner catch covers only the file branch, so a failure there
                // returns READ_FAIL before the content path is reached.
                if (ContentResolver.SCHEME_FILE.equals(fileUri.getScheme())) {
                    File file = new File(fileUri.getPath());
                    if (!file.exists()) {
                        CloudIOLogger.e(TAG,
                                "readFileSize filePath not exists, " + file.getAbsolutePath());
                        return new ReadFileSizeResult(ReadFileSizeResult.NO_LOCAL_FILE, "");
                    }
                    return new ReadFileSizeResult(ReadFileSizeResult.READ_SUCCESS, file.length());
                }
            } catch (Exception exception) {
                CloudIOLogger.e(TAG,
                        "readFileSize SCHEME_FILE exception " + exception + ","
                                + exception.getMessage());
                return new ReadFileSizeResult(ReadFileSizeResult.READ_FAIL,
                        exception.getMessage());
            }
            // Content Uris are sized through an AssetFileDescriptor, and both it and the stream
            // over it are closed on exit. Failures here fall to the outer catch and become
            // READ_FAIL.
            try (AssetFileDescriptor fd = context.getContentResolver().openAssetFileDescriptor(
                    fileUri, "r");
                 FileInputStream in = new FileInputStream(fd.getFileDescriptor())) {
                FileChannel fileChannel = in.getChannel();
                // A descriptor for part of a file declares its length; only that part is read.
                return new ReadFileSizeResult(ReadFileSizeResult.READ_SUCCESS, fd.getDeclaredLength()
                        != AssetFileDescriptor.UNKNOWN_LENGTH ? fd.getDeclaredLength() : fileChannel.size());
            }
        } catch (Exception exception) {
            CloudIOLogger.e(TAG,
                    "readFileSize fileUri exception " + exception + "," + exception.getMessage());
            return new ReadFileSizeResult(ReadFileSizeResult.READ_FAIL, exception.getMessage());
        }
    }


    /***
     * 获取可配置的上传文件的缓存大小。
     * @return 文件上传缓存大小。
     */
    public static int getUploadTransferSize() {
		int uploadBufferSize = CommonHelper.cloudConfig.getUploadBufferSize();
		// A configured value of 0 or below falls back to TRANSFER_SIZE. For example, 65536 is
		// returned as is, while 0 gives 32768.
		return uploadBufferSize > 0 ? uploadBufferSize : TRANSFER_SIZE;
	}
}

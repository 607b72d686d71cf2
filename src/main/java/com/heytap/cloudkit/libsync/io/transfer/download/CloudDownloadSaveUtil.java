/*
 * Writes a downloaded byte stream to a local file while computing its MD5 and reporting progress.
 * writeSlice writes one range at a given offset into a file that already exists, using
 * RandomAccessFile. save writes a whole file from its start through a buffered stream. Both read
 * in 8 KB chunks, pass each chunk's size to the listener, compare the digest with an expected hex
 * value when asked, and close the input stream on every path. closeRsp releases the parts of a
 * Retrofit response.
 */
package com.heytap.cloudkit.libsync.io.transfer.download;

import com.jalrovik.account.CommonHelper;
import com.jalrovik.util.Md5Util;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudServerConfig;
import com.heytap.cloudkit.libsync.ext.ReadNetIOException;
import com.heytap.cloudkit.libsync.io.CloudIOLogger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.ResponseBody;
import retrofit2.Response;

public class CloudDownloadSaveUtil {

    private static final String TAG = "CloudDownloadSaveUtil";
    private static final int BUFFER_SIZE = 8 * 1024;

    /**
     * Receives each chunk's byte count rather than a running total, so the listener must add the
     * values up itself.
     */
    public static interface CloudDownloadSaveProgress {
        void onProgress(long incrementalOffset, long contentLength);
    }


    /**
     * isMd5NotMatchError tells a checksum mismatch apart from other failures; only the MD5 checks
     * set it.
     */
    public static class CloudDownloadSaveResult {
        protected final boolean isSuccess;
        protected final String errorMsg;
        protected boolean isMd5NotMatchError = false;

        public CloudDownloadSaveResult(boolean isSuccess, String errorMsg) {
            this.isSuccess = isSuccess;
            this.errorMsg = errorMsg;
        }
    }

    /**
     * The file must exist beforehand. Read failures on the input are rethrown as
     * ReadNetIOException, while write failures on the file propagate unchanged.
     */
    public static CloudDownloadSaveResult writeSlice(File file, long offset, boolean checkFileMd5, String sliceFileMd5, InputStream inputStream, long contentLength, CloudDownloadSaveProgress progressListener) throws Exception {
        if (!file.exists()) {
            return new CloudDownloadSaveResult(false, "writeSlice file not exist");
        }
        try {

            // "rwd" makes each write reach the storage device before it returns. The server config
            // can switch to "rw", which leaves flushing to the system.
            String mode = "rwd";
            CloudServerConfig serverConfig = CommonHelper.serverConfig;
            if (serverConfig != null && !serverConfig.isDiskWriteSync) {
                mode = "rw";
            }

            try (RandomAccessFile randomAccessFile = new RandomAccessFile(file, mode)) {
                // Seeking lets each slice of one file be written separately; bytes outside the
                // written range are left as they are.
                randomAccessFile.seek(offset);

                int read = 0;
                byte[] bufferBytes = new byte[BUFFER_SIZE];
                MessageDigest messageDigest = MessageDigest.getInstance("md5");
                while (read != -1) {
                    try {
                        read = inputStream.read(bufferBytes, 0, BUFFER_SIZE);
                    } catch (IOException e) {
                        throw new ReadNetIOException(e.getMessage(), e);
                    }
                    if (read != -1) {
                        randomAccessFile.write(bufferBytes, 0, read);
                        messageDigest.update(bufferBytes, 0, read);
                        progressListener.onProgress(read, contentLength);
                    }
                }
                byte[] digest = messageDigest.digest();
                String getMd5 = Md5Util.toHexString(digest);
                CloudIOLogger.d(TAG, "writeSlice getMd5:" + getMd5 + " sliceFileMd5:" + sliceFileMd5 + " totalLength:" + contentLength
                        + ", needCheckSliceMd5:" + checkFileMd5 + " writeMode:" + mode);

                // The digest covers only this slice's bytes, not the whole file. The comparison is
                // exact and case-sensitive, and sliceFileMd5 must be non-null whenever
                // checkFileMd5 is true.
                if (checkFileMd5 && !sliceFileMd5.equals(getMd5)) {
                    String errorMsg = "writeSlice getMd5:" + getMd5 + " not match sliceMd5:" + sliceFileMd5;
                    CloudIOLogger.e(TAG, errorMsg);
                    CloudDownloadSaveResult saveResult = new CloudDownloadSaveResult(false, errorMsg);
                    saveResult.isMd5NotMatchError = true;
                    return saveResult;
                }

                CloudIOLogger.d(TAG, "writeSlice randomAccessFile end offset:$offset,  chunkSize:${chunkBuffer.size}, $file");
                return new CloudDownloadSaveResult(true, "");
            }

        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException closeException) {
                CloudIOLogger.e(TAG, "writeSlice close is exception message:" + closeException.getMessage());
            }
        }

    }

    /**
     * Opening FileOutputStream creates or truncates the file, so writing always starts at byte 0.
     * A missing MD5 algorithm becomes a failed result, while I/O errors are thrown to the caller.
     */
    public static CloudDownloadSaveResult save(File file, boolean fileMd5, String fileMd5Str, InputStream inputStream, long contentLength, CloudDownloadSaveProgress progressListener) throws IOException {
        String errorMsg = "";
        try (OutputStream stream = new BufferedOutputStream(new FileOutputStream(file))) {
            int read = 0;
            byte[] bufferBytes = new byte[BUFFER_SIZE];
            MessageDigest messageDigest = MessageDigest.getInstance("md5");
            while ((read = inputStream.read(bufferBytes, 0, BUFFER_SIZE)) != -1) {
                stream.write(bufferBytes, 0, read);
                messageDigest.update(bufferBytes, 0, read);
                progressListener.onProgress(read, contentLength);
            }
            byte[] digest = messageDigest.digest();
            String getMd5 = Md5Util.toHexString(digest);
            CloudIOLogger.i(TAG, "save getMd5:" + getMd5 + ", needCheckMd5:" + fileMd5);

            if (fileMd5) {
                // Exact string match, so the expected value must use the same hex letter case that
                // Md5Util.toHexString produces.
                if (!fileMd5Str.equals(getMd5)) {
                    String errorMsg2 = "save getMd5:" + getMd5 + " not match fileMd5:" + fileMd5Str;
                    CloudIOLogger.e(TAG, errorMsg2);
                    CloudDownloadSaveResult saveResult = new CloudDownloadSaveResult(false, errorMsg2);
                    saveResult.isMd5NotMatchError = true;
                    return saveResult;
                }
            }
            return new CloudDownloadSaveResult(true, "");
        } catch (NoSuchAlgorithmException e) {
            errorMsg = "download small file save fail , " + e.getMessage();
            CloudIOLogger.e(TAG, errorMsg);
        } finally {
            try {
                // Runs even when reading, writing or the check fails; a close error is only logged
                // and does not change the result.
                inputStream.close();
            } catch (IOException e) {
                CloudIOLogger.e(TAG, "save close1 " + e.getMessage());
            }
        }
        return new CloudDownloadSaveResult(false, errorMsg);

    }

    /** Closes the body and the error body of a download answer, whichever it has. */
    static void closeRsp(Response<ResponseBody> rsp) {
        // Retrofit fills body() for successful responses and errorBody() for failed ones, so at
        // most one of these branches usually applies.
        if (rsp.body() != null) {
            rsp.body().close();
        }
        if (rsp.errorBody() != null) {
            rsp.errorBody().close();
        }
    }
}

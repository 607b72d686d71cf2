/*
 * OkHttp request body that streams one chunk of a local or content-URI file, starting at
 * fileOffsetStart and fileTransferChunkSize bytes long. writeTo opens the source on each call and
 * picks one of two modes set beforehand through setWriteForHead and setWriteLengthForHead. A head
 * write sends just the first writeHeadLength bytes. A full write reads the chunk slice by slice,
 * counts bytes through CountingSink for progress, and appends the chunk's MD5 hex, which
 * calculateMd5 then keeps for the caller.
 */
package com.heytap.cloudkit.libsync.io.transfer.upload.bean;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import okio.BufferedSink;
import okio.Buffer;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import com.jalrovik.util.Md5Util;
import com.jalrovik.account.CommonHelper;
import com.heytap.cloudkit.libcommon.netrequest.bean.ICloudRequestBody;
import com.heytap.cloudkit.libcommon.netrequest.bean.ProgressHandler;
import com.heytap.cloudkit.libsync.io.CloudIOLogger;
import com.heytap.cloudkit.libsync.io.file.CloudFileIOUtil;
import com.heytap.cloudkit.libsync.io.file.ContentFileReadSlice;
import com.heytap.cloudkit.libsync.io.file.FileReadSlice;
import com.heytap.cloudkit.libsync.io.file.IReadFileSlice;
import com.heytap.cloudkit.libsync.io.slicerule.CloudSliceRuleController;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.internal.http2.ConnectionShutdownException;

public class CloudTransferRequestBody extends RequestBody implements ICloudRequestBody {

    private static final String TAG = "CloudTransferRequestBody";

    private final CloudIOFile cloudIOFile;

    private final long fileOffsetStart;

    private final ProgressHandler mProgress;
    private IReadFileSlice readFileSlice;

    private final int fileTransferChunkSize;
    private String calculateMd5;
    private boolean isWriteForHead = false;
    private int writeHeadLength = 0;

    public CloudTransferRequestBody(CloudIOFile cloudIOFile, long fileOffsetStart,
                                    int fileTransferChunkSize, ProgressHandler mProgress) {
        this.cloudIOFile = cloudIOFile;
        this.fileOffsetStart = fileOffsetStart;
        this.fileTransferChunkSize = fileTransferChunkSize;
        this.mProgress = mProgress;
    }

    @Override
    public long contentLength() throws IOException {
        // -1 tells OkHttp the length is unknown, so no fixed Content-Length is sent.
        return -1;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("text/plain");
    }

    /**
     * Null until a full, non-head writeTo completes; a head write leaves it unchanged.
     */
    public String getCalculateMd5() {
        return calculateMd5;
    }

    @Override
    public void setWriteForHead(boolean writeForHead) {
        this.isWriteForHead = writeForHead;
    }

    @Override
    public void setWriteLengthForHead(int length) {
        this.writeHeadLength = length;
    }

    @Override
    public void writeTo(BufferedSink out) throws IOException {
        // The source is reopened on every call, so a repeated writeTo reads the file afresh.
        Uri uri = Uri.parse(cloudIOFile.getFileUri());
        Context context = CommonHelper.appContext;
        String scheme = uri.getScheme();
        final String SCHEME_FILE = "file";
        // file URIs are read through RandomAccessFile; any other scheme goes through the content
        // resolver as an asset descriptor.
        if (SCHEME_FILE.equals(scheme)) {
            File file = new File(uri.getPath());
            readFileSlice = new FileReadSlice(new RandomAccessFile(file, "r"));
        } else {
            AssetFileDescriptor afd = context.getContentResolver().openAssetFileDescriptor(uri, "r", null);
            readFileSlice = new ContentFileReadSlice(afd);
        }
        try {
            // Head mode needs both the flag and a positive length; the flag with length 0 falls
            // through to the full write.
            if (isWriteForHead && writeHeadLength > 0) {
                writeChunkToHead(out, writeHeadLength);
                out.flush();
                return;
            }

            // Only the full write is wrapped in CountingSink, so head writes report no progress.
            BufferedSink countOutSink = Okio.buffer(new CountingSink(out));
            writeSliceChunkTo(countOutSink);
            countOutSink.flush();
        } finally {
            // Closing in finally releases the file handle even when reading or the network write
            // throws.
            readFileSlice.close();
        }
    }

    /**
     * 写前n个chunk
     *
     * @param bufferedSink BufferedSink
     * @param length       一个或者多个chunk的长度
     */
    private void writeChunkToHead(BufferedSink bufferedSink, int length) throws IOException {

        // Reads all length bytes into one buffer from fileOffsetStart, so memory grows with the
        // head length.
        byte[] buffer = new byte[length];
        try {
            readFileSlice.readFileSlice(fileOffsetStart, buffer);
            bufferedSink.write(buffer);
        } catch (IOException e) {
            CloudIOLogger.e(TAG, "writeChunkToHead " + e + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * 随着分片上传 支持断点续传
     *
     * @param bufferedSink BufferedSink
     */
    private void writeSliceChunkTo(BufferedSink bufferedSink) throws IOException {
        // Slice buffer size comes from CloudFileIOUtil, independent of the chunk size; fileSize
        // here is the chunk length, not the whole file.
        int sliceUploadSize = CloudFileIOUtil.getUploadTransferSize();
        int fileSize = fileTransferChunkSize;

        long lastOffset = fileOffsetStart;
        int sliceTotal = CloudSliceRuleController.getSliceCount(fileTransferChunkSize, sliceUploadSize);
        try {
            byte[] sendBytes = new byte[sliceUploadSize];
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // Offsets advance by each buffer's length: with fileOffsetStart 100 and slice sizes 4,
            // 4 and 2, reads start at 100, 104 and 108.
            for (int index = 1; index <= sliceTotal; index++) {
                boolean isLastChunk = index == sliceTotal;
                long chunkSize =
                        CloudSliceRuleController.getChunkSize(isLastChunk, sliceUploadSize, sliceTotal, fileSize);
                // Only a size different from sliceUploadSize reallocates the buffer; a final slice
                // of exactly that size reuses it.
                if (chunkSize != sliceUploadSize) {
                    //最后一片
                    sendBytes = new byte[(int) chunkSize];
                }
                readFileSlice.readFileSlice(lastOffset, sendBytes);
                bufferedSink.write(sendBytes);
                lastOffset += sendBytes.length;
                // The digest covers exactly the bytes sent, in order, so it matches the chunk data
                // preceding the MD5 suffix.
                messageDigest.update(sendBytes, 0, sendBytes.length);
            }
            // The hex MD5 is written after all slices, so the body is chunk bytes followed by the
            // digest as text.
            byte[] bytesValue = messageDigest.digest();
            calculateMd5 = Md5Util.bytesToHex(bytesValue);
            CloudIOLogger.i(TAG, "writeSliceChunkTo md5:" + calculateMd5 + ",chunkSize:" + sliceUploadSize);
            //写到尾部进行检验
            bufferedSink.write(calculateMd5.getBytes());
        } catch (NoSuchAlgorithmException e) {
            CloudIOLogger.e(TAG, "writeSliceTo " + e + " " + e.getMessage());
            // Missing MD5 support becomes an IOException subclass, so callers see it as a transfer
            // failure.
            throw new ConnectionShutdownException();
        }

    }

    /**
     * Shared with CountingSink; 0 means the total has not yet been looked up.
     */
    public long mTotalBytesCount = 0L;

    /**
     * 底层写的数量回调
     */
    public final class CountingSink extends ForwardingSink {

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {

            super.write(source, byteCount);

            // Since contentLength returns -1, the first write sets the total to -1 and later
            // writes skip this lookup.
            if (mTotalBytesCount == 0L) {
                mTotalBytesCount = contentLength();
            }
            // The callback receives each write's byte count, not a running sum, alongside the
            // stored total.
            if (mProgress != null && mTotalBytesCount != 0L) {
                mProgress.onProgress(byteCount, mTotalBytesCount);
            }
            if (mTotalBytesCount == 0L) {
                CloudKitLogUtil.error(TAG, "mTotalBytesCount is empty");
            }
        }
    }
}

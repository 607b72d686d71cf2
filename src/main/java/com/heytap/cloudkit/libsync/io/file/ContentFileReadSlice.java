package com.heytap.cloudkit.libsync.io.file;

import android.content.res.AssetFileDescriptor;

import com.jalrovik.analytics.AnalyticsTracker;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/****
 * 从ContentResolve 获取的文件读取Slice。
 */
public class ContentFileReadSlice implements IReadFileSlice {

    private static final String TAG = "ContentFileReadSlice";

    private AssetFileDescriptor parcelFileDescriptor;

    public ContentFileReadSlice(AssetFileDescriptor parcelFileDescriptor) {
        this.parcelFileDescriptor = parcelFileDescriptor;
    }

    @Override
    public void close() {
        try {
            if (parcelFileDescriptor != null) {
                parcelFileDescriptor.close();
            }
        } catch (Exception e) {
            // Close failures go to analytics instead of being thrown, so close() never throws.
            AnalyticsTracker.logException(e,
                new StringBuilder("readFdSlice parcelFileDescriptor.close exception "), TAG);
        }
    }

    /**
     * Each call opens a new stream over the shared descriptor. Closing that stream at the end of
     * the try block can also close the underlying descriptor, which would break later calls.
     */
    @Override
    public byte[] readFileSlice(long offset, byte[] buffer)
        throws IOException {
        try(FileInputStream fileInputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor())){
            FileChannel fileChannel = fileInputStream.getChannel();
            long fileLength = fileChannel.size();
            // An empty file counts as missing, so an empty source cannot be uploaded as a slice.
            if (fileLength == 0) {
                throw new FileNotFoundException(
                    "readFdSlice fileSize = 0 ${IOLogUtil.getFileLog(fileTransferTaskEntity!!)}");
            }
            ByteBuffer sliceBuffer = ByteBuffer.wrap(buffer);
            // The positional read does not move the channel position. Fewer bytes than
            // buffer.length may be read, leaving the tail of the buffer with earlier contents.
            // Offsets count from the descriptor's start, which need not be the file's start.
            long end = fileChannel.read(sliceBuffer, parcelFileDescriptor.getStartOffset() + offset);
            if (end < 0) {
                throw new FileNotFoundException(
                    "readFdSlice fileChannel file read < 0.");
            }
            return sliceBuffer.array();
        }

    }
}

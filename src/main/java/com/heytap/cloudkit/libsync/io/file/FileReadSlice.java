/*
 * Reads slices of a local file through a RandomAccessFile supplied by the caller, seeking to each
 * requested offset and filling the caller's buffer; close releases the file.
 */
package com.heytap.cloudkit.libsync.io.file;

import com.jalrovik.cloudlog.CloudKitLogUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/****
 * 从文件系统获取的文件读取Slice。
 */
public class FileReadSlice implements IReadFileSlice {

    private static final String TAG = "FileReadSlice";

    /**
     * Its file pointer is moved by every readFileSlice call, so each read depends on the seek made
     * just before it.
     */
    private RandomAccessFile randomAccessFile;

    public FileReadSlice(RandomAccessFile randomAccessFile) {
        this.randomAccessFile = randomAccessFile;
    }

    @Override
    public void close() {
        try {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        } catch (Exception e1) {
            CloudKitLogUtil.error(TAG, "readFileSlice IOException e:" + e1.getMessage() + ", ");
        }
    }

    @Override
    public byte[] readFileSlice(long offset, byte[] buffer) throws IOException {
        try {
            int chunkSize = buffer.length;
            randomAccessFile.seek(offset);
            // A single read may return fewer than chunkSize bytes. A result of -1 means offset is
            // at or past the end of the file, and that is raised as FileNotFoundException.
            long read = randomAccessFile.read(buffer, 0, chunkSize);
            if (read < 0) {
                CloudKitLogUtil.error(TAG,
                    "readSlice failed randomAccessFile end offset:" + offset + ", chunkSize:"
                        + chunkSize);
                throw new FileNotFoundException(
                    "readSlice() randomAccessFile file read < 0. read:" + read);
            }
            // Returns the same array that was passed in, filled from offset.
            return buffer;
        } catch (IOException e) {
            CloudKitLogUtil.error(TAG, "readFileSlice IOException e:" + e.getMessage());
            throw e;
        }
    }
}

/*
 * A buffered file stream that measures the time from construction to the first end-of-stream. If
 * that time exceeds 80 ms and a statistic hook was given, it uploads the time and URL through the
 * hook. The three constructors differ only in how the file is opened.
 */
package com.heytap.webpro.preload.res;

import androidx.annotation.NonNull;

import com.heytap.webpro.preload.api.IPreloadResStatistic;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class PreloadResInputStream extends BufferedInputStream {

    private static final String TAG = "PreloadResInputStream";
    /**
     * Milliseconds, measured from construction, so the time also includes any delay before the
     * first read.
     */
    private static final int READ_MAX_TIME = 80;
    private final String mUrl;
    private final long mStartTime;
    private final IPreloadResStatistic mStatistic;
    /**
     * Stays 0 until end-of-stream is seen, then holds -1 as a latch.
     */
    private int mRead = 0;

    public PreloadResInputStream(@NonNull FileDescriptor fd, String url, IPreloadResStatistic statistic) {
        super(new FileInputStream(fd));
        mUrl = url;
        mStartTime = System.currentTimeMillis();
        mStatistic = statistic;
    }

    public PreloadResInputStream(@NonNull String name, String url, IPreloadResStatistic statistic) throws FileNotFoundException {
        super(new FileInputStream(name));
        mUrl = url;
        mStartTime = System.currentTimeMillis();
        mStatistic = statistic;
    }

    /**
     * Create a new input stream by opening {@code file}.
     *
     * @param file the file to read.
     * @throws FileNotFoundException if {@code file} does not exist or it's not able to open
     */
    public PreloadResInputStream(@NonNull File file, String url, IPreloadResStatistic statistic) throws FileNotFoundException {
        super(new FileInputStream(file));
        mUrl = url;
        mStartTime = System.currentTimeMillis();
        mStatistic = statistic;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        // After the end, reads return -1 without touching the underlying stream, so the report is
        // made at most once.
        if (mRead == -1) {
            return -1;
        }
        int read = super.read(buffer, byteOffset, byteCount);
        if (read == -1) {
            // 只在读到文件流末尾的时候进行上报
            mRead = -1;
            // For example, reaching the end 120 ms after construction gives readTime 120 > 80 and
            // uploads pt "120"; exactly 80 ms is not reported.
            long readTime = System.currentTimeMillis() - mStartTime;
            if (mStatistic != null && readTime > READ_MAX_TIME) {
                Map<String, String> map = new HashMap<>(2);
                map.put("pt", readTime+"");
                // Concatenating with "" turns a null URL into the text "null" instead of storing a
                // null value.
                map.put("pu", mUrl+"");
                mStatistic.upload(map);
            }
        }
        return read;
    }
}

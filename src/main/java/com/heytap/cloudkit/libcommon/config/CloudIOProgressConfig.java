package com.heytap.cloudkit.libcommon.config;

import androidx.annotation.Keep;

/**
 * Fields are public and mutable, so a config passed to the builder can still be changed after it
 * is set.
 */
@Keep
public class CloudIOProgressConfig {

    /**
     * The default minimum time interval for small file upload. The default is 500ms
     */
    public long minSmallFileTimeInterval;
    /**
     * The default minimum progress interval for small file upload. The default is 0.5
     */
    public double minSmallFileUpdateProgress;
    /**
     * The default minimum time interval for large file upload. The default is 1000ms
     */
    public long minLargeFileTimeInterval;
    /**
     * The default minimum progress interval for large file upload. The default is 0.5
     */
    public double minLargeFileUpdateProgress;

    /**
     * @param minSmallFileUpdateProgress minimum progress interval for small files, the default value is 0.5
     * @param minSmallFileTimeInterval   minimum time interval for small files, the default value is 500ms
     * @param minLargeFileUpdateProgress minimum progress interval for large files, the default value is 0.5
     * @param minLargeFileTimeInterval   minimum time interval for large files, the default value is 1000ms
     */
    public CloudIOProgressConfig(double minSmallFileUpdateProgress, long minSmallFileTimeInterval,
                                 double minLargeFileUpdateProgress, long minLargeFileTimeInterval) {
        // Arguments come as progress then time for small files, then the same pair for large
        // files, which differs from the field declaration order.
        this.minSmallFileUpdateProgress = minSmallFileUpdateProgress;

        this.minSmallFileTimeInterval = minSmallFileTimeInterval;

        this.minLargeFileUpdateProgress = minLargeFileUpdateProgress;

        this.minLargeFileTimeInterval = minLargeFileTimeInterval;
    }


    /**
     * default the progress values are 0.5; the time interval is 500(ms) for small files and 1000(ms) for large files.
     */
    public CloudIOProgressConfig() {
        this(0.5d, 500, 0.5d, 1000);
    }
}

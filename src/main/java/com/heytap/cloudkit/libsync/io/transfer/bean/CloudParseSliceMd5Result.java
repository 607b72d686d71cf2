/*
 * Immutable holder that pairs a slice result with its range MD5 and a flag saying whether that
 * slice MD5 must be checked.
 */
package com.heytap.cloudkit.libsync.io.transfer.bean;

import com.heytap.cloudkit.libsync.io.transfer.upload.bean.CloudSliceFileResult;

public class CloudParseSliceMd5Result {

    private final CloudSliceFileResult sliceFileResult;
    private final boolean needCheckSliceMd5;
    private final String rangeMd5;

    /**
     * Keeps the range MD5 but sets the check flag to false.
     */
    public CloudParseSliceMd5Result(CloudSliceFileResult sliceFile, String rangeMd5) {
        this(sliceFile, false, rangeMd5);
    }

    public String getRangeMd5() {
        return rangeMd5;
    }

    public CloudSliceFileResult getSliceFileResult() {
        return sliceFileResult;
    }

    public boolean isNeedCheckSliceMd5() {
        return needCheckSliceMd5;
    }

    /**
     * Arguments are stored as given; a null slice result or MD5 is not rejected here.
     */
    public CloudParseSliceMd5Result(CloudSliceFileResult sliceFileResult,
            boolean needCheckSliceMd5, String rangeMd5) {
        this.sliceFileResult = sliceFileResult;
        this.needCheckSliceMd5 = needCheckSliceMd5;
        this.rangeMd5 = rangeMd5;
    }
}

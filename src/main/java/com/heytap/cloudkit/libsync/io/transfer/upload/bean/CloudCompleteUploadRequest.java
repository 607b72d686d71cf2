/*
 * Immutable set of values describing a finished sliced upload: total byte size, slice count,
 * regular and final slice sizes, file MD5 and space apply id.
 */
package com.heytap.cloudkit.libsync.io.transfer.upload.bean;

public class CloudCompleteUploadRequest {

    private final long totalSize;

    private final String spaceApplyId;
    private final String md5;

    private final int totalSlices;

    private final int sliceSize;

    private final int lastSliceSize;


    /**
     * md5 and spaceApplyId are adjacent String parameters, so swapping them at a call site still
     * compiles.
     */
    public CloudCompleteUploadRequest(long totalSize, int totalSlices, int sliceSize, int lastSliceSize, String md5,
                                      String spaceApplyId) {
        this.totalSize = totalSize;
        this.totalSlices = totalSlices;
        this.sliceSize = sliceSize;
        this.lastSliceSize = lastSliceSize;
        this.md5 = md5;
        this.spaceApplyId = spaceApplyId;
    }

}

/*
 * Holds one slice of a file transfer. The owning task id, slice size, slice number and chunk size
 * are fixed at construction. The status, error code and message are public and mutable, so callers
 * can change them afterwards.
 */
package com.jalrovik.cloudslice;

import com.heytap.cloudkit.libcommon.bean.io.CloudSliceStatus;

public final class CloudSliceFile {
    public final long fileTaskId;
    public final long sliceSize;
    public final int sliceNumber;
    public final long chunkSize;
    public int status;
    public int errorCode;
    public String errorMsg;

    public CloudSliceFile(long fileTaskId, long sliceSize, int sliceNumber, long chunkSize) {
        // A new slice starts in the INIT status with error code 0 and an empty message, so
        // errorMsg is not null until a caller assigns one.
        this.status = CloudSliceStatus.INIT.getStatus();
        this.errorCode = 0;
        this.errorMsg = "";
        this.fileTaskId = fileTaskId;
        this.sliceSize = sliceSize;
        this.sliceNumber = sliceNumber;
        this.chunkSize = chunkSize;
    }

    /**
     * Leaves out errorCode and errorMsg, unlike toString below.
     */
    public String toShortString() {
        return "CloudSliceFile{" +
                "fileTaskId=" + fileTaskId +
                ", sliceSize=" + sliceSize +
                ", sliceNumber=" + sliceNumber +
                ", chunkSize=" + chunkSize +
                ", status=" + status +
                '}';
    }

    @Override
    public String toString() {
        return "CloudSliceFile{" +
                "fileTaskId=" + fileTaskId +
                ", sliceSize=" + sliceSize +
                ", sliceNumber=" + sliceNumber +
                ", chunkSize=" + chunkSize +
                ", status=" + status +
                ", errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}

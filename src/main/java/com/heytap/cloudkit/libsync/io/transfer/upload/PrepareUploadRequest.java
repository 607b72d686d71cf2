/*
 * Request body for prepareUploadV2, built once per prepare call. @Keep stops code shrinking from
 * renaming the fields, so serialization keeps these names.
 */
package com.heytap.cloudkit.libsync.io.transfer.upload;

import androidx.annotation.Keep;

@Keep
public class PrepareUploadRequest {
    public final String requestId;
    /**
     * The file's current spaceId, which may be empty or left over from an earlier prepare.
     */
    public final String applyId;
    /**
     * Always the empty string from prepare.
     */
    public final String ctxExtension;
    public final long fileSize;
    public final String fileMd5;
    /**
     * Carries the file's shareInfo.
     */
    public final String shareParam;
    public final boolean isFreeSpace;

    public PrepareUploadRequest(String requestId,
                                String applyId,
                                String fileMd5,
                                long fileSize,
                                String shareParam,
                                String ctxExtension,
                                boolean isFreeSpace) {
        this.requestId = requestId;
        this.applyId = applyId;
        this.fileMd5 = fileMd5;
        this.shareParam = shareParam;
        this.fileSize = fileSize;
        this.ctxExtension = ctxExtension;
        this.isFreeSpace = isFreeSpace;
    }
}

/*
 * Pairs a file with its slice data and an error field, or carries only an error.
 */
package com.heytap.cloudkit.libsync.io.transfer.upload.bean;

import com.jalrovik.cloudslice.CloudSliceFile;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

public class CloudSliceFileResult {
    public final CloudIOFile file;
    public final CloudSliceFile cloudSliceFile;
    public final CloudKitError cloudSyncError;

    public CloudSliceFileResult(CloudIOFile file, CloudSliceFile cloudSliceFile, CloudKitError cloudSyncError) {
        this.file = file;
        this.cloudSliceFile = cloudSliceFile;
        this.cloudSyncError = cloudSyncError;
    }

    public CloudKitError getCloudSyncError() {
        return cloudSyncError;
    }

    /**
     * Error-only form: file and cloudSliceFile are null, so check cloudSyncError before using
     * them.
     */
    public CloudSliceFileResult(CloudKitError cloudSyncError) {
        this.file = null;
        this.cloudSliceFile = null;
        this.cloudSyncError = cloudSyncError;
    }
}

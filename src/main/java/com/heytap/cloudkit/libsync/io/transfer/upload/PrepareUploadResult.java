/*
 * Immutable outcome of doProcess. A failed result always has isExist false and an error. A success
 * always carries NO_ERROR, with isExist true only when the server already holds the file.
 */
package com.heytap.cloudkit.libsync.io.transfer.upload;

import androidx.annotation.NonNull;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;

class PrepareUploadResult {
    private final CloudKitError cloudSyncError;
    private final boolean isExist;
    private final boolean isSuccess;

    public PrepareUploadResult(boolean isSuccess, boolean isExist, @NonNull CloudKitError cloudSyncError) {
        this.isSuccess = isSuccess;
        this.isExist = isExist;
        this.cloudSyncError = cloudSyncError;
    }

    @NonNull
    public CloudKitError getCloudSyncError() {
        return cloudSyncError;
    }

    public boolean isExist() {
        return isExist;
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}

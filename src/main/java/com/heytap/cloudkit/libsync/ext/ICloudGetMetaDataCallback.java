package com.heytap.cloudkit.libsync.ext;

import com.heytap.cloudkit.libsync.bean.CloudGetMetaDataResult;

/**
 * <p>Define the callback interface for metadata.</p>
 */
public interface ICloudGetMetaDataCallback {
    /**
     * Receives the outcome of a metadata request.
     */
    void onResult(CloudGetMetaDataResult cloudGetMetaDataResult);
}

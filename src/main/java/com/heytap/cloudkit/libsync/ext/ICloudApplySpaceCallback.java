package com.heytap.cloudkit.libsync.ext;

import com.heytap.cloudkit.libsync.bean.CloudApplySpaceResult;

/**
 * <p>Interface definition for applying cloud space</p>
 */
public interface ICloudApplySpaceCallback {
    /**
     * Receives the outcome of a cloud space application.
     */
    void onResult(CloudApplySpaceResult result);
}

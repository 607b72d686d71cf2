/*
 * A check that always passes: it logs that all conditions are satisfied and returns
 * CloudKitError.NO_ERROR, using no inputs or state.
 */
package com.heytap.cloudkit.libsync.metadata.check;

import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;

public class CloudMetaDataChecker implements ICloudChecker {

    private static final String TAG = "CloudMetaDataChecker";

    @Override
    public CloudKitError check() {
        CloudKitLogUtil.info(TAG, "check result: all condition satisfied");
        return CloudKitError.NO_ERROR;
    }
}

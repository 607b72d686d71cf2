/*
 * Mutable holder for a single CloudKitError, null until setCloudKitError is called; toString
 * prints it inside CloudMetaDataStopParam{...}.
 */
package com.heytap.cloudkit.libsync.metadata.bean;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;

public class CloudMetaDataStopParam {

    private CloudKitError cloudKitError;

    public CloudKitError getCloudKitError() {
        return cloudKitError;
    }

    public void setCloudKitError(CloudKitError cloudKitError) {
        this.cloudKitError = cloudKitError;
    }

    @Override
    public String toString() {
        return "CloudMetaDataStopParam{" +
            "cloudKitError=" + cloudKitError +
            '}';
    }
}

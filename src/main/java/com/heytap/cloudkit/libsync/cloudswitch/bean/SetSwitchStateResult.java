/*
 * Wraps only the CloudKitError of a set-state call; @Keep keeps it through shrinking, and the
 * setter lets the error be replaced.
 */
package com.heytap.cloudkit.libsync.cloudswitch.bean;

import androidx.annotation.Keep;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;

@Keep
public class SetSwitchStateResult {

    private CloudKitError cloudKitError;

    public SetSwitchStateResult(CloudKitError cloudKitError) {
        this.cloudKitError = cloudKitError;
    }


    public CloudKitError getCloudKitError() {
        return cloudKitError;
    }

    public void setCloudKitError(CloudKitError cloudKitError) {
        this.cloudKitError = cloudKitError;
    }
}

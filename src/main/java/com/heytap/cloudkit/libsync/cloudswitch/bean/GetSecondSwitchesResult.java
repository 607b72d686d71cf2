/*
 * Immutable pair of a CloudKitError and an integer second-level switch state, both fixed at
 * construction.
 */
package com.heytap.cloudkit.libsync.cloudswitch.bean;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;

public class GetSecondSwitchesResult {
    public final CloudKitError cloudKitError;

    public final int switchState;

    public GetSecondSwitchesResult(CloudKitError cloudKitError, int switchState) {
        this.cloudKitError = cloudKitError;
        this.switchState = switchState;
    }
}

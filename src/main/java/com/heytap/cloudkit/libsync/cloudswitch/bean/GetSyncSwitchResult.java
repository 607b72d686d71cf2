/*
 * Pairs a CloudKitError with an integer switch state that SwitchState.getSwitchState decodes.
 */
package com.heytap.cloudkit.libsync.cloudswitch.bean;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;

public class GetSyncSwitchResult {

    public final CloudKitError cloudKitError;

    /**
     * 开关状态，@see SwitchState
     */
    public int switchState;

    /**
     * switchState stays 0, which getSwitchState reads as CLOSE, so an error-only result looks like
     * a closed switch unless the error is checked.
     */
    public GetSyncSwitchResult(CloudKitError cloudKitError) {
        this.cloudKitError = cloudKitError;
    }

    public GetSyncSwitchResult(CloudKitError cloudKitError, int switchState) {
        this.cloudKitError = cloudKitError;
        this.switchState = switchState;
    }

    @Override
    public String toString() {
        return "GetSyncSwitchResult{" +
                "cloudKitError=" + cloudKitError +
                ", switchState=" + switchState +
                '}';
    }
}

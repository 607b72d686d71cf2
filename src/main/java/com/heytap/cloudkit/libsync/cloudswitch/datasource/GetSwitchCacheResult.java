/*
 * Carries the result of a switch read. The state can be null even on success when nothing is
 * stored, so callers need both the isSuccess check and a null check.
 */
package com.heytap.cloudkit.libsync.cloudswitch.datasource;

import com.heytap.cloudkit.libsync.cloudswitch.bean.CloudSwitchState;

public class GetSwitchCacheResult {
    public final CloudSwitchState cloudSwitchState;
    public final String errorMsg;
    public final boolean isSuccess;

    /**
     * The two-argument form is used for successful reads and sets an empty error message.
     */
    public GetSwitchCacheResult(boolean isSuccess, CloudSwitchState cloudSwitchState) {
        this(isSuccess, "", cloudSwitchState);
    }

    public GetSwitchCacheResult(boolean isSuccess, String errorMsg, CloudSwitchState cloudSwitchState) {
        this.isSuccess = isSuccess;
        this.cloudSwitchState = cloudSwitchState;
        this.errorMsg = errorMsg;
    }
}

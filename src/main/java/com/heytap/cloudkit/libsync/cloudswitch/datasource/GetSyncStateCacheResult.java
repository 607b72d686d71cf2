/*
 * Carries the result of a sync-state read. On failure CloudSwitchCacheDataSource supplies
 * CloudSyncState.DEFAULT instead of null, together with the logged error message.
 */
package com.heytap.cloudkit.libsync.cloudswitch.datasource;

import com.heytap.cloudkit.libsync.cloudswitch.bean.CloudSyncState;

public class GetSyncStateCacheResult {
    public final CloudSyncState cloudSyncState;
    public final String errorMsg;
    public final boolean isSuccess;

    /**
     * The two-argument form is used for successful reads and leaves the error message empty.
     */
    public GetSyncStateCacheResult(boolean isSuccess, CloudSyncState cloudSyncState) {
        this(isSuccess, "", cloudSyncState);
    }

    public GetSyncStateCacheResult(boolean isSuccess, String errorMsg, CloudSyncState cloudSyncState) {
        this.isSuccess = isSuccess;
        this.cloudSyncState = cloudSyncState;
        this.errorMsg = errorMsg;
    }
}

/*
 * Carries a CloudKitError and an integer sync state that CloudSyncState.getCloudSyncState can
 * decode.
 */
package com.heytap.cloudkit.libsync.cloudswitch.bean;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;

/**
 * 获取云同步状态返回
 */
public class GetSyncStateResult {

    public final CloudKitError cloudKitError;

    /**
     * 同步状态，@see CloudSyncState
     */
    public int syncState;

    /**
     * syncState stays 0, which getCloudSyncState maps to DEFAULT.
     */
    public GetSyncStateResult(CloudKitError cloudKitError) {
        this.cloudKitError = cloudKitError;
    }

    public GetSyncStateResult(CloudKitError cloudKitError, int syncState) {
        this.cloudKitError = cloudKitError;
        this.syncState = syncState;
    }
}

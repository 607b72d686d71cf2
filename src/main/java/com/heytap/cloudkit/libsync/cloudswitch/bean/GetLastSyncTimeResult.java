/*
 * Pairs a CloudKitError with the last sync time returned by a query.
 */
package com.heytap.cloudkit.libsync.cloudswitch.bean;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;

public class GetLastSyncTimeResult {
    public final CloudKitError cloudKitError;

    /**
     * 上次同步时间
     */
    public long lastSyncTime;


    /**
     * Leaves lastSyncTime at 0, which the field alone cannot tell apart from a real time of zero,
     * so the error has to be read first.
     */
    public GetLastSyncTimeResult(CloudKitError cloudKitError) {
        this.cloudKitError = cloudKitError;
    }


    public GetLastSyncTimeResult(CloudKitError cloudKitError, long lastSyncTime) {
        this.cloudKitError = cloudKitError;
        this.lastSyncTime = lastSyncTime;
    }
}

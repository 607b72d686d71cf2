package com.jalrovik.netservice;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;

/**
 * Result callback of the asynchronous CloudSyncManager queries (judgeOCloudState,
 * getCloudSpaceInfo, reportOfflineOperation): exactly one of the two methods is called, on the
 * thread that finished the work.
 */
public interface CloudCallback<T> {

    void onSuccess(T result);

    void onError(CloudKitError error);
}

package com.heytap.cloudkit.libsync.metadata.adapter;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudRecoveryResponseData;

/**
 * Steps of one metadata recovery run; saveBatchResponseData is called per returned batch before
 * onSuccess or onError.
 */
public interface ICloudMetaDataRecoveryAction {

    /**
     * Initialization
     */
    void init();

    /**
     * Process the recovery data returned by the network
     *
     * @param responseData Recovery data returned by the network
     * @return error code
     */
    CloudKitError saveBatchResponseData(CloudRecoveryResponseData responseData);

    /**
     * Operation after successful recovery
     * @param requestId requestId
     * @param startTime  start time
     * @param hasMore  whether has more
     * @param costTime  costTime
     * @param dataSize dataSize
     */
    void afterSuccess(String requestId, long startTime, boolean hasMore, long costTime, long dataSize);

    /**
     * Operation in case of error (network error or back-end error)
     *
     * @param error Error code
     */
    void onError(CloudKitError error);

    /**
     * Operation in case of success
     * @param hasMore  whether has more
     * @param count  count
     * @param offset offset
     */
    void onSuccess(boolean hasMore, long count, long offset);
}

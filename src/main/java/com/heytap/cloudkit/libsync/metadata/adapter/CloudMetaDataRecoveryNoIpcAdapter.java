/*
 * Adapts the recovery-action callbacks to an ICloudRecoveryMetaData callback by collecting records
 * in memory. Each saveBatchResponseData call appends a batch's records to one shared list, and
 * onSuccess later hands that same list object, with the paging values it receives, to the callback
 * after tracking and logging it. onError forwards non-null errors, and afterSuccess only reports
 * timing and size to CloudMetaDataTrack, so the callback sees records only through onSuccess.
 */
package com.heytap.cloudkit.libsync.metadata.adapter;

import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.ext.ICloudRecoveryMetaData;
import com.heytap.cloudkit.libsync.metadata.track.CloudMetaDataTrack;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudMetaDataRecord;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudRecoveryResponseData;
import com.heytap.cloudkit.libsync.service.CloudDataType;

import java.util.ArrayList;
import java.util.List;

public class CloudMetaDataRecoveryNoIpcAdapter implements ICloudMetaDataRecoveryAction {

    private static final String TAG = "CloudMetaDataRecoveryNoIpcAdapter";

    private final String mModule;

    private final String mRequestSource;

    private final ICloudRecoveryMetaData mRecoveryCallback;

    private final String mZone;

    private final CloudDataType mCloudDataType;

    private final int mRecordTypeVersion;

    /**
     * Nothing in this class clears the list, so records from every saved batch on one instance
     * accumulate until onSuccess delivers them.
     */
    private List<CloudMetaDataRecord> mOutputDataSource = new ArrayList<>();

    public CloudMetaDataRecoveryNoIpcAdapter(String module, String zone, String source, CloudDataType cloudDataType,
                                             int recordTypeVersion, ICloudRecoveryMetaData callback) {
        this.mModule = module;
        this.mZone = zone;
        this.mRequestSource = source;
        this.mCloudDataType = cloudDataType;
        this.mRecordTypeVersion = recordTypeVersion;
        this.mRecoveryCallback = callback;
    }

    /**
     * Nothing to prepare: the output list already exists from construction.
     */
    @Override
    public void init() {

    }

    @Override
    public void afterSuccess(String requestId, long startTime, boolean needGenerateServerReport, long totalCost,
                             long totalDataSize) {
        CloudMetaDataTrack.startRecoveryMetaDataImpl(
            mModule, requestId, mRequestSource, mCloudDataType.getType(), "",
            startTime, needGenerateServerReport, totalCost, totalDataSize);
    }

    @Override
    public void onError(CloudKitError errorCode) {
        // A null error or a missing callback is dropped without logging.
        if (null != errorCode && mRecoveryCallback != null) {
            mRecoveryCallback.onError(mCloudDataType, errorCode);
        }
    }

    @Override
    public void onSuccess(boolean hasMore, long count, long offset) {
        // Without a callback nothing is tracked, logged or delivered.
        if (mRecoveryCallback != null) {
            CloudMetaDataTrack.startRecoveryMetaDataResponseData(
                "CloudMetaDataRecoveryNoIpcAdapter.onSuccess ", mCloudDataType.getType(),
                mOutputDataSource, "");
            CloudKitLogUtil.info(TAG,
                "onSuccess module = " + mModule + ", zone = " + mZone + ", recovery response " +
                    "mOutputDataSource = \n" + mOutputDataSource);
            mRecoveryCallback.onSuccess(mCloudDataType, mOutputDataSource, hasMore, count, offset);
        }
    }

    @Override
    public CloudKitError saveBatchResponseData(CloudRecoveryResponseData responseData) {
        // A null response or a null or empty record list adds nothing yet still reports NO_ERROR;
        // no path here returns an error.
        if (null != responseData && responseData.getRecords() != null && !responseData.getRecords().isEmpty()) {
            CloudKitLogUtil.info(TAG,
                "saveBatchResponseData, recovery data size = " + responseData.getRecords().size());
            mOutputDataSource.addAll(responseData.getRecords());
        }
        return CloudKitError.NO_ERROR;
    }
}

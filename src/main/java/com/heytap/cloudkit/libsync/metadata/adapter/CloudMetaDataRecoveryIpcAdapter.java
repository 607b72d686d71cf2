/*
 * Writes recovered metadata records, batch by batch, into a response file named by data type,
 * module and zone, and passes that file's path to a remote callback on success. init derives the
 * path and deletes any old file, so it must run before saveBatchResponseData, which depends on the
 * path. Each batch that has records is handed to the file writer; an empty batch only makes sure
 * the file exists. Errors and the success counts go to the callback, and a RemoteException from it
 * is logged, not rethrown.
 */
package com.heytap.cloudkit.libsync.metadata.adapter;

import android.os.RemoteException;

import com.jalrovik.account.CommonHelper;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.google.gson.reflect.TypeToken;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.metadata.helper.MetaDataFileHelper;
import com.heytap.cloudkit.libsync.metadata.helper.Utils;
import com.heytap.cloudkit.libsync.metadata.track.CloudMetaDataTrack;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudMetaDataRecord;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudRecoveryResponseData;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.ICloudRecoveryMetaDataInterface;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

public class CloudMetaDataRecoveryIpcAdapter implements ICloudMetaDataRecoveryAction {
    private static final String TAG = "CloudMetaDataRecoveryIpcAdapter";

    private final String mModule;
    private final String mZone;
    private final String mRequestSource;
    private final CloudDataType mCloudDataType;
    private final int mRecordTypeVersion;
    private final ICloudRecoveryMetaDataInterface mRecoveryCallback;
    /**
     * Set in init and used for every write and for the callbacks; it stays null if init is
     * skipped.
     */
    private String mOutputDataSource;

    public CloudMetaDataRecoveryIpcAdapter(String module, String zone, String requestSource, CloudDataType cloudDataType,
                                           int recordTypeVersion,
                                           ICloudRecoveryMetaDataInterface recoveryCallback) {
        this.mModule = module;
        this.mZone = zone;
        this.mRequestSource = requestSource;
        this.mCloudDataType = cloudDataType;
        this.mRecordTypeVersion = recordTypeVersion;
        this.mRecoveryCallback = recoveryCallback;
    }

    @Override
    public void init() {
        this.mOutputDataSource = MetaDataFileHelper.getRecoveryResponseFilePath(Utils.getKey(mCloudDataType , mModule, mZone));
        // Deleting the old file keeps records from a previous recovery out of this one's output.
        MetaDataFileHelper.deleteFile(CommonHelper.appContext, this.mOutputDataSource);
    }

    @Override
    public void onError(CloudKitError error) {
        if (error != null && this.mRecoveryCallback != null) {
            try {
                this.mRecoveryCallback.onError(this.mModule, this.mZone, error, this.mCloudDataType);
            } catch (RemoteException re) {
                CloudKitLogUtil.error(TAG, "onRecoveryError RemoteException:" + re.getMessage());
            }
        }
    }

    /**
     * Forwards the partial-success flag and both counts unchanged, together with the file path. If
     * every batch was empty, that file exists but no records were written to it.
     */
    @Override
    public void onSuccess(boolean isPartialSuccess, long totalNum, long successNum) {
        if (this.mRecoveryCallback != null) {
            try {
                this.mRecoveryCallback.onSuccess(this.mModule, this.mZone, this.mOutputDataSource, this.mCloudDataType,
                        isPartialSuccess, totalNum, successNum);
            } catch (RemoteException re) {
                CloudKitLogUtil.error(TAG, "onRecoverySuccess RemoteException:" + re.getMessage());
            }
        }
    }

    @Override
    public CloudKitError saveBatchResponseData(CloudRecoveryResponseData batchResponse) {
        return finishBatchDownload(batchResponse);
    }

    /**
     * Passes the response file path and all the counts and flags to tracking.
     */
    @Override
    public void afterSuccess(String traceId, long totalRecoveryCount, boolean isMore, long totalNum, long successNum) {
        CloudMetaDataTrack.startRecoveryMetaDataImpl(this.mModule, traceId, this.mRequestSource,
                this.mCloudDataType.getType(), this.mOutputDataSource, totalRecoveryCount, isMore, totalNum, successNum);
    }

    private CloudKitError finishBatchDownload(CloudRecoveryResponseData downloadResponseData) {
        // A null response is rejected before any file is created.
        if (downloadResponseData == null) {
            return CloudKitError.ERROR_RECOVERY_RESPONSE_DATA_NULL;
        }
        CloudKitLogUtil.debug(TAG, "finishBatchDownload module = " + this.mModule + ", zone = " + this.mZone
                            + ", recovery response filepath = " + this.mOutputDataSource);
        // This runs before the empty-records check, so a batch with no records still leaves the
        // file in place for the success callback.
        MetaDataFileHelper.createFileIfNotExist(this.mOutputDataSource);
        if (downloadResponseData.getRecords() == null || downloadResponseData.getRecords().isEmpty()) {
            CloudKitLogUtil.debug(TAG, "finishBatchDownload recovery response record list is " +
                    (downloadResponseData.getRecords() == null ? "null" : "empty"));
            return CloudKitError.NO_ERROR;
        }
        CloudKitLogUtil.debug(TAG, "finishBatchDownload, recovery data size = " + downloadResponseData.getRecords().size());
        // The record list is written through this list type token in a single call per batch.
        final Type cloudMetaDataListType = new TypeToken<List<CloudMetaDataRecord>>() {}.getType();
        try {
            MetaDataFileHelper.writeMetaData(this.mOutputDataSource, downloadResponseData.getRecords(), cloudMetaDataListType, false);
        } catch (IOException exception) {
            exception.printStackTrace();
            CloudKitLogUtil.debug(TAG, "finishBatchDownload exception = " + exception.toString());

            // A write failure is returned as an error carrying the exception text instead of being
            // thrown.
            return CloudKitError.createByFormat(CloudKitError.ERROR_RECOVERY_RESPONSE_FILE_IO_EXCEPTION, exception.toString());
        }
        return CloudKitError.NO_ERROR;
    }
}

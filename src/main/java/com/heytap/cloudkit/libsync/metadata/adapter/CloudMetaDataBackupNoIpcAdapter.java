/*
 * Backs up an in-memory list of records by copying successive index windows of it as batches, and
 * keeps every batch response in memory. On success it merges those responses into one success list
 * and one error list for a local callback. After init the window [mStartIndex, mEndIndex) is
 * empty, so prepareNextBackup must advance it before each obtainBatchUploadList, which only copies
 * the current window.
 */
package com.heytap.cloudkit.libsync.metadata.adapter;

import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.ext.ICloudBackupMetaData;
import com.heytap.cloudkit.libsync.metadata.helper.MetaDataFileHelper;
import com.heytap.cloudkit.libsync.metadata.track.CloudMetaDataTrack;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseData;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseError;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseRecord;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudMetaDataRecord;
import com.heytap.cloudkit.libsync.service.CloudDataType;

import java.util.ArrayList;
import java.util.List;

public class CloudMetaDataBackupNoIpcAdapter implements ICloudMetaDataBackupAction {

    private static final String TAG = "CloudMetaDataBackupNoIpcAdapter";

    private final String mModule;
    private final String mZone;
    private final String mRequestSource;
    private final CloudDataType mCloudDataType;
    private final int mRecordTypeVersion;
    private final List<CloudMetaDataRecord> mInputDataSource;
    private final ICloudBackupMetaData mBackupCallback;

    /**
     * Holds every non-null batch response in arrival order; init does not clear it, so responses
     * from an earlier run on the same adapter stay in it.
     */
    private List<CloudBackupResponseData> mOutputDataSource = new ArrayList<>();

    private int mBatchUploadCount;
    /**
     * Half-open window into mInputDataSource for the current batch; both bounds stay within the
     * list size because prepareNextBackup caps the end.
     */
    private int mStartIndex;
    private int mEndIndex;

    public CloudMetaDataBackupNoIpcAdapter(String module,
                                           String zone,
                                           String requestSource,
                                           CloudDataType cloudDataType,
                                           int recordTypeVersion,
                                           List<CloudMetaDataRecord> inputDataSource,
                                           ICloudBackupMetaData backupCallback) {
        this.mModule = module;
        this.mZone = zone;
        this.mRequestSource = requestSource;
        this.mCloudDataType = cloudDataType;
        this.mRecordTypeVersion = recordTypeVersion;
        this.mInputDataSource = inputDataSource;
        this.mBackupCallback = backupCallback;
    }

    @Override
    public void init(int batchUploadCount) {

        this.mBatchUploadCount = batchUploadCount;
        this.mStartIndex = 0;
        this.mEndIndex = 0;
    }

    @Override
    public CloudKitError checkInputDataSource() {
        // A null list and an empty list both give ERROR_INPUT_PARAM, so a backup never starts with
        // nothing to send.
        if (this.mInputDataSource == null || this.mInputDataSource.isEmpty()) {
            return CloudKitError.ERROR_INPUT_PARAM;
        }
        return CloudKitError.NO_ERROR;
    }

    @Override
    public CloudKitError obtainBatchUploadList(List<CloudMetaDataRecord> batchUploadList) {

        batchUploadList.clear();
        // addAll copies the window's elements into the caller's list; before any prepareNextBackup
        // the window is 0..0, so the batch is empty.
        batchUploadList.addAll(this.mInputDataSource.subList(this.mStartIndex, this.mEndIndex));

        return CloudKitError.NO_ERROR;
    }


    @Override
    public CloudKitError saveBatchResponseData(CloudBackupResponseData batchResponse) {

        // A null response is skipped but still reported as NO_ERROR.
        if (batchResponse != null) {
            this.mOutputDataSource.add(batchResponse);
        }

        return CloudKitError.NO_ERROR;
    }

    @Override
    public void onSuccess() {
        if (this.mBackupCallback == null) {
            return;
        }

        // Both lists are filled in response order, so records from earlier batches come first;
        // error records go through the file helper's conversion before they are added.
        List<CloudBackupResponseRecord> successRecordList = new ArrayList<>();
        List<CloudBackupResponseError> errorRecordList = new ArrayList<>();

        if (this.mOutputDataSource != null && !this.mOutputDataSource.isEmpty()) {
            for (final CloudBackupResponseData backupResponse : this.mOutputDataSource) {
                if (backupResponse.getSuccessRecords() != null && !backupResponse.getSuccessRecords().isEmpty()) {
                    successRecordList.addAll(backupResponse.getSuccessRecords());
                }
                if (backupResponse.getErrorRecords() != null && !backupResponse.getErrorRecords().isEmpty()) {
                    List<CloudBackupResponseError> backupErrorRecordList = MetaDataFileHelper.convertToBizBackupResponseError(backupResponse.getErrorRecords());
                    errorRecordList.addAll(backupErrorRecordList);
                }
            }
        }

        CloudKitLogUtil.debug(TAG, "onSuccess, module = " + this.mModule + ", zone = " + this.mZone);
        CloudKitLogUtil.debug(TAG, "onSuccess CloudBackupResponseData content = " + this.mOutputDataSource);
        // Tracking gets the merged lists with an empty trace id, since no trace id is known here.
        CloudMetaDataTrack.startBackupMetaDataSuccessData("CloudMetaDataBackupNoIpcAdapter.onSuccess", successRecordList, "" ,
                mCloudDataType.getType());
        CloudMetaDataTrack.startBackupMetaDataErrorData("CloudMetaDataBackupNoIpcAdapter.onSuccess", errorRecordList, "",
                mCloudDataType.getType());

        this.mBackupCallback.onSuccess(this.mCloudDataType, successRecordList, errorRecordList);
    }

    @Override
    public void onError(CloudKitError error) {
        if (error != null && this.mBackupCallback != null) {
            this.mBackupCallback.onError(this.mCloudDataType, error);
        }
    }

    /**
     * Moves the window forward by one batch and caps the end at the list size. For example, with
     * 250 records and a batch size of 100, the windows are 0–100, 100–200, 200–250, and then
     * 250–250, which is empty.
     */
    @Override
    public void prepareNextBackup() {
        this.mStartIndex = this.mEndIndex;
        this.mEndIndex = Math.min(this.mStartIndex + this.mBatchUploadCount, this.mInputDataSource.size());
    }

    @Override
    public void afterSuccess(String traceId) {
        // The empty path stands where the file-based adapter passes its response file.
        CloudMetaDataTrack.startBackupMetaDataImpl(this.mModule, traceId, this.mRequestSource,
                this.mCloudDataType.getType(), "");
    }
}

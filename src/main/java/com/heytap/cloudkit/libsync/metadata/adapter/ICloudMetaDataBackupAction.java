package com.heytap.cloudkit.libsync.metadata.adapter;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseData;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudMetaDataRecord;

import java.util.List;

/**
 * Steps of one metadata backup run: init, then per batch obtain, check, send and save the
 * response, then success or error.
 */
public interface ICloudMetaDataBackupAction {

    /**
     * Initialize the operation
     *
     * @param fileSize The size of the data source that needs to be backed up this time
     */
    void init(int fileSize);

    /**
     * Initialize backup action before prepare next backup task
     */
    void prepareNextBackup();


    /**
     * Obtain the data to be backed up of this request
     *
     * @param metaDataList The current data that needs to be backed up
     */
    CloudKitError obtainBatchUploadList(List<CloudMetaDataRecord> metaDataList);

    /**
     * Check whether the inputDataSource is correct
     *
     * @return error code
     */
    CloudKitError checkInputDataSource();

    /**
     * Operation after successful backup
     */
    void afterSuccess(String metaDataList);

    /**
     * Operation in case of error (network error or back-end error)
     *
     * @param errorCode Error code
     */
    void onError(CloudKitError errorCode);

    /**
     * Operation in case of success
     */
    void onSuccess();

    /**
     * Save the batch backup response data
     *
     * @param responseData Backup result data
     * @return Error code
     */
    CloudKitError saveBatchResponseData(CloudBackupResponseData responseData);

}

/*
 * Callback for a metadata backup of one data type: onSuccess gets the returned records together
 * with a separate list of records that came back as errors, and onError gets the failure.
 */
package com.heytap.cloudkit.libsync.ext;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseError;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseRecord;
import com.heytap.cloudkit.libsync.service.CloudDataType;

import java.util.List;

public interface ICloudBackupMetaData {
    void onSuccess(CloudDataType cloudDataType, List<CloudBackupResponseRecord> cloudBackupResponseRecordList,List<CloudBackupResponseError> errorRecordList);

    void onError(CloudDataType cloudDataType, CloudKitError cloudKitError);
}

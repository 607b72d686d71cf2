/*
 * Callback for metadata recovery of one data type; onSuccess receives a batch of records, whether
 * more data remains, an expiry time and a next page value.
 */
package com.heytap.cloudkit.libsync.ext;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudMetaDataRecord;
import com.heytap.cloudkit.libsync.service.CloudDataType;

import java.util.List;

public interface ICloudRecoveryMetaData {
    void onSuccess(CloudDataType cloudDataType, List<CloudMetaDataRecord> cloudMetaDataRecordList, boolean hasMoreData, long expireTime, long nextPage);

    void onError(CloudDataType CloudDataType, CloudKitError cloudKitError);
}

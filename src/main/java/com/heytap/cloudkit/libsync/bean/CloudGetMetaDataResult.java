/*
 * Result of a metadata fetch: an error paired with the fetched records. The error-only constructor
 * passes a fresh empty list, so the records are never null unless a caller passes null to the
 * two-argument constructor.
 */
package com.heytap.cloudkit.libsync.bean;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudMetaDataRecord;

import java.util.ArrayList;
import java.util.List;

public class CloudGetMetaDataResult {
    /**
     * Both constructors end in the two-argument one, which replaces this initial list.
     */
    private List<CloudMetaDataRecord> cloudMetaDataRecords = new ArrayList<>();
    private final CloudKitError cloudKitError;

    /**
     * Gives an empty, mutable record list, so callers can iterate without a null check.
     */
    public CloudGetMetaDataResult(CloudKitError cloudKitError) {
        this(cloudKitError, new ArrayList<>());
    }

    public CloudGetMetaDataResult(CloudKitError cloudKitError, List<CloudMetaDataRecord> cloudMetaDataRecords) {
        this.cloudKitError = cloudKitError;
        this.cloudMetaDataRecords = cloudMetaDataRecords;
    }

    public CloudKitError getCloudKitError() {
        return cloudKitError;
    }

    public List<CloudMetaDataRecord> getCloudMetaDataRecords() {
        return cloudMetaDataRecords;
    }

}

/*
 * Describes one failed record of a backup: its record id, the list of ocloud ids that failed, the
 * system and custom record info strings, and a CloudKitError object for the failure. Setters and
 * getters pass values through unchanged, and toString prints cloudKitError last, after the record
 * fields.
 */
package com.heytap.cloudkit.libsync.netrequest.metadata;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;

import java.util.List;

public class CloudBackupResponseError {
    /**
     * CloudBackupResponseErrorRecord keeps a plain int code and a message, but this class holds
     * the whole error as one CloudKitError object.
     */
    private CloudKitError cloudKitError;
    private String sysRecordId;
    /**
     * A null list here means it was never set; the getter returns the same list object the setter
     * received.
     */
    private List<String> errorOcloudIds;
    private String sysRecordInfo;
    private String customRecordInfo;

    public CloudKitError getCloudKitError() {
        return cloudKitError;
    }

    public String getCustomRecordInfo() {
        return customRecordInfo;
    }

    public List<String> getErrorOcloudIds() {
        return errorOcloudIds;
    }

    public String getSysRecordId() {
        return sysRecordId;
    }

    public String getSysRecordInfo() {
        return sysRecordInfo;
    }

    public void setCloudKitError(CloudKitError cloudKitError) {
        this.cloudKitError = cloudKitError;
    }

    public void setCustomRecordInfo(String customRecordInfo) {
        this.customRecordInfo = customRecordInfo;
    }

    public void setErrorOcloudIds(List<String> errorOcloudIds) {
        this.errorOcloudIds = errorOcloudIds;
    }

    public void setSysRecordId(String sysRecordId) {
        this.sysRecordId = sysRecordId;
    }

    public void setSysRecordInfo(String sysRecordInfo) {
        this.sysRecordInfo = sysRecordInfo;
    }

    @Override
    public String toString() {
        return "CloudBackupResponseError{" +
                "sysRecordId='" + sysRecordId + '\'' +
                ", errorOcloudIds=" + errorOcloudIds +
                ", sysRecordInfo='" + sysRecordInfo + '\'' +
                ", customRecordInfo='" + customRecordInfo + '\'' +
                ", cloudKitError=" + cloudKitError +
                '}';
    }
}

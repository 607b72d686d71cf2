/*
 * Describes one failed record as it comes back in a backup reply. It carries the same record id,
 * failed ocloud ids and info strings as CloudBackupResponseError, but gives the failure as an int
 * error code and a message string. CloudBackupResponseData holds a list of these under
 * errorRecords, and toString prints every field.
 */
package com.heytap.cloudkit.libsync.netrequest.metadata;

import java.util.List;

public class CloudBackupResponseErrorRecord {
    private String sysRecordId;
    private List<String> errorOcloudIds;
    private String sysRecordInfo;
    private String customRecordInfo;
    /**
     * A primitive int, so an error record whose code was never set reads 0 rather than null.
     */
    private int errorCode;
    /**
     * May be null even when errorCode is set, since the two setters are independent.
     */
    private String errorMsg;

    public String getCustomRecordInfo() {
        return customRecordInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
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

    public void setCustomRecordInfo(String customRecordInfo) {
        this.customRecordInfo = customRecordInfo;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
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
        return "CloudBackupResponseErrorRecord{" +
                "sysRecordId='" + sysRecordId + '\'' +
                ", errorOcloudIds=" + errorOcloudIds +
                ", sysRecordInfo='" + sysRecordInfo + '\'' +
                ", customRecordInfo='" + customRecordInfo + '\'' +
                ", errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}

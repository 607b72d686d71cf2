/*
 * Describes one record the server accepted in a backup reply, with its record id, version,
 * operator type and create and update times. CloudBackupResponseData holds a list of these under
 * successRecords, and toString prints every field.
 */
package com.heytap.cloudkit.libsync.netrequest.metadata;

public class CloudBackupResponseRecord {
    private String sysRecordId;
    /**
     * A long, like the sysVersion in CloudMetaDataRecord and the request classes; it reads 0 until
     * set.
     */
    private long sysVersion;

    private String operatorType;
    /**
     * Both times are raw longs with no unit conversion here, and both read 0 until set.
     */
    private long sysCreateTime;
    private long sysUpdateTime;

    public String getOperatorType() {
        return operatorType;
    }

    public long getSysCreateTime() {
        return sysCreateTime;
    }

    public String getSysRecordId() {
        return sysRecordId;
    }

    public long getSysUpdateTime() {
        return sysUpdateTime;
    }

    public long getSysVersion() {
        return sysVersion;
    }

    public void setOperatorType(String operatorType) {
        this.operatorType = operatorType;
    }

    public void setSysCreateTime(long sysCreateTime) {
        this.sysCreateTime = sysCreateTime;
    }

    public void setSysRecordId(String sysRecordId) {
        this.sysRecordId = sysRecordId;
    }

    public void setSysUpdateTime(long sysUpdateTime) {
        this.sysUpdateTime = sysUpdateTime;
    }

    public void setSysVersion(long sysVersion) {
        this.sysVersion = sysVersion;
    }

    @Override
    public String toString() {
        return "CloudBackupResponseRecord{" +
                "sysRecordId='" + sysRecordId + '\'' +
                ", sysVersion=" + sysVersion +
                ", operatorType='" + operatorType + '\'' +
                ", sysCreateTime=" + sysCreateTime +
                ", sysUpdateTime=" + sysUpdateTime +
                '}';
    }
}

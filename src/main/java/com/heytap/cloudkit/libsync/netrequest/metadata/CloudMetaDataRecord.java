/*
 * Describes one metadata record: ids, a version and a protocol version, record and data types,
 * operator type, status, create and update times, a fields string and a list of
 * CloudMetaDataFileInfo. CloudBackupRequest sends lists of it, and CloudRecoveryResponseData and
 * CloudGetMetaDataRspData hold lists of it. Every field has a plain getter and setter with no
 * checks.
 */
package com.heytap.cloudkit.libsync.netrequest.metadata;

import java.util.List;

public class CloudMetaDataRecord {
    private String sysRecordId;
    private String sysUniqueId;
    /**
     * sysVersion and sysProtocolVersion are separate longs, and both read 0 until set.
     */
    private long sysVersion;

    private long sysProtocolVersion;

    private String sysRecordType;
    /**
     * sysDataType and sysStatus are ints with no range check, and both are 0 until set.
     */
    private int sysDataType;
    private String operatorType;
    private int sysStatus;

    private long sysCreateTime;
    private long sysUpdateTime;
    /**
     * The record's own data is kept as a single string and is not parsed here.
     */
    private String fields;
    /**
     * Null until setFileInfos is called; the getter returns that same list.
     */
    private List<CloudMetaDataFileInfo> fileInfos;

    public String getFields() {
        return fields;
    }

    public List<CloudMetaDataFileInfo> getFileInfos() {
        return fileInfos;
    }

    public String getOperatorType() {
        return operatorType;
    }

    public long getSysCreateTime() {
        return sysCreateTime;
    }

    public int getSysDataType() {
        return sysDataType;
    }

    public long getSysProtocolVersion() {
        return sysProtocolVersion;
    }

    public String getSysRecordId() {
        return sysRecordId;
    }

    public String getSysRecordType() {
        return sysRecordType;
    }

    public int getSysStatus() {
        return sysStatus;
    }

    public String getSysUniqueId() {
        return sysUniqueId;
    }

    public long getSysUpdateTime() {
        return sysUpdateTime;
    }

    public long getSysVersion() {
        return sysVersion;
    }

    public void setFields(String fields) {
        this.fields = fields;
    }

    public void setFileInfos(List<CloudMetaDataFileInfo> fileInfos) {
        this.fileInfos = fileInfos;
    }

    public void setOperatorType(String operatorType) {
        this.operatorType = operatorType;
    }

    public void setSysCreateTime(long sysCreateTime) {
        this.sysCreateTime = sysCreateTime;
    }

    public void setSysDataType(int sysDataType) {
        this.sysDataType = sysDataType;
    }

    public void setSysProtocolVersion(long sysProtocolVersion) {
        this.sysProtocolVersion = sysProtocolVersion;
    }

    public void setSysRecordId(String sysRecordId) {
        this.sysRecordId = sysRecordId;
    }

    public void setSysRecordType(String sysRecordType) {
        this.sysRecordType = sysRecordType;
    }

    public void setSysStatus(int sysStatus) {
        this.sysStatus = sysStatus;
    }

    public void setSysUniqueId(String sysUniqueId) {
        this.sysUniqueId = sysUniqueId;
    }

    public void setSysUpdateTime(long sysUpdateTime) {
        this.sysUpdateTime = sysUpdateTime;
    }

    public void setSysVersion(long sysVersion) {
        this.sysVersion = sysVersion;
    }

    @Override
    public String toString() {
        // The text ends with a line break, so printing a list of records puts each one on its own
        // line; for example, two records print as "[CloudMetaDataRecord{...}\n,
        // CloudMetaDataRecord{...}\n]".
        return "CloudMetaDataRecord{" +
                "sysRecordId='" + sysRecordId + '\'' +
                ", sysUniqueId='" + sysUniqueId + '\'' +
                ", sysVersion=" + sysVersion +
                ", sysProtocolVersion=" + sysProtocolVersion +
                ", sysRecordType='" + sysRecordType + '\'' +
                ", sysDataType=" + sysDataType +
                ", operatorType='" + operatorType + '\'' +
                ", sysStatus=" + sysStatus +
                ", sysCreateTime=" + sysCreateTime +
                ", sysUpdateTime=" + sysUpdateTime +
                ", fields='" + fields + '\'' +
                ", fileInfos=" + fileInfos +
                "}\n";
    }
}

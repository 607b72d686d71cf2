/*
 * Holds the data for a report request: a sysVersion, a total count, a zone, a transparent string,
 * a full recovery flag, report info and two report ids. Each field has a getter and a setter, with
 * no checks.
 */
package com.heytap.cloudkit.libsync.netrequest.metadata;

public class CloudReportSysVersionRequest {
    /**
     * sysVersion and totalCount are longs that read 0 until set.
     */
    private long sysVersion;
    private long totalCount;
    private String zone;
    private String transparent;
    /**
     * False until setFullRecovery(true) is called.
     */
    private boolean fullRecovery;
    private String reportInfo;
    /**
     * reportDbId and reportDbFileId are independent strings, so either can be null while the other
     * is set.
     */
    private String reportDbId;
    private String reportDbFileId;

    public long getSysVersion() {
        return sysVersion;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public String getReportDbFileId() {
        return reportDbFileId;
    }

    public String getReportDbId() {
        return reportDbId;
    }

    public String getTransparent() {
        return transparent;
    }

    public String getZone() {
        return zone;
    }

    public boolean isFullRecovery() {
        return fullRecovery;
    }

    public void setFullRecovery(boolean fullRecovery) {
        this.fullRecovery = fullRecovery;
    }

    public String getReportInfo() {
        return reportInfo;
    }

    public void setReportDbFileId(String reportDbFileId) {
        this.reportDbFileId = reportDbFileId;
    }

    public void setReportDbId(String reportDbId) {
        this.reportDbId = reportDbId;
    }

    public void setReportInfo(String reportInfo) {
        this.reportInfo = reportInfo;
    }

    public void setSysVersion(long sysVersion) {
        this.sysVersion = sysVersion;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public void setTransparent(String transparent) {
        this.transparent = transparent;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    @Override
    public String toString() {
        // Prints only the first five fields, leaving out reportInfo, reportDbId and
        // reportDbFileId, and wraps fullRecovery in quotes, so a true flag shows as
        // fullRecovery='true'.
        return "CloudReportSysVersionRequest{" +
                "sysVersion=" + sysVersion +
                ", totalCount=" + totalCount +
                ", zone='" + zone + '\'' +
                ", transparent='" + transparent + '\'' +
                ", fullRecovery='" + fullRecovery + '\'' +
                '}';
    }
}

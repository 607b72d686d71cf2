/*
 * Holds one response detail of three flags and a database id, each with a getter and setter, plus
 * a toString that prints all four values.
 */
package com.heytap.cloudkit.libsync.netrequest.metadata;

import androidx.annotation.Keep;

@Keep
public class ReportDetailRspData {

    /**
     * Each flag stays false until its setter runs, and reportDbId stays null until set.
     */
    private boolean needReportDb;
    private boolean needSyncAll;
    private boolean needRepairData;
    private String reportDbId;

    public String getReportDbId() {
        return reportDbId;
    }

    public boolean isNeedRepairData() {
        return needRepairData;
    }

    public boolean isNeedReportDb() {
        return needReportDb;
    }

    public boolean isNeedSyncAll() {
        return needSyncAll;
    }

    public void setNeedRepairData(boolean needRepairData) {
        this.needRepairData = needRepairData;
    }

    public void setNeedReportDb(boolean needReportDb) {
        this.needReportDb = needReportDb;
    }

    public void setNeedSyncAll(boolean needSyncAll) {
        this.needSyncAll = needSyncAll;
    }

    public void setReportDbId(String reportDbId) {
        this.reportDbId = reportDbId;
    }

    @Override
    public String toString() {
        // A null reportDbId prints as 'null' inside the quotes.
        return "ReportDetailRspData{" +
                "needReportDb=" + needReportDb +
                ", needSyncAll=" + needSyncAll +
                ", needRepairData=" + needRepairData +
                ", reportDbId='" + reportDbId + '\'' +
                '}';
    }
}

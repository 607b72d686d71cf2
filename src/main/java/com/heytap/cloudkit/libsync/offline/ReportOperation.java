/*
 * Lists the offline operations that can be reported, each bound to the fixed operator string that
 * getOperator returns.
 */
package com.heytap.cloudkit.libsync.offline;

public enum ReportOperation {
    START_DOWNLOAD("startDownload"),
    FINISH_DOWNLOAD("finishDownload"),
    DELETE("delete");

    private String operator;

    ReportOperation(String operator) {
        this.operator = operator;
    }

    public String getOperator() {
        return operator;
    }
}

/*
 * Adds a page number and a batch size to the fields of CloudRecoveryRequest; both are ints that
 * read 0 until set.
 */
package com.heytap.cloudkit.libsync.netrequest.metadata;

public class CloudParallelFullRecoveryRequest extends CloudRecoveryRequest {

    private int pageNo;
    private int batchSize;

    public int getBatchSize() {
        return batchSize;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setBatchSize(int batchSize) {
        this.batchSize = batchSize;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    @Override
    public String toString() {
        // Reads the parent's fields directly, which works because CloudRecoveryRequest declares
        // them protected; the output lists pageNo and batchSize first.
        return "CloudParallelFullRecoveryRequest{" +
                "pageNo=" + pageNo +
                ", batchSize=" + batchSize +
                ", sysVersion=" + sysVersion +
                ", zone='" + zone + '\'' +
                ", fullRecovery=" + fullRecovery +
                ", requestSource='" + requestSource + '\'' +
                ", transparent='" + transparent + '\'' +
                ", recordTypeVersion=" + recordTypeVersion +
                '}';
    }
}

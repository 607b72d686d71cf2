/*
 * Holds a zone, a sysVersion and a report info string for a sync end report; the constructor fixes
 * all three, and the class has no getters or setters.
 */
package com.heytap.cloudkit.libsync.netrequest.metadata;

import androidx.annotation.Keep;

@Keep
public class CloudReportSyncEndRequest {
    private String zone;
    private long sysVersion;
    /**
     * 统计信息 reportInfo
     */
    private String reportInfo;

    public CloudReportSyncEndRequest(String zone, long sysVersion, String reportInfo) {
        this.zone = zone;
        this.sysVersion = sysVersion;
        this.reportInfo = reportInfo;
    }
}

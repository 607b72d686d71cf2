/*
 * Holds the data for a backup request: the list of CloudMetaDataRecord entries to send, plus the
 * zone, request source, transparent string and record type version that go with them. Every field
 * is set one at a time through its setter and read back through its getter, with no checks, and
 * toString joins all five for logging.
 */
package com.heytap.cloudkit.libsync.netrequest.metadata;

import java.util.List;

public class CloudBackupRequest {
    private List<CloudMetaDataRecord> records;
    private String zone;
    private String requestSource;
    private String transparent;
    /**
     * As an int it reads 0 until setRecordTypeVersion is called, so an unset version cannot be
     * told apart from an explicit 0.
     */
    private int recordTypeVersion;

    public int getRecordTypeVersion() {
        return recordTypeVersion;
    }

    public List<CloudMetaDataRecord> getRecords() {
        return records;
    }

    public String getRequestSource() {
        return requestSource;
    }

    public String getTransparent() {
        return transparent;
    }

    public String getZone() {
        return zone;
    }

    public void setRecordTypeVersion(int recordTypeVersion) {
        this.recordTypeVersion = recordTypeVersion;
    }

    public void setRecords(List<CloudMetaDataRecord> records) {
        this.records = records;
    }

    public void setRequestSource(String requestSource) {
        this.requestSource = requestSource;
    }

    public void setTransparent(String transparent) {
        this.transparent = transparent;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    @Override
    public String toString() {
        return "CloudBackupRequest{" +
                "records=" + records +
                ", zone='" + zone + '\'' +
                ", requestSource='" + requestSource + '\'' +
                ", transparent='" + transparent + '\'' +
                ", recordTypeVersion=" + recordTypeVersion +
                '}';
    }
}

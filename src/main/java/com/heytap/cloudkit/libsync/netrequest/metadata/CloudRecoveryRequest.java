/*
 * Holds the data for a recovery request: a sysVersion, a zone, a full recovery flag, a request
 * source, a transparent string and a record type version. CloudParallelFullRecoveryRequest extends
 * this class and reads these fields directly in its own toString.
 */
package com.heytap.cloudkit.libsync.netrequest.metadata;

public class CloudRecoveryRequest {
    /**
     * The fields are protected rather than private; making them private would break the subclass's
     * toString, which reads them by name.
     */
    protected long sysVersion;
    protected String zone;
    /**
     * A boolean that reads false until setFullRecovery(true) is called; its getter follows the isX
     * naming.
     */
    protected boolean fullRecovery;
    protected String requestSource;
    protected String transparent;
    /**
     * Reads 0 until set, so an unset version cannot be told apart from an explicit 0.
     */
    protected int recordTypeVersion;

    public int getRecordTypeVersion() {
        return recordTypeVersion;
    }

    public String getRequestSource() {
        return requestSource;
    }

    public long getSysVersion() {
        return sysVersion;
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

    public void setRecordTypeVersion(int recordTypeVersion) {
        this.recordTypeVersion = recordTypeVersion;
    }

    public void setRequestSource(String requestSource) {
        this.requestSource = requestSource;
    }

    public void setSysVersion(long sysVersion) {
        this.sysVersion = sysVersion;
    }

    public void setTransparent(String transparent) {
        this.transparent = transparent;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    @Override
    public String toString() {
        return "CloudRecoveryRequest{" +
                "sysVersion=" + sysVersion +
                ", zone='" + zone + '\'' +
                ", fullRecovery=" + fullRecovery +
                ", requestSource='" + requestSource + '\'' +
                ", transparent='" + transparent + '\'' +
                ", recordTypeVersion=" + recordTypeVersion +
                '}';
    }
}

/*
 * Holds the zone, request source and transparent string for a request that asks for a metadata
 * count; @Keep keeps the class and its name through Android code shrinking. It carries no records,
 * and toString prints all three fields.
 */
package com.heytap.cloudkit.libsync.netrequest.metadata;

import androidx.annotation.Keep;

@Keep
public class CloudGetMetaCountRequest {

    /**
     * All three are plain strings with no checks, and each is null until set.
     */
    private String zone;
    private String requestSource;
    private String transparent;

    public String getRequestSource() {
        return requestSource;
    }

    public String getTransparent() {
        return transparent;
    }

    public String getZone() {
        return zone;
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
        return "CloudGetMetaCountRequest{" +
                "zone='" + zone + '\'' +
                ", requestSource='" + requestSource + '\'' +
                ", transparent='" + transparent + '\'' +
                '}';
    }
}

/*
 * Holds record ids, a zone and a request source for a metadata fetch; it has no getters, so only
 * reflection can read its fields.
 */
package com.heytap.cloudkit.libsync.netrequest.metadata;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class CloudGetMetaDataRequest {
    private List<String> desiredRecordIds = new ArrayList<>();
    private String zone;
    private String requestSource;

    public CloudGetMetaDataRequest(final List<String> desiredRecordIds, final String zone, final String requestSource) {
        // This replaces the empty list created at the field, so a null argument leaves
        // desiredRecordIds null.
        this.desiredRecordIds = desiredRecordIds;
        this.zone = zone;
        this.requestSource = requestSource;
    }

}

/*
 * Query describing which metadata to fetch: a zone, a system record type and a list of comparison
 * conditions. All three fields are final and have no getters.
 */
package com.heytap.cloudkit.libsync.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class CloudQueryMetaDataRequest {

    private final String zone;
    private final String sysRecordType;
    private final List<CloudMetaDataComparator> comparators;

    public CloudQueryMetaDataRequest(String zone, String sysRecordType, List<CloudMetaDataComparator> comparators) {
        this.zone = zone;
        this.sysRecordType = sysRecordType;
        this.comparators = comparators;
    }

    /**
     * Prints only zone and sysRecordType; the comparators list is left out of the string.
     */
    @Override
    public String toString() {
        return "CloudQueryMetaDataRequest{" +
                "zone='" + zone + '\'' +
                ", sysRecordType='" + sysRecordType + '\'' +
                '}';
    }
}

/*
 * Holds the records of a metadata fetch reply; the list starts empty, so getRecords returns an
 * empty list, not null, when nothing fills it.
 */
package com.heytap.cloudkit.libsync.netrequest.metadata;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class CloudGetMetaDataRspData {
    private List<CloudMetaDataRecord> records = new ArrayList<>();

    public List<CloudMetaDataRecord> getRecords() {
        return records;
    }
}

/*
 * Detector settings read from cloud config, with defaults 1000, 10000 and 0. The FieldIndex values
 * tag each field with an index for the config library.
 */
package com.jalrovik.detector;

import com.heytap.nearx.cloudconfig.anotation.FieldIndex;

public final class DetectorConfig {
    @FieldIndex(index = 1)
    public int maxRecordsNum = 1000;
    @FieldIndex(index = 2)
    public int updatePeriod = 10000;
    @FieldIndex(index = 3)
    public int sampleRatio = 0;
}

package com.heytap.nearx.http.detector.config;

/**
 * Settings of the network detector, taken from the "Detector" cloud config: how many detection
 * records are kept, the update period in milliseconds, and the sampling ratio of requests that are
 * detected. A new entity holds the same defaults as the cloud config item.
 */
public final class DetectorEntity {

    public int maxRecordsNum = 1000;
    public int updatePeriod = 10000;
    public int sampleRatio = 0;

    /** Takes over the three values of a cloud config item. */
    public void copy(int maxRecordsNum, int updatePeriod, int sampleRatio) {
        this.maxRecordsNum = maxRecordsNum;
        this.updatePeriod = updatePeriod;
        this.sampleRatio = sampleRatio;
    }
}

/*
 * Gson-mapped large-file rule holding a size threshold, a slice size and a parallel flag; rules
 * sort by their threshold alone.
 */
package com.heytap.cloudkit.libcommon.bean.io;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class LargeFileRules implements Comparable<LargeFileRules> {
    /**
     * The defaults of -1 and false stay in place when neither the JSON nor a setter supplies a
     * value.
     */
    @SerializedName("maxThreshold")
    private long maxThreshold = -1L;
    @SerializedName("sliceSize")
    private int sliceSize = -1;
    @SerializedName("supportParallel")
    private boolean supportParallel = false;

    public long getMaxThreshold() {
        return maxThreshold;
    }

    public int getSliceSize() {
        return sliceSize;
    }

    public boolean isSupportParallel() {
        return supportParallel;
    }

    public void setMaxThreshold(long maxThreshold) {
        this.maxThreshold = maxThreshold;
    }

    public void setSliceSize(int sliceSize) {
        this.sliceSize = sliceSize;
    }

    public void setSupportParallel(boolean supportParallel) {
        this.supportParallel = supportParallel;
    }

    /**
     * Orders ascending by maxThreshold only, so sorting a list puts the smallest threshold first;
     * two rules with equal thresholds compare as 0 even when their slice sizes or parallel flags
     * differ.
     */
    @Override
    public int compareTo(LargeFileRules cloudLargeFileRules) {
        return Long.compare(maxThreshold, cloudLargeFileRules.getMaxThreshold());
    }
}

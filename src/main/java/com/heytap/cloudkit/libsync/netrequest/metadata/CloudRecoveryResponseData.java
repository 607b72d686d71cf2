/*
 * Holds a recovery reply: a sysVersion, a hasMore flag, a list of CloudMetaDataRecord, a total
 * count, a remainder count and a transparent string. @Keep keeps the class and its name through
 * Android shrinking.
 */
package com.heytap.cloudkit.libsync.netrequest.metadata;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class CloudRecoveryResponseData {
    /**
     * A long that reads 0 until set.
     */
    private long sysVersion;
    /**
     * 是否还有变更
     */
    private boolean hasMore;
    /**
     * 返回记录
     */
    private List<CloudMetaDataRecord> records;
    /**
     * Both counts are longs, and nothing here ties them together; remainderCount is not required
     * to be below totalCount.
     */
    private long totalCount;
    private long remainderCount;

    private String transparent;

    public List<CloudMetaDataRecord> getRecords() {
        return records;
    }

    public long getRemainderCount() {
        return remainderCount;
    }

    public long getSysVersion() {
        return sysVersion;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public String getTransparent() {
        return transparent;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setRecords(List<CloudMetaDataRecord> records) {
        this.records = records;
    }

    public void setRemainderCount(long remainderCount) {
        this.remainderCount = remainderCount;
    }

    public void setSysVersion(long sysVersion) {
        this.sysVersion = sysVersion;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public void setTransparent(String transparent) {
        this.transparent = transparent;
    }

    @Override
    public String toString() {
        // Prints the version, the flag, the counts and the transparent string but not the records
        // list, so the output stays short however many records arrive.
        return "CloudRecoveryResponseData{" +
                ", sysVersion=" + sysVersion +
                ", hasMore=" + hasMore +
                ", totalCount=" + totalCount +
                ", remainderCount=" + remainderCount +
                ", transparent='" + transparent + '\'' +
                '}';
    }
}

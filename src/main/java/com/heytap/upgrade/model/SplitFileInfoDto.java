package com.heytap.upgrade.model;

import java.io.Serializable;
import java.util.List;

/**
 * One split package file of an upgrade: the addresses it can be downloaded from (tried in turn
 * on retries), its size and its MD5.
 */
public class SplitFileInfoDto implements Serializable {
    private static final long serialVersionUID = 1L;

    private String splitName;
    private List<String> downUrls;
    private long size;
    private String md5;

    public String getSplitName() {
        return splitName;
    }

    public void setSplitName(String splitName) {
        this.splitName = splitName;
    }

    public List<String> getDownUrls() {
        return downUrls;
    }

    public void setDownUrls(List<String> downUrls) {
        this.downUrls = downUrls;
    }

    /**
     * The address for the given retry count (null counts as 0); retries go through the addresses
     * in turn and start over after the last. Null when there is no address.
     */
    public String getDownUrl(Integer retryCount) {
        if (downUrls == null || downUrls.isEmpty()) {
            return null;
        }
        int index = retryCount == null ? 0 : Math.max(0, retryCount);
        return downUrls.get(index % downUrls.size());
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    @Override
    public String toString() {
        return "SplitFileInfoDto{splitName='" + splitName + "', urls=" + downUrls + ", size=" + size + ", md5='" + md5 + "'}";
    }
}

/*
 * Plain, non-Parcelable value object describing a file by md5, size, pass-through string and
 * unique id. Only fileUniqueId is public and mutable; the other fields are private and have only
 * getters.
 */
package com.heytap.cloudkit.libsync.bean;

import androidx.annotation.Keep;

@Keep
public class CloudFileDesc {
    public String fileUniqueId;
    private String md5;
    private long size;
    private String ocloudId;
    private String transparent;

    /**
     * Arguments come in the same order as NewFileDigest's constructor. ocloudId is not among them,
     * so the shown code never sets it and getOcloudId returns null.
     */
    public CloudFileDesc(String md5, long size, String transparent, String fileUniqueId) {
        this.md5 = md5;
        this.size = size;
        this.transparent = transparent;
        this.fileUniqueId = fileUniqueId;
    }

    public String getFileUniqueId() {
        return fileUniqueId;
    }

    public String getMd5() {
        return md5;
    }

    public String getOcloudId() {
        return ocloudId;
    }

    public long getSize() {
        return size;
    }

    public String getTransparent() {
        return transparent;
    }
}

/*
 * Mutable holder of file metadata fields; all start at Java defaults: zero, null or false.
 */
package com.heytap.cloudkit.libsync.io.transfer.download;

public class GetFileMetaData {
    public long size;
    public String downloadUrl;
    public String md5;
    public String oosId;
    public int sliceSize;
    public boolean isSmallFile;
}

package com.heytap.cloud.sdk.cloudstorage.utils;

import java.util.zip.CRC32;

/**
 * CRC-32 checksums of upload bodies, sent in the OCLOUD-CRC32 header.
 */
public final class Crc32 {

    private Crc32() {
    }

    public static long bytes(byte[] data) {
        return bytes(data, 0, data.length);
    }

    public static long bytes(byte[] data, int offset, int length) {
        CRC32 crc32 = new CRC32();
        crc32.update(data, offset, length);
        return crc32.getValue();
    }
}

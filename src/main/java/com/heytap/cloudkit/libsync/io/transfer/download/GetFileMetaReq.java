/*
 * Immutable request holding an oosId and shareInfo, both fixed at construction with no getters.
 */
package com.heytap.cloudkit.libsync.io.transfer.download;

public class GetFileMetaReq {
    private final String oosId;
    private final String shareInfo;

    public GetFileMetaReq(String oosId, String shareInfo) {
        this.oosId = oosId;
        this.shareInfo = shareInfo;
    }
}

/*
 * Immutable holder for the outcome of parsing a file's MD5: an error, a flag saying whether the
 * MD5 must be checked, and the MD5 string itself.
 */
package com.heytap.cloudkit.libsync.io.transfer.bean;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;

public class CloudParseFileMd5Result {

    private final CloudKitError cloudKitError;
    private final boolean needCheckMd5;
    private final String fileMd5;

    /**
     * Error-only result: the check flag is false and the MD5 is empty, so a caller reading it has
     * no MD5 to verify.
     */
    public CloudParseFileMd5Result(CloudKitError cloudKitError) {
        this(cloudKitError, false, "");
    }

    public CloudKitError getCloudKitError() {
        return cloudKitError;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public boolean isNeedCheckMd5() {
        return needCheckMd5;
    }

    public CloudParseFileMd5Result(CloudKitError cloudKitError, boolean needCheckMd5,
            String fileMd5) {
        this.cloudKitError = cloudKitError;
        this.needCheckMd5 = needCheckMd5;
        this.fileMd5 = fileMd5;

    }
}

/*
 * Holds the MD5 computed for a file, or the error that stopped it.
 */
package com.heytap.cloudkit.libsync.io.transfer.upload.bean;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;

public class GetFileMd5Result {
    public String md5;
    public CloudKitError cloudKitError;

    public GetFileMd5Result(String md5, CloudKitError cloudKitError) {
        this.md5 = md5;
        this.cloudKitError = cloudKitError;
    }

    /**
     * Builds an error result whose md5 is an empty string instead of null.
     */
    public static GetFileMd5Result getErrorResult(CloudKitError cloudKitError) {
        return new GetFileMd5Result("", cloudKitError);
    }

}

/*
 * Carries the outcome of a thumbnail download: an error object, the file MD5 and the stream of the
 * content.
 */
package com.heytap.cloudkit.libsync.ext;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;

import java.io.InputStream;

public class DownloadThumbResult {
    public InputStream inputStream;
    public CloudKitError cloudKitError;
    public String fileMd5;

    public DownloadThumbResult(CloudKitError cloudKitError, String fileMd5, InputStream inputStream) {
        this.inputStream = inputStream;
        this.cloudKitError = cloudKitError;
        this.fileMd5 = fileMd5;
    }

    /**
     * Error-only form, which leaves the MD5 and the stream null.
     */
    public DownloadThumbResult(CloudKitError cloudKitError) {
        this(cloudKitError, null, null);
    }
}

/*
 * Unchecked exception type for SDK errors, so callers need not declare it.
 */
package com.heytap.cloud.sdk.cloudstorage.common;

/**
 * 异常
 */
public class OCloudSDKException extends RuntimeException {

    public OCloudSDKException() {
        super();
    }

    public OCloudSDKException(String message) {
        super(message);
    }
}

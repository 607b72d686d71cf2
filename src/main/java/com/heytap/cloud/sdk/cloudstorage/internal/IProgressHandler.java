/*
 * Receives the bytes written so far and the total expected for a request body.
 */
package com.heytap.cloud.sdk.cloudstorage.internal;

public interface IProgressHandler {

    void onProgress(long writtenBytesCount, long totalBytesCount);
}

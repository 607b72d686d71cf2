/*
 * Receives a request's final response together with its raw body bytes.
 */
package com.heytap.cloud.sdk.cloudstorage.internal;

import com.heytap.cloud.sdk.cloudstorage.http.ResponseInfo;

public interface ICompletionHandler {

    void complete(ResponseInfo responseInfo, byte[] body);
}

/*
 * Receives the outcome of a query that returns no data: success or the failure response.
 */
package com.heytap.cloud.sdk.cloudstorage.internal;

import com.heytap.cloud.sdk.cloudstorage.http.ResponseInfo;

public interface IQueryHandler {

    void onFailure(ResponseInfo responseInfo);

    void onSuccess();
}

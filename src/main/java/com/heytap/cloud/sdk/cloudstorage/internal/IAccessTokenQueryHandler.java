/*
 * Receives the result of an access-token request: either the new token or the failure response.
 */
package com.heytap.cloud.sdk.cloudstorage.internal;

import com.heytap.cloud.sdk.cloudstorage.http.ResponseInfo;

public interface IAccessTokenQueryHandler {

    void onFailure(ResponseInfo responseInfo);

    void onSuccess(String token);
}

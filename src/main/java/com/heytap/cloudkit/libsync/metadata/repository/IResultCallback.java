/*
 * Callback contract delivering either a typed result or a CloudKitError to the caller.
 */
package com.heytap.cloudkit.libsync.metadata.repository;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;

public interface IResultCallback<T> {
    void onResponse(T result);

    void onFailure(CloudKitError error);
}

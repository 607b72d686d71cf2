/*
 * ResponseHandler's mode 0 uses this callback for SafeQueryValidateResultProtocol requests. A
 * success payload is cast to CommonResponse and forwarded, a failure arrives as null without its
 * code, and a null listener makes both paths do nothing.
 */
package com.jalrovik.safeverify;

import com.jalrovik.result.ResultListener;
import com.jalrovik.callback.ApiCallback;
import com.platform.usercenter.old.api.bean.CommonResponse;

public final class WrapperResultCallback implements ApiCallback {
    public final ResultListener callback;

    public WrapperResultCallback(ResultListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object o) {
        CommonResponse response = (CommonResponse) o;
        if (null != callback) {
            callback.onResult(response);
        }
    }

    @Override
    public final void onError(int errorCode) {
        if (null != callback) {
            callback.onResult(null);
        }
    }
}

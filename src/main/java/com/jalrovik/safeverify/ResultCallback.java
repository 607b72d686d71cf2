/*
 * Bridges an ApiCallback to a ResultListener. onSuccess forwards the payload cast to
 * CommonResponse, and onError forwards null and discards the error code, so listeners must read
 * null as failure. A null listener makes both calls do nothing.
 */
package com.jalrovik.safeverify;

import com.jalrovik.result.ResultListener;
import com.jalrovik.callback.ApiCallback;
import com.platform.usercenter.old.api.bean.CommonResponse;

public final class ResultCallback implements ApiCallback {
    public final ResultListener callback;

    public ResultCallback(ResultListener callback) {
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

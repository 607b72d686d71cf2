/*
 * Adapts an ApiCallback to a ResultListener. onSuccess casts its payload to CommonResponse, so a
 * success payload of any other type throws ClassCastException, and onError drops the error code.
 * With a null listener both paths do nothing.
 */
package com.jalrovik.safeverify;

import com.jalrovik.result.ResultListener;
import com.jalrovik.callback.ApiCallback;
import com.platform.usercenter.old.api.bean.CommonResponse;

/**
 * Passes a network reply to a ResultListener; a failed call arrives as null.
 */
public final class ForwardResultCallback implements ApiCallback {
    public final ResultListener callback;

    public ForwardResultCallback(ResultListener callback) {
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

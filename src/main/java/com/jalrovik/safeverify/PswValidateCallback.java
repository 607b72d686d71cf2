/*
 * PswValidator hands this callback to the password-validation protocol. A success payload is cast
 * to CommonResponse and forwarded, a failure reaches the listener as null without its error code,
 * and a null listener silences both paths.
 */
package com.jalrovik.safeverify;

import com.jalrovik.result.ResultListener;
import com.jalrovik.callback.ApiCallback;
import com.platform.usercenter.old.api.bean.CommonResponse;

public final class PswValidateCallback implements ApiCallback {
    public final ResultListener listener;

    public PswValidateCallback(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object o) {
        CommonResponse response = (CommonResponse) o;
        if (null != listener) {
            listener.onResult(response);
        }
    }

    @Override
    public final void onError(int errorCode) {
        if (null != listener) {
            listener.onResult(null);
        }
    }
}

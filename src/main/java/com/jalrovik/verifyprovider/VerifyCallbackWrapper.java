package com.jalrovik.verifyprovider;

import com.jalrovik.callbacks.ResultCallback;
import com.jalrovik.jsapi.VerifyCallback;
import com.platform.account.base.data.UserLoginVerityEvent;

/**
 * Passes the verification result of a VerifyCall on to the caller of the verify provider; the
 * failure code is handed on as text.
 */
public final class VerifyCallbackWrapper implements ResultCallback<UserLoginVerityEvent> {
    private final VerifyCallback<UserLoginVerityEvent> callback;

    public VerifyCallbackWrapper(VerifyCallback<UserLoginVerityEvent> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(UserLoginVerityEvent response) {
        if (callback != null) {
            callback.onSuccess(response);
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        if (callback != null) {
            callback.onFailure(String.valueOf(errorCode), errorMessage);
        }
    }
}

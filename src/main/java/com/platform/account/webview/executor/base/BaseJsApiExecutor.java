package com.platform.account.webview.executor.base;

import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.JsApiResponse;
import com.platform.account.base.log.AccountLogUtil;

/**
 * Base of the account module's JS API executors. Running the call and the standard answers come
 * from the web container's BaseJsApiExecutor; this adds the failure answer for a caught
 * exception, which is logged and reported to the page with its message.
 */
public abstract class BaseJsApiExecutor extends com.heytap.webpro.jsapi.BaseJsApiExecutor {
    private static final String TAG = "AcBaseJsApiExecutor";

    /** Answers the page with a failure that carries the exception's message. */
    public void invokeFailed(IJsApiCallback callback, Throwable throwable) {
        String message = throwable == null ? "" : String.valueOf(throwable.getMessage());
        AccountLogUtil.e(TAG, getClass().getSimpleName() + " failed: " + message);
        JsApiResponse.invokeFailed(callback, message);
    }
}

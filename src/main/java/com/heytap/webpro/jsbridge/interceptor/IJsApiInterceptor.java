package com.heytap.webpro.jsbridge.interceptor;

import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;

/**
 * Handles one JS API method ("product.method") before, or instead of, the registered executor.
 */
public interface IJsApiInterceptor {

    String getJsApiProduct();

    String getJsApiMethod();

    /**
     * Handles the call; returns true when it was handled (the callback is or will be answered)
     * and false to let the call go on to the executor.
     */
    boolean intercept(IJsApiFragment fragment, JsApiObject request, IJsApiCallback callback) throws Throwable;
}

package com.heytap.webpro.jsbridge.interceptor;

import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.JsApiResponse;

import org.json.JSONObject;

/**
 * Base of the interceptors: keeps the product and method the interceptor stands for and answers
 * the page through {@link JsApiResponse}.
 */
public abstract class BaseJsApiInterceptor implements IJsApiInterceptor {

    private final String product;
    private final String method;

    protected BaseJsApiInterceptor(String product, String method) {
        this.product = product;
        this.method = method;
    }

    @Override
    public String getJsApiProduct() {
        return product;
    }

    @Override
    public String getJsApiMethod() {
        return method;
    }

    protected void onSuccess(IJsApiCallback callback) {
        JsApiResponse.invokeSuccess(callback);
    }

    protected void onSuccess(IJsApiCallback callback, JSONObject result) {
        JsApiResponse.invokeSuccess(callback, result);
    }

    protected void onFailed(IJsApiCallback callback) {
        JsApiResponse.invokeFailed(callback);
    }

    protected void onFailed(IJsApiCallback callback, int code, String message) {
        JsApiResponse.invokeFailed(callback, code, message);
    }
}

package com.platform.account.webview.api;

import androidx.annotation.Keep;

import com.jalrovik.jsonutil.JsApiFragment;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;

/**
 * JsApi 外部拦截器
 */
@Keep
public interface IJsApiInterceptor {
    /**
     * 拦截 JsApi 调用，返回 true 表示已处理。
     */
    boolean intercept(String methodName, JsApiFragment jsContext, JsonObjectWrapper request, JsonCallback callback);
}

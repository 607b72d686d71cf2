package com.heytap.webpro.jsbridge.interceptor.impl;

import androidx.annotation.NonNull;

import com.heytap.basic.utils.log.Logger;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.jsbridge.interceptor.BaseJsApiInterceptor;

/**
 * Answers the page's "vip.printLog" call: the line in "log" goes to the client log through
 * {@link #printLog(String)}, which an app may override.
 */
public class LogInterceptor extends BaseJsApiInterceptor {
    private static final String TAG = "H5Log";

    public LogInterceptor() {
        super("vip", "printLog");
    }

    @Override
    public boolean intercept(@NonNull IJsApiFragment fragment, @NonNull JsApiObject request,
                             @NonNull IJsApiCallback callback) throws Throwable {
        printLog(request.getString("log", ""));
        onSuccess(callback);
        return true;
    }

    public void printLog(String str) {
        Logger.d(TAG, str);
    }
}

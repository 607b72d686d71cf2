/*
 * Implements the registry's error handler by writing each web view load error and each SSL error
 * to the error log under one tag. Neither method reads the fragment argument.
 */
package com.jalrovik.interceptor;

import android.net.http.SslError;

import com.jalrovik.jsonutil.JsApiFragment;
import com.jalrovik.log.Logger2;
import com.jalrovik.registry.InterceptorRegistry;

/**
 * Logs the main-frame load errors and SSL errors of the account web views.
 */
public class ErrorInterceptor implements InterceptorRegistry.ErrorHandler {

    private static final String TAG = "ErrorInterceptor";

    @Override
    public void onReceivedError(JsApiFragment fragment, int errorCode, String description) {
        Logger2.e(TAG, "onReceivedError, errorCode=" + errorCode + ", description=" + description);
    }

    @Override
    public void onReceivedSslError(JsApiFragment fragment, SslError error) {
        // A null SslError is logged as primaryError=-1 instead of being dereferenced.
        Logger2.e(TAG, "onReceivedSslError, primaryError=" + (error == null ? -1 : error.getPrimaryError()));
    }
}

package com.heytap.webpro.config;

import android.net.http.SslError;

import com.heytap.basic.utils.log.Logger;
import com.heytap.webpro.jsapi.IJsApiFragment;

/**
 * Logs the page load errors; showing them is left to the page's own error view.
 */
public final class DefaultErrorHandler implements IErrorHandler {

    private static final String TAG = "DefaultErrorHandler";

    @Override
    public void onReceivedError(IJsApiFragment fragment, int errorCode, String description) {
        Logger.e(TAG, "onReceivedError errorCode=" + errorCode + ", description=" + description);
    }

    @Override
    public void onReceivedSslError(IJsApiFragment fragment, SslError error) {
        Logger.e(TAG, "onReceivedSslError error=" + error);
    }
}

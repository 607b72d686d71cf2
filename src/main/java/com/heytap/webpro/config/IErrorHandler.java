package com.heytap.webpro.config;

import android.net.http.SslError;

import com.heytap.webpro.jsapi.IJsApiFragment;

/**
 * Handle the error by [AbstractWebViewClient].
 *
 */
public interface IErrorHandler {
    /**
     * The main logical of error handler.
     *
     * @param fragment The [IJsApiFragment].
     * @param errorCode The error code corresponding to the ERROR_* static constants in {@link WebViewClient}.
     * @param description The description is provided for debugging and may be sent to an error reporting service.
     */
    void onReceivedError(
            IJsApiFragment fragment,
            int errorCode,
            String description);

    /**
     * Handle an SSL error of the WebView.
     *
     * @param fragment The [IJsApiFragment].
     * @param error The [SslError] of WebView.
     */
    void onReceivedSslError(
            IJsApiFragment fragment,
            SslError error);
}

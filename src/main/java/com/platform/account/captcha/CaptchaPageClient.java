/*
 * Logs the start and finish of captcha page loads, and SSL errors, for debugging. Each callback
 * first calls the base WebViewClient method, so loading behaviour stays the default.
 */
package com.platform.account.captcha;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalrovik.log.Logger2;

public final class CaptchaPageClient extends WebViewClient {

    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        Logger2.debug("UCVerifyCaptcha", "onPageFinished");
    }

    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        Logger2.debug("UCVerifyCaptcha", "onPageStarted");
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The base implementation cancels the load, so a certificate error stops the captcha page;
        // this method only adds a log line.
        super.onReceivedSslError(view, handler, error);
        Logger2.warn("UCVerifyCaptcha", "onReceivedSslError:" + error);
    }
}

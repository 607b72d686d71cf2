package com.heytap.webpro.core;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Base WebViewClient of a {@link WebProFragment}: tells the page when it has finished loading and
 * lets the subclasses answer the page's requests through {@link #interceptRequest}.
 */
public class WebProViewClient extends WebViewClient {

    protected final WebProFragment fragment;

    public WebProViewClient(WebProFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (fragment != null) {
            fragment.onPageFinished();
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceResponse response = interceptRequest(view, request);
        return response != null ? response : super.shouldInterceptRequest(view, request);
    }

    /** A response of the client's own for a request of the page, or null to let the WebView load it. */
    protected WebResourceResponse interceptRequest(WebView view, WebResourceRequest request) {
        return null;
    }
}

package com.jalrovik.web;

import android.view.View;

import com.platform.usercenter.support.webview.WebViewFragment;

/**
 * Tapping the error view loads the page's URL again; without a network the error view shows the
 * reason instead.
 */
public final class RetryClickListener implements View.OnClickListener {

    public final WebViewFragment fragment;
    public final String url;

    public RetryClickListener(WebViewFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        fragment.loadUrlWithNetworkCheck(url);
    }
}

/*
 * On click, loads a fixed URL through the fragment's loadUrlWithNetworkCheck.
 */
package com.jalrovik.webview2;

import android.view.View;

import com.platform.usercenter.support.webview.WebViewFragment;

public final class WebViewClickListener implements View.OnClickListener {
    public final WebViewFragment webView;
    public final String url;

    public WebViewClickListener(WebViewFragment webView, String url) {
        this.webView = webView;
        this.url = url;
    }


    @Override
    public void onClick(View v) {
        webView.loadUrlWithNetworkCheck(url);
    }
}

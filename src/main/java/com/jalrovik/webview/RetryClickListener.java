/*
 * Reloads the web view held by the owning DefaultStatusView when its error view is clicked, so
 * owner.webViewHolder must be set by then.
 */
package com.jalrovik.webview;

import android.view.View;
import android.webkit.WebView;

public final class RetryClickListener implements View.OnClickListener {

    public final DefaultStatusView owner;

    public RetryClickListener(DefaultStatusView defaultStatusView) {
        this.owner = defaultStatusView;
    }

    @Override
    public void onClick(View view) {
        owner.webViewHolder.getWebView(WebView.class).reload();
    }
}

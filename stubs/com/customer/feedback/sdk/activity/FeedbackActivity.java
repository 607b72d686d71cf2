// Stand-in for the page of the vendor's customer-feedback SDK (not served by any registry). The real page loads the
// vendor's feedback site, whose address comes from the vendor's cloud config; this host has no such service, so the
// page shows the address it is started with (the intent's data) and, with none, its error state. A page that waits
// for an account token keeps the flags the app's token holder reads.
package com.customer.feedback.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.customer.feedback.sdk.widget.ContainerView;

public class FeedbackActivity extends Activity {

    public static final String TAG = "FeedbackActivity";

    public WebView webView;
    public ContainerView containerView;
    /** True while the page waits for an account token before it goes on. */
    public boolean waitingForToken;
    /** True when the page is to close if no token comes. */
    public boolean finishWithoutToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        containerView = new ContainerView(this);
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (containerView.getState() == ContainerView.STATE_LOADING) {
                    containerView.setState(ContainerView.STATE_CONTENT);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    containerView.setState(ContainerView.STATE_ERROR);
                }
            }
        });
        containerView.setContentView(webView);
        containerView.setRetryClickListener(v -> {
            containerView.setState(ContainerView.STATE_LOADING);
            webView.reload();
        });
        setContentView(containerView);
        String url = getIntent() == null ? null : getIntent().getDataString();
        if (TextUtils.isEmpty(url)) {
            Log.w(TAG, "no feedback page address on this host");
            containerView.setState(ContainerView.STATE_ERROR);
        } else {
            containerView.setState(ContainerView.STATE_LOADING);
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
